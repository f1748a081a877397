/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.components;

/** The legend's settings; the stand-in draws no legend. */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition mPosition;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }
}
