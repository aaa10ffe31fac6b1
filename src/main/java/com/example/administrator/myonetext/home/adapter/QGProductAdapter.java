/*
 * Binds each NearbyProductDataRes.MsgBean into the same view ids that ProductListAdapter uses, but
 * reads no promotion or stock data. Name, image and shop price are shown. The struck-through
 * price, progress bar and sold label are hidden on every row. Only the two badges change per item,
 * by the same rules as in ProductListAdapter.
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
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class QGProductAdapter extends BaseItemDraggableAdapter<NearbyProductDataRes.MsgBean, BaseViewHolder> {

    public QGProductAdapter(int layoutResId, @Nullable List<NearbyProductDataRes.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, NearbyProductDataRes.MsgBean item) {
        CommonUtils.imageUrl(context, item.getPicurl(), (ImageView) helper.getView(R.id.picture));

        helper.setText(R.id.name, item.getPname());
        // Both price views receive the shop price. tv_y_price is set GONE a few lines later, so
        // only tv_s_price shows it.
        helper.setText(R.id.tv_s_price, "¥" + item.getShopprice());
        helper.setText(R.id.tv_y_price, "¥" + item.getShopprice());

        TextView y_text = (TextView) helper.getView(R.id.tv_y_price);
        y_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through flag and GONE are applied on every bind, whatever the item holds.
        y_text.setVisibility(View.GONE);
        TextView tv_by = (TextView) helper.getView(R.id.tv_by);
        TextView tv_hbf = (TextView) helper.getView(R.id.tv_hbf);
        // Both branches set each badge, so recycled rows never keep an earlier item's state.
        if ("0".equals(item.getIsbaoyou())) {
            tv_by.setVisibility(View.GONE);
        } else {
            tv_by.setVisibility(View.VISIBLE);
        }
        // usintegral 0 or below hides the badge; 1 or more shows it.
        if (item.getUsintegral() < 1) {
            tv_hbf.setVisibility(View.GONE);
        } else {
            tv_hbf.setVisibility(View.VISIBLE);
        }

        ProgressBar pb_show = (ProgressBar) helper.getView(R.id.pb_show);
        // Hidden unconditionally, because no stock values are read in this adapter to compute a
        // sold share.
        pb_show.setVisibility(View.GONE);
        helper.getView(R.id.tv_show).setVisibility(View.GONE);

    }
}
