/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/** Slices in proportion to the values, each with its x label and value text. */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    /** True draws each value as its percent of the whole. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** True lets the background show through the hole, else it is white. */
    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Kept; the stand-in draws no shaded ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Kept; the stand-in takes no gestures. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSets().get(0);
        List<Entry> entries = set.getYVals();
        float sum = 0f;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        float radius = Math.min(getWidth(), getHeight() - px(18f)) / 2f - px(8f);
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (getHeight() - px(18f)) / 2f;
        float hole = mDrawHole ? mHoleRadius / 100f : 0f;
        // with a hole, each slice is an arc drawn as a thick line, so the hole stays see-through
        float ring = radius * (1f + hole) / 2f;
        RectF oval = hole > 0f ? new RectF(cx - ring, cy - ring, cx + ring, cy + ring)
                : new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = mRotationAngle;
        for (int k = 0; k < entries.size(); k++) {
            Entry e = entries.get(k);
            float sweep = e.getVal() / sum * 360f;
            float gap = Math.min(set.getSliceSpace(), sweep / 2f);
            mPaint.setColor(set.getColor(k));
            if (hole > 0f) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(radius * (1f - hole));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, false, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, mPaint);
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float labelRadius = hole > 0f ? ring : radius * 0.6f;
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            valuePaint();
            float value = mUsePercentValues ? e.getVal() / sum * 100f : e.getVal();
            canvas.drawText(mData.getXVals().get(e.getXIndex()), x, y, mPaint);
            canvas.drawText(valueText(value, e, 0), x, y + mPaint.getTextSize(), mPaint);
            angle += sweep;
        }
        mPaint.setStrokeWidth(1f);
        if (hole > 0f && !mHoleTransparent) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius * hole, mPaint);
        }
    }
}
