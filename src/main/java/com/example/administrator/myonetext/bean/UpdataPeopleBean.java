/*
 * Holds a record of twenty-one plain fields with getters and setters and no checks, defaults or
 * logic: strings stay null and ints stay 0 until they are set. Two int fields, uFreezeIntegral and
 * uIntegral, each have two accessor pairs whose names differ only in the case of the letter after
 * get or set. Both spellings read and write the same field, so any caller or mapper using either
 * one sees a single value.
 */
package com.example.administrator.myonetext.bean;

public class UpdataPeopleBean {

    private String ubirthday;
    private String myshopmsg;
    private String ncname;
    private String dlno;
    private String uEmail;
    private int uFreezeIntegral;
    private int uIntegral;
    private String uaName;
    private String uaddress;
    private int uaid;
    private String ucName;
    private int ucid;
    /**
     * An unset uid reads as 0, the same value as one explicitly set to 0.
     */
    private int uid;
    private String umobphone;
    private String uname;
    private String upName;
    private String upicurl;
    private int upid;
    private String urealname;
    /**
     * usex is a bare int; this class gives its values no meaning and accepts any number.
     */
    private int usex;
    private String utelphone;

    /**
     * Reads the same field as getUFreezeIntegral below, and neither accessor keeps a copy, so the
     * two always agree.
     */
    public int getuFreezeIntegral() {
        return uFreezeIntegral;
    }

    public void setuFreezeIntegral(int uFreezeIntegral) {
        this.uFreezeIntegral = uFreezeIntegral;
    }

    /**
     * Uses the same field as getUIntegral below: after setuIntegral(40), getUIntegral() returns
     * 40.
     */
    public int getuIntegral() {
        return uIntegral;
    }

    public void setuIntegral(int uIntegral) {
        this.uIntegral = uIntegral;
    }

    public String getUbirthday() {
        return ubirthday;
    }

    public void setUbirthday(String ubirthday) {
        this.ubirthday = ubirthday;
    }

    public String getMyshopmsg() {
        return myshopmsg;
    }

    public void setMyshopmsg(String myshopmsg) {
        this.myshopmsg = myshopmsg;
    }

    public String getNcname() {
        return ncname;
    }

    public void setNcname(String ncname) {
        this.ncname = ncname;
    }

    public String getDlno() {
        return dlno;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public String getUEmail() {
        return uEmail;
    }

    public void setUEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    /**
     * Second spelling of getuFreezeIntegral; removing either pair breaks any caller that uses that
     * exact name.
     */
    public int getUFreezeIntegral() {
        return uFreezeIntegral;
    }

    public void setUFreezeIntegral(int uFreezeIntegral) {
        this.uFreezeIntegral = uFreezeIntegral;
    }

    public int getUIntegral() {
        return uIntegral;
    }

    public void setUIntegral(int uIntegral) {
        this.uIntegral = uIntegral;
    }

    public String getUaName() {
        return uaName;
    }

    public void setUaName(String uaName) {
        this.uaName = uaName;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public int getUaid() {
        return uaid;
    }

    public void setUaid(int uaid) {
        this.uaid = uaid;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public int getUcid() {
        return ucid;
    }

    public void setUcid(int ucid) {
        this.ucid = ucid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getUpName() {
        return upName;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public String getUpicurl() {
        return upicurl;
    }

    public void setUpicurl(String upicurl) {
        this.upicurl = upicurl;
    }

    public int getUpid() {
        return upid;
    }

    public void setUpid(int upid) {
        this.upid = upid;
    }

    public String getUrealname() {
        return urealname;
    }

    public void setUrealname(String urealname) {
        this.urealname = urealname;
    }

    public int getUsex() {
        return usex;
    }

    public void setUsex(int usex) {
        this.usex = usex;
    }

    /**
     * Like every String field here, this returns null if the value was never set.
     */
    public String getUtelphone() {
        return utelphone;
    }

    public void setUtelphone(String utelphone) {
        this.utelphone = utelphone;
    }
}
