/*
 * Lets the user review the products of one order. Each product row gets a text review, and a
 * footer holds four star bars for overall scores. Products arrive through the launching intent.
 * The toolbar's right button builds a JSON request from the scores and review texts, and OkHttp
 * posts it asynchronously. Callback results become messages for handler, which shows toasts and
 * closes the screen on success. The score fields and applyRefundBean are shared by the rating
 * listeners, the network callback and the handler.
 */
package com.example.administrator.myonetext.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ApplyRefundBean;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.mine.adapter.EvaluateAdapter;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Filled by initIntent before the adapter is built, and sendEvaluate indexes it in the same
     * order as the list rows.
     */
    private ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean> ordersProductsBeanArrayList;
    private EvaluateAdapter evaluateAdapter;
    ScaleRatingBar sb1;
    ScaleRatingBar sb2;
    ScaleRatingBar sb3;
    ScaleRatingBar sb4;
    /**
     * Each score is twice the whole stars on its bar, from 0 to 10. The starting value 2 equals
     * one star and is sent when the user never touches that bar.
     */
    private int spScore = 2;
    private int fwScore = 2;
    private int sxScore = 2;
    private int kfScore = 2;

    private static final int SDK_PAY_FLAG = 1;
    private static final int INIT_STOR_DATE = 2;
    private static final int SERVER_EXCEPTION = 4;
    private static final int NETWORK_ANOMALY = 5;

    private static final int SUCCESS_TK = 6;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there. The
     * OkHttp callbacks post here because toasts and finish must not run on the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SERVER_EXCEPTION:
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                    break;
                //网络故障
                case NETWORK_ANOMALY:
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                    break;
                // Reads applyRefundBean, which onResponse sets before posting. Status 1 thanks the
                // user and closes the screen, 0 shows the server's message, 9 reports a login
                // elsewhere, and any other status shows nothing.
                case SUCCESS_TK:
                    if ("0".equals(applyRefundBean.getStatus())) {
                        ToastUtils.showToast(EvaluateActivity.this, applyRefundBean.getMessage());
                    } else if ("1".equals(applyRefundBean.getStatus())) {
                        ToastUtils.showToast(EvaluateActivity.this, "评价成功！");
                        finish();
                    } else if ("9".equals(applyRefundBean.getStatus())) {
                        ToastUtils.showToast(EvaluateActivity.this, "账号已别处登录！");
                    }
                    break;

            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pj_layout;
    }

    @Override
    protected void initToobar() {
        // The toolbar's right text becomes the submit button, and each tap sends the scores and
        // texts as they are at that moment.
        setToolbarTitle("商品评价", "我的订单");
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText("发表");
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendEvaluate();

            }
        });
    }

    @Override
    protected void initView() {
        // Must run first, because the adapter below is constructed with the list it loads.
        initIntent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        evaluateAdapter = new EvaluateAdapter(R.layout.item_eve_layout, ordersProductsBeanArrayList, this);

        // 添加 footview
        View view = getLayoutInflater().inflate(R.layout.foot_eve_layout, null);
        // The four rating bars live in the footer view rather than the activity layout, so they
        // are looked up in it instead of being bound by Butter Knife.
        sb1 = (ScaleRatingBar) view.findViewById(R.id.sb1);
        sb2 = (ScaleRatingBar) view.findViewById(R.id.sb2);
        sb3 = (ScaleRatingBar) view.findViewById(R.id.sb3);
        sb4 = (ScaleRatingBar) view.findViewById(R.id.sb4);


        sb1.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The rating is truncated before matching, so 3.5 stars becomes 3 and gives
                // spScore 6. A value outside 0 to 5 matches no branch and keeps the old score. The
                // other three bars use the same mapping for their own scores.
                if ((int) rating == 0) {
                    spScore = 0;
                } else if ((int) rating == 1) {
                    spScore = 2;
                } else if ((int) rating == 2) {
                    spScore = 4;
                } else if ((int) rating == 3) {
                    spScore = 6;
                } else if ((int) rating == 4) {
                    spScore = 8;
                } else if ((int) rating == 5) {
                    spScore = 10;
                }
            }
        });

        sb2.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                if ((int) rating == 0) {
                    fwScore = 0;
                } else if ((int) rating == 1) {
                    fwScore = 2;
                } else if ((int) rating == 2) {
                    fwScore = 4;
                } else if ((int) rating == 3) {
                    fwScore = 6;
                } else if ((int) rating == 4) {
                    fwScore = 8;
                } else if ((int) rating == 5) {
                    fwScore = 10;
                }
            }
        });

        sb3.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                if ((int) rating == 0) {
                    sxScore = 0;
                } else if ((int) rating == 1) {
                    sxScore = 2;
                } else if ((int) rating == 2) {
                    sxScore = 4;
                } else if ((int) rating == 3) {
                    sxScore = 6;
                } else if ((int) rating == 4) {
                    sxScore = 8;
                } else if ((int) rating == 5) {
                    sxScore = 10;
                }
            }
        });

        sb4.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                if ((int) rating == 0) {
                    kfScore = 0;
                } else if ((int) rating == 1) {
                    kfScore = 2;
                } else if ((int) rating == 2) {
                    kfScore = 4;
                } else if ((int) rating == 3) {
                    kfScore = 6;
                } else if ((int) rating == 4) {
                    kfScore = 8;
                } else if ((int) rating == 5) {
                    kfScore = 10;
                }
            }
        });

        // Added before setAdapter, so the footer appears as the last row, below the products.
        evaluateAdapter.addFooterView(view);

        rv.setAdapter(evaluateAdapter);

    }

    @Override
    protected void initData() {

    }

    private void initIntent() {
        // getBundleExtra returns null when OrdersMsg_I is absent, and the call on it then throws
        // NullPointerException. A missing OrdersMsg_B entry leaves the list null.
        ordersProductsBeanArrayList = (ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean>) getIntent().getBundleExtra("OrdersMsg_I").getSerializable("OrdersMsg_B");
    }


    /**
     * Written on OkHttp's worker thread in onResponse and read in handleMessage. The message is
     * sent after the write, so the handler sees the parsed reply.
     */
    private ApplyRefundBean applyRefundBean;

    private void sendEvaluate() {

        UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(this);
        String uid = userInfo.getUid();
        // parseInt throws NumberFormatException when the stored uid is not a decimal integer, and
        // that happens before anything is sent.
        int pid = Integer.parseInt(uid);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "go_comment_new");
            jsonObject.put("pid", pid);
            jsonObject.put("appkey", "YOUR_APP_KEY");
            // Order id and order number come from the first product, so the list must hold at
            // least one item or get(0) throws.
            jsonObject.put("ordersId", ordersProductsBeanArrayList.get(0).getShopOrderId());
            jsonObject.put("spScore", spScore);
            jsonObject.put("fwScore", fwScore);
            jsonObject.put("sxScore", sxScore);
            jsonObject.put("kfScore", kfScore);
            jsonObject.put("ordersNumber", ordersProductsBeanArrayList.get(0).getSmallOrderNumber());

            // Holds one entry per product, in list order, pairing that product's ids and title
            // with the text typed in row i. Two products, for example, give a two-element array
            // under Porducts.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ordersProductsBeanArrayList.size(); i++) {
                JSONObject smallJsonObject = new JSONObject();
                smallJsonObject.put("detailsId", ordersProductsBeanArrayList.get(i).getDetailsId());
                smallJsonObject.put("productId", ordersProductsBeanArrayList.get(i).getProductId());
                // getViewByPosition only finds rows that are laid out; the list sits in a scroll
                // view that lays out all its rows, so each row is found. Any empty review aborts
                // the whole submission before anything is sent.
                if (TextUtils.isEmpty( ((TextView) evaluateAdapter.getViewByPosition(rv, i, R.id.et_evaluate)).getText().toString())) {
                    ToastUtils.showToast(this, "请填写评价内容");
                    return;
                }
                smallJsonObject.put("content",((TextView) evaluateAdapter.getViewByPosition(rv, i, R.id.et_evaluate)).getText().toString());
                smallJsonObject.put("title", ordersProductsBeanArrayList.get(i).getProductName());

                jsonArray.put(smallJsonObject);
            }

            jsonObject.put("Porducts", jsonArray);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Reached only when every review was non-empty. A JSONException above is only printed, and
        // the request is then built from the object as filled so far.
        String url = UrlContant.BASE_URL + "OrderMsg.ashx";
        //创建Request请求
        OkHttpClient mOkHttpClient = new OkHttpClient();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();


        //执行网络请求
        Call mcall = mOkHttpClient.newCall(request);
        // enqueue returns at once. The callbacks run on an OkHttp worker thread, so they only set
        // state and post messages to handler.
        mcall.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A connection or I/O failure shows the same server-exception text as an
                // unparsable reply.
                Message msg = handler.obtainMessage();
                msg.what = SERVER_EXCEPTION;
                msg.obj = getResources().getString(R.string.serverException);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                if (response != null) {

                    //处理服务器返回的数据

                    Gson gson = new Gson();
                    // string() reads the whole body into memory and can be called only once, so
                    // the text is kept for parsing, logging and the message.
                    String string = response.body().string();

                    try {
                        // Gson returns null for an empty body and throws JsonSyntaxException for
                        // malformed JSON, and both paths leave the bean null.
                        applyRefundBean = gson.fromJson(string, ApplyRefundBean.class);
                    } catch (JsonSyntaxException e) {
                        applyRefundBean = null;
                    }

                    Log.e("string", "签名串onResponse:--------------------------> " + string);

                    // obj carries the raw reply, but the SUCCESS_TK branch reads applyRefundBean
                    // instead of obj.
                    Message message = new Message();
                    message.obj = string;
                    message.what = SUCCESS_TK;
                    // An empty body or one that is no JSON (an error page) is a server exception.
                    if (applyRefundBean == null) {
                        message.what = SERVER_EXCEPTION;
                        message.obj = getResources().getString(R.string.serverException);
                    }

                    handler.sendMessage(message);

                } else {
                    // Reached only when OkHttp passes a null response, in which case the user sees
                    // the no-network text.
                    Message msg = handler.obtainMessage();
                    msg.what = NETWORK_ANOMALY;
                    msg.obj = "无网络";
                    handler.sendMessage(msg);
                }
            }
        });

    }
}
