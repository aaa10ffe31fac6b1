/*
 * Lists orders requested with flag "myorder_two" and type 5 in a paged pull-to-refresh ListView,
 * and lets the user confirm receipt of an order or open its tracking page. initView reads the
 * logged-in user, sends the first page request and installs the refresh listeners and adapter;
 * ordeDataList collects the returned orders and is passed to the adapter with setData. The adapter
 * reports button clicks through OnClickFace. The right button opens a confirmation dialog whose OK
 * sends an "orderOK" operation, and a successful answer closes the dialog and reloads from page 1.
 * The left button opens WuLiuActivity with the order's tracking URL.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.ReceiiverGoodOrderAdapter;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.OrderCancleDataRes;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.mine.activity.WuLiuActivity;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReceiverGoodsOrderFragment extends MyBaseFragment implements ReceiiverGoodOrderAdapter.OnClickFace {
    @BindView(R.id.orderlist)
    ListView orderlist;
    @BindView(R.id.orderRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    private ReceiiverGoodOrderAdapter adapter;
    /**
     * Last page requested; refresh resets it to 1 and each pull-up increments it before sending.
     */
    private int page = 1;
    private int pid = 974;
    private String uflag = "";
    private int type = 5;
    /**
     * Orders behind the list rows; positions passed to toRightButton and toLeftButton index into
     * this list, so it must match what the adapter shows.
     */
    private List<OrderMsgBean.MsgBean> ordeDataList = new ArrayList<>();
    private List<OrderMsgBean.MsgBean.OrdersProductsBean> myPrdersProducts = new ArrayList<>();
    private WebView webView;
    /**
     * Kept so the cancel button and a successful operationOrder response can close the dialog
     * opened by toRightButton.
     */
    private AlertDialog alertDialog;
    private OrderCancleDataRes orderCancleDataRes;
    private OrderMsgBean orderMsgBean;

    @Override
    protected int setView() {
        return R.layout.ppaymoney_orderfragment;
    }

    @Override
    protected void initView(View view) {
        // Without a logged-in user nothing below runs: no request, no refresh listeners and no
        // adapter.
        if (GouhuiUser.getInstance().hasUserInfo(getActivity().getApplicationContext())) {
            UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(getActivity().getApplicationContext());
            String uid = userInfo.getUid();
            uflag = userInfo.getUflag();
            // uid must parse as an int, otherwise NumberFormatException is thrown here.
            pid = Integer.parseInt(uid);
            initListData(page, pid, type);
            // The listeners are installed before the adapter is created but can only fire later on
            // the main thread, so adapter is non-null when onRefresh calls it without a check.
            initSmartRefresh(view);
            adapter = new ReceiiverGoodOrderAdapter(getActivity(), this, type);
            orderlist.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first empties the view; autoRefresh then reloads page 1 through the refresh
        // listener installed in initView.
        ordeDataList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化刷新上拉加载
     */
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ordeDataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initListData(page, pid, type);
                // Closes the header at once while the request keeps running; its callback calls
                // finishRefresh again when the answer arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // There is no end-of-data check: each pull-up asks for the next page number.
                page++;
                initListData(page, pid, type);
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void initListData(final int page, int pid, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "myorder_two");
        params.put("pid", pid + "");
        params.put("type", type + "");
        params.put("page", page + "");
        params.put("pageSize", "12");
        params.put("uflag", uflag);
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().getOrderPeoduct(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // If reading or parsing fails, status keeps only what was read before the
                        // failure; with nothing read it stays empty and the final else branch
                        // shows msg as a toast.
                        String status = "", msg = "", string = "";
                        // A null body skips all handling, including finishRefresh and
                        // finishLoadmore.
                        if (responseBody != null) {
                            Gson gson = new Gson();
                            try {
                                string = responseBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                status = jsonObject.getString("Status");
                                msg = jsonObject.getString("Msg");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Status "0" on page 1 shows the empty view; on later pages the
                            // existing rows stay.
                            if ("0".equals(status)) {
                                if (page == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }

                            } else if ("1".equals(status)) {
                                llEmpty.setVisibility(View.GONE);
                                orderMsgBean = gson.fromJson(string, OrderMsgBean.class);
                                // Page 1 replaces the rows: the first load and onResume's refresh
                                // may both answer after the list was cleared.
                                if (page == 1) ordeDataList.clear();
                                // Each page's msg list is appended, so pages of 12 and 5 orders
                                // leave 17 rows.
                                ordeDataList.addAll(orderMsgBean.getMsg());
                                // The adapter gets the whole accumulated list, not only the new
                                // page.
                                adapter.setData(ordeDataList);
                            } else {
                                ToastUtils.showToast(getActivity(), msg);
                                adapter.notifyDataSetChanged();
                            }
                            adapter.notifyDataSetChanged();
                            // Both finishes are called because this one callback serves the first
                            // load, refresh and load-more alike.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void toRightButton(final int position) {
        // Builds a confirmation dialog from dialog_cancle_ok for the order at position; position
        // must be a valid index into ordeDataList or get throws IndexOutOfBoundsException.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancle_ok, null);
        builder.setView(layout);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_score = layout.findViewById(R.id.tv_score);
        tv_score.setText("请确保已经收到" + ordeDataList.get(position).getOrdersNumber() + "的货");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not close the dialog itself; it stays open until operationOrder gets
                // state "1" and dismisses it.
                operationOrder("orderOK", pid, ordeDataList.get(position).getOrdersId() + "");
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
        // Replaces any earlier dialog reference, so cancel and the operation result act on the
        // most recently opened dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void toLeftButton(int position) {
        Intent intent = new Intent(getActivity(), WuLiuActivity.class);
        // The order at position is read when the button is clicked, and its tracking URL travels
        // as the "url" extra.
        intent.putExtra("url", ordeDataList.get(position).getOrdersWuLiu());
        startActivity(intent);
    }


    /**
     * 订单操作（如确认收货）
     */
    private void operationOrder(String flag, int pid, String orderId) {
        // Sends one operation for one order. Its response uses the keys "state" and "message",
        // unlike the "Status" and "Msg" of the list response.
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", flag);
        params.put("pid", pid + "");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("ordersId", orderId);
        params.put("uflag", uflag);
        RetrofitManager.createRetrofitApi().operationOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        String status = "", msg = "", string = "";
                        Gson gson = new Gson();
                        try {
                            string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            status = jsonObject.getString("state");
                            msg = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // State "0" and any unknown state only show the message, and the dialog
                        // stays open.
                        if ("0".equals(status)) {
                            ToastUtils.showToast(getActivity(), msg);
                        } else if ("1".equals(status)) {
                            // On success the dialog closes and autoRefresh fetches the list again
                            // from page 1.
                            orderCancleDataRes = gson.fromJson(string, OrderCancleDataRes.class);
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            refreshLayout.autoRefresh();
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
