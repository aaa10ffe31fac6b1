/*
 * Shows product search results, one row per CpmsgBean: price, name, comment count, address, an
 * optional tip line and an image loaded through CommonUtils.imageUrl. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CpmsgBean;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference from the constructor. A null list makes getCount throw.
     */
    private List<CpmsgBean> cpmsg;

    public SearchAdapter(Context context, List<CpmsgBean> cpmsg) {
        this.context = context;
        this.cpmsg = cpmsg;
    }

    @Override
    public int getCount() {
        return cpmsg.size();
    }

    @Override
    public Object getItem(int i) {
        return cpmsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. The holder is then always read
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_information, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder= (ViewHolder) convertView.getTag();
        // Joining the price with "" makes it a String, so setText never reads it as a string
        // resource id.
        holder.tv_price.setText(cpmsg.get(position).getShopprice()+"");
        holder.tv_commodity_name.setText(cpmsg.get(position).getPname());
        // The count is followed by a fixed suffix. For example, 12 shows as 12条评论.
        holder.tv_comment.setText(cpmsg.get(position).getIcommentcnt() + "条评论");
        holder.tv_address.setText(cpmsg.get(position).getBaddress());
        // TextUtils.isEmpty is true for both null and "", and either hides the tip line.
        // Visibility is set both ways, so a recycled row never keeps an earlier product's tip.
        if (!TextUtils.isEmpty(cpmsg.get(position).getIwxts())) {
            holder.tv_char_introduction_one.setText(cpmsg.get(position).getIwxts());
            holder.tv_char_introduction_one.setVisibility(View.VISIBLE);
        } else
            holder.tv_char_introduction_one.setVisibility(View.GONE);
        // The image is requested again at every bind, so a recycled row gets the new product's
        // picture.
        CommonUtils.imageUrl(context,cpmsg.get(position).getPicurl(), holder.iv_product_image);

        return convertView;
    }

    /**
     * An inner, non-static holder. Its views are found once, when the row is inflated.
     */
    class ViewHolder {

        private ImageView iv_product_image;
        private TextView tv_price;
        private TextView tv_commodity_name;
        private TextView tv_distance;
        private RelativeLayout rl_price;
        private TextView tv_comment;
        private TextView tv_address;
        private TextView tv_char_introduction_one;

        public ViewHolder(View view) {
            iv_product_image = (ImageView) view.findViewById(R.id.iv_product_image);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_char_introduction_one = (TextView) view.findViewById(R.id.tv_char_introduction_one);

        }


    }


}
