// Stand-in for the Gideros engine's Java side: the engine itself is not rebuilt here. Each call it
// receives is logged under the tag "GiderosApplication", so that a run shows what the engine got.
package com.quanolor.android.player;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Arrays;

public class GiderosApplication
{
	private static final String TAG = "GiderosApplication";
	private static GiderosApplication sInstance;

	public static void onCreate(String[] externalClasses)
	{
		sInstance = new GiderosApplication();
		Log.i(TAG, "onCreate " + Arrays.toString(externalClasses));
	}

	public static void onDestroy()
	{
		Log.i(TAG, "onDestroy");
		sInstance = null;
	}

	public static GiderosApplication getInstance()
	{
		return sInstance;
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onRestart() { Log.i(TAG, "onRestart"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onLowMemory() { Log.i(TAG, "onLowMemory"); }

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onSurfaceCreated() { Log.i(TAG, "onSurfaceCreated"); }
	public void onSurfaceChanged(int width, int height) { Log.i(TAG, "onSurfaceChanged " + width + "x" + height); }
	/**
	 * Draws nothing in this stub, unlike the real engine, which renders a frame of the running app
	 * on each call.
	 */
	public void onDrawFrame() { Log.v(TAG, "onDrawFrame"); }

	private static void touches(String what, int size, int[] id, int[] x, int[] y, int actionIndex)
	{
		Log.i(TAG, what + " count=" + size + " ids=" + Arrays.toString(Arrays.copyOf(id, size))
				+ " x=" + Arrays.toString(Arrays.copyOf(x, size)) + " y=" + Arrays.toString(Arrays.copyOf(y, size))
				+ (actionIndex >= 0 ? " index=" + actionIndex : ""));
	}

	/**
	 * Touches reach no engine in this stub, unlike the real one; each is only logged, with every
	 * array cut to its first size entries.
	 */
	public void onTouchesBegin(int size, int[] id, int[] x, int[] y, int actionIndex) { touches("onTouchesBegin", size, id, x, y, actionIndex); }
	public void onTouchesMove(int size, int[] id, int[] x, int[] y) { touches("onTouchesMove", size, id, x, y, -1); }
	public void onTouchesEnd(int size, int[] id, int[] x, int[] y, int actionIndex) { touches("onTouchesEnd", size, id, x, y, actionIndex); }
	public void onTouchesCancel(int size, int[] id, int[] x, int[] y) { touches("onTouchesCancel", size, id, x, y, -1); }

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i(TAG, "onKeyDown " + keyCode);
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.i(TAG, "onKeyUp " + keyCode);
		return false;
	}
}
