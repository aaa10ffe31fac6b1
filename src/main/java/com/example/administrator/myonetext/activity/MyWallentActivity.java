/*
 * initData sends a logged-out user to login and closes the screen. Otherwise it requests the
 * wallet with flag mywallet and fills the five totals, a pie of four of them, and the card list.
 * Binding a card runs as a chain: chooseBank loads the banks into BackAddressDialog, the picked
 * bank opens a numeric card-number dialog, and bindCard posts it. On status 1 initData runs again,
 * so the new card shows. Every request sends the stored uid and uflag.
 */
package com.example.administrator.myonetext.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.MyWalletAdapter;
import com.example.administrator.myonetext.bean.BackBean;
import com.example.administrator.myonetext.bean.MyWalletDataRes;
import com.example.administrator.myonetext.dialog.BackAddressDialog;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包: the user's totals, a row to the account details and the bound bank cards, with a bank
 * choice to bind another card.
 */
public class MyWallentActivity extends BaseActivity {
    TextView myallmoney;
    TextView PromotingProfit;
    TextView MoneyinCash;
    TextView CashinCash;
    TextView Refunds;
    LinearLayout AccountDetails;
    TextView tv_upload_data;
    ImageView ivBc;
    PieChart pieChart;
    /**
     * The adapter holds this same list, so it is refreshed with clear and addAll.
     */
    private List<MyWalletDataRes.MessageBean> walletData = new ArrayList<>();
    private MyWalletAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("钱包", "返回");
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        adapter = new MyWalletAdapter(this, walletData);
        ((ListView) findViewById(R.id.lv_card)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Checked first because every request below reads getUserInfo.
        if (!hasUserInfo()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "mywallet");
        map.put("pid", getUserInfo().getUid());
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().member(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        JSONObject object = new JSONObject(responseBody.string());
                        // Any other status leaves the screen unchanged and shows no message.
                        if (object.getInt("status") == 1) {
                            myallmoney.setText(object.getString("allmoney"));
                            PromotingProfit.setText(object.getString("promotingprofit"));
                            MoneyinCash.setText(object.getString("moneyincash"));
                            CashinCash.setText(object.getString("cashincash"));
                            Refunds.setText(object.getString("refunds"));
                            List<PieEntry> parts = new ArrayList<>();
                            // The pie is built from the texts just set, so each of the four
                            // amounts must parse as a float. Values 12.5, 0, 3 and 1 give four
                            // slices in that order; allmoney is not a slice.
                            for (TextView part : new TextView[]{PromotingProfit, MoneyinCash, CashinCash, Refunds}) {
                                parts.add(new PieEntry(Float.parseFloat(part.getText().toString())));
                            }
                            PieDataSet dataSet = new PieDataSet(parts, "账户总额");
                            // Four colours, one per slice in entry order.
                            dataSet.setColors(0xFFFF9800, 0xFF43A047, 0xFF1E88E5, 0xFFE53935);
                            pieChart.setData(new PieData(dataSet));
                            pieChart.invalidate();
                            walletData.clear();
                            // The cards come from the message array of the same answer.
                            walletData.addAll(JSONUtils.GsonjsonToArrayList(object.getJSONArray("message").toString(), MyWalletDataRes.MessageBean.class));
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.AccountDetails:
                startActivity(new Intent(this, AccountDetailsActivity.class));
                break;
            case R.id.tv_upload_data:
                chooseBank();
                break;
        }
    }

    /**
     * Handler for the back button; the overload taking a View handles the other clicks.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Loads the banks, lets the user pick one in BackAddressDialog, then asks for the card number.
     */
    private void chooseBank() {
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "allbank");
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().getAllBank(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        JSONObject object = new JSONObject(responseBody.string());
                        List<BackBean> banks = JSONUtils.GsonjsonToArrayList(object.getJSONArray("message").toString(), BackBean.class);
                        BackAddressDialog dialog = new BackAddressDialog(MyWallentActivity.this, banks);
                        // The dialog reports the bank's name and id. The name titles the
                        // card-number dialog, and the id is sent as bankid.
                        dialog.setOnBackDataSelectedListener((bname, bid) -> inputCardNo(bname, bid));
                        dialog.show();
                    }
                });
    }

    private void inputCardNo(String bname, final String bid) {
        final EditText etCardNo = new EditText(this);
        // A digits-only keyboard. The number is sent exactly as typed, with no length check, and
        // an empty entry is sent too.
        etCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(bname + " 卡号").setView(etCardNo)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> bindCard(bid, etCardNo.getText().toString()))
                .show();
    }

    private void bindCard(String bankid, String cardno) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "bind_card");
        map.put("pid", getUserInfo().getUid());
        map.put("bankid", bankid);
        map.put("cardno", cardno);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().member(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        JSONObject object = new JSONObject(responseBody.string());
                        ToastUtils.showToast(MyWallentActivity.this, object.getString("message"));
                        if (object.getInt("status") == 1) {
                            // Reloads the whole wallet so the new card and totals show. On failure
                            // only the message appears.
                            initData();
                        }
                    }
                });
    }
}
