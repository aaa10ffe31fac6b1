/*
 * Wraps a response whose message list holds stores, each with a bid number and bname and blogopic
 * strings. Everything is read-only; the list is null when the key is missing, and a missing bid
 * reads as 0.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class StoreDataRes {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private int bid;
        private String bname;
        private String blogopic;

        public int getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getBlogopic() {
            return blogopic;
        }
    }
}
