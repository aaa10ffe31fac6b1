/*
 * Holds message categories, each with typeId, name, show_msg and picture-url strings plus an int
 * bViewCnt that reads 0 when absent.
 */
package com.example.administrator.myonetext.home.message;

import java.util.List;

public class MessageAllBean {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String typeId;
        private String name;
        private String show_msg;
        private String picUrl;
        /**
         * The only numeric field; its getter is getBViewCnt.
         */
        private int bViewCnt;

        public String getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public String getShow_msg() {
            return show_msg;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getBViewCnt() {
            return bViewCnt;
        }
    }
}
