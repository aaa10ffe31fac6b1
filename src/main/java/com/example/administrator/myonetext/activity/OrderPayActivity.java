/*
 * Shows an order's number and price, lets the user pick one of three payment channels, and starts
 * the chosen payment. initView reads the intent extras and wires the three channel rows. Each row
 * only sets type, swaps the check icons and relabels the pay button. initData reads orderNumber
 * and oid, so it depends on initView having run, and fires two requests whose replies fill
 * orderPayKeyBean and payMessageBean. The pay button dispatches on type to the Alipay task, the
 * WeChat request or the web payment page; Alipay results return through mHandler, WeChat results
 * through an EventBus PayEvent, and the web page through onActivityResult.
 */
package com.example.administrator.myonetext.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OrderPayKeyBean;
import com.example.administrator.myonetext.bean.PayResult;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.global.StatusMessageBean;
import com.example.administrator.myonetext.shopcar.bean.PayMessageBean;
import com.example.administrator.myonetext.shopcar.event.PayEvent;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.iv_change_one)
    ImageView ivChangeOne;
    @BindView(R.id.iv_change_two)
    ImageView ivChangeTwo;
    @BindView(R.id.iv_change_three)
    ImageView ivChangeThree;
    @BindView(R.id.tv_zf)
    TextView tv_zf;
    @BindView(R.id.iv_bc)
    ImageView iv_bc;
    @BindView(R.id.ll_yhk)
    LinearLayout ll_yhk;
    /**
     * Tags the message that pay() posts, so handleMessage can recognise an Alipay result; any
     * other what value falls through the switch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderNumber;//订单编号
    /**
     * oid keys the WeChat-info request, while orderNumber keys the Alipay and bank-card requests
     * and is handed on to PaySuccessActivity.
     */
    private String oid;//订单id

    /**
     * Stays null until the WeChat-info reply arrives, and stays null if that request fails;
     * payWXAPI checks for this before building a request.
     */
    private PayMessageBean payMessageBean;//微信信息获取
    private OrderPayKeyBean orderPayKeyBean;//获取支付宝支付签名的实体

    /**
     * Starts at 2, so the pay button acts as bank-card payment until a row is tapped; only the
     * three row listeners change it.
     */
    private int type = 2;// 0 微信, 1 支付宝, 2 银行卡

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.centerToastWhite(OrderPayActivity.this, "支付成功");
                        // PaySuccessActivity reads this extra under the key "orderNumber", while
                        // this screen receives it as "ordernumber".
                        Intent intent = new Intent(OrderPayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("orderNumber", orderNumber);
                        startActivity(intent);
                        // Finishing removes the pay screen, so going back from the success page
                        // does not return here.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Neither non-success branch finishes, so the user stays on this
                            // screen and can tap the pay button again.
                            ToastUtils.centerToastWhite(OrderPayActivity.this, "支付结果确认中");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.centerToastWhite(OrderPayActivity.this, "支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so Listener receives PayEvents only while
        // this activity exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing extra yields null, which the labels below print as the text "null" through
        // string concatenation.
        orderNumber = intent.getStringExtra("ordernumber");
        oid = intent.getStringExtra("oid");
        // Declared final so the row listeners can capture it and rebuild the button label each
        // time the channel changes.
        final String orderPrice = intent.getStringExtra("orderprice");
        tvOrderNumber.setText("订单：" + orderNumber);
        tvOrderPrice.setText("需支付 " + orderPrice + "元");
        // The initial label matches the initial type value of 2.
        tv_zf.setText("银行卡付款" + orderPrice + "元");

        // Each row listener sets type, shows iv_hd on its own icon and iv_hq on the other two, and
        // relabels the button; with orderprice "12.50", tapping this row gives "微信付款12.50元".
        llWx.setOnClickListener(v -> {
            type = 0;
            ivChangeOne.setImageDrawable(getResources().getDrawable(R.drawable.iv_hd));
            ivChangeTwo.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
            ivChangeThree.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
            tv_zf.setText("微信付款" + orderPrice + "元");
        });
        llZfb.setOnClickListener(v -> {
            type = 1;
            tv_zf.setText("支付宝付款" + orderPrice + "元");
            ivChangeOne.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
            ivChangeTwo.setImageDrawable(getResources().getDrawable(R.drawable.iv_hd));
            ivChangeThree.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
        });
        ll_yhk.setOnClickListener(v -> {
            type = 2;
            tv_zf.setText("银行卡付款" + orderPrice + "元");
            ivChangeOne.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
            ivChangeTwo.setImageDrawable(getResources().getDrawable(R.drawable.iv_hq));
            ivChangeThree.setImageDrawable(getResources().getDrawable(R.drawable.iv_hd));
        });
        // Each branch relies on data that initData loads asynchronously: case 1 checks
        // orderPayKeyBean and case 0 checks payMessageBean for null first.
        tv_zf.setOnClickListener(v -> {
            switch (type) {
                case 0:
                    payWXAPI();
                    break;
                case 1:
                    // If the sign request has not returned yet, or failed, orderPayKeyBean is
                    // still null at this point.
                    if (orderPayKeyBean == null) {
                        ToastUtils.showToast(this, "获取支付信息失败");
                    } else {
                        pay(orderPayKeyBean.getMessage());
                    }
                    break;
                // Unlike the other two cases, this one needs no preloaded data: yiBaoPay makes its
                // own request on every tap.
                case 2:
                    yiBaoPay();
                    break;
            }
        });

        // Closes the screen without paying.
        iv_bc.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Requests the Alipay order signature; the reply's message is what case 1 passes to pay()
        // as the order string.
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "getsignalipay");
        params.put("ordernumber", orderNumber);
        params.put("appkey", "YOUR_APP_KEY");
        // Network work runs on the io scheduler and callbacks on the main thread, so onNext can
        // set the fields the pay button reads and change view state.
        RetrofitManager.createRetrofitApi().getPayKey(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        Gson gson = new Gson();
                        try {
                            String string = responseBody.string();
                            // Assigned before the status check, so a reply with status "0" still
                            // leaves this field non-null; that reply instead makes the Alipay row
                            // unclickable so it can no longer select type 1.
                            orderPayKeyBean = gson.fromJson(string, OrderPayKeyBean.class);
                            if ("0".equals(orderPayKeyBean.getStatus())) {
                                ToastUtils.showToast(OrderPayActivity.this, "获取支付信息失败");
                                llZfb.setClickable(false);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves orderPayKeyBean null, which the pay button's case 1
                    // reports with a toast.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Second request, keyed by oid with type "wxpay", fetches the fields that payWXAPI copies
        // into the WeChat PayReq.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("flag", "getpaynumberbyoid");
        params1.put("oid", oid);
        params1.put("appkey", "YOUR_APP_KEY");
        params1.put("type", "wxpay");
        RetrofitManager.createRetrofitApi().getOrderMessage(params1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        Gson gson = new Gson();
                        try {
                            String string = responseBody.string();
                            payMessageBean = gson.fromJson(string, PayMessageBean.class);
                            // A reply without a prepay id means WeChat cannot pay this order.
                            if (TextUtils.isEmpty(payMessageBean.getPrepayid())) {
                                ToastUtils.showToast(OrderPayActivity.this, "微信订单信息获取失败");
                                llWx.setClickable(false);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure payMessageBean stays null and payWXAPI shows its error toast
                    // instead of sending a request.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //银行卡支付
    public void yiBaoPay() {
        // Runs on every bank-card tap; a status of "1" means the reply's message is a page
        // address, which opens in WabViewActivity, and any other status shows that message as a
        // toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "goYBPay");
        params.put("ordernumber", orderNumber);
        params.put("appkey", "YOUR_APP_KEY");
        // Reuses the getPayKey endpoint; only the flag distinguishes this call from the Alipay
        // signature request.
        RetrofitManager.createRetrofitApi().getPayKey(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        Gson gson = new Gson();
                        try {
                            String string = responseBody.string();
                            StatusMessageBean statusMessageBean = gson.fromJson(string, StatusMessageBean.class);
                            if ("1".equals(statusMessageBean.getStatus())) {
                                Intent intent = new Intent(OrderPayActivity.this, WabViewActivity.class);
                                intent.putExtra("pdurl", statusMessageBean.getMessage());
                                intent.putExtra("from", "OrderPay");
                                // Request code 10 is the value onActivityResult checks to close
                                // this screen when the page returns.
                                startActivityForResult(intent, 10);
                            } else {
                                ToastUtils.showToast(OrderPayActivity.this, statusMessageBean.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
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

    //支付宝支付
    public void pay(final String payKey) {
        // PayTask.pay returns only once the payment ends, so it runs on a new thread and its
        // result string is handed to mHandler tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(OrderPayActivity.this);
                //调用支付接口，获取支付结果
                String result = alipay.pay(payKey, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    private void payWXAPI() {
        // Null means the WeChat-info request has not returned yet or failed.
        if (payMessageBean == null) {
            ToastUtils.showToast(this, "微信订单信息获取失败");
        } else {
            // The app is registered under the app id from the server reply, and every PayReq field
            // is copied one-to-one from that reply; sendReq does not return the outcome, which
            // this screen learns only through Listener.
            IWXAPI api = WXAPIFactory.createWXAPI(this, payMessageBean.getAppid());
            api.registerApp(payMessageBean.getAppid());
            PayReq req = new PayReq();
            req.appId = payMessageBean.getAppid();
            req.partnerId = payMessageBean.getPartnerid();
            req.prepayId = payMessageBean.getPrepayid();
            req.nonceStr = payMessageBean.getNoncestr();
            req.timeStamp = payMessageBean.getTimestamp();
            req.packageValue = payMessageBean.getPackageX();
            req.sign = payMessageBean.getSign();
            api.sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Listener(PayEvent payEvent) {
        // Only success leaves the screen; ERR_COMM shows the event's error string and a user
        // cancel shows a cancel toast, both in the success toast style, and any other code is
        // ignored.
        if (payEvent.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            Toasty.success(this, "微信支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderNumber", orderNumber);
            startActivity(intent);
            finish();
        } else if (payEvent.getErrCode() == BaseResp.ErrCode.ERR_COMM) {
            Toasty.success(this, payEvent.getErrStr(), Toast.LENGTH_SHORT).show();
        } else if (payEvent.getErrCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toasty.success(this, "取消支付", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bank-card page is started with request code 10; its return finishes this screen
        // whatever resultCode it carries, without opening PaySuccessActivity.
        if (requestCode == 10) {
            finish();
        }
    }
}
