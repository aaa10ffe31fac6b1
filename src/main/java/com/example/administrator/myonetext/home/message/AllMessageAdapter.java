/*
 * Binds each MessageBean to a message_item row. The row gets the name and show_msg text and a
 * picture loaded through CommonUtils.imageUrlRadius with radius 5. It also shows view_1 only when
 * getBViewCnt() is non-zero.
 */
package com.example.administrator.myonetext.home.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class AllMessageAdapter extends BaseQuickAdapter<MessageAllBean.MessageBean, BaseViewHolder> {
    /**
     * Used as the context for the image load in convert; the constructor allows it to be null.
     */
    private final Context context;

    public AllMessageAdapter(int layoutResId, @Nullable Context context, List<MessageAllBean.MessageBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAllBean.MessageBean item) {

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_show, item.getShow_msg());
        CommonUtils.imageUrlRadius(context, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_show), 5
                , false, false, false, false);

        // Both branches set visibility because rows are reused: a row last bound to an item with a
        // non-zero count must be hidden again for an item with a zero count.
        if (item.getBViewCnt() == 0) {
            helper.setVisible(R.id.view_1, false);
        } else {
            helper.setVisible(R.id.view_1, true);
        }


    }
}
