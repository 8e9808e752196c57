// Stand-in for Google Play services: a call's status code; no Google server is reached.
package com.google.android.gms.common.api;

public final class Status
{
	private final int mCode;

	public Status(int code)
	{
		mCode = code;
	}

	public int getStatusCode()
	{
		return mCode;
	}
}
