/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package com.example.administrator.myonetext.bean;

public class SearchSPBean {
}
