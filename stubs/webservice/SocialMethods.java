// Part of the stand-in for the app's SOAP web service, written for this project: the lobby
// (table "lobby": friend requests, messages, bids and comments, TB_TYPE telling them apart),
// follow searches, favourites and spam reports.
package webservice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import webservice.WebService.Fault;
import webservice.WebService.Handler;
import webservice.WebService.Req;
import webservice.WebService.Reply;

final class SocialMethods {

	private SocialMethods() {
	}

	static void register(Map<String, Handler> m) {
		// Everything addressed to the user, the user's own comments, and the new listings that
		// match the user's follow searches; oldest first.
		m.put("GET_LOBBY_LIST", (r, s) -> {
			String uid = r.p("UserID");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> l : s.where("lobby", l -> uid.equals(l.get("TB_USERID"))
					|| ("comment".equals(l.get("TB_TYPE")) && uid.equals(l.get("TB_SENDER_USERID"))))) {
				rows.add(view(s, l, l.get("TB_SENDER_USERID")));
			}
			for (Map<String, String> f : s.find("follows", "TB_OWNERID", uid)) {
				for (Map<String, String> p : s.where("products", p -> Views.shown(p) && !uid.equals(p.get("OwnerID"))
						&& p.getOrDefault("insertDate", "").compareTo(f.getOrDefault("date", "")) >= 0 && follows(f, p))) {
					rows.add(view(s, Store.row("TB_ID", f.get("TB_ID") + "-" + p.get("id"), "TB_TYPE", "follow",
							"TB_PROID", p.get("id"), "TB_USERID", uid, "TB_SENDER_USERID", p.get("OwnerID"),
							"TB_TITLE", p.get("ProductNamear"), "TB_TITLE2", f.get("TB_NAME"), "TB_DATE", p.get("insertDate"),
							"TB_STATUS", "1", "TB_FOLLOW_ID", f.get("TB_ID")), p.get("OwnerID")));
				}
			}
			rows.sort(Comparator.comparing(x -> x.get("TB_DATE")));
			return Reply.rows(rows, "fullname");
		});

		m.put("GET_FRIEND_LIST", (r, s) -> Reply.rows(lobby(s, "friend", "TB_USERID", r.p("UserID"), "TB_SENDER_USERID")));
		m.put("GET_FRIEND_REQUESTED", (r, s) -> Reply.rows(lobby(s, "friend", "TB_SENDER_USERID", r.p("Sender_UserID"), "TB_USERID")));

		// STATUS of request TB_ID ("1" friends, "2" blocked), MESSAGE texted back to the requester.
		m.put("UPDATE_FRIEND_REQUEST", (r, s) -> {
			Map<String, String> l = item(s, r.p("TB_ID"));
			l.put("TB_STATUS", r.p("STATUS"));
			if (!r.p("MESSAGE").isEmpty()) {
				addItem(s, "message", l.get("TB_PROID"), l.get("TB_SENDER_USERID"), l.get("TB_USERID"), r.p("MESSAGE"),
						l.get("TB_TITLE"), "1");
			}
			return Reply.ok();
		});

		m.put("REMOVE_COMMENT_REQUEST", (r, s) -> {
			Map<String, String> l = item(s, r.p("TB_ID"));
			s.delete("lobby", x -> x == l);
			return Reply.ok();
		});

		m.put("BLOCK_COMMENT_REQUEST", (r, s) -> {
			item(s, r.p("TB_ID")).put("TB_STATUS", r.p("STATUS"));
			return Reply.ok();
		});

		m.put("INSERT_FRIEND_MESSAGE", (r, s) -> {
			users(s, r.p("UserID"), r.p("Sender_UserID"));
			if (r.p("MESSAGE").isEmpty()) {
				throw new Fault("Empty message");
			}
			addItem(s, "message", r.p("ProductID"), r.p("UserID"), r.p("Sender_UserID"), r.p("MESSAGE"),
					title(s, r.p("ProductID")), "1");
			return Reply.ok();
		});

		// One name, two uses: UserID / ProductID / Sender_UserID = a friend request to the
		// listing's owner; otherwise a follow search of TB_OWNERID (TB_ID empty = save, set = remove).
		m.put("INSERT_FOLLOW_SEARCH", (r, s) -> {
			if (r.has("Sender_UserID")) {
				return friendRequest(s, r);
			}
			String owner = r.p("TB_OWNERID");
			if (s.byId("users", owner) == null) {
				throw new Fault("Unknown user " + owner);
			}
			if (!r.p("TB_ID").isEmpty()) {
				if (s.delete("follows", f -> r.p("TB_ID").equals(f.get("TB_ID")) && owner.equals(f.get("TB_OWNERID"))) == 0) {
					throw new Fault("No follow search " + r.p("TB_ID"));
				}
				return Reply.ok();
			}
			String subs = r.p("TB_SUB_CAT_ID");
			if (subs.isEmpty() && r.p("TB_NAME").isEmpty()) {
				throw new Fault("Nothing to follow");
			}
			String name = r.p("TB_NAME");
			s.insert("follows", Store.row("TB_NAME", name.isEmpty() ? subNames(s, subs) : name, "TB_MAINID", r.p("TB_MAINID"),
					"TB_SUB_CAT_ID", subs, "TB_OWNERID", owner, "date", Store.now()));
			return Reply.ok();
		});

		m.put("GET_FOLLOW_SEARCH", (r, s) -> Reply.rows(s.find("follows", "TB_OWNERID", r.p("TB_OWNERID"))));

		// A bid must be a number above the highest bid so far; it becomes the listing's LastPrice.
		m.put("INSERT_PRODUCT_BIDS", (r, s) -> {
			Map<String, String> p = s.byId("products", r.p("ProID"));
			if (p == null) {
				throw new Fault("Unknown product " + r.p("ProID"));
			}
			users(s, p.get("OwnerID"), r.p("Sender_UserID"));
			if (p.get("OwnerID").equals(r.p("Sender_UserID"))) {
				throw new Fault("Owners do not bid on their own listing");
			}
			double value;
			try {
				value = Double.parseDouble(r.p("BidValue"));
			} catch (NumberFormatException e) {
				throw new Fault("BidValue is not a number");
			}
			List<Map<String, String>> bids = bids(s, p.get("id"));
			if (!bids.isEmpty() && value <= Double.parseDouble(bids.get(0).get("TB_TITLE"))) {
				throw new Fault("Bid not above " + bids.get(0).get("TB_TITLE"));
			}
			addItem(s, "bid", p.get("id"), p.get("OwnerID"), r.p("Sender_UserID"), r.p("BidValue"), r.p("BidComment"), "1");
			p.put("LastPrice", r.p("BidValue"));
			return Reply.ok();
		});

		// Highest bid first (the detail page reads the first row).
		m.put("GET_PRODUCT_BIDS", (r, s) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> b : bids(s, r.p("Productid"))) {
				Map<String, String> u = Views.user(s, b.get("TB_SENDER_USERID"));
				rows.add(Store.row("TB_ID", b.get("TB_ID"), "TB_USERID", b.get("TB_USERID"), "TB_SENDER_USERID",
						b.get("TB_SENDER_USERID"), "TB_PROID", b.get("TB_PROID"), "BidDate", b.get("TB_DATE"),
						"BidValue", b.get("TB_TITLE"), "col_profilename", u.get("col_profilename"), "TB_TYPE", "bid",
						"username", u.get("username"), "fullname", Views.name(u), "fullnameen", Views.name(u)));
			}
			return Reply.rows(rows);
		});

		m.put("GET_BID_LIST", (r, s) -> Reply.rows(lobby(s, "bid", "TB_PROID", r.p("productid"), "TB_SENDER_USERID")));

		// Guests (the app's fixed id 41883) may comment only while anonymous comments are allowed.
		m.put("INSERT_PRODUCT_COMMENTS", (r, s) -> {
			users(s, r.p("UserID"), r.p("Sender_UserID"));
			if (r.p("CommentTitle").isEmpty()) {
				throw new Fault("Empty comment");
			}
			if (r.p("Sender_UserID").equals(MiscMethods.GUEST) && !MiscMethods.setting(s, "anonymous").equals("true")) {
				throw new Fault("Anonymous comments are not allowed");
			}
			addItem(s, "comment", r.p("ProductID"), r.p("UserID"), r.p("Sender_UserID"), r.p("CommentTitle"),
					r.p("CommentTitle2"), "1");
			return Reply.ok();
		});

		// Comments on a listing or topic post, without the blocked ones.
		m.put("GET_PRODUCT_COMMENTS", (r, s) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : s.where("lobby", c -> "comment".equals(c.get("TB_TYPE"))
					&& r.p("Productid").equals(c.get("TB_PROID")) && !"2".equals(c.get("TB_STATUS")))) {
				Map<String, String> u = Views.user(s, c.get("TB_SENDER_USERID"));
				rows.add(Store.row("TB_ID", c.get("TB_ID"), "UserID", c.get("TB_USERID"), "TB_SENDER_USERID",
						c.get("TB_SENDER_USERID"), "ProductID", c.get("TB_PROID"), "InsertDate", c.get("TB_DATE"),
						"CommentTitle", c.get("TB_TITLE"), "TB_TYPE", "comment", "TB_STATUS", c.get("TB_STATUS"),
						"fullname", Views.name(u), "fullnameen", Views.name(u), "col_profilename", u.get("col_profilename"),
						"username", u.get("username")));
			}
			return Reply.rows(rows);
		});

		// Every column is read strictly, so each row carries all of them.
		m.put("GET_FAV_PRODUCT_BY_OWNER_ID", (r, s) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : s.find("favourites", "OwnerID", r.p("OwnerID"))) {
				Map<String, String> p = s.byId("products", f.get("ProID"));
				if (p != null) {
					Map<String, String> v = Views.product(s, p);
					v.put("id", f.get("id"));
					rows.add(v);
				}
			}
			return Reply.rows(rows, "id", "PageType", "Productid", "TB_CAT_SUB_ID", "ProductNameEn", "ProductNamear",
					"ProductDescEn", "ProductDescar", "ProductDetailsEn", "ProductDetailsAr", "OwnerID", "productprice",
					"Pro_visits", "Ads_Phone", "LastPrice", "IsBid", "IsSold", "Model", "videolink", "RecordType", "imgurl",
					"col_profilename", "Address", "comp_logo", "TB_COMMENT_ALLOW", "TB_FAV", "TB_USER_TYPE");
		});

		m.put("DELETE_FAV", (r, s) -> deleteFavourite(s, r));

		// A spam report on a listing or topic post.
		m.put("INSERT_SPAM_REPORT", (r, s) -> {
			String id = r.p("ProID");
			if (s.byId("products", id) == null && s.byId("posts", id) == null) {
				throw new Fault("Unknown product " + id);
			}
			s.insert("spam", Store.row("ProID", id, "date", Store.now()));
			return Reply.ok();
		});

		// Listing or topic post ProID among the favourites of user OwnerID (once).
		m.put("INSERT_FAV", (r, s) -> {
			String id = r.p("ProID");
			String user = r.p("OwnerID");
			users(s, user);
			if (s.byId("products", id) == null && s.byId("posts", id) == null) {
				throw new Fault("Unknown product " + id);
			}
			if (s.where("favourites", f -> id.equals(f.get("ProID")) && user.equals(f.get("OwnerID"))).isEmpty()) {
				s.insert("favourites", Store.row("OwnerID", user, "ProID", id));
			}
			return Reply.ok();
		});
	}

	/** The bid rows of a listing, highest first. */
	static List<Map<String, String>> bids(Store s, String productId) {
		List<Map<String, String>> l = s.where("lobby", b -> "bid".equals(b.get("TB_TYPE")) && productId.equals(b.get("TB_PROID")));
		l.sort(Comparator.comparingDouble((Map<String, String> b) -> Double.parseDouble(b.get("TB_TITLE"))).reversed());
		return l;
	}

	/** Lobby rows of a type whose column equals the value, joined with the other user's name and logo. */
	private static List<Map<String, String>> lobby(Store s, String type, String col, String value, String otherCol) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> l : s.where("lobby", l -> type.equals(l.get("TB_TYPE")) && value.equals(l.get(col)))) {
			rows.add(view(s, l, l.get(otherCol)));
		}
		return rows;
	}

	/** A lobby row as the lists read it: with the other user's name and logo and the listing's photo. */
	private static Map<String, String> view(Store s, Map<String, String> l, String otherId) {
		Map<String, String> other = Views.user(s, otherId);
		Map<String, String> v = Store.row("fullname", Views.name(other), "comp_logo", other.get("UserLogo"),
				"photo", Views.image(s, l.getOrDefault("TB_PROID", "")));
		v.putAll(l);
		return v;
	}

	private static Map<String, String> addItem(Store s, String type, String productId, String to, String from,
			String title, String title2, String status) {
		return s.insert("lobby", Store.row("TB_TYPE", type, "TB_PROID", productId, "TB_USERID", to, "TB_SENDER_USERID", from,
				"TB_TITLE", title, "TB_TITLE2", title2, "TB_DATE", Store.now(), "TB_STATUS", status, "TB_FOLLOW_ID", ""));
	}

	private static Map<String, String> item(Store s, String id) {
		Map<String, String> l = s.byId("lobby", id);
		if (l == null) {
			throw new Fault("No lobby item " + id);
		}
		return l;
	}

	private static void users(Store s, String... ids) {
		for (String id : ids) {
			if (s.byId("users", id) == null) {
				throw new Fault("Unknown user " + id);
			}
		}
	}

	/** The name of a listing or topic post, "" when unknown. */
	private static String title(Store s, String id) {
		Map<String, String> p = s.byId("products", id);
		if (p == null) {
			p = s.byId("posts", id);
		}
		return p == null ? "" : p.get("ProductNamear");
	}

	/** A pending request from Sender_UserID to UserID (once per pair), shown as a "friend" row. */
	private static Reply friendRequest(Store s, Req r) {
		String to = r.p("UserID");
		String from = r.p("Sender_UserID");
		users(s, to, from);
		if (to.equals(from)) {
			throw new Fault("A friend request to oneself");
		}
		if (s.where("lobby", l -> "friend".equals(l.get("TB_TYPE")) && to.equals(l.get("TB_USERID"))
				&& from.equals(l.get("TB_SENDER_USERID"))).isEmpty()) {
			addItem(s, "friend", r.p("ProductID"), to, from, title(s, r.p("ProductID")), Views.name(Views.user(s, from)), "0");
		}
		return Reply.ok();
	}

	/** Whether a listing matches a follow search: by its sub-categories, else by the word. */
	private static boolean follows(Map<String, String> f, Map<String, String> p) {
		String subs = f.getOrDefault("TB_SUB_CAT_ID", "");
		if (!subs.isEmpty()) {
			return Views.listed(subs, p.get("TB_CAT_SUB_ID"));
		}
		String word = f.getOrDefault("TB_NAME", "").toLowerCase();
		return !word.isEmpty() && p.getOrDefault("ProductNamear", "").toLowerCase().contains(word);
	}

	private static String subNames(Store s, String subs) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> sub : s.where("subcategories", x -> Views.listed(subs, x.get("id")))) {
			b.append(b.length() > 0 ? "، " : "").append(sub.get("NameAr"));
		}
		return b.toString();
	}

	/** Removes favourite PRO_ID: by the favourite's own id, or by listing id and owner. */
	private static Reply deleteFavourite(Store s, Req r) {
		String id = r.p("PRO_ID");
		String owner = r.p("OWNERID");
		if (s.delete("favourites", f -> id.equals(f.get("id")) || (id.equals(f.get("ProID")) && owner.equals(f.get("OwnerID")))) == 0) {
			throw new Fault("No favourite " + id);
		}
		return Reply.ok();
	}
}
