/*
 * Lists refund orders in a ListView, one row per order. Each row shows the order number, shop
 * name, amount paid, the red-packet part of the payment, and a nested list of that order's
 * products. getView reuses the row's ViewHolder through the view tag, fills in the texts and
 * attaches a new RefundlistItemAdapter to the inner MyListView. The list passed to the constructor
 * replaces the initial empty one and is read on every call.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.myview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderAdapter extends BaseAdapter {
    private List<OrderMsgBean.MsgBean> msg= new ArrayList<>();
    /**
     * A new list on each getView call, so each row's inner adapter keeps its own products.
     */
    private List<OrderMsgBean.MsgBean.OrdersProductsBean> ordersProducts= new ArrayList<>();
    private Context context;

    public RefundOrderAdapter(Context context, List<OrderMsgBean.MsgBean> msg) {
        this.context  =context;
        this.msg  =msg;
    }

    @Override
    public int getCount() {
        return msg.size();
    }

    @Override
    public Object getItem(int position) {
        return msg.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse. The row is inflated with parent but
        // not attached to it, and the holder is stored in the tag for later reuse.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.refundorder_largeitem, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.orderNum.setText("订单号:"+msg.get(position).getOrdersNumber());
        viewHolder.shopName.setText(msg.get(position).getOrdersBusinessName());
        // Shows 实付 followed by the order money, so 99 gives 实付99. The next line puts the
        // red-packet amount in brackets, as in (红包付 ¥5).
        viewHolder.threeAll.setText("实付"+msg.get(position).getOrdersMoney());
        viewHolder.threeAllo.setText("(红包付 ¥"+msg.get(position).getOrdersJFPay()+")");
        ordersProducts = new ArrayList<>();
        ordersProducts.addAll(msg.get(position).getOrdersProducts());
        RefundlistItemAdapter   refundlistItemAdapter =new RefundlistItemAdapter(context, ordersProducts);
        viewHolder.productlistview.setAdapter(refundlistItemAdapter);
        return convertView;
    }
    /**
     * Holds the row's views. ButterKnife fills its fields in the constructor, and the fields are
     * package-visible so the binding class can set them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tuikuan)
        TextView tv_tuikuan;
        @BindView(R.id.tv_freight)
        TextView tv_freight;
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.productlistview)
        MyListView productlistview;
        @BindView(R.id.threeAll)
        TextView threeAll;
        @BindView(R.id.threeAll_o)
        TextView threeAllo;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
