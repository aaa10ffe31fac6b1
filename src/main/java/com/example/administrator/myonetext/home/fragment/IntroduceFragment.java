/*
 * Shows an HTML string in a WebView and keeps the current string in the fragment's arguments,
 * which is the only place showHtml reads it from. newInstance stores the first string. initView
 * registers with EventBus and shows it. Each HtmlBean posted afterwards replaces the argument and
 * reloads on the main thread. getHtml chooses which HtmlBean field to use, and ParameterFragment
 * overrides that choice.
 */
package com.example.administrator.myonetext.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.home.bean.HtmlBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情介绍（HTML），换商品时由 HtmlBean 更新
 */
public class IntroduceFragment extends MyBaseFragment {
    private WebView webView;

    public static Fragment newInstance(String html) {
        return withHtml(new IntroduceFragment(), html);
    }

    /**
     * Shared with ParameterFragment so both types store the HTML under the same "html" key that
     * showHtml reads.
     */
    static Fragment withHtml(Fragment fragment, String html) {
        Bundle args = new Bundle();
        args.putString("html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_html;
    }

    @Override
    protected void initView(View view) {
        // The root view of fragment_html must be the WebView itself, or this cast fails.
        webView = (WebView) view;
        // Registration happens after webView is set, because onHtml uses it, and onDestroyView
        // undoes it so events only arrive while the view exists.
        EventBus.getDefault().register(this);
        showHtml();
    }

    @Override
    protected void initData() {

    }

    String getHtml(HtmlBean htmlBean) {
        return htmlBean.getStrXQJS();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHtml(HtmlBean htmlBean) {
        // Storing the new HTML in the arguments keeps it available when the view is recreated and
        // initView shows it again.
        getArguments().putString("html", getHtml(htmlBean));
        showHtml();
    }

    private void showHtml() {
        // With a null base URL, relative links and images in the HTML have no host to resolve
        // against.
        webView.loadDataWithBaseURL(null, getArguments().getString("html"), "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
