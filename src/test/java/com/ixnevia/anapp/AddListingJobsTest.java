/*
 * Walks the ad-creation screens under Robolectric against the local web service. AddNew1 or
 * AddNewCategorySelect picks a category and sub-category, and AddNew2 forwards at once to AddNew3
 * for the details. AddNew4 puts photos into gs.imageData and AddNew5 submits. The "other" path
 * goes from category select to InsertOtherActivity and its InsertImagesActivity. Tests check the
 * Intents passed between screens, then the product and photo rows the service stored, found by a
 * name made unique with System.nanoTime(). Later tests cover the owner's list with deletion, field
 * checks on the forms, and a connection lost between saving an ad and uploading its photo.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.ixnevia.entities.InsertProductCarEntity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E1-E6: starting an ad, adding a car or "other" ad with photos, listing and deleting my ads. */
public class AddListingJobsTest extends ListingJobsBase {

	/** The sub-category spinner of AddNew1 / AddNewCategorySelect, filled for the chosen category. */
	private static void chooseCategory(android.app.Activity screen, int category) {
		// Both screens reuse the ids country and city for their category and sub-category
		// spinners.
		Spinner categories = screen.findViewById(R.id.country);
		Spinner subs = screen.findViewById(R.id.city);
		// Waiting for the sub-category adapter first means the category is selected on a screen
		// that has finished loading its lists.
		waitUntil(() -> subs.getAdapter() != null);
		categories.setSelection(category);
		// Selecting a category refills the sub-category spinner; the wait ends once it has items
		// and the category selection has held.
		waitUntil(() -> subs.getAdapter() != null && subs.getAdapter().getCount() > 0
				&& categories.getSelectedItemPosition() == category);
	}

	/** A new car ad (sub-category 201) as AddNew1 sends it on to AddNew2. */
	private Intent carWizard(String recordType) {
		// The record type goes into both "screen" and "RecordType"; e3 passes "2" for rent and the
		// field-check test passes "1".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddNew2Activity.class);
		i.putExtra("screen", recordType);
		i.putExtra("Title", "سيارات سيارات");
		// 201 is the car sub-category, the same one the browse list is given in e3.
		i.putExtra("SubCatId", "201");
		i.putExtra("RecordType", recordType);
		i.putExtra("PageType", "car");
		return i;
	}

	@Test
	public void e1StartAddingAnAdFromTheMainMenu() {
		chooseCountry("151", "11");
		logIn("demo", "demo123");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		waitUntil(() -> gs.home3.size() > 0);
		home.findViewById(R.id.MenuButton).performClick();
		// The logged-in variant of the menu background shows that the login took effect.
		assertEquals(R.drawable.mainmenu_logged, shadowOf(ShadowDialog.getLatestDialog().findViewById(R.id.main)
				.getBackground()).getCreatedFromResId());
		ShadowDialog.getLatestDialog().findViewById(R.id.addnew).performClick();
		Intent toAdd1 = next(home, AddNew1Activity.class);
		assertEquals("1", toAdd1.getStringExtra("screen"));

		AddNew1Activity add1 = start(AddNew1Activity.class, toAdd1);
		// Category 0 is cars; its sub-category 1 is spare parts, sent on as SubCatId 202 with
		// PageType "other".
		chooseCategory(add1, 0);
		((Spinner) add1.findViewById(R.id.city)).setSelection(1); // spare parts, an "other" type
		// The spinner's listener records the position on the screen and Next reads it, so the tap
		// waits for it.
		waitUntil(() -> add1.subCategoryPosition == 1);
		clickText(add1, "Next");
		choose(0); // for sale
		Intent toAdd2 = next(add1, AddNew2Activity.class);
		assertEquals("1", toAdd2.getStringExtra("RecordType"));
		assertEquals("202", toAdd2.getStringExtra("SubCatId"));
		assertEquals("other", toAdd2.getStringExtra("PageType"));
		// AddNew1 finishes itself after starting AddNew2.
		assertTrue(add1.isFinishing());

		// AddNew2 starts AddNew3 straight away; the title joins the category and sub-category
		// names.
		AddNew3Activity add3 = start(AddNew3Activity.class,
				next(start(AddNew2Activity.class, toAdd2), AddNew3Activity.class));
		assertEquals("سيارات قطع غيار", text(add3, R.id.Title));
		// The nanoTime suffix keeps the name unique, because the service outlives each test and
		// first() returns the first matching row.
		String name = "Mirror e1 " + System.nanoTime();
		type(add3, R.id.name, name);
		type(add3, R.id.model, "Camry");
		type(add3, R.id.price, "25");
		type(add3, R.id.adphone, "96550000001");
		type(add3, R.id.description, "Left side mirror");
		((Spinner) add3.findViewById(R.id.BidOrPrice)).setSelection(1); // fixed price
		// A fixed price (position 1) is stored as IsBid "2"; open for bids (position 0) is stored
		// as "1", as e3 shows.
		clickText(add3, "Submit");
		AddNew4Activity add4 = start(AddNew4Activity.class, next(add3, AddNew4Activity.class));
		// No photo is added on AddNew4 here.
		clickText(add4, "Next");
		AddNew5Activity add5 = start(AddNew5Activity.class, next(add4, AddNew5Activity.class));
		// With a fixed price, AddNew5 shows the price view holding the amount typed.
		assertEquals(View.VISIBLE, add5.findViewById(R.id.PriceView).getVisibility());
		assertEquals("25", text(add5, R.id.pamount));
		clickText(add5, "Submit");
		waitForAlert(add5, R.string.carInsertedSuccessfully);

		Map<String, String> ad = service.store().first("products", "ProductNamear", name);
		assertEquals("other", ad.get("PageType"));
		assertEquals("1", ad.get("RecordType"));
		assertEquals("2", ad.get("IsBid"));
		assertEquals("202", ad.get("TB_CAT_SUB_ID"));
		// Home is started only after the success alert is confirmed.
		confirm();
		waitUntil(() -> shadowOf(add5).peekNextStartedActivity() != null);
		next(add5, HomeActivity.class);
	}

	@Test
	public void e2StartAddingAnAdFromMyProducts() {
		demoAtHome();
		EditUserProductActivity mine = Robolectric.setupActivity(EditUserProductActivity.class);
		// rows() is -1 until the adapter is set, so ">= 0" waits only for the list to load, even
		// when it is empty.
		waitUntil(() -> rows(mine) >= 0);
		mine.findViewById(R.id.add).performClick();
		Intent toSelect = next(mine, AddNewCategorySelectActivity.class);

		AddNewCategorySelectActivity select = start(AddNewCategorySelectActivity.class, toSelect);
		// Category 0 with sub-category 0 left selected leads to the car page.
		chooseCategory(select, 0);
		clickText(select, "Next");
		Intent toAdd2 = next(select, AddNew2Activity.class);
		assertEquals("1", toAdd2.getStringExtra("RecordType"));
		assertEquals("car", toAdd2.getStringExtra("PageType"));

		Intent toAdd3 = next(start(AddNew2Activity.class, toAdd2), AddNew3Activity.class);
		// From here on, the ad travels between screens as an InsertProductCarEntity extra.
		assertNotNull(toAdd3.getExtras().get("InsertProductCarEntity"));
		AddNew3Activity add3 = start(AddNew3Activity.class, toAdd3);
		assertEquals("سيارات سيارات", text(add3, R.id.Title));
	}

	@Test
	public void e3AddACarAdWithPhotosThenItIsListedAndShown() {
		demoAtHome();
		AddNew3Activity add3 = start(AddNew3Activity.class,
				next(start(AddNew2Activity.class, carWizard("2")), AddNew3Activity.class));
		String name = "Lexus e3 " + System.nanoTime();
		type(add3, R.id.name, name);
		type(add3, R.id.model, "2021");
		type(add3, R.id.price, "9000");
		type(add3, R.id.adphone, "96550000001");
		type(add3, R.id.description, "Rent by the month");
		((Spinner) add3.findViewById(R.id.BidOrPrice)).setSelection(0); // open for bids
		clickText(add3, "Submit");

		AddNew4Activity add4 = start(AddNew4Activity.class, next(add3, AddNew4Activity.class));
		// Tapping the first slot asks for a source; choice 1 is the gallery, and pickFromGallery
		// answers with a 40x30 PNG that fills slot 0 of gs.imageData.
		add4.findViewById(R.id.img1).performClick();
		choose(1); // gallery
		pickFromGallery(add4);
		assertNotNull(gs.imageData[0]);
		clickText(add4, "Next");

		AddNew5Activity add5 = start(AddNew5Activity.class, next(add4, AddNew5Activity.class));
		assertEquals(name, text(add5, R.id.profileName));
		// An ad open for bids shows BidView instead of PriceView.
		assertEquals(View.VISIBLE, add5.findViewById(R.id.BidView).getVisibility());
		clickText(add5, "Submit");
		waitForAlert(add5, R.string.carInsertedSuccessfully);

		Map<String, String> ad = service.store().first("products", "ProductNamear", name);
		assertEquals("car", ad.get("PageType"));
		assertEquals("2", ad.get("RecordType"));
		assertEquals("1", ad.get("IsBid"));
		// OwnerID is demo's id, 100.
		assertEquals("100", ad.get("OwnerID"));
		assertEquals("2021", ad.get("Model"));
		// The one picked photo is stored as one photo row for the product.
		assertEquals(1, service.store().find("photos", "Productid", ad.get("id")).size());

		// listed under its sub-category for rent, and its row opens the car page
		Intent browse = new Intent(RuntimeEnvironment.getApplication(), BrowseSearchActivity.class);
		// Category 1, sub-category 201 and RecordType 2 make up the list the ad should land in.
		browse.putExtra("CategoryID", "1");
		browse.putExtra("RecordType", "2");
		browse.putExtra("SubCategoryID", "201");
		BrowseSearchActivity list = start(BrowseSearchActivity.class, browse);
		waitUntil(() -> rows(list) > 0);
		// The browse list can hold ads from other tests, so the row is found by name in
		// gs.BrowseSearched, the data the list draws; the last match is kept.
		int at = -1;
		for (int i = 0; i < gs.BrowseSearched.size(); i++)
			if (name.equals(gs.BrowseSearched.get(i).ProductNamear))
				at = i;
		// row() draws the row with its adapter's listeners, so clicking it opens the car page with
		// the product id.
		row(list, at).performClick();
		Intent page = next(list, BrowseCarViewActivity.class);
		assertEquals(ad.get("id"), page.getStringExtra("prodID"));
	}

	@Test
	public void e4AddAnOtherAd() {
		demoAtHome();
		Intent toSelect = new Intent(RuntimeEnvironment.getApplication(), AddNewCategorySelectActivity.class);
		toSelect.putExtra("screen", "1");
		AddNewCategorySelectActivity select = start(AddNewCategorySelectActivity.class, toSelect);
		chooseCategory(select, 1); // goods: electronics
		clickText(select, "Next");
		// A goods sub-category sends Next to InsertOtherActivity rather than AddNew2.
		InsertOtherActivity form = start(InsertOtherActivity.class, next(select, InsertOtherActivity.class));
		String name = "Radio e4 " + System.nanoTime();
		fillOtherAd(form, name);
		clickText(form, "Submit");
		waitForAlert(form, R.string.addedSuccessfully);

		Map<String, String> ad = service.store().first("products", "ProductNamear", name);
		assertEquals("other", ad.get("PageType"));
		assertEquals("203", ad.get("TB_CAT_SUB_ID"));
		assertEquals("2", ad.get("IsBid"));
		// The ad carries country 151 and city 11.
		assertEquals("151", ad.get("TB_COUNTRYID"));
		assertEquals("11", ad.get("TB_CITYID"));
	}

	@Test
	public void e5AttachPhotosToANewAd() {
		demoAtHome();
		Intent toForm = new Intent(RuntimeEnvironment.getApplication(), InsertOtherActivity.class);
		toForm.putExtra("screen", "1");
		toForm.putExtra("Title", "سلع إلكترونيات");
		// These are the extras the category screen passes for electronics, sub-category 203.
		toForm.putExtra("SubCatId", "203");
		toForm.putExtra("RecordType", "1");
		toForm.putExtra("PageType", "other");
		InsertOtherActivity form = start(InsertOtherActivity.class, toForm);
		clickText(form, "Images");
		InsertImagesActivity images = start(InsertImagesActivity.class, next(form, InsertImagesActivity.class));
		assertEquals(View.VISIBLE, images.findViewById(R.id.img4).getVisibility()); // NIMAGES 4
		// The second slot fills gs.imageData[1], the index checked below.
		images.findViewById(R.id.img2).performClick();
		choose(1);
		pickFromGallery(images);
		clickText(images, "Done");
		// Done closes the images screen, and the picture stays in gs.imageData for the form's
		// submit.
		assertTrue(images.isFinishing());
		assertNotNull(gs.imageData[1]);

		String name = "Lamp e5 " + System.nanoTime();
		type(form, R.id.name, name);
		type(form, R.id.price, "12");
		type(form, R.id.adphone, "96550000001");
		type(form, R.id.description, "Desk lamp");
		clickText(form, "Submit");
		waitForAlert(form, R.string.addedSuccessfully);
		String id = service.store().first("products", "ProductNamear", name).get("id");
		assertEquals(1, service.store().find("photos", "Productid", id).size());
	}

	@Test
	public void aPhotoTheServiceDidNotSaveIsReported() throws InterruptedException {
		demoAtHome();
		// The entity is built by hand so AddNew5 opens directly, without the earlier screens.
		InsertProductCarEntity car = new InsertProductCarEntity();
		car.name = "Van " + System.nanoTime();
		car.description = "Seven seats";
		car.Ads_Phone = "96550000001";
		car.subci = "201";
		car.recordtype = "1";
		car.pageType = "car";
		car.isBid = "2";
		car.Productprice = "3000";
		car.model = "2019";
		car.TB_COMMENT_ALLOW = "1";
		car.defaultimage = "";
		// A four-slot array with only slot 0 filled holds the one photo to upload.
		gs.imageData = new String[4];
		gs.imageData[0] = PNG;
		Intent toAdd5 = new Intent(RuntimeEnvironment.getApplication(), AddNew5Activity.class);
		toAdd5.putExtra("InsertProductCarEntity", car);
		AddNew5Activity add5 = start(AddNew5Activity.class, toAdd5);
		clickText(add5, "Submit");
		// Once the product row exists on the service, gs.URL is switched to an unreachable port
		// before the screen runs its looper. The photo upload that follows then fails and the
		// screen reports ERRUnknownError.
		serviceLostOnce(() -> service.store().first("products", "ProductNamear", car.name) != null);
		waitForAlert(add5, R.string.ERRUnknownError);

		// The URL is restored so the second form reaches the service again.
		gs.URL = service.url();
		InsertOtherActivity form = start(InsertOtherActivity.class, "screen", "1", "Title", "t", "SubCatId", "203",
				"RecordType", "1", "PageType", "other");
		// Slot 0 is set again so the second ad also has a photo to send.
		gs.imageData[0] = PNG;
		String name = "Fan " + System.nanoTime();
		fillOtherAd(form, name);
		clickText(form, "Submit");
		serviceLostOnce(() -> service.store().first("products", "ProductNamear", name) != null);
		waitForAlert(form, R.string.ERRUnknownError);
	}

	@Test
	public void e6ListAndDeleteMyAds() {
		demoAtHome();
		// myListing with sub-category 503 gives the demo user an ad of their own to delete.
		Map<String, String> ad = myListing("503", "Chair e6 " + System.nanoTime());
		EditUserProductActivity mine = Robolectric.setupActivity(EditUserProductActivity.class);
		waitUntil(() -> rows(mine) > 0);
		// The row index is looked up in gs.editProduct, the list the screen's adapter shows.
		int at = position(ad.get("id"));
		assertEquals(ad.get("ProductNamear"), rowText(mine, at, R.id.Title));

		row(mine, at).findViewById(R.id.del).performClick();
		// The delete asks for confirmation before anything is removed.
		confirm();
		waitForAlert(mine, R.string.deletedSuccessfully);
		assertEquals(null, service.store().byId("products", ad.get("id")));
		// The list reloads after the delete; the wait ends once it is set again without the id.
		waitUntil(() -> rows(mine) >= 0 && position(ad.get("id")) < 0);
	}

	/** The position of a listing in the owner's list the screen shows. */
	private int position(String id) {
		// Linear scan by Productid; the result is -1 when the ad is not in the list.
		for (int i = 0; i < gs.editProduct.size(); i++)
			if (gs.editProduct.get(i).Productid.equals(id))
				return i;
		return -1;
	}

	@Test
	public void carDetailsAreCheckedFieldByField() {
		demoAtHome();
		AddNew3Activity add3 = start(AddNew3Activity.class,
				next(start(AddNew2Activity.class, carWizard("1")), AddNew3Activity.class));
		// Each alert is read at once after the tap, with no wait: an empty form is refused for the
		// name first, then for the model.
		clickText(add3, "Submit");
		assertEquals(add3.getString(R.string.enterProperName), alert());
		type(add3, R.id.name, "Kia");
		clickText(add3, "Submit");
		assertEquals(add3.getString(R.string.enterModel), alert());
		// No AddNew4 is started while the details are refused.
		assertEquals(null, shadowOf(add3).getNextStartedActivity());
	}

	@Test
	public void anOtherAdNeedsAPrice() {
		demoAtHome();
		Intent toForm = new Intent(RuntimeEnvironment.getApplication(), InsertOtherActivity.class);
		// Only the sub-category and record type are passed, and the form gets a name but no price.
		toForm.putExtra("SubCatId", "203");
		toForm.putExtra("RecordType", "1");
		InsertOtherActivity form = start(InsertOtherActivity.class, toForm);
		type(form, R.id.name, "Table");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.enterPrice), alert());
	}
}
