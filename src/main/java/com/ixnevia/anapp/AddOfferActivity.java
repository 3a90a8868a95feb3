/*
 * Shows the signed-in user's offers in a list and lets them add or delete one. onCreate inflates
 * the page into the parent layout's content area, sets up the shared image loader with a disc
 * cache, and starts ListService. ListService fetches offers off the main thread and, on an "OK"
 * reply, binds gs.addOffer to the list. Add opens InsertOfferActivity and sets the call flag, so
 * onResume rebuilds the page and refetches when the user returns. A confirmed delete in a row runs
 * DeleteProductService, which sets the same flag and calls onResume to refresh. Both tasks store
 * their progress dialog in loadingDialog.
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
import com.ixnevia.entities.AddTicketListEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class AddOfferActivity extends MainActivity {

	Context context;
	Dialog loadingDialog;
	UtilityClass uc;
	GlobalState gs;
	ListView lv;
	/**
	 * Display settings shared by every row image, built once in onCreate.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	String prodID, Title;
	TextView pageTitle;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.add_restaurant_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// A missing URL shows the loading drawable, and each view is cleared before its load.
		// RGB_565 stores two bytes per pixel instead of four, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The disc cache lives under the app's own cache directory, has no size limit, and names
		// each file by the image URL's hash code.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();

		// This initialises the singleton loader and runs again on every onCreate of this activity.
		imageLoader.init(config);

		// The launching intent must carry extras, or getExtras returns null and this line throws.
		Title = this.getIntent().getExtras().getString("Title");

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(Title);

		lv = (ListView) this.findViewById(R.id.listView1);
		ListService f = new ListService(gs.login.id);
		f.execute();

	}

	/**
	 * Set before leaving for the insert screen or after a delete, so the next onResume reloads the
	 * list.
	 */
	boolean call = false;

	@Override
	public void onResume() {

		super.onResume();
		// The flag is false on the first resume after onCreate, so the list is not fetched twice
		// at start-up.
		if (call) {
			call = false;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.add_restaurant_page, null);
			LinearLayout main = (LinearLayout) findViewById(R.id.content);
			// Old views are cleared first so the page is not stacked twice. lv is then looked up
			// again because the old list view is gone.
			main.removeAllViews();
			main.addView(layout);

			TextView title = (TextView) this.findViewById(R.id.title);
			title.setText(Title);

			lv = (ListView) this.findViewById(R.id.listView1);
			ListService f = new ListService(gs.login.id);
			f.execute();
		}
	}

	/**
	 * Sets call before leaving, so the list reloads with the new offer when this screen resumes.
	 */
	public void Add(View v) {
		call = true;
		Intent intent = new Intent(context, InsertOfferActivity.class);
		intent.putExtra("Title", Title);

		intent.putExtra("prodID", prodID);
		startActivity(intent);
	}

	/**
	 * Loads the offer list for one login id. The dialog is shown before the call and hidden after
	 * it.
	 */
	public class ListService extends AsyncTask<String, Integer, String> {

		String id;

		public ListService(String id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {

			// Overwrites the shared loadingDialog field, so only the most recent dialog can be
			// hidden.
			loadingDialog = uc.showDialog(context);

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a background thread and passes the login id given to the constructor.
			String response = uc.getOfferList(gs.URL, gs.NAMESPACE,
					"GET_OFFER", id);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);

			uc.hideDialog(loadingDialog);
			// Rows are read from gs.addOffer, not parsed from result here. On any reply not
			// starting with "OK", the dialog closes and the list is left as it was.
			if (!result.startsWith("ERROR") && result.startsWith("OK")) {
				lv.setAdapter(new ListAdapter(getApplicationContext(),
						R.layout.restaurant_images_tab, gs.addOffer));
				lv.requestFocus();
			}

		}

	}

	/**
	 * Deletes one offer by sending its TB_ID and the login id as the "INSERT_DOCTORS" call, with
	 * the other fields blank and a final "1".
	 */
	public class DeleteProductService extends AsyncTask<String, Integer, String> {

		String id, loginid;

		public DeleteProductService(String id, String loginid) {
			this.id = id;
			this.loginid = loginid;

		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {

			String response = uc.InsertHospitalDoctor(gs.URL, gs.NAMESPACE,
					"INSERT_DOCTORS", "", "", "", "", id, "", loginid, "1");
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);

			// The reply is only logged, so the list reloads whatever the server answered.
			call = true;
			onResume();

		}

	}

	/**
	 * Builds rows from the entity list it is given.
	 */
	public class ListAdapter extends ArrayAdapter<String> {

		List<AddTicketListEntity> labels = null;

		public ListAdapter(Context ctx, int txtViewResourceId,
				List<AddTicketListEntity> objects) {
			// The array of nulls only sets the row count; for example, 3 entities give getCount 3.
			// Row contents come from labels.
			super(ctx, txtViewResourceId, new String[objects.size()]);
			labels = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final int positionf = position;
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// gets its own listeners.
			View mView = getLayoutInflater().inflate(
					R.layout.add_offer_list_tab, parent, false);
			mView.setId(position);
			TextView date = (TextView) mView.findViewById(R.id.desc);
			date.setText(labels.get(position).TB_DESC);

			TextView time = (TextView) mView.findViewById(R.id.amount);
			time.setText(labels.get(position).TB_NAME);

			Button del = (Button) mView.findViewById(R.id.delete);
			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:

								// Deletes the entity at the position captured when this row was
								// built, using the current login id.
								DeleteProductService d = new DeleteProductService(
										labels.get(positionf).TB_ID,
										gs.login.id);
								d.execute();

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
			final ImageView icon = (ImageView) mView.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) mView
					.findViewById(R.id.loading);
			// The spinner shows while the image loads. On failure or cancel, the loading drawable
			// is shown in its place.
			imageLoader.displayImage(labels.get(position).imgurl, icon,
					options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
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
			return mView;
		}
	}

}
