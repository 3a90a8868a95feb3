/*
 * Edits an existing ticket listing: fields are prefilled from the intent extras, a country spinner
 * drives a city spinner exactly as in the restaurant editor, and Submit validates the form and
 * runs InsertProductService, which sends the update through uc.UpdateProduct and reports the
 * outcome in a dialog while the screen stays open. Images opens UpdateImageActivity for the same
 * product id and name. onCreate replaces the shared gs.imageData with 18 empty slots; Submit scans
 * that array and UploadImageService uploads its filled slots and then shows a dialog that closes
 * the activity. The listeners keep countryPosition, cityPosition and citiesID in step, and Submit
 * reads them to build the request.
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

public class UpdateTicketActivity extends MainActivity {
	Context context;
	/**
	 * The s-prefixed fields hold the values from the extras; name, price, adphone and description
	 * hold the edited text read by Submit.
	 */
	String screen, description, price, adphone, sdesc, sprice, sname, sadphone,
			RecordType, SubCatId, Title, sid, name, model, smodel, scountryID,
			scityID;
	TextView city, country;
	UtilityClass uc;
	GlobalState gs;
	Dialog loadingDialog;
	int countryPosition = 0, cityPosition = 0, bidOrPrice = 0, allowComment = 0,
			cityI;
	/**
	 * Ids of the cities now in the city spinner, in display order, so cityPosition indexes it
	 * directly.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();
	boolean call = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();

		gs = GlobalState.GetGlobalState();
		// Reports this screen to the global tracker under the name "AnUpdateTicket".
		gs.tracker.sendView("AnUpdateTicket");
		
		final LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.insert_ticket_page1, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		Bundle bundle = getIntent().getExtras();
		screen = bundle.getString("screen");
		SubCatId = bundle.getString("SubCatId");
		RecordType = bundle.getString("RecordType");
		Title = bundle.getString("Title");
		scountryID = bundle.getString("CountryID");
		scityID = bundle.getString("CityID");

		sname = bundle.getString("name");
		sprice = bundle.getString("price");
		sadphone = bundle.getString("adphone");

		sdesc = bundle.getString("description");

		sid = bundle.getString("id");

		// Every slot starts null; the array is shared through gs, so later code sees only images
		// stored after this point.
		gs.imageData = new String[18];

		TextView t = (TextView) findViewById(R.id.Title);
		t.setText(Title);

		SelectCountry();
		init();

	}

	/**
	 * Fills the editable fields from the extras, not from any later edits.
	 */
	void init() {

		TextView n = (TextView) findViewById(R.id.name);
		TextView p = (TextView) findViewById(R.id.price);
		TextView ap = (TextView) findViewById(R.id.adphone);
		TextView d = (TextView) findViewById(R.id.description);

		n.setText(sname);
		p.setText(sprice);
		ap.setText(sadphone);
		d.setText(sdesc);
	}

	public void SelectCountry() {
		// initiating an array of the same size as the list of interest.
		String[] country = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			country[i] = gs.countries.get(i).NameAr;

			// scountryID must be non-null; with no match the first country stays selected, and
			// with duplicates the last match wins.
			if (scountryID.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}

		}
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, country);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}

	/**
	 * Passes the product id and the name from the extras, not the edited name field.
	 */
	public void Images(View v) {
		Intent intent = new Intent(context, UpdateImageActivity.class);
		intent.putExtra("prodID", sid);
		intent.putExtra("productName", sname);
		startActivity(intent);
	}

	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			countryPosition = position;
			Spinner spinner = (Spinner) findViewById(R.id.city);
			ArrayList<String> cities = new ArrayList<String>();
			// citiesID runs parallel to the city spinner, so it starts over for each country
			citiesID.clear();
			// Resetting to 0 selects the first city when scityID is not in the chosen country.
			cityPosition = 0;
			for (int i = 0; i < gs.cities.size(); i++) {
				if (gs.cities.get(i).CountryID
						.equals(gs.countries.get(position).id)) {
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					// cities and citiesID grow together, so this index is valid for both. Example:
					// matching ids "4","6" with scityID "6" give cityPosition 1.
					if (scityID.equals(gs.cities.get(i).id))
						cityPosition = cities.size() - 1;

				}
			}
			String[] city = cities.toArray(new String[cities.size()]);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, city);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setSelection(cityPosition);
			spinner.setOnItemSelectedListener(new CitySelectedListener());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Index into citiesID, read by Submit to pick the city id.
			cityPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Checks the connection, then name, price, ad phone, description and city list in that order,
	 * showing only the first failure.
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

		if (!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		} else {
			if (name.length() == 0) {
				uc.ShowErrorDialog(getResources().getString(R.string.enterProperName), context);
			} else if (price.length() == 0) {
				uc.ShowErrorDialog(getResources().getString(R.string.enterPrice), context);
			} else if (adphone.length() == 0) {
				uc.ShowErrorDialog(getResources().getString(R.string.enterAdPhone), context);
			} else if (description.length() == 0) {
				uc.ShowErrorDialog(getResources().getString(R.string.enterDescription), context);
			} else if (citiesID.isEmpty()) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			} else {

				// skips the leading empty image slots; the result is not used
				int i = 0;
				while (i < gs.imageData.length) {
					if (gs.imageData[i] != null) {
						break;
					}
					i++;
				}

				// The arguments map by position onto the constructor. pageType is always "ticket";
				// isBid, the comment flag and model are empty strings; sid selects the row to
				// update.
				InsertProductService i1 = new InsertProductService(gs.language, name, description, SubCatId, RecordType, "ticket", gs.login.id, "", price, adphone, gs.countries.get(countryPosition).id, citiesID.get(cityPosition), "", "",sid);
				i1.execute();
				// The success message is shown by the task once the server accepts the update.

			}

		}
	}

	/**
	 * Non-cancellable success dialog whose OK button closes the activity; UploadImageService calls
	 * it after uploading.
	 */
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(getResources().getString(R.string.carInsertedSuccessfully));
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

	public void OK(View v) {
		// Calls the base class back handling directly.
		super.onBackPressed();

	}

	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public class InsertProductService extends AsyncTask<String, Integer, String> {

		String description, Ads_Phone, id, name, model, Productprice,
				isBid, loginid, countryid, cityid, pageType, language,
				TB_COMMENT_ALLOW, subci, recordtype;

		/**
		 * Arguments are stored by position: language, name, description, sub-category, record
		 * type, page type, login id, bid flag, price, ad phone, country id, city id, comment flag,
		 * model, product id.
		 */
		public InsertProductService(String l, String n, String des, String sci,
				String rt, String pt, String lid, String ib, String pp,
				String ap, String cid, String ctid, String ca, String mo,
				String pid) {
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
			model = mo;
			id = pid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Productprice fills two argument positions, one before and one after model.
			String response = uc.UpdateProduct(gs.URL, gs.NAMESPACE,
					"UPDATE_PRODUCT", language, name, description, subci,
					isBid, Productprice, model, Productprice,
					TB_COMMENT_ALLOW, recordtype, pageType, loginid, Ads_Phone,
					countryid, cityid, id);

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS", response);
			// Both outcomes use the error-dialog helper with different messages, and the activity
			// stays open.
			if (response.startsWith("OK"))
				uc.ShowErrorDialog(getResources().getString(R.string.updatedSuccessfully), context);
			else
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}
	}

	/**
	 * Uploads each stored image for one product id and then shows the success dialog.
	 */
	public class UploadImageService extends AsyncTask<String, Integer, String> {
		String proid;

		public UploadImageService(String proid) {
			this.proid = proid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// NIMAGES must parse as an integer, or parseInt throws, and must not exceed the 18
			// slots made in onCreate, or the loop indexes past the array.
			int count = Integer.parseInt(gs.login.NIMAGES);
			for (int i = 0; i < count; i++) {
				if (gs.imageData[i] != null) {
					String response = uc.uploadImage(gs.URL, gs.NAMESPACE,
							"saveImageWithData", gs.imageData[i], proid);
					Log.i("Image1", response);
				}
			}

			// The result is "OK" whatever each upload returned, so onPostExecute always shows the
			// success dialog.
			return "OK";
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS", response);
			uc.hideDialog(loadingDialog);
			if (response.startsWith("OK"))
				show();

		}
	}
}
