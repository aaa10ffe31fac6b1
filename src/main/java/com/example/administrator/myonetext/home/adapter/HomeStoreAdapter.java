/*
 * Binds home-screen store items to a row with a name, a logo and a main picture. The logo goes
 * through CommonUtils.imageUrlRadius, while the main picture is loaded directly with Glide through
 * a center crop and then GlideRoundTransform. Both loads use the context given to the constructor.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OneDataRes;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.GlideRoundTransform;

import java.util.List;

public class HomeStoreAdapter extends BaseQuickAdapter<OneDataRes.MsgBean, BaseViewHolder> {
    private Context context;


    public HomeStoreAdapter(int layoutResId, @Nullable Context context, List<OneDataRes.MsgBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OneDataRes.MsgBean item) {
        helper.setText(R.id.iv_home_s_rv_name, item.getBname());

        // The logo uses radius 2.0 with all four flags false.
        CommonUtils.imageUrlRadius(context, item.getBlogopic(), (ImageView) helper.getView(R.id.iv_home_s_rv_lg), 2.0, false, false, false, false);

        //圆角
        ImageView view = helper.getView(R.id.iv_home_s_rv);
        // The transforms run in the order given, CenterCrop first and then GlideRoundTransform
        // with 2.0 on the cropped bitmap. skipMemoryCache keeps this picture out of Glide's memory
        // cache. iv_no_image shows while the picture loads and when the load fails.
        Glide.with(context).load(item.getBpicmain())
                .fitCenter()
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 2.0F))
                .skipMemoryCache(true)
                .placeholder(R.mipmap.iv_no_image)
                .error(R.mipmap.iv_no_image)
                .crossFade()
                .into(view);
    }
}
