// Stand-in for MPAndroidChart (not served here): y axis settings; only the label count is kept.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private int labelCount;

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    // The setters below only accept their values: nothing is drawn.
    public void setValueFormatter(ValueFormatter formatter) {}
    public void setStartAtZero(boolean startAtZero) {}
    public void setDrawTopYLabelEntry(boolean enabled) {}
    public void setDrawAxisLine(boolean enabled) {}
    public void setDrawLabels(boolean enabled) {}
}
