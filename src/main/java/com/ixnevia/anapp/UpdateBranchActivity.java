/*
 * Shows an edit form for one stored branch, prefilled with its name, coordinates, phone and
 * address, with the country and city spinners set to the branch's own. The "brachPosition" extra
 * picks the branch as an index into gs.branches. onCreate inflates the form into MainActivity's
 * content area and calls FillData; FillData's country spinner listener then fills the city spinner
 * and the parallel citiesID list. Add validates the fields and starts InsertBranchService, which
 * calls the "INSERT_BRANCH" web method in the background with the branch's TB_ID and closes the
 * screen on an "OK" reply. The listeners share countryPosition, cityPosition and citiesID with
 * Add.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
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

public class UpdateBranchActivity extends MainActivity implements
		View.OnClickListener {

	UtilityClass uc;
	Context context;
	GlobalState gs;
	Dialog loadingDialog;
	TextView tname, tlat, tlng, tphone, tadd;

	int countryPosition = 0;
	int cityPosition = 0;

	/**
	 * Index into gs.branches for the branch being edited. FillData, the country listener and the
	 * background task all read it, so it must be set before FillData runs.
	 */
	int branchPosition = -1;
	
	ArrayList<String> citiesID = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.insert_branch_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// The extra arrives as a string and is parsed here. A non-numeric value makes parseInt
		// throw, and the number must be a valid index into gs.branches.
		branchPosition = Integer.parseInt(getIntent().getExtras().getString(
				"brachPosition"));

		FillData();
	}

	public void FillData() {
		String[] items = new String[gs.countries.size()];
		// Builds the country names while looking for the branch's country id. The last match wins;
		// with no match countryPosition stays 0, so the first country is shown.
		for (int i = 0; i < gs.countries.size(); i++) {
			items[i] = gs.countries.get(i).NameAr;
			if (gs.branches.get(branchPosition).TB_COUNTRYID
					.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}
		}
		Log.i("COUNTRYIDSELECT", items[0]);
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		// Setting the selection and listener lets the listener fill the city spinner for the
		// chosen country; until it has run, citiesID is empty.
		spinner.setOnItemSelectedListener(new CountrySelectedListener());

		tname = (TextView) findViewById(R.id.name);
		tlat = (TextView) findViewById(R.id.lat);
		tlng = (TextView) findViewById(R.id.lng);
		tphone = (TextView) findViewById(R.id.phone);
		tadd = (TextView) findViewById(R.id.add);

		tname.setText(gs.branches.get(branchPosition).TB_NAMEAR);
		tlat.setText(gs.branches.get(branchPosition).TB_LATI);
		tlng.setText(gs.branches.get(branchPosition).TB_LONG);
		tphone.setText(gs.branches.get(branchPosition).TB_PHONE);
		tadd.setText(gs.branches.get(branchPosition).TB_ADD);
	}

	/**
	 * Checks name, latitude and longitude in that order and shows only the first failing message;
	 * phone and address may be empty. An empty citiesID, meaning no city list exists for the
	 * chosen country, is rejected as an unknown error before citiesID.get(cityPosition) is
	 * reached.
	 */
	public void Add(View v) {
		if (tname.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlocationname), context);
		} else if (tlat.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlatitude), context);
		} else if (tlng.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRlongitute), context);
		} else if (citiesID.isEmpty()) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		} else {
				InsertBranchService i = new InsertBranchService(uc
						.ReplaceArabicNumber(tname.getText().toString()), uc
						.ReplaceArabicNumber(tphone.getText().toString()),
						gs.login.id, gs.countries.get(countryPosition).id, citiesID.get(cityPosition), uc
								.ReplaceArabicNumber(tlat.getText().toString()),
						uc.ReplaceArabicNumber(tlng.getText().toString()), uc.ReplaceArabicNumber(tadd.getText().toString()));

				i.execute();
		}
	}

	public class InsertBranchService extends
			AsyncTask<String, Integer, String> {
		String name, phone, ownerID, countryID, cityID, lati, lng, add;

		public InsertBranchService(String name, String phone, String ownerId,
				String countryId, String cityId, String lati, String lng, String add) {
			this.name = name;
			this.phone = phone;
			this.ownerID = ownerId;
			this.countryID = countryId;
			this.cityID = cityId;
			this.lati = lati;
			this.lng = lng;
			this.add = add;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is kept in the activity field so onPostExecute can hide it.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.InsertBranch(gs.URL, gs.NAMESPACE, "INSERT_BRANCH",
					gs.branches.get(branchPosition).TB_ID
					,name, phone, ownerID, countryID, cityID, lati, lng, add);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// A reply starting with "ERROR" keeps the screen open with a message, and "OK" closes
			// it. Any other reply only hides the loading dialog.
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			} else if (str.startsWith("OK")) {
				finish();
			}
		}
	}
	


	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			countryPosition = position;
			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
			ArrayList<String> cities = new ArrayList<String>();
			// citiesID is rebuilt in the same loop as the visible names, so spinner position i and
			// citiesID index i name the same city. Clearing first drops the previous country's
			// ids.
			citiesID.clear();
			cityPosition = 0;
			for (int i = 0; i < gs.cities.size(); i++) {
				if (gs.cities.get(i).CountryID.equals(gs.countries.get(position).id)) {
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					// When the branch's city is not in the chosen country, cityPosition stays 0.
					if (gs.branches.get(branchPosition).TB_CITYID.equals(gs.cities.get(i).id))
					{
						// This is the position within this country's list, not within gs.cities:
						// if the branch's city is the third matching city, cities.size() is 3 and
						// the index is 2.
						cityPosition = cities.size()-1;
					}
				}
			}

			String[] temp = new String[cities.size()];
			temp = cities.toArray(temp);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					UpdateBranchActivity.this, android.R.layout.simple_spinner_item,
					temp);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(adapter);
			spinnerCities.setSelection(cityPosition);
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Usable as an index into citiesID because both lists are built together in
			// CountrySelectedListener.
			cityPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
}
