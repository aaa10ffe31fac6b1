/*
 * Carries an error code and message as one immutable event object.
 */
package com.example.administrator.myonetext.shopcar.event;

public class PayEvent {
    /**
     * Set once in the constructor; the class has no setters.
     */
    private int errCode;
    private String errStr;

    public PayEvent(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }
}
