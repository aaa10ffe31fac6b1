/*
 * Binds each WholeDataRes.MessageBean to a BaseQuickAdapter row, showing its name in tv_name and
 * loading its picture into iv_show with CommonUtils.imageUrl.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.WholeDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

/**
 * 全部分类 item：分类图标和名称
 */
public class WholeItemAdapter extends BaseQuickAdapter<WholeDataRes.MessageBean, BaseViewHolder> {
    private Context context;

    public WholeItemAdapter(int layoutResId, @Nullable List<WholeDataRes.MessageBean> data, Context context) {
        // BaseQuickAdapter inflates layoutResId for each row and calls convert; data may be null,
        // as the annotation allows.
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WholeDataRes.MessageBean item) {
        helper.setText(R.id.tv_name, item.getCName());
        // The context is stored in the constructor because the image loader needs one.
        CommonUtils.imageUrl(context, item.getCPic(), (ImageView) helper.getView(R.id.iv_show));
    }
}
