/*
 * Binds product entries into the rows of a BaseQuickAdapter list. The library calls convert once
 * for each visible item, and convert sets the price, name, two badge views and the picture.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.PuductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class PuductAdapter extends BaseQuickAdapter<PuductDataRes.MessageBean, BaseViewHolder> {

    private Context context;
    public PuductAdapter(@LayoutRes int layoutResId, @Nullable List<PuductDataRes.MessageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PuductDataRes.MessageBean item) {
        // The price is shown with a "¥ " prefix, and setText calls are chained on the same helper.
        helper.setText(R.id.price, "¥ " + item.getShopprice())
                .setText(R.id.name, item.getPname());
        // tv_by is visible only when isbaoyou is exactly the string "1"; any other value, or null,
        // hides it. Both branches set the visibility because rows are reused.
        if("1".equals(item.getIsbaoyou())){
            helper.getView(R.id.tv_by).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_by).setVisibility(View.GONE);
        }
        // tv_hbf shows only for a positive usintegral. Zero or a negative value hides it.
        if(item.getUsintegral()>0){
            helper.getView(R.id.tv_hbf).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_hbf).setVisibility(View.GONE);
        }
        CommonUtils.imageUrlRadius(context, item.getPicurl(), (ImageView) helper.getView(R.id.picture),5,false,false,false,false);
    }

}
