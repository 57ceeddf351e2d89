// Stand-in for MPAndroidChart (not served here): a labelled series of bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;
    private int color;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    // The setters below only accept their values: the bars are drawn without values or axes.
    public void setAxisDependency(YAxis.AxisDependency dependency) {}
    public void setDrawValues(boolean enabled) {}

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }
}
