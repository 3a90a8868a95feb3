/*
 * Lets the user choose a category and then a sub-category from two spinners, and opens the
 * matching screen. Category names come from gs.categories in English or Arabic, depending on
 * gs.language. Choosing a category refills the second spinner: first comes the mall string, then
 * every sub-category whose MainID matches. citiesID and SubCAtType are rebuilt in step with those
 * entries. Next then opens the offer screen, the ticket screen, or BrowseSearchActivity, and
 * finishes this activity.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;

public class CategorySelectActivity extends MainActivity implements View.OnClickListener{
	  
	Context context;
	UtilityClass uc;
 	GlobalState gs;
 	Dialog loadingDialog;
 	String screen;
 	
 	/**
 	 * countryPosition is the selected category index and cityPosition the selected index in the
 	 * sub-category spinner. Next reads both.
 	 */
 	int countryPosition = 0;
 	int cityPosition = 0;
 	int cityI = -1;
 
  	/**
  	 * citiesID and SubCAtType run parallel to the sub-category spinner entries, so an index into
  	 * either matches a spinner position.
  	 */
  	ArrayList<String> citiesID = new ArrayList<String>();
 	ArrayList<String> SubCAtType = new ArrayList<String>();
 	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	context = this;
	uc = new UtilityClass();
	gs = GlobalState.GetGlobalState();
	Bundle extras = getIntent().getExtras(); 
	screen = extras.getString("screen");
	 
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View inflatedView = inflater.inflate(R.layout.category_selection_screen, null);
	LinearLayout main = (LinearLayout)findViewById( R.id.content );
	main.addView(inflatedView);
	
	SelectCategory();
  	  
  	   	}
    
 
    
    public void SelectCategory(){
 		
     	// Any language other than "en" gets the Arabic names.
     	String[] items = new String[gs.categories.size()];
		for (int i = 0; i < gs.categories.size(); i++) {
			if(gs.language.equals("en")) 
				items[i] = gs.categories.get(i).cat_nameEn;
			else 
				items[i] = gs.categories.get(i).cat_nameAr; 
 		}
  
	    Spinner spinner = (Spinner)findViewById(R.id.country);
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    // Selecting the first entry makes Spinner report a selection, which fills the sub-category
	    // spinner for the first category.
	    spinner.setSelection(0);
	       
   	    // Check the category selected
	    spinner.setOnItemSelectedListener(new CategorySelectedListener());
 	    
   	   }
     
    public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
		public void onItemSelected(AdapterView<?> adp, View view, int pos, long l) {
			Log.i("Select_categories",gs.categories.get(pos).cat_nameEn);
 			Log.i("Select_categories",gs.categories.get(pos).id);
 			countryPosition = pos;
   			
 			Spinner spinnerCities = (Spinner) findViewById(R.id.city);
 			ArrayList<String> cities = new ArrayList<String>();
  			cities.add(CategorySelectActivity.this.getResources().getString(R.string.mall));
 			
  	 	    
 			// reset city list
 			citiesID.clear();
 			SubCAtType.clear();
 			// The "0" entries stand for the leading mall entry, keeping both lists aligned with
 			// spinner positions starting at 1.
 			citiesID.add("0");
 			SubCAtType.add("0");
 			
 			for(int i=0;i<gs.subCategories.size();i++){
 				if(gs.subCategories.get(i).MainID.equals(gs.categories.get(pos).id) ){
  					if(gs.language.equals("en")){
 						cities.add(gs.subCategories.get(i).NameEn);
					}else{
						cities.add(gs.subCategories.get(i).NameAr);
					}
 	 				citiesID.add(gs.subCategories.get(i).id);
 					SubCAtType.add(gs.subCategories.get(i).TB_TYPE);

 				}
 			}
 		    
 			String[] temp = cities.toArray(new String[0]);   
	 		ArrayAdapter<String> citiesAdapter = new ArrayAdapter<String>(CategorySelectActivity.this,  android.R.layout.simple_spinner_item, temp);
		    citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinnerCities.setAdapter(citiesAdapter);
		    spinnerCities.setSelection(0);
		    
  		    // A new listener is set on every category change; it records only the position.
  		    spinnerCities.setOnItemSelectedListener(new SubcategorySelectedListener());	    
  		 
		}

        @Override
		public void onNothingSelected(AdapterView<?> arg0) {
		 
		}
    }
     
    public class SubcategorySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			cityPosition = arg2;
 			Log.i("Select_subcategories", citiesID.get(arg2));
 		}

        @Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    }
  
    /**
     * With cityPosition 0, SubCAtType holds "0", so the mall entry always goes to
     * BrowseSearchActivity.
     */
    public void Next(View v){

	  	if(SubCAtType.get(cityPosition).equals("offer")){
			Intent pg = new Intent(context, TicketOfferActivity.class);	
			pg.putExtra("OwnerID", "");	
  			startActivity(pg);
 		} 
 		else if(SubCAtType.get(cityPosition).equals("ticketprice")){
				Intent pg = new Intent(context, TicketActivity.class);	
				pg.putExtra("OwnerID", "");	
 	 			startActivity(pg);
 		} 
	  	else { 
  		Intent pg = new Intent(this, BrowseSearchActivity.class);	
		pg.putExtra("CategoryID", gs.categories.get(countryPosition).id);		
		pg.putExtra("RecordType", screen);		
  			if(cityPosition==0){
  				// when mall selected
  				String s = "";
	  			// This joins every real sub-category ID from index 1 on. For example, citiesID
	  			// ["0","12","15"] gives "12,15," and the trim below makes it "12,15". With no
	  			// sub-categories, s stays empty and the trim is skipped.
	  			for(int j=1;j<citiesID.size();j++){
					 s += citiesID.get(j).toString()+","; 
				 }
				if(s.length() > 0)
					s = s.substring(0, s.length()-1);
				Log.i("ALL",s);
				pg.putExtra("SubCategoryID", s);
			}else{
 				pg.putExtra("SubCategoryID", citiesID.get(cityPosition));
			}
 		   startActivity(pg);
	  	}
        // Each branch ends with finish, so back navigation skips this selection screen.
        finish();
 	}
    
    

 }
