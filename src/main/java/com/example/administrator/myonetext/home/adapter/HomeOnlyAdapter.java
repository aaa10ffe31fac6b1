/*
 * Binds nearby-product items to a row that shows only the product picture and sets no text.
 * convert passes the item's picurl and the auto_iv view to CommonUtils.imageUrl, using the context
 * kept from the constructor.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class HomeOnlyAdapter extends BaseQuickAdapter<NearbyProductDataRes.MsgBean, BaseViewHolder> {

    private Context context;

    public HomeOnlyAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyProductDataRes.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyProductDataRes.MsgBean item) {
        //图片自适应
        CommonUtils.imageUrl(context,item.getPicurl(),(ImageView)helper.getView(R.id.auto_iv));
    }
}
