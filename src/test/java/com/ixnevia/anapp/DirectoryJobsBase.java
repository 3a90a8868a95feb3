/*
 * Builds the rows the directory job tests start from, all in the service's store. listing()
 * inserts an approved product owned by a given user, and photo() attaches a picture row to it.
 * detail() turns a stored product into the Intent a list row sends to its detail screen. A listing
 * must already be stored before it is passed to photo() or detail(), because both read its id and
 * owner.
 */
package com.ixnevia.anapp;

import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import webservice.Store;

/** Helpers of the hospital, restaurant, ads, live and help job tests (issue 9). */
public abstract class DirectoryJobsBase extends AppTestBase {
	/**
	 * This counter is static, so it is shared by every test in the run and unique() never hands
	 * out the same suffix twice, even within one clock tick.
	 */
	private static final AtomicInteger names = new AtomicInteger();

	/** A name no other row has. */
	static String unique(String prefix) {
		// For example, a clock ending in 482731 with the counter reaching 3 gives "Clinic
		// 482731-3". The clock part alone can repeat, but the counter cannot.
		return prefix + " " + System.nanoTime() % 1000000 + "-" + names.incrementAndGet();
	}

	/** A new listing of the owner in Kuwait City, shown and approved. */
	Map<String, String> listing(String owner, String pageType, String sub, String time) {
		// The owner row supplies the listing's phone, so the owner must already exist in the users
		// table.
		Map<String, String> u = service.store().byId("users", owner);
		return service.store().insert("products", Store.row("RecordType", "1", "PageType", pageType,
				"ProductNamear", unique(pageType), "ProductDescar", "About " + pageType, "OwnerID", owner, "IsBid", "1",
				"productprice", time, "LastPrice", time, "IsActive", "True", "IsSold", "0", "Ads_Phone", u.get("phone"),
				"Pro_visits", "0", "IsApproved", "True", "TB_CAT_SUB_ID", sub, "TB_COUNTRYID", "151", "TB_CITYID", "11",
				"TB_COMMENT_ALLOW", "0"));
	}

	/**
	 * The name and description go into the photo row's rest_price and rest_desc columns.
	 */
	Map<String, String> photo(Map<String, String> listing, String name, String desc) {
		return service.store().insert("photos", Store.row("Productid", listing.get("id"), "imgurl",
				service.store().base() + "/images/seed.png", "photo", "seed.png", "videolink", "Image", "rest_price", name,
				"rest_desc", desc));
	}

	/** The extras a list row puts when it opens a listing's detail page. */
	static Intent detail(Class<?> screen, Map<String, String> p) {
		// The address and profile name come from the owner row, and the logo comes from the
		// listing's first photo row.
		Map<String, String> owner = service.store().byId("users", p.get("OwnerID"));
		List<Map<String, String>> photos = service.store().find("photos", "Productid", p.get("id"));
		return new Intent(Intent.ACTION_MAIN).setClassName("com.ixnevia.anapp", screen.getName())
				.putExtra("pageType", p.get("PageType")).putExtra("RecordType", p.get("RecordType"))
				.putExtra("prodID", p.get("id")).putExtra("address", owner.get("Address"))
				.putExtra("productName", p.get("ProductNamear")).putExtra("phone", p.get("Ads_Phone"))
				.putExtra("logo", photos.isEmpty() ? "" : photos.get(0).get("imgurl")).putExtra("OwnerID", p.get("OwnerID"))
				.putExtra("col_profilename", owner.get("col_profilename")).putExtra("IsBid", p.get("IsBid"))
				.putExtra("LastPrice", p.get("LastPrice")).putExtra("TB_COMMENT_ALLOW", p.get("TB_COMMENT_ALLOW"))
				.putExtra("ProductDescar", p.get("ProductDescar"));
	}
}
