/*
 * Supplies list rows for refund orders, one row per OrdersMsgBean in the list passed to the
 * constructor. Each row shows the order number, shop name, amount paid and red-packet payment. A
 * nested MyListView gets a new ItemlistItemAdapter built from that order's products. Rows are
 * recycled: a ViewHolder is stored as the view's tag, so inflation and view lookup happen only for
 * new rows. Text and products are rebound on every call.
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
import com.example.administrator.myonetext.adapter.ItemlistItemAdapter;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.myview.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款
 */

public class RefundOrder_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference. Later changes
     * the caller makes show up on the next getCount or getView, and a null argument makes getCount
     * throw.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg = new ArrayList<>();
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> ordersProducts = new ArrayList<>();

    public RefundOrder_Adapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg) {
        this.context = context;
        this.msg = msg;

    }

    @Override
    public int getCount() {
        // One row per order; an empty list yields no rows.
        return msg.size();
    }

    @Override
    public Object getItem(int position) {
        return msg.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are added or removed.
        return position;
    }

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

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Only a new row is inflated and given a holder. A recycled view already carries its
        // holder in the tag, which is read back below.
        if (contentView == null) {
            // Passing false uses parent only for layout params; the list view attaches the row
            // itself.
            contentView = LayoutInflater.from(context).inflate(R.layout.refundorder_largeitem, parent, false);
            RefundOrder_Adapter.ViewHolder viewHolder = new RefundOrder_Adapter.ViewHolder(contentView);
            contentView.setTag(viewHolder);
        }
        RefundOrder_Adapter.ViewHolder viewHolder = (RefundOrder_Adapter.ViewHolder) contentView.getTag();
        viewHolder.orderNum.setText("订单号:" + msg.get(position).getOrdersNumber());
        viewHolder.shopName.setText(msg.get(position).getOrdersBusinessName());
        viewHolder.threeAll.setText("实付" + msg.get(position).getOrdersMoney());
        // For example, a red-packet payment of "5" displays as "(红包付 ¥5)".
        viewHolder.threeAllo.setText("(红包付 ¥" + msg.get(position).getOrdersJFPay() + ")");
        // One shared list is refilled for every row; the product adapter copies it, so each row
        // keeps its own products.
        ordersProducts.clear();
        ordersProducts.addAll(msg.get(position).getOrdersProducts());
        // A new product adapter is created on every getView call, including for recycled rows.
        ItemlistItemAdapter itemlistItemAdapter = new ItemlistItemAdapter(context, ordersProducts);
        viewHolder.productlistview.setAdapter(itemlistItemAdapter);

        return contentView;
    }
}
