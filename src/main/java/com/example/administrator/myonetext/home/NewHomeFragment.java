/*
 * Drives the home screen: it wires up lists, grids, a banner, a countdown and a message badge,
 * fills them from several independent network requests, and routes taps to other screens.
 * `initView` builds the adapters over shared lists such as `storData`, `productData` and `qgList`.
 * `initData` then fires the requests, and each callback clears or extends its own list and
 * notifies the adapter built over it. Pull-to-refresh re-sends the same requests and restarts
 * product paging at page 1, while load-more requests the next page and appends it. The host
 * activity gets scroll state through `FragmentInteraction`, and an EventBus `TimeBean` event
 * reloads the timed-deal section.
 */
package com.example.administrator.myonetext.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.ToTop;
import com.example.administrator.myonetext.activity.HuiRedActivity;
import com.example.administrator.myonetext.activity.ScanQRCodeActiviity;
import com.example.administrator.myonetext.adapter.HorizontallistAdapter;
import com.example.administrator.myonetext.bean.BannerDataRes;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.MyDataRes;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.bean.OneDataRes;
import com.example.administrator.myonetext.bean.ProductDataRes;
import com.example.administrator.myonetext.bean.RedPackageDataRes;
import com.example.administrator.myonetext.bean.TodayDataRes;
import com.example.administrator.myonetext.costomui.timecountdown.TimeCountDownView;
import com.example.administrator.myonetext.dialog.HuiRedDialog;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.FoodAndProductActivity;
import com.example.administrator.myonetext.home.activity.OneCyPtActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.ProductListActivity;
import com.example.administrator.myonetext.home.activity.QGActivity;
import com.example.administrator.myonetext.home.activity.SeachActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.activity.StoreListActivity;
import com.example.administrator.myonetext.home.activity.WholeActivity;
import com.example.administrator.myonetext.home.adapter.HomeOnlyAdapter;
import com.example.administrator.myonetext.home.adapter.HomeProductAdapter;
import com.example.administrator.myonetext.home.adapter.HomeStoreAdapter;
import com.example.administrator.myonetext.home.adapter.ItemStoreAdapter;
import com.example.administrator.myonetext.home.bean.HomeTypeBean;
import com.example.administrator.myonetext.home.bean.TimeBean;
import com.example.administrator.myonetext.home.message.AllMeassageActivity;
import com.example.administrator.myonetext.home.message.MessageAllBean;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyAutositeActivity;
import com.example.administrator.myonetext.myview.BackScrollView;
import com.example.administrator.myonetext.myview.MyListView;
import com.example.administrator.myonetext.utils.OnMultiClickListener;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.example.administrator.myonetext.utils.UIHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment that also serves as the shared click listener for the header tiles and as the
 * `ToTop` target, so the host can ask it to jump back to the top.
 */
public class NewHomeFragment extends MyBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ToTop {
    private LinearLayout ly_head;
    private MyListView list1;
    private RecyclerView home_rv_pro;
    @BindView(R.id.home_rv_store)
    RecyclerView home_rv_store;
    @BindView(R.id.eatfood)
    LinearLayout eatfood;
    @BindView(R.id.tea_market)
    LinearLayout tea_market;
    @BindView(R.id.buybuybuy)
    LinearLayout buybuybuy;
    @BindView(R.id.whole)
    LinearLayout whole;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_click)
    LinearLayout ll_click;
    @BindView(R.id.ll_hqg)
    LinearLayout ll_hqg;
    @BindView(R.id.ll_ms)
    LinearLayout ll_ms;
    @BindView(R.id.ll_home_top)
    LinearLayout ll_home_top;
    @BindView(R.id.home_ll_datetop)
    LinearLayout home_ll_datetop;
    @BindView(R.id.home_ll_message)
    LinearLayout homeLlMessage;
    @BindView(R.id.home_ll_sign)
    LinearLayout homeLlSign;
    private LinearLayout homesearch;

    @BindView(R.id.scrollView)
    BackScrollView scrollView;
    TextView tvHomeMonth;
    TextView tvHomeDay;
    private RecyclerView rv_maosha;
    private TextView more2;
    private HomeStoreAdapter homeStoreAdapter;
    @BindView(R.id.home_iv_gif)
    ImageView ivGif;
    @BindView(R.id.home_iv_ms_null)
    ImageView home_iv_ms_null;
    @BindView(R.id.jrms)
    TextView jrms;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private SmartRefreshLayout refreshLayout;
    private ImageView messageIcon;
    private MessageAllBean messageNumBean;
    @BindView(R.id.home_iv_sx)
    ImageView homeIvSx;
    @BindView(R.id.home_iv_ms)
    ImageView homeIvMs;
    @BindView(R.id.home_iv_tea)
    ImageView homeIvTea;
    @BindView(R.id.home_iv_ttc)
    ImageView homeIvTtc;
    /**
     * The four label texts are filled by `initTypeData` and read back by `intentData`, so the text
     * shown on a tile also decides where a tap on that tile goes.
     */
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_name_four)
    TextView tvNameFour;
    @BindView(R.id.home_iv_all)
    ImageView homeIvAll;
    /**
     * Countdown view fed only by `initHour`, which passes hours, minutes and seconds left until
     * the first timed-deal item's promotion time.
     */
    @BindView(R.id.tcdv)
    TimeCountDownView tcdv;
    @BindView(R.id.homr_rv_hqg)
    RecyclerView homr_rv_hqg;
    @BindView(R.id.tv_name_five)
    TextView tvNameFive;
    /**
     * 1-based page number for the product grid; refresh resets it to 1 and load-more increments it
     * before each request.
     */
    private int pagei = 1;

    /**
     * Lets the host know the scroll state: it receives "1" once the scroll view is more than 3000
     * px down, and "0" otherwise, when the fragment is hidden, or after a jump to the top.
     */
    public interface FragmentInteraction {
        void process(String name);
    }

    /**
     * Set in `onAttach` only when the host implements the interface, and cleared again in
     * `onDetach`.
     */
    private FragmentInteraction fragmentInteraction;
    /**
     * Stays an empty string until `initMyData` succeeds; after that it is handed to the scanner
     * screen as "mydlno".
     */
    private String dlno = "";
    /**
     * Image URL lists rebuilt on each banner response; entries with a null URL are skipped, so a
     * list can be shorter than its `msg` list.
     */
    private ArrayList<String> list_path, list_path2;//轮播图
    private BannerDataRes bannerDataRes, bannerDataRes2;
    /**
     * These lists are cleared and refilled in place, and the adapters built over them are then
     * notified; building new list objects would leave those adapters pointing at the old ones.
     */
    private List<BannerDataRes.MsgBean> msg = new ArrayList<>();
    private List<BannerDataRes.MsgBean> msg2 = new ArrayList<>();
    /**
     * Shared by `homeStoreAdapter` and `hotStoreAdapter`, and both store click handlers index it
     * by the tapped position, so it must match what those two views display.
     */
    private List<OneDataRes.MsgBean> storData = new ArrayList<>();
    private List<TodayDataRes.MsgBean> todayData = new ArrayList<>();
    private List<ProductDataRes.MsgBean> productData = new ArrayList<>();
    /**
     * Backs `onlyAdapter`; `initQGProductData` replaces its contents with at most two items per
     * response.
     */
    private List<NearbyProductDataRes.MsgBean> qgList = new ArrayList<>();

    private OneDataRes storDataRes;//商铺
    private HorizontallistAdapter adapter;//今日特惠
    private ItemStoreAdapter hotStoreAdapter;//热门商铺
    private boolean isLoadingMore = false;
    private GridLayoutManager home_pro_manager;
    private HomeProductAdapter homeProductAdapter;
    private HomeOnlyAdapter onlyAdapter;

    /**
     * The host must be a `HomeActivity`, because the cast on the next line runs before any type
     * check and throws otherwise. The interaction callback is attached only when the host also
     * implements `FragmentInteraction`.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HomeActivity) activity).setToTop(this);
        if (activity instanceof FragmentInteraction) {
            fragmentInteraction = (FragmentInteraction) activity;
        }
    }

    @Override
    protected int setView() {
        return R.layout.new_homefragment;
    }

    /**
     * Builds the adapters before any request is sent. The store, product-grid and limited-product
     * callbacks call `notifyDataSetChanged` on `hotStoreAdapter`, `homeStoreAdapter` and
     * `onlyAdapter`, so those objects must already exist when a response arrives.
     */
    @Override
    protected void initView(View view) {
        // Registers for `TimeBean` events handled by `upMSData`; it is paired with the unregister
        // in `onDestroyView`, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        messageIcon = view.findViewById(R.id.iv_message);
        ly_head = view.findViewById(R.id.ly_head);
        home_rv_pro = view.findViewById(R.id.home_rv);
        more2 = view.findViewById(R.id.more2);
        rv_maosha = view.findViewById(R.id.rv_maosha);
        // Opens the same product list screen, with the same "NearbyFragment" = "11" extra, as the
        // `ll_ms` case in `onClick` and the timed-deal item taps.
        ll_click.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            //一下带参数的跳转后面打开同一个产品列表页，采用的是相同的布局
            intent.putExtra("NearbyFragment", "11");
            startActivity(intent);
        });
        list1 = (MyListView) view.findViewById(R.id.list1);
        homesearch = (LinearLayout) view.findViewById(R.id.home_ll_search);
        tvHomeMonth = (TextView) view.findViewById(R.id.tv_home_month);
        tvHomeDay = (TextView) view.findViewById(R.id.tv_home_day);
        home_rv_store.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeStoreAdapter = new HomeStoreAdapter(R.layout.home_rv_tore_item, getActivity(), storData);
        homeStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap only navigates when `RegulsrUtils.isFastClick()` returns true; every tap
                // handler in this class uses the same gate.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreActivity.class);
                    // The store id is sent as a string extra, e.g. bid 42 becomes "42".
                    int bid = storData.get(position).getBid();
                    intent.putExtra("bid", bid + "");
                    startActivity(intent);
                }
            }
        });
        home_rv_store.setAdapter(homeStoreAdapter);
        homr_rv_hqg.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        onlyAdapter = new HomeOnlyAdapter(R.layout.home_only_image, qgList, getActivity());
        onlyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item in this grid opens the same screen; the tapped position is not passed
                // on.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), QGActivity.class);
                    startActivity(intent);
                }
            }
        });
        homr_rv_hqg.setAdapter(onlyAdapter);

        // The hot-store list renders the same `storData` as the store grid, so one store response
        // refreshes both.
        hotStoreAdapter = new ItemStoreAdapter(getActivity(), storData);
        list1.setAdapter(hotStoreAdapter);
        // Measures the list with whatever `storData` holds at this point; the store callback later
        // only notifies the adapter.
        UIHelper.setListViewHeightBasedOnChildren(list1);

        // The product grid has no adapter yet; `initProductData` creates one on its first
        // successful response and keeps the manager set here.
        home_rv_pro.setLayoutManager(home_pro_manager = new GridLayoutManager(getActivity(), 2));
        // Nested scrolling is turned off so the product grid moves with the enclosing scroll view
        // instead of scrolling on its own.
        home_rv_pro.setNestedScrollingEnabled(false);
        initSmartRefresh(view);
        //点击空白区域获取焦点
        ly_head.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ly_head.setFocusable(true);
                ly_head.setFocusableInTouchMode(true);
                ly_head.requestFocus();
                return false;
            }
        });

        // Loads the animated drawable with Glide's full disk caching; tapping this image is
        // handled by the `home_iv_gif` case in `onClick`.
        Glide.with(getContext()).load(R.drawable.gif1).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGif);

        // Three-column grid for the timed deals; its adapter is built anew on each successful
        // `initTodayData` response.
        rv_maosha.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Fires on each scroll change: scrollY 3500 sends "1", and scrollY 200 sends "0".
        scrollView.setOnScrollListener(new BackScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY > 3000) {
                    fragmentInteraction.process("1");
                } else {
                    fragmentInteraction.process("0");
                }
            }
        });
    }

    /**
     * Sends "0" when the fragment is hidden, so the host does not keep the scrolled-down state of
     * a tab that is no longer shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            fragmentInteraction.process("0");
        }
    }

    /**
     * Called by the host through `ToTop`. True scrolls the view back to the origin and reports
     * "0"; false does nothing.
     */
    @Override
    public void isTop(boolean is) {
        if (is) {
            scrollView.scrollTo(0, 0);
            fragmentInteraction.process("0");
        }
    }

    /**
     * Sends seven requests whose callbacks can return in any order; each one writes only its own
     * lists and views. Listeners are attached here rather than in `initView`, and the date badge
     * is filled from the device clock.
     */
    @Override
    protected void initData() {
        initBannerData();
        initTodayData();
        initStorData();
        initBanner2Data();
        initProductData(pagei);
        initListener();
        initTypeData();
        initQGProductData();
        //获取当前时间
        long time = System.currentTimeMillis();
        //转换日期显示格式
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // `Calendar.MONTH` counts from 0, so March yields 2, and the badge shows month + 1 = 3.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tvHomeMonth.setText("" + (month + 1));
        Log.e("时间", "------------->" + month);
        tvHomeDay.setText("" + day);
    }

    /**
     * Refresh re-sends every section's request except the listener setup. Load-more only advances
     * the product page.
     */
    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initBannerData();
                initTodayData();
                initStorData();
                initBanner2Data();
                initTypeData();
                initQGProductData();
                // Resetting the page and clearing the list before requesting page 1 keeps a
                // refresh from appending a second copy of pages already shown.
                pagei = 1;
                productData.clear();
                initProductData(pagei);
                // The refresh header is closed after a fixed 1000 ms, whether or not the responses
                // have arrived yet.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request, so the first load-more after a
                // refresh asks for page 2, and the callback appends its items to `productData`.
                pagei++;
                initProductData(pagei);
                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    /**
     * Requires `todayData` to be non-empty, because index 0 is read directly; `initTodayData`
     * calls it only after refilling that list. "Now" is parsed with the dash format that
     * `TimeUtils.getNowString` produces, and the promotion time must use slashes, e.g. "2020/01/01
     * 12:00:00".
     */
    private void initHour() {
        String fromDate = TimeUtils.getNowString();
        String toDate = todayData.get(0).getPPromotionTime();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date fd = df1.parse(fromDate);
            Date td = df2.parse(toDate);
            long diff = td.getTime() - fd.getTime();
            // The difference is split into whole units, each with the larger units taken out. For
            // diff = 90,061,000 ms: day = 1, hour = 25 - 24 = 1, min = 1501 - 1440 - 60 = 1,
            // seconds = 90061 - 86400 - 3600 - 60 = 1.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60) ;
            long seconds = (diff / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            Log.e("两时间差--->", "两时间差---> " + day + "天" + hour + "小时" + min + "分" + seconds + "秒");
            // Only hours, minutes and seconds reach the countdown; the day count appears only in
            // the log line.
            tcdv.setTime((int) hour, (int) min, (int) seconds);
            tcdv.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页监听事件
     */
    private void initListener() {
        // All of these views share `this` as listener, so their taps go to the id switch in
        // `onClick`.
        ll_ms.setOnClickListener(this);
        ll_hqg.setOnClickListener(this);
        ivGif.setOnClickListener(this);
        homeLlSign.setOnClickListener(this);
        homesearch.setOnClickListener(this);
        more2.setOnClickListener(this);
        buybuybuy.setOnClickListener(this);
        whole.setOnClickListener(this);
        tea_market.setOnClickListener(this);
        eatfood.setOnClickListener(this);
        all.setOnClickListener(this);
        // The position indexes `storData`, the same list `hotStoreAdapter` renders.
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreActivity.class);
                    int bid = storData.get(position).getBid();
                    intent.putExtra("bid", bid + "");
                    startActivity(intent);
                }
            }
        });

        // A logged-in user reaches the message screen only after `getMessage` has stored a
        // successful response. `onResume` clears that response, so a tap before the next response
        // arrives shows a toast instead.
        homeLlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RegulsrUtils.isFastClick()) {
                    if (hasUserInfo()) {
                        if (messageNumBean != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), AllMeassageActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), "暂无消息");
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Fills the four category tiles. This endpoint reports success under a lowercase "status" key.
     * The response must hold at least four entries, because indexes 0 to 3 are read directly.
     * Parse errors are ignored, leaving the layout's default icons and labels in place.
     */
    private void initTypeData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "gettypenew");
        map.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().systemMsg(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        try {
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    //请求成功
                                    Gson gson = new Gson();
                                    HomeTypeBean homeTypeBean = gson.fromJson(string, HomeTypeBean.class);
                                    CommonUtils.imageUrl(getActivity(),
                                            homeTypeBean.getMessage().get(0).getCPic(), homeIvSx);
                                    CommonUtils.imageUrl(getActivity(),
                                            homeTypeBean.getMessage().get(1).getCPic(), homeIvMs);
                                    CommonUtils.imageUrl(getActivity(),
                                            homeTypeBean.getMessage().get(2).getCPic(), homeIvTea);
                                    CommonUtils.imageUrl(getActivity(),
                                            homeTypeBean.getMessage().get(3).getCPic(), homeIvTtc);
                                    tvNameOne.setText(homeTypeBean.getMessage().get(0).getCName());
                                    tvNameTwo.setText(homeTypeBean.getMessage().get(1).getCName());
                                    tvNameThree.setText(homeTypeBean.getMessage().get(2).getCName());
                                    tvNameFour.setText(homeTypeBean.getMessage().get(3).getCName());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            //解析数据失败
                        }
                    }
                });
    }

    /**
     * Fills `msg2` and `list_path2` from the second banner endpoint, keeping only entries with a
     * non-null image URL. Unlike `initTypeData`, success here is read from a capitalized "Status"
     * key.
     */
    private void initBanner2Data() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "onehuodong");
        RetrofitManager.createRetrofitApi().oneBanner(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        try {
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    //请求成功
                                    Gson gson = new Gson();
                                    bannerDataRes2 = gson.fromJson(string, BannerDataRes.class);
                                    msg2.clear();
                                    msg2.addAll(bannerDataRes2.getMsg());
                                    list_path2 = new ArrayList<>();
                                    for (int i = 0; i < msg2.size(); i++) {
                                        if (msg2.get(i).getApicurl() != null) {
                                            list_path2.add(msg2.get(i).getApicurl());
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            //解析数据失败
                        }
                    }
                });

    }

    /**
     * Requests one page of 12 products, with `pagei` the page to fetch. The raw Map lets the page
     * go in as an Integer while the other values are strings. A successful response is always
     * appended, e.g. page 2 takes the grid from 12 to 24 items.
     */
    private void initProductData(int pagei) {
        Map map = new HashMap<>();
        map.put("flag", "indexProduct");
        map.put("pageSize", "12");
        map.put("pcid", "0");
        map.put("page", pagei);
        RetrofitManager.createRetrofitApi().productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            String string = responseBody.string();

                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    //请求成功
                                    ProductDataRes productDataRes = gson.fromJson(string, ProductDataRes.class);
                                    productData.addAll(productDataRes.getMsg());
                                    // The adapter and its click handler are created once, on the
                                    // first successful page; later pages only notify it, because
                                    // it renders the same `productData` list.
                                    if (homeProductAdapter == null) {
                                        homeProductAdapter = new HomeProductAdapter(R.layout.home_rv_item_product, getActivity(), productData);
                                        homeProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (RegulsrUtils.isFastClick()) {
                                                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                                                    // Reads `productData` at tap time, so after a
                                                    // refresh the position maps into the rebuilt list.
                                                    int pid = productData.get(position).getPid();
                                                    intent.putExtra("pid", pid + "");
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        home_rv_pro.setAdapter(homeProductAdapter);
                                    }
                                    homeProductAdapter.notifyDataSetChanged();

                                }
                            }
                        } catch (IOException e) {
                            //读取响应失败
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads up to three timed-deal items. On Status 1 the grid is shown, the empty placeholder is
     * hidden, and a new adapter is built and the countdown restarted. Any other status hides the
     * grid, shows the placeholder and changes the jrms label.
     */
    private void initTodayData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "indexProSale");
        map.put("page", "1");
        map.put("pageSize", "3");
        map.put("pcid", "0");
        RetrofitManager.createRetrofitApi().secondKll(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody != null) {
                            try {
                                String string = responseBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    jrms.setText("全天");
                                    rv_maosha.setVisibility(View.VISIBLE);
                                    home_iv_ms_null.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    TodayDataRes todayDataRes = gson.fromJson(string, TodayDataRes.class);
                                    todayData.clear();
                                    todayData.addAll(todayDataRes.getMsg());
                                    adapter = new HorizontallistAdapter(R.layout.image_item, getActivity(), todayData);
                                    // Runs after `todayData` has been refilled, since `initHour`
                                    // reads its first item for the promotion end time.
                                    initHour();
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            if (RegulsrUtils.isFastClick()) {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), ProductListActivity.class);
                                                //一下带参数的跳转后面打开同一个产品列表页，采用的是相同的布局
                                                intent.putExtra("NearbyFragment", "11");
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    rv_maosha.setAdapter(adapter);
                                } else {
                                    jrms.setText("结束");
                                    rv_maosha.setVisibility(View.GONE);
                                    home_iv_ms_null.setVisibility(View.VISIBLE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 第一排店铺数据
     */
    private void initStorData() {
        // Loads four stores for both store views. The status is read as text and compared with
        // "1". The list is refreshed in place, then both adapters are notified, because both
        // render `storData`.
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "4");
        map.put("pageno", "1");
        map.put("pcid", "0");
        map.put("flag", "indexbusiness");
        RetrofitManager.createRetrofitApi().businessData(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {

                        try {
                            String string = responseBody.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                String status = jsonObject.getString("Status");
                                if ("1".equals(status)) {
                                    //请求成功
                                    Gson gson = new Gson();
                                    storDataRes = gson.fromJson(string, OneDataRes.class);
                                    storData.clear();
                                    storData.addAll(storDataRes.getMsg());
                                    hotStoreAdapter.notifyDataSetChanged();
                                    homeStoreAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Unlike the other callbacks, this one does not check a status field; any non-null body is
     * parsed as banner data. After the URL list is rebuilt, `initMyBanner` reconfigures and
     * restarts the banner with the new images.
     */
    private void initBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "onelunbo");
        RetrofitManager.createRetrofitApi().oneBanner(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String string = null;
                        try {
                            string = responseBody.string();
                            if (string != null) {
                                bannerDataRes = gson.fromJson(string, BannerDataRes.class);
                                msg.clear();
                                msg.addAll(bannerDataRes.getMsg());
                                list_path = new ArrayList<>();
                                for (int i = 0; i < msg.size(); i++) {
                                    if (msg.get(i).getApicurl() != null) {
                                        if (msg.size() > 0) {
                                            list_path.add(msg.get(i).getApicurl());
                                        }
                                    }
                                }
                                initMyBanner(banner);
                            }
                        } catch (IOException e) {

                        }
                    }
                });
    }

    /**
     * Reconfigures the whole banner on each call, so every banner response applies its new
     * `list_path`. The cast requires the banner's parent to be a LinearLayout.
     */
    private void initMyBanner(Banner banner) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取banner当前的布局参数
        // The banner spans the screen, whose width is known before the banner is laid out.
        int width = getResources().getDisplayMetrics().widthPixels;
        // The banner is kept at a 3:1 ratio, so a width of 1080 px gives a height of 360 px.
        linearParams.height = width / 3;// 高度设为宽度的三分之一
        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到banner中
        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置网络图片链接的集合
        banner.setImages(list_path);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播图片间隔时间
        banner.setDelayTime(3000);
        //设置是否是轮播图滚动，当只有一张图片就不需要了
        banner.isAutoPlay(true);
        //设置指示器的位置，居中
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner开始启动
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (RegulsrUtils.isFastClick()) {
                    String alinkurl = bannerDataRes.getMsg().get(position).getAlinkurl();
                    if (alinkurl != null && !alinkurl.isEmpty()) {
                        // Routing depends on the link's first character: "b-25" opens the store
                        // screen with bid "25", and "p-7" opens the product screen with pid "7".
                        // Empty links, null links and other prefixes do nothing.
                        String prefix = alinkurl.substring(0, 1);
                        if ("b".equals(prefix)) {
                            Log.i("???b", "轮播图路径" + alinkurl);
                            Intent intent = new Intent(getActivity(), StoreActivity.class);
                            intent.putExtra("bid", alinkurl.replace("b-", ""));
                            startActivity(intent);
                        } else if ("p".equals(prefix)) {
                            Log.i("???p", "轮播图路径" + alinkurl);
                            Intent intent = new Intent(getActivity(), ProductActivity.class);
                            intent.putExtra("pid", alinkurl.replace("p-", ""));
                            startActivity(intent);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 首页点击
     */
    @Override
    public void onClick(View v) {
        // The four category tiles go through `intentData` with their label views, so a tile's
        // destination follows its current label text rather than its view id. The shared Intent is
        // used only by the cases that start a screen directly.
        if (RegulsrUtils.isFastClick()) {
//            防止快速点击
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.eatfood:
                    intentData(tvNameOne);
                    break;
                case R.id.tea_market:
                    intentData(tvNameTwo);
                    break;
                case R.id.buybuybuy:
                    intentData(tvNameThree);
                    break;
                case R.id.whole:
                    intentData(tvNameFour);
                    break;
                case R.id.all:
                    intent.setClass(getActivity(), WholeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.more2:
                    intent.setClass(getActivity(), StoreListActivity.class);
                    intent.putExtra("NearbyFragment", "12");
                    startActivity(intent);
                    break;
                case R.id.ll_ms:
                    intent.setClass(getActivity(), ProductListActivity.class);
                    intent.putExtra("NearbyFragment", "11");
                    startActivity(intent);
                    break;
                case R.id.home_ll_search:
                    intent.setClass(getActivity(), SeachActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_hqg:
                    intent.setClass(getActivity(), QGActivity.class);
                    startActivity(intent);
                    break;

                // The image tap needs a logged-in user; otherwise it opens the login screen
                // instead of querying `showEditDialog`.
                case R.id.home_iv_gif:
                    if (hasUserInfo()) {
                        showEditDialog();
                    } else {
                        Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case R.id.home_ll_sign:
                    // A new popup is inflated on every tap. It is focusable and closes on outside
                    // touches, and it drops below `ll_home_top`, shifted right by that view's
                    // width.
                    final LinearLayout inflate = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_dialog, null);
                    final PopupWindow popupWindow = new PopupWindow(getActivity());
                    popupWindow.setBackgroundDrawable(null);
                    inflate.findViewById(R.id.ll_scan).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            //扫一扫
                            popupWindow.dismiss();
                            // The scanner receives `dlno`, which is still an empty string unless
                            // `initMyData` has succeeded earlier.
                            Intent intent = new Intent(getActivity().getApplication(), ScanQRCodeActiviity.class);
                            intent.putExtra("mydlno", dlno);
                            startActivity(intent);

                        }
                    });
                    inflate.findViewById(R.id.ll_myauto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //我的码
                            popupWindow.dismiss();
                            // This option needs a logged-in user; `initMyData` then fetches the
                            // data and opens the next screen from its callback.
                            if (GouhuiUser.getInstance().hasUserInfo(getActivity())) {
                                initMyData();
                            } else {
                                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent1);
                            }
                        }
                    });
                    popupWindow.setContentView(inflate);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(ll_home_top, ll_home_top.getWidth(), 0);
                    break;
            }
        }
    }

    /**
     * Compares the tile's label against five fixed names, each mapped to one screen and extra
     * value; any other text, such as the layout default before `initTypeData` answers, makes the
     * tap do nothing.
     */
    public void intentData(TextView view) {
        Intent intent = new Intent();
        String name = view.getText().toString();
        if ("一县一品".equals(name)) {
            intent.setClass(getActivity(), OneCyPtActivity.class);
            startActivity(intent);
        } else if ("美食".equals(name)) {
            //美食
            intent.setClass(getActivity(), FoodAndProductActivity.class);
            intent.putExtra("FoodAndProductActivity", "ms");
            startActivity(intent);
        } else if ("买买买".equals(name)) {
            //买买买
            intent.setClass(getActivity(), FoodAndProductActivity.class);
            intent.putExtra("FoodAndProductActivity", "mmm");
            startActivity(intent);
        } else if ("土特产".equals(name)) {
            //土特产
            intent.setClass(getActivity(), FoodAndProductActivity.class);
            intent.putExtra("FoodAndProductActivity", "1856");
            startActivity(intent);
        } else if ("茶交易".equals(name)) {
            //茶交易
            intent.setClass(getActivity(), FoodAndProductActivity.class);
            intent.putExtra("FoodAndProductActivity", "cjy");
            startActivity(intent);
        }
    }

    /**
     * Created in `showEditDialog` when the server answers state 1, and dismissed by
     * `onClickListener` after a state-1 reply to the open request.
     */
    private HuiRedDialog huiRedDialog;
    private RedPackageDataRes redPackageDataRes;

    /**
     * Requires a logged-in user, because the request reads `getUserInfo()`; the only caller checks
     * `hasUserInfo()` first. State 2 opens `HuiRedActivity` directly, state 1 shows
     * `HuiRedDialog`, and any other state does nothing. All exceptions are caught and printed.
     */
    private void showEditDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "isqd");
        map.put("pid", getUserInfo().getUid());
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().member(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {

                        if (responseBody != null) {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int state = jsonObject.getInt("state");
                                if (state == 2) {
                                    Intent intent = new Intent(getActivity(), HuiRedActivity.class);
                                    startActivity(intent);

                                } else if (state == 1) {

                                    huiRedDialog = new HuiRedDialog(getActivity(), R.style.BaseDialog2, onClickListener);
                                    huiRedDialog.show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });


    }

    /**
     * Passed to `HuiRedDialog`; only the `R.id.open` view is handled. State 0 shows the server's
     * message as a toast; state 1 opens `HuiRedActivity` and then dismisses the dialog stored in
     * `huiRedDialog`.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.open:
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("flag", "qiandao");
                    params.put("pid", getUserInfo().getUid());
                    params.put("uflag", getUserInfo().getUflag());
                    params.put("appkey", "YOUR_APP_KEY");

                    // Unlike most requests in this class, this one is not composed with
                    // `bindToLifecycle`.
                    RetrofitManager.createRetrofitApi().member(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<ResponseBody>() {
                                @Override
                                public void onSuccess(ResponseBody response) throws IOException, JSONException {
                                    Gson gson = new Gson();
                                    try {
                                        String string = response.string();
                                        redPackageDataRes = gson.fromJson(string, RedPackageDataRes.class);
                                        if (redPackageDataRes.getState() == 0) {
                                            ToastUtils.showToast(getActivity(), redPackageDataRes.getMessage());
                                        } else if (1 == redPackageDataRes.getState()) {
                                            Intent intent = new Intent(getActivity(), HuiRedActivity.class);
                                            startActivity(intent);
                                            huiRedDialog.dismiss();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });


            }
        }
    };


    /**
     * On state 1 it stores `dlno` in the field, so later scanner launches receive it, and opens
     * `MyAutositeActivity` with that value and a fixed "mydlno" extra of "111". Any other state
     * does nothing.
     */
    private void initMyData() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        String uid = getUserInfo().getUid();
        map.put("uid", uid);

        RetrofitManager.createRetrofitApi().personalCenter(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            int state = jsonObject.getInt("state");
                            if (state == 1) {
//                请求成功
                                Gson gson = new Gson();
                                MyDataRes myDataRes = gson.fromJson(string, MyDataRes.class);
                                if (myDataRes != null) {
                                    dlno = myDataRes.getDlno();
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), MyAutositeActivity.class);
                                    intent.putExtra("dlno", myDataRes.getDlno());
                                    intent.putExtra("mydlno", "111");
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * The position indexes `productData`, matching the product grid's own click handler.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (RegulsrUtils.isFastClick()) {
            Intent intent = new Intent(getActivity(), ProductActivity.class);
            int pid = productData.get(position).getPid();
            intent.putExtra("pid", pid + "");
            startActivity(intent);
        }
    }

    /**
     * Clearing the bean before re-fetching means the message entry acts as empty until a fresh
     * response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageNumBean = null;
        getMessage();
    }

    /**
     * 请求消息接口
     */
    private void getMessage() {
        if (!hasUserInfo()) {
            tvRed.setVisibility(View.GONE);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("flag", "mymessage_PageOne");
            params.put("appkey", "YOUR_APP_KEY");
            params.put("pid", getUserInfo().getUid());
            params.put("uflag", getUserInfo().getUflag());
            params.put("type", "0");
            RetrofitManager.createRetrofitApi().homeMessage(params)
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) throws IOException {
                            Gson gson = new Gson();
                            try {
                                String string = responseBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                String status = jsonObject.getString("status");
                                if ("1".equals(status)) {
                                    messageNumBean = gson.fromJson(string, MessageAllBean.class);
                                    int bViewCnt = 0;

                                    // Stops at the first message whose count is non-zero. Counts
                                    // [0, 3, 5] stop at 3 and show the dot; [0, 0] or an empty
                                    // list leave 0 and hide it.
                                    for (int i = 0; i < messageNumBean.getMessage().size(); i++) {
                                        bViewCnt = messageNumBean.getMessage().get(i).getBViewCnt();
                                        if (bViewCnt != 0) {
                                            break;
                                        }
                                    }

                                    if (bViewCnt == 0) {
                                        tvRed.setVisibility(View.GONE);
                                    } else {
                                        tvRed.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (IOException e) {
                                //读取响应失败
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 请求商品数据展厅在售接口
     */
    private void initQGProductData() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "typeproduct");
        map.put("page", "1");
        map.put("pageSize", "2");
        map.put("pcid", "0");
        map.put("type", "2074");
        RetrofitManager.createRetrofitApi().productList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            String string = responseBody.string();
                            Log.e("string", "这是什么产品onResponse:--------------------------> " + string);
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    //请求成功
                                    NearbyProductDataRes nearbyProductDataRes = gson.fromJson(string, NearbyProductDataRes.class);
                                    qgList.clear();
                                    qgList.addAll(nearbyProductDataRes.getMsg());
                                    onlyAdapter.notifyDataSetChanged();

                                }
                            }
                        } catch (IOException e) {
                            //读取响应失败
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 修改EventBus接收触发时间，刷新当前接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upMSData(TimeBean timeBean) {
        if (timeBean.getTime() == 1) {
            initTodayData();
        }
    }

    /**
     * Banner image loader: it loads only when called on the main thread and does nothing
     * otherwise. The path is cast to String, which matches the contents of `list_path`.
     */
    public static class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (Util.isOnMainThread()) {
                CommonUtils.imageUrl(context, (String) path, imageView);
            }
        }
    }

    /**
     * Same main-thread check as `MyLoader`, but the image is drawn with a corner radius of 10.
     */
    public static class MyLoader2 extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (Util.isOnMainThread()) {
                CommonUtils.imageUrlRadius(context, (String) path, imageView, 10, false, false, false, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the `register` call in `initView`, so the next `initView` can register again
        // when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the assignment made in `onAttach`.
        fragmentInteraction = null;
    }
}
