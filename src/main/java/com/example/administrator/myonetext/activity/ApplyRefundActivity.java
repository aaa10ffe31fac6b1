/*
 * Shows the ordered products from whichever serialized order extra is present, loads the refund
 * reasons into a checkbox list, and posts the refund with the chosen reason. initData appends the
 * reasons into the list the adapter already holds, so a notify is enough to show them. The
 * child-click listener keeps one box ticked and records its name in reason. sendRefund will not
 * send while reason is empty, and it closes the screen only when the server answers state "1".
 */
package com.example.administrator.myonetext.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.ApplyRefundAdapter;
import com.example.administrator.myonetext.adapter.ItemlistItemAdapter;
import com.example.administrator.myonetext.bean.ApplyRefundBean;
import com.example.administrator.myonetext.bean.PPaymoneyOrdeDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.mine.adapter.CollectlistItemAdapter;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款: shows the order's products, lets the user pick one refund reason and sends the request.
 */
public class ApplyRefundActivity extends BaseActivity {
    RecyclerView rv_yy;
    RecyclerView rv_tp;
    Button bt_send;
    ListView orderlist;
    /**
     * orderId and orderNumber come straight from the intent and are sent unchanged with the refund
     * request.
     */
    private String orderId;
    private String orderNumber;
    /**
     * An empty value means no reason has been picked yet; sendRefund checks this before making any
     * request.
     */
    private String reason = "";
    /**
     * The adapter is built over this same list instance, so initData adds into it instead of
     * replacing it.
     */
    private List<ApplyRefundBean.MsgBean> reasons = new ArrayList<>();
    private ApplyRefundAdapter applyRefundAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("申请退款", "返回");
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("orderId");
        orderNumber = getIntent().getStringExtra("orderNumber");
        Object orderData1 = getIntent().getSerializableExtra("orderData1");
        Object orderData = getIntent().getSerializableExtra("orderData");
        // orderData1 wins when both extras are present, and each order shape needs its own
        // adapter. With neither extra, the product list stays empty.
        if (orderData1 != null) {
            orderlist.setAdapter(new ItemlistItemAdapter(this, ((PPaymoneyOrdeDataRes.MsgBean.OrdersMsgBean) orderData1).getOrdersProducts()));
        } else if (orderData != null) {
            orderlist.setAdapter(new CollectlistItemAdapter(this, ((OrderMsgBean.MsgBean) orderData).getOrdersProducts()));
        }
        rv_yy.setLayoutManager(new LinearLayoutManager(this));
        applyRefundAdapter = new ApplyRefundAdapter(R.layout.item_apply_refund, reasons);
        rv_yy.setAdapter(applyRefundAdapter);
        // One reason at a time: the tapped box stays checked and every other box is cleared.
        applyRefundAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < reasons.size(); i++) {
                    // Rows that have no bound view give null and are skipped rather than cast.
                    View box = applyRefundAdapter.getViewByPosition(rv_yy, i, R.id.cb_yy);
                    if (box != null) {
                        ((CheckBox) box).setChecked(i == position);
                    }
                }
                // The reason is stored by name, and that name is what the server receives: tapping
                // row 2 sends reasons.get(2).getTName().
                reason = reasons.get(position).getTName();
            }
        });
        bt_send.setOnClickListener(v -> sendRefund());
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "refund_reason");
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().getOrderNum(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        ApplyRefundBean applyRefundBean = new Gson().fromJson(responseBody.string(), ApplyRefundBean.class);
                        // Reasons are added only on status "1". With any other status the list
                        // stays empty, and sendRefund keeps asking for a reason.
                        if ("1".equals(applyRefundBean.getStatus())) {
                            reasons.addAll(applyRefundBean.getMsg());
                            applyRefundAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void sendRefund() {
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(this, "请选择退款原因");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "applyRefund");
        // pid and uflag are read from getUserInfo at send time, not when the screen opens.
        params.put("pid", getUserInfo().getUid());
        params.put("orderId", orderId);
        params.put("orderNumber", orderNumber);
        params.put("reason", reason);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().operationOrder(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        // The server message is shown for every answer. Only state "1" closes the
                        // screen, so on any other state the user stays here and can send again.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        ToastUtils.showToast(ApplyRefundActivity.this, jsonObject.getString("message"));
                        if ("1".equals(jsonObject.getString("state"))) {
                            finish();
                        }
                    }
                });
    }
}
