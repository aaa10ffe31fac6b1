/*
 * Holds one cart entry's ids, name, picture URL, counts, price and text fields, plus a flag read
 * from the JSON key "boolean". It implements Serializable so a whole entry can be put into an
 * Intent or Bundle extra. Gson fills it directly through its fields, so the getters and setters
 * matter only to app code.
 */
package com.example.administrator.myonetext.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewShoppingCarRes implements Serializable{

    private int bid;
    /**
     * The JSON key "boolean" is a Java keyword and cannot be a field name, so this annotation
     * tells Gson to map that key onto booleanX; without it the flag stays false after parsing.
     */
    @SerializedName("boolean")
    private boolean booleanX;
    private String picurl;
    private int pid;
    private String pname;
    private int pnum;
    private int proIntegral;
    private String pstorename;
    /**
     * The price is a string, so any arithmetic needs the caller to parse it first.
     */
    private String shopprice;
    private int istock;
    private int buymax;
    private String strZF;

    @Override
    public String toString() {
        // Prints all twelve fields and quotes the strings, so bid 3 with no picture gives
        // NewShoppingCarRes{bid=3, booleanX=false, picurl='null', ...; any new field must be added
        // here by hand.
        return "NewShoppingCarRes{" +
                "bid=" + bid +
                ", booleanX=" + booleanX +
                ", picurl='" + picurl + '\'' +
                ", pid=" + pid +
                ", pname='" + pname + '\'' +
                ", pnum=" + pnum +
                ", proIntegral=" + proIntegral +
                ", pstorename='" + pstorename + '\'' +
                ", shopprice='" + shopprice + '\'' +
                ", istock=" + istock +
                ", buymax=" + buymax +
                ", strZF='" + strZF + '\'' +
                '}';
    }

    public int getIstock() {
        return istock;
    }

    public void setIstock(int istock) {
        this.istock = istock;
    }

    public int getBuymax() {
        return buymax;
    }

    public void setBuymax(int buymax) {
        this.buymax = buymax;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public boolean isBooleanX() {
        return booleanX;
    }

    public void setBooleanX(boolean booleanX) {
        this.booleanX = booleanX;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public int getProIntegral() {
        return proIntegral;
    }

    public void setProIntegral(int proIntegral) {
        this.proIntegral = proIntegral;
    }

    public String getPstorename() {
        return pstorename;
    }

    public void setPstorename(String pstorename) {
        this.pstorename = pstorename;
    }

    public String getShopprice() {
        return shopprice;
    }

    public void setShopprice(String shopprice) {
        this.shopprice = shopprice;
    }

    public String getStrZF() {
        return strZF;
    }

    public void setStrZF(String strZF) {
        this.strZF = strZF;
    }
}
