/*
 * Builds the logged-in user's menu inside the content area that MainActivity provides, titled with
 * the profile name held in the shared GlobalState login. Each public method taking a View opens
 * one screen, except Logout, which asks for confirmation and then wipes the stored session. It
 * expects globalState.login to already hold a user, because its fields are read without checks. It
 * also starts MyService on every creation when the stored location preference is on.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.utility.MyService;
import com.ixnevia.utility.UtilityClass;

public class LoginMenuActivity extends MainActivity implements View.OnClickListener {
	UtilityClass utilityClass;
	Context context;
	GlobalState globalState;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
	// The screen is inflated with no parent and added to R.id.content, which only exists once
	// super.onCreate has set up the base layout, so that call must come first.
	View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_menu_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(v);
		TextView title = (TextView) findViewById(R.id.MenuTitle);
		title.setText(globalState.login.col_profilename);
		Button home = (Button) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginMenuActivity.this, HomeActivity.class);
				// With CLEAR_TOP, if HomeActivity is already in the task, every activity above it
				// is finished, so Back cannot return to this menu.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				LoginMenuActivity.this.startActivity(i);
			}
		});
		// Only accounts of type "2" see the ads section; INVISIBLE still keeps its space in the
		// layout, unlike GONE. type must be non-null here or equals throws.
		if(globalState.login.type.equals("2")){
			LinearLayout l = (LinearLayout) findViewById(R.id.menuads);
			l.setVisibility(View.VISIBLE);
			l.setEnabled(true);
		}
		else{
			LinearLayout l = (LinearLayout) findViewById(R.id.menuads);
			l.setVisibility(View.INVISIBLE);
			l.setEnabled(false);
		}
// A missing LOCATIONENABLE key yields "", so the service starts only on the exact value "YES"; a
// repeated startService reaches the running service again rather than creating a second one.
SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		String val = sharedPreferences.getString("LOCATIONENABLE", "");
		if (val.equals("YES")){
					Log.i("StartServiceMAP", "MAP");
					startService(new Intent(LoginMenuActivity.this, MyService.class));
		
		}
	}
	public void Profile (View v){
		Intent i = new Intent(this, ProfileActivity.class);
		startActivity(i);
	}
	public void  FollowSearch (View v){
		Intent i = new Intent(this, FollowSearchActivity.class);
		startActivity(i);
	}
	public void  FriendList (View v){
		Intent i = new Intent(this, FriendListActivity.class);
		startActivity(i);
	}
	public void  FavouriteProduct (View v){
		Intent i = new Intent(this, FavouriteProductActivity.class);
		startActivity(i);
	}
	public void  Branches (View v){
		Intent i = new Intent(this, BranchActivity.class);
		startActivity(i);
	}
	public void  Ads (View v){
		Intent i = new Intent(this, AdsActivity.class);
		startActivity(i);
	}
	public void  Lobby (View v){
		Intent i = new Intent(this, LobbyActivity.class);
		startActivity(i);
	}
	public void  EditProduct (View v){
		Intent i = new Intent(this, EditUserProductActivity.class);
		startActivity(i);
	}
	public void  EditTopic (View v){
		Intent i = new Intent(this, EditTopicActivity.class);
		startActivity(i);
	}
	
	public void Location(View v){
		Intent i = new Intent(this, LocationSettingActivity.class);
		startActivity(i);
	}
	public void Logout(View v){
		// Both dialog buttons share this listener, but only BUTTON_POSITIVE acts; the negative
		// button falls through and the dialog just closes.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					
					// The in-memory login is replaced by a blank entity, and every key
					// LoginProfileActivity persists is overwritten with "", so no later screen can
					// restore the old session.
					globalState.login = new LoginEntity();
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("id", "");
		editor.putString("username", "");
		editor.putString("pass", "");
		editor.putString("fullname", "");
		editor.putString("type", "");
		editor.putString("UserLogo", "");
		editor.putString("email", "");
		editor.putString("mobile", "");
		editor.putString("countryidU", "");
		editor.putString("CityIDU", "");
		editor.putString("phone", "");
		editor.putString("Address", "");
		editor.putString("col_profilename", "");
		editor.putString("StartDate", "");
		editor.putString("EndDate", "");
		editor.putString("nameEn", "");
		editor.putString("NameAr", "");
		editor.putString("Price", "");
		editor.putString("NMonth", "");
		editor.putString("NAds", "");
		editor.putString("NIMAGES", "");
		editor.putString("IsActive_x0020_As_x0020_String", "");
		// commit writes synchronously, so the cleared values are on disk before HomeActivity
		// starts.
		editor.commit();
					LoginMenuActivity.this.finish();
					Intent i = new Intent(context, HomeActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					break;
					
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getResources().getString(R.string.areYouSure)).setPositiveButton(getResources().getString(R.string.yes)
				, dialogClickListener)
				.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
	}
	public void info(View v){
		Intent i = new Intent(this, InfoActivity.class);
		startActivity(i);
	}
}
