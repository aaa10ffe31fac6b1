/*
 * Shows the user's message categories in a vertical list and opens MessageActivity for the tapped
 * one. getMessage builds a form from getUserInfo() and posts it to homeMessage. The request runs
 * on an IO thread, and the reply is handled on the main thread, bound to the activity lifecycle. A
 * reply with status "1" is parsed with Gson into MessageAllBean. Its list replaces the messages
 * field and gets a fresh adapter, and the click handler reads that same field. The fetch runs from
 * initView and again on every onResume.
 */
package com.example.administrator.myonetext.home.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.MessageActivity;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AllMeassageActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;


    private AllMessageAdapter allMessageAdapter;
    /**
     * Starts empty and is replaced by the server's list on each successful reply; the adapter and
     * the click handler both index into whichever list it currently holds.
     */
    private List<MessageAllBean.MessageBean> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_meassage;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("消息", "");
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        getMessage();

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen returns to the foreground, for example after
        // MessageActivity closes, so the list is rebuilt from the latest reply.
        getMessage();
    }

    private void getMessage() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("flag", "mymessage_PageOne");
        hashMap.put("appkey", "YOUR_APP_KEY");
        // pid and uflag tie the request to the current user from getUserInfo(); the other fields
        // are fixed strings sent with every request.
        hashMap.put("pid", getUserInfo().getUid());
        hashMap.put("uflag", getUserInfo().getUflag());
        hashMap.put("type", "0");
        RetrofitManager.createRetrofitApi().homeMessage(hashMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        Gson gson = new Gson();
                        try {
                            // The body is read once into msg and used twice: JSONObject reads only
                            // status, and Gson then maps the same text onto MessageAllBean.
                            String msg = responseBody.string();
                            JSONObject object = new JSONObject(msg);
                            String status = object.getString("status");
                            // Any other status leaves the current list and adapter untouched; a
                            // body with no status string throws JSONException, which only prints a
                            // stack trace.
                            if ("1".equals(status)) {
                                allMessageAdapter = null;
                                MessageAllBean message = gson.fromJson(msg, MessageAllBean.class);
                                messages = message.getMessage();
                                // A new adapter is built on every success instead of updating the
                                // old one, and it is handed the same list object that messages now
                                // points to.
                                allMessageAdapter = new AllMessageAdapter(R.layout.message_item, AllMeassageActivity.this, messages);
                                allMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The detail screen opens only when
                                        // RegulsrUtils.isFastClick() returns true.
                                        if (RegulsrUtils.isFastClick()) {
                                            Intent intent = new Intent(AllMeassageActivity.this, MessageActivity.class);
                                            // The type id is joined with an empty string to pass
                                            // it as a String extra; position indexes messages, the
                                            // list handed to this adapter, so the tapped row and
                                            // the extras match.
                                            intent.putExtra("type", messages.get(position).getTypeId() + "");
                                            intent.putExtra("title", messages.get(position).getName());
                                            startActivity(intent);
                                        }

                                    }
                                });
                                //设置适配器
                                rv.setAdapter(allMessageAdapter);

                                allMessageAdapter.notifyDataSetChanged();

                            }
                        } catch (IOException e) {

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


}
