/*
 * Lists nearby products page by page for a city id that arrives as an EventBus LALMessageEvent.
 * The fragment registers with EventBus in initView and unregisters in onDestroyView, so events are
 * handled only while the view exists. An event resets the page and the list, shows the list again
 * and fetches page 1. Refresh and load-more reuse the same page counter and list. A reply with
 * Status 1 appends products. A reply with Status 0 while the list is still empty swaps the list
 * for the ll_all placeholder.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class OneNearbyFragment extends MyBaseFragment {
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.rv)
    RecyclerView rv;
    private FoodAndProductAdapter foodAndProductAdapter;
    /**
     * Stays null until the first event arrives, and initData makes no request, so nothing loads
     * before then. The event sets it to its city id, or to "0" when the event is null.
     */
    private String cityid;
    /**
     * One-based page number shared by the event handler, refresh (which resets it) and load-more
     * (which raises it first).
     */
    private int pagei = 1;
    private List<NearbyProductDataRes.MsgBean> productData = new ArrayList<>();
    private NearbyProductDataRes nearbyProductDataRes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int setView() {
        return R.layout.onnearbyfragment;
    }

    @Override
    protected void initView(View view) {
        // Registration is tied to the view lifetime and paired with the unregister in
        // onDestroyView. The handler below must be public for EventBus to find it.
        EventBus.getDefault().register(OneNearbyFragment.this);
        initSmartRefresh(view);
        // The adapter wraps productData directly, so later list changes only need
        // notifyDataSetChanged.
        foodAndProductAdapter = new FoodAndProductAdapter(R.layout.item_product_information, productData, getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(foodAndProductAdapter);
        foodAndProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(RegulsrUtils.isFastClick()){
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    // Looks up the tapped row in productData by position and passes its pid to
                    // ProductActivity as a String extra.
                    int pid = productData.get(position).getPid();
                    intent.putExtra("pid", "" + pid);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initData() {
    }
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagei=1;
                productData.clear();
                // Notifying right after clear empties the screen at once, before page 1 arrives.
                foodAndProductAdapter.notifyDataSetChanged();
                initProductData();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pagei++;
                initProductData();
                // Closes the footer after 2000 ms; the reply handler here never closes either
                // indicator itself.
                refreshlayout.finishLoadmore(2000);
            }
        });

    }

    /**
     * MAIN mode delivers the event on the UI thread, which the visibility changes and adapter
     * notify below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LALMessageEvent event) {
        pagei = 1;
        productData.clear();
        foodAndProductAdapter.notifyDataSetChanged();
        // Hides the placeholder in case an earlier empty result showed it, and brings the list
        // back for the new city.
        ll_all.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // A null event still triggers a load, with cityid set to "0".
        if (event != null) {
            cityid = event.getCityid();
            initProductData();
        } else {
            cityid = "0";
            initProductData();
        }
    }
    private void initProductData() {
        Map map = new HashMap<>();
        map.put("flag", "fjProduct");
        // The page goes in as an Integer, while the other values are Strings; the raw Map allows
        // this mix.
        map.put("page", pagei);
        map.put("pcid", cityid);
        map.put("pageSize", "12");
        map.put("rsKey", "");
        map.put("type", "1758");

        RetrofitManager.createRetrofitApi().productList(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody)
                            throws IOException {
                        Gson gson = new Gson();

                        try {
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                // This reply uses the capitalised "Status" key read as an int,
                                // unlike the lowercase key in the category request.
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    nearbyProductDataRes = gson.fromJson(string, NearbyProductDataRes.class);
                                    // Each page is appended after the ones already shown; only
                                    // refresh or a new event clears the list.
                                    productData.addAll(nearbyProductDataRes.getMsg());
                                    foodAndProductAdapter.notifyDataSetChanged();
                                } else if (status == 0) {
                                    if (productData.size() < 1) {
                                        ll_all.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }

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
        // Balances the register in initView, so a destroyed view stops receiving city events.
        EventBus.getDefault().unregister(this);
    }
}
