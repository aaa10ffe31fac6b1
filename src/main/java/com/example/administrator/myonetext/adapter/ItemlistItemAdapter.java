/*
 * Binds one product per row of a sub-order: the picture URL and image view go to
 * CommonUtils.imageUrl, and name, price and count are set as text. Row views are reused through
 * convertView and every field is rebound, so a reused row shows only the current product.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of one sub-order: picture, name, price and count. The list is copied, because
 * callers refill one shared list for every row.
 */
public class ItemlistItemAdapter extends BaseAdapter {
    private Context context;
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> products;

    public ItemlistItemAdapter(Context context, List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean> products) {
        this.context = context;
        // The count is fixed when the adapter is built: getCount and getView read only this list,
        // so a product added to the source afterwards appears only when a new adapter is made.
        this.products = new ArrayList<>(products);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_itemlist_product, viewGroup, false);
        }
        PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean.OrdersProductsBean product = products.get(i);
        CommonUtils.imageUrl(context, product.getProductPic(), (ImageView) view.findViewById(R.id.iv_product));
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(product.getProductName());
        ((TextView) view.findViewById(R.id.tv_product_price)).setText("¥" + product.getProductPrice());
        ((TextView) view.findViewById(R.id.tv_product_count)).setText("x" + product.getProductCount());
        return view;
    }
}
