/*
 * Holds a Msg list of products, each one read-only.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class NearbyProductDataRes {
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    /**
     * pid and usintegral are ints; pname, shopprice, picurl and isbaoyou are strings, so the price
     * is text and must be parsed before any arithmetic. MoreproductDataRes extends this class.
     */
    public static class MsgBean {
        private int pid;
        private String pname;
        private String shopprice;
        private String picurl;
        private int usintegral;
        private String isbaoyou;

        public int getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getShopprice() {
            return shopprice;
        }

        public String getPicurl() {
            return picurl;
        }

        public int getUsintegral() {
            return usintegral;
        }

        public String getIsbaoyou() {
            return isbaoyou;
        }
    }
}
