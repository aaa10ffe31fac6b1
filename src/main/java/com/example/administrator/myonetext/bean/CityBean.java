/*
 * Mutable city entry: cid and cname strings plus a select flag. It can be built empty and filled
 * through setters, or built whole at once; unlike the read-only beans around it, every field can
 * change after construction.
 */
package com.example.administrator.myonetext.bean;

public class CityBean {
    private String cid;
    private String cname;
    private boolean select;

    public CityBean() {
    }

    public CityBean(String cid, String cname, boolean select) {
        this.cid = cid;
        this.cname = cname;
        this.select = select;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
