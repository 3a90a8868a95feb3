package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/** Helpers of the hospital, restaurant, ads, live and help job tests (issue 9). */
public abstract class DirectoryJobsBase extends AppTestBase {
	/** The 1x1 PNG the service's seed serves. */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	private static final AtomicInteger names = new AtomicInteger();

	/** A name no other row has. */
	static String unique(String prefix) {
		return prefix + " " + System.nanoTime() % 1000000 + "-" + names.incrementAndGet();
	}

	/** The lists HomeActivity loads before any adding screen opens. */
	void homeLists() {
		UtilityClass uc = new UtilityClass();
		uc.getCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_LOV");
		uc.getSubCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_SUB_LOV", "");
		uc.getCountries(gs.URL, gs.NAMESPACE, "GET_COUNTRY_LOV");
		uc.getCities(gs.URL, gs.NAMESPACE, "GET_CITY_LOV");
	}

	/** A new listing of the owner in Kuwait City, shown and approved. */
	Map<String, String> listing(String owner, String pageType, String sub, String time) {
		Map<String, String> u = service.store().byId("users", owner);
		return service.store().insert("products", Store.row("RecordType", "1", "PageType", pageType,
				"ProductNamear", unique(pageType), "ProductDescar", "About " + pageType, "OwnerID", owner, "IsBid", "1",
				"productprice", time, "LastPrice", time, "IsActive", "True", "IsSold", "0", "Ads_Phone", u.get("phone"),
				"Pro_visits", "0", "IsApproved", "True", "TB_CAT_SUB_ID", sub, "TB_COUNTRYID", "151", "TB_CITYID", "11",
				"TB_COMMENT_ALLOW", "0"));
	}

	Map<String, String> photo(Map<String, String> listing, String name, String desc) {
		return service.store().insert("photos", Store.row("Productid", listing.get("id"), "imgurl",
				service.store().base() + "/images/seed.png", "photo", "seed.png", "videolink", "Image", "rest_price", name,
				"rest_desc", desc));
	}

	/** The extras a list row puts when it opens a listing's detail page. */
	static Intent detail(Class<?> screen, Map<String, String> p) {
		Map<String, String> owner = service.store().byId("users", p.get("OwnerID"));
		List<Map<String, String>> photos = service.store().find("photos", "Productid", p.get("id"));
		return new Intent(Intent.ACTION_MAIN).setClassName("com.ixnevia.anapp", screen.getName())
				.putExtra("pageType", p.get("PageType")).putExtra("RecordType", p.get("RecordType"))
				.putExtra("prodID", p.get("id")).putExtra("address", owner.get("Address"))
				.putExtra("productName", p.get("ProductNamear")).putExtra("phone", p.get("Ads_Phone"))
				.putExtra("logo", photos.isEmpty() ? "" : photos.get(0).get("imgurl")).putExtra("OwnerID", p.get("OwnerID"))
				.putExtra("col_profilename", owner.get("col_profilename")).putExtra("IsBid", p.get("IsBid"))
				.putExtra("LastPrice", p.get("LastPrice")).putExtra("TB_COMMENT_ALLOW", p.get("TB_COMMENT_ALLOW"))
				.putExtra("ProductDescar", p.get("ProductDescar"));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClassName("com.ixnevia.anapp", screen.getName())).setup().get();
	}

	/** The screen this one started last, checked to be the expected one (null: not one of the app's). */
	static Intent next(Activity from, Class<?> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		if (expected != null)
			assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The message of the last dialog shown, "" when none. */
	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/** Waits for the dialog with this message, then presses its first button. */
	static void confirm(String message) {
		waitUntil(() -> message.equals(message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of the list (as its adapter draws it) whose text view shows the text, or null. */
	static View row(ListView list, int textId, String shown) {
		if (list.getAdapter() == null)
			return null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shown.equals(text(row, textId)))
				return row;
		}
		return null;
	}

	/** The list of a screen once its rows have arrived with one showing the text. */
	static View waitForRow(Activity screen, int listId, int textId, String shown) {
		ListView list = screen.findViewById(listId);
		waitUntil(() -> row(list, textId, shown) != null);
		return row(list, textId, shown);
	}

	/** Picks the seed picture in the gallery the screen opened for a result. */
	static void pickPicture(Activity screen) {
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/" + names.incrementAndGet());
		shadowOf(screen.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The shown view with this text, or null. */
	static View shown(Activity screen, String text) {
		return shown(screen.getWindow().getDecorView(), text);
	}

	private static View shown(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
