/*
 * String key constants, each equal to its own field name.
 */
package com.example.administrator.myonetext.global;

public class SPContant {
    public static final String USER_INFO = "USER_INFO";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PHONE = "USER_PHONE";
}
