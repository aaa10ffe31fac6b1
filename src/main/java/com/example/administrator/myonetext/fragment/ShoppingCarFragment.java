/*
 * Shows the shopping cart: local cart rows stored with LitePal are sent to the server as a JSON
 * product list, and the product records the server returns drive the list adapter. getDBData
 * builds the request body into a shared field and initproductData posts it; each response replaces
 * the server list, and initData then builds a fresh adapter around it. Adapter callbacks change
 * selection and quantities, and statistics recomputes the selected count and total from the server
 * items. Settlement passes the selected items and the matching local row ids to the order screen,
 * or opens login when no user info is stored.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.OrderProductsActivity;
import com.example.administrator.myonetext.adapter.ShoppingCarAdapter;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.NewShoppingCarRes;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 购物车界面
 */
public class ShoppingCarFragment extends MyBaseFragment implements ShoppingCarAdapter.CheckInterface,
        ShoppingCarAdapter.ModifyCountInterface, ShoppingCarAdapter.DeleteCollectionnterface {


    @BindView(R.id.list_shopping_cart)
    ListView shoppingCarList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ck_all)
    CheckBox ckAll;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    /**
     * Recreated on every initData call with whatever list newShoppingCarResArrayList refers to at
     * that moment.
     */
    private ShoppingCarAdapter adapter;
    Unbinder unbinder;
    /**
     * Server product records shown by the adapter; the selection flag (isBooleanX) and pnum that
     * statistics and settlement read live here. Index i is used as the same product as
     * shoppingCartBeanList index i throughout, so both lists must keep the same order and length.
     */
    private ArrayList<NewShoppingCarRes> newShoppingCarResArrayList = new ArrayList<>();
    /**
     * Selected items collected by settleOrder; cleared at the start of each settlement.
     */
    private ArrayList<NewShoppingCarRes> mshoppingCarData = new ArrayList<>();
    /**
     * Local cart rows from the database; they hold the quantity that doIncrease and doDecrease
     * change and persist.
     */
    private List<ShoppingCartBean> shoppingCartBeanList = new ArrayList<>();
    private int totalCount = 0;// 购买数量
    private double totalPrice = 0;// 购买总价格
    /**
     * Request body built by getDBData and read by initproductData, so getDBData must run before
     * each request.
     */
    private JSONObject jsonObject;//请求体

    @OnClick({R.id.ck_all, R.id.tv_all_price, R.id.tv_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The checkbox has already toggled when the click arrives, so isChecked is the new
            // state and every item is set to match it.
            case R.id.ck_all://点击全选
                if (newShoppingCarResArrayList.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
                            newShoppingCarResArrayList.get(i).setBooleanX(true);
                        }
                        Log.d("totalCount", "onViewClicked:ck_all --------------------->" + totalCount);
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
                            newShoppingCarResArrayList.get(i).setBooleanX(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                statistics();

                break;
            // Tapping the total label toggles the all box by code and applies the same state to
            // every item; setChecked does not fire this click handler again.
            case R.id.tv_all_price://点击合计
                if (newShoppingCarResArrayList.size() != 0) {
                    if (ckAll.isChecked()) {
                        ckAll.setChecked(false);
                        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
                            newShoppingCarResArrayList.get(i).setBooleanX(false);

                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ckAll.setChecked(true);
                        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
                            newShoppingCarResArrayList.get(i).setBooleanX(true);
                        }

                        Log.d("totalCount", "onViewClicked:ck_all --------------------->" + totalCount);
                        adapter.notifyDataSetChanged();
                    }
                }
                statistics();
                break;
            case R.id.tv_settlement://点击去结算
                // Settlement runs only when RegulsrUtils.isFastClick returns true.
                if (RegulsrUtils.isFastClick()) {
                    settleOrder();
                }
                break;
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initView(View view) {
        getDBData();
    }

    public void getDBData() {
        //查询所有数据
        shoppingCartBeanList.clear();
        shoppingCartBeanList.addAll(DataSupport.findAll(ShoppingCartBean.class));
        // With no local rows the empty view shows, the server list is cleared and the adapter is
        // rebuilt at once, because no request is sent in that case.
        if (shoppingCartBeanList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            newShoppingCarResArrayList.clear();
            initData();
        }
        int localPid = 0;//本地id
        int serverPid = 0;//服务端id
        String localPrice = "";//本地价格
        String serverPrice = "";//服务器价格
        JSONArray jsonArray;//购物车参数数组
        JSONObject productJson = null;//json对象
        jsonObject = new JSONObject();
        jsonArray = new JSONArray();
        for (ShoppingCartBean bean : shoppingCartBeanList) {
            // Integer.parseInt throws NumberFormatException if a stored count is not a plain
            // integer, which aborts the whole reload.
            int pnum = Integer.parseInt(bean.getCount());
            localPid = bean.getProductPid();//本地id
            localPrice = bean.getPrice();//本地价格

            productJson = new JSONObject();
            try {
                productJson.put("pid", localPid);
                productJson.put("count", pnum);
                productJson.put("strZF", "");
                jsonArray.put(productJson);
                Log.e("结算", localPid + "----id------" + pnum + "---" + jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // The finished body looks like
            // {"flag":"getprobyjson","products":[{"pid":12,"count":2,"strZF":""}],"appkey":...},
            // with one products entry per local row.
            jsonObject.put("flag", "getprobyjson");
            jsonObject.put("products", jsonArray);
            jsonObject.put("appkey", "YOUR_APP_KEY");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // After both loops localPid/localPrice hold the last local row and serverPid/serverPrice
        // the last server item, so only that pair is compared.
        for (NewShoppingCarRes newShoppingCarRes : newShoppingCarResArrayList) {
            serverPid = newShoppingCarRes.getPid();
            serverPrice = newShoppingCarRes.getShopprice();
        }
        // 如果 id 相等  价格不相等 更新本地商品的价格
        if (localPid == serverPid) {
            if (!localPrice.equals(serverPrice)) {
                // The server price is written into the first local row in memory only; save is not
                // called here.
                shoppingCartBeanList.get(0).setPrice(serverPrice);

            }
        }

        // productJson is only non-null when the loop ran at least once, so an empty cart sends no
        // request; its server list was emptied above.
        if (productJson != null) {
            initproductData();

        }
    }

    /**
     * 设置购物车数据
     */
    @Override
    protected void initData() {
        // A new adapter is needed on every call because initproductData assigns a new list object
        // rather than refilling the old one.
        adapter = new ShoppingCarAdapter(getActivity(), newShoppingCarResArrayList);// 实例化适配器
            adapter.setCheckInterface(this);// 关键步骤1：设置复选框接口
            adapter.setModifyCountInterface(this);// 关键步骤2:设置数量增减接口

        // The list view check guards calls made before the views are bound; the two interfaces set
        // above are attached either way.
        if (null != shoppingCarList && null != adapter) {
            shoppingCarList.setAdapter(adapter);
            adapter.setShoppingCartBeanList(shoppingCartBeanList);
            adapter.setDeleteCollectionnterface(this);

            }

    }

    /**
     * 获取购物车商品数据
     */
    private void initproductData() {
        // The body is posted as UTF-8 JSON; the call is tied to the fragment lifecycle, runs on
        // the IO scheduler and is delivered on the main thread, so the handler may touch views.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Log.e("string", "购物车参数onResponse:--------------------------> " + jsonObject.toString());
        RetrofitManager.createRetrofitApi().getCarData(body).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        String string = responseBody.string();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(string);
                            // An empty message keeps the previous list; a missing message key or a
                            // non-JSON reply throws JSONException, which is only logged, and
                            // initData still runs below.
                            if (!jsonObject.getString("message").equals("")) {
                                String message = jsonObject.getString("message");
                                Log.e("string", "购物车数据onResponse:--------------------------> " + jsonObject);
                                newShoppingCarResArrayList.clear();
                                // The field now refers to a new list, so initData below must
                                // rebuild the adapter for it to be shown.
                                newShoppingCarResArrayList = JSONUtils.GsonjsonToArrayList(message, NewShoppingCarRes.class);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        initData();//刷新数据
                    }
                });
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The local bean's isChoosed is set too; the "all" box, statistics and settlement read
        // isBooleanX on the server items, which the adapter sets.
        shoppingCartBeanList.get(position).setChoosed(isChecked);
        // The all box is checked only when every server item is selected; an empty list counts as
        // all selected.
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        adapter.notifyDataSetChanged();
        Log.d("totalCount", "onViewClicked:单选 --------------------->" + totalCount);
        statistics();

    }

    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {

        // Both totals are zeroed here, but statistics at the end recomputes them anyway.
        totalCount = 0;
        totalPrice = 0;
        ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(position);
        int currentCount = Integer.parseInt(shoppingCartBean.getCount());

        // A buymax of 0 applies no per-member limit, so only stock (istock) caps the count;
        // otherwise the count must also stay below buymax. Example: buymax 3, istock 10, count 3
        // shows the limit toast and keeps 3; buymax 0, istock 5, count 5 changes nothing and shows
        // no toast.
        if(newShoppingCarResArrayList.get(position).getBuymax()==0){
            if (newShoppingCarResArrayList.get(position).getIstock() > currentCount) {
                currentCount++;
            }
        } else if (( currentCount < newShoppingCarResArrayList.get(position).getBuymax()) && newShoppingCarResArrayList.get(position).getBuymax() !=0) {
                if (newShoppingCarResArrayList.get(position).getIstock() > currentCount) {
                    currentCount++;
                }
            } else {
                ToastUtils.showToast(getActivity(), "每位会员限购" + newShoppingCarResArrayList.get(position).getBuymax() + "份！");
            }

            // The count and the shown number are written back even when no increment happened.
            shoppingCartBean.setCount(currentCount + "");
            ((TextView) showCountView).setText(currentCount + "");
            adapter.notifyDataSetChanged();
            Log.d("totalCount", "onViewClicked:增加 --------------------->" + totalCount);
            // Only rows already stored are persisted and mirrored into the server item's pnum,
            // which is the value statistics reads; for other rows the total keeps the old
            // quantity.
            if (shoppingCartBean.isSaved()) {
                shoppingCartBean.setCount(currentCount + "");
                shoppingCartBean.save();//保存到数据库
                newShoppingCarResArrayList.get(position).setPnum(currentCount);

            }
        statistics();


    }

    /**
     * Sums pnum and pnum times shopprice over selected server items only. Example: selected items
     * with pnum 2 at "10.5" and pnum 1 at "3" give a count of 3 and a total of 24.0.
     */
    public void statistics() {
        totalCount = 0;
        totalPrice = 0;
        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
            NewShoppingCarRes newShoppingCarRes = newShoppingCarResArrayList.get(i);
            if (newShoppingCarRes.isBooleanX() == true) {
                int num = newShoppingCarRes.getPnum();
                totalCount = totalCount + num;
                String price = newShoppingCarRes.getShopprice();
                // Double.parseDouble throws on an empty or non-numeric price string.
                double priceDou = Double.parseDouble(price);
                totalPrice = totalPrice + priceDou * num;

            }

        }
        // Rounded to the cent: summed doubles give values like 119.69999999999999 for 3 × 39.9.
        tvAllPrice.setText("合计: ¥" + Math.round(totalPrice * 100) / 100.0);
        tvSettlement.setText("结算(" + totalCount + ")");
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {


        ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(position);

        int currentCount = Integer.parseInt(shoppingCartBean.getCount());
        // A count of 1 returns early, so the quantity never drops below 1 and statistics is not
        // rerun.
        if (currentCount == 1)
            return;
        currentCount--;
        shoppingCartBean.setCount(currentCount + "");
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        Log.d("totalCount", "onViewClicked: 删减 --------------------->" + totalCount);
        // As in doIncrease, the new count reaches the server item's pnum, and so the total, only
        // for rows already stored.
        if (shoppingCartBean.isSaved()) {
            shoppingCartBean.setCount(currentCount + "");
            shoppingCartBean.save();
            newShoppingCarResArrayList.get(position).setPnum(currentCount);
        }
        statistics();
    }


    @Override
    public void childDelete(int position) {

        // The same position is removed from both lists to keep them aligned item for item.
        shoppingCartBeanList.remove(position);
        newShoppingCarResArrayList.remove(position);
        adapter.notifyDataSetChanged();
        statistics();
        // getDBData reloads the local list from the database and, if rows remain, re-requests
        // server data, which rebuilds the adapter; the all box and labels are then reset to zero.
        getDBData();
        ckAll.setChecked(false);
        tvAllPrice.setText("合计: "+"0"+"¥");
        tvSettlement.setText("结算(0)");

    }


    // 判断是否全选
    private boolean isAllCheck() {
        for (NewShoppingCarRes group : newShoppingCarResArrayList) {
            if (!group.isBooleanX())
                return false;
        }
        return true;
    }

    // 结算
    private void settleOrder() {
        ArrayList<String> idArray = new ArrayList<>();
        mshoppingCarData.clear();
        // Selected item i is matched to local row i; that row's database id is added once for each
        // collected item with the same pid. Example: items 0 and 2 selected with different pids
        // give the ids of rows 0 and 2.
        for (int i = 0; i < newShoppingCarResArrayList.size(); i++) {
            boolean mchoosed = newShoppingCarResArrayList.get(i).isBooleanX();
            if (mchoosed == true) {
                mshoppingCarData.add(newShoppingCarResArrayList.get(i));
                for (int j = 0; j < mshoppingCarData.size(); j++) {
                    if (mshoppingCarData.get(j).getPid() == shoppingCartBeanList.get(i).getProductPid()) {
                        idArray.add(shoppingCartBeanList.get(i).getId() + "");
                    }

                }
            }
        }
        if (mshoppingCarData.size() > 0) {
            // Without stored user info the login screen opens instead and the selection is not
            // carried over.
            if (GouhuiUser.getInstance().hasUserInfo(getActivity())) {
                Intent intent = new Intent();
                intent.putExtra("list", mshoppingCarData);
                intent.putExtra("idArray", idArray);
                intent.setClass(getActivity(), OrderProductsActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        } else {
            // Reached when no item is selected, including an empty cart.
            ToastUtils.showToast(getActivity(), "请选择商品");
        }
    }


    @Override
    public void delete(int position) {
    }

    // 加入收藏
    @Override
    public void collectionn(int position) {
        if (GouhuiUser.getInstance().hasUserInfo(getActivity())) {

            // The position indexes the server list, whose pid is the product sent for collection.
            NewShoppingCarRes newShoppingCarRes = newShoppingCarResArrayList.get(position);
            inintProductCollection(newShoppingCarRes.getPid());

        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);

        }
    }

    /**
     * 购物车收藏接口 数据
     */
    private void inintProductCollection(int productid) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "Collection");
        // The user's uid is sent under the key pid and the product under productid, along with the
        // user's uflag.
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
                        Gson gson = new Gson();
                        String string = responseBody.string();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(string);
                            // Both states show the server's message; a reply without state or
                            // message throws JSONException, which is only logged.
                            if (jsonObject.getInt("state") == 1) {
                                ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                            } else {
                                ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list from the database and the server each time
        // the screen returns.
        getDBData();
        // setChecked by code does not fire onViewClicked, so item selection flags are not changed
        // here; only the all box and the labels are reset to zero.
        ckAll.setChecked(false);
        tvAllPrice.setText("合计： ¥" + "0");
        tvSettlement.setText("结算（0）");
        super.onResume();
    }
}
