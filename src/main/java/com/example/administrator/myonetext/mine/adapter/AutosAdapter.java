/*
 * Shows each product as a row with its name, a price prefixed by ¥, and an image with corner
 * radius 5 loaded through CommonUtils. Taps on the add icon go to the adapter's child-click
 * listener.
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

public class AutosAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {

    private Context context;
    public AutosAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDataBean.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {
        helper.setText(R.id.tv_name,item.getPname())
                .setText(R.id.tv_price,"¥"+item.getShopprice())
                .addOnClickListener(R.id.iv_add);
        // Uses radius 5 with all four flags false; NewProductAdapter passes true for the last two
        // flags.
        CommonUtils.imageUrlRadius(context,item.getPicurl(),(ImageView)helper.getView(R.id.iv_show), 5, false,false,false,false);

    }
}
