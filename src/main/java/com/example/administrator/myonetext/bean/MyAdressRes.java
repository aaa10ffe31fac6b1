/*
 * Read-only address entry: an int aid, aname, aphone and address strings, and an int isdfadd;
 * there are no setters, so values cannot change through this class.
 */
package com.example.administrator.myonetext.bean;

public class MyAdressRes {
    private int aid;
    private String aname;
    private String aphone;
    private String address;
    private int isdfadd;

    public int getAid() {
        return aid;
    }

    public String getAname() {
        return aname;
    }

    public String getAphone() {
        return aphone;
    }

    public String getAddress() {
        return address;
    }

    public int getIsdfadd() {
        return isdfadd;
    }
}
