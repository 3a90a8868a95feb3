/*
 * Subclasses supply the count and each page's address. instantiateItem asks createPage for a view,
 * adds it to the container and returns it as the page key; destroyItem removes it. The default
 * page is imagePage, which inflates help_tab and starts an asynchronous load. The load's listener
 * shows the spinner while loading and puts the loading drawable back on failure or cancel. The
 * constructor sets the display options and initialises the shared loader on first use.
 */
package com.ixnevia.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnevia.anapp.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Base of the pagers that show images by address: one page per image, each page a help_tab view
 * (the image, and a spinner while it loads), loaded through the shared ImageLoader with the
 * options the screens use. Subclasses copy the list they are given, so a reload of that list
 * does not change the pages under a pager that is showing.
 */
abstract class UrlImagePagerAdapter extends PagerAdapter {
	Context context;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	UrlImagePagerAdapter(Context context) {
		this.context = context;
		// Options per pager: the loading drawable for a null or empty address, the view cleared
		// before each load, disc caching and exact scaling. Bitmaps use RGB_565 at two bytes a
		// pixel instead of four, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// The landing ads can be the first images of the run, before any screen set the loader up.
		if (!imageLoader.isInited()) {
			// The disc cache is unlimited and sits in the app's own cache folder, with files named
			// by the hash code of the address.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context,
							"UniversalImageLoader/Cache")))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.build();
			// Only the first pager to get here configures the loader; later ones keep that
			// configuration.
			imageLoader.init(config);
		}
	}

	/** The address of the image of one page. */
	abstract String imageUrl(int position);

	/** The page of one position; by default just its image. */
	View createPage(ViewGroup container, int position) {
		return imagePage(container, imageUrl(position));
	}

	/** A help_tab view loading the image at url; a failed load shows the loading drawable. */
	View imagePage(ViewGroup container, String url) {
		// With attachToRoot false, inflate returns the page itself, which instantiateItem then
		// adds; with true, the call would return the container instead.
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.help_tab, container, false);
		final ImageView icon = (ImageView) page.findViewById(R.id.imageView);
		final ProgressBar spinner = (ProgressBar) page.findViewById(R.id.loading);
		imageLoader.displayImage(url, icon, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				spinner.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.loading);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				spinner.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.loading);
			}
		});
		return page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Subclasses change createPage, not this method, so adding the page and returning it as
		// the key stay in one place.
		View page = createPage(container, position);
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
