/*
 * Binds each sub-order row of an order: it shows the shop name and fills the row's inner product
 * ListView with a new ItemlistItemAdapter built from that sub-order's products. Rows are reused
 * through convertView, and both fields are rebound on every call, so a reused row never keeps an
 * older sub-order's data.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;

import java.util.List;

/**
 * The sub-orders of one order: the shop's name over its products.
 */
public class ItemlistAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference; PPaymoneyOrdeAdapter passes either an order's full sub-order list or a
     * one-item subList view of it.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> ordersMsg;

    public ItemlistAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> ordersMsg) {
        this.context = context;
        this.ordersMsg = ordersMsg;
    }

    @Override
    public int getCount() {
        return ordersMsg.size();
    }

    @Override
    public Object getItem(int i) {
        return ordersMsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sub_order, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_business_name)).setText(ordersMsg.get(i).getOrdersBusinessName());
        ((ListView) view.findViewById(R.id.lv_products)).setAdapter(new ItemlistItemAdapter(context, ordersMsg.get(i).getOrdersProducts()));
        return view;
    }
}
