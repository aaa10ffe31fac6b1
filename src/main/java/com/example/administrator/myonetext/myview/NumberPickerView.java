/*
 * A NumberPicker that shows a supplied array of strings and whose value is the index of the
 * selected string. Callers load the strings with refreshByNewDisplayedValues, then read the
 * selected text with getContentByCurrValue. The wrapped scroll listener hands back this view with
 * its own type.
 */
package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

//滚动选择器：显示一组文字，值为所选下标
public class NumberPickerView extends NumberPicker {
    /**
     * Starts with one empty entry so that index 0 is valid before any refresh.
     */
    private String[] values = {""};

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks the picker's inner text field from taking focus, so tapping the picker does not
        // bring up the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last entries instead of cycling around.
        setWrapSelectorWheel(false);
    }

    public void refreshByNewDisplayedValues(String[] newValues) {
        // An empty array is replaced by a single empty string, so setMaxValue never gets -1 and
        // getContentByCurrValue still has index 0.
        values = newValues.length > 0 ? newValues : new String[]{""};
        // The old displayed values are cleared before the range changes. This way, growing the
        // range never runs against a shorter old array, and NumberPicker does not index past its
        // end.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public String getContentByCurrValue() {
        // getValue() stays within 0..values.length-1 because the range was set from this same
        // array.
        return values[getValue()];
    }

    //scrollState 为 0 时表示停止滚动
    public void setOnScrollListener(final OnScrollListener listener) {
        // Wraps the platform listener so the callback receives this view typed as
        // NumberPickerView.
        super.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                listener.onScrollStateChange(NumberPickerView.this, scrollState);
            }
        });
    }

    public interface OnScrollListener {
        void onScrollStateChange(NumberPickerView view, int scrollState);
    }
}
