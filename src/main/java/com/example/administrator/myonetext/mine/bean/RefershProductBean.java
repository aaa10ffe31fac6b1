/*
 * Carries one boolean refresh flag, false by default, read through isrefersh() and written through
 * setIsrefersh().
 */
package com.example.administrator.myonetext.mine.bean;

/**
 * 刷新状态bean类
 */

public class RefershProductBean {
    boolean isrefersh;

    public boolean isrefersh() {
        return isrefersh;
    }

    public void setIsrefersh(boolean isrefersh) {
        this.isrefersh = isrefersh;
    }
}
