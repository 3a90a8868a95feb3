package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.AddNewRestaurantEntity;
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.entities.RestaurantImagesEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * SOAP web service calls that delete, add, update and list restaurant products and images,
 * storing results in the global state.
 */
public class UtilityClass extends Activity {
	
	/**
	 * Shared singleton. Each list-reading method below replaces the contents of one of its lists.
	 */
	GlobalState gs = GlobalState.GetGlobalState();	
	
	/**
	 * Deletes one product for the given owner. Returns "OK" only when the service sends back no
	 * value. Any returned value is passed on as "ERROR : " followed by that value.
	 */
	public String deleteProducts(String serverURL, String namespace, String mName, String PRO_ID, String OWNERID){
		String result;
		try {
			Log.i("deleteProductsParameter", PRO_ID + ":" + OWNERID);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("PRO_ID", PRO_ID);
			request.addProperty("OWNERID", OWNERID);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    // dotNet makes ksoap2 write the request in the form ASP.NET web services expect.
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    // HttpTransportSE.call blocks on network I/O. Android refuses network access on the
		    // main thread, so these methods must run on a background thread.
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    // The SOAP action is namespace and method name joined with nothing between them. The
		    // namespace must therefore already end with the separator the service uses.
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    Object Webresult = envelope.getResponse();
		    
		    // An empty response means the delete succeeded
		    if(Webresult==null){
		    	Log.i("Response_deleteProducts", "OKOKOKOK");
		    	result = "OK";
		    } else{
		    	Log.i("Response_deleteProducts", Webresult.toString());
		    	result = "ERROR : "+Webresult.toString();
		    } 
		    
		}catch (ConnectTimeoutException e) {
			Log.i("Response_deleteProducts", e.toString());
			result = "ERROR : "+e.toString();
		}catch (Exception e) {
			Log.i("Response_deleteProducts", e.toString());
			result = "ERROR : "+e.toString();
		}
		
		// Failures never escape as exceptions, timeouts included. Callers tell success from
		// failure only by "OK" versus the "ERROR : " prefix.
		return result;
	}
	
	/**
	 * Loads one product by id into gs.products. Returns "OK", or "ERROR : " with the exception
	 * text.
	 */
	public String getAddRestaurantProducts(String serverURL, String namespace, String mName, String Productid){
		String result;
		// The list is emptied before the request. After an error it is therefore empty, or holds
		// only the rows read before the failing row.
		gs.products.clear();		
		try {
			Log.i("getAddRestaurantProductsParameter", Productid);
			SoapObject request = new SoapObject(namespace, mName);
			request.addProperty("Productid", Productid);
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    // The rows arrive as a .NET DataSet diffgram. The first body property is the method
		    // result, its "diffgram" child holds the dataset, and each child of that dataset is
		    // one row. A missing node, or a node that is not a SoapObject, throws and lands in the
		    // catch below.
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    SoapObject childNode   = (SoapObject)soapobject.getProperty(0);
		    SoapObject Sdiffgram   = (SoapObject)childNode.getProperty("diffgram");
		    SoapObject newDS = (SoapObject)Sdiffgram.getProperty(0);
		    
		    Log.i("getAddRestaurantProductsTOTAL COUNT", String.valueOf(newDS.getPropertyCount()));
		    
		    for (int i = 0; i < newDS.getPropertyCount(); ++i )
		    {	 
		    	SoapObject mainMenuDetails = (SoapObject) newDS.getProperty(i);
		    	AddNewRestaurantEntity ce = new AddNewRestaurantEntity();
    			 
		    	// Fields read with getProperty must be present in every row. A row without id,
		    	// PageType, ProductNamear, productprice, Model, TB_CAT_SUB_ID or TB_CITYID throws,
		    	// and the whole call fails. Fields read with getPropertySafely fall back to ""
		    	// when the column is absent.
		    	ce.id = mainMenuDetails.getProperty("id").toString();
    			ce.RecordType = mainMenuDetails.getPropertySafely("RecordType","").toString();
    			ce.PageType = checkNull(mainMenuDetails.getProperty("PageType"));
    			ce.ProductNamear = checkNull(mainMenuDetails.getProperty("ProductNamear").toString());
    			ce.ProductDescar = mainMenuDetails.getPropertySafely("ProductDescar","").toString();
    			ce.startdate = checkNull(mainMenuDetails.getPropertySafely("startdate",""));
    			ce.EndDate = checkNull(mainMenuDetails.getPropertySafely("EndDate",""));
    			ce.OwnerID = mainMenuDetails.getPropertySafely("OwnerID","").toString();
    			ce.LastOwnerID = mainMenuDetails.getPropertySafely("LastOwnerID","").toString();
    			ce.IsBid = mainMenuDetails.getPropertySafely("IsBid","").toString();
    			ce.productprice = checkNull(mainMenuDetails.getProperty("productprice").toString());
    			ce.LastPrice = checkNull(mainMenuDetails.getPropertySafely("LastPrice",""));
    			ce.insertDate = mainMenuDetails.getPropertySafely("insertDate","").toString();
    			ce.IsActive = mainMenuDetails.getPropertySafely("IsActive","").toString();
    			ce.IsSold = mainMenuDetails.getPropertySafely("IsSold","").toString();
    			ce.Model = checkNull(mainMenuDetails.getProperty("Model").toString());
    			ce.TB_SET_HOME2 = checkNull(mainMenuDetails.getPropertySafely("TB_SET_HOME2",""));
    			ce.Ads_Phone = mainMenuDetails.getPropertySafely("Ads_Phone","").toString();
    			ce.Pro_visits = mainMenuDetails.getPropertySafely("Pro_visits","").toString();
    			ce.IsApproved = mainMenuDetails.getPropertySafely("IsApproved","").toString();
    			ce.TB_CAT_SUB_ID = checkNull(mainMenuDetails.getProperty("TB_CAT_SUB_ID").toString());
    			ce.TB_COUNTRYID = mainMenuDetails.getPropertySafely("TB_COUNTRYID","").toString();
    			ce.TB_CITYID = checkNull(mainMenuDetails.getProperty("TB_CITYID").toString());
    			ce.TB_BID_PRICE = checkNull(mainMenuDetails.getPropertySafely("TB_BID_PRICE",""));
    			ce.TB_COMMENT_ALLOW = mainMenuDetails.getPropertySafely("TB_COMMENT_ALLOW","").toString();
    		    // Rows are appended in the order the service returned them.
    		    gs.products.add(ce);
		    	 
		    }
		    result = "OK";
		    
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getAddRestaurantProducts", e.toString());
			result = "ERROR : "+e.toString();
		}		    
		
		return result;
	}
	
	/**
	 * Sends imageData for a product with del fixed to "1" and an empty id. Returns "OK" only when
	 * the service answers exactly "OK". Any other answer is passed on after "ERROR : ".
	 */
	public String uploadImage(String serverURL, String namespace, String mName, String imageData, String Productid){
		String result;
		try {
			Log.i("uploadImageParameter", Productid);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("del", "1");
		    request.addProperty("imageData", imageData);
		    request.addProperty("Productid", Productid);
		    request.addProperty("id", "");
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    Object Webresult = envelope.getResponse();
		    
		    if(Webresult.equals("OK")){
		    	Log.i("Response_uploadImage", "OKOKOKOK");
		    	result = "OK";
		    } else{
		    	Log.i("Response_uploadImage", Webresult.toString());
		    	result = "ERROR : "+Webresult.toString();
		    } 
		    
		}catch (ConnectTimeoutException e) {
			Log.i("Response_uploadImage", e.toString());
			result = "ERROR : "+e.toString();
		}catch (Exception e) {
			Log.i("Response_uploadImage", e.toString());
			result = "ERROR : "+e.toString();
		}
		
		return result;
	}
	
	/**
	 * Same service parameters as uploadImage, but del, id and videolink come from the caller.
	 */
	public String uploadDeleteImage(String serverURL, String namespace, String mName, String imageData, String Productid, String del, String id, String videolink){
		String result;
		// gs.photos is emptied here and is not refilled by this method, so it is empty afterwards
		// whatever the outcome.
		gs.photos.clear();
		try {
			Log.i("uploadDeleteImageParameter", Productid+":"+del+":"+id+":"+videolink);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("del", del);
		    request.addProperty("imageData", imageData);
		    request.addProperty("Productid", Productid);
		    request.addProperty("id", id);
		    request.addProperty("videolink", videolink);
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    Object Webresult = envelope.getResponse();
		    
		    if(Webresult.equals("OK")){
		    	Log.i("Response_uploadDeleteImage", "OKOKOKOK");
		    	result = "OK";
		    } else{
		    	Log.i("Response_uploadDeleteImage", Webresult.toString());
		    	result = "ERROR : "+Webresult.toString();
		    } 
		    
		}catch (ConnectTimeoutException e) {
			Log.i("Response_uploadDeleteImage", e.toString());
			result = "ERROR : "+e.toString();
		}catch (Exception e) {
			Log.i("Response_uploadDeleteImage", e.toString());
			result = "ERROR : "+e.toString();
		}
		
		return result;
	}
	
	/**
	 * Lists products matching a subcategory, record type, owner, country and city into
	 * gs.hospitalProducts, which is cleared first. Returns "OK", or "ERROR : " with the exception
	 * text.
	 */
	public String getSearchProductBySubCatID(String serverURL, String namespace, String mName, String SUB_CATEGORY_ID, String RecordType, String OWNERID, String COUNTRYID, String CITYID){
		String result;
		gs.hospitalProducts.clear();		
		try {
			Log.i("getSearchProductBySubCatIDParameter", SUB_CATEGORY_ID+":"+RecordType+":"+OWNERID+":"+COUNTRYID+":"+CITYID);
			SoapObject request = new SoapObject(namespace, mName);
			request.addProperty("SUB_CATEGORY_ID", SUB_CATEGORY_ID);
			request.addProperty("RecordType", RecordType);
			request.addProperty("OWNERID", OWNERID);
			request.addProperty("COUNTRYID", COUNTRYID);
			request.addProperty("CITYID", CITYID);
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    // This response is only logged. The rows are read from bodyIn below.
		    Object Webresult = envelope.getResponse(); 
			Log.i("Response_getSearchProductBySubCatID", Webresult.toString());
			
			
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    SoapObject childNode   = (SoapObject)soapobject.getProperty(0);
		    SoapObject Sdiffgram   = (SoapObject)childNode.getProperty("diffgram");
		    SoapObject newDS = (SoapObject)Sdiffgram.getProperty(0);
		    
		    Log.i("getSearchProductBySubCatIDTOTAL COUNT", String.valueOf(newDS.getPropertyCount()));
		    
		    for (int i = 0; i < newDS.getPropertyCount(); ++i )
		    {	 
		    	SoapObject mainMenuDetails = (SoapObject) newDS.getProperty(i);
		    	LobbyProductEntity ce = new LobbyProductEntity();
    			
		    	ce.id = mainMenuDetails.getProperty("id").toString();
    			ce.Productid = checkNull(mainMenuDetails.getProperty("Productid"));
    			ce.IsApproved = mainMenuDetails.getPropertySafely("IsApproved","").toString();
    			ce.PageType = checkNull(mainMenuDetails.getProperty("PageType"));
    			ce.TB_CAT_SUB_ID = mainMenuDetails.getPropertySafely("TB_CAT_SUB_ID","").toString();
    			ce.ProductNamear = checkNull(mainMenuDetails.getProperty("ProductNamear").toString());
    			ce.ProductDescar = mainMenuDetails.getPropertySafely("ProductDescar","").toString();
    			ce.OwnerID = mainMenuDetails.getPropertySafely("OwnerID","").toString();
    			ce.productprice = checkNull(mainMenuDetails.getProperty("productprice").toString());
    			ce.Pro_visits = mainMenuDetails.getPropertySafely("Pro_visits","").toString();
    			ce.Ads_Phone = mainMenuDetails.getPropertySafely("Ads_Phone","").toString();
    			ce.LastPrice = checkNull(mainMenuDetails.getPropertySafely("LastPrice",""));
    			ce.IsBid = mainMenuDetails.getPropertySafely("IsBid","").toString();
    			ce.IsSold = mainMenuDetails.getPropertySafely("IsSold","").toString();
    			ce.Model = checkNull(mainMenuDetails.getProperty("Model").toString());
    			ce.videolink = checkNull(mainMenuDetails.getPropertySafely("videolink",""));
    			ce.RecordType = checkNull(mainMenuDetails.getPropertySafely("RecordType",""));
    			ce.imgurl = mainMenuDetails.getPropertySafely("imgurl","").toString();
    			ce.col_profilename = mainMenuDetails.getPropertySafely("col_profilename","").toString();
    			ce.Address = mainMenuDetails.getPropertySafely("Address","").toString();
    			ce.comp_logo = checkNull(mainMenuDetails.getPropertySafely("comp_logo",""));
    			ce.TB_USER_TYPE = checkNull(mainMenuDetails.getProperty("TB_USER_TYPE").toString());
    			ce.TB_BID_PRICE = checkNull(mainMenuDetails.getPropertySafely("TB_BID_PRICE",""));
    			ce.TB_COMMENT_ALLOW = mainMenuDetails.getPropertySafely("TB_COMMENT_ALLOW","").toString();
    		    gs.hospitalProducts.add(ce);
		    	 
		    }
		    result = "OK";
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchProductBySubCatID", e.toString());
			result = "ERROR : "+e.toString();
		}		    
		
		return result;
	}

	/**
	 * Creates a product from the given fields. Returns "OK-" followed by the id from the returned
	 * TB_PRODUCT row, or "ERROR : " with the reason.
	 */
	public String insertProduct(String serverURL, String namespace, String mName, String lang, String productNamear, String ProductDescar, String TB_CAT_SUB_ID, String defaultimage, String IsBid, String productprice, String Model, String TB_BID_PRICE, String TB_COMMENT_ALLOW, String RecordType, String PageType, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID){
		String result;
		// Conversion happens before the log line and the request, so both carry the converted
		// text.
		ProductDescar = ReplaceArabicNumber(ProductDescar);
		Ads_Phone = ReplaceArabicNumber(Ads_Phone);
		productNamear = ReplaceArabicNumber(productNamear);
		
		try {
			Log.i("insertProductParameter", lang+":"+productNamear+":"+ProductDescar+":"+TB_CAT_SUB_ID+":"+RecordType+":"+PageType+":"+OwnerID+":"+IsBid+":"+productprice+":"+Model+":"+Ads_Phone+":"+TB_COUNTRYID+":"+TB_CITYID+":"+TB_BID_PRICE+":"+TB_COMMENT_ALLOW+":"+defaultimage);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("lang", lang);
		    request.addProperty("productNamear", productNamear);
		    request.addProperty("ProductDescar", ProductDescar);
		    request.addProperty("TB_CAT_SUB_ID", TB_CAT_SUB_ID);
		    request.addProperty("RecordType", RecordType);
		    request.addProperty("PageType", PageType);
		    request.addProperty("OwnerID", OwnerID);
		    request.addProperty("IsBid", IsBid);
		    request.addProperty("productprice", productprice);
		    request.addProperty("Model", Model);
		    request.addProperty("Ads_Phone", Ads_Phone);
		    request.addProperty("TB_COUNTRYID", TB_COUNTRYID);
		    request.addProperty("TB_CITYID", TB_CITYID);
		    request.addProperty("TB_BID_PRICE", TB_BID_PRICE);
		    request.addProperty("TB_COMMENT_ALLOW", TB_COMMENT_ALLOW);
		    request.addProperty("defaultimage", defaultimage);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		        
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    // The returned dataset must contain a TB_PRODUCT row. If it doesn't, the lookup throws
		    // and the general catch reports the exception text.
		    SoapObject tempObj   = (SoapObject)soapobject.getProperty(0);
		    SoapObject tempObj1   = (SoapObject)tempObj.getProperty("diffgram");
		    SoapObject tempObj2   = (SoapObject)tempObj1.getProperty(0);
		    SoapObject tempObj3   = (SoapObject)tempObj2.getProperty("TB_PRODUCT");
		    
		    // "ERROR" is only the fallback for a returned TB_PRODUCT row that has no id. In that
		    // case the result becomes "ERROR : ERROR".
		    String Webresult = tempObj3.getPropertySafely("id","ERROR").toString();
		    
		    if(!Webresult.equals("ERROR")){
		    	Log.i("Response_insertProduct", "OKOKOKOK");
		    	// A returned id of 57 gives "OK-57", so callers take the product id from after the
		    	// dash.
		    	result = "OK"+"-"+Webresult;
		    } else{
		    	Log.i("Response_insertProduct", Webresult.toString());
		    	result = "ERROR : "+Webresult.toString();
		    } 
		    
		}catch (ConnectTimeoutException e) {
			Log.i("Response_insertProduct", e.toString());
			result = "ERROR : "+e.toString();
		}catch (Exception e) {
			Log.i("Response_insertProduct", e.toString());
			result = "ERROR : "+e.toString();
		}
		
		return result;
	}
	
	/**
	 * Updates product id with the given fields. The result has the same form as insertProduct:
	 * "OK-" plus the id found in the returned row.
	 */
	public String UpdateProduct(String serverURL, String namespace, String mName, String lang, String productNamear, String ProductDescar, String TB_CAT_SUB_ID, String IsBid, String productprice, String Model, String TB_BID_PRICE, String TB_COMMENT_ALLOW, String RecordType, String PageType, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID, String id){
		String result;
		// Only the description and phone pass through ReplaceArabicNumber here. productNamear is
		// sent as given.
		ProductDescar = ReplaceArabicNumber(ProductDescar);
		Ads_Phone = ReplaceArabicNumber(Ads_Phone);
		
		try {
			Log.i("UpdateProductParameter", ProductDescar+":"+TB_CAT_SUB_ID+":"+RecordType+":"+PageType+":"+OwnerID+":"+Ads_Phone+":"+TB_COUNTRYID+":"+TB_CITYID+":"+id);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("id", id);
		    request.addProperty("lang", lang);
		    request.addProperty("productNamear", productNamear);
		    request.addProperty("ProductDescar", ProductDescar);
		    request.addProperty("TB_CAT_SUB_ID", TB_CAT_SUB_ID);
		    request.addProperty("RecordType", RecordType);
		    request.addProperty("PageType", PageType);
		    request.addProperty("OwnerID", OwnerID);
		    request.addProperty("IsBid", IsBid);
		    request.addProperty("productprice", productprice);
		    request.addProperty("Model", Model);
		    request.addProperty("Ads_Phone", Ads_Phone);
		    request.addProperty("TB_COUNTRYID", TB_COUNTRYID);
		    request.addProperty("TB_CITYID", TB_CITYID);
		    request.addProperty("TB_BID_PRICE", TB_BID_PRICE);
		    request.addProperty("TB_COMMENT_ALLOW", TB_COMMENT_ALLOW);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		        
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    SoapObject tempObj   = (SoapObject)soapobject.getProperty(0);
		    SoapObject tempObj1   = (SoapObject)tempObj.getProperty("diffgram");
		    SoapObject tempObj2   = (SoapObject)tempObj1.getProperty(0);
		    SoapObject tempObj3   = (SoapObject)tempObj2.getProperty("TB_PRODUCT");
		    
		    String Webresult = tempObj3.getPropertySafely("id","ERROR").toString();
		    
		    if(!Webresult.equals("ERROR")){
		    	Log.i("Response_UpdateProduct", "OKOKOKOK");
		    	result = "OK"+"-"+Webresult;
		    } else{
		    	Log.i("Response_UpdateProduct", Webresult.toString());
		    	result = "ERROR : "+Webresult.toString();
		    } 
		    
		}catch (ConnectTimeoutException e) {
			Log.i("Response_UpdateProduct", e.toString());
			result = "ERROR : "+e.toString();
		}catch (Exception e) {
			Log.i("Response_UpdateProduct", e.toString());
			result = "ERROR : "+e.toString();
		}
		
		return result;
	}
	
	/**
	 * Loads the images of one product into gs.restImages, which is cleared first. prodID is sent
	 * under the name "Productid".
	 */
	public String getRestaurantImagesList(String serverURL, String namespace, String mName, String prodID){
		String result;
		gs.restImages.clear();		
		try {
			Log.i("getRestaurantImagesListParameter", prodID);
			SoapObject request = new SoapObject(namespace, mName);
			request.addProperty("Productid", prodID);
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
		    androidHttpTransport.call(namespace+mName, envelope);
		    
		    Object Webresult = envelope.getResponse(); 
		    Log.i("Response_getRestaurantImagesList", Webresult.toString());
		    
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    SoapObject childNode   = (SoapObject)soapobject.getProperty(0);
		    SoapObject Sdiffgram   = (SoapObject)childNode.getProperty("diffgram");
		    SoapObject newDS = (SoapObject)Sdiffgram.getProperty(0);
		    
		    Log.i("getRestaurantImagesListTOTAL COUNT", String.valueOf(newDS.getPropertyCount()));
		    
		    for (int i = 0; i < newDS.getPropertyCount(); ++i )
		    {
		    	SoapObject mainMenuDetails = (SoapObject) newDS.getProperty(i);
    			
		    	RestaurantImagesEntity ce = new RestaurantImagesEntity();    			
		    	// Every column here is read with getPropertySafely. A row with missing columns
		    	// still loads, with "" passed to checkNull in their place.
		    	ce.id = checkNull(mainMenuDetails.getPropertySafely("id","")).toString();
		    	ce.imgurl = checkNull(mainMenuDetails.getPropertySafely("imgurl","")).toString();
		    	ce.rest_price = checkNull(mainMenuDetails.getPropertySafely("rest_price","").toString());
		    	ce.rest_desc = checkNull(mainMenuDetails.getPropertySafely("rest_desc","")).toString();
    		    gs.restImages.add(ce);
		    }

		result = "OK";
		    
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getRestaurantImagesList", e.toString());
			result = "ERROR : "+e.toString();
		}		    
		
		return result;
	}
}
