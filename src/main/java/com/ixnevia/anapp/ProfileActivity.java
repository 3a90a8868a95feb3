/*
 * Shows the logged-in user's profile from GlobalState, inheriting MainActivity's drawer screen and
 * menu and inflating the profile page into its content area. onCreate configures the shared image
 * loader, then setPreview fills the text views, resolves country and city names from the global
 * lists, and loads the user's logo behind a spinner. onResume calls setPreview again so changes
 * made in ProfileActivityEdit appear on return; on first launch it therefore runs twice.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;

public class ProfileActivity extends MainActivity {
	/**
	 * These redeclared fields hide MainActivity's context, utilityClass and globalState;
	 * super.onCreate fills the parent's copies, which inherited methods such as CheckLogin keep
	 * using.
	 */
	Context context;
	TextView confirmPassword,oldpassword,country,city, password, mobile,description ,dprofilename,dcountry,dcity,dpassword,dmobilenumber,ddescription;
	String  rpassword,  smobile,sdescription,
	semail
	,scol_profilename,susername,spassword,soldpassword;
	/**
	 * countryPosition starts at 0 and keeps its previous value when no country matches, so the
	 * city lookup then uses that earlier index.
	 */
	int countryPosition=0 , cityPosition,cityI;
	UtilityClass utilityClass;
	GlobalState globalState;
	ArrayList<String> citiesID=new ArrayList<String>();
	ImageView icon;
	Dialog loadingDialog;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	String imgdata="";
	File cacheDir;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utilityClass=new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		// Works only because super.onCreate, called just above, stored the tracker on GlobalState.
		globalState.tracker.sendView("AnProfile");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and then added to the content LinearLayout of the drawer
		// layout that super.onCreate set as the content view.
		View layout = inflater.inflate(R.layout.edit_profile_page2,
				null);

		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		
		// Empty logo URIs show the loading drawable; RGB_565 uses 2 bytes per pixel instead of 4,
		// and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
		.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		// Disk cache files are named from the hash code of each image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			context)
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.build();

		 imageLoader.init(config);
		 
		setPreview();
		
		
		}

	private void setPreview() 
	{
		dprofilename = (TextView) findViewById(R.id.dprofilename);
		dcountry= (TextView) findViewById(R.id.dcountry);
		dcity= (TextView) findViewById(R.id.dcity);
		dpassword= (TextView) findViewById(R.id.dpassword);
		dmobilenumber= (TextView) findViewById(R.id.dmobilenumber);
		ddescription= (TextView) findViewById(R.id.ddescription);
		icon= (ImageView) findViewById(R.id.image);
		
		
		
		
		smobile=globalState.login.mobile;
		sdescription=globalState.login.Address;
		dprofilename.setText(globalState.login.col_profilename);
		dpassword.setText(globalState.login.pass);
		dmobilenumber.setText(globalState.login.mobile);
		ddescription.setText(globalState.login.Address);
	
		String cname="",cityn="";
		try
		{
			// The first country whose id matches the login's wins; cname stays empty when none
			// matches.
			for(int i=0;i<globalState.countries.size();i++)
			{
				if(globalState.login.countryid.equals(globalState.countries.get(i).id))
				{
					countryPosition=i;
					cname=globalState.countries.get(i).NameAr;
					break;
				}
			}
			dcountry.setText(cname);
	
			// There is no break, so if several cities match both the country and the login's city
			// ID, the last match's name is shown.
			for(int i=0;i<globalState.cities.size();i++)
			{
				
				if(globalState.cities.get(i).CountryID.equals(globalState.countries.get(countryPosition).id) && globalState.cities.get(i).id.equals(globalState.login.CityID) )
				{
					cityn=globalState.cities.get(i).NameAr;
				}
			}
			dcity.setText(cityn);
		}
		catch(Exception e)
		{
			// Any exception in the lookups, such as a null login.countryid or an empty country
			// list while cities exist, is only printed; text already set stays and the logo still
			// loads.
			e.printStackTrace();
		}

			final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
			// The spinner shows only while loading; on failure or cancellation the loading
			// drawable is put back in place of the logo.
			imageLoader.displayImage(globalState.login.UserLogo,icon, options,  
					new ImageLoadingListener() 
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
	 * Public with a single View parameter, the signature Android requires for a method named in a
	 * layout onClick attribute; it acts like the back key.
	 */
	public void Previous( View v )
	{
		onBackPressed();
	}
	
	public void Edit( View v )
	{
		Intent mainIntent = new Intent(this,ProfileActivityEdit.class);
		startActivity(mainIntent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setPreview();
	}
	



}
