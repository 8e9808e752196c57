/*
 * A colouring view. It draws a picture with a transparent paint layer of the same size on top, and
 * touches stamp paint into that layer. A mask, resized to the picture, limits each stamp to pixels
 * whose RGB equals the current mask colour. SetDisplayBitmap creates the layer and reruns FitMask,
 * so the mask fits whether it is set before or after the picture. Moves are split into evenly
 * spaced stamps, and the brush is either round in the brush colour or a cell of a bitmap sheet
 * taken in turn. GetCompletionPercentage counts painted pixels within the mask colour.
 */
package com.quanolor.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * Colouring surface laid over the GL view. A finger paints into a transparent layer over the
 * picture; each stamp paints only the pixels whose mask pixel has the current mask colour.
 */
public class DrawingWithMaskView extends View
{
	/**
	 * A bit for SetFlags; while it is set, stamps write transparent pixels, which removes paint.
	 */
	static final int FLAG_ERASE = 1;

	private Bitmap m_Display = null;
	/**
	 * Alpha 0 means unpainted, and GetCompletionPercentage relies on that.
	 */
	private Bitmap m_Layer = null;
	private Bitmap m_MaskSource = null;
	/**
	 * Row-major, one entry per layer pixel, indexed as y * width + x; null means every pixel may
	 * be painted.
	 */
	private int[] m_Mask = null;
	private int m_Color = 0xFFFFFFFF;
	/**
	 * Kept as RGB only, matching the masking of mask pixels in Stamp and GetCompletionPercentage.
	 */
	private int m_MaskColor = 0;
	private int m_BrushSize = 1;
	private boolean m_TouchEnabled = true;
	private int m_Flags = 0;
	private int[] m_Brush = null;
	/**
	 * Sheet size, grid of cells, and the row-major index of the cell that the next stamp uses.
	 */
	private int m_BrushWidth, m_BrushHeight, m_BrushRows, m_BrushCols, m_BrushCell;
	private float m_LastX, m_LastY;

	public DrawingWithMaskView(Context context)
	{
		super(context);
	}

	/** A path on disk when that file exists, else the game asset; null when nothing loads. */
	static Bitmap LoadBitmap(String name)
	{
		// A null name yields null, which clears the picture, mask or brush that asked for it.
		if (name == null)
			return null;
		// An existing file path takes precedence over an asset of the same name.
		if (new File(name).exists())
			return BitmapFactory.decodeFile(name);
		return MyActivity.GetBitmapFromAsset("assets/" + name);
	}

	public void Reset()
	{
		// Paint becomes transparent again; the picture, mask and brush stay as they are.
		if (m_Layer != null)
			m_Layer.eraseColor(0);
		invalidate();
	}

	public void SetDisplayBitmap(String name)
	{
		m_Display = LoadBitmap(name);
		// A new, empty layer is created for each picture, so earlier paint is discarded.
		m_Layer = m_Display == null ? null
				: Bitmap.createBitmap(m_Display.getWidth(), m_Display.getHeight(), Bitmap.Config.ARGB_8888);
		FitMask();
		// The measured size is the bitmap's size, so a new picture needs a new layout pass.
		requestLayout();
		invalidate();
	}

	public void SetMaskBitmap(String name)
	{
		m_MaskSource = LoadBitmap(name);
		FitMask();
	}

	/** Reads the mask's pixels at the picture's size; unfiltered, so its colours stay exact. */
	private void FitMask()
	{
		// Cleared first, so a missing picture or mask leaves painting unrestricted.
		m_Mask = null;
		if (m_MaskSource == null || m_Layer == null)
			return;
		int w = m_Layer.getWidth();
		int h = m_Layer.getHeight();
		Bitmap mask = m_MaskSource;
		if (mask.getWidth() != w || mask.getHeight() != h)
			mask = Bitmap.createScaledBitmap(mask, w, h, false);
		m_Mask = new int[w * h];
		mask.getPixels(m_Mask, 0, w, 0, 0, w, h);
	}

	public void SetBrushSize(int size)
	{
		// Sizes below 1 become 1.
		m_BrushSize = Math.max(1, size);
	}

	public void SetBrushColor(int color, int maskColor)
	{
		// The given alpha is ignored and paint is always opaque; for example, 0x00FF00 becomes
		// 0xFF00FF00.
		m_Color = 0xFF000000 | color;
		m_MaskColor = maskColor & 0xFFFFFF;
	}

	public void EnableTouch(boolean enabled)
	{
		m_TouchEnabled = enabled;
	}

	public void SetCustomBitmapBrush(String name, int rows, int cols)
	{
		Bitmap brush = LoadBitmap(name);
		// Cleared before the load, so a name that loads nothing returns stamps to the round brush.
		m_Brush = null;
		if (brush == null)
			return;
		m_BrushWidth = brush.getWidth();
		m_BrushHeight = brush.getHeight();
		// Rows and columns are clamped between 1 and the sheet's height or width, so every cell is
		// at least one pixel. The cell counter restarts at 0.
		m_BrushRows = Math.min(Math.max(1, rows), m_BrushHeight);
		m_BrushCols = Math.min(Math.max(1, cols), m_BrushWidth);
		m_BrushCell = 0;
		m_Brush = new int[m_BrushWidth * m_BrushHeight];
		brush.getPixels(m_Brush, 0, m_BrushWidth, 0, 0, m_BrushWidth, m_BrushHeight);
	}

	public void SetFlags(int flags, boolean on)
	{
		if (on)
			m_Flags |= flags;
		else
			m_Flags &= ~flags;
	}

	/** Percentage of the mask colour's pixels (of all pixels, with no mask) that hold paint. */
	public float GetCompletionPercentage()
	{
		if (m_Layer == null)
			return 0;
		int w = m_Layer.getWidth();
		int h = m_Layer.getHeight();
		int[] paint = new int[w * h];
		m_Layer.getPixels(paint, 0, w, 0, 0, w, h);
		int total = 0;
		int painted = 0;
		for (int i = 0; i < paint.length; i++)
		{
			// With a mask, only pixels of the mask colour count toward the total. For example, a
			// 40 x 20 picture with its left half red in the mask has a total of 400.
			if (m_Mask != null && (m_Mask[i] & 0xFFFFFF) != m_MaskColor)
				continue;
			total++;
			// Any nonzero alpha counts as painted; erased pixels hold 0 and do not count.
			if ((paint[i] >>> 24) != 0)
				painted++;
		}
		// An empty total, such as a mask colour found nowhere, yields 0 rather than dividing by
		// zero.
		return total == 0 ? 0 : painted * 100f / total;
	}

	public void SaveToLibrary(String folder, String basename, String bg)
	{
		if (m_Display == null)
			return;
		// The saved image has the picture's pixel size, whatever size the view is drawn at.
		Bitmap result = Bitmap.createBitmap(m_Display.getWidth(), m_Display.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Bitmap background = LoadBitmap(bg);
		// The background is stretched with filtering to the full picture and shows wherever the
		// picture and paint are transparent; when bg loads nothing, those areas stay transparent.
		if (background != null)
			canvas.drawBitmap(background, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
					new Paint(Paint.FILTER_BITMAP_FLAG));
		DrawLayers(canvas);
		MyActivity.SaveBitmap(result, folder, basename, true);
	}

	/** The picture, then the paint over it, at their own size. */
	private void DrawLayers(Canvas canvas)
	{
		// m_Layer is set together with m_Display in SetDisplayBitmap, so it is non-null here.
		if (m_Display == null)
			return;
		Rect dst = new Rect(0, 0, m_Display.getWidth(), m_Display.getHeight());
		canvas.drawBitmap(m_Display, null, dst, null);
		canvas.drawBitmap(m_Layer, null, dst, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The parent's measure specs are ignored: the view is exactly the picture's pixel size, or
		// 0 x 0 without a picture.
		if (m_Display == null)
			setMeasuredDimension(0, 0);
		else
			setMeasuredDimension(m_Display.getWidth(), m_Display.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		DrawLayers(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!m_TouchEnabled)
			return false;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_LastX = event.getX();
				m_LastY = event.getY();
				Stamp(m_LastX, m_LastY);
				break;
			case MotionEvent.ACTION_MOVE:
				// Historical samples hold the points batched into one move event; stroking through
				// each keeps curves from turning into straight chords.
				for (int i = 0; i < event.getHistorySize(); i++)
					StrokeTo(event.getHistoricalX(i), event.getHistoricalY(i));
				StrokeTo(event.getX(), event.getY());
				break;
		}
		// Other actions, such as ACTION_UP, paint nothing but are still consumed.
		invalidate();
		return true;
	}

	/** Stamps along the line from the last point, a quarter of the brush apart, so that no gaps are left. */
	private void StrokeTo(float x, float y)
	{
		// Example: brush 6 gives a step of 1.5, so a move from x 2 to x 38 makes ceil(36 / 1.5) =
		// 24 stamps. Brushes below 4 step 1 pixel.
		float step = Math.max(1, m_BrushSize / 4f);
		// When the point has not moved, n is 0 and only the last point is updated.
		int n = (int)Math.ceil(Math.hypot(x - m_LastX, y - m_LastY) / step);
		for (int i = 1; i <= n; i++)
			Stamp(m_LastX + (x - m_LastX) * i / n, m_LastY + (y - m_LastY) * i / n);
		m_LastX = x;
		m_LastY = y;
	}

	/** One stamp of the brush centred on (x, y), only on the pixels of the mask colour. */
	private void Stamp(float x, float y)
	{
		if (m_Layer == null)
			return;
		int size = m_BrushSize;
		int w = m_Layer.getWidth();
		// The stamp's square is size x size, with its top-left at these coordinates. Example: size
		// 6 at x 2 gives left round(-1) = -1, which is clipped to x0 = 0 with bw = 5.
		int left = Math.round(x - size / 2f);
		int top = Math.round(y - size / 2f);
		int x0 = Math.max(0, left);
		int y0 = Math.max(0, top);
		int bw = Math.min(w, left + size) - x0;
		int bh = Math.min(m_Layer.getHeight(), top + size) - y0;
		int cellW = 0, cellH = 0, cellX = 0, cellY = 0;
		// The brush moves to the next cell before the off-layer check, so a stamp outside the
		// picture still uses up a cell. Example: a 4 x 2 sheet with 1 row and 2 columns has 2 x 2
		// cells starting at x 0 and x 2.
		if (m_Brush != null)
		{
			cellW = m_BrushWidth / m_BrushCols;
			cellH = m_BrushHeight / m_BrushRows;
			cellX = (m_BrushCell % m_BrushCols) * cellW;
			cellY = (m_BrushCell / m_BrushCols) * cellH;
			m_BrushCell = (m_BrushCell + 1) % (m_BrushRows * m_BrushCols);
		}
		if (bw <= 0 || bh <= 0)
			return;
		int[] pixels = new int[bw * bh];
		// The current paint is read first, so pixels skipped by the mask or the brush shape keep
		// their value.
		m_Layer.getPixels(pixels, 0, bw, x0, y0, bw, bh);
		float r = size / 2f;
		boolean erase = (m_Flags & FLAG_ERASE) != 0;
		for (int j = 0; j < bh; j++)
		{
			for (int i = 0; i < bw; i++)
			{
				int px = x0 + i;
				int py = y0 + j;
				if (m_Mask != null && (m_Mask[py * w + px] & 0xFFFFFF) != m_MaskColor)
					continue;
				int color = m_Color;
				if (m_Brush == null)
				{
					// Each pixel's centre is tested against the circle of radius size / 2 about
					// the square's centre.
					float dx = px + 0.5f - (left + r);
					float dy = py + 0.5f - (top + r);
					if (dx * dx + dy * dy > r * r)
						continue;
				}
				else
				{
					// The offset (px - left) * cellW / size maps the stamp square onto the cell.
					// With size 4 and cellW 2, offsets 0 and 1 read cell column 0, and 2 and 3
					// read column 1. The sheet's own colour is used, not m_Color.
					color = m_Brush[(cellY + (py - top) * cellH / size) * m_BrushWidth + cellX + (px - left) * cellW / size];
					if ((color >>> 24) == 0)
						continue;
				}
				// Erasing follows the same mask and brush shape as painting.
				pixels[j * bw + i] = erase ? 0 : color;
			}
		}
		m_Layer.setPixels(pixels, 0, bw, x0, y0, bw, bh);
	}
}
