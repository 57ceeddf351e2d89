// Stand-in for MPAndroidChart (not served here): x axis settings; nothing is drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public void setPosition(XAxisPosition position) {}
    public void setAvoidFirstLastClipping(boolean enabled) {}
    public void setAdjustXLabels(boolean enabled) {}
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}
}
