package com.example.administrator.myonetext.home.bean;

import com.example.administrator.myonetext.bean.WholeDataRes;

/**
 * Subclass of WholeDataRes with no members of its own, so it has the same fields under a separate
 * type.
 */
public class HomeTypeBean extends WholeDataRes {
}
