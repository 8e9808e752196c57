// Stand-in for Google Play services: the receiver of a call's result; no Google server is reached.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result>
{
	void onResult(R result);
}
