/*
 * Holds a product's detail strings: picture URL, pname, address, ibuys, strXQJS and strGGCS. There
 * are no setters or constructor arguments, so the fields are set only by something writing them
 * directly, and any key missing from the response leaves its getter returning null.
 */
package com.example.administrator.myonetext.bean;

public class ProductLookdetailsDataRes {
    private String picUrl;
    private String pname;
    private String address;
    private String ibuys;
    private String strXQJS;
    private String strGGCS;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPname() {
        return pname;
    }

    public String getAddress() {
        return address;
    }

    public String getIbuys() {
        return ibuys;
    }

    public String getStrXQJS() {
        return strXQJS;
    }

    public String getStrGGCS() {
        return strGGCS;
    }
}
