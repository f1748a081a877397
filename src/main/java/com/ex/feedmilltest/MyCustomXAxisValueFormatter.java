/*
 * Replaces x-axis labels with a fixed digit chosen by the current horizontal zoom scale.
 */
package com.ex.feedmilltest;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyCustomXAxisValueFormatter implements XAxisValueFormatter {

	public MyCustomXAxisValueFormatter() 
	{
		
	}
	
	@Override
	public String getXValue(String original, int index,
			ViewPortHandler viewPortHandler) 
	{ 
		// Checks run from the largest threshold down: scale 6 gives "4", scale 5 gives "3", scale
		// 2 gives "2", and scale 1 or less keeps the original label.
		if(viewPortHandler.getScaleX()>5)
			return 4+"";
		 else
		 {
				if(viewPortHandler.getScaleX()>3)
					return 3+"";
				 else if(viewPortHandler.getScaleX()>1)
					 return 2+"";
	     }
				return original;
	}

}
