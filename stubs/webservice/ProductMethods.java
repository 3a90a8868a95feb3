// Part of the stand-in for the app's SOAP web service, written for this project: listings
// (products of every page type) and their photos: home strips, searches, owner lists, detail
// pages, visits, insert / update / delete and image uploads.
package webservice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import webservice.WebService.Fault;
import webservice.WebService.Handler;
import webservice.WebService.Req;
import webservice.WebService.Reply;

final class ProductMethods {

	private ProductMethods() {
	}

	static void register(Map<String, Handler> m) {
		// array_limit "1": listings of the categories marked home = 1/2/3, tagged A for the three
		// home strips; "2": every listing with its category (the per-category sections).
		m.put("GET_HOME_PAGE2", (r, s) -> {
			String[] place = Views.place(s, r, "COUNTRYID", "CITYID");
			boolean strips = !r.p("array_limit").equals("2");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> v : Views.products(s, p -> Views.shown(p) && Views.in(p, "TB_COUNTRYID", "TB_CITYID", place))) {
				Map<String, String> cat = s.byId("categories", v.get("TB_CAT_ID"));
				String a = cat == null ? "" : cat.getOrDefault("home", "");
				// the home screen files each row under a known category (and fails on others)
				if (cat != null && (!strips || !a.isEmpty())) {
					v.put("A", strips ? a : "");
					rows.add(v);
				}
			}
			return Reply.rows(rows);
		});

		m.put("GET_SEARCH_PRODUCT_BY_NAMEAR", (r, s) -> {
			String[] place = Views.place(s, r, "COUNTRYID", "CITYID");
			String word = r.p("ProductNamear").toLowerCase();
			return Reply.rows(Views.products(s, p -> Views.shown(p) && Views.in(p, "TB_COUNTRYID", "TB_CITYID", place)
					&& p.getOrDefault("ProductNamear", "").toLowerCase().contains(word)));
		});

		// SUB_CATEGORY_ID is one id or a comma-separated list; an empty RecordType means any.
		m.put("GET_SEARCH_PRODUCT_BY_ID", (r, s) -> {
			String[] place = Views.place(s, r, "COUNTRYID", "CITYID");
			return Reply.rows(Views.products(s, p -> Views.shown(p) && Views.in(p, "TB_COUNTRYID", "TB_CITYID", place)
					&& Views.listed(r.p("SUB_CATEGORY_ID"), p.get("TB_CAT_SUB_ID")) && recordType(r, p)));
		});

		m.put("GET_SEARCH_PRODUCT_BY_SUB_CAT_ID_OWNERID", (r, s) -> {
			String[] place = Views.place(s, r, "COUNTRYID", "CITYID");
			return Reply.rows(Views.products(s, p -> r.p("OWNERID").equals(p.get("OwnerID"))
					&& Views.in(p, "TB_COUNTRYID", "TB_CITYID", place)
					&& Views.listed(r.p("SUB_CATEGORY_ID"), p.get("TB_CAT_SUB_ID")) && recordType(r, p)),
					"id", "Productid", "PageType", "ProductNamear", "productprice", "Model", "TB_USER_TYPE");
		});

		m.put("GET_SEARCH_PRODUCT_BY_OWNER_ID", (r, s) -> Reply.rows(
				Views.products(s, p -> r.p("OwnerID").equals(p.get("OwnerID")) && Views.shown(p))));

		// The owner's own list: every listing, shown or not.
		m.put("GET_SEARCH_PRODUCT_BY_OWNER_ID_LOGIN", (r, s) -> Reply.rows(
				Views.products(s, p -> r.p("OwnerID").equals(p.get("OwnerID")))));

		// A listing that is gone (or not shown) answers its id alone, with no PageType: the callers
		// then tell the user it was removed.
		m.put("GET_LOBBY_PRODUCT_BY_ID", (r, s) -> {
			List<Map<String, String>> rows = Views.products(s, p -> r.p("Productid").equals(p.get("id"))
					&& (!Views.yes(r.p("isActive")) || Views.shown(p)));
			return rows.isEmpty() ? Reply.row(Store.row("Productid", r.p("Productid"))) : Reply.rows(rows);
		});

		// Raw listing rows of the owner in a sub-category (and place when given).
		m.put("GET_PRODUCT", (r, s) -> {
			String[] place = Views.place(s, r, "TB_COUNTRYID", "TB_CITYID");
			return Reply.rows(s.where("products", p -> r.p("OwnerID").equals(p.get("OwnerID"))
					&& r.p("TB_CAT_SUB_ID").equals(p.get("TB_CAT_SUB_ID")) && Views.in(p, "TB_COUNTRYID", "TB_CITYID", place)));
		});

		// Counts a visit to a listing (or topic post) and returns its visit count.
		m.put("GET_VISITOR", (r, s) -> {
			Map<String, String> p = s.byId("products", r.p("productid"));
			if (p == null) {
				p = s.byId("posts", r.p("productid"));
			}
			if (p == null) {
				return Reply.rows(new ArrayList<Map<String, String>>());
			}
			p.put("Pro_visits", String.valueOf(number(p.get("Pro_visits")) + 1));
			return Reply.row(Store.row("Pro_visits", p.get("Pro_visits")));
		});

		m.put("GET_PRODUCT_DETAIL", (r, s) -> Reply.rows(detail(s, r)));
		m.put("GET_PRODUCT_REST", (r, s) -> Reply.rows(detail(s, r)));
		m.put("GET_PRODUCT_DETAIL_TICKET_OFFER", (r, s) -> Reply.rows(detail(s, r)));

		// Two parameter sets (restaurant: 10 with id; others: 16 with lang); both answer the new
		// row as table TB_PRODUCT.
		m.put("INSERT_PRODUCT", (r, s) -> {
			if (s.byId("users", r.p("OwnerID")) == null) {
				throw new Fault("Unknown owner " + r.p("OwnerID"));
			}
			Map<String, String> sub = s.byId("subcategories", r.p("TB_CAT_SUB_ID"));
			String pageType = r.p("PageType").isEmpty() && sub != null ? sub.get("TB_TYPE") : r.p("PageType");
			String now = Store.now();
			Map<String, String> p = s.insert("products", Store.row("RecordType", r.p("RecordType"), "PageType", pageType,
					"ProductNamear", r.p("productNamear"), "ProductDescar", r.p("ProductDescar"), "startdate", now,
					"EndDate", "", "OwnerID", r.p("OwnerID"), "LastOwnerID", "", "IsBid", r.p("IsBid"),
					"productprice", r.p("productprice"), "LastPrice", r.p("productprice"), "insertDate", now,
					"IsActive", "True", "IsSold", "0", "Model", r.p("Model"), "TB_SET_HOME2", "", "Ads_Phone", r.p("Ads_Phone"),
					"Pro_visits", "0", "IsApproved", "True", "TB_CAT_SUB_ID", r.p("TB_CAT_SUB_ID"),
					"TB_COUNTRYID", r.p("TB_COUNTRYID"), "TB_CITYID", r.p("TB_CITYID"), "TB_BID_PRICE", r.p("TB_BID_PRICE"),
					"TB_COMMENT_ALLOW", r.p("TB_COMMENT_ALLOW"), "videolink", "", "lang", r.p("lang")));
			return Reply.named("TB_PRODUCT", List.of(p));
		});

		// Sent values replace the stored ones, empty ones keep them. The 16-parameter form (with
		// lang) also sets the page type and answers the row as TB_PRODUCT; the 10-parameter form
		// keeps the page type and answers void.
		m.put("UPDATE_PRODUCT", (r, s) -> {
			Map<String, String> p = owned(s, r.p("id"), r.p("OwnerID"));
			String[][] cols = { { "productNamear", "ProductNamear" }, { "ProductDescar", "ProductDescar" },
					{ "TB_CAT_SUB_ID", "TB_CAT_SUB_ID" }, { "RecordType", "RecordType" }, { "IsBid", "IsBid" },
					{ "productprice", "productprice" }, { "Model", "Model" }, { "Ads_Phone", "Ads_Phone" },
					{ "TB_COUNTRYID", "TB_COUNTRYID" }, { "TB_CITYID", "TB_CITYID" }, { "TB_BID_PRICE", "TB_BID_PRICE" },
					{ "TB_COMMENT_ALLOW", "TB_COMMENT_ALLOW" } };
			for (String[] c : cols) {
				if (!r.p(c[0]).isEmpty()) {
					p.put(c[1], r.p(c[0]));
				}
			}
			if (r.has("lang") && !r.p("PageType").isEmpty()) {
				p.put("PageType", r.p("PageType"));
			}
			if (!r.p("productprice").isEmpty() && SocialMethods.bids(s, p.get("id")).isEmpty()) {
				p.put("LastPrice", r.p("productprice"));
			}
			return r.has("lang") ? Reply.named("TB_PRODUCT", List.of(p)) : Reply.ok();
		});

		m.put("DELETE_PRO", (r, s) -> {
			String id = owned(s, r.p("PRO_ID"), r.p("OWNERID")).get("id");
			s.delete("products", p -> id.equals(p.get("id")));
			s.delete("photos", p -> id.equals(p.get("Productid")));
			s.delete("favourites", p -> id.equals(p.get("ProID")));
			s.delete("doctors", p -> id.equals(p.get("TB_PRO_ID")));
			return Reply.ok();
		});

		// Adds a photo to the listing; answers the text OK.
		m.put("saveImageWithData", (r, s) -> {
			if (s.byId("products", r.p("Productid")) == null) {
				throw new Fault("Unknown product " + r.p("Productid"));
			}
			String url = s.saveImage(r.p("imageData"));
			if (url.isEmpty()) {
				throw new Fault("No image data");
			}
			addPhoto(s, r.p("Productid"), url, "image", "", "");
			return Reply.text("OK");
		});

		// del "1": delete photo id; otherwise replace its image with imageData. Answers the text OK.
		m.put("INSERT_PHOTO", (r, s) -> {
			Map<String, String> ph = s.byId("photos", r.p("id"));
			if (ph == null) {
				throw new Fault("Unknown photo " + r.p("id"));
			}
			if (r.p("del").equals("1")) {
				s.delete("photos", x -> x == ph);
			} else {
				String url = s.saveImage(r.p("imageData"));
				if (url.isEmpty()) {
					throw new Fault("No image data");
				}
				ph.put("imgurl", url);
				ph.put("photo", url.substring(url.lastIndexOf('/') + 1));
			}
			return Reply.text("OK");
		});

		// A menu item of a restaurant: optional image, name (sent as rest_price) and description.
		m.put("INSERT_REST", (r, s) -> {
			if (s.byId("products", r.p("Productid")) == null) {
				throw new Fault("Unknown product " + r.p("Productid"));
			}
			addPhoto(s, r.p("Productid"), s.saveImage(r.p("imageData")), r.p("videolink"), r.p("rest_price"), r.p("rest_desc"));
			return Reply.ok();
		});

		m.put("GET_PHOTO", (r, s) -> Reply.rows(s.find("photos", "Productid", r.p("Productid"))));
	}

	private static void addPhoto(Store s, String productId, String url, String videolink, String price, String desc) {
		s.insert("photos", Store.row("Productid", productId, "imgurl", url, "photo",
				url.substring(url.lastIndexOf('/') + 1), "videolink", videolink, "rest_price", price, "rest_desc", desc));
	}

	private static boolean recordType(Req r, Map<String, String> p) {
		return r.p("RecordType").isEmpty() || r.p("RecordType").equals(p.get("RecordType"));
	}

	/** The listing with this id, refused when unknown or (owner given) owned by someone else. */
	private static Map<String, String> owned(Store s, String id, String owner) {
		Map<String, String> p = s.byId("products", id);
		if (p == null || (!owner.isEmpty() && !owner.equals(p.get("OwnerID")))) {
			throw new Fault("No product " + id + " of owner " + owner);
		}
		return p;
	}

	static int number(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * The detail page's union table: the listing's photos (OwnerID "0"), the owner's shown
	 * listings (productid "0") and one marker row per sub-category the owner lists in
	 * (productid "-1").
	 */
	private static List<Map<String, String>> detail(Store s, Req r) {
		Map<String, String> p = s.byId("products", r.p("Productid"));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (p == null) {
			return rows;
		}
		String owner = p.get("OwnerID");
		for (Map<String, String> ph : s.find("photos", "Productid", p.get("id"))) {
			rows.add(Store.row("id", ph.get("id"), "pid", p.get("id"), "imgurl", ph.get("imgurl"), "productid", p.get("id"),
					"OwnerID", "0", "TB_CAT_SUB_ID", p.get("TB_CAT_SUB_ID"), "PageType", p.get("PageType"),
					"ProductNamear", p.get("ProductNamear"), "rest_price", ph.get("rest_price"), "rest_desc", ph.get("rest_desc")));
		}
		Set<String> subs = new LinkedHashSet<String>();
		for (Map<String, String> q : s.where("products", q -> owner.equals(q.get("OwnerID")) && Views.shown(q))) {
			Map<String, String> sub = s.byId("subcategories", q.get("TB_CAT_SUB_ID"));
			rows.add(Store.row("id", q.get("id"), "pid", q.get("id"), "imgurl", Views.image(s, q.get("id")), "productid", "0",
					"OwnerID", owner, "TB_CAT_SUB_ID", q.get("TB_CAT_SUB_ID"), "PageType", q.get("PageType"),
					"ProductNamear", q.get("ProductNamear"), "rest_price", q.get("productprice"),
					"rest_desc", q.get("ProductDescar"), "TB_COUNTRYID", q.get("TB_COUNTRYID"),
					"tb_type", sub == null ? "" : sub.get("TB_TYPE")));
			subs.add(q.get("TB_CAT_SUB_ID"));
		}
		for (String sub : subs) {
			rows.add(Store.row("productid", "-1", "OwnerID", owner, "TB_CAT_SUB_ID", sub));
		}
		return rows;
	}
}
