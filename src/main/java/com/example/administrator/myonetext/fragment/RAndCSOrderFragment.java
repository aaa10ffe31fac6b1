/*
 * Shows a paged list of orders requested with flag "myorder" and type 7 in a pull-to-refresh
 * ListView, and merges the orders nested in each returned group into one list. The shared
 * ordersMsg list is filled by initListData's callback and shown by an AfterSaleAdapter built on
 * it, so each change is followed by notifyDataSetChanged. initData reads the logged-in user, sends
 * the first page request and attaches the adapter. onResume and pull-down clear the list and
 * reload page 1, while pull-up asks for the next page. An empty-state layout appears when page 1
 * reports status "0".
 */
package com.example.administrator.myonetext.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.AfterSaleAdapter;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RAndCSOrderFragment extends MyBaseFragment {
    @BindView(R.id.orderlist)
    ListView orderlist;
    @BindView(R.id.orderRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    private AfterSaleAdapter adapter;
    /**
     * Last page requested. Refresh resets it to 1, and each load-more increments it before
     * sending, so the first pull-up asks for page 2.
     */
    private int pagei = 1;
    /**
     * Replaced by the parsed user id in initData; the refresh listeners send whatever value is
     * held here, including this initial one if initData found no user.
     */
    private int pid = 974;
    private String uflag = "";
    private int type = 7;
    /**
     * Rows shown in the list, handed to the adapter's constructor; every change here is followed
     * by notifyDataSetChanged so the ListView redraws.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean> ordersMsg = new ArrayList<>();
    private PPaymoneyOrdeDataRes pPaymoneyOrdeDataRes;


    @Override
    protected int setView() {
        return R.layout.ppaymoney_orderfragment;
    }

    @Override
    protected void initView(View view) {
        initSmartRefresh(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before autoRefresh empties the view at once; autoRefresh then fires the refresh
        // listener, which reloads page 1.
        ordersMsg.clear();
        // The adapter stays null until initData has run and found a logged-in user.
        if (adapter != null) adapter.notifyDataSetChanged();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        if (hasUserInfo()) {
            UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(getActivity().getApplicationContext());
            String uid = userInfo.getUid();
            uflag = userInfo.getUflag();
            // uid must be a decimal integer string, otherwise parseInt throws
            // NumberFormatException.
            pid = Integer.parseInt(uid);
            // The request goes out before the adapter exists, but its callback is posted to the
            // main thread and runs only after initData returns, so adapter is set by the time
            // onSuccess uses it.
            initListData(pagei, pid, type);
            adapter = new AfterSaleAdapter(getActivity(), ordersMsg);
            orderlist.setAdapter(adapter);
        }

    }

    /**
     * 初始化刷新上拉加载
     */
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ordersMsg.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                pagei = 1;
                initListData(pagei, pid, type);
                // Schedules the header to close after 2000 ms even without an answer; a successful
                // response closes it earlier through finishRefresh in onSuccess.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // There is no end-of-data check: each pull-up asks for one page past the last one
                // requested.
                pagei++;
                initListData(pagei, pid, type);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void initListData(final int page, int pid, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "myorder");
        params.put("pid", pid + "");
        params.put("type", type + "");
        params.put("page", page + "");
        params.put("pageSize", "12");
        params.put("uflag", uflag);
        params.put("appkey", "YOUR_APP_KEY");
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the call runs on the
        // io scheduler and the result is handled on the main thread, where views may be touched.
        RetrofitManager.createRetrofitApi().getOrderPeoduct(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            Gson gson = new Gson();
                            String string = responseBody.string();
                            jsonObject = new JSONObject(string);
                            // If the body is not JSON or lacks Status or Msg, the catch logs the
                            // error and nothing below runs, so the spinners close only through
                            // their delayed finishes.
                            String status = jsonObject.getString("Status");
                            String msg = jsonObject.getString("Msg");
                            // Status "0" means no rows: on page 1 the empty view is shown, on
                            // later pages the list keeps what it already has.
                            if ("0".equals(status)) {
                                if (page == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } else if ("1".equals(status)) {
                                llEmpty.setVisibility(View.GONE);
                                pPaymoneyOrdeDataRes = gson.fromJson(string, PPaymoneyOrdeDataRes.class);
                                List<PPaymoneyOrdeDataRes.MsgBean> msgBeans = pPaymoneyOrdeDataRes.getMsg();
                                // Page 1 replaces the rows: the first load and onResume's refresh
                                // may both answer after the list was cleared.
                                if (page == 1) ordersMsg.clear();
                                // Each MsgBean groups several orders, and their lists are appended
                                // in turn, so two groups of 3 and 4 orders add 7 rows.
                                for (int i = 0; i < msgBeans.size(); i++) {
                                    ordersMsg.addAll(msgBeans.get(i).getOrdersMsg());
                                }
                            } else {
                                // Any other status shows the server's Msg as a toast and leaves
                                // the rows unchanged.
                                ToastUtils.showToast(getActivity(), msg);
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
