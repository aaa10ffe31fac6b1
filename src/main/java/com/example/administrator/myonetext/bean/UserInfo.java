/*
 * Pairs a uid and a uflag, fixed at construction; there are no setters, so a different login state
 * needs a new UserInfo object.
 */
package com.example.administrator.myonetext.bean;

/**
 * 登录用户信息（未登录时各项为空字符串）
 */
public class UserInfo {
    private String uid;
    private String uflag;

    public UserInfo(String uid, String uflag) {
        this.uid = uid;
        this.uflag = uflag;
    }

    public String getUid() {
        return uid;
    }

    public String getUflag() {
        return uflag;
    }
}
