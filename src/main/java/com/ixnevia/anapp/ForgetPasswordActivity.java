/*
 * Collects a phone number with a country prefix and asks the server to start password recovery.
 * onCreate adds forget_password_main into the inherited content container, configures the image
 * loader used for country flags, and then calls setUpButtons. setUpButtons picks the saved country
 * and makes the flag image open a country chooser. Submit joins the selected country's RegionID to
 * the typed number and runs ForgetPasswordService. selectCountry is the state shared by the
 * chooser, the flag display and Submit.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends MainActivity {
	Context context;
	UtilityClass utility;
	GlobalState globalState;
	Dialog loadingDialog;
	TextView memailmobile;
	TextView mob, txtEM;
	TextView pass;
	RadioButton remail,rmob;
	/**
	 * Index into globalState.countries for the chosen country. It stays 0 unless a saved CountryID
	 * matches or the chooser changes it.
	 */
	int selectCountry=0;
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utility = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnForgotPassword");
		
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.forget_password_main, null); 
            
        LinearLayout main=(LinearLayout) findViewById(R.id.content);
        main.addView(layout);
        
        // Flags show the splash drawable when the URI is empty and are cached on disc. They are
        // scaled exactly, decoded as RGB_565 to halve memory per pixel, and fade in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash).resetViewBeforeLoading()
		.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
		cacheDir = StorageUtils.getOwnCacheDirectory(context,"UniversalImageLoader/Cache");
		// Disc cache files go to an app-owned cache directory with no size limit, named by the
		// URL's hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		imageLoader.init(config);
        
		setUpButtons();

	}
	
	private void setUpButtons() {

		
		memailmobile = (TextView) this.findViewById(R.id.mobile);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		
		// Finds the saved country by comparing the CountryID preference with each country id. If
		// there is no match or no saved value, selectCountry stays 0; if several entries match,
		// the last one wins.
		String[] labels=new String[globalState.countries.size()];
		for (int i = 0; i < globalState.countries.size(); i++) {
			labels[i]=globalState.countries.get(i).NameAr;
			if(sharedPref.getString("CountryID", "").equals(globalState.countries.get(i).id))
				selectCountry=i;
		}
	
		final ImageView image = (ImageView) findViewById(R.id.image);
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Names are rebuilt on each click so the chooser shows the current
				// globalState.countries in index order; the tapped position then maps straight
				// back to that list.
				String labels[]=new String[globalState.countries.size()];
				for (int i = 0; i < globalState.countries.size(); i++) {
					labels[i]=globalState.countries.get(i).NameAr;
				}
				final AlertDialog.Builder menuAleart = new AlertDialog.Builder(
				context);
				menuAleart.setTitle(getResources().getString(R.string.countrySelection));
				menuAleart.setItems(labels,
				new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					// The tapped position becomes the country index used by Submit, and that
					// country's flag replaces the current image.
					selectCountry = which;
					imageLoader.displayImage(globalState.countries.get(which).fld_flag, image, options, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
	
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
						}
	
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
						}
	
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
				}
					
				});
			final AlertDialog menuDrop = menuAleart.create();
			menuDrop.show();
			
			}
		});
		// Shows the flag of the initially selected country. globalState.countries must hold at
		// least one entry, or get(0) throws.
		imageLoader.displayImage(globalState.countries.get(selectCountry).fld_flag, image, options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1,
					FailReason arg2) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1,
					Bitmap arg2) {
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});
	}
	
	public void Submit(View v){
		// The number is plain concatenation with no separator: RegionID "20" and typed "1234567"
		// give "201234567".
		String fullMobile=globalState.countries.get(selectCountry).RegionID+memailmobile.getText().toString();
		String email="";
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tManager.getDeviceId();
		// The request runs only when a connection is available; otherwise an error dialog is shown
		// and nothing is sent.
		if (!utility.checkInternetConnection(this))
		{
			utility.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
		else
		{
			// email is always empty here, so the request identifies the user by the full mobile
			// number alone.
			ForgetPasswordService forgetpasswordService=new ForgetPasswordService(email,fullMobile);
			forgetpasswordService.execute();
		}
	}
	public class ForgetPasswordService extends AsyncTask<String, Integer, String> {
		String email,mobile;
		public ForgetPasswordService(String xemail, String xmobile){
			email=xemail;
			mobile=xmobile;
		}
		@Override
		protected void onPreExecute() {
			loadingDialog=utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response =utility.ForgetPassword(globalState.URL, globalState.NAMESPACE, "FORGOTE_PASS", mobile, email);
			return response;	
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS",response);
			utility.hideDialog(loadingDialog);
			// Any reply that does not start with ERROR counts as success and shows a dialog
			// reading OK; the screen stays open.
			if(response.startsWith("ERROR"))
			{
				utility.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}
			else {
				Intent intent=new Intent(context, LoginActivity.class);
				utility.ShowErrorDialog("OK", context);
			}
		}
	}

	public boolean validateEmail(String email) {
		final String EMAIL_PATTERN = "[a-zA-Z0-9._]+"
		+ "@" + "[a-z]+" + "\\.+[a-z]+";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
