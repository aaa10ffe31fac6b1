/*
 * Shows the account-security screen, with two rows that open ChangeActivity to change either the
 * password or the phone number. initshowmember fetches the member profile through RetrofitManager
 * on an IO thread. Back on the main thread, it stores the mobile number in phone; it runs from
 * initView and again on every onResume. onViewClicked reads that field, so a click before a
 * successful response passes a null phone. Users without stored user info are sent to
 * LoginActivity instead.
 */
package com.example.administrator.myonetext.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UpdataPeopleBean;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeActivity extends BaseActivity {
    /**
     * One Intent is reused by both rows; putExtra overwrites the same two keys, so each start
     * carries only the latest title and phone.
     */
    Intent intent = new Intent();
    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @BindView(R.id.ll_change_pd)
    LinearLayout llChangePd;
    /**
     * Mobile number from the last profile response whose state was 1; it is null until then.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("账号安全", "");
    }

    @Override
    protected void initView() {

        initshowmember();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Refetches each time the screen returns to the front, so the next click uses the number
        // from the newest response.
        initshowmember();

    }


    @OnClick({R.id.ll_change_pd, R.id.ll_change_phone})
    public void onViewClicked(View view) {
        // Clicks are handled only when RegulsrUtils.isFastClick() returns true; otherwise nothing
        // happens.
        if (RegulsrUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_change_pd:
                    // ChangeActivity gets the same phone extra for both actions; only the title
                    // extra tells them apart.
                    if (GouhuiUser.getInstance().hasUserInfo(this)) {

                        intent.setClass(this, ChangeActivity.class);
                        intent.putExtra("title", "修改密码");
                        intent.putExtra("phone", phone);
                        startActivity(intent);

                    } else {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                    break;
                case R.id.ll_change_phone:
                    if (GouhuiUser.getInstance().hasUserInfo(this)) {
                        intent.setClass(this, ChangeActivity.class);
                        intent.putExtra("title", "更换手机号");
                        intent.putExtra("phone", phone);
                        startActivity(intent);

                    } else {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                    break;
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void initshowmember() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", getUserInfo().getUid());
        map.put("uflag", getUserInfo().getUflag());
        map.put("appkey", "YOUR_APP_KEY");

        // The subscription is tied to the activity lifecycle, and the request runs on
        // Schedulers.io(). onSuccess runs on the main thread, which is where phone is written.
        RetrofitManager.createRetrofitApi().personalCenter(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        if (responseBody == null) {
                            return;
                        }
                        //解析json
                        Gson gson = new Gson();
                        String string = responseBody.string();
                        Log.e("string", "获取个人资料onResponse:--------------------------> " + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // This endpoint reports success as an int under the key state; getInt
                        // throws JSONException if that key is missing or not a number.
                        int state = jsonObject.getInt("state");
                        if (state == 1) {
                            final UpdataPeopleBean updataPeopleBean = gson.fromJson(string, UpdataPeopleBean.class);
                            phone = updataPeopleBean.getUmobphone();
                        }

                    }
                });
    }
}
