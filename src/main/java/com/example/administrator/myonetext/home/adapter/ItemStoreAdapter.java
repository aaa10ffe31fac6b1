/*
 * Supplies rows for a list view of stores, one row per element of the list passed to the
 * constructor. getView inflates the item layout only when no view is recycled and keeps a
 * ViewHolder in the view's tag. It then fills the name, logo and grade icons from the store at
 * that position. The holder's fields are filled through the binding class that ButterKnife.bind
 * uses, so every bound id must exist in the item layout. Because rows are recycled, each call
 * resets the grade icons before choosing which ones to hide.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OneDataRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

/**
 * 店铺列表 item
 */

public class ItemStoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same list object the caller passed, not a copy. getCount and getView read it
     * directly, so it must not be null, and its size sets the row count.
     */
    private List<OneDataRes.MsgBean> storData;

    public ItemStoreAdapter(Context context, List<OneDataRes.MsgBean> storData) {
        this.context = context;
        this.storData = storData;
    }

    @Override
    public int getCount() {
        return storData.size();
    }

    @Override
    public Object getItem(int position) {
        return storData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout parameters without
            // attaching it; the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stor_new, parent, false);
            // A holder is made only for a freshly inflated view; a recycled convertView already
            // carries its holder in the tag.
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // From here on, new and recycled views take the same path.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvCommodityName.setText(storData.get(position).getBname());

        // The logo is set on every call, so a recycled row gets this store's logo instead of
        // keeping the last one it showed.
        CommonUtils.imageUrlRadius(context, storData.get(position).getBlogopic(), holder.ivProductImage, 3, false, false, false, false);

        // The grade type picks one row of five icons: "1" is hearts, "2" is diamonds, "3" is the
        // pf row. A grade of "N" hides icons N+1 to 5; grade "2", for example, leaves icons 1 and
        // 2. Any other grade hides none, and any other type shows no row. The string constant goes
        // first in equals, so null fields do not throw.
        // A recycled row first gets all icons back and every row hidden.
        CommonUtils.resetGrade(convertView);
        // The grade checks inside each branch are separate ifs, but at most one matches because
        // each compares the grade with a different constant. This keeps the hidden icons
        // consistent with a single grade.
        if ("1".equals(storData.get(position).getB_gradeType())) {
            //爱心
            if ("1".equals(storData.get(position).getB_Grade())) {
                holder.ivAx2.setVisibility(View.GONE);
                holder.ivAx3.setVisibility(View.GONE);
                holder.ivAx4.setVisibility(View.GONE);
                holder.ivAx5.setVisibility(View.GONE);
            }
            if ("2".equals(storData.get(position).getB_Grade())) {
                holder.ivAx3.setVisibility(View.GONE);
                holder.ivAx4.setVisibility(View.GONE);
                holder.ivAx5.setVisibility(View.GONE);
            }
            if ("3".equals(storData.get(position).getB_Grade())) {
                holder.ivAx4.setVisibility(View.GONE);
                holder.ivAx5.setVisibility(View.GONE);
            }
            if ("4".equals(storData.get(position).getB_Grade())) {
                holder.ivAx5.setVisibility(View.GONE);
            }
            // The heart row is made visible only after its extra icons are gone, and only this
            // branch shows it.
            holder.llType1.setVisibility(View.VISIBLE);
        } else if ("2".equals(storData.get(position).getB_gradeType())) {
            //钻石
            if ("1".equals(storData.get(position).getB_Grade())) {
                holder.ivZs2.setVisibility(View.GONE);
                holder.ivZs3.setVisibility(View.GONE);
                holder.ivZs4.setVisibility(View.GONE);
                holder.ivZs5.setVisibility(View.GONE);
            }
            if ("2".equals(storData.get(position).getB_Grade())) {
                holder.ivZs3.setVisibility(View.GONE);
                holder.ivZs4.setVisibility(View.GONE);
                holder.ivZs5.setVisibility(View.GONE);

            }
            if ("3".equals(storData.get(position).getB_Grade())) {
                holder.ivZs4.setVisibility(View.GONE);
                holder.ivZs5.setVisibility(View.GONE);
            }
            if ("4".equals(storData.get(position).getB_Grade())) {
                holder.ivZs5.setVisibility(View.GONE);
            }
            holder.llType2.setVisibility(View.VISIBLE);

        } else if ("3".equals(storData.get(position).getB_gradeType())) {
            if ("1".equals(storData.get(position).getB_Grade())) {
                holder.ivPf2.setVisibility(View.GONE);
                holder.ivPf3.setVisibility(View.GONE);
                holder.ivPf4.setVisibility(View.GONE);
                holder.ivPf5.setVisibility(View.GONE);
            }
            if ("2".equals(storData.get(position).getB_Grade())) {
                holder.ivPf3.setVisibility(View.GONE);
                holder.ivPf4.setVisibility(View.GONE);
                holder.ivPf5.setVisibility(View.GONE);
            }
            if ("3".equals(storData.get(position).getB_Grade())) {
                holder.ivPf4.setVisibility(View.GONE);
                holder.ivPf5.setVisibility(View.GONE);
            }
            if ("4".equals(storData.get(position).getB_Grade())) {
                holder.ivPf5.setVisibility(View.GONE);
            }
            holder.llType3.setVisibility(View.VISIBLE);
        }
        // The same view is returned whether it was inflated or recycled, now holding this
        // position's data.
        return convertView;
    }

    /**
     * 内部类
     */
    class ViewHolder {
        /**
         * The fields are package-visible rather than private because the binding class assigns
         * them directly.
         */
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.iv_ax_1)
        ImageView ivAx1;
        @BindView(R.id.iv_ax_2)
        ImageView ivAx2;
        @BindView(R.id.iv_ax_3)
        ImageView ivAx3;
        @BindView(R.id.iv_ax_4)
        ImageView ivAx4;
        @BindView(R.id.iv_ax_5)
        ImageView ivAx5;
        @BindView(R.id.ll_type1)
        LinearLayout llType1;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(R.id.iv_zs_1)
        ImageView ivZs1;
        @BindView(R.id.iv_zs_2)
        ImageView ivZs2;
        @BindView(R.id.iv_zs_3)
        ImageView ivZs3;
        @BindView(R.id.iv_zs_4)
        ImageView ivZs4;
        @BindView(R.id.iv_zs_5)
        ImageView ivZs5;
        @BindView(R.id.ll_type2)
        LinearLayout llType2;
        @BindView(R.id.iv_pf_1)
        ImageView ivPf1;
        @BindView(R.id.iv_pf_2)
        ImageView ivPf2;
        @BindView(R.id.iv_pf_3)
        ImageView ivPf3;
        @BindView(R.id.iv_pf_4)
        ImageView ivPf4;
        @BindView(R.id.iv_pf_5)
        ImageView ivPf5;
        @BindView(R.id.ll_type3)
        LinearLayout llType3;
        @BindView(R.id.linear_layout)
        LinearLayout linearLayout;

        /**
         * Binding runs once per inflated view; after that, getView reads these fields with no
         * further lookups.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
