/*
 * Pairs a pid with a pname, both read-only strings that stay null until the private fields are
 * written.
 */
package com.example.administrator.myonetext.bean;

public class ProvinceData {
    private String pid;
    private String pname;

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }
}
