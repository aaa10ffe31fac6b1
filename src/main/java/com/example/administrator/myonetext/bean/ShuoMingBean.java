/*
 * Holds a title and content string, read-only and null until the private fields are written.
 */
package com.example.administrator.myonetext.bean;

public class ShuoMingBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
