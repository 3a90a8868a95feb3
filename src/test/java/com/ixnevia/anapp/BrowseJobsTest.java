/*
 * Drives the browsing and search screens against the seeded service. Each test picks a country and
 * starts a screen with the extras the previous screen would send. It waits through waitUntil for
 * the AsyncTask results, then checks strip tiles, list rows, titles, dialog messages and the
 * Intent started next. Follow actions are checked by reading the rows the service store gains. The
 * service and its store are shared by all tests, so row checks use containsAll or counts taken
 * before the action.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import webservice.Store;

/** B2-B8: a home category, the searches, browsing by category and owner, following searches, profiles. */
public class BrowseJobsTest extends BrowseTestSupport {

	/**
	 * Must equal the seeded product names exactly, because rows and tiles are matched with equals.
	 */
	private static final String CAMRY = "تويوتا كامري 2020";
	private static final String PATROL = "نيسان باترول 2018";

	/** The home page of Kuwait (every city) once its strips are filled. */
	private HomeActivity home() {
		chooseCountry("151", "");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// A filled home3 strip shows the home data has arrived.
		waitUntil(() -> tiles(home, R.id.home3) > 0);
		return home;
	}

	/** A results screen of Home's search for the word, as HomeActivity starts it, once filled. */
	private HomeSearchActivity search(String word) {
		chooseCountry("151", "");
		loadCategories();
		// Supplies the title and count extras HomeActivity would pass.
		HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
				new Intent().putExtra("title", word).putExtra("count", "0")).setup().get();
		// The results are in once the first strip has tiles.
		waitUntil(() -> tiles(search, R.id.home1) > 0);
		return search;
	}

	/** Chooses a spinner entry as a user does. */
	private static void choose(Spinner spinner, int position) {
		// The selection listener runs from the main looper, so idling lets the screen react before
		// the next step.
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void b2OpenOneHomeCategory() {
		HomeActivity home = home();
		// The first home heading opens the category holding both CAMRY and PATROL.
		home.findViewById(R.id.clickheading1).performClick();
		HomeCategoryClickActivity category = startNext(home, HomeCategoryClickActivity.class);
		assertEquals("سيارات", text(category, R.id.title));
		ListView list = category.findViewById(R.id.listView1);
		// containsAll rather than equality, since other tests may add products to the shared
		// store.
		assertTrue(titles(list).containsAll(Arrays.asList(PATROL, CAMRY)));
		assertEquals(2, tiles(category, R.id.subcat));

		((EditText) category.findViewById(R.id.search)).setText("باترول");
		// The typed filter applies synchronously through the field's watcher, so no wait is needed
		// here.
		assertTrue(titles(list).contains(PATROL));
		assertFalse(titles(list).contains(CAMRY));

		// The strip's single child holds the subcategory chips; chip 1 is the second subcategory.
		ViewGroup chips = (ViewGroup) ((ViewGroup) category.findViewById(R.id.subcat)).getChildAt(0);
		assertEquals("قطع غيار", ((TextView) chips.getChildAt(1).findViewById(R.id.name)).getText().toString());
		chips.getChildAt(1).performClick();
		// Picking a chip reloads through the service, so the list is awaited rather than read at
		// once.
		waitUntil(() -> !titles(list).contains(PATROL));
		chips.getChildAt(0).performClick();
		waitUntil(() -> titles(list).contains(CAMRY));
		// The row built by the adapter carries its own click listener; tapping CAMRY starts a
		// screen with prodID 501.
		row(list, titles(list).indexOf(CAMRY)).performClick();
		assertEquals("501", started(category).getStringExtra("prodID"));
	}

	@Test
	public void b3SearchProductsByName() {
		HomeActivity home = home();
		// Search is tapped before and after the word is typed, and the second tap starts
		// HomeSearchActivity.
		clickText(home, "Search");
		((EditText) home.findViewById(R.id.search)).setText("تويوتا");
		clickText(home, "Search");
		HomeSearchActivity search = startNext(home, HomeSearchActivity.class);
		waitUntil(() -> tiles(search, R.id.home1) > 0);
		assertEquals("تويوتا", text(search, R.id.title));
		// The count field shows the result count followed by a space, e.g. 3 results read "3 ".
		assertEquals(gs.ProductSearched.size() + " ", text(search, R.id.count));
		assertEquals("سيارات", text(search, R.id.home1name));
		assertTrue(tile(search, R.id.home1, CAMRY) != null);

		clickText(search, "Search");
		// Search on the results screen opens a dialog, and IME_ACTION_SEARCH submits its field as
		// the keyboard key would.
		EditText word = ShadowDialog.getLatestDialog().findViewById(R.id.searchedit);
		word.setText("السماء");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> text(search, R.id.title).equals("السماء"));
		assertEquals("مكاتب سياحة", text(search, R.id.home1name));
		tile(search, R.id.home1, "السماء الزرقاء للسياحة").performClick();
		// Only checks the ticket Intent, without starting that screen.
		Intent ticket = next(search, BrowseTicketViewActivity.class);
		assertEquals("509", ticket.getStringExtra("prodID"));
	}

	@Test
	public void aFailedSearchShowsTheErrorMessage() {
		chooseCountry("151", "");
		// The "/gone" path makes every service call fail, and the screen must show the
		// unknown-error message.
		gs.URL = service.url() + "/gone";
		Robolectric.buildActivity(HomeSearchActivity.class,
				new Intent().putExtra("title", "تويوتا").putExtra("count", "0")).setup();
		waitUntil(() -> dialogMessage().equals(string(R.string.ERRUnknownError)));
	}

	@Test
	public void b4ShowSearchResultsAsAFlatList() {
		// "20" matches both CAMRY and PATROL, since both names contain it.
		HomeSearchActivity search = search("20");
		clickText(search, "List view");
		HomeSearch2Activity flat = startNext(search, HomeSearch2Activity.class);
		assertEquals("20", text(flat, R.id.title));
		ListView list = flat.findViewById(R.id.listView1);
		assertEquals(gs.ProductSearched.size() + " ", text(flat, R.id.count));
		assertEquals(gs.ProductSearched.size(), list.getAdapter().getCount());
		// The flat list has one row per gs.ProductSearched entry, checked just above, so PATROL's
		// index there is also its row position.
		int patrol = -1;
		for (int i = 0; i < gs.ProductSearched.size(); i++)
			if (gs.ProductSearched.get(i).ProductNamear.equals(PATROL))
				patrol = i;
		assertEquals("Nissan Patrol 2018, auction", ((TextView) row(list, patrol).findViewById(R.id.desc)).getText().toString());
		// This list reports taps through its OnItemClickListener, so the click goes through the
		// ListView instead of the row.
		list.performItemClick(row(list, patrol), patrol, patrol);
		Intent car = next(flat, BrowseCarViewActivity.class);
		assertEquals("502", car.getStringExtra("prodID"));
	}

	@Test
	public void b5BrowseByCategoryAndSubcategory() {
		HomeActivity home = home();
		home.findViewById(R.id.MenuButton).performClick();
		// Menu, then browse, then bshow opens the category picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.browse).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bshow).performClick();
		CategorySelectActivity select = startNext(home, CategorySelectActivity.class);
		// Category 0 has three subcategory entries; entry 1 leads to the checks for category 1,
		// subcategory 201.
		choose(select.findViewById(R.id.country), 0);
		Spinner sub = select.findViewById(R.id.city);
		assertEquals(3, sub.getAdapter().getCount());
		choose(sub, 1);
		clickText(select, "Next");
		BrowseSearchActivity browse = startNext(select, BrowseSearchActivity.class);
		assertEquals("1", browse.getIntent().getStringExtra("CategoryID"));
		assertEquals("1", browse.getIntent().getStringExtra("RecordType"));
		assertEquals("201", browse.getIntent().getStringExtra("SubCategoryID"));
		ListView list = browse.findViewById(R.id.listView1);
		// The rows arrive once the adapter is set.
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(titles(list).containsAll(Arrays.asList(CAMRY, PATROL)));

		((EditText) browse.findViewById(R.id.search)).setText("نيسان");
		assertTrue(titles(list).contains(PATROL));
		assertFalse(titles(list).contains(CAMRY));
		row(list, titles(list).indexOf(PATROL)).performClick();
		assertEquals("502", started(browse).getStringExtra("prodID"));
	}

	@Test
	public void browsingAllSubcategoriesForRentSendsEveryOneOfThem() {
		chooseCountry("151", "");
		loadCategories();
		CategorySelectActivity select = Robolectric.buildActivity(CategorySelectActivity.class,
				new Intent().putExtra("screen", "2")).setup().get();
		choose(select.findViewById(R.id.country), 1);
		// Subcategory entry 0 sends every subcategory id joined by commas, here "203,204".
		choose(select.findViewById(R.id.city), 0);
		clickText(select, "Next");
		BrowseSearchActivity browse = startNext(select, BrowseSearchActivity.class);
		assertEquals("203,204", browse.getIntent().getStringExtra("SubCategoryID"));
		ListView list = browse.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(titles(list).contains("طقم كنب"));
		// A product outside those subcategories must not appear.
		assertFalse(titles(list).contains("تلفزيون سامسونج 55"));
	}

	@Test
	public void offersAndTicketPricesOpenTheirOwnScreens() {
		chooseCountry("151", "");
		loadCategories();
		CategorySelectActivity select = Robolectric.buildActivity(CategorySelectActivity.class,
				new Intent().putExtra("screen", "1")).setup().get();
		choose(select.findViewById(R.id.country), 4);
		choose(select.findViewById(R.id.city), 3);
		clickText(select, "Next");
		Intent offers = next(select, TicketOfferActivity.class);
		assertEquals("", offers.getStringExtra("OwnerID"));
	}

	@Test
	public void b6FollowASearch() {
		logIn("demo", "demo123");
		HomeSearchActivity search = search("باترول");
		clickText(search, "Follow");
		// Following asks for confirmation first, and confirm presses yes.
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		assertEquals(string(R.string.SuccessFollowSearch), dialogMessage());
		// The follow row is written by a background call, so the store is polled; owner 100 is the
		// logged-in demo user.
		waitUntil(() -> !service.store().where("follows",
				f -> "باترول".equals(f.get("TB_NAME")) && "100".equals(f.get("TB_OWNERID"))).isEmpty());
	}

	@Test
	public void followingABrowsedSubcategory() {
		logIn("seller", "seller123");
		chooseCountry("151", "");
		// Counted before the action because earlier tests may already have added follows for owner
		// 101.
		int before = service.store().find("follows", "TB_OWNERID", "101").size();
		BrowseSearchActivity browse = Robolectric.buildActivity(BrowseSearchActivity.class, new Intent()
				.putExtra("CategoryID", "2").putExtra("RecordType", "1").putExtra("SubCategoryID", "203")).setup().get();
		browse.findViewById(R.id.fsearch).performClick();
		// The fsearch tap must first report SuccessBrowseFSearch, before Follow this search is
		// tapped.
		waitUntil(() -> dialogMessage().equals(string(R.string.SuccessBrowseFSearch)));
		clickText(browse, "Follow this search");
		confirm();
		waitUntil(() -> dialogMessage().equals(string(R.string.SuccessFollowSearchID)));
		// After both taps, owner 101's follows for subcategory 203 must number the earlier count
		// of all owner 101's follows plus two.
		waitUntil(() -> service.store().where("follows",
				f -> "203".equals(f.get("TB_SUB_CAT_ID")) && "101".equals(f.get("TB_OWNERID"))).size() == before + 2);
	}

	@Test
	public void aGuestsFollowIsRefused() {
		// An empty login id makes the user a guest, whose follow must fail with the unknown-error
		// message and write no row.
		gs.login.id = "";
		chooseCountry("151", "");
		int before = service.store().table("follows").size();
		BrowseSearchActivity browse = Robolectric.buildActivity(BrowseSearchActivity.class, new Intent()
				.putExtra("CategoryID", "2").putExtra("RecordType", "1").putExtra("SubCategoryID", "204")).setup().get();
		browse.findViewById(R.id.fsearch).performClick();
		waitUntil(() -> dialogMessage().equals(string(R.string.ERRUnknownError)));
		assertEquals(before, service.store().table("follows").size());
	}

	@Test
	public void b7BrowseOneAdvertisersItemsInOneSubcategory() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		// The car page's products strip has a tile named after the subcategory, which opens that
		// owner's items in it.
		tile(car, R.id.products, "سيارات").performClick();
		BrowseSubCatOwnerIDSearchActivity items = startNext(car, BrowseSubCatOwnerIDSearchActivity.class);
		assertEquals("101", items.getIntent().getStringExtra("OWNERID"));
		assertEquals("سيارات", text(items, R.id.title));
		ListView list = items.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(titles(list).containsAll(Arrays.asList(CAMRY, PATROL)));
		row(list, titles(list).indexOf(PATROL)).performClick();
		Intent patrol = next(items, BrowseCarViewActivity.class);
		assertEquals("502", patrol.getStringExtra("prodID"));
	}

	@Test
	public void b8ViewAnAdvertisersProfileAndAllTheirItems() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		((View) car.findViewById(R.id.profileName).getParent().getParent()).performClick();
		UserProfilePageActivity profile = startNext(car, UserProfilePageActivity.class);
		assertEquals("seller", text(profile, R.id.profileName));
		waitUntil(() -> tiles(profile, R.id.home1) > 0);
		List<String> groups = Arrays.asList(text(profile, R.id.home1name), text(profile, R.id.home2name),
				text(profile, R.id.home3name), text(profile, R.id.home4name), text(profile, R.id.home5name));
		// The five profile strips are expected in this fixed group order.
		assertEquals(Arrays.asList("سيارات", "أثاث", "مطاعم", "مستشفيات", "مكاتب سياحة"), groups);
		// The first strip must show exactly owner 101's products in subcategory 201, counted from
		// the store.
		assertEquals(service.store().where("products", p -> "101".equals(p.get("OwnerID"))
				&& "201".equals(p.get("TB_CAT_SUB_ID"))).size(), tiles(profile, R.id.home1));
		tile(profile, R.id.home3, "مشويات الخليج").performClick();
		assertEquals("505", startNext(profile, BrowseRestaurantViewActivity.class).getIntent().getStringExtra("prodID"));
	}

	@Test
	public void hospitalRestaurantAndTicketPagesOpenFromTheLists() {
		String[] names = { "مستشفى الشفاء", "مشويات الخليج", "السماء الزرقاء للسياحة" };
		Class<?>[] pages = { BrowseHospitalViewActivity.class, BrowseRestaurantViewActivity.class,
				BrowseTicketViewActivity.class };
		for (int i = 0; i < names.length; i++) {
			Activity page = open(names[i], pages[i].asSubclass(Activity.class));
			assertEquals("seller", text(page, R.id.profileName));
			String visits = service.store().first("products", "ProductNamear", names[i]).get("Pro_visits");
			// The visitors text ends with the Pro_visits value stored for that product.
			assertTrue(text(page, R.id.visitors).endsWith(visits));
		}
	}

	@Test
	public void aProfileThatFailsToLoadShowsTheErrorMessage() {
		gs.URL = service.url() + "/gone";
		// Passes the extras a profile screen is started with; the failing URL must end in the
		// error message.
		Robolectric.buildActivity(UserProfilePageActivity.class, new Intent().putExtra("col_profilename", "seller")
				.putExtra("OWNERID", "101")).setup();
		waitUntil(() -> dialogMessage().equals(string(R.string.ERRUnknownError)));
	}

	@Test
	public void listsKeepTheirOwnRowsWhenTheSharedListIsReloaded() {
		// a home category, then the home page loaded again for another city
		HomeActivity home = home();
		home.findViewById(R.id.clickheading1).performClick();
		HomeCategoryClickActivity category = startNext(home, HomeCategoryClickActivity.class);
		ListView categoryList = category.findViewById(R.id.listView1);
		List<String> categoryRows = titles(categoryList);
		chooseCountry("151", "12");
		HomeActivity again = Robolectric.setupActivity(HomeActivity.class);
		waitUntil(() -> tiles(again, R.id.home1) > 0);
		assertEquals(categoryRows, titles(categoryList));

		// one advertiser's cars, then the same advertiser's furniture, then back to the cars
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		tile(car, R.id.products, "سيارات").performClick();
		BrowseSubCatOwnerIDSearchActivity cars = startNext(car, BrowseSubCatOwnerIDSearchActivity.class);
		ListView carList = cars.findViewById(R.id.listView1);
		waitUntil(() -> carList.getAdapter() != null);
		List<String> carRows = titles(carList);
		BrowseOtherViewActivity sofa = open("طقم كنب", BrowseOtherViewActivity.class);
		tile(sofa, R.id.products, "أثاث").performClick();
		BrowseSubCatOwnerIDSearchActivity furniture = startNext(sofa, BrowseSubCatOwnerIDSearchActivity.class);
		ListView furnitureList = furniture.findViewById(R.id.listView1);
		waitUntil(() -> furnitureList.getAdapter() != null);
		// Loading the furniture list must leave the earlier car list unchanged, and its last row
		// must still open a car page.
		assertEquals(carRows, titles(carList));
		row(carList, carRows.size() - 1).performClick();
		next(cars, BrowseCarViewActivity.class);

		// a hospital's last doctor deleted: the reloaded list is as empty as gs.doctorsLov
		logIn("seller", "seller123");
		// A fresh clinic of owner 101 with one doctor, so deleting that doctor leaves none.
		Map<String, String> clinic = service.store().insert("products", Store.row("PageType", "clinic", "OwnerID", "101"));
		service.store().insert("doctors", Store.row("TB_NAME", "Dr Last", "TB_TIMING", "Sun", "TB_DESC", "GP",
				"TB_PRO_ID", clinic.get("id"), "TB_OWNER_ID", "101", "imgurl", "", "TB_PHOTO", "", "TB_ACTIVE_DOC", "1"));
		AddHospitalDoctorActivity doctors = start(AddHospitalDoctorActivity.class, new Intent().putExtra("Title", "Clinic")
				.putExtra("productID", clinic.get("id")));
		// Each row's delete button asks areYouSure before deleting.
		waitForRow(doctors, 0).findViewById(R.id.delete).performClick();
		confirm(doctors.getString(R.string.areYouSure));
		// rows <= 0 accepts both an unset adapter (-1) and an empty one (0).
		waitUntil(() -> rows(doctors) <= 0 && gs.doctorsLov.isEmpty());
		assertTrue(service.store().find("doctors", "TB_PRO_ID", clinic.get("id")).isEmpty());
	}
}
