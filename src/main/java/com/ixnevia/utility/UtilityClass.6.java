package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.BidDetailEntity;
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.entities.BrowseRestaurantEntity;
import com.ixnevia.entities.BrowseTicketEntity;
import com.ixnevia.entities.DoctorsEntity;
import com.ixnevia.entities.ProductCommentEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// SOAP web-service calls that fetch bids, product comments, doctor, restaurant and ticket
// details and submit bids and comments.
public class UtilityClass extends Activity {
	
	/**
	 * Shared application state. The fetch methods store their rows here and return only a status
	 * string.
	 */
	GlobalState gs = GlobalState.GetGlobalState();
	
/**
 * Loads the bid row for Productid into gs.bidDetail. Returns "OK" or a string starting with "ERROR
 * : ".
 */
public String getBidDetails(String URL, String NAMESPACE, String METHOD_NAME,String Productid) {
		

		// Reset before the try so that both catch blocks have a fresh entity. After any failure,
		// gs.bidDetail never holds the previous product's bid.
		gs.bidDetail = new BidDetailEntity();
		String serverResponse = "";
		try {

			Log.i("getBidDetailsParameter", Productid );
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			request.addProperty("Productid", Productid);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's dotNet mode qualifies parameter elements with the namespace, which .NET
			// services need to bind "Productid" by name.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// The SOAP action is NAMESPACE followed directly by METHOD_NAME, so NAMESPACE must end
			// with its own separator. For example, a namespace ending in "/" plus "GetBids" gives
			// ".../GetBids".
			androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// Expected reply shape is body, then result, then "diffgram", then the table, with one
			// child property per row. Any other shape fails a cast or lookup and ends in the
			// catch.
			SoapObject result = (SoapObject) response.getProperty(0);
			SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
			SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

		
			Log.i("TOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

			// Only the first row is read
			for (int i = 0; i < 1; i++) {
				
				SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);
				
				BidDetailEntity product = new BidDetailEntity();
				
				product.TB_ID = V_PRODUCT_SEARCH.getPropertySafely("TB_ID", "").toString();
				product.TB_USERID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_USERID", "")).toString();
				product.TB_SENDER_USERID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_SENDER_USERID", "")).toString();
				product.TB_PROID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_PROID", "")).toString();
				product.BidDate = checkNull(V_PRODUCT_SEARCH.getPropertySafely("BidDate", ""));
				product.BidValue = checkNull(V_PRODUCT_SEARCH.getPropertySafely("BidValue", "")).toString();
				product.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename", "")).toString();
				product.TB_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_TYPE", "")).toString();
				product.username = checkNull(V_PRODUCT_SEARCH.getPropertySafely("username", "")).toString();
				product.fullname = checkNull(V_PRODUCT_SEARCH.getPropertySafely("fullname", ""));
				product.fullnameen = checkNull(V_PRODUCT_SEARCH.getPropertySafely("fullnameen", "")).toString();

				gs.bidDetail = product;
			
				Log.i("BIDVALUE", checkNull(V_PRODUCT_SEARCH.getPropertySafely("BidValue", "")).toString() );
				
				
			}
			
			serverResponse = "OK";
		}
		catch (ConnectTimeoutException e) {
			e.printStackTrace();
			Log.i("Error_getBidDetails", e.toString() );
			serverResponse = "ERROR : " + e.toString();
		} 
		catch (Exception e) {
			// Only non-timeout failures force BidValue to "0". A ConnectTimeoutException leaves
			// the fresh entity from the top of the method with its default BidValue.
			gs.bidDetail.BidValue = "0";
			e.printStackTrace();
			Log.i("Error_getBidDetails", e.toString() );
			serverResponse = "ERROR : Timeout" + e.toString();
		}
		
		return serverResponse;
	}

/**
 * Submits one bid. Returns "OK" only when the service replies with no value, otherwise "ERROR : "
 * plus the reply or exception text.
 */
public String insertProductBid(String strURL, String SOAP_ACTION, String strMethodName, String ProID, String UserID, String NBidValue, String BidComment, String Sender_UserID)
{
	String error = "";

	// Only the bid value and the comment pass through ReplaceArabicNumber, before both logging and
	// sending. ProID, UserID and Sender_UserID are sent as given.
	NBidValue = ReplaceArabicNumber (NBidValue);
	BidComment = ReplaceArabicNumber (BidComment);
	

	try
	{
		Log.i("insertProductBidParameter", ProID + ":" + UserID + ":" + NBidValue + ":" + BidComment + ":" + Sender_UserID );
		// SOAP_ACTION serves as the request namespace as well as the action prefix.
		SoapObject Request = new SoapObject(SOAP_ACTION, strMethodName);

		Request.addProperty("ProID", ProID);
		Request.addProperty("UserID", UserID);
		Request.addProperty("BidValue", NBidValue);
		Request.addProperty("BidComment", BidComment);
		Request.addProperty("Sender_UserID", Sender_UserID);

		

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		HttpTransportSE androidHttpTransport = null;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		androidHttpTransport = new HttpTransportSE(strURL);
		androidHttpTransport.call(SOAP_ACTION + strMethodName, envelope);

		Object response = envelope.getResponse();

		// Success is a null result. Any value the service returns is taken as error text and
		// passed back after "ERROR : ", so the service must return nothing when it succeeds.
		if (response == null)
		{
			Log.i("Response_insertProductBid", "OKOKOKOK"  );
			error = "OK";
		}
		else
		{
			Log.i("Response_insertProductBid", response.toString()  );
			error = "ERROR : " + response.toString();
		}

	}
	catch(ConnectTimeoutException  e)
	{
		Log.i("Response_insertProductBid", e.toString()  );
		error = "ERROR : " + e.toString();
		
	}
	catch(Exception e)
	{
		Log.i("Response_insertProductBid", e.toString()  );
		error = "ERROR : " + e.toString();
	}

	return(error);
}
/**
 * Appends one BrowseCarProductsEntity per returned row to gs.BrowseCarProductSearched. Returns
 * "OK" even when no rows come back.
 */
public String getBids(String URL, String NAMESPACE, String METHOD_NAME,String productid) {
		

		String serverResponse = "";
		try {

			Log.i("getBidsParameter", productid );
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			request.addProperty("productid", productid);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject result = (SoapObject) response.getProperty(0);
			SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
			SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

		
			Log.i("TOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

			
			// Each child of the table is one row, and each row becomes one entity in the order
			// received.
			for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
				
				SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);
				

				

				BrowseCarProductsEntity product = new BrowseCarProductsEntity();
				
					
				product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
				product.productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productid", "")).toString();
				product.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID", "")).toString();
				product.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
				
				product.rest_price = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_price", ""));
				product.rest_desc = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_desc", "")).toString();

				// This list is not cleared here, so rows are appended to whatever it already
				// holds. Callers wanting only this product's bids must clear
				// gs.BrowseCarProductSearched first.
				gs.BrowseCarProductSearched.add(product);
				
				
			}
			
			serverResponse = "OK";
		}
		
		catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getBids", e.toString() );
			serverResponse = "ERROR : " + e.toString();
		}
		
		return serverResponse;
	}
/**
 * Replaces gs.ProductComment with the product's comments. Returns "OK" only if at least one
 * comment was read.
 */
public String getProductsComments(String URL, String NAMESPACE, String METHOD_NAME,String Productid) {
	

	// Cleared before the request, so after a failed call the list is empty rather than holding
	// another product's comments.
	gs.ProductComment.clear();
	
	String serverResponse = "";
	try {

		Log.i("getProductsCommentsParameter", Productid );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Productid", Productid);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject result = (SoapObject) response.getProperty(0);
		SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
		SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

	
		Log.i("ProductCommentTOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

		
		for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
			
			SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);

			
			ProductCommentEntity product = new ProductCommentEntity();
			
			product.TB_ID = V_PRODUCT_SEARCH.getPropertySafely("TB_ID", "").toString();
			product.UserID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("UserID", "")).toString();
			product.TB_SENDER_USERID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_SENDER_USERID", "")).toString();
			product.ProductID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("ProductID", "")).toString();
			product.InsertDate = checkNull(V_PRODUCT_SEARCH.getPropertySafely("InsertDate", ""));
			product.CommentTitle = checkNull(V_PRODUCT_SEARCH.getPropertySafely("CommentTitle", ""));
			product.TB_TYPE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_TYPE", "")).toString();
			product.TB_STATUS = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_STATUS", "")).toString();
			product.fullname = checkNull(V_PRODUCT_SEARCH.getPropertySafely("fullname", "")).toString();
			product.fullnameen = checkNull(V_PRODUCT_SEARCH.getPropertySafely("fullnameen", ""));
			product.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename", "")).toString();
			product.username = checkNull(V_PRODUCT_SEARCH.getPropertySafely("username", "")).toString();
			

			gs.ProductComment.add(product);
			
			
		}
		
		// An empty table counts as failure: the result is "ERROR : " with no message.
		// getRestaurantDetails and getTicketDetails, by contrast, return "OK" with zero rows.
		if (gs.ProductComment.size() > 0)
		{
			serverResponse = "OK";
		}
		else
		{
			serverResponse = "ERROR : ";
			
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		Log.i("Error_getProductsComments", e.toString() );
		serverResponse = "ERROR : " + e.toString();
	}
	
	return serverResponse;
}

/**
 * Submits one comment. CommentTitle2 is sent unchanged; only CommentTitle passes through
 * ReplaceArabicNumber.
 */
public String insertProductComment(String strURL, String SOAP_ACTION, String strMethodName, String UserID, String ProductID, String CommentTitle, String CommentTitle2, String Sender_UserID)
{
	String error = "";

	CommentTitle = ReplaceArabicNumber (CommentTitle);

	try
	{
		Log.i("insertProductCommentParameter", UserID + ":" + ProductID + ":" + CommentTitle + ":" + CommentTitle2 + ":" + Sender_UserID );
		SoapObject Request = new SoapObject(SOAP_ACTION, strMethodName);

		Request.addProperty("UserID", UserID);
		Request.addProperty("ProductID", ProductID);
		Request.addProperty("CommentTitle", CommentTitle);
		Request.addProperty("CommentTitle2", CommentTitle2);
		Request.addProperty("Sender_UserID", Sender_UserID);
	

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		HttpTransportSE androidHttpTransport = null;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		androidHttpTransport = new HttpTransportSE(strURL);
		androidHttpTransport.call(SOAP_ACTION + strMethodName, envelope);

		Object response = envelope.getResponse();

		// Same rule as insertProductBid: a null result means success, and any returned value
		// becomes the error message.
		if (response == null)
		{
			Log.i("Response_insertProductComment", "OKOKOKOK"  );
			error = "OK";
		}
		else
		{
			Log.i("Response_insertProductComment", response.toString()  );
			error = "ERROR : " + response.toString();
		}

	}
	catch(ConnectTimeoutException  e)
	{
		Log.i("Response_insertProductComment", e.toString()  );
		error = "ERROR : " + e.toString();
		
	}
	catch(Exception e)
	{
		Log.i("Response_insertProductComment", e.toString()  );
		error = "ERROR : " + e.toString();
	}

	return(error);
}
/**
 * Replaces gs.doctors with the rows for pro_id. Returns "OK" only if at least one row was read.
 */
public String getDoctorDetails(String URL, String NAMESPACE, String METHOD_NAME,String pro_id) {


	gs.doctors.clear();
	
	String serverResponse = "";
	try {

		Log.i("getDoctorDetailsParameter", pro_id );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("pro_id", pro_id);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject result = (SoapObject) response.getProperty(0);
		SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
		SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

	
		Log.i("ggetDoctorDetailsTOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

		
		for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
			
			SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);

			
			DoctorsEntity product = new DoctorsEntity();
			
			product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
			product.TB_NAME = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_NAME", "")).toString();
			product.TB_TIMING = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_TIMING", "")).toString();
			product.TB_DESC = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_DESC", "")).toString();
			product.TB_PRO_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_PRO_ID", "")).toString();
			

			gs.doctors.add(product);
			
			
		}
		
		// As with comments, zero doctors gives "ERROR : " with nothing after it, even though the
		// call itself succeeded.
		if (gs.doctors.size() > 0)
		{
			serverResponse = "OK";
		}
		else
		{
			serverResponse = "ERROR : ";
			
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		Log.i("Error_getDoctorDetails", e.toString() );
		serverResponse = "ERROR : " + e.toString();
	}
	
	return serverResponse;
}
/**
 * Replaces gs.BrowseRestaurantSearched with the returned rows. Returns "OK" for any well-formed
 * reply, including an empty one.
 */
public String getRestaurantDetails(String URL, String NAMESPACE, String METHOD_NAME,String pro_id,String page) {
	

	gs.BrowseRestaurantSearched.clear();
	
	String serverResponse = "";
	try {

		Log.i("getRestaurantDetailsParameter", pro_id + ":" + page );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Productid", pro_id);
		
		// The service takes the page argument under the parameter name "OwnerID".
		request.addProperty("OwnerID", page);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		
		// This log runs before parsing, so an exception thrown here skips every row and returns an
		// error.
		Log.i("Response_getSearchProductNameAR", envelope.getResponse().toString() );
		SoapObject response = (SoapObject) envelope.bodyIn;

		
		SoapObject result = (SoapObject) response.getProperty(0);
		SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
		SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

	
		Log.i("getRestaurantDetailsTOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

		
		for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
			
			SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);

			
			BrowseRestaurantEntity product = new BrowseRestaurantEntity();
			
			product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
			product.PageType = V_PRODUCT_SEARCH.getPropertySafely("PageType", "").toString();
			product.pid = V_PRODUCT_SEARCH.getPropertySafely("pid", "").toString();
			product.ProductNamear = V_PRODUCT_SEARCH.getPropertySafely("ProductNamear", "").toString();
			product.productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productid", "")).toString();
			product.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID", "")).toString();
			product.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
			
			product.rest_price = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_price", ""));
			product.rest_desc = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_desc", "")).toString();

			gs.BrowseRestaurantSearched.add(product);
			
			
		}
		
		serverResponse = "OK";
	}
	catch (Exception e) {
		e.printStackTrace();
		Log.i("Error_getRestaurantDetails", e.toString() );
		serverResponse = "ERROR : " + e.toString();
	}
	
	return serverResponse;
}
/**
 * Replaces gs.BrowseTicketSearched with the returned rows. Like getRestaurantDetails, it sends
 * pro_id as "Productid" and page as "OwnerID".
 */
public String getTicketDetails(String URL, String NAMESPACE, String METHOD_NAME,String pro_id, String page) {
	

	gs.BrowseTicketSearched.clear();
	
	String serverResponse = "";
	try {

		Log.i("getTicketDetailsParameter", pro_id + ":" + page );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Productid", pro_id);
		
		// The page argument is sent under the name "OwnerID", matching getRestaurantDetails.
		request.addProperty("OwnerID", page);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject result = (SoapObject) response.getProperty(0);
		SoapObject diffgr = (SoapObject) result.getProperty("diffgram");
		SoapObject INS_Table = (SoapObject) diffgr.getProperty(0);

	
		Log.i("getTicketDetailsTOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

		
		for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
			
			SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);

			
			BrowseTicketEntity product = new BrowseTicketEntity();
			
			product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
			product.productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productid", "")).toString();
			product.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID", "")).toString();
			product.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
			
			product.TB_COUNTRYID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_COUNTRYID", ""));
			product.tb_type = checkNull(V_PRODUCT_SEARCH.getPropertySafely("tb_type", "")).toString();

			gs.BrowseTicketSearched.add(product);
			
			
		}
		
		serverResponse = "OK";
	}
	catch (Exception e) {
		e.printStackTrace();
		Log.i("Error_getTicketDetails", e.toString() );
		serverResponse = "ERROR : " + e.toString();
	}
	
	return serverResponse;
}
}
