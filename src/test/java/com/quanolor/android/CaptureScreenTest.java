/*
 * Tests screen capture by calling the renderer's GL callbacks directly with a null GL10, which
 * sends CaptureScreen to GLES20. data() is the folder the renderer writes to.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.quanolor.android.ShadowMyActivity.started;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Screen capture through the renderer, whose GL callbacks the test makes itself: there is no EGL surface here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class CaptureScreenTest
{
	static File data()
	{
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.lanrevik.octopusgoup");
	}

	@Test
	public void nextFrameWritesTheRequestedCapture()
	{
		MyActivity activity = ShadowMyActivity.start();
		GiderosRenderer renderer = ShadowMyActivity.glView(activity).mRenderer;
		// Gives the renderer a 40 x 30 surface; without one, CaptureScreen returns false.
		renderer.onSurfaceChanged(null, 40, 30);
		// This only records the request. The file is written by the next onDrawFrame, which then
		// clears sRequireCapture.
		MyActivity.CaptureScreen("shot", 20, 15);
		renderer.onDrawFrame(null);

		assertFalse(MyActivity.sRequireCapture);
		Bitmap shot = BitmapFactory.decodeFile(new File(data(), "shot.png").getAbsolutePath());
		assertEquals(20, shot.getWidth());
		assertEquals(15, shot.getHeight());
		// The renderer's conversion always sets alpha to FF; the 40 x 30 read is scaled down to 20
		// x 15.
		assertEquals(0xFF000000, shot.getPixel(10, 7));
	}

	@Test
	public void mailGoesToOneMailAppWithTheCaptureOnceThereIsASurface() throws Exception
	{
		MyActivity activity = ShadowMyActivity.start();
		ShadowMyActivity.installShareApp(activity, "com.example.mail", "com.example.mail.ComposeActivity");
		ShadowMyActivity.installShareApp(activity, "com.example.webmail", "com.example.webmail.WriteActivity");

		// With no surface yet, the mail goes out without an attachment. Only one intent is
		// started, even though two apps can receive it.
		MyActivity.ShareAction_SendMailWithScreenCapture("me@example.com", "Hi", "Body");
		Intent mail = started(activity);
		assertEquals("me@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(started(activity));

		// Once a surface exists, the mail carries screenshot_for_email.png from the app's data
		// folder.
		ShadowMyActivity.glView(activity).mRenderer.onSurfaceChanged(null, 40, 30);
		MyActivity.ShareAction_SendMailWithScreenCapture("me@example.com", "Hi", "Body");
		Uri stream = started(activity).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(new File(data(), "screenshot_for_email.png").getAbsolutePath(), stream.getPath());
		assertNull(started(activity));
	}
}
