// Stand-in for Google Play services: a call's result, already known and handed over at once; no Google server is reached.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result>
{
	private final R mResult;

	public PendingResult(R result)
	{
		mResult = result;
	}

	public void setResultCallback(ResultCallback<R> callback)
	{
		callback.onResult(mResult);
	}
}
