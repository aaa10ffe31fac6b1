/*
 * Fills each row of a store ranking list from a RankingBean.MessageBean: the logo, name, sales
 * count, rank number and one row of grade icons. BaseQuickAdapter calls convert for every bound
 * row, recycled ones included, so each call sets all values again and resets the icons before
 * hiding some. The context given to the constructor is used only to load the logo. Clicks on the
 * tv_sc child are registered for the adapter's child-click listener.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.bean.RankingBean;

import java.util.List;

/**
 * 店铺排行的适配器
 */

public class OneCountryAdapter extends BaseQuickAdapter<RankingBean.MessageBean, BaseViewHolder> {
    /**
     * Used only by the image-loading call in convert.
     */
    private Context context;


    /**
     * The layout id goes to the superclass, so the caller's layout must contain every view id that
     * convert looks up.
     */
    public OneCountryAdapter(int layoutResId, List<RankingBean.MessageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.MessageBean item) {
        CommonUtils.imageUrlRadius(context, item.getBlogopic(), ((ImageView) helper.getView(R.id.iv_show)), 6, false, false, false, false);
        // The sales text places b_buys between two literals, so 5 gives "销量5份" and null gives
        // "销量null份". The rank view is made visible on every row, unlike the hot list, which hides
        // it after third place.
        helper.setText(R.id.tv_sname, item.getBname())
                .setText(R.id.tv_snumber, "销量" + item.getB_buys() + "份")
                .setText(R.id.tv_ranking, item.getId())
                .setVisible(R.id.tv_ranking, true)
                .addOnClickListener(R.id.tv_sc);

        // Views are fetched through the holder on each bind. BaseViewHolder keeps the views it has
        // found, so repeat lookups on a recycled row do not search the layout again.
        ImageView ivAx1 = helper.getView(R.id.iv_ax_1);
        ImageView ivAx2 = helper.getView(R.id.iv_ax_2);
        ImageView ivAx3 = helper.getView(R.id.iv_ax_3);
        ImageView ivAx4 = helper.getView(R.id.iv_ax_4);
        ImageView ivAx5 = helper.getView(R.id.iv_ax_5);
        LinearLayout llType1 = helper.getView(R.id.ll_type1);

        ImageView ivZs1 = helper.getView(R.id.iv_zs_1);
        ImageView ivZs2 = helper.getView(R.id.iv_zs_2);
        ImageView ivZs3 = helper.getView(R.id.iv_zs_3);
        ImageView ivZs4 = helper.getView(R.id.iv_zs_4);
        ImageView ivZs5 = helper.getView(R.id.iv_zs_5);
        LinearLayout llType2 = helper.getView(R.id.ll_type2);

        ImageView ivPf1 = helper.getView(R.id.iv_pf_1);
        ImageView ivPf2 = helper.getView(R.id.iv_pf_2);
        ImageView ivPf3 = helper.getView(R.id.iv_pf_3);
        ImageView ivPf4 = helper.getView(R.id.iv_pf_4);
        ImageView ivPf5 = helper.getView(R.id.iv_pf_5);
        LinearLayout llType3 = helper.getView(R.id.ll_type3);
        // The grade type picks one icon row, and a grade of "N" hides icons N+1 to 5; grade "3",
        // for example, leaves three icons. Unknown grades hide nothing, and unknown types show no
        // row. Null fields do not throw.
        // A recycled row first gets all icons back and every row hidden.
        CommonUtils.resetGrade(helper.itemView);
        // At most one of the three branches runs, and each hides icons from the top down. For
        // example, type "2" with grade "4" hides only ivZs5 and shows the diamond row with four
        // icons.
        if ("1".equals(item.getB_gradeType()) ) {
            //爱心
            if ("1".equals(item.getB_Grade())){
                ivAx2.setVisibility(View.GONE);
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("2".equals(item.getB_Grade())){
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("3".equals(item.getB_Grade())){
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())){
                ivAx5.setVisibility(View.GONE);
            }
            // The heart row is shown last, after its extra icons have been hidden.
            llType1.setVisibility(View.VISIBLE);
        } else if("2".equals(item.getB_gradeType())){
            //钻石
            if ("1".equals(item.getB_Grade())){
                ivZs2.setVisibility(View.GONE);
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if ("2".equals(item.getB_Grade())){
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);

            }
            if ("3".equals(item.getB_Grade())){
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())){
                ivZs5.setVisibility(View.GONE);
            }
            // Type "2" shows the diamond row and leaves the heart and pf rows as they are.
            llType2.setVisibility(View.VISIBLE);

        }else if("3".equals(item.getB_gradeType())){
            if ("1".equals(item.getB_Grade())){
                ivPf2.setVisibility(View.GONE);
                ivPf3.setVisibility(View.GONE);
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if ("2".equals(item.getB_Grade())){
                ivPf3.setVisibility(View.GONE);
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if ("3".equals(item.getB_Grade())){
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())){
                ivPf5.setVisibility(View.GONE);
            }
            // Type "3" ends by showing the pf row; grade "1" leaves only ivPf1 in it.
            llType3.setVisibility(View.VISIBLE);
        }
    }
}
