package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//可监听滑动距离的ScrollView
public class BackScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
