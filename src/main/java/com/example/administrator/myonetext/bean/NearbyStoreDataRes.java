/*
 * Holds a Msg list of stores whose fields are read-only.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class NearbyStoreDataRes {
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    /**
     * bid is the only int field; bname, baddress, plcnt, bts and blogopic are all strings and are
     * read through getters only.
     */
    public static class MsgBean {
        private int bid;
        private String bname;
        private String baddress;
        private String plcnt;
        private String bts;
        private String blogopic;

        public int getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getBaddress() {
            return baddress;
        }

        public String getPlcnt() {
            return plcnt;
        }

        public String getBts() {
            return bts;
        }

        public String getBlogopic() {
            return blogopic;
        }
    }
}
