/*
 * Lets a freshly logged-in user edit email, mobile, address, country, city and picture, starting
 * from the values in globalState.login. The country spinner's selection rebuilds the city spinner,
 * and citiesID, countryPosition and cityPosition keep spinner indices in step with the ids sent to
 * the server. A gallery pick fills imgdata, which Submit passes with the form to
 * UpdateProfileService; that task calls UPDATE_PROFILE and then GET_LOGIN off the UI thread. An
 * "OK" reply, or the Later button, writes globalState.login to default SharedPreferences and moves
 * to LoginMenuActivity.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginProfileActivity extends MainActivity {
	TextView email;
	TextView mobile;
	TextView desc;
	TextView country;
	TextView city;
	ImageView icon ;
	String semail;
	String smobile;
	String sdescription;
	String spassword;
	Dialog loadingDialog;
	Context context;
	UtilityClass utilityClass;
	GlobalState globalState;
	/**
	 * Index into globalState.countries of the chosen country.
	 */
	int countryPosition = 0;
	/**
	 * Index into citiesID; 0 is the placeholder entry whose id is "".
	 */
	int cityPosition;
	/**
	 * Holds city ids at the same index as the city spinner's labels.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();
	int cityI;
	String uuid;
	String susername;
	String rpassword;
	String scol_profilename;
	String duuid;
	
	ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;
	File cacheDir;
	/**
	 * Stays "" until a picture is picked, so a submit without one sends an empty image.
	 */
	String imgdata = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnProfile");
		View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.signup_profile_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v);
		
		    options = new DisplayImageOptions.Builder()
	         .showImageForEmptyUri(R.drawable.loading)
	         .resetViewBeforeLoading()
	         .cacheOnDisc()
	         .imageScaleType(ImageScaleType.EXACTLY)
	         .bitmapConfig(Bitmap.Config.RGB_565)
	         .displayer(new FadeInBitmapDisplayer(300))
	         .build();
		    
			ImageLoaderConfiguration config =
					new ImageLoaderConfiguration.Builder(context)
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.build();
			 
			
			imageLoader.init(config);
		
		// setSelection runs before the listener is attached, but a Spinner still reports its
		// selection once laid out, which is what first fills the city spinner.
		setUpButtons();
		
		SelectCountry();
		
		
		
	}
	private void setUpButtons(){
		
		email = (TextView) findViewById(R.id.email);
		mobile = (TextView) findViewById(R.id.mobile);
		desc = (TextView) findViewById(R.id.description);
		
		semail = globalState.login.email ;
		smobile = globalState.login.mobile;
		sdescription = globalState.login.Address;
		
		email.setText(semail);
		mobile.setText(smobile);
		desc.setText(sdescription);
		
		icon = (ImageView) findViewById(R.id.image);
		icon.setOnClickListener(new CameraCapture());
		

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// An absent DEVICE_UUID gives ""; the value is later sent with GET_LOGIN.
		duuid = sharedPreferences.getString("DEVICE_UUID", "");
	}
	
	
	public class CameraCapture implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1 must match the case handled in onActivityResult.
			switch (v.getId()) {
			case R.id.image:
				startActivityForResult(i, 1);
				break;
			}
		}
	}
	
	/**
	 * countryPosition ends as the last index whose id equals default_countryid, or keeps its
	 * earlier value (0 at start) if none matches; with ids ["10","20","30"] and default "20" it
	 * becomes 1.
	 */
	public void SelectCountry(){
		String[] items = new String[globalState.countries.size()];
		for (int i = 0; i<globalState.countries.size(); i++){
			items[i] = globalState.countries.get(i).NameAr;
			if(globalState.default_countryid.equals(globalState.countries.get(i).id)){
				countryPosition = i;
			}
		}
		Spinner spinner = (Spinner)findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}
	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			LoginProfileActivity.this.countryPosition = position;
			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
			String[] temp;
			ArrayList<String> cities = new ArrayList<String>();
			// The list is rebuilt on each country change, with the placeholder first so labels and
			// ids line up; for cities A (id "5") and B (id "7") with default "7", the labels are
			// [placeholder, A, B], the ids are ["", "5", "7"], and cityPosition is 2.
			citiesID.clear();
			cityPosition = 0;
			cities.add(getResources().getString(R.string.mall)); 
			citiesID.add("");
			for (int i =0; i< globalState.cities.size() ;i++){
				if(globalState.cities.get(i).CountryID.equals(globalState.countries.get(position).id)){
					cities.add(globalState.cities.get(i).NameAr);
					citiesID.add(globalState.cities.get(i).id);
					if (globalState.default_cityid.equals(globalState.cities.get(i).id))
						cityPosition = citiesID.size()-1;
				}
			}
		 temp = cities.toArray(new String[0]);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, temp);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(adapter);
			spinnerCities.setSelection(cityPosition);
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
	public class CitySelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			cityPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks change nothing; on success, data.getData() is the content URI of the
		// chosen image.
		if (resultCode == RESULT_OK)
		{
			Log.i("ResultCode", String.valueOf(resultCode));
			switch (requestCode)
			{
			case 1:
				Uri selectedImage = data.getData();
				
				try
				{
					// The bitmap is forced to 320x480 whatever its aspect ratio, and PNG ignores
					// the quality value because it is lossless.
					Bitmap photo = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage), 320, 480, false );
					
					icon.setImageBitmap(photo);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
					
					imgdata = Base64.encodeToString(baos.toByteArray(),Base64.NO_WRAP);
					imgdata = imgdata.replace("\n","");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
					break;
			}
		}
		
	}
	
	/**
	 * The edited text is read first; with no connection only an error dialog is shown.
	 */
	public void Submit (View v){
		semail = email.getText().toString();
		smobile = mobile.getText().toString();
		sdescription = desc.getText().toString();
		
		if (!utilityClass.checkInternetConnection(this)){
			utilityClass.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}else{

		  TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		    uuid = tManager.getDeviceId();
		// Arguments map as: empty fullname, username as profile name, mobile reused as phone, and
		// the description as address. citiesID must already be filled by the country callback, and
		// a placeholder choice sends city id "".
		UpdateProfileService s = new UpdateProfileService(imgdata, globalState.login.id, globalState.login.username, globalState.login.pass, "", 
				globalState.login.username, globalState.countries.get(countryPosition).id, 
				citiesID.get(cityPosition), smobile, sdescription, semail, smobile);
		s.execute();
		}
	}
	/**
	 * Persists the current login unchanged under the same keys that LoginMenuActivity.Logout
	 * clears, then clears back to the menu and closes this screen.
	 */
	public void Later(View v){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("id", globalState.login.id);
		editor.putString("username", globalState.login.username);
		editor.putString("pass", globalState.login.pass);
		editor.putString("fullname", globalState.login.fullname);
		editor.putString("type", globalState.login.type);
		editor.putString("UserLogo", globalState.login.UserLogo);
		editor.putString("email", globalState.login.email);
		editor.putString("mobile", globalState.login.mobile);
		editor.putString("countryidU", globalState.login.countryid);
		editor.putString("CityIDU", globalState.login.CityID);
		editor.putString("phone", globalState.login.phone);
		editor.putString("Address", globalState.login.Address);
		editor.putString("col_profilename", globalState.login.col_profilename);
		editor.putString("StartDate", globalState.login.StartDate);
		editor.putString("EndDate", globalState.login.EndDate);
		editor.putString("nameEn", globalState.login.nameEn);
		editor.putString("NameAr", globalState.login.NameAr);
		editor.putString("Price", globalState.login.Price);
		editor.putString("NMonth", globalState.login.NMonth);
		editor.putString("NAds", globalState.login.NAds);
		editor.putString("NIMAGES", globalState.login.NIMAGES);
		editor.putString("IsActive_x0020_As_x0020_String", globalState.login.IsActive);
		editor.commit();
		
		Intent i = new Intent(context, LoginMenuActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread around the blocking calls in
	 * doInBackground, so the loading dialog covers the whole request.
	 */
	public class UpdateProfileService extends AsyncTask<String, Integer, String>{

		String id;
		String username;
		String password;
		String fullname;
		String col_profilename;
		String countryid;
		String CityID;
		String phone;
		String Address;
		String email;
		String mobile;
		String UserLogo;
		String imgdata;
		
		public UpdateProfileService(String img,String i, String un, String p, String fn,
				String cp, String ci, String cyid, String pn, String add,
				String em, String mb) {
			id = i;
			username = un;
			password = p;
			imgdata = img;
			fullname = fn;
			col_profilename = cp;
			countryid = ci;
			CityID = cyid;
			phone = pn;
			Address = add;
			email = em;
			mobile = mb;
			// The logo name comes from the username, so "u1" becomes "u1.png".
			UserLogo = un+".png";
		}
		
		@Override
		protected void onPreExecute(){
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
		String r =	utilityClass.UpdateProfile(globalState.URL, globalState.NAMESPACE, "UPDATE_PROFILE",
					imgdata, id, username, password, fullname, col_profilename,
					countryid, CityID, email, mobile, phone, Address, UserLogo);
		
		// Runs after the update returns, on the same background thread; only the update reply r
		// reaches onPostExecute.
		utilityClass.getLogin(globalState.URL, globalState.NAMESPACE, "GET_LOGIN", username, password, duuid);
		
		
		return r;
			
		}
		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			 
			utilityClass.hideDialog(loadingDialog);
			
			// Replies starting with "ERROR" show a generic error, those starting with "OK" go
			// through this class's ShowErrorDialog, and any other reply only hides the loading
			// dialog.
			if (str.startsWith("ERROR")){
				utilityClass.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
				}
			else if (str.startsWith("OK")){
				ShowErrorDialog(getResources().getString(R.string.activationDone));
			}
		}
		
	}
	/**
	 * Shows a dialog that can only be left through its OK button, which saves globalState.login as
	 * it stands at that moment, opens the menu with CLEAR_TOP and finishes this activity.
	 */
	public void ShowErrorDialog(String message) {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false); 
		ad.setMessage(message);
		ad.setButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("id", globalState.login.id);
			editor.putString("username", globalState.login.username);
			editor.putString("pass", globalState.login.pass);
			editor.putString("fullname", globalState.login.fullname);
			editor.putString("type", globalState.login.type);
			editor.putString("UserLogo", globalState.login.UserLogo);
			editor.putString("email", globalState.login.email);
			editor.putString("mobile", globalState.login.mobile);
			editor.putString("countryidU", globalState.login.countryid);
			editor.putString("CityIDU", globalState.login.CityID);
			editor.putString("phone", globalState.login.phone);
			editor.putString("Address", globalState.login.Address);
			editor.putString("col_profilename", globalState.login.col_profilename);
			editor.putString("StartDate", globalState.login.StartDate);
			editor.putString("EndDate", globalState.login.EndDate);
			editor.putString("nameEn", globalState.login.nameEn);
			editor.putString("NameAr", globalState.login.NameAr);
			editor.putString("Price", globalState.login.Price);
			editor.putString("NMonth", globalState.login.NMonth);
			editor.putString("NAds", globalState.login.NAds);
			editor.putString("NIMAGES", globalState.login.NIMAGES);
			editor.putString("IsActive_x0020_As_x0020_String", globalState.login.IsActive);
			editor.commit();
			
			Intent i = new Intent(context, LoginMenuActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
				dialog.dismiss(); 
				LoginProfileActivity.this.finish();
			}
		});
		ad.show();
	}
	public boolean validateEmail(String email){
		
		String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
		
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
