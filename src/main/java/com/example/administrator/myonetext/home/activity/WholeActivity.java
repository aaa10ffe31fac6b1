/*
 * Lists all categories in a three-column grid and routes a tapped category to its screen. initView
 * sets up the grid and an adapter over messageBeanArrayList. initData fetches the categories and
 * either appends them to that list or shows an empty view. A tap on the category named 一县一品 opens
 * OneCyPtActivity, any other opens FoodAndProductActivity with the category id, and both paths
 * close this screen.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.WholeDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.WholeItemAdapter;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/****
 * 全部
 *****/
public class WholeActivity extends BaseActivity {
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Backing list of the adapter; initData appends to it and nothing here ever clears it.
     */
    private ArrayList<WholeDataRes.MessageBean> messageBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_whole_layout;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("全部", "首页");
    }

    @Override
    protected void initView() {
        // GridLayoutManager extends LinearLayoutManager, so the grid manager fits the wider
        // declared type; 3 is the column count.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new WholeItemAdapter(R.layout.item_whole, messageBeanArrayList, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The match is made on the displayed category name text, not on an id.
                    if ("一县一品".equals(messageBeanArrayList.get(position).getCName())) {
                        intent.setClass(WholeActivity.this, OneCyPtActivity.class);
                    } else {
                        intent.setClass(WholeActivity.this, FoodAndProductActivity.class);
                        // The category id is stored under the extra key FoodAndProductActivity.
                        intent.putExtra("FoodAndProductActivity", messageBeanArrayList.get(position).getCId());
                    }
                    startActivity(intent);
                    // finish removes this screen, so going back from the opened category does not
                    // return to this grid.
                    finish();
                }

            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Assigned in initView; initData's reply handler uses it, which needs initView to have run
     * first.
     */
    private WholeItemAdapter adapter;

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "gettypenew");
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().systemMsg(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String result = "";
                        String status = "";
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            status = jsonObject.getString("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Status 0 shows the empty layout and 1 appends the parsed categories; any
                        // other value, including the empty string left by a failed read, changes
                        // nothing on screen.
                        if ("0".equals(status)) {
                            // The empty view is inflated into llAll's parent, which serves as the
                            // container passed to the adapter.
                            adapter.setEmptyView(R.layout.empty_layout, (ViewGroup) llAll.getParent());
                        } else if ("1".equals(status)) {
                            WholeDataRes wholeDataRes = gson.fromJson(result, WholeDataRes.class);
                            List<WholeDataRes.MessageBean> message = wholeDataRes.getMessage();
                            messageBeanArrayList.addAll(message);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
