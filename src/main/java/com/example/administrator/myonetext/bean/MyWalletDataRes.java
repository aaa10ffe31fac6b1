/*
 * Holds a message list of bank card entries.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class MyWalletDataRes {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * Each card is six read-only strings: cardid, bankname, bankcolor, banklogo, cardtype and
     * cardno. Even cardid is a String here, unlike the int ids of several other beans.
     */
    public static class MessageBean {
        private String cardid;
        private String bankname;
        private String bankcolor;
        private String banklogo;
        private String cardtype;
        private String cardno;

        public String getCardid() {
            return cardid;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBankcolor() {
            return bankcolor;
        }

        public String getBanklogo() {
            return banklogo;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getCardno() {
            return cardno;
        }
    }
}
