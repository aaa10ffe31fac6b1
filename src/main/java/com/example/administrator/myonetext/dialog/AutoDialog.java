/*
 * Shows a full-width dialog at the bottom of the screen listing product entries. Tapping a row's
 * add icon removes that entry, and the confirm button hands the remaining list to a ShowListChange
 * callback. setData has to run before the dialog is first shown, because onCreate reads the stored
 * context and list to build the layout manager and adapter. The click handler removes entries from
 * the caller's own list object, so removals change that list directly. Removing the last entry
 * closes the dialog without calling the callback, and so does the back icon.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;

import java.util.List;

public class AutoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView ivBack;
    private List<ProductDataBean.MsgBean> list;
    private TextView tvOk;
    private RecyclerView rv;

    /**
     * onClick calls the callback without a null check, so set it before the user can tap confirm.
     */
    public void setChange(ShowListChange change) {
        this.change = change;
    }

    public interface ShowListChange{
         void listChange(List<ProductDataBean.MsgBean> list);
    }
    private ShowListChange change;
    public AutoDialog(@NonNull Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    /**
     * The context given here, not the dialog's own, is used for the layout manager and image
     * loading. showList is kept by reference, not copied.
     */
    public void setData(@NonNull Context context, List<ProductDataBean.MsgBean> showList){
        this.context = context;
        this.list = showList;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.auto_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);//底部显示
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ivBack = (ImageView) findViewById(R.id.iv_bc);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        OnlyAutosAdapter adapter = new OnlyAutosAdapter(R.layout.item_product_autos, list,context);
        // Fires for the iv_add child registered in convert; position is the row's index in list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // list is the caller's own object, so the removal is visible to the caller even
                // before confirm. The two notify calls then refresh the rows.
                list.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
                // For example, with two entries, two taps empty the list and the dialog closes,
                // skipping change.listChange.
                if(list.size()<1){
                    dismiss();
                }
            }
        });
        rv.setAdapter(adapter);
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Hands back the same list object, already trimmed by any removals.
                change.listChange(list);
                dismiss();
                break;
            case R.id.iv_bc:
                dismiss();
                break;
        }
    }
    /**
     * Binds one row: the name, the price prefixed with ¥, the removal icon and a rounded product
     * image loaded from its URL.
     */
    private class OnlyAutosAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {

        private Context context;

        private OnlyAutosAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDataBean.MsgBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {

            // addOnClickListener is what routes taps on iv_add to the onItemChildClick handler set
            // in onCreate.
            helper.setText(R.id.tv_name, item.getPname())
                    .setText(R.id.tv_price,"¥"+item.getShopprice() )
                    .addOnClickListener(R.id.iv_add);
          ((ImageView)helper.getView(R.id.iv_add)).setImageResource(R.drawable.icon_jh);

            CommonUtils.imageUrlRadius(context, item.getPicurl(),(ImageView)helper.getView(R.id.iv_show), 5, false, false, false, false);
        }

    }
}
