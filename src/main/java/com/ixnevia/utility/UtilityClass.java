/*
 * Wraps a SOAP web service for the app. Each network method builds a ksoap2 request from its
 * arguments and posts it to the given URL, using the namespace and method name joined as the SOAP
 * action. It then either walks the reply as a .NET DataSet (result, diffgram, data set, rows) into
 * entity objects, or reads a bare status. Parsed rows are stored in lists or fields of the object
 * returned by GlobalState.GetGlobalState(), and most fetch methods clear their list before the
 * request, so callers read the results there once the call returns. Each network method reports
 * its outcome as a String, usually "OK" or "ERROR : " plus the exception or server text, and
 * blocks the calling thread until the HTTP exchange ends. Small helpers convert Arabic-Indic
 * digits, format decimals, check connectivity and show or hide blocking dialogs.
 */
package com.ixnevia.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Window;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.anapp.R;
import com.ixnevia.entities.AddNewRestaurantEntity;
import com.ixnevia.entities.AddTicketListEntity;
import com.ixnevia.entities.BidDetailEntity;
import com.ixnevia.entities.BranchesEntity;
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.entities.BrowseRestaurantEntity;
import com.ixnevia.entities.BrowseSearchEntity;
import com.ixnevia.entities.BrowseTicketEntity;
import com.ixnevia.entities.CategoriesEntity;
import com.ixnevia.entities.CitiesEntity;
import com.ixnevia.entities.CountriesEntity;
import com.ixnevia.entities.DoctorsEntity;
import com.ixnevia.entities.EditTopicsEntity;
import com.ixnevia.entities.FavouriteProductEntity;
import com.ixnevia.entities.FavouriteTopicEntity;
import com.ixnevia.entities.FollowSearchEntity;
import com.ixnevia.entities.ForgetPasswordEntity;
import com.ixnevia.entities.FriendListEntity;
import com.ixnevia.entities.GetHowEntity;
import com.ixnevia.entities.HomeAdEntity;
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.entities.IADS_OWNERIDEntity;
import com.ixnevia.entities.LiveEntity;
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.entities.LoginEntity;
import com.ixnevia.entities.PhotoEntity;
import com.ixnevia.entities.ProductCommentEntity;
import com.ixnevia.entities.RestaurantImagesEntity;
import com.ixnevia.entities.SubCategoriesEntity;
import com.ixnevia.entities.TicketEntity;
import com.ixnevia.entities.TicketOfferEntity;
import com.ixnevia.entities.Topics2Entity;
import com.ixnevia.entities.TopicsEntity;

import java.text.DecimalFormat;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UtilityClass extends Activity {
	/**
	 * Shared result store for every method below. Fetch methods clear and refill lists on it, and
	 * single-record methods replace fields such as login, lobbyProduct and bidDetail. Readers see
	 * whatever the latest call left, including a partly filled list when an exception stopped a
	 * parse midway.
	 */
	GlobalState gs = GlobalState.GetGlobalState();

	/**
	 * Maps each of the ten Arabic-Indic digit characters to the ASCII digit of the same value and
	 * leaves every other character unchanged. A phone number typed with Arabic-Indic digits
	 * therefore reaches the server as the same number in 0-9. A null argument throws
	 * NullPointerException on the first replace, so callers must pass a non-null string.
	 */
	public String ReplaceArabicNumber(String str) {
		str = str.replace("٠", "0");
		str = str.replace("١", "1");
		str = str.replace("٢", "2");
		str = str.replace("٣", "3");
		str = str.replace("٤", "4");
		str = str.replace("٥", "5");
		str = str.replace("٦", "6");
		str = str.replace("٧", "7");
		str = str.replace("٨", "8");
		str = str.replace("٩", "9");
		return str;
	}

	/**
	 * The pattern is "#." followed by one zero per decimal place, so the builder's capacity of
	 * precision + 2 fits it exactly. With precision 2 the pattern is "#.00", and 3.14159 formats
	 * as "3.14". The "#" integer part prints nothing for zero, so 0.5 would come out as ".50".
	 */
	public String formatNumber(int precision, double value) {
		StringBuilder pattern = new StringBuilder(precision + 2).append("#.");
		for (int index = 0; index < precision; index++)
			pattern.append("0");
		String r = new DecimalFormat(pattern.toString()).format(value);
		// Restores the leading zero that the "#" integer digit drops: ".50" becomes "0.50". Values
		// of 1 or more already start with a digit and pass through unchanged.
		if (r.startsWith(".")) {
			r = "0" + r;
		}
		return r;
	}

	/**
	 * Returns true only when there is an active network that reports itself both available and
	 * connected. A device with no active network (null info) counts as offline.
	 */
	public boolean checkInternetConnection(Context con) {

		ConnectivityManager conMgr = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The null test must stay first: the && short-circuit is what keeps the two following
		// getActiveNetworkInfo() calls from being dereferenced when there is no active network.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows a modal alert with the given text and a single button whose label comes from
	 * R.string.OK. The alert returns nothing, and the button only dismisses it.
	 */
	public void ShowErrorDialog(String messgae, Context con) {
		AlertDialog al = new AlertDialog.Builder(con).create();
		// Because the alert is not cancelable, back presses and outside touches do not close it,
		// so the OK button is the only way out.
		al.setCancelable(false);
		al.setMessage(messgae);
		al.setButton(con.getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
		al.show();
	}

	/**
	 * Shows a blocking progress dialog built from R.layout.loading with the R.style.blackDialog
	 * theme and no title. It returns the dialog so the caller can close it later with hideDialog.
	 */
	public Dialog showDialog(Context con) {
		Dialog dialog = new Dialog(con, R.style.blackDialog);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading);
		// The user cannot dismiss this dialog. If the caller loses the returned reference, nothing
		// in this class can close it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Closes a dialog returned by showDialog. The argument must not be null, or dismiss throws
	 * NullPointerException.
	 */
	public void hideDialog(Dialog dialog) {
		dialog.dismiss();
	}

	// WEB SERVICE
	public String getHomePage(String URL, String NAMESPACE, String METHOD,
			String COUNTRYID, String CITYID) {
		// Fetches the home page rows for a country and city with array_limit "1" and splits them
		// by their A column into gs.home1, home2 and home3. Rows whose A holds anything else,
		// including an empty value, are parsed but kept nowhere. The three lists are cleared
		// before the request, so after a failure they are empty or hold only the rows parsed
		// before the exception.
		gs.home1.clear();
		gs.home2.clear();
		gs.home3.clear();
		Log.i("getHomePage", String.valueOf(COUNTRYID) + ":" + CITYID);
		try {

			SoapObject Request = new SoapObject(NAMESPACE, METHOD);

			// All values travel as strings. The array_limit value "1" is what distinguishes this
			// request from the otherwise identical one in getHomePage4, which sends "2".
			Request.addProperty("COUNTRYID", COUNTRYID);
			Request.addProperty("CITYID", CITYID);
			Request.addProperty("array_limit", "1");

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			// Sets ksoap2's .NET compatibility flag so the request is serialized the way an
			// ASP.NET service expects. Every request in this class sets it.
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			// The SOAP action is the namespace and method name concatenated with no separator, so
			// NAMESPACE must already end with whatever character the service expects before the
			// method name.
			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			// This log line doubles as a guard: if getResponse() is null, toString throws, and the
			// method returns an ERROR string instead of parsing an empty body.
			Log.i("Response_getHomePage", soapEnvelope.getResponse().toString());
			// The reply is read as a .NET DataSet. The body's first child is the method result,
			// its diffgram child holds the data set, and the data set's children are the table
			// rows that the loop visits.
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			// Each row is cast to SoapObject, so a non-element child aborts the parse. Every
			// column is fetched with a default of "" and passed through checkNull, so a missing
			// column and the literal anyType{} text both end up as an empty string.
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				HomepageEntity ce = new HomepageEntity();
				ce.id = checkNull(data.getPropertySafely("id", ""));
				ce.Productid = checkNull(data.getPropertySafely("Productid", ""));
				ce.TB_CAT_ID = checkNull(data.getPropertySafely("TB_CAT_ID", ""));
				ce.TB_CAT_SUB_ID = checkNull(data.getPropertySafely("TB_CAT_SUB_ID", ""));
				ce.ProductNameEn = checkNull(data.getPropertySafely("ProductNameEn", ""));
				ce.ProductNamear = checkNull(data.getPropertySafely("ProductNamear", ""));
				ce.ProductDescEn = checkNull(data.getPropertySafely("ProductDescEn", ""));
				ce.ProductDescar = checkNull(data.getPropertySafely("ProductDescar", ""));
				ce.ProductDetailsEn = checkNull(data.getPropertySafely("ProductDetailsEn", ""));
				ce.ProductDetailsAr = checkNull(data.getPropertySafely("ProductDetailsAr", ""));
				ce.OwnerID = checkNull(data.getPropertySafely("OwnerID", ""));
				ce.productprice = checkNull(data.getPropertySafely("productprice", ""));
				ce.Pro_visits = checkNull(data.getPropertySafely("Pro_visits", ""));
				ce.Ads_Phone = checkNull(data.getPropertySafely("Ads_Phone", ""));
				ce.LastPrice = checkNull(data.getPropertySafely("LastPrice", ""));
				ce.IsBid = checkNull(data.getPropertySafely("IsBid", ""));
				ce.IsSold = checkNull(data.getPropertySafely("IsSold", ""));
				ce.Model = checkNull(data.getPropertySafely("Model", ""));
				ce.videolink = checkNull(data.getPropertySafely("videolink", ""));
				ce.RecordType = checkNull(data.getPropertySafely("RecordType", ""));
				ce.PageType = checkNull(data.getPropertySafely("PageType", ""));
				ce.imgurl = checkNull(data.getPropertySafely("imgurl", ""));
				ce.col_profilename = checkNull(data.getPropertySafely("col_profilename",""));
				ce.Address = checkNull(data.getPropertySafely("Address", ""));
				ce.TB_COMMENT_ALLOW = checkNull(data.getPropertySafely("TB_COMMENT_ALLOW", ""));
				ce.comp_logo = checkNull(data.getPropertySafely("comp_logo", ""));
				ce.TB_COUNTRYID = checkNull(data.getPropertySafely("TB_COUNTRYID", ""));
				ce.TB_USER_TYPE = checkNull(data.getPropertySafely("TB_USER_TYPE", ""));
				ce.A = checkNull(data.getPropertySafely("A", ""));
				// Rows are routed by an exact string match on A: "1", "2" and "3" go to home1,
				// home2 and home3, in the order the server sent them. Values such as " 1" or "01"
				// match none of the branches and are dropped.
				if(	ce.A.equals("1")){
					gs.home1.add(ce);
				}else if(ce.A.equals("2")){
					gs.home2.add(ce);
				}else if(ce.A.equals("3")){
					gs.home3.add(ce);
				}
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getHomePage", ex.toString());
			return "ERROR : " + ex.toString();
		}
		// "OK" is returned only when every row was read, including when the data set had no rows
		// and the three lists stay empty.
		return "OK";
	}
	/**
	 * Same request as getHomePage but with array_limit "2", and every parsed row goes into
	 * gs.home4 whatever its A column holds. Only home4 is cleared, so home1 to home3 from an
	 * earlier getHomePage call stay as they were.
	 */
	public String getHomePage4(String URL, String NAMESPACE, String METHOD,
			String COUNTRYID, String CITYID) {
		gs.home4.clear();
		Log.i("getHomePage", String.valueOf(COUNTRYID) + ":" + CITYID);
		try {

			SoapObject Request = new SoapObject(NAMESPACE, METHOD);

			Request.addProperty("COUNTRYID", COUNTRYID);
			Request.addProperty("CITYID", CITYID);
			Request.addProperty("array_limit", "2");

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			// This call logs under the same tags as getHomePage, so the logs of the two calls
			// cannot be told apart by tag. A null response throws in this line and returns an
			// ERROR string.
			Log.i("Response_getHomePage", soapEnvelope.getResponse().toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				HomepageEntity ce = new HomepageEntity();
				ce.id = checkNull(data.getPropertySafely("id", ""));
				ce.Productid = checkNull(data.getPropertySafely("Productid", ""));
				ce.TB_CAT_SUB_ID = checkNull(data.getPropertySafely("TB_CAT_SUB_ID", ""));
				ce.TB_CAT_ID = checkNull(data.getPropertySafely("TB_CAT_ID", ""));
				ce.ProductNameEn = checkNull(data.getPropertySafely("ProductNameEn", ""));
				ce.ProductNamear = checkNull(data.getPropertySafely("ProductNamear", ""));
				ce.ProductDescEn = checkNull(data.getPropertySafely("ProductDescEn", ""));
				ce.ProductDescar = checkNull(data.getPropertySafely("ProductDescar", ""));
				ce.ProductDetailsEn = checkNull(data.getPropertySafely("ProductDetailsEn", ""));
				ce.ProductDetailsAr = checkNull(data.getPropertySafely("ProductDetailsAr", ""));
				ce.OwnerID = checkNull(data.getPropertySafely("OwnerID", ""));
				ce.productprice = checkNull(data.getPropertySafely("productprice", ""));
				ce.Pro_visits = checkNull(data.getPropertySafely("Pro_visits", ""));
				ce.Ads_Phone = checkNull(data.getPropertySafely("Ads_Phone", ""));
				ce.LastPrice = checkNull(data.getPropertySafely("LastPrice", ""));
				ce.IsBid = checkNull(data.getPropertySafely("IsBid", ""));
				ce.IsSold = checkNull(data.getPropertySafely("IsSold", ""));
				ce.Model = checkNull(data.getPropertySafely("Model", ""));
				ce.videolink = checkNull(data.getPropertySafely("videolink", ""));
				ce.RecordType = checkNull(data.getPropertySafely("RecordType", ""));
				ce.PageType = checkNull(data.getPropertySafely("PageType", ""));
				ce.imgurl = checkNull(data.getPropertySafely("imgurl", ""));
				ce.col_profilename = checkNull(data.getPropertySafely("col_profilename",""));
				ce.Address = checkNull(data.getPropertySafely("Address", ""));
				ce.TB_COMMENT_ALLOW = checkNull(data.getPropertySafely("TB_COMMENT_ALLOW", ""));
				ce.comp_logo = checkNull(data.getPropertySafely("comp_logo", ""));
				ce.TB_COUNTRYID = checkNull(data.getPropertySafely("TB_COUNTRYID", ""));
				ce.TB_USER_TYPE = checkNull(data.getPropertySafely("TB_USER_TYPE", ""));
				// A is still read and stored on each entity here, although it does not decide
				// which list the row joins.
				ce.A = checkNull(data.getPropertySafely("A", ""));
				gs.home4.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getHomePage", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}



	/**
	 * Fetches every category, with no request parameters, into gs.categories.
	 */
	public String getCategories(String URL, String NAMESPACE, String METHOD) {
		gs.categories.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			Log.i("Response_getCategories", soapEnvelope.getResponse()
					.toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				CategoriesEntity ce = new CategoriesEntity();
				// Values are read with a "" default and toString but without checkNull, so an
				// empty column may keep the literal anyType{} text that checkNull would have
				// cleared.
				ce.id = data.getPropertySafely("id", "").toString();
				ce.cat_nameEn = data.getPropertySafely("cat_nameEn", "")
						.toString();
				ce.cat_nameAr = data.getPropertySafely("cat_nameAr", "")
						.toString();
				ce.cat_order = data.getPropertySafely("cat_order", "")
						.toString();
				ce.isActive = data.getPropertySafely("isActive", "").toString();
				gs.categories.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getCategories", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

	/**
	 * Fetches the sub-categories of one main category, sending catId as MAIN_ID, into
	 * gs.subCategories. The list is cleared first, so after a failure it is empty or partial.
	 */
	public String getSubCategories(String URL, String NAMESPACE, String METHOD,
			String catId) {
		gs.subCategories.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);
			Request.addProperty("MAIN_ID", catId);
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			Log.i("Response_getSubCategories", soapEnvelope.getResponse()
					.toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				SubCategoriesEntity ce = new SubCategoriesEntity();
				ce.id = data.getPropertySafely("id", "").toString();
				ce.NameEn = data.getPropertySafely("NameEn", "").toString();
				ce.NameAr = data.getPropertySafely("NameAr", "").toString();
				ce.MainID = data.getPropertySafely("MainID", "").toString();
				ce.grouporder = data.getPropertySafely("grouporder", "")
						.toString();
				// TB_TYPE is stored exactly as sent. This method does not interpret or filter by
				// it.
				ce.IsActive = data.getPropertySafely("IsActive", "").toString();
				ce.TB_TYPE = data.getPropertySafely("TB_TYPE", "").toString();
				gs.subCategories.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getSubCategories", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

	/**
	 * Loads the full country list, with no parameters, into gs.countries. Each entity keeps name,
	 * flag, active state, currency and region id as the service returned them, with no anyType{}
	 * cleanup.
	 */
	public String getCountries(String URL, String NAMESPACE, String METHOD) {
		gs.countries.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			Log.i("Response_getCountries", soapEnvelope.getResponse().toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				CountriesEntity ce = new CountriesEntity();
				ce.id = data.getPropertySafely("id", "").toString();
				ce.NameAr = data.getPropertySafely("NameAr", "").toString();
				ce.NameEn = data.getPropertySafely("NameEn", "").toString();
				ce.fld_flag = data.getPropertySafely("fld_flag", "").toString();
				ce.fld_isActive = data.getPropertySafely("fld_isActive", "")
						.toString();
				ce.currency = data.getPropertySafely("currency", "").toString();
				ce.RegionID = data.getPropertySafely("RegionID", "").toString();
				gs.countries.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getCountries", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

	/**
	 * Loads every city the service returns into gs.cities. The request carries no country, so
	 * readers of the list must filter by CountryID themselves.
	 */
	public String getCities(String URL, String NAMESPACE, String METHOD) {
		gs.cities.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			Log.i("Response_getCities", soapEnvelope.getResponse().toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));

			// A synthetic entry is placed first: empty id, TB_ACTIVE "True", English name "All"
			// and CountryID "-1", so any list built from gs.cities begins with a catch-all choice.
			// It is added only after the reply was navigated, so a request that fails earlier
			// leaves gs.cities with no entries at all.
			CitiesEntity all = new CitiesEntity();
			all.id ="";
			all.TB_ACTIVE = "True";
			all.NameEn = "All";
			all.NameAr = "كل";
			all.CountryID = "-1";
			gs.cities.add(all);
			// Real cities follow the synthetic entry, so the server's first city sits at index 1
			// of gs.cities, not 0.
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				CitiesEntity ce = new CitiesEntity();
				ce.id = data.getPropertySafely("id", "").toString();
				ce.TB_ACTIVE = data.getPropertySafely("TB_ACTIVE", "").toString();
				ce.NameEn = data.getPropertySafely("NameEn", "").toString();
				ce.NameAr = data.getPropertySafely("NameAr", "").toString();
				ce.CountryID = data.getPropertySafely("CountryID",
						"").toString();
				gs.cities.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getCities", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

	/**
	 * Fetches the ads of one country, sent as TB_COUNTRY_ID, into gs.ads. Each row keeps both
	 * image names and both image URLs, plus owner, type, phone, position and user type.
	 */
	public String getIADS_COUNTRYID(String URL, String NAMESPACE,
			String METHOD, String TB_COUNTRY_ID) {
		gs.ads.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);
			Request.addProperty("TB_COUNTRY_ID", TB_COUNTRY_ID);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			Log.i("Response_getIADS_COUNTRYID", soapEnvelope.getResponse()
					.toString());
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;

			SoapObject e1 = (SoapObject) response.getProperty(0);
			SoapObject e2 = (SoapObject) e1.getProperty("diffgram");
			SoapObject Data = (SoapObject) e2.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(Data.getPropertyCount()));
			for (int i = 0; i < Data.getPropertyCount(); i++) {
				Object temp = Data.getProperty(i);
				SoapObject data = (SoapObject) temp;
				IADS_OWNERIDEntity ce = new IADS_OWNERIDEntity();
				ce.TB_ID = data.getPropertySafely("TB_ID", "").toString();
				ce.TB_URL = data.getPropertySafely("TB_URL", "").toString();
				ce.TB_IMG = data.getPropertySafely("TB_IMG", "").toString();
				ce.TB_IMG_BIG = data.getPropertySafely("TB_IMG_BIG", "")
						.toString();
				ce.SMALL_IMG_URL = data.getPropertySafely("SMALL_IMG_URL", "")
						.toString();
				ce.BIG_IMG_URL = data.getPropertySafely("BIG_IMG_URL", "")
						.toString();
				ce.TB_OWNERID = data.getPropertySafely("TB_OWNERID", "")
						.toString();
				ce.TB_TYPE = data.getPropertySafely("TB_TYPE", "").toString();
				ce.TB_WEB_PHONE = data.getPropertySafely("TB_WEB_PHONE", "")
						.toString();
				ce.TB_POSITION = data.getPropertySafely("TB_POSITION", "")
						.toString();
				ce.TB_USER_TYPE = data.getPropertySafely("TB_USER_TYPE", "")
						.toString();

				// Each ad is appended right after its columns are read, so an exception on a later
				// row still leaves the earlier ads in gs.ads.
				gs.ads.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getIADS_COUNTRYID", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

	/**
	 * Fetches all topics, with no parameters, into gs.topics. Both the success and failure paths
	 * assign result, so there is a single return at the end.
	 */
	public String getTopics (String URL,String Namespace,String Method) {
		String result;
		gs.topics.clear(); // As soon as you called this method this Active activity will clear old record
		try{
			SoapObject Request = new SoapObject(Namespace,Method);
			// Model the Envolope
			SoapSerializationEnvelope envlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envlope.dotNet =  true ;
			envlope.setOutputSoapObject(Request);

			// Make The Http Connection
			HttpTransportSE http = new HttpTransportSE(URL);
			http.call(Namespace+Method, envlope);

			// Get the response from the server
			Log.i("Response_getTopics", envlope.getResponse().toString());
			SoapObject response = (SoapObject) envlope.bodyIn;

			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(NewDataSet.getPropertyCount()));
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) NewDataSet.getProperty(i);
				TopicsEntity ce = new TopicsEntity();
				ce.TB_ID = temp.getPropertySafely("TB_ID","'").toString();
				ce.TB_NAME = temp.getPropertySafely("TB_NAME","").toString();
				ce.TB_ACTIVE = temp.getPropertySafely("TB_ACTIVE","").toString();
				
				gs.topics.add(ce);
				Log.i("Count", String.valueOf(i));
			}
			// result is set to "OK" only after the loop finishes, so a row that fails midway
			// leaves the error text from the catch instead.
			result="OK";
		}
		catch (Exception e){
			Log.i("Error_getTopics", e.toString());
			result = "ERROR : " + e.toString();
		}

		return result;
	}

	/**
	 * Sends the user name, password and device token and reads the single user row into a new
	 * LoginEntity. Arabic-Indic digits in the user name and password are converted first, so
	 * credentials typed either way reach the server in ASCII digits. The device token is sent
	 * unchanged.
	 */
	public String getLogin(String Url, String Namespace ,String Method,String Username,String Password,String DEVICETOKEN) {
		String Result;
		Log.i("DEVICEIDLOGIN", DEVICETOKEN+":"+Username);
		String UsernameNew = ReplaceArabicNumber(Username); // You Pass Arabic Code than it convert to English Code 
		String PasswordNew = ReplaceArabicNumber(Password); // You Pass Arabic Code than it convert to English Code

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
			// Here the rows sit one level below the data set: table is the data set and NewDataSet
			// is its first row. Only the first returned user is read, and an empty result throws
			// and returns ERROR.
			SoapObject response = (SoapObject) envlope.bodyIn;
			SoapObject diffgram = (SoapObject) response.getProperty(0);
			SoapObject DocumentElement = (SoapObject) diffgram.getProperty("diffgram");
			SoapObject table = (SoapObject) DocumentElement.getProperty(0);
			SoapObject NewDataSet = (SoapObject) table.getProperty(0);
			
			LoginEntity ce = new LoginEntity();
			ce.id = NewDataSet.getPropertySafely("id", "").toString();
			ce.username = NewDataSet.getPropertySafely("username", "").toString();
			ce.pass = NewDataSet.getPropertySafely("pass", "").toString();
			ce.fullname = NewDataSet.getPropertySafely("fullname","").toString();
			ce.type = NewDataSet.getPropertySafely("type", "").toString();
			ce.UserLogo = NewDataSet.getPropertySafely("UserLogo", "").toString();
			// removeAnyType clears only the exact anyType{} text. Unlike checkNull it does not
			// accept null, which is fine here because toString has already produced a String.
			ce.email = removeAnyType(NewDataSet.getPropertySafely("email", "").toString());
			ce.mobile = removeAnyType(NewDataSet.getPropertySafely("mobile", "").toString());
			ce.countryid=NewDataSet.getPropertySafely("countryid", "").toString();
			// CityID goes through checkNull, so a missing city becomes "" rather than the
			// anyType{} text.
			ce.CityID=checkNull(NewDataSet.getPropertySafely("CityID", ""));
			// A stored city of "0" becomes "", the same empty id that getCities gives its
			// synthetic "All" entry.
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

			// The entity is published only after every field has been read, so a failure midway
			// leaves gs.login as the empty entity set at the start, never a half-filled one.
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
	 * Converts any ksoap2 property value into a String for an entity field. Null becomes "", the
	 * exact text anyType{} becomes "", and everything else is its toString. It is applied both to
	 * raw property objects and to strings already converted: checkNull(null) and
	 * checkNull("anyType{}") both give "", while checkNull("12") gives "12".
	 */
	private String checkNull(Object str){
		String strReturn = "";
		if(str != null){
			strReturn = removeAnyType(str.toString());
		}

		return strReturn;

	}

	/**
	 * Replaces exactly anyType{} with "". Any other text, including anyType{} with content or
	 * spaces, is returned unchanged. Requires a non-null value.
	 */
	private String removeAnyType(String value){
		if(value.equals("anyType{}")){
			value = "";
		}

		return value;
	}

	/**
	 * Registers a user. Mobile, profile name, user name and password have Arabic-Indic digits
	 * converted, while the email is sent as typed. On success the method returns the A column of
	 * the first returned row, verbatim, so the meaning of the answer is whatever code the service
	 * puts in that column.
	 */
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
			// The A value becomes the return value directly. A row without an A column gives "".
			result = NewDataSet.getPropertySafely("A", "").toString();			

		}
		catch (ConnectTimeoutException e){	
			Log.i("Error_InsertSignUp", e.toString());
			result = "ERROR : " + e.toString();
		}
		catch (Exception e){
			// Only a connect timeout produces an ERROR string. Every other failure, including a
			// reply with no rows, returns "0", so "0" covers both a server answer of 0 and all
			// non-timeout failures.
			Log.i("OK", e.toString());
			result = "0";
		}

		return result;
	}

	/**
	 * Sends the whole profile, including an image payload in imageData and the existing logo name.
	 * Text fields get Arabic-Indic digits converted, while id, countryid, CityID, imageData and
	 * UserLogo go as given.
	 */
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

			// A null response means success. Any other reply is returned as its raw text with no
			// ERROR prefix, so callers have to compare the result with "OK" rather than look for
			// an ERROR prefix.
			Object MyEditData = envlope.getResponse();
			
			if(MyEditData == null){
				Log.i("Response_UpdateProfile", "OKOKOKOK");
				Result = "OK";
			}
			else{
				Log.i("Response_UpdateProfile", MyEditData.toString());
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

	/**
	 * Checks whether an account is active by sending only GUDID. The mobile, email and username
	 * arguments appear only in the log line. Returns "0" when the first row's IsActive reads true
	 * in any letter case and "1" otherwise, so "0" here means active.
	 */
	public String GetActivate(String Url,String Namespace ,String Method,String mobile, String email,String GUDID,String username){
		String Result;
		String mobile_new = ReplaceArabicNumber(mobile);// You Pass Arabic Code than it convert to English Code
		String email_new = ReplaceArabicNumber(email);
		
		try{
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

			// A null reply throws in this log call and the method returns an ERROR string before
			// any row is read.
			Log.i("Response_GetActivate", MyEditData.toString());

			SoapObject response = (SoapObject) envlope.bodyIn;
			SoapObject DocumentElement = (SoapObject) response.getProperty(0);
			SoapObject NewDataSet = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject NewDataSet1 = (SoapObject) NewDataSet.getProperty(0);
			Log.i("GetActivateTOTAL COUNT", String.valueOf(NewDataSet1.getPropertyCount()));

			// Only the first row is inspected. An empty data set fails at this getProperty(0) and
			// also ends in the catch.
			SoapObject temp = (SoapObject) NewDataSet1.getProperty(0);
			
			// checkNull turns a missing or "anyType{}" IsActive into "", which, like any value but
			// true, counts as not active.
			String IsActive = checkNull(temp.getPropertySafely("IsActive", ""));
			
			if(IsActive.equalsIgnoreCase("TRUE")){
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
	/**
	 * Resends account data: id, user name, password, country and mobile, with digits converted in
	 * the user name, password and mobile. A null response gives "OK". Any returned value gives the
	 * bare word "ERROR" without the server text. A connect timeout gives "ERROR : " plus details,
	 * and any other exception gives "0".
	 */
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
			result = "0";
		}
		return result;
	}

	/**
	 * Submits a mobile number and email, both digit-converted. Returns "OK" only if the reply
	 * contains a first user row whose listed columns could be read. A missing layer or an empty
	 * data set ends in the catch as an ERROR string.
	 */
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
			// Unlike most readers here, this one navigates by index without a log guard first. If
			// the reply has no rows, getProperty(0) fails.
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

	/**
	 * Fetches the saved follow searches of one owner, sent as TB_OWNERID, into gs.followSearch.
	 * Each row keeps its name, main and sub category ids and owner.
	 */
	public String getFollowSearch (String URL,String NAMESPACE,String METHOD,String Uid) {
		String Result;
		gs.followSearch.clear(); // As soon as you called this method this Active activity will clear old record
		try{
			Log.i("getFollowSearchPARAMETER", Uid);
			SoapObject Request = new SoapObject(NAMESPACE,METHOD);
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
				// Rows are read without checkNull, so an empty name or id may be stored as the
				// anyType{} text.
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

	/**
	 * Fetches friend-list rows for one user, sent as UserID, into gs.friendList. A null response
	 * is treated as a valid empty answer here: the method returns "NO RECORD" and leaves the list
	 * empty, where most fetch methods would end in ERROR.
	 */
	public String getFriendList(String URL,String NAMESPACE,String METHOD,String TbOwnerID) {
		String Result;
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
					
					// All ten columns go through checkNull, so missing values and anyType{} become
					// "" before the entity is stored.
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
				// Callers must check for "NO RECORD" as well as "OK", since neither starts with
				// "ERROR".
				Result = "NO RECORD";
			}
		}
		catch (Exception e){
			Log.i("Error_getFriendList", e.toString());
			Result = "ERROR : " + e.toString();
		}

		return Result;
	}
	
	/**
	 * Updates one row, identified by TB_ID, with a message (digits converted) and a status. A null
	 * response means success, and any returned value becomes ERROR with the server's text.
	 */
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

	/**
	 * Fetches the rows whose sender is uid (sent as Sender_UserID) into gs.friendListReq. This
	 * list is separate from gs.friendList, so both sets can be held at once.
	 */
	public String getFriendListRequested(String URL, String ns, String mn, String uid) {
		String _response = "";
		gs.friendListReq.clear();
		try {

			Log.i("getFriendListRequestedParameter", uid);

			SoapObject request = new SoapObject(ns, mn);

			// Parameters
			request.addProperty("Sender_UserID", uid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidhttp = new HttpTransportSE(URL);
			androidhttp.call(ns + mn, envelope);
			Log.i("Response_getFriendListRequested", envelope.getResponse().toString());

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject response1 = (SoapObject) response.getProperty(0);

			SoapObject response2 = (SoapObject) response1.getProperty("diffgram");
			SoapObject response3 = (SoapObject) response2.getProperty(0);

			Log.i("TOTAL COUNT", String.valueOf(response3.getPropertyCount()));

			for (int i = 0; i < response3.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) response3.getProperty(i);

				FriendListEntity ce = new FriendListEntity();
				// Values are stored with toString only, so empty columns may keep the anyType{}
				// text, unlike getFriendList, which cleans every column.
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
			_response = "OK";

		} catch (Exception ex) {
			Log.i("Error_getFriendListRequested", ex.toString());
			_response = "ERROR : " + ex.toString();
		}

		return _response;
	}
	
	/**
	 * Deletes one row by TB_ID. A null response means success, and anything returned is reported
	 * as ERROR with its text.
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

			// gs.friendListReq is not touched, so it still holds the deleted row until
			// getFriendListRequested runs again.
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
	 * Fetches an owner's favourite products into gs.favProduct, reading 27 columns per row.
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
				// getProperty has no fallback value. If any listed column is absent, the lookup
				// either throws or yields null, and null.toString() throws too, so either way the
				// loop stops in the catch and keeps the rows already added.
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
	 * Fetches all products of one owner into gs.editProduct, reusing HomepageEntity and also
	 * filling TB_CITYID, which the home page calls leave unread.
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
				// checkNull already returns a String, so the trailing toString on each line leaves
				// the value unchanged.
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
	 * Removes one product (PRO_ID) from an owner's favourites. A null response means success.
	 * gs.favProduct is left unchanged, so it still lists the product.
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
	 * Works like getFavouriteProducts but fills gs.favTopic with FavouriteTopicEntity rows and
	 * reads an id1 column where that method reads Productid.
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
				// These columns are read with getProperty, so one missing column in any row stops
				// the parse and leaves gs.favTopic partly filled.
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

	/**
	 * Fetches the branches of one owner into gs.branches, each with its name, phone, country,
	 * city, latitude, longitude and address, all read with getProperty.
	 */
	public String getBranches(String URL, String ns, String mn, String OWNERID) {
		String _response = "";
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
			// A NullPointerException, for example from toString on a null column value, is
			// reported with a "NULL : " prefix instead of "ERROR : ". This catch has to come
			// before the general one, because Java rejects a catch for a subclass placed after its
			// superclass.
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
	 * Deletes branch TB_ID of OWNERID. A null response means success. gs.branches is not
	 * refreshed.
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

	



	/**
	 * Sends a branch record. The name, phone and address have Arabic-Indic digits converted, so a
	 * phone typed in Arabic-Indic digits arrives in ASCII. Ids and coordinates go as given.
	 */
	public String InsertBranch(String URL, String NAME_SPACE, String METHOD_NAME, String TB_ID, String TB_NAMEAR,
			String TB_PHONE, String TB_OWNERID, String TB_COUNTRYID, String TB_CITYID, String TB_LATI, String TB_LONG,
			String TB_ADD) {
		String Response;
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
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(NAME_SPACE + METHOD_NAME, envelope);
			// Success is signalled by an empty reply: null means OK, and any value is passed back
			// after "ERROR : ".
			Object response = envelope.getResponse();
			if (response == null) {
				Response = "OK";
				Log.i("Response_InsertBranch", "OKOKOKOK");
			} else {
				Log.i("Response_InsertBranch", response.toString());
				Response = "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException ie) {
			Log.i("Error_InsertBranch", ie.toString());
			Response = "ERROR : " + ie.toString();
		} catch (Exception e) {
			Log.i("OK_InsertBranch", e.toString());
			Response = "ERROR : " + e.toString();
		}
		return Response;

	}

	/**
	 * Sends an ad with its small and big image payloads, a del flag passed through unchanged, and
	 * its id, URL, owner, type, phone and position. None of these fields is digit-converted.
	 */
	public String InsertAds(String URL, String NAME_SPACE, String METHOD_NAME, String imageData, String imageData_big,
			String del, String TB_ID, String TB_URL, String TB_OWNERID, String TB_TYPE, String TB_WEB_PHONE,
			String TB_POSITION) {
		String Response;
		// The log line records ids and flags but leaves out the image payloads and the URL.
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
	 * Fetches the lobby rows for one user, sent as UserID, into gs.lobby.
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
			// A null reply throws in this log call and returns an ERROR string before any row is
			// read.
			Log.i("Response_getLobbyList", response.toString());
			// The .NET DataSet rows sit under the first child of its diffgram
			SoapObject result1 = (SoapObject) envelope.bodyIn;
			SoapObject DocumentElement = (SoapObject) result1.getProperty(0);
			SoapObject DS = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject DT = (SoapObject) DS.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(DT.getPropertyCount()));
			for (int i = 0; i < DT.getPropertyCount(); i++) {
				SoapObject temp = (SoapObject) DT.getProperty(i);
				LobbyEntity ce = new LobbyEntity();

				ce.TB_ID = temp.getPropertySafely("TB_ID", "").toString();
				ce.TB_PROID = temp.getPropertySafely("TB_PROID", "")
						.toString();
				ce.photo = temp.getPropertySafely("photo", "")
						.toString();
				// fullname alone is read with getProperty, so a row without it stops the whole
				// parse, while every other column falls back to "".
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
	 * Posts a lobby message from Sender_UserID to UserID about ProductID. Only the message text
	 * has its digits converted.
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
	 * Sets the STATUS of one lobby comment, found by TB_ID. The value is passed through unchanged,
	 * and its meaning is left to the service.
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
	 * Sends a follow search with its del flag, id, name, main and sub category and owner. None of
	 * the text is digit-converted, unlike most methods that send typed text.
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
	 * Removes one lobby comment by TB_ID. A null response means success. gs.lobby is not
	 * refreshed.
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
	 * Fetches one product by Productid under the given isActive and IsApproved values and keeps
	 * only the first row.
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
			SoapObject V_PRODUCT_SEARCH = (SoapObject) DT.getProperty(0);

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



			// gs.lobbyProduct is assigned only on success, so after a failure it still holds the
			// product from an earlier call.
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
	 * Searches products by Arabic name within a country and city into gs.ProductSearched. The name
	 * is sent as typed, with no digit conversion.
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

			// There is no log guard on getResponse() here, so the body is navigated directly. An
			// empty or unexpected reply fails during this walk and ends in the catch.
			SoapObject result1 = (SoapObject) envelope.bodyIn;
			SoapObject DocumentElement = (SoapObject) result1.getProperty(0);
			SoapObject DS = (SoapObject) DocumentElement.getProperty("diffgram");
			SoapObject DT = (SoapObject) DS.getProperty(0);
			Log.i("TOTAL COUNT", String.valueOf(DT.getPropertyCount()));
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

	
	/**
	 * Same search shape as getSearchProductNameAR, but it converts Arabic-Indic digits in the name
	 * first, fills gs.TopicsSearched, and keeps only id, sub category, name, owner, visits, record
	 * type, profile name, address and logo.
	 */
	public String getSearchTopicsName(String METHOD_URL,String NAMESPACE,String METHOD,String productAR,
			String COUNTRYID,String CITYID){

		String result = "";
		String productName = ReplaceArabicNumber(productAR);
		gs.TopicsSearched.clear();
		try {
			// Log the parameters
			Log.i("getSearchTopicsNameParameter", productName + ":" + COUNTRYID + ":"+ CITYID);

			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("ProductNamear", productName);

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

				LobbyProductEntity fp = new LobbyProductEntity();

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

			result = "OK";

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Error_getSearchTopicsName",e.toString());
			result = "ERROR : " + e.toString();
		}
		return result;

	}	

	/**
	 * Browses products of one sub-category and record type within a country and city into
	 * gs.BrowseSearched.
	 */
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

			// Both filters are always sent as the literal "True", so this call asks only for
			// active and approved items.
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

				// The first four columns skip checkNull, so they may hold the anyType{} text. The
				// rest are cleaned.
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

	/**
	 * Sends the same request as getBrowseSearchID but stores the rows as HomepageEntity objects in
	 * gs.subsearchresult, so the two lists can hold different searches at once.
	 */
	public String getBrowseSearchSubCatID(String METHOD_URL,String NAMESPACE,String METHOD,String SUB_CATEGORY_ID,
			String RecordType,String COUNTRYID,String CITYID){

		String result = "";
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
				// Each stored row is logged by index.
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

		// Returns the Pro_visits value of the product's first row instead of "OK", or "0" when
		// that column is absent. A failure returns an ERROR string, so callers can tell a count
		// from an error only by that prefix. No global state is touched.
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

			// With no rows, getProperty(0) fails and the catch returns an ERROR string rather than
			// "0".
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

		// Sends a friend request from Sender_UserID to UserID about ProductID. A null response
		// means success, and anything returned is reported after "ERROR : ".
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

		// Reports one product, ProID, to the service. A null response means success. The result is
		// not stored anywhere.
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
	
	public String setFavourite(String METHOD_URL, String NAMESPACE, String METHOD,String ProID,String OwnerID){

		// Marks product ProID as a favourite of OwnerID. Only ProID is logged. A null response
		// means success. gs.favProduct is not refreshed, so a later getFavouriteProducts call is
		// needed to see the new entry.
		String result = "";
		try {
			// Log the parameters
			Log.i("setFavouriteParameter",ProID);
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD);
			soapObject.addProperty("ProID", ProID);
			soapObject.addProperty("OwnerID", OwnerID);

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
		
		// Fetches the detail rows of one product (Productid with OwnerID) into
		// gs.BrowseCarProductSearched, each with its image URL, ids, rest_price and rest_desc.
		String result = "";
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
			// A null reply throws in this log call and the method returns an ERROR string before
			// the body is walked.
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
	
	

	// SOAP web-service calls that fetch bids, product comments, doctor, restaurant and ticket
	// details and submit bids and comments.
	
public String getBidDetails(String URL, String NAMESPACE, String METHOD_NAME,String Productid) {
		

		// gs.bidDetail is replaced with an empty entity first, so after a failure it stays blank
		// apart from the BidValue the general catch may set.
		gs.bidDetail = new BidDetailEntity();
		String serverResponse = "";
		try {

			Log.i("getBidDetailsParameter", Productid );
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

		
			Log.i("TOTAL COUNT", String.valueOf(INS_Table.getPropertyCount()));

			// Only the first row is read
			for (int i = 0; i < 1; i++) {
				
				// An empty data set makes this getProperty(0) fail. The general catch then sets
				// BidValue to "0", so readers see a bid of zero.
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

				// The entity is published only after every column has been read, so gs.bidDetail
				// is never half-filled by a successful row.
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
			// The general catch writes BidValue "0" on the fresh entity, so readers of
			// gs.bidDetail get a number. The connect-timeout catch above leaves BidValue at the
			// entity's default.
			gs.bidDetail.BidValue = "0";
			e.printStackTrace();
			Log.i("Error_getBidDetails", e.toString() );
			serverResponse = "ERROR : Timeout" + e.toString();
		}
		
		return serverResponse;
	}

/**
 * Places a bid. The bid value and comment have Arabic-Indic digits converted, so a value typed in
 * Arabic-Indic digits is sent in ASCII. The SOAP_ACTION argument serves as the request namespace
 * and, joined with the method name, as the action.
 */
public String insertProductBid(String strURL, String SOAP_ACTION, String strMethodName, String ProID, String UserID, String NBidValue, String BidComment, String Sender_UserID)
{
	String error = "";

	NBidValue = ReplaceArabicNumber (NBidValue);
	BidComment = ReplaceArabicNumber (BidComment);
	

	try
	{
		Log.i("insertProductBidParameter", ProID + ":" + UserID + ":" + NBidValue + ":" + BidComment + ":" + Sender_UserID );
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

		// A null reply means the bid was accepted. Anything else, such as a message from the
		// service, is passed back after "ERROR : ".
		Object response = envelope.getResponse();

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
 * Fetches the bid rows of a product and appends them to gs.BrowseCarProductSearched without
 * clearing the list, so they follow whatever getProductDetails or an earlier getBids stored there.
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

			
			for (int i = 0; i < INS_Table.getPropertyCount(); i++) {
				
				SoapObject V_PRODUCT_SEARCH = (SoapObject) INS_Table.getProperty(i);
				

				

				BrowseCarProductsEntity product = new BrowseCarProductsEntity();
				
					
				product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
				product.productid = checkNull(V_PRODUCT_SEARCH.getPropertySafely("productid", "")).toString();
				product.OwnerID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("OwnerID", "")).toString();
				product.TB_CAT_SUB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_CAT_SUB_ID", "")).toString();
				
				product.rest_price = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_price", ""));
				product.rest_desc = checkNull(V_PRODUCT_SEARCH.getPropertySafely("rest_desc", "")).toString();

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
 * Fetches all comments of a product into gs.ProductComment.
 */
public String getProductsComments(String URL, String NAMESPACE, String METHOD_NAME,String Productid) {
	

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
		
		// An empty comment list counts as failure: zero rows returns "ERROR : " with nothing after
		// it, which callers can tell apart from a real exception only by the missing text.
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
 * Posts a comment from Sender_UserID to UserID on ProductID. Only CommentTitle is digit-converted,
 * and CommentTitle2 is sent as given.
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
 * Fetches the doctors of one product, sent as pro_id, into gs.doctors. imgurl is the only column
 * not passed through checkNull.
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
			
			product.TB_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_ID", "")).toString();
			product.imgurl = V_PRODUCT_SEARCH.getPropertySafely("imgurl", "").toString();
			product.TB_NAME = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_NAME", "")).toString();
			product.TB_TIMING = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_TIMING", "")).toString();
			product.TB_DESC = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_DESC", "")).toString();
			product.TB_PRO_ID = checkNull(V_PRODUCT_SEARCH.getPropertySafely("TB_PRO_ID", "")).toString();
			

			gs.doctors.add(product);
			
			
		}
		
		// As with comments, zero rows is reported as "ERROR : " with no further text.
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
 * Fetches the restaurant rows of a product into gs.BrowseRestaurantSearched. The page argument is
 * sent as the OwnerID property, so whatever the caller passes there reaches the service as the
 * owner id.
 */
public String getRestaurantDetails(String URL, String NAMESPACE, String METHOD_NAME,String pro_id,String page) {
	

	gs.BrowseRestaurantSearched.clear();
	
	String serverResponse = "";
	try {

		Log.i("getRestaurantDetailsParameter", pro_id + ":" + page );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Productid", pro_id);
		
		request.addProperty("OwnerID", page);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		
		// A null reply throws in this log call and returns an ERROR string.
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
 * Fetches the ticket rows of a product into gs.BrowseTicketSearched. As in getRestaurantDetails,
 * page is sent as OwnerID.
 */
public String getTicketDetails(String URL, String NAMESPACE, String METHOD_NAME,String pro_id, String page) {
	

	gs.BrowseTicketSearched.clear();
	
	String serverResponse = "";
	try {

		Log.i("getTicketDetailsParameter", pro_id + ":" + page );
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Productid", pro_id);
		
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

	/**
	 * Fetches the offers of one owner into gs.TicketOffer.
	 */
	public String getTicketOffer(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String TB_OWNER_ID)
	{
		gs.TicketOffer.clear();
		// result starts as "ERROR : ", so the catch only appends the exception text, and "OK"
		// replaces it once the loop finishes.
		String result = "ERROR : ";

		try
		{
			String TB_OWNER_IDParameter = TB_OWNER_ID;
			Log.i("getTicketOfferParameter", TB_OWNER_IDParameter );
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("TB_OWNER_ID", TB_OWNER_IDParameter );

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);

		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		    androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

		    // .NET DataSet response: result -> diffgram -> data set whose children are the rows
			SoapObject ns = (SoapObject) envelope.bodyIn;
	        SoapObject getTicketOfferEp = (SoapObject) ns.getProperty(0);
	        SoapObject parseSentence = (SoapObject) getTicketOfferEp.getProperty("diffgram");
	        SoapObject word = (SoapObject) parseSentence.getProperty(0);

		    Log.i("getTicketOfferTOTAL COUNT", String.valueOf(word.getPropertyCount()));

		    for (int i = 0; i < word.getPropertyCount(); i++)
		    {

		            SoapObject V_PRODUCT_SEARCH = (SoapObject) word.getProperty(i);

		            TicketOfferEntity fp  = new TicketOfferEntity();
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
	 * Fetches the tickets of one owner into gs.Tickets, each with its route, price, detail, active
	 * flag and start and return dates.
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
		            // TB_PRICE and TB_OWNERID skip checkNull and may hold the anyType{} text when
		            // empty.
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
	 * Fetches the topics of a sub-category within a country and city into gs.Topics2.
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
		            // The "0" defaults apply only when a column is absent. A column that is
		            // present but empty comes back from checkNull as "", because anyType{} becomes
		            // "", not "0".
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
	 * Reads ProductDescar from the first row for a topic id and returns it after an "OK:::"
	 * marker: a description "abc" yields "OK:::abc", and an empty one yields "OK:::". Nothing is
	 * stored globally.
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
	 * Fetches the bids on a product into gs.bidList as LobbyEntity rows. The local variable named
	 * TB_OWNER_IDParameter holds the product id.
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
	 * Fetches an owner's products for one sub-category, country and city into gs.products as
	 * AddNewRestaurantEntity rows. getAddRestaurantProducts clears and fills the same list, so
	 * whichever of the two ran last decides its contents.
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


		    // A null reply throws in this log call and returns an ERROR string.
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
	 * Adds a product from its description, category, record and page type, owner, phone, location,
	 * id and name. The description and phone are digit-converted, and the name is sent as given.
	 */
	public String insertProducts(String SOAP_ADDRESS, String NAMESPACE, String METHOD_NAME, String ProductDescar, String TB_CAT_SUB_ID, String RecordType, String PageType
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


		    // On success the new row's id follows "OK-", so id 57 gives "OK-57". A reply without
		    // an id column yields the default "ERROR", which produces "ERROR : ERROR". A missing
		    // TB_PRODUCT element or any layer above it throws and is caught instead.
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
	 * Sends the same fields as insertProducts, id included, but treats only a null response as
	 * success and returns a plain "OK" with no id.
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

	/*
	 * SOAP web service calls that delete, add, update and list restaurant products and images,
	 * storing results in the global state.
	 */
	
	public String deleteProducts(String serverURL, String namespace, String mName, String PRO_ID, String OWNERID){
		// Deletes product PRO_ID of OWNERID. gs.products is not updated, so it still lists the
		// product until it is fetched again.
		String result;
		try {
			Log.i("deleteProductsParameter", PRO_ID + ":" + OWNERID);
			SoapObject request = new SoapObject(namespace, mName);
		    request.addProperty("PRO_ID", PRO_ID);
			request.addProperty("OWNERID", OWNERID);

		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request);
		    
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(serverURL);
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
		
		return result;
	}
	
	/**
	 * Fetches the product rows for one Productid into gs.products.
	 */
	public String getAddRestaurantProducts(String serverURL, String namespace, String mName, String Productid){
		String result;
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
		    
		    SoapObject soapobject = (SoapObject) envelope.bodyIn;
		    SoapObject childNode   = (SoapObject)soapobject.getProperty(0);
		    SoapObject Sdiffgram   = (SoapObject)childNode.getProperty("diffgram");
		    SoapObject newDS = (SoapObject)Sdiffgram.getProperty(0);
		    
		    Log.i("getAddRestaurantProductsTOTAL COUNT", String.valueOf(newDS.getPropertyCount()));
		    
		    for (int i = 0; i < newDS.getPropertyCount(); ++i )
		    {	 
		    	SoapObject mainMenuDetails = (SoapObject) newDS.getProperty(i);
		    	AddNewRestaurantEntity ce = new AddNewRestaurantEntity();
    			 
		    	// id, PageType, ProductNamear, productprice, Model, TB_CAT_SUB_ID and TB_CITYID
		    	// are read with getProperty and so must be present in every row. The remaining
		    	// columns fall back to "".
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
	 * Uploads one image for a product, with del fixed to "1" and an empty id.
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
		    
		    // Success here is the reply text "OK", not a null reply. String.valueOf turns null
		    // into "null", which fails this test, and the toString in the else branch then throws,
		    // so the catch returns an ERROR string.
		    if("OK".equals(String.valueOf(Webresult))){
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
	 * Sends an image add or delete with a caller-chosen del, id and videolink, using the same
	 * "OK"-text success rule as uploadImage.
	 */
	public String uploadDeleteImage(String serverURL, String namespace, String mName, String imageData, String Productid, String del, String id, String videolink){
		String result;
		// gs.photos is emptied before the request and is not refilled here, so getPhoto has to run
		// afterwards before the product's photos can be shown again.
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
		    
		    if("OK".equals(String.valueOf(Webresult))){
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
	 * Fetches an owner's products of one sub-category and record type in a country and city into
	 * gs.hospitalProducts.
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
		    
		    Object Webresult = envelope.getResponse(); 
			// A null reply throws in this log call and returns ERROR before the body is walked.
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
    			
		    	// id, Productid, PageType, ProductNamear, productprice, Model and TB_USER_TYPE are
		    	// read with getProperty and must be present. The other columns have "" defaults.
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
	 * Creates a product with all its fields plus lang and defaultimage. The name, description and
	 * phone are digit-converted.
	 */
	public String insertProduct(String serverURL, String namespace, String mName, String lang, String productNamear, String ProductDescar, String TB_CAT_SUB_ID, String defaultimage, String IsBid, String productprice, String Model, String TB_BID_PRICE, String TB_COMMENT_ALLOW, String RecordType, String PageType, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID){
		String result;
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
		    SoapObject tempObj   = (SoapObject)soapobject.getProperty(0);
		    SoapObject tempObj1   = (SoapObject)tempObj.getProperty("diffgram");
		    SoapObject tempObj2   = (SoapObject)tempObj1.getProperty(0);
		    SoapObject tempObj3   = (SoapObject)tempObj2.getProperty("TB_PRODUCT");
		    
		    // The reply is walked to its TB_PRODUCT element, as in insertProducts. A found id is
		    // returned as "OK-" plus the id, and a missing one gives "ERROR : ERROR".
		    String Webresult = tempObj3.getPropertySafely("id","ERROR").toString();
		    
		    if(!Webresult.equals("ERROR")){
		    	Log.i("Response_insertProduct", "OKOKOKOK");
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
	 * Updates product id with the same fields as insertProduct minus defaultimage. Only the
	 * description and phone are digit-converted, and the name goes as given.
	 */
	public String UpdateProduct(String serverURL, String namespace, String mName, String lang, String productNamear, String ProductDescar, String TB_CAT_SUB_ID, String IsBid, String productprice, String Model, String TB_BID_PRICE, String TB_COMMENT_ALLOW, String RecordType, String PageType, String OwnerID, String Ads_Phone, String TB_COUNTRYID, String TB_CITYID, String id){
		String result;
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
		    
		    // As with an insert, success is an id found in the reply, returned as "OK-" plus that
		    // id, rather than an empty response.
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
	 * Fetches the image rows of a product into gs.restImages, each with its URL, rest_price and
	 * rest_desc.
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
		    // A null reply throws in this log call and returns an ERROR string.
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

	// Methods that call SOAP web services and store the parsed results in the global state.
	public String InsertRestaurantPhoto(String url, String nameSpace,
			String methodName, String imageData, String description,
			String proid, String price) {
		// Adds one restaurant photo with a price and description. del "0", an empty id and
		// videolink "Image" are fixed values. Each branch returns directly, and a null response
		// means success.
		try {
			Log.i("InsertRestaurantPhotoParameter", proid + ":" + description
					+ ":" + price);
			SoapObject request = new SoapObject(nameSpace, methodName);
			request.addProperty("imageData", imageData);
			request.addProperty("del", "0");
			request.addProperty("id", "");
			request.addProperty("Productid", proid);
			request.addProperty("rest_price", price);
			request.addProperty("rest_desc", description);
			request.addProperty("videolink", "Image");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.call(nameSpace + methodName, envelope);
			Object response = envelope.getResponse();
			if (response == null) {
				Log.i("Response_InsertRestaurantPhoto", "OKOKOKOK");
				return "OK";
			} else {
				Log.i("Response_InsertRestaurantPhoto", response.toString());
				return "ERROR : " + response.toString();
			}

		} catch (ConnectTimeoutException e) {
			Log.i("Response_InsertRestaurantPhoto", e.toString());
			return "ERROR : " + e.toString();

		} catch (Exception e) {
			Log.i("Response_InsertRestaurantPhoto", e.toString());
			return "ERROR : " + e.toString();
		}
	}

	/**
	 * Fetches the doctors of pro_id with the same columns as getDoctorDetails, but stores them in
	 * gs.doctorsLov so gs.doctors is left as it was.
	 */
	public String getDoctorLov(String url, String nameSpace,
			String methodName, String proid) {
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
			Log.i("Response_getSearchProductNameAR", response.toString());
			SoapObject response1 = (SoapObject) envelope.bodyIn;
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

			// Zero doctors returns "ERROR : " with no exception text, just as getDoctorDetails
			// does.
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
	 * Sends a doctor record with its image, description, name, timings, product and owner ids, row
	 * id and del flag. No field is digit-converted. A null response means success.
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
	 * Fetches the topics owned by loginID, sent as OwnerID, into gs.editTopic. The list is cleared
	 * and the id logged before the try, and all nine columns pass through checkNull.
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
			// A null reply throws in this log call and the catch returns an ERROR string with
			// gs.editTopic still empty.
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
	 * Fetches rows for an owner, sending the proid argument as TB_OWNER_ID, into gs.addOffer as
	 * AddTicketListEntity rows.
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
	 * Sends a ticket price record with DEL_ID, owner, name, description, price, detail, start and
	 * end dates and destination, all as given. A null response means success.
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
	 * Fetches the photo and video rows of a product into gs.photos, the list that
	 * uploadDeleteImage empties.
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
	 * Sends the user's latitude, longitude and status under TB_USERID. The coordinates are passed
	 * as the strings the caller supplies, with no formatting or digit conversion.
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
	 * Fetches every row, with no parameters, into gs.how. TB_ID, TB_IMG and TB_ORDER are read with
	 * getProperty, so each must be present.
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

				ce.TB_ID = temp.getProperty("TB_ID").toString();
				ce.TB_IMG = temp.getProperty("TB_IMG").toString();
				ce.TB_ORDER = temp.getProperty("TB_ORDER").toString();

				// Rows are stored in server order. TB_ORDER is kept on each entity but is not used
				// to sort the list.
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
	 * Fetches the live rows for a country and city into gs.live, with coordinates, contact
	 * details, status and logo. Every column passes through checkNull.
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
			// A null reply throws in this log call and returns an ERROR string with gs.live empty.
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
	

	/**
	 * Fetches all products of one owner into gs.ProductProfile, always sending "true" for both the
	 * active and approved filters. The result variable is named cphone but holds only "OK" or an
	 * ERROR string.
	 */
	public String getSearchProductByProfile(String url, String namespace,
			String methodname,

			String OwnerID) {
		gs.ProductProfile.clear();
		String cphone = "";

		try {
			Log.i("getSearchProductByProfileParameter", OwnerID);

			SoapObject soap_obj = new SoapObject(namespace, methodname);

			soap_obj.addProperty("OwnerID", OwnerID);

			soap_obj.addProperty("IsActive", "true");
			soap_obj.addProperty("IsApproved", "true");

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

				// id alone skips checkNull. Every other column is cleaned of null and anyType{}.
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

		return cphone;

	}




	/**
	 * Narrows the profile search to one sub-category, record type, country and city and fills
	 * gs.ProductSubCatProfile. Unlike getSearchProductByProfile it sends no active or approved
	 * filter.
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
	 * Returns the isActive text of the first row of a parameterless call, "false" when that column
	 * is absent, or an ERROR string on failure. The result is text, not a boolean, so callers have
	 * to compare strings to tell the three outcomes apart.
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
			// The row sits one level below the data set, as in getLogin, so an empty data set
			// fails at the next getProperty(0).
			SoapObject meesage = (SoapObject) diffgramobj.getProperty(0);
			SoapObject content = (SoapObject) meesage.getProperty(0);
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
	 * Fetches the ads for a country and type into gs.homeads. Unlike getInitAds it does not read
	 * TB_IMG, so that field keeps the entity's default.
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

			// A null reply throws in this log call and returns an ERROR string with gs.homeads
			// empty.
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
	 * Same as getAds with TB_CAT and TB_CAT_SUB added to the request. It stores into
	 * gs.homeinitads and also reads TB_IMG.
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

				// Each ad is appended as soon as it is read, so a failure on a later row keeps the
				// earlier ads in gs.homeinitads.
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
