/*
 * Keeps one on/off location setting under the key "LOCATIONENABLE" in the default
 * SharedPreferences, stored as "YES" or "NO". onCreate shows the saved value on the toggle, then
 * attaches a listener that writes the new value on every change.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class LocationSettingActivity extends Activity {
	ToggleButton bt;
	Context context;
	GlobalState gs;
	UtilityClass uc;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.locationsetting);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		// Anything other than exactly "YES", including a missing key, which reads as "", shows the
		// toggle off.
		bt = (ToggleButton) findViewById(R.id.toggleButton);
		// Shows the saved state, set before the listener so that showing it writes nothing.
		bt.setChecked("YES".equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("LOCATIONENABLE", "")));
		bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();

				if (isChecked) {
					
					editor.putString("LOCATIONENABLE", "YES");
				}  else if(!isChecked){
					editor.putString("LOCATIONENABLE", "NO");
				}
				// commit writes at once on the main thread; its success flag is not checked.
				editor.commit();

			}
		});

	}// onCreate

}// class
