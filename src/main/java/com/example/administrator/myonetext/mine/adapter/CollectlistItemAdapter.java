/*
 * List adapter that shows each order product as a row with its name and a picture loaded through
 * CommonUtils.imageUrl. A row is inflated only when no view is offered for reuse.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单里的商品列表（图片+名称）
 * The products are copied, so each row keeps its own while callers refill one shared list for
 * every row.
 */
public class CollectlistItemAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMsgBean.MsgBean.OrdersProductsBean> products;

    public CollectlistItemAdapter(Context context, List<OrderMsgBean.MsgBean.OrdersProductsBean> products) {
        this.context = context;
        // Shallow copy: the list object belongs to this adapter, but the product objects are
        // shared with the caller.
        this.products = new ArrayList<>(products);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the copied list is never changed after construction, so
        // positions stay valid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row still shows its old product, so both the name and the image are set on
            // every call.
            convertView = View.inflate(context, R.layout.item_order_product, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(products.get(position).getProductName());
        CommonUtils.imageUrl(context, products.get(position).getProductPic(), (ImageView) convertView.findViewById(R.id.iv_show));
        return convertView;
    }
}
