/*
 * Adds nothing to StatusMessageBean; it only gives that response shape its own type name.
 */
package com.example.administrator.myonetext.mine.bean;

import com.example.administrator.myonetext.global.StatusMessageBean;

public class RedStatusAndMessageBean extends StatusMessageBean {
}
