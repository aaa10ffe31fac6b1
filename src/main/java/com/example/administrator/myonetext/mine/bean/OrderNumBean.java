/*
 * Plain holder for a response with a status, a message and three more string fields (bfSend,
 * afSend, isReturn). Each field has a getter and setter with no checks, and all are null until
 * set.
 */
package com.example.administrator.myonetext.mine.bean;

public class OrderNumBean {

    /**
     * Status and Msg start with capitals, but their accessors imply properties named status and
     * msg. Mappers that bind by field name and those that bind by accessor therefore see different
     * names.
     */
    private String Status;
    private String Msg;
    private String bfSend;
    private String afSend;
    private String isReturn;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getBfSend() {
        return bfSend;
    }

    public void setBfSend(String bfSend) {
        this.bfSend = bfSend;
    }

    public String getAfSend() {
        return afSend;
    }

    public void setAfSend(String afSend) {
        this.afSend = afSend;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }
}
