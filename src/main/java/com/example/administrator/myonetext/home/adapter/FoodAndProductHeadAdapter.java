/*
 * Binds nearby-store items to a detail header row: name, address, comment count, one introduction
 * line and a logo. All four texts are set in one chained call on the holder, and then the logo is
 * loaded through CommonUtils with the constructor's context.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NearbyStoreDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

//附近美食---詳情
public class FoodAndProductHeadAdapter extends BaseQuickAdapter<NearbyStoreDataRes.MsgBean, BaseViewHolder> {
    private final Context context;

    public FoodAndProductHeadAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyStoreDataRes.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyStoreDataRes.MsgBean item) {
        // The comment count is plcnt followed by a fixed suffix meaning "comments". For example,
        // 12 becomes "12条评论". bts fills the single introduction line.
        helper.setText(R.id.tv_commodity_name, item.getBname())
                .setText(R.id.tv_address, item.getBaddress())
                .setText(R.id.tv_comment, item.getPlcnt()+"条评论")
                .setText(R.id.tv_char_introduction_one, item.getBts());

        CommonUtils.imageUrl(context,item.getBlogopic(),(ImageView)helper.getView(R.id.iv_product_image));
    }
}
