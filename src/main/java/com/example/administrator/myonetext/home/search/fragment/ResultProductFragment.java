/*
 * Shows product search results in a two-column grid, loading them page by page from the
 * productList call with a keyword taken from the fragment arguments. The first page is requested
 * in onCreate, before the view exists, while initData wraps the shared cpmsgDatas list in the
 * adapter. Each response appends to that list and notifies the adapter, so the list is the one
 * store that both sides read. Pull-to-refresh and any String posted on the default EventBus reset
 * page to 1 and clear the list before fetching again, while load-more increments page. Registering
 * with EventBus in initView is paired with unregistering in onDestroyView.
 */
package com.example.administrator.myonetext.home.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.search.adapter.ResultProductAdapter;
import com.example.administrator.myonetext.home.search.bean.CpmsgBean;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;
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

public class ResultProductFragment extends MyBaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Next page to request; it starts at 1 and is only set back to 1 by a refresh or a new
     * keyword, so after two load-mores it is 3.
     */
    int page = 1;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared by reference with productAdapter and the click listener; grid positions
     * index straight into it.
     */
    private List<CpmsgBean> cpmsgDatas=new ArrayList<>();
    private ResultProductAdapter productAdapter;
  String keyword ;
    public ResultProductFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keyword under the "store" key that newInstance writes.
        keyword = getArguments().getString("store");
          // Requests page 1 here, so the request can already be in flight before initView and
          // initData run.
          ProductData(keyword,page);
    }

    @Override
    protected int setView() {
        return R.layout.resultproduct_layout;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so keyword events are only delivered
        // while the view exists.
        EventBus.getDefault().register(this);
        rv.setLayoutManager(new GridLayoutManager(getActivity(),2));
       initSmartRefresh();
    }
    @Override
    protected void initData() {
        if(cpmsgDatas!=null) {
            productAdapter = new ResultProductAdapter(R.layout.home_rv_item_product, getActivity(), cpmsgDatas);
            productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The product screen opens only when RegulsrUtils.isFastClick() returns true,
                    // and it gets the tapped item's pid as a string extra.
                    if (RegulsrUtils.isFastClick()) {
                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        String pid=   cpmsgDatas.get(position).getPid();
                        // String concatenation turns a null pid into the text "null".
                        intent.putExtra("pid",""+pid);
                        startActivity(intent);
                    }
                }
            });
            rv.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the keyword under "store", the key that onCreate reads back.
     */
    public static ResultProductFragment newInstance(String keyword){
        Bundle args = new Bundle();
        args.putString("store",keyword);
        ResultProductFragment fragment = new ResultProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initSmartRefresh() {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request empties the grid at once, so the new
                // first page is not appended after old rows.
                page=1;
                cpmsgDatas.clear();
                productAdapter.notifyDataSetChanged();
                ProductData(keyword,page);
                // Closes the refresh indicator after 2000 ms whatever the request's outcome, since
                // nothing here waits on the response.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before fetching, so page 1 followed by one load-more requests page 2,
                // and its rows are appended to the list.
                page++;
                ProductData(keyword,page);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Receives every String posted on the default EventBus, delivered on the main thread, and
     * treats it as a new keyword, restarting from page 1 with an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProduct(String s){
        keyword=s;
        page=1;
        cpmsgDatas.clear();
        productAdapter.notifyDataSetChanged();
        ProductData(keyword,page);
    }


    private void ProductData(String keyword,int page) {
        // Raw map sent with the request: page goes in as a boxed Integer while pageSize is the
        // string "12", so each page asks for 12 items.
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
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        String s = responseBody.string();
                        if (s != null) {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("Status");
                            // Only a Status of "1" reads the list; any other status leaves the
                            // data unchanged.
                            if (status.equals("1")) {
                                String cpmsgJson = jsonObject.getString("cpmsg");
                                // When the cpmsg text contains this marker, nothing is parsed or
                                // appended; otherwise it is parsed as a JSON array of CpmsgBean
                                // and added to the end of the list.
                                if (cpmsgJson.indexOf("\"cpmsg\": \"") > -1) {

                                } else {
                                    ArrayList<CpmsgBean> cpmsgBeans = JSONUtils.GsonjsonToArrayList(cpmsgJson, CpmsgBean.class);
                                    cpmsgDatas.addAll(cpmsgBeans);
                                  productAdapter.notifyDataSetChanged();
                                }
                            }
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
