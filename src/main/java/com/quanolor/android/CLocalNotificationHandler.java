/*
 * Turns a broadcast into a status-bar notification. The intent's "id", "title" and "message"
 * extras become the notification's id, title and text, and tapping the notification opens
 * MyActivity.
 */
package com.quanolor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrevik.octopusgoup.R;

/** Posts the local notification that SendLocalNotif's alarm carries; tapping it opens the game. */
public class CLocalNotificationHandler extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The id defaults to 0. A second notify with the same id replaces the first, and the id
		// also serves as the PendingIntent request code, so each id keeps its own pending intent.
		int id = intent.getIntExtra("id", 0);
		Intent open = new Intent(context, MyActivity.class);
		// A receiver's context is not an activity, so starting one from it needs NEW_TASK;
		// SINGLE_TOP reuses a MyActivity already on top.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, id, open, 0))
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
