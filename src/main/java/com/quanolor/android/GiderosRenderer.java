package com.quanolor.android;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;

import com.quanolor.android.player.GiderosApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Hands the GL thread's callbacks to the engine, and carries out the screen captures that MyActivity requests. */
class GiderosRenderer implements GLSurfaceView.Renderer
{
	/**
	 * These stay 0 until the first onSurfaceChanged, and CaptureScreen refuses until then.
	 */
	private int mWidth = 0;
	private int mHeight = 0;

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GiderosApplication.getInstance().onSurfaceCreated();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		mWidth = width;
		mHeight = height;
		GiderosApplication.getInstance().onSurfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		GiderosApplication.getInstance().onDrawFrame();

		// A capture requested through MyActivity.CaptureScreen is taken from the frame just drawn.
		if (MyActivity.sRequireCapture)
		{
			CaptureScreen(MyActivity.sRequireCaptureWidth, MyActivity.sRequireCaptureHeight,
					MyActivity.sRequireCaptureFilename, gl);
			// The flag is cleared even when the capture failed, so one request gets one attempt.
			MyActivity.sRequireCapture = false;
		}
	}

	/**
	 * Reads the surface's pixels, scales them to width x height when both are above 0, and writes
	 * filename + ".png" into the app's data folder. Must run on the GL thread. Returns false when
	 * there is no surface yet or the file cannot be written.
	 */
	boolean CaptureScreen(int width, int height, String filename, GL10 gl)
	{
		if (mWidth <= 0 || mHeight <= 0)
			return false;

		IntBuffer buffer = IntBuffer.allocate(mWidth * mHeight);
		// A null gl, as the tests pass, reads through GLES20 instead.
		if (gl != null)
			gl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		else
			GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

		// GL's rows run bottom-up with bytes R, G, B, A; the bitmap's run top-down as opaque ARGB.
		int[] rgba = buffer.array();
		int[] argb = new int[rgba.length];
		for (int row = 0; row < mHeight; row++)
		{
			for (int col = 0; col < mWidth; col++)
			{
				int p = rgba[row * mWidth + col];
				// Red and blue are swapped, green is kept and alpha is forced to FF. Example:
				// 0x80112233 becomes 0xFF332211.
				argb[(mHeight - 1 - row) * mWidth + col] = 0xFF000000 | (p & 0x0000FF00)
						| ((p << 16) & 0x00FF0000) | ((p >> 16) & 0x000000FF);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// Scaling is filtered and happens only when both sides are above 0.
		if (width > 0 && height > 0)
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

		try
		{
			// The folder is made when missing, and a capture of the same name overwrites the file.
			File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.lanrevik.octopusgoup");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, filename + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
