/*
 * Binds the banner, countdown view and entry rows of fragment_home, but initView and initData are
 * empty. These views therefore get no data or listeners here. Apart from the bindings, the class
 * only holds MyLoader, which inherits NewHomeFragment.MyLoader unchanged.
 */
package com.example.administrator.myonetext.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.costomui.timecountdown.TimeCountDownView;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.home.NewHomeFragment;
import com.youth.banner.Banner;

/**
 * 旧首页：NewHomeFragment 取代了它，只留下布局绑定和轮播图片加载器
 */
public class HomeFragment extends MyBaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tcdv)
    TimeCountDownView tcdv;
    @BindView(R.id.ll_ms)
    LinearLayout ll_ms;
    @BindView(R.id.tea_market)
    LinearLayout tea_market;
    @BindView(R.id.eatfood)
    LinearLayout eatfood;
    @BindView(R.id.buybuybuy)
    LinearLayout buybuybuy;
    @BindView(R.id.whole)
    LinearLayout whole;
    @BindView(R.id.hui_red)
    LinearLayout hui_red;

    @Override
    protected int setView() {
        // MyBaseFragment inflates this layout, and the bindings above must match its ids.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    //轮播图图片加载器，与新首页的相同
    public static class MyLoader extends NewHomeFragment.MyLoader {
    }
}
