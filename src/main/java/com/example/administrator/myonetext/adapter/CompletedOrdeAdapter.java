/*
 * Lists completed orders as ListView rows showing order number, address, a count-and-price
 * summary, a nested product list and two action buttons. getView recycles rows through a
 * ButterKnife ViewHolder, fills the text, builds a new ItemlistAdapter over the order's OrdersMsg
 * list, then re-attaches click listeners through initOnClick. Button taps are not handled here:
 * they are forwarded by row position to the OnClickFace given to the constructor, so the hosting
 * screen decides what each button does.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OrderCancleDataRes;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.myview.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已完成订单
 */

public class CompletedOrdeAdapter extends BaseAdapter {
  private OrderCancleDataRes orderCancleDataRes;
  private OnClickFace onClickFace;
  private String orderId2;
  private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> ordersProducts = new ArrayList<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean>();
private List<PPaymoneyOrdeDataRes.MsgBean> msg;
private Context context;
    private int pid = 974;

/**
 * onClickFace is called on every tap without a null check, so callers must pass a listener.
 */
public CompletedOrdeAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean> msg, OnClickFace onClickFace) {
        this.onClickFace=onClickFace;
        this.context=context;
        this.msg=msg;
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
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.paymoneyorde_largeitem,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder=(ViewHolder)convertView.getTag();
            viewHolder.orderNum.setText("订单号："+msg.get(position).getOrderNumber());
        Log.d("msg", "getView: ------------->"+msg.get(position).getOrderNumber());
        final String orderNumber = msg.get(position).getOrderNumber();
        viewHolder.shopName.setText(msg.get(position).getPsAddress());
        // getOrderState fills the count slot of this summary line, followed by getOrderPirce and
        // getOrderPayInt.
        viewHolder.threeAll.setText("共"+msg.get(position).getOrderState()+"件商品   实付"+msg.get(position).getOrderPirce()+"     红包："+msg.get(position).getOrderPayInt());
        viewHolder.cancle.setText("申请退款");
        // Reads the first product of the first OrdersMsg, so each order needs at least one of each
        // or this throws IndexOutOfBoundsException. "1" labels the right button "已评价" and "0"
        // labels it "去评价".
        if ("1".equals(msg.get(position).getOrdersMsg().get(0).getOrdersProducts().get(0).getProductComment())){
            viewHolder.payMoney.setText("已评价");
        }else if ("0".equals(msg.get(position).getOrdersMsg().get(0).getOrdersProducts().get(0).getProductComment())){
            viewHolder.payMoney.setText("去评价");
        }
        ordersProducts.clear();
        ordersProducts.addAll(msg.get(position).getOrdersMsg().get(0).getOrdersProducts());
        // A new ItemlistAdapter on each bind makes the nested list follow the row's current order
        // after the row is recycled.
        ItemlistAdapter itemlistadapter = new ItemlistAdapter(context, msg.get(position).getOrdersMsg());
        viewHolder.productlistview.setAdapter(itemlistadapter);
        initOnClick(viewHolder,orderNumber,position);
        return convertView;
        }

    /**
     * Listeners are replaced on every bind, so the captured position always matches the order now
     * in this row; orderNumber is passed in, but the listeners use only position.
     */
    private void initOnClick(final ViewHolder viewHolder, final String orderNumber, final int position) {
        viewHolder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button always reports its row, whatever its label.
                onClickFace.toLiftButton(position);
            }
        });
        viewHolder.payMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at click time, so only a row showing "去评价" forwards to
                // toRightButton; a row showing "已评价" ignores the tap.
                if ("去评价".equals(viewHolder.payMoney.getText().toString())){
                    onClickFace.toRightButton(position);
                }
            }
        });
    }

    /**
     * Callbacks for the two row buttons; both receive the row position, which the caller maps back
     * to the list it passed to the constructor.
     */
    public interface OnClickFace {
        void toLiftButton(int pos);
        void toRightButton(int pos);
    }

    static
    class ViewHolder
    {
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.productlistview)
        MyListView productlistview;
        @BindView(R.id.threeAll)
        TextView threeAll;
        @BindView(R.id.cancle)
        TextView cancle;
        @BindView(R.id.payMoney)
        TextView payMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }
}
