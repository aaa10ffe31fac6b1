/*
 * Holds the message list of a reply; each MessageItemBean is a set of strings with getters only.
 * The one exception is bview, which also has a setter and so is the only field code can change
 * after parsing.
 */
package com.example.administrator.myonetext.home.bean;

import java.util.List;

public class MessageBean {
    private List<MessageItemBean> message;

    public List<MessageItemBean> getMessage() {
        return message;
    }

    public static class MessageItemBean {
        private String mid;
        private String gotype;
        private String bview;
        private String mtitle;
        private String mtime;
        private String mcontent;

        public String getMid() {
            return mid;
        }

        public String getGotype() {
            return gotype;
        }

        public String getBview() {
            return bview;
        }

        /**
         * Unlike the other fields, bview can be overwritten after the item has been read.
         */
        public void setBview(String bview) {
            this.bview = bview;
        }

        public String getMtitle() {
            return mtitle;
        }

        public String getMtime() {
            return mtime;
        }

        public String getMcontent() {
            return mcontent;
        }
    }
}
