/*
 * Reuses OneDataRes.MsgBean under another name, adding no fields or behavior.
 */
package com.example.administrator.myonetext.bean;

public class SjmsgBean extends OneDataRes.MsgBean {
}
