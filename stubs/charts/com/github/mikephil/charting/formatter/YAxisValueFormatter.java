/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y-axis value into its label. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
