// Part of the stand-in for the app's SOAP web service, written for this project: topic sections
// (table "topics") and topic posts (table "posts"; the app reads them but creates them on a web
// page, so they come from the seed), with their favourites.
package webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import webservice.WebService.Handler;
import webservice.WebService.Reply;

final class TopicMethods {

	private TopicMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("GET_TOPICS", (r, s) -> Reply.rows(s.table("topics")));

		m.put("GET_SEARCH_TOPICS_BY_ID", (r, s) -> {
			String[] place = Views.place(s, r, "COUNTRYID", "CITYID");
			return Reply.rows(posts(s, t -> Views.yes(t.get("IsApproved")) && r.p("SUB_CATEGORY_ID").equals(t.get("TB_CAT_SUB_ID"))
					&& Views.in(t, "TB_COUNTRYID", "TB_CITYID", place)));
		});

		m.put("GET_SEARCH_TOPICS_BY_NAME", (r, s) -> {
			String[] place = { r.p("COUNTRYID"), r.p("CITYID") };
			String word = r.p("ProductNamear").toLowerCase();
			return Reply.rows(posts(s, t -> Views.yes(t.get("IsApproved")) && Views.in(t, "TB_COUNTRYID", "TB_CITYID", place)
					&& t.getOrDefault("ProductNamear", "").toLowerCase().contains(word)));
		});

		m.put("GET_SEARCH_TOPICS_BY_USER", (r, s) -> Reply.rows(posts(s, t -> r.p("OwnerID").equals(t.get("OwnerID")))));

		m.put("GET_TOPICS_BY_ID", (r, s) -> Reply.rows(posts(s, t -> r.p("TB_ID").equals(t.get("id")))));

		// Every column is read strictly; id is the favourite, id1 the post.
		m.put("GET_FAV_TOPIC_BY_OWNER_ID", (r, s) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : s.find("favourites", "OwnerID", r.p("OwnerID"))) {
				Map<String, String> t = s.byId("posts", f.get("ProID"));
				if (t != null) {
					Map<String, String> v = Views.post(s, t);
					v.put("id1", v.get("id"));
					v.put("id", f.get("id"));
					rows.add(v);
				}
			}
			return Reply.rows(rows, "id", "PageType", "id1", "TB_CAT_SUB_ID", "ProductNameEn", "ProductNamear",
					"ProductDetailsEn", "ProductDetailsAr", "OwnerID", "productprice", "Pro_visits", "Ads_Phone", "LastPrice",
					"IsBid", "IsSold", "Model", "RecordType", "col_profilename", "Address", "comp_logo", "TB_COMMENT_ALLOW");
		});
	}

	private static List<Map<String, String>> posts(Store s, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : s.where("posts", test)) {
			out.add(Views.post(s, t));
		}
		return out;
	}
}
