/*
 * Stores one shopping-cart line as a LitePal row: the product pid, picture URL, store name, name,
 * price, count and a choosed flag. Extending DataSupport is what lets LitePal save, query and
 * delete these objects, with id being the row key that LitePal assigns on save.
 */
package com.example.administrator.myonetext.bean;

import org.litepal.crud.DataSupport;

public class ShoppingCartBean extends DataSupport {
    private int id;
    private int productPid;
    private String picurl;
    private String storename;
    private String name;
    private String price;
    private String count;
    /**
     * Not set by the six-argument constructor, so a newly built cart line starts unselected.
     */
    private boolean choosed;

    /**
     * Kept for LitePal, which creates objects through a no-argument constructor when it reads rows
     * back.
     */
    public ShoppingCartBean() {
    }

    /**
     * id stays 0 until LitePal saves the row. price and count are strings, so totals such as
     * "12.50" times "3" need parsing before arithmetic.
     */
    public ShoppingCartBean(int productPid, String picurl, String storename, String name, String price, String count) {
        this.productPid = productPid;
        this.picurl = picurl;
        this.storename = storename;
        this.name = name;
        this.price = price;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getProductPid() {
        return productPid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
