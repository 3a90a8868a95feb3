/*
 * Checks the social screens reached from the login menu against the service's store: friend list
 * actions, sent requests, followed searches, and favourite products and topics. Each test logs in
 * a fresh user, seeds the rows it needs with SocialJobsBase helpers or the store, opens the screen
 * and polls until the list shows them. After each action it reads the store, or the live row maps,
 * to confirm the change was saved.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import webservice.Store;

/** F9-F13: friends, sent friend requests, followed searches and favourites (from the login menu). */
public class FriendsJobsTest extends SocialJobsBase {

	private static String favourite(String owner, String listing) {
		// Returns the new favourite's id so the test can later check that it was removed.
		return service.store().insert("favourites", Store.row("OwnerID", owner, "ProID", listing)).get("id");
	}

	@Test
	public void f9ViewMyFriendsAcceptBlockUnblock() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(me, other);
		// The request row is read again after each action. The asserts rely on it being the
		// store's own row, which the screen's updates change in place.
		Map<String, String> request = lobbyRows("friend", me, other).get(0);
		FriendListActivity friends = Robolectric.setupActivity(FriendListActivity.class);
		waitUntil(() -> rows(friends) == 1);
		View row = row(friends, 0);
		assertEquals("Omar", text(row, R.id.title));
		assertEquals("Accept", text(row, R.id.accept));

		row.findViewById(R.id.accept).performClick();
		// The list reloads after each action, so the row is fetched again each time instead of
		// reusing the first view.
		waitUntil(() -> rows(friends) == 1 && text(row(friends, 0), R.id.accept).equals("Accepted"));
		// Accepting sets status "1". Blocking below sets "2", and unblocking sets it back to "1".
		assertEquals("1", request.get("TB_STATUS"));
		assertEquals(string(R.string.updatedSuccessfully), dialogMessage());

		row(friends, 0).findViewById(R.id.block).performClick();
		waitUntil(() -> rows(friends) == 1 && text(row(friends, 0), R.id.block).equals("Unblock"));
		assertEquals("2", request.get("TB_STATUS"));

		row(friends, 0).findViewById(R.id.block).performClick();
		waitUntil(() -> rows(friends) == 1 && text(row(friends, 0), R.id.block).equals("Block"));
		assertEquals("1", request.get("TB_STATUS"));
	}

	@Test
	public void f10ViewAndDeleteMySentFriendRequests() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(other, me);
		FriendListActivity friends = Robolectric.setupActivity(FriendListActivity.class);
		// The friendComplete button leads to the sent-requests screen, which is then built by hand
		// from the Intent it started.
		friends.findViewById(R.id.friendComplete).performClick();
		Intent next = next(friends, FriendListCompleteActivity.class);
		FriendListCompleteActivity sent = Robolectric.buildActivity(FriendListCompleteActivity.class, next).setup().get();
		waitUntil(() -> rows(sent) == 1);
		assertEquals("Omar", text(row(sent, 0), R.id.title));

		row(sent, 0).findViewById(R.id.delete).performClick();
		// Deleting asks first. After confirming, the row goes, a success dialog shows, and no
		// lobby row is left between the two users.
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		waitUntil(() -> rows(sent) == 0);
		assertEquals(string(R.string.deletedSuccessfully), dialogMessage());
		assertEquals(0, lobbyRows("friend", other, me).size());
	}

	@Test
	public void f11ViewAndDeleteMyFollowedSearches() {
		String me = logInNewUser("Mona");
		// Follows sub-category "201" for the logged-in user directly through the service. The list
		// then shows that category's label.
		assertEquals("OK", uc().InsertLobbyFollowSearch(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", "1", "", "", "", "201", me));
		FollowSearchActivity follows = Robolectric.setupActivity(FollowSearchActivity.class);
		waitUntil(() -> rows(follows) == 1);
		assertEquals("سيارات", text(row(follows, 0), R.id.label));

		row(follows, 0).findViewById(R.id.delete).performClick();
		assertEquals(string(R.string.areYouSure), dialogMessage());
		confirm();
		waitUntil(() -> rows(follows) == 0);
		assertEquals(0, service.store().find("follows", "TB_OWNERID", me).size());
	}

	@Test
	public void f12ViewOpenAndDeleteFavouriteProducts() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		String lamp = newListing(other, "Lamp");
		String fav = favourite(me, lamp);
		FavouriteProductActivity favourites = Robolectric.setupActivity(FavouriteProductActivity.class);
		waitUntil(() -> rows(favourites) == 1);
		View row = row(favourites, 0);
		assertEquals("Lamp", text(row, R.id.desc));
		// The amount is shown with its currency suffix.
		assertEquals("10 د.ك", text(row, R.id.amount));

		// Tapping the row opens the other-ad detail page, carrying the listing and its owner.
		row.performClick();
		Intent next = next(favourites, BrowseOtherViewActivity.class);
		assertEquals(lamp, next.getStringExtra("prodID"));
		assertEquals(other, next.getStringExtra("OwnerID"));

		row.findViewById(R.id.del).performClick();
		// There are two confirms: the first accepts the delete question, and the second dismisses
		// the success dialog, after which the list is awaited empty.
		confirm();
		waitUntil(() -> string(R.string.deletedSuccessfully).equals(dialogMessage()));
		assertEquals(null, service.store().byId("favourites", fav));
		confirm();
		waitUntil(() -> rows(favourites) == 0);
	}

	@Test
	public void f13ViewAndDeleteFavouriteTopics() {
		String me = logInNewUser("Mona");
		// A topic is a row in the posts table, and the favourite points at its id.
		String post = service.store().insert("posts", Store.row("ProductNamear", "Tea time", "ProductDescar", "<p>Tea</p>",
				"TB_CAT_SUB_ID", "301", "OwnerID", newUser("Omar"), "Pro_visits", "0", "RecordType", "1", "IsApproved", "True",
				"TB_COUNTRYID", "151", "TB_CITYID", "11")).get("id");
		String fav = favourite(me, post);
		FavouriteProductActivity favourites = Robolectric.setupActivity(FavouriteProductActivity.class);
		clickText(favourites, "Favourite topics");
		Intent next = next(favourites, FavouriteTopicActivity.class);
		FavouriteTopicActivity topics = Robolectric.buildActivity(FavouriteTopicActivity.class, next).setup().get();
		waitUntil(() -> rows(topics) == 1);
		assertEquals("Tea time", text(row(topics, 0), R.id.title));

		// Deleting a topic goes through without a confirm question.
		row(topics, 0).findViewById(R.id.delete).performClick();
		waitUntil(() -> rows(topics) == 0);
		assertEquals(string(R.string.deletedSuccessfully), dialogMessage());
		assertEquals(null, service.store().byId("favourites", fav));
	}

	// ---- rules ----

	@Test
	public void aPendingRequestCanBeBlockedFromTheFriendList() {
		String me = logInNewUser("Mona");
		String other = newUser("Omar");
		friendRequest(me, other);
		FriendListActivity friends = Robolectric.setupActivity(FriendListActivity.class);
		waitUntil(() -> rows(friends) == 1);
		// Blocking also works on a request that was never accepted, setting its status to "2".
		row(friends, 0).findViewById(R.id.block).performClick();
		waitUntil(() -> lobbyRows("friend", me, other).get(0).get("TB_STATUS").equals("2"));
	}
}
