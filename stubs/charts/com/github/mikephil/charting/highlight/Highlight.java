/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.highlight;

/** A highlighted value, by its x index. */
public class Highlight {

    private final int mXIndex;

    public Highlight(int xIndex) {
        mXIndex = xIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
