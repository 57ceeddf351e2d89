// Stand-in for MPAndroidChart (not served here): axis settings shared by XAxis and YAxis.
package com.github.mikephil.charting.components;

/** Style setters only accept their values: the stand-in draws nothing. */
public abstract class AxisBase {
    public void setTextColor(int color) {}
    public void setTextSize(float size) {}
    public void setDrawGridLines(boolean enabled) {}
    public void setDrawLimitLinesBehindData(boolean enabled) {}
}
