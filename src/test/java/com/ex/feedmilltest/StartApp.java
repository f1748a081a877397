/*
 * Runs the app by hand through the JUnit runner. The launcher activity is looked up from the
 * package manager rather than named. The screen is dumped as text by a recursive walk of its views
 * and then drawn with native graphics, so the saved PNG holds real pixels. The server is stopped
 * at the end of the run.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.ex.feedmilltest.server.FeedMillServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: starts the stand-in server and points the app's
 * settings at it, opens the manifest's launcher activity in the app's host, Robolectric, runs the
 * services it starts the way the host would, prints the texts on the screen and writes a picture
 * of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The launch Intent comes from the manifest, so the class opened follows whichever
		// activity is marked as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Started before the activity opens, so any check the activity makes at start reaches it.
		FeedMillServer server = Support.startServer();
		System.out.println("Stand-in server: " + server.baseUrl());
		Activity activity = Support.open(launcher, launch);
		Support.runServices(activity);
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen " + launcher.getSimpleName() + ":");
		printTexts(screen);
		// Only the most recent dialog is printed, and only while it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		// ARGB_8888 at the decor view's laid-out size; under GraphicsMode NATIVE the draw below
		// yields real pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/start.png");
		// A path relative to the directory the run starts in; the quality of 100 has no effect,
		// since PNG is lossless.
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + png.getAbsolutePath());
		server.stop();
	}

	private static void printTexts(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText shows its hint in parentheses, so input fields still appear; other
			// empty texts are left out.
			String shown = text.getText().length() == 0 && text instanceof EditText ? "(" + text.getHint() + ")" : text.getText().toString();
			if (shown.length() > 0) {
				// Each line names the view's class and marks disabled views.
				System.out.println("  " + view.getClass().getSimpleName() + (view.isEnabled() ? "" : " (disabled)") + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
