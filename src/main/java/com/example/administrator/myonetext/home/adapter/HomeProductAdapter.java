/*
 * Binds home-screen product items to a row with a name, a price prefixed by ¥, a sign label and a
 * picture. convert first sets the label's visibility, then fills the three texts in one chain, and
 * finally loads the picture through CommonUtils with the constructor's context.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ProductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class HomeProductAdapter extends BaseQuickAdapter<ProductDataRes.MsgBean, BaseViewHolder> {

    private Context context;
    public HomeProductAdapter(int layoutResId,Context context, @Nullable List<ProductDataRes.MsgBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDataRes.MsgBean item) {
        // Both branches set item_tv_title to GONE, so the label is hidden whether proShowSign is
        // empty or not. The text written to it below stays in the hidden view.
        if (TextUtils.isEmpty(item.getProShowSign())) {
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_tv_name, item.getPname())
                .setText(R.id.item_tv_price, "¥" + item.getShopprice())
                .setText(R.id.item_tv_title, item.getProShowSign())
                ;
        // Same picture arguments as the end-product row: radius 2.0 with the last two flags true.
        CommonUtils.imageUrlRadius(context,item.getPicurl(),(ImageView)helper.getView(R.id.item_iv_product),2.0,false,false,true,true);

    }
}
