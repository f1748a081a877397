/*
 * Fetches dashboard records for a feed mill from a server when the screen opens and stores them in
 * SharedPreferences. It then redraws one of four views from those stored strings whenever a tab
 * label is tapped. onCreate reads DBNAME and URL, wires the four labels and calls
 * getDashboardData. That method splits the reply, commits every record under its own key and draws
 * the production-versus-sale bar chart. The pie, line-chart and textual builders read back only
 * what preferences hold, so they show whatever the last successful fetch committed. A failed fetch
 * shows a dialog whose OK button returns to GridActivity.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class Report_Dashboard extends Activity
{
	/**
	 * The four tab labels. Tapping one shows its view, hides the other three and gives that label
	 * the highlight color while the rest turn blue.
	 */
	TextView txt_ProdSaleRate,txt_RawMaterialStock,txt_FeedwiseProdRate,txt_Textual;
	String dbName,url;
	/**
	 * Two table pairs, one for feed production and one for the 15-day material rates. In each
	 * pair, the freeze table holds the name column and the scrollable table holds the value
	 * columns. Rows are added to both tables in step so that row n of one lines up with row n of
	 * the other.
	 */
	TableLayout tl_FreezeLayout,tl_ScrollableLayout,tl_FreezeLayout15Days,tl_ScrollableLayout15Days;
	/**
	 * Error dialog built by toast. Each call replaces this reference, so only the latest dialog
	 * can be dismissed through it.
	 */
	Dialog dig_Toast;
	LinearLayout pie_RawMaterialStock;
	HorizontalBarChart graph_ProdSaleRate;
	LineChart lineChart_FeedwiseProdRate;
	PieChart pie_mChart;
	public static final String PREF_NAME="PEOPLE_PREFERENCES";   //Preference for Saving Values 
	/**
	 * Set to true once toast has shown a dialog and never reset. The fetch's error paths use it to
	 * decide whether an earlier dialog exists to dismiss.
	 */
	private boolean isShown=false;
	View inc_DashTextual;
	/**
	 * Screen size in pixels, read once in onCreate. It sets chart minimum heights and table column
	 * widths.
	 */
	int width,height;
 	@Override
 	protected void onCreate(Bundle savedInstanceState) 
 	{
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.report_dashboard);
 		
 		//Getting Screen Size
 		Display display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
 		width=display.getWidth();
 		height=display.getHeight();
		
		txt_ProdSaleRate=(TextView) findViewById(R.id.txt_dashboard_ProdSaleRate);
	 	txt_RawMaterialStock=(TextView) findViewById(R.id.txt_dashboard_RawMaterialStock);
	 	txt_FeedwiseProdRate=(TextView) findViewById(R.id.txt_dashboard_FeedwiseProdRate);
	 	txt_Textual=(TextView) findViewById(R.id.txt_dashboard_Textual);
	 	inc_DashTextual=findViewById(R.id.inc_dash_textual);
	 	tl_FreezeLayout=(TableLayout) findViewById(R.id.tl_dashboard_freeze);
	 	tl_ScrollableLayout=(TableLayout) findViewById(R.id.tl_dashboard_Scrollable);
	 	tl_FreezeLayout15Days=(TableLayout) findViewById(R.id.tl_dashboard_freeze15Days);
	 	tl_ScrollableLayout15Days=(TableLayout) findViewById(R.id.tl_dashboard_Scrollable15Days);
	 	pie_RawMaterialStock=(LinearLayout)findViewById(R.id.pie_RawMaterialStock);
	 	graph_ProdSaleRate=(HorizontalBarChart)findViewById(R.id.barGraph_ProdSaleRate);
	 	lineChart_FeedwiseProdRate=(LineChart)findViewById(R.id.lineChart_FeedwiseProdRate);
	 	
	 	// Starts on the bar chart, the same view getDashboardData draws after a successful fetch.
	 	graph_ProdSaleRate.setVisibility(View.VISIBLE);
	 	pie_RawMaterialStock.setVisibility(View.GONE);
		lineChart_FeedwiseProdRate.setVisibility(View.GONE);
		
		//----Production And Sale Rate Listener----
	 	txt_ProdSaleRate.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				
				// Each tab handler draws its view first and then recolors all four labels, so only
				// the tapped label keeps the highlight color.
				barGraph_showCurrentYearProdSaleRate();
				txt_ProdSaleRate.setTextColor(Color.parseColor("#893AB0"));
				txt_RawMaterialStock.setTextColor(Color.BLUE);
				txt_FeedwiseProdRate.setTextColor(Color.BLUE);
				txt_Textual.setTextColor(Color.BLUE);
			}
		});
	 	//Pie Raw Material Stock Listener
	 	
	 	txt_RawMaterialStock.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v)
			{
				// Rebuilds the pie from stored PieChartData on every tap.
				pie_RawMaterialStock();
				txt_ProdSaleRate.setTextColor(Color.BLUE);
				txt_RawMaterialStock.setTextColor(Color.parseColor("#893AB0"));
				txt_FeedwiseProdRate.setTextColor(Color.BLUE);
				txt_Textual.setTextColor(Color.BLUE);
			}
		});
	 	//Feedwise Production Listener
	 	txt_FeedwiseProdRate.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Redraws the line chart from stored LineChartData on every tap.
				lineChart_FeedProdRate();
				txt_ProdSaleRate.setTextColor(Color.BLUE);
				txt_RawMaterialStock.setTextColor(Color.BLUE);
				txt_FeedwiseProdRate.setTextColor(Color.parseColor("#893AB0"));
				txt_Textual.setTextColor(Color.BLUE);
			}
		});
	 	//Textual Listener
	 	txt_Textual.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Fills the textual panel and its two tables from the stored records.
				textualData();
				txt_ProdSaleRate.setTextColor(Color.BLUE);
				txt_RawMaterialStock.setTextColor(Color.BLUE);
				txt_FeedwiseProdRate.setTextColor(Color.BLUE);
				txt_Textual.setTextColor(Color.parseColor("#893AB0"));
			}
		});
	 	// DBNAME and URL default to empty strings when they are absent.
	 	SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
	 	dbName=shared.getString("DBNAME","");  
	 	url=shared.getString("URL","");
	 	// Runs last, so dbName and url are already loaded when the request is built.
	 	getDashboardData();
 	}
	//----------------------getting dashboard data--------------------
	private void getDashboardData() 
	{
		// Any exception is caught below and shown as dialog type 1. This covers a failed request,
		// a reply with too few tokens and a parse error inside the bar chart drawn at the end.
		try
		{
			// Appends the endpoint name to the stored base URL. The request body is a JSON array
			// holding only the database name.
			url+="Report_DashBoard";
			JSONArray arr=new JSONArray();
			arr.put(dbName);
			String rece_data=HTTPPoster.doPostRequest(url, arr);
			// A reply of exactly "E" is treated as a server-side error and shown as dialog type 2.
			// Any other reply is parsed.
			if(!rece_data.equals("E"))	
			{
				// One editor collects every record, and a single commit writes them together after
				// parsing.
				SharedPreferences.Editor prefsEditor = getSharedPreferences(PREF_NAME,MODE_PRIVATE).edit();  // Variable for storing values in preference
				String dashData,feedwiseProdRateRecord,feedProdInTon,maxProcessLossRecord,minProcessLossRecord,balancedStockRecord,pieChartData,yearWiseProcessLoss,
				CurrentYearProdSaleRate,LastYearProdSaleRate,DayWiseSaleRate,DayWiseProdRate,last15DaysMaterialRate;
				// The reply is read as groups of nine '#'-separated records in fixed order, with
				// the fourth discarded. StringTokenizer skips empty tokens, so an empty record
				// shifts every later field. A token count that is not a multiple of nine throws
				// NoSuchElementException into the catch. If several groups arrive, each group
				// overwrites the same keys, so only the last group is kept.
				StringTokenizer resultantRows=new StringTokenizer(rece_data,"#");
				while(resultantRows.hasMoreElements())
				{
					dashData=resultantRows.nextElement().toString();
					feedwiseProdRateRecord=resultantRows.nextElement().toString();
					feedProdInTon=resultantRows.nextElement().toString();
					//unused field, skipped
					resultantRows.nextElement().toString();
					maxProcessLossRecord=resultantRows.nextElement().toString();
					minProcessLossRecord=resultantRows.nextElement().toString();
					balancedStockRecord=resultantRows.nextElement().toString();
					pieChartData=resultantRows.nextElement().toString();
					last15DaysMaterialRate=resultantRows.nextElement().toString();
					//dashboard Data
					StringTokenizer dashRows=new StringTokenizer(dashData,">");
					while(dashRows.hasMoreElements())
					{
						DayWiseSaleRate=dashRows.nextElement().toString();
						CurrentYearProdSaleRate=dashRows.nextElement().toString();
						LastYearProdSaleRate=dashRows.nextElement().toString();
						DayWiseProdRate=dashRows.nextElement().toString();
						yearWiseProcessLoss=dashRows.nextElement().toString();
					    prefsEditor.putString("CurrentYearProdSaleRate", CurrentYearProdSaleRate);
					    prefsEditor.putString("DayWiseSaleRate", DayWiseSaleRate);
					    prefsEditor.putString("DayWiseProdRate", DayWiseProdRate);
					    prefsEditor.putString("LastYearProdSaleRate", LastYearProdSaleRate);
					    prefsEditor.putString("YearWiseProcessLoss", yearWiseProcessLoss);
					}
				    // These keys are the ones the chart and table builders read back, so renaming
				    // one here means renaming it there too.
				    prefsEditor.putString("PieChartData", pieChartData);  
			        prefsEditor.putString("LineChartData", feedwiseProdRateRecord);  
			        prefsEditor.putString("BalanceFeedPremix", balancedStockRecord);
			        prefsEditor.putString("FeedProductionInTon", feedProdInTon);
			        prefsEditor.putString("MaxProcLoss", maxProcessLossRecord);
			        prefsEditor.putString("MinProcLoss", minProcessLossRecord);
			        prefsEditor.putString("Last15DaysMaterialRate", last15DaysMaterialRate);
				}
				// Runs even when the reply had no tokens. The chart then reads whatever
				// CurrentYearProdSaleRate already holds, and an empty value fails its '@' split
				// and lands in the catch.
				prefsEditor.commit();    
				barGraph_showCurrentYearProdSaleRate();
			}	
			
			else
			{
				// An earlier dialog is dismissed first, because toast builds a new one and
				// overwrites dig_Toast.
				if(isShown)
				{
					dig_Toast.dismiss();
	 			    toast(2);
				}
				else
					toast(2);
			}
				
		}
		catch(Exception e)
		{
			if(isShown)
			{
				dig_Toast.dismiss();
 			    toast(1);
 			   }
				else
					toast(1);
		}
		   
	}
	//------Bar Graph Production And Sale Rate--------
	private void barGraph_showCurrentYearProdSaleRate()
	{
		// Minimum height is the screen height less 150 pixels. For example, 1920 gives 1770.
		graph_ProdSaleRate.setMinimumHeight(height-150);
		SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		//From Db
		String currentProdSaleRate=shared.getString("CurrentYearProdSaleRate", "");
		// The stored value is "production@sale". For example, "1200.5@980" gives the bars 1200.5
		// and 980. A value without '@' throws ArrayIndexOutOfBoundsException here, outside this
		// method's try block. Only the call from getDashboardData catches it; a tab tap does not.
		String []splitCurrentProdSaleRate=currentProdSaleRate.split("@");
		String currentProdRate=splitCurrentProdSaleRate[0];
		String currentSaleRate=splitCurrentProdSaleRate[1];
		//--------------------
		graph_ProdSaleRate.setVisibility(View.VISIBLE);
	 	pie_RawMaterialStock.setVisibility(View.GONE);
		lineChart_FeedwiseProdRate.setVisibility(View.GONE);
		inc_DashTextual.setVisibility(View.GONE);
		// Only Resources.NotFoundException is caught here. A NumberFormatException from the parses
		// below propagates to the caller.
		try
		{
			float floatCurrentProdRate=Float.parseFloat(currentProdRate);
			float floatCurrentSaleRate=Float.parseFloat(currentSaleRate);
			//Display Productions Vs Sale rate
			//ArrayListnames For xaxis
			ArrayList<String> ProductionAndSaleList=new ArrayList<String>();
			ProductionAndSaleList.add("Production");
			ProductionAndSaleList.add("Sale");
			//--------------------
			ArrayList<Float> RateList=new ArrayList<Float>();
			RateList.add(floatCurrentProdRate);
			RateList.add(floatCurrentSaleRate);
			//Arraylist For Y axis values;
			ArrayList<BarEntry> BarEntry_ValueSetList = new ArrayList<BarEntry>();
			// In this chart API, a BarEntry holds a value and an x-index. Indexes 0 and 1 tie each
			// bar to "Production" and "Sale" in ProductionAndSaleList.
			BarEntry Value1 = new BarEntry(floatCurrentProdRate, 0);
			BarEntry Value2 = new BarEntry(floatCurrentSaleRate, 1);
			BarEntry_ValueSetList.add(Value1);
			BarEntry_ValueSetList.add(Value2);
			
			// The larger rate sets the axis ceiling, which is 1.2 times that rate to leave 20%
			// headroom above the taller bar. For example, 1200.5 and 980 give 1440.6.
			float floatMax=Collections.max(RateList);
			//-------
			BarDataSet barDataSet = new BarDataSet(BarEntry_ValueSetList, "");
			barDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
			// 25% of each bar slot is left as space between the two bars.
			barDataSet.setBarSpacePercent(25f);
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(barDataSet); 
			//Setting Data to GraphBars
			BarData data = new BarData(ProductionAndSaleList, dataSets);
			data.setValueTextSize(14f);
			//Setting Data in graph 
			graph_ProdSaleRate.setData(data);
			//Do not Show Original Descritption
			graph_ProdSaleRate.setDescription("");
			//Touch Enabling
			graph_ProdSaleRate.setDoubleTapToZoomEnabled(true);
			//Graph animation at start
			graph_ProdSaleRate.animateXY(3000,2000);
			
			//Showing x axis Names
			XAxis xAxis=graph_ProdSaleRate.getXAxis();
			xAxis.setDrawLabels(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setTextSize(14f);
			
			YAxis rightAxis = graph_ProdSaleRate.getAxisRight();					
			rightAxis.setEnabled(false);	
			
			YAxis yAxis=graph_ProdSaleRate.getAxisLeft();
			yAxis.setTextSize(14f);
			yAxis.setAxisMaxValue(floatMax*(1.2f));
			//Remove Default Legend
			Legend legend=graph_ProdSaleRate.getLegend();
			legend.setEnabled(false);
			//if changing dataset then use this
			graph_ProdSaleRate.invalidate();
		}
		catch(Resources.NotFoundException nfe)
		{
			Toast.makeText(getApplicationContext(), nfe.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	//--------Pie For Raw Material Stock---------------------
	private void pie_RawMaterialStock()
	{
		// A new PieChart is created on every call, so the old one is removed first to keep the
		// container from stacking charts.
		pie_RawMaterialStock.removeAllViews();
		pie_RawMaterialStock.setVisibility(View.VISIBLE);
		graph_ProdSaleRate.setVisibility(View.GONE);
		lineChart_FeedwiseProdRate.setVisibility(View.GONE);
		inc_DashTextual.setVisibility(View.GONE);
		float floatStockValue;
		SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		//From Db
		String pieChartData=shared.getString("PieChartData", "");
		//---------------------------
		 //List for ingredient name from db
		ArrayList<String> IngredientNameList=new ArrayList<String>();
		 //List for storing avail_stock amount in each value set
		ArrayList<Entry> AvailStockList=new ArrayList<Entry>();
		//-------
		String ingredientName,ingredientRatePerKg,ingredientStock,ingredientUnit;
		int i=0;
		// PieChartData is a list of rows separated by '>', each row being
		// "name@ratePerKg@stock@unit". For example, "Maize@22@500@Kg" gives the label "Maize :
		// 22/Kg" and a slice of 500. A row with fewer than four fields throws, and nothing in this
		// method catches it.
		StringTokenizer resultantRows=new StringTokenizer(pieChartData,">");
		while(resultantRows.hasMoreElements())
		{
			
			String rowData=resultantRows.nextElement().toString();
			StringTokenizer resultantCols=new StringTokenizer(rowData,"@");
			while(resultantCols.hasMoreElements())
			{
				ingredientName=resultantCols.nextElement().toString();
				ingredientRatePerKg=resultantCols.nextElement().toString();
				ingredientStock=resultantCols.nextElement().toString();
				ingredientUnit=resultantCols.nextElement().toString();
				floatStockValue=Float.parseFloat(ingredientStock);
				String  ingName=ingredientName+" : "+ingredientRatePerKg+"/"+ingredientUnit;
				//for name 
				IngredientNameList.add(ingName);
				//AvailStockList of all rows for each value set
				AvailStockList.add(new Entry(floatStockValue, i));
				
			}
			// i counts rows, not entries, so it stays in step with IngredientNameList only while
			// each row has exactly four fields.
			i++;
		}	
		//----------------------------------------------------------------
		pie_mChart=new PieChart(getApplicationContext());
		pie_mChart.setMinimumHeight(height-100);
		//Do not use percentage in values
		pie_mChart.setUsePercentValues(false);
		//Chart description
		pie_mChart. setDescription("Raw Material Stock With Rate/Kg");
		pie_mChart.setDrawHoleEnabled(true);
		pie_mChart.setHoleColorTransparent(true);
		pie_mChart.setHoleRadius(30f);
		pie_mChart.setTransparentCircleRadius(30f);
		pie_mChart.setRotationAngle(0);
		pie_mChart.setRotationEnabled(true);
		//Put Values in layout
		pie_RawMaterialStock.addView(pie_mChart);
		pie_RawMaterialStock.setBackgroundColor(Color.parseColor("#CCFFFF"));
		
		PieDataSet dataSet=new PieDataSet(AvailStockList, "Market Share");
		dataSet.setSliceSpace(5f);
		dataSet.setSelectionShift(20f);
		// add a lot of colors
		ArrayList<Integer> colors=new ArrayList<Integer>();
			for(int color:ColorTemplate.JOYFUL_COLORS)
			{
				colors.add(color);
			}
			for(int color:ColorTemplate.JOYFUL_COLORS)
			{
				colors.add(color);
			}
			for(int color:ColorTemplate.JOYFUL_COLORS)
			{
				colors.add(color);
			}
			for(int color:ColorTemplate.JOYFUL_COLORS)
			{
				colors.add(color);
			}
			for(int color:ColorTemplate.JOYFUL_COLORS)
			{
				colors.add(color);
			}
			colors.add(ColorTemplate.getHoloBlue());
	
			dataSet.setColors(colors);
		// The labels and entries were filled in the same loop, so label n names slice n.
		PieData data= new PieData(IngredientNameList,dataSet);
		
		data.setValueFormatter(new MyCustomPercentFormatter());
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);	
		
		pie_mChart.setData(data);
		
		pie_mChart.getLegend().setEnabled(false);
		Legend pieLegend=pie_mChart.getLegend();
		pieLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		pieLegend.setXEntrySpace(7f);
		pieLegend.setYEntrySpace(5f);
	}
	//-----------------------line for feedwise prod rate
	private void lineChart_FeedProdRate()
	{
		// Minimum height is the screen height less 150 pixels, the same as the bar chart.
		lineChart_FeedwiseProdRate.setMinimumHeight(height-150);
		pie_RawMaterialStock.setVisibility(View.GONE);
		graph_ProdSaleRate.setVisibility(View.GONE);
		lineChart_FeedwiseProdRate.setVisibility(View.VISIBLE);
		inc_DashTextual.setVisibility(View.GONE);
		SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		//From Db
		String  FeedwiseProdRateQtyRecord=shared.getString("LineChartData", "");  
		//---------------------------------
		 //List for ingredient name from db
		ArrayList<String> IngredientNameList=new ArrayList<String>();
		//Arraylist For storing Value sets
		ArrayList<LineDataSet> dataSets=new ArrayList<LineDataSet>();    
		//Arraylist For Y axis values;
		ArrayList<Entry> LineEntry_ValueSetList=new ArrayList<Entry>();
		//------------------------------------
		ArrayList<Float> IngredientRateList=new ArrayList<Float>();
		String ingredientName,ingredientRate,ingredientAdminCost;
		int i=0;
		
		StringTokenizer resultantRows=new StringTokenizer(FeedwiseProdRateQtyRecord,">");
		while(resultantRows.hasMoreElements())
		{
			String colData=resultantRows.nextElement().toString();
			StringTokenizer resultantCols=new StringTokenizer(colData,"@");
			while(resultantCols.hasMoreElements())
			{
				ingredientName=resultantCols.nextElement().toString();
				ingredientRate=resultantCols.nextElement().toString();
				ingredientAdminCost=resultantCols.nextElement().toString();
				IngredientNameList.add(ingredientName);
				float floatIngRate=Float.parseFloat(ingredientRate);
				float floatIngAdminCost=Float.parseFloat(ingredientAdminCost);
				floatIngRate+=floatIngAdminCost;
				Entry Value=new Entry(floatIngRate,i);
				LineEntry_ValueSetList.add(Value);
				// These values are kept apart from the entries only to find the highest point for
				// the axis ceilings.
				IngredientRateList.add(floatIngRate);
			}
			i++;
		}
		//-------------------------------
		LineDataSet lineDataSet=new LineDataSet(LineEntry_ValueSetList,"");
		lineDataSet.setColor(Color.parseColor("#ff8c00"));
		lineDataSet.setLineWidth(30f);
		lineDataSet.setCircleColor(Color.BLUE);
		lineDataSet.setCircleColorHole(Color.parseColor("#ff8c00"));
		lineDataSet.setHighLightColor(Color.RED);
		dataSets.add(lineDataSet);
		//setting data values in line graph
		LineData data=new LineData(IngredientNameList, dataSets);
		data.setValueTextColor(Color.BLACK);
		//Touching Lines and points Enable
		
		lineChart_FeedwiseProdRate.setTouchEnabled(true);
		lineChart_FeedwiseProdRate.setDragEnabled(true);
		lineChart_FeedwiseProdRate.setScaleEnabled(true);
		lineChart_FeedwiseProdRate.setDrawGridBackground(false);
		lineChart_FeedwiseProdRate.setPinchZoom(true);
		
		lineChart_FeedwiseProdRate.setBackgroundColor(Color.parseColor("#CCFFFF"));
		//Add values in grapg
		lineChart_FeedwiseProdRate.setData(data);
		//Do not Show Original Descritption
		lineChart_FeedwiseProdRate.setDescription("");
		//Change Animation On Start
		lineChart_FeedwiseProdRate.animateXY(3000, 3000);
		//Removing Legend From Graph
		Legend legend=lineChart_FeedwiseProdRate.getLegend();
		legend.setEnabled(false);
		XAxis xAxisLine = lineChart_FeedwiseProdRate.getXAxis();
		xAxisLine.setDrawGridLines(true);
		xAxisLine.setAvoidFirstLastClipping(false);
		//Removing names from x axis
		xAxisLine.setDrawLabels(false);
	
		//y axis rate on 
		float floatMax=Collections.max(IngredientRateList);
		
		YAxis leftAxis=lineChart_FeedwiseProdRate.getAxisLeft();
		leftAxis.setTextColor(Color.BLACK);
		// Both axes share the ceiling of 1.2 times the highest point, so they stay aligned. For
		// example, 32.5 gives 39.
		leftAxis.setAxisMaxValue(1.2f*floatMax);	
		leftAxis.setDrawGridLines(true);
		
		//-----------------------------
		
		YAxis rightAxis=lineChart_FeedwiseProdRate.getAxisRight();
		rightAxis.setTextColor(Color.BLACK);
		rightAxis.setAxisMaxValue((1.2f)*floatMax);
		rightAxis.setEnabled(true);
		
		// IngredientNameList is passed in entry order, so index n in the list matches the point at
		// x-index n.
		CustomMarkerView mv = new CustomMarkerView(getApplicationContext(), R.drawable.custom_marker_view_layout,IngredientNameList);
		// set the marker to the chart
		lineChart_FeedwiseProdRate.setMarkerView(mv);
		
	}
	//-------------Textual Report-------------
	private void textualData()
	{
		pie_RawMaterialStock.setVisibility(View.GONE);
		graph_ProdSaleRate.setVisibility(View.GONE);
		lineChart_FeedwiseProdRate.setVisibility(View.GONE);
		inc_DashTextual.setVisibility(View.VISIBLE);
		// "#0.00" prints two decimals and at least one integer digit. For example, 3.14159 gives
		// "3.14" and 0.5 gives "0.50".
		NumberFormat numberFormat=new DecimalFormat("#0.00");
		SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		//ProdSaleRate
		String TodaysAndLastSaleRate=shared.getString("DayWiseSaleRate", "");
		String todaysAndLastProdRate=shared.getString("DayWiseProdRate","");
		String CurrentYearSaleProdRate=shared.getString("CurrentYearProdSaleRate", "");
		String LastYearSaleProdRate=shared.getString("LastYearProdSaleRate", "");
		//---------------------------
		String BalanceFeedPremix=shared.getString("BalanceFeedPremix","");
		//Feed production in Ton
		String FeedProductionInTon=shared.getString("FeedProductionInTon", "");
		//max proc loss and min proc loss
		String MaxProcLoss=shared.getString("MaxProcLoss","");
		String MinProcLoss=shared.getString("MinProcLoss","");
		//Year Proc loss
		String YearWiseProcessLoss=shared.getString("YearWiseProcessLoss","");
		//15 days Material Rate Record
		String Last15DaysMaterialRate=shared.getString("Last15DaysMaterialRate", "");
		//--------------------------------------------
		//Splitting record into sub parts
		String []splitSaleRate=TodaysAndLastSaleRate.split("@");
		String []splitProdRate=todaysAndLastProdRate.split("@");
		String []splitCurrentYearSaleProdRate=CurrentYearSaleProdRate.split("@");
		String []splitLastYearSaleProdRate=LastYearSaleProdRate.split("@");
		String []splitBalanceFeedPremix=BalanceFeedPremix.split("@");
		String []splitMaxProcLoss=MaxProcLoss.split("@");
		String []splitMinProcLoss=MinProcLoss.split("@");
		String []splitYearWiseProcessLoss=YearWiseProcessLoss.split("@");
		// For the max and min loss records, part [0] is shown as the batch and part [1] is parsed
		// and reformatted as the loss.
		float floatMaxLoss=Float.parseFloat(splitMaxProcLoss[1]);
		float floatMinLoss=Float.parseFloat(splitMinProcLoss[1]);
		// The year-wise loss record is "currentYear@lastYear", and both halves are reformatted to
		// two decimals.
		float floatCurrentYearLoss=Float.parseFloat(splitYearWiseProcessLoss[0]);
		float floatLastYearLoss=Float.parseFloat(splitYearWiseProcessLoss[1]);
		String maxProcLoss=numberFormat.format(floatMaxLoss);
		String minProcLoss=numberFormat.format(floatMinLoss);
		String CurrentYearLoss=numberFormat.format(floatCurrentYearLoss);
		String LastYearLoss=numberFormat.format(floatLastYearLoss);
		//----------------------------
		TextView txt_TodaysSaleRate=(TextView) findViewById(R.id.txt_dashboard_TodaysSaleRate);
		TextView txt_TodaysProdRate=(TextView) findViewById(R.id.txt_dashboard_TodaysProdRate);
		TextView txt_YesterdaySaleRate=(TextView) findViewById(R.id.txt_dashboard_YesterdaysSaleRate);
		TextView txt_YesterdayProdRate=(TextView) findViewById(R.id.txt_dashboard_YesterdaysProdRate);
		TextView txt_CurrentYearProdRate=(TextView) findViewById(R.id.txt_dashboard_CurrYearProdRate);
		TextView txt_CurrentYearSaleRate=(TextView) findViewById(R.id.txt_dashboard_CurrYearSaleRate);
		TextView txt_LastYearProdRate=(TextView) findViewById(R.id.txt_dashboard_LastYearProdRate);
		TextView txt_LastYearSaleRate=(TextView) findViewById(R.id.txt_dashboard_LastYearSaleRate);
		
		TextView txt_BalanceFeed=(TextView) findViewById(R.id.txt_dashboard_BalanceFeed);
		TextView txt_BalancePremixture=(TextView) findViewById(R.id.txt_dashboard_BalancePremixture);
		TextView txt_MaxBatch=(TextView) findViewById(R.id.txt_dashboard_MaxBatch);
		TextView txt_MaxBatchLoss=(TextView) findViewById(R.id.txt_dashboard_MaxLossPercent);
		TextView txt_MinBatch=(TextView) findViewById(R.id.txt_dashboard_MinimumBatch);
		TextView txt_MinBatchLoss=(TextView) findViewById(R.id.txt_dashboard_MinimumLossPercent);
		
		TextView txt_CurrentYearProcLoss=(TextView) findViewById(R.id.txt_dashboard_CurrentYearLoss);
		TextView txt_LastYearProcLoss=(TextView) findViewById(R.id.txt_dashboard_LastYearLoss);
		//Setting text to text view
		txt_TodaysSaleRate.setText(splitSaleRate[0]);
		txt_YesterdaySaleRate.setText(splitSaleRate[1]);
		
		txt_TodaysProdRate.setText(splitProdRate[0]);
		txt_YesterdayProdRate.setText(splitProdRate[1]);
		
		txt_CurrentYearProdRate.setText(splitCurrentYearSaleProdRate[0]);
		txt_CurrentYearSaleRate.setText(splitCurrentYearSaleProdRate[1]);
		
		txt_LastYearProdRate.setText(splitLastYearSaleProdRate[0]);
		txt_LastYearSaleRate.setText(splitLastYearSaleProdRate[1]);
		
		txt_BalanceFeed.setText(splitBalanceFeedPremix[0]);
		txt_BalancePremixture.setText(splitBalanceFeedPremix[1]);
		
		txt_MaxBatch.setText(splitMaxProcLoss[0]);
		txt_MaxBatchLoss.setText(maxProcLoss);
		txt_MinBatch.setText(splitMinProcLoss[0]);
		txt_MinBatchLoss.setText(minProcLoss);
		
		txt_CurrentYearProcLoss.setText(CurrentYearLoss);
		txt_LastYearProcLoss.setText(LastYearLoss);
		//Function Call
		showFeedProductionInTon(FeedProductionInTon);
		//------15 days rate record------------
		showLast15DaysMaterialRate(Last15DaysMaterialRate);
	}
	//Show fed production in Ton
	private void showFeedProductionInTon(String FeedProductionInTon)
	{
		String ingredientName,todaysProduction,currentYearProduction,lastYearProduction;
		// The literal "Empty" means there are no rows. The tables are then left untouched and keep
		// any rows from an earlier call. Otherwise both tables are cleared and rebuilt.
		if(!FeedProductionInTon.equals("Empty"))
		{
			tl_FreezeLayout.removeAllViews();
			tl_ScrollableLayout.removeAllViews();
			
			int loopCount=0;
				
					// Rows are separated by '>', each row being "name@today@currentYear@lastYear".
					// A row with fewer than four fields throws NoSuchElementException.
					StringTokenizer resultantRows=new StringTokenizer(FeedProductionInTon,">");
					while(resultantRows.hasMoreElements())
					{
						String FeedProductionInTonRow=resultantRows.nextElement().toString();
						StringTokenizer resultantCols=new StringTokenizer(FeedProductionInTonRow,"@");
						while(resultantCols.hasMoreElements())
						{
							 ingredientName=resultantCols.nextElement().toString();
							 todaysProduction=resultantCols.nextElement().toString();
							 currentYearProduction=resultantCols.nextElement().toString();
							 lastYearProduction=resultantCols.nextElement().toString();
							//-----------------------------------------------
							 if (loopCount == 0) 
							 {
									TableRow tr_FreezeHeading = new TableRow(
											getApplicationContext());
	
										TableRow tr_ScrollHeading = new TableRow(
												getApplicationContext());
	
										TextView txt_IngNameHeading=new TextView(
														getApplicationContext());
										txt_IngNameHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_IngNameHeading.setTextColor(Color.parseColor("#000000"));
										txt_IngNameHeading.setPadding(2, 2, 2, 2);
										txt_IngNameHeading.setText("Feed");
										txt_IngNameHeading.setGravity(Gravity.CENTER);
										txt_IngNameHeading.setBackgroundResource(R.drawable.bg_dashcolheading);
	
										TextView txt_TodayHeading = new TextView(
												getApplicationContext());
										txt_TodayHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_TodayHeading.setTextColor(Color.parseColor("#000000"));
										txt_TodayHeading.setPadding(5, 2, 5, 2);
										txt_TodayHeading.setText("Today's");
										txt_TodayHeading.setGravity(Gravity.CENTER);
										txt_TodayHeading
										.setBackgroundResource(R.drawable.bg_dashcolheading);
	
										TextView txt_CurrentYearHeading = new TextView(
												getApplicationContext());
										txt_CurrentYearHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_CurrentYearHeading.setTextColor(Color.parseColor("#000000"));
										txt_CurrentYearHeading.setPadding(5, 2, 5, 2);
										txt_CurrentYearHeading.setText("Current Year");
										txt_CurrentYearHeading.setGravity(Gravity.CENTER);
										txt_CurrentYearHeading.setBackgroundResource(R.drawable.bg_dashcolheading);
	
										TextView txt_LastYearHeading = new TextView(
											getApplicationContext());
										txt_LastYearHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_LastYearHeading.setTextColor(Color.parseColor("#000000"));
										txt_LastYearHeading.setPadding(5, 2, 2, 2);
										txt_LastYearHeading.setText("Last Year");
										txt_LastYearHeading.setGravity(Gravity.CENTER);
										txt_LastYearHeading
										.setBackgroundResource(R.drawable.bg_dashcolheading);
										txt_IngNameHeading.setTextSize(13);
										txt_TodayHeading.setTextSize(13);
										txt_CurrentYearHeading.setTextSize(13);
										txt_LastYearHeading.setTextSize(13);
										//headings added in tablerow
										tr_FreezeHeading.addView(txt_IngNameHeading);
										tr_ScrollHeading.addView(txt_TodayHeading);
										tr_ScrollHeading.addView(txt_CurrentYearHeading);
										tr_ScrollHeading.addView(txt_LastYearHeading);
										//tablerow added into table
										tl_FreezeLayout.addView(tr_FreezeHeading);
										tl_ScrollableLayout.addView(tr_ScrollHeading);
								}// end of if
							//------------------------------------------------
							 TableRow tr_FreezeData=new TableRow(getApplicationContext());
							 TableRow tr_ScrollData=new TableRow(getApplicationContext());
							//Input Data
							 TextView txt_IngName=new TextView(getApplicationContext());
							 txt_IngName.setPadding(5, 5, 5, 5);
							 txt_IngName.setTextColor(Color.parseColor("#000000"));
							 txt_IngName.setText(ingredientName);
							 txt_IngName.setGravity(Gravity.LEFT);
							
							TextView txt_TodayProd=new TextView(getApplicationContext());
							txt_TodayProd.setPadding(5, 5, 2, 5);
							txt_TodayProd.setTextColor(Color.parseColor("#000000"));
							txt_TodayProd.setText(todaysProduction);
							txt_TodayProd.setGravity(Gravity.CENTER);
							
							TextView txt_CurrentYearProd=new TextView(getApplicationContext());
							txt_CurrentYearProd.setPadding(5, 5, 2, 5);
							txt_CurrentYearProd.setTextColor(Color.parseColor("#000000"));
							txt_CurrentYearProd.setText(currentYearProduction);
							txt_CurrentYearProd.setGravity(Gravity.CENTER);
							
							TextView txt_LastYearProd=new TextView(getApplicationContext());
							txt_LastYearProd.setPadding(5, 5, 2, 5);
							txt_LastYearProd.setTextColor(Color.parseColor("#000000"));
							txt_LastYearProd.setText(lastYearProduction);
							txt_LastYearProd.setGravity(Gravity.CENTER);
							 
							txt_IngName.setTextSize(12);
							txt_TodayProd.setTextSize(12);
							txt_CurrentYearProd.setTextSize(12);
							txt_LastYearProd.setTextSize(12);
							
							 // Each of the four columns gets a quarter of the screen width less 3
							 // pixels. For example, 1080 gives 267.
							 int myWidth=(width/4)-3;
							 
							 txt_IngName.setWidth(myWidth);
							 txt_TodayProd.setWidth(myWidth);
							 txt_CurrentYearProd.setWidth(myWidth);
							 txt_LastYearProd.setWidth(myWidth);
							//textviews added into tablerow
							 tr_FreezeData.addView(txt_IngName);
							 tr_ScrollData.addView(txt_TodayProd);
							 tr_ScrollData.addView(txt_CurrentYearProd);
							 tr_ScrollData.addView(txt_LastYearProd);
							//tablerow added into table
							 tl_FreezeLayout.addView(tr_FreezeData);
							 tl_ScrollableLayout.addView(tr_ScrollData);
							//------------------------------------------------
							//Setting Table Data rows with similar height 
								ViewTreeObserver vto = txt_IngName.getViewTreeObserver(); 
								// The listener is registered on each row's own name cell, so every
								// row aligns independently, once, before it is first drawn.
								vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() 
								{ 
								 public boolean onPreDraw() 
								 { 
								  // The name cell's measured height is copied onto the three value
								  // cells in the other table, so both halves stay level when a
								  // long name wraps. Removing the listener makes this run once,
								  // and returning true lets the draw go ahead.
								  int height = txt_IngName.getMeasuredHeight(); 
								  txt_TodayProd.setHeight(height);
								  txt_CurrentYearProd.setHeight(height);
								  txt_LastYearProd.setHeight(height);
								  txt_IngName.getViewTreeObserver().removeOnPreDrawListener(this);
								 return true; 
								 } 
								}); 
							 
							//Row fill color
								loopCount++;
								if (loopCount % 2 == 0)
								{
									txt_IngName.setBackgroundResource(R.drawable.bg_dashrow1);
									txt_TodayProd.setBackgroundResource(R.drawable.bg_dashrow1);
									txt_CurrentYearProd.setBackgroundResource(R.drawable.bg_dashrow1);
									txt_LastYearProd.setBackgroundResource(R.drawable.bg_dashrow1);
								}

								else
								{
									txt_IngName.setBackgroundResource(R.drawable.bg_dashrow2);
									txt_TodayProd.setBackgroundResource(R.drawable.bg_dashrow2);
									txt_CurrentYearProd.setBackgroundResource(R.drawable.bg_dashrow2);
									txt_LastYearProd.setBackgroundResource(R.drawable.bg_dashrow2);
								}
							
						}
					}
				}
			}

	//Show last 15 days material rate
	
	private void showLast15DaysMaterialRate(String Last15DaysMaterialRate)
	{
		String ingredientName,rate;
		// As with the feed table, "Empty" leaves both tables as they were, and any other value
		// clears and rebuilds them.
		if(!Last15DaysMaterialRate.equals("Empty"))
		{
			tl_FreezeLayout15Days.removeAllViews();
			tl_ScrollableLayout15Days.removeAllViews();
			
			int loopCount=0;
				
					// Rows are separated by '>', each row being "name@rate". The name goes in the
					// freeze table and the rate in the scrollable one.
					StringTokenizer resultantRows=new StringTokenizer(Last15DaysMaterialRate,">");
					while(resultantRows.hasMoreElements())
					{
						String materialRateRow=resultantRows.nextElement().toString();
						StringTokenizer resultantCols=new StringTokenizer(materialRateRow,"@");
						while(resultantCols.hasMoreElements())
						{
							 ingredientName=resultantCols.nextElement().toString();
							 rate=resultantCols.nextElement().toString();
							 //-----------------------------------------------
							 if (loopCount == 0) 
							 {
									TableRow tr_FreezeHeading = new TableRow(
											getApplicationContext());
	
										TableRow tr_ScrollHeading = new TableRow(
												getApplicationContext());
	
										TextView txt_IngNameHeading=new TextView(
														getApplicationContext());
										txt_IngNameHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_IngNameHeading.setTextColor(Color.parseColor("#000000"));
										txt_IngNameHeading.setPadding(2, 2, 2, 2);
										txt_IngNameHeading.setText("Ingredient");
										txt_IngNameHeading.setGravity(Gravity.CENTER);
										txt_IngNameHeading.setBackgroundResource(R.drawable.bg_dashcolheading);
	
										TextView txt_RateHeading = new TextView(
												getApplicationContext());
										txt_RateHeading.setBackgroundColor(Color.parseColor("#AEEEEE"));
										txt_RateHeading.setTextColor(Color.parseColor("#000000"));
										txt_RateHeading.setPadding(5, 2, 5, 2);
										txt_RateHeading.setText("Rate/Kg.");
										txt_RateHeading.setGravity(Gravity.CENTER);
										txt_RateHeading.setBackgroundResource(R.drawable.bg_dashcolheading);
	
										txt_IngNameHeading.setTextSize(13);
										txt_RateHeading.setTextSize(13);
										// Both halves take half the screen width less 5 pixels.
										// For example, 1080 gives 535. The data cells below use
										// the same width, so headings and values line up.
										txt_IngNameHeading.setWidth(width/2-5);
										txt_RateHeading.setWidth(width/2-5);
										//headings added in tablerow
										tr_FreezeHeading.addView(txt_IngNameHeading);
										tr_ScrollHeading.addView(txt_RateHeading);
										
										//tablerow added into table
										tl_FreezeLayout15Days.addView(tr_FreezeHeading);
										tl_ScrollableLayout15Days.addView(tr_ScrollHeading);
								}// end of if
							//------------------------------------------------
							 TableRow tr_FreezeData=new TableRow(getApplicationContext());
							 TableRow tr_ScrollData=new TableRow(getApplicationContext());
							//Input Data
							 TextView txt_IngName=new TextView(getApplicationContext());
							 txt_IngName.setPadding(5, 5, 5, 5);
							 txt_IngName.setTextColor(Color.parseColor("#000000"));
							 txt_IngName.setText(ingredientName);
							 txt_IngName.setGravity(Gravity.LEFT);
							
							TextView txt_Rate=new TextView(getApplicationContext());
							txt_Rate.setPadding(5, 5, 2, 5);
							txt_Rate.setTextColor(Color.parseColor("#000000"));
							txt_Rate.setText(rate);
							txt_Rate.setGravity(Gravity.CENTER);
							
							 
							txt_IngName.setTextSize(12);
							txt_Rate.setTextSize(12);
							int myWidth=width/2-5;
							 
							 txt_IngName.setWidth(myWidth);
							 txt_Rate.setWidth(myWidth);
							//textviews added into tablerow
							 tr_FreezeData.addView(txt_IngName);
							 tr_ScrollData.addView(txt_Rate);
							//tablerow added into table
							 tl_FreezeLayout15Days.addView(tr_FreezeData);
							 tl_ScrollableLayout15Days.addView(tr_ScrollData);
							//------------------------------------------------
							//Setting Table Data rows with similar height 
								ViewTreeObserver vto = txt_IngName.getViewTreeObserver(); 
								vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() 
								{ 
								 public boolean onPreDraw() 
								 { 
								  // Matches the rate cell's height to the name cell, once per row,
								  // so wrapped names keep the two tables aligned.
								  int height = txt_IngName.getMeasuredHeight(); 
								  txt_Rate.setHeight(height);
								  txt_IngName.getViewTreeObserver().removeOnPreDrawListener(this);
								 return true; 
								 } 
								}); 
							 
								
									// Same striping as the feed table: odd rows get bg_dashrow2
									// and even rows get bg_dashrow1.
									loopCount++;
									if (loopCount % 2 == 0)
									{
										txt_IngName.setBackgroundResource(R.drawable.bg_dashrow1);
										txt_Rate.setBackgroundResource(R.drawable.bg_dashrow1);
									}

									else
									{
										txt_IngName.setBackgroundResource(R.drawable.bg_dashrow2);
										txt_Rate.setBackgroundResource(R.drawable.bg_dashrow2);
									}
								}
							}	
					}
					
				}
	
	//-----------------------------------------------------------------------------------------------------
	public void toast(int type) {
		dig_Toast = new Dialog(this);
		dig_Toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dig_Toast.setContentView(R.layout.toastcustom);

		ImageView iv_toastImage = (ImageView) dig_Toast
				.findViewById(R.id.toast_imageView1);

		TextView txt_title = (TextView) dig_Toast
				.findViewById(R.id.txt_custom_toast);

		if (type == 1) 
		{
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Error...               ");
		}
		
		else if (type == 2) 
		{
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
		}

		

		Button ok = (Button) dig_Toast.findViewById(R.id.btn_ok);
		// Because the dialog cannot be cancelled, OK is the only way out. It opens GridActivity
		// with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing GridActivity in
		// the task, and it finishes this screen.
		ok.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				dig_Toast.cancel();
				Intent intent=new Intent(Report_Dashboard.this,GridActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
			}

		});
		// Marks that a dialog now exists, so later error paths dismiss it before building another.
		isShown = true;
		dig_Toast.setCancelable(false);
		dig_Toast.show();

	}
}
