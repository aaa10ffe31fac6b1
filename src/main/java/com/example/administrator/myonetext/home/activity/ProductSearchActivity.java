/*
 * Shows a store's products that match a search text in a two-column grid, fetched from the server
 * six at a time using the store id and category taken from the launching intent. The search text,
 * the page number and the product list are shared fields. A new search or a pull-to-refresh resets
 * the page to 1 and clears the list before requesting. Load-more raises the page and appends the
 * next rows. The first successful response creates the adapter over that list, and later responses
 * only notify it. The share icon opens a popup that can share or copy the store link, go to the
 * home screen, or call the store phone.
 */
package com.example.administrator.myonetext.home.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.StoreHomePageAdapter;
import com.example.administrator.myonetext.mine.bean.ProductDataBean;
import com.example.administrator.myonetext.myview.BasePopupWindow;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 查询结果页面
 */

public class ProductSearchActivity extends BaseActivity {
    @BindView(R.id.re_clickBack)
    ImageView reClickBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_ll)
    LinearLayout flLl;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter by reference, so clearing it and notifying the adapter
     * empties the grid at once while a reset request is still in flight.
     */
    private ArrayList<ProductDataBean.MsgBean> productDataBeanArrayList = new ArrayList<>();
    /**
     * Intent extras: share is the shared web link and the copied text, banem the share
     * description, blogo the thumbnail image, and phone the number shown and dialled from the
     * contact dialog.
     */
    private String share,banem,blogo,phone;
    private StoreHomePageAdapter productAdapter;
    /**
     * Store id from the "id" extra, 0 if absent; it is sent as bid with every request and passed
     * on to SortActivity.
     */
    private  int bid;
    /**
     * Category sent with every request; it stays "0" unless the intent carries a "category" extra.
     */
    private String tid="0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_search;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        share=getIntent().getStringExtra("share");
        banem=getIntent().getStringExtra("banem");
        blogo=getIntent().getStringExtra("blogo");
        phone=getIntent().getStringExtra("phone");
        bid=getIntent().getIntExtra("id",0);
        // The null check keeps the default "0" instead of sending a null category.
        if(getIntent().getStringExtra("category")!=null){
            tid=getIntent().getStringExtra("category");
        }


        // The first load uses the field default "0" as the search text, since nothing has been
        // typed yet.
        initProdectData(search,tid);
        rv.setLayoutManager(new GridLayoutManager(this, 2));

        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false).setColorSchemeColors(getResources().getColor(R.color.tomato_yellow)));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Page goes back to 1 and the list is cleared before the request, so page 1
                // replaces the old rows instead of being appended to them.
                page=1;
                productDataBeanArrayList.clear();
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                }
                initProdectData(search,tid);
                // The indicator is closed after 2000 ms at the latest, even without a response;
                // onSuccess in initProdectData also finishes it.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Keeps the list and asks for the next page, so rows are appended; for example,
                // with pages 1 and 2 loaded, up to 12 rows are shown and this requests page 3.
                page++;

                initProdectData(search,tid);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    @Override
    protected void initData() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both action ids are accepted so that the keyboard's search button and an Enter
                // key both start a search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME's search key sends a null event, a hardware Enter its key-down event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //关闭软件盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Empty input only shows a toast; the current results and the stored
                        // search text are left as they were.
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            ToastUtils.showToast(ProductSearchActivity.this, "搜索内容不能为空");
                        } else {
                            // The text is stored in the field so that later refresh and load-more
                            // calls keep querying it.
                            search=etSearch.getText().toString();
                            page=1;
                            productDataBeanArrayList.clear();
                            if (productAdapter != null) {
                                productAdapter.notifyDataSetChanged();
                            }
                            initProdectData(etSearch.getText().toString(),tid);

                        }

                        // Returning false leaves the editor's default handling of the action in
                        // place.
                        return false;
                    }
                }
                return false;
            }

        });
    }

    @OnClick({R.id.re_clickBack, R.id.iv_share,R.id.fl_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_clickBack:
                finish();

                break;
            case R.id.fl_ll:
                // Opens the sort screen with the same store extras and finishes this activity, so
                // it is not left on the back stack.
                Intent intent = new Intent(this, SortActivity.class);
                intent.putExtra("share",share);
                intent.putExtra("banem",banem);
                intent.putExtra("blogo",blogo);
                intent.putExtra("id",bid);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();

                break;
            case R.id.iv_share:

                LinearLayout inflate = (LinearLayout) LayoutInflater.from(ProductSearchActivity.this).inflate(R.layout.store_popuwindow, null);
                final BasePopupWindow popupWindow = new BasePopupWindow(ProductSearchActivity.this,1 ,1);
                popupWindow.setContentView(inflate);
                LinearLayout ll_share = (LinearLayout) inflate.findViewById(R.id.ll_share);
                ll_share.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The popup is dismissed first so that it does not stay over the share
                        // board.
                        storeShare();
                    }
                });


                LinearLayout ll_sy = (LinearLayout) inflate.findViewById(R.id.ll_sy);
                ll_sy.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Goes to the home screen with an "sy" extra and finishes this activity.
                        Intent intent = new Intent(ProductSearchActivity.this, HomeActivity.class);
                        intent.putExtra("sy","1111");
                        startActivity(intent);
                        finish();
                    }
                });

                LinearLayout ll_kf = (LinearLayout) inflate.findViewById(R.id.ll_kf);
                ll_kf.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ProductSearchActivity.this);
                        LinearLayout dialogView = (LinearLayout) View.inflate(ProductSearchActivity.this,R.layout.alertdialog_layout, null);
                        TextView kfphone = (TextView) dialogView.findViewById(R.id.tv_kfphone);
                        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        kfphone.setText("客服电话："+phone);
                        cancel.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL places the call directly, without the dialer's
                                // confirmation, and needs the CALL_PHONE permission.
                                Intent callIntent=new Intent();
                                //设置拨打电话的动作
                                callIntent.setAction(Intent.ACTION_CALL);
                                //设置拨打电话的号码
                                callIntent.setData(Uri.parse("tel:"+phone));
                                //开启打电话的意图
                                startActivity(callIntent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });

                // Being outside-touchable and focusable lets a tap outside the popup or the back
                // key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The popup is anchored directly below the share icon, with no offset.
                popupWindow.showAsDropDown(ivShare, 0, 0);

                break;

        }
    }
    // 向服务器发送请求，获取相应的商品列表
    private  int page=1;
    private  String search = "0";
    /**
     * Builds the request from the shared bid and page fields plus the given text and category,
     * then appends Msg rows on Status "1". Callers pass either the stored search field or the
     * just-typed text.
     */
    private void initProdectData(String search, String category) {

        Map<String, Object> params = new HashMap<>();
        params.put("flag", "getprobybid");
        params.put("bid", "" + bid);
        params.put("page", "" + page);
        // Six rows per page, which is the step each load-more adds.
        params.put("pagesize", "6");
        params.put("category", category);
        params.put("txtss", search);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("type", "2");
        // The subscription is bound to this activity's lifecycle. The request runs on an IO thread
        // and the callback runs on the main thread, because it touches the list, the adapter and
        // the refresh layout.
        RetrofitManager.createRetrofitApi().productList(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String jsonData = "";
                        String status = "";
                        Gson gson = new Gson();
                        try {
                            jsonData = responseBody.string();
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // If the body or JSON fails to parse, status stays "" and the list is
                            // left untouched, but the refresh indicators are still finished below.
                            status = jsonObject.getString("Status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only Status "1" is treated as carrying rows; Msg is parsed from the same
                        // body string and appended to the shared list.
                        if ("1".equals(status)) {
                            ProductDataBean productDataBean = gson.fromJson(jsonData, ProductDataBean.class);
                            productDataBeanArrayList.addAll(productDataBean.getMsg());
                            // The adapter is created on the first successful response, and the
                            // click handler reads pid from the shared list at the tapped position,
                            // so list and grid must stay in step.
                            if (productAdapter == null) {
                                productAdapter = new StoreHomePageAdapter(R.layout.home_rv_item_product, ProductSearchActivity.this, productDataBeanArrayList);
                                rv.setAdapter(productAdapter);
                                productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(ProductSearchActivity.this, ProductActivity.class);
                                        int productId = productDataBeanArrayList.get(position).getPid();
                                        intent.putExtra("pid", "" + productId);
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                productAdapter.notifyDataSetChanged();
                            }

                        } else if (productAdapter != null) {
                            // A search or refresh with no rows shows the emptied list.
                            productAdapter.notifyDataSetChanged();
                        }

                        // Both indicators are finished because this one handler serves the initial
                        // load, search, refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();

                    }
                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so the share SDK receives the outcome of the
        // platform app it opened.
        UMShareAPI.get(ProductSearchActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a web card from share, banem and blogo, then opens a share board with four platforms
     * plus a custom copy-link button.
     */
    private void storeShare() {
        final UMWeb web = new UMWeb(share);//连接地址
        web.setTitle("示例商城");//标题
        web.setDescription(banem);//描述
        UMImage thumb = new UMImage(this,blogo);
        web.setThumb(thumb);  //缩略图
        //增加自定义按钮的分享面板
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("复制链接",null,null,null)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button arrives with a null SHARE_MEDIA, so its label is what
                        // identifies it.
                        if(share_media==null){
                            if(snsPlatform.mShowWord.equals("复制链接")){//复制链接
                                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(share);
                                Toast.makeText(ProductSearchActivity.this,"已成功复制到粘贴板",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A platform button shares the web card to that platform; the
                            // callbacks are empty, so start, result, error and cancel are ignored.
                            new ShareAction(ProductSearchActivity.this).setPlatform(share_media)
                                    .withMedia(web).setCallback(new UMShareListener() {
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
                })
                .open();
    }
}
