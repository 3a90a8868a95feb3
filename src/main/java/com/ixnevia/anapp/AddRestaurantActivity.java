/*
 * Lists the user's products for one sub-category, country and city, and lets them add, edit or
 * delete a product or open its sub-list. onCreate reads the screen, SubCatId, Title and RecordType
 * extras and restores the saved country and city into gs. If a network is connected, it runs
 * GetProductService, which binds gs.products to the list on an "OK" reply; otherwise an error
 * dialog is shown. Add, a row tap and a successful delete all set call. onResume then rebuilds the
 * page and refetches, so changes made on the insert or update screens appear on return.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.AddNewRestaurantEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class AddRestaurantActivity extends MainActivity implements View.OnClickListener {

	Context context;
	Dialog loadingDialog;
	UtilityClass uc;
	GlobalState gs;

	String SubCatId, Title, RecordType, screen;
	HorizontalScrollView hr;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		// Reports a screen view under this name to the tracker.
		gs.tracker.sendView("AnAddNewRestaurant");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.add_restaurant_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// The intent must carry extras, or bun is null and the next line throws.
		Bundle bun = this.getIntent().getExtras();
		screen = bun.getString("screen");
		SubCatId = bun.getString("SubCatId");
		Title = bun.getString("Title");
		RecordType = bun.getString("RecordType");

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(Title);

		// Saved values replace the gs defaults, and a missing key keeps the current gs value. The
		// fetch below then uses these country and city ids.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		gs.default_countryid = prefs.getString("CountryID", gs.default_countryid);
		gs.default_flag = prefs.getString("CountryFlag", gs.default_flag);
		gs.default_cityid = prefs.getString("CityID", gs.default_cityid);

		if (checkInternetConnection()) {
			GetProductService ao = new GetProductService(SubCatId, gs.login.id, gs.default_countryid,
					gs.default_cityid);
			ao.execute();
		}
		else {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
	}
		

	/**
	 * Set before leaving for the insert or update screen, or after a successful delete, so the
	 * next onResume reloads the list.
	 */
	boolean call = false;

	public void Add(View v) {
		call = true;
		Intent intent = new Intent(context, InsertRestaurantActivity.class);
		intent.putExtra("Title", Title);
		intent.putExtra("screen", screen);
		intent.putExtra("SubCatId", SubCatId);
		intent.putExtra("RecordType", RecordType);
		startActivity(intent);
	}

	/**
	 * Deletes one product by id for the given login and refreshes only when the reply starts with
	 * "OK".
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

			String response = uc.deleteProducts(gs.URL, gs.NAMESPACE,
					"DELETE_PRO", id, loginid);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			if (result.startsWith("OK")) {
				call = true;
				// Called directly, so the rebuild happens at once instead of waiting for a real
				// resume.
				onResume();
			}
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		if (call) {
			call = false;
			// If the connection has dropped, an error dialog is shown and call is already false,
			// so no reload is attempted until the flag is set again.
			if(checkInternetConnection()){
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.add_restaurant_page, null);
				LinearLayout main = (LinearLayout) findViewById(R.id.content);
				// Old views are cleared before the fresh page is added, so the list is not
				// duplicated.
				main.removeAllViews();
				main.addView(layout);

				TextView title = (TextView) this.findViewById(R.id.title);
				title.setText(Title);

				GetProductService ao = new GetProductService(SubCatId, gs.login.id, gs.default_countryid,
						gs.default_cityid);
				ao.execute();	
			}
			else {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
			}
		}
	}

	/**
	 * Returns true only when an active network exists and is both available and connected. A null
	 * network, as with no connection, gives false.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else
			return false;
	}

	/**
	 * Fetches products filtered by sub-category, login, country and city. The dialog is shown
	 * before the call and hidden after it.
	 */
	public class GetProductService extends AsyncTask<String, Integer, String> {

		String subci, loginid, countryid, cityid;

		public GetProductService(String subci, String loginid, String countryid, String cityid) {
			this.subci = subci;
			this.loginid = loginid;
			this.countryid = countryid;
			this.cityid = cityid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {

			String response = uc.getProducts(gs.URL, gs.NAMESPACE,
					"GET_PRODUCT", subci, loginid, countryid, cityid);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);

			uc.hideDialog(loadingDialog);
			// The list view is looked up here, not cached, because onResume may have replaced it.
			if (result.startsWith("OK")) {
				ListView lv = (ListView) findViewById(R.id.listView1);
				lv.setAdapter(new RestaurantListAdapter(
						getApplicationContext(),
						R.layout.add_restaurant_list_tab, gs.products));
				lv.requestFocus();
			}

		}

	}

	public class RestaurantListAdapter extends ArrayAdapter<String> {

		List<AddNewRestaurantEntity> labels = null;

		public RestaurantListAdapter(Context ctx, int txtViewResourceId,
				List<AddNewRestaurantEntity> objects) {
			// The array of nulls only gives the adapter its row count; names and descriptions come
			// from labels.
			super(ctx, txtViewResourceId, new String[objects.size()]);
			labels = objects;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int positionf = position;
			// Recycled rows are reused. Every listener is set again below, so a reused row acts on
			// its new position.
			View mView = convertView;

			if (mView == null) {
				mView = getLayoutInflater().inflate(
						R.layout.add_restaurant_list_tab, parent, false);
			}
			mView.setId(position);
			TextView name = (TextView) mView.findViewById(R.id.name);
			name.setText(labels.get(position).ProductNamear);

			TextView desc = (TextView) mView.findViewById(R.id.desc);
			desc.setText(labels.get(position).ProductDescar);
			Button del = (Button) mView.findViewById(R.id.delete);
			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:

								DeleteProductService d = new DeleteProductService(
										labels.get(positionf).id, gs.login.id);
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

			Button other = (Button) mView.findViewById(R.id.other);
			// Opens the product's sub-list with its id and name. call is not set here, so
			// returning from that screen does not reload this list.
			other.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,AddRestaurantListProductActivity.class);
					intent.putExtra("productID", labels.get(positionf).id);
					intent.putExtra("Title", labels.get(positionf).ProductNamear);
					startActivity(intent);
				}
			});
			
			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sets call so edits show up on return, then passes this row's own fields
					// along with the page's screen, Title and SubCatId.
					call = true;
					Intent intent = new Intent(context,
							UpdateRestaurantActivity.class);
					intent.putExtra("screen", screen);
					intent.putExtra("RecordType",
							labels.get(positionf).RecordType);
					intent.putExtra("Title", Title);
					intent.putExtra("SubCatId", SubCatId);
					intent.putExtra("CountryID",
							labels.get(positionf).TB_COUNTRYID);
					intent.putExtra("CityID", labels.get(positionf).TB_CITYID);
					intent.putExtra("Ads_Phone",
							labels.get(positionf).Ads_Phone);
					intent.putExtra("ProductNamear",
							labels.get(positionf).ProductNamear);
					intent.putExtra("ProductDescar",
							labels.get(positionf).ProductDescar);
					intent.putExtra("id", labels.get(positionf).id);
					startActivity(intent);
				}
			});

			return mView;
		}
	}

}
