/*
 * Shows one product's details. It first fills the phone, weight and packaging texts from the
 * arguments that newInstance stores, then asks the server for the product with flag getproxqmsg. A
 * response with state 1 fills the picture, name, address and sold count. The first such response
 * also builds the two tab pages from the response's two HTML strings and sets the pager adapter;
 * later responses post a HtmlBean on EventBus instead. A DetailsBean received over EventBus
 * refreshes the texts and requests again for its pid, which is why this fragment stays registered
 * from initView to onDestroy.
 */
package com.example.administrator.myonetext.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ProductLookdetailsDataRes;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.bean.DetailsBean;
import com.example.administrator.myonetext.home.bean.HtmlBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DetailsFragment extends MyBaseFragment {

    Unbinder unbinder;
    /**
     * These four hold the argument values under the keys written by newInstance; kf is the
     * merchant phone.
     */
    private String pid;
    private String kf;
    private String ppazo;
    private String pweight;
    /**
     * Replaced by each response whose state is 1.
     */
    private ProductLookdetailsDataRes productLookdetailsDataRes;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.score)
    LinearLayout score;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_pweight)
    TextView tvPweight;
    @BindView(R.id.tv_ppaoz)
    TextView tvPpaoz;
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Tab titles; getCount reads this size, so fragmentList must hold the same two pages before
     * initContent sets the adapter.
     */
    private List<String> list;
    /**
     * Empty until the first successful response adds both pages; its size later decides between
     * building pages and posting a HtmlBean.
     */
    private List<Fragment> fragmentList;

    @Override
    protected int setView() {
        return R.layout.fragment_product_lookdetails;
    }

    @Override
    protected void initView(View view) {
        // Expects the Bundle from newInstance; without it getArguments returns null and the reads
        // below throw.
        Bundle arguments = getArguments();
        EventBus.getDefault().register(this);
        pid = arguments.getString("pid");
        kf = arguments.getString("kf");
        ppazo = arguments.getString("ppazo");
        pweight = arguments.getString("pweight");
        // A missing argument is concatenated as the text null.
        tvPweight.setText("重量 " + pweight);
        tvPpaoz.setText("包装 " + ppazo);
        phone.setText("商家电话：" + kf);
        // Safe to call before the lists exist: the result is observed on the main thread, so it is
        // handled only after initView returns.
        initproductData(pid);
        list = new ArrayList<>();
        list.add("详情介绍");
        list.add("规格参数");
        fragmentList = new ArrayList<>();
        // Fixed mode gives the two tabs equal shares of the width.
        tl.setTabMode(TabLayout.MODE_FIXED);
        tl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.black));
        tl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.mr), ContextCompat.getColor(getActivity(), R.color.black));
        // Only links tabs and pager here; the adapter arrives later in initContent.
        tl.setupWithViewPager(vp);
    }

    @Override
    protected void initData() {

    }

    /**
     * Uses the child fragment manager so the pages belong to this fragment; called only when
     * fragmentList has just reached two pages.
     */
    private void initContent() {
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is 详情介绍 and matches IntroduceFragment at index 0; position 1 matches
                // ParameterFragment.
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
    }

    /**
     * Delivered on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductDetails(DetailsBean detailsBean) {
        phone.setText("商家电话：" + detailsBean.getPkPhone());
        tvPweight.setText("重量 " + detailsBean.getPweight());
        tvPpaoz.setText("包装 " + detailsBean.getPpaoz());
        // fragmentList already holds two pages at this point, so the response posts a HtmlBean
        // rather than rebuilding the pages.
        initproductData(detailsBean.getPid());
    }

    /**
     * The keys written here must match those read in initView; pkPhone is stored as kf.
     */
    public static DetailsFragment newInstance(String pid, String pkPhone, String ppazo, String pweight) {
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putString("kf", pkPhone);
        args.putString("ppazo", ppazo);
        args.putString("pweight", pweight);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initproductData(String proid) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "getproxqmsg");
        map.put("proid", proid);
        map.put("appkey", "YOUR_APP_KEY");
        // Network work runs on the io scheduler and results on the main thread; bindToLifecycle
        // ends the stream with this fragment's lifecycle.
        RetrofitManager.createRetrofitApi()
                .secondKll(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody != null) {
                            Gson gson = new Gson();
                            String result = "";
                            // Stays 0 if reading or parsing fails, which skips the update below.
                            int state = 0;
                            try {
                                // A ResponseBody can be read only once, so the text is kept in
                                // result for the Gson parse below.
                                result = responseBody.string();
                                state = new JSONObject(result).getInt("state");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Any state other than 1 leaves the screen unchanged.
                            if (state == 1) {
                                productLookdetailsDataRes = gson.fromJson(result, ProductLookdetailsDataRes.class);
                                CommonUtils.imageUrlRadius(getActivity(), productLookdetailsDataRes.getPicUrl(), picture, 7.0, false, false, false, false);
                                name.setText(productLookdetailsDataRes.getPname());
                                adress.setText("商家地址：" + productLookdetailsDataRes.getAddress());
                                // For example, getIbuys of 12 shows 已售 12份.
                                num.setText("已售 " + productLookdetailsDataRes.getIbuys() + "份");
                                String strXQJS = productLookdetailsDataRes.getStrXQJS();
                                String strGGCS = productLookdetailsDataRes.getStrGGCS();
                                // First success: size 0, so both pages are added and the adapter
                                // is set. Later success: size 2, so the open pages get the new
                                // strings through EventBus.
                                if (fragmentList.size() < 2) {
                                    fragmentList.add(IntroduceFragment.newInstance(strXQJS));
                                    fragmentList.add(ParameterFragment.newInstance(strGGCS));
                                    initContent();
                                } else {
                                    EventBus.getDefault().post(new HtmlBean(strXQJS, strGGCS));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
