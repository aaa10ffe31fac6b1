/*
 * Hosts the four bottom tabs in one container: each tab's fragment is created on its first
 * selection and afterwards only hidden and shown, so a fragment keeps its state across tab
 * switches. The launching intent, and any later one, picks the starting tab through tabFor.
 * showTab keeps the fragments array, the tab highlight and current in step. process relabels the
 * first tab when the home page reports scrolling. A ToTop registered through setToTop is asked to
 * scroll back when the already selected home tab is tapped while scrolled.
 */
package com.example.administrator.myonetext;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.example.administrator.myonetext.fragment.ShoppingCarFragment;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.home.NewHomeFragment;
import com.example.administrator.myonetext.mine.fragment.MineFragment;
import com.example.administrator.myonetext.nearby.fragment.NearbyFragment;

/**
 * 主界面：底部 首页 · 附近 · 购物车 · 我的
 */
public class HomeActivity extends BaseActivity implements NewHomeFragment.FragmentInteraction {
    /**
     * Indexed like tabs (0 home, 1 nearby, 2 cart, 3 mine); a slot stays null until that tab is
     * first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide and never matches a
     * valid index.
     */
    private int current = -1;
    private ToTop toTop;
    //首页是否已经向下滚动（底部按钮显示"顶部"）
    private boolean homeScrolled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_nearby),
                findViewById(R.id.tab_car), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(tabFor(getIntent()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras.
        setIntent(intent);
        showTab(tabFor(intent));
    }

    //立即购买进入购物车，其它进入首页
    private int tabFor(Intent intent) {
        return "ProductFragment".equals(intent.getStringExtra("type")) ? 2 : 0;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new NearbyFragment();
            case 2:
                return new ShoppingCarFragment();
            case 3:
                return new MineFragment();
            default:
                return new NewHomeFragment();
        }
    }

    private void showTab(int index) {
        // Re-selecting the current tab commits nothing. Only the home tab, when scrolled and with
        // a callback set, turns the tap into scroll-to-top.
        if (index == current) {
            if (index == 0 && homeScrolled && toTop != null) {
                toTop.isTop(true);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Added once, then reused: for home, then cart, then home, the second visit shows the same
        // fragments[0] instead of adding another.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.home_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    public void setToTop(ToTop toTop) {
        this.toTop = toTop;
    }

    @Override
    public void process(String name) {
        // Any value other than "1" counts as not scrolled and restores the 首页 label.
        homeScrolled = "1".equals(name);
        tabs[0].setText(homeScrolled ? "顶部" : "首页");
    }
}
