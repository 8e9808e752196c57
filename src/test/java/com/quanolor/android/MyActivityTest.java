/*
 * Calls MyActivity's static bridge methods on a running activity and checks what they reach:
 * engine log lines under the GiderosApplication tag, events recorded in ShadowMyActivity.lua,
 * started Intents, dialogs, views and packages held by Robolectric's shadows. Before each test,
 * ShadowMyActivity.start() clears the log and the recorded events and builds a fresh activity, so
 * a test sees only what it caused. Calls that post work to the UI thread are followed by
 * ShadowMyActivity.idle(), which runs the main looper, before anything is checked.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.quanolor.android.ShadowMyActivity.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

/** The jobs that rest on MyActivity's own code, called as the game calls them after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class MyActivityTest
{
	MyActivity activity;
	/**
	 * Shadow of the activity's package manager, used to install the packages that HasInstalledApp
	 * and the Facebook calls look for.
	 */
	ShadowPackageManager packages;

	@Before
	public void start()
	{
		activity = ShadowMyActivity.start();
		packages = shadowOf(activity.getPackageManager());
	}

	/**
	 * Joins every message logged under the GiderosApplication tag, each ended by a newline, so a
	 * run of engine calls can be matched in order: pause, stop and destroy give
	 * "onPause\nonStop\nonDestroy\n".
	 */
	static String engine()
	{
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GiderosApplication"))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	/**
	 * Writes an 8 by 8 PNG named picture.png into the app's files directory and returns its
	 * absolute path, a real image for the share calls to read; each call overwrites the same file.
	 */
	static String picture() throws Exception
	{
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void startAndLifecycle()
	{
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup().windowFocusChanged(true);
		assertTrue(ShadowMyActivity.glView(controller.get()) != null);
		// contains, not equals: the log also holds the lines of the activity that start() built
		// before this one.
		assertTrue(engine().contains("onCreate []\nonStart\nonResume\n"));

		ShadowLog.clear();
		controller.pause().stop().destroy();
		assertEquals("onPause\nonStop\nonDestroy\n", engine());
	}

	@Test
	public void touchesReachTheEngine()
	{
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[0].id = 0;
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 10;
		coords[0].y = 20;
		coords[1].x = 30;
		coords[1].y = 40;
		long now = SystemClock.uptimeMillis();
		// Pointer index 1 is shifted into the action, so both events name the second pointer,
		// which is why the expected line ends with index=1.
		for (int action : new int[] { MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP })
			ShadowMyActivity.glView(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
					2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));

		// Both events carry both pointers, so begin and end report the same count, ids and
		// coordinates; endsWith because the start lines come first.
		String expected = " count=2 ids=[0, 1] x=[10, 30] y=[20, 40] index=1\n";
		assertTrue(engine().endsWith("onTouchesBegin" + expected + "onTouchesEnd" + expected));
	}

	@Test
	public void backClosesTheWebViewOtherKeysReachTheEngine()
	{
		MyActivity.WebView_Show();
		ShadowMyActivity.idle();
		// Back is consumed while the web view shows: the call returns true and, after idle, the
		// view is detached and the engine gets no onKeyDown.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowMyActivity.idle();
		assertNull(activity.myWebView.getParent());
		assertFalse(engine().contains("onKeyDown"));

		// With the web view gone, other keys reach the engine, logged with their key code.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(engine().contains("onKeyDown " + KeyEvent.KEYCODE_MENU));
	}

	@Test
	public void exitDialog()
	{
		MyActivity.ShowExitConfirmDialog();
		ShadowMyActivity.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog; the process is not killed.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowMyActivity.idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		MyActivity.ShowExitConfirmDialog();
		ShadowMyActivity.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowMyActivity.idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void deviceInfo()
	{
		// Only the end is checked: the external storage path and the game's data folder joined
		// with doubled slashes, then two newlines.
		assertTrue(MyActivity.GetDeviceModel().endsWith(Environment.getExternalStorageDirectory()
				+ "//Android//data//com.lanrevik.octopusgoup//\n\n"));

		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", MyActivity.GetDeviceMacAdress());
		// A null MAC address comes back as an empty string, not null.
		shadowOf(info).setMacAddress(null);
		assertEquals("", MyActivity.GetDeviceMacAdress());

		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		assertEquals("356938035643809", MyActivity.GetDeviceID());
		// As with the MAC address, a null device id gives an empty string.
		shadowOf(telephony).setDeviceId(null);
		assertEquals("", MyActivity.GetDeviceID());
	}

	@Test
	public void ringerMode()
	{
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// GetRingerMode renumbers the AudioManager modes: normal gives 0, vibrate 1 and silent 2.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(1, MyActivity.GetRingerMode());
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertEquals(0, MyActivity.GetRingerMode());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(2, MyActivity.GetRingerMode());

		// The ringer broadcast reaches the activity's receiver only when the looper runs; the
		// event carries the current mode in the same numbering, here 2 for silent.
		activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		ShadowMyActivity.idle();
		assertEquals("OnRingerModeChanged mode 2", ShadowMyActivity.lua.get(0));
	}

	@Test
	public void videoPlaysAndEnds() throws Exception
	{
		// An empty file where Video_Show looks for a cached asset: the md5 of the asset name plus
		// .mp4, under the 1.0.3/_asset folder of the game's external data directory.
		File cached = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.lanrevik.octopusgoup/1.0.3/_asset/" + MyActivity.md5("intro.mp4") + ".mp4");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();

		MyActivity.Video_Show("intro.mp4");
		ShadowMyActivity.idle();
		// Two getParent calls: the video layout sits in a group that is itself a child of the
		// content view.
		assertSame(activity.findViewById(android.R.id.content), ((ViewGroup) activity.mVideoLayout.getParent()).getParent());
		ShadowVideoView video = shadowOf(activity.mVideoView);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(Uri.fromFile(cached).toString(), video.getVideoURIString());

		// Hide detaches the layout, stops the video and sends bridge_OnEndVideo as the only event
		// so far.
		MyActivity.Video_Hide();
		ShadowMyActivity.idle();
		assertNull(activity.mVideoLayout.getParent());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals("[bridge_OnEndVideo]", ShadowMyActivity.lua.toString());

		// An asset with no cached file attaches nothing, yet one more event is sent, so the list
		// grows from one to two.
		MyActivity.Video_Show("missing.mp4");
		ShadowMyActivity.idle();
		assertNull(activity.mVideoLayout.getParent());
		assertEquals(2, ShadowMyActivity.lua.size());
	}

	@Test
	public void hasInstalledApp()
	{
		// The answer is an int, 1 when the package is installed and 0 when not.
		assertEquals(0, MyActivity.HasInstalledApp("com.example.other"));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		packages.installPackage(info);
		assertEquals(1, MyActivity.HasInstalledApp("com.example.other"));
	}

	@Test
	public void shareToFacebookAndTwitter() throws Exception
	{
		String image = picture();
		MyActivity.ShareActionFacebook_Status("hello");
		assertNull(started(activity));

		// Each app gets an activity that takes ACTION_SEND of text and PNG, so the share calls can
		// find it.
		ShadowMyActivity.installShareApp(activity, "com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		ShadowMyActivity.installShareApp(activity, "com.twitter.android", "com.twitter.composer.ComposerActivity");

		MyActivity.ShareActionFacebook_Status("hello");
		Intent intent = started(activity);
		assertEquals("com.facebook.katana", intent.getComponent().getPackageName());
		assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT));

		// The tweet carries the text and a stream Uri pointing to a file that exists.
		MyActivity.ShareActionTwitter_Image("tweet", image);
		intent = started(activity);
		assertEquals("com.twitter.android", intent.getComponent().getPackageName());
		assertEquals("tweet", intent.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).exists());
		// started() pops the next Intent, so null here means each share in this test started one
		// activity only.
		assertNull(started(activity));
	}

	@Test
	public void plainShare() throws Exception
	{
		MyActivity.ShareAction_Status("hello");
		Intent intent = started(activity);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT));

		MyActivity.ShareAction_Image("look", picture());
		intent = started(activity);
		assertEquals("image/png", intent.getType());
		Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream points to a file under the shared gallery folder with a common_ name, not to
		// picture.png itself, and that file exists.
		assertTrue(stream.getPath().contains("/guava7/gallery/octopusgoup/shared/common_"));
		assertTrue(new File(stream.getPath()).exists());

		MyActivity.ShareAction_Image("look", "missing.png");
		assertNull(started(activity));
	}

	@Test
	public void sendMail()
	{
		MyActivity.ShareAction_SendMail("me@example.com", "Hi", "Body");
		Intent intent = started(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The mail opens as ACTION_VIEW on a mailto Uri, with subject and body as query
		// parameters.
		assertEquals("mailto:me@example.com?subject=Hi&body=Body", intent.getDataString());
	}

	@Test
	public void overlayWebView()
	{
		MyActivity.WebView_Show();
		ShadowMyActivity.idle();
		ViewGroup root = (ViewGroup) activity.myWebView.getParent();
		// Index above 0: the web view is added over what the root already holds, not in place of
		// it.
		assertTrue(root.indexOfChild(activity.myWebView) > 0);
		MyActivity.WebView_Load("http://localhost/page.html");
		ShadowMyActivity.idle();
		assertEquals("http://localhost/page.html", shadowOf(activity.myWebView).getLastLoadedUrl());

		((MyActivity.MyJavaScriptInterface) shadowOf(activity.myWebView).getJavascriptInterface("Android")).closeView();
		// closeView, called on the interface registered under the name Android, detaches the view
		// once the UI thread runs.
		ShadowMyActivity.idle();
		assertNull(activity.myWebView.getParent());

		MyActivity.WebView_Show();
		ShadowMyActivity.idle();
		MyActivity.WebView_Hide();
		ShadowMyActivity.idle();
		assertNull(activity.myWebView.getParent());
	}

	@Test
	public void facebookPage()
	{
		MyActivity.FB_OpenPageInFacebookApp("12345");
		// Without the Facebook app the page opens as a web address.
		assertEquals("https://www.facebook.com/12345", started(activity).getDataString());

		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		packages.installPackage(info);
		MyActivity.FB_OpenPageInFacebookApp("12345");
		assertEquals("fb://page/12345", started(activity).getDataString());
	}
}
