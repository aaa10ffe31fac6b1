/*
 * Binds product entries to rows that show the name, the price prefixed by ¥, and an image with
 * corner radius 5, loaded through CommonUtils.imageUrlRadius with its last two flags set to true.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;

import java.util.List;

public class NewProductAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {

    private Context context;
    private boolean isVisibleCheckBox;

    public NewProductAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDataBean.MsgBean> data, Context context, boolean isVisibleCheckBox) {
        super(layoutResId, data);
        this.context = context;
        this.isVisibleCheckBox = isVisibleCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {
        // The price text is ¥ followed by the shop price exactly as returned, with no number
        // formatting.
        helper.setText(R.id.item_tv_name, item.getPname())
                .setText(R.id.item_tv_price, "¥" + item.getShopprice());
        // Differs from the AutosAdapter and OnlyAdapter calls only in passing true for the final
        // two boolean flags.
        CommonUtils.imageUrlRadius(context, item.getPicurl(), (ImageView) helper.getView(R.id.item_iv_product), 5, false, false, true, true);

    }
}
