package com.example.administrator.myonetext.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;

/**
 * Shows the bank-card payment page whose URL comes in the "pdurl" extra.
 */
public class WabViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wab_view;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("银行卡支付", "返回");
    }

    @Override
    protected void initView() {
        WebView webView = (WebView) findViewById(R.id.web_pay);
        // The payment page's scripts run only because JavaScript is switched on here.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the payment page stay in this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // An absent "pdurl" extra gives null to loadUrl, so callers must always pass it.
        webView.loadUrl(getIntent().getStringExtra("pdurl"));
    }

    @Override
    protected void initData() {
    }
}
