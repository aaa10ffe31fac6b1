/*
 * Reply to a code request: a state and a message, both null unless filled.
 */
package com.example.administrator.myonetext.login.bean;

public class AuthCodeBean {
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
