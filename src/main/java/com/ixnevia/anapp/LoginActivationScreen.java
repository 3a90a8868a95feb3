/*
 * Drives the account activation screen: it adds the signup_activation_main layout to the inherited
 * content container, sets up the shared ImageLoader for country flags, and wires buttons that
 * either resend the activation code or submit a typed code. Both network requests run in AsyncTask
 * subclasses that share this activity's loadingDialog, uc and gs fields and read credentials that
 * an earlier login saved in default SharedPreferences. A successful activation copies gs.login
 * into preferences, rebuilds gs.login from them with the active flag set to TRUE, and opens
 * LoginProfileActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;

public class LoginActivationScreen extends MainActivity {

	/**
	 * Set in each task's onPreExecute and hidden again in that task's onPostExecute.
	 */
	Dialog loadingDialog;
	GlobalState gs;
	Context context;
	UtilityClass uc;

	String uuid;
	String duuid;
	/**
	 * An index into gs.countries, not a country id. It starts at 0 and is updated from the stored
	 * CountryID in init and by the flag picker. Its RegionID then prefixes the number sent by the
	 * resend request.
	 */
	int selectCountry = 0;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	File cacheDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnLoginActivation");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.signup_activation_main, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// Flags are cached on disk, scaled to fit the view exactly and faded in over 300 ms. An
		// empty flag URI shows the splash drawable instead.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash).resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// The disk cache sits in an app-owned UniversalImageLoader/Cache directory, and cached
		// file names come from the URL's hash code.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		// Initialises the process-wide ImageLoader singleton, which must happen before init()
		// calls displayImage.
		imageLoader.init(config);
		init();
	}

	/**
	 * Reads the stored credentials and device identifiers, attaches the button handlers, then
	 * selects the country matching the stored CountryID and shows its flag. The final locals are
	 * captured by the listeners, so they keep the values read when the screen was created.
	 */
	void init() {
		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is handed to ReSendService. duuid, the stored DEVICE_UUID, is
		// what both tasks pass to the login call.
		uuid = tManager.getDeviceId();
		final TextView mobilet = (TextView) findViewById(R.id.mobile);
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		final String mobile = sharedPreferences.getString("mobile", "");
		final String password = sharedPreferences.getString("pass", "");
		final String username = sharedPreferences.getString("username", "");
		duuid = sharedPreferences.getString("DEVICE_UUID", "");
		Button resend = (Button) findViewById(R.id.resend);

		// The first button only reveals the hidden resend panel; the request itself is sent from
		// that panel's send button.
		resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout resendlo = (LinearLayout) findViewById(R.id.resendlo);
				resendlo.setVisibility(View.VISIBLE);
			}
		});
		Button sendagain = (Button) findViewById(R.id.send);
		sendagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mob = mobilet.getText().toString();
				// An empty number shows an error and sends nothing.
				if (mob.length() <= 0) {
					uc.ShowErrorDialog(getResources().getString(
							R.string.ERRMobile), context);
				} else {
					// Plain string concatenation puts the selected country's RegionID before the
					// typed digits. For example, "20" and "1001234" give "201001234".
					String mm = gs.countries.get(selectCountry).RegionID + mob;
					ReSendService r = new ReSendService(username, password,
							mm, uuid);
					r.execute();
				}
			}
		});
		final ImageView image = (ImageView) findViewById(R.id.image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names are listed in gs.countries order, so the position tapped maps straight
				// back to the same index.
				String[] names = new String[gs.countries.size()];
				for (int i = 0; i < gs.countries.size(); i++) {
					names[i] = gs.countries.get(i).NameAr;
				}
				AlertDialog.Builder menuAleart = new AlertDialog.Builder(
						context);
				menuAleart.setTitle(getResources().getString(
						R.string.countrySelection));
				menuAleart
						.setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int position) {
								// Only the selection index and the flag image change here; nothing
								// is sent until the send button is pressed.
								selectCountry = position;
								imageLoader.displayImage(
										gs.countries.get(position).fld_flag,
										image, options, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String arg0, View arg1) {
									}
									@Override
									public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
									}
									@Override
									public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
									}
									@Override
									public void onLoadingCancelled(String arg0, View arg1) {
									}
								});
							}
						});
				AlertDialog menuDrop = menuAleart.create();
				menuDrop.show();
			}
		});
		// A linear scan over all countries. If several ids match, the last one wins. If none
		// matches or nothing is stored, selectCountry stays 0. gs.countries must be non-empty,
		// because the flag lookup below indexes it directly.
		String[] names = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			names[i] = gs.countries.get(i).NameAr;
			if (sharedPreferences.getString("CountryID", "").equals(
					gs.countries.get(i).id)) {
				selectCountry = i;
			}
		}

		imageLoader.displayImage(gs.countries.get(selectCountry).fld_flag,
				image, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					}
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	/**
	 * Submits the activation code. A login call and then the GET_ACTIVE call run on a background
	 * thread, and the returned string decides the outcome on the UI thread.
	 */
	public class ActiveService extends AsyncTask<String, Integer, String> {
		String email, mobile, code, username, password;

		/**
		 * The argument order is email, mobile, code, username, password, so the activation code
		 * arrives in parameter p.
		 */
		public ActiveService(String e, String m, String p, String un, String pw) {
			email = e;
			mobile = m;
			code = p;
			username = un;
			password = pw;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs before the activation call, using the stored username and password and duuid.
			// Only the activation response is returned to onPostExecute.
			String l = uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN",
					username, password, duuid);
			String r = uc.GetActivate(gs.URL, gs.NAMESPACE, "GET_ACTIVE",
					mobile, email, code, username);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// A response starting with ERROR, or exactly "1", shows a generic error, and "0" means
			// success. Any other value only hides the loading dialog and leaves the screen as it
			// is.
			if (str.startsWith("ERROR") || str.equals("1")) {
				uc.ShowErrorDialog(getResources().getString(
						R.string.ERRUnknownError), context);
			} else if (str.equals("0")) {
				// Saves every gs.login field under the same keys LoginActivity writes, except that
				// the active flag is always stored as TRUE, whatever gs.login.IsActive holds.
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("id", gs.login.id);
				editor.putString("username", gs.login.username);
				editor.putString("pass", gs.login.pass);
				editor.putString("fullname", gs.login.fullname);
				editor.putString("type", gs.login.type);
				editor.putString("UserLogo", gs.login.UserLogo);
				editor.putString("email", gs.login.email);
				editor.putString("mobile", gs.login.mobile);
				editor.putString("countryidU", gs.login.countryid);
				editor.putString("CityIDU", gs.login.CityID);
				editor.putString("phone", gs.login.phone);
				editor.putString("Address", gs.login.Address);
				editor.putString("col_profilename", gs.login.col_profilename);
				editor.putString("StartDate", gs.login.StartDate);
				editor.putString("EndDate", gs.login.EndDate);
				editor.putString("nameEn", gs.login.nameEn);
				editor.putString("NameAr", gs.login.NameAr);
				editor.putString("Price", gs.login.Price);
				editor.putString("NMonth", gs.login.NMonth);
				editor.putString("NAds", gs.login.NAds);
				editor.putString("NIMAGES", gs.login.NIMAGES);
				editor.putString("IsActive_x0020_As_x0020_String", "TRUE");
				// commit writes synchronously, so the reads below see the values just saved.
				editor.commit();

				// Rebuilds gs.login from the saved preferences, so the in-memory login now carries
				// IsActive TRUE for the screens that follow.
				LoginEntity ce = new LoginEntity();
				ce.id = sharedPreferences.getString("id", "");
				ce.username = sharedPreferences.getString("username", "");
				ce.pass = sharedPreferences.getString("pass", "");
				ce.fullname = sharedPreferences.getString("fullname", "");
				ce.type = sharedPreferences.getString("type", "");
				ce.UserLogo = sharedPreferences.getString("UserLogo", "");
				ce.email = sharedPreferences.getString("email", "");
				ce.mobile = sharedPreferences.getString("mobile", "");
				ce.countryid = sharedPreferences.getString("countryidU", "");
				ce.CityID = sharedPreferences.getString("CityIDU", "");
				ce.phone = sharedPreferences.getString("phone", "");
				ce.Address = sharedPreferences.getString("Address", "");
				ce.col_profilename = sharedPreferences.getString(
						"col_profilename", "");
				ce.StartDate = sharedPreferences.getString("StartDate", "");
				ce.EndDate = sharedPreferences.getString("EndDate", "");
				ce.nameEn = sharedPreferences.getString("nameEn", "");
				ce.NameAr = sharedPreferences.getString("NameAr", "");
				ce.Price = sharedPreferences.getString("Price", "");
				ce.NMonth = sharedPreferences.getString("NMonth", "");
				ce.NAds = sharedPreferences.getString("NAds", "");
				ce.NIMAGES = sharedPreferences.getString("NIMAGES", "");
				ce.IsActive = sharedPreferences.getString(
						"IsActive_x0020_As_x0020_String", "");
				gs.login = ce;
				Intent intent = new Intent(context, LoginProfileActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so pressing back from the profile does not return
				// to activation.
				finish();
			}
		}

	}

	/**
	 * Reads the typed code and the stored mobile, username and password. It starts ActiveService
	 * with an empty email, unless the code is empty, in which case it only shows an error dialog.
	 */
	public void Active(View v) {
		TextView c = (TextView) findViewById(R.id.EditCode);
		String code = c.getText().toString();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String mobile = sharedPreferences.getString("mobile", "");
		String username = sharedPreferences.getString("username", "");
		String password = sharedPreferences.getString("pass", "");

		if (code.length() <= 0) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.enterCorrectCode),
					context);
		} else {
			ActiveService a = new ActiveService("", mobile, code, username,
					password);
			a.execute();
		}
	}

	/**
	 * Requests a new activation code. After a login call, it sends RE_SEND_ACTIVE with gs.login's
	 * id and countryid plus the region-prefixed mobile built in the send handler.
	 */
	public class ReSendService extends AsyncTask<String, Integer, String> {

		String username, password, mobile, uuid;

		public ReSendService(String username, String password, String mobile,
				String uuid) {
			this.username = username;
			this.password = password;
			this.mobile = mobile;
			this.uuid = uuid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String l = uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN",
					username, password, duuid);
			// gs.login.id and countryid are read on the background thread, after the login call
			// has returned.
			String r = uc.ReSend(gs.URL, gs.NAMESPACE, "RE_SEND_ACTIVE",
					gs.login.id, username, password, gs.login.countryid, mobile);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// An ERROR prefix shows a generic failure, and "OK" confirms the code was sent,
			// through the same dialog helper. Any other response only hides the loading dialog.
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(
						R.string.ERRUnknownError), context);
			} else if (str.equals("OK")) {
				uc.ShowErrorDialog(
						getResources()
								.getString(R.string.SuccessfullySentCode),
						context);
			}
		}
	}
}
