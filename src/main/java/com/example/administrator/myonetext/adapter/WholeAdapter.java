/*
 * Fills the category grid: each tile shows a MessageBean's CName as text and passes its CPic URL
 * with the tile's image view to CommonUtils.imageUrl. Tiles are reused through convertView, and
 * both fields are rebound on every call, so a reused tile never keeps an older category.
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
import com.example.administrator.myonetext.bean.WholeDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

/**
 * Category tiles of the 分类 grid: icon and name.
 */
public class WholeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount reads its size on each call, so the grid follows the list once
     * notifyDataSetChanged is called.
     */
    private List<WholeDataRes.MessageBean> wholeData;

    public WholeAdapter(Context context, List<WholeDataRes.MessageBean> wholeData) {
        this.context = context;
        this.wholeData = wholeData;
    }

    @Override
    public int getCount() {
        return wholeData.size();
    }

    @Override
    public Object getItem(int i) {
        return wholeData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_whole_grid, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_type_name)).setText(wholeData.get(i).getCName());
        CommonUtils.imageUrl(context, wholeData.get(i).getCPic(), (ImageView) view.findViewById(R.id.iv_type_pic));
        return view;
    }
}
