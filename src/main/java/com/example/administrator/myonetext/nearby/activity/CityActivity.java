/*
 * Lists the cities of one province, whose id arrives in the "id" intent extra. The request uses
 * flag "shi", the "msg" array is parsed into CityBean objects, and their names are shown in the
 * ListView. Tapping a real city posts a TestEvent with its id and name on the default EventBus,
 * sets result code 112 and finishes. Position 0, or any entry whose name is "请选择", is refused with
 * a toast instead.
 */
package com.example.administrator.myonetext.nearby.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CityBean;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.nearby.adapter.AddressAdapter;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {


    @BindView(R.id.lv_city)
    ListView lvCity;
    /**
     * Kept as a field so the click listener can map a list position back to its bean; this works
     * because the name list is built in the same order.
     */
    private List<CityBean> cityData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("市","返回");
    }

    @Override
    protected void initView() {
        String id = getIntent().getStringExtra("id");
        // The province id goes straight into the request as ProviceID, so the list depends
        // entirely on the caller's extra.
        initAdressShiData(id);
    }

    @Override
    protected void initData() {

    }

    /*加载省下的市列表*/

    private void initAdressShiData(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("flag", "shi");
        map.put("ProviceID", id);

        // bindToLifecycle ties the subscription to this activity. The request runs on the io
        // scheduler and results arrive on the main thread, which onSuccess needs because it
        // touches the ListView.
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(this.<ResponseBody> bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody s) throws IOException, JSONException {
                if (s != null) {
                    // The body can be read only once, so it is copied into a String before
                    // parsing.
                    String body = s.string();
                    JSONObject jsonObject = new JSONObject(body);
                    // A missing or non-array "msg" makes getJSONArray throw a JSONException, which
                    // leaves onSuccess through its throws clause.
                    JSONArray msg = jsonObject.getJSONArray("msg");

                    if (!"".equals(msg)) {
                        cityData = JSONUtils.jsonArrayToListBean(CityBean.class,msg);
                        if (cityData != null) {
                            List<String> stringList = new ArrayList<>();
                            // For example, three beans named A, B and C yield the strings [A, B,
                            // C], so adapter position 1 matches cityData.get(1).
                            for (int i = 0; i < cityData.size(); i++) {
                                stringList.add(cityData.get(i).getCname());
                            }

                            AddressAdapter areaAdapter = new AddressAdapter(CityActivity.this,stringList );
                            lvCity.setAdapter(areaAdapter);
                            lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The click is acted on only when isFastClick returns true;
                                    // otherwise it is silently dropped.
                                    if (RegulsrUtils.isFastClick()){
                                        // Both checks must pass. Position 0 is refused whatever
                                        // its name, and a later row still carrying the placeholder
                                        // name is refused as well.
                                        if (!"请选择".equals(cityData.get(position).getCname())&&position!=0){
                                            EventBus.getDefault().post(new TestEvent(cityData.get(position).getCid(),cityData.get(position).getCname()));
                                            // The result code is set before finish so that the
                                            // launching activity receives 112.
                                            setResult(112);
                                            finish();
                                        }else
                                            Toast.makeText(mApplication, "请选择好市", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
