package com.example.administrator.myonetext.home.bean;

import java.util.List;

/**
 * Holds the message list of a reply; each entry has aid, id, aName, picture and product-name
 * strings, and pCnt is a string too. HotStoreBean reuses this structure.
 */
public class YYPinBean {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String aid;
        private String id;
        private String aName;
        private String picMsgJs;
        private String picProUrl;
        private String pCnt;
        private String picProName;

        public String getAid() {
            return aid;
        }

        public String getId() {
            return id;
        }

        /**
         * Getter names such as getAName and getPCnt keep the field's capital letter after the
         * prefix.
         */
        public String getAName() {
            return aName;
        }

        public String getPicMsgJs() {
            return picMsgJs;
        }

        public String getPicProUrl() {
            return picProUrl;
        }

        public String getPCnt() {
            return pCnt;
        }

        public String getPicProName() {
            return picProName;
        }
    }
}
