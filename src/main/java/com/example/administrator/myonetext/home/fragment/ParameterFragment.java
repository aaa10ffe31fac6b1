/*
 * Same WebView page as IntroduceFragment, but newInstance creates this subclass and getHtml takes
 * strGGCS from each posted HtmlBean.
 */
package com.example.administrator.myonetext.home.fragment;

import android.support.v4.app.Fragment;

import com.example.administrator.myonetext.home.bean.HtmlBean;

/**
 * 商品规格参数（HTML），换商品时由 HtmlBean 更新
 */
public class ParameterFragment extends IntroduceFragment {

    public static Fragment newInstance(String html) {
        return withHtml(new ParameterFragment(), html);
    }

    @Override
    String getHtml(HtmlBean htmlBean) {
        return htmlBean.getStrGGCS();
    }
}
