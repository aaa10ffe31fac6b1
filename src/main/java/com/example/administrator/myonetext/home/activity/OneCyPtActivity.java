/*
 * Shows three tabs of shop listings: a recommended list filtered by province and city, a
 * nationwide hot list, and a shop ranking. Each tab has its own RecyclerView, backing list and
 * page counter, and the field type tells the shared SmartRefreshLayout which one to reload or
 * page. The recommended list waits for a region, taken either from the device location through
 * openGPSSettings and initAdressShengData or from a pick returned by ShengActivity.
 * initAdressShiData then fills the city grid, and initStoreData fetches shops for pid and cid.
 * Every request runs on an io thread and is observed on the main thread, where lists and adapters
 * are updated.
 */
package com.example.administrator.myonetext.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CityBean;
import com.example.administrator.myonetext.bean.ProvinceData;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.OneCountryAdapter;
import com.example.administrator.myonetext.home.adapter.OneCyHotAdapter;
import com.example.administrator.myonetext.home.adapter.OneCyPtAdapter;
import com.example.administrator.myonetext.home.adapter.OneTextPtAdapter;
import com.example.administrator.myonetext.home.bean.HotStoreBean;
import com.example.administrator.myonetext.home.bean.RankingBean;
import com.example.administrator.myonetext.home.bean.YYPinBean;
import com.example.administrator.myonetext.home.search.FlowLayout;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;
import com.example.administrator.myonetext.nearby.activity.ShengActivity;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity calls getLayoutId, initToobar, initView and initData. initView wires the views and
 * starts location, and initData loads the two tabs that need no region.
 */
public class OneCyPtActivity extends BaseActivity {


    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_show_name)
    TextView tvShowName;
    @BindView(R.id.iv_cloose)
    ImageView ivCloose;
    @BindView(R.id.ll_rbt_one)
    LinearLayout llRbtOne;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.search_fl)
    FlowLayout searchFl;
    @BindView(R.id.rv_country)
    RecyclerView rv_country;
    /**
     * Backs the recommended tab and is built over message, so every change to message must be
     * followed by notifyDataSetChanged on this adapter.
     */
    private OneCyPtAdapter adapter;
    private OneCyHotAdapter hotAdapter;
    private OneCountryAdapter countryAdapter;
    /**
     * Province name read from MyApplication one second after location starts. It is matched by
     * exact name against ProvinceData.getPname and also shown on tvChange.
     */
    private String locatedProvince;
    /**
     * Passed to the system location settings screen and checked again in onActivityResult to
     * resume location once GPS is on.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Cleared and refilled on each successful province response, so it only ever holds the latest
     * list.
     */
    private List<ProvinceData> provinceData = new ArrayList<>();
    /**
     * Feeds both the five-column city grid and the searchFl labels. An entry with cid "0" stands
     * for the whole province or municipality.
     */
    private List<CityBean> cityData = new ArrayList<>();
    private OneTextPtAdapter oneTextPtAdapter;
    /**
     * page1, page2 and page3 are the server page numbers for tabs 1, 2 and 3. Each is reset to 1
     * on refresh or region change, raised by one on load-more, and sent as a string with a page
     * size of 10.
     */
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    /**
     * pid and cid are the region filters sent by initStoreData. Both are empty until a region is
     * known, and cid "0" means no single city is chosen.
     */
    private String pid = "";
    private String cid = "";
    /**
     * message, hotmessage and rankmessage are handed to their adapters in initView. After that
     * they are only cleared and appended in place, always followed by notifyDataSetChanged.
     */
    private List<YYPinBean.MessageBean> message = new ArrayList<>();
    private List<HotStoreBean.MessageBean> hotmessage = new ArrayList<>();
    private List<RankingBean.MessageBean> rankmessage = new ArrayList<>();
    private List<ProvinceData> province;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private LayoutInflater mInflater;
    /**
     * 1 is the recommended tab, 2 the hot tab and 3 the ranking tab. The radio group listener
     * writes it, and the refresh and load-more listeners read it.
     */
    private int type = 1;
    @BindView(R.id.iv_bc)
    ImageView ivBc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_cy_pt;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        // Swaps the visible list for the checked tab. Tabs 2 and 3 also hide the city grid rvAll
        // and reset the arrow to its collapsed icon. Tab 1 brings back the region bar and tvChange
        // but leaves rvAll as it was.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_tj) {
                    llRbtOne.setVisibility(View.VISIBLE);
                    rv_hot.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    rv_country.setVisibility(View.GONE);
                    tvChange.setVisibility(View.VISIBLE);
                    type = 1;
                } else if (checkedId == R.id.radio_qgrm) {
                    type = 2;
                    tvChange.setVisibility(View.GONE);
                    llRbtOne.setVisibility(View.GONE);
                    rvAll.setVisibility(View.GONE);
                    rv_hot.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    rv_country.setVisibility(View.GONE);
                    ivCloose.setImageDrawable(getResources().getDrawable(R.drawable.icon_dd_xx_fh));
                } else if (checkedId == R.id.radio_dpph) {
                    type = 3;
                    tvChange.setVisibility(View.GONE);
                    llRbtOne.setVisibility(View.GONE);
                    rvAll.setVisibility(View.GONE);
                    rv_hot.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    rv_country.setVisibility(View.VISIBLE);
                    ivCloose.setImageDrawable(getResources().getDrawable(R.drawable.icon_dd_xx_fh));
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv_hot.setLayoutManager(new LinearLayoutManager(context));

        rv_country.setLayoutManager(new LinearLayoutManager(context));
        // The city grid shows five city names per row.
        rvAll.setLayoutManager(new GridLayoutManager(context, 5));
        // The recommended and hot adapters share one item layout but take different bean lists.
        adapter = new OneCyPtAdapter(R.layout.one_cy_pt_rv_item, message, context);
        hotAdapter = new OneCyHotAdapter(R.layout.one_cy_pt_rv_item, hotmessage, context);
        countryAdapter = new OneCountryAdapter(R.layout.one_cy_store_layout, rankmessage, context);
        oneTextPtAdapter = new OneTextPtAdapter(R.layout.onetext, cityData, context);
        // Opens the detail screen with the aid, js and name of the tapped recommended item, read
        // from message at the same position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, OnedetailActivity.class);
                intent.putExtra("aid", message.get(position).getAid());

                intent.putExtra("js", message.get(position).getPicMsgJs());
                intent.putExtra("name", message.get(position).getAName());
                startActivity(intent);
            }
        });
        // Same detail extras as the recommended tab, read from hotmessage.
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, OnedetailActivity.class);
                intent.putExtra("aid", hotmessage.get(position).getAid());
                intent.putExtra("js", hotmessage.get(position).getPicMsgJs());
                intent.putExtra("name", hotmessage.get(position).getAName());
                startActivity(intent);
            }
        });
        oneTextPtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped city as selected and clears the flag on all others. For
                // the tapped city it also sets cid, labels the region, collapses the grid through
                // llShow and reloads page 1 of the store list for the new cid.
                for (int i = 0; i < cityData.size(); i++) {
                    if (i == position) {
                        cityData.get(i).setSelect(true);
                        cid = cityData.get(i).getCid();
                        String cname = cityData.get(position).getCname();
                        // The four municipalities have no cities of their own, so their single
                        // entry is labelled "全市" instead of its name.
                        if (cname.equals("北京市") || cname.equals("重庆市") || cname.equals("天津市") || cname.equals("上海市")) {
                            tvShowName.setText("全市");
                        } else {
                            tvShowName.setText(cityData.get(position).getCname());
                        }
                        llShow();
                        page1 = 1;
                        message.clear();
                        // Inside this callback, adapter names the callback parameter, which is
                        // oneTextPtAdapter, so the store-list adapter must be reached through
                        // OneCyPtActivity.this.
                        OneCyPtActivity.this.adapter.notifyDataSetChanged();
                        initStoreData();
                    } else {
                        cityData.get(i).setSelect(false);
                    }
                }
                // Redraws the city grid so the new selection flags show.
                adapter.notifyDataSetChanged();
            }
        });
        // A tap on a ranking item opens StoreActivity for that shop's bid. A tap on a child view
        // inside the item instead collects the shop through initStoreCollection.
        countryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OneCyPtActivity.this, StoreActivity.class);
                intent.putExtra("bid", rankmessage.get(position).getBid());
                startActivity(intent);
            }
        });
        countryAdapter.setOnItemChildClickListener((adapter, view, position) -> initStoreCollection(rankmessage.get(position).getBid()));
        rv.setAdapter(adapter);
        rvAll.setAdapter(oneTextPtAdapter);

        rv_hot.setAdapter(hotAdapter);

        rv_country.setAdapter(countryAdapter);
        //定位
        requestLocation();

        //使用material主题样式
        setMaterialHeader(srl);
        // Sets up pull-to-refresh and load-more for whichever tab type names when the gesture
        // happens.
        initSmartRefresh(srl);
        // Used by initAdressShiData to build the city labels. Those labels are built in request
        // callbacks that run only after initView returns, so the inflater is set in time.
        mInflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    private void initSmartRefresh(View view) {
        // Refresh starts the active tab over: page back to 1, list cleared and adapter notified
        // before the refetch. The new page is appended to an empty list, not to the old rows.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (type == 1) {
                    page1 = 1;
                    message.clear();
                    adapter.notifyDataSetChanged();
                    initStoreData();
                } else if (type == 2) {

                    page2 = 1;
                    hotmessage.clear();
                    hotAdapter.notifyDataSetChanged();
                    hotStoreData();
                }
                if (type == 3) {
                    page3 = 1;
                    rankmessage.clear();
                    countryAdapter.notifyDataSetChanged();
                    ranKingData();
                }
                // The spinner is closed after a fixed 2000 ms, whether or not the request has
                // finished by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        // Load-more raises the active tab's page before fetching. The reply is appended to the
        // existing list, so rows from earlier pages stay in place.
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (type == 1) {
                    page1++;
                    initStoreData();
                } else if (type == 2) {
                    page2++;
                    hotStoreData();
                }
                if (type == 3) {
                    page3++;
                    ranKingData();
                }
                refreshlayout.finishLoadmore(2000);
            }
        });

    }

    /**
     * The hot and ranking lists need no region, so they load at once. The recommended list waits
     * until location or the region picker sets pid.
     */
    @Override
    protected void initData() {
        hotStoreData();
        ranKingData();
    }

    @OnClick({R.id.iv_bc, R.id.tv_change, R.id.iv_cloose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bc:
                finish();
                break;
            case R.id.tv_change:
                // Opens the region picker in mode "1". Its answer comes back to onActivityResult
                // under request code 66.
                Intent intent = new Intent(context, ShengActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 66);
                break;
            case R.id.iv_cloose:
                llShow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a chosen region with result code 666 and the extras "name" and "id".
        // Any other result, such as backing out, leaves the current region in place.
        if (requestCode == 66 && resultCode == 666) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            tvChange.setText(name);
            // Both lists are cleared before the new region is applied. This keeps stale cities and
            // stores (and city labels) from the previous province from mixing with the new ones.
            cityData.clear();
            searchFl.removeAllViews();
            message.clear();
            adapter.notifyDataSetChanged();
            page1 = 1;
            pid = id;
            // A municipality gets a single selected entry with cid "0" and loads stores at once,
            // with no city request. A province shows "全省", and initAdressShiData fills the cities
            // and then calls initStoreData itself.
            if (name.equals("北京市") || name.equals("重庆市") || name.equals("天津市") || name.equals("上海市")) {
                cityData.add(new CityBean("0", name, true));

                cid = "0";
                tvShowName.setText("全市");
                oneTextPtAdapter.notifyDataSetChanged();
                initStoreData();
            } else {
                tvShowName.setText("全省");
                //请求服务器得到市数据，adapter加载此数据
                initAdressShiData(id);

            }
        }
        // Back from the location settings, location starts once GPS is on.
        if (requestCode == GPS_REQUEST_CODE && checkGPSIsOpen()) {
            openGPSSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted location permission goes on as if it had been granted before.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGPSSettings();
        }
    }

    /**
     * setViewShowHide switches rvAll between shown and hidden. The arrow icon is then picked from
     * the resulting visibility: collapsed icon when the grid is gone, expanded icon when it shows.
     */
    public void llShow() {
        setViewShowHide(rvAll);
        if (rvAll.getVisibility() == View.GONE) {
            ivCloose.setImageDrawable(getResources().getDrawable(R.drawable.icon_dd_xx_fh));
        } else if (rvAll.getVisibility() == View.VISIBLE) {
            ivCloose.setImageDrawable(getResources().getDrawable(R.drawable.icon_dd_xs));
        }


    }

    /**
     * Only coarse location is asked for. Both the granted path and the pre-M path lead to
     * openGPSSettings, which still needs GPS switched on.
     */
    public void requestLocation() {

        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION"};
        // Runtime permission checks exist only from API 23. Below that, the manifest grant is
        // enough. The request uses code 1; onRequestPermissionsResult goes on once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, permissions[0]);
            if (check == PackageManager.PERMISSION_GRANTED) {
                //定位
                openGPSSettings();
            } else {
                // 没有授权，编写申请权限代码
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
            }
        } else {
            // 6.0 以下直接走正常流程
            openGPSSettings();
        }

    }

    private void openGPSSettings() {
        // Location only starts when the GPS provider is enabled. Otherwise a non-cancelable dialog
        // offers the system location settings. Returning from settings under GPS_REQUEST_CODE
        // comes back here through onActivityResult when GPS is then on.
        if (checkGPSIsOpen()) {
            // Location is started, and one second later the province is read from MyApplication.
            // If it is still null or empty at that moment, nothing follows and the recommended
            // list stays empty until a region is picked by hand.
            MyApplication.mlocationClient.startLocation();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locatedProvince = MyApplication.getProvince();
                    if (locatedProvince != null && !locatedProvince.equals("")) {
                        initAdressShengData();
                    }
                }
            }, 1000);

        } else {
            // Cancel only closes the dialog. Setting opens the location settings and waits for the
            // result under GPS_REQUEST_CODE.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE); // 设置完成后返回到原来的界面
                                }
                            }).setCancelable(false).show();
        }
    }

    /**
     * 监测GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Only the GPS provider is checked, so network-based location alone counts as off here.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Fetches every province with flag "sheng" and finds the located province among them by name.
     * For a municipality it loads stores right away with cid "0". For any other province it
     * requests that province's cities.
     */
    private void initAdressShengData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "sheng");
        RetrofitManager.createRetrofitApi().getShengShiQu(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // The body is read once as a string, and its "msg" array is mapped to
                        // ProvinceData beans. A missing "msg" key throws JSONException, which is
                        // only logged.
                        if (responseBody != null) {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                JSONArray msg = jsonObject.getJSONArray("msg");
                                if (msg.length() > 0) {
                                    provinceData.clear();
                                    province = JSONUtils.jsonArrayToListBean(ProvinceData.class, msg);
                                    provinceData.addAll(province);
                                    tvChange.setVisibility(View.VISIBLE);
                                    // The located province name becomes the label of the region
                                    // button before the match is made.
                                    tvChange.setText(locatedProvince);
                                    if (locatedProvince != null) {
                                        // The four municipalities show "全市". Each province whose
                                        // name matches adds one selected whole-city entry with cid
                                        // "0" and triggers a store load.
                                        if (locatedProvince.equals("北京市") || locatedProvince.equals("重庆市") || locatedProvince.equals("天津市") || locatedProvince.equals("上海市")) {
                                            tvShowName.setText("全市");
                                            if (provinceData != null) {
                                                for (int i = 0; i < provinceData.size(); i++) {
                                                    if (locatedProvince.equals(provinceData.get(i).getPname())) {

                                                        String provinceId = provinceData.get(i).getPid();
                                                        pid = provinceId;
                                                        cid = "0";
                                                        // The municipality's own name is used as the single
                                                        // city entry, so the grid and the tap handler show
                                                        // it as "全市".
                                                        CityBean sheng = new CityBean();
                                                        sheng.setCid("0");
                                                        sheng.setCname(locatedProvince);
                                                        sheng.setSelect(true);
                                                        cityData.add(sheng);
                                                        initStoreData();
                                                    }
                                                }
                                            }
                                        } else {
                                            // The region bar is shown, and for each matching
                                            // province pid is set and its cities requested.
                                            // initAdressShiData then loads the stores.
                                            llRbtOne.setVisibility(View.VISIBLE);
                                            if (provinceData != null) {
                                                for (int i = 0; i < provinceData.size(); i++) {
                                                    if (locatedProvince.equals(provinceData.get(i).getPname())) {

                                                        String provinceId = provinceData.get(i).getPid();
                                                        pid = provinceId;
                                                        initAdressShiData(provinceId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the cities of province pid with flag "shi" and rebuilds cityData from them. It
     * selects the city that matches MyApplication.city, falling back to the whole-province entry,
     * rebuilds the searchFl labels and then loads stores.
     */
    private void initAdressShiData(String pid) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "shi");
        map.put("ProviceID", pid);
        RetrofitManager.createRetrofitApi().getShengShiQu(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String string = responseBody.string();
                        Log.e("address", "-------------------------市" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray msg = jsonObject.getJSONArray("msg");
                            List<CityBean> cityBeans = JSONUtils.jsonArrayToListBean(CityBean.class, msg);
                            cityData.clear();
                            cityData.addAll(cityBeans);
                            // If the server's first entry is the "请选择" placeholder, it is dropped
                            // before the whole-province entry "全省" with cid "0" is put at index 0.
                            String cname = cityData.get(0).getCname();
                            if ("请选择".equals(cname)) {
                                cityData.remove(0);
                            }
                            cityData.add(0, new CityBean("0", "全省", true));

                            // Example: for the reply [请选择, A, B] with city B, the list becomes
                            // [全省, A, B]. The loop then sets cid to B's cid and selects only B. If
                            // city is C, all three end up unselected and cid stays "0".
                            String city = MyApplication.city;

                            cid = "0";
                            // cid is reset to "0" first, so a city name that matches nothing
                            // leaves the store request at province level.
                            for (int i = 0; i < cityData.size(); i++) {
                                if (city.equals(cityData.get(i).getCname())) {
                                    cid = cityData.get(i).getCid();
                                    cityData.get(i).setSelect(true);
                                }else{
                                    cityData.get(i).setSelect(false);
                                }
                            }
                            // 没有匹配到当前城市时默认选中"全省"
                            boolean anySelected = false;
                            // Counts any entry still selected after the match. The fallback below
                            // then selects "全省", in step with cid "0".
                            for (int i = 0; i < cityData.size(); i++) {
                                if (cityData.get(i).isSelect()) {
                                    anySelected = true;
                                }
                            }
                            if (!anySelected) {
                                cityData.get(0).setSelect(true);
                            }
                            if (cityData.size() > 0) {
                                // Labels are added in reverse order, so the last city ends up
                                // first in searchFl. The previous province's labels are removed.
                                searchFl.removeAllViews();
                                for (int i = cityData.size() - 1; i >= 0; i--) {
                                    // Each label is inflated from its own layout, and only its
                                    // TextView is kept.
                                    final LinearLayout inflate = (LinearLayout) mInflater.inflate(R.layout.search_label_tv, null);
                                    TextView tv = (TextView) inflate.findViewById(R.id.my_tv);
                                    // The TextView is detached from its inflated parent, because a
                                    // view can be added to searchFl only while it has no parent.
                                    inflate.removeView(tv);
                                    tv.setText(cityData.get(i).getCname());
                                    // The label text is copied into a final local so the click
                                    // handler searches for this label's city even after cityData
                                    // changes.
                                    final String str = tv.getText().toString();
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The search only starts when RegulsrUtils.isFastClick
                                            // returns true for this tap.
                                            if (RegulsrUtils.isFastClick()) {
                                                Intent intent = new Intent(OneCyPtActivity.this, HomeSearchActivity.class);
                                                intent.putExtra("keyword", str);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    searchFl.addView(tv);
                                }
                            }
                            // Stores are loaded only after cid has been settled from the city
                            // match, so the first page already uses the right filter.
                            initStoreData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the grid is redrawn with whatever
                        // cityData holds at that point.
                        oneTextPtAdapter.notifyDataSetChanged();
                    }
                });
    }

    //精彩约拍
    private void initStoreData() {
        // Posts a JSON body with flag "show_shop", the region filters pid and cid, page page1 and
        // 10 rows per page. With pid "5", cid "0" and page1 2, it asks for rows 11 to 20 of the
        // whole province.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "show_shop");
            jsonObject.put("I_Pid", pid);
            jsonObject.put("I_Cid", cid);
            jsonObject.put("page", "" + page1);
            jsonObject.put("pageSize", "10");
            jsonObject.put("appkey", "YOUR_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitManager.createRetrofitApi().yyPin(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String data = null;
                        try {
                            data = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            //进行解析
                            Gson gson = new Gson();
                            JSONObject object = new JSONObject(data);
                            String status = object.getString("status");
                            // Only status "1" appends the reply's rows. Any other status leaves
                            // message unchanged, but the adapter is still notified.
                            if ("1".equals(status)) {
                                YYPinBean yyPinBean = gson.fromJson(data, YYPinBean.class);
                                message.addAll(yyPinBean.getMessage());
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //全国热门
    private void hotStoreData() {
        // Same request shape as initStoreData, with flag "show_shop_hot", no region and page
        // page2. Rows with status "1" are appended to hotmessage.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "show_shop_hot");
            jsonObject.put("page", "" + page2);
            jsonObject.put("pageSize", "10");
            jsonObject.put("appkey", "YOUR_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitManager.createRetrofitApi().yyPin(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String data = null;
                        try {
                            data = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            //进行解析
                            Gson gson = new Gson();
                            JSONObject object = new JSONObject(data);
                            String status = object.getString("status");
                            if ("1".equals(status)) {
                                HotStoreBean hotStoreBean = gson.fromJson(data, HotStoreBean.class);
                                hotmessage.addAll(hotStoreBean.getMessage());
                            }
                            hotAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //店铺排行
    private void ranKingData() {
        // Same request shape again, with flag "show_business_hot" and page page3. Rows are
        // appended to rankmessage for the ranking tab.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "show_business_hot");
            jsonObject.put("page", "" + page3);
            jsonObject.put("pageSize", "10");
            jsonObject.put("appkey", "YOUR_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitManager.createRetrofitApi().yyPin(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String data = null;
                        try {
                            data = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            //进行解析
                            Gson gson = new Gson();
                            JSONObject object = new JSONObject(data);
                            String status = object.getString("status");
                            if ("1".equals(status)) {
                                RankingBean rankingBean = gson.fromJson(data, RankingBean.class);
                                rankmessage.addAll(rankingBean.getMessage());
                            }
                            countryAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //收藏店铺
    private void initStoreCollection(String storeid) {
        // Sends the logged-in user's uid under the key "pid", together with the shop id, the
        // user's uflag and the app key, to collect the shop.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "CollectionShop");
        map.put("pid", getUserInfo().getUid());
        map.put("storeid", storeid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().businessData(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) throws IOException {
                        if (data != null) {
                            String string = data.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                // Whatever the status, the server's "message" text is shown as a
                                // toast. A reply without "message" throws JSONException and shows
                                // nothing.
                                if (status == 1) {
                                    ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
