/*
 * Binds each CpmsgBean from the product search results to a row. The row shows the name, the show
 * sign and the shop price. The product picture is loaded through CommonUtils.imageUrlRadius with
 * radius 6.0 and the last two boolean flags set to true, where the store rows pass all four as
 * false.
 */
package com.example.administrator.myonetext.home.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.search.bean.CpmsgBean;

import java.util.List;

/**
 * 搜索商品列表适配器
 */

public class ResultProductAdapter extends BaseQuickAdapter<CpmsgBean, BaseViewHolder> {
    /**
     * Used only as the context for the image load in convert.
     */
    private Context context;

    public ResultProductAdapter(int layoutResId, Context context, @Nullable List<CpmsgBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CpmsgBean item) {
        if (TextUtils.isEmpty(item.getProShowSign())) {
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        }
        if (item != null) {
            // The price is built by plain string concatenation after the yuan sign, so a shop
            // price of 12.5 shows as "¥12.5".
            helper.setText(R.id.item_tv_name, item.getPname())
                    .setText(R.id.item_tv_title, item.getProShowSign())
                    .setText(R.id.item_tv_price, "¥" + item.getShopprice());
            CommonUtils.imageUrlRadius(context, item.getPicurl(), (ImageView) helper.getView(R.id.item_iv_product),
                    6.0, false, false, true, true);
        }
    }
}
