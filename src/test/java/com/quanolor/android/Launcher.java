package com.quanolor.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, the host, does what a device does for a launched game. It creates
 * MyActivity and takes it through create, start, resume, visible and window focus, with the log
 * on stdout so the engine's lines show. Run by the README's start command, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start()
	{
		// The stream is set before the activity is built, so the lines logged during onCreate
		// reach stdout too.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MyActivity.class).setup().windowFocusChanged(true);
	}
}
