package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.HomeAdEntity;
import com.ixnevia.entities.LobbyProductEntity;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UtilityClass extends Activity {

	/**
	 * The lists filled here live in this shared state object. Each call replaces whatever an
	 * earlier call of the same method stored.
	 */
	GlobalState gs = GlobalState.GetGlobalState();





	/**
	 * Loads one owner's products into ProductProfile, one entry per returned row.
	 */
	public String getSearchProductByProfile(String url, String namespace,
			String methodname,

			String OwnerID) {
		// The list is emptied before the request. After a failure it holds only the rows added
		// before the exception, possibly none, so callers should check the returned string before
		// reading it.
		gs.ProductProfile.clear();
		String cphone = "";

		try {
			Log.i("getSearchProductByProfileParameter", OwnerID);

			SoapObject soap_obj = new SoapObject(namespace, methodname);

			soap_obj.addProperty("OwnerID", OwnerID);

			// Only active, approved products are requested. Both flags are sent as the text
			// "true".
			soap_obj.addProperty("IsActive", "true");
			soap_obj.addProperty("IsApproved", "true");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 encode the parameters the way ASP.NET web services read them.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap_obj);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			// The SOAPAction is the namespace and method name joined with nothing between, so the
			// namespace must already end with its separator. This call blocks on the network and
			// must run off the main thread. On the main thread Android throws here, and that comes
			// back as an ERROR string.
			androidHttpTransport.call(namespace + methodname, envelope);

			SoapObject obj = (SoapObject) envelope.bodyIn;

			SoapObject nsObj = (SoapObject) obj.getProperty(0);

			// The response is a .NET DataSet sent as a diffgram. Its first child is the dataset
			// element, and each child of that is one table row. A missing level, or a node that is
			// not a SoapObject, throws, and the call reports ERROR.
			nsObj = (SoapObject) nsObj.getProperty("diffgram");

			SoapObject NV = (SoapObject) nsObj.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(NV.getPropertyCount()));

			// One entity per row. A field missing from a row falls back to the empty-string
			// default of getPropertySafely.
			for (int i = 0; i < NV.getPropertyCount(); i++) {

				SoapObject V_PRODUCT_SEARCH = (SoapObject) NV.getProperty(i);
				LobbyProductEntity fp = new LobbyProductEntity();

				// id is the only field here not passed through checkNull.
				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id", "").toString();
				fp.Productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"Productid", ""));
				fp.IsApproved = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"IsApproved", ""));
				fp.PageType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"PageType", ""));
				fp.TB_CAT_SUB_ID = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", ""))
						.toString();
				fp.ProductNamear = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("ProductNamear", ""))
						.toString();
				fp.ProductDescar = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("ProductDescar", ""))
						.toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"OwnerID", ""));
				fp.productprice = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("productprice", ""))
						.toString();
				fp.Pro_visits = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Pro_visits", ""))
						.toString();
				fp.Ads_Phone = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Ads_Phone", ""))
						.toString();
				fp.LastPrice = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("LastPrice", ""))
						.toString();
				fp.IsBid = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("IsBid", ""))
						.toString();

				fp.IsSold = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("IsSold", ""))
						.toString();
				fp.Model = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Model", ""))
						.toString();
				fp.videolink = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("videolink", ""))
						.toString();
				fp.RecordType = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("RecordType", ""))
						.toString();

				fp.imgurl = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("imgurl", ""))
						.toString();
				fp.col_profilename = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("col_profilename", ""))
						.toString();
				fp.Address = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Address", ""))
						.toString();	
				fp.comp_logo = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("comp_logo", ""))
						.toString();



				fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"TB_BID_PRICE", "")).toString();
				fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH
						.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();
				fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH
						.getPropertySafely("TB_USER_TYPE", "")).toString();

				gs.ProductProfile.add(fp);

			}

			cphone = "OK";

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchProductByProfile", e.toString());
			cphone = "ERROR : " + e.toString();

		}

		// Returns "OK" on success, or "ERROR : " followed by the exception text. No exception
		// leaves this method.
		return cphone;

	}




	/**
	 * Uses the same row layout and result strings as getSearchProductByProfile, filtered by sub
	 * category, record type, owner, country and city. Fills ProductSubCatProfile.
	 */
	public String getSearchProductBySubCatIdOwnerId(String url, String namespace,
			String methodname, 
			
			String SUB_CATEGORY_ID, String RecordType, String OWNERID,String COUNTRYID,String CITYID) {
		gs.ProductSubCatProfile.clear();
		String cphone = "";

		try {
			Log.i("getSearchProductBySubCatIdOwnerIdParameter", SUB_CATEGORY_ID+":"+RecordType+":"+OWNERID+":"+COUNTRYID+":"+CITYID);

			SoapObject soap_obj = new SoapObject(namespace, methodname);

			soap_obj.addProperty("SUB_CATEGORY_ID", SUB_CATEGORY_ID);
			soap_obj.addProperty("RecordType", RecordType);
			soap_obj.addProperty("OWNERID", OWNERID);
			soap_obj.addProperty("COUNTRYID", COUNTRYID);
			soap_obj.addProperty("CITYID", CITYID);

			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap_obj);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(namespace + methodname, envelope);

			SoapObject obj = (SoapObject) envelope.bodyIn;

			SoapObject nsObj = (SoapObject) obj.getProperty(0);

			nsObj = (SoapObject) nsObj.getProperty("diffgram");

			SoapObject NV = (SoapObject) nsObj.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(NV.getPropertyCount()));

			for (int i = 0; i < NV.getPropertyCount(); i++) {

				SoapObject V_PRODUCT_SEARCH = (SoapObject) NV.getProperty(i);
				LobbyProductEntity fp = new LobbyProductEntity();

				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id", "").toString();
				fp.Productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"Productid", ""));
				fp.IsApproved = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"IsApproved", ""));
				fp.PageType = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"PageType", ""));
				fp.TB_CAT_SUB_ID = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", ""))
						.toString();
				fp.ProductNamear = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("ProductNamear", ""))
						.toString();
				fp.ProductDescar = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("ProductDescar", ""))
						.toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"OwnerID", ""));
				fp.productprice = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("productprice", ""))
						.toString();
				fp.Pro_visits = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Pro_visits", ""))
						.toString();
				fp.Ads_Phone = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Ads_Phone", ""))
						.toString();
				fp.LastPrice = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("LastPrice", ""))
						.toString();
				fp.IsBid = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("IsBid", ""))
						.toString();

				fp.IsSold = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("IsSold", ""))
						.toString();
				fp.Model = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Model", ""))
						.toString();
				fp.videolink = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("videolink", ""))
						.toString();
				fp.RecordType = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("RecordType", ""))
						.toString();

				fp.imgurl = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("imgurl", ""))
						.toString();
				fp.col_profilename = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("col_profilename", ""))
						.toString();
				fp.Address = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("Address", ""))
						.toString();
				fp.comp_logo = checkNull(
						V_PRODUCT_SEARCH.getPropertySafely("comp_logo", ""))
						.toString();



				fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely(
						"TB_BID_PRICE", "")).toString();
				fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH
						.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();
				fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH
						.getPropertySafely("TB_USER_TYPE", "")).toString();
				
				

				gs.ProductSubCatProfile.add(fp);

			}

			cphone = "OK";

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchProductBySubCatIdOwnerId", e.toString());
			cphone = "ERROR : " + e.toString();

		}

		return cphone;

	}


	/**
	 * Sends no parameters and returns the isActive field of the first row of the first table as
	 * text. Returns "ERROR : " plus the exception text when the call or the response shape fails.
	 */
	public String getAnonymouse(String url, String namespace,
			String methodname) {

		String msg = "false";
		try {
			SoapObject soap_obj = new SoapObject(namespace, methodname);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap_obj);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(namespace + methodname, envelope);

			SoapObject obj = (SoapObject) envelope.bodyIn;
			SoapObject userobj = (SoapObject) obj.getProperty(0);
			SoapObject diffgramobj = (SoapObject) userobj
					.getProperty("diffgram");
			SoapObject meesage = (SoapObject) diffgramobj.getProperty(0);
			SoapObject content = (SoapObject) meesage.getProperty(0);
			// Yields "false" when the row has no isActive field.
			msg = content.getPropertySafely("isActive", "false").toString();

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getAnonymouse", e.toString());
			msg = "ERROR : " + e.toString();
			return msg;
		}

		return msg;

	}

	

	/**
	 * Fills homeads with one entry per returned row for the given country and type. Returns "OK"
	 * or "ERROR : " plus the exception text.
	 */
	public String getAds(String url, String namespace, String methodname,
			String TB_COUNTRY_ID, String TB_TYPE) {

		gs.homeads.clear();
		String cphone = "";

		try {
			Log.i("getAdsParameter", TB_COUNTRY_ID+":"+TB_TYPE);

			SoapObject soap_obj = new SoapObject(namespace, methodname);

			soap_obj.addProperty("TB_COUNTRY_ID", TB_COUNTRY_ID);
			soap_obj.addProperty("TB_TYPE", TB_TYPE);
			
			


			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap_obj);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(namespace + methodname, envelope);

			// getResponse throws a SoapFault when the service answered with a fault. A fault
			// therefore stops here and is reported as ERROR before any parsing.
			Log.i("Response_getAds", envelope.getResponse().toString());

			SoapObject obj = (SoapObject) envelope.bodyIn;

			SoapObject nsObj = (SoapObject) obj.getProperty(0);

			nsObj = (SoapObject) nsObj.getProperty("diffgram");

			SoapObject NV = (SoapObject) nsObj.getProperty(0);

			Log.i("ggetAdsTOTAL COUNT", String.valueOf(NV.getPropertyCount()));

			for (int i = 0; i < NV.getPropertyCount(); i++) {

				SoapObject temp = (SoapObject) NV.getProperty(i);
				HomeAdEntity ce = new HomeAdEntity();

				ce.TB_ID = checkNull(temp.getPropertySafely("TB_ID", ""))
						.toString();
				ce.TB_URL = checkNull(temp.getPropertySafely("TB_URL", ""))
						.toString();
				ce.TB_IMG_BIG = checkNull(temp.getPropertySafely("TB_IMG_BIG", "").toString());
				ce.SMALL_IMG_URL = checkNull(
						temp.getPropertySafely("SMALL_IMG_URL", ""))
						.toString();	
				ce.BIG_IMG_URL = checkNull(temp.getPropertySafely("BIG_IMG_URL", "")).toString();
				ce.TB_COUNTRY = checkNull(
						temp.getPropertySafely("TB_COUNTRY", "")).toString();
				ce.TB_TYPE = checkNull(temp.getPropertySafely("TB_TYPE", "").toString());

				
				
				gs.homeads.add(ce);

			}

			cphone = "OK";

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getAds", e.toString());
			cphone = "ERROR : " + e.toString();

		}

		return cphone;

	}

	/**
	 * Works like getAds with category and sub category filters added, and also reads TB_IMG. Fills
	 * homeinitads.
	 */
	public String getInitAds(String url, String namespace, String methodname,
			String TB_COUNTRY_ID, String TB_TYPE, String TB_CAT,
			String TB_CAT_SUB) {

		gs.homeinitads.clear();
		String cphone = "";

		try {
			Log.i("getInitAdsParameter", TB_COUNTRY_ID+":"+TB_TYPE+":"+TB_CAT+":"+TB_CAT_SUB);

			SoapObject soap_obj = new SoapObject(namespace, methodname);

			soap_obj.addProperty("TB_COUNTRY_ID", TB_COUNTRY_ID);
			soap_obj.addProperty("TB_TYPE", TB_TYPE);
			soap_obj.addProperty("TB_CAT", TB_CAT);
			soap_obj.addProperty("TB_CAT_SUB", TB_CAT_SUB);


			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap_obj);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(namespace + methodname, envelope);

			Log.i("Response_getInitAds", envelope.getResponse().toString());

			SoapObject obj = (SoapObject) envelope.bodyIn;

			SoapObject nsObj = (SoapObject) obj.getProperty(0);

			nsObj = (SoapObject) nsObj.getProperty("diffgram");

			SoapObject NV = (SoapObject) nsObj.getProperty(0);

			Log.i("getInitAdsTOTAL COUNT", String.valueOf(NV.getPropertyCount()));

			for (int i = 0; i < NV.getPropertyCount(); i++) {

				SoapObject temp = (SoapObject) NV.getProperty(i);
				HomeAdEntity ce = new HomeAdEntity();
					ce.TB_ID = checkNull(temp.getPropertySafely("TB_ID", ""))
						.toString();
				ce.TB_URL = checkNull(temp.getPropertySafely("TB_URL", ""))
						.toString();
				ce.TB_IMG = checkNull(temp.getPropertySafely("TB_IMG", ""))
						.toString();
				ce.TB_IMG_BIG = checkNull(temp.getPropertySafely("TB_IMG_BIG", ""))
						.toString();
				ce.SMALL_IMG_URL = checkNull(
						temp.getPropertySafely("SMALL_IMG_URL", ""))
						.toString();	
				ce.BIG_IMG_URL = checkNull(temp.getPropertySafely("BIG_IMG_URL", "")).toString();
				ce.TB_COUNTRY = checkNull(
						temp.getPropertySafely("TB_COUNTRY", "")).toString();
				ce.TB_TYPE = checkNull(temp.getPropertySafely("TB_TYPE", "")).toString();

				gs.homeinitads.add(ce);

			}

			cphone = "OK";

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getInitAds", e.toString());
			cphone = "ERROR : " + e.toString();

		}

		return cphone;

	}

}
