/*
 * Shows one store product per row: its name, its shop price prefixed with "¥", and a picture
 * loaded with rounded corners through CommonUtils.imageUrlRadius. ProShowSign is written into
 * item_tv_title.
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
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;

import java.util.List;

public class StoreHomePageAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {
    /**
     * Arguments come in the order layout, context, data, unlike the sibling adapters, which take
     * the context last.
     */
    public StoreHomePageAdapter(int layoutResId, Context context, @Nullable List<ProductDataBean.MsgBean> data) {
        super(layoutResId,data);
        this.context = context;
    }

    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {
        if (TextUtils.isEmpty(item.getProShowSign())){
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_tv_title).setVisibility(View.GONE);
        }
        // The calls can be chained because each setText returns the same helper. Writing the title
        // text does not change that view's visibility.
        helper.setText(R.id.item_tv_name,item.getPname())
                .setText(R.id.item_tv_title,item.getProShowSign())
                .setText(R.id.item_tv_price,"¥"+item.getShopprice());
        // Passes radius argument 5 with the last two boolean flags true, where OneCyPtAdapter
        // passes all four false. What each flag selects is decided inside CommonUtils.
        CommonUtils.imageUrlRadius(context, item.getPicurl(),
                                    (ImageView) helper.getView(R.id.item_iv_product),
                                    5,false,false,true,true
                                    );
    }
}
