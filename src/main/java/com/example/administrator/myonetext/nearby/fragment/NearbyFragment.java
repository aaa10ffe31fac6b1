/*
 * Shows the current city, a search box and six product tabs, and keeps cityid in step with the
 * city that the tabs load for. On view creation, an empty MyApplication.city posts "0" after the
 * first layout. Otherwise locate runs a two-step lookup: the province name gives a province id,
 * and that id plus the city name gives a city id, which is then posted as a LALMessageEvent.
 * Picking a city by hand goes through ShengActivity (result 666), then CityActivity, and comes
 * back as a TestEvent that also updates cityid and re-posts it. The search button sends the
 * keyword, cityid and the current tab's entry in TYPES to NbSearchDataActivity. EventBus
 * registration is tied to the view's lifetime.
 */
package com.example.administrator.myonetext.nearby.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.LALMessageEvent;
import com.example.administrator.myonetext.fragment.FourNearbyFragment;
import com.example.administrator.myonetext.fragment.OneNearbyFragment;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;
import com.example.administrator.myonetext.nearby.activity.CityActivity;
import com.example.administrator.myonetext.nearby.activity.NbSearchDataActivity;
import com.example.administrator.myonetext.nearby.activity.ShengActivity;
import com.example.administrator.myonetext.nearby.activity.TestEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近：当前城市、搜索框和各类附近商品标签页
 */
public class NearbyFragment extends MyBaseFragment {
    //各标签页请求的 type，分类页搜索时按全部
    private static final String[] TYPES = {"0", "1758", "mmm", "1856", "cjy", "0"};
    /**
     * Request code for ShengActivity; onActivityResult only reacts when this code comes back with
     * result 666.
     */
    private static final int REQUEST_SHENG = 1;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    //未选城市时为 "0"
    private String cityid = "0";

    public NearbyFragment() {
    }

    @Override
    protected int setView() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        tvCity.setText(TextUtils.isEmpty(MyApplication.city) ? "选择城市" : MyApplication.city);
        // A limit of six covers the other five pages, so every tab fragment is created and kept
        // alive and can receive the city events.
        vp.setOffscreenPageLimit(TYPES.length);
        // The six pages are in the same order as TYPES, so vp.getCurrentItem() indexes TYPES
        // directly.
        vp.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),
                new Fragment[]{new ALLFragment(), new OneNearbyFragment(), new BBBuyFragment(),
                        new SpecialtyFragment(), new TeaMarketFragment(), new FourNearbyFragment()},
                new String[]{"全部", "美食", "买买买", "特产", "茶市场", "分类"}));
        tab.setupWithViewPager(vp);
        // With no located city, the fallback "0" is posted on the next layout pass, after the tab
        // fragments exist.
        if (TextUtils.isEmpty(MyApplication.city)) {
            //标签页在第一次布局时才创建，之后再通知城市
            vp.post(() -> EventBus.getDefault().post(new LALMessageEvent(cityid)));
        } else {
            // Starts the province step; an empty ProviceID is sent because no province is known
            // yet.
            locate("sheng", "");
        }
    }

    //定位到的城市：按定位的省名、市名在省、市列表里找出它的 id，再通知各标签页
    private void locate(String flag, String provinceId) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", flag);
        map.put("ProviceID", provinceId);
        // Bound to the fragment's lifecycle. The response is handled on the main thread so that
        // cityid and the EventBus post happen there.
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody s) throws IOException, JSONException {
                        //sheng 回 pid、pname，shi 回 cid、cname；找不到时为 "0"
                        String prefix = flag.equals("sheng") ? "p" : "c";
                        // Province names are compared for "sheng", city names for "shi". Matching
                        // is exact string equality.
                        String name = flag.equals("sheng") ? MyApplication.getProvince() : MyApplication.city;
                        // Stays "0" when no entry matches. The loop does not break, so if several
                        // entries match, the last one wins.
                        String id = "0";
                        JSONArray msg = new JSONObject(s.string()).getJSONArray("msg");
                        for (int i = 0; i < msg.length(); i++) {
                            if (name.equals(msg.getJSONObject(i).getString(prefix + "name"))) {
                                id = msg.getJSONObject(i).getString(prefix + "id");
                            }
                        }
                        // Example: the province lookup finds id "12", which triggers locate("shi",
                        // "12"). That call finds the city's cid and posts it. If the province is
                        // not found, this branch is skipped and "0" is posted directly.
                        if (flag.equals("sheng") && !id.equals("0")) {
                            locate("shi", id);
                        } else {
                            // Reached after the city step, or after a failed province step, so
                            // cityid becomes either the found city id or "0".
                            cityid = id;
                            EventBus.getDefault().post(new LALMessageEvent(cityid));
                        }
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_city, R.id.tv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_city) {
            // The chosen province comes back through onActivityResult, not directly from this
            // call.
            startActivityForResult(new Intent(getActivity(), ShengActivity.class), REQUEST_SHENG);
        } else {
            Intent intent = new Intent(getActivity(), NbSearchDataActivity.class);
            intent.putExtra("keyword", etSearch.getText().toString());
            // This is "0" whenever no city has been resolved, so the search then runs without a
            // city.
            intent.putExtra("pcid", cityid);
            // The current tab index (0 to 5) picks the matching type string from TYPES.
            intent.putExtra("type", TYPES[vp.getCurrentItem()]);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is non-null here because ShengActivity always attaches an intent with result 666.
        if (requestCode == REQUEST_SHENG && resultCode == 666) {
            Intent intent = new Intent(getActivity(), CityActivity.class);
            // Only the province id is forwarded. The city choice returns by event, so CityActivity
            // is not started for a result.
            intent.putExtra("id", data.getStringExtra("id"));
            startActivity(intent);
        }
    }

    //CityActivity 选中的市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TestEvent event) {
        // Later searches and tab loads use this new id. Posting it keeps every tab in step with
        // the label.
        cityid = event.getCid();
        tvCity.setText(event.getCname());
        EventBus.getDefault().post(new LALMessageEvent(cityid));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, matches the register in initView, so a recreated
        // view does not register twice.
        EventBus.getDefault().unregister(this);
    }
}
