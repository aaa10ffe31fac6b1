/*
 * Holds the Msg list of a reply, each entry a promoted product. The two prices are doubles and
 * usintegral is an int; the promotion time, isbaoyou and both stock values are strings.
 */
package com.example.administrator.myonetext.home.bean;

import java.util.List;

public class TodayDataBean {
    /**
     * The field is named Msg with a capital M, so parsing that maps field names to keys reads the
     * key Msg, not msg.
     */
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    public static class MsgBean {
        private int pid;
        private String PPromotionTime;
        private String PPromotionName;
        private String picurl;
        /**
         * The prices are doubles, so values such as 0.1 are not exact; comparing or summing them
         * can give rounding differences.
         */
        private double promotionPrice;
        private double shopprice;
        private String isbaoyou;
        private int usintegral;
        /**
         * Stock counts are strings, unlike usintegral, so they need parsing before any comparison.
         */
        private String I_PLockStock;
        private String I_PStock;

        public int getPid() {
            return pid;
        }

        public String getPPromotionTime() {
            return PPromotionTime;
        }

        public String getPPromotionName() {
            return PPromotionName;
        }

        public String getPicurl() {
            return picurl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public double getShopprice() {
            return shopprice;
        }

        public String getIsbaoyou() {
            return isbaoyou;
        }

        public int getUsintegral() {
            return usintegral;
        }

        public String getI_PLockStock() {
            return I_PLockStock;
        }

        public String getI_PStock() {
            return I_PStock;
        }
    }
}
