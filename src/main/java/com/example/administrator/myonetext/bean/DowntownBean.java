/*
 * Read-only pair of aid and aname, both strings.
 */
package com.example.administrator.myonetext.bean;

public class DowntownBean {
    private String aid;
    private String aname;

    public String getAid() {
        return aid;
    }

    public String getAname() {
        return aname;
    }
}
