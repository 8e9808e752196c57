// Stand-in for the InMobi SDK's IMInterstitial: loads at once and shows when READY; no ad network is reached.
package com.inmobi.monetization;

import android.app.Activity;

public class IMInterstitial
{
	public enum State
	{
		INIT, READY, ACTIVE
	}

	private State mState = State.INIT;
	private IMInterstitialListener mListener;

	public IMInterstitial(Activity activity, String appId)
	{
	}

	public void setIMInterstitialListener(IMInterstitialListener listener)
	{
		mListener = listener;
	}

	public void loadInterstitial()
	{
		// It never fails, and the listener runs within this call.
		mState = State.READY;
		if (mListener != null)
		{
			mListener.onInterstitialLoaded(this);
		}
	}

	public State getState()
	{
		return mState;
	}

	public void show()
	{
		if (mState == State.READY)
		{
			mState = State.ACTIVE;
			if (mListener != null)
			{
				mListener.onShowInterstitialScreen(this);
			}
		}
	}
}
