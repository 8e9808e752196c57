package com.quanolor.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Records the events that MyActivity's native Lua bridge receives; starts the activity as a device does. */
@Implements(MyActivity.class)
public class ShadowMyActivity extends ShadowActivity
{
	/**
	 * Static and so shared by all tests; start() clears it.
	 */
	static final List<String> lua = new ArrayList<String>();

	@Implementation
	protected static void NativeLuaBridgeDispatchEvent(String receiverName, String eventName, String[] params)
	{
		// Recorded as "event p1 p2"; with no params, just the event name. receiverName is not
		// kept.
		lua.add(eventName + (params.length > 0 ? " " + String.join(" ", params) : ""));
	}

	static MyActivity start()
	{
		lua.clear();
		ShadowLog.clear();
		// The same sequence the Launcher runs: setup, then window focus.
		return Robolectric.buildActivity(MyActivity.class).setup().windowFocusChanged(true).get();
	}

	static void idle()
	{
		// Runs everything queued on the main looper, including what the static MyActivity calls
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GiderosGLSurfaceView glView(MyActivity activity)
	{
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The GL view is the first child of the content's first child; a change to that layout
		// breaks this lookup.
		return (GiderosGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Registers an app whose activity className takes ACTION_SEND of text and PNG. */
	static void installShareApp(MyActivity activity, String packageName, String className) throws Exception
	{
		ComponentName component = new ComponentName(packageName, className);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		filter.addDataType("image/png");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/** The next activity that the calls started, once the UI thread has run what they posted. */
	static Intent started(MyActivity activity)
	{
		// The idle must come first, or an activity started by a posted task is not yet visible.
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
