package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.utility.UtilityClass;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the browsing and listing tests share: following screens, tiles, rows and messages. */
abstract class BrowseTestSupport extends AppTestBase {

	/** The country open() searches in. */
	protected String country = "151";

	/** The categories and sub-categories HomeActivity loads into GlobalState on the way in. */
	protected void loadCategories() {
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
		HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
				new Intent().putExtra("title", name).putExtra("count", "0")).setup().get();
		waitUntil(() -> tile(search, R.id.home1, name) != null);
		tile(search, R.id.home1, name).performClick();
		T screen = next(search, page);
		waitUntil(() -> text(screen, R.id.visitors).length() > 0 && tiles(screen, R.id.products) > 0);
		return screen;
	}

	/** Starts the screen the given one started last, with its Intent, after checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			fail("no screen started from " + from.getClass().getSimpleName());
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The Intent the screen started last. */
	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** The image of the tile showing this name in a horizontal strip (tap it to open the tile), or null. */
	protected static View tile(Activity screen, int strip, String name) {
		HorizontalScrollView scroll = screen.findViewById(strip);
		ViewGroup tiles = (ViewGroup) scroll.getChildAt(0);
		for (int i = 0; tiles != null && i < tiles.getChildCount(); i++) {
			ViewGroup tile = (ViewGroup) tiles.getChildAt(i);
			if (name.contentEquals(((TextView) tile.findViewById(R.id.name)).getText()))
				return ((ViewGroup) tile.getChildAt(0)).getChildAt(0);
		}
		return null;
	}

	/** Number of tiles in a horizontal strip. */
	protected static int tiles(Activity screen, int strip) {
		HorizontalScrollView scroll = screen.findViewById(strip);
		return scroll.getChildCount() == 0 ? 0 : ((ViewGroup) scroll.getChildAt(0)).getChildCount();
	}

	/** The row of a list at this position, laid out as the list shows it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of the R.id.Title views of a list's rows. */
	protected static java.util.List<String> titles(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(((TextView) row(list, i).findViewById(R.id.Title)).getText().toString());
		return out;
	}

	/** The message of the alert dialog shown last, "" when none. */
	protected static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/** Presses the positive (OK) button of the alert dialog shown last. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of a TextView of the screen. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String string(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
