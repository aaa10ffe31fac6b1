/*
 * Shows a paged product list for a category passed in the launching intent, together with an image
 * banner and a search box. initView attaches an adapter to productData and wires item clicks and
 * the keyboard search action; initData reads the category, asks for the first page and the banner,
 * and installs pull-to-refresh and load-more listeners. Network responses arrive on the main
 * thread and append to productData or to the banner lists, then redraw. ppagei is the shared page
 * counter: refresh resets it to 1 and clears the list, load-more increments it. The adapter
 * created in initView must exist before any product response arrives.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.BannerDataRes;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.FoodAndProductAdapter;
import com.example.administrator.myonetext.home.fragment.HomeFragment;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodAndProductActivity extends BaseActivity implements OnBannerListener {


    @BindView(R.id.iv_bc)
    ImageView iv_bc;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    /**
     * Category string from the "FoodAndProductActivity" intent extra; initTypeProductData turns it
     * into the request's type value.
     */
    private String type;
    private NearbyProductDataRes nearbyProductDataRes;
    private FoodAndProductAdapter foodAndProductAdapter;
    /**
     * Rows of every loaded page; this list is given to the adapter, appended to by each successful
     * response and emptied only by pull-to-refresh.
     */
    private List<NearbyProductDataRes.MsgBean> productData = new ArrayList<>();
    /**
     * Banner entries; each successful banner response adds to it, and the image list is rebuilt
     * from all of it.
     */
    private List<BannerDataRes.MsgBean> msg = new ArrayList<>();
    private BannerDataRes bannerDataRes;
    /**
     * Page requested next, starting at 1.
     */
    private int ppagei=1;
    private String productType;
    private Banner banner;
    /**
     * Image URLs in banner order, rebuilt from msg just before the banner is configured.
     */
    private ArrayList<String> list_path;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_etbwa_layout;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // The banner is looked up by hand rather than bound like the fields above.
        banner = (Banner) findViewById(R.id.banner);



        if (productData != null) {
            //配置适配器
            foodAndProductAdapter = new FoodAndProductAdapter(R.layout.item_product_information, productData,this);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    //禁止RecyclerView自身纵向滚动
                    return false;
                }
            };
            rv.setLayoutManager(linearLayoutManager);
            rv.setAdapter(foodAndProductAdapter);
            foodAndProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The product page opens only when RegulsrUtils.isFastClick() returns true.
                    if (RegulsrUtils.isFastClick()) {
                        Intent intent = new Intent(getApplication(), ProductActivity.class);
                        // position indexes productData, and the int pid is passed as a String
                        // extra, for example 42 becomes "42".
                        int pid = productData.get(position).getPid();
                        intent.putExtra("pid", pid + "");
                        startActivity(intent);
                    }
                }
            });
        }

        // Only the keyboard's search action is consumed (returns true); other actions return false
        // and keep their default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                    //关闭键盘
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyboard is hidden before this check, so it closes whether the text is
                    // empty or not.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        Intent intent = new Intent(FoodAndProductActivity.this,HomeSearchActivity.class);
                        intent.putExtra("keyword",etSearch.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(FoodAndProductActivity.this, "请输入搜索内容");
                    }

                    return true;
                }
                return false;
            }
        });

    }



    /**
     * tv_search repeats the empty-text check of the keyboard path with a different toast; iv_bc
     * closes this screen.
     */
    @OnClick({R.id.tv_search, R.id.iv_bc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast(context, "搜索内容不能为空");
                } else {
                    Intent intent = new Intent(this,HomeSearchActivity.class);
                    intent.putExtra("keyword",etSearch.getText().toString());
                    startActivity(intent);
                }

                break;
            case R.id.iv_bc:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // type must be present, because initTypeProductData switches on it and a switch on a null String
        // throws NullPointerException.
        type = getIntent().getStringExtra("FoodAndProductActivity");
        // ppagei still holds its initial 1 here, so this first request is for page 1.
        initTypeProductData();

        //轮播图
        initBannerData();
        //初始化下拉刷新数据
        initSmartRefresh();

        // Places the back-to-top button: right margin 30 px and bottom margin a quarter of the
        // display width, e.g. 1080 wide gives 270.
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth() ;
        int bottomMargin = width /4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_top.getLayoutParams();
        params.setMargins(-1, -1, 30, bottomMargin);
        iv_top.setLayoutParams(params);

        // Jumps sv back to its top-left corner.
        iv_top.setOnClickListener((v)->{
            sv.scrollTo(0, 0);
        });

    }

    /**
     * Maps the category to the request's type: "ms" sends "1758", "cjy" and "mmm" send themselves,
     * and any other value is sent unchanged without updating productType. Every branch asks for
     * the current ppagei.
     */
    private void initTypeProductData() {

        switch (type) {
            case "ms":
                productType = "1758";
                initProductData(ppagei, productType);
                break;
            case "cjy":
                productType = "cjy";
                initProductData(ppagei, productType);
                break;
            case "mmm":
                productType = "mmm";
                initProductData(ppagei, productType);
                break;
            default:
                initProductData(ppagei, type);
                break;
        }
    }

    /**
     * Builds the form for one page: pageSize is fixed at "12" and pcid at "0", while page goes in
     * as an Integer because the map is raw. The request runs on the io scheduler and its result is
     * handled on the main thread, where the adapter may be touched.
     */
    private void initProductData(int pagei, String productType) {
        Map map = new HashMap<>();
        map.put("flag", "typeproduct");
        map.put("page", pagei);
        map.put("pageSize", "12");
        map.put("pcid", "0");
        map.put("type", productType);

        RetrofitManager.createRetrofitApi().productList(map)
                .subscribeOn(Schedulers.io())//请求网络的线程
                .observeOn(AndroidSchedulers.mainThread())//返回结果的主线程
                .subscribe(new DefaultObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();

                        try {
                            // Reads the whole body as a String.
                            String response = responseBody.string();
                            Log.e("string","这是什么产品onResponse:--------------------------> "+ response);
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("Status");
                                // Only Status 1 changes the list; any other status leaves
                                // productData and the screen as they were.
                                if (status == 1) {
                                    nearbyProductDataRes = gson.fromJson(response, NearbyProductDataRes.class);
                                    // Rows are appended, so load-more pages accumulate below
                                    // earlier ones; a refresh clears the list before its request.
                                    productData.addAll(nearbyProductDataRes.getMsg());

                                    foodAndProductAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (IOException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initMyBanner(Banner mBanner) {
        // The cast requires the banner's parent to be a LinearLayout; other layout params would
        // throw ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The banner spans the screen and its height is a third of that width; for example, 1080
        // wide gives 360 high.
        linearParams.height = width / 3;
        mBanner.setLayoutParams(linearParams);
        //设置banner样式，显示圆形指示器
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new HomeFragment.MyLoader());
        //待设置的只有图片地址
        mBanner.setImages(list_path);
        //设置样式以及值
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置指示器的位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(this).start();
    }

    /**
     * Asks once for the banner with flag "onehuodong"; on Status 1 it appends the entries to msg,
     * builds list_path from each entry's apicurl in order, then configures and starts the banner.
     */
    private void initBannerData() {

        Map<String, String> map = new HashMap<>();
        map.put("flag", "onehuodong");

        RetrofitManager.createRetrofitApi().oneBanner(map)
                .subscribeOn(Schedulers.io())//请求网络的线程
                .observeOn(AndroidSchedulers.mainThread())//返回结果的主线程
                .subscribe(new DefaultObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            String response = responseBody.string();
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    bannerDataRes = gson.fromJson(response, BannerDataRes.class);
                                    msg.addAll(bannerDataRes.getMsg());
                                    Log.d("response", "轮播图onResponse: ------------------------->" + msg.size());
                                    //轮播图数据
                                    list_path = new ArrayList<>();
                                    for (int j = 0; j < msg.size(); j++) {
                                        String apicurl = msg.get(j).getApicurl();
                                        Log.d("response", "轮播图msg: ------------------------->" + apicurl);
                                        list_path.add(msg.get(j).getApicurl());
                                    }
                                    initMyBanner(banner);
                                }
                            }
                        } catch (IOException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void OnBannerClick(int position) {
        // Clicks before the banner response arrives are ignored.
        if (bannerDataRes != null) {
            //拿到点击轮播条的链接字符串
            List<BannerDataRes.MsgBean> msg = bannerDataRes.getMsg();
            String alinkurl = msg.get(position).getAlinkurl();
            // The null and empty checks come first because substring(0, 1) would throw on an empty
            // string.
            if (alinkurl != null && !"".equals(alinkurl)) {
                if ("b".equals(alinkurl.substring(0, 1))) {
                    Intent intent = new Intent(getApplication(), StoreActivity.class);
                    intent.putExtra("bid", alinkurl.replace("b-", ""));
                    startActivity(intent);
                } else {
                    if ("p".equals(alinkurl.substring(0, 1))) {
                        Intent intent = new Intent(getApplication(), ProductActivity.class);
                        intent.putExtra("pid", alinkurl.replace("p-", ""));
                        startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Pull-down restarts from page 1 with an empty list; pull-up asks for the following page and
     * appends. Each indicator is closed after a fixed 2000 ms, not when the response arrives.
     */
    private void initSmartRefresh() {
        //给下拉框添加动画
        setMaterialHeader(refreshLayout);
        //设置下拉监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ppagei = 1;
                // Cleared before the request so page 1 replaces the old rows instead of following
                // them; the adapter is notified only when the response succeeds.
                productData.clear();
                initTypeProductData();
                refreshlayout.finishRefresh(2000);

            }
        });
        //设置上拉监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so after page 1 the first load-more asks for
                // page 2.
                ppagei++;
                initTypeProductData();
                refreshlayout.finishLoadmore(2000);
            }
        });
    }
}
