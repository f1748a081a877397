/*
 * Opens each screen that loads from the server with a session whose URL nothing answers, and
 * checks the message it shows. The session is written straight into the Login.PREF_NAME
 * preferences, with no login and no server started, since this class does not extend the per-test
 * server base.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** With no server reachable, each screen that asks it shows its own error instead of crashing. */
	@Test
	public void screensThatAskTheServerShowTheirErrorWithoutIt() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0).edit()
				.putString("name", "SUPER").putString("DBNAME", "FM01").putString("URL", Support.deadUrl()).commit();
		Class<?>[] screens = { GenMetReading.class, FuelConsumption.class, PremixFormula.class, ProductionManager.class,
				Report_Dashboard.class };
		for (Class<?> screen : screens) {
			Support.open(screen.asSubclass(Activity.class), new Intent());
			// Dots are dropped so that Error, Error. and Error.... all match; the screen's simple
			// name tells which one failed.
			assertEquals(screen.getSimpleName(), "Error", Support.message().replace(".", ""));
		}
	}
}
