/*
 * Requests an SMS code and meanwhile turns a button into a 60-second countdown ticking every
 * second. send disables the button, starts the countdown and posts the request; onTick writes the
 * remaining seconds and onFinish restores the again text and re-enables clicks. When the reply's
 * state is not "1", the countdown is cancelled and onFinish is called at once so the button can be
 * used again.
 */
package com.example.administrator.myonetext.global;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.administrator.myonetext.login.bean.AuthCodeBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 获取短信验证码：发送后按钮倒计时 60 秒，时间到或服务器拒绝时恢复为 again 的文字并可再点
 */
public class AuthCodeTimer extends CountDownTimer {
    private final BaseActivity activity;
    private final TextView button;
    /**
     * Text the button shows once the countdown ends or the request is refused.
     */
    private final String again;

    public AuthCodeTimer(BaseActivity activity, TextView button, String again) {
        // 60000 ms in total, one onTick every 1000 ms.
        super(60000, 1000);
        this.activity = activity;
        this.button = button;
        this.again = again;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows "59s" and the last tick before finishing
        // shows a low single digit.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(again);
        button.setClickable(true);
    }

    //type：1 注册，2 找回密码/修改
    public void send(String phone, String type) {
        // Disabled before the request so repeated taps cannot send another code while a countdown
        // runs.
        button.setClickable(false);
        start();
        Map<String, String> params = new HashMap<>();
        params.put("flag", "MobilePhone");
        params.put("Type", type);
        params.put("MobilePhone", phone);
        params.put("appkey", "YOUR_APP_KEY");
        // Tied to the hosting activity's lifecycle, so the reply is dropped if the activity is
        // destroyed first; the reply is handled on the main thread, where the button and toast can
        // be touched.
        RetrofitManager.createRetrofitApi().sendAuthCode(params)
                .compose(activity.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // A body that is not valid JSON for AuthCodeBean makes Gson throw here,
                        // before any toast.
                        AuthCodeBean authCodeBean = new Gson().fromJson(responseBody.string(), AuthCodeBean.class);
                        ToastUtils.showToast(activity, authCodeBean.getMessage());
                        // The message is shown either way; any state other than "1", null
                        // included, counts as refused.
                        if (!"1".equals(authCodeBean.getState())) {
                            // cancel stops further ticks, and onFinish is called by hand because a
                            // cancelled CountDownTimer never calls it.
                            cancel();
                            onFinish();
                        }
                    }
                });
    }
}
