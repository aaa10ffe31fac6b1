// Stand-in for SmartRefreshLayout 1.0.x's API: a layout around one content view. Pulling the content
// down at its top calls onRefresh, pulling it up at its end calls onLoadmore; the content stays
// pulled until finishRefresh/finishLoadmore. The header, if set, sits behind the content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Whether the header's height has been read since the header was set. */
    public enum DimensionStatus {
        Default, Measured;

        /**
         * Unlike the library, whose enum pairs each state with an unnotified one that unNotify
         * returns, here unNotify always gives Default, so the next onMeasure rereads the new
         * header's height.
         */
        public DimensionStatus unNotify() {
            return Default;
        }
    }

    protected RefreshHeader mRefreshHeader;
    protected DimensionStatus mHeaderHeightStatus = DimensionStatus.Default;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private final int mSlop;
    private int mTrigger;
    private float mDownY, mOffset;
    private boolean mBusy;
    private final Runnable mFinish = () -> {
        mBusy = false;
        move(0);
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeightStatus = mHeaderHeightStatus.unNotify();
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /** Pulls the content down and calls onRefresh, as a finished pull would. */
    public boolean autoRefresh() {
        // Unlike the library, which animates the header into view before calling onRefresh, this
        // moves the content at once and calls onRefresh before returning.
        if (mBusy || mRefreshListener == null) {
            return false;
        }
        start(true);
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        removeCallbacks(mFinish);
        postDelayed(mFinish, delayed);
    }

    /** The header shows no outcome, so success only matters to the real library. */
    public void finishRefresh(int delayed, boolean success) {
        finishRefresh(delayed);
    }

    @Override
    public void finishLoadmore() {
        finishRefresh(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finishRefresh(delayed);
    }

    public void finishLoadmore(int delayed, boolean success) {
        finishRefresh(delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRefreshHeader != null && mHeaderHeightStatus == DimensionStatus.Default) {
            View header = mRefreshHeader.getView();
            mTrigger = Math.max(mTrigger, header.getMeasuredHeight());
            header.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
            mHeaderHeightStatus = DimensionStatus.Measured;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mBusy) {
            float dy = event.getY() - mDownY;
            View content = content();
            return content != null && (dy > mSlop && mRefreshListener != null && !canScroll(content, -1)
                    || dy < -mSlop && mLoadmoreListener != null && !canScroll(content, 1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBusy) {
            return false;
        }
        float offset = (event.getY() - mDownY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                move(offset > 0 && mRefreshListener != null || offset < 0 && mLoadmoreListener != null ? offset : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset >= mTrigger) {
                    start(true);
                } else if (mOffset <= -mTrigger) {
                    start(false);
                } else {
                    move(0);
                }
        }
        return true;
    }

    private void start(boolean refresh) {
        mBusy = true;
        move(refresh ? mTrigger : -mTrigger);
        if (refresh) {
            mRefreshListener.onRefresh(this);
        } else {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void move(float offset) {
        mOffset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Whether the view, or a list or scroll view shown inside it, can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (mRefreshHeader == null || getChildAt(i) != mRefreshHeader.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
