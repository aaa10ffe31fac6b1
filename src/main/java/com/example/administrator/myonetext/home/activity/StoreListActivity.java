/*
 * Shows a paged list of stores in a RecyclerView and opens a store's detail screen on tap.
 * initView builds the adapter over the shared storData list and hooks pull-to-refresh and
 * load-more on the SmartRefreshLayout. Both of those handlers adjust page and then call initData.
 * initData requests that page and, on a success status, appends the parsed entries to storData
 * before notifying the adapter and ending both the refresh and load-more indicators. Three filter
 * labels restyle themselves so that one looks selected, and each one restarts a refresh.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OneDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.BusinessAdapter;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

/*****
 * @Function:更多
 ****/
public class StoreListActivity extends BaseActivity {
    @BindView(R.id.iv_bc)
    ImageView ivBc;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.tv_tc)
    TextView tvTc;
    @BindView(R.id.tv_tea)
    TextView tvTea;
    private BusinessAdapter businessAdapter;
    /**
     * Backing list shared with businessAdapter; it is changed in place, so every clear or append
     * must be followed by notifyDataSetChanged.
     */
    private List<OneDataRes.MsgBean> storData = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; refresh resets it to 1 and each load-more
     * adds 1, so after two load-mores the next request asks for page 3.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.actviity_store_more_layout;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        //注入适配器
        businessAdapter = new BusinessAdapter(R.layout.home_rv_item_store, storData, this);
        businessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when RegulsrUtils.isFastClick() returns true for
                // this tap.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent(StoreListActivity.this, StoreActivity.class);
                    // The bid is sent as a string extra, built by concatenating it with an empty
                    // string.
                    intent.putExtra("bid", storData.get(position).getBid() + "");
                    startActivity(intent);
                }
            }
        });
        rv.setAdapter(businessAdapter);

        //刷新
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and emptying the list first means the reply for page 1 replaces
                // the old rows instead of being appended after them.
                page = 1;
                storData.clear();
                businessAdapter.notifyDataSetChanged();
                initData();
            }
        });
        //加载更多
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request, so the load-more reply is appended after the
                // rows already shown.
                page++;
                initData();
            }
        });
        setMaterialHeader(srl);

        //创建布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("flag", "indexbusiness");
        // Paging values are sent as strings; page is the only one that changes between calls.
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("pageno", "2");
        map.put("pcid", "0");

        // The request runs on an IO thread, the reply is handled on the main thread, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitManager.createRetrofitApi().businessData(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String result = "";
                        String status = "";
                        Gson gson = new Gson();
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            status = jsonObject.getString("Status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {
                            OneDataRes oneDataRes = gson.fromJson(result, OneDataRes.class);
                            List<OneDataRes.MsgBean> msg = oneDataRes.getMsg();
                            // Rows are only appended here; old rows are dropped only by the clear
                            // done on refresh.
                            storData.addAll(msg);
                        }
                        businessAdapter.notifyDataSetChanged();
                        // Both indicators are finished whichever action started the request, so
                        // one success handler serves both refresh and load-more.
                        srl.finishRefresh();
                        srl.finishLoadmore();
                    }
                });
    }

    /**
     * setBackground exists only from API 16, hence the JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.iv_bc, R.id.tv_ms, R.id.tv_tc, R.id.tv_tea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bc:
                finish();
                break;
            case R.id.tv_ms:
                // autoRefresh goes through the refresh listener set in initView, so the list
                // reloads from page 1.
                srl.autoRefresh();
                // The tapped label gets the filled background and white text, while the other two
                // get the outlined background and black text; the next two cases repeat this with
                // the roles swapped.
                tvMs.setBackground(getResources().getDrawable(R.drawable.or_radius11));
                tvMs.setTextColor(Color.WHITE);
                tvTc.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvTc.setTextColor(Color.BLACK);
                tvTea.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvTea.setTextColor(Color.BLACK);
                break;
            case R.id.tv_tc:
                srl.autoRefresh();
                tvTc.setBackground(getResources().getDrawable(R.drawable.or_radius11));
                tvTc.setTextColor(Color.WHITE);
                tvMs.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvMs.setTextColor(Color.BLACK);
                tvTea.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvTea.setTextColor(Color.BLACK);
                break;
            case R.id.tv_tea:
                srl.autoRefresh();
                tvTea.setBackground(getResources().getDrawable(R.drawable.or_radius11));
                tvTea.setTextColor(Color.WHITE);
                tvTc.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvTc.setTextColor(Color.BLACK);
                tvMs.setBackground(getResources().getDrawable(R.drawable.or_stroke_radius11));
                tvMs.setTextColor(Color.BLACK);
                break;
        }
    }
}
