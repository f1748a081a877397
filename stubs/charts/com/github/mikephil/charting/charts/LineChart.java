/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Each set as a line through its values, a circle on each value and its text above. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float slot, float max) {
        List<LineDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            LineDataSet set = sets.get(d);
            List<Entry> entries = set.getYVals();
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            Path path = new Path();
            for (int k = 0; k < entries.size(); k++) {
                Entry e = entries.get(k);
                xs[k] = plot.left + slot * (e.getXIndex() + 0.5f);
                // This stub clamps each value to between 0 and the axis top, so a negative value
                // is plotted on the bottom edge. MPAndroidChart instead lets the axis reach below
                // zero and plots the value there.
                ys[k] = plot.bottom - Math.min(1f, Math.max(0f, e.getVal() / max)) * plot.height();
                if (k == 0) {
                    path.moveTo(xs[k], ys[k]);
                } else {
                    path.lineTo(xs[k], ys[k]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(px(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStrokeWidth(1f);
            for (int k = 0; k < entries.size(); k++) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[k], ys[k], px(4f), mPaint);
                mPaint.setColor(set.getCircleColorHole());
                canvas.drawCircle(xs[k], ys[k], px(2f), mPaint);
                valuePaint();
                canvas.drawText(valueText(entries.get(k).getVal(), entries.get(k), d), xs[k], ys[k] - px(6f), mPaint);
                markAt(entries.get(k), xs[k], ys[k]);
            }
        }
    }
}
