/*
 * Loads the page named by the url extra into a WebView with JavaScript enabled.
 */
package com.example.administrator.myonetext.mine.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;

/**
 * 查看物流：打开订单的物流地址
 */
public class WuLiuActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wuliu;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("查看物流", "返回");
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links that are followed load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }
}
