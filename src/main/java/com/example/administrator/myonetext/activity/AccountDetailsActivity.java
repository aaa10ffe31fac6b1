/*
 * Shows the signed-in user's account entries as a paged list loaded from the remote `member`
 * endpoint. `initView` either requests page 1 or opens the login screen. `initData` puts an
 * adapter over the shared `accountData` list and sets up two gestures: pull-to-refresh empties the
 * list and reloads page 1, and load-more moves to the next page. Each reply with status 1 is
 * parsed, its entries are appended to `accountData`, the adapter is notified and the list's height
 * is set again.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.AccountDetailsAdapter;
import com.example.administrator.myonetext.bean.AccountDetailsRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.UIHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class AccountDetailsActivity extends BaseActivity {
    SmartRefreshLayout refreshLayout;
    private ListView listView;
    private AccountDetailsAdapter adapter;
    /**
     * Page number sent with each request; it starts at 1, refresh sets it back to 1 and load-more
     * raises it by one before asking.
     */
    private int page = 1;
    private AccountDetailsRes accountDetailsRes;
    /**
     * The same list object the adapter shows, so rows are added or cleared in place and then the
     * adapter is notified.
     */
    private List<AccountDetailsRes.MessageBean> accountData = new ArrayList<>();
    @BindView(R.id.iv_bc)
    ImageView ivBc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountdetails;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("账目明细", "返回");
        setToolbarTitleGone();
    }

    /**
     * Views are looked up here because initData uses listView and refreshLayout; without a stored
     * user nothing is fetched and the login screen opens.
     */
    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.list2);
        if (hasUserInfo()) {
            initAccountData(page);
        } else {
            Intent intent = new Intent();
            intent.setClass(AccountDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        adapter = new AccountDetailsAdapter(this, accountData);
        listView.setAdapter(adapter);
        UIHelper.setListViewHeightBasedOnChildren(listView);
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (hasUserInfo()) {
                    // Clearing before the page 1 request stops a refresh from appending duplicate
                    // rows after the ones already shown; the list is told at once.
                    accountData.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    initAccountData(page);
                    // The refresh spinner is closed 2000 ms later whether or not the reply has
                    // arrived yet.
                    refreshlayout.finishRefresh(2000);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (hasUserInfo()) {
                    page++;
                    initAccountData(page);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), LoginActivity.class);
                    startActivity(intent);
                }
                // Runs in both branches, so the load-more indicator also closes when the login
                // screen is opened instead.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    @OnClick(R.id.iv_bc)
    public void onViewClicked() {
        finish();
    }


    /**
     * Sends the user id, flag, page and a fixed page size of 10 in one map. The call runs on an IO
     * thread, the reply is handled on the main thread, and `bindToLifecycle` ends the subscription
     * with the activity.
     */
    private void initAccountData(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flag", "myorders_list");
        params.put("pid", getUserInfo().getUid());
        params.put("page", page);
        params.put("pageSize", "10");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().member(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody != null) {
                            Gson gson = new Gson();
                            // The body can be read only once, so the text is kept and used both
                            // for the status check and for Gson.
                            String string = responseBody.string();
                            try {
                                JSONObject object = new JSONObject(string);
                                Log.d("string", "账目明细Three_onResponse:--------------------------> " + string);
                                int status = object.getInt("status");
                                // Any other status, or JSON that fails to parse, leaves the list
                                // as it was.
                                if (status == 1) {
                                    accountDetailsRes = gson.fromJson(string, AccountDetailsRes.class);
                                    // Entries are appended, not swapped in. For example, page 1
                                    // with 10 rows followed by page 2 with 10 rows shows 20 rows.
                                    accountData.addAll(accountDetailsRes.getMessage());
                                    adapter.notifyDataSetChanged();
                                    // Called again after the rows change, so the list's height
                                    // follows the new row count.
                                    UIHelper.setListViewHeightBasedOnChildren(listView);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
