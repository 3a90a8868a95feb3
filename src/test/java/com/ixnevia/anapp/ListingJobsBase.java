package com.ixnevia.anapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/** What the listing job tests share: the user's state, the service's rows, dialogs and a picked photo. */
abstract class ListingJobsBase extends AppTestBase {

	/**
	 * demo logged in with Kuwait City as default, the lists HomeActivity loads at start and the
	 * tracker every MainActivity sets (the wizard's plain activities use it).
	 */
	protected void demoAtHome() {
		chooseCountry("151", "11");
		logIn("demo", "demo123");
		gs.tracker = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTracker(gs.GoogleAnaliticsKey);
		UtilityClass uc = new UtilityClass();
		uc.getCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_LOV");
		uc.getSubCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_SUB_LOV", "");
		uc.getCountries(gs.URL, gs.NAMESPACE, "GET_COUNTRY_LOV");
		uc.getCities(gs.URL, gs.NAMESPACE, "GET_CITY_LOV");
	}

	/** A new listing of demo's, a copy of a seed listing of this page type under a unique name. */
	protected Map<String, String> myListing(String seedId, String name) {
		Map<String, String> row = Store.row();
		row.putAll(service.store().byId("products", seedId));
		row.remove("id");
		row.put("OwnerID", "100");
		row.put("ProductNamear", name);
		return service.store().insert("products", row);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen this one started, checked to be of the given class. */
	protected static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The message of the alert dialog shown last, or null. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	protected static void waitForAlert(Activity screen, int message) {
		String wanted = screen.getString(message);
		waitUntil(() -> wanted.equals(alert()));
	}

	/** Presses the positive button (yes, OK) of the alert dialog shown last. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Chooses an item of the single-choice dialog shown last (CAMERA/GALLERY, sale/rent). */
	protected static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The row the list's adapter draws at this position, with the listeners it sets. */
	protected static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.listView1);
		return list.getAdapter().getView(position, null, list);
	}

	/** The text a list row shows in this view. */
	protected static String rowText(Activity screen, int position, int id) {
		return ((TextView) row(screen, position).findViewById(id)).getText().toString();
	}

	protected static int rows(Activity screen) {
		ListView list = screen.findViewById(R.id.listView1);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Answers the gallery pick the screen started last with a 40x30 picture, as the gallery does:
	 * a content Uri that the content resolver opens.
	 */
	protected static void pickFromGallery(Activity screen) {
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		org.junit.Assert.assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}
}
