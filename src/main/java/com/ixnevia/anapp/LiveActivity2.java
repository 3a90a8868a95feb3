/*
 * Lists the live entries from globalState.live, the same list the map in LiveActivity plots,
 * inside the content container inherited from MainActivity. onCreate sets up the shared
 * ImageLoader with a disc cache, then binds LiveListAdapter. Each row shows the name, the mobile
 * number and a logo loaded by ImageLoader. It also shows the distance in km from the location
 * GlobalState last received, cut down by roundMyData. Tapping a row opens UserProfilePageActivity
 * for that entry.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ixnevia.entities.LiveEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class LiveActivity2 extends MainActivity {

	Dialog loadingDialog;
	ListView lv;
	Context ctx;
	UtilityClass uc;
	GlobalState globalState;
	String msg;
	File cacheDir;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		uc = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added to the content layout found after super.onCreate,
		// so this screen's views sit inside the parent activity's layout.
		View v = inflater.inflate(R.layout.live_map_page2, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v);

		// Rows with an empty image URI show the loading drawable; images are cached on disc,
		// scaled exactly and decoded as RGB_565 with a 300 ms fade.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading().cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// ImageLoader is one shared instance; init gives it an unlimited disc cache in the app's
		// own cache directory, with files named by URI hash.
		cacheDir = StorageUtils.getOwnCacheDirectory(ctx, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		imageLoader.init(config);

		lv = (ListView) findViewById(R.id.listView);

		// The adapter keeps a reference to globalState.live rather than its own list, but the row
		// count is fixed from the list size at construction.
		lv.setAdapter(new LiveListAdapter(getApplicationContext(), R.layout.live_map_tab, globalState.live));
		lv.requestFocus();
	}

	/************************* For Populate List Data **********************************/
	public class LiveListAdapter extends ArrayAdapter<String> {

		List<LiveEntity> labels = null;

		public LiveListAdapter(Context context, int textViewResourceId,
				List<LiveEntity> l) {
			// The String array holds only nulls and serves just to set the row count to l.size();
			// getView reads the real data from labels by position.
			super(context, textViewResourceId, new String[l.size()]);

			this.labels = l;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.live_map_tab, parent, false);

			}

			// Recycled rows are fully rebound below, so every text, image and click listener is
			// set again for the new position.
			row.setId(position);

			TextView label = (TextView) row.findViewById(R.id.Title);
			label.setText(labels.get(position).col_profilename);

			TextView desc = (TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(position).mobile);

			Location locationA = new Location("point A");
			locationA.setLatitude(globalState.lat);
			locationA.setLongitude(globalState.log);
			Location locationB = new Location("point B");
			locationB.setLatitude(Double.parseDouble(labels.get(position).TB_LATI));
			locationB.setLongitude(Double.parseDouble(labels.get(position).TB_LONGI));
			// distanceTo returns meters; dividing by 1000 gives km, cut to two decimals. For
			// example, 12345.6 m becomes 12.3456 and then 12.34.
			double distance = roundMyData(locationA.distanceTo(locationB) / 1000, 2);
			TextView amount = (TextView) row.findViewById(R.id.amount);
			amount.setText(String.valueOf(distance) + " KM");

			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			// The spinner shows while the logo loads; cancel and failure both hide it and fall
			// back to the loading drawable.
			final ProgressBar spinner = (ProgressBar) row.findViewById(R.id.loading);
			imageLoader.displayImage(labels.get(position).UserLogo, icon, options, new ImageLoadingListener() {

				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					spinner.setVisibility(View.GONE);

				}

				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
			});

			/****************************** When Move To User Profile **************************/
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent nextIntent = new Intent(ctx,
							UserProfilePageActivity.class);
					// The extras carry the tapped entry's address, mobile number, logo URL,
					// profile name and user id to the profile screen.
					nextIntent.putExtra("address", labels.get(position).Address);

					nextIntent.putExtra("number", labels.get(position).mobile);

					nextIntent.putExtra("proimage",
							labels.get(position).UserLogo);
					nextIntent.putExtra("col_profilename",
					labels.get(position).col_profilename);
					nextIntent.putExtra("OWNERID", labels.get(position).TB_USERID);
					startActivity(nextIntent);

				}
			});

			return row;
		}

	}

	/**
	 * Multiplies by 10 to the given power, floors and divides, so it truncates toward negative
	 * infinity rather than rounding. For example, 3.14159 with 2 digits gives 314.159, floored to
	 * 314, result 3.14; -2.5 with 0 digits gives -3.
	 */
	public static double roundMyData(double Rval, int numberOfDigitsAfterDecimal) {
		double p = (float) Math.pow(10, numberOfDigitsAfterDecimal);
		double tmp = Math.floor(Rval*p);
		System.out.println("~~~~~~tmp~~~~~"+tmp);
		return tmp/p;
	}

	/**
	 * Leaves this screen through the back stack, returning to LiveActivity when that activity
	 * started this one.
	 */
	public void Map(View v) {
		onBackPressed();
	}

}
