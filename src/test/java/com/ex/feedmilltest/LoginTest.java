package com.ex.feedmilltest;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void opensWithTheAppsVersion() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("Rel.Ver.1.0", ((TextView) login.findViewById(R.id.txt_versionName)).getText().toString());
	}
}
