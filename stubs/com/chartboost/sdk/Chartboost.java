// Stand-in for the Chartboost SDK's Chartboost: caches and shows interstitials by location; no ad network is reached.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	public interface CBAgeGateConfirmation
	{
	}

	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost sShared;

	private final Set<String> mCached = new HashSet<String>();
	private ChartboostDelegate mDelegate;
	private String mShowing;

	public static Chartboost sharedChartboost()
	{
		if (sShared == null)
		{
			sShared = new Chartboost();
		}
		return sShared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		mDelegate = delegate;
		mCached.clear();
		mShowing = null;
	}

	public void startSession()
	{
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
	}

	public void cacheInterstitial()
	{
		cacheInterstitial(DEFAULT_LOCATION);
	}

	/**
	 * Caches at once and calls didCacheInterstitial inside the call; the real SDK fetches the ad
	 * over the network and reports later, through didCacheInterstitial or
	 * didFailToLoadInterstitial.
	 */
	public void cacheInterstitial(String location)
	{
		if (mDelegate.shouldRequestInterstitial(location))
		{
			mCached.add(location);
			mDelegate.didCacheInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial()
	{
		return mCached.contains(DEFAULT_LOCATION);
	}

	public void showInterstitial()
	{
		String location = DEFAULT_LOCATION;
		if (mCached.contains(location) && mDelegate.shouldDisplayInterstitial(location))
		{
			mCached.remove(location);
			mShowing = location;
			mDelegate.didShowInterstitial(location);
		}
	}

	public boolean onBackPressed()
	{
		if (mShowing == null)
		{
			return false;
		}
		String location = mShowing;
		mShowing = null;
		mDelegate.didDismissInterstitial(location);
		mDelegate.didCloseInterstitial(location);
		return true;
	}
}
