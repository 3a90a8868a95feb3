/*
 * Checks the first screens under Robolectric: which activity the splash leads to with and without
 * a saved country, and that the country screen saves its choice to default shared preferences and
 * to gs. It also checks that the landing ads fill from the service before the logo opens the home
 * page, and that the home page fills its strips. Views filled by background loads are waited for
 * before they are read or set.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A1 launch, A2 the default country and city, A3 the landing ads, B1 the home page. */
public class StartTest extends AppTestBase {

	/** Starts SplashScreen as the launcher does and checks the screen it leads to. */
	private void launch(Class<?> expected) {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// Two seconds of looper time let the splash's delay run before the started Intent is
		// checked.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		next(splash, expected);
	}

	@Test
	public void firstStartAsksForTheCountryAndALaterStartShowsTheLandingAds() {
		launch(CountryActivity.class);
		// Saving a country turns the next launch from a first start into a later one.
		chooseCountry("151", "11");
		launch(HomeAdsActivity.class);
	}

	@Test
	public void chosenCountryAndCityAreSavedAndUsed() {
		CountryActivity screen = Robolectric.setupActivity(CountryActivity.class);
		Spinner country = screen.findViewById(R.id.country);
		waitUntil(() -> country.getAdapter() != null);
		country.setSelection(1);
		Spinner city = screen.findViewById(R.id.city);
		// Choosing a country reloads the city list, so waiting for its three entries avoids
		// selecting from the previous country's list.
		waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 3);
		city.setSelection(2);
		// Runs the selection listeners before the click reads the choice.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		clickText(screen, "Select");

		// Position 1 of the country list and position 2 of the city list are the ids asserted
		// here.
		assertEquals("152", PreferenceManager.getDefaultSharedPreferences(screen).getString("CountryID", ""));
		assertEquals("22", PreferenceManager.getDefaultSharedPreferences(screen).getString("CityID", ""));
		assertEquals("152", gs.default_countryid);
		next(screen, HomeAdsActivity.class);
	}

	@Test
	public void landingAdsShowThenTheLogoLeadsIntoTheApp() {
		HomeAdsActivity ads = Robolectric.setupActivity(HomeAdsActivity.class);
		ViewPager pager = ads.findViewById(R.id.ViewPageImage);
		waitUntil(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		ads.findViewById(R.id.logo).performClick();
		next(ads, HomeActivity.class);
	}

	@Test
	public void homePageFillsItsThreeStripsFromTheService() {
		chooseCountry("151", "11");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		int[] strips = { R.id.home1, R.id.home2, R.id.home3 };
		waitUntil(() -> tiles(home, R.id.home3) > 0);
		for (int strip : strips)
			assertTrue(tiles(home, strip) > 0);
		assertEquals(gs.home3.size(), tiles(home, R.id.home3));
		// The third strip holds only restaurant listings, with one tile per item in gs.home3.
		assertTrue(gs.home3.stream().allMatch(p -> p.PageType.equals("restaurant")));
	}
}
