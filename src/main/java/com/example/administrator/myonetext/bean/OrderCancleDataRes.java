/*
 * Holds one private message string and nothing else.
 */
package com.example.administrator.myonetext.bean;

public class OrderCancleDataRes {
    private String message;
}
