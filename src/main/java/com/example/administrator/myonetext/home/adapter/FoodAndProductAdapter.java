/*
 * Binds nearby-product items to a row with price, name, two tags and a picture. Each tag's
 * visibility is set in both branches of its check, so a recycled row never keeps the state left by
 * an earlier item. The final context from the constructor is used only for the
 * CommonUtils.imageUrl picture load.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class FoodAndProductAdapter extends BaseQuickAdapter<NearbyProductDataRes.MsgBean, BaseViewHolder> {
    private final Context context;

    public FoodAndProductAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyProductDataRes.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyProductDataRes.MsgBean item) {
        // The price text is ¥ followed by the string form of shopprice; no formatting is applied.
        helper.setText(R.id.tv_s_price, "¥" + item.getShopprice())
                .setText(R.id.name, item.getPname())
        ;
        TextView tv_by = helper.getView(R.id.tv_by);
        TextView tv_hbf = helper.getView(R.id.tv_hbf);
        // The tag is hidden when usintegral is below 1 and shown otherwise.
        if (item.getUsintegral() < 1) {
            tv_hbf.setVisibility(View.GONE);
        } else {
            tv_hbf.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" hides this tag; null or any other value shows it.
        if ("0".equals(item.getIsbaoyou())) {
            tv_by.setVisibility(View.GONE);
        } else {
            tv_by.setVisibility(View.VISIBLE);
        }
        // Uses plain imageUrl, with no radius or flag arguments, unlike the rounded loads in the
        // other adapters.
        CommonUtils.imageUrl(context, item.getPicurl(), (ImageView) helper.getView(R.id.picture));
    }
}
