/*
 * Drives the Login activity under Robolectric against the FeedMillServer that the base class
 * starts for each test. It checks the version label, the connection status icon and its buttons,
 * where each user lands after signing in, what the Login.PREF_NAME preferences keep, the remember
 * box and the update download. Server addresses reach the app through the system properties
 * feedmill.url170, feedmill.url227 and feedmill.fileURL, which each test sets before it opens the
 * screen or clicks the radio button that uses them.
 */
package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ex.feedmilltest.server.FeedMillServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInServerCase {

	/**
	 * Second server reporting a newer release; only switchingServersChecksTheChosenOne starts it,
	 * so it is null in every other test, hence the null check before stopping it.
	 */
	FeedMillServer newerServer;

	@After
	public void stopNewerServer() {
		if (newerServer != null) {
			newerServer.stop();
		}
	}

	@Test
	public void opensWithTheAppsVersion() {
		Login login = Support.open(Login.class, new Intent());
		// The expected text ties the test to the version name the app shows on this label.
		assertEquals("Rel.Ver.1.0", Support.text(login.getWindow().getDecorView(), R.id.txt_versionName));
	}

	@Test
	public void connectionCheckAtStartShowsGreenAndEnablesLogin() throws Exception {
		Login login = Support.connectedLogin();
		// Green status, an enabled Login and a hidden Update together mean the server's release
		// matched the app's own 1.0.
		assertEquals(R.drawable.green, status(login));
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertEquals(View.GONE, login.findViewById(R.id.btn_update).getVisibility());
	}

	/** 170 answers with a newer release: Update; then 227 does not answer: red, and Login stays off. */
	@Test
	public void switchingServersChecksTheChosenOne() throws Exception {
		// Replacing release|1.0 with release|1.1 in the seed makes this server report a release
		// above the app's 1.0, which is what brings up Update.
		newerServer = FeedMillServer.start(FeedMillServer.seed().replace("release|1.0", "release|1.1"));
		// Set before the radio click, because the click is what makes the screen check this
		// address.
		System.setProperty("feedmill.url170", newerServer.baseUrl());
		Login login = Support.connectedLogin();
		Support.click(login.findViewById(R.id.radio_Url_170));
		// runServices carries out the check the click started, so the status is read only after
		// it.
		Support.runServices(login);
		assertEquals(R.drawable.blue, status(login));
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_update).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.btn_login).getVisibility());

		// deadUrl gives an address nothing answers, so the check against 227 fails.
		System.setProperty("feedmill.url227", Support.deadUrl());
		Support.click(login.findViewById(R.id.radio_Url_227));
		Support.runServices(login);
		assertEquals(R.drawable.r, status(login));
		assertEquals(View.VISIBLE, login.findViewById(R.id.imageView1).getVisibility());
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void headOfficeUserOpensTheAdminMenuWithTheSessionStored() throws Exception {
		// Support.login returns the Intent started after a successful login; a refused login gives
		// null, as refusedLoginsShowTheirMessage relies on.
		Intent next = Support.login("FM01ADMIN", "admin1");
		assertEquals(GridActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0);
		// The user name splits into a database prefix and a name: FM01ADMIN gives DBNAME FM01 and
		// name ADMIN, and HO marks head office.
		assertEquals("ADMIN", session.getString("name", ""));
		assertEquals("FM01", session.getString("DBNAME", ""));
		assertEquals(server.baseUrl(), session.getString("URL", ""));
		assertEquals("HO", session.getString("BranchId", ""));
	}

	@Test
	public void branchUsersOpenTheMeterFormOrTheSupervisorMenu() throws Exception {
		assertEquals(GenMetReading.class.getName(), Support.login("FM01METER", "meter1").getComponent().getClassName());
		assertEquals(GridActivity.class.getName(), Support.login("FM01SUPER", "super1").getComponent().getClassName());
		// Read after the supervisor login, so BranchId 2 is what that login wrote over the meter
		// user's values in the same preferences.
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_NAME, 0).getString("BranchId", ""));
	}

	@Test
	public void refusedLoginsShowTheirMessage() throws Exception {
		// Each row is user name, password and expected message: a wrong password, a four-letter
		// name, an unknown database prefix, and empty fields.
		String[][] cases = {
				{ "FM01ADMIN", "wrong", "Invalid User." },
				{ "ADMN", "admin1", "Invalid User." },
				{ "XX99ADMIN", "admin1", "Please Contact Administrator." },
				{ "", "", "Enter Username & Password." } };
		for (String[] c : cases) {
			// The user name is the assertion message, so a failure names its case; null means no
			// next screen was started.
			assertEquals(c[0], null, Support.login(c[0], c[1]));
			assertEquals(c[0], c[2], Support.message());
		}
	}

	@Test
	public void rememberBringsTheUserNameBack() throws Exception {
		Login login = Support.connectedLogin();
		((CheckBox) login.findViewById(R.id.cb_login_remember)).setChecked(true);
		Support.login(login, "FM01SUPER", "super1");
		// A fresh Login in the same test reads back the preferences the first one wrote.
		Login next = Support.open(Login.class, new Intent());
		assertEquals("FM01SUPER", Support.text(next.getWindow().getDecorView(), R.id.edt_login_username));
	}

	/** The download from the server is not signed like the app: deleted and refused; a failed one shows the error too. */
	@Test
	public void updateDownloadsTheFileAndRefusesItUnlessSignedLikeTheApp() throws Exception {
		// The base-class server is replaced rather than joined by a second one, so the base
		// class's stopServer still stops the one that is running.
		server.stop();
		server = FeedMillServer.start(FeedMillServer.seed().replace("release|1.0", "release|1.1"));
		System.setProperty("feedmill.url227", server.baseUrl());
		// fileURL points the download at this server's file, whose fetches server.downloads()
		// counts.
		System.setProperty("feedmill.fileURL", server.fileUrl());
		Login login = Support.connectedLogin();
		Button update = (Button) login.findViewById(R.id.btn_update);
		assertEquals(View.VISIBLE, update.getVisibility());
		download(update);
		assertEquals(1, server.downloads());
		assertEquals("Error....", Support.message());
		// The refused file must not stay behind in the Download folder of external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/Fmms.apk").exists());
		assertFalse(login.isFinishing());

		Support.ok();
		// Setting the field directly makes the second download fail to connect, which must show
		// the same message.
		login.fileURL = Support.deadUrl();
		download(update);
		assertEquals("Error....", Support.message());
	}

	/** Taps Update and waits for the download's message. */
	private static void download(Button update) throws Exception {
		Support.click(update);
		// Polls at most 100 times at 50 ms, about five seconds, because the message appears only
		// after the tap returns; idle lets posted UI work run between polls.
		for (int i = 0; i < 100 && Support.message().isEmpty(); i++) {
			Thread.sleep(50);
			Support.idle();
		}
	}

	private static int status(Login login) {
		// Reads which drawable resource the status ImageView was created from, so tests compare
		// R.drawable ids instead of bitmaps.
		return shadowOf(((ImageView) login.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}
}
