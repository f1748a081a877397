/*
 * Shows a business report for a date range as one of three charts: a pie chart of ingredients by
 * rate, a bar chart of available stock, and a grouped bar chart of production against sale.
 * Picking a range in the date dialog posts the from date, to date and database name to the
 * configured server. The reply is split on "#" into three payloads; the pie chart is drawn, and
 * the payloads plus a "Last Visited" line are committed to shared preferences. The three tab
 * labels redraw their chart from those stored strings, so the last report comes back at start-up
 * without another request. Payloads hold records split by ">" with fields split by "@", and
 * failures go through a modal message dialog that can return to the grid screen.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;

public class Report_Business extends Activity {

	TextView txt_Date, txt_TopMostRate, txt_AvailableStock, txt_ProductionVsSale,
			txt_From, txt_To, txt_LastVisit;
	LinearLayout pieChart;
	RelativeLayout la;

	/**
	 * Holds today's date, set each time the date dialog opens, and used as the initial date of
	 * both date pickers.
	 */
	private int pYear, pMonth, pDay;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog to pick the listener that writes the
	 * From or To field.
	 */
	static final int FROM_DATE_DIALOG_ID = 0;
	static final int TO_DATE_DIALOG_ID = 1;
	/**
	 * Becomes true after the first message dialog and is never reset, so later callers know
	 * dig_Toast is non-null and close it before opening another.
	 */
	private boolean isShown = false;

	/**
	 * AChartEngine pie view currently placed in pieChart; it is replaced on each redraw.
	 */
	private View mChart;
	/**
	 * Read from preferences in onCreate; the request address is url with "Report_Business"
	 * appended directly, with no separator added.
	 */
	String dbName, url;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * dig_Date is rebuilt on every tap of the date label; dig_Toast holds the most recent message
	 * dialog created by toast.
	 */
	Dialog dig_Date, dig_Toast;
	BarChart graph_ProdSale;
	BarChart graph_AvailStock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_business);

		txt_Date = (TextView) findViewById(R.id.txt_business_date);
		txt_TopMostRate = (TextView) findViewById(R.id.txt_business_TopMostRate);
		txt_AvailableStock = (TextView) findViewById(R.id.txt_business_AvailableStock);
		txt_ProductionVsSale = (TextView) findViewById(R.id.txt_business_ProductionVsSale);
		txt_LastVisit = (TextView) findViewById(R.id.txt_business_LastVisitedDateTime);

		pieChart = (LinearLayout) findViewById(R.id.pie_chart);

		graph_AvailStock = (BarChart) findViewById(R.id.barGraph_AvailStock);
		graph_ProdSale = (BarChart) findViewById(R.id.barGraph_ProdSale);

		// shared and myprefs open the same preferences file, so values committed through
		// prefsEditor are read back through shared by the tab listeners.
		final SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		dbName = shared.getString("DBNAME", "");
		url = shared.getString("URL", "");

		// An empty LastVisit means no report has been fetched yet, so the label is hidden rather
		// than shown blank.
		String LastVisit = shared.getString("LastVisit", "");
		if (LastVisit.length() == 0) {
			txt_LastVisit.setVisibility(View.GONE);
		} else {
			txt_LastVisit.setVisibility(View.VISIBLE);
			txt_LastVisit.setText(LastVisit);
		}
		// Draws the stored pie chart at start-up; on a first run TopRate is empty and
		// pieChart_TopMostRateIngredient shows the "Data Not Available." dialog instead.
		String TopRate = shared.getString("TopRate", "");
		pieChart_TopMostRateIngredient(TopRate);

		final SharedPreferences myprefs = getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefsEditor = myprefs.edit();

		// Tapping the date label builds a fresh range dialog each time, with From defaulting to
		// one year ago and To to today.
		txt_Date.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dig_Date = new Dialog(Report_Business.this);
				dig_Date.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dig_Date.setContentView(R.layout.report_date);

				Button btn_From = (Button) dig_Date
						.findViewById(R.id.btn_date_From);
				Button btn_To = (Button) dig_Date.findViewById(R.id.btn_date_To);
				Button btn_Show = (Button) dig_Date
						.findViewById(R.id.btn_date_Show);
				Button btn_Exit = (Button) dig_Date
						.findViewById(R.id.btn_date_Exit);

				txt_From = (TextView) dig_Date.findViewById(R.id.txt_date_From);
				txt_To = (TextView) dig_Date.findViewById(R.id.txt_date_To);

				// "#00" pads to at least two digits, e.g. day 5 and zero-based Calendar month 2
				// become "05" and "03".
				NumberFormat numberFormat = new DecimalFormat("#00");

				// Calendar months are zero-based, hence the +1 below; subtracting a year keeps the
				// day where it can, e.g. 29 February moves to 28 February.
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.YEAR, -1);
				int pastYear = calendar.get(Calendar.YEAR);
				int pastMonth = calendar.get(Calendar.MONTH);
				int pastDay = calendar.get(Calendar.DAY_OF_MONTH);
				String day1 = numberFormat.format(pastDay);
				String month1 = numberFormat.format(pastMonth + 1);
				txt_From.setText(new StringBuilder().append(day1).append("/")
						.append(month1).append("/").append(pastYear).toString());

				// Storing today in the fields also sets the initial date the pickers get in
				// onCreateDialog.
				Calendar c = Calendar.getInstance();
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);
				String day = numberFormat.format(pDay);
				String month = numberFormat.format(pMonth + 1);
				txt_To.setText(new StringBuilder().append(day).append("/")
						.append(month).append("/").append(pYear).toString());

				// showDialog builds a picker through onCreateDialog only on first use of each id
				// and then reuses it, so later openings keep the last picked date rather than
				// re-reading pYear.
				btn_From.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						showDialog(FROM_DATE_DIALOG_ID);
					}
				});
				btn_To.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						showDialog(TO_DATE_DIALOG_ID);
					}
				});
				btn_Show.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						try {
							String toDate = txt_To.getText().toString();
							String fromDate = txt_From.getText().toString();
							if (fromDate.length() != 0 && toDate.length() != 0) {
								// The request body is a JSON array of from date, to date and
								// dbName, in that order, with both dates sent as the displayed
								// dd/MM/yyyy text.
								String url1 = url.concat("Report_Business");
								JSONArray rawData = new JSONArray();
								rawData.put(fromDate);
								rawData.put(toDate);
								rawData.put(dbName);
								String response = HTTPPoster.doPostRequest(url1,
										rawData);
								// A reply of exactly "E" goes to the "Please Contact
								// Administrator." message, whose OK button leaves for the grid
								// screen.
								if (!response.equals("E")) {
									StringTokenizer stk = new StringTokenizer(
											response, "#");
									// Each pass reads three "#"-separated tokens: pie data,
									// production-versus-sale data and stock data, in that order. A
									// reply with fewer than three tokens throws
									// NoSuchElementException and lands in the catch below; with
									// six tokens the loop runs twice and the second triple is what
									// stays on screen and in preferences.
									while (stk.hasMoreElements()) {
										String topMostRate = (String) stk
												.nextElement();
										String productionVsSaleRate = (String) stk
												.nextElement();
										String availableStock = (String) stk
												.nextElement();

										// Resets the tabs so the pie chart's label is highlighted,
										// matching the chart drawn next.
										txt_TopMostRate.setBackgroundColor(Color
												.parseColor("#c8c8c8"));
										txt_AvailableStock
												.setBackgroundResource(R.drawable.bg_tab);
										txt_ProductionVsSale
												.setBackgroundResource(R.drawable.bg_tab);
										pieChart_TopMostRateIngredient(topMostRate);

										SimpleDateFormat m1 = new SimpleDateFormat(
												"dd/MM/yyyy HH:mm");
										Date d1 = new Date();
										// Combines the current time in dd/MM/yyyy HH:mm form with
										// the two range strings joined by "-".
										String LastVisit = "Last Visited On "
												+ m1.format(d1) + " Between "
												+ fromDate + "-" + toDate;
										txt_LastVisit.setText(LastVisit);

										// shown as pie chart
										prefsEditor
												.putString("TopRate", topMostRate);
										// shown as bar chart
										prefsEditor
												.putString(
														"ProductionVsSaleRate",
														productionVsSaleRate);
										// shown as bar chart
										prefsEditor.putString("AvailableStock",
												availableStock);
										prefsEditor.putString("LastVisit",
												LastVisit);
										// commit stores the values before returning, so the tab
										// listeners reading shared afterwards see the new
										// payloads.
										prefsEditor.commit();

									}
									// The range dialog closes after a parsed reply; on the "E"
									// reply and on missing dates it stays open behind the message
									// dialog.
									dig_Date.cancel();
								} else {
									// An earlier message dialog is closed first so message dialogs
									// do not stack.
									if (isShown) {
										dig_Toast.dismiss();
										toast(1, "Grid");
									} else {
										toast(1, "Grid");
									}
								}
							} else {
								// The exit key "Same" keeps the user on this screen after OK.
								if (isShown) {
									dig_Toast.dismiss();
									toast(3, "Same");
								} else {
									toast(3, "Same");
								}
							}
						} catch (Exception e) {
							// Any failure while requesting or parsing the reply ends here with the
							// "Error..." message and a way back to the grid screen.
							if (isShown) {
								dig_Date.cancel();
								toast(2, "Grid");
							} else {
								toast(2, "Grid");
							}
						}
					}
				});
				btn_Exit.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						dig_Date.cancel();
					}
				});
				dig_Date.show();
			}
		});
		// Each tab highlights itself in gray, resets the other two to bg_tab and redraws from the
		// last committed payload, so switching tabs needs no network request.
		txt_TopMostRate.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				txt_TopMostRate.setBackgroundColor(Color.parseColor("#c8c8c8"));
				txt_AvailableStock.setBackgroundResource(R.drawable.bg_tab);
				txt_ProductionVsSale.setBackgroundResource(R.drawable.bg_tab);
				String topMostRate = shared.getString("TopRate", "");
				pieChart_TopMostRateIngredient(topMostRate);
			}
		});
		txt_AvailableStock.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				txt_AvailableStock.setBackgroundColor(Color.parseColor("#c8c8c8"));
				txt_TopMostRate.setBackgroundResource(R.drawable.bg_tab);
				txt_ProductionVsSale.setBackgroundResource(R.drawable.bg_tab);
				String availableStock = shared.getString("AvailableStock", "");
				barGraph_AvailableStock(availableStock);
			}
		});
		txt_ProductionVsSale.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				txt_ProductionVsSale
						.setBackgroundColor(Color.parseColor("#c8c8c8"));
				txt_AvailableStock.setBackgroundResource(R.drawable.bg_tab);
				txt_TopMostRate.setBackgroundResource(R.drawable.bg_tab);

				String productionVsSaleRate = shared.getString(
						"ProductionVsSaleRate", "");
				barGraph_ProductionVsStock(productionVsSaleRate);
			}
		});

	}

	// pie-chart
	private void pieChart_TopMostRateIngredient(
			String TopMostRateIngredient_Details) {
		// Only one of the three chart views is visible at a time; each chart method hides the
		// other two first.
		graph_AvailStock.setVisibility(View.GONE);
		graph_ProdSale.setVisibility(View.GONE);
		pieChart.setVisibility(View.VISIBLE);

		// A literal "Empty" payload and an empty string both lead to the data-not-available
		// message.
		if (!TopMostRateIngredient_Details.equals("Empty")
				&& TopMostRateIngredient_Details.length() != 0) {
			int j = 0;
			ArrayList<String> rawDataIngredientName = new ArrayList<String>();
			ArrayList<Double> rawDataRate = new ArrayList<Double>();
			StringTokenizer stk1 = new StringTokenizer(
					TopMostRateIngredient_Details, ">");
			while (stk1.hasMoreElements()) {
				String filterString1 = (String) stk1.nextElement();
				StringTokenizer stk2 = new StringTokenizer(filterString1, "@");
				while (stk2.hasMoreElements()) {
					String rawDataIngredientNameVal = (String) stk2.nextElement();
					String rate = (String) stk2.nextElement();
					double ratedouble = Double.parseDouble(rate);
					rawDataIngredientName.add(rawDataIngredientNameVal + "("
							+ rate + ")");
					rawDataRate.add(ratedouble);
				}
			}
			CategorySeries distributionSeries = new CategorySeries("");
			// Slice colors are random on every draw, so the same ingredient can change color
			// between redraws.
			Random rnd = new Random();
			DefaultRenderer defaultRenderer = new DefaultRenderer();
			for (j = 0; j < rawDataRate.size(); j++) {
				distributionSeries.add(rawDataIngredientName.get(j),
						rawDataRate.get(j));
				SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
				int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
						rnd.nextInt(256));
				seriesRenderer.setColor(color);
				seriesRenderer.setDisplayChartValues(true);
				// These renderer settings are the same on every pass; the per-slice work is the
				// series renderer, one per value so colors match slices by index.
				defaultRenderer.setBackgroundColor(Color.LTGRAY);
				defaultRenderer.setApplyBackgroundColor(true);
				defaultRenderer.setFitLegend(true);
				defaultRenderer.addSeriesRenderer(seriesRenderer);
			}
			defaultRenderer.setChartTitle("Top Most Rate Of Ingredient.");
			defaultRenderer.setChartTitleTextSize(15f);
			defaultRenderer.setLabelsColor(Color.BLACK);
			defaultRenderer.setZoomButtonsVisible(false);
			// Removing the old view first keeps a single pie chart in the container across
			// redraws.
			pieChart.removeAllViews();
			mChart = ChartFactory.getPieChartView(getBaseContext(),
					distributionSeries, defaultRenderer);
			pieChart.addView(mChart);
		} else {
			if (isShown) {
				dig_Toast.cancel();
				toast(4, "Same");
			} else {
				toast(4, "Same");
			}
		}
	}

	// bar-chart
	private void barGraph_AvailableStock(String rawData) {

		graph_AvailStock.setVisibility(View.VISIBLE);
		graph_ProdSale.setVisibility(View.GONE);
		pieChart.setVisibility(View.GONE);

		if (!rawData.equals("Empty") && !rawData.equals("")) {

			try {
				int i = 0;
				ArrayList<String> IngredientName = new ArrayList<String>();

				ArrayList<Float> Stock = new ArrayList<Float>();
				ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();

				// Expects name@stock records joined by ">". The x index i grows once per record,
				// e.g. "Maize@120>Soya@80" gives a bar of 120 at index 0 and a bar of 80 at index
				// 1, named by their position in IngredientName.
				StringTokenizer stk1 = new StringTokenizer(rawData, ">");
				while (stk1.hasMoreElements()) {
					String filterString1 = (String) stk1.nextElement();

					StringTokenizer stk2 = new StringTokenizer(filterString1,
							"@");
					while (stk2.hasMoreElements()) {
						String Name = (String) stk2.nextElement();
						float tempStock = Float.parseFloat((String) stk2
								.nextElement());
						Stock.add(tempStock);
						BarEntry v1e1 = new BarEntry(tempStock, i);
						valueSet1.add(v1e1);

						IngredientName.add(Name);

					}
					i++;
				}
				// Collections.max needs at least one parsed value.
				float maxVal = Collections.max(Stock);

				BarDataSet barDataSet1 = new BarDataSet(valueSet1, "");
				barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

				ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
				dataSets.add(barDataSet1);

				BarData data = new BarData(IngredientName, dataSets);
				data.setValueTextSize(14f);

				graph_AvailStock.setData(data);

				graph_AvailStock.setDescription("");
				graph_AvailStock.setDoubleTapToZoomEnabled(true);
				graph_AvailStock.animateXY(3000, 2000);// animation durations in ms

				XAxis xAxis = graph_AvailStock.getXAxis();
				xAxis.setDrawLabels(false);

				YAxis rightAxis = graph_AvailStock.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis yAxis = graph_AvailStock.getAxisLeft();
				yAxis.setTextSize(14f);
				// Puts the axis top 10% above the tallest bar, e.g. a maximum of 120 gives 132,
				// leaving headroom above it.
				yAxis.setAxisMaxValue(1.1f * maxVal);

				Legend legend = graph_AvailStock.getLegend();
				legend.setEnabled(false);

				// The marker view gets the name list in the same x-index order as the bars.
				CustomMarkerView mv = new CustomMarkerView(
						getApplicationContext(),
						R.drawable.custom_marker_view_layout, IngredientName);
				graph_AvailStock.setMarkerView(mv);
				graph_AvailStock.invalidate();

			} catch (Resources.NotFoundException e) {
				// Only a missing resource is handled here, by showing its message in a plain
				// toast.
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (isShown) {
				dig_Toast.cancel();
				toast(4, "Same");
			} else {
				toast(4, "Same");
			}
		}

	}

	// bar-chart
	private void barGraph_ProductionVsStock(String rawData) {

		graph_ProdSale.setVisibility(View.VISIBLE);
		graph_AvailStock.setVisibility(View.GONE);
		pieChart.setVisibility(View.GONE);

		if (!rawData.equals("Empty") && !rawData.equals("")) {

			try {
				int i = 0;
				ArrayList<String> IngredientName = new ArrayList<String>();

				// production and sale rate lists
				ArrayList<Float> ProdRateList = new ArrayList<Float>();
				ArrayList<Float> SaleRateList = new ArrayList<Float>();

				ArrayList<BarEntry> BarEntry_ProdRateList = new ArrayList<BarEntry>();
				ArrayList<BarEntry> BarEntry_SaleRateList = new ArrayList<BarEntry>();

				float ProdRate, SaleRate;
				// Expects name@production@sale records joined by ">". Each record adds a
				// production entry and a sale entry at the same x index i, so both data sets sit
				// side by side for each ingredient, e.g. "Maize@50@40" gives bars of 50 and 40 at
				// index 0.
				StringTokenizer stk1 = new StringTokenizer(rawData, ">");
				while (stk1.hasMoreElements()) {
					String filterString1 = (String) stk1.nextElement();

					StringTokenizer stk2 = new StringTokenizer(filterString1,
							"@");
					while (stk2.hasMoreElements()) {
						String Name = (String) stk2.nextElement();
						String tempProdRate = (String) stk2.nextElement();
						String tempSaleRate = (String) stk2.nextElement();

						ProdRate = Float.parseFloat(tempProdRate);
						SaleRate = Float.parseFloat(tempSaleRate);
						BarEntry BarEntry_ProdRate = new BarEntry(ProdRate, i);
						BarEntry BarEntry_SaleRate = new BarEntry(SaleRate, i);
						BarEntry_ProdRateList.add(BarEntry_ProdRate);
						BarEntry_SaleRateList.add(BarEntry_SaleRate);

						ProdRateList.add(ProdRate);
						SaleRateList.add(SaleRate);
						IngredientName.add(Name);
					}
					i += 1;
				}

				float maxVal_prod = Collections.max(ProdRateList);
				float maxVal_sale = Collections.max(SaleRateList);

				float maxVal;
				// The axis uses the larger of the two series maxima, e.g. a production peak of 50
				// and a sale peak of 70 give 70 and an axis top of 77.
				if (maxVal_prod < maxVal_sale) {
					maxVal = maxVal_sale;
				} else {
					maxVal = maxVal_prod;
				}

				// Production is drawn pink and sale green; the two sets are told apart only by
				// color, since both labels are empty.
				BarDataSet DataSet_Prod = new BarDataSet(BarEntry_ProdRateList,
						"");
				DataSet_Prod.setColor(Color.parseColor("#FF8E9C"));
				BarDataSet DataSet_Sale = new BarDataSet(BarEntry_SaleRateList,
						"");
				DataSet_Sale.setColor(Color.parseColor("#47EE5C"));

				ArrayList<BarDataSet> DataSetList = new ArrayList<BarDataSet>();
				DataSetList.add(DataSet_Prod);
				DataSetList.add(DataSet_Sale);

				BarData data = new BarData(IngredientName, DataSetList);
				data.setValueTextSize(14f);

				graph_ProdSale.setData(data);

				graph_ProdSale.setDescription("");
				graph_ProdSale.setDoubleTapToZoomEnabled(true);// zoom in/out on double tap
				graph_ProdSale.animateXY(3000, 2000);// animation durations in ms

				XAxis xAxis = graph_ProdSale.getXAxis();
				xAxis.setDrawLabels(false);

				YAxis rightAxis = graph_ProdSale.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis yAxis = graph_ProdSale.getAxisLeft();
				yAxis.setTextSize(14f);
				yAxis.setAxisMaxValue(1.1f * maxVal);

				CustomMarkerView mv = new CustomMarkerView(
						getApplicationContext(),
						R.drawable.custom_marker_view_layout, IngredientName);
				graph_ProdSale.setMarkerView(mv);
				graph_ProdSale.invalidate();

			} catch (Resources.NotFoundException e) {
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			if (isShown) {
				dig_Toast.cancel();
				toast(4, "Same");
			} else {
				toast(4, "Same");
			}
		}

	}

	/**
	 * Writes the picked date into the From field as dd/MM/yyyy, with the same two-digit padding
	 * and month correction as the defaults.
	 */
	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			NumberFormat numberFormat = new DecimalFormat("#00");
			String day1 = numberFormat.format(dayOfMonth);
			String month1 = numberFormat.format(monthOfYear + 1);
			txt_From.setText(new StringBuilder().append(day1).append("/")
					.append(month1).append("/").append(year).toString());
		}
	};
	/**
	 * Does the same for the To field.
	 */
	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			NumberFormat numberFormat = new DecimalFormat("#00");
			String day1 = numberFormat.format(dayOfMonth);
			String month1 = numberFormat.format(monthOfYear + 1);
			txt_To.setText(new StringBuilder().append(day1).append("/")
					.append(month1).append("/").append(year).toString());
		}
	};

	/**
	 * Both pickers start at pYear, pMonth and pDay as they were when each picker was first
	 * created.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case FROM_DATE_DIALOG_ID:
			return new DatePickerDialog(this, fromDateSetListener, pYear,
					pMonth, pDay);
		case TO_DATE_DIALOG_ID:
			return new DatePickerDialog(this, toDateSetListener, pYear,
					pMonth, pDay);
		}
		return null;
	}

	/**
	 * Shows a non-cancelable message dialog. Keys 1 and 2 show error texts, key 3 asks for both
	 * dates and key 4 reports missing data. exitKey "Grid" makes OK leave for GridActivity, while
	 * any other value just closes the dialog.
	 */
	public void toast(final int key, final String exitKey) {

		dig_Toast = new Dialog(this);
		dig_Toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dig_Toast.setContentView(R.layout.toastcustom);
		ImageView iv_toastImage = (ImageView) dig_Toast
				.findViewById(R.id.toast_imageView1);
		TextView txt_title = (TextView) dig_Toast
				.findViewById(R.id.txt_custom_toast);
		switch (key) {
		case 1:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
			break;
		case 2:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Error...");
			break;
		case 3:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Set From & To Date.");
			break;
		case 4:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Data Not Available.");
			break;
		}
		Button ok = (Button) dig_Toast.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dig_Toast.cancel();
				if (exitKey.equals("Grid")) {
					Intent intent = new Intent(Report_Business.this, GridActivity.class);
					// CLEAR_TOP brings back an existing GridActivity in the task and removes the
					// activities above it, and finish ends this screen as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
			}
		});
		// Marks that dig_Toast now holds a dialog, so later callers close it before creating the
		// next one.
		isShown = true;
		// Back cannot close the dialog; only its OK button can.
		dig_Toast.setCancelable(false);
		dig_Toast.show();
	}
}
