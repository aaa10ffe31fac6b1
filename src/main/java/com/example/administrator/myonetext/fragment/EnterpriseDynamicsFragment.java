/*
 * Renders an HTML string given at creation in a WebView with JavaScript, automatic image loading
 * and wide-viewport scaling enabled; create it through newInstance so the string is in its
 * arguments.
 */
package com.example.administrator.myonetext.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.MyBaseFragment;

public class EnterpriseDynamicsFragment extends MyBaseFragment{
    @Override
    protected int setView() {
        return R.layout.enterprisedynamicsfragment;
    }

    @Override
    protected void initView(View view) {
        WebView webview = (WebView) view.findViewById(R.id.webview);
        String url = getArguments().getString("url");
        // The argument is loaded as HTML markup, not fetched as an address; with a null base URL,
        // relative links and images have nothing to resolve against.
        webview.loadDataWithBaseURL(null,url,"text/html", "utf-8",null);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {

    }
    /**
     * Stores the string under the url key that initView reads; without these arguments
     * getArguments would return null there.
     */
    public static EnterpriseDynamicsFragment newInstance(String url){
        Bundle args = new Bundle();
        args.putString("url",url);
        EnterpriseDynamicsFragment fragment = new EnterpriseDynamicsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
