// Stand-in for the InMobi SDK's IMInterstitialListener: the callbacks that MyActivity implements.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener
{
	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);

	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);
}
