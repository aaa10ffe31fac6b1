/*
 * Shows one product on two ViewPager pages, a product page and a details page, after fetching its
 * data by pid, and lets the user share the product link. initView reads pid and an optional dlno
 * from the Intent and starts the request. A successful response fills the share fields and builds
 * the two fragments once. The activity both posts and receives BackBean events on EventBus: tab
 * taps and page changes post the last stored offset, and llJb turns each offset into the header's
 * fade. Registration in initView is paired with unregistration in onDestroy.
 */
package com.example.administrator.myonetext.home.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.bean.BackBean;
import com.example.administrator.myonetext.home.bean.ProductDetailsDataResBean;
import com.example.administrator.myonetext.home.fragment.DetailsFragment;
import com.example.administrator.myonetext.home.fragment.ProductFragment;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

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
import org.json.JSONException;
import org.json.JSONObject;

@MLinkRouter(keys = {"productdetails"})
public class ProductActivity extends BaseActivity {
    @BindView(R.id.tv_sp)
    TextView tvSp;
    @BindView(R.id.tv_xq)
    TextView tvXq;
    @BindView(R.id.vp)
    ViewPager vp;
    // Holds the product page at index 0 and the details page at index 1. It is filled only by the
    // first state 1 response, and the pager adapter reads it directly.
    private List<Fragment> fragmentList = new ArrayList<>();
    // Last vertical offset that llJb received while page 0 was showing. Tab changes post it back
    // so the header returns to the fade it had.
    private int scroll = 0;
    @BindView(R.id.ll_jb)
    LinearLayout llJb;
    @BindView(R.id.tv_line)
    TextView tvLine;
    // Product id from the Intent, plus three values from the response that are passed to
    // DetailsFragment.
    private String pid, pkfphone, ppaoz, pweight;
    @BindView(R.id.iv_bc)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    // Extra read from the Intent. When it is non-empty, it is saved to SPUtils under
    // tealgdailiname, and the back key opens HomeActivity before finishing.
    private String dlno;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        // Registered before the listeners below can post a BackBean; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // pid and dlno are read only when the pid extra is non-empty. Otherwise pid stays
            // null, and the request below is still sent with that null proid.
            if (!TextUtils.isEmpty(intent.getStringExtra("pid"))) {
                pid = intent.getStringExtra("pid");
                dlno = intent.getStringExtra("dlno");
                if (!TextUtils.isEmpty(dlno)) {
                    SPUtils.getInstance().put("tealgdailiname", dlno);
                }
            }
        }
        initproductData(pid);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 is the product page. Both branches post the stored offset so llJb can
                // restyle the header for whichever page is now current.
                if (i == 0) {
                    tvSp.setTextColor(getResources().getColor(R.color.black));
                    tvXq.setTextColor(getResources().getColor(R.color.gray));
                    EventBus.getDefault().post(new BackBean(scroll));
                } else {
                    tvSp.setTextColor(getResources().getColor(R.color.gray));
                    tvXq.setTextColor(getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new BackBean(scroll));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // Tab taps switch the pager and recolour the tabs directly, then post the stored offset.
        // When the page actually changes, the page-change listener also fires and posts again.
        tvSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(0);
                tvSp.setTextColor(getResources().getColor(R.color.black));
                tvXq.setTextColor(getResources().getColor(R.color.gray));
                EventBus.getDefault().post(new BackBean(scroll));
            }
        });
        tvXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(1);
                tvSp.setTextColor(getResources().getColor(R.color.gray));
                tvXq.setTextColor(getResources().getColor(R.color.black));
                EventBus.getDefault().post(new BackBean(scroll));
            }
        });
    }

    // Receives every BackBean delivered on the main thread, including the ones this activity
    // posts. On page 0, an offset y from 1 to 254 gives a white header with alpha 255 - y, so y =
    // 55 gives alpha 200. y = 0 gives the opaque header with a black line and tabs. A y of 255 or
    // more makes it fully transparent and swaps in the icon_yc icons. On the other page the header
    // is always opaque white.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void llJb(BackBean backBean) {
        if (vp.getCurrentItem() == 0) {
            scroll = backBean.getY();
            if (scroll < 255) {
                if (scroll == 0) {
                    int color = Color.argb(255, 255, 255, 255);
                    llJb.setBackgroundColor(color);
                    tvLine.setBackgroundColor(getResources().getColor(R.color.black));
                    tvSp.setTextColor(getResources().getColor(R.color.black));
                    tvXq.setTextColor(getResources().getColor(R.color.gray));
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fh));
                    ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fx));

                } else {
                    // scroll is reused here to hold the alpha; it is reset to the raw offset at
                    // the end of this branch.
                    scroll = 255 - scroll;
                    int color = Color.argb(scroll, 255, 255, 255);
                    llJb.setBackgroundColor(color);
                    tvLine.setBackgroundColor(color);
                    tvSp.setTextColor(color);
                    tvXq.setTextColor(color);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fh));
                    ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fx));
                }
            } else {
                int color = Color.argb(0, 0, 0, 0);
                llJb.setBackgroundColor(color);
                tvLine.setBackgroundColor(color);
                tvSp.setTextColor(color);
                tvXq.setTextColor(color);
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_yc_fh));
                ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_yc_fx));
            }
            // Restores the raw offset, so later posts from the tab listeners carry y rather than
            // the computed alpha.
            scroll = backBean.getY();
        } else {
            int color = Color.argb(255, 255, 255, 255);
            llJb.setBackgroundColor(color);
            tvLine.setBackgroundColor(getResources().getColor(R.color.black));
            tvSp.setTextColor(getResources().getColor(R.color.gray));
            tvXq.setTextColor(getResources().getColor(R.color.black));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fh));
            ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_xs_fx));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; repeats fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // When the activity was started with a dlno extra, HomeActivity is opened first, so
            // leaving this screen lands there.
            if (!TextUtils.isEmpty(dlno)) {
                startActivity(new Intent(ProductActivity.this, HomeActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Uses productDetailsDataRes and picurl, which are set only after initproductData
                // gets a state 1 response; a tap before then does nothing.
                if (productDetailsDataRes == null) {
                    break;
                }
                UMWeb web = new UMWeb(productDetailsDataRes.getFxUrl());
                web.setTitle("乐享商城");//标题
                web.setDescription(productDetailsDataRes.getPname());//描述
                //图片
                if (picurl.length > 0) {
                    // Uses the first entry of the split picurl string, for example a.jpg from
                    // a.jpg;b.jpg.
                    UMImage image = new UMImage(this, picurl[0]);
                    web.setThumb(image);  //缩略图
                }
                // The share board lists four platforms plus a custom copy-link button. The custom
                // button reports a null SHARE_MEDIA, which is how the callback tells it apart and
                // copies the share URL to the clipboard. Any other choice shares web.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).
                        addButton("复制链接", null, null, null).
                        setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                if (share_media == null) {
                                    if (snsPlatform.mShowWord.equals("复制链接"))
                                    {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setText(productDetailsDataRes.getFxUrl());
                                        Toast.makeText(ProductActivity.this, "已成功复制到粘贴板", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The listener methods are empty, so success, failure and
                                    // cancel give no feedback on this screen.
                                    new ShareAction(ProductActivity.this).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener() {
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
                                    }).share();
                                }
                            }
                        }).open();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // Requests the product by proid, sending uid 0 when no user info is available. The response is
    // handled on the main thread. State 1 fills productDetailsDataRes, picurl and the
    // DetailsFragment values, then builds the pager. State 0 shows the server message in a dialog
    // whose OK button closes this screen. Other states leave the screen unchanged, and JSON errors
    // only print a stack trace.
    private void initproductData(String proid) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "getpromsg");
        map.put("proid", proid);
        if (hasUserInfo()) {
            map.put("uid", getUserInfo().getUid());
        } else {
            map.put("uid", "0");
        }
        map.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().productList(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String result = responseBody.string();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("state") == 1) {
                                // The whole response string is mapped onto
                                // ProductDetailsDataResBean once the state check passes.
                                productDetailsDataRes = gson.fromJson(result, ProductDetailsDataResBean.class);
                                String mypicurl = productDetailsDataRes.getPicurl();
                                picurl = mypicurl.split(";");
                                pkfphone = productDetailsDataRes.getPkfphone();
                                ppaoz = productDetailsDataRes.getPpaoz();
                                pweight = productDetailsDataRes.getPweight();
                                // The size check builds the fragments and adapter only once, so a
                                // later successful response adds no pages.
                                if (fragmentList.size() == 0) {
                                    fragmentList.add(ProductFragment.newInstance(pid));
                                    fragmentList.add(DetailsFragment.newInstance(pid, pkfphone, ppaoz, pweight));
                                    vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                        @Override
                                        public int getCount() {
                                            return fragmentList.size();
                                        }

                                        @Override
                                        public Fragment getItem(int i) {
                                            return fragmentList.get(i);
                                        }
                                    });
                                }
                            } else if (object.getInt("state") == 0) {
                                String message = object.getString("message");
                                // The dialog cannot be closed by touching outside it, so the user
                                // must press OK, which finishes the activity.
                                final AlertDialog alert = new AlertDialog.Builder(context).create();
                                alert.setMessage(message);
                                alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                        finish();
                                    }
                                });
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Set by each state 1 response; onViewClicked checks it for null before sharing.
    private ProductDetailsDataResBean productDetailsDataRes;
    // Image URLs from the response's picurl, split on ';'. Only index 0 is used, as the share
    // thumbnail.
    private String[] picurl;

    public void finishClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so no further BackBean is delivered to this
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
