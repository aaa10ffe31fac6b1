/*
 * Holds a list of store entries, each with bid, id, logo picture, name, buys and grade strings;
 * YStoreBean extends it, and OnedetailActivity parses its store pages into that type.
 */
package com.example.administrator.myonetext.home.bean;

import java.util.List;

public class RankingBean {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * All fields are strings, including buys and grade, so numeric use needs parsing.
     */
    public static class MessageBean {
        private String bid;
        private String id;
        private String blogopic;
        private String bname;
        private String b_buys;
        private String b_gradeType;
        private String b_Grade;

        /**
         * OnedetailActivity passes this value to StoreActivity and to the collection request.
         */
        public String getBid() {
            return bid;
        }

        public String getId() {
            return id;
        }

        public String getBlogopic() {
            return blogopic;
        }

        public String getBname() {
            return bname;
        }

        public String getB_buys() {
            return b_buys;
        }

        public String getB_gradeType() {
            return b_gradeType;
        }

        public String getB_Grade() {
            return b_Grade;
        }
    }
}
