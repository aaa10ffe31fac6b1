/*
 * Shows search results for a keyword in two tabs, products and stores, each a fragment created
 * with the keyword from the launching intent. initView reads the keyword and builds the tab titles
 * and fragments in matching order. It hands them to a FragmentPagerAdapter that is linked to the
 * TabLayout. Later searches come from the keyboard action or the search button. Each one hides the
 * soft keyboard, stores the new text in keyword and posts it as a String on the default EventBus;
 * the fragments are not rebuilt. An empty box only shows a toast.
 */
package com.example.administrator.myonetext.home.search.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.home.search.fragment.ResultProductFragment;
import com.example.administrator.myonetext.home.search.fragment.ResultStoreFragment;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果界面
 */

public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.store_vp)
    ViewPager storeVp;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Index i here pairs with index i in listtitle; the pager reads both by position, so the two
     * lists must keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<String> listtitle;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search_result;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // May be null if the intent carries no keyword extra; it is passed on unchanged to both
        // fragments and to the search box.
        keyword = getIntent().getStringExtra("keyword");
        Log.d("cpmsg", "onCreate: ------->" + keyword);

        listtitle = new ArrayList<>();
        listtitle.add("商品");
        listtitle.add("店铺");

        // The fragments are created once with the starting keyword; later searches reach them only
        // through the EventBus posts below.
        fragmentList.add(ResultProductFragment.newInstance(keyword));
        fragmentList.add(ResultStoreFragment.newInstance(keyword));

        initTab();
    }

    private void initTab() {
        // getItem returns the prebuilt instances instead of creating new ones, so each tab keeps
        // the fragment object that was given the keyword.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return listtitle.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        // With two pages, a limit of one keeps the other tab loaded beside the current one, so
        // both fragments stay alive while switching.
        storeVp.setOffscreenPageLimit(1);
        storeVp.setAdapter(fragmentPagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tabmode，当前为系统默认模式
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.mr), ContextCompat.getColor(this, R.color.black));//设置tab文字颜色
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.black));//设置tab指示器颜色
        tabLayout.setupWithViewPager(storeVp);//将TabLayout和ViewPager关联起来。
    }

    @Override
    public void initData() {
        // Relies on initView having already read keyword from the intent; otherwise the box starts
        // empty.
        etSearch.setText(keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions, such as Done or Next, fall through without searching.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME's search key sends a null event, a hardware Enter its key-down event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {

                        // Only a null event or a key-down gets here, so a key-up event for the
                        // same press does not run a second search.
                        InputMethodManager inputMethodManager = (InputMethodManager) HomeSearchActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(etSearch
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // isEmpty only catches a zero-length box; text made only of spaces passes
                        // and is posted as the keyword.
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            ToastUtils.showToast(HomeSearchActivity.this, "搜索内容不能为空");
                        } else {
                            // The keyword is posted as a plain String, so every subscriber to
                            // String events on the default bus receives it.
                            keyword = etSearch.getText().toString();
                            //发送消息给fagment
                            EventBus.getDefault().post(keyword);

                        }


                    }
                }
                // Returning false leaves the action unconsumed, so the text view's own handling
                // for it still runs.
                return false;
            }
        });
    }

    /**
     * Takes a View so it matches the android:onClick handler signature; it does the same as the
     * back arrow's listener.
     */
    public void finishClick(View view) {
        finish();
    }

    /**
     * Runs the same search as the keyboard action, but gated by RegulsrUtils.isFastClick(), and
     * here the keyboard is hidden only when the box is not empty.
     */
    public void onSearchClick(View view) {
        if (RegulsrUtils.isFastClick()) {
            if (TextUtils.isEmpty(etSearch.getText().toString())) {
                ToastUtils.showToast(HomeSearchActivity.this, "搜索内容不能为空");
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) HomeSearchActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etSearch
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = etSearch.getText().toString();
                //发送消息给fagment
                EventBus.getDefault().post(keyword);
            }

        }
    }
}
