/*
 * Tests the Google Play Games calls on MyActivity. Each test starts an activity, some after
 * registering a package named com.google.android.gms, and checks sign-in state, events sent to
 * Lua, started screens and dialog text.
 */
package com.quanolor.android;

import static com.google.android.gms.games.GamesActivityResultCodes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lanrevik.octopusgoup.R;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Google Play Games through MyActivity, against the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class GamesTest
{
	private static MyActivity startWithPlayServices()
	{
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// The package is registered before the activity starts, so the availability check finds
		// it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		MyActivity activity = ShadowMyActivity.start();
		ShadowMyActivity.idle();
		return activity;
	}

	private static String dialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// null when no alert dialog has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void signsInAndOut()
	{
		startWithPlayServices();
		assertTrue(MyActivity.isAvailable());
		// With the package present, the start signs in without any user action.
		assertEquals(1, MyActivity.GPGS_CheckSignIn());
		MyActivity.GPGS_logout();
		ShadowMyActivity.idle();
		assertEquals(0, MyActivity.GPGS_CheckSignIn());
		// Signing out also sends "signOutGPGS" to Lua.
		assertTrue(ShadowMyActivity.lua.contains("signOutGPGS"));
		MyActivity.GPGS_login();
		ShadowMyActivity.idle();
		assertEquals(1, MyActivity.GPGS_CheckSignIn());
		// With connect-on-start off, a stop and start leaves the player signed out.
		MyActivity.GPGS_ConnectOnStart(0);
		MyActivity.GPGS_onStop();
		MyActivity.GPGS_onStart();
		ShadowMyActivity.idle();
		assertEquals(0, MyActivity.GPGS_CheckSignIn());
	}

	@Test
	public void achievementsReachLua()
	{
		MyActivity activity = startWithPlayServices();
		// Only calls whose last argument is 1 send an event, and a repeated unlock sends it again.
		// The calls with 0 still take effect: ach3 is unlocked, and ach2's steps add up to 5.
		MyActivity.GPGS_unlockAchievement("ach1", 1);
		MyActivity.GPGS_unlockAchievement("ach1", 1);
		MyActivity.GPGS_unlockAchievement("ach3", 0);
		MyActivity.GPGS_increaseAchievement("ach2", 3, 1);
		MyActivity.GPGS_increaseAchievement("ach2", 2, 0);
		ShadowMyActivity.lua.removeIf(e -> !e.startsWith("achievementGPGSUpdated"));
		String ach = "achievementGPGSUpdated achievementID ach";
		assertEquals(Arrays.asList(ach + 1, ach + 1, ach + 2), ShadowMyActivity.lua);
		MyActivity.GPGS_showAchievement();
		ShadowMyActivity.idle();
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] { "ach1", "ach3" }, screen.getStringArrayExtra("unlocked"));
		assertEquals(5, screen.getSerializableExtra("steps", HashMap.class).get("ach2"));
	}

	@Test
	public void scoresAndGamesScreens()
	{
		MyActivity activity = startWithPlayServices();
		MyActivity.GPGS_reportScore("lb1", 120, 1);
		// The leaderboard screen carries 120, the higher of the two scores, not the later 90.
		MyActivity.GPGS_reportScore("lb1", 90, 0);
		MyActivity.GPGS_showLeaderboard("lb1");
		ShadowMyActivity.idle();
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.getAction());
		assertEquals("lb1", board.getStringExtra("leaderboardId"));
		assertEquals(120, board.getLongExtra("score", 0));
		MyActivity.settings();
		ShadowMyActivity.idle();
		// The settings screen is started without asking for a result.
		assertEquals("com.google.android.gms.games.SHOW_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutPlayServicesLoginShowsTheFailure()
	{
		MyActivity activity = ShadowMyActivity.start();
		ShadowMyActivity.idle();
		// Without the package, nothing is available and the start shows no dialog; only an
		// explicit login shows the sign-in failure.
		assertFalse(MyActivity.isAvailable());
		assertNull(dialogMessage());
		MyActivity.GPGS_login();
		ShadowMyActivity.idle();
		assertEquals(activity.getString(R.string.gamehelper_sign_in_failed), dialogMessage());
		assertEquals(0, MyActivity.GPGS_CheckSignIn());
	}

	@Test
	public void signInResultsFromTheResolution()
	{
		MyActivity activity = startWithPlayServices();
		MyActivity.GPGS_logout();
		ShadowMyActivity.idle();
		// A cancel, and a result under another request code, change nothing: no dialog appears and
		// the player stays signed out.
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(1, RESULT_SIGN_IN_FAILED, null);
		assertNull(dialogMessage());
		assertEquals(0, MyActivity.GPGS_CheckSignIn());
		// Each resolution error code maps to its own message, and an unrecognised code such as
		// 12345 gets the unknown-error message.
		int[][] cases = { { RESULT_APP_MISCONFIGURED, R.string.gamehelper_app_misconfigured },
				{ RESULT_LICENSE_FAILED, R.string.gamehelper_license_failed },
				{ RESULT_SIGN_IN_FAILED, R.string.gamehelper_sign_in_failed }, { 12345, R.string.gamehelper_unknown_error } };
		for (int[] c : cases)
		{
			activity.onActivityResult(GameHelper.RC_RESOLVE, c[0], null);
			assertEquals(activity.getString(c[1]), dialogMessage());
		}
		// RESULT_OK signs in again.
		activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertEquals(1, MyActivity.GPGS_CheckSignIn());
	}
}
