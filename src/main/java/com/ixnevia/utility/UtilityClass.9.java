package com.ixnevia.utility;

import android.app.Activity;
import android.util.Log;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.AddTicketListEntity;
import com.ixnevia.entities.DoctorsEntity;
import com.ixnevia.entities.EditTopicsEntity;
import com.ixnevia.entities.GetHowEntity;
import com.ixnevia.entities.LiveEntity;
import com.ixnevia.entities.PhotoEntity;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// Methods that call SOAP web services and store the parsed results in the global state.
public class UtilityClass extends Activity {
	/**
	 * Shared global state. Each reader clears and refills one of its lists, so anything reading
	 * that list sees only the latest call's rows.
	 */
	GlobalState gs = GlobalState.GetGlobalState();

	/**
	 * Uploads one image with its product id, price and description. Returns "OK" or a string
	 * starting with "ERROR : ", and exceptions never escape to the caller.
	 */
	public String InsertRestaurantPhoto(String url, String nameSpace,
			String methodName, String imageData, String description,
			String proid, String price) {
		try {
			Log.i("InsertRestaurantPhotoParameter", proid + ":" + description
					+ ":" + price);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("imageData", imageData);
			// id is always sent empty, del as "0" and videolink as "Image". Only the image and its
			// details vary between calls.
			request.addProperty("del", "0");
			request.addProperty("id", "");
			request.addProperty("Productid", proid);
			request.addProperty("rest_price", price);
			request.addProperty("rest_desc", description);
			request.addProperty("videolink", "Image");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request in the form .NET web services expect. Every
			// method here sets it before sending.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			// The SOAP action is the plain concatenation of namespace and method name, so
			// nameSpace must already end with its separator. For example, "urn:x/" and "AddPhoto"
			// give "urn:x/AddPhoto". The call blocks until the reply arrives; on Android's main
			// thread it is rejected, which ends here as an error string.
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			// The service signals success by returning nothing. Any returned value, even an empty
			// one, is treated as error text and passed back after "ERROR : ".
			if (response == null) {
				Log.i("Response_InsertRestaurantPhoto", "OKOKOKOK");
				return "OK";
			} else {
				Log.i("Response_InsertRestaurantPhoto", response.toString());
				return "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException e) {
			// A timeout is reported exactly like any other failure, so this branch gives the
			// caller no extra information.
			Log.i("Response_InsertRestaurantPhoto", e.toString());
			return "ERROR : " + e.toString();

		} catch (Exception e) {
			Log.i("Response_InsertRestaurantPhoto", e.toString());
			return "ERROR : " + e.toString();
		}
	}

	/**
	 * Fetches the rows for one product id into gs.doctorsLov. Returns "OK" only when at least one
	 * row arrived.
	 */
	public String getDoctorLov(String url, String nameSpace,
			String methodName, String proid) {
		// Cleared before the request, so after a failure the list never holds an earlier call's
		// results. If parsing fails partway, the rows added before the failure stay while the call
		// returns an error.
		gs.doctorsLov.clear();
		try {
			Log.i("getDoctorLovParameter", proid);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("pro_id", proid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(url);
			httpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			// If the service returns no result, response is null and this toString throws. An
			// empty reply therefore ends in the catch as an error rather than as an empty list.
			// The same holds in every reader below.
			Log.i("Response_getSearchProductNameAR", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			// The reply is read as a serialized .NET DataSet. The first body property holds a
			// diffgram, whose first child is the table, whose children are the rows. Any other
			// shape fails a cast or lookup and is reported as an error.
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getDoctorLovTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject r2 = (SoapObject) r1.getProperty(i);
				DoctorsEntity fp = new DoctorsEntity();
				
				fp.TB_ID= checkNull(r2.getPropertySafely("TB_ID", "")).toString();
				fp.imgurl=r2.getPropertySafely("imgurl", "").toString();
				fp.TB_NAME=checkNull(r2.getPropertySafely("TB_NAME", "")).toString();
				fp.TB_TIMING=checkNull(r2.getPropertySafely("TB_TIMING", "")).toString();
				fp.TB_DESC=checkNull(r2.getPropertySafely("TB_DESC", "")).toString();
				fp.TB_PRO_ID=checkNull(r2.getPropertySafely("TB_PRO_ID", "")).toString();
				
				gs.doctorsLov.add(fp);
			}

			// Unlike the other readers, zero rows counts as a failure here, and the returned text
			// is "ERROR : " with nothing after it.
			if (gs.doctorsLov.size() > 0)
				return "OK";
			else
				return "ERROR : ";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getDoctorLov", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Sends one record with its image. del and TB_ID come from the caller unchanged, so what the
	 * request does is decided by those two values. Same null-means-success rule as the photo
	 * upload.
	 */
	public String InsertHospitalDoctor(String url, String nameSpace,
			String methodName, String imageData, String description,
			String proid, String username, String TB_ID, String timings, String ownerid, String del) {
		try {
			Log.i("InsertHospitalDoctorParameter", proid + ":" + description
					+ ":" + username + ":" + TB_ID + ":" + timings + ":" +ownerid + ":" + del);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("imageData", imageData);
			request.addProperty("del", del);
			request.addProperty("TB_DESC", description);
			request.addProperty("TB_PRO_ID", proid);
			request.addProperty("TB_NAME", username);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("TB_TIMING", timings);
			request.addProperty("TB_OWNER_ID", ownerid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Log.i("Response_InsertHospitalDoctor", "OKOKOKOK");
				return "OK";
			} else {
				Log.i("Response_InsertHospitalDoctor", response.toString());
				return "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException e) {
			Log.i("Response_InsertHospitalDoctor", e.toString());
			return "ERROR : " + e.toString();

		} catch (Exception e) {
			Log.i("Response_InsertHospitalDoctor", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Loads the rows owned by loginID into gs.editTopic. Zero rows still returns "OK".
	 */
	public String getSearchTopicsByLogin(String url, String nameSpace, String methodName,
			String loginID) {
		gs.editTopic.clear();
		Log.i("getSearchTopicsByLoginParameter", loginID);
		try {
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("OwnerID", loginID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			Log.i("Response_getSearchTopicsByLogin", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getSearchTopicsByLoginTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject temp = (SoapObject) r1.getProperty(i);
				EditTopicsEntity ce = new EditTopicsEntity();
				
				ce.id = checkNull(temp.getPropertySafely("id", "")).toString();
				ce.IsApproved=checkNull(temp.getPropertySafely("IsApproved", "")).toString();
				ce.TB_CAT_SUB_ID=checkNull(temp.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
				ce.ProductNamear=checkNull(temp.getPropertySafely("ProductNamear", "")).toString();
				ce.OwnerID=checkNull(temp.getPropertySafely("OwnerID", "")).toString();
				ce.RecordType=checkNull(temp.getPropertySafely("RecordType", "")).toString();
				ce.col_profilename=checkNull(temp.getPropertySafely("col_profilename", "")).toString();
				ce.Address=checkNull(temp.getPropertySafely("Address", "")).toString();
				ce.comp_logo=checkNull(temp.getPropertySafely("comp_logo", "")).toString();

				gs.editTopic.add(ce);
				Log.i("Count", String.valueOf(i));
			}

			return "OK";

		} catch (Exception e) {
			Log.i("Error_getSearchTopicsByLogin", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	
	/**
	 * Loads rows into gs.addOffer. The value passed as proid is sent as TB_OWNER_ID, not as a
	 * product id. Zero rows still returns "OK".
	 */
	public String getOfferList(String url, String nameSpace,
			String methodName, String proid) {
		gs.addOffer.clear();
		try {
			Log.i("getOfferListParameter", proid);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("TB_OWNER_ID", proid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(url);
			httpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			Log.i("Response_getOfferList", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getOfferListTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject temp = (SoapObject) r1.getProperty(i);
				AddTicketListEntity ce = new AddTicketListEntity();
				
				ce.TB_ID= checkNull(temp.getPropertySafely("TB_ID", "")).toString();
				ce.TB_ACTIVE_DOC=checkNull(temp.getPropertySafely("TB_ACTIVE_DOC", "")).toString();
				ce.TB_NAME=checkNull(temp.getPropertySafely("TB_NAME", "").toString());
				ce.TB_TIMING=checkNull(temp.getPropertySafely("TB_TIMING", "")).toString();
				ce.TB_DESC=checkNull(temp.getPropertySafely("TB_DESC", "")).toString();
				ce.imgurl=checkNull(temp.getPropertySafely("imgurl", "")).toString();
				ce.TB_PRO_ID= checkNull(temp.getPropertySafely("TB_PRO_ID", "").toString());
				ce.TB_OWNER_ID=checkNull(temp.getPropertySafely("TB_OWNER_ID", "")).toString();

				gs.addOffer.add(ce);
			}

			return "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getOfferList", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Every value goes as a string, dates and price included, so their format is whatever the
	 * service parses. Same null-means-success rule as the other senders.
	 */
	public String InsertTicketPrice(String url, String nameSpace, String methodName, String TB_ID, String DEL_ID, 
			String TB_OWNERID, String TB_NAME, String TB_DESC, String TB_PRICE, String TB_DETAIL, 
			String START_DATE, String END_DATE, String TO_PLACE) {
		try {
			Log.i("InsertTicketPriceParameter", TB_ID + ":" + DEL_ID + ":" + TB_OWNERID + ":" + TB_NAME
					+ ":" + TB_DESC + ":" + TB_PRICE + ":" + TB_DETAIL + ":" + START_DATE + ":" + END_DATE + ":" + TO_PLACE);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("TB_ID", TB_ID);
			request.addProperty("DEL_ID", DEL_ID);

			request.addProperty("TB_OWNERID", TB_OWNERID);
			request.addProperty("TB_NAME", TB_NAME);
			request.addProperty("TB_DESC", TB_DESC);
			request.addProperty("TB_PRICE", TB_PRICE);
			request.addProperty("TB_DETAIL", TB_DETAIL);
			request.addProperty("START_DATE", START_DATE);
			request.addProperty("END_DATE", END_DATE);
			request.addProperty("TO_PLACE", TO_PLACE);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Log.i("Response_InsertTicketPrice", "OKOKOKOK");
				return "OK";
			} else {
				Log.i("Response_InsertTicketPrice", response.toString());
				return "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException e) {
			Log.i("Response_InsertTicketPrice", e.toString());
			return "ERROR : " + e.toString();

		} catch (Exception e) {
			Log.i("Response_InsertTicketPrice", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Loads the photo rows for one product id into gs.photos. Zero rows still returns "OK".
	 */
	public String getPhoto(String url, String nameSpace,
			String methodName, String proid) {
		gs.photos.clear();
		try {
			Log.i("getPhotoParameter", proid);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("Productid", proid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(url);
			httpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			Log.i("Response_getPhoto", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getPhotoTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject temp = (SoapObject) r1.getProperty(i);
				PhotoEntity ce = new PhotoEntity();
				
				ce.id = checkNull(temp.getPropertySafely("id", "")).toString();
				ce.imgurl=checkNull(temp.getPropertySafely("imgurl", "")).toString();
				ce.photo= checkNull(temp.getPropertySafely("photo", "").toString());
				ce.videolink= checkNull(temp.getPropertySafely("videolink", "")).toString();

				gs.photos.add(ce);
			}

			return "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getPhoto", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Sends coordinates and status for one user as strings, with the same null-means-success rule
	 * as the inserts. Unlike them, it has no separate timeout branch.
	 */
	public String UpdateLive(String url, String nameSpace, String methodName, String TB_LATI, String TB_LONGI, String TB_USERID, String TB_STATUS) {
		try {
			Log.i("UpdateLiveParameter", TB_LATI + ":" + TB_LONGI + ":" + TB_USERID + ":" + TB_STATUS);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("TB_LATI", TB_LATI);
			request.addProperty("TB_LONGI", TB_LONGI);
			request.addProperty("TB_USERID", TB_USERID);
			request.addProperty("TB_STATUS", TB_STATUS);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Log.i("Response_UpdateLive", "OKOKOKOK");
				return "OK";
			} else {
				Log.i("Response_UpdateLive", response.toString());
				return "ERROR : " + response.toString();
			}

		} catch (Exception e) {
			Log.i("Error_UpdateLive", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Sends no parameters and loads every returned row into gs.how.
	 */
	public String getHowImages(String url, String nameSpace, String methodName) {
		gs.how.clear();
		try {
			SoapObject request = new SoapObject(nameSpace, methodName);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			Log.i("Response_getHowImages", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getHowImagesTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject temp = (SoapObject) r1.getProperty(i);
				GetHowEntity ce = new GetHowEntity();

				// getProperty is used here instead of getPropertySafely. A row missing TB_ID,
				// TB_IMG or TB_ORDER makes the whole call return an error, while the other readers
				// fall back to an empty default for a missing field.
				ce.TB_ID = temp.getProperty("TB_ID").toString();
				ce.TB_IMG = temp.getProperty("TB_IMG").toString();
				ce.TB_ORDER = temp.getProperty("TB_ORDER").toString();

				gs.how.add(ce);
				Log.i("Count", String.valueOf(i));
			}

			return "OK";

		} catch (Exception e) {
			Log.i("Error_getHowImages", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	/**
	 * Loads the rows for one country and city into gs.live. Zero rows still returns "OK".
	 */
	public String getLive(String url, String nameSpace, String methodName, String TB_COUNTRY, String TB_CITY) {
		gs.live.clear();
		Log.i("getLiveParameter", TB_COUNTRY + ":" + TB_CITY);
		try {
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("TB_COUNTRY", TB_COUNTRY);
			request.addProperty("TB_CITY", TB_CITY);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			Log.i("Response_getLive", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			SoapObject diffg = (SoapObject) ((SoapObject) response1.getProperty(0)).getProperty("diffgram");
			SoapObject r1 = (SoapObject) diffg.getProperty(0);

			// ------- DATA LOOP ---------------------- //

			int count = r1.getPropertyCount();
			Log.i("getLiveTOTAL COUNT", String.valueOf(count));
			for (int i = 0; i < count; i++) {
				SoapObject temp = (SoapObject) r1.getProperty(i);
				LiveEntity ce = new LiveEntity();
				
				ce.TB_ID= checkNull(temp.getPropertySafely("TB_ID", "")).toString();
				ce.TB_LATI=checkNull(temp.getPropertySafely("TB_LATI", "")).toString();
				ce.TB_LONGI=checkNull(temp.getPropertySafely("TB_LONGI", "")).toString();
				ce.fullname=checkNull(temp.getPropertySafely("fullname", "")).toString();
				ce.col_profilename=checkNull(temp.getPropertySafely("col_profilename", "")).toString();
				ce.mobile=checkNull(temp.getPropertySafely("mobile", "")).toString();
				ce.phone=checkNull(temp.getPropertySafely("phone", "")).toString();
				ce.Address=checkNull(temp.getPropertySafely("Address", "")).toString();
				ce.TB_USERID=checkNull(temp.getPropertySafely("TB_USERID", "")).toString();
				ce.TB_STATUS=checkNull(temp.getPropertySafely("TB_STATUS", "")).toString();
				ce.UserLogo=checkNull(temp.getPropertySafely("UserLogo", "")).toString();

				gs.live.add(ce);
				Log.i("Count", String.valueOf(i));
			}

			return "OK";

		} catch (Exception e) {
			Log.i("Error_getLive", e.toString());
			return "ERROR : " + e.toString();
		}
	}
	}
