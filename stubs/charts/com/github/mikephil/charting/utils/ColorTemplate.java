/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.utils;

/** Ready colour lists for data sets. */
public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA
    };

    public static final int[] JOYFUL_COLORS = {
            0xFFFF7043, 0xFF26A69A, 0xFFFFCA28, 0xFF7E57C2, 0xFF66BB6A
    };

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
