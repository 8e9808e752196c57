// Stand-in for the Gideros engine's WeakActivityHolder: keeps the activity that the engine reaches.
package com.quanolor.android.player;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WeakActivityHolder
{
	private static WeakReference<Activity> sActivity;

	public static void set(Activity activity)
	{
		sActivity = new WeakReference<Activity>(activity);
	}
}
