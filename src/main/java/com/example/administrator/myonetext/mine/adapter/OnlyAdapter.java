/*
 * Shows only a product image in each row. The image is loaded through CommonUtils.imageUrlRadius
 * into auto_iv with corner radius 5 and all flags false. The name and price in the same product
 * entries are not displayed.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;

import java.util.List;

public class OnlyAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {

    /**
     * Needed by the image loader and kept as passed in.
     */
    private Context context;

    public OnlyAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDataBean.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {
        CommonUtils.imageUrlRadius(context, item.getPicurl(), (ImageView) helper.getView(R.id.auto_iv), 5, false, false, false, false);

    }
}
