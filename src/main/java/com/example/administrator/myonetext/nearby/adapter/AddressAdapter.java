/*
 * Shows a list of names, one TextView row per entry. The adapter keeps a reference to the caller's
 * list, and the index is used as the row id.
 */
package com.example.administrator.myonetext.nearby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myonetext.R;

import java.util.List;

/**
 * 省、市名称列表
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;

    public AddressAdapter(Context context, List<String> names) {
        this.context = context;
        // The list is stored by reference. If the caller changes it, notifyDataSetChanged is
        // needed before the view reflects the change.
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated. The text is set on every
        // call so that a recycled row never keeps an old name.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_name, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(names.get(position));
        return convertView;
    }
}
