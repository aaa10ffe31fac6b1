/*
 * Shows the search results for the keyword passed in the launching intent as two lists: matching
 * stores and matching products. initView reads the keyword and requests page 1, and pull-down and
 * load-more each advance the page and request again. The OkHttp callback runs off the main thread,
 * so it only posts the raw body or an error text to the handler. The handler parses the JSON on
 * the main thread, appends that page's entries to the accumulated lists, and calls initData() to
 * attach fresh adapters over them. Item clicks find the clicked entry by position in those same
 * lists and open the store or product screen with its id.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.SearchAdapter;
import com.example.administrator.myonetext.adapter.SearchStoreAdapter;
import com.example.administrator.myonetext.bean.CpmsgBean;
import com.example.administrator.myonetext.bean.SearchSPBean;
import com.example.administrator.myonetext.bean.SjmsgBean;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.myview.MyListView;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.example.administrator.myonetext.utils.UIHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.morelist)
    MyListView morelist;
    @BindView(R.id.storelist)
    MyListView storelist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The fields without the trailing s hold only the latest page's parse. The fields ending in s
     * accumulate every page and are the lists the adapters and click handlers index into.
     */
    private List<CpmsgBean> cpmsgData = new ArrayList<>();
    private List<CpmsgBean> cpmsgDatas = new ArrayList<>();
    private List<SjmsgBean> sjmsgData = new ArrayList<>();
    private List<SjmsgBean> sjmsgDatas = new ArrayList<>();
    /**
     * Starts at 1 and is only ever incremented, never reset, so each refresh or load-more asks for
     * the next page of six.
     */
    private int page = 1;
    private SearchSPBean searchSPBean;
    private SearchAdapter adapter;
    private SearchStoreAdapter searchstoreadapter;
    private String keyword;
    private static final int INIT_SEARCH_DATE = 2;
    private static final int SERVER_EXCEPTION = 6;
    private static final int NETWORK_ANOMALY = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("搜索结果", "返回");
    }

    @Override
    protected void initView() {
        keyword = getIntent().getStringExtra("keyword");
        Log.d("cpmsg", "onCreate: ------->" + keyword);
        initData(keyword, page);
        storelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), StoreActivity.class);
                // The position indexes sjmsgDatas directly, which is valid because that same list
                // object backs the store adapter. A bid of 42 is sent as the string extra "42".
                int bid=sjmsgDatas.get(position).getBid();
                intent.putExtra("bid",""+bid);
                startActivity(intent);
            }
        });
        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                int pid=cpmsgDatas.get(position).getPid();
                intent.putExtra("pid",""+pid);
                startActivity(intent);
            }
        });
        initSmartRefresh();
    }

    @Override
    public void initData() {
        // Runs after every response and builds new adapters over the same accumulated lists,
        // rather than notifying the existing adapters.
        adapter = new SearchAdapter(this, cpmsgDatas);
        morelist.setAdapter(adapter);
        // Called after each setAdapter, so whatever it measures sees the newly attached rows.
        UIHelper.setListViewHeightBasedOnChildren(morelist);
        searchstoreadapter = new SearchStoreAdapter(this, sjmsgDatas);
        storelist.setAdapter(searchstoreadapter);
        UIHelper.setListViewHeightBasedOnChildren(storelist);
    }

    private void initSmartRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false).setColorSchemeColors(getResources().getColor(R.color.tomato_yellow)));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down advances the page just like load-more, so both append the next page.
                // finishRefresh(2000) closes the indicator after 2000 ms, regardless of when the
                // request completes.
                ++page;
                initData(keyword, page);
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ++page;
                initData(keyword, page);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }
    /**
     * Created without a Looper argument, so it binds to the thread constructing the activity, the
     * main thread. This lets the network callback hand its results over to the UI.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_SEARCH_DATE:
                    String obj = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        Log.e("string", "搜索商品onResponse:--------------------------> " + obj);
                        // Only Status "1" merges data; any other status still calls initData(),
                        // which re-binds the unchanged lists. A missing key makes getString throw,
                        // skipping initData().
                        if (jsonObject.getString("Status").equals("1")) {
                            if (!jsonObject.getString("sjmsg").equals("")) {
                                String data = jsonObject.getString("sjmsg");
                                // Page 1 with six stores followed by page 2 with three leaves nine
                                // entries in sjmsgDatas. An empty string for a key means no
                                // entries of that kind.
                                sjmsgData = JSONUtils.GsonjsonToArrayList(data, SjmsgBean.class);
                                sjmsgDatas.addAll(sjmsgData);
                            }
                            if (!jsonObject.getString("cpmsg").equals("")) {
                                String data = jsonObject.getString("cpmsg");
                                cpmsgData = JSONUtils.GsonjsonToArrayList(data, CpmsgBean.class);
                                cpmsgDatas.addAll(cpmsgData);
                            }
                        }
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SERVER_EXCEPTION:
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                    break;
                case NETWORK_ANOMALY:
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                    break;
            }
        }
    };
    private void initData(String keyword, int page) {
        // The keyword is percent-encoded so spaces and non-ASCII text survive in the query. For
        // example, "a b" on page 2 gives keyword=a%20b&page=2&pageSize=6.
        final String url = UrlContant.BASE_URL + "Product.ashx?" +
                "flag=" + "Search&" +
                "keyword=" + Uri.encode(keyword) + "&" +
                "page=" + page + "&" +
                "pageSize=6";
        //创建okHttpClient对象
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
                // A transport failure, such as no connection or a timeout, maps to the
                // serverException resource text. A completed response with a non-2xx code maps to
                // the NETWORK_ANOMALY text instead.
                Message _msg = handler.obtainMessage();
                _msg.what = SERVER_EXCEPTION;
                _msg.obj = getResources().getString(R.string.serverException);
                handler.sendMessage(_msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message message = new Message();
                    message.what = INIT_SEARCH_DATE;
                    // The body is read here on the callback thread, because reading it is blocking
                    // I/O; the handler receives a plain string.
                    message.obj = response.body().string();
                    handler.sendMessage(message);
                } else {
                    Message _msg = handler.obtainMessage();
                    _msg.what = NETWORK_ANOMALY;
                    _msg.obj = "无网络";
                    handler.sendMessage(_msg);
                }
            }
        });

    }
}
