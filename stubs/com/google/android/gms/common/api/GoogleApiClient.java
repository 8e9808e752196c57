// Stand-in for Google Play services: the client, which connects when Play services is installed; no Google server is reached.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class GoogleApiClient
{
	private final Builder mBuilder;
	private boolean mConnected;

	private GoogleApiClient(Builder builder)
	{
		mBuilder = builder;
	}

	/**
	 * Reports within the call, by whether the Play services package is installed: onConnected, or
	 * onConnectionFailed with no resolution; the library connects in the background and calls back
	 * later.
	 */
	public void connect()
	{
		if (mConnected)
			return;
		int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mBuilder.mContext);
		if (code == ConnectionResult.SUCCESS)
		{
			mConnected = true;
			mBuilder.mCallbacks.onConnected(null);
		}
		else
			mBuilder.mListener.onConnectionFailed(new ConnectionResult(code, null));
	}

	public void disconnect()
	{
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder
	{
		private final Context mContext;
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener)
		{
			mContext = context;
			mCallbacks = callbacks;
			mListener = listener;
		}

		public Builder addApi(Api api)
		{
			return this;
		}

		public Builder addScope(Scope scope)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(this);
		}
	}
}
