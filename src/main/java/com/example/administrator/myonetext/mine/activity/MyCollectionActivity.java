/*
 * Two-tab screen. A TabFragmentAdapter pages over a products fragment and a shops fragment, and
 * setupWithViewPager makes the TabLayout take its tabs and titles from that adapter.
 */
package com.example.administrator.myonetext.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.fragment.PuductFragment;
import com.example.administrator.myonetext.fragment.StoreFragment;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;

/**
 * 我的收藏：商品、店铺
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("我的收藏", "返回");
    }

    @Override
    protected void initView() {
        // Fragments and titles are matched by index, so both arrays must keep the same length and
        // order.
        vp.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new Fragment[]{new PuductFragment(), new StoreFragment()}, new String[]{"商品", "店铺"}));
        tab.setupWithViewPager(vp);
    }

    @Override
    protected void initData() {
    }
}
