/*
 * Calls UtilityClass directly against the test web service and checks both its return text and
 * what it left in service.store() or in the gs globals. Each test gets a new UtilityClass, and a
 * call's result is "OK", a reply value, or a string that starts with "ERROR : ".
 */
package com.ixnevia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnevia.anapp.AppTestBase;
import com.ixnevia.entities.LobbyProductEntity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * UtilityClass against the web-service replacement, by the reply shapes it parses: DataSet rows
 * that an earlier write put there, void and text replies, and refused or failed calls.
 */
public class UtilityClassTest extends AppTestBase {
	UtilityClass uc;

	@Before
	public void newUtilityClass() {
		uc = new UtilityClass();
	}

	@Test
	public void signedUpUserActivatesAndLogsInWithTheProfileReadBack() {
		String id = uc.InsertSignUp(gs.URL, gs.NAMESPACE, "INSERT_SIGNUP", "", "96551230001", "rania",
				"rania", "secret1");
		// InsertSignUp returns the new user's id, which is used to read back the stored row.
		Map<String, String> user = service.store().byId("users", id);
		assertEquals("96551230001", user.get("mobile"));

		// Login already works before activation, and it fills gs.login from the reply.
		assertEquals("OK", uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", "rania", "secret1", ""));
		assertEquals(id, gs.login.id);
		// GetActivate takes the mobile number and the GUDID the store gave the user and answers
		// "0"; the second login then has to read IsActive as TRUE.
		assertEquals("0", uc.GetActivate(gs.URL, gs.NAMESPACE, "GET_ACTIVE", "96551230001", "",
				user.get("GUDID"), "rania"));
		assertEquals("OK", uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", "rania", "secret1", ""));
		assertEquals("TRUE", gs.login.IsActive);
		assertEquals("96551230001", gs.login.mobile);
	}

	@Test
	public void insertedProductIsReadBackInItsDetails() {
		String r = uc.insertProduct(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT", "ar", "Blue sedan", "Clean car",
				"201", "", "0", "4500", "2012", "", "1", "sale", "car", "100", "96550000001", "151", "11");
		assertTrue(r, !r.startsWith("ERROR"));
		// The new product's id is taken from the store by its name, which only this test uses.
		String productId = service.store().find("products", "ProductNamear", "Blue sedan").get(0).get("id");

		assertEquals("OK", uc.getSearchProductByProfile(gs.URL, gs.NAMESPACE, "GET_SEARCH_PRODUCT_BY_OWNER_ID", "100"));
		// gs.ProductProfile is filled for owner 100, the owner passed to insertProduct above.
		LobbyProductEntity added = gs.ProductProfile.stream().filter(p -> p.Productid.equals(productId))
				.findFirst().get();
		assertEquals("Blue sedan", added.ProductNamear);
		assertEquals("4500", added.productprice);
	}

	@Test
	public void voidAndTextRepliesReturnOk() {
		// Counting before and after keeps the check true whatever branches owner 100 already had.
		int before = service.store().find("branches", "TB_OWNERID", "100").size();
		assertEquals("OK", uc.InsertBranch(gs.URL, gs.NAMESPACE, "INSERT_BRANCH", "", "Salmiya branch",
				"22223333", "100", "151", "11", "29.3", "48.0", "Salem St"));
		assertEquals(before + 1, service.store().find("branches", "TB_OWNERID", "100").size());
		assertEquals("OK", uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", "aGVsbG8=", "503"));
	}

	@Test
	public void refusedLoginAndUnreachableServiceReturnErrors() {
		assertTrue(uc.getLogin(gs.URL, gs.NAMESPACE, "GET_LOGIN", "demo", "wrong", "").startsWith("ERROR : "));
		// Port 1 on the local host is expected to refuse the connection, so the call must return
		// an ERROR string instead of throwing.
		assertTrue(uc.getCountries("http://127.0.0.1:1/android.asmx", gs.NAMESPACE, "GET_COUNTRY_LOV")
				.startsWith("ERROR : "));
	}
}
