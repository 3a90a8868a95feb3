/*
 * Helpers for the social tests, which create users and listings straight in the service's store
 * without going through the app's screens. The other users' calls are made through a fresh
 * UtilityClass, so they reach the same service the app uses via gs.URL. Each test makes its own
 * users so that earlier tests' rows in the long-lived store don't interfere. Tests then read the
 * lobby table back to see what those calls left.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixnevia.utility.UtilityClass;

import java.util.List;
import java.util.Map;

import webservice.Store;

/**
 * What the lobby and friends tests share: users of their own (the service's data lasts the whole
 * run) and the other users' actions that fill a lobby.
 */
abstract class SocialJobsBase extends AppTestBase {
	/** The app's calls, for the other users' actions (made anew: it keeps the GlobalState of its making). */
	protected static UtilityClass uc() {
		return new UtilityClass();
	}

	/** A new active user named name (user name unique, password "pw"); returns the id. */
	protected String newUser(String name) {
		// The store's next id keeps the login unique across the run: for name Buyer and id 42, the
		// login is buyer42, which is also used as the profile name.
		String login = name.toLowerCase() + service.store().newId();
		// insert returns the stored row, and the new id is read from it; the user is active and
		// has an empty DEVICETOKEN.
		return service.store().insert("users", Store.row("username", login, "pass", "pw", "fullname", name, "type", "1",
				"UserLogo", "", "email", "", "mobile", "", "countryid", "151", "CityID", "11", "phone", "", "Address", "",
				"col_profilename", login, "StartDate", Store.now(), "EndDate", "", "IsActive", "TRUE", "IsAdmin", "False",
				"IsFree", "True", "GUDID", "", "DEVICETOKEN", "", "package", "1")).get("id");
	}

	/** A new user, logged in as LoginActivity leaves it; returns the id. */
	protected String logInNewUser(String name) {
		String id = newUser(name);
		// newUser returns only the id, so the generated login is read back from the store in order
		// to log in.
		logIn(service.store().byId("users", id).get("username"), "pw");
		return id;
	}

	/** A shown "other" listing of owner, listed now; returns its id. */
	protected String newListing(String owner, String name) {
		// Active, approved and unsold, listed now, in sub-category 203 at country 151 and city 11,
		// with comments allowed.
		return service.store().insert("products", Store.row("RecordType", "1", "PageType", "other", "ProductNamear", name,
				"ProductDescar", name, "OwnerID", owner, "IsBid", "2", "productprice", "10", "LastPrice", "10",
				"insertDate", Store.now(), "IsActive", "True", "IsSold", "0", "Model", "", "Ads_Phone", "", "Pro_visits", "0",
				"IsApproved", "True", "TB_CAT_SUB_ID", "203", "TB_COUNTRYID", "151", "TB_CITYID", "11",
				"TB_COMMENT_ALLOW", "1")).get("id");
	}

	/** A friend request to a user from another, as the "add friend" of a listing sends it. */
	protected void friendRequest(String to, String from) {
		// The service must answer OK, so a refused request fails the test right away rather than
		// later in a lobby check.
		assertEquals("OK", uc().sendFriendRequest(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", to, "503", from));
	}

	/** The lobby rows of a type between two users, oldest first. */
	protected static List<Map<String, String>> lobbyRows(String type, String to, String from) {
		return service.store().where("lobby", l -> type.equals(l.get("TB_TYPE")) && to.equals(l.get("TB_USERID"))
				&& from.equals(l.get("TB_SENDER_USERID")));
	}

	protected static boolean shows(View view, int id) {
		// False for INVISIBLE and GONE alike.
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
