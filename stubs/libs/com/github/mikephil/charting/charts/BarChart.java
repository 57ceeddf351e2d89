// Stand-in for MPAndroidChart (not served here): a View that keeps its data and axes, drawing no bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The style setters below only accept their values: nothing is drawn.
    public void setHardwareAccelerationEnabled(boolean enabled) {}
    public void setDescription(String description) {}
    public void setNoDataTextDescription(String text) {}
    public void setGridBackgroundColor(int color) {}
    public void setTouchEnabled(boolean enabled) {}

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public float getYMax() {
        return data == null ? 0f : data.getYMax();
    }
}
