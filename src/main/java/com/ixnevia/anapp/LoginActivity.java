/*
 * Shows the login form inside the inherited content layout, prefilled with the last mobile and
 * password typed, and sends them to GET_LOGIN in a background task. Typed values are saved under
 * Mobile and Password before the request. A successful response copies gs.login into preferences
 * under the keys the activation screen also reads. The stored active flag then routes the user to
 * LoginMenuActivity or LoginActivationScreen, and an already active gs.login skips the form
 * entirely.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class LoginActivity extends MainActivity implements View.OnClickListener {
	TextView mob, pass;
	Dialog loadingDialog;
	GlobalState gs;
	Context context;
	UtilityClass uc;
	/**
	 * Text from the launching intent's msg extra, shown above the form.
	 */
	String msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnLogin");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.login_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// getExtras returns null when the intent carries no extras, so every caller must supply
		// the msg extra.
		Bundle bundle = getIntent().getExtras();
		msg = bundle.getString("msg");
		init();
	}

	private void init() {
		TextView msgt = (TextView) findViewById(R.id.msg);
		msgt.setText(msg);
		// A null IsActive counts as not active. When it is active, the menu opens and this screen
		// finishes, but the rest of init still runs on the finishing activity.
		if (gs.login.IsActive != null && gs.login.IsActive.equals("TRUE")) {
			Menu();
			finish();
		}
		mob = (TextView) findViewById(R.id.username);
		pass = (TextView) findViewById(R.id.password);
		Button home = (Button) findViewById(R.id.home);
		// CLEAR_TOP brings back an existing HomeActivity and clears the activities stacked above
		// it.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		setMobilePassword();
	}

	/**
	 * The Mobile and Password keys are separate from mobile and pass, which hold the login data
	 * returned through gs.login.
	 */
	private void setMobilePassword() {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		mob.setText(sharedPreferences.getString("Mobile", ""));
		pass.setText(sharedPreferences.getString("Password", ""));
	}

	/**
	 * Checks the two fields in order and shows one error at a time. It then saves both fields and
	 * starts LoginWebService with the stored DEVICE_UUID.
	 */
	public void Login(View v) {
		if (mob.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERREnterUsername),
					context);
		} else if (pass.getText().toString().length() <= 0) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERREnterPassword),
					context);
		} else {
			final SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Mobile", mob.getText().toString());
			editor.putString("Password", pass.getText().toString());
			editor.commit();
			TelephonyManager tManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			String uuid = tManager.getDeviceId();
			String duuid = sharedPreferences.getString("DEVICE_UUID", "");
			LoginWebService l = new LoginWebService(mob.getText().toString(),
					pass.getText().toString(), duuid);
			l.execute();
		}
	}

	public class LoginWebService extends AsyncTask<String, Integer, String> {
		/**
		 * uuid carries the stored DEVICE_UUID, not the telephony device id.
		 */
		String mn, pass, uuid;

		public LoginWebService(String m, String o, String u) {
			mn = m;
			pass = o;
			uuid = u;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String r = uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", mn, pass,
					uuid);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// An ERROR prefix means failure and an OK prefix means success. Any other response
			// only hides the dialog and leaves the form in place.
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.loginFailed),
						context);
			} else if (str.startsWith("OK")) {
				// The values saved come from gs.login, not from the response string.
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
				editor.putString("IsActive_x0020_As_x0020_String",
						gs.login.IsActive);
				editor.commit();
				// A successful response needs gs.login.IsActive to be non-null. TRUE leads to the
				// menu; anything else leads to the activation screen, which reads the mobile,
				// username and pass saved just above.
				if (gs.login.IsActive.equals("TRUE")) {
					Intent intent = new Intent(LoginActivity.this,
							LoginMenuActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(LoginActivity.this,
							LoginActivationScreen.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * Finishes the login screen, while info and ForgetPassword leave it on the back stack.
	 */
	public void SignUp(View v) {
		Intent intent = new Intent(this, SignUpActivity.class);
		startActivity(intent);
		finish();
	}

	public void info(View v) {
		Intent intent = new Intent(this, InfoActivity.class);
		startActivity(intent);
	}

	public void ForgetPassword(View v) {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}

	public void Menu() {
		Intent intent = new Intent(this, LoginMenuActivity.class);
		startActivity(intent);
		finish();
	}
}
