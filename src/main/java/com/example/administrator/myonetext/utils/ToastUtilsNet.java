/*
 * Shows toasts through the application context from MyApplication, so no Activity is needed.
 */
package com.example.administrator.myonetext.utils;

import android.widget.Toast;

import com.example.administrator.myonetext.MyApplication;

/**
 * 网络请求结果提示（没有 Context 的地方使用应用的 Context）
 */
public class ToastUtilsNet {
    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must be a string resource, and duration should be Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void show(int resId, int duration) {
        Toast.makeText(MyApplication.getContext(), resId, duration).show();
    }
}
