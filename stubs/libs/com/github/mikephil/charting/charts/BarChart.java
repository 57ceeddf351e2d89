// Stand-in for MPAndroidChart (not served here): a View that keeps its data and draws its bars, no axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The style setters below only accept their values: only the bars are drawn.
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

    /** One solid bar per entry, in a slot per x value, as tall as its value against getYMax(). */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float yMax = getYMax();
        if (data == null || data.getXVals().isEmpty() || yMax <= 0f) return;
        float slot = (float) getWidth() / data.getXVals().size();
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getYVals()) {
                if (entry.getVal() <= 0f) continue;
                float left = entry.getXIndex() * slot;
                float top = getHeight() * (1f - entry.getVal() / yMax);
                canvas.drawRect(left + slot * 0.1f, top, left + slot * 0.9f, getHeight(), paint);
            }
        }
    }
}
