package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.entities.BrowseSearchEntity;
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.entities.LobbyProductEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every method here makes a blocking SOAP call through HttpTransportSE, so callers run it off the
 * main thread, where Android raises NetworkOnMainThreadException for network use. Each returns
 * "OK" or a string starting "ERROR : ", except getVisitors, which returns the visit count on
 * success.
 */
public class UtilityClass extends Activity{
	
	/**
	 * All result lists written below live in this shared GlobalState. Two calls that fill the same
	 * list at once would interleave their clears and adds.
	 */
	GlobalState gs=GlobalState.GetGlobalState();
	
	public String getSearchTopicsName(String METHOD_URL,String NAMESPACE,String METHOD,String productAR,
			String COUNTRYID,String CITYID){

		String result = "";
		// The converted text, not productAR, is what gets logged and sent as ProductNamear.
		String productName = ReplaceArabicNumber(productAR);
		// The list is cleared before the try, so after a failure it holds no rows from an earlier
		// search. If parsing fails partway, it keeps only the rows added before the failure.
		gs.TopicsSearched.clear();
		try {
			// Log the parameters
			Log.i("getSearchTopicsNameParameter", productName + ":" + COUNTRYID + ":"+ CITYID);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("ProductNamear", productName);

			soapObject.addProperty("COUNTRYID", COUNTRYID);
			soapObject.addProperty("CITYID", CITYID);
			// 110 is the ksoap2 value for SOAP 1.1 (SoapEnvelope.VER11).
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			// This makes ksoap2 encode parameters in the form an ASP.NET web service reads.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			// The SOAPAction is NAMESPACE and METHOD joined with nothing between them, so
			// NAMESPACE must already end with its own separator.
			androidHttpTransport.call(NAMESPACE + METHOD, envelope);
			// The reply is a .NET DataSet. The first body property is the result, its "diffgram"
			// holds the table, and each child of that table is one row. If the diffgram has no
			// child, getProperty(0) throws, and the method returns an ERROR string instead of OK
			// with an empty list.
			SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			response = (SoapObject) response.getProperty("diffgram");
			SoapObject products = (SoapObject) response.getProperty(0);

			int count = products.getPropertyCount();
			Log.i("TOTAL COUNT", String.valueOf(count));

			for (int i = 0; i < count; i++) {
				SoapObject V_PRODUCT_SEARCH = (SoapObject) products.getProperty(i);

				LobbyProductEntity fp = new LobbyProductEntity();

				// getPropertySafely returns the given default "" when the row has no such column,
				// so a missing field becomes an empty string rather than an exception.
				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id","").toString();
				fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID","")).toString();
				fp.ProductNamear = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductNamear","")).toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID",""));
				fp.Pro_visits = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Pro_visits","")).toString();

				fp.RecordType = checkNull(V_PRODUCT_SEARCH.getPropertySafely("RecordType","")).toString();
				fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename","")).toString();

				fp.Address = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Address", "")).toString();
				fp.comp_logo = checkNull(V_PRODUCT_SEARCH.getPropertySafely("comp_logo", "")).toString();

				gs.TopicsSearched.add(fp);
			}

			// This line is reached only after every row is copied. Any exception on the way leaves
			// result as the ERROR text.
			result = "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchTopicsName",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;

	}	

	public String getBrowseSearchID(String METHOD_URL,String NAMESPACE,String METHOD,String SUB_CATEGORY_ID,
			String RecordType,String COUNTRYID,String CITYID){

		String result = "";
		gs.BrowseSearched.clear();
		try {
			// Log the parameters
			Log.i("getBrowseSearchIDParameter", SUB_CATEGORY_ID + ":" + RecordType +  ":" + COUNTRYID + ":"+ CITYID);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);

			soapObject.addProperty("SUB_CATEGORY_ID", SUB_CATEGORY_ID);
			soapObject.addProperty("RecordType", RecordType);

			// Both flags are always sent as the text "True", so callers cannot request other
			// values.
			soapObject.addProperty("isActive", "True");
			soapObject.addProperty("IsApproved", "True");

			soapObject.addProperty("COUNTRYID", COUNTRYID);
			soapObject.addProperty("CITYID", CITYID);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE + METHOD, envelope);
			SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			response = (SoapObject) response.getProperty("diffgram");
			SoapObject products = (SoapObject) response.getProperty(0);

			int count = products.getPropertyCount();
			Log.i("TOTAL COUNT", String.valueOf(count));

			for (int i = 0; i < count; i++) {
				SoapObject V_PRODUCT_SEARCH = (SoapObject) products.getProperty(i);

				BrowseSearchEntity fp = new BrowseSearchEntity();

				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id","").toString();
				fp.Productid = V_PRODUCT_SEARCH.getPropertySafely("Productid","").toString();
				fp.IsApproved = V_PRODUCT_SEARCH.getPropertySafely("IsApproved","").toString();
				fp.PageType = V_PRODUCT_SEARCH.getPropertySafely("PageType","").toString();

				fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID","")).toString();
				fp.ProductNamear = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductNamear","")).toString();
				fp.ProductDescar = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductDescar","")).toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID",""));
				fp.productprice = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productprice", ""));
				fp.Pro_visits = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Pro_visits","")).toString();

				fp.Ads_Phone = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Ads_Phone","")).toString();
				fp.LastPrice = checkNull(V_PRODUCT_SEARCH.getPropertySafely("LastPrice","")).toString();
				fp.IsBid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsBid","")).toString();
				fp.IsSold = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsSold","")).toString();
				fp.Model = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Model","")).toString();
				fp.videolink = checkNull(V_PRODUCT_SEARCH.getPropertySafely("videolink","")).toString();

				fp.RecordType = checkNull(V_PRODUCT_SEARCH.getPropertySafely("RecordType","")).toString();
				fp.imgurl = checkNull(V_PRODUCT_SEARCH.getPropertySafely("imgurl", "")).toString();
				fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename","")).toString();

				fp.Address = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Address", "")).toString();
				fp.comp_logo = checkNull(V_PRODUCT_SEARCH.getPropertySafely("comp_logo", "")).toString();
				
				fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_BID_PRICE", "")).toString();
				fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();

				fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_USER_TYPEs", "")).toString();
				
				fp.TB_FAV = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_FAV", "")).toString();


				gs.BrowseSearched.add(fp);

			}

			result = "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getBrowseSearchID",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;

	}

	public String getBrowseSearchSubCatID(String METHOD_URL,String NAMESPACE,String METHOD,String SUB_CATEGORY_ID,
			String RecordType,String COUNTRYID,String CITYID){

		String result = "";
		// This fills subsearchresult with HomepageEntity rows read from the same columns as
		// getBrowseSearchID. The two methods differ only in entity type and target list.
		gs.subsearchresult.clear();
		try {
			// Log the parameters
			Log.i("getBrowseSearchSubCatIDParameter", SUB_CATEGORY_ID + ":" + RecordType +  ":" + COUNTRYID + ":"+ CITYID);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);

			soapObject.addProperty("SUB_CATEGORY_ID", SUB_CATEGORY_ID);
			soapObject.addProperty("RecordType", RecordType);

			soapObject.addProperty("isActive", "True");
			soapObject.addProperty("IsApproved", "True");

			soapObject.addProperty("COUNTRYID", COUNTRYID);
			soapObject.addProperty("CITYID", CITYID);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE + METHOD, envelope);
			SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			response = (SoapObject) response.getProperty("diffgram");
			SoapObject products = (SoapObject) response.getProperty(0);

			int count = products.getPropertyCount();
			Log.i("TOTAL COUNT", String.valueOf(count));

			for (int i = 0; i < count; i++) {
				SoapObject V_PRODUCT_SEARCH = (SoapObject) products.getProperty(i);

				HomepageEntity fp = new HomepageEntity();
				
				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id","").toString();
				fp.Productid = V_PRODUCT_SEARCH.getPropertySafely("Productid","").toString();
				fp.IsApproved = V_PRODUCT_SEARCH.getPropertySafely("IsApproved","").toString();
				fp.PageType = V_PRODUCT_SEARCH.getPropertySafely("PageType","").toString();

				fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID","")).toString();
				fp.ProductNamear = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductNamear","")).toString();
				fp.ProductDescar = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductDescar","")).toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID",""));
				fp.productprice = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productprice", ""));
				fp.Pro_visits = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Pro_visits","")).toString();

				fp.Ads_Phone = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Ads_Phone","")).toString();
				fp.LastPrice = checkNull(V_PRODUCT_SEARCH.getPropertySafely("LastPrice","")).toString();
				fp.IsBid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsBid","")).toString();
				fp.IsSold = checkNull(V_PRODUCT_SEARCH.getPropertySafely("IsSold","")).toString();
				fp.Model = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Model","")).toString();
				fp.videolink = checkNull(V_PRODUCT_SEARCH.getPropertySafely("videolink","")).toString();

				fp.RecordType = checkNull(V_PRODUCT_SEARCH.getPropertySafely("RecordType","")).toString();
				fp.imgurl = checkNull(V_PRODUCT_SEARCH.getPropertySafely("imgurl", "")).toString();
				fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename","")).toString();

				fp.Address = checkNull(V_PRODUCT_SEARCH.getPropertySafely("Address", "")).toString();
				fp.comp_logo = checkNull(V_PRODUCT_SEARCH.getPropertySafely("comp_logo", "")).toString();
				
				fp.TB_BID_PRICE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_BID_PRICE", "")).toString();
				fp.TB_COMMENT_ALLOW = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_COMMENT_ALLOW", "")).toString();

				fp.TB_USER_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_USER_TYPEs", "")).toString();
				
				fp.TB_FAV = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_FAV", "")).toString();


				gs.subsearchresult.add(fp);
				// This writes one log line per row, so large result sets produce as many entries.
				Log.i("Count", String.valueOf(i));
			}

			result = "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getBrowseSearchSubCatID",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;

	}
	
	/******************************************getVisitors***************************************/

	public String getVisitors(String METHOD_URL,String NAMESPACE,String METHOD,String productid){

		String result = "";
		try {
			// Log the parameters
			Log.i("getVisitorsParameter", productid);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("productid", productid);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE + METHOD, envelope);
			SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			response = (SoapObject) response.getProperty("diffgram");
			SoapObject products = (SoapObject) response.getProperty(0);

			int count = products.getPropertyCount();
			Log.i("getVisitorsTOTAL COUNT", String.valueOf(count));

			// Only the first row is read. The count above is logged but not checked, so an empty
			// table throws here and the method returns ERROR. Pro_visits falls back to "0" when
			// the column is absent.
			SoapObject SelfProfile  = (SoapObject) products.getProperty(0);
			
			
			result =  SelfProfile.getPropertySafely("Pro_visits", "0").toString();


		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getVisitors",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;
	}

	/*************************************sendFriendRequest***************************************/


	public String sendFriendRequest(String METHOD_URL, String NAMESPACE, String METHOD, String UserID,String ProductID,String Sender_UserID){

		String result = "";
		try {
			// Log the parameters
			Log.i("sendFriendRequestParameter",UserID + ":" + ProductID + ":" + Sender_UserID );
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("UserID", UserID);
			soapObject.addProperty("ProductID", ProductID);
			soapObject.addProperty("Sender_UserID", Sender_UserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE+METHOD, envelope);
			// These services report success by returning nothing. A null response means OK, and
			// any returned value is passed back after "ERROR : " as the error text.
			Object response  = envelope.getResponse();
						
			if(response == null){
				Log.i("Response_sendFriendRequest", "OKOKOKOK" );
				result = "OK";
			}
			else{
				Log.i("Response_sendFriendRequest", response.toString() );
				result = "ERROR : " + response.toString();
			}

		}
		catch(ConnectTimeoutException e){
			Log.i("Response_sendFriendRequest", e.toString());
			result = "ERROR : " + e.toString();
		}
		catch(Exception e){
			Log.i("Response_sendFriendRequest", e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;
	}
	
	/************************************insertSpanReport***************************************/
	
	public String insertSpanReport(String METHOD_URL, String NAMESPACE, String METHOD,String ProID){

		String result = "";
		try {
			// Log the parameters
			Log.i("insertSpanReportParameter",ProID);
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("ProID", ProID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE+METHOD, envelope);
			Object response  = envelope.getResponse();
						
			if(response == null){
				Log.i("Response_insertSpanReport", "OKOKOKOK" );
				result = "OK";
			}
			else{
				Log.i("Response_insertSpanReport", response.toString() );
				result = "ERROR : " + response.toString();
			}

		}
		catch(ConnectTimeoutException e){
			Log.i("Response_insertSpanReport", e.toString());
			result = "ERROR : " + e.toString();
		}
		catch(Exception e){
			Log.i("Response_insertSpanReport", e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;
	}
	

	/**************************************************setFavourite**************************************/
	
	public String setFavourite(String METHOD_URL, String NAMESPACE, String METHOD,String ProID){

		String result = "";
		try {
			// Log the parameters
			Log.i("setFavouriteParameter",ProID);
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("ProID", ProID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE+METHOD, envelope);
			Object response  = envelope.getResponse();
						
			if(response == null){
				Log.i("Response_setFavourite", "OKOKOKOK" );
				result = "OK";
			}
			else{
				Log.i("Response_setFavourite", response.toString() );
				result = "ERROR : " + response.toString();
			}

		}
		catch(ConnectTimeoutException e){
			Log.i("Response_setFavourite", e.toString());
			result = "ERROR : " + e.toString();
		}
		catch(Exception e){
			Log.i("Response_setFavourite", e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;
	}
	
	
	/* ===================================================================================== */
	/*                                                                                       */
	/*                                                                                       */
	/*                                     Car Rental                                        */
	/*                                                                                       */
	/*                                                                                       */
	/* ===================================================================================== */
	
	
	public String getProductDetails(String METHOD_URL,String NAMESPACE,String METHOD,String Productid,String OwnerID){
		
		String result = "";
		// Clearing comes first, so on failure BrowseCarProductSearched is left empty or holds only
		// the rows parsed before the failure.
		gs.BrowseCarProductSearched.clear();
		try {
			// Log the parameters
			Log.i("getProductDetailsParameter", Productid + ":" + OwnerID);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("Productid" , Productid);
			soapObject.addProperty("OwnerID", OwnerID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(METHOD_URL);

			androidHttpTransport.call(NAMESPACE + METHOD, envelope);
			// The raw response is logged before parsing. If getResponse returns null, toString
			// throws, and the method returns an ERROR string with the list left empty.
			Log.i("Response_getSearchProductNameAR", envelope.getResponse().toString());
			SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			response = (SoapObject) response.getProperty("diffgram");
			SoapObject products = (SoapObject) response.getProperty(0);

			int count = products.getPropertyCount();
			Log.i("TOTAL COUNT", String.valueOf(count));

			for (int i = 0; i < count; i++) {
				SoapObject V_PRODUCT_SEARCH = (SoapObject) products.getProperty(i);

				BrowseCarProductsEntity fp = new BrowseCarProductsEntity();

				fp.id = V_PRODUCT_SEARCH.getPropertySafely("id","").toString();
				fp.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl","").toString();
				fp.productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productid","")).toString();
				fp.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID","")).toString();
				
				fp.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID","")).toString();
				
				fp.rest_price = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_price",""));
				fp.rest_desc = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_desc","")).toString();

				gs.BrowseCarProductSearched.add(fp);
			}

			result = "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getProductDetails",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;
	}
	
	


}
