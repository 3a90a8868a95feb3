package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.entities.LobbyProductEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Wrapper around SOAP web-service calls. Every method blocks on network I/O and reports its
 * outcome as a String, either "OK" or "ERROR : " followed by the detail, and never throws. On
 * Android, a call made from the main thread fails, and the failure comes back as an ERROR string.
 */
public class UtilityClass extends Activity {
	/**
	 * Shared state that the list and product methods fill. Nothing here synchronizes access, so
	 * overlapping calls can interleave their writes to the same lists.
	 */
	GlobalState gs = GlobalState.GetGlobalState();

	



	/**
	 * Sends one branch record. Success means the service returned no result value. Any non-null
	 * result is passed back as an ERROR string carrying its text.
	 */
	public String InsertBranch(String URL, String NAME_SPACE, String METHOD_NAME, String TB_ID, String TB_NAMEAR,
			String TB_PHONE, String TB_OWNERID, String TB_COUNTRYID, String TB_CITYID, String TB_LATI, String TB_LONG,
			String TB_ADD) {
		String Response;
		// Only the name, phone and address go through ReplaceArabicNumber. The ID and coordinate
		// fields are sent exactly as given.
		TB_NAMEAR=ReplaceArabicNumber(TB_NAMEAR);
		TB_PHONE=ReplaceArabicNumber(TB_PHONE);
		TB_ADD=ReplaceArabicNumber(TB_ADD);
		
		
		
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("TB_NAMEAR", TB_NAMEAR);
			request.addProperty("TB_PHONE", TB_PHONE);
			
			request.addProperty("TB_OWNERID", TB_OWNERID);
			request.addProperty("TB_COUNTRYID", TB_COUNTRYID);
			request.addProperty("TB_CITYID", TB_CITYID);
			request.addProperty("TB_LATI", TB_LATI);
			request.addProperty("TB_LONG", TB_LONG);
			request.addProperty("TB_ADD", TB_ADD);
			// 110 is the ksoap2 code for a SOAP 1.1 envelope. All methods in this class use the
			// same version.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			// Selects ksoap2's .NET-style encoding. The parsing of the "diffgram" results below
			// also assumes a .NET service.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			// The SOAPAction is a plain concatenation. NAME_SPACE must already end with whatever
			// separator the service expects before the method name.
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			// The convention is inverted: a null result is success, and any returned value counts
			// as an error message.
			if (response == null) {
				Response = "OK";
				Log.i("Response_InsertBranch", "OKOKOKOK");
			} else {
				Log.i("Response_InsertBranch", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			// Handled the same way as the general catch below. Only the log tag differs.
			Log.i("Error_InsertBranch", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("OK_InsertBranch", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;

	}

	/**
	 * Inserts or deletes an ad, depending on what the service does with "del". Uses the same
	 * convention as InsertBranch: a null result means "OK", and anything else is an ERROR string.
	 */
	public String InsertAds(String URL, String NAME_SPACE, String METHOD_NAME, String imageData, String imageData_big,
			String del, String TB_ID, String TB_URL, String TB_OWNERID, String TB_TYPE, String TB_WEB_PHONE,
			String TB_POSITION) {
		String Response;
		// Both image payloads are left out of the log.
		Log.i("InsertAds_parameter", TB_ID + ":" + del + ":" + TB_OWNERID + ":" + TB_TYPE + ":"
				+ TB_POSITION);
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("imageData", imageData);
			request.addProperty("imageData_big", imageData_big);
			request.addProperty("del", del);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("TB_URL", TB_URL);
			request.addProperty("TB_OWNERID", TB_OWNERID);
			request.addProperty("TB_TYPE", TB_TYPE);
			request.addProperty("TB_WEB_PHONE", TB_WEB_PHONE);
			request.addProperty("TB_POSITION", TB_POSITION);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_InsertAds", "OKOKOKOK");
			} else {
				Log.i("Response_InsertAds", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Error_InsertAds", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("OK_InsertAds", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Replaces gs.lobby with the rows returned for uid. The list is cleared before the call. After
	 * a failure it is therefore empty, or holds only the rows parsed before the exception.
	 */
	public String getLobbyList(String URL, String NAME_SPACE, String METHOD_NAME, String uid) {
		gs.lobby.clear();
		String Response;
		try {
			Log.i("getLobbyListParameter", uid);
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("UserID", uid);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			// Any exception from here on, including a null result at this line, ends in the ERROR
			// branch.
			Log.i("Response_getLobbyList", response.toString());
			// The .NET DataSet rows sit under the first child of its diffgram
			SoapObject result1 = (SoapObject) envelope.bodyIn;
			SoapObject DocumentElement = (SoapObject) result1.getProperty(0);
			SoapObject DS = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject DT = (SoapObject) DS.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(DT.getPropertyCount()));
			// Each child of the table is one row. An empty table leaves gs.lobby empty and still
			// returns "OK".
			for (int i = 0; i < DT.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) DT.getProperty(i);
				LobbyEntity ce = new LobbyEntity();

				ce.TB_ID = temp.getPropertySafely("TB_ID", "").toString();
				ce.TB_PROID = temp.getPropertySafely("TB_PROID", "")
						.toString();
				ce.photo = temp.getPropertySafely("photo", "")
						.toString();
				// Unlike the other fields, fullname is read with getProperty rather than
				// getPropertySafely. A row without it throws, which stops the loop and returns
				// ERROR while keeping the rows already added.
				ce.fullname = checkNull(temp.getProperty("fullname")
						.toString());
				ce.TB_DATE = temp.getPropertySafely("TB_DATE", "")
						.toString();
				ce.TB_FOLLOW_ID = temp.getPropertySafely("TB_FOLLOW_ID", "")
						.toString();
				ce.TB_TITLE = checkNull(temp.getPropertySafely("TB_TITLE",
						""));
				ce.TB_TITLE2 = checkNull(temp.getPropertySafely(
						"TB_TITLE2", ""));
				ce.TB_USERID = temp.getPropertySafely("TB_USERID", "")
						.toString();
				ce.TB_SENDER_USERID = temp.getPropertySafely("TB_SENDER_USERID",
						"").toString();
				ce.TB_TYPE = temp.getPropertySafely("TB_TYPE", "")
						.toString();
				ce.TB_STATUS = temp.getPropertySafely("TB_STATUS", "")
						.toString();
				ce.comp_logo = checkNull(temp.getPropertySafely("comp_logo", "")
						.toString());
				
			
				// Rows are appended in the order the service returned them.
				gs.lobby.add(ce);
			
				Log.i("Count",String.valueOf(i));
			
			}
			Response = "OK";
		} catch (Exception e) {
			Log.i("Error_getLobbyList", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Posts a lobby message. Only MESSAGE goes through ReplaceArabicNumber. The IDs are sent
	 * unchanged.
	 */
	public String InsertLobbySendMsg(String URL, String NAME_SPACE, String METHOD_NAME, String UserID,
			String ProductID, String MESSAGE, String Sender_UserID) {
		String Response;
		MESSAGE=ReplaceArabicNumber(MESSAGE);
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("UserID", UserID);
			request.addProperty("ProductID", ProductID);
			request.addProperty("MESSAGE", MESSAGE);
			request.addProperty("Sender_UserID", Sender_UserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_InsertLobbySendMsg", "OKOKOKOK");
			} else {
				Log.i("Response_InsertLobbySendMsg", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Response_InsertLobbySendMsg", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("Response_InsertLobbySendMsg", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Sends a status change for one comment. A null result means "OK", and any returned value
	 * means ERROR.
	 */
	public String LobbyBlockComment(String URL, String NAME_SPACE, String METHOD_NAME, String TB_ID, String STATUS) {
		String Response;
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("STATUS", STATUS);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_LobbyBlockComment", "OKOKOKOK");
			} else {
				Log.i("Response_LobbyBlockComment", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Response_LobbyBlockComment", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("Response_LobbyBlockComment", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Sends a follow-search record. "del" is passed through to the service unchanged. A null
	 * result means "OK".
	 */
	public String InsertLobbyFollowSearch(String URL, String NAME_SPACE, String METHOD_NAME, String del, String TB_ID,
			String TB_NAME, String TB_MAINID, String TB_SUB_CAT_ID, String TB_OWNERID) {
		String Response;
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("del", del);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("TB_NAME", TB_NAME);
			request.addProperty("TB_MAINID", TB_MAINID);
			request.addProperty("TB_SUB_CAT_ID", TB_SUB_CAT_ID);
			request.addProperty("TB_OWNERID", TB_OWNERID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_InsertLobbyFollowSearch", "OKOKOKOK");
			} else {
				Log.i("Response_InsertLobbyFollowSearch", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Response_InsertLobbyFollowSearch", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("Response_InsertLobbyFollowSearch", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Removes one comment by TB_ID. A null result means "OK", and any returned value means ERROR.
	 */
	public String LobbyRemoveComment(String URL, String NAME_SPACE, String METHOD_NAME, String TB_ID) {
		String Response;
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("TB_ID", TB_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_LobbyRemoveComment", "OKOKOKOK");
			} else {
				Log.i("Response_LobbyRemoveComment", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Response_LobbyRemoveComment", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("Response_LobbyRemoveComment", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Loads a single product into gs.lobbyProduct. On any failure the previous gs.lobbyProduct is
	 * left untouched, because the assignment happens only after every field has been read.
	 */
	public String LobbyProduct(String URL, String NAME_SPACE, String METHOD_NAME, String Productid, String isActive, String IsApproved) {
		String Response;
	
		try {
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("Productid", Productid);
			request.addProperty("isActive", isActive);
			request.addProperty("IsApproved", IsApproved);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			Object response = envelope.getResponse();
	
			Log.i("Response_LobbyProduct", response.toString());
			// Only the first row of the returned DataSet is used
			SoapObject result1 = (SoapObject) envelope.bodyIn;
			SoapObject DocumentElement = (SoapObject) result1.getProperty(0);
			SoapObject DS = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject DT = (SoapObject) DS.getProperty(0);
			// A table with no rows throws here, so the method returns ERROR instead of storing an
			// empty entity.
			SoapObject V_PRODUCT_SEARCH = (SoapObject) DT.getProperty(0);

			LobbyProductEntity fp = new LobbyProductEntity();
			// Missing fields default to "" through getPropertySafely. The field list must match
			// the one in getSearchProductNameAR, or the two paths produce differently filled
			// entities.
			fp.id = V_PRODUCT_SEARCH.getPropertySafely("id", "")
					.toString();
			fp.Productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"Productid", ""));
			fp.IsApproved = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"IsApproved", ""));
			fp.PageType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"PageType", ""));
			fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"TB_CAT_SUB_ID", "")).toString();
			fp.ProductNamear = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"ProductNamear", "")).toString();
			fp.ProductDescar = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"ProductDescar", "")).toString();
			fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"OwnerID", ""));
			fp.productprice = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"productprice", "")).toString();
			fp.Pro_visits = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"Pro_visits", "")).toString();
			fp.Ads_Phone = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"Ads_Phone", "")).toString();
			fp.LastPrice = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"LastPrice", "")).toString();
			fp.IsBid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsBid",
					"")).toString();
			fp.IsSold = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsSold",
					"")).toString();
			fp.Model = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Model",
					"")).toString();
			fp.videolink = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"videolink", "")).toString();
			fp.RecordType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"RecordType", "")).toString();
			fp.imgurl = checkNull(V_PRODUCT_SEARCH.getPropertySafely("imgurl",
					"")).toString();
			fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename", "")).toString();
			fp.Address = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Address", "")).toString();
			fp.comp_logo = checkNull(V_PRODUCT_SEARCH.getPropertySafely("comp_logo", "")).toString();
			fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_BID_PRICE", "")).toString();
			fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();
			fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
					"TB_USER_TYPE", "")).toString();



			// This assignment is the only write to shared state in this method, and it is reached
			// only after the whole row has parsed.
			gs.lobbyProduct = fp;
			Response = "OK";

		} catch (ConnectTimeoutException ie) {
			Log.i("Response_LobbyProduct", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("Response_LobbyProduct", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;
	}

	/**
	 * Replaces gs.ProductSearched with the matches for productAR in the given country and city.
	 * The list is cleared before the call, so a failed search leaves it empty or partly filled.
	 */
	public String getSearchProductNameAR(String URL, String NAME_SPACE, String METHOD_NAME, String productAR,
			String COUNTRYID, String CITYID) {
		gs.ProductSearched.clear();
		String Response;
		try {
			Log.i("getSearchProductNameARParameter", productAR + ":" + COUNTRYID + ":" + CITYID);
			SoapObject request = new SoapObject(NAME_SPACE,METHOD_NAME);
			request.addProperty("ProductNamear", productAR);
			request.addProperty("COUNTRYID", COUNTRYID);
			request.addProperty("CITYID", CITYID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);

			// Unlike LobbyProduct, this method never reads envelope.getResponse(). The rows are
			// taken straight from bodyIn.
			SoapObject result1 = (SoapObject) envelope.bodyIn;
			SoapObject DocumentElement = (SoapObject) result1.getProperty(0);
			SoapObject DS = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject DT = (SoapObject) DS.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(DT.getPropertyCount()));
			// An empty result table leaves gs.ProductSearched empty and still returns "OK".
			for (int i = 0; i < DT.getPropertyCount(); i++) {
				SoapObject V_PRODUCT_SEARCH = (SoapObject) DT.getProperty(i);
				LobbyProductEntity fp = new LobbyProductEntity();
				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id", "")
						.toString();
				fp.Productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"Productid", ""));
				fp.IsApproved = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"IsApproved", ""));
				fp.PageType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"PageType", ""));
				fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"TB_CAT_SUB_ID", "")).toString();
				fp.ProductNamear = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"ProductNamear", "")).toString();
				fp.ProductDescar = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"ProductDescar", "")).toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"OwnerID", ""));
				fp.productprice = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"productprice", "")).toString();
				fp.Pro_visits = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"Pro_visits", "")).toString();
				fp.Ads_Phone = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"Ads_Phone", "")).toString();
				fp.LastPrice = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"LastPrice", "")).toString();
				fp.IsBid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsBid",
						"")).toString();
				fp.IsSold = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsSold",
						"")).toString();
				fp.Model = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Model",
						"")).toString();
				fp.videolink = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"videolink", "")).toString();
				fp.RecordType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"RecordType", "")).toString();
				fp.imgurl = checkNull(V_PRODUCT_SEARCH.getPropertySafely("imgurl",
						"")).toString();
				fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename", "")).toString();
				fp.Address = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Address", "")).toString();
				fp.comp_logo = checkNull(V_PRODUCT_SEARCH.getPropertySafely("comp_logo", "")).toString();
				fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_BID_PRICE", "")).toString();
				fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();
				fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"TB_USER_TYPE", "")).toString();
					// Entities are appended in service order. An exception on a later row keeps
					// the earlier ones in the list.
					gs.ProductSearched.add(fp);
			}
			Response = "OK";
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchProductNameAR", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;

	}

}
