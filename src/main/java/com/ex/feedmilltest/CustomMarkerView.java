/*
 * A marker for an MPAndroidChart chart that appears when a value is highlighted. It shows the
 * ingredient name stored at the highlighted x index, followed by the entry value in parentheses,
 * and places itself centred above the touched point. The name list passed to the constructor is
 * indexed by x position, so it needs an element for every x index the chart can highlight.
 */
package com.ex.feedmilltest;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomMarkerView extends MarkerView {


    private TextView tvContent;
    ArrayList<String> Marker_IngredientName;

    public CustomMarkerView(Context context, int layoutResource,ArrayList<String> IngredientName) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tvContent);
        Marker_IngredientName=IngredientName;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // "#,###.00" groups thousands and always shows two decimals. For example, 1234.5 becomes
        // "1,234.50", while 0.5 becomes ".50" because no integer digit is required.
        DecimalFormat df=new DecimalFormat("#,###.00");
       String  IngredientQuantity = df.format(new BigDecimal(e.getVal()));
         tvContent.setText(Marker_IngredientName.get(highlight.getXIndex())+"("+IngredientQuantity+")"); // show the ingredient name with its entry-value

    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }
    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
