/*
 * Immutable wrapper around a single int, y, which is set only in the constructor.
 */
package com.example.administrator.myonetext.home.bean;

public class BackBean {
    private int y;

    public BackBean(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }
}
