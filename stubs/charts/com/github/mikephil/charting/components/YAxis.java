/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.components;

/** A value axis; its top is the largest value unless a maximum is set. */
public class YAxis extends AxisBase {

    private float mAxisMaxValue = Float.NaN;

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /** The set maximum, or NaN when none is set. */
    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }
}
