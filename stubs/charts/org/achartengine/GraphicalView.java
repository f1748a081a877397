/* Stand-in for the chart library AChartEngine, which no registry here serves: own code, only the
 * members that the app calls. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.text.DecimalFormat;

/** A pie chart view: the title on top, then one slice per category with its name (and value). */
public class GraphicalView extends View {

    private final CategorySeries mSeries;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        mSeries = series;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mRenderer.isApplyBackgroundColor()) {
            canvas.drawColor(mRenderer.getBackgroundColor());
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mRenderer.getLabelsColor());
        mPaint.setTextSize(mRenderer.getChartTitleTextSize() * density);
        float top = mPaint.getTextSize() + 4f * density;
        canvas.drawText(mRenderer.getChartTitle(), getWidth() / 2f, top, mPaint);
        double sum = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            sum += mSeries.getValue(i);
        }
        // The pie takes all the space below the title, with no legend, unlike AChartEngine, which
        // shows one by default.
        float radius = Math.min(getWidth(), getHeight() - top) / 2f - 24f * density;
        if (sum <= 0 || radius <= 0f || mRenderer.getSeriesRendererCount() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = top + (getHeight() - top) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        DecimalFormat format = new DecimalFormat("#,##0.##");
        mPaint.setTextSize(10f * density);
        float angle = 0f;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            SimpleSeriesRenderer series = mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount());
            float sweep = (float) (mSeries.getValue(i) / sum * 360);
            mPaint.setColor(series.getColor());
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            // Labels sit inside each slice here, whereas AChartEngine draws them outside the pie
            // with a line to their slice.
            float x = cx + (float) Math.cos(mid) * radius * 0.65f;
            float y = cy + (float) Math.sin(mid) * radius * 0.65f;
            mPaint.setColor(mRenderer.getLabelsColor());
            canvas.drawText(mSeries.getCategory(i), x, y, mPaint);
            if (series.isDisplayChartValues()) {
                canvas.drawText(format.format(mSeries.getValue(i)), x, y + mPaint.getTextSize(), mPaint);
            }
            angle += sweep;
        }
    }
}
