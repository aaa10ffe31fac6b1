/*
 * Holds twenty string fields describing a user record, among them names, contact details, region
 * ids and names, a picture URL, an integral value and a frozen integral value, plus a state and a
 * message. Each field has a plain getter and setter, with no validation or conversion.
 * Numeric-looking values such as the integrals stay strings, and every field is null until set.
 */
package com.example.administrator.myonetext.mine.bean;

public class RedPacketBean {

    private String dlno;
    private String usex;
    private String ucName;
    private String uname;
    private String upid;
    private String urealname;
    private String upName;
    private String uaName;
    private String ucid;
    private String upicurl;
    private String utelphone;
    /**
     * The accessors getUEmail and setUEmail imply a bean property named UEmail, while the field is
     * uEmail. Field-based and accessor-based mappers see different names.
     */
    private String uEmail;
    private String uaid;
    private String uaddress;
    private String umobphone;
    /**
     * Like uEmail, uIntegral and uFreezeIntegral have accessors that give property names beginning
     * with an uppercase U.
     */
    private String uIntegral;
    /**
     * Stored separately from uIntegral; this class neither derives one value from the other nor
     * checks that they agree.
     */
    private String uFreezeIntegral;
    private String uid;
    private String state;
    private String message;

    public String getDlno() {
        return dlno;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public String getUaName() {
        return uaName;
    }

    public void setUaName(String uaName) {
        this.uaName = uaName;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public String getUEmail() {
        return uEmail;
    }

    public void setUEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    public String getUFreezeIntegral() {
        return uFreezeIntegral;
    }

    public void setUFreezeIntegral(String uFreezeIntegral) {
        this.uFreezeIntegral = uFreezeIntegral;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUIntegral() {
        return uIntegral;
    }

    public void setUIntegral(String uIntegral) {
        this.uIntegral = uIntegral;
    }

    public String getUmobphone() {
        return umobphone;
    }

    public void setUmobphone(String umobphone) {
        this.umobphone = umobphone;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUpicurl() {
        return upicurl;
    }

    public void setUpicurl(String upicurl) {
        this.upicurl = upicurl;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getUpName() {
        return upName;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public String getUrealname() {
        return urealname;
    }

    public void setUrealname(String urealname) {
        this.urealname = urealname;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getUtelphone() {
        return utelphone;
    }

    public void setUtelphone(String utelphone) {
        this.utelphone = utelphone;
    }
}
