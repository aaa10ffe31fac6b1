/*
 * Feeds StoreProTypeBean categories to an AdapterView, one TextView row per item showing its
 * tname.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.home.bean.StoreProTypeBean;

import java.util.List;

/**
 * 店铺商品分类 item
 */
public class StoreProTypeAdapter extends BaseAdapter {
    private Context context;
    private List<StoreProTypeBean> list;

    public StoreProTypeAdapter(Context context, List<StoreProTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count, and an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates item_store_pro_type only otherwise;
        // the cast below needs that layout's root to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_pro_type, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getTname());
        return convertView;
    }
}
