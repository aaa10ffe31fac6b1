/*
 * Gives ProductDataBean a name in this package, adding no fields or behavior.
 */
package com.example.administrator.myonetext.bean;

import com.example.administrator.myonetext.mine.bean.ProductDataBean;

public class ProductDataRes extends ProductDataBean {
}
