/*
 * Nearby tea market product list: a pull-to-refresh RecyclerView filled from paged productList
 * requests filtered by a city id. An LALMessageEvent, delivered on the main thread, sets the city,
 * empties the list and fetches page 1. A pull refresh restarts at page 1, and a load-more fetches
 * the next page. Each successful response appends parsed rows to productData and notifies the
 * adapter. A status-0 answer with nothing listed swaps the list for the ll_all view until the next
 * event. Tapping a row opens ProductActivity with that product's pid.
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

import io.reactivex.Observable;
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
 * 附近的界面中附近的茶市场
 */

public class TeaMarketFragment extends MyBaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;


    /**
     * Rows for the adapter, created once in the constructor. They are cleared on refresh or city
     * change and grow only from status-1 responses.
     */
    private List<NearbyProductDataRes.MsgBean> productData;

    /**
     * Holds the last parsed response; its message list is appended to productData.
     */
    private NearbyProductDataRes nearbyProductDataRes;
    private FoodAndProductAdapter foodAndProductAdapter;

    /**
     * One-based page number sent with each request. Refresh and city change reset it to 1 and each
     * load-more adds one, so after two load-mores the request carries page 3.
     */
    private int page = 1;
    /**
     * Sent as pcid. It stays null until the first LALMessageEvent sets it.
     */
    private String cityid;

    public TeaMarketFragment() {
        // Required empty public constructor
        productData = new ArrayList<>();
    }

    @Override
    protected int setView() {
        return R.layout.onnearbyfragment;

    }

    @Override
    protected void initView(View view) {
        // EventBus throws when a subscriber registers twice, so this check lets initView run again
        // on a recreated view; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSmartRefresh(view);
        //三、设置适配器
        if (productData != null) {
            // The adapter is given productData. Later code edits that list and calls
            // notifyDataSetChanged instead of handing the adapter new data.
            foodAndProductAdapter = new FoodAndProductAdapter(R.layout.item_product_information, productData, getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(linearLayoutManager);
            rv.setAdapter(foodAndProductAdapter);

            //四、为Item设置监听
            foodAndProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap opens the product screen only when RegulsrUtils.isFastClick() returns
                    // true; otherwise it is ignored.
                    if (RegulsrUtils.isFastClick()) {
                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        int pid = productData.get(position).getPid();
                        // The int pid travels as a String extra under the key pid, so it must be
                        // read back as a string.
                        intent.putExtra("pid", pid+"");
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Nothing is fetched here; requests start from an LALMessageEvent or a refresh or load-more
     * gesture.
     */
    @Override
    protected void initData() {

    }

    /**
     * 刷新
     */
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Paging restarts and the list is emptied before the fetch, so page 1 replaces the
                // old rows instead of being appended after them.
                page = 1;
                productData.clear();
                initProductData();
                // Ends the refresh animation after a fixed 2000 ms delay, independent of when the
                // request completes.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so a load-more after page 1 asks for
                // page 2 and appends its rows.
                page++;
                initProductData();
                refreshlayout.finishLoadmore(2000);//传入false表示加载失败
            }
        });
    }

    /**
     * eventbus接收广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LALMessageEvent event) {
        page = 1;
        productData.clear();
        // Notifying right after the clear empties the visible list at once, before the new city's
        // first page arrives.
        foodAndProductAdapter.notifyDataSetChanged();
        // Undoes the swap made when an earlier request returned status 0 with no rows listed.
        ll_all.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (event != null) {

            cityid = event.getCityid();
            initProductData();
        } else {
            // A null event still triggers a fetch, with cityid set to "0".
            cityid = "0";
            initProductData();
        }
    }

    /**
     * Fetches the current page for cityid, 12 items per page, and appends the result to productData.
     */
    private void initProductData() {
        //这里用Map传值
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "fjProduct");
        map.put("page", page);
        map.put("pcid", cityid);
        map.put("pageSize", "12");
        map.put("rsKey", "");
        map.put("type", "cjy");


        Observable<ResponseBody> productListObservable = RetrofitManager.createRetrofitApi().productList(map);
        //线程的调度，compose(bindToLifecycle())将请求绑定到页面生命周期
        productListObservable.compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            // An OkHttp body can be read only once, so the whole text is kept for
                            // both the status check and the Gson parse.
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("Status");
                                // Only status 1 adds rows. Status 0 shows the empty view only when
                                // nothing is listed, so an empty load-more page keeps the existing
                                // rows. Other statuses change nothing.
                                if (status == 1) {
                                    Log.e("string", "茶市场产品onResponse:--------------------------> " + string);

                                    nearbyProductDataRes = gson.fromJson(string, NearbyProductDataRes.class);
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
                            // Malformed JSON only prints the stack trace. The list and views stay
                            // unchanged, as they also do when reading the body fails.
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no events reach the fragment after its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
