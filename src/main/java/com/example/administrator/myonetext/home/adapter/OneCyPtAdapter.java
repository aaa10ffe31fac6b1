/*
 * Binds each YYPinBean.MessageBean to one list row. The item's picMsgJs is turned into plain text
 * by two regex passes and shown in tv_show. Its picture is loaded with rounded corners through
 * CommonUtils.imageUrlRadius. AName, PCnt and PicProName fill the other text views. tv_ranking is
 * hidden on every row, and the Context kept from the constructor is read only by the image load.
 */
package com.example.administrator.myonetext.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.home.bean.YYPinBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OneCyPtAdapter extends BaseQuickAdapter<YYPinBean.MessageBean, BaseViewHolder> {
    public OneCyPtAdapter(int layoutResId, @Nullable List<YYPinBean.MessageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Assigned once in the constructor and passed to CommonUtils.imageUrlRadius on each bind.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, YYPinBean.MessageBean item) {
        // 定义正则表达式
        String regMatchEnter = "\\s*|\t|\r|\n";
        // Matches any run from "<" to the next ">", so "<p>" or "</div>" is deleted while the text
        // between tags stays.
        String regMatchTag = "<[^>]*>";
        String picMsgJs = item.getPicMsgJs();
        //空白回车
        Pattern enterPattern = Pattern.compile(regMatchEnter);
        // Pattern.matcher throws NullPointerException on null input, so a null getPicMsgJs stops
        // binding before any view is set.
        Matcher enterMatcher = enterPattern.matcher(picMsgJs);
        // Every whitespace character is removed, spaces included, so "a b\nc" becomes "abc".
        picMsgJs = enterMatcher.replaceAll("");
        //代码标签
        Pattern tagPattern = Pattern.compile(regMatchTag);
        Matcher tagMatcher = tagPattern.matcher(picMsgJs);
        // Runs after whitespace removal, so a tag like "<img src=x>" has already become
        // "<imgsrc=x>" but is still stripped whole; "&nbsp;" entities are removed last.
        picMsgJs = tagMatcher.replaceAll("").replaceAll("&nbsp;", "");


        helper.setText(R.id.tv_show, picMsgJs);
        View tv_ranking = helper.getView(R.id.tv_ranking);
        tv_ranking.setVisibility(View.GONE);

        // Passes radius argument 6 with all four boolean flags false, while StoreHomePageAdapter
        // passes 5 with its last two flags true.
        CommonUtils.imageUrlRadius(
                context,
                item.getPicProUrl(),
                (ImageView) helper.getView(R.id.iv_show),
                6,
                false,
                false,
                false,
                false
                );

        // The count is concatenated straight before the suffix, so a PCnt of 3 shows "3家店铺".
        helper.setText(R.id.tv_xian, item.getAName())
                .setText(R.id.tv_storenumber, item.getPCnt() + "家店铺")
                .setText(R.id.tv_name,item.getPicProName())
                .setText(R.id.tv_xian,item.getAName())
        ;

    }
}
