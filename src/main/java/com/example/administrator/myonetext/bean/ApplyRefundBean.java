/*
 * Extends StatusMessageBean with a msg list whose entries each carry one tName string; both are
 * read through getters only.
 */
package com.example.administrator.myonetext.bean;

import com.example.administrator.myonetext.global.StatusMessageBean;
import java.util.List;

public class ApplyRefundBean extends StatusMessageBean {
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String tName;

        public String getTName() {
            return tName;
        }
    }
}
