/*
 * Registration screen that checks the phone, SMS code, user name and both password entries, then
 * posts them to the register endpoint. The send-code label and the finish button share one click
 * handler, and phone validation guards both. The countdown timer created in initView sends codes
 * for the typed phone, and onDestroy cancels it. The server message is always shown, and only a
 * reply with status "1" closes the screen.
 */
package com.example.administrator.myonetext.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.AuthCodeTimer;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.bean.UserInfoBean;
import com.example.administrator.myonetext.myview.RegistSetView;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 注册：手机号、短信验证码、用户名、两次密码
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phoneNum_rigister)
    EditText phoneNumRigister;
    @BindView(R.id.sendsmsNum)
    TextView sendsmsNum;
    @BindView(R.id.smsCode_rigist)
    EditText smsCodeRigist;
    @BindView(R.id.name_rigist)
    RegistSetView nameRigist;
    @BindView(R.id.pwd_rigist)
    EditText pwdRigist;
    @BindView(R.id.surePwd_rigist)
    EditText surePwdRigist;
    @BindView(R.id.finish)
    Button finish;
    @BindView(R.id.tv_ys)
    TextView tvYs;

    //获取验证码倒计时
    private AuthCodeTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("注册", "返回");
    }

    @Override
    protected void initView() {
        // The timer drives the send-code label; the second argument to send below is "1" on this
        // screen and "2" on the change screen.
        timer = new AuthCodeTimer(this, sendsmsNum, "重新发送");
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.sendsmsNum, R.id.finish})
    public void onViewClicked(View view) {
        // The phone is checked before the button is told apart, so an invalid number blocks
        // sending a code as well as submitting.
        String phone = phoneNumRigister.getText().toString();
        if (!RegulsrUtils.isMobile(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        // A send-code click stops here; the remaining fields are checked only on finish.
        if (view.getId() == R.id.sendsmsNum) {
            timer.send(phone, "1");
            return;
        }
        String name = nameRigist.getText().toString();
        String pwd = pwdRigist.getText().toString();
        // Checks run in on-screen order and stop at the first failure, so one toast appears at a
        // time. The passwords are compared as exact strings, so "abc" and "abc " do not match.
        if (TextUtils.isEmpty(smsCodeRigist.getText())) {
            ToastUtils.showToast(this, "请输入验证码");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入用户名");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
        } else if (!pwd.equals(surePwdRigist.getText().toString())) {
            ToastUtils.showToast(this, "两次输入的密码不一致");
        } else {
            register(phone, name, pwd);
        }
    }

    /**
     * The SMS code is read from its field here rather than passed in. The request runs on the IO
     * scheduler, its result is delivered on the main thread, and bindToLifecycle ends the stream
     * with the screen.
     */
    private void register(String phone, String name, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", "Register");
        params.put("loginname", phone);
        params.put("authcode", smsCodeRigist.getText().toString());
        params.put("uname", name);
        params.put("loginpwd", pwd);
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().register(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // The body is read once as text and mapped to UserInfoBean; only status
                        // and msg are used here.
                        UserInfoBean userInfoBean = new Gson().fromJson(responseBody.string(), UserInfoBean.class);
                        ToastUtils.showToast(RegisterActivity.this, userInfoBean.getMsg());
                        if ("1".equals(userInfoBean.getStatus())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the label once the screen is destroyed.
        timer.cancel();
    }
}
