// Stand-in for the Heyzap SDK's InterstitialAd: a fetch lands on the main looper; display uses it up; no ad network is reached.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private static boolean sAvailable;

	public static void fetch()
	{
		// A fetch here never fails.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				sAvailable = true;
			}
		});
	}

	public static boolean isAvailable()
	{
		return sAvailable;
	}

	public static void display(Activity activity)
	{
		sAvailable = false;
	}
}
