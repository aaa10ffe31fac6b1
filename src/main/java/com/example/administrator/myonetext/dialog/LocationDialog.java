/*
 * Lets the user pick a province, city and district from three chained scroll pickers and hands the
 * three names and their ids to a DataSelectedListener. The constructor supplies the starting
 * lists, and onCreate copies each into a parallel pair of name and id lists, so a picker index is
 * also an index into that level's id list. When the province picker stops, the city and district
 * lists are cleared and that province's cities are fetched over HTTP; on the main thread the city
 * picker is then rebuilt at its first entry and that city's districts are fetched to refill the
 * district picker. Stopping the city picker fetches only districts.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CityBean;
import com.example.administrator.myonetext.bean.DowntownBean;
import com.example.administrator.myonetext.bean.ProvinceData;
import com.example.administrator.myonetext.myview.NumberPickerView;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationDialog extends Dialog implements View.OnClickListener {
    /**
     * Province, city and district pickers in that order; their indexes map into area1/areaid1,
     * area2/areaid2 and area3/areaid3.
     */
    private NumberPickerView npLoad1Edit;
    private NumberPickerView npLoad2Edit;
    private NumberPickerView npLoad3Edit;

    private Context mcontext;
    /**
     * Also read by the province scroll listener to turn the picked index into a province id, so
     * its order must match area1.
     */
    private List<ProvinceData> provinceData;
    /**
     * Replaced by each city response; the city scroll listener reads cids from it, so it follows
     * what the city picker shows.
     */
    private List<CityBean> cityData;
    private List<DowntownBean> areaBean;
    /**
     * Names and ids are kept in parallel: each add to a name list is paired with an add to the id
     * list of the same level and both are cleared together. Example: if the second city is "B"
     * with cid "7", area2.get(1) is "B" and areaid2.get(1) is "7".
     */
    private List<String> area1 = new ArrayList<>();
    private List<String> area2 = new ArrayList<>();
    private List<String> area3 = new ArrayList<>();
    private List<String> areaid1 = new ArrayList<>();
    private List<String> areaid2 = new ArrayList<>();
    private List<String> areaid3 = new ArrayList<>();

    /**
     * 数据回调
     */
    private DataSelectedListener mSListener = null;

    public LocationDialog(@NonNull Context context, List<ProvinceData> provinceData, List<CityBean> cityData
    , List<DowntownBean> areaBean) {
        super(context, R.style.DialogStyleBottom);
        this.mcontext = context;
        this.provinceData = provinceData;
        this.cityData = cityData;
        this.areaBean = areaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loction_select);
        npLoad1Edit = (NumberPickerView) findViewById(R.id.np_load1_edit);
        npLoad2Edit = (NumberPickerView) findViewById(R.id.np_load2_edit);
        npLoad3Edit = (NumberPickerView) findViewById(R.id.np_load3_edit);
        // Each loop keeps the caller's order, so picker index i stands for entry i of the matching
        // bean list.
        for (int i = 0; i < provinceData.size(); i++) {
            area1.add(provinceData.get(i).getPname());
            areaid1.add(provinceData.get(i).getPid());
        }
        for (int i = 0; i < cityData.size(); i++) {
            area2.add(cityData.get(i).getCname());
            areaid2.add(cityData.get(i).getCid());
        }
        for (int i = 0; i < areaBean.size(); i++) {
            area3.add(areaBean.get(i).getAname());
            areaid3.add(areaBean.get(i).getAid());
        }

        // Each picker starts on index 0, so saving without scrolling returns the first province,
        // city and district of the supplied lists unless one is the placeholder.
        npLoad1Edit.refreshByNewDisplayedValues(area1.toArray(new String[area1.size()]));
        npLoad1Edit.setValue(0);

        npLoad2Edit.refreshByNewDisplayedValues(area2.toArray(new String[area2.size()]));
        npLoad2Edit.setValue(0);

        npLoad3Edit.refreshByNewDisplayedValues(area3.toArray(new String[area3.size()]));
        npLoad3Edit.setValue(0);

        findViewById(R.id.tv_dial_logcation_weight_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dial_logcation_weight_save).setOnClickListener(this);

        npLoad1Edit.setOnScrollListener(new NumberPickerView.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPickerView view, int scrollState) {
                switch (scrollState) {
                    case 0:
                        final int value = view.getValue();
                        // provinceData and area1 share order, so a stopped value of 2 selects the
                        // third province's pid.
                        String pid = provinceData.get(value).getPid();
                        // Clearing first matters because the responses only append; without it old
                        // and new cities would mix. Until the response arrives the pickers still
                        // show the old names while these lists are empty, which the save handler
                        // guards against.
                        area2.clear();
                        areaid2.clear();
                        area3.clear();
                        areaid3.clear();
                        initAdressShiData(pid);
                }
            }
        }); npLoad2Edit.setOnScrollListener(new NumberPickerView.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPickerView view, int scrollState) {
                // Like the province listener this acts only when scrolling stops, so one drag
                // fires one district request; a province without cities has none to load.
                if (scrollState != 0 || cityData.isEmpty()) {
                    return;
                }
                final int value = view.getValue();
                area3.clear();
                areaid3.clear();
                // cityData is replaced in the same main-thread block that rebuilds the city
                // picker, so the index picked here selects the matching cid.
                String pid = cityData.get(value).getCid();
                initAdressQuData(pid);
            }
        });

    }


    /**
     * 数据确认完成时回调
     */
    public void setOnDataSelectedListener(DataSelectedListener listener) {
        // Only the last listener set is kept; it is read when save is tapped.
        mSListener = listener;
    }

    @Override
    public void onClick(View v) {
        String content1Name = null;
        String content2Name = null;

        String content3Name = null;
        switch (v.getId()) {
            case R.id.tv_dial_logcation_weight_cancel:
                dismiss();
                break;
            case R.id.tv_dial_logcation_weight_save:

                // Each value is the selected index into the name and id lists of its level.
                int cont1, cont2, cont3;
                cont1 = npLoad1Edit.getValue();
                cont2 = npLoad2Edit.getValue();
                cont3 = npLoad3Edit.getValue();
                if (String.valueOf(cont2) == null || String.valueOf(cont1) == null || String.valueOf(cont3) == null) {
                    ToastUtils.showToast(mcontext, "请选择正确的社区");
                    return;
                }
                content1Name = npLoad1Edit.getContentByCurrValue();
                content2Name = npLoad2Edit.getContentByCurrValue();
                content3Name = npLoad3Edit.getContentByCurrValue();
                // If any level shows the placeholder "请选择", the dialog stays open with a toast.
                if (TextUtils.equals("请选择", content1Name) || TextUtils.equals("请选择", content2Name) || TextUtils.equals("请选择", content3Name)){
                    ToastUtils.showToast(mcontext, "请选择正确的社区");
                    return;
                }
                // area1 and areaid1 are filled only in onCreate, so the province index matches the
                // list the picker was built from; index 1 gives the second province's pid.
                String pid = areaid1.get(cont1);
                // The city and district lists may be empty or shorter while a request is in flight
                // or after it failed; then no callback is made but the dialog still closes.
                if (cont2 < areaid2.size() && cont3 < area3.size()) {
                    String cid = areaid2.get(cont2);
                    // area3 and areaid3 are always filled and cleared together, so checking
                    // area3's size also bounds areaid3.
                    String aid = areaid3.get(cont3);
                    if (mSListener != null)
                        mSListener.dataSelected(content1Name, content2Name, content3Name,pid,cid,aid);
                }
                dismiss();
                break;
        }
    }


    /**
     * Fetches the cities of one province asynchronously, rebuilds the city picker from them and
     * then chains a district fetch for the first city. It appends to area2 and areaid2, so callers
     * clear them first, as the province listener does. A failed call, a non-2xx response or a body
     * without a "msg" array leaves the lists as they are.
     */
    private void initAdressShiData(String pid) {
        String url = "Http://app.server.example/api/app/ShengShiQu.ashx?flag=shi&ProviceID=" + pid;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // The body must be a JSON object whose "msg" field is an array of city
                        // objects; anything else throws JSONException, which is only printed.
                        JSONObject json = new JSONObject(response.body().string());
                        JSONArray msg = json.getJSONArray("msg");
                        List<CityBean> cities = JSONUtils.jsonArrayToListBean(CityBean.class, msg);

                        //回调在 OkHttp 的线程上，列表和选择器只在主线程更新
                        npLoad2Edit.post(() -> {
                            // Assigning cityData here, on the main thread, keeps it in step with
                            // area2 for the city scroll listener.
                            cityData = cities;
                            for (int i = 0; i < cityData.size(); i++) {
                                area2.add(cityData.get(i).getCname());
                                areaid2.add(cityData.get(i).getCid());
                            }
                            npLoad2Edit .refreshByNewDisplayedValues(area2.toArray(new String[area2.size()]));
                            npLoad2Edit.setValue(0);
                            // Loading the districts of the first city matches the setValue(0)
                            // just above; an empty city array has none to load.
                            if (!cityData.isEmpty()) {
                                initAdressQuData(cityData.get(0).getCid());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the districts of one city, appends their names and ids to area3 and areaid3 and
     * resets the district picker to index 0; callers clear those lists first. Only names and ids
     * are kept, not the DowntownBean list. Failures and non-2xx responses leave the district lists
     * unchanged.
     */
    private void initAdressQuData(String cid) {
        String url = "Http://app.server.example/api/app/ShengShiQu.ashx?flag=qu&CityID=" + cid;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        JSONArray msg = json.getJSONArray("msg");
                        List<DowntownBean> downtownBeans = JSONUtils.jsonArrayToListBean(DowntownBean.class, msg);

                        // The append and refresh run on the main thread, the same thread on which
                        // the scroll listeners clear these lists.
                        npLoad3Edit.post(() -> {
                            for (int i = 0; i < downtownBeans.size(); i++) {
                                area3.add(downtownBeans.get(i).getAname());
                                areaid3.add(downtownBeans.get(i).getAid());
                            }
                            npLoad3Edit .refreshByNewDisplayedValues(area3.toArray(new String[area3.size()]));
                            npLoad3Edit.setValue(0);
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Note:
     * 回调接口
     */
    public interface DataSelectedListener {
        //观察者方式设置回调
        void dataSelected(String content1, String content2, String content3, String pid, String cid, String aid);
    }

}
