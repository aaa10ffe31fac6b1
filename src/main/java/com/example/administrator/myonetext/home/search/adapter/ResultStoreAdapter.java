/*
 * Binds each NSjmsgBean from the store search results to a row. The row shows the store name, the
 * logo, up to three product pictures and a grade. The three product slots are cleared with Glide
 * first. Each slot is then filled from getPros() by index, only when that many products exist and
 * its picurl is not empty. The grade section picks one of three icon rows by getB_gradeType() and
 * hides the icons above getB_Grade().
 */
package com.example.administrator.myonetext.home.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.search.bean.NSjmsgBean;

import java.util.List;

/**
 * 搜索店铺列表适配器
 */

public class ResultStoreAdapter extends BaseQuickAdapter<NSjmsgBean, BaseViewHolder> {
    /**
     * Used only as the context for the image loads in convert.
     */
    private Context context;

    public ResultStoreAdapter(int layoutResId, Context context, @Nullable List<NSjmsgBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NSjmsgBean item) {
        ImageView iv_one = (ImageView) helper.getView(R.id.iv_one);
        ImageView iv_two = (ImageView) helper.getView(R.id.iv_two);
        ImageView iv_three = (ImageView) helper.getView(R.id.iv_three);
        if (helper != null) {
            // Clearing first matters because rows are recycled: for a store with one product,
            // iv_one is filled while iv_two and iv_three stay empty rather than keeping pictures
            // from the store this row last showed.
            Glide.clear(iv_one);
            Glide.clear(iv_two);
            Glide.clear(iv_three);
        }
        if (item != null) {
            helper.setText(R.id.storeName, item.getBname());
            // Each slot checks the list size before get(k), so a list of zero to two products
            // fills only the leading slots, and a blank picurl leaves its slot cleared; getPros()
            // must not be null here.
            if (item.getPros().size() > 0 && !"".equals(item.getPros().get(0).getPicurl())) {
                CommonUtils.imageUrlRadius(context, item.getPros().get(0).getPicurl(), (ImageView) helper.getView(
                        R.id.iv_one), 5, false, false, false, false);
            }
            if (item.getPros().size() > 1 && !"".equals(item.getPros().get(1).getPicurl())) {
                CommonUtils.imageUrlRadius(context, item.getPros().get(1).getPicurl(), (ImageView) helper.getView(
                        R.id.iv_two), 5, false, false, false, false);
            }
            if (item.getPros().size() > 2 && !"".equals(item.getPros().get(2).getPicurl())) {
                CommonUtils.imageUrlRadius(context, item.getPros().get(2).getPicurl(), (ImageView) helper.getView(
                        R.id.iv_three), 5, false, false, false, false);
            }
            // The store logo is loaded for every item, without the size and empty-string checks
            // used for the product slots.
            CommonUtils.imageUrlRadius(context, item.getBlogopic(), (ImageView) helper.getView(R.id.storePicture), 5,
                    false, false, false, false);

        }

        // Each grade row holds five icons: type 1 uses the iv_ax icons in ll_type1, type 2 the
        // iv_zs icons in ll_type2 and type 3 the iv_pf icons in ll_type3.
        ImageView ivAx1 = (ImageView) helper.getView(R.id.iv_ax_1);
        ImageView ivAx2 = (ImageView) helper.getView(R.id.iv_ax_2);
        ImageView ivAx3 = (ImageView) helper.getView(R.id.iv_ax_3);
        ImageView ivAx4 = (ImageView) helper.getView(R.id.iv_ax_4);
        ImageView ivAx5 = (ImageView) helper.getView(R.id.iv_ax_5);
        LinearLayout llType1 = (LinearLayout) helper.getView(R.id.ll_type1);
        ImageView ivZs1 = (ImageView) helper.getView(R.id.iv_zs_1);
        ImageView ivZs2 = (ImageView) helper.getView(R.id.iv_zs_2);
        ImageView ivZs3 = (ImageView) helper.getView(R.id.iv_zs_3);
        ImageView ivZs4 = (ImageView) helper.getView(R.id.iv_zs_4);
        ImageView ivZs5 = (ImageView) helper.getView(R.id.iv_zs_5);
        LinearLayout llType2 = (LinearLayout) helper.getView(R.id.ll_type2);

        ImageView ivPf1 = (ImageView) helper.getView(R.id.iv_pf_1);
        ImageView ivPf2 = (ImageView) helper.getView(R.id.iv_pf_2);
        ImageView ivPf3 = (ImageView) helper.getView(R.id.iv_pf_3);
        ImageView ivPf4 = (ImageView) helper.getView(R.id.iv_pf_4);
        ImageView ivPf5 = (ImageView) helper.getView(R.id.iv_pf_5);
        LinearLayout llType3 = (LinearLayout) helper.getView(R.id.ll_type3);

        // 按店铺类型显示对应的等级图标，等级之外的图标隐藏
        // A recycled row first gets all icons back and every row hidden.
        CommonUtils.resetGrade(helper.itemView);
        // A grade of n hides icons n+1 to 5, so the visible count equals the grade: type "1" with
        // grade "3" hides ivAx4 and ivAx5 and leaves three. A grade of "5" or any value outside
        // "1" to "4" hides none, leaving all five.
        if ("1".equals(item.getB_gradeType())) {
            if ("1".equals(item.getB_Grade())) {
                ivAx2.setVisibility(View.GONE);
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if (("2").equals(item.getB_Grade())){
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
           if (("3").equals(item.getB_Grade())){
               ivAx4.setVisibility(View.GONE);
               ivAx5.setVisibility(View.GONE);
           }
            if (("4").equals(item.getB_Grade())){
                ivAx5.setVisibility(View.GONE);
            }
            // Only the row for the matching type is made visible; a grade type other than "1", "2"
            // or "3" shows none of the three rows.
            llType1.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getB_gradeType())) {
            if ("1".equals(item.getB_Grade())) {
                ivZs2.setVisibility(View.GONE);
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if (("2").equals(item.getB_Grade())){
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if (("3").equals(item.getB_Grade())){
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if (("4").equals(item.getB_Grade())){
                ivZs5.setVisibility(View.GONE);
            }
            llType2.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getB_gradeType())) {
            if ("1".equals(item.getB_Grade())) {
                ivPf2.setVisibility(View.GONE);
                ivPf3.setVisibility(View.GONE);
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if (("2").equals(item.getB_Grade())){
                ivPf3.setVisibility(View.GONE);
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if (("3").equals(item.getB_Grade())){
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if (("4").equals(item.getB_Grade())){
                ivPf5.setVisibility(View.GONE);
            }
            llType3.setVisibility(View.VISIBLE);
        }
    }
}
