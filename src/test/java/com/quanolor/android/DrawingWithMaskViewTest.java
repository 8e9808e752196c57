/*
 * Drives DrawingWithMaskView through MyActivity's static calls and checks painting, masking,
 * erasing, completion and saving. Pictures are striped PNGs written to disk, touches are
 * dispatched to the view, and results are read back by drawing the view into a bitmap.
 */
package com.quanolor.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyActivity.class)
public class DrawingWithMaskViewTest
{
	static final int GREY = 0xFF808080, RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

	/**
	 * JUnit creates an instance for each test, so each test gets its own activity.
	 */
	MyActivity activity = ShadowMyActivity.start();

	/** A PNG of w x h pixels in vertical stripes of equal width, one per colour; returns its path. */
	String png(String name, int w, int h, int... stripes) throws Exception
	{
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, stripes[x * stripes.length / w]);
		// The file exists on disk, so LoadBitmap reads it as a path rather than as an asset.
		File file = new File(activity.getFilesDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	boolean touch(int action, float x, float y)
	{
		// The return value is whether the view consumed the touch.
		return activity.m_DrawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int drawn(int x, int y)
	{
		DrawingWithMaskView view = activity.m_DrawingView;
		// The specs do not matter because onMeasure uses the picture's size.
		view.measure(0, 0);
		Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	@Test
	public void strokePaintsOnlyTheMaskColourAndResetClears() throws Exception
	{
		// Grey picture with a red left half and blue right half in the mask; the mask colour is
		// red, and the brush is 6.
		MyActivity.DrawingWithMaskView_Init(png("pic", 40, 20, GREY), png("mask", 40, 20, RED, BLUE), 0xFF0000, 6);
		MyActivity.DrawingWithMaskView_SetBrushColor(0x00FF00, 0xFF0000);
		MyActivity.DrawingWithMaskView_Show(5, 7);
		ShadowMyActivity.idle();
		assertNotNull(activity.m_DrawingView.getParent());
		assertEquals(5, ((RelativeLayout.LayoutParams)activity.m_DrawingView.getLayoutParams()).leftMargin);
		assertEquals(40, activity.m_DrawingView.getMeasuredWidth());
		assertEquals(0, MyActivity.DrawingWithMaskView_GetPercentCompleted());

		assertTrue(touch(MotionEvent.ACTION_DOWN, 2, 10));
		touch(MotionEvent.ACTION_MOVE, 38, 10);
		touch(MotionEvent.ACTION_UP, 38, 10);
		// The stroke along y 10 paints only where the mask is red (x below 20). x 20 stays grey,
		// and y 2 is out of the 6-pixel brush's reach.
		assertEquals(GREEN, drawn(10, 10));
		assertEquals(GREEN, drawn(19, 10));
		assertEquals(GREY, drawn(20, 10));
		assertEquals(GREY, drawn(10, 2));
		int percent = MyActivity.DrawingWithMaskView_GetPercentCompleted();
		// Only a band of the red half is painted, so the result lies strictly between 0 and 100.
		assertTrue(percent > 0 && percent < 100);

		MyActivity.DrawingWithMaskView_Reset();
		assertEquals(0, MyActivity.DrawingWithMaskView_GetPercentCompleted());
		MyActivity.DrawingWithMaskView_Hide();
		ShadowMyActivity.idle();
		assertNull(activity.m_DrawingView.getParent());
	}

	@Test
	public void savedPictureHasPaintOverPictureOverBackground() throws Exception
	{
		// The picture's left half is transparent and its right half grey. "no-mask.png" loads
		// nothing, so the whole layer may be painted.
		MyActivity.DrawingWithMaskView_Init(png("pic", 40, 20, 0, GREY), "no-mask.png", 0, 4);
		MyActivity.DrawingWithMaskView_SetBrushColor(0x00FF00, 0);
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		MyActivity.DrawingWithMaskView_SaveToLibrary("mine", "pic", png("bg", 20, 10, BLUE));

		File saved = new File(Environment.getExternalStorageDirectory(), "guava7/gallery/octopusgoup/mine/pic1.png");
		Bitmap b = BitmapFactory.decodeFile(saved.getAbsolutePath());
		// The 20 x 10 background is stretched to 40 x 20 and shows through the transparent half;
		// paint lies over the picture, which lies over the background.
		assertEquals(GREEN, b.getPixel(10, 10));
		assertEquals(BLUE, b.getPixel(10, 2));
		assertEquals(GREY, b.getPixel(30, 10));
	}

	@Test
	public void touchOffLeavesTheTouchToTheViewsBelow() throws Exception
	{
		MyActivity.DrawingWithMaskView_Init(png("pic", 10, 10, GREY), null, 0, 4);
		MyActivity.DrawingWithMaskView_EnableTouch(0);
		// With touch off, dispatch returns false.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 5, 5));
		MyActivity.DrawingWithMaskView_EnableTouch(1);
		assertTrue(touch(MotionEvent.ACTION_DOWN, 5, 5));
	}

	@Test
	public void customBrushLaysItsCellsInTurnOnTheMaskUntilANameLoadsNothing() throws Exception
	{
		// The mask is red for x 0 to 29 and blue for x 30 to 39, and the brush is 4. The sheet's 2
		// x 2 cells are: cell 0 red; cell 1 blue in its left column and transparent in its right.
		MyActivity.DrawingWithMaskView_Init(png("pic", 40, 10, GREY), png("mask", 40, 10, RED, RED, RED, BLUE), 0xFF0000, 4);
		// cells of 2 x 2: 0 red; 1 blue on the left, transparent on the right
		MyActivity.DrawingWithMaskView_SetCustomBitmapBrush(png("brush", 4, 2, RED, RED, BLUE, 0), 1, 2);
		// Cell 0 lands at x 3 to 6. Cell 1 at x 13 to 16 paints blue at 13 and 14 and leaves 15
		// and 16 unpainted. Cell 0 again at x 27 to 30 stops at the blue mask at 30.
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		touch(MotionEvent.ACTION_DOWN, 15, 5);
		touch(MotionEvent.ACTION_DOWN, 29, 5);
		assertEquals(RED, drawn(3, 3));
		assertEquals(BLUE, drawn(14, 5));
		assertEquals(GREY, drawn(16, 5));
		assertEquals(RED, drawn(29, 5));
		assertEquals(GREY, drawn(30, 5));
		MyActivity.DrawingWithMaskView_SetCustomBitmapBrush("nothing.png", 1, 2);
		touch(MotionEvent.ACTION_DOWN, 22, 5);
		// The round brush returns, in the default white, since no brush colour was set.
		assertEquals(0xFFFFFFFF, drawn(22, 5));
	}

	@Test
	public void eraseFlagClearsPaint() throws Exception
	{
		// A 20-pixel brush covers all 16 pixels of a 4 x 4 picture, so one stamp reaches 100.
		MyActivity.DrawingWithMaskView_Init(png("pic", 4, 4, GREY), null, 0, 20);
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals(100, MyActivity.DrawingWithMaskView_GetPercentCompleted());
		MyActivity.DrawingWithMaskView_SetFlags(1, 1);
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals(0, MyActivity.DrawingWithMaskView_GetPercentCompleted());
		MyActivity.DrawingWithMaskView_SetFlags(1, 0);
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals(100, MyActivity.DrawingWithMaskView_GetPercentCompleted());
	}
}
