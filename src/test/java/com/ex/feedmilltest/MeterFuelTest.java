/*
 * Covers the generator meter reading form and the fuel consumption form against the per-test
 * server: what they load, what they post, the checks they run before posting, and the messages
 * shown to users without data or rights. The helpers type into a field and click submit, or read
 * back a shown value. The seed gives a last reading of 1200 and a diesel stock of 500.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeterFuelTest extends StandInServerCase {

	@Test
	public void readingIsPostedAndBecomesTheLastReading() throws Exception {
		GenMetReading screen = Support.open(GenMetReading.class, Support.login("FM01METER", "meter1"));
		Spinner meters = (Spinner) screen.findViewById(R.id.sp_generatorMeter_read);
		// The meter user's session gives two meters, and the shown last reading is 1200.
		assertEquals(2, meters.getCount());
		assertEquals("1200", reading(screen));
		submitReading(screen, "1250");
		assertEquals("Data Submitted Successfully.", Support.message());
		Support.ok();
		// After the OK the first meter, Main Generator, is selected again and shows the posted
		// 1250 as its last reading.
		assertEquals("Main Generator", meters.getSelectedItem());
		assertEquals("1250", reading(screen));
	}

	@Test
	public void readingChecksRunBeforeAnythingIsPosted() throws Exception {
		GenMetReading screen = Support.open(GenMetReading.class, Support.login("FM01METER", "meter1"));
		// Each entry is a typed reading and its expected message: empty, zero, and 1199.5, just
		// under the last reading of 1200.
		String[][] cases = { { "", "Please Enter Reading." }, { "0", "Zero Reading Not Allowed." },
				{ "1199.5", "Minimum Reading Should Be:1200" } };
		for (String[] c : cases) {
			submitReading(screen, c[0]);
			assertEquals(c[1], Support.message());
			Support.ok();
		}
		// A freshly opened form still shows 1200, so none of the refused readings reached the
		// server.
		assertEquals("1200", reading(Support.open(GenMetReading.class, new Intent())));
	}

	@Test
	public void noMetersShowsDataNotAvailable() throws Exception {
		// Logging in as the clerk replaces the stored session, and for that user the server lists
		// no meters.
		Support.login("FM01CLERK", "clerk1");
		Support.open(GenMetReading.class, new Intent());
		assertEquals("Data Not Available.", Support.message());
	}

	@Test
	public void consumptionIsPostedAndLowersTheDieselStock() throws Exception {
		FuelConsumption screen = Support.open(FuelConsumption.class, Support.login("FM01SUPER", "super1"));
		assertEquals(2, ((Spinner) screen.findViewById(R.id.sp_fuel_generator)).getCount());
		assertEquals(2, ((Spinner) screen.findViewById(R.id.sp_fuel_diesel)).getCount());
		assertEquals("500", available(screen));
		submitConsumption(screen, "20.5");
		assertEquals("Success...", Support.message());
		// 500 minus 20.5 gives 479.5, the stock shown again after posting.
		assertEquals("479.5", available(screen));
	}

	@Test
	public void consumptionChecksAndRefusals() throws Exception {
		FuelConsumption screen = Support.open(FuelConsumption.class, Support.login("FM01SUPER", "super1"));
		submitConsumption(screen, "");
		assertEquals("Enter Fuel Consumption.", Support.message());
		Support.ok();
		// The empty entry posted nothing, so the stock is still 500, and 500.5 exceeds it.
		submitConsumption(screen, "500.5");
		assertEquals("Diesel Not Available.", Support.message());
		// The re-login changes the stored session, so the newly opened form refuses the clerk.
		Support.login("FM01CLERK", "clerk1");
		Support.open(FuelConsumption.class, new Intent());
		assertEquals("You Are Not Allowed To Fill This Form.", Support.message());
	}

	private static String reading(GenMetReading screen) {
		return Support.text(screen.getWindow().getDecorView(), R.id.edt_generatorMeter_read);
	}

	private static void submitReading(GenMetReading screen, String reading) {
		((EditText) screen.findViewById(R.id.edt_generatorMeter_read)).setText(reading);
		Support.click(screen.findViewById(R.id.btn_generatorMeter_submit));
	}

	private static String available(FuelConsumption screen) {
		return Support.text(screen.getWindow().getDecorView(), R.id.txt_fuel_DieselAvail);
	}

	private static void submitConsumption(FuelConsumption screen, String litres) {
		((EditText) screen.findViewById(R.id.edt_fuel_Consume)).setText(litres);
		Support.click(screen.findViewById(R.id.btn_fuel_submit));
	}
}
