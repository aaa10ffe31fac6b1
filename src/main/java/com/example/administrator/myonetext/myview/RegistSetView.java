/*
 * A plain AppCompatEditText subclass with only the two-argument constructor that layout inflation
 * uses.
 */
package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

//注册页的用户名输入框
public class RegistSetView extends AppCompatEditText {

    public RegistSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
