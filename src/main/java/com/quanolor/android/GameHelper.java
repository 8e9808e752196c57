/*
 * Signs the player in to Google Play Games through a GoogleApiClient and exposes that client to
 * callers. setup must run before onStart, onStop, sign-in or sign-out, which all use mClient. A
 * failed automatic connection is only logged. A failure after beginUserInitiatedSignIn starts the
 * Play services resolution, or shows a dialog. The resolution's outcome returns through
 * onActivityResult with RC_RESOLVE; success reconnects as a user sign-in, and known error codes
 * map to messages.
 */
package com.quanolor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.lanrevik.octopusgoup.R;

/** Signs the player in to Google Play Games for MyActivity and keeps the client that the Games calls use. */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * onActivityResult ignores any other request code.
	 */
	static final int RC_RESOLVE = 9001;
	private static final String TAG = "GameHelper";

	private Activity mActivity;
	private GoogleApiClient mClient;
	private boolean mConnectOnStart = true;
	// Only a sign-in that the user asked for may show a resolution or a dialog when it fails.
	private boolean mUserInitiated = false;

	public GameHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setup()
	{
		mClient = new GoogleApiClient.Builder(mActivity, this, this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	public boolean isSignedIn()
	{
		return mClient != null && mClient.isConnected();
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		mConnectOnStart = connectOnStart;
	}

	public void onStart(Activity activity)
	{
		// The current activity replaces the stored one, so later dialogs and resolutions start
		// from it.
		mActivity = activity;
		if (mConnectOnStart)
		{
			// Connections made on start count as automatic, so their failures stay silent.
			mUserInitiated = false;
			mClient.connect();
		}
	}

	public void onStop()
	{
		// Disconnects even when connect-on-start is off.
		mClient.disconnect();
	}

	public void beginUserInitiatedSignIn()
	{
		mUserInitiated = true;
		mClient.connect();
	}

	public void signOut()
	{
		// Games.signOut needs a connected client; the client is disconnected in either case.
		if (mClient.isConnected())
			Games.signOut(mClient);
		mClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		// Clearing the flag keeps a later failure, after this connection ends, from showing
		// anything.
		mUserInitiated = false;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.w(TAG, "Sign-in failed, error " + result.getErrorCode());
		if (!mUserInitiated)
			return;
		// Cleared before the resolution, so one user request leads to at most one resolution or
		// dialog.
		mUserInitiated = false;
		if (result.hasResolution())
		{
			try
			{
				result.startResolutionForResult(mActivity, RC_RESOLVE);
				return;
			}
			catch (IntentSender.SendIntentException e)
			{
				Log.w(TAG, "The resolution could not start", e);
			}
		}
		// Reached when there is no resolution or it could not start.
		showError(R.string.gamehelper_sign_in_failed);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		if (requestCode != RC_RESOLVE)
			return;
		// Success retries as a user sign-in, so another failure can show its own dialog; a cancel
		// stays silent.
		if (responseCode == Activity.RESULT_OK)
			beginUserInitiatedSignIn();
		else if (responseCode == Activity.RESULT_CANCELED)
			return;
		else if (responseCode == GamesActivityResultCodes.RESULT_APP_MISCONFIGURED)
			showError(R.string.gamehelper_app_misconfigured);
		else if (responseCode == GamesActivityResultCodes.RESULT_LICENSE_FAILED)
			showError(R.string.gamehelper_license_failed);
		else if (responseCode == GamesActivityResultCodes.RESULT_SIGN_IN_FAILED)
			showError(R.string.gamehelper_sign_in_failed);
		else
			showError(R.string.gamehelper_unknown_error);
	}

	private void showError(int messageId)
	{
		new AlertDialog.Builder(mActivity).setMessage(mActivity.getString(messageId))
				.setNeutralButton(android.R.string.ok, null).create().show();
	}
}
