/*
 * Robolectric tests of the interstitial calls on MyActivity, run through ShadowMyActivity, where
 * idle runs the queued work.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The interstitials that the game shows through MyActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class AdsTest
{
	@Test
	public void chartboostCachesShowsAndBackClosesTheAd()
	{
		MyActivity activity = ShadowMyActivity.start();
		Chartboost cb = Chartboost.sharedChartboost();
		// With nothing cached, Show returns 0 and the queued work caches an interstitial; the next
		// Show returns 1 and uses up the cache.
		assertEquals(0, MyActivity.Chartboost_Show());
		ShadowMyActivity.idle();
		assertTrue(cb.hasCachedInterstitial());
		assertEquals(1, MyActivity.Chartboost_Show());
		ShadowMyActivity.idle();
		assertFalse(cb.hasCachedInterstitial());
		// While an ad is shown, Back closes the ad instead of the activity and a new one gets
		// cached; the next Back finishes the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertTrue(cb.hasCachedInterstitial());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inMobiShowsWhenReadyElseLoads()
	{
		ShadowMyActivity.start();
		// The expected sequence is 1, then 0 once the queued work has run, then 1 again.
		assertEquals(1, MyActivity.InMobiAds_Show());
		ShadowMyActivity.idle();
		assertEquals(0, MyActivity.InMobiAds_Show());
		assertEquals(1, MyActivity.InMobiAds_Show());
	}

	@Test
	public void heyzapShowsAFetchedAdAndFetchesAgain()
	{
		ShadowMyActivity.start();
		// A second Show right after the first returns 0; after idle, the next one returns 1.
		assertEquals(1, MyActivity.HeyzapAds_Show());
		assertEquals(0, MyActivity.HeyzapAds_Show());
		ShadowMyActivity.idle();
		assertEquals(1, MyActivity.HeyzapAds_Show());
	}
}
