/*
 * Binds TodayDataRes items into BaseQuickAdapter rows showing a promotion price, a struck-through
 * shop price and a rounded image. The shop price is visible only when it is higher than the
 * promotion price. The image is loaded through CommonUtils.imageUrlRadius using the context passed
 * to the constructor.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.TodayDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class HorizontallistAdapter extends BaseQuickAdapter<TodayDataRes.MsgBean, BaseViewHolder> {
    private Context context;

    public HorizontallistAdapter(int layoutResId, Context context, @Nullable List<TodayDataRes.MsgBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayDataRes.MsgBean item) {

        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // setFlags replaces the Paint's whole flag set with just the strike-through flag, and this
        // runs again on every bind.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_spike_price, "¥" + item.getPromotionPrice()).setText(R.id.tv_original_price, "¥" + item.getShopprice());
        // For example, promotion 8 and shop 10 shows the struck ¥10; 10 and 10, or 12 and 10, sets
        // it to GONE, so it takes no space.
        if (item.getPromotionPrice() < item.getShopprice()) {    //判断是否显示原价
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        CommonUtils.imageUrlRadius(context, item.getPicurl(), (ImageView) helper.getView(R.id.tody_image1), 5.0,
                false, false, false, false);
    }
}
