// Stand-in for the Chartboost SDK's ChartboostDelegate: the callbacks that MyActivity overrides.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public class ChartboostDelegate
{
	public boolean shouldRequestInterstitialsInFirstSession()
	{
		return true;
	}

	public boolean shouldRequestInterstitial(String location)
	{
		return true;
	}

	public boolean shouldDisplayInterstitial(String location)
	{
		return true;
	}

	public void didCacheInterstitial(String location)
	{
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
	{
	}

	public void didDismissInterstitial(String location)
	{
	}

	public void didCloseInterstitial(String location)
	{
	}

	public void didClickInterstitial(String location)
	{
	}

	public void didShowInterstitial(String location)
	{
	}

	public boolean shouldDisplayLoadingViewForMoreApps()
	{
		return true;
	}

	public boolean shouldRequestMoreApps()
	{
		return true;
	}

	public boolean shouldDisplayMoreApps()
	{
		return true;
	}

	public void didFailToLoadMoreApps(CBError.CBImpressionError error)
	{
	}

	public void didCacheMoreApps()
	{
	}

	public void didDismissMoreApps()
	{
	}

	public void didCloseMoreApps()
	{
	}

	public void didClickMoreApps()
	{
	}

	public void didShowMoreApps()
	{
	}

	public void didFailToRecordClick(String uri, CBError.CBClickError error)
	{
	}

	public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback)
	{
		return false;
	}
}
