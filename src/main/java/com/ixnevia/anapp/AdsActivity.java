/*
 * Shows the signed-in owner's ads as a list and lets them add or delete ads. onCreate inflates the
 * ads page into the base layout's content area, sets up the image loader with a disk cache, and
 * starts AdsService. AdsService fetches through UtilityClass in the background and, on an OK
 * reply, binds AdsAdapter to the ads held in GlobalState. Each row's delete button asks for
 * confirmation before running DeleteAdsService, which on OK re-runs onCreate to rebuild the page.
 * The loop flag links Add to onResume, so the list reloads after returning from the insert screen.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.ixnevia.entities.IADS_OWNERIDEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class AdsActivity extends MainActivity {
	// Global Variables
	GlobalState gs;
	UtilityClass uc;
	Context context;
	/**
	 * Both background tasks share this field: each stores the dialog it opens here so its
	 * onPostExecute can close it, and a second task started before the first finishes replaces the
	 * reference.
	 */
	Dialog loadingDialog;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	File cacheDir;

	ListView lv;
	/**
	 * Set true only when Add opens the insert screen, so onResume rebuilds the page once on return
	 * and then clears it.
	 */
	boolean loop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		// Send screen view to tracker
		gs.tracker.sendView("AnLoginMenuAds");

		// Inflate Layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.ads_page, null);

		// Add in Base
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		// Insert Layout
		main.addView(v);

		// Default Parameters
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Find Image Cache Location
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		// Image Loader Config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		// Initialize Image Loader
		imageLoader.init(config);

		// Calling Ads Service
		lv = (ListView) findViewById(R.id.listView1);
		// The login id picks the owner whose ads are fetched.
		AdsService adsService = new AdsService(gs.login.id);
		adsService.execute();
		loop = false;
	}

	public void Add(View v) {
		try {
			// NAds holds the allowed ad count as text, and a non-numeric value throws into the
			// generic error dialog below. For example, NAds "3" with three entries in gs.ads gives
			// 3 >= 3 and blocks the insert.
			int allow = Integer.parseInt(gs.login.NAds);
			int have = gs.ads.size();
			if (have >= allow) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRMaximumAds),
						context);
			} else {
				// Open Activity Ads Insert
				Intent intent = new Intent(context, InsertAdsActivity.class);
				startActivity(intent);
				// Marking the flag here makes onResume reload the list when the user comes back,
				// so a newly inserted ad appears.
				loop = true;
			}
		} catch (Exception exception) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRUnknownError), context);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// To refresh page
		if (loop) {
			// Calling onCreate again with a null bundle rebuilds the page and starts a new
			// AdsService, which acts as a refresh.
			onCreate(null);
			loop = false;
		}
	}

	public class AdsService extends AsyncTask<String, Integer, String> {
		String id;

		public AdsService(String id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			// Show Loading Dialog as long as operating
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Runs off the main thread, and the reply is a status string whose prefix
			// onPostExecute checks.
			String result = uc.getIADS_COUNTRYID(gs.URL, gs.NAMESPACE,
					"GET_IADS_OWNERID", id);
			return result;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			// Stop Loading Dialog
			uc.hideDialog(loadingDialog);

			// Only the prefix is read. On OK, the rows come from gs.ads, not from the reply
			// string.
			if (str.startsWith("ERROR")) {

			} else if (str.startsWith("OK")) {
				lv.setAdapter(new AdsAdapter(getApplicationContext(),
						R.layout.ads_tab, gs.ads));
				lv.requestFocus();
			}
		}
	}

	public class DeleteAdsService extends AsyncTask<String, Integer, String> {
		String id;

		public DeleteAdsService(String id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			// Show Loading Dialog as long as operating
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Sends this row's TB_ID, along with the fixed values shown, to the INSERT_TB_ADS
			// operation.
			String result = uc.InsertAds(gs.URL, gs.NAMESPACE,
					"INSERT_TB_ADS", "", "", "1", id, "", "", "", "", "");
			return result;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			// Stop Loading Dialog
			uc.hideDialog(loadingDialog);

			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			} else if (str.startsWith("OK")) {
				// A successful delete reloads the whole page, so the list and the count that Add
				// checks against NAds both reflect the removal.
				onCreate(null);
			}
		}
	}

	public class AdsAdapter extends ArrayAdapter<String> {
		List<IADS_OWNERIDEntity> labels = null;

		public AdsAdapter(Context c, int resId, List<IADS_OWNERIDEntity> objects) {
			// The superclass only needs an array of the same length so that getCount matches the
			// entity list. Its null strings are never shown, because getView reads labels
			// directly.
			super(c, resId, new String[objects.size()]);
			labels = objects;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so each call
			// rebinds the listeners and restarts the image load for that row.
			View row = getLayoutInflater().inflate(R.layout.ads_tab, parent,
					false);

			row.setId(position);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Not Used

				}
			});
			TextView pos = (TextView) row.findViewById(R.id.position);
			pos.setText(labels.get(position).TB_POSITION);

			TextView type = (TextView) row.findViewById(R.id.type);
			type.setText(labels.get(position).TB_TYPE);

			// Copied into a final local so the dialog listener can look up this row's TB_ID when
			// the user answers.
			final int rowPosition = position;
			Button delete = (Button) row.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button starts the delete, and the negative button
							// just closes the dialog.
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Yes button clicked
								DeleteAdsService deleteService = new DeleteAdsService(
										labels.get(rowPosition).TB_ID);
								deleteService.execute();
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								// No button clicked
								break;
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							getResources().getString(R.string.areYouSure))
							.setPositiveButton(
									getResources().getString(R.string.yes),
									dialogClickListener)
							.setNegativeButton(
									getResources().getString(R.string.no),
									dialogClickListener).show();
				}
			});

			// The spinner is shown while the image loads. On failure or cancel it is hidden and
			// the loading drawable is put back, and a null or empty URL shows that same drawable
			// through showImageForEmptyUri in options.
			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) row
					.findViewById(R.id.loading);
			// Load the ad image, showing the spinner while loading
			imageLoader.displayImage(labels.get(position).BIG_IMG_URL, icon,
					options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
					});

			return row;
		}
	}
}
