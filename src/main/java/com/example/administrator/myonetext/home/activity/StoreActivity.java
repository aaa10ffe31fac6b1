/*
 * Shows one store's page. It reads the store id from the launch intent, fetches the store's
 * details, and fills the header, follower count, grade icons and three tab pages from the
 * response. That details response, kept in storedetailsDataRes, also feeds the share, search,
 * category, customer-service and collect actions, and each of those does nothing until the first
 * response has arrived. Collecting and uncollecting post their own requests and, on success,
 * request the details again, so the collected flag the collect button tests stays current. The tab
 * bar is styled in initData, but the pager only gets its adapter from the first successful details
 * response. Sharing goes through the Umeng share board, and the back key returns to the home
 * screen when the page was opened with a dlno value.
 */
package com.example.administrator.myonetext.home.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.blankj.utilcode.util.SPUtils;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.fragment.EnterpriseCommodityFragment;
import com.example.administrator.myonetext.fragment.EnterpriseDynamicsFragment;
import com.example.administrator.myonetext.fragment.EnterpriseIntroductionFragment;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.bean.SearchStoreDataBean;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.myview.BasePopupWindow;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks this activity for the mLink router under the key "shop"; however it is opened, initView
 * reads only the "bid" and "dlno" string extras.
 */
@MLinkRouter(keys = "shop")
public class StoreActivity extends BaseActivity {
    /**
     * These views are filled in by ButterKnife from the ids in their annotations and are used only
     * after binding.
     */
    @BindView(R.id.re_clickBack)
    ImageView reClickBack;
    @BindView(R.id.storePicture)
    ImageView storePicture;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.tv_fs)
    TextView tvFs;
    @BindView(R.id.store_ty)
    TabLayout storeTy;
    @BindView(R.id.store_vp)
    ViewPager storeVp;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.fl_ll)
    LinearLayout flLl;
    @BindView(R.id.iv_zs_2)
    ImageView ivZs2;
    @BindView(R.id.iv_zs_3)
    ImageView ivZs3;
    @BindView(R.id.iv_zs_4)
    ImageView ivZs4;
    @BindView(R.id.iv_pf_2)
    ImageView ivPf2;
    @BindView(R.id.iv_pf_3)
    ImageView ivPf3;
    @BindView(R.id.iv_pf_4)
    ImageView ivPf4;
    @BindView(R.id.store_tv_sc)
    TextView storeTvSc;
    @BindView(R.id.iv_ax_1)
    ImageView ivAx1;
    @BindView(R.id.iv_ax_2)
    ImageView ivAx2;
    @BindView(R.id.iv_ax_3)
    ImageView ivAx3;
    @BindView(R.id.iv_ax_4)
    ImageView ivAx4;

    /**
     * Pages for the pager. The list stays empty until the first successful details response adds
     * three fragments. Its order must match listtitle, because getPageTitle reads listtitle at the
     * same position that getItem reads here.
     */
    private List<Fragment> fragmentList;
    //创建Tilte集合
    private List<String> listtitle;
    /**
     * Store id parsed from the "bid" extra. It stays 0 when that extra is missing or empty, and 0
     * is then sent as the store id in every request.
     */
    private int bid;
    /**
     * The "dlno" extra, or null. When it is non-empty it is saved to SPUtils and makes the back
     * key open HomeActivity.
     */
    private String dlno;
    /**
     * Last successfully parsed details response. It is null until one arrives, which is why the
     * click handlers that read it check for null first.
     */
    private SearchStoreDataBean storedetailsDataRes;
    @BindView(R.id.iv_zs_1)
    ImageView ivZs1;
    @BindView(R.id.iv_zs_5)
    ImageView ivZs5;
    @BindView(R.id.iv_pf_5)
    ImageView ivPf5;
    @BindView(R.id.iv_ax_5)
    ImageView ivAx5;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.iv_pf_1)
    ImageView ivPf1;
    @BindView(R.id.home_ll_search)
    LinearLayout homeLlSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.store_layout;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Only a non-empty "bid" extra is read; otherwise bid stays 0 and dlno stays null. The
        // value goes through Integer.parseInt, so a non-numeric extra such as "12a" throws
        // NumberFormatException here.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("bid"))) {
            bid = Integer.parseInt(intent.getStringExtra("bid"));
            dlno = intent.getStringExtra("dlno");
            if (!TextUtils.isEmpty(dlno)) {
                // The value is saved only when it is non-empty, so a visit without dlno keeps
                // whatever value was stored earlier under "tealgdailiname".
                SPUtils.getInstance().put("tealgdailiname",dlno);
            }
        }
    }

    @Override
    protected void initData() {
        // The details request starts before fragmentList is created a few lines below. This is
        // still in time, because observeOn(mainThread) queues the response handler on the main
        // thread, and it cannot run until this method returns. The request relies on bid having
        // been set by initView.
        initStoredetailsData(bid);

        // The search box starts without a caret and shows one only after the first tap.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });

        //创建Tilte集合
        listtitle = new ArrayList<>();
        // Titles for positions 0 to 2. The details response adds EnterpriseCommodityFragment,
        // EnterpriseIntroductionFragment and EnterpriseDynamicsFragment in that order, so each
        // title pairs with the fragment at its index.
        listtitle.add("首页");
        listtitle.add("全部商品");
        listtitle.add("关于店铺");

        fragmentList = new ArrayList<>();
        // Styles the tab bar and links it to the pager now. The pager has no adapter until the
        // first details response calls initContent.
        initTab();

        flLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns false for a repeated tap, and that tap is ignored.
                // storedetailsDataRes stays null until the store response succeeds, so a tap
                // before then is ignored too.
                if (!RegulsrUtils.isFastClick() || storedetailsDataRes == null) {
                    return;
                }
                // Passes the store's share link, name, logo, phone and id to SortActivity under
                // the keys written here, with the name under "banem". The search button passes the
                // same extras.
                Intent intent = new Intent(StoreActivity.this, SortActivity.class);
                intent.putExtra("share", storedetailsDataRes.getFxUrl());
                intent.putExtra("banem", storedetailsDataRes.getBname());
                intent.putExtra("blogo", storedetailsDataRes.getBlogo());
                intent.putExtra("phone", storedetailsDataRes.getPkfphone());
                intent.putExtra("id", bid);
                startActivity(intent);
            }
        });
    }

    private void initTab() {
        // The indicator spacing runs in a posted runnable, so it runs after initData has returned
        // rather than during this setup. It changes only the tab views that are in the strip at
        // the moment it runs.
        storeTy.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(storeTy, 25, 25);
            }
        });
        // Fixed mode spreads the tabs across the bar's width instead of letting them scroll.
        storeTy.setTabMode(TabLayout.MODE_FIXED);
        storeTy.setTabTextColors(ContextCompat.getColor(this, R.color.mr), ContextCompat.getColor(this, R.color.black));
        storeTy.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.black));
        storeTy.setSelectedTabIndicatorHeight(4);
        // A limit of 2 keeps the views of both other pages alive while one of the three is shown,
        // so switching tabs does not rebuild them.
        storeVp.setOffscreenPageLimit(2);
        // Linking the tab bar to the pager lets it build its tabs from the adapter's page titles
        // once initContent sets an adapter.
        storeTy.setupWithViewPager(storeVp);

    }

    private void initContent() {
        // This runs once, from the first successful details response, so by then getCount returns
        // 3.
        storeVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            //viewpager的标题
            @Override
            public CharSequence getPageTitle(int position) {
                return listtitle.get(position);
            }

            //显示相应的页面
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance. FragmentPagerAdapter calls getItem only when the
                // fragment manager does not already hold a fragment for that position.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    /**
     * Reads TabLayout's private "slidingTabIndicator" field (support library 28) by reflection.
     * If the lookup fails, the exception is only printed and the next step throws a
     * NullPointerException.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            // get on this private field works only because of the setAccessible(true) call above.
            // The field holds the strip that has one child view per tab.
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics. For example, 25 dip at a density
        // of 3.0 gives 75 px, and the int cast truncates any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view gets width 0 and weight 1, so the tabs split the strip equally after
        // margins. For example, on a 1080 px strip with three tabs and 75 px margins on each side,
        // each tab view is (1080 − 6 × 75) / 3 = 210 px wide.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    //收藏请求
    private void initStoreCollection(int storeid) {
        // Fields for the collect request. flag selects the server action, and pid and uflag come
        // from the current user; the collect button checks hasUserInfo before it calls this
        // method.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "CollectionShop");
        map.put("pid", getUserInfo().getUid());
        map.put("storeid", storeid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        // subscribeOn(io) sends the request off the main thread, and observeOn(mainThread)
        // delivers onSuccess on the main thread, where the toast and view updates in it must run.
        RetrofitManager.createRetrofitApi().businessData(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody == null) return;
                        // string() reads the whole body, and an OkHttp ResponseBody can be read
                        // this way only once.
                        String string = responseBody.string();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Success means a "status" field equal to 1. A missing or non-numeric
                            // field throws JSONException, which is caught and printed, so the
                            // label stays as it was.
                            if (jsonObject.getInt("status") == 1) {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                                storeTvSc.setText("已收藏");
                                // Requests the details again so getIsSC() reports the collected
                                // value. Without this, the next tap on the button would send
                                // another collect request instead of offering to uncollect.
                                initStoredetailsData(bid);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //取消收藏
    private void initQxStoreCollection(int storeid) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "qxCollectionShop");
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
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody == null) return;
                        String string = responseBody.string();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // This response is judged by its "state" field equal to 1. A missing
                            // field throws JSONException, which is caught and printed.
                            if (jsonObject.getInt("state") == 1) {
                                ToastUtils.showToast(StoreActivity.this, jsonObject.getString("message"));
                                storeTvSc.setText("收藏");
                                // Requests the details again so isSC no longer reads as collected,
                                // and the next tap goes to initStoreCollection.
                                initStoredetailsData(bid);
                            } else {
                                ToastUtils.showToast(StoreActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //根据店铺ID获取店铺信息
    private void initStoredetailsData(int bid) {
        // Called from initData and again after each successful collect or uncollect, so its
        // handler runs more than once in the page's life.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "showshopmsg");
        map.put("bid", bid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("pid", getUserInfo().getUid());
        RetrofitManager.createRetrofitApi().businessData(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody == null) return;
                        Gson gson = new Gson();
                        String string = responseBody.string();
                        Log.e("string", "store--店铺信息onResponse:--------------------------> " + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // The body is parsed twice. First a JSONObject reads only "state", and
                            // getString returns it as text whether the JSON holds 1 or "1". Then
                            // Gson maps the whole body into SearchStoreDataBean. Any state other
                            // than "1" leaves the screen and storedetailsDataRes unchanged.
                            String state = jsonObject.getString("state");
                            if ("1".equals(state)) {
                                storedetailsDataRes = gson.fromJson(string, SearchStoreDataBean.class);
                                // Only an isSC of exactly "1" shows the collected label; any other
                                // value, null included, shows the plain label.
                                if ("1".equals(storedetailsDataRes.getIsSC())) {
                                    storeTvSc.setText("已收藏");
                                }else{
                                    storeTvSc.setText("收藏");
                                }
                                // Appending "" passes a String to setText, so the count is shown
                                // as text and is never taken as a resource id.
                                tvFs.setText(storedetailsDataRes.getBscnt() + "");
                                CommonUtils.imageUrlRadius(getApplicationContext(), storedetailsDataRes.getBlogo(), storePicture, 5, false, false, false, false);
                                storeName.setText(storedetailsDataRes.getBname());
                                // The first success adds the three fragments and sets the adapter.
                                // Each later refresh after collect or uncollect finds a size of 3
                                // and skips this block, so the pages and adapter are built once.
                                if (fragmentList.size() != 3) {
                                    // The commodity page gets the response's Blbpic value and the
                                    // dynamics page gets StrGydp. Both are fixed at the first
                                    // response, because later refreshes skip this block.
                                    fragmentList.add(EnterpriseCommodityFragment.newInstance(bid, storedetailsDataRes.getBlbpic()));
                                    fragmentList.add(EnterpriseIntroductionFragment.newInstance(bid));
                                    fragmentList.add(EnterpriseDynamicsFragment.newInstance(storedetailsDataRes.getStrGydp()));
                                    initContent();
                                }
                                //判断是皇冠还是钻石
                                if ("1".equals(storedetailsDataRes.getB_gradeType())) {
                                    //判断皇冠数量
                                    if ("1".equals(storedetailsDataRes.getB_Grade())) {
                                        ivAx2.setVisibility(View.GONE);
                                        ivAx3.setVisibility(View.GONE);
                                        ivAx4.setVisibility(View.GONE);
                                        ivAx5.setVisibility(View.GONE);
                                    }
                                    if ("2".equals(storedetailsDataRes.getB_Grade())) {
                                        ivAx3.setVisibility(View.GONE);
                                        ivAx4.setVisibility(View.GONE);
                                        ivAx5.setVisibility(View.GONE);
                                    }
                                    if ("3".equals(storedetailsDataRes.getB_Grade())) {
                                        ivAx4.setVisibility(View.GONE);
                                        ivAx5.setVisibility(View.GONE);
                                    }
                                    if ("4".equals(storedetailsDataRes.getB_Grade())) {
                                        ivAx5.setVisibility(View.GONE);
                                    }
                                    llType1.setVisibility(View.VISIBLE);
                                } else if ("2".equals(storedetailsDataRes.getB_gradeType())) {
                                    //判断钻石数量
                                    if ("1".equals(storedetailsDataRes.getB_Grade())) {
                                        ivZs2.setVisibility(View.GONE);
                                        ivZs3.setVisibility(View.GONE);
                                        ivZs4.setVisibility(View.GONE);
                                        ivZs5.setVisibility(View.GONE);
                                    }
                                    // The same rule as the first row: grade "2" hides ivZs3 to
                                    // ivZs5 and leaves ivZs1 and ivZs2 showing.
                                    if ("2".equals(storedetailsDataRes.getB_Grade())) {
                                        ivZs3.setVisibility(View.GONE);
                                        ivZs4.setVisibility(View.GONE);
                                        ivZs5.setVisibility(View.GONE);
                                    }
                                    if ("3".equals(storedetailsDataRes.getB_Grade())) {
                                        ivZs4.setVisibility(View.GONE);
                                        ivZs5.setVisibility(View.GONE);
                                    }
                                    if ("4".equals(storedetailsDataRes.getB_Grade())) {
                                        ivZs5.setVisibility(View.GONE);
                                    }
                                    llType2.setVisibility(View.VISIBLE);
                                } else if ("3".equals(storedetailsDataRes.getB_gradeType())) {
                                    //判断信用数量
                                    if ("1".equals(storedetailsDataRes.getB_Grade())) {
                                        ivPf2.setVisibility(View.GONE);
                                        ivPf3.setVisibility(View.GONE);
                                        ivPf4.setVisibility(View.GONE);
                                        ivPf5.setVisibility(View.GONE);
                                    }
                                    if ("2".equals(storedetailsDataRes.getB_Grade())) {
                                        ivPf3.setVisibility(View.GONE);
                                        ivPf4.setVisibility(View.GONE);
                                        ivPf5.setVisibility(View.GONE);
                                    }
                                    if ("3".equals(storedetailsDataRes.getB_Grade())) {
                                        ivPf4.setVisibility(View.GONE);
                                        ivPf5.setVisibility(View.GONE);
                                    }
                                    if ("4".equals(storedetailsDataRes.getB_Grade())) {
                                        ivPf5.setVisibility(View.GONE);
                                    }
                                    llType3.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e1) {
                            // A malformed body or a missing "state" field ends up here and leaves
                            // the screen unchanged.
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One handler serves back, share and collect. The isFastClick check runs first, so a repeated
     * tap is dropped for all three.
     */
    @OnClick({R.id.re_clickBack, R.id.iv_share, R.id.store_tv_sc})
    public void onViewClicked(View view) {
        if (!RegulsrUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.re_clickBack:
                finish();
                break;
            case R.id.iv_share:
                // The popup offers three entries: share, back to home, and customer service. Its
                // content is inflated with no parent, so the root view's own layout attributes are
                // not applied.
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.store_popuwindow, null);
                final BasePopupWindow popupWindow = new BasePopupWindow(this, 1, 1);
                popupWindow.setContentView(inflate);

                LinearLayout ll_share = (LinearLayout) inflate.findViewById(R.id.ll_share);
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry closes the popup before it acts, so the popup does not stay
                        // over the next dialog or screen.
                        popupWindow.dismiss();
                        storeShare();
                    }
                });

                LinearLayout ll_sy = (LinearLayout) inflate.findViewById(R.id.ll_sy);
                ll_sy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        //返回首页
                        Intent intent = new Intent(StoreActivity.this, HomeActivity.class);
                        // HomeActivity is started with the extra "sy" set to "1111", and this page
                        // then finishes, so back does not return here.
                        intent.putExtra("sy", "1111");
                        startActivity(intent);
                        finish();
                    }
                });

                LinearLayout ll_kf = (LinearLayout) inflate.findViewById(R.id.ll_kf);
                ll_kf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The phone number comes from the details response, so before it loads
                        // this entry only closes the popup.
                        if (storedetailsDataRes == null) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(StoreActivity.this);
                        LinearLayout view = (LinearLayout) View.inflate(StoreActivity.this, R.layout.alertdialog_layout, null);
                        final TextView kfphone = (TextView) view.findViewById(R.id.tv_kfphone);
                        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        builder.setView(view);
                        final AlertDialog alertDialog = builder.create();
                        kfphone.setText("客服电话：" + storedetailsDataRes.getPkfphone());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer, and Android requires the CALL_PHONE permission for it.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + storedetailsDataRes.getPkfphone()));
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }
                });

                // Outside-touch and focusable let a tap outside the popup or the back key close
                // it. The popup opens anchored just below the share icon.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(ivShare, 0, 0);
                break;
            case R.id.store_tv_sc:
                // Without a logged-in user, the tap opens LoginActivity, and the collected state
                // is not consulted.
                if (hasUserInfo()) {
                    Log.d("string", "store--点击收藏:-------------------------->");
                    // Only an isSC of exactly "0" sends a collect request. Any other value,
                    // including null, opens the uncollect confirmation instead. Before the store
                    // has loaded, a tap does nothing.
                    if (storedetailsDataRes == null) {
                        break;
                    }
                    // Only an isSC of exactly "0" sends a collect request; a value of "1" or null
                    // opens the uncollect confirmation instead.
                    if ("0".equals(storedetailsDataRes.getIsSC())){
                        initStoreCollection(bid);
                    }else{
                        //弹出窗判断是否取消收藏
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LinearLayout scview = (LinearLayout) View.inflate(this, R.layout.sc_alertdialog_layout, null);
                        TextView cancel = (TextView) scview.findViewById(R.id.tv_cancel);
                        TextView confirm = (TextView) scview.findViewById(R.id.tv_confirm);
                        builder.setView(scview);
                        final AlertDialog alertDialog = builder.create();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initQxStoreCollection(bid);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, which needs them to complete shares
        // that return through a platform app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event counts. The auto-repeat events of a held key have a repeat
        // count above 0 and fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When a dlno was given, HomeActivity is started before finishing, so the user lands
            // on the home screen. Either way, the method returns true, so the default back
            // handling never runs for this press.
            if (!TextUtils.isEmpty(dlno)){
                startActivity(new Intent(StoreActivity.this,HomeActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void storeShare() {
        // The share content is built from the loaded store details, so before the store response
        // has arrived this does nothing.
        if (storedetailsDataRes == null) {
            return;
        }
        // The share is a web link with the response's FxUrl as target, a fixed title, the store
        // name as description and the logo URL as thumbnail.
        UMWeb web = new UMWeb(storedetailsDataRes.getFxUrl());
        web.setTitle("悦享商城");//标题
        web.setDescription(storedetailsDataRes.getBname());//描述
        UMImage ima = new UMImage(this, storedetailsDataRes.getBlogo());
        web.setThumb(ima);  //缩略图
        // The board shows four platforms and one custom button. The custom button reaches the
        // callback with share_media null, which is how it is told apart from the platforms.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("复制链接", null, null, null)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            // The custom button is recognised by its label, so this text must
                            // equal the label passed to addButton above. On a match, the share
                            // link is copied to the clipboard.
                            if (snsPlatform.mShowWord.equals("复制链接")) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(storedetailsDataRes.getFxUrl());
                                Toast.makeText(StoreActivity.this, "已成功复制到粘贴板", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Choosing a platform builds a new ShareAction for it with the same
                            // UMWeb. All four listener methods are empty, so success, failure and
                            // cancel give no feedback here.
                            ShareAction shareAction = new ShareAction(StoreActivity.this).setPlatform(share_media)
                                    .withMedia(web)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                            shareAction.share();
                        }
                    }
                }).open();
    }

    /**
     * Search entry point. Like the category button, it waits for the store details and passes the
     * same extras, here to ProductSearchActivity.
     */
    @OnClick(R.id.home_ll_search)
    public void onViewClicked() {
        if (!RegulsrUtils.isFastClick() || storedetailsDataRes == null) {
            return;
        }
        Intent intent = new Intent(StoreActivity.this, ProductSearchActivity.class);
        intent.putExtra("share", storedetailsDataRes.getFxUrl());
        intent.putExtra("banem", storedetailsDataRes.getBname());
        intent.putExtra("blogo", storedetailsDataRes.getBlogo());
        intent.putExtra("phone", storedetailsDataRes.getPkfphone());
        intent.putExtra("id", bid);
        startActivity(intent);
    }
}
