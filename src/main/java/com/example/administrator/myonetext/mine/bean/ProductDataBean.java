/*
 * Holds a list of product entries from a server response. Every field is private with a getter and
 * no setter, so values can only arrive through reflection-based population, and any field left
 * unset stays null (pid stays 0).
 */
package com.example.administrator.myonetext.mine.bean;

import java.util.List;

public class ProductDataBean {
    /**
     * Null until populated. The getter returns this same list object, not a copy.
     */
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    /**
     * One product entry. Every value except pid is kept as a String, so callers must parse any
     * number they need from it.
     */
    public static class MsgBean {
        private int pid;
        private String pname;
        private String shopprice;
        private String picurl;
        private String proShowSign;
        private String icommentcnt;
        private String baddress;
        private String iwxts;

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

        public String getProShowSign() {
            return proShowSign;
        }

        public String getIcommentcnt() {
            return icommentcnt;
        }

        public String getBaddress() {
            return baddress;
        }

        public String getIwxts() {
            return iwxts;
        }
    }
}
