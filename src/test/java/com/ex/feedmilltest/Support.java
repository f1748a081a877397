package com.ex.feedmilltest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ex.feedmilltest.server.FeedMillServer;

import java.lang.reflect.Method;
import java.net.ServerSocket;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: running the app's services as the host would, screens and dialogs. */
final class Support {

	private Support() {
	}

	/** Starts the stand-in server with its seed data and points both servers and the update at it. */
	static FeedMillServer startServer() throws Exception {
		FeedMillServer server = FeedMillServer.start(FeedMillServer.seed());
		System.setProperty("feedmill.url227", server.baseUrl());
		System.setProperty("feedmill.url170", server.baseUrl());
		System.setProperty("feedmill.fileURL", server.fileUrl());
		return server;
	}

	/** Opens Login with its connection checked. */
	static Login connectedLogin() throws Exception {
		Login login = open(Login.class, new Intent());
		runServices(login);
		return login;
	}

	/** Logs in from a new Login screen; gives the screen opened, if any. */
	static Intent login(String user, String password) throws Exception {
		return login(connectedLogin(), user, password);
	}

	static Intent login(Login login, String user, String password) {
		((EditText) login.findViewById(R.id.edt_login_username)).setText(user);
		((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
		click(login.findViewById(R.id.btn_login));
		return shadowOf(login).getNextStartedActivity();
	}

	/** Runs each service the activity started, the way the host runs an IntentService. */
	static void runServices(Activity activity) throws Exception {
		Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		onHandleIntent.setAccessible(true);
		for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null;) {
			Class<? extends IntentService> service = Class.forName(started.getComponent().getClassName()).asSubclass(IntentService.class);
			onHandleIntent.invoke(Robolectric.buildIntentService(service, started).create().get(), started);
		}
		idle();
	}

	/** Opens a screen, shown, with its queued work done. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the message dialog on top, trimmed; "" where another dialog, such as a progress bar, is on top. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(R.id.txt_custom_toast) : null;
		return text != null ? text.getText().toString().trim() : "";
	}

	/** Closes the message dialog with its OK button. */
	static void ok() {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
	}

	/** A base URL on 127.0.0.1 where nothing answers. */
	static String deadUrl() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/A-Fmms/";
		}
	}
}
