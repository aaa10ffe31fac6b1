/*
 * Wraps a response whose message list holds MessageBean items; MessageBean adds nothing to
 * NearbyProductDataRes.MsgBean, so each item carries exactly that type's fields.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class PuductDataRes {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean extends NearbyProductDataRes.MsgBean {
    }
}
