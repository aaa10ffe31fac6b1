package com.example.administrator.myonetext.home.bean;

/**
 * Read-only category pair, tid and tname; StoreProTypeAdapter shows only tname.
 */
public class StoreProTypeBean {
    private String tid;
    private String tname;

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }
}
