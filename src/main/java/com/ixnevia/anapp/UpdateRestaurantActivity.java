/*
 * Edits an existing restaurant listing: the page is filled from the launching intent's extras, a
 * country spinner built from the global country list fills a city spinner from the global city
 * list, and Next validates the form and runs a background task that sends the update through the
 * utility class. The listeners record the current choice in countryPosition, cityPosition and
 * citiesID, and Next reads them to pick the country and city ids for the request. A response
 * starting with "OK" opens a dialog that closes the activity, and one starting with "ERROR" shows
 * an error dialog.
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

public class UpdateRestaurantActivity extends MainActivity {
	Context context;
	/**
	 * Values copied from the intent extras; id names the record being updated and is sent back
	 * unchanged.
	 */
	String screen, RecordType,SubCatId,Title,CountryID,CityID, Ads_Phone,id, ProductNamear, ProductDescar;
	TextView city, country;
	UtilityClass uc;
	GlobalState gs;
	Dialog loadingDialog;
	/**
	 * countryPosition indexes gs.countries and cityPosition indexes citiesID; both start at 0 and
	 * are rewritten by the spinner listeners.
	 */
	int countryPosition=0,cityPosition=0, bidOrPrice=0,allowComment=0,cityI;
	/**
	 * Ids of the cities now shown in the city spinner, in the same order, so the spinner position
	 * maps straight to a city id.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		
		gs = GlobalState.GetGlobalState();
		
	    final LayoutInflater mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	    // The page is added into the R.id.content container, so the base activity's onCreate must
	    // already have set a layout that contains it.
	    View layout = mInflater.inflate (R.layout.insert_restaurant_page, null);
	    LinearLayout main = (LinearLayout) findViewById(R.id.content);
	    main.addView(layout);
	    
	    // The launching intent must carry extras; each key is read as a string and may come back
	    // null if it was not put.
	    Bundle bundle = getIntent().getExtras();
	    screen = bundle.getString("screen");
		RecordType = bundle.getString("RecordType");
		SubCatId = bundle.getString("SubCatId");
		Title = bundle.getString("Title");
		CountryID = bundle.getString("CountryID");
		CityID = bundle.getString("CityID");
		Ads_Phone = bundle.getString("Ads_Phone");
		ProductNamear = bundle.getString("ProductNamear");
		ProductDescar = bundle.getString("ProductDescar");
		id = bundle.getString("id");
		
		TextView t = (TextView) findViewById(R.id.title);
		t.setText(Title);
		
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(ProductNamear);
		TextView description = (TextView) findViewById(R.id.description);
		description.setText(ProductDescar);
		TextView phone = (TextView) findViewById(R.id.phone);
		phone.setText(Ads_Phone);
		// CountryID must be non-null, since SelectCountry calls equals on it.
		Log.i("COUNTRY", CountryID);
		Log.i("CITY", CityID);
		SelectCountry();
	}
	/**
	 * If several countries share CountryID the last one wins; if none match, the first country
	 * stays selected. Example: ids "1","5","9" with CountryID "5" give countryPosition 1.
	 */
	public void SelectCountry() {
		// initiating an array of the same size as the list of interest.
		String[] country = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			country[i] = gs.countries.get(i).NameAr;
			
			if(CountryID.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}

		}
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, country);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The listener is attached after setSelection; the spinner still reports its initial
		// selection once laid out, and that first call is what fills the city spinner.
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}

	/* User selected the country; fills the city spinner with its cities */

	public class CountrySelectedListener implements
	AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			countryPosition = position;Log.i("COUNTRYPOSITION", String.valueOf(countryPosition)+":"+gs.countries.get(position).id);
			Spinner spinner = (Spinner) findViewById(R.id.city);
			ArrayList<String> cities = new ArrayList<String>();
			// citiesID runs parallel to the city spinner, so it starts over for each country
			citiesID.clear();
			// Starting from 0 means a CityID that is not in this country selects the first city
			// listed.
			cityPosition = 0;
			for (int i = 0; i < gs.cities.size(); i++) {
				if(gs.cities.get(i).CountryID.equals(gs.countries.get(position).id)) {
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					Log.i("CITYIDS", gs.cities.get(i).id);
					// Example: this country's cities have ids "3","7","8" and CityID is "7"; after
					// "7" is added citiesID has size 2, so cityPosition becomes 1.
					if(gs.cities.get(i).id.equals(CityID))
						cityPosition = citiesID.size() - 1;
						
				}
			}
			String[] city = cities.toArray(new String[cities.size()]);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, city);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setSelection(cityPosition);
			// A fresh city listener is attached each time the city adapter is replaced.
			spinner.setOnItemSelectedListener(new CitySelectedListener());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}
	public class CitySelectedListener implements
	AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// The log shows the previous position before it is overwritten with the new one.
			Log.i("CITYPOSITION", String.valueOf(cityPosition)+":"+	citiesID.get(cityPosition));
			cityPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}
	/**
	 * Checks the connection first, then phone, name, description and city in that order. Only the first
	 * failure is shown, and all three fields must be non-empty.
	 */
	public void Next(View v) {
		TextView n = (TextView) findViewById(R.id.name);
		TextView p = (TextView) findViewById(R.id.phone);
		TextView d = (TextView) findViewById(R.id.description);
		final String name = n.getText().toString();
		final String phone = p.getText().toString();
		final String description = d.getText().toString();
		
		if(!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		} else {
			
			if(phone.length()==0) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile), context);
			} else if(name.length()==0) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName), context);
			} else if(description.length()==0) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg), context);
			} else if(citiesID.isEmpty()) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			} else {
				// The citiesID.isEmpty check above keeps citiesID.get(cityPosition) in range; the
				// record id and the logged-in user's id go with the edited fields.
				InsertProductService s = new InsertProductService(description, SubCatId, RecordType, screen, gs.login.id, phone, gs.countries.get(countryPosition).id, citiesID.get(cityPosition),id,name);
				s.execute();
			}
			
		}
	}
	/**
	 * Success dialog: BACK cannot dismiss it, and its OK button closes the activity.
	 */
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();  
		ad.setCancelable(false); // This blocks the 'BACK' button  
		ad.setMessage(getResources().getString(R.string.updatedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();  
				finish();
			}  
		});  
		ad.show();
	}
	
	public class InsertProductService extends AsyncTask<String, Integer, String> {

		String pagetype, desc, Ads_Phone,id,name,subid;
		String OwnerID, TB_COUNTRYID, TB_CITYID, recordtype;
		/**
		 * Arguments are stored by position: description, sub-category, record type, page type,
		 * owner id, phone, country id, city id, record id, name.
		 */
		public InsertProductService(String m, String sub,String rt,String pt,String li,String ap, String cid, String ciid,String i,String pnm) {
			desc = m;
			subid = sub;
			recordtype = rt;
			pagetype = pt;
			OwnerID = li;
			Ads_Phone = ap;
			TB_COUNTRYID = cid;
			TB_CITYID = ciid;
			id = i;
			name = pnm;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is kept in the activity field so onPostExecute can hide it.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and returns the server's reply text for onPostExecute.
			String response = uc.updateProducts(gs.URL,
					gs.NAMESPACE, "UPDATE_PRODUCT", desc, subid, recordtype, pagetype,OwnerID, Ads_Phone, TB_COUNTRYID, TB_CITYID, id,name);

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS",response);
			uc.hideDialog(loadingDialog);
			// A reply starting with neither prefix only hides the loading dialog and shows nothing
			// else.
			if(response.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);
			} else if(response.startsWith("OK")) {
				show();
			}

		}
	}
}
