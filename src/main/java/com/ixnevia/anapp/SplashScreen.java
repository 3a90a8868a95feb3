/*
 * Startup screen. It forces the Arabic locale, restores the saved default country and city and the
 * last signed-in user from default shared preferences into GlobalState, then opens the next screen
 * after a two-second delay. It also asks the C2DM service to register the device. Other screens
 * read gs.login and gs.default_* as set here, so this activity has to run before them.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.Locale;

public class SplashScreen extends Activity {

	GlobalState gs;
	Context context;
	UtilityClass uc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context=this;
		uc = new UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    // Applies the locale to application resources before later screens load their strings.
	    setLanguage(getApplicationContext(), "ar");
        gs.language="ar";
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "-1" means no default country has been saved yet; startSplashAnimation uses this to pick
		// the next screen.
		gs.default_countryid=sharedPreferences.getString("CountryID", "-1");
		gs.default_flag=sharedPreferences.getString("CountryFlag", "-1");
		gs.default_cityid=sharedPreferences.getString("CityID", "");
		// Every field defaults to "" when its key is missing, so a never-signed-in user yields a
		// LoginEntity of empty strings rather than null. The user's own country and city come from
		// "countryidU" and "CityIDU", separate from the default "CountryID" and "CityID" keys.
		LoginEntity ce=new LoginEntity();
		ce.id=sharedPreferences.getString("id", "");
		ce.username=sharedPreferences.getString("username", "");
		ce.pass=sharedPreferences.getString("pass", "");
		ce.fullname=sharedPreferences.getString("fullname", "");
		ce.type=sharedPreferences.getString("type", "");
		ce.UserLogo=sharedPreferences.getString("UserLogo", "");
		ce.email=sharedPreferences.getString("email", "");
		ce.mobile=sharedPreferences.getString("mobile", "");
		ce.countryid=sharedPreferences.getString("countryidU", "");
		ce.CityID=sharedPreferences.getString("CityIDU", "");
		ce.phone=sharedPreferences.getString("phone", "");
		ce.Address=sharedPreferences.getString("Address", "");
		ce.col_profilename=sharedPreferences.getString("col_profilename", "");
		ce.StartDate=sharedPreferences.getString("StartDate", "");
		ce.EndDate=sharedPreferences.getString("EndDate", "");
		ce.nameEn=sharedPreferences.getString("nameEn", "");
		ce.NameAr=sharedPreferences.getString("NameAr", "");
		ce.Price=sharedPreferences.getString("Price", "");
		ce.NMonth=sharedPreferences.getString("NMonth", "");
		ce.NAds=sharedPreferences.getString("NAds", "");
		ce.NIMAGES=sharedPreferences.getString("NIMAGES", "");
		ce.IsActive=sharedPreferences.getString("IsActive_x0020_As_x0020_String", "");
		gs.login=ce;
		startSplashAnimation();
		try
		{
			// Sends a C2DM registration request carrying a PendingIntent as the "app" extra and a
			// "sender" value. Any exception is only printed, so startup continues either way.
			Intent regintent = new Intent("com.google.android.c2dm.intent.REGISTER");
			regintent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(),0));
			regintent.putExtra("sender", "YOUR_C2DM_SENDER_ID");
			startService(regintent);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Sets the JVM default locale and replaces the resource configuration of the given context
	 * with one holding only that locale.
	 */
	public static void setLanguage(Context context, String language)
	{
	    Locale locale = new Locale(language);
	    Locale.setDefault(locale);
	    Configuration configuration = new Configuration();
	    configuration.locale = locale;
	    context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
	}

	private void startSplashAnimation() 
	{
		// The Handler is bound to the UI thread's looper, so the delayed Runnable runs there after
		// 2000 ms.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			public void run() 
			{
				// With a saved country it goes straight to HomeAdsActivity; otherwise the user
				// picks one in CountryActivity. Both paths finish the splash so back does not
				// return to it.
				if(!gs.default_countryid.equals("-1"))
				{
					Intent mainIntent = new Intent(SplashScreen.this,HomeAdsActivity.class);
					SplashScreen.this.startActivity(mainIntent);
					SplashScreen.this.finish();
					SplashScreen.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);		       	
				}
				else
				{
					Intent mainIntent = new Intent(SplashScreen.this,CountryActivity.class);
					SplashScreen.this.startActivity(mainIntent);
					SplashScreen.this.finish();
					SplashScreen.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}
		}, 2000);
	}

}
