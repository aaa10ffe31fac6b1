/*
 * Renders refund-reason choices in a BaseQuickAdapter list. Each item's TName goes into cb_yy, and
 * cb_yy is registered as a child click target, so taps reach the adapter's item-child click
 * listener rather than the row click.
 */
package com.example.administrator.myonetext.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ApplyRefundBean;

import java.util.List;

public class ApplyRefundAdapter extends BaseQuickAdapter<ApplyRefundBean.MsgBean, BaseViewHolder> {
    public ApplyRefundAdapter(int layoutResId, @Nullable List<ApplyRefundBean.MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRefundBean.MsgBean item) {
        helper.setText(R.id.cb_yy, item.getTName());
        helper.addOnClickListener(R.id.cb_yy);
    }
}
