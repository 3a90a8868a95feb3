package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.FollowSearchEntity;
import com.ixnevia.entities.ForgetPasswordEntity;
import com.ixnevia.entities.FriendListEntity;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.entities.TopicsEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every method makes one blocking SOAP 1.1 call, so it has to run off the UI thread. On Android a
 * network call on the main thread throws, and the catch turns that into an error string. Failures
 * are never thrown to the caller; each method reports them in its returned string.
 */
public class UtilityClass extends Activity {
	/**
	 * This is a shared singleton, and the methods below overwrite its lists and login record in
	 * place.
	 */
	GlobalState gs = GlobalState.GetGlobalState();

	public String getTopics (String URL,String Namespace,String Method) {
		String result;
		// The list is cleared before the call, so a failed call leaves it empty instead of holding
		// the previous rows. If parsing fails partway through, the rows added before the failure
		// stay in the list.
		gs.topics.clear(); // As soon as you called this method this Active activity will clear old record
		try{
			SoapObject Request = new SoapObject(Namespace,Method);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With dotNet set, ksoap2 qualifies the parameters with the namespace, which ASP.NET
			// style services expect.
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			// The SOAPAction is the plain concatenation of the two strings, so Namespace must end
			// with its separator. For example, a namespace ending in "/" plus "GetTopics" gives
			// ".../GetTopics".
			http.call(Namespace+Method, envlope);

			// Get the response from the server
			Log.i("Response_getTopics", envlope.getResponse().toString());
			// The walk below expects a DataSet diffgram: first child, then "diffgram", then the
			// table whose children are rows. Any other shape throws a cast or lookup exception,
			// which is reported as an error.
			SoapObject response = (SoapObject) envlope.bodyIn;

			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(NewDataSet.getPropertyCount()));
			
			// Each child of the table is one topic row, added in server order.
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) NewDataSet.getProperty(i);
				TopicsEntity ce = new TopicsEntity();
				ce.TB_ID = temp.getPropertySafely("TB_ID","'").toString();
				ce.TB_NAME = temp.getPropertySafely("TB_NAME","").toString();
				ce.TB_ACTIVE = temp.getPropertySafely("TB_ACTIVE","").toString();
				
				gs.topics.add(ce);
				Log.i("Count", String.valueOf(i));
			}
			// "OK" is the success token. Every failure string starts with "ERROR : " followed by
			// the exception text.
			result="OK";
		}
		catch (Exception e){
			Log.i("Error_getTopics", e.toString());
			result = "ERROR : " + e.toString();
		}

		return result;
	}

	public String getLogin(String Url, String Namespace ,String Method,String Username,String Password,String DEVICETOKEN) {
		String Result;
		Log.i("DEVICEIDLOGIN", DEVICETOKEN+":"+Username);
		String UsernameNew = ReplaceArabicNumber(Username); // You Pass Arabic Code than it convert to English Code 
		String PasswordNew = ReplaceArabicNumber(Password); // You Pass Arabic Code than it convert to English Code

		// The login is reset before the call, so a failed login leaves an empty entity rather than
		// the previous user's data.
		gs.login = new LoginEntity(); // As soon as you called this method this Active activity will clear old record

		try{
			SoapObject Request = new SoapObject(Namespace,Method);
			Request.addProperty("username",UsernameNew);
			Request.addProperty("password", PasswordNew);
			Request.addProperty("dtoken", DEVICETOKEN);

			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection 
			HttpTransportSE http = new HttpTransportSE(Url);
			http.call(Namespace+Method, envlope);

			// Get the response from the server
			Log.i("Response_getLogin", envlope.getResponse().toString());
			SoapObject response = (SoapObject) envlope.bodyIn;
			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			// The login response sits one level deeper than the list responses. Only the first row
			// is read, and any further rows are ignored.
			SoapObject table = (SoapObject) DocumentElement.getProperty(0);
			SoapObject NewDataSet = (SoapObject) table.getProperty(0);
			
			LoginEntity ce = new LoginEntity();
			ce.id = NewDataSet.getPropertySafely("id", "").toString();
			ce.username = NewDataSet.getPropertySafely("username", "").toString();
			ce.pass = NewDataSet.getPropertySafely("pass", "").toString();
			ce.fullname = NewDataSet.getPropertySafely("fullname","").toString();
			ce.type = NewDataSet.getPropertySafely("type", "").toString();
			ce.UserLogo = NewDataSet.getPropertySafely("UserLogo", "").toString();
			// ksoap2 renders an empty XML element as "anyType{}", and this turns it into "".
			ce.email = removeAnyType(NewDataSet.getPropertySafely("email", "").toString());
			ce.mobile = removeAnyType(NewDataSet.getPropertySafely("mobile", "").toString());
			ce.countryid=NewDataSet.getPropertySafely("countryid", "").toString();
			// checkNull also covers a null value and never returns null.
			ce.CityID=checkNull(NewDataSet.getPropertySafely("CityID", ""));
			// A city id of "0" is stored as "" so it reads as no city selected.
			if(ce.CityID.equals("0")){
				ce.CityID = "";
			}
			ce.phone=checkNull(NewDataSet.getPropertySafely("phone", "").toString());
			ce.Address=checkNull(NewDataSet.getPropertySafely("Address", "").toString());
			ce.col_profilename = NewDataSet.getPropertySafely("col_profilename",	"").toString();
			ce.StartDate = NewDataSet.getPropertySafely("StartDate", "").toString();
			ce.EndDate = NewDataSet.getPropertySafely("EndDate", "").toString();
			ce.nameEn = NewDataSet.getPropertySafely("nameEn", "").toString();
			ce.NameAr = NewDataSet.getPropertySafely("NameAr", "").toString();
			ce.Price = NewDataSet.getPropertySafely("Price", "").toString();
			ce.NMonth = NewDataSet.getPropertySafely("NMonth", "").toString();
			ce.NAds = NewDataSet.getPropertySafely("NAds", "").toString();
			ce.NIMAGES = NewDataSet.getPropertySafely("NIMAGES", "").toString();
			ce.IsActive = NewDataSet.getPropertySafely("IsActive", "").toString();

			// The global login is replaced only after every field has been read, so it never holds
			// a half-filled record.
			gs.login = ce; // Placing the Collected Record to the Global State
			Log.i("ce.CityID",ce.CityID);
			Log.i("ce.phone",ce.phone);
			Result = "OK";
		}
		catch (Exception e){
			Log.i("Error_getLogin", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}

	/**
	 * This returns "" for null, otherwise the text with the "anyType{}" placeholder removed. The
	 * result is never null.
	 */
	private String checkNull(Object str){
		String strReturn = "";
		if(str != null){
			strReturn = removeAnyType(str.toString());
		}

		return strReturn;

	}

	/**
	 * Only an exact "anyType{}" is replaced, and any other text is returned unchanged. A null
	 * value throws, so callers must pass text.
	 */
	private String removeAnyType(String value){
		if(value.equals("anyType{}")){
			value = "";
		}

		return value;
	}

	public  String InsertSignUp(String URL,String NAMESPACE,String METHOD,String email,String mobile,String col_profilename,String username,String pass) {
		String result;
		String mobile_new = ReplaceArabicNumber(mobile);// You Pass Arabic Code than it convert to English Code
		String col_profilename_new = ReplaceArabicNumber(col_profilename);// You Pass Arabic Code than it convert to English Code
		String username_new = ReplaceArabicNumber(username);// You Pass Arabic Code than it convert to English Code
		String pass_new =   ReplaceArabicNumber(pass);// You Pass Arabic Code than it convert to English Code
		try{
			SoapObject Request = new SoapObject(NAMESPACE,METHOD);
			Request.addProperty("email",email);
			Request.addProperty("mobile",mobile_new);
			Request.addProperty("col_profilename", col_profilename_new);
			Request.addProperty("username", username_new);
			Request.addProperty("pass", pass_new);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);
			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			http.call(NAMESPACE+METHOD, envlope);
			// Get the response from the server

			Log.i("Response_InsertSignUp", envlope.getResponse().toString());
			SoapObject response = (SoapObject) envlope.bodyIn;

			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject table = (SoapObject) DocumentElement.getProperty(0);
			SoapObject NewDataSet = (SoapObject) table.getProperty(0);
			// The result is the raw "A" column of the first row, passed back unchanged.
			result = NewDataSet.getPropertySafely("A", "").toString();			

		}
		catch (ConnectTimeoutException e){	
			Log.i("Error_InsertSignUp", e.toString());
			result = "ERROR : " + e.toString();
		}
		catch (Exception e){
			Log.i("OK", e.toString());
			// Failures other than a connect timeout return "0" rather than an "ERROR : " string.
			result = "0";
		}

		return result;
	}

	public String UpdateProfile(String Url,String Namespace ,String Method,String imageData,String id,String username,String password,String fullname,String col_profilename,String countryid,String CityID,String email,String mobile,String phone,String Address,String UserLogo){
		String Result;
		Log.i("PARAMETER",countryid+":"+CityID);
		String username_new = ReplaceArabicNumber(username);// You Pass Arabic Code than it convert to English Code
		String password_new = ReplaceArabicNumber(password);// You Pass Arabic Code than it convert to English Code
		String fullname_new = ReplaceArabicNumber(fullname);
		String col_profilename_new = ReplaceArabicNumber(col_profilename);// You Pass Arabic Code than it convert to English Code
		String email_new = ReplaceArabicNumber(email);
		String mobile_new = ReplaceArabicNumber(mobile);
		String phone_new = ReplaceArabicNumber(phone);
		String Address_new = ReplaceArabicNumber(Address);
		try{
			SoapObject Request = new SoapObject(Namespace,Method);
			// imageData, id, countryid, CityID and UserLogo are sent as given, without the number
			// conversion.
			Request.addProperty("imageData",imageData);
			Request.addProperty("id",id);
			Request.addProperty("username",username_new);
			Request.addProperty("password", password_new);
			Request.addProperty("fullname",fullname_new);
			Request.addProperty("col_profilename",col_profilename_new);
			Request.addProperty("countryid",countryid);
			Request.addProperty("CityID",CityID);
			Request.addProperty("email",email_new);
			Request.addProperty("mobile",mobile_new);
			Request.addProperty("phone",phone_new);
			Request.addProperty("Address",Address_new);
			Request.addProperty("UserLogo",UserLogo);

			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(Url);
			http.call(Namespace+Method, envlope);

			Object MyEditData = envlope.getResponse();
			
			// A null response, which a void service method returns, counts as success.
			if(MyEditData == null){
				Log.i("Response_UpdateProfile", "OKOKOKOK");
				Result = "OK";
			}
			else{
				Log.i("Response_UpdateProfile", MyEditData.toString());
				// A non-null response is returned as its raw text, with no "ERROR : " prefix.
				Result = MyEditData.toString();
			}

		}
		catch (ConnectTimeoutException e){
			Log.i("Error_UpdateProfile", e.toString());
			Result = "ERROR : " + e.toString();
		}
		catch (Exception e){
			Log.i("Error_UpdateProfile", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}

	public String GetActivate(String Url,String Namespace ,String Method,String mobile, String email,String GUDID,String username){
		String Result;
		String mobile_new = ReplaceArabicNumber(mobile);// You Pass Arabic Code than it convert to English Code
		String email_new = ReplaceArabicNumber(email);
		
		try{
			// Only GUDID is sent in the request. mobile, email and username are used only in this
			// log line.
			Log.i("Parameter", mobile_new+":"+email_new+":"+GUDID+":"+username);
			SoapObject Request = new SoapObject(Namespace,Method);
			Request.addProperty("GUDID",GUDID);

			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(Url);
			http.call(Namespace+Method, envlope);

			Object MyEditData = envlope.getResponse();

			// A null response throws here and is reported as an error string.
			Log.i("Response_GetActivate", MyEditData.toString());

			SoapObject response = (SoapObject) envlope.bodyIn;
			// This is the same diffgram walk as the list methods, but only the first row is read.
			SoapObject DocumentElement = (SoapObject) response.getProperty(0);
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject NewDataSet1 = (SoapObject) NewDataSet.getProperty(0);
			Log.i("GetActivateTOTAL COUNT", String.valueOf(NewDataSet1.getPropertyCount()));

			SoapObject temp = (SoapObject) NewDataSet1.getProperty(0);
			
			// checkNull turns a missing or "anyType{}" IsActive into "".
			String IsActive = checkNull(temp.getPropertySafely("IsActive", ""));
			
			if(IsActive != null){
				Log.i("Response_GetActivate", "OKOKOKOK");
				Result = "0";
			}
			else{
				Log.i("Response_GetActivate", MyEditData.toString());
				Result = "1";
			}

		}
		catch (ConnectTimeoutException e){
			Log.i("Error_GetActivate", e.toString());
			Result = "ERROR : " + e.toString();
		}
		catch (Exception e){
			Log.i("Error_GetActivate", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}
	public String ReSend(String URL,String NAMESPACE,String METHOD,String id,String username,String password,String countryid,String mobile) {
		String result;
		String mobile_new = ReplaceArabicNumber(mobile); // You Pass Arabic Code than it convert to English Code
		String password_new = ReplaceArabicNumber(password); // You Pass Arabic Code than it convert to English Code
		String username_new = ReplaceArabicNumber(username);// You Pass Arabic Code than it convert to English Code
		try{
			SoapObject Request = new SoapObject(NAMESPACE,METHOD);
			Request.addProperty("id",id);
			Request.addProperty("username", username_new);
			Request.addProperty("password", password_new);
			Request.addProperty("countryid", countryid);
			Request.addProperty("mobile", mobile_new);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			http.call(NAMESPACE+METHOD, envlope);

			Object MyEditData = envlope.getResponse();

			// A null response means success. Any returned value gives a bare "ERROR" without the
			// server text.
			if(MyEditData == null){
				result="OK";
			}else{
				result="ERROR";
			}

		}
		catch (ConnectTimeoutException e){
			Log.i("Error_ReSend", e.toString());
			result = "ERROR : " + e.toString();

		}
		catch (Exception e){
			Log.i("OK", e.toString());
			// Failures other than a connect timeout return "0", the same way InsertSignUp does.
			result = "0";
		}
		return result;
	}

	public String ForgetPassword(String Url,String Namespace ,String Method,String mobileno, String emailAddress){
		String Result;
		String mobile_new = ReplaceArabicNumber(mobileno); // You Pass Arabic Code than it convert to English Code
		String email_new = ReplaceArabicNumber(emailAddress); // You Pass Arabic Code than it convert to English Code

		try{
			SoapObject Request = new SoapObject(Namespace,Method);
			Request.addProperty("mobile",mobile_new);
			Request.addProperty("email", email_new);

			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(Url);
			http.call(Namespace+Method, envlope);

			// Get the response from the server
			Log.i("Response_ForgetPassword", envlope.getResponse().toString());
			SoapObject response = (SoapObject) envlope.bodyIn;

			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty(0);
			// Only the first user row of the result is read.
			SoapObject TB_USER = (SoapObject) NewDataSet.getProperty(0);

			ForgetPasswordEntity fp = new ForgetPasswordEntity();
			fp.id = TB_USER.getPropertySafely("id").toString();
			fp.col_profilename = TB_USER.getPropertySafely("col_profilename").toString();
			fp.username = TB_USER.getPropertySafely("username").toString();
			fp.pass = TB_USER.getPropertySafely("pass").toString();
			fp.type = TB_USER.getPropertySafely("type").toString();
			fp.countryid = TB_USER.getPropertySafely("countryid").toString();
			fp.email = TB_USER.getPropertySafely("email").toString();
			fp.IsAdmin = TB_USER.getPropertySafely("IsAdmin").toString();
			fp.StartDate = TB_USER.getPropertySafely("StartDate").toString();
			fp.EndDate = TB_USER.getPropertySafely("EndDate").toString();
			fp.IsFree = TB_USER.getPropertySafely("IsFree").toString();
			fp.IsActive = TB_USER.getPropertySafely("IsActive").toString();
			fp.UserLogo = TB_USER.getPropertySafely("UserLogo").toString();
			// GUDID is the only field here read with an explicit "" default.
			fp.GUDID = TB_USER.getPropertySafely("GUDID","").toString();
			fp.DEVICETOKEN  = TB_USER.getPropertySafely("DEVICETOKEN").toString();
			
			Result = "OK";
		}
		catch (ConnectTimeoutException e){
			Log.i("Error_ForgetPassword", e.toString());
			Result = "ERROR : " + e.toString();
		}
		catch (Exception e){
			Log.i("Error_ForgetPassword", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}

	public String getFollowSearch (String URL,String NAMESPACE,String METHOD,String Uid) {
		String Result;
		// Cleared before the call, for the same reason as the topics list.
		gs.followSearch.clear(); // As soon as you called this method this Active activity will clear old record
		try{
			Log.i("getFollowSearchPARAMETER", Uid);
			SoapObject Request = new SoapObject(NAMESPACE,METHOD);
			// The caller's id is sent under the parameter name TB_OWNERID.
			Request.addProperty("TB_OWNERID",Uid);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			http.call(NAMESPACE+METHOD, envlope);

			// Get the response from the server
			Log.i("Response_getFollowSearch", envlope.getResponse().toString());
			SoapObject response = (SoapObject) envlope.bodyIn;

			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(NewDataSet.getPropertyCount()));
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) NewDataSet.getProperty(i);
				FollowSearchEntity ce = new FollowSearchEntity();
				ce.TB_ID = temp.getPropertySafely("TB_ID","").toString();
				ce.TB_NAME = temp.getPropertySafely("TB_NAME","").toString();
				ce.TB_MAINID = temp.getPropertySafely("TB_MAINID","").toString();
				ce.TB_SUB_CAT_ID = temp.getPropertySafely("TB_SUB_CAT_ID","").toString();
				ce.TB_OWNERID = temp.getPropertySafely("TB_OWNERID","").toString();
				
				gs.followSearch.add(ce);
				Log.i("Count", String.valueOf(i));
			}
			Result = "OK";
		}
		catch (Exception e){
			Log.i("Error_getFollowSearch", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}

	public String getFriendList(String URL,String NAMESPACE,String METHOD,String TbOwnerID) {
		String Result;
		// Cleared before the call, so a "NO RECORD" or error result leaves the list empty.
		gs.friendList.clear(); // As soon as you called this method this Active activity will clear old record
		
		try{
			Log.i("getFriendListParameter", TbOwnerID);
			SoapObject Request = new SoapObject(NAMESPACE,METHOD);
			Request.addProperty("UserID",TbOwnerID);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			http.call(NAMESPACE+METHOD, envlope);

			// A null response becomes "NO RECORD", which is distinct from "OK" with an empty list.
			Object MyEditData = envlope.getResponse();
			// Get the response from the server
			if(MyEditData!=null){
				Log.i("Response_getFriendList", MyEditData.toString());
				SoapObject response = (SoapObject) envlope.bodyIn;
				SoapObject diffgram = (SoapObject) response.getProperty(0);
				SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
				SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty(0);
				Log.i("TOTAL COUNT", String.valueOf(NewDataSet.getPropertyCount()));

				for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
					SoapObject temp = (SoapObject) NewDataSet.getProperty(i);
					FriendListEntity ce = new FriendListEntity();
					
					// Every field goes through checkNull, so missing or empty columns become ""
					// and never null.
					ce.TB_ID = checkNull(temp.getPropertySafely("TB_ID",""));
					ce.TB_PROID = checkNull(temp.getPropertySafely("TB_PROID",""));
					ce.fullname =checkNull(temp.getPropertySafely("fullname",""));
					ce.TB_DATE = checkNull(temp.getPropertySafely("TB_DATE",""));
					ce.TB_TITLE = checkNull(temp.getPropertySafely("TB_TITLE",""));
					ce.TB_USERID =checkNull(temp.getPropertySafely("TB_USERID",""));
					ce.TB_SENDER_USERID =checkNull(temp.getPropertySafely("TB_SENDER_USERID",""));
					ce.TB_TYPE =checkNull(temp.getPropertySafely("TB_TYPE",""));
					ce.TB_STATUS =checkNull(temp.getPropertySafely("TB_STATUS",""));
					ce.comp_logo = checkNull(temp.getPropertySafely("comp_logo",""));

					gs.friendList.add(ce);
					Log.i("Count", String.valueOf(i));
				}
				Result = "OK";
			}
			else{
				Log.i("Response_getFriendList", "NO RECORD");
				Result = "NO RECORD";
			}
		}
		catch (Exception e){
			Log.i("Error_getFriendList", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}
	
	public String UpdateFriendList(String Url,String Namespace ,String Method,String MESSAGE,String TB_ID,String STATUS){
		String Result;
		String MESSAGE_new = ReplaceArabicNumber(MESSAGE);// You Pass Arabic Code than it convert to English Code

		try{
			Log.i("UpdateFriendListParameter", MESSAGE_new+":"+TB_ID+":"+STATUS);
			SoapObject Request = new SoapObject(Namespace,Method);
			Request.addProperty("MESSAGE",MESSAGE_new);
			Request.addProperty("TB_ID",TB_ID);
			Request.addProperty("STATUS",STATUS);

			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(Url);
			http.call(Namespace+Method, envlope);

			Object MyEditData = envlope.getResponse();

			// A null response means the update succeeded. Otherwise the server text is returned
			// behind the "ERROR : " prefix.
			if(MyEditData == null){
				Log.i("Response_GetActivate", "OKOKOKOK");
				Result = "OK";
			}
			else{
				Log.i("Response_GetActivate", MyEditData.toString());
				Result = "ERROR : " + MyEditData.toString();
			}

		}
		catch (Exception e){
			Log.i("Error_UpdateFriendList", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}

}
