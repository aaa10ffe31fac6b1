/*
 * Read-only result holding an int status, a msg string and an int id.
 */
package com.example.administrator.myonetext.bean;

public class DefaultAddressRes {
    private int status;
    private String msg;
    private int id;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return id;
    }
}
