/*
 * Shows one store's home-page products. newInstance packs bid and blbpic into the arguments;
 * initView loads the banner, sets a two-column grid and its click handler, and initData requests
 * the first page of six products for that bid. The reply is read as text, its Status checked, and
 * only for "1" is the whole body parsed with Gson into ProductDataBean and swapped into the list
 * the adapter draws from. Tapping an item opens ProductActivity with that item's pid.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.adapter.StoreHomePageAdapter;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 店铺首页: the store's banner picture ("blbpic") over a two-column grid of the products the
 * store shows on its home page.
 */
public class EnterpriseCommodityFragment extends MyBaseFragment {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.rv)
    RecyclerView rv;
    private StoreHomePageAdapter productAdapter;
    /**
     * Shared by the adapter and the click handler: the adapter draws from this list and clicks
     * index into it by position, so it must be changed in place with clear and addAll rather than
     * replaced by a new list.
     */
    private ArrayList<ProductDataBean.MsgBean> productDataBeanArrayList = new ArrayList<>();

    /**
     * Build instances through this method: initView and initData read bid and blbpic from
     * getArguments(), which would be null for a fragment created without them and throw there.
     */
    public static EnterpriseCommodityFragment newInstance(int bid, String blbpic) {
        Bundle args = new Bundle();
        args.putInt("bid", bid);
        args.putString("blbpic", blbpic);
        EnterpriseCommodityFragment fragment = new EnterpriseCommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        return R.layout.enterprisecommodityfragment;
    }

    @Override
    protected void initView(View view) {
        CommonUtils.imageUrl(getActivity(), getArguments().getString("blbpic"), ivBanner);
        // Two columns; StoreHomePageAdapter lays out each product with home_rv_item_product.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        productAdapter = new StoreHomePageAdapter(R.layout.home_rv_item_product, getActivity(), productDataBeanArrayList);
        rv.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product page only when isFastClick returns true, so rapid repeat taps
                // do not start several pages.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    // The int pid is sent as a string extra, e.g. 57 becomes "57", so
                    // ProductActivity must read it with getStringExtra.
                    intent.putExtra("pid", "" + productDataBeanArrayList.get(position).getPid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("flag", "getprobybid");
        // All parameters are strings, so the int bid is concatenated onto an empty string.
        hashMap.put("bid", "" + getArguments().getInt("bid"));
        // Only page 1 with a page size of 6 is requested, and no further page is ever fetched
        // here.
        hashMap.put("page", "1");
        hashMap.put("pagesize", "6");
        hashMap.put("category", "0");
        hashMap.put("txtss", "0");
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("type", "1");
        // bindToLifecycle drops the callback once the fragment reaches the lifecycle end matching
        // where the request began; subscribeOn(io) keeps the network call off the main thread and
        // observeOn(mainThread) lets onSuccess update the adapter.
        RetrofitManager.createRetrofitApi().productList(hashMap)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // Both start empty so that if reading the body or finding Status fails,
                        // status stays "" and the check below skips the update instead of
                        // crashing.
                        String string = "", status = "";
                        try {
                            // string() consumes the body and can be called only once, so the text
                            // is kept here for both the JSONObject check and the Gson parse.
                            string = responseBody.string();
                            // getString throws when Status is missing, which lands in the catch
                            // and leaves status empty.
                            status = new JSONObject(string).getString("Status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any status other than "1" leaves the current list and grid unchanged.
                        if ("1".equals(status)) {
                            productDataBeanArrayList.clear();
                            // Clearing first means a repeated successful load replaces the items
                            // instead of appending; notifyDataSetChanged then redraws the whole
                            // grid.
                            productDataBeanArrayList.addAll(new Gson().fromJson(string, ProductDataBean.class).getMsg());
                            productAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
