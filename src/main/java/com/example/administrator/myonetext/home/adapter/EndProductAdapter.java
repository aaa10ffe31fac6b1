/*
 * Binds MoreproductDataRes items to a row with a name, a price prefixed by ¥, and a picture.
 * convert sets both texts in one chain and loads the picture through CommonUtils with the
 * constructor's context.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.MoreproductDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class EndProductAdapter extends BaseQuickAdapter<MoreproductDataRes,BaseViewHolder> {
    private Context context;
    public EndProductAdapter(int layoutResId, @Nullable Context context, List<MoreproductDataRes> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreproductDataRes item) {
        // The price shows the string form of shopprice after ¥; nothing is formatted or rounded
        // here.
        helper.setText(R.id.name,item.getPname()).setText(R.id.price,"¥"+item.getShopprice());
        // The picture uses radius argument 2.0 with only the last two flags true.
        CommonUtils.imageUrlRadius(context,item.getPicurl(),(ImageView)helper.getView(R.id.picture),2.0,false,false,true,true);
    }
}
