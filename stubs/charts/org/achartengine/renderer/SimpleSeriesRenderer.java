/* Stand-in for the chart library AChartEngine, which no registry here serves: own code, only the
 * members that the app calls. */
package org.achartengine.renderer;

/** How one series (one slice of a pie) is drawn. */
public class SimpleSeriesRenderer {

    private int mColor = 0xFF0000FF;
    private boolean mDisplayChartValues;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }
}
