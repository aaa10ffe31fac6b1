package com.example.administrator.myonetext.home.bean;

/**
 * Subclass of YYPinBean with no members of its own, giving the same structure under its own name.
 */
public class HotStoreBean extends YYPinBean {
}
