/*
 * AuthCodeTimer drives the code button. sendCode passes it the phone number and the value "2" once
 * the phone field is filled, and onDestroy cancels it. changePassword requires phone, code and new
 * password, and posts them with flag ForgetPwd. It shows the server's message and closes the
 * screen only on state "1".
 */
package com.example.administrator.myonetext.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.AuthCodeTimer;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: an SMS code to the phone, then a new password for that phone's account.
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Created in initView and cancelled in onDestroy, so it does not outlive the screen.
     */
    private AuthCodeTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("找回密码", "返回");
    }

    @Override
    protected void initView() {
        timer = new AuthCodeTimer(this, tvCode, "获取验证码");
        tvCode.setOnClickListener(v -> sendCode());
        tvOk.setOnClickListener(v -> changePassword());
    }

    @Override
    protected void initData() {
    }

    private void sendCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Only emptiness is checked here; the phone number's format is not.
        timer.send(etPhone.getText().toString(), "2");
    }

    private void changePassword() {
        // All three fields must be filled. Any empty one stops the request with a single combined
        // prompt.
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString())
                || TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showToast(this, "请填写手机号、验证码和新密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "ForgetPwd");
        // The phone number is sent as loginname.
        params.put("loginname", etPhone.getText().toString());
        params.put("authcode", etCode.getText().toString());
        params.put("loginpwd", etPassword.getText().toString());
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().changePassword(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        JSONObject object = new JSONObject(responseBody.string());
                        // The message is shown whatever the state. On failure the screen stays
                        // open with the entered values.
                        ToastUtils.showToast(ForgetPasswordActivity.this, object.getString("message"));
                        if ("1".equals(object.getString("state"))) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
