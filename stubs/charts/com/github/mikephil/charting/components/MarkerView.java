/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The view shown over a highlighted value: it inflates the given layout into itself. */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the marker for the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Where the marker goes, from the value's position. */
    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);
}
