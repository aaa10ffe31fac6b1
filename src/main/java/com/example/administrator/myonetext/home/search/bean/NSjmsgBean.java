/*
 * Holds one shop entry as strings (id, name, logo picture, grade type, grade) plus its products,
 * each cut down to a picture URL. There are no setters, so unfilled fields, including the list,
 * stay null.
 */
package com.example.administrator.myonetext.home.search.bean;

import java.util.List;

public class NSjmsgBean {
    private String bid;
    private String bname;
    private String blogopic;
    private String b_gradeType;
    private String b_Grade;
    private List<ProsBean> pros;

    public String getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }

    public String getBlogopic() {
        return blogopic;
    }

    public String getB_gradeType() {
        return b_gradeType;
    }

    public String getB_Grade() {
        return b_Grade;
    }

    public List<ProsBean> getPros() {
        return pros;
    }

    /**
     * Static, so a parser can create it without an enclosing shop object.
     */
    public static class ProsBean {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }
    }
}
