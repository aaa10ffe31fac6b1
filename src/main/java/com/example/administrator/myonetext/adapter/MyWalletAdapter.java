/*
 * Lists a user's bound bank cards and lets the user unbind one of them. getView fills each
 * recycled row from the shared card list. Tapping a row's unbind icon opens a popup, and its item
 * leads to a confirmation dialog when a user is logged in. Confirming calls unbindCard and removes
 * the entry from that same list. The request runs on an IO thread, delivers on the main thread,
 * and is tied to the activity's lifecycle through bindToLifecycle.
 */
package com.example.administrator.myonetext.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.MyWallentActivity;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.MyWalletDataRes;
import com.example.administrator.myonetext.bean.UserInfo;
import com.example.administrator.myonetext.global.CommonUtils;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.myview.BasePopupWindow;
import com.example.administrator.myonetext.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletAdapter extends BaseAdapter {

    private MyWallentActivity context;
    /**
     * Held by reference, not copied, so removing an entry here also changes the caller's list.
     */
    private List<MyWalletDataRes.MessageBean> walletData;

    public MyWalletAdapter(MyWallentActivity context, List<MyWalletDataRes.MessageBean> walletData) {
        this.context = context;
        this.walletData = walletData;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so the list must not be null.
        return walletData.size();
    }

    @Override
    public Object getItem(int i) {
        return walletData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Context.getDrawable(int) needs API 21, which is why the method carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A holder is created only when a row is freshly inflated. After that it is always read
        // back from the tag, so a recycled view reuses the holder from an earlier call.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mywalletitem, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        // The color string must match one of four literals exactly, case and '#' included, to get
        // that literal's background. Any other value, null included, falls through to the bank4
        // drawable.
        if ("#2477C7".equals(walletData.get(i).getBankcolor())) {
            holder.ll_bank_bg.setBackground(context.getDrawable(R.drawable.bank0_radius_11));
        } else if ("#D13838".equals(walletData.get(i).getBankcolor())) {
            holder.ll_bank_bg.setBackground(context.getDrawable(R.drawable.bank1_radius_11));
        } else if ("#30856E".equals(walletData.get(i).getBankcolor())) {
            holder.ll_bank_bg.setBackground(context.getDrawable(R.drawable.bank2_radius_11));
        } else if ("#CDB03C".equals(walletData.get(i).getBankcolor())) {
            holder.ll_bank_bg.setBackground(context.getDrawable(R.drawable.bank3_radius_11));
        } else {
            holder.ll_bank_bg.setBackground(context.getDrawable(R.drawable.bank4_radius_11));
        }
        holder.tv_bankname.setText(walletData.get(i).getBankname());
        holder.tv_cardtype.setText(walletData.get(i).getCardtype());
        // Only getCardno's value follows the masked prefix; for example "1234" shows as "**** ****
        // **** 1234".
        holder.tv_cardno.setText("**** **** **** " + walletData.get(i).getCardno());
        CommonUtils.imageUrlRadius(context, walletData.get(i).getBanklogo(), holder.iv_bank, 40, false, false, false, false);
        // A new listener is set on every bind. It replaces the old one on a recycled row, so a
        // click always acts on the current position i.
        holder.iv_unbind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出popowindow窗体
                final LinearLayout popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mywallet_item_layout, null);
                // A new popup and content view are built on each click.
                final BasePopupWindow popupWindow = new BasePopupWindow(context, 1, 1);
                popupWindow.setContentView(popupView);
                TextView tv_un = popupView.findViewById(R.id.tv_un);
                tv_un.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup closes before the login check, so it closes whether or not a
                        // dialog follows.
                        popupWindow.dismiss();
                        if (GouhuiUser.getInstance().hasUserInfo(context)) {
                            UserInfo userInfo = GouhuiUser.getInstance().getUserInfo(context);
                            final String uid = userInfo.getUid();
                            final String uflag = userInfo.getUflag();
                            // A uid that is not numeric throws NumberFormatException here, before
                            // any dialog is built.
                            final int pid = Integer.parseInt(uid);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final AlertDialog alert = builder.create();
                            alert.setTitle("操作提示");
                            alert.setMessage("您确定要解除绑定吗？");
                            alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // On confirm, the request is sent and the row is removed locally at
                            // once, without waiting for the server. The server's reply only
                            // produces a toast.
                            alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The card id must be read before remove(i), because after
                                    // removal index i points to the next card.
                                    unbindCard(walletData.get(i).getCardid(), pid, uflag);
                                    walletData.remove(i);
                                    notifyDataSetChanged();
                                }
                            });
                            alert.show();
                        } else {
                            ToastUtils.showToast(context, "您还未登陆");
                        }
                    }
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The popup is anchored below the tapped icon and shifted 60 pixels up.
                popupWindow.showAsDropDown(v, 0, -60);
            }
        });
        return view;
    }

    //解绑银行卡
    private void unbindCard(String cardid, int pid, String uflag) {
        // Request parameters go in a map passed to member(). "flag" names the operation, and pid
        // carries the parsed user id.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flag", "del_bind_card");
        map.put("pid", pid);
        map.put("cardid", cardid);
        map.put("appkey", "YOUR_APP_KEY");
        map.put("uflag", uflag);
        RetrofitManager.createRetrofitApi().member(map)
                .compose(context.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        // string() reads and consumes the whole body, so it can be called only
                        // once.
                        if (responseBody != null) {
                            String json = responseBody.string();
                            if (json != null) {
                                try {
                                    JSONObject jsonObj = new JSONObject(json);
                                    // getString throws JSONException when "message" is absent.
                                    // That case only prints a stack trace and shows no toast.
                                    String message = jsonObj.getString("message");
                                    ToastUtils.showToast(context, message);
                                    notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {

        private TextView tv_bankname;
        private TextView tv_cardtype;
        private TextView tv_cardno;
        private TextView Unbind;
        private ImageView iv_unbind;
        private ImageView iv_bank;
        private LinearLayout ll_bank_bg;

        ViewHolder(View view) {

            tv_bankname = view.findViewById(R.id.tv_bankname);
            tv_cardtype = view.findViewById(R.id.tv_cardtype);
            tv_cardno = view.findViewById(R.id.tv_cardno);
            Unbind = view.findViewById(R.id.Unbind);
            iv_unbind = view.findViewById(R.id.iv_unbind);
            iv_bank = view.findViewById(R.id.iv_bank);
            ll_bank_bg = view.findViewById(R.id.ll_bank_bg);
        }
    }

}
