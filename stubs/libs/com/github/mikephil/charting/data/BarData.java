// Stand-in for MPAndroidChart (not served here): x labels and bar data sets for a BarChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** The highest bar over all data sets, 0 when there are no bars. */
    public float getYMax() {
        float max = 0f;
        boolean found = false;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.getYVals()) {
                if (!found || entry.getVal() > max) {
                    max = entry.getVal();
                    found = true;
                }
            }
        }
        return max;
    }
}
