/*
 * Tests the admin's two report screens, which draw with MPAndroidChart and, for the business pie,
 * AChartEngine. On Report_Business a date-range dialog posts the chosen range, the pie is drawn,
 * and figures are saved in the Login.PREF_NAME preferences, from which the stock and
 * production-versus-sale tabs later draw. On Report_Dashboard one request at open fills the
 * preferences and every tab draws from them. Each test first logs in as FM01ADMIN, and the
 * returned Intent opens the report; tapForMarker reads a chart's marker text through reflection.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends StandInServerCase {

	/**
	 * The day/month/year form that the date dialog's labels use.
	 */
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	Intent menu;

	@Before
	public void logIn() throws Exception {
		menu = Support.login("FM01ADMIN", "admin1");
	}

	/** Default range: a year ago to today. Show draws the pie and stores what the tabs draw. */
	@Test
	public void businessReportShowsTheYearAndItsTabsDrawWhatWasStored() throws Exception {
		Report_Business report = Support.open(Report_Business.class, menu);
		// A first visit shows this message at open, before any range is chosen; the OK clears it.
		assertEquals("Data Not Available.", Support.message());
		Support.ok();
		Dialog dates = openDates(report);
		assertEquals(LocalDate.now().minusYears(1).format(DATE), Support.text(dates.getWindow().getDecorView(), R.id.txt_date_From));
		assertEquals(LocalDate.now().format(DATE), Support.text(dates.getWindow().getDecorView(), R.id.txt_date_To));
		Support.click(dates.findViewById(R.id.btn_date_Show));
		assertTrue(((LinearLayout) report.findViewById(R.id.pie_chart)).getChildAt(0) instanceof GraphicalView);
		SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0);
		// Ingredients with their rates, highest first (180 down to 18.5), joined by @ and >, as
		// the report keeps them in the preferences.
		assertEquals("Vitamin Premix@180>Fish Meal@65>Soya DOC@42>Mineral Mix@35>Maize@18.5", stored.getString("TopRate", ""));
		assertTrue(Support.text(report.getWindow().getDecorView(), R.id.txt_business_LastVisitedDateTime)
				.startsWith("Last Visited On "));

		// Tapping the tab label brings up the stock bar chart, filled from what Show stored.
		Support.click(report.findViewById(R.id.txt_business_AvailableStock));
		BarChart stock = (BarChart) report.findViewById(R.id.barGraph_AvailStock);
		assertEquals(View.VISIBLE, stock.getVisibility());
		assertEquals(Arrays.asList("Maize", "Soya DOC", "Fish Meal", "Vitamin Premix", "Mineral Mix"), stock.getData().getXVals());
		// The first bar is Maize, at 27000.
		assertEquals(27000f, stock.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0f);
		// the x labels are off: a tap on a bar shows its name and value in the app's marker
		assertEquals("Maize(27,000.00)", tapForMarker(stock, 0.15f));

		Support.click(report.findViewById(R.id.txt_business_ProductionVsSale));
		BarData prodSale = ((BarChart) report.findViewById(R.id.barGraph_ProdSale)).getData();
		assertEquals(Arrays.asList("Broiler Starter", "Layer Mash", "Cattle Feed"), prodSale.getXVals());
		// For Broiler Starter the first data set holds 9000 and the second 7500, one set each for
		// production and sale.
		assertEquals(9000f, prodSale.getDataSets().get(0).getYVals().get(0).getVal(), 0f);
		assertEquals(7500f, prodSale.getDataSets().get(1).getYVals().get(0).getVal(), 0f);
	}

	@Test
	public void datePickersSetTheRangePosted() {
		Report_Business report = Support.open(Report_Business.class, menu);
		Support.ok();
		Dialog dates = openDates(report);
		// With From moved to two days ago, TopRate afterwards holds only Maize at 18.5.
		LocalDate from = LocalDate.now().minusDays(2);
		Support.click(dates.findViewById(R.id.btn_date_From));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, hence the minus one.
		picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		Support.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(from.format(DATE), Support.text(dates.getWindow().getDecorView(), R.id.txt_date_From));
		Support.click(dates.findViewById(R.id.btn_date_Show));
		assertEquals("Maize@18.5", RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0).getString("TopRate", ""));
	}

	/** After a stored visit no message shows at open, so a server error is the first message. */
	@Test
	public void businessReportErrors() {
		Report_Business report = Support.open(Report_Business.class, menu);
		Support.ok();
		Support.click(openDates(report).findViewById(R.id.btn_date_Show));
		// A prefix the server does not know makes the next Show fail.
		RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0).edit().putString("DBNAME", "XX99").commit();
		report = Support.open(Report_Business.class, new Intent());
		// Empty because the earlier Show stored a visit, so the reopened report raises no message
		// at open.
		assertEquals("", Support.message());
		Dialog dates = openDates(report);
		Support.click(dates.findViewById(R.id.btn_date_Show));
		assertEquals("Please Contact Administrator.", Support.message());
		((TextView) dates.findViewById(R.id.txt_date_From)).setText("");
		Support.click(dates.findViewById(R.id.btn_date_Show));
		assertEquals("Set From & To Date.", Support.message());
	}

	/** One POST at open; the tabs then draw from what was stored, with the server gone. */
	@Test
	public void dashboardDrawsItsChartsAndTables() throws Exception {
		Report_Dashboard dashboard = Support.open(Report_Dashboard.class, menu);
		BarData prodSale = ((BarChart) dashboard.findViewById(R.id.barGraph_ProdSaleRate)).getData();
		assertEquals(Arrays.asList("Production", "Sale"), prodSale.getXVals());
		// Production and sale rates, 25.11 and 29.38, are the first set's two values.
		assertEquals(25.11f, prodSale.getDataSets().get(0).getYVals().get(0).getVal(), 0f);
		assertEquals(29.38f, prodSale.getDataSets().get(0).getYVals().get(1).getVal(), 0f);
		// Stopped before any tab is opened, so any tab that asked the server now would fail.
		server.stop();

		Support.click(dashboard.findViewById(R.id.txt_dashboard_RawMaterialStock));
		PieData pie = ((PieChart) ((LinearLayout) dashboard.findViewById(R.id.pie_RawMaterialStock)).getChildAt(0)).getData();
		// Pie labels join the name and rate per kg; the value formatter shows the stock with two
		// decimals, here 47000.00.
		assertEquals("Maize : 18.5/Kg", pie.getXVals().get(0));
		Entry maize = pie.getDataSets().get(0).getYVals().get(0);
		assertEquals("47000.00", pie.getValueFormatter().getFormattedValue(maize.getVal(), maize, 0, null));

		Support.click(dashboard.findViewById(R.id.txt_dashboard_FeedwiseProdRate));
		LineChart line = (LineChart) dashboard.findViewById(R.id.lineChart_FeedwiseProdRate);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals("Broiler Starter", line.getData().getXVals().get(0));
		// The sum is written in floats and compared within 0.001, so float rounding cannot fail
		// the check.
		assertEquals(31.03f + 1.5f, line.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0.001f);
		// A tap at 80% of the width lands on the third feed, Cattle Feed, whose marker shows
		// 21.84.
		assertEquals("Cattle Feed(21.84)", tapForMarker(line, 0.8f));

		Support.click(dashboard.findViewById(R.id.txt_dashboard_Textual));
		View textual = dashboard.findViewById(R.id.inc_dash_textual);
		assertEquals(View.VISIBLE, textual.getVisibility());
		// The rates are shown as given, while the loss percentages are shown with two decimals.
		assertEquals("32.5", Support.text(textual, R.id.txt_dashboard_TodaysSaleRate));
		assertEquals("28.17", Support.text(textual, R.id.txt_dashboard_YesterdaysSaleRate));
		assertEquals("42.5", Support.text(textual, R.id.txt_dashboard_BalanceFeed));
		assertEquals("B-150", Support.text(textual, R.id.txt_dashboard_MaxBatch));
		assertEquals("1.30", Support.text(textual, R.id.txt_dashboard_MaxLossPercent));
		assertEquals("0.40", Support.text(textual, R.id.txt_dashboard_MinimumLossPercent));
		assertEquals("0.85", Support.text(textual, R.id.txt_dashboard_CurrentYearLoss));
		assertEquals("1.26", Support.text(textual, R.id.txt_dashboard_LastYearLoss));
		// a heading row and one row per feed, and per ingredient bought in the last 15 days
		assertEquals(4, ((TableLayout) textual.findViewById(R.id.tl_dashboard_Scrollable)).getChildCount());
		assertEquals(5, ((TableLayout) textual.findViewById(R.id.tl_dashboard_freeze15Days)).getChildCount());
	}

	@Test
	public void dashboardServerErrorAsksForTheAdministrator() {
		// Set before opening, so the request made at open goes out with an unknown prefix.
		RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0).edit().putString("DBNAME", "XX99").commit();
		Support.open(Report_Dashboard.class, menu);
		assertEquals("Please Contact Administrator.", Support.message());
	}

	/** Taps a chart at this share of its width, at half its height: the marker view's text. */
	private static String tapForMarker(Chart<?> chart, float across) throws Exception {
		// Coordinates are in the chart's own pixels: across times its width, at half its height.
		float x = chart.getWidth() * across;
		float y = chart.getHeight() / 2f;
		// A down and an up at the same point make the chart treat it as a tap and highlight the
		// value there, which fills the marker.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// mMarkerView is private to Chart, so reflection reads the marker the app set; tvContent
		// is the text view inside the marker's layout.
		Field marker = Chart.class.getDeclaredField("mMarkerView");
		marker.setAccessible(true);
		return Support.text((View) marker.get(chart), R.id.tvContent);
	}

	private static Dialog openDates(Report_Business report) {
		// Tapping the date label opens the range dialog, which is then the latest dialog.
		Support.click(report.findViewById(R.id.txt_business_date));
		return ShadowDialog.getLatestDialog();
	}
}
