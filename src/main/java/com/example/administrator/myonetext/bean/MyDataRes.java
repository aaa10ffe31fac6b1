/*
 * Same fields as UpdataPeopleBean under another type name; it adds nothing.
 */
package com.example.administrator.myonetext.bean;

public class MyDataRes extends UpdataPeopleBean {
}
