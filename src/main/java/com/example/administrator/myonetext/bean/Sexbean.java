/*
 * Holds one sex string, read-only and null until the private field is written.
 */
package com.example.administrator.myonetext.bean;

public class Sexbean {
    private String sex;

    public String getSex() {
        return sex;
    }
}
