/*
 * A greenDAO entity holding only an auto-increment id, with the constructors and accessors
 * greenDAO expects.
 */
package com.example.administrator.myonetext.shopcar.fragment.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ProductBean {
    /**
     * Leaving id null on insert lets the database assign the next value.
     */
    @Id(autoincrement = true)
    private Long id;

    public ProductBean(Long id) {
        this.id = id;
    }

    public ProductBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
