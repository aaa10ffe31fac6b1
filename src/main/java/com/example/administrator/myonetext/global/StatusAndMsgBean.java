/*
 * Read-only holder for a reply's status, msg and id strings; it has no setters or constructor, so
 * only reflection fills its fields.
 */
package com.example.administrator.myonetext.global;

public class StatusAndMsgBean {
    private String status;
    private String msg;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }
}
