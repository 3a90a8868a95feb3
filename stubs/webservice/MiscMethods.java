// Part of the stand-in for the app's SOAP web service, written for this project: lists of values
// (countries, cities, categories), ads, branches, doctors and offers, ticket prices, live
// positions (sent and read), help images and the anonymous-comments setting.
package webservice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import webservice.WebService.Fault;
import webservice.WebService.Handler;
import webservice.WebService.Req;
import webservice.WebService.Reply;

final class MiscMethods {

	/** The user id the app comments under when nobody is logged in. */
	static final String GUEST = "41883";

	private MiscMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("GET_COUNTRY_LOV", (r, s) -> Reply.rows(s.table("countries")));
		m.put("GET_CITY_LOV", (r, s) -> Reply.rows(s.table("cities")));
		m.put("GET_CATEGORY_LOV", (r, s) -> {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>(s.table("categories"));
			l.sort(Comparator.comparingInt(c -> ProductMethods.number(c.get("cat_order"))));
			return Reply.rows(l);
		});
		// An empty MAIN_ID lists the sub-categories of every category.
		m.put("GET_CATEGORY_SUB_LOV", (r, s) -> Reply.rows(s.where("subcategories",
				c -> r.p("MAIN_ID").isEmpty() || r.p("MAIN_ID").equals(c.get("MainID")))));

		// Banner ads of a country; GET_IADS_OWNERID sends the owner's id in the same property.
		m.put("GET_IADS_COUNTRYID", (r, s) -> Reply.rows(ads(s, "TB_COUNTRY", r.p("TB_COUNTRY_ID"))));
		m.put("GET_IADS_OWNERID", (r, s) -> Reply.rows(ads(s, "TB_OWNERID", r.p("TB_COUNTRY_ID"))));

		// TB_ID set: delete that ad; empty: a new ad of TB_OWNERID (small and big image) in the owner's country.
		m.put("INSERT_TB_ADS", (r, s) -> {
			if (!r.p("TB_ID").isEmpty()) {
				remove(s, "ads", r.p("TB_ID"), "TB_OWNERID", r.p("TB_OWNERID"));
				return Reply.ok();
			}
			Map<String, String> owner = s.byId("users", r.p("TB_OWNERID"));
			if (owner == null) {
				throw new Fault("Unknown owner " + r.p("TB_OWNERID"));
			}
			String small = s.saveImage(r.p("imageData"));
			String big = s.saveImage(r.p("imageData_big"));
			s.insert("ads", Store.row("TB_URL", r.p("TB_URL"), "TB_IMG", file(small), "TB_IMG_BIG", file(big),
					"SMALL_IMG_URL", small, "BIG_IMG_URL", big, "TB_OWNERID", owner.get("id"), "TB_TYPE", r.p("TB_TYPE"),
					"TB_WEB_PHONE", r.p("TB_WEB_PHONE"), "TB_POSITION", r.p("TB_POSITION"), "TB_COUNTRY", owner.get("countryid")));
			return Reply.ok();
		});

		// Landing ("landed") and category ("category") ads of a country.
		m.put("GET_IDS_CUSTOME_COUNTRYID", (r, s) -> Reply.rows(s.where("customads",
				a -> r.p("TB_COUNTRY_ID").equals(a.get("TB_COUNTRY")) && r.p("TB_TYPE").equals(a.get("TB_TYPE")))));

		// Every column is read strictly.
		m.put("GET_BRANCH_BY_OWNER_ID", (r, s) -> Reply.rows(s.find("branches", "TB_OWNERID", r.p("OWNERID")), "TB_ID",
				"TB_ACTIVE", "TB_NAMEAR", "TB_PHONE", "TB_OWNERID", "TB_COUNTRYID", "TB_CITYID", "TB_LATI", "TB_LONG", "TB_ADD"));

		// TB_ID empty: a new branch; set: the branch's sent values replace the stored ones.
		m.put("INSERT_BRANCH", (r, s) -> {
			String[] cols = { "TB_NAMEAR", "TB_PHONE", "TB_OWNERID", "TB_COUNTRYID", "TB_CITYID", "TB_LATI", "TB_LONG", "TB_ADD" };
			if (s.byId("users", r.p("TB_OWNERID")) == null) {
				throw new Fault("Unknown owner " + r.p("TB_OWNERID"));
			}
			if (r.p("TB_ID").isEmpty()) {
				Map<String, String> b = Store.row("TB_ACTIVE", "1");
				for (String c : cols) {
					b.put(c, r.p(c));
				}
				s.insert("branches", b);
			} else {
				update(find(s, "branches", r.p("TB_ID"), "TB_OWNERID", r.p("TB_OWNERID")), r, cols);
			}
			return Reply.ok();
		});

		m.put("DELETE_BRANCH", (r, s) -> {
			remove(s, "branches", r.p("TB_ID"), "TB_OWNERID", r.p("OWNERID"));
			return Reply.ok();
		});

		// Doctors (TB_PRO_ID = the hospital listing) and offers (no TB_PRO_ID) of TB_OWNER_ID:
		// del "1" deletes TB_ID; del "0" adds (TB_ID empty) or changes TB_ID.
		m.put("INSERT_DOCTORS", (r, s) -> {
			String owner = r.p("TB_OWNER_ID");
			if (r.p("del").equals("1")) {
				remove(s, "doctors", r.p("TB_ID"), "TB_OWNER_ID", owner);
				return Reply.ok();
			}
			if (s.byId("users", owner) == null) {
				throw new Fault("Unknown owner " + owner);
			}
			if (!r.p("TB_PRO_ID").isEmpty() && s.byId("products", r.p("TB_PRO_ID")) == null) {
				throw new Fault("Unknown product " + r.p("TB_PRO_ID"));
			}
			String img = s.saveImage(r.p("imageData"));
			Map<String, String> d = r.p("TB_ID").isEmpty()
					? s.insert("doctors", Store.row("TB_NAME", r.p("TB_NAME"), "TB_TIMING", r.p("TB_TIMING"), "TB_DESC",
							r.p("TB_DESC"), "TB_PRO_ID", r.p("TB_PRO_ID"), "TB_OWNER_ID", owner, "imgurl", "", "TB_PHOTO", "",
							"TB_ACTIVE_DOC", "1"))
					: update(find(s, "doctors", r.p("TB_ID"), "TB_OWNER_ID", owner), r, "TB_NAME", "TB_TIMING", "TB_DESC", "TB_PRO_ID");
			if (!img.isEmpty()) {
				d.put("imgurl", img);
				d.put("TB_PHOTO", file(img));
			}
			return Reply.ok();
		});

		m.put("GET_DOCTOR_LOV", (r, s) -> Reply.rows(r.p("pro_id").isEmpty() ? new ArrayList<Map<String, String>>()
				: s.find("doctors", "TB_PRO_ID", r.p("pro_id"))));

		// Offers of an owner, or of everybody when TB_OWNER_ID is empty.
		m.put("GET_OFFER", (r, s) -> Reply.rows(withOwnerName(s, s.where("doctors", d -> d.getOrDefault("TB_PRO_ID", "").isEmpty()
				&& (r.p("TB_OWNER_ID").isEmpty() || r.p("TB_OWNER_ID").equals(d.get("TB_OWNER_ID")))), "TB_OWNER_ID")));

		// Ticket prices of an owner, or of everybody when TB_OWNER_ID is empty.
		m.put("GET_TICKETS", (r, s) -> Reply.rows(withOwnerName(s, s.where("tickets",
				t -> r.p("TB_OWNER_ID").isEmpty() || r.p("TB_OWNER_ID").equals(t.get("TB_OWNERID"))), "TB_OWNERID")));

		// DEL_ID "0" adds, "1" deletes TB_ID, "2" changes TB_ID.
		m.put("INSERT_TICKETS", (r, s) -> {
			String owner = r.p("TB_OWNERID");
			if (r.p("DEL_ID").equals("1")) {
				remove(s, "tickets", r.p("TB_ID"), "TB_OWNERID", owner);
				return Reply.ok();
			}
			if (s.byId("users", owner) == null) {
				throw new Fault("Unknown owner " + owner);
			}
			Map<String, String> t = Store.row("TB_NAME", r.p("TB_NAME"), "TO_PLACE", r.p("TO_PLACE"), "TB_DESC", r.p("TB_DESC"),
					"TB_PRICE", r.p("TB_PRICE"), "TB_DETAIL", r.p("TB_DETAIL"), "TB_OWNERID", owner, "TB_ACTIVE", "1",
					"TB_START_DATE", r.p("START_DATE"), "TB_RETURN_DATE", r.p("END_DATE"));
			if (r.p("DEL_ID").equals("2")) {
				Map<String, String> old = find(s, "tickets", r.p("TB_ID"), "TB_OWNERID", owner);
				t.forEach((k, v) -> {
					if (!v.isEmpty()) {
						old.put(k, v);
					}
				});
			} else {
				s.insert("tickets", t);
			}
			return Reply.ok();
		});

		// Users sharing their position (TB_STATUS "1") in the country / city, with their profile.
		m.put("GET_LIVE", (r, s) -> {
			String[] place = Views.place(s, r, "TB_COUNTRY", "TB_CITY");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> l : s.where("live", l -> "1".equals(l.get("TB_STATUS")) && Views.in(l, "TB_COUNTRY", "TB_CITY", place))) {
				Map<String, String> u = Views.user(s, l.get("TB_USERID"));
				Map<String, String> v = Store.row("fullname", Views.name(u), "col_profilename", u.get("col_profilename"),
						"mobile", u.get("mobile"), "phone", u.get("phone"), "Address", u.get("Address"), "UserLogo", u.get("UserLogo"));
				v.putAll(l);
				rows.add(v);
			}
			return Reply.rows(rows);
		});

		// The user's position and status: one row a user, placed in the country / city of the user's record.
		m.put("UPDATE_LIVE", (r, s) -> {
			Map<String, String> u = s.byId("users", r.p("TB_USERID"));
			if (u == null) {
				throw new Fault("Unknown user " + r.p("TB_USERID"));
			}
			Map<String, String> l = s.first("live", "TB_USERID", u.get("id"));
			if (l == null) {
				l = s.insert("live", Store.row("TB_USERID", u.get("id")));
			}
			l.putAll(Store.row("TB_LATI", r.p("TB_LATI"), "TB_LONGI", r.p("TB_LONGI"), "TB_STATUS", r.p("TB_STATUS"),
					"TB_COUNTRY", u.get("countryid"), "TB_CITY", u.get("CityID")));
			return Reply.ok();
		});

		m.put("GET_HOW_IPHONE", (r, s) -> {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>(s.table("how"));
			l.sort(Comparator.comparingInt(h -> ProductMethods.number(h.get("TB_ORDER"))));
			return Reply.rows(l, "TB_ID", "TB_IMG", "TB_ORDER");
		});

		m.put("GET_Anonymouse", (r, s) -> Reply.row(Store.row("isActive", setting(s, "anonymous"))));
	}

	/** A setting's value from the table "settings" (rows name / value), "" when unset. */
	static String setting(Store s, String name) {
		Map<String, String> row = s.first("settings", "name", name);
		return row == null ? "" : row.getOrDefault("value", "");
	}

	private static List<Map<String, String>> ads(Store s, String col, String value) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : s.find("ads", col, value)) {
			Map<String, String> v = Store.row();
			v.putAll(a);
			v.put("TB_USER_TYPE", Views.user(s, a.get("TB_OWNERID")).get("type"));
			rows.add(v);
		}
		return rows;
	}

	/** Copies of the rows with the owner's col_profilename added. */
	private static List<Map<String, String>> withOwnerName(Store s, List<Map<String, String>> rows, String ownerCol) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			Map<String, String> v = Store.row();
			v.putAll(row);
			v.put("col_profilename", Views.user(s, row.get(ownerCol)).get("col_profilename"));
			out.add(v);
		}
		return out;
	}

	/** Row TB_ID of the table, refused when unknown or (owner given) someone else's. */
	private static Map<String, String> find(Store s, String table, String id, String ownerCol, String owner) {
		Map<String, String> row = s.byId(table, id);
		if (row == null || (!owner.isEmpty() && !owner.equals(row.get(ownerCol)))) {
			throw new Fault("No " + table + " row " + id + " of owner " + owner);
		}
		return row;
	}

	private static void remove(Store s, String table, String id, String ownerCol, String owner) {
		Map<String, String> row = find(s, table, id, ownerCol, owner);
		s.delete(table, x -> x == row);
	}

	/** Sets the sent, non-empty values of the columns (parameter name = column name). */
	private static Map<String, String> update(Map<String, String> row, Req r, String... cols) {
		for (String c : cols) {
			if (!r.p(c).isEmpty()) {
				row.put(c, r.p(c));
			}
		}
		return row;
	}

	/** The file name at the end of an image URL. */
	private static String file(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
