// Stand-in for the InMobi SDK's InMobi: initialisation and log level; no ad network is reached.
package com.inmobi.commons;

import android.app.Activity;

public class InMobi
{
	public enum LOG_LEVEL
	{
		NONE
	}

	public static void initialize(Activity activity, String appId)
	{
	}

	public static void setLogLevel(LOG_LEVEL level)
	{
	}
}
