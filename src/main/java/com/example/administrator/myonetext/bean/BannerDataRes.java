/*
 * Holds a Msg list of entries, each with two strings, apicurl and alinkurl; no field has a setter,
 * so they are only read here.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class BannerDataRes {
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    public static class MsgBean {
        private String apicurl;
        private String alinkurl;

        public String getApicurl() {
            return apicurl;
        }

        public String getAlinkurl() {
            return alinkurl;
        }
    }
}
