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
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;
import com.example.administrator.myonetext.nearby.activity.CityActivity;
import com.example.administrator.myonetext.nearby.activity.NbSearchDataActivity;
import com.example.administrator.myonetext.nearby.activity.ShengActivity;
import com.example.administrator.myonetext.nearby.activity.TestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近：当前城市、搜索框和各类附近商品标签页
 */
public class NearbyFragment extends MyBaseFragment {
    //各标签页请求的 type，分类页搜索时按全部
    private static final String[] TYPES = {"0", "1758", "mmm", "1856", "cjy", "0"};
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
        EventBus.getDefault().register(this);
        tvCity.setText(TextUtils.isEmpty(MyApplication.city) ? "选择城市" : MyApplication.city);
        vp.setOffscreenPageLimit(TYPES.length);
        vp.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),
                new Fragment[]{new ALLFragment(), new OneNearbyFragment(), new BBBuyFragment(),
                        new SpecialtyFragment(), new TeaMarketFragment(), new FourNearbyFragment()},
                new String[]{"全部", "美食", "买买买", "特产", "茶市场", "分类"}));
        tab.setupWithViewPager(vp);
        //标签页在第一次布局时才创建，之后再通知城市
        vp.post(() -> EventBus.getDefault().post(new LALMessageEvent(cityid)));
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_city, R.id.tv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_city) {
            startActivityForResult(new Intent(getActivity(), ShengActivity.class), REQUEST_SHENG);
        } else {
            Intent intent = new Intent(getActivity(), NbSearchDataActivity.class);
            intent.putExtra("keyword", etSearch.getText().toString());
            intent.putExtra("pcid", cityid);
            intent.putExtra("type", TYPES[vp.getCurrentItem()]);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHENG && resultCode == 666) {
            Intent intent = new Intent(getActivity(), CityActivity.class);
            intent.putExtra("id", data.getStringExtra("id"));
            startActivity(intent);
        }
    }

    //CityActivity 选中的市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TestEvent event) {
        cityid = event.getCid();
        tvCity.setText(event.getCname());
        EventBus.getDefault().post(new LALMessageEvent(cityid));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
