/*
 * Shows the logged-in user's collected shops as a paged list with pull-to-refresh and load-more,
 * and lets the user remove a shop through a swipe menu and a confirm dialog. initView either
 * requests the first page or opens the login screen, then wires the list, adapter, swipe menu and
 * refresh callbacks. Every list response appends its parsed entries to one shared list that the
 * adapter renders, and the page field picks which page the next request asks for. Both a
 * pull-to-refresh and a successful removal reset page to 1, clear the list and reload from the
 * start.
 */
package com.example.administrator.myonetext.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.adapter.StoreFragmentAdapter;
import com.example.administrator.myonetext.bean.StoreDataRes;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.StoreActivity;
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

public class StoreFragment extends MyBaseFragment{
    @BindView(R.id.refresh)SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)SwipeMenuRecyclerView rv;

    //空的布局
    @BindView(R.id.linear_layout)LinearLayout linearLayout;
    /**
     * Shown, with refreshLayout hidden, when the server answers status 0 while the list is empty;
     * nothing in this class hides it again.
     */
    @BindView(R.id.ll_all)LinearLayout ll_all;
    /**
     * Holds the last parsed list response; only its message entries are used.
     */
    private StoreDataRes storDataRes;
    /**
     * Backing list for the adapter, built in initView; each change here is followed by
     * notifyDataSetChanged, and pages are appended in the order their responses arrive.
     */
    private List<StoreDataRes.MessageBean> storData=new ArrayList<>();
    private StoreFragmentAdapter adapter;
    /**
     * One-based page number sent as "page"; set back to 1 on refresh or after a removal, and
     * incremented on load more.
     */
    private int page=1;


    @Override
    protected int setView() {
        return R.layout.productfragment;
    }

    @Override
    protected void initView(View view) {

        // Without stored user info no request is sent and the login screen opens instead; the view
        // setup below runs in both cases.
        if (hasUserInfo()){
            initStoreData();
        }else{
            Intent intent=new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new StoreFragmentAdapter(R.layout.mycollection_shop_item,storData,getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is acted on only when RegulsrUtils.isFastClick() returns true.
                if (RegulsrUtils.isFastClick()){
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), StoreActivity.class);
                    // The position indexes storData because the adapter was built over it; a bid
                    // of 42 is sent as the string extra "42".
                    int bid = storData.get(position).getBid();
                    intent.putExtra("bid",""+bid);
                    startActivity(intent);
                }
            }
        });

        //初始化删除
        rv.setLongPressDragEnabled(false);//是否支持长按拖动
        rv.setItemViewSwipeEnabled(false);//侧滑的删除
        rv.setSwipeMenuCreator(new SwipeMenuCreator() { //生成菜单
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                //定义菜单的宽度
                int menuWidth = getResources().getDimensionPixelSize(R.dimen.dp_80);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setText("删除");
                deleteItem.setTextSize(15);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(menuWidth);
                // MATCH_PARENT makes the button as tall as the row it sits beside.
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个右侧菜单。

            }
        });

        //点击后的事件注册
        rv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                if (RegulsrUtils.isFastClick()){
                    //关闭菜单
                    menuBridge.closeMenu();
                    int direction=menuBridge.getDirection();
                    // adapterPosition is read at tap time and later indexes storData to find the
                    // shop's bid.
                    int adapterPosition=menuBridge.getAdapterPosition();
                    int position=menuBridge.getPosition();

                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    // The dialog uses its own layout with cancel and confirm views instead of the
                    // builder's buttons.
                    LinearLayout scview= (LinearLayout) View.inflate(getActivity(), R.layout.sc_alertdialog_layout,null);
                    TextView cancel=scview.findViewById(R.id.tv_cancel);
                    TextView confirm=scview.findViewById(R.id.tv_confirm);
                    builder.setView(scview);
                    final AlertDialog alertDialog=builder.create();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the removal request is sent here; the list is not edited
                            // locally and is reloaded from page 1 once the server answers state 1.
                            initQxStoreCollection(storData.get(adapterPosition).getBid());
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }
        });

        rv.setAdapter(adapter);
        initSmartRefresh(view);
    }

    @Override
    protected void initData() {

    }

    private void initSmartRefresh(View view) {
        setMaterialHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over: page goes back to 1, and the list is cleared and the
                // adapter notified before the request, so old rows vanish at once and new ones
                // appear when the response is appended.
                page=1;
                storData.clear();
                adapter.notifyDataSetChanged();
                initStoreData();
                // The indicator ends after a fixed 2000 ms delay, not when the response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Login is checked on each load more; page is incremented before the request, so
                // the first load-more asks for page 2.
                if (hasUserInfo()){
                    page++;
                    initStoreData();
                }else{
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                // As with refresh, the footer indicator closes after 2000 ms regardless of the
                // request.
                refreshlayout.finishLoadmore(2000);
            }
        });

    }


    /**
     * Builds the list request from the user's uid and uflag, the current page, a fixed page size
     * of 12 and type 2; with page 3 it asks for entries 25 to 36.
     */
    private void initStoreData() {
        Map<String,Object> map=new HashMap<>();
        map.put("flag","myconllection");
        // getUserInfo() is called directly; the initView and load-more paths check hasUserInfo()
        // before reaching here.
        map.put("pid",getUserInfo().getUid());
        map.put("page",page);
        map.put("pageSize","12");
        map.put("type","2");
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag",getUserInfo().getUflag());
        // The request is tied to the fragment lifecycle, runs on the IO scheduler and delivers to
        // the main thread, so the list and views are touched only there.
        RetrofitManager.createRetrofitApi().member(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) .subscribe(new DefaultObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) throws IOException {
                if (responseBody!=null){
                    Gson gson=new Gson();
                    // The body is read once into a string, then parsed twice: JSONObject for the
                    // status and Gson for the full mapping.
                    String string = responseBody.string();
                    Log.e("string","商铺string------------------------>"+string);
                    try {
                        JSONObject jsonObject=new JSONObject(string);
                        int status=jsonObject.getInt("status");
                        // Status 1 appends the page's entries; status 0 with an empty list
                        // switches to the empty layout, while status 0 with rows already shown
                        // leaves them as they are.
                        if (status==1){
                            storDataRes=gson.fromJson(string,StoreDataRes.class);
                            if (storDataRes!=null){
                                storData.addAll(storDataRes.getMessage());
                            }
                        }else if (status==0){
                            if (storData.size()<1){
                                //控制界面
                                ll_all.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        }
                        // Runs for every parsed status, including 0 and any other value.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 取消收藏商铺
     */
    private void initQxStoreCollection(int storeid){
        // Sends the same user fields as the list request, with the row's bid passed as storeid.
        Map<String,Object> map=new HashMap<>();
        map.put("flag","qxCollectionShop");
        map.put("pid",getUserInfo().getUid());
        map.put("storeid",storeid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag",getUserInfo().getUflag());
        RetrofitManager.createRetrofitApi().businessData(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) .subscribe(new DefaultObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) throws IOException {
                if (responseBody!=null){
                    String string = responseBody.string();
                    try {
                        JSONObject jsonObject=new JSONObject(string);
                        // This endpoint reports its result under "state", not "status" as the list
                        // endpoint does.
                        int state=jsonObject.getInt("state");
                        // On success the server message is shown and the list reloads from page 1,
                        // the same steps as a pull-to-refresh.
                        if (state==1){
                            ToastUtils.showToast(getActivity(),jsonObject.getString("message"));
                            page=1;
                            storData.clear();
                            adapter.notifyDataSetChanged();
                            initStoreData();
                        }else{
                            // On failure only the server message is shown; the list keeps its
                            // rows.
                            ToastUtils.showToast(getActivity(),jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
