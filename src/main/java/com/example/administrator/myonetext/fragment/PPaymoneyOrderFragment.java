/*
 * Shows the user's type "3" orders in a paged ListView with pull-to-refresh and load-more, and
 * lets the user cancel an order after confirming in a dialog or open the payment screen for it.
 * getData sends the current page with the user's uid and uflag, and on the main thread adds the
 * parsed rows to ordeDataList, which backs the adapter. The adapter calls back into toLiftButton,
 * toRightButton and show with row positions that index that same list. The page field is shared:
 * refresh resets it to 1, load-more increments it, and getData reads it both to build the request
 * and to handle the reply. A cancel that succeeds calls autoRefresh, so the list reloads from page
 * 1.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.OrderPayActivity;
import com.example.administrator.myonetext.adapter.PPaymoneyOrdeAdapter;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.myview.HeaderSmartRefreshLayout;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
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

public class PPaymoneyOrderFragment extends MyBaseFragment implements PPaymoneyOrdeAdapter.OnClickFace, PPaymoneyOrdeAdapter.ShouHide {
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.orderRefreshLayout)
    HeaderSmartRefreshLayout refreshLayout;
    @BindView(R.id.orderlist)
    ListView orderlist;
    private AlertDialog alertDialog;
    /**
     * Passed to the adapter when it is built, and only ever cleared or appended to in place, never
     * reassigned, so the adapter and this fragment work on the same rows.
     */
    private List<PPaymoneyOrdeDataRes.MsgBean> ordeDataList = new ArrayList<>();
    private boolean mIsVisibleToUser, mIsInitView;
    private PPaymoneyOrdeAdapter adapter;
    /**
     * One-based page number sent with a fixed pageSize of 12, so page 3 asks for rows 25 to 36.
     */
    private int page = 1;
    private PPaymoneyOrdeDataRes pPaymoneyOrdeDataRes;
    /**
     * Set on each getData call and read again by operationOrder, so a cancel uses the user info
     * from the most recent list load.
     */
    UserInfo userInfo;

    @Override
    protected int setView() {
        return R.layout.ppaymoney_order_onefragment;
    }

    @Override
    protected void initView(View view) {
        adapter = new PPaymoneyOrdeAdapter(getActivity(), ordeDataList, this);
        orderlist.setAdapter(adapter);
        adapter.setShowHide(this);
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request goes out, so while the reload is in
                // flight the screen shows no rows rather than stale ones.
                ordeDataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData();
                // Called right after the request is sent, not when the reply arrives, so the
                // header closes before the data is shown.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request so getData sends the next page number; it is not
                // rolled back whatever the reply is.
                page++;
                getData();
                refreshlayout.finishLoadmore();
            }
        });

        mIsInitView = true;
        getData();
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the onRefresh listener above, so every return to this fragment reloads
        // from page 1.
        refreshLayout.autoRefresh();
    }


    public void getData() {
        userInfo = getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "myorder");
        params.put("pid", userInfo.getUid());
        params.put("type", "3");
        params.put("page", page + "");
        params.put("pageSize", "12");
        params.put("uflag", userInfo.getUflag());
        params.put("appkey", "YOUR_APP_KEY");

        // The request is tied to the fragment's lifecycle and runs on the io scheduler, and its
        // result is delivered on the main thread, where the views and the list can be touched.
        RetrofitManager.createRetrofitApi().getOrderPeoduct(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // Both default to "", so if the body cannot be read or lacks "Status" or
                        // "Msg", neither "0" nor "1" matches and the else branch shows a toast
                        // with whatever msg holds, possibly empty.
                        String status = "", msg = "";
                        String string = "";
                        Gson gson = new Gson();
                        try {
                            string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            status = jsonObject.getString("Status");
                            msg = jsonObject.getString("Msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(status)) {
                            // The empty view appears only when the first page is empty; an empty
                            // later page leaves the rows already loaded on screen.
                            if (page == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if ("1".equals(status)) {
                            llEmpty.setVisibility(View.GONE);
                            // The same body text is parsed a second time with Gson into the full
                            // response bean to get the rows.
                            pPaymoneyOrdeDataRes = gson.fromJson(string, PPaymoneyOrdeDataRes.class);
                            // Page 1 replaces the rows: the first load and onResume's refresh may
                            // both answer after the list was cleared.
                            if (page == 1) ordeDataList.clear();
                            ordeDataList.addAll(pPaymoneyOrdeDataRes.getMsg());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                        // Runs in every branch, so the list redraws even after an error reply.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsInitView = false;
    }


    @Override
    public void toLiftButton(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancle_ok, null);
        builder.setView(layout);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_score = (TextView) layout.findViewById(R.id.tv_score);
        tv_score.setText("确定取消订单：" + ordeDataList.get(position).getOrderNumber() + "?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // The order id is sent as a string with the "orderCancel" flag; the list is then
                // refreshed only if the reply reports success.
                operationOrder("orderCancel", ordeDataList.get(position).getOrderId() + "");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void toRightButton(int position) {
        // Passes the order number, the price and the id as string extras to the payment screen.
        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
        intent.putExtra("ordernumber", ordeDataList.get(position).getOrderNumber());
        intent.putExtra("orderprice", ordeDataList.get(position).getOrderPirce() + "");
        intent.putExtra("oid", ordeDataList.get(position).getOrderId() + "");
        startActivity(intent);
    }

    /**
     * Sends one order operation named by flag. The reply uses the keys "state" and "message",
     * unlike the list reply's "Status" and "Msg".
     */
    private void operationOrder(final String flag, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", flag);
        params.put("pid", userInfo.getUid());
        params.put("appkey", "YOUR_APP_KEY");
        params.put("orderId", orderId);
        params.put("uflag", userInfo.getUflag());

        RetrofitManager.createRetrofitApi().operationOrder(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String status = "", msg = "";
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            status = jsonObject.getString("state");
                            msg = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only "1" counts as success; "0" and any other value, including "" when
                        // parsing failed, show msg as a toast.
                        if ("0".equals(status)) {
                            ToastUtils.showToast(getActivity(), msg);
                        } else if ("1".equals(status)) {
                            refreshLayout.autoRefresh();
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    @Override
    public void show(int position, boolean ps) {
        if (ps) {
            ordeDataList.get(position).setPs(false);
        } else {
            ordeDataList.get(position).setPs(true);
        }
        adapter.notifyDataSetChanged();
    }
}
