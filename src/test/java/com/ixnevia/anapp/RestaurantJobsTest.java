/*
 * Drives the restaurant screens under Robolectric against the in-process web service and checks
 * both what the screens show and the rows the service's store ends up holding. Most tests seed a
 * listing with DirectoryJobsBase helpers, start an activity from a prepared Intent and wait for
 * its background load. They then act on views and read the Intent the activity started next.
 * Listings are rows of the store's products table, and menu items are rows of its photos table
 * keyed by Productid, so the view, manage, add and edit tests all meet in those two tables. Names
 * that must be found again are made unique or looked up by id.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J1..J6: restaurants and their menus. */
public class RestaurantJobsTest extends DirectoryJobsBase {

	/** The extras AddNew1Activity puts for the restaurant sub-category. */
	private static Intent restaurants() {
		return new Intent().putExtra("screen", "1").putExtra("Title", "مطاعم").putExtra("SubCatId", "205")
				.putExtra("RecordType", "1").putExtra("PageType", "restaurant");
	}

	/**
	 * Logs in as the demo user, saves country 151 and city 11, and seeds a restaurant listing
	 * under owner 100 in sub-category 205. j3 finds OwnerID 100 on a listing the demo user adds,
	 * so this one counts as the user's own and AddRestaurantActivity lists it.
	 */
	private Map<String, String> myRestaurant() {
		logIn("demo", "demo123");
		chooseCountry("151", "11");
		return listing("100", "restaurant", "205", "12:00 - 24:00");
	}

	@Test
	public void j1ViewARestaurant() {
		// Owned by 101, the id the profile click below must pass on as OWNERID.
		Map<String, String> r = listing("101", "restaurant", "205", "12:00 - 24:00");
		photo(r, "Kebab", "Lamb kebab");
		photo(r, "Salad", "Green salad");

		BrowseRestaurantViewActivity page = start(BrowseRestaurantViewActivity.class, detail(BrowseRestaurantViewActivity.class, r));
		ViewPager photos = page.findViewById(R.id.ViewPageImage);
		View shown = page.getWindow().getDecorView();
		// The pager adapter and the visitor count are filled by the page's background load, so
		// reading them earlier would see an empty page.
		waitUntil(() -> photos.getAdapter() != null && text(shown, R.id.visitors).length() > 0);

		// One pager page per photo row added above.
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals("12:00 - 24:00", text(shown, R.id.time));
		assertEquals("1", text(shown, R.id.visitors));
		assertEquals("seller", text(shown, R.id.profileName));
		((View) shown.findViewById(R.id.profileName).getParent().getParent()).performClick(); // the layout's Profile
		assertEquals("101", next(page, UserProfilePageActivity.class).getStringExtra("OWNERID"));
	}

	@Test
	public void j2ManageMyRestaurants() {
		Map<String, String> r = myRestaurant();
		AddRestaurantActivity mine = start(AddRestaurantActivity.class, restaurants());

		// Clicking the row itself opens the editor, with the listing's fields handed over as
		// extras.
		waitForRow(mine, R.id.listView1, R.id.name, r.get("ProductNamear")).performClick();
		Intent edit = next(mine, UpdateRestaurantActivity.class);
		assertEquals(r.get("id"), edit.getStringExtra("id"));
		assertEquals(r.get("ProductDescar"), edit.getStringExtra("ProductDescar"));
		// Country and city are joined into one assertion so that a failure shows both.
		assertEquals("151|11", edit.getStringExtra("CountryID") + "|" + edit.getStringExtra("CityID"));

		// Kept so the old list can be told apart from the one the page inflates after the delete.
		ListView list = mine.findViewById(R.id.listView1);
		row(list, R.id.name, r.get("ProductNamear")).findViewById(R.id.other).performClick();
		assertEquals(r.get("id"), next(mine, AddRestaurantListProductActivity.class).getStringExtra("productID"));

		row(list, R.id.name, r.get("ProductNamear")).findViewById(R.id.delete).performClick();
		confirm(mine.getString(R.string.areYouSure));
		// Deleting reloads the page, which replaces listView1, so a different ListView instance
		// means the reload has happened; the lookup below must read the new list.
		waitUntil(() -> mine.findViewById(R.id.listView1) != list && rows(mine) >= 0); // the reloaded page
		assertNull(row((ListView) mine.findViewById(R.id.listView1), R.id.name, r.get("ProductNamear")));
		// The delete reaches the service's store, not only the screen.
		assertNull(service.store().byId("products", r.get("id")));

		clickText(mine, "Add");
		// The add form receives the sub-category that it will file the new listing under.
		assertEquals("205", next(mine, InsertRestaurantActivity.class).getStringExtra("SubCatId"));
	}

	@Test
	public void j3AddARestaurant() {
		logIn("demo", "demo123");
		homeLists();
		chooseCountry("151", "11");
		// unique keeps the name apart from listings that other tests leave in the shared store, so
		// the lookups by name below find this one.
		String name = unique("Grill");
		InsertRestaurantActivity form = start(InsertRestaurantActivity.class, restaurants());
		type(form, R.id.name, name);
		type(form, R.id.phone, "22000077");
		type(form, R.id.description, "Charcoal grill");
		// Next validates and submits, and the success dialog must be confirmed before the form
		// finishes.
		clickText(form, "Next");
		confirm(form.getString(R.string.addedSuccessfully));
		assertTrue(form.isFinishing());

		Map<String, String> p = service.store().first("products", "ProductNamear", name);
		// Fields are joined with | so one assertion reports them all. OwnerID 100 is the demo user
		// logged in above, and the country and city come from the saved choice, not from extras of
		// the form.
		assertEquals("restaurant|Charcoal grill|22000077|100", p.get("PageType") + "|" + p.get("ProductDescar") + "|"
				+ p.get("Ads_Phone") + "|" + p.get("OwnerID"));
		assertEquals("205|1|151|11", p.get("TB_CAT_SUB_ID") + "|" + p.get("RecordType") + "|" + p.get("TB_COUNTRYID") + "|"
				+ p.get("TB_CITYID"));
		// A freshly started manager list must show the new listing.
		assertNotNull(waitForRow(start(AddRestaurantActivity.class, restaurants()), R.id.listView1, R.id.name, name));
	}

	@Test
	public void j3EmptyFieldsAreRefusedOneByOne() {
		logIn("demo", "demo123");
		homeLists();
		InsertRestaurantActivity form = start(InsertRestaurantActivity.class, restaurants());
		// Parallel arrays: the form checks phone, then name, then description. Each round fills
		// the field whose error was just shown, so the next click fails at the next check. Round 0
		// sees ERRMobile with every field empty and types x into phone, round 1 sees ERREnterName,
		// and round 2 sees ERRProperMsg.
		int[] fields = { R.id.phone, R.id.name, R.id.description };
		int[] errors = { R.string.ERRMobile, R.string.ERREnterName, R.string.ERRProperMsg };
		for (int i = 0; i < fields.length; i++) {
			clickText(form, "Next");
			assertEquals(form.getString(errors[i]), dialogMessage());
			type(form, fields[i], "x");
		}
	}

	@Test
	public void j4EditARestaurant() {
		Map<String, String> r = myRestaurant();
		homeLists();
		AddRestaurantActivity mine = start(AddRestaurantActivity.class, restaurants());
		waitForRow(mine, R.id.listView1, R.id.name, r.get("ProductNamear")).performClick();

		// Started from the Intent the list just sent, so the form gets the same extras a tap gives
		// it.
		UpdateRestaurantActivity form = start(UpdateRestaurantActivity.class, next(mine, UpdateRestaurantActivity.class));
		assertEquals(r.get("ProductNamear"), text(form.getWindow().getDecorView(), R.id.name));
		type(form, R.id.description, "Now with breakfast");
		clickText(form, "Next");
		confirm(form.getString(R.string.updatedSuccessfully));

		Map<String, String> p = service.store().byId("products", r.get("id"));
		assertEquals("Now with breakfast", p.get("ProductDescar"));
		// Editing the description leaves the page type and the location untouched.
		assertEquals("restaurant|151|11", p.get("PageType") + "|" + p.get("TB_COUNTRYID") + "|" + p.get("TB_CITYID"));
	}

	@Test
	public void j5ViewARestaurantsMenu() {
		Map<String, String> r = myRestaurant();
		photo(r, "Kebab", "Lamb kebab");
		AddRestaurantListProductActivity menu = start(AddRestaurantListProductActivity.class,
				new Intent().putExtra("productID", r.get("id")).putExtra("Title", r.get("ProductNamear")));

		// A menu row's amount view shows the item's first text, which j6 shows is stored as
		// rest_price.
		View item = waitForRow(menu, R.id.listView1, R.id.amount, "Kebab");
		assertEquals("Lamb kebab", text(item, R.id.desc));
		// Only the one item added above belongs to this listing.
		assertEquals(1, ((ListView) menu.findViewById(R.id.listView1)).getAdapter().getCount());
		clickText(menu, "Add");
		// Add passes the listing id on as prodID, the extra that j6 starts the item form with.
		assertEquals(r.get("id"), next(menu, InsertRestaurantPhotoActivity.class).getStringExtra("prodID"));
	}

	@Test
	public void j6AddAMenuItem() {
		Map<String, String> r = myRestaurant();
		InsertRestaurantPhotoActivity form = start(InsertRestaurantPhotoActivity.class, new Intent().putExtra("prodID", r.get("id")));
		form.findViewById(R.id.img).performClick();
		pickFromGallery(form);
		type(form, R.id.name, "Falafel");
		type(form, R.id.desc, "Six pieces");
		clickText(form, "Submit");
		confirm(form.getString(R.string.addedSuccessfully));

		// Menu items are photos rows keyed by Productid, and this new listing had none, so exactly
		// one must exist.
		List<Map<String, String>> items = service.store().find("photos", "Productid", r.get("id"));
		assertEquals(1, items.size());
		assertEquals("Falafel|Six pieces", items.get(0).get("rest_price") + "|" + items.get(0).get("rest_desc"));
		// A non-empty imgurl shows that the picked picture was sent with the item.
		assertFalse(items.get(0).get("imgurl").isEmpty());
		// The new item shows on a freshly started menu list.
		assertNotNull(waitForRow(start(AddRestaurantListProductActivity.class, new Intent().putExtra("productID", r.get("id"))),
				R.id.listView1, R.id.amount, "Falafel"));
	}

	@Test
	public void j6EmptyFieldsAreRefusedOneByOne() {
		// The name check comes before the description check; nothing is filled and no photo is
		// picked.
		InsertRestaurantPhotoActivity form = start(InsertRestaurantPhotoActivity.class, new Intent().putExtra("prodID", "505"));
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERREnterName), dialogMessage());
		type(form, R.id.name, "x");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERRProperMsg), dialogMessage());
	}
}
