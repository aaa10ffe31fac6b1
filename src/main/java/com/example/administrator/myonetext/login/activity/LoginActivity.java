/*
 * Runs the login screen, which offers password login and SMS-code login on two pages of a pager,
 * plus QQ, WeChat and Alipay authorization. Password and SMS login go through login(), and the
 * three third-party logins go through loginByWxQq; both build a parameter map and post it with the
 * same Retrofit login call. On status "1" the user is saved, the push alias is set and updateJgMsg
 * is called, and updateJgMsg finishes the activity. Countdown threads and the Alipay worker thread
 * post messages to the shared handler, and the handler makes all label and counter changes on the
 * main thread. A third-party status of "4" opens a phone-binding dialog, and its bind button calls
 * loginByWxQq again with the entered phone and code.
 */
package com.example.administrator.myonetext.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ForgetPasswordActivity;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.costomui.LineView;
import com.example.administrator.myonetext.costomui.NoScrollViewPager;
import com.example.administrator.myonetext.dialog.MyBaseDialog;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.global.StatusAndMsgBean;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.login.adapter.MyViewPagerAdapter;
import com.example.administrator.myonetext.login.bean.AuthCodeBean;
import com.example.administrator.myonetext.login.bean.UserInfoBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.bt_change_hj)
    Button btChangeHj;
    @BindView(R.id.rb_mmdl)
    RadioButton rbMmdl;
    @BindView(R.id.rb_yzmdl)
    RadioButton rbYzmdl;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.bt_regist)
    Button bt_regist;
    /**
     * The two pager pages, inflated in initView. The password page is added first and the code
     * page second, so their pager indices are 0 and 1, matching loginType 1 and 2.
     */
    private View layout_mmdl, layout_yzmdl;
    private ArrayList<View> viewList = new ArrayList<>();
    MyBaseDialog baseDialog;
    /**
     * Sent as phoneNo on every third-party request. It stays empty until the binding dialog's bind
     * button stores the entered number, so a first QQ, WeChat or Alipay attempt sends an empty
     * value.
     */
    String phoneNo = "";
    @BindView(R.id.fpw)
    TextView fpw;

    //用户名布局
    private TextInputLayout user_name_layout;

    TextInputEditText et_user_name, et_password, et_phone, et_code;

    private LineView view1, view2, view3, view4;

    private TextView tv_code;

    /**
     * Set by the radio group listener. onViewClicked reads it to pick which fields to validate,
     * login() reads it to pick the flag and fields, and login's onNext reads it to pick where the
     * saved username comes from.
     */
    private int loginType = 1;//1,密码登录 2,验证码登录

    /**
     * Remaining countdown seconds, shared by both countdown threads and the handler. The threads
     * only read it in their loop test; the handler decrements it on each tick and sets it back to
     * 60 on either reset message.
     */
    private int time = 60;
    /**
     * Holds the value shown on the label, taken before the decrement. Starting from 60, the first
     * tick shows "60s" and leaves time at 59, and the last tick shows "1s" and leaves time at 0,
     * which ends the thread's loop.
     */
    int atime;

    /**
     * 定义message
     */
    private static final int KEEP_TIME_MIN = 100;
    /**
     * KEEP_TIME_MIN and RESET_TIME drive tv_code on the code-login page; the handler treats both
     * as what values only.
     */
    private static final int RESET_TIME = 101;
    private static final int VERIFATION_OK = 1;

    /**
     * The second pair mirrors the first but updates tv_get_qr in the phone-binding dialog, so the
     * two countdowns use separate labels while still sharing the time counter.
     */
    private static final int KEEP_TIME_MIN_2 = 2;
    private static final int RESET_TIME_2 = 3;
    /**
     * Carries the Map returned by the Alipay AuthTask from the worker thread to the handler in
     * msg.obj.
     */
    private static final int FLAG_ALIPAY_LOGIN = 4;
    /**
     * Filled by the WeChat and QQ onComplete callbacks and kept in fields so the binding dialog's
     * bind button can resend the same credentials with the phone and code.
     */
    String wxOpenId = "", wxAccessToken = "";
    String qqOpenId = "", qqAccessToken = "";
    private String screenName = "";
    /**
     * Parsed from the Alipay result string in the handler. authCode is reused when the binding
     * dialog retries an Alipay login.
     */
    String resultCode = "", authCode = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case KEEP_TIME_MIN:
                    // Postfix decrement: atime gets the old value and time drops by one, e.g. time
                    // 42 shows "42s" and becomes 41.
                    atime=time--;
                    tv_code.setText(atime+"s");
                    break;
                case RESET_TIME:
                    tv_code.setText("重新发送");
                    tv_code.setClickable(true);
                    // Restoring 60 lets the next tap start a full countdown. The reset can arrive
                    // twice for one run: once from the request's failure branch and once from the
                    // thread when it exits. Both set the same values.
                    time = 60;
                    break;

                case KEEP_TIME_MIN_2:
                    atime=time--;
                    tv_get_qr.setText(atime+"s");
                    break;
                case RESET_TIME_2:
                    tv_get_qr.setText("重新发送");
                    tv_get_qr.setClickable(true);
                    time = 60;
                    break;
                case FLAG_ALIPAY_LOGIN:
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // The status decides the path. Only "9000" goes on to parse the result; any
                    // other status shows the map's memo text.
                    String resultStatus = resultMap.get("resultStatus");
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 授权结果，包含result_code和auth_code
                        String result = resultMap.get("result");

                        // The result is read as "&"-separated key=value pairs. For example,
                        // "result_code=200&auth_code=abc" splits into two pairs, which set
                        // resultCode to "200" and authCode to "abc".
                        String[] pairs = result.split("&");
                        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < pairs.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            String[] keyValue = pairs[i].split("=");
                            if (keyValue[0].equals("result_code")) {
                                resultCode = keyValue[1];
                            }
                            if (keyValue[0].equals("auth_code")) {
                                authCode = keyValue[1];
                            }
                            map.put(keyValue[0], keyValue[1]);
                            list.add(map);

                        }


                        // Both conditions must hold: the status from the map and result_code from
                        // the parsed string. A matching status alone shows the failure toast.
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                            ToastUtils.showToast(LoginActivity.this, "授权成功");

                            // For type "ZFB", loginByWxQq puts only auth_code from its arguments,
                            // plus the common fields. The two WeChat values passed here are
                            // therefore not sent for this branch.
                            loginByWxQq(wxOpenId, wxAccessToken, "ZFB", "", "", authCode);

                        } else {
                            // 授权失败
                            ToastUtils.showToast(LoginActivity.this, "授权失败");
                        }
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToast(LoginActivity.this, resultMap.get("memo"));

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initToobar() {
        // Sets the toolbar title and back label through the base activity's helper.
        setToolbarTitle("登录", "返回");

    }

    /**
     * Flips the static UrlContant.BASE_URL between two addresses and shows the new one on
     * btChangeHj with an environment label. Any value other than the test address, including the
     * production one, switches to test.
     */
    private void toggleBaseUrl(View v) {
        if (UrlContant.BASE_URL.equals("http://app.test.shop.example/api/app/")) {
            UrlContant.BASE_URL = "http://app.shop.example/api/app/";
            btChangeHj.setText(UrlContant.BASE_URL + " (生产环境)");
        } else {
            UrlContant.BASE_URL = "http://app.test.shop.example/api/app/";
            btChangeHj.setText(UrlContant.BASE_URL + " (测试环境)");
        }
    }

    @Override
    protected void initView() {
        // Created once here with its layout and reused. Its child views are looked up and wired
        // only when a third-party login returns status "4".
        baseDialog = new MyBaseDialog(this, R.style.BaseDialog2, R.layout.dialog_phone_layout);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Both pages are inflated without a parent and handed to the pager through viewList below,
        // so their child views must be found on these inflated roots rather than on the activity.
        layout_mmdl = layoutInflater.inflate(R.layout.layout_mmdl, null);
        view1 = (LineView) layout_mmdl.findViewById(R.id.view1);
        view2 = (LineView) layout_mmdl.findViewById(R.id.view2);

        layout_yzmdl = layoutInflater.inflate(R.layout.layout_yzmdl, null);
        view3 = (LineView) layout_yzmdl.findViewById(R.id.view3);
        view4 = (LineView) layout_yzmdl.findViewById(R.id.view4);
        //初始化密码登录页面控件
        et_user_name = (TextInputEditText) layout_mmdl.findViewById(R.id.et_user_name);
        // Each input is paired with one LineView: gaining focus calls setProgress on it and then
        // invalidate to request a redraw. Losing focus does nothing.
        et_user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setProgress();
                    view1.invalidate();
                }
            }
        });
        et_password = (TextInputEditText) layout_mmdl.findViewById(R.id.et_password);
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view2.setProgress();
                    view2.invalidate();
                }
            }
        });

        //初始化验证码登录页面控件
        et_phone = (TextInputEditText) layout_yzmdl.findViewById(R.id.et_phone);
        et_code = (TextInputEditText) layout_yzmdl.findViewById(R.id.et_code);


        tv_code = (TextView) layout_yzmdl.findViewById(R.id.tv_code);
        // Validates the phone field first (empty, then format) and returns with a toast on
        // failure. Only then does dopostCode run with from "1", which disables this label and
        // starts the countdown.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toasty.info(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT, true).show();
                    return;
                }
                if (!RegulsrUtils.isMobile(et_phone.getText().toString())) {
                    Toasty.info(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT, true).show();
                    return;
                }

                dopostCode(et_phone.getText().toString(), "1");


            }
        });
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view3.setProgress();
                    view3.invalidate();
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view4.setProgress();
                    view4.invalidate();
                }
            }
        });
        // The order of these adds fixes the page indices that setCurrentItem uses in the radio
        // listener.
        viewList.add(layout_mmdl);
        viewList.add(layout_yzmdl);
        // Page changes are driven by setCurrentItem in the radio group listener below.
        viewpager.setNoScroll(true);
        viewpager.setAdapter(new MyViewPagerAdapter(viewList));
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching pages also switches loginType, so the login button always validates
                // and sends the fields of the visible page. Both underline views of the newly
                // shown page get setProgress and invalidate.
                if (rbMmdl.getId() == checkedId) {
                    viewpager.setCurrentItem(0);
                    loginType = 1;
                    view1.setProgress();
                    view1.invalidate();
                    view2.setProgress();
                    view2.invalidate();
                } else if (rbYzmdl.getId() == checkedId) {
                    viewpager.setCurrentItem(1);
                    loginType = 2;
                    view3.setProgress();
                    view3.invalidate();
                    view4.setProgress();
                    view4.invalidate();
                }
            }
        });
        // Prefills the fields from values that login() stores under the USER_INFO preferences
        // before each request, so the last entered name or phone appears even if that login
        // failed.
        if (SPUtils.getInstance("USER_INFO") != null && !TextUtils.isEmpty(SPUtils.getInstance("USER_INFO").getString("USER_NAME"))) {
            et_user_name.setText(SPUtils.getInstance("USER_INFO").getString("USER_NAME"));
        }
        if (SPUtils.getInstance("USER_INFO") != null && !TextUtils.isEmpty(SPUtils.getInstance("USER_INFO").getString("USER_PHONE"))) {
            et_phone.setText(SPUtils.getInstance("USER_INFO").getString("USER_PHONE"));
        }


    }


    @Override
    protected void initData() {


    }


    /**
     * Single Butterknife click handler for the login, forgot-password, register and three
     * third-party buttons.
     */
    @OnClick({R.id.bt_login, R.id.fpw, R.id.ll_qq, R.id.ll_wx, R.id.ll_zfb, R.id.bt_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.bt_login:
                //验证码与密码登录
                if (loginType == 1) {
                    if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                        Toasty.info(this, "请输入用户名", Toast.LENGTH_SHORT, true).show();
                        break;
                    }
                    if (TextUtils.isEmpty(et_password.getText().toString())) {
                        Toasty.info(this, "请输入密码", Toast.LENGTH_SHORT, true).show();
                        break;
                    }
                    login();
                } else {
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        Toasty.info(this, "请输入手机号", Toast.LENGTH_SHORT, true).show();
                        break;
                    }
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        Toasty.info(this, "请输入验证码", Toast.LENGTH_SHORT, true).show();
                        break;
                    }
                    // The format check comes after both emptiness checks, so an empty phone
                    // reports "please enter" rather than "wrong format".
                    if (!RegulsrUtils.isMobile(et_phone.getText().toString())) {
                        Toasty.info(this, "请输入正确的手机号", Toast.LENGTH_SHORT, true).show();
                        break;
                    }
                    login();
                }

                KeyboardUtils.hideSoftInput(this);

                break;


            case R.id.bt_regist:
                Intent registerIntent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(registerIntent);
                break;

            case R.id.fpw:
                Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_qq:

                // Umeng getPlatformInfo returns the QQ user map in onComplete. openid,
                // access_token and screen_name are kept in fields so a later binding retry can
                // resend them.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        qqOpenId = map.get("openid");
                        qqAccessToken = map.get("access_token");
                        screenName = map.get("screen_name");
                        loginByWxQq(qqOpenId, qqAccessToken, "QQ", screenName, "", "");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

                    }
                });

                break;
            case R.id.ll_wx:

                // WeChat follows the same path as QQ without a screen name. The openid and token
                // are stored for the binding dialog and also passed straight to loginByWxQq.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        wxOpenId = map.get("openid");
                        wxAccessToken = map.get("access_token");
                        loginByWxQq(map.get("openid"), map.get("access_token"), "WX", "", "", "");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

                    }
                });

                break;

            case R.id.ll_zfb:
                // Alipay authorization runs on its own thread, and its result comes back through
                // the handler as FLAG_ALIPAY_LOGIN.
                getAuthResultFromAuthInfo();
                break;
        }
    }


    /**
     * 用户名，密码登录与验证码登录
     */
    private void login() {
        // type "0" is sent for both login modes; the rest of the map depends on loginType.
        HashMap<String, String> params = new HashMap<>();
        //平台标志
        params.put("type", "0");


        //密码登录
        if (1 == loginType) {
            params.put("flag", "Login");
            params.put("loginname", et_user_name.getText().toString());
            params.put("loginpwd", et_password.getText().toString());

            params.put("chkRememberMe", "0");
            // The username is saved before the request, which is why it is prefilled next time
            // whether or not the login succeeds.
            SPUtils.getInstance("USER_INFO").put("USER_NAME", et_user_name.getText().toString(), true);


        } else if (2 == loginType) {

            // onViewClicked has already checked the format. If this check fails, the request goes
            // out with only type set.
            if (RegulsrUtils.isMobile(et_phone.getText().toString())) {
                params.put("flag", "LoginPhone");
                params.put("loginname", et_phone.getText().toString());
                params.put("authcode", et_code.getText().toString());
                params.put("appkey", "YOUR_APP_KEY");
                SPUtils.getInstance("USER_INFO").put("USER_PHONE", et_phone.getText().toString(), true);

            }

        }

        // The request runs on the io scheduler and the observer runs on the main thread, so the
        // toasts and GouhuiUser saving below touch the UI thread only.
        RetrofitManager.createRetrofitApi().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {

                        Gson gson = new Gson();
                        try {
                            String json = responseBody.string();
                            UserInfoBean userInfoBean = gson.fromJson(json, UserInfoBean.class);
                            // Status "1" succeeds; "0", "2" and "3" show the server message as an
                            // error. Any other status leaves the screen unchanged.
                            if ("1".equals(userInfoBean.getStatus())) {
                                Toasty.success(LoginActivity.this, userInfoBean.getMsg(), Toast.LENGTH_SHORT, true).show();
                                String username = "";
                                // Password login saves the name as typed, while SMS login saves
                                // the uname returned by the server.
                                if (loginType == 1) {
                                    username = et_user_name.getText().toString();
                                } else {
                                    username = userInfoBean.getUname();
                                }
                                GouhuiUser.getInstance().saveUserInfo(getApplicationContext(), username,
                                        userInfoBean.getUid(), userInfoBean.getUsafe(), userInfoBean.getUflag());

                                // Registers the uid as the JPush alias with sequence 0, then
                                // reports it to the server; the activity is closed by updateJgMsg.
                                JPushInterface.setAlias(LoginActivity.this, 0, userInfoBean.getUid());
                                updateJgMsg(userInfoBean.getUid());
                            } else if ("0".equals(userInfoBean.getStatus()) || "2".equals(userInfoBean.getStatus())
                                    || "3".equals(userInfoBean.getStatus())) {
                                Toasty.error(LoginActivity.this, userInfoBean.getMsg(), Toast.LENGTH_SHORT, true).show();

                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the uid to the login endpoint with flag update_jg_msg and type "android". It calls
     * finish() after any response body, including a status "0" that first shows an error toast,
     * and also after an IOException, because finish sits outside the try.
     */
    public void updateJgMsg(String pid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "update_jg_msg");
        params.put("pid", pid);
        params.put("type", "android");
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {

                        Gson gson = new Gson();
                        try {
                            String json = responseBody.string();
                            StatusAndMsgBean statusAndMsgBean = gson.fromJson(json, StatusAndMsgBean.class);
                            if ("0".equals(statusAndMsgBean.getStatus())) {
                                Toasty.error(LoginActivity.this, statusAndMsgBean.getMsg(), Toast.LENGTH_SHORT, true).show();
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 发送验证码（from 为 1：验证码登录页，2：绑定手机弹框）
     */

    final void dopostCode(String number, String from) {


        //发送验证码

        MyThread myThread = null;
        MyThread2 myThread2 = null;
        // The countdown starts before the request is sent, so the label is unclickable and
        // counting while the request is pending. from "1" uses tv_code and MyThread; "2" uses
        // tv_get_qr and MyThread2. Any other value starts neither.
        if ("1".equals(from)) {

            tv_code.setClickable(false);

            myThread = new MyThread();
            myThread.start();
        } else if ("2".equals(from)) {
            tv_get_qr.setClickable(false);
            myThread2 = new MyThread2();
            myThread2.start();
        }


        // The same parameters are sent for both callers; only the number differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "MobilePhone");
        params.put("Type", "3");
        params.put("MobilePhone", number);
        params.put("appkey", "YOUR_APP_KEY");


        // Copies the locals into effectively-final variables for the anonymous observer. For a
        // given from value one of them is null, and only the matching one is used below.
        MyThread finalMyThread = myThread;
        MyThread2 finalMyThread2 = myThread2;

        RetrofitManager.createRetrofitApi().sendAuthCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {

                        Gson gson = new Gson();
                        try {
                            String json = responseBody.string();
                            AuthCodeBean authCodeBean = gson.fromJson(json, AuthCodeBean.class);
                            // State "1" leaves the countdown running. State "0" stops the matching
                            // thread and resets its label at once so the user can retry.
                            if ("1".equals(authCodeBean.getState())) {
                                Toasty.success(LoginActivity.this, authCodeBean.getMessage(), Toast.LENGTH_SHORT, true).show();

                                //不做操作
                            } else if ("0".equals(authCodeBean.getState())) {
                                if ("1".equals(from)) {
                                    // exit is volatile, so the thread sees it at its next loop
                                    // test after the current one-second sleep. The thread then
                                    // sends its own reset message as well.
                                    finalMyThread.exit = true;
                                    handler.sendEmptyMessage(RESET_TIME);
                                } else if ("2".equals(from)) {
                                    finalMyThread2.exit = true;
                                    handler.sendEmptyMessage(RESET_TIME_2);
                                }
                                Toasty.error(LoginActivity.this, authCodeBean.getMessage(), Toast.LENGTH_SHORT, true).show();


                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //定义线程类
    public class MyThread extends Thread {

        //定义一个标记判断线程是否停止
        public volatile boolean exit = false;

        /**
         * The loop sleeps a second and posts a tick while time is positive and exit is false. The
         * decrement happens in the handler, not here, so the loop ends only after the handler has
         * counted time down to 0 or exit is set. On leaving the loop it posts RESET_TIME.
         */
        @Override
        public void run() {
            super.run();
            // Reads the shared time field written by the handler on the main thread.
            while ((time > 0) && (!exit)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN);
            }
            handler.sendEmptyMessage(RESET_TIME);
        }
    }

    /**
     * Same loop as MyThread, but it posts the _2 messages so the binding dialog's tv_get_qr is
     * updated instead of tv_code.
     */
    public class MyThread2 extends Thread {

        //定义一个标记判断线程是否停止
        public volatile boolean exit = false;

        @Override
        public void run() {
            super.run();
            while ((time > 0) && (!exit)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN_2);
            }
            handler.sendEmptyMessage(RESET_TIME_2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are passed on to UMShareAPI so it can process the authorization return
        // that the getPlatformInfo listeners in onViewClicked wait for.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Looked up from baseDialog only when a third-party login returns status "4". The handler's _2
     * cases and dopostCode with from "2" use tv_get_qr.
     */
    TextView tv_get_qr;
    EditText et_qr;

    /**
     * QQ，微信，支付宝登录
     */
    protected void loginByWxQq(final String openid, final String token, final String type,
                               final String screenName, String noteAuthCode, final String authCode) {

        // The flag and the credentials sent depend on type. QQ also sends screen_name, WeChat
        // sends openid and token, and Alipay sends only auth_code.
        HashMap<String, String> params = new HashMap<>();
        if ("QQ".equals(type)) {
            params.put("flag", "QQLogin");
            params.put("screen_name", screenName);
            params.put("openid", openid);
            params.put("access_token", token);
        } else if ("WX".equals(type)) {
            params.put("flag", "GetUserMsg_WXlogin");
            params.put("openid", openid);
            params.put("access_token", token);
        } else if ("ZFB".equals(type)) {
            params.put("flag", "Alipay_Login");
            params.put("auth_code", authCode);
        }


        // Sent for every type. phoneNo and NoteAuthCode are empty on a first attempt and filled
        // when the bind button retries.
        params.put("appkey", "YOUR_APP_KEY");
        params.put("phoneNo", phoneNo);//手机号
        params.put("NoteAuthCode", noteAuthCode);//验证码
        RetrofitManager.createRetrofitApi().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {

                        Gson gson = new Gson();
                        try {
                            String json = responseBody.string();
                            UserInfoBean userInfoBean = gson.fromJson(json, UserInfoBean.class);
                            // On success the user is saved with the server's uname, the push alias
                            // is set and reported, any binding dialog is dismissed, and the
                            // activity finishes. updateJgMsg calls finish again when its own
                            // request returns.
                            if ("1".equals(userInfoBean.getStatus())) {
                                Toasty.success(LoginActivity.this, userInfoBean.getMsg(), Toast.LENGTH_SHORT, true).show();
                                GouhuiUser.getInstance().saveUserInfo(getApplicationContext(), userInfoBean.getUname(),
                                        userInfoBean.getUid(), userInfoBean.getUsafe(), userInfoBean.getUflag());
                                JPushInterface.setAlias(LoginActivity.this, 0, userInfoBean.getUid());
                                updateJgMsg(userInfoBean.getUid());
                                if (baseDialog != null) {
                                    baseDialog.dismiss();
                                }

                                LoginActivity.this.finish();

                            } else if ("0".equals(userInfoBean.getStatus()) || "2".equals(userInfoBean.getStatus())
                                    || "3".equals(userInfoBean.getStatus())) {
                                Toasty.error(LoginActivity.this, userInfoBean.getMsg(), Toast.LENGTH_SHORT, true).show();

                            } else if ("4".equals(userInfoBean.getStatus())) {

                                // Status "4" wires the binding dialog on each arrival. Each
                                // setOnClickListener replaces the listener set by the previous
                                // arrival, so listeners do not pile up.
                                EditText et_phone_wx = (EditText) baseDialog.findViewById(R.id.et_phone_wx);
                                et_qr = (EditText) baseDialog.findViewById(R.id.et_qr);

                                tv_get_qr = (TextView) baseDialog.findViewById(R.id.tv_get_qr);
                                tv_get_qr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (TextUtils.isEmpty(et_phone_wx.getText().toString())) {
                                            ToastUtils.showToast(LoginActivity.this, "请输入手机号");
                                            return;
                                        }
                                        // A code is requested only when the label shows one of the
                                        // two idle texts. While counting, the label reads like
                                        // "37s", so taps are ignored.
                                        if ("获取验证码".equals(tv_get_qr.getText().toString()) || "重新发送".equals(tv_get_qr.getText().toString())) {
                                            //获取验证码
                                            dopostCode(et_phone_wx.getText().toString(), "2");
                                        }

                                    }
                                });

                                TextView tv_cancle = (TextView) baseDialog.findViewById(R.id.tv_cancle);
                                tv_cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseDialog.dismiss();
                                    }
                                });

                                TextView tv_bind = (TextView) baseDialog.findViewById(R.id.tv_bind);
                                tv_bind.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //绑定手机号

                                        if (TextUtils.isEmpty(et_phone_wx.getText().toString())) {
                                            ToastUtils.showToast(LoginActivity.this, "请输入手机号");
                                            return;
                                        } else if (TextUtils.isEmpty(et_qr.getText().toString())) {
                                            ToastUtils.showToast(LoginActivity.this, "请输入验证码");
                                            return;
                                        }

                                        // Stored in the field so the retried request carries the
                                        // bound phone as phoneNo.
                                        phoneNo = et_phone_wx.getText().toString();
                                        // Retries with the same type and the credentials kept in
                                        // fields from the first attempt, adding the entered code
                                        // as noteAuthCode.
                                        if ("QQ".equals(type)) {
                                            loginByWxQq(qqOpenId, qqAccessToken, "QQ", screenName, et_qr.getText().toString(), "");
                                        } else if ("WX".equals(type)) {
                                            loginByWxQq(wxOpenId, wxAccessToken, "WX", "", et_qr.getText().toString(), "");
                                        } else if ("ZFB".equals(type)) {
                                            loginByWxQq(wxOpenId, wxAccessToken, "ZFB", "", et_qr.getText().toString(), authCode);
                                        }


                                    }
                                });

                                baseDialog.show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the Alipay auth string and calls AuthTask on a new thread. The result goes to the
     * handler, which parses it and calls loginByWxQq with type "ZFB".
     */
    private void getAuthResultFromAuthInfo() {
        // Read on the calling thread and captured by the runnable; the millisecond timestamp
        // becomes target_id.
        long timeMills = TimeUtils.getNowMills();

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {

                AuthTask authTask = new AuthTask(LoginActivity.this);
                String pid = "YOUR_ALIPAY_PID";//商户PID
                String appID = "YOUR_ALIPAY_APP_ID"; //商户应用id
                String apiname = "com.alipay.account.auth";
                String app_name = "mc";
                String auth_type = "AUTHACCOUNT";
                String biz_type = "openservice";
                String method = "alipay.open.auth.sdk.code.get";//接口名
                String product_id = "APP_FAST_LOGIN";
                String scope = "kuaijie";
                String target_id = timeMills + "";//商户唯一标识
                String a1 = "apiname=" + apiname + "&";
                String a2 = "app_id=" + appID + "&";
                String a3 = "app_name=" + app_name + "&";
                String a4 = "auth_type=" + auth_type + "&";
                String a5 = "biz_type=" + biz_type + "&";
                String a6 = "method=" + method + "&";
                String a7 = "pid=" + pid + "&";
                String a8 = "product_id=" + product_id + "&";
                String a9 = "scope=" + scope + "&";
                String a10 = "target_id=" + target_id;


                // Concatenates the ten key=value pairs in the order built above, joined by "&",
                // with no trailing separator after target_id.
                final String authInfo = a1 + a2 + a3 + a4 + a5 + a6 + a7 + a8 + a9 + a10;

                // authV2 returns the result map only when authorization ends, which is why it runs
                // off the main thread. The map is handed to the handler rather than read here.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = FLAG_ALIPAY_LOGIN;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
