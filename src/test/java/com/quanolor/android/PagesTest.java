/*
 * Starts the library page, the web page and a local notification through MyActivity's static
 * calls, then checks the resulting Intent, the page built from it, or the alarm and notification
 * that Robolectric's shadows record. Each test builds its own activity with
 * ShadowMyActivity.start() and runs the main looper with idle() after calls that post work, before
 * looking at what was started or scheduled.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrevik.octopusgoup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

/** The library, the web page and local notifications, each started from MyActivity as the game does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class PagesTest
{
	@Test
	public void libraryShowsSavedPicturesButNotShared()
	{
		MyActivity activity = ShadowMyActivity.start();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// Two pictures are saved with true, into drawings and stickers; the one in shared is saved
		// with false.
		MyActivity.SaveBitmap(bitmap, "drawings", "pic", true);
		MyActivity.SaveBitmap(bitmap, "stickers", "pic", true);
		MyActivity.SaveBitmap(bitmap, "shared", "common_x", false);

		MyActivity.OpenLibrary();
		ShadowMyActivity.idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CGalleryPage.class.getName(), intent.getComponent().getClassName());
		CGalleryPage page = Robolectric.buildActivity(CGalleryPage.class, intent).setup().get();
		GridView grid = (GridView) page.findViewById(R.id.gridview);
		// Two cells, the drawings and stickers pictures; the picture in shared is left out.
		assertEquals(2, grid.getAdapter().getCount());
		// 300 x 200 in cells of 100: decoded at half size, not at full size
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertEquals(150, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void webPageLoadsItsUrl()
	{
		MyActivity activity = ShadowMyActivity.start();
		MyActivity.WebView_ShowAsActivity("http://localhost/help.html");
		ShadowMyActivity.idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		CWebViewPage page = Robolectric.buildActivity(CWebViewPage.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// The page enables JavaScript and loads the URL passed in its Intent.
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("http://localhost/help.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void localNotificationIsPostedAndCancelled() throws Exception
	{
		MyActivity activity = ShadowMyActivity.start();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// The id and the delay are passed as strings.
		MyActivity.SendLocalNotif("7", "Come back", "Your octopus waits", "30");
		ShadowMyActivity.idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The delay is in seconds: "30" gives the current time plus 30000 ms, exact because the
		// clock does not move between the call and the check.
		assertEquals(ShadowSystem.currentTimeMillis() + 30000, alarm.getTriggerAtMs());

		// Firing the alarm's PendingIntent posts the notification under the id 7 parsed from the
		// string.
		alarm.operation.send();
		ShadowMyActivity.idle();
		Notification notification = shadowOf(notifications).getNotification(7);
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your octopus waits", notification.extras.getString(Notification.EXTRA_TEXT));
		// Auto-cancel is set, so tapping the notification removes it.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Its tap Intent targets MyActivity.
		assertEquals(MyActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancelling by the same id removes both the scheduled alarm and the posted notification.
		MyActivity.CancelLocalNotif("7");
		ShadowMyActivity.idle();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(7));
	}
}
