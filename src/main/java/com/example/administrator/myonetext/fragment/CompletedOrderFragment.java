/*
 * Shows the signed-in user's completed orders in a paged, pull-to-refresh list, and sends the user
 * to the login screen when no user info is stored. initView starts the first page load and wires
 * the refresh layout. onResume and tab selection call autoRefresh, whose listener resets to page
 * 1. initListData posts the order query on an IO thread and appends each page's sub-orders to
 * ordeDataList. It copies parent-order fields onto every product and marks which products start or
 * end a shop order. The adapter's two buttons call back into toRightButton for evaluation and
 * toLeftButton for refunds, and both index ordeDataList.
 */
package com.example.administrator.myonetext.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ApplyRefundActivity;
import com.example.administrator.myonetext.activity.EvaluateActivity;
import com.example.administrator.myonetext.adapter.ReceiiverGoodOrderAdapter;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Description: 已完成
 */

public class CompletedOrderFragment extends MyBaseFragment implements ReceiiverGoodOrderAdapter.OnClickFace {

    @BindView(R.id.orderlist)
    ListView orderlist;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.orderRefreshLayout)
    SmartRefreshLayout refreshLayout;


    Unbinder unbinder;
    /**
     * Last parsed response; replaced on every successful load.
     */
    private OrderMsgBean orderMsgBean;
    private ReceiiverGoodOrderAdapter adapter;
    /**
     * Page number sent to the server, starting at 1; load-more increments it and refresh resets it
     * to 1.
     */
    private int pagei = 1;
    /**
     * Order type sent to the server as the type parameter and handed to the adapter for this
     * completed-orders list.
     */
    private int type = 6;
    /**
     * Sub-orders across all loaded pages, in server order; the adapter shows this list and button
     * positions index into it.
     */
    private List<OrderMsgBean.MsgBean> ordeDataList = new ArrayList<OrderMsgBean.MsgBean>();
    /**
     * Flattened products of every sub-order in ordeDataList, rebuilt from scratch on each
     * successful load; toRightButton searches it to group products by sub-order.
     */
    private List<OrderMsgBean.MsgBean.OrdersProductsBean> myPrdersProducts = new ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean>();


    @Override
    protected int setView() {
        return R.layout.ppaymoney_orderfragment;
    }

    @Override
    protected void initView(View view) {
        // Without user info no request is made, the adapter is never created and the refresh
        // listeners are never set, so the autoRefresh in onResume has no listener to run.
        if (!hasUserInfo()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The request is asynchronous and its result is handled on the main thread, so the
            // adapter created just below exists before onSuccess touches it.
            initListData(pagei, type);
            initSmartRefresh(view);
            // The adapter gets this fragment as its click callback, which is how toRightButton and
            // toLeftButton are reached.
            adapter = new ReceiiverGoodOrderAdapter(getActivity(), this, type);
            orderlist.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 through the refresh listener, so returning from the
        // evaluation or refund screen shows current data.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps this tab resumed, so an order received in 待收货 shows when the tab is
        // selected.
        if (isVisibleToUser && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void initSmartRefresh(View view) {

        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The login check repeats here because the user may have logged out since
                // initView; shown rows are cleared at once and loading restarts at page 1.
                if (hasUserInfo()) {
                    ordeDataList.clear();
                    adapter.notifyDataSetChanged();
                    pagei = 1;
                    initListData(1, type);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                // Closes the refresh animation after 2000 ms even if no response arrives;
                // onSuccess closes it earlier when it does.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (hasUserInfo()) {
                    // The counter moves before the request is sent, e.g. from 1 to 2 on the first
                    // load-more, and it is not moved back when that page returns no orders.
                    pagei++;

                    initListData(pagei, type);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                refreshlayout.finishLoadmore(2000);
            }
        });

    }


    /**
     * Fetches one page of orders of the given type, 12 per page, and merges it into the list on
     * the main thread. The type parameter shadows the field of the same name, and every caller
     * passes that field.
     */
    private void initListData(final int page, int type) {
        // pid and uflag come from the stored user info, so hasUserInfo must hold before this is
        // called.
        final HashMap<String, String> params = new HashMap<>();
        params.put("flag", "myorder_two");
        params.put("pid", getUserInfo().getUid());
        params.put("type", type + "");
        params.put("page", page + "");
        params.put("pageSize", "12");
        params.put("uflag", getUserInfo().getUflag());
        params.put("appkey", "YOUR_APP_KEY");

        // bindToLifecycle stops delivery once the fragment's lifecycle ends, so a late response
        // does not touch destroyed views.
        RetrofitManager.createRetrofitApi().getOrderPeoduct(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // These stay empty when the body cannot be read or parsed, which leads to
                        // the toast branch with an empty message.
                        String status = "";
                        String msg = "";
                        String stringStr = "";
                        Gson gson = new Gson();
                        try {
                            stringStr = responseBody.string();
                            JSONObject jsonObject = new JSONObject(stringStr);
                            // getString throws when Status or Msg is missing; the catch below
                            // swallows it and leaves status empty.
                            status = jsonObject.getString("Status");
                            msg = jsonObject.getString("Msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status 0 means no orders. Only the first page shows the empty view, so a
                        // load-more past the last page keeps the rows already loaded.
                        if ("0".equals(status)) {
                            if (page == 1) {
                                // The list is not cleared here; onRefresh has already cleared it
                                // before any page-1 request it starts.
                                llEmpty.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("1".equals(status)) {
                            llEmpty.setVisibility(View.GONE);
                            // Products are rebuilt from all sub-orders, not only this page's, so
                            // earlier pages get their display flags recomputed against the new
                            // neighbours.
                            myPrdersProducts.clear();
                            orderMsgBean = gson.fromJson(stringStr, OrderMsgBean.class);
                            // Page 1 replaces the rows: the first load and onResume's refresh may
                            // both answer after the list was cleared.
                            if (page == 1) ordeDataList.clear();
                            ordeDataList.addAll(orderMsgBean.getMsg());
                            // Copies each parent order's numbers, address, ids, return flag and
                            // shop name onto its products, so a product row and toRightButton's
                            // lookup need no reference to the parent.
                            for (int i = 0; i < ordeDataList.size(); i++) {
                                List<OrderMsgBean.MsgBean.OrdersProductsBean> ordersProducts = ordeDataList.get(i).getOrdersProducts();

                                for (int j = 0; j < ordersProducts.size(); j++) {
                                    ordersProducts.get(j).setBigOrderNumber(ordeDataList.get(i).getOrderNumber());
                                    ordersProducts.get(j).setSmallOrderNumber(ordeDataList.get(i).getOrdersNumber());
                                    ordersProducts.get(j).setBigOrderAddress(ordeDataList.get(i).getOrdersAddress());
                                    ordersProducts.get(j).setShopOrderId(ordeDataList.get(i).getOrdersId() + "");
                                    ordersProducts.get(j).setOrderId(ordeDataList.get(i).getOrderId());
                                    ordersProducts.get(j).setOrderReturn(ordeDataList.get(i).getOrderReturn());
                                    ordersProducts.get(j).setStoreNname(ordeDataList.get(i).getOrdersBusinessName());
                                    ordersProducts.get(j).setSmallOrder(ordeDataList.get(i).getOrdersNumber());


                                }
                                myPrdersProducts.addAll(ordersProducts);
                            }
                            //处理显示逻辑
                            for (int i = 0; i < myPrdersProducts.size(); i++) {
                                if (i == 0) {
                                    myPrdersProducts.get(i).setVisible(true);  //显示日期
                                } else {
                                    if (myPrdersProducts.get(i).getShopOrderId().equals(myPrdersProducts.get(i - 1).getShopOrderId())) {
                                        myPrdersProducts.get(i).setVisible(false);  //隐藏日期
                                    } else {
                                        myPrdersProducts.get(i).setVisible(true);
                                    }
                                }
                                if (i == myPrdersProducts.size() - 1) {
                                    myPrdersProducts.get(i).setVisibleOk(true);  //显示footview
                                } else {
                                    if (myPrdersProducts.get(i).getShopOrderId().equals(myPrdersProducts.get(i + 1).getShopOrderId())) {
                                        myPrdersProducts.get(i).setVisibleOk(false);  //隐藏footview
                                    } else {
                                        myPrdersProducts.get(i).setVisibleOk(true);  //显示footview
                                    }
                                }

                            }

                            // The adapter receives the sub-order list, not the flattened products;
                            // the flags set above reach it through the same product objects held
                            // inside each sub-order.
                            adapter.setData(ordeDataList);
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                        // Runs for every status, so the list and both refresh indicators settle
                        // even after an error toast.
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Opens evaluation only when the first product of the sub-order at position has comment flag
     * 0; otherwise nothing happens. It gathers every loaded product whose big and small order
     * numbers both match that product, which is every product of the same sub-order.
     */
    @Override
    public void toRightButton(int position) {
        OrderMsgBean.MsgBean.OrdersProductsBean product = ordeDataList.get(position).getOrdersProducts().get(0);
        if ("0".equals(product.getProductComment())) {
            //未评价
            ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean> ordersProductsBeanArrayList = new ArrayList<>();
            ordersProductsBeanArrayList.clear();

            for (OrderMsgBean.MsgBean.OrdersProductsBean ordersProductsBean : myPrdersProducts) {
                if (ordersProductsBean.getBigOrderNumber().equals(product.getBigOrderNumber())) {
                    if (ordersProductsBean.getSmallOrderNumber().equals(product.getSmallOrderNumber())) {
                        ordersProductsBeanArrayList.add(ordersProductsBean);
                    }
                }
            }
            Intent intent = new Intent(getActivity(), EvaluateActivity.class);
            Bundle bundlePay = new Bundle();
            // The list is stored in a Bundle under OrdersMsg_B, and that Bundle under the extra
            // OrdersMsg_I, so the receiving screen must unwrap both levels.
            bundlePay.putSerializable("OrdersMsg_B", ordersProductsBeanArrayList);
            intent.putExtra("OrdersMsg_I", bundlePay);
            startActivity(intent);

        }
    }

    @Override
    public void toLeftButton(int position) {

        Intent intent = new Intent(getActivity(), ApplyRefundActivity.class);
        // Position indexes ordeDataList, the list the adapter shows: the refund is for that
        // sub-order, as in AfterSaleAdapter.
        intent.putExtra("orderId", ordeDataList.get(position).getOrdersId() + "");
        intent.putExtra("orderNumber", ordeDataList.get(position).getOrdersNumber());
        // Putting the whole sub-order bean into the intent requires it to be Serializable or
        // Parcelable.
        intent.putExtra("orderData", ordeDataList.get(position));
        getActivity().startActivity(intent);

    }
}
