/*
 * Walks the app's screens in order with no user. Each round lets the current activity settle,
 * takes the Intent it started, prints its visible texts and builds the next activity from that
 * Intent. The walk stops when no screen follows or after four rounds. The splash screen is stepped
 * through but not printed.
 */
package com.ixnevia.anapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, not a test (run by the README's start command): does the host's part. AppTestBase
 * starts the web-service replacement on 127.0.0.1 and points GlobalState.URL at it; this launches
 * SplashScreen, follows the Intents the app starts, and prints each screen's class and texts.
 * -Dstart.country=151 -Dstart.city=11 start as a device that saved that country and city before.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		String country = System.getProperty("start.country", "");
		// Without the property nothing is saved, so the splash leads to the country screen just as
		// on a first start.
		if (!country.isEmpty())
			chooseCountry(country, System.getProperty("start.city", ""));
		Activity screen = Robolectric.setupActivity(SplashScreen.class);
		// The round limit keeps the walk finite even if screens keep starting others.
		for (int shown = 0; screen != null && shown < 4; shown++) {
			settle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null && screen instanceof HomeAdsActivity) {
				// The landing ads wait for the user: a tap on the logo leads into the app.
				System.out.println("(tap on the logo)");
				screen.findViewById(R.id.logo).performClick();
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (!(screen instanceof SplashScreen))
				print(screen);
			// The started screen is created and brought to resumed before the next round settles
			// it.
			screen = next == null ? null : (Activity) Robolectric
					.buildActivity(classOf(next), next).setup().get();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The next Intent must name its target class; an unknown class name ends the walk with
			// IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the splash delay pass and the screen's AsyncTasks answer. */
	private static void settle() {
		// Waits 2.5 s of wall-clock time for background work, then advances the main looper by 3 s
		// so delayed posts such as the splash timer run.
		long end = System.currentTimeMillis() + 2500;
		waitUntil(() -> System.currentTimeMillis() > end);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
	}

	private static void print(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : texts)
			System.out.println("   " + text);
	}

	private static void collect(View view, List<String> texts) {
		// Hidden views and everything under them are left out.
		if (!view.isShown())
			return;
		if (view instanceof AdapterView) {
			Adapter items = ((AdapterView<?>) view).getAdapter();
			// An adapter's items are printed in brackets by their toString, whether or not a row
			// is on screen.
			for (int i = 0; items != null && i < items.getCount(); i++)
				texts.add("[" + items.getItem(i) + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		// An AdapterView's children are skipped because its items were already listed.
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
