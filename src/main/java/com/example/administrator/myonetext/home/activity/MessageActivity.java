/*
 * Shows a paged list of the user's messages of one type and keeps it in step with the server
 * through a single homeMessage endpoint. The "type" parameter selects the action: 1 fetches a
 * page, 2 marks a message read and 3 deletes one. Every reply is handled on the main thread and
 * edits the shared itemBeanArrayList, which also backs the adapter, followed by
 * notifyDataSetChanged. The shared page counter is reset to 1 by pull-to-refresh and after a
 * delete, and is incremented by load-more. initView must run before any request, because it fills
 * pid and uflag, which every call sends.
 */
package com.example.administrator.myonetext.home.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.global.StatusMessageBean;
import com.example.administrator.myonetext.home.adapter.MessageAdapter;
import com.example.administrator.myonetext.home.bean.MessageBean;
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    /**
     * Built over itemBeanArrayList itself, so any change to that list must be followed by a notify
     * call before the RecyclerView shows it.
     */
    private MessageAdapter messageAdapter;

    private MessageBean messageBean;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * 1-based page number sent with each list request; the status 0 branch checks it to tell an
     * empty list from paging past the end.
     */
    private int page = 1;
    /**
     * Value of the "type" intent extra, sent as "typeId" on every list request; it stays null if
     * the activity was started without that extra.
     */
    private String typeid;

    @BindView(R.id.iv_null)
    ImageView iv_null;
    /**
     * The adapter holds this same instance, so it is only cleared and appended to, never
     * reassigned.
     */
    private ArrayList<MessageBean.MessageItemBean> itemBeanArrayList = new ArrayList<>();

    /**
     * Numeric form of uid, sent as "pid" on all three request kinds.
     */
    private int pid;
    private String uflag;

    private UserInfo userInfo;
    StatusMessageBean statusMessageBean;
    private String uid;
    private String mid = "";//post接口type参数为2，更新用户的某条信息的是否阅读状态
    /**
     * Index of the row tapped last; the read-state reply uses it to pick the row to flag.
     */
    int clickedPosition;

    //布局id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_layout;
    }

    //toolbar数据
    @Override
    protected void initToobar() {
        Intent intent = getIntent();
        // Without an intent, typeid stays null and the toolbar title is left unset.
        if (intent != null) {
            typeid = intent.getStringExtra("type");
            String title = intent.getStringExtra("title");
            setToolbarTitle(title, "");
        }
    }

    //view初始化
    @Override
    protected void initView() {
        messageAdapter = new MessageAdapter(R.layout.item_message_layout, itemBeanArrayList);
        rv.setAdapter(messageAdapter);

        // The callback routes touch gestures to the adapter, but swipes reach the listener below
        // only once enableSwipeItem has been called.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(messageAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rv);// 绑定到 RecyclerView
        messageAdapter.enableSwipeItem();
        messageAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {//post接口type参数为3，删除用户的某条信息,
                // pos indexes itemBeanArrayList directly because the adapter shares that list; the
                // row's mid goes to the delete request, and a successful reply reloads the list
                // from page 1.
                removeMessage(itemBeanArrayList.get(pos).getMid());
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request so the reply's addAll starts from an
                // empty list; finishRefresh(1000) closes the header after a delay without waiting
                // for the reply.
                page = 1;
                itemBeanArrayList.clear();
                messageAdapter.notifyDataSetChanged();
                initMessageData(typeid);
                srl.finishRefresh(1000);
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With pageSize 6, a list holding 6 rows from page 1 asks for page 2, and the
                // reply appends up to 6 more.
                page += 1;
                initMessageData(typeid);
                srl.finishLoadmore(1000);
            }
        });
        setMaterialHeader(srl);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        // Read once per screen; uid must be a decimal integer string, or Integer.parseInt throws
        // here and initView fails.
        userInfo = GouhuiUser.getInstance().getUserInfo(this);
        uid = userInfo.getUid();
        uflag = userInfo.getUflag();
        pid = Integer.parseInt(uid);
    }

    //请求数据
    @Override
    protected void initData() {
        initMessageData(typeid);
    }

    //消息列表请求数据
    protected void initMessageData(String typeid) {
        // Parameters for a list page: type "1" and a fixed pageSize of "6", together with the
        // current page and typeid.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "mymessage_PageOne");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("pid", pid);
        params.put("uflag", uflag);
        params.put("type", "1");
        params.put("page", page);
        params.put("pageSize", "6");
        params.put("typeId", typeid);//消息类型
        // The request runs on the io scheduler and the reply is observed on the main thread,
        // because the handler edits the list and the views.
        RetrofitManager.createRetrofitApi().homeMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) throws IOException, JSONException {
                        Gson gson = new Gson();
                        try {
                            // The body can be read only once, so the raw string is kept both for
                            // the status check and for Gson parsing.
                            String string = response.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                Log.e("消息列表", "------------->" + status);
                                if (status == 1) {
                                    iv_null.setVisibility(View.GONE);
                                    srl.setVisibility(View.VISIBLE);
                                    messageBean = gson.fromJson(string, MessageBean.class);
                                    // Rows are appended rather than replaced, which is why refresh
                                    // and delete clear the list and reset page first.
                                    itemBeanArrayList.addAll(messageBean.getMessage());
                                    messageAdapter.notifyDataSetChanged();

                                    // A new listener is set after every successful page and
                                    // replaces the previous one; it reads rows from the shared
                                    // list at tap time.
                                    messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // mid 单挑信息id，（如果点全部标记为已读，则发0）
                                            mid = itemBeanArrayList.get(position).getMid();
                                            // The read-state request is sent before navigating,
                                            // and its reply updates the row at clickedPosition once it
                                            // returns.
                                            upDataMessage(mid);
                                            clickedPosition = position;

                                            Intent intent = new Intent();
                                            String gotype = itemBeanArrayList.get(position).getGotype();
                                            // The gotype prefix picks the target. For example,
                                            // "p-15" opens ProductActivity with pid "15", and
                                            // "b-7" opens StoreActivity with bid "7". Any other
                                            // value still sends the read request but does not
                                            // navigate.
                                            if (gotype.indexOf("p-") > -1) {
                                                intent.setClass(context, ProductActivity.class);
                                                intent.putExtra("pid", gotype.replace("p-", ""));
                                                startActivity(intent);
                                            } else if (gotype.indexOf("b-") > -1) {
                                                intent.setClass(context, StoreActivity.class);
                                                intent.putExtra("bid", gotype.replace("b-", ""));
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // Closes both the refresh and the load-more indicators
                                    // whichever one started this request.
                                    srl.finishRefresh();
                                    srl.finishLoadmore();
                                }
                                if (status == 0) {
                                    // An empty first page (first load, refresh or after a
                                    // delete) shows the empty view; a status 0 past page 1 (paging
                                    // past the end) leaves the loaded rows shown.
                                    if (page == 1) {
                                        itemBeanArrayList.clear();
                                        messageAdapter.notifyDataSetChanged();
                                        iv_null.setVisibility(View.VISIBLE);
                                        srl.setVisibility(View.GONE);
                                        srl.finishRefresh();
                                        srl.finishLoadmore();
                                    }
                                }
                            }
                        } catch (IOException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends type "2" for one message id. When the status is 1, the local rows are updated to match
     * instead of reloading the page.
     */
    protected void upDataMessage(final String mid) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "mymessage");
        params.put("pid", pid);
        params.put("uflag", uflag);
        params.put("type", "2");
        params.put("mid", mid);
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().homeMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) throws IOException, JSONException {
                        Gson gson = new Gson();
                        try {
                            String string = response.string();
                            // Parsing and the status check repeat the pattern of the list request.
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    statusMessageBean = gson.fromJson(string, StatusMessageBean.class);
                                    Log.e("string", "签名串onResponse:--------------------------> " + string);
                                    // A mid of "0" stands for every message, so every loaded row
                                    // gets bview "1"; any other mid flags only the tapped row.
                                    if ("0".equals(mid)) {
                                        for (MessageBean.MessageItemBean item : itemBeanArrayList) {
                                            item.setBview("1");
                                        }
                                    } else {
                                        // clickedPosition is read when the response arrives, so a second
                                        // tap before this reply comes back flags the later row,
                                        // not the one this mid named.
                                        itemBeanArrayList.get(clickedPosition).setBview("1");
                                    }
                                    // Without this, rows whose bview changed keep their old look
                                    // until the next rebind.
                                    messageAdapter.notifyDataSetChanged();

                                } else {
                                    // Any status other than 1 shows the server's own message text
                                    // to the user.
                                    ToastUtils.showToast(context, jsonObject.getString("message"));
                                }
                            }
                        } catch (IOException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //消息前滑删除
    protected void removeMessage(String mid) {
        // Sends type "3" to delete one message by mid. Success refetches from page 1 rather than
        // removing the row locally, so the list matches the server's order and count.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "mymessage");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("pid", pid);
        params.put("uflag", uflag);
        params.put("type", "3");
        params.put("mid", mid);
        RetrofitManager.createRetrofitApi().homeMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) throws IOException, JSONException {
                        Gson gson = new Gson();
                        try {
                            String string = response.string();
                            if (string != null) {
                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    // The server's message text is shown as the success toast.
                                    statusMessageBean = gson.fromJson(string, StatusMessageBean.class);

                                    ToastUtils.showToast(MessageActivity.this, statusMessageBean.getMessage());
                                    // Resetting page and clearing the list before the fetch keeps
                                    // the re-added rows from being duplicated. If the last message
                                    // was deleted, the page 1 status 0 branch then shows the empty
                                    // view.
                                    page = 1;
                                    itemBeanArrayList.clear();
                                    messageAdapter.notifyDataSetChanged();
                                    initMessageData(typeid);
                                } else if (status == 0) {
                                    // Status 0 only shows a toast; any other status besides 1
                                    // leaves the screen unchanged.
                                    ToastUtils.showToast(MessageActivity.this, "更新失败");
                                }
                            }
                        } catch (IOException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
