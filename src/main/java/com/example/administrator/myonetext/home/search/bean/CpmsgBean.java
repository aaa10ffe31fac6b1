/*
 * Holds one product entry as five strings: id, name, shop price, picture URL and a display sign.
 * There are no setters or constructor, so any field that is not filled reflectively (for example
 * by Gson) stays null.
 */
package com.example.administrator.myonetext.home.search.bean;

public class CpmsgBean {
    private String pid;
    private String pname;
    private String shopprice;
    private String picurl;
    private String proShowSign;

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getShopprice() {
        return shopprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getProShowSign() {
        return proShowSign;
    }
}
