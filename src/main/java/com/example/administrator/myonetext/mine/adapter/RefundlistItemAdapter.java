/*
 * Shows the same rows as CollectlistItemAdapter, including the copy of the product list; it only
 * passes its arguments to the parent constructor.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;

import com.example.administrator.myonetext.mine.bean.OrderMsgBean;

import java.util.List;

/**
 * 退款订单里的商品列表，与订单商品列表相同
 */
public class RefundlistItemAdapter extends CollectlistItemAdapter {
    public RefundlistItemAdapter(Context context, List<OrderMsgBean.MsgBean.OrdersProductsBean> products) {
        super(context, products);
    }
}
