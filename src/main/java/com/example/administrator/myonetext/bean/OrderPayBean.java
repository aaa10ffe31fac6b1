/*
 * Read-only order summary: orderprice and ordernumber are strings and orderid is an int, so the
 * price is text.
 */
package com.example.administrator.myonetext.bean;

public class OrderPayBean {
    private String orderprice;
    private String ordernumber;
    private int orderid;

    public String getOrderprice() {
        return orderprice;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public int getOrderid() {
        return orderid;
    }
}
