/*
 * Shows refund orders as ListView rows, each with order number, shop name, paid amounts, a
 * refund-status button and a nested product list. getView recycles rows through a ViewHolder bound
 * with ButterKnife and colors the status button by its text. It fills the nested MyListView with a
 * new ItemlistItemAdapter on each bind. Clicking the status button opens ApplyRefundActivity with
 * the order's id, number and the order object, but only when the status text is "申请退款".
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.content.Intent;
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

/**
 * Description:退款adapter
 */

public class AfterSaleAdapter extends BaseAdapter {
    /**
     * One shared list reused for every row: it is cleared and refilled on each getView; the child
     * adapter copies it, so each row keeps its own products.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> ordersProducts = new ArrayList<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean>();
    /**
     * Order list held by reference; each row reads msg.get(position) both for display and inside
     * its click handler.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg;
    private Context context;

    public AfterSaleAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> msg) {
        this.context = context;
        this.msg = msg;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.randcsorder_largeitem, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The tag holds the ViewHolder from the first inflation, so recycled views skip the view
        // lookups.
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.orderNum.setText("订单号：" + msg.get(position).getOrdersNumber());
        viewHolder.shopName.setText(msg.get(position).getOrdersBusinessName());
        viewHolder.threeAll.setText("实付 ¥" + msg.get(position).getOrdersMoney());
        viewHolder.threeAllO.setText("(红包付 " + msg.get(position).getOrdersJFPay() + ")");
        viewHolder.tv_tuikuan.setText(msg.get(position).getOrderReturnStatus());
        // Only the status "待审核" gets the afterbutton background and red text; every other status,
        // null included, gets addressbutton with white text. Both branches set both properties, so
        // a recycled row never keeps the previous order's look.
        if ("待审核".equals(msg.get(position).getOrderReturnStatus())) {
            viewHolder.tv_tuikuan.setBackgroundResource(R.drawable.afterbutton);
            viewHolder.tv_tuikuan.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.tv_tuikuan.setBackgroundResource(R.drawable.addressbutton);
            viewHolder.tv_tuikuan.setTextColor(context.getResources().getColor(R.color.white));

        }
        // The status text is captured at bind time. A new listener replaces the one from the row's
        // previous position on every bind, so a click always acts on the order now shown.
        final String statusText = viewHolder.tv_tuikuan.getText().toString();
        viewHolder.tv_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("申请退款".equals(statusText)) {
                    // orderId is sent as a string. The order itself goes under orderData1 through
                    // a cast to Serializable, so OrdersMsgBean must implement Serializable or the
                    // click throws ClassCastException.
                    Intent intent = new Intent(context, ApplyRefundActivity.class);
                    intent.putExtra("orderId", msg.get(position).getOrdersId() + "");
                    intent.putExtra("orderNumber", msg.get(position).getOrdersNumber());
                    intent.putExtra("orderData1", (Serializable) msg.get(position));
                    context.startActivity(intent);
                }

            }
        });
        // The shared list is emptied and refilled with this order's products before the child
        // adapter is built from it; a null getOrdersProducts makes addAll throw
        // NullPointerException.
        ordersProducts.clear();
        ordersProducts.addAll(msg.get(position).getOrdersProducts());
        ItemlistItemAdapter itemlistItemAdapter = new ItemlistItemAdapter(context, ordersProducts);
        viewHolder.productlistview.setAdapter(itemlistItemAdapter);
        return convertView;
    }

    static

    class ViewHolder {
        @BindView(R.id.tv_tuikuan)
        TextView tv_tuikuan;
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.productlistview)
        MyListView productlistview;

        @BindView(R.id.threeAll)
        TextView threeAll;
        @BindView(R.id.threeAll_o)
        TextView threeAllO;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
