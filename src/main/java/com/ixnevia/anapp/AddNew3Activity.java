/*
 * Collects the second page of a car listing and hands it on to AddNew4Activity. onCreate takes the
 * entity built on earlier screens from the intent and stamps it with the record type, page type,
 * subcategory and screen extras. Submit reads five text fields and checks them one at a time; the
 * first failing check shows an error dialog and nothing more happens. When every check passes, it
 * fills the entity from the form, the spinner and the global state, then starts the next screen
 * with it.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Spinner;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.InsertProductCarEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;

public class AddNew3Activity extends Activity {
	Context context;
	UtilityClass utilityClass;
	GlobalState globalState;
	Dialog loadingDialog;
	TextView country, city;
	int cityI;
	int countryPosition = 0, cityPosition = 0;
	int bidOrPrice = 1;
	int allowComment = 0;

	ArrayList<String> citiesID = new ArrayList<String>();
	String screen, SubCatId, RecordType, Title, PageType;

	String name, adphone, description;

	boolean call = false;

	/**
	 * Placeholder only; onCreate replaces it with the entity carried in the intent.
	 */
	InsertProductCarEntity ipce = new InsertProductCarEntity();
	String model, price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_car_page1);

		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnInsertCar");

		Bundle bundle = this.getIntent().getExtras();
		screen = bundle.getString("screen");
		SubCatId = bundle.getString("SubCatId");
		RecordType = bundle.getString("RecordType");
		Title = bundle.getString("Title");
		PageType = bundle.getString("PageType");

		// The previous screen must put the entity under this key; fields set on earlier screens
		// are kept and only these four are overwritten.
		ipce = (InsertProductCarEntity) bundle.get("InsertProductCarEntity");
		ipce.recordtype = RecordType;
		ipce.pageType = PageType;
		ipce.subci = SubCatId;		
		ipce.screen = screen;
		
		TextView titleView = (TextView) findViewById(R.id.Title);
		titleView.setText(Title);
	}

	public void Submit(View v) {
		TextView nameView = (TextView) findViewById(R.id.name);
		TextView modelView = (TextView) findViewById(R.id.model);
		TextView priceView = (TextView) findViewById(R.id.price);
		TextView adphoneView = (TextView) findViewById(R.id.adphone);
		TextView descriptionView = (TextView) findViewById(R.id.description);

		name = nameView.getText().toString();
		model = modelView.getText().toString();
		price = priceView.getText().toString();
		adphone = adphoneView.getText().toString();
		description = descriptionView.getText().toString();

		// Checks run in a fixed order and stop at the first failure. For example, with a name but
		// an empty model, only the enterModel error appears and the screen stays open.
		if (!utilityClass.checkInternetConnection(context)) {
			utilityClass.ShowErrorDialog(getResources().getString(
					R.string.ERRInternetConnection), context);
		} else if (name.length() == 0) {
			utilityClass.ShowErrorDialog(getResources().getString(
					R.string.enterProperName), context);
		} else if (model.length() == 0) {
			utilityClass.ShowErrorDialog(
					getResources().getString(R.string.enterModel), context);
		} else if (price.length() == 0) {
			utilityClass.ShowErrorDialog(
					getResources().getString(R.string.enterPrice), context);
		}
		else if (adphone.length() == 0) {
			utilityClass.ShowErrorDialog(getResources().getString(
					R.string.enterAdPhone), context);
		} else if (description.length() == 0) {
			utilityClass.ShowErrorDialog(getResources().getString(
					R.string.enterDescription), context);
		} else {
			
			// Position 0 (bid) gives isBid "1" and position 1 (price) gives "2". The preview screen
			// shows the price panel only for "2" and the bid panel otherwise.
			Spinner BidOrPriceBtn = (Spinner) findViewById(R.id.BidOrPrice);
			
			// CommentAllow is never changed below, so listings from this screen always carry "1"
			// for comment permission.
			String isBid = "1", CommentAllow = "1";;
			if (BidOrPriceBtn.getSelectedItemPosition() == 0) 
				isBid = "1";			
			else
				isBid = "2";
			
			ipce.language = globalState.language;
			ipce.name = name;
			ipce.description = description;
			ipce.subci = SubCatId;
			ipce.recordtype = RecordType;
			ipce.pageType = PageType;
			ipce.loginid = globalState.login.id;
			ipce.isBid = isBid;
			ipce.Productprice = price;
			ipce.Ads_Phone = adphone;
			// Country and city come from the global defaults, not from anything chosen on this
			// form.
			ipce.countryid = globalState.default_countryid;
			ipce.cityid = globalState.default_cityid;
			ipce.TB_COMMENT_ALLOW = CommentAllow;
			// The default image index is fixed at "1" here.
			ipce.defaultimage = "1";
			ipce.model = model;
			
			Log.i("Addnew3_RecordType", ipce.recordtype);
			
			// This activity is not finished, so going back from the next screen returns here with
			// the typed text still in place.
			Intent intent = new Intent(context, AddNew4Activity.class);			
			intent.putExtra("InsertProductCarEntity", ipce);
			startActivity(intent);

		}
	}

	// end Submit

	public void Previous(View v) {
		// Previous and OK both end this screen; this class does not override onBackPressed, so
		// here the two calls behave the same.
		onBackPressed();
	}

	public void OK(View v) {
		super.onBackPressed();
	}
}
