/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A chart on axes: one slot per x label along the category axis, values from 0 to the axis top
 * along the value axis (the left axis, or the right one when the left is off), with five value
 * labels and grid lines. A tap shows the marker view over the value under it.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mDrawGridBackground = true;
    private Entry mHighlighted;
    private float mMarkerX;
    private float mMarkerY;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Touch settings are kept; the stand-in takes no gestures but a tap. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** True where the values run left to right and the x labels down the left side. */
    protected boolean isHorizontal() {
        return false;
    }

    /** The value axis: the left one, or the right one when the left is off. */
    private YAxis valueAxis() {
        return mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
    }

    /** The value at the top of the value axis. */
    private float axisTop() {
        float max = valueAxis().getAxisMaxValue();
        if (Float.isNaN(max)) {
            max = mData.getYMax();
        }
        return max <= 0f ? 1f : max;
    }

    /** The plot area inside the axis labels. */
    private RectF plotRect() {
        boolean horizontal = isHorizontal();
        YAxis axis = valueAxis();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mPaint.setTextSize(px(mXAxis.getTextSize()));
        float xLabelSize = mPaint.getTextSize() + px(4f);
        if (horizontal) {
            xLabelSize = 0f;
            for (String label : mData.getXVals()) {
                xLabelSize = Math.max(xLabelSize, mPaint.measureText(label) + px(6f));
            }
        }
        mPaint.setTextSize(px(axis.getTextSize()));
        float yLabelSize = horizontal ? mPaint.getTextSize() + px(4f) : mPaint.measureText(new DecimalFormat("#,##0.##").format(axisTop())) + px(6f);
        float margin = px(8f);
        float bottom = getHeight() - px(18f);
        RectF plot;
        if (horizontal) {
            plot = new RectF(margin + (xLabels ? xLabelSize : 0f), margin, getWidth() - px(48f),
                    bottom - (axis.isEnabled() && axis.isDrawLabelsEnabled() ? yLabelSize : 0f));
        } else {
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            plot = new RectF(margin + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? yLabelSize : 0f),
                    px(mData.getValueTextSize()) + px(8f) + (xLabels && top ? xLabelSize : 0f),
                    getWidth() - margin - (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? yLabelSize : 0f),
                    bottom - (xLabels && !top ? xLabelSize : 0f));
        }
        return plot;
    }

    /** One x label's share of the plot's category axis. */
    private float slot(RectF plot) {
        return (isHorizontal() ? plot.height() : plot.width()) / Math.max(1, mData.getXVals().size());
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean horizontal = isHorizontal();
        YAxis axis = valueAxis();
        float max = axisTop();
        List<String> xVals = mData.getXVals();
        DecimalFormat format = new DecimalFormat("#,##0.##");
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean yLabels = axis.isEnabled() && axis.isDrawLabelsEnabled();
        RectF plot = plotRect();
        if (plot.width() <= 0f || plot.height() <= 0f) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, mPaint);
        }
        // value axis: grid lines and labels at 0, 1/4 ... 4/4 of the top
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i <= 4; i++) {
            float v = max * i / 4f;
            float pos = horizontal ? plot.left + plot.width() * i / 4f : plot.bottom - plot.height() * i / 4f;
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFBDBDBD);
                if (horizontal) {
                    canvas.drawLine(pos, plot.top, pos, plot.bottom, mPaint);
                } else {
                    canvas.drawLine(plot.left, pos, plot.right, pos, mPaint);
                }
            }
            if (yLabels && horizontal) {
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format.format(v), pos, plot.bottom + mPaint.getTextSize(), mPaint);
            } else if (!horizontal) {
                for (YAxis side : new YAxis[] { mAxisLeft, mAxisRight }) {
                    if (side.isEnabled() && side.isDrawLabelsEnabled()) {
                        mPaint.setColor(side.getTextColor());
                        mPaint.setTextSize(px(side.getTextSize()));
                        mPaint.setTextAlign(side == mAxisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                        canvas.drawText(format.format(v), side == mAxisLeft ? plot.left - px(3f) : plot.right + px(3f), pos, mPaint);
                    }
                }
            }
        }
        // category axis: one slot per x label
        float slot = slot(plot);
        mPaint.setTextSize(px(mXAxis.getTextSize()));
        for (int i = 0; i < xVals.size(); i++) {
            float mid = (horizontal ? plot.top : plot.left) + slot * (i + 0.5f);
            if (mXAxis.isDrawGridLinesEnabled() && !horizontal) {
                mPaint.setColor(0xFFBDBDBD);
                canvas.drawLine(mid, plot.top, mid, plot.bottom, mPaint);
            }
            if (xLabels) {
                mPaint.setColor(mXAxis.getTextColor());
                if (horizontal) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(xVals.get(i), plot.left - px(3f), mid + mPaint.getTextSize() / 3f, mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
                    canvas.drawText(xVals.get(i), mid, top ? plot.top - px(3f) : plot.bottom + mPaint.getTextSize(), mPaint);
                }
            }
        }
        mMarkerX = Float.NaN;
        drawSeries(canvas, plot, slot, max);
        if (!Float.isNaN(mMarkerX)) {
            canvas.save();
            canvas.translate(mMarkerX + mMarkerView.getXOffset(mMarkerX), mMarkerY + mMarkerView.getYOffset(mMarkerY));
            mMarkerView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A tap highlights the value at the x index nearest it, in the data set under it, and shows the
     * marker view for it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mTouchEnabled || mMarkerView == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RectF plot = plotRect();
            int count = mData.getXVals().size();
            float slot = slot(plot);
            float along = isHorizontal() ? event.getY() - plot.top : event.getX() - plot.left;
            int xIndex = Math.max(0, Math.min(count - 1, (int) Math.floor(along / slot)));
            for (Entry e : mData.getDataSets().get(dataSetAt(along - slot * xIndex, slot)).getYVals()) {
                if (e.getXIndex() == xIndex) {
                    mHighlighted = e;
                    mMarkerView.refreshContent(e, new Highlight(xIndex));
                    mMarkerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }

    /** The data set under a tap this far into its x index's slot. */
    protected int dataSetAt(float intoSlot, float slot) {
        return 0;
    }

    /** Called while drawing each entry, with its top point: the highlighted one's is where the marker goes. */
    protected void markAt(Entry e, float x, float y) {
        if (e == mHighlighted) {
            mMarkerX = x;
            mMarkerY = y;
        }
    }

    /** Draws the data sets in the plot, slot being one x label's share of the category axis. */
    protected abstract void drawSeries(Canvas canvas, RectF plot, float slot, float max);
}
