/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Bars from 0 to their value, the axis top being full length; the sets stand side by side. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float slot, float max) {
        boolean horizontal = isHorizontal();
        List<BarDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            BarDataSet set = sets.get(d);
            float space = set.getBarSpacePercent() / 100f;
            float bar = slot * (1f - space) / sets.size();
            List<BarEntry> entries = set.getYVals();
            for (int k = 0; k < entries.size(); k++) {
                BarEntry e = entries.get(k);
                float start = slot * e.getXIndex() + slot * space / 2f + bar * d;
                // This stub clamps each value to between 0 and the axis top, so a negative value
                // gets an empty bar. MPAndroidChart instead draws negative bars on the other side
                // of a zero line.
                float length = Math.min(1f, Math.max(0f, e.getVal() / max));
                RectF r = horizontal
                        ? new RectF(plot.left, plot.top + start, plot.left + length * plot.width(), plot.top + start + bar)
                        : new RectF(plot.left + start, plot.bottom - length * plot.height(), plot.left + start + bar, plot.bottom);
                markAt(e, horizontal ? r.right : r.centerX(), horizontal ? r.centerY() : r.top);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(k));
                canvas.drawRect(r, mPaint);
                valuePaint();
                String text = valueText(e.getVal(), e, d);
                if (horizontal) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(text, r.right + px(3f), r.centerY() + mPaint.getTextSize() / 3f, mPaint);
                } else {
                    canvas.drawText(text, r.centerX(), r.top - px(3f), mPaint);
                }
            }
        }
    }

    /** The sets' bars stand side by side in a slot, after half the space. */
    @Override
    protected int dataSetAt(float intoSlot, float slot) {
        int count = mData.getDataSets().size();
        float space = mData.getDataSets().get(0).getBarSpacePercent() / 100f;
        float bar = slot * (1f - space) / count;
        return Math.max(0, Math.min(count - 1, (int) Math.floor((intoSlot - slot * space / 2f) / bar)));
    }
}
