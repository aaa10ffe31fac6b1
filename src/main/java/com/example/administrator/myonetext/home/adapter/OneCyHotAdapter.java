/*
 * Fills each row of a hot list with cleaned description text, a rank badge for the first three
 * ids, a picture, and the item's area, name and store count.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.bean.HotStoreBean;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 排行榜的适配器
 */

public class OneCyHotAdapter extends BaseQuickAdapter<HotStoreBean.MessageBean, BaseViewHolder> {

    private Context context;

    public OneCyHotAdapter(int layoutResId, List<HotStoreBean.MessageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotStoreBean.MessageBean item) {
        // The \s* alternative removes every run of whitespace, including spaces between words, so
        // "a b" becomes "ab".
        String regMatchEnter = "\\s*|\t|\r|\n";//去回车
        String regMatchTag = "<[^>]*>";//去标签
        String picMsgJs = item.getPicMsgJs();
        Pattern p = Pattern.compile(regMatchEnter);
        // Whitespace is stripped before tags, so "<br />" becomes "<br/>" and still matches the
        // tag pattern afterwards. The description text must not be null here.
        picMsgJs = p.matcher(picMsgJs).replaceAll("");//过滤空白字符
        Pattern p_html = Pattern.compile(regMatchTag);
        picMsgJs = p_html.matcher(picMsgJs).replaceAll("");//过滤html标签
        // The &nbsp; entity is not caught by the tag pattern, so it is removed here as literal
        // text.
        picMsgJs = picMsgJs.replaceAll("&nbsp;", "");
        helper.setText(R.id.tv_show, picMsgJs);
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        // The id must be a whole number, or parseInt throws. An id below 4, such as "3", is shown
        // as the badge, while "4" or higher hides it.
        if (Integer.parseInt(item.getId()) < 4) {
            tvRanking.setText(item.getId());
            tvRanking.setVisibility(View.VISIBLE);
        } else {
            tvRanking.setVisibility(View.GONE);
        }

        CommonUtils.imageUrlRadius(context, item.getPicProUrl(), ((ImageView) helper.getView(R.id.iv_show)), 6, false, false, false, false);
        // The store count is shown as the number followed by "家店铺", so 7 gives "7家店铺".
        helper.setText(R.id.tv_xian, item.getAName())
                .setText(R.id.tv_storenumber, item.getPCnt() + "家店铺")
                .setText(R.id.tv_name, item.getPicProName())
                .setText(R.id.tv_xian, item.getAName());

    }
}
