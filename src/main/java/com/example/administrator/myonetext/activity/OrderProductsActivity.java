/*
 * Shows the checkout screen for products passed in from the cart, lets the user pick delivery or
 * the other fulfilment mode and a red-packet discount, then submits the order. initView wires the
 * widgets. The mode boxes switch ps between 1 and 13, and the red-packet box recomputes the shown
 * total and finalPrice from the last product reply. initData fetches the default address, and
 * onResume calls initProductData, which posts the cart lines, fills the adapter's list, sums
 * freight per store and rebuilds sendOrderJsonObject. Submit posts that shared object through
 * putOrderData, whose reply opens a payment or success screen and deletes the ordered rows from
 * the local cart table.
 */
package com.example.administrator.myonetext.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.DefaultAddressRes;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.NewShoppingCarRes;
import com.example.administrator.myonetext.bean.OrderPayBean;
import com.example.administrator.myonetext.bean.OrderProductsRes;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyAdressActivity;
import com.example.administrator.myonetext.mine.bean.AdressBean;
import com.example.administrator.myonetext.shopcar.adapter.OrderPeoductAdapter;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The fields below carry state between listeners and network callbacks; sendOrderJsonObject in
 * particular is built when products load, edited by later taps and posted as it stands on submit.
 */
public class OrderProductsActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_defaultaddress)
    TextView tv_defaultaddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cb_huired)
    CheckBox cbHuiRed;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;
    @BindView(R.id.ll_dx)
    LinearLayout ll_dx;
    /**
     * These four views are looked up with findViewById in initView rather than bound, so they are
     * null until that method has run.
     */
    private TextView tv_huired;
    private TextView tv_allmeney;
    private EditText et_add_address;
    private TextView tv_add_order;
    /**
     * 0 means no address is known; a delivery-mode submit is refused while it is 0. Set from the
     * default-address reply or from the address picker result.
     */
    private int addressId = 0;
    /**
     * Both come from the stored user info; when none is stored, login is started but this screen
     * carries on with uflag null and pid 0.
     */
    private String uflag;
    private int pid;
    /**
     * Per-store groups from the product reply; each group holds the store's id, name, freight and
     * its product lines.
     */
    private List<OrderProductsRes.MessageBean> orderProductsData = new ArrayList<>();
    private OrderPeoductAdapter orderPeoductAdapter;
    private OrderProductsRes orderProductsRes;
    /**
     * Flattened product lines of all stores, and the adapter's backing list, so changes here show
     * after notifyDataSetChanged.
     */
    private List<OrderProductsRes.MessageBean.ProMsgBean> proMsgBeanArrayList = new ArrayList<>();
    private OrderPayBean orderPayBean;
    /**
     * Cart lines read from the intent extra "list" on each initProductData; each gives pid, count
     * and bid for the request.
     */
    private ArrayList<NewShoppingCarRes> list;
    /**
     * Sent as strZF on every product in the show request; nothing here changes it from empty.
     */
    private String type = "";
    /**
     * Leading-comma list of the intent's pids, e.g. pids 5 and 7 give ",5,7", sent as ",5,7," in
     * cart_goods.
     */
    private String pidString = "";
    /**
     * Local cart row ids from the intent, parsed as ints and deleted after a successful order.
     */
    private ArrayList<String> idArray;
    private String pidStr = "";
    private String addressText = "";
    /**
     * Red-packet amount applied by the last tick of the box; sent as status_chazi.
     */
    private int huired = 0;
    private boolean selected;
    /**
     * Total the user saw after the red-packet choice, passed on to the payment screen; null or
     * empty makes putOrderData fall back to the server's orderprice.
     */
    private String finalPrice;
    private CheckBox ck_consumption;
    private CheckBox ck_delivery;
    private CompoundButton.OnCheckedChangeListener huiRedListener;
    /**
     * 1 while the delivery box is ticked, 13 while the consumption box is ticked; chooses the
     * price base, the freight shown and the address rule on submit.
     */
    private int ps = 1;
    private JSONObject sendOrderJsonObject = new JSONObject();
    /**
     * Sum of each store's freight, counted once per store; reset on every product reply.
     */
    double totalFreight = 0d;
    /**
     * allAmt minus totalFreight, the price base used when ps is 13.
     */
    double amountExcludingFreight = 0d;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderproduct;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("订单配送至", "购物车");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Without stored user info, login opens on top, but the rest of initView still runs with
        // the default uflag and pid.
        if (GouhuiUser.getInstance().hasUserInfo(this)) {
            UserInfo userInfo = GouhuiUser.getInstance()
                    .getUserInfo(this);
            String uid = userInfo.getUid();
            uflag = userInfo.getUflag();
            pid = Integer.parseInt(uid);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
        // Tapping the whole row toggles the red-packet box; the toggle runs only when
        // RegulsrUtils.isFastClick() returns true, which debounces repeated taps.
        ll_dx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RegulsrUtils.isFastClick()){
                    if(cbHuiRed.isChecked()){
                        cbHuiRed.setChecked(false);
                    }else{
                        cbHuiRed.setChecked(true);
                    }
                }
            }
        });
        // The listener is kept in huiRedListener so the product reply can re-run it after a
        // reload.
        cbHuiRed.setOnCheckedChangeListener(huiRedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the products load there is nothing to price; a box ticked by then is
                // applied when they arrive.
                if (orderProductsRes == null) {
                    return;
                }
                if (isChecked) {
                    // A usable amount of 0 or less means red packets cannot pay for this order;
                    // unticking here re-enters this listener with isChecked false, which restores
                    // the undiscounted total.
                    if (orderProductsRes.getUseIntergal() <= 0) {
                        cbHuiRed.setChecked(false);
                        ToastUtils.showToast(OrderProductsActivity.this, "该产品不能使用红包支付");
                    } else {
                        //判断是否满足全额抵用
                        if (orderProductsRes.getMyIntergal() < orderProductsRes.getUseIntergal()) {
                            // Balance smaller than the usable amount: the whole balance is
                            // deducted, e.g. allAmt 100, usable 30, balance 20 shows ¥80 (已优惠¥20)
                            // and 0 left in the packet.
                            if (ps == 1){
                                tv_allmeney.setText("¥" + (orderProductsRes.getAllAmt() - orderProductsRes.getMyIntergal()) + "(已优惠¥" + orderProductsRes.getMyIntergal() + ")");
                                finalPrice = orderProductsRes.getAllAmt() - orderProductsRes.getMyIntergal()+"";
                            }else{
                                // When ps is 13, the deduction comes off the freight-free base
                                // instead of allAmt.
                                tv_allmeney.setText("¥" + (amountExcludingFreight - orderProductsRes.getMyIntergal()) + "(已优惠¥" + orderProductsRes.getMyIntergal() + ")");
                                finalPrice = (amountExcludingFreight - orderProductsRes.getMyIntergal())+ "";
                            }
                            tv_huired.setText("惠红包：¥ 0");
                            // The deducted amount is recorded and sent as status_chazi.
                            huired = orderProductsRes.getMyIntergal();
                            try {
                                sendOrderJsonObject.put("status_chazi", huired);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Balance covers the usable amount: only the usable amount is
                            // deducted, e.g. allAmt 100, usable 30, balance 50 shows ¥70 and ¥20
                            // left in the packet.
                            if (ps == 1){
                                tv_allmeney.setText("¥" + (orderProductsRes.getAllAmt() - orderProductsRes.getUseIntergal()) + "(已优惠¥" + orderProductsRes.getUseIntergal() + ")");
                                finalPrice = orderProductsRes.getAllAmt() - orderProductsRes.getUseIntergal()+"";
                            }else{
                                tv_allmeney.setText("¥" + (amountExcludingFreight- orderProductsRes.getUseIntergal()) + "(已优惠¥" + orderProductsRes.getUseIntergal() + ")");
                                finalPrice = (amountExcludingFreight- orderProductsRes.getUseIntergal()) + "";
                            }
                            tv_huired.setText("惠红包：¥" + (orderProductsRes.getMyIntergal() - orderProductsRes.getUseIntergal()));

                            huired = orderProductsRes.getUseIntergal();
                            try {
                                sendOrderJsonObject.put("status_chazi", huired);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        try {
                            // chazipay "1" marks a red-packet order; initProductData also rewrites
                            // it from the box state on each reload.
                            sendOrderJsonObject.put("chazipay", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Unticked: full total for the current mode, no discount, and the whole
                    // balance shown as available; status_chazi keeps its last value.
                    if (ps == 1){
                        tv_allmeney.setText("¥" + orderProductsRes.getAllAmt() + "(已优惠¥0)");
                        finalPrice = orderProductsRes.getAllAmt() + "";
                    }else{
                        tv_allmeney.setText("¥" + amountExcludingFreight + "(已优惠¥0)");
                        finalPrice = amountExcludingFreight + "";
                    }
                    tv_huired.setText("惠红包：¥" + orderProductsRes.getMyIntergal());
                    try {
                        sendOrderJsonObject.put("chazipay", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tv_huired = findViewById(R.id.tv_huired);
        tv_allmeney = findViewById(R.id.tv_allmeney);
        et_add_address = findViewById(R.id.et_add_address);
        tv_add_order = findViewById(R.id.tv_add_order);
        ck_delivery = findViewById(R.id.ck_delivery);
        ck_consumption = findViewById(R.id.ck_consumption);
        // Delivery starts ticked, matching the initial ps of 1.
        ck_delivery.setChecked(true);
        // A touch listener that returns true consumes the touch, so the box's own toggle never
        // runs and both boxes are set explicitly; the body runs for every touch event of a
        // gesture, not once per tap.
        ck_delivery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The add-address prompt is hidden only when an address is already known.
                if (addressId != 0) {
                    tv_add_address.setVisibility(View.GONE);
                }
                et_add_address.setVisibility(View.GONE);
                ck_delivery.setChecked(true);
                ck_consumption.setChecked(false);
                // The adapter shows the per-store freight in delivery mode.
                orderPeoductAdapter.setFeeVisible(true);
                // Unchecking the red-packet box fires its listener, which recomputes finalPrice
                // for the new ps; if it was unchecked already, the server's price is used.
                ps = 1;
                // Cleared so a submit without a new red-packet tick uses the server's price.
                finalPrice = null;
                cbHuiRed.setChecked(false);

                // Delivery shows the full amount, freight included, once the products have
                // loaded (their reply shows it then).
                if (orderProductsRes != null) {
                    tv_allmeney.setText("¥" + orderProductsRes.getAllAmt() + "(已优惠¥0)");
                }
                try {
                    sendOrderJsonObject.put("ps", "1");
                    ps = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Mirrors the typed text into tv_add_address while the consumption mode is active.
        et_add_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_add_address.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Consumption mode shows the address input, hides freight and bases the total on
        // amountExcludingFreight, which is still 0 before the first product reply.
        ck_consumption.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tv_add_address.setVisibility(View.VISIBLE);
                et_add_address.setVisibility(View.VISIBLE);
                ck_consumption.setChecked(true);
                ck_delivery.setChecked(false);
                orderPeoductAdapter.setFeeVisible(false);
                // ps changes before the box is unticked, so the listener, if the box was ticked,
                // prices against the freight-free base.
                ps = 13;
                finalPrice = null;
                cbHuiRed.setChecked(false);

                tv_allmeney.setText("¥" + amountExcludingFreight + "(已优惠¥0)");
                try {
                    sendOrderJsonObject.put("ps", "13");
                    ps = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The address picker opens only in delivery mode; request code 1 is what onActivityResult
        // matches.
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RegulsrUtils.isFastClick()){
                    if (ps == 1){
                        Intent intent = new Intent(OrderProductsActivity.this, MyAdressActivity.class);
                        intent.putExtra("from", "order");
                        startActivityForResult(intent, 1);
                    }else{
                        ToastUtils.showToast(OrderProductsActivity.this,"请填写到店地址");
                    }
                }
            }
        });
        tv_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RegulsrUtils.isFastClick()){
                    // Delivery needs a known addressId; consumption mode instead needs text in the
                    // address input.
                    if (addressId == 0 && ps == 1) {
                        ToastUtils.showToast(OrderProductsActivity.this, "请填写地址信息");
                    } else {
                        if (ps == 13) {
                            if (TextUtils.isEmpty(et_add_address.getText())) {
                                ToastUtils.showToast(getApplicationContext(), "请填写到店地址");
                                return;
                            } else {
                                try {
                                    // The typed text replaces the psts value captured when
                                    // products loaded.
                                    sendOrderJsonObject.put("psts", et_add_address.getText());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Submit is made unfocusable while the request runs; putOrderData restores
                        // it once a reply is parsed.
                        tv_add_order.setFocusable(false);
                        // Posts sendOrderJsonObject as it stands: the body built by the last
                        // product reply plus later changes to ps, addr, chazipay, status_chazi and
                        // psts.
                        putOrderData(sendOrderJsonObject.toString());
                    }
                }
            }
        });
        // The adapter shares proMsgBeanArrayList, so filling that list and notifying is enough to
        // refresh the rows.
        orderPeoductAdapter = new OrderPeoductAdapter(R.layout.item_product_order, proMsgBeanArrayList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(orderPeoductAdapter);
    }



    @Override
    protected void initData() {
        // Requests the user's default address with flag showdefaultadd.
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "showdefaultadd");
        params.put("pid", "" + pid);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("uflag", uflag);
        RetrofitManager.createRetrofitApi()
                .adressData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) throws IOException, JSONException {
                        Gson gson = new Gson();
                        try {
                            String string = response.string();
                            DefaultAddressRes defaultAddressRes = gson.fromJson(string, DefaultAddressRes.class);
                            if (defaultAddressRes.getStatus() == 1) {
                                // msg carries name, phone and address joined by slashes and is
                                // split into those three fields.
                                String[] split = defaultAddressRes.getMsg().split("/");
                                tvName.setText(split[0]);
                                tvPhone.setText(split[1]);
                                tv_defaultaddress.setText(split[2]);
                                // The id goes both to addressId and straight into the submit body.
                                addressId = defaultAddressRes.getId();
                                sendOrderJsonObject.put("addr", addressId);
                                tv_add_address.setVisibility(View.GONE);
                            } else {
                                // No default address: the add-address prompt shows and addressId 0
                                // blocks a delivery submit.
                                tv_add_address.setVisibility(View.VISIBLE);
                                addressId = 0;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Products are reloaded on each resume, including the return from the address picker.
        initProductData();
    }

    private void initProductData() {
        // Cleared first so a reload does not append duplicate rows to the adapter's list.
        proMsgBeanArrayList.clear();
        pidString = "";
        // The cart lines come from the launching intent on every call, so each reload sends the
        // same products.
        list = (ArrayList<NewShoppingCarRes>) getIntent().getSerializableExtra("list");
        idArray = (ArrayList<String>) getIntent().getSerializableExtra("idArray");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (NewShoppingCarRes newProductList : list) {
            int pid = newProductList.getPid();
            // Builds the leading-comma pid list, e.g. ",5,7" for pids 5 and 7.
            pidString += ","+pid;
            int count = newProductList.getPnum();
            int bid = newProductList.getBid();
            JSONObject json = new JSONObject();
            try {
                json.put("pid", pid);
                json.put("count", count);
                json.put("strZF", type);
                json.put("bid", bid);
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("flag", "order_show");
            jsonObject.put("invoice", "");
            jsonObject.put("uflag", uflag);
            // addressId may still be 0 here if the default-address reply has not arrived yet.
            jsonObject.put("addr", addressId);
            if(!pidString.equals("")){
                jsonObject.put("cart_goods", pidString+",");
            }

            jsonObject.put("pid", pid);
            jsonObject.put("products", jsonArray);
            jsonObject.put("appkey", "YOUR_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("获取订单页面产品及商家信息", jsonObject.toString());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitManager.createRetrofitApi()
                .upOrderData(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String s = responseBody.string();
                        Log.e("string", "提交钱包个人资料onResponse:--------------------------> " + jsonObject.toString());
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = new JSONObject(s);
                            // Only a status of 1 updates the products, totals and submit body;
                            // other replies leave the screen as it was.
                            if (jsonObject1.getInt("status") == 1) {
                                orderProductsRes = gson.fromJson(s, OrderProductsRes.class);
                                if (orderProductsRes != null) {
                                    orderProductsData.clear();
                                    totalFreight = 0;
                                    orderProductsData.addAll(orderProductsRes.getMessage());
                                    // Flattens every store's lines into the adapter list in reply
                                    // order, so lines of one store sit next to each other.
                                    for (int i = 0; i < orderProductsData.size(); i++) {
                                        proMsgBeanArrayList.addAll(orderProductsData.get(i).getProMsg());
                                    }
                                    // For each line the inner loop copies freight and store name
                                    // from the group with the same bid, and marks the line visible
                                    // when it starts a new store: the first line, or a bid
                                    // differing from the line before.
                                    for (int i = 0; i < proMsgBeanArrayList.size(); i++) {
                                        for (int j = 0; j < orderProductsData.size(); j++) {
                                            if (proMsgBeanArrayList.get(i).getBid() == orderProductsData.get(j).getBid()) {
                                                proMsgBeanArrayList.get(i).setDmYF(orderProductsData.get(j).getDmYF() + "");
                                                proMsgBeanArrayList.get(i).setStorName(orderProductsData.get(j).getBName() + "");
                                            }
                                            if (i == 0) {
                                                proMsgBeanArrayList.get(i).setVisible(true);
                                            } else {
                                                if (proMsgBeanArrayList.get(i).getBid() == proMsgBeanArrayList.get(i - 1).getBid()) {
                                                    proMsgBeanArrayList.get(i).setVisible(false);
                                                } else {
                                                    proMsgBeanArrayList.get(i).setVisible(true);
                                                }
                                            }
                                        }
                                        //获取总运费
                                            double freight = Double.parseDouble(proMsgBeanArrayList.get(i).getDmYF());
                                            // Freight counts once per store: on the line that
                                            // shows the store header.
                                            if (proMsgBeanArrayList.get(i).isVisible()) {
                                                totalFreight += freight;
                                            }
                                            // amountExcludingFreight is recomputed on each pass
                                            // and ends as allAmt minus all counted freight: store
                                            // A (freight 10, two lines) and store B (freight 5)
                                            // give 15, so allAmt 120 leaves 105.
                                            double allAmt = orderProductsRes.getAllAmt();
                                            // Subtracting via BigDecimal built from
                                            // Double.toString keeps decimal results exact, e.g.
                                            // 0.3 minus 0.1 gives 0.2 rather than
                                            // 0.19999999999999998.
                                            BigDecimal bd1 = new BigDecimal(Double.toString(allAmt));
                                            BigDecimal bd2 = new BigDecimal(Double.toString(totalFreight));
                                            amountExcludingFreight = bd1.subtract(bd2).doubleValue();
                                            Log.e("v",  freight + "---------------");
                                            Log.e("yf",  totalFreight + "---------------");
                                    }

                                    orderPeoductAdapter.notifyDataSetChanged();
                                    // A box still ticked after a reload keeps its discount.
                                    if (cbHuiRed.isChecked()) {
                                        // Calling the listener directly re-applies the discount
                                        // with the fresh amounts, since setChecked(true) on a box
                                        // already ticked would not fire it.
                                        huiRedListener.onCheckedChanged(cbHuiRed, true);
                                    } else {
                                        // Unticked: the server's total and the full balance are
                                        // shown.
                                        tv_allmeney.setText("¥" + orderProductsRes.getAllAmt() + "(已优惠¥0)");
                                        tv_huired.setText("惠红包：¥" + orderProductsRes.getMyIntergal());
                                    }
                                }
                                // The typed address is captured now and becomes psts unless submit
                                // in consumption mode overwrites it.
                                addressText = et_add_address.getText().toString();
                                JSONArray cartItems = new JSONArray();
                                JSONArray businessItems = new JSONArray();
                                try {
                                    // This builds the submit body used by putOrderData from the
                                    // current state of the screen.
                                    sendOrderJsonObject.put("ps", ps);
                                    sendOrderJsonObject.put("flag", "order_submit");
                                    sendOrderJsonObject.put("pid", pid);
                                    sendOrderJsonObject.put("uflag", uflag);
                                    sendOrderJsonObject.put("appkey", "YOUR_APP_KEY");
                                    pidStr = "";
                                    for (OrderProductsRes.MessageBean.ProMsgBean proMsgBean : proMsgBeanArrayList) {
                                        int pid = proMsgBean.getPid();
                                        int bid = proMsgBean.getBid();
                                        String title = proMsgBean.getProName();
                                        String price = String.valueOf(proMsgBean.getProPrice());
                                        int point = proMsgBean.getPoint();
                                        int count = proMsgBean.getCount();
                                        // Same leading-comma form as pidString, sent with a
                                        // trailing comma as cart_goods.
                                        pidStr += "," + pid;
                                        String dyfm = proMsgBean.getDmYF();
                                        JSONObject cartItem = new JSONObject();
                                        // In mode 13 every store item carries freight "0".
                                        if (ps == 13) {
                                            dyfm = "0";
                                        }
                                        cartItem.put("id", pid);
                                        cartItem.put("title", title);
                                        cartItem.put("price", price);
                                        cartItem.put("point", point);
                                        cartItem.put("quantity", count);
                                        cartItem.put("business_id", bid);
                                        cartItems.put(cartItem);
                                        // One business item is added per product line, so a store
                                        // with two lines appears twice in business_items.
                                        JSONObject businessItem = new JSONObject();
                                        businessItem.put("bid", bid);
                                        businessItem.put("dmYF", dyfm);
                                        businessItems.put(businessItem);
                                    }
                                    sendOrderJsonObject.put("cart_goods", pidStr + ",");
                                    sendOrderJsonObject.put("cart_items", cartItems);
                                    sendOrderJsonObject.put("business_items", businessItems);
                                    sendOrderJsonObject.put("invoice", "");
                                    sendOrderJsonObject.put("invoicetype", 0);
                                    sendOrderJsonObject.put("addr", addressId);
                                    sendOrderJsonObject.put("pw", 15);
                                    sendOrderJsonObject.put("pst", 15);
                                    sendOrderJsonObject.put("istiyan", 0);
                                    sendOrderJsonObject.put("remarks", "");
                                    // The stored agent name is sent unless it is "0" or empty;
                                    // putOrderData resets it to "0" after a successful order, so
                                    // it applies to one order.
                                    String  agentName = SPUtils.getInstance().getString("tealgdailiname");
                                    if ("0".equals(agentName) || TextUtils.isEmpty(agentName) ){
                                        sendOrderJsonObject.put("tealgdailiname", "");
                                    }else{
                                        sendOrderJsonObject.put("tealgdailiname", agentName);
                                    }
                                    sendOrderJsonObject.put("tealgqds", "");
                                    sendOrderJsonObject.put("conponid","");
                                    // chazipay follows the box's current state so a reload cannot
                                    // leave a stale value.
                                    sendOrderJsonObject.put("chazipay", cbHuiRed.isChecked() ? "1" : "0");
                                    sendOrderJsonObject.put("VAInvoce", "");
                                    sendOrderJsonObject.put("psts", addressText);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the submit body to the same upOrderData endpoint as the product request; the flag
     * order_submit in the body tells them apart.
     */
    private void putOrderData(String data) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data);
        RetrofitManager.createRetrofitApi()
                .upOrderData(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String s = responseBody.string();
                        Log.e("string", "获取订单号onResponse:--------------------------> " + s);
                        Log.e("string", "获取订单号参数onResponse:--------------------------> " + data);
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(s);
                            // Status 1 means the order was created; otherwise the server's msg is
                            // shown and the user can submit again.
                            if (jsonObject.getInt("status") == 1) {
                                orderPayBean = gson.fromJson(s, OrderPayBean.class);
                                Log.e("全积分支付", "----------------->" + orderPayBean.getOrderprice());
                                // A product reply with status 9 skips the payment screen and cart
                                // cleanup, but the screen still finishes.
                                if (orderProductsRes.getStatus() != 9) {
                                    // A server price of exactly "0.0" means nothing is left to
                                    // pay, so the success screen opens directly.
                                    if ("0.0".equals(orderPayBean.getOrderprice())) {
                                        //0积分支付
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("orderNumber", orderPayBean.getOrdernumber());
                                        intent1.setClass(getApplicationContext(), PaySuccessActivity.class);
                                        startActivity(intent1);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("ordernumber", orderPayBean.getOrdernumber());
                                        // The price seen after the red-packet choice wins over the
                                        // server's orderprice; it is null after a mode switch
                                        // until the box is ticked again.
                                        if (!TextUtils.isEmpty(finalPrice)){
                                            intent.putExtra("orderprice",finalPrice);
                                        }else{
                                            intent.putExtra("orderprice",orderPayBean.getOrderprice());
                                        }
                                        intent.putExtra("oid", orderPayBean.getOrderid() + "");
                                        intent.setClass(getApplicationContext(), OrderPayActivity.class);
                                        startActivity(intent);
                                    }
                                    //删除购物车中已下单的商品
                                    for (int i = 0; i < idArray.size(); i++) {
                                        // Each idArray entry is parsed as an int row id and
                                        // removed from the local ShoppingCartBean table.
                                        DataSupport.delete(ShoppingCartBean.class, Integer.parseInt(idArray.get(i)));
                                    }
                                }
                                // Resets the stored agent name so the next order does not reuse
                                // it.
                                SPUtils.getInstance().put("tealgdailiname", "0");
                                finish();
                            } else {
                                ToastUtils.showToast(context, jsonObject.getString("msg"));
                            }
                            // Submit is made focusable again on both outcomes, including after
                            // finish has been called.
                            tv_add_order.setFocusable(true);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * 地址选择回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 carries a saved address in a bundle, result 3 a newly added one as string
        // extras; any other result, including a cancel, reloads the default address. onResume then
        // reloads the products.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundleExtra = data.getBundleExtra("Item_Address_I");
            AdressBean.MsgBean address = (AdressBean.MsgBean) bundleExtra.getSerializable("Item_Address_B");
            // aid arrives as a string and is parsed to the int id used by the submit checks.
            addressId = Integer.parseInt(address.getAid());
            try {
                sendOrderJsonObject.put("addr", addressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvName.setText(address.getAname());
            tvPhone.setText(address.getAphone());
            tv_defaultaddress.setText(address.getAddress());
            tv_add_address.setVisibility(View.GONE);
            // Unticking drops any red-packet discount, so the product reload that follows shows
            // the plain total.
            cbHuiRed.setChecked(false);
        } else if (requestCode == 1 && resultCode == 3) {
            //选择新地址
            tvName.setText(data.getStringExtra("consignee_name"));
            tvPhone.setText(data.getStringExtra("consignee_mobile"));
            tv_defaultaddress.setText(data.getStringExtra("consignee_address"));
            tv_add_address.setVisibility(View.GONE);
            cbHuiRed.setChecked(false);
            addressId = Integer.parseInt(data.getStringExtra("aid"));
            try {
                // This branch stores addr as a string, while the saved-address branch stores an
                // int.
                sendOrderJsonObject.put("addr", addressId + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Fetches the default address again, so its reply overwrites addressId and the shown
            // address fields.
            initData();
            cbHuiRed.setChecked(false);
        }
    }
}
