/*
 * A click listener that passes a click to onMultiClick only when RegulsrUtils.isFastClick()
 * returns true.
 */
package com.example.administrator.myonetext.utils;

import android.view.View;

//防止重复点击的监听
public abstract class OnMultiClickListener implements View.OnClickListener {

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // The timestamp is static and shared, so a tap on any other guarded view within 500 ms is
        // also dropped.
        if (RegulsrUtils.isFastClick()) {
            onMultiClick(v);
        }
    }
}
