/*
 * Lets the signed-in user change their mobile number, address text, country, city, password and
 * profile picture, then sends the changes to the server. onCreate puts the form in place and fills
 * it from gs.login. It also builds a country spinner whose selection rebuilds the city spinner;
 * the chosen positions live in countryPosition and cityPosition. A picture picked from the gallery
 * is kept as Base64 PNG text in imgdata. Submit checks the inputs and starts UpdateProfileService,
 * which calls the server off the UI thread and, on an "OK" reply, copies the new values into
 * gs.login.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileActivityEdit extends MainActivity {
	GlobalState gs;
	TextView city,country,mobile,description, oldpassword,password, confirmPassword;
	DisplayImageOptions options;
	UtilityClass uc;
	Context context;
	Dialog loadingDialog;
	/**
	 * Index into gs.countries of the selected country; it stays 0 when the login's country is not
	 * in the list.
	 */
	int countryPosition=0;
	/**
	 * City ids in the same order as the city spinner rows, so index 0 is the empty id under the
	 * R.string.mall row.
	 */
	ArrayList<String> citiesID = new ArrayList<String>();
	int cityI;
	int cityPosition;
	String sdescription,smobile,soldpassword,spassword,rpassword,semail,susername,scol_profilename;
	
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	ImageView icon;
	/**
	 * Base64 PNG of a newly picked picture; it stays empty until a picture decodes, so Submit can
	 * send it empty.
	 */
	String imgdata="";
	File cacheDir;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    context = this;
	    uc = new UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    gs.tracker.sendView("AnProfile");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		View layout = inflater.inflate(R.layout.edit_profile_page1, null);
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		main.addView(layout);
		// Display options for the profile picture: cached on disk, scaled exactly, decoded as
		// RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading().
        cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).
        build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		imageLoader.init(config);
		setUpButtons();	    
		SelectCountry();
	}

	
	/**
	 * Copies the login's mobile number and Address into the form. It also loads the current
	 * profile picture, showing the progress bar while loading and the loading drawable if the load
	 * fails or is cancelled.
	 */
	private void setUpButtons()
	{
		mobile=(TextView)findViewById(R.id.mobile);
		description=(TextView)findViewById(R.id.description);

		oldpassword=(TextView)findViewById(R.id.oldpassword);
		password=(TextView)findViewById(R.id.password);
		confirmPassword=(TextView)findViewById(R.id.confirmPassword);

		smobile=gs.login.mobile;
		sdescription=gs.login.Address;       
		mobile.setText(smobile);
		description.setText(sdescription);

		icon = (ImageView) findViewById(R.id.image);
		icon.setOnClickListener(new CameraCapture());
	    final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
	    imageLoader.displayImage(gs.login.UserLogo, icon, options, new ImageLoadingListener() 
		{
	     	@Override
	     	public void onLoadingCancelled(String imageUri, View view) 
	     	{
	     		spinner.setVisibility(View.GONE);
	     		icon.setImageResource(R.drawable.loading);
	     	}

	     	@Override
	     	public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage)
	     	{
	     		spinner.setVisibility(View.GONE);
	     	}

	     	@Override
	     	public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
	     	{
	     		spinner.setVisibility(View.GONE);
	     		icon.setImageResource(R.drawable.loading);
	     	}

	     	@Override
	     	public void onLoadingStarted(String imageUri, View view) 
	     	{
	     		spinner.setVisibility(View.VISIBLE);

	     	}
	      });
		
		

	}
	
	
	

	/**
	 * countryPosition takes the last index whose id equals the login's country id. For countries
	 * with ids [7, 9] and a login country of 9, the spinner starts at row 1.
	 */
	public void SelectCountry()
	{
		String[] items = new String[gs.countries.size()];
		for (int i=0;i<gs.countries.size();i++)
		{
			items[i]=gs.countries.get(i).NameAr;
			if(gs.login.countryid.equals(gs.countries.get(i).id))
			{
				countryPosition=i;
			}
		}

		Spinner spinner1 = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		spinner1.setSelection(countryPosition);
		spinner1.setOnItemSelectedListener(new ProfileActivityEdit.CountrySelectedListener());
	}

	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {


		/**
		 * Rebuilds the city list for the chosen country and keeps citiesID aligned with the rows.
		 * For a country with cities A and B and a login city of B, citiesID becomes ["", A, B] and
		 * cityPosition becomes 2. If the login city is not in this country, cityPosition keeps
		 * whatever value it held before.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			countryPosition=position;
			Spinner spinnerCities=(Spinner) findViewById(R.id.city);
			ArrayList<String> cities = new ArrayList<String>();
			citiesID.clear();
			citiesID.add("");
			cities.add(getResources().getString(R.string.mall));

			for (int i=0;i<gs.cities.size();i++)
			{
				if(gs.cities.get(i).CountryID.equals(gs.countries.get(position).id))
				{
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					if(gs.cities.get(i).id.equals(gs.login.CityID))	
					{
						cityPosition=citiesID.size()-1;
					}

				}
			}
			String temp[]=cities.toArray(new String[0]);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, temp);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(adapter);
			spinnerCities.setSelection(cityPosition);
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
	
	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {


		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			cityPosition=position;

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}	
	
	/**
	 * Checks run in order, and only the first failing one shows its message; nothing is sent until
	 * all of them pass. The old password must match gs.login.pass, and the new password and its
	 * confirmation must be non-empty and equal. With no connection, the password message appears
	 * when the old and new passwords differ, and the connection message otherwise.
	 */
	public void Submit(View v)
	{
		
		smobile=mobile.getText().toString();
		sdescription=description.getText().toString();
		soldpassword=oldpassword.getText().toString();
		spassword=password.getText().toString();
		rpassword=confirmPassword.getText().toString();
		if(soldpassword.length()==0)
		{	
			uc.ShowErrorDialog(getResources().getString(R.string.ERRPassword),context);
		}
		else if(!soldpassword.equals(gs.login.pass))
		{	
			uc.ShowErrorDialog(getResources().getString(R.string.ERRPassword),context);
		}
		else
		if(spassword.length()==0)
		{	
			uc.ShowErrorDialog(getResources().getString(R.string.ERRPassword),context);
		}
		else if(rpassword.length()==0)
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRConfirmPassword),context);
		}
		else if(!rpassword.equals(spassword))
		{
			uc.ShowErrorDialog(getResources().getString(R.string.repeatPasswordNotMatched),context);
		}
		else if(smobile.length()==0)
		{	
			uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile),context);
		}
		else if(!uc.checkInternetConnection(this))
		{
			if(!soldpassword.equals(spassword))
			{	
				uc.ShowErrorDialog(getResources().getString(R.string.ERRPassword),context);
			}
			else
			{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection),context);
			}
		}		
		
			
		
		else 
		{
			// The profile name is passed as both username and col_profilename, fullname and email
			// go empty, smobile fills both phone and mobile, and the address text goes as Address.
			ProfileActivityEdit.UpdateProfileService s=new ProfileActivityEdit.UpdateProfileService(imgdata,gs.login.id,gs.login.col_profilename,spassword,"",gs.login.col_profilename,gs.countries.get(countryPosition).id,citiesID.get(cityPosition),smobile,sdescription,"",smobile);                			
			s.execute();


		}
	}

	
	public class UpdateProfileService extends AsyncTask<String,Integer,String>
	{
		String email,username,password,fullname,col_profilename,phone,countryid,UserLogo,mobile,CityID,id,Address,imgdata;
		
		
		


		/**
		 * UserLogo starts as the username plus ".png"; doInBackground replaces it before it is
		 * stored.
		 */
		public UpdateProfileService(String imgdata,String id,String username,String password,String fullname,String col_profilename,String countryid,String CityID,String phone,String Address,String email,String mobile)
		{
			this.id=id;
			this.username=username;
			this.password=password;
			this.imgdata=imgdata;
			this.fullname=fullname;
			this.col_profilename=col_profilename;
			this.countryid=countryid;
			this.CityID=CityID;
			this.phone=phone;  
			this.Address=Address;
			this.email=email;
			this.mobile=mobile;
			UserLogo=username+".png";

		}
		@Override
		protected void onPreExecute() 
		{
			loadingDialog = uc.showDialog(context);

		}


		@Override
		protected String doInBackground(String... params) 
		{


			// The reply is tested by prefix: onPostExecute treats text starting with "ERROR" as a
			// failure and text starting with "OK" as success, and does nothing for any other
			// reply.
			String r=uc.UpdateProfile(gs.URL,gs.NAMESPACE,"UPDATE_PROFILE",imgdata,id,username,password,fullname,col_profilename,countryid,CityID,email,mobile,phone,Address,UserLogo);
			// UserLogo above is only the file name the picture is sent under. The login is read
			// back, as LoginProfileActivity does, for the URL the server keeps it at; the login in
			// hand stays, with its URL, when that read fails.
			LoginEntity login=gs.login;
			String duuid=PreferenceManager.getDefaultSharedPreferences(context).getString("DEVICE_UUID", "");
			if(r.startsWith("OK") && uc.getLogin(gs.URL,gs.NAMESPACE,"GET_LOGIN",login.username,password,duuid).equals("OK"))
				UserLogo=gs.login.UserLogo;
			else
				UserLogo=login.UserLogo;
			// Puts the login object saved above back into gs.login, so onPostExecute writes the
			// new values into that same object.
			gs.login=login;
			return r;
		}

		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
			uc.hideDialog(loadingDialog);
			if(str.startsWith("ERROR"))
			{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);

			}
			else if(str.startsWith("OK"))
			{
				// Only on success is gs.login brought in line with what was sent, so the next
				// visit to this screen shows the saved values.
				gs.login.pass=password;
				gs.login.countryid=countryid;
				gs.login.CityID=CityID;
				gs.login.Address=Address;
				gs.login.mobile=mobile;
				gs.login.UserLogo=UserLogo;
				// Uses this activity's own dialog rather than uc's, so pressing OK also closes the
				// screen.
				ShowErrorDialog(getResources().getString(R.string.updatedSuccessfully),context);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) 
		{
			Log.i("ResultCode",String.valueOf(resultCode));  
			switch (requestCode) 
			{
			// Request code 1 comes from CameraCapture's gallery pick.
			case 1:
				// 1 Gallery CASE
				Uri selectedImage=data.getData();
				try 
				{
					Bitmap photo=MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
					// Scales the picture to exactly 320 by 480 without keeping its aspect ratio,
					// which keeps the upload size fixed.
					photo = Bitmap.createScaledBitmap(photo, 320, 480, false);
					icon.setImageBitmap(photo);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] imageBytes = baos.toByteArray();
					String imageEncoded = Base64.encodeToString(imageBytes,Base64.NO_WRAP );
					imgdata=imageEncoded.replace("\n", "");
				} 
				catch (Exception e) 
				{
					// On a read or decode failure, the preview and imgdata keep their earlier
					// values.
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	
	/**
	 * Opens the system picker for gallery images, and only when the click comes from the profile
	 * picture view.
	 */
	public class CameraCapture implements View.OnClickListener{

		@Override
		public void onClick(View v) 
		{
			Intent i = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			switch(v.getId())
			{
			case R.id.image:
				startActivityForResult(i, 1);
				break;
			}
		}

	}

	
	public boolean validateEmail(String email)
	{
		String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
		Pattern pattern= Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
		
	}	
	
	/**
	 * The dialog can't be dismissed with Back, and its OK button both closes the dialog and
	 * finishes the activity.
	 */
	public void ShowErrorDialog(String message, Context context)
	{
		AlertDialog ad     = new AlertDialog.Builder(context).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(message);
		ad.setButton(context.getResources().getString(R.string.OK ), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				return;
			} }); 
		
		ad.show();
	}
	
	public void Previous(View v)
	{
		onBackPressed();

	}
	
	
}
