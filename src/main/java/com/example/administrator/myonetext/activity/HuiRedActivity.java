/*
 * Shows how much red-packet money the signed-in user received, by posting a member query when the
 * screen loads and writing the returned amount into a text view. The class gives the base activity
 * its layout id, toolbar title, view setup and data loading. Two links open a red-packet detail
 * screen and an explanation screen. The parsed response is kept in a field after each successful
 * reply.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.RedPackageDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.mine.activity.RedPacketDetailActivity;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class HuiRedActivity extends BaseActivity {
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Holds the last parsed reply; it is assigned on the main thread inside onNext.
     */
    private RedPackageDataRes redPackageDataRes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hui_red;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("今日已领取", "　　");
    }

    @Override
    protected void initView() {
        // Each tap starts a new detail activity, with no extras passed.
        tvDetail.setOnClickListener(v -> {
            startActivity(new Intent(HuiRedActivity.this, RedPacketDetailActivity.class));
        });

        tvExplain.setOnClickListener(v -> {
            startActivity(new Intent(HuiRedActivity.this, ShuoMingActivity.class));
        });
    }

    @Override
    protected void initData() {
        // The request combines a fixed "isqd" flag with the current user's uid and uflag, plus the
        // app key.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "isqd");
        paramsMap.put("pid", getUserInfo().getUid());
        paramsMap.put("uflag", getUserInfo().getUflag());
        paramsMap.put("appkey", "YOUR_APP_KEY");
        // The call runs on the IO scheduler and delivers to the main thread, so onNext may touch
        // views directly.
        RetrofitManager.createRetrofitApi()
                .member(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody value) {
                        Gson gson = new Gson();
                        try {
                            // Reads the whole body as text; an IOException here is only printed,
                            // so the screen stays unchanged.
                            String string = value.string();
                            redPackageDataRes = gson.fromJson(string, RedPackageDataRes.class);
                            // State 0 shows the server message as a toast; states 1 and 2 show the
                            // amount, e.g. num 5 becomes "5元"; any other state changes nothing.
                            if (redPackageDataRes.getState() == 0) {
                                ToastUtils.showToast(HuiRedActivity.this, redPackageDataRes.getMessage());
                            } else if (1 == redPackageDataRes.getState() || 2 == redPackageDataRes.getState()) {
                                tvMoney.setText(redPackageDataRes.getNum() + "元");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request failures are dropped, so tvMoney keeps its layout text.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
