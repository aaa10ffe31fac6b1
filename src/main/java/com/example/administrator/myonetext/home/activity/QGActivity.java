/*
 * Lists products of one fixed type in a vertical list, fetched twelve at a time. The adapter is
 * created once in initView over qgList, and the request callback appends to that same list.
 * Refresh resets page to 1 and clears the list, while load-more raises page, and both then call
 * initData to fetch. Tapping a row opens ProductActivity with that product's pid.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.QGProductAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表页面
 */

public class QGActivity extends BaseActivity {

    @BindView(R.id.iv_bc)
    ImageView iv_bc;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    private QGProductAdapter qgProductAdapter;
    /**
     * Page number of the next request, starting at 1; the response handler compares it with the
     * page that was requested.
     */
    private int page = 1;
    /**
     * Shared by the adapter and the click handler, which reads pid by position from it.
     */
    private List<NearbyProductDataRes.MsgBean> qgList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        setMaterialHeader(srl);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        // The adapter is bound while the list is still empty; responses only append to the list
        // and notify the adapter.
        qgProductAdapter = new QGProductAdapter(R.layout.item_product_layout, qgList, this);
        qgProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QGActivity.this, ProductActivity.class);
                intent.putExtra("pid",""+qgList.get(position).getPid());
                startActivity(intent);

            }
        });

        rv.setAdapter(qgProductAdapter);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset and the list cleared before fetching, so page 1 replaces the
                // old rows.
                page = 1;
                qgList.clear();
                qgProductAdapter.notifyDataSetChanged();
                initData();
                // The indicator is closed after 2000 ms; the response handler never finishes it.
                srl.finishRefresh(2000,false);
            }
        });

        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Keeps the rows and fetches the next twelve; for example, after pages 1 and 2
                // this requests page 3.
                page++;
                initData();
                srl.finishLoadmore(2000,false);
            }
        });

        iv_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
          initProductData();
    }



    /**
     * Fetches one page of 12 products of type 2074 and appends it unless a refresh has gone back
     * to an earlier page since; unlike the search screen, this request is not bound to the
     * lifecycle.
     */
    private void initProductData() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "typeproduct");
        params.put("page", "" + page);
        params.put("pageSize", "12");
        params.put("pcid", "0");
        params.put("type", "2074");
        // Captures the requested page so the callback can compare it; for example, load-more asks
        // for page 3, a refresh resets page to 1, and then the page-3 reply has asked 3 > page 1,
        // so it is dropped.
        final int asked = page;

        RetrofitManager.createRetrofitApi().productList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            String result = responseBody.string();
                            Log.e("string", "这是什么产品onResponse:--------------------------> " + result);
                            // Status 1 appends rows; Status 0 may show the empty view; any other
                            // status is ignored.
                            if (result != null) {
                                int status = new JSONObject(result).getInt("Status");
                                // A page past the current one was asked for before a refresh
                                // went back to page 1, so it is not added.
                                if (status == 1 && asked <= page) {
                                    NearbyProductDataRes nearbyProductDataRes = gson.fromJson(result, NearbyProductDataRes.class);
                                    qgList.addAll(nearbyProductDataRes.getMsg());
                                    qgProductAdapter.notifyDataSetChanged();
                                } else if (status == 0) {
                                    // The empty view is shown only when no rows are shown at all,
                                    // so an empty later page keeps the earlier rows visible.
                                    if (qgList.size() < 1) {
                                        qgProductAdapter.setEmptyView(R.layout.hms_empty_layout, (ViewGroup) llAll.getParent());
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
}
