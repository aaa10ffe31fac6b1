/*
 * Shows store search results in a vertical list, fetched page by page with the keyword from the
 * fragment arguments. initView reads the keyword, requests the current page, registers with
 * EventBus and sets up refresh. The adapter itself only exists after the first successful
 * response, which creates it over the shared sjmsgDatas list and attaches it. For that reason the
 * refresh listener, the keyword event handler and the response handler each check it for null
 * before use. Pull-to-refresh and any String posted on the default EventBus clear the list and
 * restart from page 1, load-more increments page, and EventBus registration in initView is undone
 * in onDestroyView.
 */
package com.example.administrator.myonetext.home.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.search.adapter.ResultStoreAdapter;
import com.example.administrator.myonetext.home.search.bean.NSjmsgBean;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ResultStoreFragment extends MyBaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
     /**
      * Search keyword; it is set from the arguments in initView and replaced by EventBus String
      * events.
      */
     String keyword;
    /**
     * Next page to request; it is not reset when the view is recreated, so initView refetches
     * whatever page was last reached.
     */
    int page = 1;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * List shared by reference with resultStoreAdapter; responses append to it and tapped
     * positions index into it.
     */
    private List<NSjmsgBean> sjmsgDatas=new ArrayList<>();
    private ResultStoreAdapter resultStoreAdapter;
    @Override
    protected int setView() {
        return R.layout.resultstore_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View view) {
        // Read on each view creation from the "store" key that newInstance writes.
        keyword = getArguments().getString("store");
        // The response handler builds the adapter on first success; a recreated view gets the one
        // built before (null until then).
        StoreData(keyword,page);
        EventBus.getDefault().register(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rv.setAdapter(resultStoreAdapter);
         initSmartRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Factory that stores the key under "store", which initView reads back.
     */
    public static ResultStoreFragment newInstance(String key){
        Bundle args = new Bundle();
        args.putString("store",key);
        ResultStoreFragment fragment = new ResultStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initSmartRefresh() {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before clearing so that the next response fills the list from the first
                // page; the null check covers a refresh before any response has built the adapter.
                page=1;
                sjmsgDatas.clear();
                if (resultStoreAdapter != null) resultStoreAdapter.notifyDataSetChanged();
                StoreData(keyword,page);
                // Closes the indicator after 2000 ms whether or not the request has finished.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances first, so from page 2 a load-more asks for page 3 and its rows are
                // appended.
                page++;
                StoreData(keyword,page);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }
    /**
     * Takes every String posted on the default EventBus, on the main thread, as a new keyword; the
     * list is emptied first so old results don't come before the new first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProduct(String s){
         keyword =s;
         page=1;
        sjmsgDatas.clear();
        if (resultStoreAdapter != null) resultStoreAdapter.notifyDataSetChanged();
        StoreData(keyword,page);

    }

    private void StoreData(String keyword,int page) {
        // Query map: page goes in as an Integer and pageSize as the string "12", so each request
        // asks for 12 rows.
        Map map = new HashMap();
        map.put("flag", "Search");
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("pageSize", "12");
        RetrofitManager.createRetrofitApi()
                .productList(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody)  {

                        // Any failure in reading or parsing, including a missing key, is caught
                        // here and only printed, so the fragment keeps the rows it already has.
                        try {
                            String s = responseBody.string();
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("Status");
                                // A Status other than "1" is ignored without touching the list.
                                if (status.equals("1")) {
                                    String sjmsgJson = jsonObject.getString("sjmsg");
                                    // Text holding this marker is skipped; anything else is parsed
                                    // as a JSON array of NSjmsgBean.
                                    if (sjmsgJson.indexOf("\"sjmsg\": \"") > -1) {

                                    } else {
                                        ArrayList<NSjmsgBean> sjmsgBeans = JSONUtils.GsonjsonToArrayList(sjmsgJson, NSjmsgBean.class);
                                        sjmsgDatas.addAll(sjmsgBeans);
                                        // The adapter is built lazily on the first successful page
                                        // with data and attached; later pages only notify it.
                                        if(resultStoreAdapter==null) {
                                            // The adapter holds sjmsgDatas itself, so rows from
                                            // later addAll calls show up after
                                            // notifyDataSetChanged.
                                            resultStoreAdapter = new ResultStoreAdapter(R.layout.home_rv_item_store, getActivity(), sjmsgDatas);
                                            resultStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    // StoreActivity opens only when
                                                    // RegulsrUtils.isFastClick() returns true, with the
                                                    // tapped store's bid as a string extra; a null bid
                                                    // becomes the text "null".
                                                    if (RegulsrUtils.isFastClick()) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(getActivity(), StoreActivity.class);
                                                        String bid = sjmsgDatas.get(position).getBid();
                                                        intent.putExtra("bid", ""+bid);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            rv.setAdapter(resultStoreAdapter);
                                        }else {
                                            resultStoreAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } }


                           } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
