/*
 * Lists the user's delivery addresses, checks the box of the default one, and gives each row an
 * edit action and a delete action. Edit starts AddNewAddressActivity with type "2" and a bean
 * filled from the row. Delete works only when a user is logged in: it sends a GET request that
 * OkHttp runs off the calling thread. The callback turns the reply into a Message for handler. On
 * its own thread, handler either removes the deleted address from the shared list and redraws, or
 * shows the server's message or a fixed error text.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.MyAdressRes;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.StatusAndMsgBean;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.mine.activity.AddNewAddressActivity;
import com.example.administrator.myonetext.mine.bean.AdressBean;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class ReceiverAdressAdapter extends BaseAdapter {
    private List<MyAdressRes> adressData;
    private Context context;


    /**
     * The list is kept by reference; this adapter changes it only to take out an address that the
     * server has deleted.
     */
    public ReceiverAdressAdapter(Context context, List<MyAdressRes> adressData) {
        this.context = context;
        this.adressData = adressData;
    }

    @Override
    public int getCount() {
        return adressData.size();
    }

    @Override
    public Object getItem(int i) {
        return adressData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with no parent, so the layout's root size attributes are not applied
            // against the list.
            view = View.inflate(context, R.layout.receiveradressitem, null);

            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_address_name.setText(adressData.get(position).getAname());
        viewHolder.tv_address_phone.setText(adressData.get(position).getAphone());
        viewHolder.tv_address.setText(adressData.get(position).getAddress());
        viewHolder.tv_address_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, AddNewAddressActivity.class);
                // The editor takes the row's address (id, name, phone, default flag) to edit it.
                intent.putExtra("type", "2");
                // MsgBean is an inner class, so an AdressBean instance is created first to hold
                // it. The id and the default flag are turned into strings; the address text is not
                // set on the bean.
                AdressBean.MsgBean adress = new AdressBean().new MsgBean();
                adress.setAid(adressData.get(position).getAid() + "");
                adress.setAname(adressData.get(position).getAname());
                adress.setAphone(adressData.get(position).getAphone());
                adress.setIsdfadd(adressData.get(position).getIsdfadd() + "");
                intent.putExtra("Item_Address_B", adress);
                context.startActivity(intent);

            }
        });
        viewHolder.tv_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address id is read when the click happens, at the position this row was
                // drawn for.
                int rid = adressData.get(position).getAid();

                if (GouhuiUser.getInstance().hasUserInfo(context)) {//判断是不是登陆过    是
                    UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(context);
                    String uid = userInfo.getUid();
                    String uflag = userInfo.getUflag();
                    // parseInt throws NumberFormatException if the stored uid is not a decimal
                    // integer.
                    int pid = Integer.parseInt(uid);
                    initAdressDelete(rid, pid, uflag);
                } else {
                    ToastUtils.showToast(context, "您还未登陆");
                }
                // Redraws at once, before any reply arrives. The row leaves the list only when
                // handler gets ADDRESS_DELETED.
                notifyDataSetChanged();
            }
        });
        viewHolder.ck_chose.setChecked(false);
        int isdfadd = adressData.get(position).getIsdfadd();

        // Only isdfadd 1 checks the box; 0 or any other value unchecks it. It is set at every
        // bind, so a recycled row drops the check of the address it showed before.
        if (isdfadd == 1) {
            viewHolder.ck_chose.setChecked(true);
        } else {
            viewHolder.ck_chose.setChecked(false);
        }


        return view;
    }

    private void initAdressDelete(final int rid, int pid, String uflag) {
        // pid is the user id, rid the address id and uflag the user's flag. All go into the query
        // string as they are.
        String url = UrlContant.BASE_URL + "OrderMsg.ashx?flag=deladdress" + "&pid=" + pid + "&rid=" + rid + "&appkey=YOUR_APP_KEY&uflag=" + uflag;
        // A new OkHttpClient is created for each delete request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);


        //可以省略，默认是GET请求
        requestBuilder.method("GET", null);

        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        // enqueue returns at once and calls back on OkHttp's worker thread, so both callbacks pass
        // results through handler instead of touching views.
        mcall.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // An I/O failure shows the serverException string resource.
                Message msg = handler.obtainMessage();
                msg.what = SERVER_EXCEPTION;
                msg.obj = context.getResources().getString(R.string.serverException);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only a body whose status is 1 is a delete; otherwise the server's message, or
                // the server exception for an error page, is shown.
                if (response != null) {

                    Gson gson = new Gson();


                    // The whole body is read as one string. A body can be read only once.
                    String string = response.body().string();
                    Log.d("string", "删除收货地址onResponse:--------------------------> " + string);
                    StatusAndMsgBean bean = null;
                    try {
                        // A body that is not valid JSON leaves bean null and ends in
                        // SERVER_EXCEPTION with the serverException text.
                        bean = gson.fromJson(string, StatusAndMsgBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Starts as ADDRESS_DELETED with arg1 set to the address id, and is
                    // overwritten when the status is not "1". For example, status "1" removes the
                    // row, while status "0" toasts the msg the server sent.
                    Message message = new Message();
                    message.what = ADDRESS_DELETED;
                    message.arg1 = rid;
                    if (bean == null || !"1".equals(bean.getStatus())) {
                        message.what = SERVER_EXCEPTION;
                        message.obj = bean == null ? context.getResources().getString(R.string.serverException) : bean.getMsg();
                    }
                    handler.sendMessage(message);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = NETWORK_ANOMALY;
                    msg.obj = "无网络";
                    handler.sendMessage(msg);
                }

            }
        });


    }

    /**
     * Message.what codes sent by the delete callbacks and read by handler.
     */
    private static final int ADDRESS_DELETED = 2;
    private static final int SERVER_EXCEPTION = 4;
    private static final int NETWORK_ANOMALY = 5;

    /**
     * A Handler made with no Looper argument uses the looper of the thread that creates the
     * adapter, so its messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDRESS_DELETED:
                    ToastUtils.showToast(context, "地址删除成功");
                    // arg1 is the deleted address's id; its row goes.
                    for (int i = 0; i < adressData.size(); i++) {
                        if (adressData.get(i).getAid() == msg.arg1) {
                            adressData.remove(i);
                        }
                    }
                    notifyDataSetChanged();
                    break;
                case SERVER_EXCEPTION://服务器错误

                    ToastUtils.showToast(context, (String) msg.obj);
                    break;

                case NETWORK_ANOMALY://网络异常
                    ToastUtils.showToast(context, (String) msg.obj);
                    break;

            }

        }
    };


    /**
     * Made once for each inflated row and kept in the view's tag, so findViewById runs only when a
     * row is inflated.
     */
    static class ViewHolder {
        private TextView tv_address_phone;
        private TextView tv_address_name;
        private TextView tv_address_delete;
        private TextView tv_address_read;

        private CheckBox ck_chose;
        private TextView tv_address;


        public ViewHolder(View view) {//实例化列表项中的控件    findViewById

            ck_chose = (CheckBox) view.findViewById(R.id.ck_chose);
            tv_address_name = (TextView) view.findViewById(R.id.tv_address_name);
            tv_address_phone = (TextView) view.findViewById(R.id.tv_address_phone);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address_delete = (TextView) view.findViewById(R.id.tv_address_delete);
            tv_address_read = (TextView) view.findViewById(R.id.tv_address_read);

        }
    }
}
