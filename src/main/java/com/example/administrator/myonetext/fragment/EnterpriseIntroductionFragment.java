/*
 * Shows a two-column, paged grid of the products for one business id, which newInstance stores in
 * the fragment arguments and initData reads back before asking for page 1. Pull-to-refresh resets
 * the page to 1 and clears the shared list. Load-more raises the page and appends the next batch
 * to the same list. Each reply is read as JSON, and only a "Status" of "1" is turned into
 * ProductDataBean items. The adapter is built on the first such reply, and tapping an item opens
 * ProductActivity for that product's pid.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.adapter.StoreHomePageAdapter;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EnterpriseIntroductionFragment extends MyBaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;

    Unbinder unbinder;
    private StoreHomePageAdapter productAdapter;
    /**
     * Holds every page loaded so far and is the same list the adapter shows and the click handler
     * indexes. It is appended to on each success and cleared only by refresh or initData.
     */
    private ArrayList<ProductDataBean.MsgBean> productDataBeanArrayList = new ArrayList<>();
    private int bid;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number that is sent as a string. Refresh sets it back to 1, and load-more
     * raises it before the request. With pagesize 6, the first load-more asks for page 2, which
     * means items 7 to 12.
     */
    int page = 1;
    @Override
    protected int setView() {
        return R.layout.enterpriseintroductionfragment;
    }

    @Override
    protected void initView(View view) {
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The counter is reset and the list emptied before the fetch, so the new page 1
                // replaces the old items rather than being appended after them.
                page=1;
                productDataBeanArrayList.clear();
                // The adapter is only built once the first page has arrived.
                if (productAdapter != null) productAdapter.notifyDataSetChanged();
                initProdectData();
                // This only sets a 2000 ms fallback for closing the header; onSuccess also closes
                // it as soon as a reply is handled.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request is built, so initProdectData reads
                // the new value.
                page++;
                initProdectData();
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Expects the "bid" put there by newInstance; Bundle.getInt gives 0 when the key is
        // absent.
        this.bid = getArguments().getInt("bid");
        productDataBeanArrayList.clear();
        initProdectData();

    }
    /**
     * Factory that passes bid through the arguments Bundle, so the value is available again after
     * the system re-creates the fragment.
     */
    public static EnterpriseIntroductionFragment newInstance(int bid) {

        Bundle args = new Bundle();
        args.putInt("bid",bid);
        EnterpriseIntroductionFragment fragment = new EnterpriseIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void initProdectData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("flag","getprobybid");
        // Numbers are turned into strings by concatenation, so every value in the request map is a
        // String.
        hashMap.put("bid",""+bid);
        hashMap.put("page", ""+page);
        hashMap.put("pagesize","6");
        hashMap.put("category","0");
        hashMap.put("txtss","0");
        hashMap.put("appkey","YOUR_APP_KEY");
        hashMap.put("type","2");
        // bindToLifecycle ends the subscription with the fragment's lifecycle. The request runs on
        // the io scheduler and the reply is handled on the main thread, so the views can be
        // touched in onSuccess.
        RetrofitManager.createRetrofitApi().productList(hashMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String string="";
                        String   status="";
                        Gson gson = new Gson();

                        // If reading or parsing throws, status stays "" and the success branch is
                        // skipped, but the refresh and load-more indicators are still closed
                        // below.
                        try {
                             string = responseBody.string();
                            JSONObject jsonObject=new JSONObject(string);
                             status = jsonObject.getString("Status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                            // Compares the constant to status, so it works even when status is
                            // empty.
                            if ("1".equals(status)) {
                                ProductDataBean productDataBean = gson.fromJson(string, ProductDataBean.class);
                                productDataBeanArrayList.addAll(productDataBean.getMsg());
                                // The adapter is built on the first successful page and attached
                                // once; later pages only notify it, because it already wraps
                                // productDataBeanArrayList.
                                if (productAdapter == null) {
                                    productAdapter = new StoreHomePageAdapter(R.layout.home_rv_item_product, getActivity(), productDataBeanArrayList);
                                    rv.setAdapter(productAdapter);
                                    productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Starts ProductActivity only when
                                            // RegulsrUtils.isFastClick() returns true.
                                            if(RegulsrUtils.isFastClick()) {
                                                Intent intent = new Intent(getActivity(), ProductActivity.class);
                                                // The position maps straight into the list the
                                                // adapter displays, and the pid is passed as a
                                                // String extra.
                                                int pid = productDataBeanArrayList.get(position).getPid();
                                                intent.putExtra("pid", "" + pid);
                                                startActivity(intent);
                                            }
                                        }
                                    });

                                } else {
                                    productAdapter.notifyDataSetChanged();
                                }


                            }
                            // Closes both indicators right away, whichever gesture started the
                            // request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();

                    }

                });
    }



}
