/*
 * Formats chart values and y-axis labels as numbers with two decimals, by default with the pattern
 * "#0.00" or else with a caller-supplied DecimalFormat that both formatting methods share.
 */
package com.ex.feedmilltest;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Used to format chart values and y-axis labels
 */
public class MyCustomPercentFormatter implements ValueFormatter, YAxisValueFormatter {

    protected DecimalFormat mFormat; 
	/**
	 * The pattern keeps at least one integer digit and exactly two decimals, so 0.5 prints as
	 * "0.50".
	 */
	public MyCustomPercentFormatter() {
		mFormat = new DecimalFormat("#0.00");
	}
	
	public MyCustomPercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    } 

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		 // The float is wrapped in a BigDecimal, so its exact binary value is what gets rounded.
		 return mFormat.format(new BigDecimal(value));
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
    	// Axis labels format the float directly, without the BigDecimal step.
    	return mFormat.format(value);
    }
    
}
