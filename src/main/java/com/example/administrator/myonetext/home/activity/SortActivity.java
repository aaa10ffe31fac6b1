/*
 * Lists one shop's product categories and opens ProductSearchActivity either for the whole shop or
 * for a single category. initData reads the shop's extras and requests the category list for that
 * bid. The shop fields are passed on unchanged with every launch of ProductSearchActivity, and
 * each launch also finishes this screen. The request runs on an IO thread, is delivered on the
 * main thread and is tied to this activity's lifecycle, so the callback sets the list adapter and
 * click handler directly.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.StoreProTypeAdapter;
import com.example.administrator.myonetext.home.bean.StoreProTypeBean;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SortActivity extends BaseActivity {
    @BindView(R.id.re_clickBack)
    ImageView reClickBack;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_productall)
    LinearLayout llProductall;
    private String share;
    private String banem;
    private String blogo;
    private String phone;
    private int bid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        share = getIntent().getStringExtra("share");
        banem = getIntent().getStringExtra("banem");
        blogo = getIntent().getStringExtra("blogo");
        phone = getIntent().getStringExtra("phone");
        // When no "id" extra is present, bid is 0 and 0 is sent as the shop id.
        bid = getIntent().getIntExtra("id", 0);
        initStoreCollection();
    }

    @OnClick({R.id.re_clickBack, R.id.ll_productall})
    public void onViewClicked(View view) {
        if (RegulsrUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.re_clickBack:
                    finish();
                    break;
                case R.id.ll_productall:
                    Intent intent = new Intent(SortActivity.this, ProductSearchActivity.class);
                    intent.putExtra("share", share);
                    intent.putExtra("banem", banem);
                    intent.putExtra("blogo", blogo);
                    intent.putExtra("phone", phone);
                    // Unlike the list item path, no "category" extra is added here.
                    intent.putExtra("id", bid);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    }

    /**
     * 商城分类
     */
    private void initStoreCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "showprotypebyshop");
        map.put("bid", bid);
        // Together with flag and bid, this is the request map passed to businessData.
        map.put("appkey", "YOUR_APP_KEY");
        // observeOn(mainThread) is what allows onSuccess to touch the ListView, and
        // bindToLifecycle ties the subscription to this activity.
        RetrofitManager.createRetrofitApi().businessData(map).compose(this.<ResponseBody>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) throws IOException {
                if (response != null) {
                    // The body is read once into a string, then parsed.
                    String string = response.string();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The list is filled only when state is 1, and any other state leaves it
                        // empty without a message. A missing key throws the JSONException caught
                        // below.
                        int state = jsonObject.getInt("state");
                        if (state == 1) {
                            String message = jsonObject.getString("message");
                            // The "message" field holds a JSON array string that is parsed into
                            // the category beans shown by the adapter.
                            final ArrayList<StoreProTypeBean> protypeBeanArrayList = JSONUtils.GsonjsonToArrayList(message, StoreProTypeBean.class);
                            StoreProTypeAdapter storeProTypeAdapter = new StoreProTypeAdapter(SortActivity.this, protypeBeanArrayList);
                            lv.setAdapter(storeProTypeAdapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SortActivity.this, ProductSearchActivity.class);
                                    intent.putExtra("share", share);
                                    intent.putExtra("banem", banem);
                                    intent.putExtra("blogo", blogo);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("id", bid);
                                    // position indexes the same list given to the adapter, which
                                    // is declared final so this listener can capture it.
                                    intent.putExtra("category", protypeBeanArrayList.get(position).getTid());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
