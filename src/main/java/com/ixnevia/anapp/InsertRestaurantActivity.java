/*
 * Collects a restaurant listing and posts it in one background request. A country spinner refills
 * a dependent city spinner, and its listeners store the chosen positions in fields. Next validates
 * the form and sends name, phone, description and the selected country and city ids. A reply
 * starting with "OK" shows a dialog that finishes the activity; a reply starting with "ERROR"
 * shows the unknown-error message.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class InsertRestaurantActivity extends MainActivity {

	Context context;
	GlobalState gs;
	UtilityClass uc;
	Dialog loadingDialog;

	String SubCatId, RecordType, Title;
	String screen;

	TextView country, city;

	int countryPosition = 0, cityPosition = 0, bidOrPrice = 0, allowComment = 0;

	int cityI;

	/**
	 * Ids of the cities currently in the city spinner, in display order, indexed by cityPosition.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnInsertRestaurant");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.insert_restaurant_page, null);

		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v);

		Bundle bundle = getIntent().getExtras();
		screen = bundle.getString("screen");

		RecordType = bundle.getString("RecordType");
		SubCatId = bundle.getString("SubCatId");
		Title = bundle.getString("Title");

		TextView t = (TextView) findViewById(R.id.title);
		t.setText(Title);

		SelectCountry();

	}

	/**
	 * Preselects the country matching gs.default_countryid, or keeps index 0 when none matches.
	 * Setting the selection lets the listener fill the city spinner.
	 */
	public void SelectCountry() {

		String[] items = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			items[i] = gs.countries.get(i).NameAr;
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
	 * Refilters gs.cities by the chosen country's id on every change, keeping names and ids in
	 * matching order.
	 */
	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {

			countryPosition = position;

			citiesID.clear();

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
			// Reset so an index kept from the previous country cannot run past the new list.
			cityPosition = 0;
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
	 * Connectivity is checked before the fields, then phone, name, description and the city list,
	 * and only the first failure is reported. For example, being offline with every field empty
	 * shows only the connection error.
	 */
	public void Next(View v) {
		TextView n, p, d;

		n = (TextView) findViewById(R.id.name);
		p = (TextView) findViewById(R.id.phone);
		d = (TextView) findViewById(R.id.description);

		String name = n.getText().toString();
		String phone = p.getText().toString();
		String description = d.getText().toString();

		if (!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection),
					context);
		}

		else if (phone.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile), context);
		} else if (name.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName), context);
		} else if (description.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg), context);
		} else if (citiesID.isEmpty()) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		} else {
			// Positional arguments: description comes first and the name last, matching the
			// constructor's parameter order.
			InsertProductService s = new InsertProductService(description, SubCatId,
					RecordType, "restaurant", gs.login.id, phone,
					gs.countries.get(countryPosition).id, citiesID.get(cityPosition), name);

			s.execute();
		}
	}

	public class InsertProductService extends AsyncTask<String, Integer, String> {

		String desc, subid, recordtype, pagetype, OwnerID, Ads_Phone, TB_COUNTRYID, TB_CITYID, name;

		public InsertProductService(String m, String sub, String rt, String pt,
				String li, String ap, String cid, String ciid, String pnm) {
			desc = m;
			subid = sub;
			recordtype = rt;
			pagetype = pt;
			OwnerID = li;
			Ads_Phone = ap;
			TB_COUNTRYID = cid;
			TB_CITYID = ciid;
			name = pnm;

		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		protected String doInBackground(String... params) {

			// Runs the network call off the UI thread and passes the raw reply to onPostExecute.
			String r = uc.insertProducts(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT", desc,
					subid, recordtype, pagetype, OwnerID, Ads_Phone, TB_COUNTRYID,
					TB_CITYID, "", name);

			return r;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);

			// A reply starting with neither "ERROR" nor "OK" hides the loading dialog and shows
			// nothing else.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),
						context);

			} else if (result.startsWith("OK")) {

				show();

			}

		}
	}

	/**
	 * Non-cancellable success dialog whose OK button dismisses it and finishes the activity.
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

}
