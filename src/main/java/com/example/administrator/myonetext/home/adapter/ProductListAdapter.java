/*
 * Fills a draggable row for each TodayDataBean.MsgBean: image, promotion name, promotion price,
 * struck-through shop price, two badges and a sold-out overlay. The sold share comes from the
 * locked-stock and stock strings through RegulsrUtils.getPercentage. That one string then drives
 * the progress bar, the "已售…%" label and the picture_null overlay.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.bean.TodayDataBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;

import java.util.List;

public class ProductListAdapter extends BaseItemDraggableAdapter<TodayDataBean.MsgBean, BaseViewHolder> {

    public ProductListAdapter(int layoutResId, @Nullable List<TodayDataBean.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, TodayDataBean.MsgBean item) {
        CommonUtils.imageUrl(context, item.getPicurl(), (ImageView) helper.getView(R.id.picture));

        helper.setText(R.id.name, item.getPPromotionName());
        helper.setText(R.id.tv_s_price, "¥" + item.getPromotionPrice());
        helper.setText(R.id.tv_y_price, "¥" + item.getShopprice());

        TextView y_text = (TextView) helper.getView(R.id.tv_y_price);
        // Paint.setFlags replaces the paint's flags with this single strike-through flag.
        y_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tv_by = (TextView) helper.getView(R.id.tv_by);
        TextView tv_hbf = (TextView) helper.getView(R.id.tv_hbf);
        // Both branches set each badge, so recycled rows never keep an earlier item's state.
        if ("0".equals(item.getIsbaoyou())) {
            tv_by.setVisibility(View.GONE);
        } else {
            tv_by.setVisibility(View.VISIBLE);
        }
        // Any usintegral of 1 or more shows the tv_hbf badge; 0 or a negative value hides it.
        if (item.getUsintegral() < 1) {
            tv_hbf.setVisibility(View.GONE);
        } else {
            tv_hbf.setVisibility(View.VISIBLE);
        }

        // The old price shows only when it is above the promotion price, e.g. promotion 59 with
        // shop 79 shows it, while equal prices hide it.
        if (item.getPromotionPrice() < item.getShopprice()) {
            y_text.setVisibility(View.VISIBLE);
        } else {
            y_text.setVisibility(View.GONE);
        }
        String i_PLockStock = item.getI_PLockStock();
        String i_PStock = item.getI_PStock();

        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric strings,
        // which aborts binding of this row.
        int sold = Integer.parseInt(i_PLockStock);
        int stock = Integer.parseInt(i_PStock);
        String percentage = RegulsrUtils.getPercentage(sold, stock);

        ProgressBar pb_show = (ProgressBar) helper.getView(R.id.pb_show);
        // The percentage string is parsed back to int, so it must be a bare whole number with no
        // "%" sign, both here and for the "100" check below.
        pb_show.setProgress(Integer.parseInt(percentage));
        helper.setText(R.id.tv_show, "已售" + percentage + "%");

        // This is an exact string comparison: only "100" shows the picture_null overlay, and any
        // other value hides it.
        if ("100".equals(percentage)) {
            helper.getView(R.id.picture_null).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.picture_null).setVisibility(View.GONE);
        }
    }
}
