/*
 * Drives the car, other-ad, restaurant, hospital and ticket detail pages as a user does and checks
 * both what the screens show and what lands in the service's store tables (lobby, spam,
 * favourites, products). Each test opens a page by listing name and clicks its views. It then
 * either asserts the dialog message right away or polls with waitUntil until a background request
 * has written its row. lobby and highestBid read the store directly, so the expected values follow
 * the seeded data rather than fixed counts. A logIn call applies to the pages opened after it, so
 * guest tests simply skip it.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.utility.Branches;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/** C1-C14: the car and "other" ad pages and what a user does there. */
public class ListingJobsTest extends BrowseTestSupport {

	/**
	 * These names must equal the products' ProductNamear values, the column open looks pages up
	 * by, as the listing inserted in the comments-refused test shows.
	 */
	private static final String CAMRY = "تويوتا كامري 2020"; // car 501 of seller (101), fixed price
	private static final String PATROL = "نيسان باترول 2018"; // car 502 of seller, on auction
	private static final String TV = "تلفزيون سامسونج 55"; // other 503 of demo (100), fixed price
	private static final String SOFA = "طقم كنب"; // other 504 of seller, for rent, on auction

	/** Rows of a lobby item type on a listing, from one user to another. */
	private List<Map<String, String>> lobby(String type, String product, String to, String from) {
		// All four columns must match, so a row going the other way (101 to 100) is not counted;
		// for example, lobby("bid", "502", "101", "100") counts only demo's bids on seller's
		// auctioned car.
		return service.store().where("lobby", l -> type.equals(l.get("TB_TYPE")) && product.equals(l.get("TB_PROID"))
				&& to.equals(l.get("TB_USERID")) && from.equals(l.get("TB_SENDER_USERID")));
	}

	/** Taps an item of the list dialog the message button opens (0 follow, 1 message, 2 WhatsApp, 3 Twitter). */
	private static void messageMenu(Activity page, int item) {
		// The menu is read only after the click, so the tap lands on the list this button opened
		// and not on an earlier dialog.
		page.findViewById(R.id.message).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Opens the auctioned car once its highest bid shows, as a user sees it before bidding. */
	private BrowseCarViewActivity openAuction() {
		BrowseCarViewActivity car = open(PATROL, BrowseCarViewActivity.class);
		// The highest-bid view starts empty and is filled once the page's request returns; bidding
		// or comparing against it before then would use a stale value.
		waitUntil(() -> text(car, R.id.bamount).length() > 0);
		return car;
	}

	/**
	 * Returns the largest TB_TITLE, parsed as a double, over every bid row on the product from any
	 * user, or 0 when there is none; bids of 6000 and 6200 give 6200.
	 */
	private static double highestBid(String product) {
		return service.store().where("lobby", l -> "bid".equals(l.get("TB_TYPE")) && product.equals(l.get("TB_PROID")))
				.stream().mapToDouble(l -> Double.parseDouble(l.get("TB_TITLE"))).max().orElse(0);
	}

	@Test
	public void c1ViewACarAd() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		assertEquals("seller", text(car, R.id.profileName));
		assertEquals("96550000002", text(car, R.id.number));
		assertEquals("Toyota Camry 2020, one owner", text(car, R.id.desc));
		// The visitor count is read from the stored Pro_visits rather than fixed, so the assert
		// follows whatever the store holds when the page is checked.
		assertEquals("الزوار " + service.store().byId("products", "501").get("Pro_visits"), text(car, R.id.visitors));
		assertEquals("5500", text(car, R.id.pamount));
		// CAMRY has a fixed price, so the bid area is hidden while the price shows.
		assertEquals(View.GONE, car.findViewById(R.id.BidView).getVisibility());
		// The image pager has a single page for this listing, the same image that c14 opens full
		// screen.
		assertEquals(1, ((ViewPager) car.findViewById(R.id.ViewPageImage)).getAdapter().getCount());
		// one tile a sub-category the seller lists in: cars, furniture, restaurants, hospitals, travel...
		assertTrue(tiles(car, R.id.products) >= 5);
		assertTrue(tile(car, R.id.products, "مكاتب سياحة") != null);
	}

	@Test
	public void c2ViewAnOtherAd() {
		BrowseOtherViewActivity other = open(SOFA, BrowseOtherViewActivity.class);
		assertEquals("Sofa set for rent", text(other, R.id.desc));
		assertTrue(text(other, R.id.visitors).startsWith("الزوار "));
		// SOFA is on auction, so the bid area shows and the price area is gone; it has no images,
		// so the pager's adapter exists but has zero pages.
		assertEquals(View.VISIBLE, other.findViewById(R.id.BidView).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.PriceView).getVisibility());
		assertEquals(0, ((ViewPager) other.findViewById(R.id.ViewPageImage)).getAdapter().getCount());
		assertTrue(tile(other, R.id.products, "أثاث") != null);
	}

	@Test
	public void c3CallTheAdvertiser() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		car.findViewById(R.id.call).performClick();
		// The call intent carries the number shown in c1 as a tel: URI.
		Intent call = started(car);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:96550000002", call.getDataString());
	}

	@Test
	public void c4ShareAnAdViaWhatsAppOrTwitter() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		// Both share targets must carry this same text: the listing name, a newline, then the
		// listing's page address built from ids.
		String text = CAMRY + "\nhttp://service.example/1/501.htm";
		messageMenu(car, 2);
		Intent chooser = started(car);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The WhatsApp share goes through a chooser whose wrapped intent is pinned to the WhatsApp
		// package.
		Intent whatsApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertEquals(text, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

		// Robolectric's package manager resolves no activities unless they are added, so a Twitter
		// composer is registered for text/plain ACTION_SEND before item 3 is tapped; the page then
		// starts an intent in that package directly.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.name = "com.twitter.android.composer.ComposerActivity";
		twitter.activityInfo.applicationInfo = new ApplicationInfo();
		twitter.activityInfo.applicationInfo.packageName = "com.twitter.android";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		messageMenu(car, 3);
		Intent tweet = started(car);
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals(text, tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void c5FollowTheAdvertiser() {
		// Following needs a session; the guest test below shows the refusal without one.
		logIn("demo", "demo123");
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		messageMenu(car, 0);
		// The success dialog comes after the request returns, so it is polled for; afterwards
		// exactly one friend row goes from 100 to 101 on 501.
		waitUntil(() -> dialogMessage().equals(string(R.string.SuccessFriendAccept)));
		assertEquals(1, lobby("friend", "501", "101", "100").size());
	}

	@Test
	public void c6SendAPrivateMessageToTheAdvertiser() {
		logIn("demo", "demo123");
		BrowseOtherViewActivity other = open(SOFA, BrowseOtherViewActivity.class);
		messageMenu(other, 1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The first Send, with the field empty, is refused with enterMsg; only the second Send,
		// with text in the field, reports messageSent.
		prompt.findViewById(R.id.send).performClick();
		assertEquals(string(R.string.enterMsg), dialogMessage());
		((TextView) prompt.findViewById(R.id.msg)).setText("Is the sofa still free?");
		prompt.findViewById(R.id.send).performClick();
		assertEquals(string(R.string.messageSent), dialogMessage());
		// The stored row can arrive after the messageSent dialog, so it is polled for, with 100 as
		// sender and the owner 101 as receiver.
		waitUntil(() -> lobby("message", "504", "101", "100").stream()
				.anyMatch(m -> m.get("TB_TITLE").equals("Is the sofa still free?")));
	}

	@Test
	public void guestsMustLogInToFollowMessageOrBid() {
		// No logIn here, so follow, message and bid must all stop at ERRLoginFirst; the large bid
		// value rules out the amount checks of the bid-rules test as the cause.
		BrowseCarViewActivity car = open(PATROL, BrowseCarViewActivity.class);
		messageMenu(car, 0);
		assertEquals(string(R.string.ERRLoginFirst), dialogMessage());
		messageMenu(car, 1);
		assertEquals(string(R.string.ERRLoginFirst), dialogMessage());
		((TextView) car.findViewById(R.id.bvalue)).setText("99999");
		car.findViewById(R.id.bidbutton).performClick();
		assertEquals(string(R.string.ERRLoginFirst), dialogMessage());
	}

	@Test
	public void c7ReportAnAdAsSpam() {
		BrowseOtherViewActivity other = open(TV, BrowseOtherViewActivity.class);
		// Spam rows for 503 are counted first because the page-rebuild test reports 503 as well;
		// the report is sent only after the areYouSure confirmation.
		int before = service.store().find("spam", "ProID", "503").size();
		other.findViewById(R.id.spam).performClick();
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		assertEquals(string(R.string.successSendSpamReport), dialogMessage());
		waitUntil(() -> service.store().find("spam", "ProID", "503").size() == before + 1);
	}

	@Test
	public void c8AddAnAdToFavourites() {
		// Seller (101) favourites demo's TV (503); once the row is stored, the favourites screen
		// must list it by its description.
		logIn("seller", "seller123");
		BrowseOtherViewActivity other = open(TV, BrowseOtherViewActivity.class);
		other.findViewById(R.id.fav).performClick();
		confirm();
		assertEquals(string(R.string.successSetFav), dialogMessage());
		waitUntil(() -> !service.store().where("favourites",
				f -> "101".equals(f.get("OwnerID")) && "503".equals(f.get("ProID"))).isEmpty());

		FavouriteProductActivity favourites = Robolectric.setupActivity(FavouriteProductActivity.class);
		ListView list = favourites.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null);
		boolean shown = false;
		// Every row is scanned, not just index 0, since seller may hold other favourites, such as
		// the topic post one.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown |= ((TextView) row(list, i).findViewById(R.id.desc)).getText().toString().equals("Samsung TV 55 inch");
		assertTrue(shown);
	}

	@Test
	public void favouriteButtonOfTheOtherDetailPagesStoresTheFavourite() {
		// Each pair is a listing name and its seeded product id, matched by position with screens;
		// each favourite is looked for under demo's OwnerID 100 and that id.
		String[][] pages = { { PATROL, "502" }, { "مشويات الخليج", "505" }, { "مستشفى الشفاء", "507" },
				{ "السماء الزرقاء للسياحة", "509" } };
		Class<?>[] screens = { BrowseCarViewActivity.class, BrowseRestaurantViewActivity.class,
				BrowseHospitalViewActivity.class, BrowseTicketViewActivity.class };
		logIn("demo", "demo123");
		for (int i = 0; i < pages.length; i++) {
			// i changes on each pass, so the lambda cannot read pages[i][1]; this local is
			// effectively final.
			String id = pages[i][1];
			Activity page = open(pages[i][0], screens[i].asSubclass(Activity.class));
			page.findViewById(R.id.fav).performClick();
			confirm();
			waitUntil(() -> !service.store().where("favourites",
					f -> "100".equals(f.get("OwnerID")) && id.equals(f.get("ProID"))).isEmpty());
		}
	}

	@Test
	public void aTopicPostsFavouriteIsStoredTheSameWay() {
		logIn("seller", "seller123");
		// The topic page is built from extras alone: post 601 owned by 100, so seller's favourite
		// is expected as OwnerID 101, ProID 601.
		Topic3Activity topic = Robolectric.buildActivity(Topic3Activity.class, new Intent()
				.putExtra("RecordType", "1").putExtra("prodID", "601").putExtra("productName", "أفضل سيارة عائلية؟")
				.putExtra("OwnerID", "100").putExtra("col_profilename", "demo").putExtra("address", "")).setup().get();
		topic.findViewById(R.id.fav).performClick();
		confirm();
		waitUntil(() -> !service.store().where("favourites",
				f -> "101".equals(f.get("OwnerID")) && "601".equals(f.get("ProID"))).isEmpty());
	}

	@Test
	public void aGuestsFavouriteIsNotStored() {
		// The size of the whole table is compared before and after, so a stored row under any
		// owner would fail the test.
		int before = service.store().table("favourites").size();
		BrowseOtherViewActivity other = open(TV, BrowseOtherViewActivity.class);
		other.findViewById(R.id.fav).performClick();
		confirm();
		assertEquals(string(R.string.ERRLoginFirst), dialogMessage());
		// Idling the main looper runs any posted work, so a late write would show up before the
		// count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, service.store().table("favourites").size());
	}

	@Test
	public void c9BidOnAProduct() {
		logIn("demo", "demo123");
		BrowseCarViewActivity car = openAuction();
		// One hundred above the current highest, cut to a whole number: a highest bid of 6200.0
		// gives "6300".
		String bid = String.valueOf((long) highestBid("502") + 100);
		((TextView) car.findViewById(R.id.bvalue)).setText(bid);
		car.findViewById(R.id.bidbutton).performClick();
		waitUntil(() -> dialogMessage().equals(string(R.string.SuccessfullyBidDone)));
		// The highest-bid view shows the currency prefix, the amount, a space and the bidder's
		// name.
		waitUntil(() -> text(car, R.id.bamount).equals("د.ك" + bid + " demo"));
		assertEquals(1, lobby("bid", "502", "101", "100").stream().filter(b -> b.get("TB_TITLE").equals(bid)).count());
	}

	@Test
	public void bidsMustBeGivenAboveTheLastBidAndNotOnOnesOwnAd() {
		logIn("demo", "demo123");
		BrowseCarViewActivity car = openAuction();
		// Baseline count of demo's bids on 502; the final assert uses it to show that none of the
		// refused tries stored a row.
		int bids = lobby("bid", "502", "101", "100").size();
		// An empty field gives ERREnterBidValue; an amount equal to the highest gives
		// ERRBidValueGreaterThanLastBid, so a bid must be strictly higher; a lone dot gets the
		// same message as an empty field.
		car.findViewById(R.id.bidbutton).performClick();
		assertEquals(string(R.string.ERREnterBidValue), dialogMessage());
		((TextView) car.findViewById(R.id.bvalue)).setText(String.valueOf((long) highestBid("502")));
		car.findViewById(R.id.bidbutton).performClick();
		assertEquals(string(R.string.ERRBidValueGreaterThanLastBid), dialogMessage());
		((TextView) car.findViewById(R.id.bvalue)).setText(".");
		car.findViewById(R.id.bidbutton).performClick();
		assertEquals(string(R.string.ERREnterBidValue), dialogMessage());

		// Seller owns 502, and this login applies to the page opened next; the large value leaves
		// the own-ad rule as the only reason for the refusal.
		logIn("seller", "seller123");
		BrowseCarViewActivity own = openAuction();
		((TextView) own.findViewById(R.id.bvalue)).setText("99999");
		own.findViewById(R.id.bidbutton).performClick();
		assertEquals(string(R.string.ERRCantBidYourProduct), dialogMessage());
		assertEquals(bids, lobby("bid", "502", "101", "100").size());
	}

	@Test
	public void c10SeeAnAdsBidList() {
		BrowseCarViewActivity car = open(PATROL, BrowseCarViewActivity.class);
		car.findViewById(R.id.bidlist).performClick();
		BidListActivity bids = startNext(car, BidListActivity.class);
		ListView list = bids.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null);
		// The expected count covers every bid row on 502, whoever sent it, so the list must show
		// all bidders.
		int stored = service.store().where("lobby", l -> "bid".equals(l.get("TB_TYPE")) && "502".equals(l.get("TB_PROID"))).size();
		assertEquals(stored, list.getAdapter().getCount());
		// The first row's name text includes the listing name.
		assertTrue(((TextView) row(list, 0).findViewById(R.id.fullname)).getText().toString().contains(PATROL));
	}

	@Test
	public void c11ReadCommentsOnACarAd() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		ViewPager pager = car.findViewById(R.id.view_pager);
		waitUntil(() -> pager.getAdapter() != null);
		// The number of comment rows on 501 sets both the counter text and the pager's page count.
		int stored = service.store().where("lobby", l -> "comment".equals(l.get("TB_TYPE")) && "501".equals(l.get("TB_PROID"))).size();
		assertEquals(String.valueOf(stored), text(car, R.id.commentCount));
		assertEquals(stored, pager.getAdapter().getCount());
		assertEquals("Is the price negotiable?", commentText(pager, 0));
		// insertcomment hides the pager of existing comments, and oldcomment shows it again.
		car.findViewById(R.id.insertcomment).performClick();
		assertEquals(View.GONE, pager.getVisibility());
		car.findViewById(R.id.oldcomment).performClick();
		assertEquals(View.VISIBLE, pager.getVisibility());
	}

	/** The text of one comment page of the pager. */
	private static String commentText(ViewPager pager, int position) {
		// instantiateItem builds the page view for the position; the comment text is the layout's
		// third child, so reordering that layout breaks this helper.
		View page = (View) pager.getAdapter().instantiateItem(pager, position);
		return ((TextView) ((ViewGroup) page).getChildAt(2)).getText().toString();
	}

	@Test
	public void c12CommentOnACarAd() {
		logIn("demo", "demo123");
		BrowseCarViewActivity car = open(PATROL, BrowseCarViewActivity.class);
		ViewPager pager = car.findViewById(R.id.view_pager);
		// nanoTime makes the text unique, so the checks find this run's comment and not one left
		// over from another test.
		String comment = "Still for sale? " + System.nanoTime();
		((TextView) car.findViewById(R.id.editComment)).setText(comment);
		car.findViewById(R.id.insertC).performClick();
		assertEquals(string(R.string.SuccessSendComments), dialogMessage());
		// Waits until the last page, the newest, holds the new comment, then checks that exactly
		// one stored row from 100 to 101 carries it and that the counter equals the pager's count.
		waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
				&& commentText(pager, pager.getAdapter().getCount() - 1).equals(comment));
		assertEquals(1, lobby("comment", "502", "101", "100").stream().filter(c -> c.get("TB_TITLE").equals(comment)).count());
		assertEquals(String.valueOf(pager.getAdapter().getCount()), text(car, R.id.commentCount));
	}

	@Test
	public void aGuestCommentsAsTheAnonymousUserWhileTheServiceAllowsIt() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		String comment = "Guest question " + System.nanoTime();
		((TextView) car.findViewById(R.id.editComment)).setText(comment);
		car.findViewById(R.id.insertC).performClick();
		waitUntil(() -> dialogMessage().equals(string(R.string.SuccessSendComments)));
		// With no login, the stored comment's sender is expected to be 41883; the row is polled
		// since it can be written after the dialog.
		waitUntil(() -> lobby("comment", "501", "101", "41883").stream().anyMatch(c -> c.get("TB_TITLE").equals(comment)));
	}

	@Test
	public void commentsAreRefusedWhereTheAdDoesNotAllowThem() {
		// A new car listing in country 153 with TB_COMMENT_ALLOW set to 0, so this is the only ad
		// that refuses comments.
		service.store().insert("products", Store.row("RecordType", "1", "PageType", "car",
				"ProductNamear", "كيا سبورتاج 2017", "ProductDescar", "No comments please", "OwnerID", "101", "IsBid", "2",
				"productprice", "3000", "LastPrice", "3000", "IsActive", "True", "IsSold", "0", "IsApproved", "True",
				"TB_CAT_SUB_ID", "201", "TB_COUNTRYID", "153", "TB_CITYID", "31", "TB_COMMENT_ALLOW", "0",
				"insertDate", Store.now(), "Pro_visits", "0", "Ads_Phone", "971500000002"));
		country = "153"; // out of the lists the other tests read
		logIn("demo", "demo123");
		BrowseCarViewActivity car = open("كيا سبورتاج 2017", BrowseCarViewActivity.class);
		((TextView) car.findViewById(R.id.editComment)).setText("Hello");
		car.findViewById(R.id.insertC).performClick();
		assertEquals(string(R.string.notAllowedForComment), dialogMessage());
	}

	@Test
	public void c13SeeTheAdvertisersBranches() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		car.findViewById(R.id.branches).performClick();
		Branches branches = startNext(car, Branches.class);
		ViewGroup content = branches.findViewById(R.id.content);
		// The list is taken as the last child of the content view rather than by id; seller's one
		// branch is expected, checked by name.
		ListView list = (ListView) content.getChildAt(content.getChildCount() - 1);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("فرع السالمية", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void c14ViewAnAdsImagesFullScreen() {
		BrowseCarViewActivity car = open(CAMRY, BrowseCarViewActivity.class);
		ViewPager pager = car.findViewById(R.id.ViewPageImage);
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		// peekNextStartedActivity reads the intent without removing it, so startNext can still
		// start the same image pager afterwards.
		Intent intent = shadowOf(car).peekNextStartedActivity();
		assertEquals(0, intent.getIntExtra("Position", -1));
		List<?> images = (List<?>) intent.getSerializableExtra("Images");
		// The image url is the store's base address plus the seed image's path.
		assertEquals(service.store().base() + "/images/seed.png", ((BrowseCarProductsEntity) images.get(0)).imgurl);
		ImageDetailPagerActivity detail = startNext(car, ImageDetailPagerActivity.class);
		ViewPager full = detail.findViewById(R.id.ViewPageImage);
		assertEquals(1, full.getAdapter().getCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pagesRebuiltOrReloadedShowTheirContentOnce() {
		// a detail page after the spam report's OK shows each photo once
		for (Activity page : new Activity[] { open(CAMRY, BrowseCarViewActivity.class), open(TV, BrowseOtherViewActivity.class),
				open("مشويات الخليج", BrowseRestaurantViewActivity.class), open("مستشفى الشفاء", BrowseHospitalViewActivity.class),
				open("السماء الزرقاء للسياحة", BrowseTicketViewActivity.class) }) {
			// Photo count before the report; after the OK on the success dialog the page is
			// rebuilt, and its pager must show the same count again, not a doubled one.
			int photos = ((ViewPager) page.findViewById(R.id.ViewPageImage)).getAdapter().getCount();
			page.findViewById(R.id.spam).performClick();
			confirm();
			confirm(string(R.string.successSendSpamReport));
			// Looked up again after the rebuild rather than reusing the earlier pager view.
			ViewPager rebuilt = page.findViewById(R.id.ViewPageImage);
			waitUntil(() -> rebuilt.getAdapter() != null);
			assertEquals(photos, rebuilt.getAdapter().getCount());
		}

		// a list left through its Add and returned to reloads into one page
		chooseCountry("151", "11");
		logIn("seller", "seller123");
		// Each entry is a screen class and the productID it lists under, empty where the screen
		// takes none; every screen gets the same other extras.
		Object[][] lists = { { AddTicketpriceActivity.class, "" }, { AddOfferActivity.class, "" },
				{ AddRestaurantActivity.class, "" }, { AddRestaurantListProductActivity.class, "505" },
				{ AddHospitalDoctorActivity.class, "507" }, { EditUserProductActivity.class, "" },
				{ AddHospitalActivity.class, "" } };
		for (Object[] l : lists) {
			Class<? extends Activity> type = (Class<? extends Activity>) l[0];
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("screen", "1")
					.putExtra("Title", "Mine").putExtra("SubCatId", "205").putExtra("RecordType", "1")
					.putExtra("PageType", "restaurant").putExtra("productID", (String) l[1]);
			// setup runs create through resume; the controller is kept so the screen can later be
			// taken through a leave-and-return cycle.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			Activity screen = controller.get();
			waitUntil(() -> rows(screen) > 0);
			int shown = rows(screen);
			// The first adapter is kept so the wait below can tell a fresh load from the first
			// one.
			Object before = ((ListView) screen.findViewById(R.id.listView1)).getAdapter();
			(type == EditUserProductActivity.class ? screen.findViewById(R.id.add) : findText(screen, "Add")).performClick();
			// Pause, stop, restart, start and resume is the sequence Android runs when the user
			// comes back from the screen that was started.
			controller.pause().stop().restart().start().resume();
			ListView list = screen.findViewById(R.id.listView1);
			waitUntil(() -> list.getAdapter() != null && list.getAdapter() != before);
			// A reload that appended a second list instead of replacing the first fails here (one
			// child, same row count); the class name is the assert message, so it names the
			// failing screen.
			assertEquals(type.getSimpleName(), 1, ((ViewGroup) screen.findViewById(R.id.content)).getChildCount());
			assertEquals(shown, rows(screen));
		}
	}
}
