/*
 * Collects a ticket listing (name, description, price, ad phone, country and city) and posts it to
 * the server, then uploads any stored images to the product id the server returns. onCreate resets
 * the shared image slots in gs.imageData, loads saved default country and city ids from
 * preferences, and builds the country spinner. Choosing a country rebuilds the city spinner and
 * citiesID, and the positions countryPosition and cityPosition are shared by the listeners and
 * Submit. Submit validates the fields and runs InsertProductService; on an "OK-<id>" reply,
 * UploadImageService uploads each filled slot for that id. When every upload answers OK, a success
 * dialog finishes the activity.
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

public class InsertTicketActivity extends MainActivity{

	GlobalState gs;
	UtilityClass uc;
	Context context;

	Dialog loadingDialog;
	
	String name;
	String description;
	String timing;
	String adphone;
	
	/**
	 * Index into gs.countries of the chosen country; starts at the saved default country and is
	 * updated by CountrySelectedListener.
	 */
	int countryPosition=0;
	/**
	 * Index into citiesID; reset to 0 whenever a country is selected.
	 */
	int cityPosition=0;
	int bidOrPrice=0;
	int allowComment=0;

	TextView country;
	TextView city;

	String Title;
	String SubCatId;
	String RecordType;

	String screen;
	int cityI;

	/**
	 * Ids of the selected country's cities, in the same order as the city spinner entries, so
	 * cityPosition indexes it directly.
	 */
	ArrayList<String> citiesID=new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnInsertHospital");

		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=inflater.inflate(R.layout.insert_ticket_page1, null);
		LinearLayout body=(LinearLayout)findViewById(R.id.content);

		body.addView(v);    

		// A fresh set of 18 empty slots on each open, so images from an earlier listing are not
		// uploaded; a null slot means no image.
		gs.imageData=new String[18];
		
		Bundle bundle=getIntent().getExtras();

		screen=bundle.getString("screen");

		SubCatId=bundle.getString("SubCatId");
		RecordType=bundle.getString("RecordType");
		Title=bundle.getString("Title");
		
		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		
		// A stored preference replaces the global default only when present; otherwise the current
		// default is kept as the fallback.
		gs.default_countryid=sharedPreferences.getString("CountryID", gs.default_countryid);
		
		gs.default_cityid=sharedPreferences.getString("CityID", gs.default_cityid);
		

		// Must run after the defaults are loaded, because SelectCountry uses gs.default_countryid
		// to choose the starting position.
		SelectCountry();	

	}   

	public void SelectCountry() {


		String[] items = new String[gs.countries.size()];

		// If no country id matches the default, countryPosition keeps its current value (0 on
		// first open); if several match, the last one wins.
		for (int i = 0; i <gs.countries.size(); i++) {
			items[i]=gs.countries.get(i).NameAr;
			if (gs.default_countryid.equals(gs.countries.get(i).id)){
				countryPosition=i;				
			}

		}

		Spinner spinner = (Spinner) findViewById(R.id.country);
		// Application of the Array to the Spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setSelection(countryPosition);
		// The listener fills the city spinner whenever a country is selected, including the
		// initial selection the spinner reports after layout.
		spinner.setOnItemSelectedListener(new CountrySelectedListener());



	}
	
	/**
	 * Opens InsertImagesActivity without waiting for a result; images are read later from
	 * gs.imageData.
	 */
	public void Images(View v){
		
		Intent i=new Intent(context, InsertImagesActivity.class);
		
		
		startActivity(i);
			
	}

	/**
	 * Checks run in order and only the first failure is shown. An empty citiesID means the
	 * selected country has no cities, so no city id could be sent.
	 */
	public void Submit(View v){
		
		TextView n=(TextView)findViewById(R.id.name);
		TextView d=(TextView)findViewById(R.id.description);
		TextView t=(TextView)findViewById(R.id.price);
		TextView a=(TextView)findViewById(R.id.adphone);

		name=n.getText().toString();
		description=d.getText().toString();
		timing=t.getText().toString();
		adphone=a.getText().toString();

		if (name.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName),context);
		}else if (description.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.enterDescription),context);
		}else if (timing.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.enterPrice),context);
		}else if (adphone.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile),context);
		}else if (citiesID.isEmpty()){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);
		}
		else{
			if (checkInternetConnection()){	
				// "1" when at least one of the 18 slots holds data, else "0"; e.g. only slot 5
				// filled still gives "1".
				String defaultimage="0";
				
				for (int i=0;i<gs.imageData.length;i++){
					if (gs.imageData[i]!=null){
						defaultimage="1";
						break;
					}
				}
				// The price field's text goes in the price position, "ticket" is the page type,
				// "1" fills the isBid position and "0" the comment-allow flag.
				InsertProductService i=new InsertProductService(gs.language, name,description, SubCatId, RecordType, "ticket", gs.login.id, "1", timing, adphone, gs.countries.get(countryPosition).id, citiesID.get(cityPosition), "0", defaultimage);
				i.execute();			
			}else{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection),context);
			}
		}		
	}


	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {

			countryPosition=pos;
			// Cleared and refilled in step with the spinner entries so city positions stay aligned
			// with their ids.
			citiesID.clear();

			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
			ArrayList<String> cities=new ArrayList<String>();

			for (int i=0;i<gs.cities.size();i++){				
				// Keeps only cities whose CountryID equals the selected country's id.
				if (gs.cities.get(i).CountryID.equals(gs.countries.get(pos).id)){
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
				}
			}

			String[] temp=cities.toArray(new String[0]);

			ArrayAdapter<String> citiesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, temp);

			citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(citiesAdapter);
			// The city selection starts at the first entry of the new country's list.
			cityPosition=0;
			spinnerCities.setSelection(cityPosition);
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());



		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {

			cityPosition=pos;			

		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	public class InsertProductService extends AsyncTask<String, Integer, String>{
		String language;
		String name;
		String description;
		String subci;
		String recordtype;
		String pageType;
		String Productprice;
		String isBid;
		String loginid;
		String countryid;
		String cityid;
		String Ads_Phone; 
		String TB_COMMENT_ALLOW;
		String defaultimage;
		public InsertProductService(String l, String n, String des, String sci, String rt, String pt, String lid, String ib, String pp, String ap, String cid, String ctid, String ca, String di){

			this.language=l;
			this.name=n;
			this.description=des;
			this.subci=sci;
			this.recordtype=rt;
			this.pageType=pt;
			this.Productprice=pp;
			this.isBid=ib;
			this.loginid=lid;
			this.countryid=cid;
			this.cityid=ctid;
			this.Ads_Phone=ap;
			this.TB_COMMENT_ALLOW=ca;
			this.defaultimage=di;
		}
		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);

		}
		@Override
		protected String doInBackground(String... arg0) {	

			// The argument order here differs from the constructor's; two empty strings fill the
			// positions between the price and the comment-allow flag.
			String r =uc.insertProduct(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT", language, name, description, subci, defaultimage, isBid, Productprice, "", "", TB_COMMENT_ALLOW, recordtype, pageType, loginid, Ads_Phone, countryid, cityid);

			return r;

		}   

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			
			// Closed before the image upload starts, because UploadImageService opens its own
			// loading dialog.
			uc.hideDialog(loadingDialog);
			if (str.startsWith("OK")){
				// Takes the text between the first and second dash as the new product id; e.g.
				// "OK-42" gives "42".
				UploadImageService i=new UploadImageService(str.split("-")[1]);
				i.execute();

			}
			else{

				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);
			}
		}

	}   

	public class UploadImageService extends AsyncTask<String, Integer, String>{
		
		String proid;

		public UploadImageService(String proid){
			this.proid=proid;
		}

		@Override
		protected void onPreExecute() {
			// Replaces the shared loadingDialog reference, which the product request has already
			// hidden.
			loadingDialog=uc.showDialog(context);

		}
		@Override
		protected String doInBackground(String... arg0) {			

			// Loops over NIMAGES slots from the login, not over the array length, and uploads the
			// filled slots one after another. The last failed upload's reply is returned, and "OK"
			// only when every upload answered OK.
			int count=Integer.parseInt(gs.login.NIMAGES);
			String result="OK";

			for (int i=0;i<count;i++){
				if (gs.imageData[i]!=null){
					String r=uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", gs.imageData[i], proid);
					Log.i("Image1", r);
					if (!r.startsWith("OK"))
						result=r;
				}
			}

			return result;
		}   
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			
			uc.hideDialog(loadingDialog);
			// With no filled slots the result stays "OK", so a listing without images still
			// reaches the success dialog.
			if (str.startsWith("OK")){
				
				show();

			}else{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}

		}

	}
	
	/**
	 * Not cancelable, so the OK button is the only way out; it finishes the activity and returns
	 * to the previous screen.
	 */
	void show(){
		AlertDialog ad=new AlertDialog.Builder(context).create();  
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();                    
				finish();

			}
		});
		
		ad.show();  	

		
	}

	public boolean validateEmail(String email){

	    String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
	    Pattern pattern = Pattern.compile( EMAIL_PATTERN );
	    Matcher matcher = pattern.matcher(email);
	    return matcher.matches();
		
	}

	/**
	 * True only when an active network exists and is both available and connected; with no active
	 * network it returns false.
	 */
	public boolean checkInternetConnection() {  
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		return cm.getActiveNetworkInfo() != null &&   
				cm.getActiveNetworkInfo().isAvailable() &&   
				cm.getActiveNetworkInfo().isConnected();  
	}  


}
