/*
 * Binds store entries to list rows through BaseQuickAdapter, which inflates the given layout and
 * calls convert for each row it shows. Each row shows the entry's name and loads its logo image
 * through CommonUtils, using the Context kept at construction.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.StoreDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class StoreFragmentAdapter extends BaseQuickAdapter<StoreDataRes.MessageBean, BaseViewHolder> {
    private Context context;

    public StoreFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<StoreDataRes.MessageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDataRes.MessageBean item) {
        helper.setText(R.id.tv_name,item.getBname());
        // The layout must hold an ImageView with id iv_show, because getView's result is cast and
        // any other view type there throws ClassCastException.
        CommonUtils.imageUrlRadius(context, item.getBlogopic(), (ImageView) helper.getView(R.id.iv_show), 5, false, false, false, false);
    }
}
