/*
 * Reuses the fields of NearbyProductDataRes.MsgBean under another type name; it adds nothing.
 */
package com.example.administrator.myonetext.bean;

public class MoreproductDataRes extends NearbyProductDataRes.MsgBean {
}
