/*
 * Read-only pair of an int bid and a bname string.
 */
package com.example.administrator.myonetext.bean;

public class BackBean {
    private int bid;
    private String bname;

    public int getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }
}
