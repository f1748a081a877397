/* Stand-in for the chart library AChartEngine, which no registry here serves: own code, only the
 * members that the app calls. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** How a whole chart is drawn: background, title, label colour and the series renderers. */
public class DefaultRenderer {

    private int mBackgroundColor;
    private boolean mApplyBackgroundColor;
    private boolean mFitLegend;
    private boolean mZoomButtonsVisible;
    private String mChartTitle = "";
    private float mChartTitleTextSize = 15f;
    private int mLabelsColor = 0xFF808080;
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    /** Kept; the stand-in draws no legend. */
    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }

    /** Kept; the stand-in has no zoom buttons. */
    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public String getChartTitle() {
        return mChartTitle;
    }

    /** In dp. */
    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }
}
