/*
 * Single-method callback; HomeActivity only ever passes true to isTop.
 */
package com.example.administrator.myonetext;

/**
 * 首页回到顶部：HomeActivity 通过它让首页滚回顶部
 */
public interface ToTop {
    void isTop(boolean is);
}
