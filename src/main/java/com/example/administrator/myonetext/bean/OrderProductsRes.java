/*
 * Holds a product list grouped by bid: a top-level status, useIntergal, myIntergal and allAmt,
 * then one MessageBean per group with its products in proMsg. Most fields are read-only; only
 * dmYF, storName and visible in ProMsgBean have setters, so those are the only values code can
 * change after the object is filled.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class OrderProductsRes {
    private int status;
    private int useIntergal;
    private int myIntergal;
    private double allAmt;
    private List<MessageBean> message;

    public int getStatus() {
        return status;
    }

    public int getUseIntergal() {
        return useIntergal;
    }

    public int getMyIntergal() {
        return myIntergal;
    }

    public double getAllAmt() {
        return allAmt;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private int bid;
        private String bName;
        /**
         * dmYF is a double here but a String in ProMsgBean, so copying it down to products needs a
         * conversion such as String.valueOf.
         */
        private double dmYF;
        private List<ProMsgBean> proMsg;

        public int getBid() {
            return bid;
        }

        public String getBName() {
            return bName;
        }

        public double getDmYF() {
            return dmYF;
        }

        public List<ProMsgBean> getProMsg() {
            return proMsg;
        }

        public static class ProMsgBean {
            private int pid;
            /**
             * Each product repeats its group's bid, so a product can be matched to its MessageBean
             * without the enclosing list.
             */
            private int bid;
            private String proName;
            private String proPrice;
            private int point;
            private int count;
            private String picUrl;
            private String dmYF;
            private String storName;
            /**
             * Starts false, like any boolean field, until setVisible changes it.
             */
            private boolean visible;

            public int getPid() {
                return pid;
            }

            public int getBid() {
                return bid;
            }

            public String getProName() {
                return proName;
            }

            public String getProPrice() {
                return proPrice;
            }

            public int getPoint() {
                return point;
            }

            public int getCount() {
                return count;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getDmYF() {
                return dmYF;
            }

            public void setDmYF(String dmYF) {
                this.dmYF = dmYF;
            }

            public String getStorName() {
                return storName;
            }

            public void setStorName(String storName) {
                this.storName = storName;
            }

            public boolean isVisible() {
                return visible;
            }

            public void setVisible(boolean visible) {
                this.visible = visible;
            }
        }
    }
}
