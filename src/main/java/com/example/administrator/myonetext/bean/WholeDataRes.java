/*
 * Wraps a response whose message list holds entries of CId, CName and CPic strings. Every field is
 * read-only, and the list is null when the response omits message, so callers should check before
 * iterating.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class WholeDataRes {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String CId;
        private String CName;
        private String CPic;

        public String getCId() {
            return CId;
        }

        public String getCName() {
            return CName;
        }

        public String getCPic() {
            return CPic;
        }
    }
}
