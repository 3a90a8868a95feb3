/*
 * Shared steps for the browse and list tests. open() reaches a detail page by the same
 * search-then-tap path a user takes, and it needs loadCategories() and chooseCountry() to have
 * filled GlobalState before HomeSearchActivity starts. titles() reads what a ListView currently
 * shows.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.utility.UtilityClass;

/** Steps the browsing and listing tests share: opening an ad as a user does, and the titles a list shows. */
abstract class BrowseTestSupport extends AppTestBase {

	/** The country open() searches in. */
	protected String country = "151";

	/** The categories and sub-categories HomeActivity loads into GlobalState on the way in. */
	protected void loadCategories() {
		// Both loads must answer "OK". A failed load stops the test here instead of showing up
		// later as an empty search.
		UtilityClass uc = new UtilityClass();
		assertEquals("OK", uc.getCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_LOV"));
		assertEquals("OK", uc.getSubCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_SUB_LOV", ""));
	}

	/**
	 * Opens an ad as a user does: Home's search for its name (every city of the country chosen),
	 * then a tap on its tile; returns the detail page once its visits and strip are loaded. A
	 * guest keeps the empty id SplashScreen leaves.
	 */
	protected <T extends Activity> T open(String name, Class<T> page) {
		chooseCountry(country, "");
		loadCategories();
		if (gs.login.id == null)
			gs.login.id = "";
		HomeSearchActivity search = start(HomeSearchActivity.class,
				new Intent().putExtra("title", name).putExtra("count", "0"));
		// The search fills its list after the activity starts, so the tile is awaited and then
		// looked up again to be clicked.
		waitUntil(() -> tile(search, R.id.home1, name) != null);
		tile(search, R.id.home1, name).performClick();
		T screen = startNext(search, page);
		// The visit count and the product strip load separately, so both are awaited before the
		// page is returned.
		waitUntil(() -> text(screen, R.id.visitors).length() > 0 && tiles(screen, R.id.products) > 0);
		return screen;
	}

	/** The texts of the R.id.Title views of a list's rows. */
	protected static java.util.List<String> titles(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		// A list with no adapter yet gives an empty list instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(((TextView) row(list, i).findViewById(R.id.Title)).getText().toString());
		return out;
	}
}
