/*
 * Drives the topic screens under Robolectric as a user would, checking what each screen shows,
 * which Intent a tap starts and what ends up in the test web-service store. A test sets country,
 * city and login, opens a screen with start or openTopic, clicks views or dialog items, and then
 * reads the started Intent through next or tapRow, or uses waitUntil for work that finishes after
 * the click. Posts from newPost get fresh ids, so the comment, message and spam checks start from
 * an empty record. Ids such as 601, 602 and 603 name posts the tests expect the store to hold
 * already. The store and the gs globals are the shared state the assertions read back, and
 * ShadowAlertDialog's latest dialog is how prompts and results are inspected.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.utility.UtilityClass;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.Store;

/** G1–G8: topic sections, topic lists, search, reading, commenting, acting on and adding topics. */
public class TopicJobsTest extends AppTestBase {

	/**
	 * Waits for the screen's list, then taps row i as the user does; returns the next screen's Intent,
	 * checked to be the expected one.
	 */
	static Intent tapRow(Activity screen, int i, Class<?> expected) {
		waitForRow(screen, i).performClick();
		return next(screen, expected);
	}

	/** A new approved topic post of section 301 in 151/11 by the owner. */
	static Map<String, String> newPost(String owner) {
		// newId gives a fresh id on each call, so every post starts with no comments, which is the
		// "0" that g5 asserts before commenting.
		String id = service.store().newId();
		// Section 301, country 151 and city 11 are what g8 expects back in the edit link as
		// sub_cat=301, countryid=151 and cityid=11.
		return service.store().insert("posts", Store.row("id", id, "ProductNamear", "topic " + id,
				"ProductDescar", "<p>body " + id + "</p>", "TB_CAT_SUB_ID", "301", "OwnerID", owner, "Pro_visits", "0",
				"RecordType", "1", "IsApproved", "True", "TB_COUNTRYID", "151", "TB_CITYID", "11"));
	}

	/** Topic3Activity with the extras Topic2Activity puts for a row. */
	static Topic3Activity openTopic(Map<String, String> post) {
		// RecordType 1 matches the post's own RecordType, and address, logo and col_profilename go
		// empty; g2 checks that a real row tap sets the same prodID, OwnerID and productName.
		return start(Topic3Activity.class, "RecordType", "1", "prodID", post.get("id"), "address", "",
				"productName", post.get("ProductNamear"), "logo", "", "OwnerID", post.get("OwnerID"), "col_profilename", "");
	}

	@Test
	public void g1BrowseTopicSections() {
		chooseCountry("151", "11");
		// Fills gs.home1, so the strip and count checked below have entries to compare against.
		new UtilityClass().getHomePage(gs.URL, gs.NAMESPACE, "GET_HOME_PAGE2", "151", "11"); // left by HomeActivity
		TopicActivity topics = start(TopicActivity.class);
		assertEquals(String.valueOf(gs.home1.size()), ((TextView) topics.findViewById(R.id.home1Count)).getText().toString());
		// The strip is home1's first child and holds one view per gs.home1 entry, so tapping child
		// 0 must open the first entry's product id.
		ViewGroup strip = (ViewGroup) ((ViewGroup) topics.findViewById(R.id.home1)).getChildAt(0);
		assertEquals(gs.home1.size(), strip.getChildCount());
		strip.getChildAt(0).performClick();
		Intent detail = next(topics, BrowseCarViewActivity.class);
		assertEquals(gs.home1.get(0).Productid, detail.getStringExtra("prodID"));
		// Row 1's name must equal the title that the tap then carries in its extras, together with
		// subCatId 302.
		assertEquals("عالم السيارات", text(waitForRow(topics, 1), R.id.name));
		Intent next = tapRow(topics, 1, Topic2Activity.class);
		assertEquals("302", next.getStringExtra("subCatId"));
		assertEquals("عالم السيارات", next.getStringExtra("title"));
	}

	@Test
	public void g2ListTheTopicsOfASection() {
		chooseCountry("151", "11");
		// The title extra is shown unchanged, and section 303's first row must be post 602 by
		// owner 101.
		Topic2Activity list = start(Topic2Activity.class, "title", "الصحة", "subCatId", "303");
		assertEquals("الصحة", ((TextView) list.findViewById(R.id.title)).getText().toString());
		View row = waitForRow(list, 0);
		assertEquals("نصائح للأكل الصحي", text(row, R.id.desc));
		assertEquals("seller", text(row, R.id.pro));
		// The favourite figure is counted from the store's favourites rows for ProID 602, so the
		// check follows whatever the store holds.
		assertEquals(String.valueOf(service.store().find("favourites", "ProID", "602").size()), text(row, R.id.fav));
		row.performClick();
		Intent next = next(list, Topic3Activity.class);
		assertEquals("602", next.getStringExtra("prodID"));
		assertEquals("101", next.getStringExtra("OwnerID"));
		assertEquals("نصائح للأكل الصحي", next.getStringExtra("productName"));
	}

	@Test
	public void g3SearchTopicsByName() {
		// This test runs in city 12 and expects exactly one match, topic 603, so another matching
		// topic there would fail the adapter count below.
		chooseCountry("151", "12");
		Topic2ByNameActivity found = start(Topic2ByNameActivity.class, "title", "المنتدى", "Name", "المنتدى");
		assertEquals("أهلا بكم في المنتدى", text(waitForRow(found, 0), R.id.desc));
		assertEquals(1, ((ListView) found.findViewById(R.id.listView1)).getAdapter().getCount());
		Intent next = tapRow(found, 0, Topic3Activity.class);
		assertEquals("603", next.getStringExtra("prodID"));
	}

	@Test
	public void g4ReadATopicAndItsComments() {
		Topic3Activity topic = openTopic(service.store().byId("posts", "601"));
		TextView count = topic.findViewById(R.id.commentCount);
		ViewPager pager = topic.findViewById(R.id.view_pager);
		// The pager adapter and the WebView data come from separate loads, so both are waited for
		// before either is read.
		waitUntil(() -> pager.getAdapter() != null && shadowOf((WebView) topic.findViewById(R.id.webView))
				.getLastLoadDataWithBaseURL() != null);
		assertEquals("أفضل سيارة عائلية؟", ((TextView) topic.findViewById(R.id.title)).getText().toString());
		assertTrue(shadowOf((WebView) topic.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
				.contains("Which family car do you recommend?"));
		// The count label must equal the number of pager pages, and post 601 must have at least
		// one comment.
		assertEquals(String.valueOf(pager.getAdapter().getCount()), count.getText().toString());
		assertTrue(pager.getAdapter().getCount() >= 1);
	}

	@Test
	public void g5CommentOnATopic() {
		String me = newUserLoggedIn("1");
		Map<String, String> post = newPost("101");
		Topic3Activity topic = openTopic(post);
		TextView count = topic.findViewById(R.id.commentCount);
		ViewPager pager = topic.findViewById(R.id.view_pager);
		// loaded() waits only for the body, and the count is read right after it.
		waitUntil(() -> loaded(topic));
		assertEquals("0", count.getText().toString());
		((EditText) topic.findViewById(R.id.comedit)).setText("Nice topic");
		topic.findViewById(R.id.insertC).performClick();
		// The success dialog is read at once, while the new count and the pager are waited for,
		// because they come from a later reload.
		assertEquals(topic.getString(R.string.SuccessSendComments), dialogMessage());
		waitUntil(() -> "1".equals(count.getText().toString()) && pager.getAdapter() != null
				&& pager.getAdapter().getCount() == 1);
		// The stored comment must carry the text, the logged-in user as TB_SENDER_USERID and the
		// post owner 101 as TB_USERID.
		List<Map<String, String>> comments = service.store().find("lobby", "TB_PROID", post.get("id"));
		assertEquals("Nice topic", comments.get(0).get("TB_TITLE"));
		assertEquals(me, comments.get(0).get("TB_SENDER_USERID"));
		assertEquals("101", comments.get(0).get("TB_USERID"));
	}

	@Test
	public void commentingNeedsALoginAndSomeText() {
		Map<String, String> post = newPost("101");
		Topic3Activity topic = openTopic(post);
		waitUntil(() -> loaded(topic));
		((EditText) topic.findViewById(R.id.comedit)).setText("Anyone?");
		topic.findViewById(R.id.insertC).performClick();
		// No user is logged in yet, so the click must show ERRLoginFirst.
		assertEquals(topic.getString(R.string.ERRLoginFirst), dialogMessage());

		newUserLoggedIn("1");
		// Clears the recorded dialogs, so the assertNull below sees only what the empty-text click
		// produced.
		ShadowAlertDialog.reset();
		((EditText) topic.findViewById(R.id.comedit)).setText("");
		topic.findViewById(R.id.insertC).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Neither attempt, without a login or without text, may leave a lobby row for this post.
		assertTrue(service.store().find("lobby", "TB_PROID", post.get("id")).isEmpty());
	}

	@Test
	public void g6ActOnATopic() {
		String me = newUserLoggedIn("1");
		Map<String, String> post = newPost("101");
		String id = post.get("id");
		Topic3Activity topic = openTopic(post);
		waitUntil(() -> loaded(topic));

		// follow the author
		topic.findViewById(R.id.message).performClick();
		// The message button's list has follow, private message and WhatsApp as items 0, 1 and 2,
		// and the three blocks below rely on that order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The follow is written after the click returns, so the test waits for a friend row from
		// this user and then for the success dialog.
		waitUntil(() -> !service.store().where("lobby", l -> "friend".equals(l.get("TB_TYPE"))
				&& me.equals(l.get("TB_SENDER_USERID"))).isEmpty());
		waitUntil(() -> topic.getString(R.string.SuccessFriendAccept).equals(dialogMessage()));
		// At this point the friend row is this user's only lobby row, so first() finds it, and its
		// TB_USERID must be the author 101.
		assertEquals("101", service.store().first("lobby", "TB_SENDER_USERID", me).get("TB_USERID"));

		// a private message to the author
		topic.findViewById(R.id.message).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The private-message item opens a second dialog with msg and send views, and that dialog
		// becomes the latest one.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.msg)).setText("Hello author");
		prompt.findViewById(R.id.send).performClick();
		// The message row must carry the topic's id in TB_PROID as well as this sender.
		waitUntil(() -> !service.store().where("lobby", l -> "message".equals(l.get("TB_TYPE"))
				&& me.equals(l.get("TB_SENDER_USERID")) && id.equals(l.get("TB_PROID"))).isEmpty());
		assertEquals(topic.getString(R.string.messageSent), dialogMessage());

		// share on WhatsApp
		topic.findViewById(R.id.message).performClick();
		assertEquals("WhatsApp", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[2].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The share is wrapped in a chooser, so the WhatsApp Intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(topic).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		// The text is the title, a newline, then gs.topiclnk with $ replaced by the id; for post
		// 700 it is "topic 700", a newline, and topiclnk with 700 where $ stood.
		assertEquals(post.get("ProductNamear") + "\n" + gs.topiclnk.replace("$", id), share.getStringExtra(Intent.EXTRA_TEXT));

		// report spam
		topic.findViewById(R.id.spam).performClick();
		// Both spam and favourite ask first; confirm() answers that prompt, and only then is the
		// result dialog read.
		confirm();
		assertEquals(topic.getString(R.string.successSendSpamReport), dialogMessage());
		waitUntil(() -> !service.store().find("spam", "ProID", id).isEmpty());
		confirm(); // its OK shows the topic afresh
		// The reload after that OK means the body is waited for again before the favourite button
		// is pressed.
		waitUntil(() -> loaded(topic));

		// favourite: the confirmation and its message (what the favourite call sends is issue 4's)
		topic.findViewById(R.id.fav).performClick();
		confirm();
		assertEquals(topic.getString(R.string.successSetFav), dialogMessage());
	}

	@Test
	public void followingTheAuthorNeedsALogin() {
		Topic3Activity topic = openTopic(newPost("101"));
		waitUntil(() -> loaded(topic));
		topic.findViewById(R.id.message).performClick();
		// Without a login, the follow item must answer ERRLoginFirst.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(topic.getString(R.string.ERRLoginFirst), dialogMessage());
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		String me = newUserLoggedIn("1");
		Topic3Activity topic = openTopic(newPost("101"));
		waitUntil(() -> loaded(topic));
		topic.findViewById(R.id.message).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Send is clicked with msg left empty.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.send).performClick();
		assertEquals(topic.getString(R.string.enterMsg), dialogMessage());
		// Nothing from this user may reach the lobby after the refusal.
		assertTrue(service.store().find("lobby", "TB_SENDER_USERID", me).isEmpty());
	}

	@Test
	public void g7AddATopic() {
		chooseCountry("151", "11");
		logIn("demo", "demo123");
		EditTopicActivity mine = start(EditTopicActivity.class);
		// On the user's own topics screen, Add topic leads to the section picker rather than
		// straight to the web form.
		clickText(mine, "Add topic");
		Intent add = next(mine, AddTopicActivity.class);
		// next() returns only the Intent, so the picker is built from it to carry the flow on.
		AddTopicActivity sections = Robolectric.buildActivity(AddTopicActivity.class, add).setup().get();
		Intent web = tapRow(sections, 2, AddTopicActivityWeb.class);
		String link = web.getStringExtra("link");
		// Row 2 must give section 303, id 100, country 151 and city 11; passing the link as the
		// message shows it when the check fails.
		assertTrue(link, link.endsWith("topic.aspx?id=100&sub_cat=303&countryid=151&cityid=11"));
		AddTopicActivityWeb page = Robolectric.buildActivity(AddTopicActivityWeb.class, web).setup().get();
		// The web screen must load exactly the link it was handed.
		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void addingFromTheSectionsPageNeedsALogin() {
		chooseCountry("151", "12");
		TopicActivity topics = start(TopicActivity.class);
		clickText(topics, "Add topic");
		// Without a login the click only shows ERRLoginFirst; after logIn the same click must open
		// the web form.
		assertEquals(topics.getString(R.string.ERRLoginFirst), dialogMessage());
		logIn("demo", "demo123");
		clickText(topics, "Add topic");
		Intent web = next(topics, AddTopicActivityWeb.class);
		// No section was chosen on this page, so id and sub_cat go empty while country 151 and
		// city 12 are still sent.
		assertTrue(web.getStringExtra("link").endsWith("topic.aspx?id=&sub_cat=&countryid=151&cityid=12"));
	}

	@Test
	public void g8EditMyTopics() {
		chooseCountry("151", "11");
		String me = newUserLoggedIn("1");
		// The post belongs to the new user, so it must be row 0 of that user's topics list.
		Map<String, String> post = newPost(me);
		EditTopicActivity mine = start(EditTopicActivity.class);
		assertEquals(post.get("ProductNamear"), text(waitForRow(mine, 0), R.id.name));
		Intent web = tapRow(mine, 0, EditTopicActivityWeb.class);
		String link = web.getStringExtra("link");
		// The edit link adds OwnerID and uses the post's own id and its section 301 from newPost.
		assertTrue(link, link.endsWith("topic.aspx?id=" + post.get("id") + "&OwnerID=" + me
				+ "&sub_cat=301&countryid=151&cityid=11"));
		EditTopicActivityWeb page = Robolectric.buildActivity(EditTopicActivityWeb.class, web).setup().get();
		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
	}

	/** The topic body has come back (the comments are asked for after it, on the same executor). */
	static boolean loaded(Topic3Activity topic) {
		return shadowOf((WebView) topic.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null;
	}
}
