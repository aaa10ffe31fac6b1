/*
 * Shows a paged list of sale products, twelve per request, with a countdown driven by the first
 * product's promotion time. page and productData are shared by the refresh and load-more listeners
 * and by initData. Refresh resets page to 1 and clears the list, load more increments page, and
 * each successful response is appended. Tapping an item opens ProductActivity with that item's pid
 * as a string extra.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.costomui.timecountdown.TimeCountDownView;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.adapter.ProductListAdapter;
import com.example.administrator.myonetext.home.bean.TodayDataBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ProductListActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_bc)
    ImageView iv_bc;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tcdv)
    TimeCountDownView tcdv;
    @Override
    protected int getLayoutId() {
        return R.layout.actviity_pb_layout;
    }

    @Override
    protected void initToobar() {
             setToolbarTitleGone();
    }
    /**
     * Holds the pages fetched so far; refresh clears it and each successful response appends.
     */
    private List<TodayDataBean.MsgBean> productData=new ArrayList<>();
    /**
     * Page number sent with the next request; it starts at 1 and is reset to 1 by refresh.
     */
    private int page=1;
    private ProductListAdapter productListAdapter;
    @Override
    protected void initView() {
        setMaterialHeader(srl);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
       productListAdapter=new ProductListAdapter(R.layout.item_product_layout,productData,this);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when RegulsrUtils.isFastClick returns true.
                if (RegulsrUtils.isFastClick()) {
                    Intent intent = new Intent(ProductListActivity.this, ProductActivity.class);
                    intent.putExtra("pid", "" + productData.get(position).getPid());
                    startActivity(intent);
                }
            }
        });
        rv.setAdapter(productListAdapter);
        //拖拽效果
        ItemDragAndSwipeCallback itemDragAndSwipeCallback=new ItemDragAndSwipeCallback(productListAdapter);
        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Clearing and notifying before the request removes the old rows, so the page 1
                // response supplies the new first item.
                page=1;
                productData.clear();
                productListAdapter.notifyDataSetChanged();
               initData();
                // The refresh indicator closes after 2000 ms and is marked unsuccessful, whatever
                // the request does.
                srl.finishRefresh(2000,false);
            }
        });

        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page, which is appended to the list.
                page++;
                initData();
                srl.finishLoadmore(2000,false);
            }
        });

        CommonUtils.imageUrl(context,"https://app.shop.example/wap/resource/images/showPicsNew/28262167588453189.png",iv_bg);
        iv_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tcdv.setTextColor("#ffffff");
        tcdv.setTextSize(10);

    }

    @Override
    protected void initData() {
        // Each call sends the current page with a fixed page size of 12 and category id 0.
        HashMap<String,String>params=new HashMap<>();
        params.put("flag","moreProSale");
        params.put("page",""+page);
        params.put("pageSize","12");//每页显示12条数据
        params.put("pcid","0");//分类id
        RetrofitManager.createRetrofitApi().secondKll(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson=new Gson();
                        try {
                            // The body is read once into string, which serves both the status
                            // check and the Gson mapping.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String status = jsonObject.getString("Status");
                            // Status 0 shows the empty layout and leaves productData as it is. Any
                            // other status parses Msg into items and appends them.
                            if ("0".equals(status)) {
                                productListAdapter.setEmptyView(R.layout.hms_empty_layout,(ViewGroup) llAll.getParent());
                            } else {
                                jsonObject.getString("Msg");
                                TodayDataBean todayDataRes = gson.fromJson(string, TodayDataBean.class);
                                productData.addAll(todayDataRes.getMsg());
                                // Only the first page restarts the countdown, using
                                // productData.get(0). An empty first page makes get(0) throw. The
                                // catch below absorbs that exception, and the adapter is not
                                // notified.
                                if (page==1)
                                {
                                    initHour();
                                }
                                productListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Computes the time left until the first product's promotion time. The current time is parsed
     * as yyyy-MM-dd HH:mm:ss and the promotion time as yyyy/MM/dd HH:mm:ss. A string in another
     * format throws ParseException, which is only printed. For a difference of 90,061,000 ms the
     * parts are 1 day, 1 hour, 1 minute and 1 second. The day count is only logged, and the
     * countdown gets 1:01:01.
     */
    private void initHour() {

        String fromDate = TimeUtils.getNowString();
        String toDate = productData.get(0).getPPromotionTime();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date fd = df1.parse(fromDate);
            Date td = df2.parse(toDate);
            long diff = td.getTime() - fd.getTime();
            long day = diff / (24 * 3600 * 1000);
            long hour = diff % (24 * 3600 * 1000) / (3600 * 1000);
            long min = diff % (24 * 3600 * 1000) % (3600 * 1000) / (60 * 1000);
            long seconds = diff % (24 * 3600 * 1000) % (3600 * 1000) % (60 * 1000) / 1000;
            Log.e("两时间差--->", "两时间差---> " + day + "天" + hour + "小时" + min + "分" + seconds + "秒");

            tcdv.setTime((int) hour, (int) min, (int) seconds);
            tcdv.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
