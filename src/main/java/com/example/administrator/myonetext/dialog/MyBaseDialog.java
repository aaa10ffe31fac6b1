/*
 * Takes both the theme and the content layout as resource ids, so one class serves any dialog; the
 * views exist as soon as the constructor returns.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;

//布局在构造时设置，show 之前即可 findViewById
public class MyBaseDialog extends Dialog {

    public MyBaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
