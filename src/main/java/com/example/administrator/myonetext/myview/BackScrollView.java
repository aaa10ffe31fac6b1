/*
 * A ScrollView that reports its vertical scroll offset to a single listener and lets its content
 * grow to full height. The measuring change lets a list inside it lay out every row.
 * onScrollChanged then forwards each new offset to whatever listener was last set.
 */
package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

//可监听滑动距离的ScrollView
public class BackScrollView extends ScrollView {
    /**
     * Only one listener is kept. A later setOnScrollListener call replaces it, and null stops the
     * reporting.
     */
    private OnScrollListener onScrollListener;

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //像 NestedScrollView 一样不给内容高度上限，里面的 RecyclerView 才会排出全部条目
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // The heightUsed argument is also forced to 0, so the child is measured as if the whole
        // height were free.
        super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new vertical scroll offset in pixels. Only this value is forwarded; the
            // horizontal and old offsets are dropped.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * Implemented by callers that react to the scroll position, for example to fade a header as
     * scrollY grows.
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
