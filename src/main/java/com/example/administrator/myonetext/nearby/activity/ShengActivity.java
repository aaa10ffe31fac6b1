/*
 * Loads the province list from the server and shows the names in a ListView. A tapped province is
 * returned to the caller as a result. initData requests the list with flag "sheng", parses the
 * "msg" array into ProvinceData, and builds an adapter from the names in the same order. The click
 * handler then maps a row position straight back to the matching ProvinceData entry. Because no
 * adapter exists before the response arrives, no row can be tapped before provinceData is set.
 */
package com.example.administrator.myonetext.nearby.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ProvinceData;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.nearby.adapter.AddressAdapter;
import com.example.administrator.myonetext.utils.JSONUtils;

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
 * 省列表，选中后以 666 返回 name、id
 */
public class ShengActivity extends BaseActivity {
    @BindView(R.id.lv_city)
    ListView lvCity;
    /**
     * Null until the request succeeds. Its order matches the adapter's rows by index.
     */
    private List<ProvinceData> provinceData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("省", "返回");
    }

    @Override
    protected void initView() {
        lvCity.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is always ignored, and so is any entry whose name is "请选择", so neither of them
            // can be returned as a choice.
            if (position != 0 && !"请选择".equals(provinceData.get(position).getPname())) {
                Intent intent = new Intent();
                intent.putExtra("name", provinceData.get(position).getPname());
                intent.putExtra("id", provinceData.get(position).getPid());
                // NearbyFragment checks for exactly this result code together with its own request
                // code before it reads the extras.
                setResult(666, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The same getShengShiQu endpoint serves provinces and cities; this flag asks for
        // provinces and sends no province id.
        map.put("flag", "sheng");
        // bindToLifecycle ends the subscription with the activity. The request runs on the IO
        // scheduler, and the result is delivered on the main thread, where the ListView may be
        // touched.
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody s) throws IOException, JSONException {
                        // The body is read once as a string. Its "msg" array is converted with
                        // Gson into ProvinceData objects.
                        provinceData = JSONUtils.jsonArrayToListBean(ProvinceData.class, new JSONObject(s.string()).getJSONArray("msg"));
                        // Built in the same order as provinceData, so a list position means the
                        // same entry in both.
                        List<String> names = new ArrayList<>();
                        for (ProvinceData p : provinceData) {
                            names.add(p.getPname());
                        }
                        lvCity.setAdapter(new AddressAdapter(ShengActivity.this, names));
                    }
                });
    }
}
