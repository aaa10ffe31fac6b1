/*
 * Four-tab order screen with one fragment per order state. The TabLayout takes its tab titles from
 * the adapter through setupWithViewPager.
 */
package com.example.administrator.myonetext.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.fragment.CompletedOrderFragment;
import com.example.administrator.myonetext.fragment.PPaymoneyOrderFragment;
import com.example.administrator.myonetext.fragment.RAndCSOrderFragment;
import com.example.administrator.myonetext.fragment.ReceiverGoodsOrderFragment;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;

/**
 * 我的订单：待付款、待收货、已完成、退款/售后；支付成功后进入时打开待收货
 */
public class MyOrderActivity extends BaseActivity {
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
        setToolbarTitle("我的订单", "返回");
    }

    @Override
    protected void initView() {
        // Order matters: position 0 is awaiting payment, 1 awaiting receipt, 2 completed and 3
        // refund or after-sales. The check below selects position 1.
        vp.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new Fragment[]{new PPaymoneyOrderFragment(), new ReceiverGoodsOrderFragment(),
                        new CompletedOrderFragment(), new RAndCSOrderFragment()},
                new String[]{"待付款", "待收货", "已完成", "退款/售后"}));
        tab.setupWithViewPager(vp);
        // Both the extra key "form" and the value "pay_successs" must match exactly; any other
        // value leaves the first tab selected. setCurrentItem comes after the adapter is set so
        // that index 1 exists.
        if ("pay_successs".equals(getIntent().getStringExtra("form"))) {
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
    }
}
