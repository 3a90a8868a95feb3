/*
 * Lets the user choose a default country and city, saves the choice, and opens HomeAdsActivity.
 * onCreate starts GetCountriesWebService, which fills the shared country and city lists in
 * GlobalState if they are empty. On success, SelectCountry builds the country spinner. The
 * CountrySelectedListener rebuilds the city spinner for the chosen country. Both listeners write
 * the shared countryPosition and cityPosition fields. Select then reads those fields to store the
 * choice in SharedPreferences and in GlobalState.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;

public class CountryActivity extends MainActivity implements View.OnClickListener{
	
	UtilityClass uc;
	Context context;
	Dialog loadingDialog;
	GlobalState globalState;
	
	/**
	 * Shared by the listeners and Select: countryPosition indexes globalState.countries and
	 * cityPosition indexes citiesID.
	 */
	int countryPosition = 0,cityPosition = 0;
	int cityI = -1;
	/**
	 * City ids in the same order as the city spinner entries. Index 0 holds an empty id for the
	 * leading entry.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnCountrySelect");
		
		// inflate view
		View child = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.country_selection_screen, null);
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(child);
		
		
		GetCountriesWebService task = new GetCountriesWebService();
		task.execute();

	}

	public void SelectCountry()
	{
		String[] temp ;	
		temp = new String[globalState.countries.size()];
		for(int i = 0; i < globalState.countries.size(); i++)
		{
			temp[i] = globalState.countries.get(i).NameAr;
			// Preselects the stored default country. If no id matches, countryPosition keeps its
			// current value, which is 0 on first load.
			if(globalState.default_countryid.equals(globalState.countries.get(i).id))
				countryPosition = i;
		}
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(CountryActivity.this, android.R.layout.simple_spinner_item, temp);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}
	
	/**
	 * Reads citiesID, which only CountrySelectedListener fills, so a country selection must
	 * already have run. Choosing the leading entry stores an empty CityID.
	 */
	public void Select(View v){
		// set Default Country and City
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("CountryID", globalState.countries.get(countryPosition).id);
		editor.putString("CountryFlag", globalState.countries.get(countryPosition).fld_flag);
		editor.putString("CityID", citiesID.get(cityPosition));
		editor.commit();
		globalState.default_cityid = citiesID.get(cityPosition);
		globalState.default_flag =  globalState.countries.get(countryPosition).fld_flag;
		globalState.default_countryid =  globalState.countries.get(countryPosition).id;
		Intent intent = new Intent(CountryActivity.this,HomeAdsActivity.class);
		// CLEAR_TOP removes any activities above an existing HomeAdsActivity, and finish() drops
		// this screen, so Back does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	

	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			countryPosition = pos;
			citiesID.clear();
			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
			ArrayList<String> temp = new ArrayList<String>();
			// Example: country cities X (id "5") and Y (id "9") with default_cityid "9" give
			// entries [label, X, Y], citiesID ["", "5", "9"] and cityPosition 2.
			temp.add(getResources().getString(R.string.mall));
			citiesID.clear();
			citiesID.add("");
			// A country without the default city falls back to the leading "All" entry.
			cityPosition = 0;
			for(int i = 0; i < globalState.cities.size(); i++)
			{
				if(globalState.cities.get(i).CountryID.equals(globalState.countries.get(pos).id))
				{
					temp.add(globalState.cities.get(i).NameAr);
					citiesID.add(globalState.cities.get(i).id);
					if(globalState.default_cityid.equals(globalState.cities.get(i).id))
						cityPosition = temp.size() - 1; 
				}
			}
			String[] temp2;
			temp2 = temp.toArray(new String[0]);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(CountryActivity.this, android.R.layout.simple_spinner_item, temp2);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(adapter);
			spinnerCities.setSelection(cityPosition);
			
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}
	
	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			cityPosition = pos;
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}
	
	public class GetCountriesWebService extends AsyncTask<String, Integer, String>
	{

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String result = "OK";
			// Each list is fetched only while empty, so later visits reuse the lists held in
			// GlobalState. Cities are requested only when the country step returned a result
			// starting with "OK".
			if(globalState.countries.size() <= 0)
				result = uc.getCountries(globalState.URL, globalState.NAMESPACE, "GET_COUNTRY_LOV");		
			if(result.startsWith("OK") && globalState.cities.size() <= 0)
				result = uc.getCities(globalState.URL, globalState.NAMESPACE, "GET_CITY_LOV");
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Any other result only hides the loading dialog, so the spinners are never filled.
			if(result.startsWith("OK"))
			{
				SelectCountry();

				}
		}
	}

}
