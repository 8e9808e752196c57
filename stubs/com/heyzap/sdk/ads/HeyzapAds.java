// Stand-in for the Heyzap SDK's HeyzapAds: start-up only; no ad network is reached.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds
{
	/**
	 * Does nothing here, unlike the real SDK start-up.
	 */
	public static void start(String publisherId, Activity activity)
	{
	}
}
