package com.example.administrator.myonetext.global;

/**
 * 接口定义
 */

public class UrlContant {
    //基础网址
    public static String BASE_URL = "http://app.shop.example/api/app/";
}
