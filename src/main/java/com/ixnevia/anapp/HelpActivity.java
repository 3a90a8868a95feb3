/*
 * Shows a swipeable gallery of help images inside the layout provided by MainActivity. onCreate
 * inflates help_screen into the content container, starts HowService and sets up the shared
 * Universal Image Loader with disc caching. HowService fetches through UtilityClass behind a
 * loading dialog and, on an OK response, attaches ImagePagerAdapter to the pager. The adapter
 * builds one page per entry in globalState.how and loads that entry's TB_IMG URL into it, showing
 * a spinner while the load runs.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.File;

public class HelpActivity extends MainActivity implements View.OnClickListener {

	Context context;
	GlobalState globalState;
	Dialog loadingDialog;
	UtilityClass utilityClass;
	int[] images = { R.drawable.a1, R.drawable.a2, R.drawable.a3,
			R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7 };

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	File cacheDir;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout set up by super.onCreate must contain R.id.content; the help screen is
		// appended into that container instead of replacing the whole content view.
		View child = inflater.inflate(R.layout.help_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(child);

		// The task starts before imageLoader.init, but its onPostExecute runs on the main thread
		// only after onCreate returns, so the loader is configured before any page calls
		// displayImage.
		HowService s = new HowService();
		s.execute();

		// Pages show the loading drawable for an empty URI, clear the old image before loading,
		// cache files on disc, scale exactly to the view and decode as RGB_565, which takes two
		// bytes per pixel instead of four; images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");

		// The disc cache has no size limit and names its files by the hash code of each URI,
		// inside the cache directory chosen above.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);

	}

	public class HowService extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = utilityClass.getHowImages(globalState.URL,
					globalState.NAMESPACE, "GET_HOW_IPHONE");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			utilityClass.hideDialog(loadingDialog);
			// Only a response starting with OK builds the pager; ERROR or any other prefix leaves
			// the pager without an adapter.
			if (result.startsWith("ERROR")) {
			} else {
				if (result.startsWith("OK")) {
					ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
					// The adapter reads page count and URLs from globalState.how whenever the
					// pager asks, so that list must already hold the entries when the adapter is
					// set.
					PagerAdapter adapter = new ImagePagerAdapter();
					viewPager.setAdapter(adapter);
				}
			}
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own root view, as returned by instantiateItem.
			return view == ((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			LayoutInflater vi = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.help_tab, null);

			ImageView icon = (ImageView) view.findViewById(R.id.imageView);
			// The spinner is final so the loading listener below can reach it; each page inflates
			// its own help_tab view with its own spinner.
			final ProgressBar spinner = (ProgressBar) view
					.findViewById(R.id.loading);

			// The listener shows the spinner while loading and hides it on every outcome; on
			// failure or cancellation the loading drawable is put back into the image.
			imageLoader.displayImage(globalState.how.get(position).TB_IMG,
					icon, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
					});

			((ViewPager) container).addView(view, 0);
			// The page view is added to the pager at index 0 and also returned as the key, so
			// destroyItem can remove that same view.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count tracks the shared list's current size; position indexes straight into it
			// in instantiateItem.
			return globalState.how.size();
		}
	}

}
