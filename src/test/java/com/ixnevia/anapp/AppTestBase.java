package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;
import webservice.WebService;

/**
 * Runs each test as a fresh start of the app against the web-service replacement: the service
 * runs on 127.0.0.1 and GlobalState.URL points at it, and GlobalState is created anew. Also the
 * steps every job test takes: screens, lists, dialogs and a picked picture.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The 1x1 PNG the service's seed serves, in base64. */
	protected static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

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

	// ---- the state earlier screens leave ----

	/** The default country and city, as CountryActivity saves them and SplashScreen reads them. */
	protected void chooseCountry(String countryId, String cityId) {
		prefs().edit().putString("CountryID", countryId).putString("CityID", cityId).commit();
		gs.default_countryid = countryId;
		gs.default_cityid = cityId;
	}

	/** Logs in through the service as LoginActivity does, leaving the user in gs.login. */
	protected void logIn(String username, String password) {
		assertEquals("OK", new UtilityClass().getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", username, password, ""));
	}

	/** A new active user of this type (2 may manage ads), logged in, so that tests share no rows; returns the id. */
	protected String newUserLoggedIn(String type) {
		String name = "u" + service.store().newId();
		Map<String, String> u = service.store().insert("users", Store.row("username", name, "pass", "pw", "fullname", name,
				"type", type, "countryid", "151", "CityID", "11", "col_profilename", name, "IsActive", "TRUE", "package", "1"));
		logIn(name, "pw");
		return u.get("id");
	}

	/** The lists HomeActivity loads before the later screens open. */
	protected void homeLists() {
		UtilityClass uc = new UtilityClass();
		uc.getCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_LOV");
		uc.getSubCategories(gs.URL, gs.NAMESPACE, "GET_CATEGORY_SUB_LOV", "");
		uc.getCountries(gs.URL, gs.NAMESPACE, "GET_COUNTRY_LOV");
		uc.getCities(gs.URL, gs.NAMESPACE, "GET_CITY_LOV");
	}

	/** The app's default shared preferences. */
	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	// ---- screens ----

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen with an Intent carrying these extras, given as name, value, name, value... */
	protected static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i + 1 < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return start(screen, intent);
	}

	/** The Intent of the screen this one started last, checked to be the expected one (null: not one of the app's). */
	protected static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			fail("no screen started from " + from.getClass().getSimpleName());
		if (screen != null)
			assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the given one started last, with its Intent, after checking its class. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
		return start(screen, next(from, screen));
	}

	/** The Intent the screen started last. */
	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Clicks the shown view with this text, as a user taps a button the layout wires by onClick. */
	protected static void clickText(Activity screen, String text) {
		View view = findText(screen, text);
		if (view == null)
			fail("no view shows " + text);
		view.performClick();
	}

	/** The shown view with this text, or null. */
	protected static View findText(Activity screen, String text) {
		return findText(screen.getWindow().getDecorView(), text);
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

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The text of a TextView of the screen. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of a TextView in this view (a list row, a page). */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	// ---- lists and strips ----

	/** The number of rows the screen's list shows, -1 while it has none set. */
	protected static int rows(Activity screen) {
		ListView list = screen.findViewById(R.id.listView1);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The row the screen's list draws at this position, with the listeners its adapter sets. */
	protected static View row(Activity screen, int position) {
		return row((ListView) screen.findViewById(R.id.listView1), position);
	}

	/** The row of a list at this position, laid out as the list shows it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The row of the list (as its adapter draws it) whose text view shows the text, or null. */
	protected static View row(ListView list, int textId, String shown) {
		if (list.getAdapter() == null)
			return null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (shown.equals(text(row, textId)))
				return row;
		}
		return null;
	}

	/** The text a row of the screen's list shows in this view. */
	protected static String rowText(Activity screen, int position, int id) {
		return text(row(screen, position), id);
	}

	/** Waits for the screen's list to have a row at this position, then returns it as the list draws it. */
	protected static View waitForRow(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return row(list, position);
	}

	/** Waits for a list of the screen to show a row with the text, then returns that row. */
	protected static View waitForRow(Activity screen, int listId, int textId, String shown) {
		ListView list = screen.findViewById(listId);
		waitUntil(() -> row(list, textId, shown) != null);
		return row(list, textId, shown);
	}

	/** Number of tiles in a horizontal strip. */
	protected static int tiles(Activity screen, int strip) {
		HorizontalScrollView scroll = screen.findViewById(strip);
		return scroll.getChildCount() == 0 ? 0 : ((ViewGroup) scroll.getChildAt(0)).getChildCount();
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

	// ---- dialogs ----

	/** The message of the latest alert dialog (confirmations, results and errors), "" while none has been shown. */
	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The message of the alert dialog shown last, or null when there is none or it is no longer showing. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Waits for the alert dialog showing the message with this string id. */
	protected static void waitForAlert(Activity screen, int message) {
		String wanted = screen.getString(message);
		waitUntil(() -> wanted.equals(alert()));
	}

	/** Presses the positive button (yes, OK) of the latest alert dialog and lets its listener run. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the alert dialog with this message, then presses its positive button. */
	protected static void confirm(String message) {
		waitUntil(() -> message.equals(dialogMessage()));
		confirm();
	}

	// ---- pictures ----

	/**
	 * Answers the gallery pick the screen started last with a 40x30 picture, as the gallery does:
	 * a content Uri that the content resolver opens.
	 */
	protected static void pickFromGallery(Activity screen) {
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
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

	/**
	 * The service becomes unreachable once the condition holds on the service's side, before the
	 * screen hears that reply: the main looper is not run while waiting, so what the screen sends
	 * next fails as on a dropped connection.
	 */
	protected void serviceLostOnce(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("condition not reached in 10 s");
			Thread.sleep(20);
		}
		gs.URL = "http://127.0.0.1:1/android.asmx";
	}
}
