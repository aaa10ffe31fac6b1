/*
 * Screen that either changes the password or changes the bound phone number. initView picks the
 * mode once, by whether the title extra equals the password-change title. Both modes share the
 * phone and code fields and an AuthCodeTimer on the code label. Password mode prefills the phone
 * and asks for the new password twice, while phone mode hides the password block. A valid
 * submission builds one parameter map, and send subscribes to the matching endpoint.
 */
package com.example.administrator.myonetext.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.AuthCodeTimer;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.global.StatusAndMsgBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 修改密码（手机号+验证码+新密码两次）或更换手机号（新手机号+验证码），由 title 决定
 */
public class ChangeActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sure_pwd)
    EditText etSurePwd;
    /**
     * Set in initView from the title extra; any other title, including a missing one, selects
     * phone mode.
     */
    private boolean isPassword;

    private AuthCodeTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle(getIntent().getStringExtra("title"), "返回");
    }

    @Override
    protected void initView() {
        // This screen sends code type "2" in both modes.
        timer = new AuthCodeTimer(this, tvCode, "重新发送");
        isPassword = "修改密码".equals(getIntent().getStringExtra("title"));
        if (isPassword) {
            // The phone extra is only a prefill; the value actually validated and sent is whatever
            // the field holds on click.
            etPhone.setText(getIntent().getStringExtra("phone"));
        } else {
            etPhone.setHint("请输入新手机号");
            llPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_code, R.id.bt_ok})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString();
        // Checked before the button is told apart, so a bad number blocks sending a code as well
        // as submitting.
        if (!RegulsrUtils.isMobile(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.tv_code) {
            timer.send(phone, "2");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("MobilePhone", phone);
        params.put("appkey", "YOUR_APP_KEY");
        // An empty code returns before any request is made.
        if (TextUtils.isEmpty(etCode.getText())) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        // Both modes send the user's uid as pid, the uflag and the typed code.
        params.put("pid", getUserInfo().getUid());
        params.put("uflag", getUserInfo().getUflag());
        params.put("authcode", etCode.getText().toString());
        // Phone mode needs only the code. member receives an Object-valued copy of the map, while
        // changePassword receives the string map itself.
        if (!isPassword) {
            params.put("flag", "upphone");
            send(RetrofitManager.createRetrofitApi().member(new HashMap<String, Object>(params)));
        } else if (TextUtils.isEmpty(etPwd.getText())) {
            ToastUtils.showToast(this, "请输入新密码");
        } else if (!etPwd.getText().toString().equals(etSurePwd.getText().toString())) {
            ToastUtils.showToast(this, "两次输入的密码不一致");
        } else {
            params.put("flag", "UpdatePwd");
            params.put("newpwd", etPwd.getText().toString());
            send(RetrofitManager.createRetrofitApi().changePassword(params));
        }
    }

    //修改（status/msg），成功后关闭
    private void send(Observable<ResponseBody> observable) {
        observable.compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        StatusAndMsgBean bean = new Gson().fromJson(responseBody.string(), StatusAndMsgBean.class);
                        ToastUtils.showToast(ChangeActivity.this, bean.getMsg());
                        if ("1".equals(bean.getStatus())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer touches tvCode after the screen is destroyed.
        timer.cancel();
    }
}
