/*
 * Binds each OneDataRes.MsgBean to a store row: a grade icon row, the store logo and name, and up
 * to three product pictures. The base adapter calls convert for each position it shows, often with
 * a recycled holder. So the grade row is reset through CommonUtils.resetGrade and the first three
 * pictures are cleared with Glide before the item's own values are applied. The context given to
 * the constructor is kept and passed to CommonUtils for every picture load.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OneDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class BusinessAdapter extends BaseQuickAdapter<OneDataRes.MsgBean, BaseViewHolder> {

    /**
     * Kept for the lifetime of the adapter and handed to CommonUtils.imageUrlRadius for the logo
     * and product pictures.
     */
    private Context context;

    /**
     * layoutResId is the row layout that the base adapter inflates for each item; data goes
     * straight to the base adapter.
     */
    public BusinessAdapter(int layoutResId, List<OneDataRes.MsgBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OneDataRes.MsgBean item) {

        // All five icons of each grade row start visible in the layout.
        ImageView ivAx1 = helper.getView(R.id.iv_ax_1);
        ImageView ivAx2 = helper.getView(R.id.iv_ax_2);
        ImageView ivAx3 = helper.getView(R.id.iv_ax_3);
        ImageView ivAx4 = helper.getView(R.id.iv_ax_4);
        ImageView ivAx5 = helper.getView(R.id.iv_ax_5);
        // llType1, llType2 and llType3 hold the three icon rows; in the chosen row, icons are
        // hidden from the right so that B_Grade of them stay.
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

        // The grade type picks which icon row is shown: "1", "2" or "3". Any other value shows
        // no row.
        // A recycled row first gets all icons back and every row hidden.
        CommonUtils.resetGrade(helper.itemView);
        // Example: type "1" with grade "3" hides ivAx4 and ivAx5, leaving three icons, and then
        // shows llType1. A grade of "5", or any value outside "1" to "4", hides nothing, so all
        // five icons show.
        if ("1".equals(item.getB_gradeType())) {
            // The grade checks are separate ifs, but a single string can match only one of them,
            // so at most one set of hides runs.
            if ("1".equals(item.getB_Grade())) {
                ivAx2.setVisibility(View.GONE);
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("2".equals(item.getB_Grade())) {
                ivAx3.setVisibility(View.GONE);
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("3".equals(item.getB_Grade())) {
                ivAx4.setVisibility(View.GONE);
                ivAx5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())) {
                ivAx5.setVisibility(View.GONE);
            }
            llType1.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getB_gradeType())) {
            if ("1".equals(item.getB_Grade())) {
                ivZs2.setVisibility(View.GONE);
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if ("2".equals(item.getB_Grade())) {
                ivZs3.setVisibility(View.GONE);
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if ("3".equals(item.getB_Grade())) {
                ivZs4.setVisibility(View.GONE);
                ivZs5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())) {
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
            if ("2".equals(item.getB_Grade())) {
                ivPf3.setVisibility(View.GONE);
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if ("3".equals(item.getB_Grade())) {
                ivPf4.setVisibility(View.GONE);
                ivPf5.setVisibility(View.GONE);
            }
            if ("4".equals(item.getB_Grade())) {
                ivPf5.setVisibility(View.GONE);
            }
            llType3.setVisibility(View.VISIBLE);
        }

        // The logo uses radius argument 5.0 with all four flags false, the same arguments as the
        // product pictures below.
        CommonUtils.imageUrlRadius(context, item.getBlogopic(), (ImageView) helper.getView(R.id.storePicture), 5.0, false, false, false, false);
        helper.setText(R.id.storeName, item.getBname());
        ImageView iv_one = helper.getView(R.id.iv_one);
        ImageView iv_two = helper.getView(R.id.iv_two);
        ImageView iv_three = helper.getView(R.id.iv_three);
        ImageView iv_four = helper.getView(R.id.iv_four);
        ImageView iv_five = helper.getView(R.id.iv_five);
        if (helper != null) {
            // Clearing cancels any Glide request still bound to these views from an item shown
            // earlier in this holder, so a store with fewer products does not show pictures left
            // over from another store.
            Glide.clear(iv_one);
            Glide.clear(iv_two);
            Glide.clear(iv_three);
        }
        // A slot is loaded only when pros has that index and its picurl is not the empty string.
        // With two products, for example, iv_three stays cleared.
        if (item.getPros().size() > 0 && !"".equals(item.getPros().get(0).getPicurl())) {
            CommonUtils.imageUrlRadius(context, item.getPros().get(0).getPicurl(), iv_one, 5.0, false, false, false, false);
        }
        if (item.getPros().size() > 1 && !"".equals(item.getPros().get(1).getPicurl())) {
            CommonUtils.imageUrlRadius(context, item.getPros().get(1).getPicurl(), iv_two, 5.0, false, false, false, false);
        }
        if (item.getPros().size() > 2 && !"".equals(item.getPros().get(2).getPicurl())) {
            CommonUtils.imageUrlRadius(context, item.getPros().get(2).getPicurl(), iv_three, 5.0, false, false, false, false);
        }
    }


}
