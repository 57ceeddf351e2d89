// Stand-in for MPAndroidChart (not served here): a labelled series of bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    // The setters below only accept their values: nothing is drawn.
    public void setAxisDependency(YAxis.AxisDependency dependency) {}
    public void setDrawValues(boolean enabled) {}
    public void setColor(int color) {}

    public List<BarEntry> getYVals() {
        return yVals;
    }
}
