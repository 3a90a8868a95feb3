/*
 * Pages are plain ImageViews built in code from bitmaps already in memory, so nothing is loaded or
 * cached.
 */
package com.ixnevia.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked in the ad wizard, from the bitmaps in memory, one page per filled slot;
 * empty (null) slots are skipped.
 */
public class ImageCarPagerAdapter extends PagerAdapter {
	Context context;
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public ImageCarPagerAdapter(Context context, Bitmap[] slots) {
		this.context = context;
		// Skipping nulls packs the pages together: slots [a, null, b, null] give two pages, and
		// page 1 shows slot 2.
		for (Bitmap b : slots)
			if (b != null)
				bitmaps.add(b);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		// FIT_CENTER shows the whole photo, scaled to fit the page.
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.setImageBitmap(bitmaps.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
