/*
 * Builds a themed dialog from dialog_hui_red and passes clicks on its open view to the caller's
 * listener; the dialog does not dismiss itself on that click, so the listener decides what happens
 * next.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.administrator.myonetext.R;

//签到领惠红包弹窗，“开”按钮交给调用方处理
public class HuiRedDialog extends Dialog {

    public HuiRedDialog(Context context, int themeResId, View.OnClickListener onClickListener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_hui_red);
        // Views can be found right after setContentView, before show; the layout must contain a
        // view with id open or this call throws NullPointerException.
        findViewById(R.id.open).setOnClickListener(onClickListener);
    }
}
