/*
 * Lists the products returned by the "myconllection" request with type 1 in a
 * SwipeMenuRecyclerView that has paging and pull-to-refresh. Swiping a row reveals a right-hand
 * delete item; after the user confirms in a dialog, a "qxCollection" request is sent for that
 * product, and on success the list reloads from page 1. Tapping a row opens ProductActivity with
 * that product's pid. initView loads page 1 when user info is present, otherwise it opens
 * LoginActivity, and it always installs the refresh listeners. initData builds the adapter, which
 * the refresh listeners and network callbacks use. productData and page are shared by the load,
 * refresh, load-more and delete paths.
 */
package com.example.administrator.myonetext.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.PuductAdapter;
import com.example.administrator.myonetext.bean.PuductDataRes;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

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

public class PuductFragment extends MyBaseFragment {

    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Passed to the adapter in initData and changed only in place (clear and addAll), so a call to
     * notifyDataSetChanged is enough to show any change.
     */
    private List<PuductDataRes.MessageBean> productData = new ArrayList<>();
    private PuductDataRes puductDataRes;
    /**
     * One-based page number for initPuductData; reset to 1 by refresh and by a successful delete,
     * and increased by load-more.
     */
    private int page = 1;

    Unbinder unbinder;
    private PuductAdapter adapter;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;

    @Override
    protected int setView() {
        return R.layout.productfragment;
    }

    @Override
    protected void initView(View view) {
        // Without stored user info no request is made and the login screen opens instead; the
        // refresh setup below still runs either way.
        if (hasUserInfo()) {
            initPuductData();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        initSmartRefresh(view);
    }

    @Override
    protected void initData() {
        // Long-press dragging is turned off, so rows move only horizontally, to reveal the swipe
        // menu.
        rv.setLongPressDragEnabled(false);
        rv.setItemViewSwipeEnabled(false);// 判断是否可以滑动删除
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // dp_80 is converted to pixels so the delete button has the same physical width on
                // every screen density.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
                //右边菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setText("删除");
                deleteItem.setTextSize(15);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(width);
                // MATCH_PARENT makes the delete button fill the full height of the row.
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Only the right menu gets an item; the left menu stays empty, so a swipe from one
                // side only reveals anything.
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu action runs only when RegulsrUtils.isFastClick() returns true;
                // otherwise the tap is ignored and the menu stays open.
                if (RegulsrUtils.isFastClick()) {
                    // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                    final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                    int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LinearLayout scview = (LinearLayout) View.inflate(getActivity(), R.layout.sc_alertdialog_layout, null);
                    final TextView cancel = (TextView) scview.findViewById(R.id.tv_cancel);
                    final TextView confirm = (TextView) scview.findViewById(R.id.tv_confirm);
                    builder.setView(scview);
                    // The dialog is held in a final local so both button listeners can dismiss the
                    // same instance.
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
                            // The row is read at confirm time using the adapter position captured
                            // when the menu item was tapped.
                            int productid = productData.get(adapterPosition).getPid();
                            initQxProductCollection(productid);
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        adapter = new PuductAdapter(R.layout.productitem, productData, getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guarded the same way as the swipe menu; the pid is passed as a string extra.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    int pid = productData.get(position).getPid();
                    intent.putExtra("pid", "" + pid);
                    startActivity(intent);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
    }

    private void initPuductData() {
        // Values are Objects: page goes in as an Integer, while pageSize and type are strings.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "myconllection");//请求接口变量
        map.put("pid", getUserInfo().getUid());
        map.put("page", page);
        map.put("pageSize", "12");
        map.put("type", "1");
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().member(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // A null body is ignored with no change to the list. getInt throws
                        // JSONException when "status" is missing or not a number; that is caught,
                        // and the adapter is not notified.
                        if (responseBody != null) {
                            Gson gson = new Gson();
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    puductDataRes = gson.fromJson(string, PuductDataRes.class);
                                    // Appends the page's rows, so page 2 adds to the rows of page
                                    // 1 instead of replacing them.
                                    if (puductDataRes != null)
                                        productData.addAll(puductDataRes.getMessage());
                                } else if (status == 0) {
                                    // The empty-state layout replaces the refresh layout only when
                                    // there are no rows at all; a status 0 on a later page leaves
                                    // the loaded rows in place.
                                    if (productData.size() < 1) {
                                        ll_all.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                productData.clear();
                adapter.notifyDataSetChanged();
                initPuductData();
                // The header stays open for a fixed 2000 ms whether or not the reply has arrived
                // by then.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more checks the login again, because the first load may have been skipped;
                // page is advanced only when a request is actually sent.
                if (hasUserInfo()) {
                    page += 1;
                    initPuductData();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                // The footer closes after a fixed 1000 ms, independent of the request.
                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    /**
     * The request goes through the productList endpoint with flag "qxCollection", and the reply is
     * read from the keys "state" and "message".
     */
    private void initQxProductCollection(int productid) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "qxCollection");//请求接口变量
        map.put("pid", getUserInfo().getUid());
        map.put("productid", productid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().productList(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        String string = responseBody.string();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // On success the same steps as a pull-to-refresh run (page 1, clear,
                            // notify, reload) and the server's message is shown; any other state
                            // only shows the message.
                            if (jsonObject.getInt("state") == 1) {
                                page = 1;
                                productData.clear();
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                                initPuductData();
                            } else {
                                ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
