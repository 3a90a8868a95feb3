/*
 * Registers itself as the listener on every enabled provider and sends the newest last known
 * position at once. From then on it sends each reported fix through UpdateLiveService, a
 * background task whose reply is only logged. Every fix reads the preference again, so turning
 * sharing off takes effect on the next fix, which is sent with status 0 before the service stops;
 * onDestroy then removes the listener.
 */
package com.ixnevia.utility;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;

/**
 * Live sharing: while the default preference "LOCATIONENABLE" is "YES", sends the device's
 * position for the logged-in user through UtilityClass.UpdateLive, first the newest last known
 * fix, then each update the enabled providers report, with status "1". Once the preference is no
 * longer "YES", the next fix is sent with status "0", which takes the user off the live map, and
 * stops the service.
 */
public class MyService extends Service implements LocationListener {
	/** At most one update a minute, and only after a move of 50 metres. */
	static final long MIN_TIME_MS = 60000;
	static final float MIN_DISTANCE_M = 50;

	GlobalState gs;
	UtilityClass uc;
	/**
	 * Kept so that onDestroy can remove the listener.
	 */
	LocationManager lm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onLocationChanged reads these fields, and it first runs only after this method has set
		// them.
		gs = GlobalState.GetGlobalState();
		uc = new UtilityClass();
		lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			Location newest = null;
			for (String provider : lm.getProviders(true)) {
				Location last = lm.getLastKnownLocation(provider);
				// Picks the fix with the largest time, whichever provider gave it; for example,
				// one at 5000 ms beats one at 1000 ms. Providers with no fix are skipped.
				if (last != null && (newest == null || last.getTime() > newest.getTime()))
					newest = last;
				lm.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
			}
			if (newest != null)
				onLocationChanged(newest);
		} catch (SecurityException e) {
			// No location permission: nothing can be shared.
			Log.i("MyService", e.toString());
			// Registrations made before the exception stay until onDestroy removes them.
			stopSelf();
		}
		// START_STICKY lets the system restart the service, which runs this method again.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		String enabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("LOCATIONENABLE", "");
		boolean sharing = enabled.equals("YES");
		// With no logged-in user nothing is sent, but the stop below still applies.
		if (gs.login.id != null && !gs.login.id.isEmpty())
			new UpdateLiveService(String.valueOf(location.getLatitude()),
					String.valueOf(location.getLongitude()), gs.login.id, sharing ? "1" : "0").execute();
		if (!sharing)
			stopSelf();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		// lm is null if onStartCommand never ran.
		if (lm != null)
			lm.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Sends one position and status off the main thread; the reply is only logged.
	 */
	public class UpdateLiveService extends AsyncTask<String, Integer, String> {
		String lati, longi, userId, status;

		public UpdateLiveService(String lati, String longi, String userId, String status) {
			this.lati = lati;
			this.longi = longi;
			this.userId = userId;
			this.status = status;
		}

		@Override
		protected String doInBackground(String... params) {
			return uc.UpdateLive(gs.URL, gs.NAMESPACE, "UPDATE_LIVE", lati, longi, userId, status);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
		}
	}
}
