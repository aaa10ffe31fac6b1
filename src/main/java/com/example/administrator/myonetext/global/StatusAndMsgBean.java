package com.example.administrator.myonetext.global;

public class StatusAndMsgBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
