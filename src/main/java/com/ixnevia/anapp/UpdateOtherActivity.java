/*
 * Edit form for an existing listing. onCreate copies the current values from the intent extras
 * into the text fields and fills the country spinner. That spinner's listener fills the city
 * spinner with the chosen country's cities and keeps citiesID parallel to the city names. Submit
 * reads the fields, checks connectivity and that each field is filled, then sends the update with
 * InsertProductService and shows the outcome in a dialog. countryPosition and cityPosition are
 * shared by the listeners and Submit, and they pick the country and city ids sent to the server.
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

public class UpdateOtherActivity extends MainActivity{

	String SubCatId;
	String RecordType;
	String Title;
	/**
	 * Index into gs.countries of the selected country.
	 */
	int countryPosition=0;
	/**
	 * Index into citiesID, the filtered list, not into gs.cities.
	 */
	int cityPosition=0;
	Context context;
	GlobalState gs;
	UtilityClass uc;
	String name;
	String model;
	String price;
	String adphone;
	String description;
	Dialog loadingDialog;
	boolean call=false;
	int bidOrPrice=0;
	int allowComment=0;
	TextView country;
	TextView city;
	int cityI;
	/**
	 * City ids of the selected country, in the same order as the names in the city spinner.
	 */
	ArrayList<String> citiesID=new ArrayList<String>();
	String screen;
	/**
	 * The s-prefixed fields hold the listing's values as received, before any editing.
	 */
	String sid;
	String sname;
	String smodel;
	String sprice;
	String sadphone;
	String sdesc;
	String scountryID;
	String scityID;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context=this;
	uc = new UtilityClass();
	gs = GlobalState.GetGlobalState();
	// Records a screen view with gs.tracker under a fixed label.
	gs.tracker.sendView("AnInsertCar");
	LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View layout=inflater.inflate(R.layout.insert_other_page1, null);
	LinearLayout main=(LinearLayout)findViewById(R.id.content);
	main.addView(layout);
	// CountryID and CityID are compared with equals in the spinner code, so they must be present
	// in the extras.
	Bundle bundle = getIntent().getExtras();
	screen=bundle.getString("screen");
	SubCatId=bundle.getString("SubCatId");
	RecordType=bundle.getString("RecordType");
	Title=bundle.getString("Title");
	scountryID=bundle.getString("CountryID");
	scityID=bundle.getString("CityID");
	sname=bundle.getString("name");
	smodel=bundle.getString("model");
	sprice=bundle.getString("price");
	sadphone=bundle.getString("adphone");
	sdesc=bundle.getString("description");
	sid=bundle.getString("id");
	
	
	
	// Every opening of the form starts gs.imageData with 18 empty slots.
	gs.imageData=new String[18];
	TextView t=(TextView)findViewById(R.id.Title);
	t.setText(Title);
	// Filling the country spinner leads to the city spinner being filled through its listener.
	SelectCountry();
	init();
	}
	void init()
	{
		TextView n=(TextView)findViewById(R.id.name);
		TextView m=(TextView)findViewById(R.id.model);
		TextView p=(TextView)findViewById(R.id.price);
		TextView ap=(TextView)findViewById(R.id.adphone);
		TextView d=(TextView)findViewById(R.id.description);
		n.setText(sname);
		m.setText(smodel);
		p.setText(sprice);
		ap.setText(sadphone);
		d.setText(sdesc);
		
		
	}
	
/**
 * Example: country ids "1", "2", "3" with CountryID "2" give countryPosition 1. With no match the
 * field keeps its value, which is 0 on first open.
 */
public void SelectCountry()
{
	String[] items=new String[gs.countries.size()];
	for(int i=0;i<gs.countries.size();i++)
	{
		items[i]=gs.countries.get(i).NameAr;
		if(scountryID.equals(gs.countries.get(i).id))
		{
			countryPosition=i;
		}
	}
	
	
	
    Spinner spinner = (Spinner) findViewById(R.id.country);

// Creating adapter for spinner
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);

// Drop down layout style - list view with radio button
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
    spinner.setAdapter(dataAdapter);
    
    // The listener is attached after setSelection, but the spinner still reports its selection
    // once laid out, and that fills the city list.
    spinner.setSelection(countryPosition);
    spinner.setOnItemSelectedListener(new CountrySelectedListener());
	
}
	
	/**
	 * Opens the photo screen for this listing with its id and name, as UpdateImageActivity
	 * expects.
	 */
	public void Images(View v)
	{
		
		
		
	Intent intent= new Intent(context, UpdateImageActivity.class);
	intent.putExtra("prodID",sid);
	intent.putExtra("productName",sname);
	startActivity(intent);
	
	
	
	}
	/**
	 * Rebuilds the city spinner whenever the country changes.
	 */
	public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

	    public void onItemSelected(AdapterView<?> parent, View view, 
	            int pos, long id) {
	        // An item was selected. You can retrieve the selected item using
	        // parent.getItemAtPosition(pos)
	    	countryPosition=pos;
	    	
	    	Spinner spinnerCities = (Spinner) findViewById(R.id.city); 
	    	ArrayList<String> cities=new ArrayList<String>();
	    	// Both are reset so the indexes refer only to the new country's cities.
	    	citiesID.clear();
	    	cityPosition=0;
	    	for(int i=0;i<gs.cities.size();i++)
	    	{
	    		// pos matches gs.countries because the spinner items were built in that list's
	    		// order.
	    		if(gs.cities.get(i).CountryID.equals(gs.countries.get(pos).id))
	    		{
	    			cities.add(gs.cities.get(i).NameAr);
	    			citiesID.add(gs.cities.get(i).id);
	    			
	    			if(scityID.equals(gs.cities.get(i).id))
			    	{
			    		// Example: the filtered cities have ids "7" and "9" and CityID is "9", so
			    		// cityPosition becomes 1. If CityID is not in this country, cityPosition
			    		// stays 0, the country's first city.
			    		cityPosition=cities.size()-1;
			    	}
	    		}
	    		
	    	}
	    	
	    	 String[] temp=cities.toArray(new String[0]);
	    	 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, temp);

	    	    // Drop down layout style - list view with radio button
	    	     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    	    // attaching data adapter to spinner
	    	    spinnerCities.setAdapter(dataAdapter);
	    	    spinnerCities.setSelection(cityPosition);
	    	    // A new CitySelectedListener is attached on each country change; it only tracks
	    	    // the index.
	    	    spinnerCities.setOnItemSelectedListener(new CitySelectedListener());
	    }

	    public void onNothingSelected(AdapterView<?> parent) {
	        // Do nothing.
	    }
	}
	public class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	    public void onItemSelected(AdapterView<?> parent, View view, 
	            int pos, long id) {
	        // An item was selected. You can retrieve the selected item using
	        // parent.getItemAtPosition(pos)
	    	cityPosition=pos;
	    }

	    public void onNothingSelected(AdapterView<?> parent) {
	        // Do nothing.
	    }
	}
	
/**
 * Checks run in order and only the first failure is shown: connectivity, then name, model, price,
 * phone and description, then the city list.
 */
public void Submit(View v)
{
	
	TextView n=(TextView)findViewById(R.id.name);
	TextView m=(TextView)findViewById(R.id.model);
	TextView p=(TextView)findViewById(R.id.price);
	TextView ap=(TextView)findViewById(R.id.adphone);
	TextView d=(TextView)findViewById(R.id.description);
	name=n.getText().toString();
	model=m.getText().toString();
	price=p.getText().toString();
	adphone=ap.getText().toString();
	description=d.getText().toString();
	if (!uc.checkInternetConnection(context)) {
		uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
	}
	
	else if(name.length()==0)// check the name if it is empty show a message
	{
		uc.ShowErrorDialog(getResources().getString(R.string.enterProperName), context);
	}
	
	else if(model.length()==0)// check the model if it is empty show a message
	{
		uc.ShowErrorDialog(getResources().getString(R.string.enterModel), context);
	}
	
	else if(price.length()==0)// check the price if it is empty show a message
	{
		uc.ShowErrorDialog(getResources().getString(R.string.enterPrice), context);
	}
	
	else if(adphone.length()==0)// check the adphone if it is empty show a message
	{
		uc.ShowErrorDialog(getResources().getString(R.string.enterAdPhone), context);
	}
	
	
	
	else if(description.length()==0)// check the description if it is empty show a message
	{
		uc.ShowErrorDialog(getResources().getString(R.string.enterDescription), context);
	}
	else if(citiesID.isEmpty())
	{
		uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
	}
	
	
	
	else
	{
		boolean notNull=false;
		
		for(int i=0;i<gs.imageData.length;i++)
		{
			if(gs.imageData[i]!=null)
			{
				notNull=true;
				break;
			}
		}
		
		// Sent with page type "other", empty bid and comment flags, and sid as the product id.
		InsertProductService i=new InsertProductService(gs.language,name,description,SubCatId,
    			RecordType,"other",gs.login.id,"",price,adphone,gs.countries.get(countryPosition).id,
    			citiesID.get(cityPosition),"",model,sid);
    	i.execute();
    	
    	// The result message is shown by the task once the server has answered.
	}
}


/**
 * Sends the edited values with UPDATE_PRODUCT off the main thread; no progress dialog is shown.
 */
public class InsertProductService extends AsyncTask<String, Integer, String> {

    String language,name,description,subci,recordtype,pageType,Productprice,isBid,
    loginid,countryid,cityid,Ads_Phone,TB_COMMENT_ALLOW,model,id;

    
    public InsertProductService(String language,String name,String description,String subCategoryId,
    		String recordType,String pageType,String loginId,String isBid,
    		String productPrice,String adsPhone,String countryId,String cityId,String allowComment,
    		String model,String productId){
      

        this.language = language;this.name = name;this.description = description;
        this.subci = subCategoryId;this.recordtype = recordType;this.pageType = pageType;
        this.Productprice = productPrice;this.isBid = isBid;this.loginid = loginId;
        this.countryid = countryId;this.cityid = cityId;this.Ads_Phone = adsPhone;
        this.TB_COMMENT_ALLOW = allowComment;this.model = model;this.id = productId;
    }
    
    @Override 
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
    	String response="";
    	// The argument order differs from the constructor's, and Productprice fills two positions
    	// of UpdateProduct.
    	response =uc.UpdateProduct(gs.URL, gs.NAMESPACE, "UPDATE_PRODUCT",language,name,description,subci,
    			isBid,Productprice,model,Productprice,TB_COMMENT_ALLOW,
    			recordtype,pageType,loginid,Ads_Phone,countryid,cityid,id);
    	
    	
       

        return response;
    }       

    @Override
    protected void onPostExecute(String result) {
        
        Log.i("RESPONSESSSSS", result);
        
        // Both outcomes use the same dialog helper, with a success message or the unknown-error
        // message.
        if (result.startsWith("OK")){
        	uc.ShowErrorDialog(getResources().getString(R.string.updatedSuccessfully), context);
        }
        else
        	uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
        
    }
}
/**
 * Uploads every filled slot among the first NIMAGES entries of gs.imageData with
 * saveImageWithData. NIMAGES must not exceed the 18 slots set in onCreate.
 */
public class UploadImageService extends AsyncTask<String, Integer, String> {

    String  proid;
    
    public UploadImageService(String proid
            ){
      

        this.proid = proid;
    }
    
    @Override
    protected void onPreExecute() {
    	
        loadingDialog = uc.showDialog(context);
    }

    @Override
    protected String doInBackground(String... params) {
    	String response="";
    	int count=Integer.parseInt(gs.login.NIMAGES);
	        for(int i=0; i<count; i++)
	        {
	        	if(gs.imageData[i]!=null)
	        	{
	        		response =uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", gs.imageData[i], proid);
		            Log.i("Image1", response);
	        	}
	        	
	        }

        // Each answer is only logged; "OK" is returned in every case, so show runs after the loop.
        return "OK";
    }       

    @Override
    protected void onPostExecute(String result) {
        
        Log.i("RESPONSESSSSS", result);
        uc.hideDialog(loadingDialog);
        
        if (result.startsWith("OK")){
        
        	show();
        }
        
    }
}

/**
 * Dialog that cannot be dismissed with Back; its OK button closes the form.
 */
void show()
{
	AlertDialog ad = new AlertDialog.Builder(context).create();
    ad.setCancelable(false); // This blocks the 'BACK' button  
    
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
/**
 * Leaves the form through the normal back handling.
 */
public void OK(View v)
{
	super.onBackPressed();
}
public boolean validateEmail(String email) {
    String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";  
    Pattern pattern = Pattern.compile(EMAIL_PATTERN);
    Matcher matcher = pattern.matcher(email);
    return matcher.matches();
}
	
	
}
