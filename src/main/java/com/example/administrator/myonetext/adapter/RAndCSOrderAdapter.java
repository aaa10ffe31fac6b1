/*
 * Lists orders in a ListView, one row per order, with the order number, shop name, amount paid,
 * the 红包付 part, a state label and a nested list of the order's products. getView reuses recycled
 * rows through a ViewHolder stored in the view's tag. When the label reads "申请退款", a click opens
 * ApplyRefundActivity with the order's id, its number and the order object.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ApplyRefundActivity;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.myview.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RAndCSOrderAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that list directly;
     * it has no setter of its own.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg = new ArrayList<>();
    /**
     * One scratch list shared by every getView call. After a bind it holds only the products of
     * the row drawn last.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> ordersProducts = new ArrayList<>();
    private Context context;


    /**
     * The given list replaces the empty default, so passing null makes getCount throw.
     */
    public RAndCSOrderAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg) {
        this.context = context;
        this.msg = msg;
    }


    @Override
    public int getCount() {
        return msg.size();
    }

    @Override
    public Object getItem(int i) {
        return msg.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not order ids, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is given. In both cases the holder is then
        // read from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.randcsorder_largeitem, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.orderNum.setText("订单号:" + msg.get(position).getOrdersNumber());
        Log.e("子订单", "--------------->" + msg.get(position).getOrdersNumber());
        viewHolder.shopName.setText(msg.get(position).getOrdersBusinessName());
        Log.e("22", msg.size() + "");
        viewHolder.threeAll.setText("实付" + msg.get(position).getOrdersMoney());
        viewHolder.threeAllo.setText("(红包付 ¥" + msg.get(position).getOrdersJFPay() + ")");
        // Only states "6" and "4" have a label. Any other state clears it, so a recycled row
        // keeps no label (and no refund click) of the order it showed before.
        if ("6".equals(msg.get(position).getOrdersState())) {
            viewHolder.tv_tuikuan.setText("已发货");
        } else if ("4".equals(msg.get(position).getOrdersState())) {
            viewHolder.tv_tuikuan.setText("申请退款");
        } else {
            viewHolder.tv_tuikuan.setText("");
        }
        // The label is read back after it is set, so the listener acts on the state this row had
        // when it was drawn. For example, state "4" gives "申请退款" and so a working click.
        final String statusText = viewHolder.tv_tuikuan.getText().toString();

        // Each bind replaces the previous listener. position is final, so the click uses the order
        // drawn in this row.
        viewHolder.tv_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (("申请退款").equals(statusText)) {
                    Intent intent = new Intent(context, ApplyRefundActivity.class);
                    intent.putExtra("orderId", "" + msg.get(position).getOrdersId());
                    intent.putExtra("orderNumber", msg.get(position).getOrdersNumber());
                    // The order is cast to Serializable when the click happens. If its class does
                    // not implement it, the cast throws then.
                    intent.putExtra("orderData1", (Serializable) msg.get(position));

                    context.startActivity(intent);
                }
            }
        });


        // The scratch list is cleared and refilled from this order. It is then passed to a new
        // ItemlistItemAdapter that is set on the nested list at every bind.
        ordersProducts.clear();
        ordersProducts.addAll(msg.get(position).getOrdersProducts());
        ItemlistItemAdapter itemlistItemAdapter = new ItemlistItemAdapter(context, ordersProducts);
        viewHolder.productlistview.setAdapter(itemlistItemAdapter);
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class. Every id must exist
     * in the row layout, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tuikuan)
        TextView tv_tuikuan;

        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.productlistview)
        MyListView productlistview;
        @BindView(R.id.threeAll_o)
        TextView threeAllo;
        @BindView(R.id.threeAll)
        TextView threeAll;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
