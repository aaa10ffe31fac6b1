/*
 * Shows a remaining time as HH:MM:SS in a text view and counts it down once a second on the view's
 * own message queue. setTime loads and displays the total, start schedules the first tick, and
 * each tick reposts itself until the count reaches zero, then posts TimeBean(1) on the default
 * EventBus. Detaching the view removes any pending tick, so no event fires afterwards.
 */
package com.example.administrator.myonetext.costomui.timecountdown;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.administrator.myonetext.home.bean.TimeBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

//倒计时 时:分:秒，走到零时发出 TimeBean(1)
public class TimeCountDownView extends AppCompatTextView {
    /**
     * Remaining whole seconds, a long so that large hour values multiplied by 3600 cannot
     * overflow.
     */
    private long seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before redrawing, so the first visible change comes one second after
            // start.
            seconds--;
            show();
            if (seconds > 0) {
                // Rescheduling only while seconds > 0 means the zero reading is shown exactly once
                // and the event is posted once per run.
                postDelayed(this, 1000);
            } else {
                EventBus.getDefault().post(new TimeBean(1));
            }
        }
    };

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int min, int sec) {
        // hour * 3600L widens to long before adding; negative totals clamp to 0, so setTime(0, 0,
        // -5) shows 00:00:00 and a later start schedules nothing.
        seconds = Math.max(0, hour * 3600L + min * 60 + sec);
        show();
    }

    public void start() {
        // Removing first keeps repeated start calls from running two tick chains, which would
        // count down twice per second.
        removeCallbacks(tick);
        if (seconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    /**
     * Takes strings that Color.parseColor accepts, such as "#RRGGBB"; anything else throws
     * IllegalArgumentException.
     */
    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    private void show() {
        // For 3725 seconds: 3725 / 3600 = 1, 3725 / 60 % 60 = 2, 3725 % 60 = 5, giving 01:02:05.
        // Hours do not wrap, so 100 hours shows 100:00:00.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
