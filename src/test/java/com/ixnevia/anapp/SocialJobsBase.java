package com.ixnevia.anapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.utility.UtilityClass;

import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/**
 * What the lobby and friends tests share: users of their own (the service's data lasts the whole
 * run), the other users' actions that fill a lobby, and reading the screens' lists and dialogs.
 */
abstract class SocialJobsBase extends AppTestBase {
	/** The app's calls, for the other users' actions (made anew: it keeps the GlobalState of its making). */
	protected static UtilityClass uc() {
		return new UtilityClass();
	}

	/** A new active user named name (user name unique, password "pw"); returns the id. */
	protected String newUser(String name) {
		String login = name.toLowerCase() + service.store().newId();
		return service.store().insert("users", Store.row("username", login, "pass", "pw", "fullname", name, "type", "1",
				"UserLogo", "", "email", "", "mobile", "", "countryid", "151", "CityID", "11", "phone", "", "Address", "",
				"col_profilename", login, "StartDate", Store.now(), "EndDate", "", "IsActive", "TRUE", "IsAdmin", "False",
				"IsFree", "True", "GUDID", "", "DEVICETOKEN", "", "package", "1")).get("id");
	}

	/** A new user, logged in as LoginActivity leaves it; returns the id. */
	protected String logInNewUser(String name) {
		String id = newUser(name);
		logIn(service.store().byId("users", id).get("username"), "pw");
		return id;
	}

	/** A shown "other" listing of owner, listed now; returns its id. */
	protected String newListing(String owner, String name) {
		return service.store().insert("products", Store.row("RecordType", "1", "PageType", "other", "ProductNamear", name,
				"ProductDescar", name, "OwnerID", owner, "IsBid", "2", "productprice", "10", "LastPrice", "10",
				"insertDate", Store.now(), "IsActive", "True", "IsSold", "0", "Model", "", "Ads_Phone", "", "Pro_visits", "0",
				"IsApproved", "True", "TB_CAT_SUB_ID", "203", "TB_COUNTRYID", "151", "TB_CITYID", "11",
				"TB_COMMENT_ALLOW", "1")).get("id");
	}

	/** The lobby rows of a type between two users, oldest first. */
	protected static List<Map<String, String>> lobbyRows(String type, String to, String from) {
		return service.store().where("lobby", l -> type.equals(l.get("TB_TYPE")) && to.equals(l.get("TB_USERID"))
				&& from.equals(l.get("TB_SENDER_USERID")));
	}

	protected static ListView list(Activity screen) {
		return screen.findViewById(R.id.listView1);
	}

	/** The number of rows the screen's list shows, -1 while it has none set. */
	protected static int rows(Activity screen) {
		ListView list = list(screen);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The row the list draws at this position, with the listeners its adapter sets. */
	protected static View row(Activity screen, int position) {
		ListView list = list(screen);
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static boolean shows(View view, int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The message of the latest alert dialog (confirmations, results and errors). */
	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Taps a button of the latest alert dialog (AlertDialog.BUTTON_POSITIVE = OK / yes). */
	protected static void tapDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
