/*
 * Reply to register or login: status, message, user name, uid, usafe and uflag, all strings.
 * RegisterActivity reads only status and msg and treats "1" as success.
 */
package com.example.administrator.myonetext.login.bean;

public class UserInfoBean {
    private String status;
    private String msg;
    private String uname;
    private String uid;
    private String usafe;
    private String uflag;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUname() {
        return uname;
    }

    public String getUid() {
        return uid;
    }

    public String getUsafe() {
        return usafe;
    }

    public String getUflag() {
        return uflag;
    }
}
