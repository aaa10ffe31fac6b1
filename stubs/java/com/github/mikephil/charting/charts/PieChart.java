// Stand-in for MPAndroidChart's PieChart: draws the data it is given as a full pie, one solid slice
// per entry in its data set's colour, clockwise from the top, each its share of the values' sum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private PieData mData;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the data to draw; the caller invalidates the chart to show it. */
    public void setData(PieData data) {
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getValue();
        }
        if (sum <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f, x = getWidth() / 2f, y = getHeight() / 2f;
        mOval.set(x - radius, y - radius, x + radius, y + radius);
        float angle = 270;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360 * set.getEntryForIndex(i).getValue() / sum;
            mPaint.setColor(set.getColor(i));
            // Only solid slices are drawn. By default the library's PieChart also draws a centre
            // hole and labels.
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
