/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.utils;

/** The chart's zoom; the stand-in neither zooms nor scrolls, so the scale stays 1. */
public class ViewPortHandler {

    private float mScaleX = 1f;

    public float getScaleX() {
        return mScaleX;
    }
}
