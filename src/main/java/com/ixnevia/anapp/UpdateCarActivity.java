/*
 * Shows a car listing's edit form prefilled from intent extras, with spinners for country and
 * city, bid or fixed price, and whether comments are allowed, and sends the edited listing to the
 * "UPDATE_PRODUCT" web method. onCreate reads every extra into fields first, because
 * SelectCountry, selectBidOrPrice, selectComment and init read them. The spinner listeners write
 * their choices into countryPosition, cityPosition, bidOrPrice, allowComment and citiesID. Submit
 * converts these back into ids and flag strings before starting InsertProductService. Images opens
 * UpdateImageActivity for the same product id.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateCarActivity extends MainActivity {

	UtilityClass uc;
	Context context;
	GlobalState gs;
	int countryPosition = 0;
	int cityPosition = 0;
	/**
	 * Holds the spinner index, not the stored flag: 0 is bid and 1 is price. allowComment likewise
	 * holds 0 for yes and 1 for no.
	 */
	int bidOrPrice = 0;
	int allowComment = 0;
	Dialog loadingDialog;
	String SubCatId, RecordType, Title;
	String name, model, price, adphone, description;
	TextView country;
	TextView city;
	/**
	 * Values of the listing as received in the extras. The s-prefixed ids are matched against
	 * gs.countries and gs.cities to preselect the spinners, and sid names the product sent with
	 * the update and to the image screen.
	 */
	String sname, smodel, sprice, sadphone, sdesc, scountryID, scityID, sbidorprice, sallowComment, sid;
	ArrayList<String> citiesID = new ArrayList<String>();
	String screen;
	int cityI;
	boolean call = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnInsertCar");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.insert_car_page1, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);


		Bundle bundle = getIntent().getExtras();
		screen = bundle.getString("screen");
		SubCatId = bundle.getString("SubCatId");
		RecordType = bundle.getString("RecordType");
		Title = bundle.getString("Title");
		scountryID = bundle.getString("CountryID");
		scityID = bundle.getString("CityID");
		sbidorprice = bundle.getString("bidorprice");
		sname = bundle.getString("name");
		smodel = bundle.getString("model");
		sprice = bundle.getString("price");
		sadphone = bundle.getString("adphone");
		sallowComment = bundle.getString("allowcomment");
		sdesc = bundle.getString("description");
		sid = bundle.getString("id");
		
		// Gives the shared image slots a fresh array of 18 nulls each time the screen opens, so
		// slots filled on an earlier screen are not seen by Submit or UploadImageService.
		gs.imageData = new String[18];

		TextView t = (TextView) findViewById(R.id.Title);
		t.setText(Title);

		// These calls must follow the extras reads above. A missing "CountryID", "bidorprice" or
		// "allowcomment" extra leaves its field null, and the equals calls on it throw.
		SelectCountry();
		selectBidOrPrice();
		selectComment();
		init();
		// The layout's Images button is shown and wired here only: AddNew3Activity shares the layout.
		View images = findViewById(R.id.Images);
		images.setVisibility(View.VISIBLE);
		images.setOnClickListener(this::Images);
	}
	void init()
	{
		TextView n = (TextView) findViewById(R.id.name);
		TextView m = (TextView) findViewById(R.id.model);
		TextView p = (TextView) findViewById(R.id.price);
		TextView ap = (TextView) findViewById(R.id.adphone);
		TextView d = (TextView) findViewById(R.id.description);
		
		n.setText(sname);
		m.setText(smodel);
		p.setText(sprice);
		ap.setText(sadphone);
		d.setText(sdesc);
	}
	public void SelectCountry() {
		String[] items = new String[gs.countries.size()];
		for (int i = 0; i < gs.countries.size(); i++) {
			items[i] = gs.countries.get(i).NameAr;
			// The last matching country wins; with no match countryPosition stays 0 and the first
			// country is preselected.
			if (scountryID.equals(gs.countries.get(i).id)) {
				countryPosition = i;
			}
			
		}
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(countryPosition);
		spinner.setOnItemSelectedListener(new CountrySelectedListener());
	}
	private void selectBidOrPrice() {

		String[] items = new String[] {
				getResources().getString(R.string.SetBidPrice),
				getResources().getString(R.string.SetPrice) };

		Spinner spinner = (Spinner) findViewById(R.id.BidOrPrice);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The stored flag maps onto spinner positions: "1" selects index 0 (bid), and any other
		// value selects index 1 (price).
		if(sbidorprice.equals("1"))
		{
			bidOrPrice = 0;
		}
		else
		{
			bidOrPrice = 1;
		}
		spinner.setSelection(bidOrPrice);
		spinner.setOnItemSelectedListener(new BidOrPriceSelectedListener());
	}
	private void selectComment() {

		String[] items = new String[] {
				getResources().getString(R.string.yes),
				getResources().getString(R.string.no) };

		Spinner spinner = (Spinner) findViewById(R.id.comment);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// "1" selects index 0 (yes); any other value, such as "0", selects index 1 (no).
		if(sallowComment.equals("1"))
		{
			allowComment = 0;
		}
		else
		{
			allowComment = 1;
		}
		spinner.setSelection(allowComment);
		spinner.setOnItemSelectedListener(new CommentSelectedListener());
	}

	public void Images(View v) {
		Intent intent = new Intent(context, UpdateImageActivity.class);
		// The image screen gets the product id from the extras and the name as first received, not
		// a name edited on this form.
		intent.putExtra("prodID", sid);
		intent.putExtra("productName", sname);
		startActivity(intent);
	}

	public void Submit(View v) {
		// Values are read from the views only at submit time, so the name through description
		// fields hold what the last Submit saw.
		TextView n = (TextView) findViewById(R.id.name);
		TextView m = (TextView) findViewById(R.id.model);
		TextView p = (TextView) findViewById(R.id.price);
		TextView ap = (TextView) findViewById(R.id.adphone);
		TextView d = (TextView) findViewById(R.id.description);
		name = n.getText().toString();
		model = m.getText().toString();
		price = p.getText().toString();
		adphone = ap.getText().toString();
		description = d.getText().toString();

		// The checks run in this order and only the first failure is reported. An empty citiesID
		// means the chosen country has no cities, and it is rejected before
		// citiesID.get(cityPosition) is reached.
		if(!uc.checkInternetConnection(context)){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}else if (name.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterProperName), context);
		}  else if (model.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterModel), context);
		} else if (price.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterPrice), context);
		} else if (adphone.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterAdPhone), context);
		} else if (description.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.enterDescription), context);
		} else if (citiesID.isEmpty()) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		} else {
			boolean imageFound = false;
			for(int i=0; i<gs.imageData.length; i++)
			{
				if(gs.imageData[i] != null)
				{
					imageFound = true;
					break;
				}
			}
			
			String bid = "-1";
			// Index 0 (bid) is sent as "1" and index 1 (price) as "2", matching how selectBidOrPrice
			// reads the stored value; the "-1" default is always overwritten.
			if(bidOrPrice == 0)
			{
				bid = "1";
			}
			else
			{
				bid = "2";
			}
			String comment = "-1";
			// Reverse of selectComment's mapping: index 0 (yes) is sent as "1" and index 1 (no) as
			// "0".
			if(allowComment == 0)
			{
				comment = "1";
			}
			else
			{
				comment = "0";
			}
			// countryPosition and cityPosition index gs.countries and citiesID, so the ids sent
			// are those of the current spinner choices. The page type is fixed to "car".
			InsertProductService i = new InsertProductService(gs.language,name, description,
					SubCatId, RecordType, "car",
					gs.login.id, bid,
					price, adphone, gs.countries.get(countryPosition).id,
					citiesID.get(cityPosition), comment, model, sid);

			i.execute();
			
			// The result dialog is shown by the task once the server's reply arrives.
		}
	}

	public class InsertProductService extends
			AsyncTask<String, Integer, String> {
		String language, name, description, subci, recordtype,
				pageType, Productprice, isBid,
				loginid, countryid, cityid, Ads_Phone, TB_COMMENT_ALLOW, model, id;

		public InsertProductService(String language, String name,
				String description, String subci, String recordType,
				String pageType, String loginId, String isBid,
				String productPrice, String adsPhone, String countryId,
				String cityId, String commentAllow, String model, String id) {

			this.language = language;
			this.name = name;
			this.description = description;
			this.subci = subci;
			this.recordtype = recordType;
			this.pageType = pageType;
			this.Productprice = productPrice;
			this.isBid = isBid;
			this.loginid = loginId;
			this.countryid = countryId;
			this.cityid = cityId;
			this.Ads_Phone = adsPhone;
			this.TB_COMMENT_ALLOW = commentAllow;
			this.model = model;
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread. The arguments are matched to UpdateProduct's parameters
			// by position, in an order that differs from the constructor's, so a change to either
			// list needs the other checked.
			String r = uc.UpdateProduct(gs.URL, gs.NAMESPACE,
					"UPDATE_PRODUCT", language, name, description,
					subci, isBid, Productprice, model, Productprice, TB_COMMENT_ALLOW,
					recordtype, pageType, loginid, Ads_Phone,
					countryid, cityid, id);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			// Any reply not starting with "OK" is shown as an unknown error. In both cases the
			// form stays open for more edits, and this task shows no loading dialog.
			if (str.startsWith("OK")) {
				uc.ShowErrorDialog(getResources().getString(R.string.updatedSuccessfully), context);
			} else {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}
		}
	}

	public class UploadImageService extends
			AsyncTask<String, Integer, String> {
		
		String proid;
		
		public UploadImageService(String proid)
		{
			this.proid = proid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			
			// Only the first NIMAGES slots of gs.imageData are visited and empty slots are
			// skipped. Each non-null slot is sent to "saveImageWithData" under proid.
			int count = (Integer.parseInt(gs.login.NIMAGES));
			for(int i=0; i<count; i++)
			{
				if(gs.imageData[i] != null)
				{
					String r = uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", gs.imageData[i], proid);
					Log.i("Image1", r);
				}
			}
			
			// The task always returns "OK", so a failed single upload is only logged and still
			// leads to the success dialog.
			return "OK";
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			if (str.startsWith("OK")) {
				show();
			}
			
		}
	}

	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// The same rebuild runs for every selection: cityPosition falls back to 0 and citiesID
			// is refilled in step with the names, so position i in the city spinner is citiesID
			// index i.
			countryPosition = position;
			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
			ArrayList<String> cities = new ArrayList<String>();
			citiesID.clear();
			cityPosition = 0;
			for (int i = 0; i < gs.cities.size(); i++) {
				if (gs.cities.get(i).CountryID.equals(gs.countries.get(position).id)) {
					cities.add(gs.cities.get(i).NameAr);
					citiesID.add(gs.cities.get(i).id);
					// cityPosition moves only when scityID is found among this country's cities;
					// otherwise it stays at the country's first city.
					if (scityID.equals(gs.cities.get(i).id))
					{
						cityPosition = cities.size()-1;
					}
				}
			}

			String[] temp = new String[cities.size()];
			temp = cities.toArray(temp);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					temp);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCities.setAdapter(adapter);
			spinnerCities.setSelection(cityPosition);
			spinnerCities.setOnItemSelectedListener(new CitySelectedListener());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Usable as an index into citiesID, which is built in the same loop as this spinner's
			// items.
			cityPosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	public class BidOrPriceSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores only the index; Submit converts it to the flag that is sent.
			bidOrPrice = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	public class CommentSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			allowComment = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		// The dialog cannot be cancelled, so the only way out is the OK button, which dismisses it
		// and then finishes the activity.
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.carInsertedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		ad.show();
	}

	public void OK(View v) {
		// Goes straight to MainActivity's back handling, bypassing any onBackPressed override in
		// this class.
		super.onBackPressed();
	}

	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}


}
