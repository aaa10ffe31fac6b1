/*
 * Carries two HTML strings. When it is posted, IntroduceFragment shows strXQJS and
 * ParameterFragment shows strGGCS.
 */
package com.example.administrator.myonetext.home.bean;

public class HtmlBean {
    private String strXQJS;
    private String strGGCS;

    public HtmlBean(String strXQJS, String strGGCS) {
        this.strXQJS = strXQJS;
        this.strGGCS = strGGCS;
    }

    public String getStrXQJS() {
        return strXQJS;
    }

    public String getStrGGCS() {
        return strGGCS;
    }
}
