/*
 * On start it loads the banner images and page 1 of stores and products, six of each, for the
 * search text. The keyboard search action and pull-to-refresh run the same list request again.
 * Both lists are cleared and refilled only when the answer has Status "1". Tapping a row opens the
 * store or product screen by its id. The click handlers send the typed keyword to the full search,
 * open voice search or close the screen.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.SearchAdapter;
import com.example.administrator.myonetext.adapter.SearchStoreAdapter;
import com.example.administrator.myonetext.bean.BannerDataRes;
import com.example.administrator.myonetext.bean.CpmsgBean;
import com.example.administrator.myonetext.bean.SjmsgBean;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.NewHomeFragment;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.SeachActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.myview.MyListView;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner, a search box and the first stores (list1) and products (list2) matching it; "更多" opens
 * the full search result and the voice icon the voice search.
 */
public class ETBWActivity extends BaseActivity {
    TextView more2;
    Banner banner;
    MyListView listView1;
    MyListView listView2;
    LinearLayout ly_head;
    ScrollView scrollView;
    SmartRefreshLayout refreshLayout;
    TextView reClickBack;
    EditText search;
    ImageView voice;
    LinearLayout ll_more;
    /**
     * The adapters hold these lists, so results are copied into them rather than assigned.
     */
    private List<SjmsgBean> stores = new ArrayList<>();
    private List<CpmsgBean> products = new ArrayList<>();
    private SearchStoreAdapter storeAdapter;
    private SearchAdapter productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etbw;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        storeAdapter = new SearchStoreAdapter(this, stores);
        listView1.setAdapter(storeAdapter);
        productAdapter = new SearchAdapter(this, products);
        listView2.setAdapter(productAdapter);
        listView1.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, StoreActivity.class).putExtra("bid", stores.get(position).getBid() + "")));
        listView2.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ProductActivity.class).putExtra("pid", products.get(position).getPid() + "")));
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action starts a request. Returning false lets other editor actions
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                initListData();
                return true;
            }
            return false;
        });
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initListData();
                // The refresh indicator closes after a fixed 2000 ms delay, not when the request
                // answers.
                refreshlayout.finishRefresh(2000);
            }
        });
    }

    @Override
    protected void initData() {
        initBannerData();
        initListData();
    }

    private void initBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "onehuodong");
        RetrofitManager.createRetrofitApi().oneBanner(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        BannerDataRes bannerDataRes = new Gson().fromJson(responseBody.string(), BannerDataRes.class);
                        List<String> paths = new ArrayList<>();
                        // One image path per banner entry, in the order the server sends them; the
                        // images are drawn with the home page's loader.
                        for (BannerDataRes.MsgBean msgBean : bannerDataRes.getMsg()) {
                            paths.add(msgBean.getApicurl());
                        }
                        banner.setImageLoader(new NewHomeFragment.MyLoader());
                        banner.setImages(paths);
                        banner.start();
                    }
                });
    }

    /**
     * First page (6 each) of the stores and products matching the search text.
     */
    private void initListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "Search");
        map.put("keyword", search.getText().toString());
        // Always page 1 with six per page; no later page is requested here.
        map.put("page", 1);
        map.put("pageSize", 6);
        RetrofitManager.createRetrofitApi().productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        // With any other Status, the previous results stay on screen.
                        if ("1".equals(jsonObject.getString("Status"))) {
                            stores.clear();
                            products.clear();
                            // An empty string in sjmsg or cpmsg means no matches, so it is skipped
                            // instead of parsed and that list stays cleared.
                            if (!"".equals(jsonObject.getString("sjmsg"))) {
                                stores.addAll(JSONUtils.GsonjsonToArrayList(jsonObject.getString("sjmsg"), SjmsgBean.class));
                            }
                            if (!"".equals(jsonObject.getString("cpmsg"))) {
                                products.addAll(JSONUtils.GsonjsonToArrayList(jsonObject.getString("cpmsg"), CpmsgBean.class));
                            }
                            storeAdapter.notifyDataSetChanged();
                            productAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void onViewClicked() {
        // Passes the current text, possibly empty, as keyword.
        startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", search.getText().toString()));
    }

    public void onViewClicked(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.re_clickBack:
                finish();
                break;
            case R.id.voice:
                startActivity(new Intent(this, SeachActivity.class));
                break;
        }
    }
}
