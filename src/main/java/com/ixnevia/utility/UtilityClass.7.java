package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.AddNewRestaurantEntity;
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.entities.TicketEntity;
import com.ixnevia.entities.TicketOfferEntity;
import com.ixnevia.entities.Topics2Entity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Helper that calls the SOAP service and fills the shared lists in GlobalState. It extends
 * Activity, but the methods here use no Activity state. Each call blocks on network I/O, so on
 * Android it must run off the main thread.
 */
public class UtilityClass extends Activity
{


	/**
	 * Every fetch method writes into this shared instance. Two fetches running at once against the
	 * same list would interleave their rows.
	 */
	GlobalState gs = GlobalState.GetGlobalState();


	/**
	 * Fetches ticket offers for one owner into gs.TicketOffer as TicketOfferEntity rows. Returns
	 * "OK", or "ERROR : " followed by the exception text.
	 */
	public String getTicketOffer(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String TB_OWNER_ID)
	{
		// Clearing before the call means callers should read the list only after an "OK" result.
		// On failure it holds nothing, or only the rows parsed before the error.
		gs.TicketOffer.clear();
		String result = "ERROR : ";

		try
		{
			String TB_OWNER_IDParameter = TB_OWNER_ID;
			Log.i("getTicketOfferParameter", TB_OWNER_IDParameter );
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("TB_OWNER_ID", TB_OWNER_IDParameter );

		    // 110 is ksoap2's SoapEnvelope.VER11, i.e. SOAP 1.1.
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    // Needed for .NET (ASMX) services: ksoap2 then writes the parameters in the method's
		    // namespace, so the server binds them by name.
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    // The SOAPAction is the namespace and method name joined with nothing between, so
		    // NAMESPACE must already end with the separator the service declares.
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

		    // .NET DataSet response: result -> diffgram -> data set whose children are the rows
			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject getTicketOfferEp = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) getTicketOfferEp.getProperty("diffgram");
	        // If the diffgram has no child, as with an empty result set, this throws, and the
	        // method reports ERROR instead of OK with an empty list.
	        SoapObject word = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getTicketOfferTOTAL COUNT", String.valueOf(word.getPropertyCount()));

		    for (int i = 0; i < word.getPropertyCount(); i++)
		    {

		            // Every child is expected to be a row element. Any other node throws
		            // ClassCastException and ends the loop, with earlier rows already added to the
		            // list.
		            SoapObject V_PRODUCT_SEARCH = (SoapObject) word.getProperty(i);

		            TicketOfferEntity fp  = new TicketOfferEntity();
		            // getPropertySafely returns the given default when the column is absent, so a
		            // missing TB_ID becomes "" rather than an exception.
		            fp.TB_ID = V_PRODUCT_SEARCH.getPropertySafely("TB_ID","").toString();
		            fp.TB_DESC = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_DESC","")).toString();
		            fp.TB_PHOTO = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_PHOTO","")).toString();
		            fp.imgurl = checkNull(V_PRODUCT_SEARCH.getPropertySafely("imgurl","")).toString();
		            fp.TB_OWNER_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_OWNER_ID",""));
		            fp.TB_NAME = V_PRODUCT_SEARCH.getPropertySafely("TB_NAME","").toString();
		            fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename","")).toString();

		            gs.TicketOffer.add(fp);
		    }

			result = "OK";

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.i("Error_getTicketOffer", e.toString());
			result = result+e.toString();

		}

		return result;
	}
	/**
	 * Same shape as getTicketOffer, filling gs.Tickets with TicketEntity rows for one owner.
	 * Returns "OK", or "ERROR : " with the exception text.
	 */
	public String getTicket(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String TB_OWNER_ID)
	{
		gs.Tickets.clear();
		String result = "ERROR : ";

		try
		{
			String TB_OWNER_IDParameter = TB_OWNER_ID;
			Log.i("getTicketParameter", TB_OWNER_IDParameter );
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("TB_OWNER_ID", TB_OWNER_IDParameter );

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject getTicketOfferEp = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) getTicketOfferEp.getProperty("diffgram");
	        SoapObject word = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getTicketTOTAL COUNT", String.valueOf(word.getPropertyCount()));

		    for (int i = 0; i < word.getPropertyCount(); i++)
		    {

		            SoapObject V_PRODUCT_SEARCH = (SoapObject) word.getProperty(i);

		            TicketEntity fp  = new TicketEntity();
		            fp.TB_ID = V_PRODUCT_SEARCH.getPropertySafely("TB_ID","").toString();
		            fp.col_profilename = checkNull(V_PRODUCT_SEARCH.getPropertySafely("col_profilename","")).toString();
		            fp.TB_NAME = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_NAME","")).toString();
		            fp.TO_PLACE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TO_PLACE","")).toString();
		            fp.TB_DESC = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_DESC",""));
		            fp.TB_PRICE = V_PRODUCT_SEARCH.getPropertySafely("TB_PRICE","").toString();
		            fp.TB_DETAIL = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_DETAIL","")).toString();
		            fp.TB_OWNERID = V_PRODUCT_SEARCH.getPropertySafely("TB_OWNERID","").toString();
		            fp.TB_ACTIVE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_ACTIVE","")).toString();
		            fp.TB_START_DATE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_START_DATE","")).toString();
		            fp.TB_RETURN_DATE = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_RETURN_DATE","")).toString();

		            gs.Tickets.add(fp);
		    }

			result = "OK";

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.i("Error_getTicket", e.toString());
			result = result+e.toString();

		}

		return result;
	}
	/**
	 * Fetches topics for one sub-category, country and city into gs.Topics2. The list is cleared
	 * first, so after a failure it may be empty or partly filled.
	 */
	public String getTopics2(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String CAT_SUB_ID, String COUNTRYID, String CITYID)
	{
		gs.Topics2.clear();
		String result = "ERROR : ";
		try
		{

		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("SUB_CATEGORY_ID",CAT_SUB_ID);
		    request.addProperty("COUNTRYID",COUNTRYID);
		    request.addProperty("CITYID",CITYID);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);


		    // getResponse throws SoapFault when the service answered with a fault. A null response
		    // makes toString throw. Both land in the catch below, before any row is read.
		    Log.i("Response_getTopics2", envelope.getResponse().toString());

			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject ParseTopics2Ep = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) ParseTopics2Ep.getProperty("diffgram");
	        SoapObject temp = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getTopics2TOTAL COUNT", String.valueOf(temp.getPropertyCount()));

		    for (int i = 0; i < temp.getPropertyCount(); i++)
		    {

		            SoapObject TOPIC = (SoapObject) temp.getProperty(i);

		            Topics2Entity ce  = new Topics2Entity();
		            ce.id = checkNull(TOPIC.getPropertySafely("id","")).toString();
		            ce.ProductNamear = checkNull(TOPIC.getPropertySafely("ProductNamear","")).toString();
		            // These counts default to "0" instead of "", so an absent count still reads as
		            // a number.
		            ce.TB_FAV = checkNull(TOPIC.getPropertySafely("TB_FAV","0")).toString();
		            ce.TB_COMMENT_COUNT = checkNull(TOPIC.getPropertySafely("TB_COMMENT_COUNT","0")).toString();
		            ce.col_profilename = checkNull(TOPIC.getPropertySafely("col_profilename","")).toString();
		            ce.TB_CAT_SUB_ID = checkNull(TOPIC.getPropertySafely("TB_CAT_SUB_ID","")).toString();
		            ce.OwnerID = checkNull(TOPIC.getPropertySafely("OwnerID","")).toString();
		            ce.Pro_visits = checkNull(TOPIC.getPropertySafely("Pro_visits","")).toString();
		            ce.RecordType = checkNull(TOPIC.getPropertySafely("RecordType","")).toString();
		            ce.Address = checkNull(TOPIC.getPropertySafely("Address","")).toString();
		            ce.comp_logo = checkNull(TOPIC.getPropertySafely("comp_logo","")).toString();

		            gs.Topics2.add(ce);
		            Log.i("getTopics2Count", String.valueOf(i));
		    }
			result = "OK";

		}
		catch (Exception e)
		{

			Log.i("Error_getTopics2", e.toString());
			result = result+e.toString();
		}
		return result;
	}
	/**
	 * Returns "OK:::" followed by the first row's ProductDescar, so callers must split on ":::". A
	 * description that itself contains ":::" yields extra parts. Unlike the list fetches, this
	 * leaves GlobalState untouched.
	 */
	public String getTopicsById(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String TB_ID)
	{
		String result = "ERROR : ";
		try
		{

		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("TB_ID",TB_ID);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);


		    Log.i("Response_getTopicsById", envelope.getResponse().toString());

			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject ParseTopics2Ep = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) ParseTopics2Ep.getProperty("diffgram");
	        SoapObject temp = (SoapObject) parseSentence.getProperty(0);

	        // Only the first row is read, and any further rows are ignored. With no rows this
	        // throws, giving an ERROR result.
	        SoapObject TOPIC = (SoapObject) temp.getProperty(0);

	        String ProductDescar = checkNull(TOPIC.getPropertySafely("ProductDescar","")).toString();

			result = "OK:::"+ProductDescar;

		}
		catch (Exception e)
		{
			Log.i("Error_getTopicsById", e.toString());
			result = result+e.toString();
		}
		return result;
	}
	/**
	 * Fetches the bids on one product into gs.bidList as LobbyEntity rows. It returns "OK" or an
	 * "ERROR : " string like the other fetches.
	 */
	public String getBidList(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String prodID)
	{
		gs.bidList.clear();
		String result = "ERROR : ";
		try
		{

			String TB_OWNER_IDParameter = prodID;
			Log.i("getBidListParameter", TB_OWNER_IDParameter);
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    // The wire parameter is "productid", whatever the local variable is called.
		    request.addProperty("productid", TB_OWNER_IDParameter);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject getTicketOfferEp = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) getTicketOfferEp.getProperty("diffgram");
	        SoapObject word = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getBidListTOTAL COUNT", String.valueOf(word.getPropertyCount()));

		    for (int i = 0; i < word.getPropertyCount(); i++)
		    {

		            SoapObject BID = (SoapObject) word.getProperty(i);

		            LobbyEntity ce  = new LobbyEntity();
		            ce.TB_ID = BID.getPropertySafely("TB_ID","").toString();
		            ce.TB_PROID = BID.getPropertySafely("TB_PROID","").toString();
		            ce.fullname = checkNull(BID.getPropertySafely("fullname","").toString());
		            ce.TB_DATE = BID.getPropertySafely("TB_DATE","").toString();
		            ce.TB_TITLE = checkNull(BID.getPropertySafely("TB_TITLE","")) ;
		            ce.TB_TITLE2 = checkNull(BID.getPropertySafely("TB_TITLE2","")) ;
		            ce.TB_USERID = BID.getPropertySafely("TB_USERID","").toString();
		            ce.TB_SENDER_USERID = BID.getPropertySafely("TB_SENDER_USERID","").toString();
		            ce.TB_TYPE = BID.getPropertySafely("TB_TYPE","").toString();
		            ce.comp_logo = checkNull(BID.getPropertySafely("comp_logo","").toString());

		            gs.bidList.add(ce);
		    }

			result = "OK";

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.i("Error_getBidList", e.toString());
			result = result+e.toString();

		}

		return result;
	}


	/**
	 * Fetches products matching sub-category, owner, country and city into gs.products as
	 * AddNewRestaurantEntity rows. Each filter is sent as its own property.
	 */
	public String getProducts(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String TB_CAT_SUB_ID, String OwnerID, String TB_COUNTRYID, String TB_CITYID)
	{
		gs.products.clear();
		String result = "ERROR : ";
		try
		{
			String TB_CAT_SUB_IDParameter = TB_CAT_SUB_ID;
			String OwnerIDParameter = OwnerID;
			String TB_COUNTRYIDParameter = TB_COUNTRYID;
			String TB_CITYIDParameter = TB_CITYID;

			Log.i("getProductsParameter", TB_CAT_SUB_IDParameter +":"+OwnerIDParameter+":"+TB_COUNTRYIDParameter+":"+TB_CITYIDParameter );
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("TB_CAT_SUB_ID",TB_CAT_SUB_IDParameter);
		    request.addProperty("OwnerID",OwnerIDParameter);
		    request.addProperty("TB_COUNTRYID",TB_COUNTRYIDParameter);
		    request.addProperty("TB_CITYID",TB_CITYIDParameter);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);


		    Log.i("Response_getSearchProductNameAR", envelope.getResponse().toString());

			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject ParseTopics2Ep = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) ParseTopics2Ep.getProperty("diffgram");
	        SoapObject temp = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getProductsTOTAL COUNT", String.valueOf(temp.getPropertyCount()));

		    for (int i = 0; i < temp.getPropertyCount(); i++)
		    {

		            SoapObject TOPIC = (SoapObject) temp.getProperty(i);

		            AddNewRestaurantEntity ce  = new AddNewRestaurantEntity();
		            ce.id = TOPIC.getPropertySafely("id","").toString();
		            ce.RecordType = TOPIC.getPropertySafely("RecordType","").toString();
		            ce.PageType = checkNull(TOPIC.getPropertySafely("PageType",""));
		            ce.ProductNamear = checkNull(TOPIC.getPropertySafely("ProductNamear","").toString());
		            ce.ProductDescar = checkNull(TOPIC.getPropertySafely("ProductDescar","")).toString();
		            ce.startdate = checkNull(TOPIC.getPropertySafely("startdate","")) ;
		            ce.EndDate = checkNull(TOPIC.getPropertySafely("EndDate","")) ;
		            ce.OwnerID = checkNull(TOPIC.getPropertySafely("OwnerID","")).toString();
		            ce.LastOwnerID = checkNull(TOPIC.getPropertySafely("LastOwnerID","")).toString();
		            ce.IsBid = TOPIC.getPropertySafely("IsBid","").toString();
		            ce.productprice = checkNull(TOPIC.getPropertySafely("productprice","").toString());
		            ce.LastPrice= checkNull(TOPIC.getPropertySafely("LastPrice",""));
		            ce.insertDate = TOPIC.getPropertySafely("insertDate","").toString();
		            ce.IsActive = TOPIC.getPropertySafely("IsActive","").toString();
		            ce.IsSold = TOPIC.getPropertySafely("IsSold","").toString();
		            ce.Model = checkNull(TOPIC.getPropertySafely("Model","").toString());
		            ce.TB_SET_HOME2 = checkNull(TOPIC.getPropertySafely("TB_SET_HOME2","")) ;
		            ce.Ads_Phone = TOPIC.getPropertySafely("Ads_Phone","").toString();
		            ce.Pro_visits = TOPIC.getPropertySafely("Pro_visits","").toString();
		            ce.IsApproved = TOPIC.getPropertySafely("IsApproved","").toString();
		            ce.TB_CAT_SUB_ID = checkNull(TOPIC.getPropertySafely("TB_CAT_SUB_ID","").toString());
		            ce.TB_COUNTRYID = TOPIC.getPropertySafely("TB_COUNTRYID","").toString();
		            ce.TB_CITYID = checkNull(TOPIC.getPropertySafely("TB_CITYID","").toString());
		            ce.TB_BID_PRICE = checkNull(TOPIC.getPropertySafely("TB_BID_PRICE","")) ;
		            ce.TB_COMMENT_ALLOW = TOPIC.getPropertySafely("TB_COMMENT_ALLOW","").toString();



		            gs.products.add(ce);
		    }

			result = "OK";

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.i("Error_getProducts", e.toString());
			result = result+e.toString();

		}

		return result;
	}
	/**
	 * Sends one product to the service. Returns "OK-" plus the id the service reports for the row,
	 * or "ERROR : " plus the reason.
	 */
	public String insertProducts(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String ProductDescar, String TB_CAT_SUB_ID, String RecordType, String PageType
			, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID, String id, String productNamear)
	{
		String result = "ERROR : ";
		// Only the description and phone pass through ReplaceArabicNumber. The name, ids and codes
		// are sent as passed.
		String ProductDescarParameter = ReplaceArabicNumber(ProductDescar);
		String TB_CAT_SUB_IDParameter = TB_CAT_SUB_ID;
		String RecordTypeParameter = RecordType;
		String PageTypeParameter = PageType;
		String OwnerIDParameter = OwnerID;
		String AdsPhoneParameter = ReplaceArabicNumber(Ads_Phone);
		String TB_COUNTRYIDParameter = TB_COUNTRYID;
		String TB_CITYIDParameter = TB_CITYID;
		String productnamearParameter = productNamear;
		String idParameter = id;

		try
		{
			Log.i("insertProductsParameter", ProductDescarParameter+":"
											+TB_CAT_SUB_IDParameter+":"
											+ RecordTypeParameter+":"
											+ PageTypeParameter+":"
											+ OwnerIDParameter+":"
											+ AdsPhoneParameter +":"
											+ TB_COUNTRYIDParameter +":"
											+ TB_CITYIDParameter +":"
											+ idParameter +":"
											+ productnamearParameter);
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("ProductDescar",ProductDescarParameter);
		    request.addProperty("TB_CAT_SUB_ID",TB_CAT_SUB_IDParameter);
		    request.addProperty("RecordType",RecordTypeParameter);
		    request.addProperty("PageType",PageTypeParameter);
		    request.addProperty("OwnerID",OwnerIDParameter);
		    request.addProperty("Ads_Phone",AdsPhoneParameter);
		    request.addProperty("TB_COUNTRYID",TB_COUNTRYIDParameter);
		    request.addProperty("TB_CITYID",TB_CITYIDParameter);
		    request.addProperty("id",idParameter);
		    request.addProperty("productNamear",productnamearParameter);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

		    SoapObject insertResponse = (SoapObject) envelope.bodyIn;
		    // id of the inserted row, or "ERROR" when the service returned none
		    String Webresult = ((SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) insertResponse.getProperty(0)).getProperty("diffgram")).getProperty(0)).getProperty("TB_PRODUCT")).getPropertySafely("id","ERROR").toString();


		    if(!Webresult.equals("ERROR"))
		    {
		    	Log.i("Response_insertProducts", "OKOKOKOK");
		    	result = "OK-"+Webresult;
		    }
		    else
			{
				Log.i("Response_insertProducts", Webresult.toString());
				result = result+Webresult.toString();
			}
		}
		catch (ConnectTimeoutException e)
		{
			Log.i("Response_insertProducts", e.toString());
			result = result+e.toString();
		}
		catch (Exception e)
		{
			Log.i("Response_insertProducts", e.toString());
			result = result+e.toString();
		}
		return result;
	}
	/**
	 * Same request as insertProducts, with the same fields and the same ReplaceArabicNumber
	 * handling. There is no id to return, so success is plain "OK".
	 */
	public String updateProducts(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String ProductDescar, String TB_CAT_SUB_ID, String RecordType, String PageType
			, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID, String id, String productNamear)
	{
		String result = "ERROR : ";
		String ProductDescarParameter = ReplaceArabicNumber(ProductDescar);
		String TB_CAT_SUB_IDParameter = TB_CAT_SUB_ID;
		String RecordTypeParameter = RecordType;
		String PageTypeParameter = PageType;
		String OwnerIDParameter = OwnerID;
		String AdsPhoneParameter = ReplaceArabicNumber(Ads_Phone);
		String TB_COUNTRYIDParameter = TB_COUNTRYID;
		String TB_CITYIDParameter = TB_CITYID;
		String productnamearParameter = productNamear;
		String idParameter = id;

		try
		{
			Log.i("updateProductsParameter", ProductDescarParameter+":"
											+TB_CAT_SUB_IDParameter+":"
											+ RecordTypeParameter+":"
											+ PageTypeParameter+":"
											+ OwnerIDParameter+":"
											+ AdsPhoneParameter +":"
											+ TB_COUNTRYIDParameter +":"
											+ TB_CITYIDParameter +":"
											+ idParameter +":"
											+ productnamearParameter);
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("ProductDescar",ProductDescarParameter);
		    request.addProperty("TB_CAT_SUB_ID",TB_CAT_SUB_IDParameter);
		    request.addProperty("RecordType",RecordTypeParameter);
		    request.addProperty("PageType",PageTypeParameter);
		    request.addProperty("OwnerID",OwnerIDParameter);
		    request.addProperty("Ads_Phone",AdsPhoneParameter);
		    request.addProperty("TB_COUNTRYID",TB_COUNTRYIDParameter);
		    request.addProperty("TB_CITYID",TB_CITYIDParameter);
		    request.addProperty("id",idParameter);
		    request.addProperty("productNamear",productnamearParameter);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

		   // an empty response means the update succeeded
		   Object response = envelope.getResponse();


		    // Success is signalled only by an empty response. Any non-null response is treated as
		    // failure, and its text is appended to the error result.
		    if(response == null)
		    {
		    	Log.i("Response_updateProducts", "OKOKOKOK");
		    	result = "OK";
		    }
		    else
			{
				Log.i("Response_updateProducts", response.toString());
				result = result+response.toString();
			}
		}
		catch (ConnectTimeoutException e)
		{
			Log.i("Response_updateProducts", e.toString());
			result = result+e.toString();
		}
		catch (Exception e)
		{
			Log.i("Response_insertProducts", e.toString());
			result = result+e.toString();
		}
		return result;
	}





}
