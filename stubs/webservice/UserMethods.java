// Part of the stand-in for the app's SOAP web service, written for this project: accounts
// (sign-up with an activation code, activation, re-send, login, profile update, forgotten
// password). Texts the service "sends" (SMS) are kept in the table "outbox".
package webservice;

import java.util.Map;
import java.util.Random;

import webservice.WebService.Fault;
import webservice.WebService.Handler;
import webservice.WebService.Reply;

final class UserMethods {

	private static final Random CODES = new Random();

	private UserMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("GET_LOGIN", (r, s) -> {
			String login = r.p("username");
			String pass = r.p("password");
			Map<String, String> u = login.isEmpty() ? null : s.where("users", x -> pass.equals(x.get("pass"))
					&& (login.equals(x.get("username")) || login.equals(x.get("mobile")) || login.equals(x.get("email"))))
					.stream().findFirst().orElse(null);
			if (u == null || pass.isEmpty()) {
				throw new Fault("Wrong user name or password");
			}
			if (!r.p("dtoken").isEmpty()) {
				u.put("DEVICETOKEN", r.p("dtoken"));
			}
			Map<String, String> pack = s.byId("packages", u.get("package"));
			Map<String, String> row = Store.row();
			for (String c : new String[] { "id", "username", "pass", "fullname", "type", "UserLogo", "email", "mobile",
					"countryid", "CityID", "phone", "Address", "col_profilename", "StartDate", "EndDate" }) {
				row.put(c, u.get(c));
			}
			for (String c : new String[] { "nameEn", "NameAr", "Price", "NMonth", "NAds", "NIMAGES" }) {
				row.put(c, pack == null ? "" : pack.get(c));
			}
			row.put("IsActive", u.get("IsActive"));
			return Reply.row(row);
		});

		// A = "3" user name, "4" profile name, "2" e-mail, "1" mobile already taken; else the new id.
		m.put("INSERT_SIGNUP", (r, s) -> {
			String username = r.p("username");
			String mobile = r.p("mobile");
			if (username.isEmpty() || r.p("pass").isEmpty() || mobile.isEmpty()) {
				throw new Fault("username, pass and mobile are required");
			}
			String taken = s.first("users", "username", username) != null ? "3"
					: !r.p("col_profilename").isEmpty() && s.first("users", "col_profilename", r.p("col_profilename")) != null ? "4"
					: !r.p("email").isEmpty() && s.first("users", "email", r.p("email")) != null ? "2"
					: s.first("users", "mobile", mobile) != null ? "1" : null;
			if (taken != null) {
				return Reply.row(Store.row("A", taken));
			}
			String country = "";
			for (Map<String, String> c : s.table("countries")) {
				if (!c.get("RegionID").isEmpty() && mobile.startsWith(c.get("RegionID"))) {
					country = c.get("id");
				}
			}
			String code = newCode(s);
			Map<String, String> u = s.insert("users", Store.row("username", username, "pass", r.p("pass"), "fullname", "",
					"type", "1", "UserLogo", "", "email", r.p("email"), "mobile", mobile, "countryid", country, "CityID", "",
					"phone", "", "Address", "", "col_profilename", r.p("col_profilename"), "StartDate", Store.now(),
					"EndDate", "", "IsActive", "FALSE", "IsAdmin", "False", "IsFree", "True", "GUDID", code,
					"DEVICETOKEN", "", "package", "1"));
			send(s, mobile, "Activation code: " + code);
			return Reply.row(Store.row("A", u.get("id")));
		});

		m.put("GET_ACTIVE", (r, s) -> {
			Map<String, String> u = r.p("GUDID").isEmpty() ? null : s.first("users", "GUDID", r.p("GUDID"));
			if (u == null) {
				throw new Fault("Wrong activation code");
			}
			u.put("IsActive", "TRUE");
			return Reply.row(Store.row("id", u.get("id"), "IsActive", "TRUE"));
		});

		m.put("RE_SEND_ACTIVE", (r, s) -> {
			Map<String, String> u = s.byId("users", r.p("id"));
			if (u == null) {
				u = s.first("users", "username", r.p("username"));
			}
			if (u == null || !u.get("pass").equals(r.p("password"))) {
				throw new Fault("Unknown user");
			}
			send(s, r.p("mobile").isEmpty() ? u.get("mobile") : r.p("mobile"), "Activation code: " + u.get("GUDID"));
			return Reply.ok();
		});

		// The user is looked up by the mobile or e-mail sent (in either property); the password is texted.
		m.put("FORGOTE_PASS", (r, s) -> {
			Map<String, String> u = null;
			for (String v : new String[] { r.p("mobile"), r.p("email") }) {
				if (u == null && !v.isEmpty()) {
					u = s.where("users", x -> v.equals(x.get("mobile")) || v.equals(x.get("email"))).stream()
							.findFirst().orElse(null);
				}
			}
			if (u == null) {
				throw new Fault("No user with this mobile or e-mail");
			}
			send(s, u.get("mobile"), "Your password: " + u.get("pass"));
			String[] cols = { "id", "col_profilename", "username", "pass", "type", "countryid", "email", "IsAdmin",
					"StartDate", "EndDate", "IsFree", "IsActive", "UserLogo", "GUDID", "DEVICETOKEN" };
			Map<String, String> row = Store.row();
			for (String c : cols) {
				row.put(c, u.get(c));
			}
			return Reply.row(row, cols);
		});

		// Sent values replace the stored ones; empty ones keep them. The login name stays as it is.
		m.put("UPDATE_PROFILE", (r, s) -> {
			Map<String, String> u = s.byId("users", r.p("id"));
			if (u == null) {
				throw new Fault("Unknown user " + r.p("id"));
			}
			String[][] cols = { { "password", "pass" }, { "fullname", "fullname" }, { "col_profilename", "col_profilename" },
					{ "countryid", "countryid" }, { "CityID", "CityID" }, { "email", "email" }, { "mobile", "mobile" },
					{ "phone", "phone" }, { "Address", "Address" } };
			for (String[] c : cols) {
				if (!r.p(c[0]).isEmpty()) {
					u.put(c[1], r.p(c[0]));
				}
			}
			String logo = s.saveImage(r.p("imageData"));
			if (!logo.isEmpty()) {
				u.put("UserLogo", logo);
			}
			return Reply.ok();
		});
	}

	/** A four-digit activation code no other user holds. */
	private static String newCode(Store s) {
		String code;
		do {
			code = String.valueOf(1000 + CODES.nextInt(9000));
		} while (s.first("users", "GUDID", code) != null);
		return code;
	}

	/** Records a text message the service sends to a phone. */
	static void send(Store s, String to, String text) {
		s.insert("outbox", Store.row("to", to, "text", text, "date", Store.now()));
	}
}
