/*
 * Fetches one rules document from the member endpoint and shows its HTML content in a WebView.
 * initData enqueues an OkHttp GET, and the callback, on a worker thread, parses the body with Gson
 * into shuoMingBean and posts a message code. The handler, on the main thread, configures the
 * WebView and loads the bean's content, or shows a toast for the two error codes. shuoMingBean is
 * the state shared between callback and handler, so it must be assigned before ORDER_DATA is sent.
 */
package com.example.administrator.myonetext.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ShuoMingBean;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ShuoMingActivity extends BaseActivity {
    /**
     * Written on the OkHttp callback thread and read by the handler; null after a failed parse.
     */
    private ShuoMingBean shuoMingBean;
    private WebView mWebView;
    /**
     * ORDER_DATA triggers rendering; the other two codes only toast the string in msg.obj.
     */
    private static final int ORDER_DATA = 5;
    private static final int SERVER_EXCEPTION = 6;
    private static final int NETWORK_ANOMALY = 7;
    private String title;
    private String webString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shuoming;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("惠红包提现规则", "返回");
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.web_shuoming);
    }

    @Override
    protected void initData() {
        // The query has no varying parts, so every open of this screen fetches the same document.
        final String url = UrlContant.BASE_URL + "Member.ashx?flag=intetralshuom&appkey=YOUR_APP_KEY";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        //可以省略，默认是GET请求
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {


            @Override
            public void onFailure(Request request, IOException e) {
                // Reached on transport failures, such as no connection or a timeout, before any
                // response exists.
                Message _msg = handler.obtainMessage();
                _msg.what = SERVER_EXCEPTION;
                _msg.obj = getResources().getString(R.string.serverException);
                handler.sendMessage(_msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Every delivered response takes this path, including non-2xx codes, so the body
                // is parsed whatever the status; one that gives no bean is a server exception.
                if (response != null) {
                    Gson gson = new Gson();
                    final String string = response.body().string();
                    try {
                        // A body whose JSON does not fit ShuoMingBean's shape throws here; the
                        // catch turns that into a null bean instead of crashing the callback
                        // thread.
                        shuoMingBean = gson.fromJson(string, ShuoMingBean.class);
                    } catch (JsonSyntaxException e) {
                        shuoMingBean = null;
                    }
                    // Logs the whole body before any check, so error pages appear in the log too.
                    Log.e("这是红包说明的网页", string);
                    Message msg = new Message();
                    msg.what = ORDER_DATA;
                    // The message carries no payload. The handler reads shuoMingBean directly.
                    // An empty body or one that is no JSON (an error page) leaves no bean.
                    if (shuoMingBean == null) {
                        msg.what = SERVER_EXCEPTION;
                        msg.obj = getResources().getString(R.string.serverException);
                    }
                    handler.sendMessage(msg);

                } else {
                    // The else branch runs only when the response itself is null.
                    Message _msg = handler.obtainMessage();
                    _msg.what = NETWORK_ANOMALY;
                    _msg.obj = "无网络";
                    handler.sendMessage(_msg);
                }
            }
        });
    }
    /**
     * Runs on the main thread. ORDER_DATA is sent only once onResponse has set shuoMingBean.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ORDER_DATA:
                    webString = shuoMingBean.getContent();
                    title=shuoMingBean.getTitle();
                    // Settings are applied on each ORDER_DATA before loading, so they take effect
                    // for this page.
                    WebSettings webSettings = mWebView.getSettings();
                    //缩放设置
                    webSettings.setSupportZoom(true); // 支持缩放
                    // SMALLEST is the smallest preset text scale WebView offers.
                    webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                    mWebView.getSettings().setJavaScriptEnabled(true);  //支持js
                    mWebView.getSettings().setBuiltInZoomControls(true);  // 显示放大缩小 controller
                    mWebView.getSettings().setDisplayZoomControls(false); // 不显示缩放按钮
                    mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                    // With a WebViewClient set, link taps load inside this WebView instead of
                    // being handed to another app.
                    mWebView.setWebChromeClient(new WebChromeClient());

                    mWebView.setWebViewClient(new WebViewClient());

                    mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                    mWebView.getSettings().setBlockNetworkImage(false);
                    // setMixedContentMode exists only from API 21, hence the version check. The
                    // mode lets http resources load inside the page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    // loadDataWithBaseURL is used so relative URLs in the HTML resolve against the
                    // base, and the UTF-8 text is loaded as given rather than needing
                    // percent-escaping as loadData would.
                    mWebView.loadDataWithBaseURL("http://avatar.csdn.net", webString, "text/html", "UTF-8", null);
                    break;
                case SERVER_EXCEPTION:
                    // Both error codes show whatever text the callback placed in msg.obj.
                    ToastUtils.showToast(getApplicationContext() , (String)msg.obj);
                    break;
                case NETWORK_ANOMALY:
                    ToastUtils.showToast(getApplicationContext() , (String)msg.obj);
                    break;
            }
        }
    };

}
