/*
 * Shows the products of one order from a single store. Only the first element of data is used. The
 * row count is the size of its product list, and each row repeats that entry's store name and
 * freight alongside product i's name, price, count and image. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OrderProductsRes;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the list it is given.
     */
    private List<OrderProductsRes.MessageBean> data=new ArrayList<>();
    private Context context;

    public ProductOrderAdapter(Context context, List<OrderProductsRes.MessageBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows. One entry holding 3 products gives 3 rows, and any further
        // entries are ignored.
        return data.size()!=0?data.get(0).getProMsg().size():0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (view == null) {
            viewHolder = new ViewHolder();
            view= mInflater.inflate(R.layout.item_product_order, viewGroup,false);
            viewHolder.name = (TextView) view
                    .findViewById(R.id.tv_ordername);
            viewHolder.price = (TextView) view
                    .findViewById(R.id.tv_orderprice);
            viewHolder.image = (ImageView) view.findViewById(R.id.iv_orderimage);
            viewHolder.tv_storname=view.findViewById(R.id.tv_storname);
            viewHolder.tv_dmyf=view.findViewById(R.id.tv_dmyf);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_storname.setText(data.get(0).getBName());
        // The int cast drops any fractional part, so a freight of 12.5 shows as "运费：12".
        viewHolder.tv_dmyf.setText("运费："+(int)data.get(0).getDmYF());
        viewHolder.name.setText(data.get(0).getProMsg().get(i).getProName());
        // For example, price 9.9 with count 2 shows as "9.9x2".
        viewHolder.price.setText(data.get(0).getProMsg().get(i).getProPrice()+"x"+data.get(0).getProMsg().get(i).getCount());
        Glide.with(context).load(data.get(0).getProMsg().get(i).getPicUrl()).into(viewHolder.image);
        return view;
    }

    class ViewHolder {
        TextView tv_storname,tv_dmyf;
        TextView name;
        TextView price;
        ImageView image;
    }
}
