/*
 * Binds cart lines from the server list to rows and routes each button to a callback that the
 * fragment supplies through the setters. Each bind restores the check box from the line's booleanX
 * flag and shows the count from pnum. Choosing a row writes the flag back and then calls
 * CheckInterface; plus and minus hand the count view to ModifyCountInterface; delete removes the
 * matching local ShoppingCartBean with LitePal and then calls childDelete; collect calls
 * DeleteCollectionnterface. All three callbacks and setShoppingCartBeanList must be set before
 * rows are tapped.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NewShoppingCarRes;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 购物车: one row per cart line (choose box, picture, name, shop, price, -/count/+, delete,
 * collect). Positions index both the server lines and the local rows, which run in step.
 */
public class ShoppingCarAdapter extends BaseAdapter {
    private Context context;
    private List<NewShoppingCarRes> data;
    /**
     * Local rows, read only on delete, at the same position as the server line; the id of the row
     * at that position selects the database row.
     */
    private List<ShoppingCartBean> shoppingCartBeanList;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private DeleteCollectionnterface deleteCollectionnterface;

    public ShoppingCarAdapter(Context context, List<NewShoppingCarRes> data) {
        this.context = context;
        this.data = data;
    }

    public void setShoppingCartBeanList(List<ShoppingCartBean> shoppingCartBeanList) {
        this.shoppingCartBeanList = shoppingCartBeanList;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setDeleteCollectionnterface(DeleteCollectionnterface deleteCollectionnterface) {
        this.deleteCollectionnterface = deleteCollectionnterface;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_car, viewGroup, false);
        }
        final NewShoppingCarRes item = data.get(position);
        final CheckBox ckChoose = (CheckBox) view.findViewById(R.id.ck_choose);
        final TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        // Restoring the flag on each bind stops reused rows from showing another line's choice.
        // The box has a click listener and no check-change listener, so this setChecked call does
        // not fire checkGroup.
        ckChoose.setChecked(item.isBooleanX());
        CommonUtils.imageUrl(context, item.getPicurl(), (ImageView) view.findViewById(R.id.iv_pic));
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getPname());
        ((TextView) view.findViewById(R.id.tv_store)).setText(item.getPstorename());
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + item.getShopprice());
        // Appending an empty string hands setText a CharSequence whatever type pnum has.
        tvNum.setText(item.getPnum() + "");
        // The totals read the server line's flag, so it is set before the fragment is told.
        ckChoose.setOnClickListener(v -> {
            item.setBooleanX(ckChoose.isChecked());
            checkInterface.checkGroup(position, ckChoose.isChecked());
        });
        // The count view itself is passed, so the callback gets the TextView that shows this row's
        // number, together with whether the row is chosen right now.
        view.findViewById(R.id.tv_add).setOnClickListener(v -> modifyCountInterface.doIncrease(position, tvNum, ckChoose.isChecked()));
        view.findViewById(R.id.tv_reduce).setOnClickListener(v -> modifyCountInterface.doDecrease(position, tvNum, ckChoose.isChecked()));
        // The fragment reloads the cart from the database after childDelete, so the row goes first.
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // LitePal deletes by the ShoppingCartBean id found at this position, so the local list
            // must be in the same order as data.
            DataSupport.delete(ShoppingCartBean.class, shoppingCartBeanList.get(position).getId());
            modifyCountInterface.childDelete(position);
        });
        view.findViewById(R.id.tv_collection).setOnClickListener(v -> deleteCollectionnterface.collectionn(position));
        return view;
    }

    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);
    }

    public interface ModifyCountInterface {
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }

    public interface DeleteCollectionnterface {
        void delete(int position);

        void collectionn(int position);
    }
}
