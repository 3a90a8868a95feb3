/*
 * Exercises banner ads, the live-user map, and the help and info screens under Robolectric,
 * against the store behind service. Fixtures are written straight into store tables such as users
 * and ads, and the screens then read them back. newUser also logs the new user in, so later
 * screens see that session. The map returned by map() is queried for markers, camera target and
 * map type once waitUntil has let loads finish. Order matters in l3, where the location service is
 * built by hand from the Intent the account menu fired.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnevia.utility.MyService;
import com.ixnevia.utility.UtilityClass;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import webservice.Store;

/** K1..K3 banner ads, L1..L3 the live map, M1..M2 help and info. */
public class AdsLiveHelpJobsTest extends DirectoryJobsBase {

	/** A new user of the type (2 may manage ads) in the country and city, logged in. */
	private Map<String, String> newUser(String type, String country, String city) {
		// Spaces in the unique name become underscores, because the same string is used as the
		// login name.
		String name = unique("user").replace(' ', '_');
		// The mobile number is 965 followed by nanoTime mod 100000000, so at most eight more
		// digits, which keeps new users from sharing a number in practice.
		Map<String, String> u = service.store().insert("users", Store.row("username", name, "pass", "pw", "fullname", name,
				"type", type, "mobile", "965" + System.nanoTime() % 100000000, "countryid", country, "CityID", city,
				"col_profilename", name, "IsActive", "TRUE", "package", "1"));
		logIn(name, "pw");
		return u;
	}

	private Map<String, String> ad(Map<String, String> owner, String type, String position) {
		// Both image URLs point at the store's seed image. TB_COUNTRY copies the owner's country,
		// so the ad belongs to the owner's country.
		String img = service.store().base() + "/images/seed.png";
		return service.store().insert("ads", Store.row("TB_URL", "http://example.com/", "TB_IMG", "seed.png", "TB_IMG_BIG",
				"seed.png", "SMALL_IMG_URL", img, "BIG_IMG_URL", img, "TB_OWNERID", owner.get("id"), "TB_TYPE", type,
				"TB_WEB_PHONE", "android", "TB_POSITION", position, "TB_COUNTRY", owner.get("countryid")));
	}

	/** The screen HomeActivity's button with this text starts. */
	private Intent fromHome(String button, Class<?> screen) {
		// The country and city are chosen before HomeActivity starts, so the home screen is set to
		// 151 and 11.
		chooseCountry("151", "11");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		clickText(home, button);
		return next(home, screen);
	}

	private static GoogleMap map(LiveActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static Location at(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void k1SponsoredBannerOnTheHomePage() {
		chooseCountry("151", "11");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ImageView banner = home.findViewById(R.id.ads);
		// The banner starts as the loading drawable. The test waits until a drawable from another
		// source has replaced it.
		waitUntil(() -> banner.getDrawable() != null && shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.loading);
		assertTrue(gs.ads.stream().anyMatch(a -> a.TB_TYPE.equals("home")));
	}

	@Test
	public void k1AnAdvertiserDoesNotSeeHisOwnBannersOnACarPage() {
		Map<String, String> advertiser = newUser("2", "151", "11");
		ad(advertiser, "car", "bottom");
		Map<String, String> car = listing("101", "car", "201", "5000");
		// GET_IADS_COUNTRYID loads the ads for country 151, including this advertiser's bottom car
		// banner. With the advertiser's id and type set below, the car page then hides both ad
		// slots.
		new UtilityClass().getIADS_COUNTRYID(gs.URL, gs.NAMESPACE, "GET_IADS_COUNTRYID", "151"); // as HomeActivity loads them
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("id", advertiser.get("id")).putString("type", "2").commit(); // as LoginActivity saves them
		BrowseCarViewActivity page = start(BrowseCarViewActivity.class, detail(BrowseCarViewActivity.class, car));
		assertEquals(View.GONE, page.findViewById(R.id.adtop).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.adbottom).getVisibility());
	}

	@Test
	public void k2ListAndDeleteMyBannerAds() {
		Map<String, String> me = newUser("2", "151", "11");
		Map<String, String> kept = ad(me, "home", "Top");
		Map<String, String> gone = ad(me, "car", "middle");
		LoginMenuActivity menu = Robolectric.setupActivity(LoginMenuActivity.class);
		clickText(menu, "Ads");

		AdsActivity ads = start(AdsActivity.class, next(menu, AdsActivity.class));
		waitForRow(ads, R.id.listView1, R.id.type, "home");
		ListView list = ads.findViewById(R.id.listView1);
		// Both of the user's ads are listed before the delete.
		assertEquals(2, list.getAdapter().getCount());
		row(list, R.id.type, "car").findViewById(R.id.delete).performClick();
		confirm(ads.getString(R.string.areYouSure));
		waitUntil(() -> {
			ListView reloaded = ads.findViewById(R.id.listView1); // the screen builds itself anew
			return reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 1;
		});
		// After the delete, the store holds only the kept ad for this owner.
		assertEquals(List.of(kept), service.store().find("ads", "TB_OWNERID", me.get("id")));
		assertFalse(service.store().table("ads").contains(gone));
	}

	@Test
	public void k2OnlyAdvertisersHaveTheAdsMenu() {
		newUser("1", "151", "11");
		assertNull(findText(Robolectric.setupActivity(LoginMenuActivity.class), "Ads"));
	}

	@Test
	public void k2AddIsRefusedAtTheAdLimit() {
		Map<String, String> me = newUser("2", "151", "11");
		// Exactly NAds ads are inserted, so the user sits at the limit. For example, NAds "3"
		// inserts three. The Add button is then refused on the list screen itself.
		for (int i = 0; i < Integer.parseInt(gs.login.NAds); i++)
			ad(me, "home", "Top");
		AdsActivity ads = start(AdsActivity.class, new Intent());
		waitUntil(() -> ((ListView) ads.findViewById(R.id.listView1)).getAdapter() != null);
		clickText(ads, "Add");
		// The refusal on the list uses ERRMaximumAds, while the form's own check in k3 uses
		// adLimitExceeded.
		assertEquals(ads.getString(R.string.ERRMaximumAds), dialogMessage());
	}

	@Test
	public void k3AddABannerAd() {
		Map<String, String> me = newUser("2", "151", "11");
		AdsActivity ads = start(AdsActivity.class, new Intent());
		waitUntil(() -> ((ListView) ads.findViewById(R.id.listView1)).getAdapter() != null);
		clickText(ads, "Add");
		InsertAdsActivity form = start(InsertAdsActivity.class, next(ads, InsertAdsActivity.class));
		((Spinner) form.findViewById(R.id.pageType)).setSelection(3);
		((Spinner) form.findViewById(R.id.position)).setSelection(1);
		form.findViewById(R.id.images).performClick();
		pickFromGallery(form);
		type(form, R.id.url, "http://example.com/menu");
		clickText(form, "Add");
		confirm(form.getString(R.string.addedSuccessfully));

		Map<String, String> a = service.store().first("ads", "TB_OWNERID", me.get("id"));
		// The four fields are joined with "|" so one assertion compares them all, for example
		// pageType[3] + "|" + positions[1] + "|…|151". The country comes from the user, not the
		// form.
		assertEquals(form.pageType[3] + "|" + form.positions[1] + "|http://example.com/menu|151",
				a.get("TB_TYPE") + "|" + a.get("TB_POSITION") + "|" + a.get("TB_URL") + "|" + a.get("TB_COUNTRY"));
		assertFalse(a.get("SMALL_IMG_URL").isEmpty());
		// A freshly started AdsActivity must list the new ad under its chosen page type.
		assertNotNull(waitForRow(start(AdsActivity.class, new Intent()), R.id.listView1, R.id.type, form.pageType[3]));
	}

	@Test
	public void k3AddIsRefusedOverTheAdLimit() {
		newUser("2", "151", "11");
		// With a limit of 0, any add on the form is over the limit.
		gs.login.NAds = "0";
		InsertAdsActivity form = start(InsertAdsActivity.class, new Intent());
		clickText(form, "Add");
		assertEquals(form.getString(R.string.adLimitExceeded), dialogMessage());
	}

	@Test
	public void l1LiveUsersOnAMap() {
		LiveActivity live = start(LiveActivity.class, fromHome("Live", LiveActivity.class));
		GoogleMap map = map(live);
		waitUntil(() -> !map.getMarkers().isEmpty());

		// One marker is drawn per entry in gs.live.
		assertEquals(gs.live.size(), map.getMarkers().size());
		Map<String, String> demo = service.store().first("live", "TB_USERID", "100");
		MarkerOptions pin = map.getMarkers().stream().filter(m -> m.getTitle().equals("demo")).findFirst().get();
		assertEquals("96550000001", pin.getSnippet());
		assertEquals(Double.parseDouble(demo.get("TB_LATI")), pin.getPosition().latitude, 1e-9);
		// The camera is centred on the first entry in gs.live.
		assertEquals(Double.parseDouble(gs.live.get(0).TB_LATI), map.getCameraTarget().latitude, 1e-9);
		assertTrue(map.isMyLocationEnabled());
		// radio1 switches the map to satellite.
		live.findViewById(R.id.radio1).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
	}

	@Test
	public void l1AFailedLoadIsReported() {
		// Appending "-missing" to the service URL makes every load fail. The screen then reports
		// ERRUnknownError and draws no markers.
		gs.URL = service.url() + "-missing";
		LiveActivity live = start(LiveActivity.class, new Intent());
		waitUntil(() -> dialogMessage().length() > 0);
		assertEquals(live.getString(R.string.ERRUnknownError), dialogMessage());
		assertTrue(map(live).getMarkers().isEmpty());
	}

	@Test
	public void l2LiveUsersAsAListWithDistance() {
		// The location listener is only available once the map exists, so the device fix is fed in
		// after the first markers appear.
		chooseCountry("151", "11");
		LiveActivity live = start(LiveActivity.class, new Intent());
		GoogleMap map = map(live);
		waitUntil(() -> !map.getMarkers().isEmpty());
		Map<String, String> demo = service.store().first("live", "TB_USERID", "100");
		// the map reports the device 0.01 degrees of latitude south of demo
		map.getOnMyLocationChangeListener().onMyLocationChange(at(Double.parseDouble(demo.get("TB_LATI")) - 0.01,
				Double.parseDouble(demo.get("TB_LONGI"))));
		clickText(live, "List");

		LiveActivity2 list = start(LiveActivity2.class, next(live, LiveActivity2.class));
		View row = waitForRow(list, R.id.listView, R.id.Title, "demo");
		assertEquals("96550000001", text(row, R.id.desc));
		assertEquals("1.1 KM", text(row, R.id.amount)); // 1.109 km, cut to two decimals
		row.performClick();
		// Tapping a row opens that user's profile with their id and profile name.
		Intent profile = next(list, UserProfilePageActivity.class);
		assertEquals("100", profile.getStringExtra("OWNERID"));
		assertEquals("demo", profile.getStringExtra("col_profilename"));
	}

	@Test
	public void l3ShareMyLocationThenStop() {
		// Country 153 and city 32 are used so the live map there shows only this user, which is
		// why get(0) is checked later.
		Map<String, String> me = newUser("1", "153", "32");
		LoginMenuActivity menu = Robolectric.setupActivity(LoginMenuActivity.class);
		// No service has been started before sharing is turned on.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		clickText(menu, "Location setting");
		LocationSettingActivity setting = start(LocationSettingActivity.class, next(menu, LocationSettingActivity.class));
		setting.findViewById(R.id.toggleButton).performClick();
		LoginMenuActivity back = Robolectric.setupActivity(LoginMenuActivity.class); // the account menu's next start
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());

		// Permission, provider and last known location are set before startCommand. The first row
		// the service writes therefore holds 24.4539, 54.3773 with status 1.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(24.4539, 54.3773));
		// The service is built from the exact Intent the menu fired, so it gets the same extras
		// the app sent.
		ServiceController<MyService> sharing = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
		waitUntil(() -> service.store().first("live", "TB_USERID", me.get("id")) != null);
		Map<String, String> pos = service.store().first("live", "TB_USERID", me.get("id"));
		assertEquals("24.4539|54.3773|1", pos.get("TB_LATI") + "|" + pos.get("TB_LONGI") + "|" + pos.get("TB_STATUS"));

		chooseCountry("153", "32");
		LiveActivity live = start(LiveActivity.class, new Intent());
		waitUntil(() -> !map(live).getMarkers().isEmpty());
		assertEquals(me.get("col_profilename"), map(live).getMarkers().get(0).getTitle());

		clickText(back, "Location setting"); // opened again, it shows sharing on, and a tap turns it off
		LocationSettingActivity again = start(LocationSettingActivity.class, next(back, LocationSettingActivity.class));
		assertTrue(((ToggleButton) again.findViewById(R.id.toggleButton)).isChecked());
		again.findViewById(R.id.toggleButton).performClick();
		// Turning sharing off stores LOCATIONENABLE as "NO".
		assertEquals("NO", PreferenceManager.getDefaultSharedPreferences(setting).getString("LOCATIONENABLE", ""));
		shadowOf(lm).simulateLocation(at(24.5, 54.4)); // the next fix takes the user off the map
		// The next fix sets the user's live status to 0 and makes the service stop itself. A fresh
		// GET_LIVE for 153/32 then leaves the user out of gs.live.
		waitUntil(() -> "0".equals(pos.get("TB_STATUS")));
		assertTrue(shadowOf(sharing.get()).isStoppedBySelf());
		assertEquals("OK", new UtilityClass().getLive(gs.URL, gs.NAMESPACE, "GET_LIVE", "153", "32"));
		assertTrue(gs.live.stream().noneMatch(l -> l.TB_USERID.equals(me.get("id"))));
	}

	@Test
	public void m1HowToPages() {
		HelpActivity help = start(HelpActivity.class, fromHome("Help", HelpActivity.class));
		ViewPager pages = help.findViewById(R.id.view_pager);
		waitUntil(() -> pages.getAdapter() != null);
		// There is one help page per row in the "how" table.
		assertEquals(service.store().table("how").size(), pages.getAdapter().getCount());
	}

	@Test
	public void m2InfoPageCallsSupport() {
		InfoActivity info = start(InfoActivity.class, fromHome("Info", InfoActivity.class));
		// The call button fires an ACTION_CALL Intent with a tel: URI, not a dial screen.
		clickText(info, "Call us");
		Intent call = next(info, null);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:+15550100000"), call.getData());
	}
}
