/*
 * Shows one product's page inside a scroll view: an image banner, prices, stock, weight, packing,
 * points and favourite state, with a two-column grid of recommended products below. initData sends
 * two requests for the product id, one for details and one for recommendations. Tapping a
 * recommendation replaces the shared id and reruns both, which rebuilds the banner and posts the
 * new details on EventBus. Quantity controls are bounded by the per-person limit and stock from
 * the last details reply, and the cart and order buttons write the product to a local LitePal
 * table. Adding or removing a favourite ends by reloading the details.
 */
package com.example.administrator.myonetext.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.MoreproductDataRes;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.adapter.EndProductAdapter;
import com.example.administrator.myonetext.home.bean.BackBean;
import com.example.administrator.myonetext.home.bean.DetailsBean;
import com.example.administrator.myonetext.home.bean.ProductDetailsDataResBean;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.myview.BackScrollView;
import com.example.administrator.myonetext.myview.BasePopupWindow;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Most buttons read productDetailsDataRes, which stays null until the first details reply arrives,
 * so the branches that need it return early or do nothing until then.
 */
public class ProductFragment extends MyBaseFragment {
    /**
     * Product id for the page; set from the "pid" argument, replaced whenever a recommendation is
     * tapped, and reused by the favourite requests to reload details.
     */
    private String proid;


    @BindView(R.id.product_details_banner)
    Banner banner;
    /**
     * Banner image URLs built by initMyBanner; its first entry is the thumbnail saved with a cart
     * row, so cart and order do nothing until a banner exists.
     */
    private ArrayList<String> list_path;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.y_price)
    TextView yPrice;
    @BindView(R.id.iv_collection)
    ImageView collection;
    @BindView(R.id.surplus_number)
    TextView surplusNumber;
    @BindView(R.id.tv_pweight)
    TextView tvPweight;
    @BindView(R.id.tv_product_type)
    TextView tvProductType;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.integral)
    TextView integral;
    private RecyclerView moreProduce;
    private EndProductAdapter adapter;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;

    @BindView(R.id.shop)
    ImageView shop;
    @BindView(R.id.add_to_car)
    TextView addToCar;
    @BindView(R.id.Immediately_Order)
    TextView ImmediatelyOrder;

    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.customer_service)
    ImageView CustomerService;

    /**
     * Image URLs split from the last details reply; null means the next details reply must rebuild
     * the banner, which is how a recommendation tap forces a new banner.
     */
    private String[] picurl;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.increase)
    TextView increase;
    @BindView(R.id.scrollView)
    BackScrollView scrollView;

    private ProductDetailsDataResBean productDetailsDataRes;
    /**
     * Chosen quantity, starting at 1; the plus, minus and popup handlers keep it in step with the
     * number view.
     */
    private int productNumber = 1;
    private List<MoreproductDataRes> moreproduct = new ArrayList<>();
    /**
     * Id of the recommendation last tapped, copied into proid.
     */
    private String pid;
    /**
     * Stock used by the quantity checks; it is 1000 until a details reply replaces it with
     * getIstock().
     */
    private int istock = 1000;
    private String pkfphone;
    private String pweight;
    private String ppaoz;
    /**
     * Favourite flag from the details reply: 1 picks the filled icon; on the favourite button, 0
     * sends an add request and any other value opens the removal dialog.
     */
    private int issc;


    /**
     * Stores the product id under "pid" in the arguments, where initView reads it back, so the id
     * survives the system recreating the fragment.
     */
    public static ProductFragment newInstance(String pid) {
        Bundle args  =  new Bundle();
        args.putString("pid",pid);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View view) {
        // Relies on the arguments set by newInstance; without them getArguments() returns null.
        proid = getArguments().getString("pid");
        moreProduce = view.findViewById(R.id.moreProduce);
        moreProduce.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Every scroll position change is posted as a BackBean on the default EventBus, for
        // whichever subscriber reacts to the page's scroll offset.
        scrollView.setOnScrollListener(new BackScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                EventBus.getDefault().post(new BackBean(scrollY));

            }
        });
        // Keeps the recommendation grid from taking focus in touch mode.
        moreProduce.setFocusableInTouchMode(false);
    }

    @Override
    protected void initData() {
        // Both requests use the same id and run independently, so their replies may arrive in
        // either order.
        initproductData(proid);
        initMoreproductData(proid);
    }



    //更多商品
    private void initMoreproductData(String id) {
        // Builds the form for the recommendation list: flag "youlove" selects it and proid names
        // the product being viewed.
        final Map<String, Object> map = new HashMap<>();
        map.put("flag","youlove");
        map.put("proid",id);
        map.put("appkey","YOUR_APP_KEY");
        // The same productList endpoint serves every request here, with the flag entry choosing
        // the operation; the call runs on an io thread, onSuccess runs on the main thread where
        // views can be touched, and the stream is tied to the fragment's lifecycle.
        RetrofitManager.createRetrofitApi().productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        final String str = responseBody.string();
                        try {
                            JSONObject json = new JSONObject(str);
                            // An empty Msg means no recommendations, and the grid then keeps
                            // whatever adapter it already had.
                            if (!json.getString("Msg").equals("")) {
                                String msg = json.getString("Msg");
                                // Empties the list the previous adapter was built on before the
                                // field is pointed at the newly parsed list.
                                moreproduct.clear();
                                moreproduct = JSONUtils.GsonjsonToArrayList(msg, MoreproductDataRes.class);
                                // A new adapter is made for each reply rather than reusing the old
                                // one, so the grid shows exactly the list from this reply.
                                adapter = new EndProductAdapter(R.layout.item_moreproduct, getActivity(), moreproduct);

                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The tap is handled only when RegulsrUtils.isFastClick()
                                        // returns true.
                                        if (RegulsrUtils.isFastClick()) {
                                            // Reads the moreproduct field at tap time; each reply
                                            // replaces the field and the visible adapter together,
                                            // so the position indexes the list this adapter shows.
                                            pid = "" + moreproduct.get(position).getPid();
                                            // Updating proid keeps later favourite reloads pointed
                                            // at the new product.
                                            proid = pid;
                                            // Clearing picurl makes the coming details reply
                                            // rebuild the banner and post DetailsBean; the page
                                            // then scrolls to the top so the new product's header
                                            // is in view.
                                            picurl = null;
                                            initproductData(pid);
                                            initMoreproductData(pid);
                                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                                        }
                                    }
                                });
                                moreProduce.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //商品详情数据
    private void initproductData(String pid) {

        // Form for the details request, selected by "getpromsg"; without a stored user the request
        // still goes out, with uid "0".
        Map<String, Object> map = new HashMap<>();
        map.put("flag","getpromsg");
        map.put("proid",pid);
        if (hasUserInfo()) {
            map.put("uid",getUserInfo().getUid());
        }else{
            map.put("uid","0");
        }
        map.put("appkey","YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String str = responseBody.string();
                        try {
                            JSONObject json = new JSONObject(str);
                            // Only a reply with state 1 is applied; any other state leaves the
                            // page and productDetailsDataRes as they were.
                            if (json.getInt("state")==1) {
                                // The body is parsed twice: org.json for the state check and Gson
                                // for the full bean.
                                productDetailsDataRes = gson.fromJson(str, ProductDetailsDataResBean.class);
                                String mypicurl = productDetailsDataRes.getPicurl();
                                // A reply for a newly tapped recommendation also refreshes the
                                // details page.
                                boolean switched = picurl == null && list_path != null;
                                // switched is computed before initMyBanner runs, because that call
                                // sets list_path; on the first load list_path is still null so
                                // nothing is posted, and a reload after a favourite change keeps
                                // picurl, so it skips both the banner and the post.
                                if (picurl==null) {
                                    // split(";") turns a value such as "a.jpg;b.jpg" into two
                                    // banner images; a single URL without separators gives a
                                    // one-image banner.
                                    picurl = mypicurl.split(";");
                                    initMyBanner(picurl);
                                }
                                price.setText(productDetailsDataRes.getShopprice());
                                // Prices are compared as strings, so "10.00" and "10" count as
                                // different and the struck-through market price is shown.
                                if (!productDetailsDataRes.getShopprice().equals(productDetailsDataRes.getSCprice())) {
                                    // setFlags replaces the paint's flags with strike-through
                                    // alone.
                                    yPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                    yPrice.setVisibility(View.VISIBLE);
                                    yPrice.setText("" + productDetailsDataRes.getSCprice());
                                } else {
                                    yPrice.setVisibility(View.GONE);
                                }
                                tvPweight.setText("重量： "+productDetailsDataRes.getPweight());
                                // Stock from this reply becomes the bound for the quantity
                                // controls and the sold-out check on the cart and order buttons.
                                istock = productDetailsDataRes.getIstock();
                                surplusNumber.setText("约剩余： "+istock);
                                if (!TextUtils.isEmpty(productDetailsDataRes.getPpaoz())) {
                                    tvProductType.setText("包　装： "+productDetailsDataRes.getPpaoz());
                                } else {
                                    tvProductType.setText("");
                                }
                                name.setText(productDetailsDataRes.getPname());
                                integral.setText("可用积分："+productDetailsDataRes.getUsintegral());
                                // These fields keep the phone, weight and packing of the product
                                // now shown, which is what DetailsBean carries.
                                pkfphone = productDetailsDataRes.getPkfphone();
                                pweight = productDetailsDataRes.getPweight();
                                ppaoz = productDetailsDataRes.getPpaoz();
                                issc = productDetailsDataRes.getIssc();
                                if (switched) {
                                    EventBus.getDefault().post(new DetailsBean(pid, pkfphone, pweight, ppaoz));
                                }
                                // The icon follows issc from the server, so the reload after a
                                // favourite change confirms the icon set by that reply.
                                if (issc==1) {
                                    collection.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc_xz));
                                }else{
                                    collection.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initMyBanner(String[] picurl) {
        // A fresh list is built on every call, so images of an earlier product are not kept.
        list_path = new ArrayList<>();
        for (int i = 0;i<picurl.length;i++){
            list_path.add(picurl[i]);
        }
        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片集合
        banner.setImages(list_path);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔和自动轮播
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).start();
    }

    //轮播图图片加载器
    public static  class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            //只在主线程中加载图片

            if (Util.isOnMainThread()){
                // Off the main thread nothing is loaded and the image view is left as it was.
                CommonUtils.imageUrl(context, (String) path, imageView);
            }
        }
    }


    @OnClick({R.id.reduce, R.id.number, R.id.increase,R.id.ll_customer_service,R.id.ll_shop,R.id.ll_collection,R.id.add_to_car,R.id.Immediately_Order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reduce:
                // Minus stops at 1 and never checks stock or the limit, since lowering cannot
                // exceed them.
                if (productNumber > 1) {
                    productNumber--;
                    number.setText("" + productNumber);
                }
                break;
            case R.id.number:
                // The popup's limits come from the details, so it opens only once they have loaded.
                if (productDetailsDataRes == null) {
                    break;
                }
                // Opens a popup to type a quantity, seeded with the current value; its own plus
                // and minus edit only the popup field, and only confirm writes back to number and
                // productNumber.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.product_number, null);
                TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
                TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
                final TextView tv_increase = inflate.findViewById(R.id.increase);
                final TextView tv_reduce = inflate.findViewById(R.id.reduce);
                final EditText ed_number =  inflate.findViewById(R.id.number);
                ed_number.setText(number.getText().toString());
                final BasePopupWindow popupWindow = new BasePopupWindow(getActivity());
                popupWindow.setContentView(inflate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input closes the popup and keeps the old quantity.
                        if (!TextUtils.isEmpty(ed_number.getText().toString().trim())) {
                            int count = Integer.parseInt(ed_number.getText().toString().trim());
                            // A getBuymax() of 0 means no per-person limit, leaving stock as the
                            // only bound. With a limit of 5 and stock 3: typing 7 resets the field
                            // to 5 with the limit toast and the popup stays open; 4 passes the
                            // limit but fails stock; 2 is applied and closes the popup.
                            if (productDetailsDataRes.getBuymax() != 0) {
                                if (count > productDetailsDataRes.getBuymax()) {
                                    ed_number.setText("" + productDetailsDataRes.getBuymax());
                                    ToastUtils.showToast(getActivity(),"本商品每人限购"+productDetailsDataRes.getBuymax()+"份");
                                } else if (count > istock){
                                    ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                                } else{
                                    number.setText(ed_number.getText().toString());
                                    productNumber = count;
                                    popupWindow.dismiss();
                                }
                            } else {
                                if (count > istock){
                                    ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                                } else {
                                    popupWindow.dismiss();
                                    number.setText(ed_number.getText().toString());
                                    productNumber = Integer.parseInt(ed_number.getText().toString());
                                }
                            }

                        } else {
                            popupWindow.dismiss();
                        }
                    }
                });

                tv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cleared field stays cleared; confirm then keeps the old quantity.
                        if (TextUtils.isEmpty(ed_number.getText().toString().trim())) {
                            return;
                        }
                        int count = Integer.parseInt(ed_number.getText().toString().trim());
                        // Minus in the popup stops at 1.
                        if (count > 1) {
                            count--;
                            ed_number.setText("" + count);
                        }
                    }
                });
                tv_increase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cleared field stays cleared; confirm then keeps the old quantity.
                        if (TextUtils.isEmpty(ed_number.getText().toString().trim())) {
                            return;
                        }
                        int count = Integer.parseInt(ed_number.getText().toString().trim());
                        // Same bounds as confirm, checked before each step: plus stops at the
                        // limit, resetting the field to it with a toast, and at stock with a stock
                        // toast. With limit 5, stock 10 and field 5, the field stays 5 and the
                        // limit toast shows.
                        if (productDetailsDataRes.getBuymax() != 0) {
                            if (count < productDetailsDataRes.getBuymax()) {
                                if (count < istock) {
                                    count++;
                                    ed_number.setText(""+count);
                                } else {
                                    ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                                }
                            } else {
                                ed_number.setText(""+productDetailsDataRes.getBuymax());
                                ToastUtils.showToast(getActivity(),"本商品每人限购"+productDetailsDataRes.getBuymax()+"份");
                            }
                        } else {
                            if (count < istock) {
                                count++;
                                ed_number.setText(""+count);
                            } else {
                                ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                            }
                        }

                    }
                });
                break;

            case R.id.increase:
                // The limits come from the details, so a tap before they have loaded does nothing.
                if (productDetailsDataRes == null) {
                    break;
                }
                // The count is re-read from the view first, so a value set through the popup is
                // the starting point.
                productNumber = Integer.parseInt(number.getText().toString().trim());
                // A limit of 0 means none. With limit 3 and stock 10, presses go 1, 2, 3, then the
                // next press shows the limit toast and leaves 3.
                if (productDetailsDataRes.getBuymax() != 0) {
                    if (productNumber < productDetailsDataRes.getBuymax()) {
                        if (productNumber < istock) {
                            productNumber++;
                            number.setText("" + productNumber);
                        } else {
                            ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                        }
                    } else {
                        number.setText(""+productDetailsDataRes.getBuymax());
                        ToastUtils.showToast(getActivity(),"本商品每人限购"+productDetailsDataRes.getBuymax()+"份");
                    }
                } else {
                    if (productNumber < istock) {
                        productNumber++;
                        number.setText("" + productNumber);
                    } else {
                        ToastUtils.showToast(getActivity(),"库存数量为"+istock);
                    }
                }

                break;

            case R.id.add_to_car:
                // The sold-out check uses istock, which is 1000 before details load; the inner
                // null check then stops the handler.
                if (istock < 1) {
                    ToastUtils.showToast(getActivity(),"很抱歉暂时没有多余的产品");
                } else {
                    // Needs both the details and a built banner, since the row stores the first
                    // banner image.
                    if (productDetailsDataRes != null && list_path != null) {
                        int id = productDetailsDataRes.getPid();
                        String num = number.getText().toString();
                        String mpicurl = list_path.get(0);
                        String mpstorename = productDetailsDataRes.getPstorename();
                        String mpname = productDetailsDataRes.getPname();
                        String mshopprice = productDetailsDataRes.getShopprice();
                        SharedPreferences preferences = getActivity().getSharedPreferences("gouHuiUserInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The chosen quantity is also saved in SharedPreferences under
                        // PRODUCTNUMBER; commit writes it before the handler continues.
                        editor.putString("PRODUCTNUMBER", number.getText().toString());
                        editor.commit();
                        // Looks up cart rows for this product id in the LitePal table.
                        List<ShoppingCartBean> mshoppingCartBeen = DataSupport.where("productPid == ?", id + "").find(ShoppingCartBean.class);
                        if (mshoppingCartBeen != null && mshoppingCartBeen.size() > 0) {
                            //添加购物车时当存在相同id的数据时，将其count增加一；
                            int i = Integer.parseInt(mshoppingCartBeen.get(0).getCount()) + 1;
                            mshoppingCartBeen.get(0).setCount(i + "");
                            mshoppingCartBeen.get(0).update(mshoppingCartBeen.get(0).getId());
                            // All matching rows, the one just updated included, are deleted and
                            // one new row is saved with the shown quantity, so the table ends with
                            // a single row for this product in both branches.
                            for (int j = 0; j < mshoppingCartBeen.size(); j++) {//循环删除重复的数据
                                DataSupport.delete(ShoppingCartBean.class, mshoppingCartBeen.get(j).getId());
                            }
                            ShoppingCartBean shop = new ShoppingCartBean(id, mpicurl, mpstorename, mpname, mshopprice, num);
                            shop.save();
                        } else {
                            ShoppingCartBean shop = new ShoppingCartBean(id, mpicurl, mpstorename, mpname, mshopprice, num);
                            shop.save();
                        }

                        ToastUtils.showToast(getActivity(),"加入购物车成功");

                    }
                }


                break;
            // Stores the product in the cart the same way as add_to_car, without the
            // SharedPreferences write, then switches to HomeActivity.
            case R.id.Immediately_Order:
                if (istock < 1) {
                    ToastUtils.showToast(getActivity(),"很抱歉暂时没有多余的产品");
                } else {
                    if (productDetailsDataRes != null && list_path != null) {
                        int id = productDetailsDataRes.getPid();
                        // These locals shadow the picurl, name and price fields inside this block,
                        // so the fields are untouched here.
                        String picurl = list_path.get(0);
                        String storename = productDetailsDataRes.getPstorename();
                        String name = productDetailsDataRes.getPname();
                        String price = productDetailsDataRes.getShopprice();
                        String number1 = number.getText().toString();
                        List<ShoppingCartBean> shoppingCartBeen = DataSupport.where("productPid == ?", id + "").find(ShoppingCartBean.class);
                        if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                            //添加购物车时当存在相同id的数据时，将其count增加一；
                            int i = Integer.parseInt(shoppingCartBeen.get(0).getCount()) + 1;
                            shoppingCartBeen.get(0).setCount(i + "");
                            shoppingCartBeen.get(0).update(shoppingCartBeen.get(0).getId());
                            for (int j = 0; j < shoppingCartBeen.size(); j++) {//循环删除重复的数据
                                DataSupport.delete(ShoppingCartBean.class, shoppingCartBeen.get(j).getId());
                            }
                            ShoppingCartBean shop = new ShoppingCartBean(id, picurl, storename, name, price, number1);
                            shop.save();
                        } else {
                            ShoppingCartBean shop = new ShoppingCartBean(id, picurl, storename, name, price, number1);
                            shop.save();
                        }
                        Intent in = new Intent(getActivity(), HomeActivity.class);
                        // COMFROM is a shared static set before the start, and the "type" extra
                        // names this fragment; finish() then closes the host activity.
                        MyApplication.COMFROM = "ProductDetailsActivity";
                        in.putExtra("type", "ProductFragment");
                        startActivity(in);
                        getActivity().finish();
                    }
                }


                break;

            case R.id.ll_customer_service:
                if (productDetailsDataRes == null) {
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LinearLayout dialogView = (LinearLayout) View.inflate(getActivity(), R.layout.alertdialog_layout, null);
                TextView kfphone = dialogView.findViewById(R.id.tv_kfphone);
                TextView cancel = dialogView.findViewById(R.id.tv_cancel);  //取消弹框
                TextView confirm = dialogView.findViewById(R.id.tv_confirm);  //确认弹框
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                // The service phone number and the ll_shop branch read productDetailsDataRes, so
                // both do nothing until a details load has finished.
                kfphone.setText("客服电话："+productDetailsDataRes.getPkfphone());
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
                        // ACTION_CALL places the call directly, which Android allows only when the
                        // app holds the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        // Reads the number from the details at tap time, so it matches the product
                        // now shown.
                        intent.setData(Uri.parse("tel:"+productDetailsDataRes.getPkfphone()));
                        startActivity(intent);

                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;

            case R.id.ll_shop:
                if (productDetailsDataRes == null) {
                    break;
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(),StoreActivity.class);
                // The store id is passed as the string extra "bid".
                intent.putExtra("bid",""+productDetailsDataRes.getIbid());
                startActivity(intent);

                break;

            case R.id.ll_collection:

                // Before details load the button does nothing; a user who is not logged in is sent
                // to LoginActivity instead.
                if (productDetailsDataRes!=null) {
                    final int productid = productDetailsDataRes.getPid();
                    if (hasUserInfo()) {
                        if (issc==0) {
                            initProductCollection(productid);
                        } else{
                            // Removing a favourite asks first; confirm sends the request and
                            // closes the dialog at once, without waiting for the reply.
                            AlertDialog.Builder scBuilder = new AlertDialog.Builder(getActivity());
                            LinearLayout scview = (LinearLayout) View.inflate(getActivity(), R.layout.sc_alertdialog_layout, null);
                            TextView cancel1 = scview.findViewById(R.id.tv_cancel);  //取消弹框
                            TextView confirm1 = scview.findViewById(R.id.tv_confirm);  //确认弹框
                            scBuilder.setView(scview);
                            final AlertDialog alertDialog1 = scBuilder.create();
                            cancel1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog1.dismiss();
                                }
                            });
                            confirm1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initQxProductCollection(productid);
                                    alertDialog1.dismiss();
                                }
                            });
                            alertDialog1.show();
                        }

                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(),LoginActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    //产品收藏
    private void  initProductCollection(int productid) {
        // Favourite add request: the user id goes under the key "pid" and the product under
        // "productid", with uflag from the stored user.
        Map map = new HashMap();
        map.put("flag", "Collection");
        map.put("pid", getUserInfo().getUid());
        map.put("productid", productid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());

        RetrofitManager.createRetrofitApi().productList(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String str = responseBody.string();
                        try {
                            JSONObject json = new JSONObject(str);
                            // On state 1 the icon is set at once, then details are reloaded;
                            // picurl is already set, so the reload keeps the banner and posts
                            // nothing. Any other state only shows the server's message.
                            if (json.getInt("state") == 1) {
                                ToastUtils.showToast(getActivity(),json.getString("message"));
                                collection.setImageResource(R.drawable.icon_sc_xz);
                                initproductData(proid);
                            } else {
                                ToastUtils.showToast(getActivity(),json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //取消收藏
    private void  initQxProductCollection(int productid) {
        // Same form as initProductCollection but with flag "qxCollection", which removes the
        // favourite.
        Map map = new HashMap();
        map.put("flag", "qxCollection");
        map.put("pid", getUserInfo().getUid());
        map.put("productid", productid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());

        RetrofitManager.createRetrofitApi().productList(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String str = responseBody.string();
                        try {
                            JSONObject json = new JSONObject(str);
                            // Mirrors the add reply: the empty icon is set, then a details reload
                            // re-reads issc.
                            if (json.getInt("state") == 1) {
                                ToastUtils.showToast(getActivity(),json.getString("message"));
                                collection.setImageResource(R.drawable.icon_sc);
                                initproductData(proid);
                            } else {
                                ToastUtils.showToast(getActivity(),json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
