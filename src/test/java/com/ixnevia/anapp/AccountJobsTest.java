/*
 * Drives the account screens under Robolectric against the local web service. Each test first sets
 * up the state earlier screens would leave, such as the default country, the country and city
 * lists, or a signed-up or activated user, by calling UtilityClass directly. It then taps through
 * one screen and checks where the result lands: the next started Intent, the rows in the service's
 * store and outbox, and the shared preferences or gs.login. The service started once is kept for
 * later tests while GlobalState is rebuilt for each, so every test uses its own usernames and
 * mobiles.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;

import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** D1..D10, the user account: log in, sign up, activate, profile, password recovery, log out. */
public class AccountJobsTest extends AppTestBase {

	// ---- the state earlier screens leave, and small helpers ----

	/** The default country and the lists HomeActivity loads before the account screens are reached. */
	private void homeLoaded() {
		// Country 151 with city 11 is the default the later assertions rely on; the lists are
		// fetched into the app's state as HomeActivity would, so screens showing dialing codes or
		// city names have them.
		chooseCountry("151", "11");
		UtilityClass uc = new UtilityClass();
		uc.getCountries(gs.URL, gs.NAMESPACE, "GET_COUNTRY_LOV");
		uc.getCities(gs.URL, gs.NAMESPACE, "GET_CITY_LOV");
	}

	/** A user signed up through the service as SignUpActivity does, with the prefs it then saves. */
	private Map<String, String> signedUp(String name, String mobile) {
		// The password saved here is the name with "pw" appended, so "acctwait" gets "acctwaitpw",
		// which is what the tests later type.
		new UtilityClass().InsertSignUp(gs.URL, gs.NAMESPACE, "INSERT_SIGNUP", "", mobile, name, name, name + "pw");
		prefs().edit().putString("mobile", mobile).putString("email", "").putString("username", name)
				.putString("pass", name + "pw").commit();
		// The row is read back by username; its id and its GUDID, the code the service texts for
		// activation, are what later steps use.
		return service.store().first("users", "username", name);
	}

	/** A signed-up user activated with the code and logged in, as the activation screen leaves it. */
	private Map<String, String> activeUser(String name, String mobile) {
		Map<String, String> user = signedUp(name, mobile);
		// Activates with the stored GUDID rather than a texted one, then logs in so gs.login holds
		// this user as the activation screen leaves it.
		new UtilityClass().GetActivate(gs.URL, gs.NAMESPACE, "GET_ACTIVE", mobile, "", user.get("GUDID"), name);
		logIn(name, name + "pw");
		return user;
	}

	/** LoginActivity as the main menu's login button starts it. */
	private LoginActivity loginScreen() {
		// The empty "msg" extra is what the main menu passes; setup() runs create, start and
		// resume before a test types.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("msg", "");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Types the login into LoginActivity and taps "Log in"; returns the screen. */
	private LoginActivity logInOnScreen(String user, String pass) {
		LoginActivity screen = loginScreen();
		type(screen, R.id.username, user);
		type(screen, R.id.password, pass);
		clickText(screen, "Log in");
		return screen;
	}

	/** Waits for the screen to start another one; returns its Intent, checked to be the expected one. */
	private static Intent nextScreen(Activity screen, Class<?> expected) {
		// peekNextStartedActivity leaves the Intent queued, so next() can still take it and check
		// its class; without the wait, next() fails while the background call is still running.
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, expected);
	}

	/** Waits for the alert that shows the message with this string id. */
	private static void alert(int message) {
		String text = RuntimeEnvironment.getApplication().getString(message);
		// Matches the message text and not only the presence of a dialog, because the latest
		// dialog may still be an earlier alert of the same screen.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	/** Selects a spinner item as the user does, letting its listener run. */
	private static void select(Activity screen, int spinner, int position) {
		// Idling first lets pending work finish so the selection lands on a filled spinner; idling
		// after runs the selection listener, which the spinner posts rather than calls.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the service sent to this mobile. */
	private static List<Map<String, String>> texts(String mobile) {
		return service.store().find("outbox", "to", mobile);
	}

	// ---- D1 log in ----

	@Test
	public void d1LogIn() {
		// The demo account is already in the service's data with id 100, and its mobile
		// 96550000001 is typed as the username.
		chooseCountry("151", "11");
		LoginActivity screen = logInOnScreen("96550000001", "demo123");
		nextScreen(screen, LoginMenuActivity.class);
		// The login screen finishes itself once it hands over to the account menu.
		assertTrue(screen.isFinishing());
		assertEquals("100", prefs().getString("id", ""));
		assertEquals("151", prefs().getString("countryidU", ""));
		assertEquals("96550000001", prefs().getString("Mobile", ""));
		assertEquals("TRUE", gs.login.IsActive);

		// the same button is "my account" once logged in, the number typed comes back
		LoginActivity again = loginScreen();
		// No tap here: with gs.login filled, the screen starts the menu on its own while starting.
		next(again, LoginMenuActivity.class);
		assertEquals("96550000001", text(again, R.id.username));
	}

	@Test
	public void d1WrongPasswordIsRefused() {
		// The service refuses demo with a wrong password, and gs.login.id stays the empty string a
		// fresh GlobalState starts with.
		LoginActivity screen = logInOnScreen("demo", "wrong");
		alert(R.string.loginFailed);
		// getNextStartedActivity gives null when nothing was started, so this checks there was no
		// screen change.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals("", gs.login.id);
	}

	@Test
	public void d1EmptyFieldsGetTheirMessages() {
		// The username check comes first: with it empty, its message shows even though the
		// password is right.
		LoginActivity screen = logInOnScreen("", "demo123");
		alert(R.string.ERREnterUsername);
		type(screen, R.id.username, "demo");
		type(screen, R.id.password, "");
		clickText(screen, "Log in");
		alert(R.string.ERREnterPassword);
	}

	@Test
	public void d1NotActivatedUserIsSentToActivation() {
		// Sign-up alone leaves IsActive FALSE, so logging in with the right mobile and password
		// routes to activation instead of the menu.
		signedUp("acctwait", "96559050101");
		LoginActivity screen = logInOnScreen("96559050101", "acctwaitpw");
		nextScreen(screen, LoginActivationScreen.class);
	}

	// ---- D2 sign up ----

	@Test
	public void d2SignUp() {
		homeLoaded();
		LoginActivity login = loginScreen();
		clickText(login, "Sign up");
		// The sign-up screen is built from the Intent the login screen started, so it gets exactly
		// the extras that Intent carries.
		SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, nextScreen(login, SignUpActivity.class))
				.setup().get();
		clickText(screen, "I agree");
		assertEquals("965", text(screen, R.id.ccode));
		// The mobile is typed without the dialing code; the service stores it with 965 in front,
		// so 59050201 becomes 96559050201.
		type(screen, R.id.mobile, "59050201");
		type(screen, R.id.EditUsername, "acctnew");
		type(screen, R.id.EditPassword, "acct123");
		type(screen, R.id.EditConfirmPassword, "acct123");
		clickText(screen, "Sign up");
		alert(R.string.SUCCESSFULMOBILE);
		// The next screen starts only after the success alert is confirmed, so next() follows
		// confirm().
		confirm();

		next(screen, LoginActivationScreen.class);
		Map<String, String> user = service.store().first("users", "username", "acctnew");
		assertEquals("96559050201", user.get("mobile"));
		assertEquals("FALSE", user.get("IsActive"));
		// The outbox body is "Activation code: " followed by the user's GUDID.
		assertEquals("Activation code: " + user.get("GUDID"), texts("96559050201").get(0).get("text"));
		assertEquals("96559050201", prefs().getString("mobile", ""));
		assertEquals("acct123", prefs().getString("pass", ""));
	}

	@Test
	public void d2SignUpRefusesMissingOrTakenValues() {
		homeLoaded();
		SignUpActivity screen = Robolectric.setupActivity(SignUpActivity.class);
		clickText(screen, "I agree");
		type(screen, R.id.EditUsername, "acctother");
		// Each tap meets one rule in turn: first no mobile, then passwords that differ, then the
		// username demo, which the service already has.
		clickText(screen, "Sign up");
		alert(R.string.ERRMobile);
		type(screen, R.id.mobile, "59050202");
		type(screen, R.id.EditPassword, "one");
		type(screen, R.id.EditConfirmPassword, "two");
		clickText(screen, "Sign up");
		alert(R.string.ERRMatchPassword);
		type(screen, R.id.EditUsername, "demo");
		type(screen, R.id.EditConfirmPassword, "one");
		clickText(screen, "Sign up");
		alert(R.string.usernameExist);
		// None of the three tries created a user with that mobile.
		assertTrue(service.store().find("users", "mobile", "96559050202").isEmpty());
	}

	// ---- D3 activate, D4 resend the code ----

	@Test
	public void d3ActivateTheAccount() {
		homeLoaded();
		Map<String, String> user = signedUp("acctact", "96559050301");
		// The code is read from the text as a user would read it, not from the row's GUDID.
		String code = texts("96559050301").get(0).get("text").replace("Activation code: ", "");
		LoginActivationScreen screen = Robolectric.setupActivity(LoginActivationScreen.class);
		type(screen, R.id.EditCode, code);
		clickText(screen, "Activate");

		nextScreen(screen, LoginProfileActivity.class);
		// Three places must agree after activation: the store row, gs.login, and the pref whose
		// key is the service's field name with spaces written as _x0020_.
		assertEquals("TRUE", service.store().byId("users", user.get("id")).get("IsActive"));
		assertEquals(user.get("id"), gs.login.id);
		assertEquals("TRUE", gs.login.IsActive);
		assertEquals("TRUE", prefs().getString("IsActive_x0020_As_x0020_String", ""));
		// and the user now logs in to the account menu
		nextScreen(logInOnScreen("acctact", "acctactpw"), LoginMenuActivity.class);
	}

	@Test
	public void d3MissingOrWrongCodeIsRefused() {
		homeLoaded();
		Map<String, String> user = signedUp("acctbad", "96559050302");
		LoginActivationScreen screen = Robolectric.setupActivity(LoginActivationScreen.class);
		// An empty code gets enterCorrectCode; a wrong code "0" gets ERRUnknownError.
		clickText(screen, "Activate");
		alert(R.string.enterCorrectCode);
		type(screen, R.id.EditCode, "0");
		clickText(screen, "Activate");
		alert(R.string.ERRUnknownError);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		// The row stays unactivated after the refused code.
		assertEquals("FALSE", service.store().byId("users", user.get("id")).get("IsActive"));
	}

	@Test
	public void d4ResendTheActivationCode() {
		homeLoaded();
		Map<String, String> user = signedUp("acctresend", "96559050401");
		LoginActivationScreen screen = Robolectric.setupActivity(LoginActivationScreen.class);
		// The resend link shows the resendlo row, which has its own mobile field and send button.
		screen.findViewById(R.id.resend).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.resendlo).getVisibility());
		screen.findViewById(R.id.send).performClick();
		alert(R.string.ERRMobile);
		type(screen, R.id.mobile, "59050402");
		screen.findViewById(R.id.send).performClick();
		alert(R.string.SuccessfullySentCode);

		// sent again, to the number typed on the resend row
		List<Map<String, String>> sent = texts("96559050402");
		// Exactly one text reaches the new number and it carries the GUDID read before the resend,
		// so resending sends the same code again.
		assertEquals(1, sent.size());
		assertEquals("Activation code: " + user.get("GUDID"), sent.get(0).get("text"));
	}

	// ---- D5 complete the profile (or skip) ----

	@Test
	public void d5CompleteTheProfile() {
		homeLoaded();
		Map<String, String> user = activeUser("acctprof", "96559050501");
		LoginProfileActivity screen = Robolectric.setupActivity(LoginProfileActivity.class);
		assertEquals("96559050501", text(screen, R.id.mobile));
		type(screen, R.id.email, "acctprof@example.com");
		type(screen, R.id.description, "Near the sea");
		// With the seed's city list for country 151, position 3 is saved as CityID 13; in d9,
		// position 2 gives 12.
		select(screen, R.id.city, 3);
		clickText(screen, "Save");
		alert(R.string.activationDone);
		confirm();

		Intent next = next(screen, LoginMenuActivity.class);
		// Tested as a bit mask because other flags may be set on the same Intent.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Map<String, String> row = service.store().byId("users", user.get("id"));
		assertEquals("acctprof@example.com", row.get("email"));
		// The description field is stored in the Address column.
		assertEquals("Near the sea", row.get("Address"));
		assertEquals("13", row.get("CityID"));
		assertEquals("acctprof@example.com", prefs().getString("email", ""));
		assertEquals("13", prefs().getString("CityIDU", ""));
	}

	@Test
	public void d5SkipTheProfile() {
		homeLoaded();
		Map<String, String> user = activeUser("acctlater", "96559050502");
		LoginProfileActivity screen = Robolectric.setupActivity(LoginProfileActivity.class);
		// "Later" goes to the menu without saving anything, so Address stays empty while the login
		// prefs remain.
		clickText(screen, "Later");
		next(screen, LoginMenuActivity.class);
		assertEquals(user.get("id"), prefs().getString("id", ""));
		assertEquals("TRUE", prefs().getString("IsActive_x0020_As_x0020_String", ""));
		assertEquals("", service.store().byId("users", user.get("id")).get("Address"));
	}

	// ---- D6 recover a forgotten password ----

	@Test
	public void d6RecoverAForgottenPassword() {
		homeLoaded();
		signedUp("acctforgot", "96559050601");
		LoginActivity login = loginScreen();
		clickText(login, "Forgot password?");
		ForgetPasswordActivity screen = Robolectric
				.buildActivity(ForgetPasswordActivity.class, nextScreen(login, ForgetPasswordActivity.class)).setup().get();
		type(screen, R.id.mobile, "59050601");
		clickText(screen, "Submit");
		// The result is the service's raw reply "OK" rather than a string resource, so this waits
		// for any alert instead of using alert().
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("OK", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		List<Map<String, String>> sent = texts("96559050601");
		// The last outbox row is taken because the first one to this mobile is the activation code
		// sent at sign-up.
		assertEquals("Your password: acctforgotpw", sent.get(sent.size() - 1).get("text"));
	}

	@Test
	public void d6UnknownMobileIsRefused() {
		homeLoaded();
		ForgetPasswordActivity screen = Robolectric.setupActivity(ForgetPasswordActivity.class);
		// 59050699 belongs to no user, so the error alert shows and no text is sent.
		type(screen, R.id.mobile, "59050699");
		clickText(screen, "Submit");
		alert(R.string.ERRUnknownError);
		assertTrue(texts("96559050699").isEmpty());
	}

	// ---- D7 account menu, D8 my profile ----

	@Test
	public void d7OpenTheAccountMenu() {
		logIn("demo", "demo123");
		LoginMenuActivity screen = Robolectric.setupActivity(LoginMenuActivity.class);
		assertEquals("demo", text(screen, R.id.MenuTitle));
		// menuads is VISIBLE for demo and INVISIBLE for seller in the next test.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.menuads).getVisibility());
		// Each next() takes the Intent from the click just before it, so all three rows are
		// checked in order on one screen.
		clickText(screen, "My profile");
		next(screen, ProfileActivity.class);
		clickText(screen, "Ads");
		next(screen, AdsActivity.class);
		clickText(screen, "Favourites");
		next(screen, FavouriteProductActivity.class);
	}

	@Test
	public void d7AdsRowOnlyForAdvertisers() {
		logIn("seller", "seller123");
		LoginMenuActivity screen = Robolectric.setupActivity(LoginMenuActivity.class);
		assertEquals("seller", text(screen, R.id.MenuTitle));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.menuads).getVisibility());
	}

	@Test
	public void d8ViewMyProfile() {
		homeLoaded();
		logIn("demo", "demo123");
		ProfileActivity screen = Robolectric.setupActivity(ProfileActivity.class);
		assertEquals("demo", text(screen, R.id.dprofilename));
		// Country and city show their Arabic names from the lists homeLoaded fetched, which is why
		// that call comes first.
		assertEquals("الكويت", text(screen, R.id.dcountry));
		assertEquals("مدينة الكويت", text(screen, R.id.dcity));
		assertEquals("96550000001", text(screen, R.id.dmobilenumber));
		assertEquals("Kuwait City", text(screen, R.id.ddescription));
		clickText(screen, "Edit");
		next(screen, ProfileActivityEdit.class);
	}

	// ---- D9 edit my profile, password and photo ----

	@Test
	public void d9EditMyProfile() {
		homeLoaded();
		Map<String, String> user = activeUser("acctedit", "96559050901");
		// Kept as a controller so the screen can be paused and resumed at the end, which makes it
		// show the saved changes.
		ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
		clickText(profile.get(), "Edit");
		ProfileActivityEdit screen = Robolectric.buildActivity(ProfileActivityEdit.class,
				shadowOf(profile.get()).getNextStartedActivity()).setup().get();
		assertEquals("96559050901", text(screen, R.id.mobile));

		screen.findViewById(R.id.image).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		Uri photo = Uri.parse("content://media/external/images/media/9");
		// The content resolver serves the seed PNG at that Uri; Base64 flag 0 is DEFAULT.
		shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(Base64.decode(PNG, 0)));
		// Delivering RESULT_OK fills imgdata with the picture as base64, which is decoded and
		// compared below.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(screen.imgdata.length() > 0);

		type(screen, R.id.mobile, "96559050902");
		type(screen, R.id.description, "Moved to Hawalli");
		// A password change needs the current one, which activeUser set to the name with "pw"
		// appended.
		type(screen, R.id.oldpassword, "accteditpw");
		type(screen, R.id.password, "newpass9");
		type(screen, R.id.confirmPassword, "newpass9");
		select(screen, R.id.city, 2);
		clickText(screen, "Submit");
		alert(R.string.updatedSuccessfully);
		confirm();
		assertTrue(screen.isFinishing());

		Map<String, String> row = service.store().byId("users", user.get("id"));
		assertEquals("newpass9", row.get("pass"));
		assertEquals("12", row.get("CityID"));
		// The last path segment of UserLogo names the image the service stored, and its bytes must
		// equal the picked picture.
		String logo = row.get("UserLogo");
		assertArrayEquals(Base64.decode(screen.imgdata, 0),
				service.store().image(logo.substring(logo.lastIndexOf('/') + 1)));
		assertEquals(logo, gs.login.UserLogo); // the URL the profile page loads the picture from

		// read back: the profile page on return, and a new login with the new password
		profile.pause().resume();
		assertEquals("96559050902", text(profile.get(), R.id.dmobilenumber));
		assertEquals("Moved to Hawalli", text(profile.get(), R.id.ddescription));
		assertEquals("حولي", text(profile.get(), R.id.dcity));
		// A fresh login proves the new password works and the service returns the new mobile and
		// the same logo.
		logIn("acctedit", "newpass9");
		assertEquals("96559050902", gs.login.mobile);
		assertEquals(logo, gs.login.UserLogo);
	}

	@Test
	public void d9EditRefusesMissingOrUnmatchedPasswords() {
		homeLoaded();
		logIn("demo", "demo123");
		ProfileActivityEdit screen = Robolectric.setupActivity(ProfileActivityEdit.class);
		// Three refusals in turn: a new password without the old one, a wrong old one (demo12),
		// and a confirmation that differs; demo's stored password must stay unchanged.
		type(screen, R.id.password, "x1");
		clickText(screen, "Submit");
		alert(R.string.ERRPassword);
		type(screen, R.id.oldpassword, "demo12");
		type(screen, R.id.confirmPassword, "x1");
		clickText(screen, "Submit");
		alert(R.string.ERRPassword);
		type(screen, R.id.oldpassword, "demo123");
		type(screen, R.id.confirmPassword, "x2");
		clickText(screen, "Submit");
		alert(R.string.repeatPasswordNotMatched);
		assertEquals("demo123", service.store().byId("users", "100").get("pass"));
	}

	// ---- D10 log out ----

	@Test
	public void d10LogOut() {
		chooseCountry("151", "11");
		// This logs in through the screen rather than logIn(), so the screen writes the user prefs
		// that log out must clear; CityIDU takes the chosen city 11.
		nextScreen(logInOnScreen("demo", "demo123"), LoginMenuActivity.class);
		assertEquals("11", prefs().getString("CityIDU", ""));
		LoginMenuActivity screen = Robolectric.setupActivity(LoginMenuActivity.class);
		clickText(screen, "Log out");
		// The confirmation dialog is read straight after the tap, with no wait.
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.areYouSure), shadowOf(sure).getMessage().toString());
		confirm();

		Intent next = next(screen, HomeActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals("", gs.login.id);
		// The default "x" tells an emptied key from a missing one: these keys hold "" after log
		// out.
		assertEquals("", prefs().getString("id", "x"));
		assertEquals("", prefs().getString("countryidU", "x"));
		assertEquals("", prefs().getString("CityIDU", "x"));
		// The default country and city chosen at the start survive log out.
		assertEquals("11", prefs().getString("CityID", ""));
		assertEquals("151", prefs().getString("CountryID", ""));
		assertEquals("", prefs().getString("IsActive_x0020_As_x0020_String", "x"));
	}
}
