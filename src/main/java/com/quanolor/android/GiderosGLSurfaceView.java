package com.quanolor.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The engine's GL ES 2 surface; its renderer hands each frame to the engine. */
class GiderosGLSurfaceView extends GLSurfaceView
{
	GiderosRenderer mRenderer;

	public GiderosGLSurfaceView(Context context)
	{
		super(context);
		// This must come before setRenderer. The engine draws with GL ES 2.
		setEGLContextClientVersion(2);
		mRenderer = new GiderosRenderer();
		setRenderer(mRenderer);
	}
}
