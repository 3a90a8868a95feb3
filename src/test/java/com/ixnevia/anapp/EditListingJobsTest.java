/*
 * Drives the screens that edit car, "other" and ticket listings, a listing's photo screen and the
 * branch list, add and edit forms, then checks each change by reading the rows the test service's
 * store holds afterwards. Each test seeds its own rows, with System.nanoTime() in the name so
 * lookups by name find that test's row. Screens are reached as the user reaches them: a list row
 * or button is clicked, the intent it launched is captured with next, and that intent starts the
 * following screen. The photo screen finishes and relaunches after every change, so relaunched
 * closes the old controller and builds a new one from the captured intent. The last test switches
 * country on five forms and expects every saved row to hold country 152 and city 21.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import webservice.Store;

/** E7-E13: editing car, "other" and ticket ads, managing an ad's photos, and my branches. */
public class EditListingJobsTest extends ListingJobsBase {

	/** Opens my ads and taps the row of this listing, as the user does to edit it. */
	private Intent editFromMyAds(Map<String, String> ad, Class<?> screen) {
		EditUserProductActivity mine = Robolectric.setupActivity(EditUserProductActivity.class);
		// The rows arrive asynchronously, so gs.editProduct is read only once the list shows at
		// least one row; the list position is taken to match the index in gs.editProduct.
		waitUntil(() -> rows(mine) > 0);
		for (int i = 0; i < gs.editProduct.size(); i++)
			if (gs.editProduct.get(i).Productid.equals(ad.get("id")))
				row(mine, i).performClick();
		// Returns the intent the row click launched, which the callers pass to start to open the
		// edit screen.
		return next(mine, screen);
	}

	private static Spinner spinner(Activity screen, int id) {
		// findViewById is generic here, so the result is cast to Spinner at the return; an unknown
		// id gives null.
		return screen.findViewById(id);
	}

	@Test
	public void e7EditACarAd() {
		demoAtHome();
		Map<String, String> ad = myListing("502", "Patrol e7 " + System.nanoTime()); // bid, comments on, Hawalli
		UpdateCarActivity edit = start(UpdateCarActivity.class, editFromMyAds(ad, UpdateCarActivity.class));
		// The city adapter is set only after the cities load, so checking selections any earlier
		// would read empty spinners.
		waitUntil(() -> spinner(edit, R.id.city).getAdapter() != null);
		assertEquals(ad.get("ProductNamear"), text(edit, R.id.name));
		assertEquals(0, spinner(edit, R.id.BidOrPrice).getSelectedItemPosition());
		assertEquals(0, spinner(edit, R.id.comment).getSelectedItemPosition());
		// City position 1 is the seeded city, which the save leaves as 12 because this edit never
		// touches the city spinner.
		assertEquals(1, spinner(edit, R.id.city).getSelectedItemPosition());

		type(edit, R.id.price, "7600");
		spinner(edit, R.id.comment).setSelection(1);
		// The selection listener sets allowComment after setSelection returns, so Submit waits for
		// it or the old value would be sent.
		waitUntil(() -> edit.allowComment == 1);
		clickText(edit, "Submit");
		waitUntil(() -> edit.getString(R.string.updatedSuccessfully).equals(alert()));
		// The alert can show before the store row changes, so the new price is awaited as the sign
		// that the update reached the store before the other fields are read.
		waitUntil(() -> "7600".equals(service.store().byId("products", ad.get("id")).get("productprice")));
		Map<String, String> saved = service.store().byId("products", ad.get("id"));
		assertEquals("1", saved.get("IsBid"));
		assertEquals("0", saved.get("TB_COMMENT_ALLOW"));
		assertEquals("12", saved.get("TB_CITYID"));
		assertEquals("car", saved.get("PageType"));

		clickText(edit, "Images");
		// The Images button hands the listing id to the photo screen as "prodID", the same extra
		// photosOf builds by hand.
		assertEquals(ad.get("id"), next(edit, UpdateImageActivity.class).getStringExtra("prodID"));
	}

	@Test
	public void e8EditAnOtherAd() {
		demoAtHome();
		Map<String, String> ad = myListing("503", "TV e8 " + System.nanoTime());
		ad.put("Model", "QLED"); // in the stored row
		UpdateOtherActivity edit = start(UpdateOtherActivity.class, editFromMyAds(ad, UpdateOtherActivity.class));
		waitUntil(() -> spinner(edit, R.id.city).getAdapter() != null);
		assertEquals("QLED", text(edit, R.id.model));
		type(edit, R.id.description, "Samsung TV, with its stand");
		clickText(edit, "Submit");
		waitUntil(() -> edit.getString(R.string.updatedSuccessfully).equals(alert()));
		// Waits for the new description, whose last word is "stand", before checking that the page
		// type stayed "other".
		waitUntil(() -> service.store().byId("products", ad.get("id")).get("ProductDescar").endsWith("stand"));
		assertEquals("other", service.store().byId("products", ad.get("id")).get("PageType"));
	}

	@Test
	public void e9EditATicketAd() {
		demoAtHome();
		Map<String, String> ad = myListing("509", "Travel e9 " + System.nanoTime());
		UpdateTicketActivity edit = start(UpdateTicketActivity.class, editFromMyAds(ad, UpdateTicketActivity.class));
		waitUntil(() -> spinner(edit, R.id.city).getAdapter() != null);
		// The price field is prefilled from the stored productprice before the test overwrites it.
		assertEquals(ad.get("productprice"), text(edit, R.id.price));
		type(edit, R.id.price, "39");
		clickText(edit, "Submit");
		waitUntil(() -> edit.getString(R.string.updatedSuccessfully).equals(alert()));
		waitUntil(() -> "39".equals(service.store().byId("products", ad.get("id")).get("productprice")));
		assertEquals("ticket", service.store().byId("products", ad.get("id")).get("PageType"));
	}

	/** The photo screen of a listing, opened as the edit screens' Images button opens it. */
	private ActivityController<UpdateImageActivity> photosOf(Map<String, String> ad, int photos) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateImageActivity.class);
		intent.putExtra("prodID", ad.get("id"));
		intent.putExtra("productName", ad.get("ProductNamear"));
		// setup() creates, starts and resumes the screen; shown then waits for the expected row
		// count.
		return shown(Robolectric.buildActivity(UpdateImageActivity.class, intent).setup(), photos);
	}

	/** Waits until the photo list shows this many rows with their pictures loaded. */
	private static ActivityController<UpdateImageActivity> shown(ActivityController<UpdateImageActivity> screen,
			int photos) {
		ListView list = screen.get().findViewById(R.id.listView1);
		// Three conditions must all hold: the adapter has the rows, the list has built a child
		// view for each, and every row's loading view is GONE. With photos 0 the empty range makes
		// allMatch true, so only the counts are checked.
		waitUntil(() -> rows(screen.get()) == photos && list.getChildCount() == photos && IntStream.range(0, photos)
				.allMatch(i -> list.getChildAt(i).findViewById(R.id.loading).getVisibility() == View.GONE));
		return screen;
	}

	/**
	 * Waits until the photo screen relaunches itself after a change, closes it as the system does
	 * (its rows read gs.photos, which the next screen reloads) and shows the next one.
	 */
	private static ActivityController<UpdateImageActivity> relaunched(ActivityController<UpdateImageActivity> screen,
			int photos) {
		waitUntil(() -> screen.get().isFinishing());
		Intent intent = next(screen.get(), UpdateImageActivity.class);
		// The old screen is destroyed before the new one is built, because its rows read
		// gs.photos, which the next screen reloads.
		screen.pause().stop().destroy();
		return shown(Robolectric.buildActivity(UpdateImageActivity.class, intent).setup(), photos);
	}

	private Map<String, String> withPhotos(Map<String, String> ad, int photos) {
		// Each pass inserts a photos row pointing at the seed image under the store's base URL;
		// photos 0 inserts nothing. The same map is returned so calls can be chained.
		for (int i = 0; i < photos; i++)
			service.store().insert("photos", Store.row("Productid", ad.get("id"), "imgurl",
					service.store().base() + "/images/seed.png", "photo", "seed.png", "videolink", "image"));
		return ad;
	}

	@Test
	public void e10ManageAnAdsPhotos() {
		demoAtHome();
		Map<String, String> ad = withPhotos(myListing("503", "Sofa e10 " + System.nanoTime()), 2);
		ActivityController<UpdateImageActivity> screen = photosOf(ad, 2);
		clickText(screen.get(), "Add");
		pickFromGallery(screen.get());
		// Adding a third photo relaunches the screen with 3 rows, and the store must hold 3 for
		// this listing.
		screen = relaunched(screen, 3);
		assertEquals(3, service.store().find("photos", "Productid", ad.get("id")).size());

		// The first photo's id and URL are kept before the replace, so the replaced row can be
		// found by id and its URL compared.
		String first = gs.photos.get(0).id, url = gs.photos.get(0).imgurl;
		row(screen.get(), 0).performClick(); // replace
		pickFromGallery(screen.get());
		screen = relaunched(screen, 3);
		// A replace keeps the photo's id but stores a new URL.
		assertTrue(!url.equals(service.store().byId("photos", first).get("imgurl")));

		row(screen.get(), 0).findViewById(R.id.delete).performClick();
		confirm();
		// After the delete the screen relaunches with 2 rows and the first photo's row is gone
		// from the store.
		relaunched(screen, 2);
		assertNull(service.store().byId("photos", first));
	}

	@Test
	public void theLastPhotoCannotBeDeletedNorMoreThanTheAccountAllowsAdded() {
		demoAtHome();
		UpdateImageActivity one = photosOf(withPhotos(myListing("503", "Desk " + System.nanoTime()), 1), 1).get();
		row(one, 0).findViewById(R.id.delete).performClick();
		// A listing with a single photo refuses the delete with cantDeleteSingleImage.
		assertEquals(one.getString(R.string.cantDeleteSingleImage), alert());

		UpdateImageActivity full = photosOf(withPhotos(myListing("503", "Bed " + System.nanoTime()), 4), 4).get();
		clickText(full, "Add");
		// With four photos already, Add shows maxSizeReached and starts no activity, so the
		// gallery never opens.
		assertEquals(full.getString(R.string.maxSizeReached), alert());
		assertNull(shadowOf(full).getNextStartedActivity());
	}

	@Test
	public void aPhotoTheServiceDidNotSaveIsReported() throws InterruptedException {
		demoAtHome();
		ActivityController<UpdateImageActivity> screen = photosOf(withPhotos(myListing("503", "Lamp " + System.nanoTime()), 1), 1);
		clickText(screen.get(), "Add");
		// The service loss is set up before the pick, so the upload the pick starts meets it.
		serviceLostOnce(() -> true);
		pickFromGallery(screen.get());
		waitForAlert(screen.get(), R.string.ERRUnknownError);
		// The failure is reported with ERRUnknownError and the screen stays open instead of
		// relaunching as it does after a saved change.
		assertFalse(screen.get().isFinishing());
	}

	private Map<String, String> myBranch(String name) {
		// The seeded branch belongs to owner 100 in country 151 and city 12 at 29.31, 48.02; the
		// returned row carries the TB_ID that branchAt and the edit tests look up.
		return service.store().insert("branches", Store.row("TB_ACTIVE", "1", "TB_NAMEAR", name, "TB_PHONE", "22000011",
				"TB_OWNERID", "100", "TB_COUNTRYID", "151", "TB_CITYID", "12", "TB_LATI", "29.31", "TB_LONG", "48.02",
				"TB_ADD", "Gulf Road"));
	}

	/** My branches, listed, and the position of this one. */
	private int branchAt(BranchActivity screen, Map<String, String> branch) {
		waitUntil(() -> rows(screen) > 0);
		// Returns the index in gs.branches whose TB_ID matches, or -1 when the branch is not
		// listed.
		for (int i = 0; i < gs.branches.size(); i++)
			if (gs.branches.get(i).TB_ID.equals(branch.get("TB_ID")))
				return i;
		return -1;
	}

	@Test
	public void e11ListAndDeleteMyBranches() {
		demoAtHome();
		Map<String, String> branch = myBranch("Salmiya e11 " + System.nanoTime());
		BranchActivity screen = Robolectric.setupActivity(BranchActivity.class);
		int at = branchAt(screen, branch);
		assertEquals(branch.get("TB_NAMEAR"), rowText(screen, at, R.id.name));
		row(screen, at).findViewById(R.id.delete).performClick();
		confirm();
		// Both the store and the screen's gs.branches must lose the branch, so the test waits for
		// each in turn.
		waitUntil(() -> service.store().find("branches", "TB_ID", branch.get("TB_ID")).isEmpty());
		waitUntil(() -> gs.branches.stream().noneMatch(b -> b.TB_ID.equals(branch.get("TB_ID"))));

		clickText(screen, "Add");
		next(screen, InsertBranchActivity.class);
	}

	@Test
	public void e12AddABranch() {
		demoAtHome();
		InsertBranchActivity screen = Robolectric.setupActivity(InsertBranchActivity.class);
		// Waiting for the city adapter lets the form pick its default city; none is chosen here,
		// yet the row saves city 11.
		waitUntil(() -> spinner(screen, R.id.city).getAdapter() != null);
		String name = "Jabriya e12 " + System.nanoTime();
		type(screen, R.id.name, name);
		type(screen, R.id.lat, "29.32");
		type(screen, R.id.lng, "48.03");
		type(screen, R.id.phone, "22000012");
		type(screen, R.id.add, "Block 9");
		clickText(screen, "Save");
		waitForAlert(screen, R.string.addedSuccessfully);
		Map<String, String> saved = service.store().first("branches", "TB_NAMEAR", name);
		assertEquals("29.32", saved.get("TB_LATI"));
		assertEquals("48.03", saved.get("TB_LONG"));
		// No field sets the owner; the form itself fills in 100.
		assertEquals("100", saved.get("TB_OWNERID"));
		assertEquals("11", saved.get("TB_CITYID"));
	}

	@Test
	public void e13EditABranch() {
		demoAtHome();
		Map<String, String> branch = myBranch("Fintas e13 " + System.nanoTime());
		BranchActivity list = Robolectric.setupActivity(BranchActivity.class);
		row(list, branchAt(list, branch)).performClick();
		UpdateBranchActivity edit = start(UpdateBranchActivity.class, next(list, UpdateBranchActivity.class));
		waitUntil(() -> spinner(edit, R.id.city).getAdapter() != null);
		// The edit form is prefilled from the seeded row, so latitude reads 29.31.
		assertEquals("29.31", text(edit, R.id.lat));
		type(edit, R.id.phone, "22000013");
		clickText(edit, "Save");
		// The screen finishing is the sign that the save went through; latitude, longitude and
		// city must keep their seeded values.
		waitUntil(() -> edit.isFinishing());
		Map<String, String> saved = service.store().byId("branches", branch.get("TB_ID"));
		assertEquals("22000013", saved.get("TB_PHONE"));
		assertEquals("29.31", saved.get("TB_LATI"));
		assertEquals("48.02", saved.get("TB_LONG"));
		assertEquals("12", saved.get("TB_CITYID"));
	}

	@Test
	public void aBranchNeedsANameAndItsCoordinates() {
		demoAtHome();
		InsertBranchActivity screen = Robolectric.setupActivity(InsertBranchActivity.class);
		clickText(screen, "Save");
		// Validation runs in order: with the form empty the name error shows first, and once a
		// name is typed the latitude error shows.
		assertEquals(screen.getString(R.string.ERRlocationname), alert());
		type(screen, R.id.name, "Shop");
		clickText(screen, "Save");
		assertEquals(screen.getString(R.string.ERRlatitude), alert());
	}

	/**
	 * Picks Kuwait and its third city, then Saudi Arabia, which has two: the city spinner shows
	 * Saudi Arabia's cities with a valid one selected.
	 */
	private static Spinner thirdCityThenAnotherCountry(Activity screen, int thirdCity) {
		Spinner country = spinner(screen, R.id.country), city = spinner(screen, R.id.city);
		waitUntil(() -> city.getAdapter() != null);
		country.setSelection(0);
		// The first country lists thirdCity + 1 cities; for example with thirdCity 2 there are 3,
		// and index 2 is the last one.
		waitUntil(() -> city.getAdapter().getCount() == thirdCity + 1);
		city.setSelection(thirdCity);
		// Idling the main looper lets the city selection's listener run before the country
		// changes.
		shadowOf(Looper.getMainLooper()).idle();
		country.setSelection(1);
		waitUntil(() -> city.getAdapter().getCount() == thirdCity);
		// After switching to the second country, with thirdCity entries (indices 0 to 1 when
		// thirdCity is 2), the selected position must lie inside the new list.
		assertTrue(city.getSelectedItemPosition() < city.getAdapter().getCount());
		return city;
	}

	@Test
	public void changingTheCountryAfterALaterCityKeepsOneOfTheNewCountrysCities() {
		demoAtHome();
		CountryActivity countryScreen = Robolectric.setupActivity(CountryActivity.class);
		// CountryActivity's list begins with an "All" entry, so its cities sit one place later and
		// 3 is passed.
		Spinner city = thirdCityThenAnotherCountry(countryScreen, 3); // "All" leads the list
		clickText(countryScreen, "Select");
		assertEquals("152", prefs().getString("CountryID", ""));
		assertEquals(countryScreen.citiesID.get(city.getSelectedItemPosition()), prefs().getString("CityID", null));
		// The city ids seeded for the first country in this file, 11 and 12, start with "1"; none
		// may remain in the list after the switch.
		assertTrue(countryScreen.citiesID.stream().noneMatch(id -> id.startsWith("1")));

		demoAtHome();
		Map<String, String> car = myListing("502", "Patrol moved " + System.nanoTime());
		UpdateCarActivity updateCar = start(UpdateCarActivity.class, editFromMyAds(car, UpdateCarActivity.class));
		thirdCityThenAnotherCountry(updateCar, 2);
		clickText(updateCar, "Submit");
		Map<String, String> other = myListing("503", "TV moved " + System.nanoTime());
		other.put("Model", "QLED");
		UpdateOtherActivity updateOther = start(UpdateOtherActivity.class, editFromMyAds(other, UpdateOtherActivity.class));
		thirdCityThenAnotherCountry(updateOther, 2);
		clickText(updateOther, "Submit");
		Intent toForm = new Intent(RuntimeEnvironment.getApplication(), InsertOtherActivity.class);
		toForm.putExtra("SubCatId", "203");
		toForm.putExtra("RecordType", "1");
		InsertOtherActivity insertOther = start(InsertOtherActivity.class, toForm);
		thirdCityThenAnotherCountry(insertOther, 2);
		String name = "Radio moved " + System.nanoTime();
		fillOtherAd(insertOther, name);
		clickText(insertOther, "Submit");
		waitForAlert(insertOther, R.string.addedSuccessfully);
		InsertBranchActivity insertBranch = Robolectric.setupActivity(InsertBranchActivity.class);
		thirdCityThenAnotherCountry(insertBranch, 2);
		String branchName = "Olaya " + System.nanoTime();
		type(insertBranch, R.id.name, branchName);
		type(insertBranch, R.id.lat, "24.69");
		type(insertBranch, R.id.lng, "46.68");
		clickText(insertBranch, "Save");
		waitForAlert(insertBranch, R.string.addedSuccessfully);
		Map<String, String> branch = myBranch("Fintas moved " + System.nanoTime());
		BranchActivity list = Robolectric.setupActivity(BranchActivity.class);
		row(list, branchAt(list, branch)).performClick();
		UpdateBranchActivity updateBranch = start(UpdateBranchActivity.class, next(list, UpdateBranchActivity.class));
		thirdCityThenAnotherCountry(updateBranch, 2);
		clickText(updateBranch, "Save");
		waitUntil(() -> updateBranch.isFinishing());

		// Saves finish asynchronously, so the test waits for the "other" listing's country to
		// change before reading all five rows.
		waitUntil(() -> "152".equals(service.store().byId("products", other.get("id")).get("TB_COUNTRYID")));
		for (Map<String, String> saved : List.of(service.store().byId("products", car.get("id")),
				service.store().byId("products", other.get("id")), service.store().first("products", "ProductNamear", name),
				service.store().first("branches", "TB_NAMEAR", branchName), service.store().byId("branches", branch.get("TB_ID")))) {
			assertEquals("152", saved.get("TB_COUNTRYID"));
			// Every form must save the second country's city that stayed selected after the
			// switch, 21.
			assertEquals("21", saved.get("TB_CITYID"));
		}
	}
}
