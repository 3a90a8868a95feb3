// Part of the stand-in for the app's SOAP web service, written for this project: the joined row
// shapes several methods share (product view, topic post view, user names) and the filters by
// place and state.
package webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import webservice.WebService.Req;

final class Views {

	private Views() {
	}

	/** The user row, or an empty row for an unknown id. */
	static Map<String, String> user(Store s, String id) {
		Map<String, String> u = s.byId("users", id);
		return u != null ? u : Store.row();
	}

	/** The name the lists show for a user: full name, else profile name, else user name. */
	static String name(Map<String, String> u) {
		for (String col : new String[] { "fullname", "col_profilename", "username" }) {
			String v = u.get(col);
			if (v != null && !v.isEmpty()) {
				return v;
			}
		}
		return "";
	}

	/** "True", "TRUE", "true" and "1" count as set. */
	static boolean yes(String v) {
		return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
	}

	/** A listing that browsing and searching show: active and approved. */
	static boolean shown(Map<String, String> p) {
		return yes(p.get("IsActive")) && yes(p.get("IsApproved"));
	}

	/**
	 * The {country, city} a request names in the two properties. When the city property holds a
	 * country id and the country property does not (a caller that sends them swapped), the two
	 * are read the other way.
	 */
	static String[] place(Store s, Req r, String countryParam, String cityParam) {
		String country = r.p(countryParam);
		String city = r.p(cityParam);
		if (s.byId("countries", country) == null && s.byId("countries", city) != null) {
			return new String[] { city, country };
		}
		return new String[] { country, city };
	}

	/**
	 * Whether the row lies in the place. An empty (or "0") country or city asked for means all;
	 * a row without a country or city (listed for "all") lies everywhere.
	 */
	static boolean in(Map<String, String> row, String countryCol, String cityCol, String[] place) {
		return matches(place[0], row.get(countryCol)) && matches(place[1], row.get(cityCol));
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals("0") || value == null || value.isEmpty() || wanted.equals(value);
	}

	/** Whether a comma-separated id list ("12,15,19" or "12") holds the id. */
	static boolean listed(String list, String id) {
		for (String s : list.split(",")) {
			if (!s.trim().isEmpty() && s.trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Product views of the listings the test accepts, oldest first. */
	static List<Map<String, String>> products(Store s, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : s.where("products", test)) {
			out.add(product(s, p));
		}
		return out;
	}

	/** The first photo of a listing, "" when it has none. */
	static String image(Store s, String productId) {
		for (Map<String, String> ph : s.find("photos", "Productid", productId)) {
			if (!ph.getOrDefault("imgurl", "").isEmpty()) {
				return ph.get("imgurl");
			}
		}
		return "";
	}

	static String favCount(Store s, String id) {
		return String.valueOf(s.find("favourites", "ProID", id).size());
	}

	/**
	 * The product view the home, search, browse, profile, lobby and favourite lists read: the
	 * listing's columns joined with its category, first photo, favourite count and owner.
	 */
	static Map<String, String> product(Store s, Map<String, String> p) {
		Map<String, String> owner = user(s, p.get("OwnerID"));
		Map<String, String> sub = s.byId("subcategories", p.get("TB_CAT_SUB_ID"));
		String id = p.get("id");
		String name = p.get("ProductNamear");
		String desc = p.get("ProductDescar");
		return Store.row("id", id, "Productid", id, "TB_CAT_ID", sub == null ? "" : sub.get("MainID"),
				"TB_CAT_SUB_ID", p.get("TB_CAT_SUB_ID"), "ProductNameEn", name, "ProductNamear", name,
				"ProductDescEn", desc, "ProductDescar", desc, "ProductDetailsEn", desc, "ProductDetailsAr", desc,
				"OwnerID", p.get("OwnerID"), "productprice", p.get("productprice"), "Pro_visits", p.get("Pro_visits"),
				"Ads_Phone", p.get("Ads_Phone"), "LastPrice", p.get("LastPrice"), "IsBid", p.get("IsBid"),
				"IsSold", p.get("IsSold"), "IsApproved", p.get("IsApproved"), "Model", p.get("Model"),
				"videolink", p.get("videolink"), "RecordType", p.get("RecordType"), "PageType", p.get("PageType"),
				"imgurl", image(s, id), "col_profilename", owner.get("col_profilename"), "Address", owner.get("Address"),
				"comp_logo", owner.get("UserLogo"), "TB_COMMENT_ALLOW", p.get("TB_COMMENT_ALLOW"),
				"TB_BID_PRICE", p.get("TB_BID_PRICE"), "TB_COUNTRYID", p.get("TB_COUNTRYID"),
				"TB_CITYID", p.get("TB_CITYID"), "TB_USER_TYPE", owner.get("type"), "TB_USER_TYPEs", owner.get("type"),
				"TB_FAV", favCount(s, id));
	}

	/** The topic post view of the topic lists: the post joined with its author and counts. */
	static Map<String, String> post(Store s, Map<String, String> t) {
		Map<String, String> owner = user(s, t.get("OwnerID"));
		String id = t.get("id");
		int comments = s.where("lobby", r -> id.equals(r.get("TB_PROID")) && "comment".equals(r.get("TB_TYPE"))
				&& !"2".equals(r.get("TB_STATUS"))).size();
		return Store.row("id", id, "PageType", "topic", "TB_CAT_SUB_ID", t.get("TB_CAT_SUB_ID"),
				"ProductNameEn", t.get("ProductNamear"), "ProductNamear", t.get("ProductNamear"),
				"ProductDescar", t.get("ProductDescar"), "OwnerID", t.get("OwnerID"), "Pro_visits", t.get("Pro_visits"),
				"RecordType", t.get("RecordType"), "IsApproved", t.get("IsApproved"),
				"col_profilename", owner.get("col_profilename"), "Address", owner.get("Address"),
				"comp_logo", owner.get("UserLogo"), "TB_FAV", favCount(s, id), "TB_COMMENT_COUNT", String.valueOf(comments));
	}
}
