/*
 * Drives the lobby screens through Robolectric against a service whose stored rows each test seeds
 * and later reads back through service.store() and lobbyRows. A test logs in a fresh user, seeds
 * friend requests, comments, messages or followed searches, opens LobbyActivity, and waits until
 * its list holds the expected number of entries. It then taps a row or the entry in full and
 * checks the dialog text, the stored status, and the refreshed list, in that order. Screens that a
 * tap starts are built by hand from the intent the tap recorded.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F1-F8: the lobby, an entry in full, and what its rows offer. */
public class LobbyJobsTest extends SocialJobsBase {

	/**
	 * Arguments run recipient, product id, text, sender; asserting "OK" makes a failed seed stop
	 * the test here instead of surfacing later as a wrong row count.
	 */
	private void message(String to, String product, String text, String from) {
		assertEquals("OK", uc().InsertLobbySendMsg(gs.URL, gs.NAMESPACE, "INSERT_FRIEND_MESSAGE", to, product, text, from));
	}

	/**
	 * The fixed "TV" becomes the product name that the lobby appends in parentheses, so "Nice TV"
	 * is shown as "Nice TV\n(TV)".
	 */
	private void comment(String to, String product, String text, String from) {
		assertEquals("OK", uc().insertProductComment(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT_COMMENTS", to, product, text,
				"TV", from));
	}

	/** The lobby as the main menu's lobby button opens it, once its list is shown. */
	private LobbyActivity openLobby(int entries) {
		LobbyActivity lobby = Robolectric.setupActivity(LobbyActivity.class);
		// The wait stops later row(...) lookups from running against a list that has not yet
		// reached the expected number of rows.
		waitUntil(() -> rows(lobby) == entries);
		return lobby;
	}

	/** Taps the lobby's first row and opens the entry in full that it starts. */
	private static LobbyExpandeActivity entryInFull(LobbyActivity lobby) {
		// Robolectric records the started intent without launching it, so the entry in full is
		// built and set up from that intent.
		row(lobby, 0).performClick();
		return Robolectric.buildActivity(LobbyExpandeActivity.class, next(lobby, LobbyExpandeActivity.class)).setup()
				.get();
	}

	/** Taps OK on the result dialog: the lobby asks for its list again. */
	private static void refresh(LobbyActivity lobby, int entries) {
		confirm();
		waitUntil(() -> rows(lobby) == entries);
	}

	@Test
	public void f1ViewMyLobbyByType() {
		// Three entries are seeded, one of each kind. The row checks below expect them newest
		// first: message, then comment, then friend request.
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(me, other);
		comment(me, "503", "Nice TV", other);
		message(me, "503", "Still available?", other);

		LobbyActivity lobby = openLobby(3);
		// The page title carries the count of the entries currently listed.
		assertEquals("Lobby 3", ((TextView) lobby.findViewById(R.id.pageTitle)).getText().toString());
		View newest = row(lobby, 0);
		assertEquals("Omar", text(newest, R.id.title));
		assertEquals("Still available?", text(newest, R.id.fullname));
		// A message row offers a reply (bid) but not accept; a friend-request row is the reverse.
		assertTrue(shows(newest, R.id.bid));
		assertFalse(shows(newest, R.id.accept));
		assertEquals("Nice TV\n(TV)", text(row(lobby, 1), R.id.fullname));
		View request = row(lobby, 2);
		assertTrue(shows(request, R.id.accept) && shows(request, R.id.block));
		assertFalse(shows(request, R.id.bid));

		// The comment filter narrows the list at once, with no wait, and the title count follows
		// it down to 1.
		lobby.findViewById(R.id.rcomment).performClick();
		assertEquals(1, rows(lobby));
		assertEquals("Lobby 1", ((TextView) lobby.findViewById(R.id.pageTitle)).getText().toString());
		assertEquals("Nice TV\n(TV)", text(row(lobby, 0), R.id.fullname));
		// No followed search was seeded, so the follow filter leaves no rows.
		lobby.findViewById(R.id.rfollow).performClick();
		assertEquals(0, rows(lobby));
	}

	@Test
	public void f2OpenLobbyEntryInFull() {
		String me = logInNewUser("Mona");
		message(me, "503", "Can you deliver?", newUser("Omar"));
		LobbyActivity lobby = openLobby(1);

		LobbyExpandeActivity entry = entryInFull(lobby);
		View page = entry.getWindow().getDecorView();
		assertEquals("Omar", text(page, R.id.title));
		assertEquals("Can you deliver?", text(page, R.id.msg));
		assertTrue(shows(page, R.id.bid));
		// A message entry in full shows neither the friend-request accept button nor the
		// followed-search stop button.
		assertFalse(shows(page, R.id.accept) || shows(page, R.id.stop));
	}

	@Test
	public void f3AcceptFriendRequest() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(me, other);
		LobbyActivity lobby = openLobby(1);

		row(lobby, 0).findViewById(R.id.accept).performClick();
		assertEquals(string(R.string.SuccessFriendAccept), dialogMessage());
		// Accepting sets the stored request's TB_STATUS to "1".
		waitUntil(() -> lobbyRows("friend", me, other).get(0).get("TB_STATUS").equals("1"));
		refresh(lobby, 1);
		// After the refresh, the accepted request loses its accept button but keeps the block
		// button.
		assertFalse(shows(row(lobby, 0), R.id.accept));
		assertEquals("Block", text(row(lobby, 0), R.id.block));
	}

	@Test
	public void f4BlockAndUnblockUser() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(me, other);
		// The status is set to "1" (accepted) directly on this map. The later waits read the same
		// map, so the store must update it in place for them to see "2" after blocking and "1"
		// after unblocking.
		Map<String, String> request = lobbyRows("friend", me, other).get(0);
		request.put("TB_STATUS", "1");
		LobbyActivity lobby = openLobby(1);

		row(lobby, 0).findViewById(R.id.block).performClick();
		// Blocking from a row asks for confirmation first, and only then reports success.
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		assertEquals(string(R.string.SuccessBlockUser), dialogMessage());
		waitUntil(() -> request.get("TB_STATUS").equals("2"));
		refresh(lobby, 1);
		assertEquals("Unblock", text(row(lobby, 0), R.id.block));

		row(lobby, 0).findViewById(R.id.block).performClick();
		confirm();
		assertEquals(string(R.string.SuccessUnblockUser), dialogMessage());
		waitUntil(() -> request.get("TB_STATUS").equals("1"));
	}

	@Test
	public void f5RemoveMyOwnComment() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		// Here the signed-in user is the comment's author, so the row offers remove and neither
		// reply nor block.
		comment(other, "503", "Is it new?", me);
		LobbyActivity lobby = openLobby(1);
		View mine = row(lobby, 0);
		assertTrue(shows(mine, R.id.remove));
		assertFalse(shows(mine, R.id.bid) || shows(mine, R.id.block));

		mine.findViewById(R.id.remove).performClick();
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		assertEquals(string(R.string.SuccessRemove), dialogMessage());
		waitUntil(() -> lobbyRows("comment", other, me).isEmpty());
		refresh(lobby, 0);
	}

	@Test
	public void f5RemoveMyOwnCommentFromTheEntryInFull() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		comment(other, "503", "Is it used?", me);
		LobbyActivity lobby = openLobby(1);
		LobbyExpandeActivity entry = entryInFull(lobby);
		entry.findViewById(R.id.remove).performClick();
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		// The success dialog appears only after the removal completes, so the test waits for it
		// before checking that the stored comment is gone.
		waitUntil(() -> string(R.string.SuccessRemove).equals(dialogMessage()));
		assertTrue(lobbyRows("comment", other, me).isEmpty());
	}

	@Test
	public void f6StopFollowedSearchFromLobby() {
		String me = logInNewUser("Mona");
		// Appending the user id makes the search word unique, so only the listing created below
		// can match this follow.
		String word = "Zircon" + me;
		assertEquals("OK", uc().InsertLobbyFollowSearch(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", "1", "", word, "", "", me));
		newListing(newUser("Omar"), "Lamp " + word);
		LobbyActivity lobby = openLobby(1);
		View follow = row(lobby, 0);
		// A followed-search row shows the matching listing's title.
		assertEquals("Lamp " + word, text(follow, R.id.fullname));
		assertTrue(shows(follow, R.id.stop));

		follow.findViewById(R.id.stop).performClick();
		confirm();
		assertEquals(string(R.string.SuccessStopFollowSearch), dialogMessage());
		waitUntil(() -> service.store().find("follows", "TB_OWNERID", me).isEmpty());
		refresh(lobby, 0);
	}

	@Test
	public void f7ReplyToMessage() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		message(me, "503", "Is the TV still there?", other);
		LobbyActivity lobby = openLobby(1);

		row(lobby, 0).findViewById(R.id.bid).performClick();
		Intent next = next(lobby, LobbySendMessageActivity.class);
		// The reply goes back to the original sender (uid), about the same product (pid), from the
		// signed-in user (suid).
		assertEquals(other, next.getStringExtra("uid"));
		assertEquals("503", next.getStringExtra("pid"));
		assertEquals(me, next.getStringExtra("suid"));
		LobbySendMessageActivity reply = Robolectric.buildActivity(LobbySendMessageActivity.class, next).setup().get();
		((EditText) reply.findViewById(R.id.msg)).setText("Yes, come tomorrow");
		clickText(reply, "Send");
		assertEquals(string(R.string.SuccessSendMsg), dialogMessage());
		// The reply is stored as a message with the original sender as recipient and the signed-in
		// user as sender.
		waitUntil(() -> !lobbyRows("message", other, me).isEmpty());
		assertEquals("Yes, come tomorrow", lobbyRows("message", other, me).get(0).get("TB_TITLE"));
		// Confirming the success dialog finishes the reply screen.
		confirm();
		assertTrue(reply.isFinishing());
	}

	@Test
	public void f8OpenProductBehindLobbyEntry() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		String desk = newListing(other, "Desk");
		message(me, desk, "About your desk", other);
		LobbyActivity lobby = openLobby(1);

		row(lobby, 0).findViewById(R.id.image).performClick();
		// The tap does not start the product page synchronously, so the test waits for a started
		// activity before reading its intent.
		waitUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null);
		Intent next = next(lobby, BrowseOtherViewActivity.class);
		assertEquals(desk, next.getStringExtra("prodID"));
		assertEquals("other", next.getStringExtra("pageType"));
		assertEquals(other, next.getStringExtra("OwnerID"));
	}

	// ---- rules ----

	@Test
	public void lobbyAsksToLogInFirst() {
		// No user is logged in here, so opening the lobby only raises the login error.
		Robolectric.setupActivity(LobbyActivity.class);
		assertEquals(string(R.string.ERRLoginFirst), dialogMessage());
	}

	@Test
	public void aRemovedListingIsReportedNotOpened() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		String gone = newListing(other, "Old bike");
		message(me, gone, "Bike?", other);
		// The product row is deleted after the message about it was stored, so the lobby entry
		// still points at it.
		service.store().delete("products", p -> gone.equals(p.get("id")));
		LobbyActivity lobby = openLobby(1);

		row(lobby, 0).findViewById(R.id.image).performClick();
		waitUntil(() -> string(R.string.ERRUserRemovedProduct).equals(dialogMessage()));
		// A removed product gives the error dialog and starts no activity.
		assertEquals(null, shadowOf(lobby).getNextStartedActivity());
	}

	@Test
	public void anEntryInFullBlocksWithTheBlockMessage() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		comment(me, "503", "Cheap?", other);
		LobbyActivity lobby = openLobby(1);
		LobbyExpandeActivity entry = entryInFull(lobby);

		entry.findViewById(R.id.block).performClick();
		// Unlike a lobby row, the block button on the entry in full reports success without an
		// are-you-sure step.
		assertEquals(string(R.string.SuccessBlockUser), dialogMessage());
		waitUntil(() -> lobbyRows("comment", me, other).get(0).get("TB_STATUS").equals("2"));
	}

	@Test
	public void anEmptyReplyIsRefused() {
		String me = logInNewUser("Mona");
		// The reply text is left empty, so sending must be refused and nothing may be stored for
		// this pair.
		Intent intent = new Intent().putExtra("uid", "101").putExtra("pid", "503").putExtra("suid", me);
		LobbySendMessageActivity reply = Robolectric.buildActivity(LobbySendMessageActivity.class, intent).setup().get();
		clickText(reply, "Send");
		assertEquals(string(R.string.ERRProperMsg), dialogMessage());
		assertTrue(lobbyRows("message", "101", me).isEmpty());
	}
}
