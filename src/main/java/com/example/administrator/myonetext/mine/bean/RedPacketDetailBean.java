/*
 * Holds the records of a response as a list of entries. Each entry has three string values and
 * getters only, so the entries are read-only once populated.
 */
package com.example.administrator.myonetext.mine.bean;

import java.util.List;

public class RedPacketDetailBean {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * One record. All three values stay as raw strings.
     */
    public static class MessageBean {
        private String i_type;
        private String i_time;
        private String i_integral;

        public String getI_type() {
            return i_type;
        }

        public String getI_time() {
            return i_time;
        }

        public String getI_integral() {
            return i_integral;
        }
    }
}
