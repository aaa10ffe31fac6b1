/*
 * Holds four strings for one item: pid, pkPhone, pweight and ppaoz. The constructor sets all four
 * together, and each can later be read or replaced alone through its getter and setter.
 */
package com.example.administrator.myonetext.home.bean;

public class DetailsBean {
    /**
     * The fields are package-private, so classes in this package can read or assign them directly,
     * bypassing the accessors.
     */
    String pid;
    String pkPhone;
    String pweight;
    String ppaoz;

    public DetailsBean(String pid, String pkPhone, String pweight, String ppaoz) {
        this.pid = pid;
        this.pkPhone = pkPhone;
        this.pweight = pweight;
        this.ppaoz = ppaoz;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPkPhone() {
        return pkPhone;
    }

    public void setPkPhone(String pkPhone) {
        this.pkPhone = pkPhone;
    }

    public String getPweight() {
        return pweight;
    }

    public void setPweight(String pweight) {
        this.pweight = pweight;
    }

    public String getPpaoz() {
        return ppaoz;
    }

    public void setPpaoz(String ppaoz) {
        this.ppaoz = ppaoz;
    }
}
