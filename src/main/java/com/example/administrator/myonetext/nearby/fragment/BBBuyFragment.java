/*
 * Lists nearby products page by page in a RecyclerView, and a tap on a row opens the product
 * screen for that row's pid. initProductData fetches each page through RetrofitManager's
 * productList using the shared page and cityid fields. Pull-to-refresh starts again from page 1
 * and load-more requests the following page. An LALMessageEvent on EventBus switches the city and
 * reloads from scratch. Every path mutates the same productData list and adapter, and response
 * handling happens on the main thread. The EventBus subscription opens in initView and closes in
 * onDestroyView.
 */
package com.example.administrator.myonetext.nearby.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.LALMessageEvent;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.adapter.FoodAndProductAdapter;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests from this fragment send type "mmm"; the other varying parameters come from page and
 * cityid.
 */
public class BBBuyFragment extends MyBaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * City id sent as pcid. It stays null until an LALMessageEvent supplies one, and is set to "0"
     * for a null event.
     */
    private String cityid;
    /**
     * Page counter starting at 1. Refresh and city change put it back to 1, and each load-more
     * adds one, so after three load-mores the request asks for page 4.
     */
    private int page = 1;
    /**
     * This is the same list object handed to the adapter, so changes here show after
     * notifyDataSetChanged. Click positions are looked up in it.
     */
    private List<NearbyProductDataRes.MsgBean> productData = new ArrayList<>();
    private NearbyProductDataRes nearbyProductDataRes;
    private FoodAndProductAdapter foodAndProductAdapter;

    @Override
    protected int setView() {
        return R.layout.onnearbyfragment;
    }

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroyView; without that pairing a recreated view would
        // register again.
        EventBus.getDefault().register(this);
        // The refresh and load-more listeners refer to foodAndProductAdapter, which is assigned a
        // few lines later. This works because they fire only on user gestures.
        initSmartRefresh(view);

        if (productData != null) {
            foodAndProductAdapter = new FoodAndProductAdapter(R.layout.item_product_information, productData, getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(linearLayoutManager);
            rv.setAdapter(foodAndProductAdapter);
            foodAndProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Navigation happens only when isFastClick returns true.
                    if (RegulsrUtils.isFastClick()) {
                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        int pid = productData.get(position).getPid();
                        // ProductActivity receives the pid as a String, so 102 is sent as "102".
                        intent.putExtra("pid", pid + "");
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and redrawing before the page-1 request keeps old rows from mixing with
                // the refreshed ones.
                page = 1;
                productData.clear();
                foodAndProductAdapter.notifyDataSetChanged();
                initProductData();
                // The header is closed after a fixed 2000 ms, independent of the asynchronous
                // request's timing.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances to the next page; its rows are appended by onSuccess.
                page++;
                initProductData();
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Handled on the main thread. It resets to page 1, empties the list, and restores the list
     * view in place of the empty state, then fetches for the event's cityid, or for "0" when the
     * event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LALMessageEvent messageEvent) {
        page = 1;
        productData.clear();
        foodAndProductAdapter.notifyDataSetChanged();
        ll_all.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (messageEvent != null) {
            cityid = messageEvent.getCityid();
            initProductData();
        } else {
            cityid = "0";
            initProductData();
        }
    }

    private void initProductData() {
        // Only page and pcid change between calls. pageSize is the fixed string "12", and page is
        // boxed as an Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "fjProduct");
        map.put("page", page);
        map.put("pcid", cityid);
        map.put("pageSize", "12");
        map.put("rsKey", "");
        map.put("type", "mmm");
        // The network call is subscribed on an io thread and observed on the main thread, and it
        // is bound through the base class's bindToLifecycle.
        RetrofitManager.createRetrofitApi()
                .productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            // The body can be read only once, so it is kept as a String. That
                            // String is parsed for Status with JSONObject and then fully with
                            // Gson.
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                // JSONException from a missing or non-int Status is caught below,
                                // and the list is left as it was.
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    Log.e("string", "买买买产品Three_onResponse:--------------------------> " + string);
                                    nearbyProductDataRes = gson.fromJson(string, NearbyProductDataRes.class);
                                    // Appends to whatever is already loaded: empty after a reset,
                                    // or earlier pages during load-more.
                                    productData.addAll(nearbyProductDataRes.getMsg());
                                    foodAndProductAdapter.notifyDataSetChanged();
                                } else if (status == 0 && productData.size() < 1) {
                                    ll_all.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (IOException e) {

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, matching the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
