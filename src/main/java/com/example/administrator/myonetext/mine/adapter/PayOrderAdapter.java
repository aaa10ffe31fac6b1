/*
 * Renders orders to pay, one row per business, showing the business name and a horizontal inner
 * list of that order's product images. On every bind, convert builds a new LinearLayoutManager and
 * a new OnlyDataAdapter for the row's RecyclerView, so a recycled row shows the current order's
 * products. The nested adapter draws each product picture with corner radius 3.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class PayOrderAdapter extends BaseQuickAdapter<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean, BaseViewHolder> {

    private final Context context;
    /**
     * Holds the same list reference that is passed to the superclass.
     */
    private final List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> data;

    public PayOrderAdapter(int layoutResId, @Nullable Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> data) {
        super(layoutResId, data);
        this.context  = context;
        this.data  = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean item) {
        helper.setText(R.id.tv_name,item.getOrdersBusinessName());
        RecyclerView recyclerView = helper.getView(R.id.rv_show);
        List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> ordersProducts = item.getOrdersProducts();
        // Set on every bind because the inner RecyclerView is reused across orders. Each call
        // replaces the previous layout manager and adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(new OnlyDataAdapter(R.layout.order_only_iv,context,ordersProducts));

    }

    /**
     * As an inner class, each instance also holds its enclosing PayOrderAdapter. It uses the
     * context passed in, not the outer one.
     */
    public  class OnlyDataAdapter extends BaseQuickAdapter<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean, BaseViewHolder> {

        private final Context context;

        public OnlyDataAdapter(int layoutResId, @Nullable Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> data) {
            super(layoutResId, data);
            this.context  = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean item) {
            ImageView imageView = helper.getView(R.id.only_iv);
            CommonUtils.imageUrlRadius(context,item.getProductPic(),imageView,3,false,false,false,false);

        }
    }
}
