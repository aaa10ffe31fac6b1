/*
 * Gives TodayDataBean a name in this package, adding no fields or behavior.
 */
package com.example.administrator.myonetext.bean;

import com.example.administrator.myonetext.home.bean.TodayDataBean;

public class TodayDataRes extends TodayDataBean {
}
