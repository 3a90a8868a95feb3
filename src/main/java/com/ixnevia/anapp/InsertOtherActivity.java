/*
 * Collects a listing for the "other" page type and posts it to the server in two background steps.
 * A country spinner refills a dependent city spinner, and a second spinner chooses bid or fixed
 * price; the listeners only store positions in fields, which Submit reads back. Submit validates
 * the text fields and starts InsertProductService. If its reply is "OK-<id>", that task starts
 * UploadImageService, which sends each stored picture in gs.imageData against that id. Full
 * success ends with a dialog that finishes the activity.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsertOtherActivity extends MainActivity {

	Context context;
	GlobalState gs;
	UtilityClass uc;
	Dialog loadingDialog;

	String Title, SubCatId, RecordType;
	String screen, model;

	TextView country, city;

	/**
	 * bidOrPrice 1 preselects the second spinner item (SetPrice); Submit turns index 0 into "1"
	 * and any other index into "2".
	 */
	int countryPosition = 0, cityPosition = 0, bidOrPrice = 1, allowComment = 0;

	int cityI;

	/**
	 * Ids of the cities currently shown in the city spinner, in the same order, so
	 * citiesID.get(cityPosition) is the selected city's id.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();

	boolean call = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnInsertOther");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.insert_other_page1, null);

		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v);

		// A new array on every creation keeps pictures from an earlier listing from being uploaded
		// with this one; UploadImageService reads the first NIMAGES slots and skips null ones.
		gs.imageData = new String[18];

		Bundle bundle = getIntent().getExtras();
		screen = bundle.getString("screen");

		SubCatId = bundle.getString("SubCatId");
		RecordType = bundle.getString("RecordType");
		Title = bundle.getString("Title");

		TextView t = (TextView) findViewById(R.id.Title);
		t.setText(Title);

		SelectCountry();

		selectBidOrPrice();

	}

	/**
	 * Preselects the country whose id equals gs.default_countryid; if none matches,
	 * countryPosition keeps its previous value, 0 on first use. Setting the selection lets the
	 * listener fill the city spinner for that country.
	 */
	public void SelectCountry() {

		String[] items = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			items[i] = gs.countries.get(i).NameAr;
			if (gs.default_countryid.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}
			if (gs.default_countryid.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}
		}

		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}

	/**
	 * Rebuilds the city list on every country change by filtering gs.cities on CountryID. If no
	 * city matches, citiesID stays empty and Submit refuses with the unknown-error message rather
	 * than indexing into it.
	 */
	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {

			countryPosition = position;

			citiesID.clear();
			// The old index may point past the end of the new, shorter city list.
			cityPosition = 0;

			Spinner sc = (Spinner) findViewById(R.id.city);

			ArrayList<String> cities = new ArrayList<String>();
			for (int i = 0; i < gs.cities.size(); i++) {
				if (gs.cities.get(i).CountryID.equals(gs.countries.get(position).id)) {
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);

				}
			}

			String[] temp = cities.toArray(new String[0]);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, temp);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sc.setAdapter(adapter);
			// cityPosition starts over at the new country's first city.
			sc.setSelection(cityPosition);
			sc.setOnItemSelectedListener(new CitySelectedListener());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {

			cityPosition = position;

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	/**
	 * Fixed two-item list: index 0 is bid, index 1 is fixed price.
	 */
	private void selectBidOrPrice() {

		String[] items = { getResources().getString(R.string.SetBidPrice),
				getResources().getString(R.string.SetPrice) };

		Spinner spinner = (Spinner) findViewById(R.id.BidOrPrice);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		spinner.setSelection(bidOrPrice);
		spinner.setOnItemSelectedListener(new BidOrPriceSelectedListener());
	}

	public class BidOrPriceSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {

			bidOrPrice = position;

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	/**
	 * Opens the picture screen. Nothing is returned through the intent; only gs.imageData is read
	 * back here.
	 */
	public void Images(View v) {
		Intent intent = new Intent(context, InsertImagesActivity.class);
		startActivity(intent);
	}

	String name, price, adphone, description;

	/**
	 * Checks run in order: name, price, phone, description, then the city list, and only the first
	 * failing one shows its message. Example: name "Car" with an empty price shows enterPrice even
	 * if the phone is empty too. Connectivity is checked only after all fields pass.
	 */
	public void Submit(View v) {

		TextView n = (TextView) findViewById(R.id.name);
		TextView p = (TextView) findViewById(R.id.price);
		TextView ap = (TextView) findViewById(R.id.adphone);
		TextView d = (TextView) findViewById(R.id.description);

		name = n.getText().toString();
		price = p.getText().toString();

		adphone = ap.getText().toString();
		description = d.getText().toString();

		if (name.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterProperName), context);
		}

		else if (price.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterPrice), context);
		}

		else if (adphone.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterAdPhone), context);
		}

		else if (description.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterDescription), context);
		}

		else if (citiesID.isEmpty()) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}

		else {
			if (uc.checkInternetConnection(context)) {

				// "1" if any of the slots holds a picture, otherwise "0". For example, a single
				// picture in slot 5 gives "1".
				String defaultimage = "0";

				for (int i = 0; i < gs.imageData.length; i++) {
					if (gs.imageData[i] != null) {
						defaultimage = "1";
						break;
					}
				}
				String bid;
				if (bidOrPrice == 0) {
					bid = "1";
				} else {
					bid = "2";
				}

				String comment = "0";
				// Arguments are positional and must follow the constructor order. The page type is
				// "other", the comment flag is fixed at "0" and the model is empty.
				InsertProductService i = new InsertProductService(gs.language,
						name, description, SubCatId, RecordType, "other",
						gs.login.id, bid, price, adphone, gs.countries.get(
								countryPosition).id, citiesID
								.get(cityPosition), comment, defaultimage, "");
				i.execute();

			}

			else {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection),
						context);
			}
		}
	}

	public class InsertProductService extends AsyncTask<String, Integer, String> {

		/**
		 * Values captured at submit time, so later edits to the form do not change a request
		 * already running.
		 */
		String name, description, model, subci, defaultimage, Productprice, recordtype, pageType, loginid, isBid, countryid, cityid, Ads_Phone, TB_COMMENT_ALLOW, language;

		public InsertProductService(String l, String n, String des, String sci, String rt,
				String pt, String lid, String ib, String pp, String ap, String cid,
				String ctid, String ca, String di, String mo) {
			language = l;
			name = n;
			description = des;
			subci = sci;
			recordtype = rt;
			pageType = pt;

			Productprice = pp;
			isBid = ib;
			loginid = lid;

			countryid = cid;
			cityid = ctid;

			Ads_Phone = ap;

			TB_COMMENT_ALLOW = ca;

			defaultimage = di;

			model = mo;
		}

		@Override
		protected void onPreExecute() {
			// The same loadingDialog field is reused by UploadImageService, which runs only after
			// this task has hidden it.
			loadingDialog = uc.showDialog(context);
		}

		protected String doInBackground(String... params) {

			// Blocks on the network call and returns the raw reply text for onPostExecute to
			// inspect.
			String r = uc.insertProduct(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT",
					language, name, description, subci, defaultimage, isBid,
					Productprice, model, Productprice, TB_COMMENT_ALLOW,
					recordtype, pageType, loginid, Ads_Phone, countryid, cityid);

			return r;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);

			// A success reply has the form "OK-<id>", and the part after the dash is the new
			// product id. For example, "OK-123" gives "123" to the upload task.
			if (result.startsWith("OK")) {

				// Uploading waits for the insert, because every picture is saved against the
				// returned product id.
				UploadImageService u = new UploadImageService(result.split("-")[1]);
				u.execute();

			} else {

				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),
						context);

			}

		}
	}

	public class UploadImageService extends AsyncTask<String, Integer, String> {

		String proid;

		public UploadImageService(String proid) {
			this.proid = proid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		protected String doInBackground(String... params) {
			// NIMAGES sets how many slots are scanned. For example, "5" with pictures in slots 0
			// and 3 makes two uploads.
			int count = Integer.parseInt(gs.login.NIMAGES);
			String result = "OK";

			for (int i = 0; i < count; i++) {
				if (gs.imageData[i] != null) {
					String r = uc.uploadImage(gs.URL, gs.NAMESPACE,
							"saveImageWithData", gs.imageData[i], proid);

					Log.i("Image1", r);
					// A failed upload does not stop the loop, so the remaining pictures are still
					// sent.
					if (!r.startsWith("OK"))
						result = r;
				}
			}

			// The last failed upload's reply is returned, so the success dialog appears only
			// when every picture was saved.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);

			if (result.startsWith("OK")) {

				show();

			} else {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}

		}
	}

	/**
	 * Non-cancellable success dialog; OK dismisses it and finishes the activity, so the form is
	 * left only through this button.
	 */
	void show() {

		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		ad.show();

	}

	public boolean validateEmail(String email) {

		String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);

		return matcher.matches();

	}

}
