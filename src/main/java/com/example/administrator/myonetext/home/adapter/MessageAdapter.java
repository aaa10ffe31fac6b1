/*
 * Binds each message to a row of a list whose items can be dragged, setting the title, time and
 * content text and an unread marker.
 */
package com.example.administrator.myonetext.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.home.bean.MessageBean;

import java.util.List;

/**
 * 消息的适配器
 */

public class MessageAdapter extends BaseItemDraggableAdapter<MessageBean.MessageItemBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.MessageItemBean> data) {
        super(R.layout.item_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.MessageItemBean item) {
        helper.setText(R.id.tv_mtitle, item.getMtitle());
        helper.setText(R.id.tv_mtime, item.getMtime());
        helper.setText(R.id.tv_mcontent, item.getMcontent());
        // Only a Bview of "1" hides view_1. Any other value, null included, keeps it visible, so
        // the marker stays on items not marked as read.
        if ("1".equals(item.getBview())) {
            //已读
            helper.setVisible(R.id.view_1, false);
        } else {
            helper.setVisible(R.id.view_1, true);
        }
    }
}
