// Stand-in for MPAndroidChart (not served by Maven): the chart's description text (drawn by nothing but its switch).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
