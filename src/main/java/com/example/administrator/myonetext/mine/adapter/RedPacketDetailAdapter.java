/*
 * Lists red-packet detail records, one row per entry, with the record type, its time, and its
 * amount shown as ¥ plus the integral value.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.mine.bean.RedPacketDetailBean;

import java.util.List;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketDetailBean.MessageBean, BaseViewHolder> {

    public RedPacketDetailAdapter(@LayoutRes int layoutResId, @Nullable List<RedPacketDetailBean.MessageBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketDetailBean.MessageBean item) {
        // Appending an empty string makes the type a String whatever its declared type, so the
        // CharSequence setText overload is used and the value is not taken as a resource id.
        helper.setText(R.id.tv_type,item.getI_type()+"")
                .setText(R.id.tv_time,item.getI_time())
                .setText(R.id.tv_money,"¥"+item.getI_integral());


    }
}
