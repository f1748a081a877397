/* Stand-in for the chart library MPAndroidChart 2.x, which no registry here serves: own code,
 * only the members that the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: it keeps the data it is given and draws it plainly, at once (no animation, no
 * touch gestures but a tap on a chart with axes), with the description in the bottom right corner.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected String mDescription = "Description";
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected MarkerView mMarkerView;
    protected boolean mTouchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Shown over a value that a tap highlights. */
    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The stand-in does not animate: the data is drawn in full at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF000000);
        mPaint.setTextSize(px(12f));
        if (mData == null) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - px(4f), getHeight() - px(4f), mPaint);
        drawData(canvas);
    }

    /** Draws mData, which is set. */
    protected abstract void drawData(Canvas canvas);

    /** The text of a value drawn for an entry, through the data's formatter. */
    protected String valueText(float value, Entry e, int dataSetIndex) {
        return mData.getValueFormatter().getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
    }

    /** Sets the paint up for value texts. */
    protected void valuePaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTextSize(px(mData.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
