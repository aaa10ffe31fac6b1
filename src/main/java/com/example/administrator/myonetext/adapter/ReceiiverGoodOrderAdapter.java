/*
 * Shows a user's orders, one row per order. Each row has the shop, the order number, the amount
 * paid, the 红包付 part, a nested product list and two buttons whose clicks go to an OnClickFace with
 * the row position. The type given at construction decides the buttons. With 5, the left button is
 * shown only when the order has logistics text. Any other type turns the left button into a refund
 * button when getOrderReturn is "1", and styles the right button from the first product's comment
 * flag. Orders arrive through setData, which redraws the list.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.mine.adapter.CollectlistItemAdapter;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.myview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ReceiiverGoodOrderAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setData runs. setData then keeps the caller's list by
     * reference.
     */
    private List<OrderMsgBean.MsgBean> orders = new ArrayList<>();
    private List<OrderMsgBean.MsgBean.OrdersProductsBean> ordersProducts = new ArrayList<>();
    private Context context;
    /**
     * Receives both button clicks. It is given only the position, so the owner looks the order up
     * in its own list.
     */
    private OnClickFace onClickFace;
    /**
     * Read only in getView. 5 selects the logistics case and any other value selects the
     * refund-and-review case.
     */
    private int type;


    public void setData(List<OrderMsgBean.MsgBean> orders) {
        this.orders = orders;
        // Redraws so the ListView asks getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    public ReceiiverGoodOrderAdapter(Context context, OnClickFace onClickFace, int type) {
        this.onClickFace = onClickFace;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * View.setBackground, used below, was added in API 16, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemlist_mylist_item_three, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // In type 5 only the left button's visibility is set. Its text and the right button keep
        // what the layout or the last bound row gave them.
        if (type == 5) {
            if (!TextUtils.isEmpty(orders.get(position).getOrdersWuLiu())) {

                viewHolder.cancle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cancle.setVisibility(View.GONE);
            }
        } else {

            if ("1".equals(orders.get(position).getOrderReturn())) {

                viewHolder.cancle.setVisibility(View.VISIBLE);
                viewHolder.cancle.setText("申请退款");
            } else {

                viewHolder.cancle.setVisibility(View.GONE);
            }
            // Only the first product's flag is read, so an order with no products throws here. For
            // example, "1" gives 已评价 with the addressbutton background and no focus; any other
            // value gives 去评价, yuanbutton and focus.
            if ("1".equals(orders.get(position).getOrdersProducts().get(0).getProductComment())) {
                viewHolder.tv_qrsh.setText("已评价");
                viewHolder.tv_qrsh.setBackground(context.getResources().getDrawable(R.drawable.addressbutton));
                viewHolder.tv_qrsh.setFocusable(false);
            } else {
                viewHolder.tv_qrsh.setText("去评价");
                viewHolder.tv_qrsh.setBackground(context.getResources().getDrawable(R.drawable.yuanbutton));
                viewHolder.tv_qrsh.setFocusable(true);
            }

        }

        viewHolder.threeAllO.setText("(红包付 ¥" + orders.get(position).getOrdersJFPay() + ")");
        viewHolder.threeAll.setText("实付: ¥" + orders.get(position).getOrdersMoney());
        viewHolder.orderNum.setText("订单编号: " + orders.get(position).getOrdersNumber());
        viewHolder.shopName.setText(orders.get(position).getOrdersBusinessName());
        // Both listeners are replaced at every bind, so each click reports the position drawn in
        // this row.
        viewHolder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFace.toRightButton(position);
            }
        });
        viewHolder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFace.toLeftButton(position);
            }
        });


        // The shared product list is cleared and refilled before each inner adapter copies it.
        ordersProducts.clear();
        ordersProducts.addAll(orders.get(position).getOrdersProducts());
        // A new CollectlistItemAdapter is built for the nested list at every bind.
        CollectlistItemAdapter itemlistItemAdapter = new CollectlistItemAdapter(context, ordersProducts);
        viewHolder.myLv.setAdapter(itemlistItemAdapter);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.tv_qrsh)
        TextView tv_qrsh;
        @BindView(R.id.my_lv)
        MyListView myLv;
        @BindView(R.id.cancle)
        TextView cancle;
        @BindView(R.id.threeAll_o)
        TextView threeAllO;
        @BindView(R.id.threeAll)
        TextView threeAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * toLeftButton is fired by the cancle view and toRightButton by tv_qrsh. Each receives the row
     * position.
     */
    public interface OnClickFace {
        void toLeftButton(int position);

        void toRightButton(int position);
    }
}
