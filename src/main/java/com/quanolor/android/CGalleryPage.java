/*
 * Shows the PNG pictures kept one level down in the gallery's folders on external storage as a
 * grid of square thumbnails, and skips the "shared" folder. onCreate fills mPictures once, before
 * it sets the adapter, and the adapter then reads that list by position. Each cell decodes its
 * file, downsampled to about the grid's requested column width, each time it is bound.
 */
package com.quanolor.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrevik.octopusgoup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture library: a grid of the PNG files that SaveBitmap stored in the folders of the
 * gallery, leaving out "shared", which holds the share calls' copies.
 */
public class CGalleryPage extends Activity
{
	/**
	 * Filled only in onCreate, in the order that listFiles returns, and never changed afterwards;
	 * adapter positions index it directly.
	 */
	final List<File> mPictures = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		// listFiles returns null when the directory is missing or unreadable, so the check leaves
		// an empty grid instead of throwing.
		File[] folders = new File(Environment.getExternalStorageDirectory(), "guava7/gallery/octopusgoup").listFiles();
		if (folders != null)
		{
			for (File folder : folders)
			{
				// Giving "shared" a null list sends it through the same skip as an entry that
				// cannot be listed; a plain file at this level also yields null from listFiles.
				File[] files = folder.getName().equals("shared") ? null : folder.listFiles();
				if (files == null)
					continue;
				for (File file : files)
				{
					// The suffix test is case-sensitive, so ".PNG" files are left out.
					if (file.getName().endsWith(".png"))
						mPictures.add(file);
				}
			}
		}

		final GridView grid = findViewById(R.id.gridview);
		// One value sets both sides of every cell and the decode target, so thumbnails fill square
		// cells that CENTER_CROP trims.
		final int size = grid.getRequestedColumnWidth();
		grid.setAdapter(new BaseAdapter()
		{
			public int getCount()
			{
				return mPictures.size();
			}

			public Object getItem(int position)
			{
				return mPictures.get(position);
			}

			public long getItemId(int position)
			{
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A recycled cell is reused as it is, but its bitmap is decoded again on every
				// bind.
				ImageView image = convertView != null ? (ImageView) convertView : new ImageView(CGalleryPage.this);
				image.setLayoutParams(new GridView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageBitmap(decode(mPictures.get(position).getAbsolutePath(), size));
				return image;
			}
		});
	}

	/** Decodes the picture halved as often as it stays at least size on both sides. */
	static Bitmap decode(String path, int size)
	{
		// The first pass decodes bounds only, which fills outWidth and outHeight without
		// allocating pixels. For example, 1000 x 600 with size 150 takes sample 2 (500, 300), then
		// 4 (250, 150), and stops before 8 (125 < 150), which gives a 250 x 150 bitmap. If the
		// bounds cannot be read, outWidth stays negative and the sample stays 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
