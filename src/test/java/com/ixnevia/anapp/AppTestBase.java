package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebService;

/**
 * Runs each test as a fresh start of the app against the web-service replacement: the service
 * runs on 127.0.0.1 and GlobalState.URL points at it, and GlobalState is created anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static WebService service;
	protected GlobalState gs;

	@Before
	public void startAppAgainstService() throws Exception {
		if (service == null)
			service = WebService.start(0);
		Field instance = GlobalState.class.getDeclaredField("gs");
		instance.setAccessible(true);
		instance.set(null, null);
		gs = GlobalState.GetGlobalState();
		gs.URL = service.url();
	}

	/** The default country and city, as CountryActivity saves them and SplashScreen reads them. */
	protected void chooseCountry(String countryId, String cityId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("CountryID", countryId).putString("CityID", cityId).commit();
		gs.default_countryid = countryId;
		gs.default_cityid = cityId;
	}

	/** Logs in through the service as LoginActivity does, leaving the user in gs.login. */
	protected void logIn(String username, String password) {
		assertEquals("OK", new UtilityClass().getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", username, password, ""));
	}

	/** Clicks the shown view with this text, as a user taps a button the layout wires by onClick. */
	protected static void clickText(Activity screen, String text) {
		View view = findText(screen.getWindow().getDecorView(), text);
		if (view == null)
			fail("no view shows " + text);
		view.performClick();
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
				&& view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The app's AsyncTasks call the service on background threads and post their results to the
	 * main looper: this runs the looper until the condition holds, for ten seconds at most.
	 */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("condition not reached in 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
