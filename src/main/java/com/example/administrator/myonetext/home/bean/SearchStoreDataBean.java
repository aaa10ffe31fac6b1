/*
 * Carries one search-store response: a state and a message string, a set of detail strings, and a
 * list of BlbpicNewBean entries that each hold an id, a picture and a link. Every field has a
 * plain getter and setter with no checks, so values pass through exactly as set, and unset fields
 * stay null.
 */
package com.example.administrator.myonetext.home.bean;

import java.util.List;

public class SearchStoreDataBean {

    /**
     * Every field except blbpic_new is a String, so any numeric value arrives as text and its
     * reader must parse it.
     */
    private String state;
    private String message;
    private String blogo;
    private String bdemo;
    private String bname;
    private String btilpic;
    /**
     * blbpic holds a single string and blbpic_new holds a list; the two are stored and set
     * independently of each other.
     */
    private String blbpic;
    private String bscnt;
    private String strGydp;
    private String strGwxz;
    private String strLxwm;
    /**
     * The field name starts with a capital letter. Its accessors are getIsSC and setIsSC, and the
     * setter's parameter shadows the field, hence this.IsSC.
     */
    private String IsSC;
    private String fxUrl;
    private String pkfphone;
    private String b_Grade;
    private String b_gradeType;
    private String b_sppf;
    private String b_fwpf;
    private String b_sxpf;
    /**
     * Stays null until setBlbpic_new is called.
     */
    private List<BlbpicNewBean> blbpic_new;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBlogo() {
        return blogo;
    }

    public void setBlogo(String blogo) {
        this.blogo = blogo;
    }

    public String getBdemo() {
        return bdemo;
    }

    public void setBdemo(String bdemo) {
        this.bdemo = bdemo;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getBtilpic() {
        return btilpic;
    }

    public void setBtilpic(String btilpic) {
        this.btilpic = btilpic;
    }

    public String getBlbpic() {
        return blbpic;
    }

    public void setBlbpic(String blbpic) {
        this.blbpic = blbpic;
    }

    public String getBscnt() {
        return bscnt;
    }

    public void setBscnt(String bscnt) {
        this.bscnt = bscnt;
    }

    public String getStrGydp() {
        return strGydp;
    }

    public void setStrGydp(String strGydp) {
        this.strGydp = strGydp;
    }

    public String getStrGwxz() {
        return strGwxz;
    }

    public void setStrGwxz(String strGwxz) {
        this.strGwxz = strGwxz;
    }

    public String getStrLxwm() {
        return strLxwm;
    }

    public void setStrLxwm(String strLxwm) {
        this.strLxwm = strLxwm;
    }

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String IsSC) {
        this.IsSC = IsSC;
    }

    public String getFxUrl() {
        return fxUrl;
    }

    public void setFxUrl(String fxUrl) {
        this.fxUrl = fxUrl;
    }

    public String getB_Grade() {
        return b_Grade;
    }

    public void setB_Grade(String b_Grade) {
        this.b_Grade = b_Grade;
    }

    public String getB_gradeType() {
        return b_gradeType;
    }

    public void setB_gradeType(String b_gradeType) {
        this.b_gradeType = b_gradeType;
    }

    public String getB_sppf() {
        return b_sppf;
    }

    public void setB_sppf(String b_sppf) {
        this.b_sppf = b_sppf;
    }

    public String getB_fwpf() {
        return b_fwpf;
    }

    public void setB_fwpf(String b_fwpf) {
        this.b_fwpf = b_fwpf;
    }

    public String getB_sxpf() {
        return b_sxpf;
    }

    public void setB_sxpf(String b_sxpf) {
        this.b_sxpf = b_sxpf;
    }

    public String getPkfphone() {
        return pkfphone;
    }

    public void setPkfphone(String pkfphone) {
        this.pkfphone = pkfphone;
    }

    /**
     * Returns the stored list reference itself, so changes made through it also change this bean.
     */
    public List<BlbpicNewBean> getBlbpic_new() {
        return blbpic_new;
    }

    /**
     * Keeps the given reference as is; passing null clears the list.
     */
    public void setBlbpic_new(List<BlbpicNewBean> blbpic_new) {
        this.blbpic_new = blbpic_new;
    }

    /**
     * Static nested class, so entries can be created without a SearchStoreDataBean instance. Each
     * entry holds ps_id, i_Id, ps_pic and ps_link as strings, with unchecked accessors like those
     * of the outer class.
     */
    public static class BlbpicNewBean {

        private String ps_id;
        private String i_Id;
        private String ps_pic;
        private String ps_link;

        public String getPs_id() {
            return ps_id;
        }

        public void setPs_id(String ps_id) {
            this.ps_id = ps_id;
        }

        public String getI_Id() {
            return i_Id;
        }

        /**
         * The underscore in i_Id carries into the accessor pair getI_Id and setI_Id.
         */
        public void setI_Id(String i_Id) {
            this.i_Id = i_Id;
        }

        public String getPs_pic() {
            return ps_pic;
        }

        public void setPs_pic(String ps_pic) {
            this.ps_pic = ps_pic;
        }

        public String getPs_link() {
            return ps_link;
        }

        public void setPs_link(String ps_link) {
            this.ps_link = ps_link;
        }
    }
}
