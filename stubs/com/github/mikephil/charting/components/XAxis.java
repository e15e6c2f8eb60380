// Stand-in for MPAndroidChart (not served by Maven): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition p) {
        position = p;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
