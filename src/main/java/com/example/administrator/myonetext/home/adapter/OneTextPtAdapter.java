/*
 * Shows each CityBean's Cname in tv_city, red when isSelect() is true and black otherwise.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CityBean;

import java.util.List;

public class OneTextPtAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public OneTextPtAdapter(int layoutResId, @Nullable List<CityBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        TextView tv_city = (TextView) helper.getView(R.id.tv_city);
        tv_city.setText(item.getCname());
        // Both colours are set explicitly so a recycled row never keeps red from an earlier city.
        // A changed isSelect only shows once the row is bound again.
        if(item.isSelect()){
            tv_city.setTextColor(Color.RED);
        }else {
            tv_city.setTextColor(Color.BLACK);
        }
    }
}
