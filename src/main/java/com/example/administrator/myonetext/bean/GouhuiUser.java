/*
 * One shared instance saves and reads the logged-in user in a single private preferences file.
 */
package com.example.administrator.myonetext.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录用户，保存在 SharedPreferences "gouHuiUserInfo" 中
 */
public class GouhuiUser {
    private static final String SP_NAME = "gouHuiUserInfo";
    private static final GouhuiUser instance = new GouhuiUser();

    public static GouhuiUser getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so the values can be read as soon as this returns.
     */
    public void saveUserInfo(Context context, String username, String uid, String usafe, String uflag) {
        sp(context).edit().putString("username", username).putString("uid", uid)
                .putString("usafe", usafe).putString("uflag", uflag).commit();
    }

    /**
     * Reads only uid and uflag; keys that were never saved come back empty.
     */
    public UserInfo getUserInfo(Context context) {
        SharedPreferences sp = sp(context);
        return new UserInfo(sp.getString("uid", ""), sp.getString("uflag", ""));
    }

    /**
     * False until a non-empty uid has been saved.
     */
    public boolean hasUserInfo(Context context) {
        return !TextUtils.isEmpty(getUserInfo(context).getUid());
    }
}
