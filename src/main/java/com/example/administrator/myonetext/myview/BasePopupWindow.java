/*
 * A PopupWindow whose constructor sets width and height, treating the value 1 as wrap-content. It
 * also sets a transparent background.
 */
package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

//包裹内容大小的弹窗，背景透明以便点击外部关闭
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        // Passes 1 and 1, which the other constructor turns into WRAP_CONTENT in both directions.
        this(context, 1, 1);
    }

    //width、height：1 为包裹内容，其它为像素值
    public BasePopupWindow(Context context, int width, int height) {
        super(context);
        // Because 1 always maps to WRAP_CONTENT, an exact size of 1 pixel cannot be requested. Any
        // other value, including MATCH_PARENT (-1), passes through unchanged.
        setWidth(width == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
        setHeight(height == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
