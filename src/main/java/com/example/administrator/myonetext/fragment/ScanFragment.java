/*
 * Shows the logged-in user's QR code and avatar, or a login prompt when no user is stored.
 * initData on first display and onHiddenChanged on each re-show choose between the two. With a
 * user, initScanData requests personal data and, on state "1", turns its dlno into a QR bitmap and
 * keeps the parsed MyDataRes. The scan button opens ScanQRCodeActiviity and passes that dlno, or
 * an empty string before any data has loaded, while the prompt image opens LoginActivity.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ScanQRCodeActiviity;
import com.example.administrator.myonetext.bean.MyDataRes;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.ZxingUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ScanFragment extends MyBaseFragment {
    @BindView(R.id.myQRCode)
    ImageView myQRCode;
    @BindView(R.id.ll_ewm)
    LinearLayout llEwm;
    @BindView(R.id.iv_no_login)
    ImageView ivNoLogin;
    @BindView(R.id.iv_sys)
    ImageView ivSys;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    Unbinder unbinder;
    /**
     * Set only by a state "1" response and read by the scan button, which sends an empty mydlno
     * while this is null.
     */
    MyDataRes myDataRes;

    @Override
    protected int setView() {
        return R.layout.scanfragment;
    }

    @Override
    protected void initView(View view) {
        ivNoLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        ivSys.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity().getApplication(), ScanQRCodeActiviity.class);
            // mydlno is chosen at click time, so it reflects the latest successful load.
            if (myDataRes == null) {
                intent.putExtra("mydlno", "");
            } else {
                intent.putExtra("mydlno", myDataRes.getDlno());

            }
            startActivity(intent);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible matters, and hiding keeps the current views. Each re-show with
        // a stored user sends a new request, so a login made while hidden is picked up.
        if (!hidden) {
            if (hasUserInfo()) {
                initScanData();
            } else {
                ivNoLogin.setVisibility(View.VISIBLE);
                // INVISIBLE hides the QR area but keeps its space in the layout.
                llEwm.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        if (hasUserInfo()) {
            initScanData();
        } else {
            ivNoLogin.setVisibility(View.VISIBLE);
            llEwm.setVisibility(View.INVISIBLE);
        }
    }


    public void initScanData() {
        HashMap<String, String> params = new HashMap<>();
        // Both callers in this class check hasUserInfo first, since uid and uflag come from the
        // stored user.
        params.put("uid", getUserInfo().getUid());
        params.put("appkey", "YOUR_APP_KEY");
        params.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().personalCenter(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String status = "", string = "";
                        try {
                            string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            // A body that is not JSON or has no state leaves status empty and so
                            // falls into the unchanged case below.
                            status = object.getString("state");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // "9" brings back the login prompt and hides the QR area; statuses other
                        // than "1" and "9" change nothing.
                        if ("9".equals(status)) {
                            ivNoLogin.setVisibility(View.VISIBLE);
                            llEwm.setVisibility(View.INVISIBLE);
                        } else if ("1".equals(status)) {
                            myDataRes = gson.fromJson(string, MyDataRes.class);
                            // The QR image encodes dlno, the same value the scan button later
                            // passes as mydlno.
                            Bitmap bitmap = ZxingUtils.createBitmap(myDataRes.getDlno());
                            CommonUtils.imageUrl(getActivity(), myDataRes.getUpicurl(), ivTx);
                            myQRCode.setImageBitmap(bitmap);
                            // Showing the QR area and hiding the prompt undoes the not-logged-in
                            // state that initData or onHiddenChanged may have set.
                            llEwm.setVisibility(View.VISIBLE);
                            ivNoLogin.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

}
