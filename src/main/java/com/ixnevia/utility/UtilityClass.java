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
import com.ixnevia.entities.CategoriesEntity;
import com.ixnevia.entities.CitiesEntity;
import com.ixnevia.entities.CountriesEntity;
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.entities.IADS_OWNERIDEntity;
import com.ixnevia.entities.SubCategoriesEntity;

import java.text.DecimalFormat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Helpers for digit text, number formatting, connectivity, dialogs and SOAP calls. The web-service
 * methods return only a status string and put the parsed rows into the lists of gs, replacing what
 * was there.
 */
public class UtilityClass extends Activity {
	GlobalState gs = GlobalState.GetGlobalState();

	/**
	 * Maps the Arabic-Indic digits ٠ to ٩ onto ASCII 0 to 9 and leaves every other character as it
	 * is, e.g. "١٢٣" becomes "123". A null str throws NullPointerException.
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

	public String formatNumber(int precision, double value) {
		// The capacity is exact: "#." plus one zero per decimal place, e.g. precision 2 gives
		// "#.00", four characters.
		StringBuilder pattern = new StringBuilder(precision + 2).append("#.");
		for (int index = 0; index < precision; index++)
			pattern.append("0");
		String r = new DecimalFormat(pattern.toString()).format(value);
		// The "#" integer part prints nothing for values under one, so 0.5 with precision 2
		// formats as ".50" and becomes "0.50". 3.14159 gives "3.14".
		if (r.startsWith(".")) {
			r = "0" + r;
		}
		return r;
	}

	/**
	 * True only when an active network exists and reports both available and connected. A null
	 * network info short-circuits to false before the other calls run.
	 */
	public boolean checkInternetConnection(Context con) {

		ConnectivityManager conMgr = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public void ShowErrorDialog(String messgae, Context con) {
		// con must be an Activity context, since a dialog needs a window token to show. The dialog
		// is not cancelable, so only the OK button closes it.
		AlertDialog al = new AlertDialog.Builder(con).create();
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

	public Dialog showDialog(Context con) {
		Dialog dialog = new Dialog(con, R.style.blackDialog);
		// requestWindowFeature must run before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading);
		// The back key does not close the loading dialog. The caller keeps the returned Dialog and
		// passes it to hideDialog.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public void hideDialog(Dialog dialog) {
		// dialog must be the one returned by showDialog. A null dialog throws
		// NullPointerException.
		dialog.dismiss();
	}

	// WEB SERVICE
	public String getHomePage(String URL, String NAMESPACE, String METHOD,
			String COUNTRYID, String CITYID) {
		// The lists are emptied before the call. On failure they hold only the rows parsed before
		// the exception, possibly none.
		gs.home1.clear();
		gs.home2.clear();
		gs.home3.clear();
		Log.i("getHomePage", String.valueOf(COUNTRYID) + ":" + CITYID);
		try {

			SoapObject Request = new SoapObject(NAMESPACE, METHOD);

			Request.addProperty("COUNTRYID", COUNTRYID);
			Request.addProperty("CITYID", CITYID);
			Request.addProperty("array_limit", "1");

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			// Makes ksoap2 encode the request in the form ASP.NET web services expect.
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(URL);

			// The SOAPAction is NAMESPACE and METHOD joined with nothing between them, so
			// NAMESPACE must already end with whatever separator the service expects.
			httpTransport.call(NAMESPACE + METHOD, soapEnvelope);
			// getResponse throws a SoapFault when the server answers with a fault, and that lands
			// in the catch below.
			Log.i("Response_getHomePage", soapEnvelope.getResponse().toString());
			// The rows sit at bodyIn, then child 0, then its "diffgram" element, then that
			// element's first child, with one child per row. A missing step, or a row that is not
			// a SoapObject, throws and the method returns the ERROR string.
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
				// Only A values "1", "2" and "3" are kept, each in its own list. A row with any
				// other A, including an empty one, is dropped.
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
		// Callers tell success from failure by the returned string alone: exactly "OK", or "ERROR
		// : " followed by the exception text.
		return "OK";
	}
	/**
	 * Same request and parsing as getHomePage, except that array_limit is "2" and every row goes
	 * into the single list home4, whatever its A value.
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
				ce.A = checkNull(data.getPropertySafely("A", ""));
				// Rows keep their response order, and A is stored but not used for routing here.
				gs.home4.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getHomePage", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}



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
				// Absent fields fall back to the "" default passed to getPropertySafely rather
				// than throwing.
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

	public String getSubCategories(String URL, String NAMESPACE, String METHOD,
			String catId) {
		gs.subCategories.clear();
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD);
			// gs.subCategories is replaced on every call, so it holds only the subcategories of
			// the last catId requested.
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

			// A synthetic "All" city with empty id and CountryID "-1" is placed at index 0, ahead
			// of the server rows. It is added only after the response has been unpacked, so a
			// failed call leaves the list without it.
			CitiesEntity all = new CitiesEntity();
			all.id ="";
			all.TB_ACTIVE = "True";
			all.NameEn = "All";
			all.NameAr = "كل";
			all.CountryID = "-1";
			gs.cities.add(all);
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

	public String getIADS_COUNTRYID(String URL, String NAMESPACE,
			String METHOD, String TB_COUNTRY_ID) {
		// gs.ads is replaced on every call, so it holds only the ads of the last TB_COUNTRY_ID
		// requested.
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

				gs.ads.add(ce);
				Log.i("Count", String.valueOf(i));
			}

		} catch (Exception ex) {
			Log.i("Error_getIADS_COUNTRYID", ex.toString());
			return "ERROR : " + ex.toString();
		}
		return "OK";
	}

}
