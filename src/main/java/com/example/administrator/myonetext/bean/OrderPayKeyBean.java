/*
 * Same content as StatusMessageBean under another type name; it adds nothing.
 */
package com.example.administrator.myonetext.bean;

import com.example.administrator.myonetext.global.StatusMessageBean;

public class OrderPayKeyBean extends StatusMessageBean {
}
