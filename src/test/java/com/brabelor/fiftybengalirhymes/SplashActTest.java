package com.brabelor.fiftybengalirhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp(true);
	}

	@Test
	public void onlineLaunchRunsTheChainAndOpensHome() {
		SplashAct splash = Host.launch();
		Intent intent = Host.goThrough(splash);
		assertEquals(Grideview.class.getName(), intent.getComponent().getClassName());
		assertTrue(Host.prefs().getBoolean("PRIVACY_POLICY", false));
	}
}
