/*
 * Loads the category list with a single "gettype" request and shows it in a GridView. The fetch
 * starts from initView, since initData is empty. Pull-to-refresh and load-more both repeat the
 * same unpaged request, and each reply replaces the list contents. Tapping a cell opens
 * FoodAndProductActivity with that category's CId.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.WholeAdapter;
import com.example.administrator.myonetext.bean.WholeDataRes;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.FoodAndProductActivity;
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

public class FourNearbyFragment extends MyBaseFragment {
    /**
     * Created once in the constructor and handed to WholeAdapter. It is only ever cleared and
     * refilled, never reassigned, so the adapter keeps seeing the current data.
     */
    private List<WholeDataRes.MessageBean> wholeData;
    private WholeAdapter adapter;
    private WholeDataRes wholeDataRes;
    private SmartRefreshLayout refreshLayout;

    public FourNearbyFragment() {
        wholeData = new ArrayList<>();
    }

    @Override
    protected int setView() {
        return R.layout.fragment_whole;
    }

    @Override
    protected void initView(View view) {
        GridView gv_whole = (GridView) view.findViewById(R.id.gv_whole);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl);
        // The adapter must exist before initWholeData runs, because the reply handler calls
        // notifyDataSetChanged on it.
        adapter = new WholeAdapter(getActivity(), wholeData);
        gv_whole.setAdapter(adapter);
        initSmartRefresh(view);
        gv_whole.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FoodAndProductActivity.class);
                // The extra key is the literal string "FoodAndProductActivity", and its value is
                // the CId of the tapped category.
                intent.putExtra("FoodAndProductActivity", wholeData.get(position).getCId());
                startActivity(intent);
            }
        });
        // The first load happens here, after the grid and adapter are wired up, rather than in the
        // empty initData.
        initWholeData();

    }
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The request is the same for refresh and load-more. There is no page parameter,
                // so load-more cannot append anything new.
                initWholeData();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                initWholeData();
                // This reply handler never closes the indicators, so both gestures rely on these
                // 2000 ms delayed finishes.
                refreshlayout.finishLoadmore(2000);
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void initWholeData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "gettype");
        map.put("appkey", "YOUR_APP_KEY");

        // The reply is handled on the main thread so that adapter.notifyDataSetChanged can update
        // the grid.
        RetrofitManager.createRetrofitApi().systemMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody)
                            throws IOException {
                        Gson gson = new Gson();

                        try {
                            String string = responseBody.string();
                            Log.d("string", "全部分类onResponse:--------------------------> " + string);
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                // This reply uses a lowercase "status" key read as an int. A
                                // missing or non-numeric value throws JSONException, which is
                                // caught below and leaves the list unchanged.
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    wholeDataRes = gson.fromJson(string, WholeDataRes.class);
                                    // Clearing before addAll makes each reply replace the grid, so
                                    // repeated refreshes do not duplicate categories.
                                    wholeData.clear();
                                    wholeData.addAll(wholeDataRes.getMessage());
                                    adapter.notifyDataSetChanged();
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
