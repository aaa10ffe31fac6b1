/*
 * Shows the signed-in user's red packet records as a paged list that grows as the user scrolls.
 * initView reads the user's uid and uflag, sets up the RecyclerView and adapter, and registers a
 * load-more listener that raises page and calls initData. initData fetches one page with OkHttp,
 * parses the JSON on the callback thread, and posts the outcome to handler. Only handler touches
 * the adapter and its backing list, on the main thread. The page counter and the
 * redStatusAndMessageBean field are shared between the network callback and handler.
 */
package com.example.administrator.myonetext.mine.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.mine.adapter.RedPacketDetailAdapter;
import com.example.administrator.myonetext.mine.bean.RedPacketDetailBean;
import com.example.administrator.myonetext.mine.bean.RedStatusAndMessageBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDetailActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Session values sent with every page request; both are set once in initView.
     */
    private String uflag;
    private int pid;
    /**
     * Written on the OkHttp callback thread when status is "0", then read by the ON_SUCCESS_EERROR
     * case, which takes the message from this field rather than from the Message's obj.
     */
    private RedStatusAndMessageBean redStatusAndMessageBean;
    private final int ON_FAILURE = 1;
    private final int ON_SUCCESS = 2;
    private final int ON_SUCCESS_EERROR = 3;
    /**
     * Message codes the callback posts to handler; each case drives one state of the adapter's
     * load-more footer.
     */
    private final int NOT_DATA = 4;
    private RedPacketDetailAdapter redPacketDetailAdapter;
    /**
     * Backing list shared with the adapter, so each new page is appended here instead of replacing
     * the list.
     */
    private ArrayList<RedPacketDetailBean.MessageBean> redPacketDetailBeanArrayList = new ArrayList<>();
    /**
     * One-based page number sent in the query. Example: the first load asks for page 1, and a
     * scroll to the bottom moves it to 2. A failure puts it back to 1, so the retry asks for 2
     * again.
     */
    private int page = 1;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * handleMessage runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_FAILURE:
                    // The failed page is taken back, so the footer's retry asks for it again.
                    page--;
                    ToastUtils.showToast(RedPacketDetailActivity.this, (String) msg.obj);
                    redPacketDetailAdapter.loadMoreFail();
                    break;
                case ON_SUCCESS:
                    // Adds the page here on the main thread, refreshes the whole list, then ends the
                    // loading footer so the next scroll to the bottom can request another page.
                    redPacketDetailBeanArrayList.addAll(((RedPacketDetailBean) msg.obj).getMessage());
                    redPacketDetailAdapter.notifyDataSetChanged();
                    redPacketDetailAdapter.loadMoreComplete();
                    break;
                case ON_SUCCESS_EERROR:
                    ToastUtils.showToast(RedPacketDetailActivity.this, redStatusAndMessageBean.getMessage());
                    break;
                case NOT_DATA:
                    // Marks the footer as having no further pages, so load-more stops firing.
                    redPacketDetailAdapter.loadMoreEnd();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redmessage;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("红包明细", "  ");
    }

    @Override
    protected void initView() {

        UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(this);
        String uid = userInfo.getUid();
        uflag = userInfo.getUflag();
        // Throws NumberFormatException if uid is not a decimal integer.
        pid = Integer.parseInt(uid);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        redPacketDetailAdapter = new RedPacketDetailAdapter(R.layout.item_reddetail_layout, redPacketDetailBeanArrayList);
        rv.setAdapter(redPacketDetailAdapter);
        redPacketDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter goes up before the request; a failure takes it back down.
                page++;
                initData();
            }
        }, rv);
        //当不满一页时，是否开启加载更多功能
        redPacketDetailAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    protected void initData() {
        // The query is built by plain concatenation with a fixed page size of 10; pid and uflag go
        // in as they are, without URL encoding.
        String url = UrlContant.BASE_URL + "Member.ashx?flag=myintetrallist" + "&pid=" + pid + "&uflag=" + uflag + "&page=" + page + "&pageSize=10&appkey=YOUR_APP_KEY";
        // A new client is built for each page request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = handler.obtainMessage();
                msg.what = ON_FAILURE;
                // The ON_FAILURE case shows this string.
                msg.obj = getResources().getString(R.string.serverException);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //解析json
                Gson gson = new Gson();
                // The body is read once into a string, which serves both the status check and the
                // Gson parse.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws JSONException when status is absent. That exception is only
                    // printed, and statuses other than "1" or "0" match no branch; in both cases
                    // handler gets no message.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        //转成javabean
                        RedPacketDetailBean redPacketDetailBean = gson.fromJson(string, RedPacketDetailBean.class);
                        // The list the adapter reads is only changed on the main thread, through
                        // the handler.
                        handler.obtainMessage(ON_SUCCESS, redPacketDetailBean).sendToTarget();

                    } else if ("0".equals(status)) {
                        redStatusAndMessageBean = gson.fromJson(string, RedStatusAndMessageBean.class);
                        // Status "0" with an empty message means the list is exhausted; a
                        // non-empty message is shown as a toast instead.
                        if (TextUtils.isEmpty(redStatusAndMessageBean.getMessage())) {
                            handler.sendEmptyMessage(NOT_DATA);
                        } else {
                            handler.sendEmptyMessage(ON_SUCCESS_EERROR);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
