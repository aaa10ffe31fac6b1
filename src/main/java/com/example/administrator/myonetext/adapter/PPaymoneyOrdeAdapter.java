/*
 * Lists unpaid orders, one row each, and forwards taps to the screen that owns the list. A row
 * shows the order number, the psAddress text, the amount due and a nested ListView of sub-orders
 * built through ItemlistAdapter, and the order's isPs flag decides whether that list is full or
 * cut to its first entry. Cancel and pay taps go to the OnClickFace given in the constructor; the
 * expand toggle goes to the ShouHide from setShowHide, which has to be set before a toggle is
 * tapped.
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
 * 待付款订单: one row per order with its sub-orders (only the first until expanded), a cancel
 * button and a pay button.
 */
public class PPaymoneyOrdeAdapter extends BaseAdapter {
    private Context context;
    private List<PPaymoneyOrdeDataRes.MsgBean> msg;
    private OnClickFace onClickFace;
    private ShouHide shouHide;

    public PPaymoneyOrdeAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean> msg, OnClickFace onClickFace) {
        this.context = context;
        this.msg = msg;
        this.onClickFace = onClickFace;
    }

    public void setShowHide(ShouHide shouHide) {
        this.shouHide = shouHide;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.paymoneyorde_largeitem, viewGroup, false);
        }
        final PPaymoneyOrdeDataRes.MsgBean order = msg.get(position);
        List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> ordersMsg = order.getOrdersMsg();
        ((TextView) view.findViewById(R.id.orderNum)).setText("订单号：" + order.getOrderNumber());
        ((TextView) view.findViewById(R.id.shopName)).setText(order.getPsAddress());
        ((TextView) view.findViewById(R.id.threeAll)).setText("需付款 ¥" + order.getOrderPirce());
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView payMoney = (TextView) view.findViewById(R.id.payMoney);
        TextView tvShow = (TextView) view.findViewById(R.id.tv_show);
        cancle.setText("取消订单");
        payMoney.setText("去付款");
        // The toggle appears only when there is something to hide; with one sub-order or none it
        // is gone.
        tvShow.setVisibility(ordersMsg.size() > 1 ? View.VISIBLE : View.GONE);
        // Collapsed rows get subList(0, 1): with three sub-orders and isPs false, one entry is
        // shown and the toggle reads 展开全部. An empty list is passed as it is, because subList(0, 1)
        // on it would throw.
        tvShow.setText(order.isPs() ? "收起" : "展开全部");
        ((ListView) view.findViewById(R.id.productlistview)).setAdapter(new ItemlistAdapter(context,
                order.isPs() || ordersMsg.isEmpty() ? ordersMsg : ordersMsg.subList(0, 1)));
        // Listeners are set on every bind, so a reused row reports its current position and not
        // the one it was first built for.
        cancle.setOnClickListener(v -> onClickFace.toLiftButton(position));
        payMoney.setOnClickListener(v -> onClickFace.toRightButton(position));
        tvShow.setOnClickListener(v -> shouHide.show(position, order.isPs()));
        return view;
    }

    public interface OnClickFace {
        void toLiftButton(int position);

        void toRightButton(int position);
    }

    /**
     * ps is the row's current expanded state.
     */
    public interface ShouHide {
        void show(int position, boolean ps);
    }
}
