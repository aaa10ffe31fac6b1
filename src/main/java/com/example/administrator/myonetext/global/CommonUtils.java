/*
 * Static helpers for list rows and images. One restores the grade icons and hides the grade rows
 * of a recycled view; the other two load a URL into an ImageView through Glide, plainly or with
 * rounded corners.
 */
package com.example.administrator.myonetext.global;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.example.administrator.myonetext.R;

public class CommonUtils {
    /** A reused store row first gets all its grade icons back and every grade row hidden. */
    public static void resetGrade(View row) {
        // Every listed id must exist inside row; findViewById otherwise returns null and the call
        // throws.
        for (int id : new int[]{R.id.iv_ax_2, R.id.iv_ax_3, R.id.iv_ax_4, R.id.iv_ax_5, R.id.iv_zs_2, R.id.iv_zs_3,
                R.id.iv_zs_4, R.id.iv_zs_5, R.id.iv_pf_2, R.id.iv_pf_3, R.id.iv_pf_4, R.id.iv_pf_5}) {
            row.findViewById(id).setVisibility(View.VISIBLE);
        }
        for (int id : new int[]{R.id.ll_type1, R.id.ll_type2, R.id.ll_type3}) {
            row.findViewById(id).setVisibility(View.GONE);
        }
    }

    public static void imageUrl(Context context, String imageUrl, ImageView imageView){
        // The same no-image mipmap shows while loading and after a failed load.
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
                .transform(new FitCenter(context), glideRoundTransform)
                .placeholder(null)
                .error(null)
                .crossFade()
                .into(imageView);
    }
}
