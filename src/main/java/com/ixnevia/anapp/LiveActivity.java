/*
 * Shows a map of live entries for the saved country and city. onCreate loads the defaults from
 * shared preferences into GlobalState. If a network is connected, it starts LiveService and wires
 * the map-type radio buttons. LiveService fetches in the background behind a loading dialog and,
 * on an OK reply with entries, calls setMapData, which centers on the first entry of
 * globalState.live and drops one pin per entry. Every radio change sets selectedType and calls
 * setMapData again to apply the map type. The device location the map reports is written into
 * globalState.lat and log, which LiveActivity2 reads for distances.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class LiveActivity extends FragmentActivity implements View.OnClickListener {

	GoogleMap map;
	Dialog loadingDialog;
	/**
	 * Index into types, kept within 0..2 by the radio listener; 0 selects the normal map.
	 */
	int selectedType = 0;
	GlobalState globalState;
	Context ctx;
	UtilityClass uc;

	/**
	 * Ordered to match radio0, radio1 and radio2, so selectedType picks the map type directly.
	 */
	int types[] = { GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE,
			GoogleMap.MAP_TYPE_HYBRID };

	HorizontalScrollView hr;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		uc = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		setContentView(R.layout.live_map_page);

		/******************* For Load Default Values ***************************/
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Each saved value replaces the GlobalState value only when its key exists; otherwise the
		// current value is passed back unchanged as the default.
		globalState.default_countryid = sharedpreferences.getString("CountryID", globalState.default_countryid);
		globalState.default_flag = sharedpreferences.getString("CountryFlag", globalState.default_flag);
		globalState.default_cityid = sharedpreferences.getString("CityID", globalState.default_cityid);

		/************************* Live Webservice *************************/
		if(checkInternetConnection()){
			LiveService ls = new LiveService(globalState.default_countryid, globalState.default_cityid);
			ls.execute();

			RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup paramAnonymousRadioGroup,
						int paramAnonymousInt) {
					RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
					RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
					RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
					// An unchecked button falls through to the next case
					switch(paramAnonymousInt) {
					case R.id.radio0:
						if(radio0.isChecked()){
							radio0.setTextColor(Color.BLUE);
							radio1.setTextColor(Color.LTGRAY);
							radio2.setTextColor(Color.LTGRAY);
							selectedType = 0;
							break;
						}
					case R.id.radio1:
						if(radio1.isChecked()){
							radio0.setTextColor(Color.LTGRAY);
							radio1.setTextColor(Color.BLUE);
							radio2.setTextColor(Color.LTGRAY);
							selectedType = 1;
							break;
						}
					case R.id.radio2:
						if(radio2.isChecked()){
							radio0.setTextColor(Color.LTGRAY);
							radio1.setTextColor(Color.LTGRAY);
							radio2.setTextColor(Color.BLUE);
							selectedType = 2;
						}
						break;
					default:
						break;
					}
					// Runs on every change, including one that matched no case, so the map is
					// reloaded with types[selectedType].
					setMapData();
				}
			});

			// The starting highlight matches selectedType 0, because the listener recolors only
			// after a change.
			RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
			RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
			RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
			radio0.setTextColor(Color.BLUE);
			radio1.setTextColor(Color.LTGRAY);
			radio2.setTextColor(Color.LTGRAY);
		}
		else{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), ctx);
		}

	}

	@Override
	public void onClick(View arg0) {
		
	}

	/**
	 * Centers on entry 0 of globalState.live, so with an empty list the get throws and the catch
	 * skips everything after it.
	 */
	void setMapData(){
		try {
			SupportMapFragment ff = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));
			map = ff.getMap();
			CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(
					Double.parseDouble(globalState.live.get(0).TB_LATI),
					Double.parseDouble(globalState.live.get(0).TB_LONGI)));

			// Zoom level 10 is animated after the instant move, so the view eases in on the first
			// entry.
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
			map.moveCamera(center);
			map.animateCamera(zoom);
			map.setMyLocationEnabled(true);
			if (map != null) {
				// The listener stores each location fix in GlobalState, where LiveActivity2 reads
				// it for its distance column.
				map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

					public void onMyLocationChange(Location arg0) {
						globalState.lat = arg0.getLatitude();
						globalState.log = arg0.getLongitude();

						Log.i("Latitude", String.valueOf(globalState.lat));

						Log.i("Longitute", String.valueOf(globalState.log));

					}
				});
			}
			map.setMapType(types[selectedType]);
			// Coordinates arrive as strings; one that fails to parse throws and stops adding the
			// remaining pins. Title and snippet show the profile name and mobile number.
			for(int i = 0; i < globalState.live.size(); i++) {

				double latt = Double.parseDouble(globalState.live.get(i).TB_LATI);
				double long1 = Double.parseDouble(globalState.live.get(i).TB_LONGI);
				LatLng l = new LatLng(latt, long1);
				map.addMarker(new MarkerOptions()
				.position(l)
				.title(globalState.live.get(i)
						.col_profilename)
						.snippet(globalState.live.get(i).mobile)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pin)));
			}
		} 
		catch (Exception e) {
			// Any failure, such as a missing fragment or a bad coordinate, is only printed,
			// leaving the map as far as it got.
			e.printStackTrace();
		}
	}

	/************** In Background Call Live UserList Webservice *****************/
	public class LiveService extends AsyncTask<String, Integer, String> {

		String CountryID;
		String CityID;

		public LiveService(String cid, String ctid) {
			CountryID = cid;
			CityID = ctid;
		}

		@Override
		protected void onPreExecute() {

			// The dialog is held in the activity field so that onPostExecute can hide it.
			loadingDialog = uc.showDialog(ctx);

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread; the country and city captured in the constructor are sent
			// with the GET_LIVE request.
			String r = uc.getLive(globalState.URL, globalState.NAMESPACE,
					"GET_LIVE", CountryID, CityID);

			return r;
		}

		@Override
		protected void onPostExecute(String res) {
			
			Log.i("RESPONSESSSSS", res);
			
			uc.hideDialog(loadingDialog);

			// Only the "OK" and "ERROR" prefixes are handled. Any other reply, or "OK" with no
			// entries, leaves the map without pins and shows no message.
			if (res.startsWith("OK")) {
				// This guard keeps setMapData from reading entry 0 of an empty list.
				if (globalState.live.size() > 0) {
					setMapData();
				}
			} else if (res.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), ctx);
			}

		}
	}

	/**
	 * Opens the list view of the same entries; LiveActivity2 comes back here through its Map
	 * handler.
	 */
	public void List(View v){
		Intent nextIntent = new Intent(ctx, LiveActivity2.class);
		startActivity(nextIntent);
	}

	/************************* Check Internet Connection *****************************/
	public boolean checkInternetConnection() {
		// True only when an active network exists and reports itself both available and connected.
		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
