/*
 * Read-only product detail record, filled only through reflection. pid, istock, issc, buymax and
 * ibid are ints and become 0 when their value is absent. Prices, weight and points are strings, so
 * callers must parse them before doing any arithmetic.
 */
package com.example.administrator.myonetext.home.bean;

public class ProductDetailsDataResBean {
    private int pid;
    private String pname;
    private String picurl;
    private String shopprice;
    private String SCprice;
    private String pweight;
    private String ppaoz;
    private int istock;
    private String usintegral;
    private String pkfphone;
    private int issc;
    /**
     * buymax is an int like istock, so an absent value reads as 0, not as no limit.
     */
    private int buymax;
    private String pstorename;
    private String ptype;
    private int ibid;
    private String fxUrl;

    public int getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getShopprice() {
        return shopprice;
    }

    public String getSCprice() {
        return SCprice;
    }

    public String getPweight() {
        return pweight;
    }

    public String getPpaoz() {
        return ppaoz;
    }

    public int getIstock() {
        return istock;
    }

    public String getUsintegral() {
        return usintegral;
    }

    public String getPkfphone() {
        return pkfphone;
    }

    public int getIssc() {
        return issc;
    }

    public int getBuymax() {
        return buymax;
    }

    public String getPstorename() {
        return pstorename;
    }

    public String getPtype() {
        return ptype;
    }

    public int getIbid() {
        return ibid;
    }

    public String getFxUrl() {
        return fxUrl;
    }
}
