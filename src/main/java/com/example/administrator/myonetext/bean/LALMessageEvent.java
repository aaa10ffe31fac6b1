/*
 * Immutable carrier of one cityid string, set once in the constructor.
 */
package com.example.administrator.myonetext.bean;

public class LALMessageEvent {
    private String cityid;

    public LALMessageEvent(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }
}
