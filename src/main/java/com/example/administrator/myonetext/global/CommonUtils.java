package com.example.administrator.myonetext.global;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.example.administrator.myonetext.R;

public class CommonUtils {
    public static void imageUrl(Context context, String imageUrl, ImageView imageView){
        Glide.with(context).load(imageUrl)
                .fitCenter()
                .placeholder(R.mipmap.iv_no_image)
                .error(R.mipmap.iv_no_image)
                .crossFade()
                .into(imageView);
    }

    public static void imageUrlRadius(Context context, String imageUrl, ImageView imageView,
                                      double dp, boolean exceptLeftTop, boolean exceptRightTop,
                                      boolean exceptLeftBottom,
                                      boolean exceptRightBotoom){
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context,(float) dp);
        glideRoundTransform.setExceptCorner(exceptLeftTop
                ,exceptRightTop,exceptLeftBottom,exceptRightBotoom);
        Glide.with(context).load(imageUrl)
                .fitCenter()
                .transform(new BitmapTransformation[]{new FitCenter(context), glideRoundTransform})
                .placeholder(null)
                .error(null)
                .crossFade()
                .into(imageView);
    }
}
