/*
 * Carries a red-package response as a state code, a message and a num string, all read-only; a
 * missing state reads as 0.
 */
package com.example.administrator.myonetext.bean;

public class RedPackageDataRes {
    private int state;
    private String message;
    private String num;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getNum() {
        return num;
    }
}
