/*
 * Gives the listing job tests their shared steps: a logged-in demo session with the analytics
 * tracker set, new product rows copied from seed rows into the service's store, a filled-in
 * "other" ad form, and a tap on the newest choice dialog. demoAtHome stores its results in gs, so
 * it must run before any activity that reads them is started.
 */
package com.ixnevia.anapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/** What the listing job tests share: the user's state, the service's rows and the wizard's choice dialogs. */
abstract class ListingJobsBase extends AppTestBase {

	/**
	 * demo logged in with Kuwait City as default, the lists HomeActivity loads at start and the
	 * tracker every MainActivity sets (the wizard's plain activities use it).
	 */
	protected void demoAtHome() {
		chooseCountry("151", "11");
		logIn("demo", "demo123");
		gs.tracker = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTracker(gs.GoogleAnaliticsKey);
		homeLists();
	}

	/** A new listing of demo's, a copy of a seed listing of this page type under a unique name. */
	protected Map<String, String> myListing(String seedId, String name) {
		// Store.row() gives an empty map that the seed's columns are copied into; the seed's id is
		// then dropped so the copy is not stored under that id, and the caller gets back the map
		// that insert returns.
		Map<String, String> row = Store.row();
		row.putAll(service.store().byId("products", seedId));
		row.remove("id");
		// Owner 100 is demo, the same id the tests use for demo's lobby rows and favourites.
		row.put("OwnerID", "100");
		row.put("ProductNamear", name);
		return service.store().insert("products", row);
	}

	/** Fills the "other" ad form as a user does: a radio under this name. */
	protected static void fillOtherAd(Activity form, String name) {
		// Only the name varies between calls; price, phone and description are fixed.
		type(form, R.id.name, name);
		type(form, R.id.price, "35");
		type(form, R.id.adphone, "96550000001");
		type(form, R.id.description, "Old radio");
	}

	/** Chooses an item of the single-choice dialog shown last (CAMERA/GALLERY, sale/rent). */
	protected static void choose(int item) {
		// Reads the newest dialog when it is called, so it must follow the click that opens the
		// dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}
}
