package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.BranchesEntity;
import com.ixnevia.entities.FavouriteProductEntity;
import com.ixnevia.entities.FavouriteTopicEntity;
import com.ixnevia.entities.FriendListEntity;
import com.ixnevia.entities.HomepageEntity;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each method makes one blocking SOAP call and reports the outcome as a string: "OK" on success,
 * otherwise "ERROR : " followed by the exception or server text (getBranches can also return "NULL
 * : "). Fetched rows are not returned; they go into the shared GlobalState lists. Because the
 * calls block, they must run off the main thread; on it Android raises
 * NetworkOnMainThreadException, which the catch turns into an error string.
 */
public class UtilityClass extends Activity {

	/**
	 * Shared across instances; every fetch below clears and refills one of its lists, so the last
	 * call made decides what readers see.
	 */
	GlobalState gs = GlobalState.GetGlobalState();

	/**
	 * Loads the rows for uid into gs.friendListReq.
	 */
	public String getFriendListRequested(String URL, String ns, String mn, String uid) {
		String _response = "";
		// Cleared before the request, so after a failure the list is empty or holds only the rows
		// parsed before the failure.
		gs.friendListReq.clear();
		try {

			Log.i("getFriendListRequestedParameter", uid);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("Sender_UserID", uid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request the way .NET services expect. The SOAP action
			// is ns + mn with nothing inserted between them, so ns must already end with whatever
			// separator the service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			// Also acts as a guard: a null result makes toString throw, so the call ends in the
			// catch as an error before any parsing.
			Log.i("Response_getFriendListRequested", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			// The result is read as a .NET DataSet: bodyIn, then the result element, then
			// "diffgram", then the table container whose children are the rows. A response of any
			// other shape fails a cast or a lookup and is reported as an error.
			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				FriendListEntity ce = new FriendListEntity();
				// getPropertySafely substitutes "" for a missing column, so an absent field never
				// aborts the row.
				ce.TB_ID = temp.getPropertySafely("TB_ID", "").toString();
				ce.TB_PROID = temp.getPropertySafely("TB_PROID", "").toString();
				ce.fullname = temp.getPropertySafely("fullname", "").toString();
				ce.TB_DATE = temp.getPropertySafely("TB_DATE", "").toString();
				ce.TB_TITLE = temp.getPropertySafely("TB_TITLE", "").toString();
				ce.TB_USERID = temp.getPropertySafely("TB_USERID", "").toString();
				ce.TB_SENDER_USERID = temp.getPropertySafely("TB_SENDER_USERID", "").toString();
				ce.TB_TYPE = temp.getPropertySafely("TB_TYPE", "").toString();
				ce.TB_STATUS = temp.getPropertySafely("TB_STATUS", "").toString();
				ce.comp_logo = temp.getPropertySafely("comp_logo", "").toString();

				gs.friendListReq.add(ce);

				Log.i("Count", String.valueOf(i));
			}
			// Reached only when every row parsed. A failure mid-loop keeps the rows already added
			// but still returns an error.
			_response = "OK";

		} catch (Exception ex) {
			Log.i("Error_getFriendListRequested", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}
	
	/**
	 * Success is signalled by an empty result: null gives "OK", and any returned value is passed
	 * back as "ERROR : " plus its text.
	 */
	public String FriendListReqDelete(String URL, String ns, String mn, String TB_ID) {
		String _response = "";

		try {

			Log.i("FriendListReqDeleteParameter", TB_ID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("TB_ID", TB_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Object response = envelope.getResponse();

			if (response == null) {
				Log.i("Response_FriendListReqDelete", "OKOKOKOK");
				_response = "OK";
			} else {
				Log.i("Response_FriendListReqDelete", response.toString());
				_response = "ERROR : " + response.toString();
			}

		} catch (Exception ex) {
			Log.i("Error_FriendListReqDelete", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}
	
	/**
	 * Loads the rows for OwnerID into gs.favProduct.
	 */
	public String getFavouriteProducts(String URL, String ns, String mn, String OwnerID) {
		String _response = "";
		gs.favProduct.clear();
		try {

			Log.i("getFavouriteProductsParameter", OwnerID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("OwnerID", OwnerID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Log.i("Response_getFavouriteProducts", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				FavouriteProductEntity ce = new FavouriteProductEntity();
				// Plain getProperty here, so a column missing from any row throws. The whole load
				// then reports an error, and the list keeps only the rows before that one.
				ce.id = temp.getProperty("id").toString();
				ce.PageType = temp.getProperty("PageType").toString();
				ce.Productid = temp.getProperty("Productid").toString();
				ce.TB_CAT_SUB_ID = temp.getProperty("TB_CAT_SUB_ID").toString();
				ce.ProductNameEn = temp.getProperty("ProductNameEn").toString();
				ce.ProductNamear = temp.getProperty("ProductNamear").toString();
				ce.ProductDescEn = temp.getProperty("ProductDescEn").toString();
				ce.ProductDescar = temp.getProperty("ProductDescar").toString();
				ce.ProductDetailsEn = temp.getProperty("ProductDetailsEn").toString();
				ce.ProductDetailsAr = temp.getProperty("ProductDetailsAr").toString();
				ce.OwnerID = temp.getProperty("OwnerID").toString();
				ce.productprice = temp.getProperty("productprice").toString();
				ce.Pro_visits = temp.getProperty("Pro_visits").toString();
				ce.Ads_Phone = temp.getProperty("Ads_Phone").toString();
				ce.LastPrice = temp.getProperty("LastPrice").toString();
				ce.IsBid = temp.getProperty("IsBid").toString();
				ce.IsSold = temp.getProperty("IsSold").toString();
				ce.Model = temp.getProperty("Model").toString();
				ce.videolink = temp.getProperty("videolink").toString();
				ce.RecordType = temp.getProperty("RecordType").toString();
				ce.imgurl = temp.getProperty("imgurl").toString();
				ce.col_profilename = temp.getProperty("col_profilename").toString();
				ce.Address = temp.getProperty("Address").toString();
				ce.comp_logo = temp.getProperty("comp_logo").toString();
				ce.TB_COMMENT_ALLOW = temp.getProperty("TB_COMMENT_ALLOW").toString();
				ce.TB_FAV = temp.getProperty("TB_FAV").toString();
				ce.TB_USER_TYPE = temp.getProperty("TB_USER_TYPE").toString();

				gs.favProduct.add(ce);

				Log.i("Count", String.valueOf(i));
			}
			_response = "OK";

		} catch (Exception ex) {
			Log.i("Error_getFavouriteProducts", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}

	/**
	 * Loads the rows for OwnerID into gs.editProduct as HomepageEntity rows. Unlike the favourites
	 * load, this one also reads the city and country ids.
	 */
	public String getEditUserProductsByID(String URL, String ns, String mn, String OwnerID) {
		String _response = "";
		gs.editProduct.clear();
		try {

			Log.i("getEditUserProductsByIDParameter", OwnerID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("OwnerID", OwnerID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Log.i("Response_getEditUserProductsByID", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				HomepageEntity ce = new HomepageEntity();
				// Every column is read with a "" default, so a missing field does not abort the
				// row.
				ce.id = checkNull(temp.getPropertySafely("id", "")).toString();
				ce.PageType = checkNull(temp.getPropertySafely("PageType", "")).toString();
				ce.Productid = checkNull(temp.getPropertySafely("Productid", "")).toString();
				ce.TB_CAT_SUB_ID = checkNull(temp.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
				ce.ProductNameEn = checkNull(temp.getPropertySafely("ProductNameEn", "")).toString();
				ce.ProductNamear = checkNull(temp.getPropertySafely("ProductNamear", "")).toString();
				ce.ProductDescEn = checkNull(temp.getPropertySafely("ProductDescEn", "")).toString();
				ce.ProductDescar = checkNull(temp.getPropertySafely("ProductDescar", "")).toString();
				ce.ProductDetailsEn = checkNull(temp.getPropertySafely("ProductDetailsEn", "")).toString();
				ce.ProductDetailsAr = checkNull(temp.getPropertySafely("ProductDetailsAr", "")).toString();
				ce.OwnerID = checkNull(temp.getPropertySafely("OwnerID", "")).toString();
				ce.productprice = checkNull(temp.getPropertySafely("productprice", "")).toString();
				ce.Pro_visits = checkNull(temp.getPropertySafely("Pro_visits", "")).toString();
				ce.Ads_Phone = checkNull(temp.getPropertySafely("Ads_Phone", "")).toString();
				ce.LastPrice = checkNull(temp.getPropertySafely("LastPrice", "")).toString();
				ce.IsBid = checkNull(temp.getPropertySafely("IsBid", "")).toString();
				ce.IsSold = checkNull(temp.getPropertySafely("IsSold", "")).toString();
				ce.Model = checkNull(temp.getPropertySafely("Model", "")).toString();
				ce.videolink = checkNull(temp.getPropertySafely("videolink", "")).toString();
				ce.RecordType = checkNull(temp.getPropertySafely("RecordType", "")).toString();
				ce.imgurl = checkNull(temp.getPropertySafely("imgurl", "")).toString();
				ce.col_profilename = checkNull(temp.getPropertySafely("col_profilename", "")).toString();
				ce.Address = checkNull(temp.getPropertySafely("Address", "")).toString();
				ce.comp_logo = checkNull(temp.getPropertySafely("comp_logo", "")).toString();
				ce.TB_COMMENT_ALLOW = checkNull(temp.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();
				ce.TB_FAV = checkNull(temp.getPropertySafely("TB_FAV", "")).toString();
				ce.TB_USER_TYPE = checkNull(temp.getPropertySafely("TB_USER_TYPE", "")).toString();

				ce.TB_CITYID = checkNull(temp.getPropertySafely("TB_CITYID", "")).toString();
				ce.TB_COUNTRYID = checkNull(temp.getPropertySafely("TB_COUNTRYID", "")).toString();

				ce.TB_COMMENT_ALLOW = checkNull(temp.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();

				gs.editProduct.add(ce);

				Log.i("Count", String.valueOf(i));
			}
			_response = "OK";

		} catch (Exception ex) {
			Log.i("Error_getEditUserProductsByID", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}

	/**
	 * Same convention as FriendListReqDelete: a null result means "OK", and any other result
	 * becomes the error text. Both PRO_ID and OWNERID are sent.
	 */
	public String DeleteFavouriteProduct(String URL, String ns, String mn, String PRO_ID, String OWNERID) {
		String _response = "";

		try {

			Log.i("DeleteFavouriteProductParameter", PRO_ID + ":" + OWNERID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("PRO_ID", PRO_ID);
			request.addProperty("OWNERID", OWNERID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Object response = envelope.getResponse();

			if (response == null) {
				Log.i("Response_DeleteFavouriteProduct", "OKOKOKOK");
				_response = "OK";
			} else {
				Log.i("Response_DeleteFavouriteProduct", response.toString());
				_response = "ERROR : " + response.toString();
			}

		} catch (Exception ex) {
			Log.i("Error_DeleteFavouriteProduct", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}

	/**
	 * Loads the rows for OwnerID into gs.favTopic. The column set differs from the product load:
	 * id1 is read instead of Productid, and there is no description or image column.
	 */
	public String getFavouriteTopic(String URL, String ns, String mn, String OwnerID) {
		String _response = "";
		gs.favTopic.clear();
		try {

			Log.i("getFavouriteTopicParameter", OwnerID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("OwnerID", OwnerID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Log.i("Response_getFavouriteTopic", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				FavouriteTopicEntity ce = new FavouriteTopicEntity();
				// A missing column throws here as well, with the same partial-list outcome as the
				// product load.
				ce.id = temp.getProperty("id").toString();
				ce.PageType = temp.getProperty("PageType").toString();
				ce.id1 = temp.getProperty("id1").toString();
				ce.TB_CAT_SUB_ID = temp.getProperty("TB_CAT_SUB_ID").toString();
				ce.ProductNameEn = temp.getProperty("ProductNameEn").toString();
				ce.ProductNamear = temp.getProperty("ProductNamear").toString();
				ce.ProductDetailsEn = temp.getProperty("ProductDetailsEn").toString();
				ce.ProductDetailsAr = temp.getProperty("ProductDetailsAr").toString();
				ce.OwnerID = temp.getProperty("OwnerID").toString();
				ce.productprice = temp.getProperty("productprice").toString();
				ce.Pro_visits = temp.getProperty("Pro_visits").toString();
				ce.Ads_Phone = temp.getProperty("Ads_Phone").toString();
				ce.LastPrice = temp.getProperty("LastPrice").toString();
				ce.IsBid = temp.getProperty("IsBid").toString();
				ce.IsSold = temp.getProperty("IsSold").toString();
				ce.Model = temp.getProperty("Model").toString();
				ce.RecordType = temp.getProperty("RecordType").toString();
				ce.col_profilename = temp.getProperty("col_profilename").toString();
				ce.Address = temp.getProperty("Address").toString();
				ce.comp_logo = temp.getProperty("comp_logo").toString();
				ce.TB_COMMENT_ALLOW = temp.getProperty("TB_COMMENT_ALLOW").toString();

				gs.favTopic.add(ce);

				Log.i("Count", String.valueOf(i));
			}
			_response = "OK";

		} catch (Exception ex) {
			Log.i("Error_getFavouriteTopic", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}

	public String getBranches(String URL, String ns, String mn, String OWNERID) {
		String _response = "";
		// Cleared before the request; gs.branches is empty or partial after any failure.
		gs.branches.clear();
		try {

			Log.i("getBranchesParameter", OWNERID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("OWNERID", OWNERID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Log.i("Response_getBranches", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				BranchesEntity ce = new BranchesEntity();
				// Each row must carry every one of these ten columns, or the load fails.
				ce.TB_ID = temp.getProperty("TB_ID").toString();
				ce.TB_ACTIVE = temp.getProperty("TB_ACTIVE").toString();
				ce.TB_NAMEAR = temp.getProperty("TB_NAMEAR").toString();
				ce.TB_PHONE = temp.getProperty("TB_PHONE").toString();
				ce.TB_OWNERID = temp.getProperty("TB_OWNERID").toString();

				ce.TB_COUNTRYID = temp.getProperty("TB_COUNTRYID").toString();
				ce.TB_CITYID = temp.getProperty("TB_CITYID").toString();

				ce.TB_LATI = temp.getProperty("TB_LATI").toString();
				ce.TB_LONG = temp.getProperty("TB_LONG").toString();
				ce.TB_ADD = temp.getProperty("TB_ADD").toString();

				gs.branches.add(ce);

				Log.i("Count", String.valueOf(i));
			}
			_response = "OK";

		} catch (NullPointerException e) {
			e.printStackTrace();
			_response = "NULL : " + e.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("Error_getBranches", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}

	/**
	 * Same null-means-success convention as the other deletes. TB_ID and OWNERID are both sent.
	 */
	public String DeleteBranch(String URL, String ns, String mn, String TB_ID, String OWNERID) {
		String _response = "";

		try {

			Log.i("DeleteBranchParameter", TB_ID + ":" + OWNERID);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("OWNERID", OWNERID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Object response = envelope.getResponse();

			if (response == null) {
				Log.i("Response_DeleteBranch", "OKOKOKOK");
				_response = "OK";
			} else {
				Log.i("Response_DeleteBranch", response.toString());
				_response = "ERROR : " + response.toString();
			}

		} catch (Exception ex) {
			Log.i("Error_DeleteBranch", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}
}
