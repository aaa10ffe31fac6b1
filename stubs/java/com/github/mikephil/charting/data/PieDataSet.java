// Stand-in for MPAndroidChart's PieDataSet: the slices' entries and their colours, taken in turn
// (the label names the set in the real library's legend, which is not drawn here).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> mValues;
    private int[] mColors;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mValues = yVals;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public int getColor(int index) {
        // Without setColors this throws. The library has a default.
        return mColors[index % mColors.length];
    }
}
