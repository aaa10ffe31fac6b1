/*
 * Holds a response made of an int status and a list of entries. Each entry carries an amount, a
 * status, an order number and two time values, all kept as the strings they arrive as, with no
 * parsing or checks.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class AccountDetailsRes {

    private int status;
    /**
     * Stays null until it is set, so iterating getMessage() before then throws
     * NullPointerException.
     */
    private List<MessageBean> message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {

        /**
         * The amount stays a string, so any sum or comparison needs the caller to parse it; a
         * value such as "12.50" is never checked here.
         */
        private String amt;
        private String n_status;
        private String ordernumber;
        private String tradetime;
        private String txtime;

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getN_status() {
            return n_status;
        }

        public void setN_status(String n_status) {
            this.n_status = n_status;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getTradetime() {
            return tradetime;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        public String getTxtime() {
            return txtime;
        }

        public void setTxtime(String txtime) {
            this.txtime = txtime;
        }
    }
}
