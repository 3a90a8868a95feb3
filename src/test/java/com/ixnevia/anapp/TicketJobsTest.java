/*
 * Exercises the ticket and travel screens through Robolectric. It views a ticket ad, lists an
 * owner's ticket prices and offers, and creates, edits and deletes prices and offers while
 * checking the rows they leave in service.store(). Screens open either through start() with string
 * extras or, when a previous screen starts them, from the intent Robolectric recorded but did not
 * launch. Owner "101", ad "509" and their price and offer rows come from the seeded store. Offers
 * are kept in the "doctors" table with the price in TB_NAME. The validation tests submit a form
 * repeatedly, filling one more field each time, to read each error in turn.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webservice.Store;

/** H1–H8: ticket/travel ads, ticket prices and offers, browsed and managed. */
public class TicketJobsTest extends AppTestBase {

	@Test
	public void h1ViewATicketAd() {
		chooseCountry("151", "11");
		homeLists();
		// The ad's stored Arabic name is passed as productName, so the extras match the seeded
		// product.
		Map<String, String> ad = service.store().byId("products", "509");
		BrowseTicketViewActivity view = start(BrowseTicketViewActivity.class, "pageType", "ticket", "RecordType", "1",
				"prodID", "509", "address", "Hawalli", "productName", ad.get("ProductNamear"), "phone", "22000005",
				"logo", "", "OwnerID", "101", "col_profilename", "seller", "IsBid", "1", "LastPrice", "45",
				"TB_COMMENT_ALLOW", "0", "ProductDescar", "Travel agency");
		HorizontalScrollView strip = view.findViewById(R.id.products);
		// The category strip and the visitors label are filled in after the screen is set up, so
		// both are awaited before any text is read.
		waitUntil(() -> strip.getChildCount() > 0 && text(view, R.id.visitors).startsWith("الزوار "));
		// R.id.time shows the LastPrice extra, "45", and not a time.
		assertEquals("45", text(view, R.id.time));
		assertEquals("seller", text(view, R.id.profileName));
		ViewGroup sections = (ViewGroup) strip.getChildAt(0);
		boolean travel = false;
		// The |= makes the check pass if any section in the first strip child carries the
		// travel-agency label.
		for (int i = 0; i < sections.getChildCount(); i++)
			travel |= "مكاتب سياحة".equals(text(sections.getChildAt(i), R.id.name));
		assertTrue(travel);
		// The image pager holds one page per stored photo of product "509".
		assertEquals(service.store().find("photos", "Productid", "509").size(),
				((ViewPager) view.findViewById(R.id.ViewPageImage)).getAdapter().getCount());

		// Both the ticket and offer buttons carry the ad's OwnerID to the screen they start.
		view.findViewById(R.id.ticket).performClick();
		Intent tickets = next(view, TicketActivity.class);
		assertEquals("101", tickets.getStringExtra("OwnerID"));
		view.findViewById(R.id.offer).performClick();
		Intent offers = next(view, TicketOfferActivity.class);
		assertEquals("101", offers.getStringExtra("OwnerID"));
	}

	@Test
	public void h2BrowseTicketPrices() {
		TicketActivity prices = start(TicketActivity.class, "OwnerID", "101");
		View first = waitForRow(prices, 0);
		assertEquals("6/15/2024", text(first, R.id.date));
		assertEquals("KU 671", text(first, R.id.desc));
		// The amount is formatted with a leading space and the currency before the number.
		assertEquals(" د.ك45", text(first, R.id.amount));
		// The route reads departure place, " > ", then arrival place.
		assertEquals("الكويت > دبي", text(first, R.id.arrivedep));
		assertEquals("by:seller", text(first, R.id.profile));
		first.performClick();
		// Tapping a price row shows its detail text in a dialog.
		assertEquals("Economy, one way", dialogMessage());
	}

	@Test
	public void h3BrowseOffers() {
		TicketOfferActivity offers = start(TicketOfferActivity.class, "OwnerID", "101");
		View first = waitForRow(offers, 0);
		assertEquals("Istanbul, 5 days with hotel", text(first, R.id.desc));
		assertEquals(" د.ك120", text(first, R.id.amount));
		assertEquals("by:seller", text(first, R.id.by));
	}

	@Test
	public void h4AddATicketAd() {
		chooseCountry("151", "11");
		homeLists();
		String me = newUserLoggedIn("2");
		InsertTicketActivity form = start(InsertTicketActivity.class, "screen", "1", "Title", "سياحة وسفر مكاتب سياحة",
				"SubCatId", "209", "RecordType", "1");
		Spinner city = form.findViewById(R.id.city);
		// The city spinner is filled after a load completes; selecting before it holds its three
		// entries would pick the wrong city.
		waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 3);
		city.setSelection(1);
		// Idling the main looper lets the spinner's selection callback run, so the choice is
		// stored: index 1 is saved as TB_CITYID "12" even though the country screen chose city
		// "11".
		shadowOf(Looper.getMainLooper()).idle();
		// The user id suffix makes the name unique, so first() below finds only this ad.
		String name = "Sky trips " + me;
		type(form, R.id.name, name);
		type(form, R.id.description, "Umrah packages");
		type(form, R.id.price, "250");
		type(form, R.id.adphone, "96550001234");
		gs.imageData[0] = PNG; // what the Images screen leaves for one picked photo
		clickText(form, "Submit");
		waitUntil(() -> form.getString(R.string.addedSuccessfully).equals(dialogMessage()));

		Map<String, String> ad = service.store().first("products", "ProductNamear", name);
		assertEquals(me, ad.get("OwnerID"));
		assertEquals("ticket", ad.get("PageType"));
		assertEquals("209", ad.get("TB_CAT_SUB_ID"));
		assertEquals("250", ad.get("productprice"));
		assertEquals("96550001234", ad.get("Ads_Phone"));
		assertEquals("151", ad.get("TB_COUNTRYID"));
		assertEquals("12", ad.get("TB_CITYID"));
		// One stored photo matches the one image slot filled above.
		assertEquals(1, service.store().find("photos", "Productid", ad.get("id")).size());
		confirm();
		// Confirming the success dialog closes the form.
		assertTrue(form.isFinishing());
	}

	@Test
	public void aTicketAdNeedsEveryField() {
		chooseCountry("151", "11");
		homeLists();
		newUserLoggedIn("2");
		InsertTicketActivity form = start(InsertTicketActivity.class, "screen", "1", "Title", "t", "SubCatId", "209",
				"RecordType", "1");
		// Validation checks run in a fixed order: name, description, price, then mobile. Each
		// submit reports only the first empty field.
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERREnterName), dialogMessage());
		type(form, R.id.name, "x");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.enterDescription), dialogMessage());
		type(form, R.id.description, "x");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.enterPrice), dialogMessage());
		type(form, R.id.price, "1");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERRMobile), dialogMessage());
	}

	@Test
	public void aPhotoTheServiceDidNotSaveIsReported() throws InterruptedException {
		chooseCountry("151", "11");
		homeLists();
		String me = newUserLoggedIn("2");
		InsertTicketActivity form = start(InsertTicketActivity.class, "screen", "1", "Title", "t", "SubCatId", "209",
				"RecordType", "1");
		String name = "Star trips " + me;
		type(form, R.id.name, name);
		type(form, R.id.description, "Visa help");
		type(form, R.id.price, "90");
		type(form, R.id.adphone, "96550001235");
		gs.imageData[0] = PNG;
		clickText(form, "Submit");
		// The service is lost once, starting when the ad row already exists. The failure therefore
		// hits a request after the ad is saved, and the form must show the unknown-error alert.
		serviceLostOnce(() -> service.store().first("products", "ProductNamear", name) != null);
		waitForAlert(form, R.string.ERRUnknownError);
	}

	@Test
	public void h5ManageMyTicketPrices() {
		String me = newUserLoggedIn("2");
		// The ticket is inserted straight into the store, so the list below has exactly one row
		// for this user.
		Map<String, String> t = service.store().insert("tickets", Store.row("TB_NAME", "الكويت", "TO_PLACE", "لندن",
				"TB_DESC", "BA 156", "TB_PRICE", "220", "TB_DETAIL", "Economy", "TB_OWNERID", me, "TB_ACTIVE", "1",
				"TB_START_DATE", "9/1/2024", "TB_RETURN_DATE", ""));
		AddTicketpriceActivity mine = start(AddTicketpriceActivity.class, "screen", "1", "Title", "أسعار التذاكر",
				"SubCatId", "210", "RecordType", "1", "PageType", "restaurant");
		View first = waitForRow(mine, 0);
		assertEquals("BA 156", text(first, R.id.desc));
		assertEquals("الكويت > لندن", text(first, R.id.arrivedep));

		first.performClick();
		Intent edit = next(mine, insertTickitpriceActivity.class);
		// The edit intent carries del "2" and the stored row's fields; the add path sends del "0".
		assertEquals("2", edit.getStringExtra("del"));
		assertEquals(t.get("TB_ID"), edit.getStringExtra("id"));
		assertEquals("الكويت", edit.getStringExtra("fromplace"));
		assertEquals("BA 156", edit.getStringExtra("flight"));
		assertEquals("Economy", edit.getStringExtra("desc"));
		assertEquals("9/1/2024", edit.getStringExtra("departure"));

		// Deleting asks for confirmation, then removes the stored row and the list row.
		first.findViewById(R.id.delete).performClick();
		confirm();
		waitUntil(() -> service.store().find("tickets", "TB_OWNERID", me).isEmpty());
		waitUntil(() -> rows(mine) == 0);
	}

	@Test
	public void h6AddOrEditATicketPrice() {
		String me = newUserLoggedIn("2");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTicketpriceActivity.class)
				.putExtra("screen", "1").putExtra("Title", "أسعار التذاكر").putExtra("SubCatId", "210")
				.putExtra("RecordType", "1").putExtra("PageType", "restaurant");
		// A controller is kept so the list can be stopped while the form is open and restarted
		// afterwards, which makes it reload.
		ActivityController<AddTicketpriceActivity> list = Robolectric.buildActivity(AddTicketpriceActivity.class, open).setup();
		AddTicketpriceActivity mine = list.get();
		waitUntil(() -> rows(mine) == 0);
		clickText(mine, "Add");
		// Pausing and stopping the list mirrors leaving it for the form.
		list.pause().stop();
		Intent add = shadowOf(mine).getNextStartedActivity();
		assertEquals("0", add.getStringExtra("del"));
		insertTickitpriceActivity form = Robolectric.buildActivity(insertTickitpriceActivity.class, add).setup().get();
		type(form, R.id.fromplace, "الكويت");
		type(form, R.id.toplace, "بيروت");
		type(form, R.id.flight, "ME 403");
		type(form, R.id.price, "90");
		type(form, R.id.description, "Economy, return");
		form.findViewById(R.id.dept).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month index 7 appears as 8 in the M/d/yyyy text
		// checked next.
		picker.updateDate(2024, 7, 20);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8/20/2024", text(form, R.id.dept));
		clickText(form, "Save");
		waitUntil(() -> form.getString(R.string.addedSuccessfully).equals(dialogMessage()));
		List<Map<String, String>> saved = service.store().find("tickets", "TB_OWNERID", me);
		assertEquals(1, saved.size());
		Map<String, String> t = saved.get(0);
		assertEquals("الكويت", t.get("TB_NAME"));
		assertEquals("بيروت", t.get("TO_PLACE"));
		assertEquals("ME 403", t.get("TB_DESC"));
		assertEquals("90", t.get("TB_PRICE"));
		assertEquals("Economy, return", t.get("TB_DETAIL"));
		assertEquals("8/20/2024", t.get("TB_START_DATE"));
		confirm();
		assertTrue(form.isFinishing());

		// back on the list, which reloads; then the row is edited
		list.restart().start().resume();
		waitUntil(() -> rows(mine) == 1);
		waitForRow(mine, 0).performClick();
		Intent edit = shadowOf(mine).getNextStartedActivity();
		insertTickitpriceActivity change = Robolectric.buildActivity(insertTickitpriceActivity.class, edit).setup().get();
		// The edit form opens filled with the stored values, so only the price is retyped.
		assertEquals("ME 403", text(change, R.id.flight));
		type(change, R.id.price, "85");
		clickText(change, "Save");
		waitUntil(() -> change.getString(R.string.updatedSuccessfully).equals(dialogMessage()));
		assertEquals("85", service.store().byId("tickets", t.get("TB_ID")).get("TB_PRICE"));
		// An update changes only the edited price; the flight number keeps its stored value.
		assertEquals("ME 403", service.store().byId("tickets", t.get("TB_ID")).get("TB_DESC"));
	}

	@Test
	public void aTicketPriceNeedsEveryDetail() {
		newUserLoggedIn("2");
		// Every extra starts empty, with del "0" for a new price. With only the two places typed,
		// saving is refused.
		insertTickitpriceActivity form = start(insertTickitpriceActivity.class, "Title", "t", "fromplace", "", "toplace", "",
				"flight", "", "price", "", "desc", "", "departure", "", "id", "", "del", "0");
		type(form, R.id.fromplace, "الكويت");
		type(form, R.id.toplace, "بيروت");
		clickText(form, "Save");
		assertEquals(form.getString(R.string.fillProperDetails), dialogMessage());
	}

	@Test
	public void h7ManageMyOffers() {
		String me = newUserLoggedIn("2");
		// Offers live in the "doctors" table: TB_NAME holds the price ("300") that the row shows
		// as its amount, and TB_DESC holds the text.
		service.store().insert("doctors", Store.row("TB_NAME", "300", "TB_TIMING", "", "TB_DESC", "Cairo, 4 days",
				"TB_PRO_ID", "", "TB_OWNER_ID", me, "imgurl", "", "TB_PHOTO", "", "TB_ACTIVE_DOC", "1"));
		AddOfferActivity mine = start(AddOfferActivity.class, "screen", "1", "Title", "عروض", "SubCatId", "211",
				"RecordType", "1", "PageType", "restaurant");
		View first = waitForRow(mine, 0);
		assertEquals("Cairo, 4 days", text(first, R.id.desc));
		assertEquals("300", text(first, R.id.amount));

		clickText(mine, "Add");
		Intent add = next(mine, InsertOfferActivity.class);
		// Add passes the list's Title on to the offer form.
		assertEquals("عروض", add.getStringExtra("Title"));

		first.findViewById(R.id.delete).performClick();
		confirm();
		waitUntil(() -> service.store().find("doctors", "TB_OWNER_ID", me).isEmpty());
		waitUntil(() -> rows(mine) == 0);
	}

	@Test
	public void h8AddAnOffer() {
		String me = newUserLoggedIn("2");
		// A null prodID means the offer is tied to no product, so TB_PRO_ID is stored empty.
		InsertOfferActivity form = start(InsertOfferActivity.class, "Title", "عروض", "prodID", null);
		form.findViewById(R.id.img).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The picked content URI is backed by the decoded PNG bytes, so the form can read the
		// photo the picker returns.
		shadowOf(form.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// The name field takes the offer's price, which is stored in TB_NAME.
		type(form, R.id.name, "150");
		type(form, R.id.desc, "Paris, 6 days " + me);
		clickText(form, "Submit");
		waitUntil(() -> form.getString(R.string.addedSuccessfully).equals(dialogMessage()));
		Map<String, String> offer = service.store().first("doctors", "TB_OWNER_ID", me);
		assertEquals("150", offer.get("TB_NAME"));
		assertEquals("Paris, 6 days " + me, offer.get("TB_DESC"));
		assertEquals("", offer.get("TB_PRO_ID"));
		// The stored image URL starts with the store's base, so the picked photo was uploaded and
		// its URL saved.
		assertTrue(offer.get("imgurl").startsWith(service.store().base()));
		confirm();
		assertTrue(form.isFinishing());
	}

	@Test
	public void anOfferNeedsANameAndADescription() {
		newUserLoggedIn("2");
		InsertOfferActivity form = start(InsertOfferActivity.class, "Title", "عروض", "prodID", null);
		// The name is checked before the description, so the first submit reports the name and the
		// second the description.
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERREnterName), dialogMessage());
		type(form, R.id.name, "150");
		clickText(form, "Submit");
		assertEquals(form.getString(R.string.ERRProperMsg), dialogMessage());
	}
}
