/*
 * Shows an HTML introduction passed in the intent and a paged list of stores fetched with the
 * intent's aid. initView reads the extras and wires the adapter and the refresh layout. Refresh
 * resets page to 1 and clears storeList before calling initData; load-more increments page first.
 * Each successful reply appends to the same storeList the adapter displays. Tapping a row opens
 * StoreActivity with that store's bid. Tapping a child view sends a collection request when user
 * info exists and opens LoginActivity otherwise.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.OneCyAdapter;
import com.example.administrator.myonetext.home.bean.YStoreBean;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一县一品详情：县的介绍和它的店铺（每页10条），点店铺进店，点收藏收藏该店
 */
public class OnedetailActivity extends BaseActivity {
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Read from the intent once in initView and sent with every store request.
     */
    private String aid;
    /**
     * 1-based page number; it starts at 1 so the first initData call asks for the first page.
     */
    private int page = 1;
    /**
     * Positions in this list are used directly as adapter positions by both click listeners, so
     * rows must only be appended here before notifying the adapter.
     */
    private List<YStoreBean.MessageBean> storeList = new ArrayList<>();
    private OneCyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onedetail;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle(getIntent().getStringExtra("name"), "返回");
    }

    @Override
    protected void initView() {
        aid = getIntent().getStringExtra("aid");
        String js = getIntent().getStringExtra("js");
        if (js != null) {
            // Renders the tags as styled text; without the null check, a missing extra would leave
            // the text empty instead of passing null to fromHtml.
            tvJs.setText(Html.fromHtml(js));
        }
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OneCyAdapter(R.layout.one_cy_store_layout, storeList, context);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, StoreActivity.class);
            intent.putExtra("bid", storeList.get(position).getBid());
            startActivity(intent);
        });
        // Child clicks need a logged-in user, because initStoreCollection reads the uid and uflag
        // from getUserInfo.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (hasUserInfo()) {
                initStoreCollection(storeList.get(position).getBid());
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        rv.setAdapter(adapter);
        setMaterialHeader(srl);
        srl.setOnRefreshListener(refreshlayout -> {
            // Resetting page and clearing the list before the request makes the reply replace the
            // old rows instead of being added after them.
            page = 1;
            storeList.clear();
            initData();
        });
        srl.setOnLoadmoreListener(refreshlayout -> {
            // Incremented before the request, so a load-more after the first page sends page 2.
            page++;
            initData();
        });
    }

    //本县店铺
    @Override
    protected void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "show_business");
            jsonObject.put("aid", aid);
            // page and pageSize are sent as strings; with pageSize 10, page 3 asks for the third
            // block of ten.
            jsonObject.put("page", "" + page);
            jsonObject.put("pageSize", "10");
            jsonObject.put("appkey", "YOUR_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // bindToLifecycle ties the subscription to the activity's lifecycle; the request runs on
        // the io scheduler and the result arrives on the main thread, where the adapter and the
        // refresh layout can be updated.
        RetrofitManager.createRetrofitApi().yyPin(body)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        String data = responseBody.string();
                        // Rows are added only when status is "1", but the adapter is notified and
                        // both spinners are stopped in every successful reply, so an error status
                        // still ends a refresh or a load-more.
                        if ("1".equals(new JSONObject(data).getString("status"))) {
                            storeList.addAll(new Gson().fromJson(data, YStoreBean.class).getMessage());
                        }
                        adapter.notifyDataSetChanged();
                        srl.finishRefresh();
                        srl.finishLoadmore();
                    }
                });
    }

    //收藏店铺
    private void initStoreCollection(String storeid) {
        // The request body is a map here rather than JSON; pid comes from the logged-in user's
        // uid.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "CollectionShop");
        map.put("pid", getUserInfo().getUid());
        map.put("storeid", storeid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().businessData(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        // The toast shows the server's message field as is, whether the request
                        // succeeded or not.
                        ToastUtils.showToast(context, new JSONObject(responseBody.string()).getString("message"));
                    }
                });
    }
}
