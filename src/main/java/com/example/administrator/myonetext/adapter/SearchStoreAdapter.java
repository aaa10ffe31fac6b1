/*
 * Binds each store search result to a row: its bname becomes the store name, and its blogopic URL
 * goes with the row's image view to CommonUtils.imageUrl. Rows are reused through convertView and
 * both fields are rebound each time.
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
import com.example.administrator.myonetext.bean.SjmsgBean;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

/**
 * Store search results: logo and name.
 */
public class SearchStoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; after changing it the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    private List<SjmsgBean> sjmsg;

    public SearchStoreAdapter(Context context, List<SjmsgBean> sjmsg) {
        this.context = context;
        this.sjmsg = sjmsg;
    }

    @Override
    public int getCount() {
        return sjmsg.size();
    }

    @Override
    public Object getItem(int i) {
        return sjmsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_store, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_store_name)).setText(sjmsg.get(i).getBname());
        CommonUtils.imageUrl(context, sjmsg.get(i).getBlogopic(), (ImageView) view.findViewById(R.id.iv_store_logo));
        return view;
    }
}
