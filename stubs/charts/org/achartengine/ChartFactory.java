/* Stand-in for the chart library AChartEngine, which no registry here serves: own code, only the
 * members that the app calls. */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Makes chart views. */
public class ChartFactory {

    /** A pie of the series' values, slice i coloured by the renderer's series renderer i. */
    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
