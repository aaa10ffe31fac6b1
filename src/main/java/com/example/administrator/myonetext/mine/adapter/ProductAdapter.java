/*
 * Binds product entries to rows that show the name, the price prefixed by ¥, the comment count,
 * the business address, an optional intro line and an image. Taps on the cb checkbox go to the
 * adapter's child-click listener. Whether that checkbox is shown depends on a flag fixed at
 * construction.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductDataBean.MsgBean, BaseViewHolder> {

    private Context context;
    private boolean isVisibleCheckBox;
    public ProductAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDataBean.MsgBean> data, Context context,boolean isVisibleCheckBox) {
        super(layoutResId, data);
        this.context=context;
        this.isVisibleCheckBox=isVisibleCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDataBean.MsgBean item) {
        helper.setText(R.id.tv_commodity_name,item.getPname())
                .setText(R.id.tv_price,"¥"+item.getShopprice())
                .setText(R.id.tv_comment,item.getIcommentcnt()+"条评论数")
                .setText(R.id.tv_address,item.getBaddress())
                .addOnClickListener(R.id.cb);
                // An empty intro hides its view; a recycled row shows it again for an intro.
                if (!TextUtils.isEmpty(item.getIwxts())) {
                    helper.setText(R.id.tv_char_introduction_one,item.getIwxts());
                    helper.setVisible(R.id.tv_char_introduction_one,true);

                }else {
                    helper.setVisible(R.id.tv_char_introduction_one,false);
                }
        // Loaded without a corner radius, unlike the other product adapters here.
        CommonUtils.imageUrl(context,item.getPicurl(),(ImageView)helper.getView(R.id.iv_product_image));
        // This only ever sets cb to visible. When the flag is false, the visibility set in the
        // layout for cb stays in effect.
        if (isVisibleCheckBox){
            helper.setVisible(R.id.cb,true);

        }
    }
}
