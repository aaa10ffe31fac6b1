/*
 * Lists the products of one order for evaluation. Each row shows the product image, loaded by
 * CommonUtils.imageUrl, and the product name. The context given at construction is kept only for
 * that image load.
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
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<OrderMsgBean.MsgBean.OrdersProductsBean, BaseViewHolder> {

    private Context context;
    public EvaluateAdapter(@LayoutRes int layoutResId, @Nullable List<OrderMsgBean.MsgBean.OrdersProductsBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMsgBean.MsgBean.OrdersProductsBean item) {
        // Unlike the product adapters, this uses the plain imageUrl call with no corner-radius
        // arguments.
        CommonUtils.imageUrl(context,item.getProductPic(), (ImageView) helper.getView(R.id.iv_tp));
        helper.setText(R.id.tv_name,item.getProductName());
    }
}
