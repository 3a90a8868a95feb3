/*
 * Lets the logged-in user review, delete and open for editing the products they own, shown as a
 * list. On create, and again when the user comes back from an add or update screen,
 * EditProductListService fetches the user's products in the background; on an OK reply it binds
 * EditListAdapter to the shared gs.editProduct list. Each row shows name, description, price and a
 * lazily loaded image, and its position is stored as the view id so editclick can open the
 * matching update screen. The delete button asks for confirmation, then DelProductService removes
 * the product and rebuilds the page.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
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
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Builds on MainActivity's layout: its content container receives this page's inflated view.
 */
public class EditUserProductActivity extends MainActivity {
	Context context;
	UtilityClass uc;
	GlobalState gs;
	/**
	 * Shared by both background tasks: each onPreExecute replaces it and the matching
	 * onPostExecute hides whatever it holds at that moment.
	 */
	Dialog loadingDialog;
	ListView lv;
	/**
	 * ImageLoader is a process-wide singleton, so the configuration given to init below applies to
	 * every screen that uses it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	DisplayImageOptions options;
	/**
	 * Set to true whenever an add or update screen is launched from here, so that onResume knows
	 * to fetch the list again on return.
	 */
	boolean call = false;

	/**
	 * Sets up the page, the image loader and the add button, then starts the first list fetch;
	 * this also runs again after a successful delete.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		gs.tracker.sendView("AnEditProduct");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then added as a child of the "content" layout.
		View v1 = inflater.inflate(R.layout.edit_user_product_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v1);

		// An empty image URL shows the loading drawable; resetting the view before loading keeps a
		// recycled row from briefly showing the previous row's picture. RGB_565 uses 2 bytes per
		// pixel instead of 4, and new images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		cacheDir = StorageUtils.getOwnCacheDirectory(this,
				"UniversalImageLoader/Cache");
		// The disc cache has no size limit, and its file names come from the hash code of each
		// image URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);

		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks that the list must be reloaded when this activity resumes.
				call = true;
				Intent intent = new Intent(EditUserProductActivity.this,
						AddNewCategorySelectActivity.class);
				intent.putExtra("screen", "1");
				startActivity(intent);

			}

		});
		lv = (ListView) findViewById(R.id.listView1);

		// Fetches by the logged-in user's id; unlike onResume, this first fetch does not check
		// connectivity.
		EditProductListService searchService = new EditProductListService(
				gs.login.id);
		searchService.execute();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared first so each return from an update screen reloads only once. It
		// starts false, so the first onResume after onCreate does not repeat the initial fetch.
		// The reload refills the page's list, whose "+" and ListView were wired in onCreate.
		if (call) {
			call = false;

			if (checkInternetConnection()) {
				EditProductListService searchService = new EditProductListService(
						gs.login.id);
				searchService.execute();
			} else {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRInternetConnection),
						context);
			}
		}
	}

	/**
	 * Returns true only when there is an active network that is both available and connected; with
	 * no active network (null info) it returns false.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else
			return false;
	}

	/**
	 * Fetches the owner's products off the UI thread, with the loading dialog shown for the whole
	 * call.
	 */
	public class EditProductListService extends
			AsyncTask<String, Integer, String> {
		String id;

		public EditProductListService(String ownerId) {
			id = ownerId;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {

			// The returned string is only a status; the adapter reads its rows from
			// gs.editProduct, not from this value.
			String successfulString = uc.getEditUserProductsByID(gs.URL,
					gs.NAMESPACE, "GET_SEARCH_PRODUCT_BY_OWNER_ID_LOGIN", id);

			return successfulString;

		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);

			// Expects a non-null result. An ERROR prefix changes nothing, OK rebinds the list, and
			// any other prefix is also ignored.
			if (result.startsWith("ERROR")) {
				// errors leave the list unchanged
			} else {
				if (result.startsWith("OK")) {
					// Each OK reply installs a new adapter over gs.editProduct, so the list shows
					// whatever that shared list holds now.
					lv.setAdapter(new EditListAdapter(
							getApplicationContext(),
							R.layout.favourite_product_list_tab,
							gs.editProduct));
					lv.requestFocus();

				}
			}
		}
	}

	/**
	 * Backed by a String array only so ArrayAdapter reports the right row count; every row is
	 * drawn from labels.
	 */
	public class EditListAdapter extends ArrayAdapter<String> {

		List<HomepageEntity> labels = null;

		public EditListAdapter(Context context, int textViewResourceId,
				List<HomepageEntity> labels) {
			// For example, 3 products give an array of 3 nulls, so getCount is 3 and getView is
			// asked for positions 0 to 2.
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels = labels;

		}

		public View getView(final int rowPosition, View convertView,
				ViewGroup parent) {
			View row = convertView;
			// Recycled rows are reused as they are; every field, listener and id below is set
			// again on each bind, so no value is left over from an earlier position.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.favourite_product_list_tab,
						parent, false);
			}
			// editclick reads this id back as an index into gs.editProduct, which is the same list
			// as labels, so the row and the product line up.
			row.setId(rowPosition);
			row.setOnClickListener(editclick);
			TextView label = (TextView) row.findViewById(R.id.Title);

			label.setText(labels.get(rowPosition).ProductNamear);

			TextView desc = (TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(rowPosition).ProductDescar);

			TextView amount = (TextView) row.findViewById(R.id.amount);

			// Hospital prices are shown as they are; every other type gets a space and a currency
			// suffix built from two Unicode escapes around a dot.
			if (labels.get(rowPosition).PageType.equals("Hospitals")) {
				amount.setText(labels.get(rowPosition).productprice);
			} else {
				amount.setText(labels.get(rowPosition).productprice + " "
						+ '\u062f' + '.' + '\u0643');
			}

			Button del = (Button) row.findViewById(R.id.del);
			// The delete only runs after the user picks the positive button of the confirmation
			// dialog; the negative button just closes it.
			del.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Yes button clicked

								DelProductService searchService = new DelProductService(
										labels.get(rowPosition).Productid,
										labels.get(rowPosition).OwnerID);
								searchService.execute();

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

			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) row
					.findViewById(R.id.loading);

			// The spinner is shown while the image loads and hidden on success, failure or cancel;
			// a failure also puts the loading drawable in place.
			imageLoader.displayImage(labels.get(rowPosition).imgurl, icon,
					options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String arg0, View view,
								FailReason arg2) {

							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String arg0, View view,
								Bitmap arg2) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String arg0, View view) {
							spinner.setVisibility(View.GONE);
						}
					});

			return row;
		}
	}

	/**
	 * Opens the update screen that matches the row's page type: car, other or ticket. Any other
	 * type does nothing and leaves call unchanged, so no reload follows.
	 */
	private View.OnClickListener editclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The row's id was set to its position in getView.
			int rowPosition = v.getId();
			Log.i("page_type", gs.editProduct.get(rowPosition).PageType);

			if (gs.editProduct.get(rowPosition).PageType.equals("car")) {
				call = true;
				Intent intent = new Intent(
						EditUserProductActivity.this,
						UpdateCarActivity.class);
				intent.putExtra("id", gs.editProduct.get(rowPosition).Productid);
				// "screen" and "RecordType" both carry the same RecordType value.
				intent.putExtra("screen",
						gs.editProduct.get(rowPosition).RecordType);
				intent.putExtra("SubCatId",
						gs.editProduct.get(rowPosition).TB_CAT_SUB_ID);

				intent.putExtra("RecordType",
						gs.editProduct.get(rowPosition).RecordType);
				intent.putExtra("Title",
						gs.editProduct.get(rowPosition).ProductNamear);
				intent.putExtra("CountryID",
						gs.editProduct.get(rowPosition).TB_COUNTRYID);
				intent.putExtra("CityID",
						gs.editProduct.get(rowPosition).TB_CITYID);
				// Only the car screen receives the bid-or-price flag and the comment permission.
				intent.putExtra("bidorprice",
						gs.editProduct.get(rowPosition).IsBid);
				intent.putExtra("name",
						gs.editProduct.get(rowPosition).ProductNamear);
				intent.putExtra("model", gs.editProduct.get(rowPosition).Model);
				intent.putExtra("price",
						gs.editProduct.get(rowPosition).productprice);

				intent.putExtra("adphone",
						gs.editProduct.get(rowPosition).Ads_Phone);

				intent.putExtra("allowcomment",
						gs.editProduct.get(rowPosition).TB_COMMENT_ALLOW);

				intent.putExtra("description",
						gs.editProduct.get(rowPosition).ProductDescar);
				Log.i("pageType", gs.editProduct.get(rowPosition).PageType);

				startActivity(intent);
			} else {
				// The other screen receives the same extras as car except the bid-or-price flag
				// and the comment permission.
				if (gs.editProduct.get(rowPosition).PageType.equals("other")) {
					call = true;
					Intent intent = new Intent(EditUserProductActivity.this,
							UpdateOtherActivity.class);
					intent.putExtra("id",
							gs.editProduct.get(rowPosition).Productid);
					intent.putExtra("screen",
							gs.editProduct.get(rowPosition).RecordType);
					intent.putExtra("SubCatId",
							gs.editProduct.get(rowPosition).TB_CAT_SUB_ID);
					intent.putExtra("RecordType",
							gs.editProduct.get(rowPosition).RecordType);
					intent.putExtra("Title",
							gs.editProduct.get(rowPosition).ProductNamear);
					intent.putExtra("CountryID",
							gs.editProduct.get(rowPosition).TB_COUNTRYID);
					intent.putExtra("CityID",
							gs.editProduct.get(rowPosition).TB_CITYID);
					intent.putExtra("name",
							gs.editProduct.get(rowPosition).ProductNamear);
					intent.putExtra("model",
							gs.editProduct.get(rowPosition).Model);
					intent.putExtra("price",
							gs.editProduct.get(rowPosition).productprice);

					intent.putExtra("adphone",
							gs.editProduct.get(rowPosition).Ads_Phone);
					intent.putExtra("description",
							gs.editProduct.get(rowPosition).ProductDescar);
					Log.i("pageType", gs.editProduct.get(rowPosition).PageType);

					startActivity(intent);

				} else {
					// The ticket screen receives neither the model nor the car-only extras.
					if (gs.editProduct.get(rowPosition).PageType
							.equals("ticket")) {
						call = true;
						Intent intent = new Intent(EditUserProductActivity.this,
								UpdateTicketActivity.class);
						intent.putExtra("id",
								gs.editProduct.get(rowPosition).Productid);
						intent.putExtra("screen",
								gs.editProduct.get(rowPosition).RecordType);
						intent.putExtra("SubCatId",
								gs.editProduct.get(rowPosition).TB_CAT_SUB_ID);
						intent.putExtra("RecordType",
								gs.editProduct.get(rowPosition).RecordType);
						intent.putExtra("Title",
								gs.editProduct.get(rowPosition).ProductNamear);

						intent.putExtra("CountryID",
								gs.editProduct.get(rowPosition).TB_COUNTRYID);

						intent.putExtra("CityID",
								gs.editProduct.get(rowPosition).TB_CITYID);

						intent.putExtra("name",
								gs.editProduct.get(rowPosition).ProductNamear);
						intent.putExtra("price",
								gs.editProduct.get(rowPosition).productprice);
						intent.putExtra("adphone",
								gs.editProduct.get(rowPosition).Ads_Phone);
						intent.putExtra("description",
								gs.editProduct.get(rowPosition).ProductDescar);

						startActivity(intent);

					}
				}
			}
		}

	};

	/**
	 * Deletes one product by product id and owner id in the background, then reports the outcome
	 * in a dialog.
	 */
	public class DelProductService extends AsyncTask<String, Integer, String> {
		String PRO_ID;
		String OWNERID;

		public DelProductService(String productId, String ownerId) {
			PRO_ID = productId;
			OWNERID = ownerId;

		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);

		}

		@Override
		protected String doInBackground(String... params) {

			String addProductService = uc.deleteProducts(gs.URL, gs.NAMESPACE,
					"DELETE_PRO", PRO_ID, OWNERID);
			return addProductService;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// ERROR shows a generic error, OK shows a success message and rebuilds the page, and
			// any other prefix only closes the loading dialog.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);

			} else {
				if (result.startsWith("OK")) {
					uc.ShowErrorDialog(
							getResources().getString(R.string.deletedSuccessfully),
							context);
					// Runs the setup again with no saved state: the page view is inflated and
					// added once more, the image loader is re-initialised, and a new list fetch
					// starts.
					onCreate(null);

				}

			}

		}
	}
}
