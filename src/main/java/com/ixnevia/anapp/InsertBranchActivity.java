/*
 * Lets the user add a branch location with a name, phone, latitude, longitude, address, country
 * and city, then submit it to a web service. onCreate inflates the form and fills the country
 * spinner from gs.countries, preselecting the default country. Each country selection rebuilds the
 * city spinner from the gs.cities entries whose country id matches, and preselects the default
 * city. countryPosition, cityPosition and citiesID carry the current choice to Add, which checks
 * the required fields and starts InsertBranchService to call the service off the main thread and
 * report the result.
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

public class InsertBranchActivity extends MainActivity implements View.OnClickListener {
	GlobalState gs;

	UtilityClass uc;
	Context context;
	Dialog loadingDialog;


	/**
	 * countryPosition indexes gs.countries. cityPosition indexes citiesID, which holds the ids of
	 * the cities shown in the city spinner, in the same order.
	 */
	int countryPosition = 0, cityPosition = 0;
	ArrayList<String> citiesID = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		gs.tracker.sendView("AnInsertBranch");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.insert_branch_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(convertView);

		SelectCountry();
	}

	public void SelectCountry() {
		String[] items = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			items[i] = gs.countries.get(i).NameAr;
			// If several countries match, the last one wins. If none match, countryPosition keeps
			// its earlier value, 0 on first use.
			if (gs.default_countryid.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}
		}

		Log.i("COUNTRYIDSELECT", items[0]);
		final Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setSelection(countryPosition);

		// Android reports the spinner's selection once after layout, so CountrySelectedListener
		// runs on first display and fills the city spinner for the preselected country.
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}

	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			countryPosition = pos;

			final Spinner spinner = (Spinner) findViewById(R.id.city);
			ArrayList<String> itemsList = new ArrayList<String>();
			// Both values are reset before the rebuild so they never hold cities from the
			// previously selected country.
			citiesID.clear();
			cityPosition = 0;
			for (int i = 0; i < gs.cities.size(); i++) {
				// Example: if the user picks the country at position 1, only cities whose
				// CountryID equals that country's id are listed, and each one's id is added to
				// citiesID at the same index as its name.
				if (gs.cities.get(i).CountryID.equals(gs.countries.get(pos).id)) {
					itemsList.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					if (gs.default_cityid.equals(gs.cities.get(i).id)) {
						// If the default city is not in this country, cityPosition stays 0.
						cityPosition = itemsList.size() - 1;
					}
				}
			}

			String[] items = itemsList.toArray(new String[0]);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(InsertBranchActivity.this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);

			spinner.setSelection(cityPosition);

			// A fresh city listener is attached on every rebuild. It only updates cityPosition.
			spinner.setOnItemSelectedListener(new CitySelectedListener());
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}

	}


	public void Add(View v) {
		TextView tname = (TextView) findViewById(R.id.name), tlat = (TextView) findViewById(R.id.lat), tlng = (TextView) findViewById(R.id.lng), tphone = (TextView) findViewById(R.id.phone), tadd = (TextView) findViewById(R.id.add);

		// Name, latitude and longitude are required, while phone and address may be empty.
		if (tname.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlocationname), context);
		} else if (tlat.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlatitude), context);
		} else if (tlng.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlongitute), context);
		} else if (citiesID.isEmpty()) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		} else {
			// The text fields pass through uc.ReplaceArabicNumber. The country id comes from
			// gs.countries at countryPosition, and the city id from citiesID at cityPosition.
			InsertBranchService insertService = new InsertBranchService(uc.ReplaceArabicNumber(tname.getText().toString()), uc.ReplaceArabicNumber(tphone.getText().toString()), gs.login.id, gs.countries.get(countryPosition).id, citiesID.get(cityPosition), uc.ReplaceArabicNumber(tlat.getText().toString()), uc.ReplaceArabicNumber(tlng.getText().toString()), uc.ReplaceArabicNumber(tadd.getText().toString()));
			insertService.execute();

		}
	}

	public class InsertBranchService extends AsyncTask<String, Integer, String> {
		String name, phone, ownerID, countryID, cityID, lati, lng, add;

		public InsertBranchService(String name, String phone, String ownerID, String countryID, String cityID, String lati, String lng, String add) {
			this.name = name;
			this.phone = phone;
			this.ownerID = ownerID;
			this.countryID = countryID;
			this.cityID = cityID;
			this.lati = lati;
			this.lng = lng;
			this.add = add;
		}

		protected void onPreExecute() {
			// Stored in the activity field so onPostExecute can hide the same dialog.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// This blocking call runs on a worker thread. It passes the fixed operation
			// "INSERT_BRANCH" and an empty string ahead of the branch fields.
			String res = uc.InsertBranch(gs.URL, gs.NAMESPACE, "INSERT_BRANCH", "", name, phone, ownerID, countryID, cityID, lati, lng, add);

			return res;
		}

		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Only replies starting with "ERROR" or "OK" show a dialog. Any other reply just
			// closes the loading dialog.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}
			else if (result.startsWith("OK")) {
				show();
			}
		}
	}

	/**
	 * Shows a success dialog the user cannot cancel. Its OK button dismisses the dialog and
	 * finishes the activity.
	 */
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int buttonId) {
				dialog.dismiss();
				finish();
			}
		});
		ad.show();
	}


	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// pos indexes the names built by the last country selection, which line up with
			// citiesID.
			cityPosition = pos;
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}

	}


}
