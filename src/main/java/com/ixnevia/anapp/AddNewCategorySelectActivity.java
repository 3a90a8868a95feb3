/*
 * Lets the user pick a category and a subcategory for a new listing, then opens the insert screen
 * that matches the subcategory's type. onCreate inflates the selection layout into the content
 * container and fills the spinner with id country with category names. Choosing a category
 * rebuilds the subcategory lists and resets the spinner with id city. The subcategory listener
 * keeps subCategoryPosition in step with that spinner. Next reads both positions, passes screen,
 * title, subcategory id, record type and page type to the chosen activity, and then finishes this
 * screen.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;

public class AddNewCategorySelectActivity extends MainActivity implements View.OnClickListener{
	Context context;
	UtilityClass utilityClass;
	GlobalState globalState;
	Dialog loadingDialog;
	
	HorizontalScrollView horizontalScroll;
	
	/**
	 * The current spinner indexes, written by the two listeners and read by Next.
	 */
	int categoryPosition = 0, subCategoryPosition = 0;
	int cityI = -1; 
	
	
	ArrayList<String> subCategoryIDs = new ArrayList<String>();
	ArrayList<String> subCategoryTypes = new ArrayList<String>();
	ArrayList<String> subCategoryNames = new ArrayList<String>();
	
	String screen;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnAddNewCategorySelect");
		
		Bundle bundle = this.getIntent().getExtras();
		// The "screen" extra must be present; Next forwards it both as "screen" and as
		// "RecordType".
		screen = bundle.getString("screen");
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflate the Layout
		  
			
		 View layout=inflater.inflate(R.layout.category_selection_screen, null);
		  
		
		// Adding Layout to the content view
		
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		// This class never calls setContentView, so the view with id content has to exist once
		// super.onCreate returns; otherwise main is null here.
		main.addView(layout);

		// Must run after the layout is added, because it looks up the spinner inside that layout.
		SelectCategory();
	}
	
		
		/**
		 * On each category change the three lists are cleared and rebuilt together, so one index
		 * names the same subcategory in subCategoryNames, subCategoryIDs and subCategoryTypes.
		 */
		public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes globalState.categories directly, because SelectCategory builds the
				// spinner items in that same order.
				Log.i("Select_categories", globalState.categories.get(pos).cat_nameEn);
				Log.i("Select_categories", globalState.categories.get(pos).id);
				
				categoryPosition = pos;
				Spinner spinner = (Spinner) findViewById(R.id.city);
				subCategoryNames.clear();
				subCategoryIDs.clear();
				subCategoryTypes.clear();
				
				for(int i=0; i<globalState.subCategories.size(); i++) {
					// Keeps subcategories whose MainID equals the chosen category's id, in list
					// order. For example, category id "3" collects every subcategory with MainID
					// "3".
					if (globalState.subCategories.get(i).MainID.equals(globalState.categories.get(pos).id)) {
						// "en" selects English names; any other language selects Arabic names.
						if (globalState.language.equals("en"))
							subCategoryNames.add(globalState.subCategories.get(i).NameEn);
						else
							subCategoryNames.add(globalState.subCategories.get(i).NameAr);
						subCategoryIDs.add(globalState.subCategories.get(i).id);
						subCategoryTypes.add(globalState.subCategories.get(i).TB_TYPE);
					}
				}
				
				 String[] temp = subCategoryNames.toArray(new String[] {});
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
							AddNewCategorySelectActivity.this, android.R.layout.simple_spinner_item, temp);
					dataAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(dataAdapter);
					spinner.setSelection(0);
					// Only this listener updates subCategoryPosition. If the list is empty, no
					// item is selected and the previous position stays, which Next guards against.
					spinner.setOnItemSelectedListener(new SubcategorySelectedListener());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		}
		
		public class SubcategorySelectedListener implements AdapterView.OnItemSelectedListener {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes the three parallel lists rebuilt by the category listener.
				subCategoryPosition = pos;
				Log.i("Select_subcategories", subCategoryIDs.get(pos));
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		}
		
		public void SelectCategory(){
			// Built in the order of globalState.categories, so a spinner position equals the list
			// index.
			String[] categoryNames = new String[globalState.categories.size()]; 
			for(int i=0; i<globalState.categories.size(); i++) {
				if (globalState.language.equals("en"))
					categoryNames[i]=globalState.categories.get(i).cat_nameEn;
				else
					categoryNames[i]=globalState.categories.get(i).cat_nameAr;
			}
			
			Spinner spinner = (Spinner) findViewById(R.id.country);
		    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNames);
		    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		    
		    spinner.setAdapter(dataAdapter);
		    spinner.setSelection(0);
		    // The spinner reports its initial selection once it is laid out, so the subcategory
		    // spinner gets filled without any user action.
		    spinner.setOnItemSelectedListener(new CategorySelectedListener());
		        
	}
		
	public void Next(View v) {
		// Guards against a stale position. For example, position 2 left over from an earlier
		// category, when the new one has only one subcategory, gives 2 >= 1, and the method
		// returns without leaving the screen.
		if (subCategoryPosition >= subCategoryTypes.size())
			return;
		if (subCategoryTypes.get(subCategoryPosition).equals("car")){
			Intent intent=new Intent(context, AddNew2Activity.class);
			intent.putExtra("screen", screen);
			// The title joins the Arabic category name with the subcategory name in the current
			// language; the offer and ticketprice branches use the subcategory name alone.
			intent.putExtra("Title", globalState.categories.get(categoryPosition).cat_nameAr + " " + subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			intent.putExtra("PageType", "car");
			startActivity(intent);
			
		}
		// This chain is separate from the "car" test above. A "car" type matches none of the
		// comparisons below, so only AddNew2Activity opens.
		if (subCategoryTypes.get(subCategoryPosition).equals("other")){
			Intent intent=new Intent(context, InsertOtherActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", globalState.categories.get(categoryPosition).cat_nameAr + " " + subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			intent.putExtra("PageType", "other");
			startActivity(intent);
		}
		else if (subCategoryTypes.get(subCategoryPosition).equals("restaurant")){
			Intent intent=new Intent(context, AddRestaurantActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", globalState.categories.get(categoryPosition).cat_nameAr + " " + subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			intent.putExtra("PageType", "restaurant");
			startActivity(intent);
		}
		else if (subCategoryTypes.get(subCategoryPosition).equals("clinic") || subCategoryTypes.get(subCategoryPosition).equals("Hospitals")){
			Intent intent=new Intent(context, AddHospitalActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", globalState.categories.get(categoryPosition).cat_nameAr + " " + subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			intent.putExtra("PageType", "clinic");
			startActivity(intent);
		}
		else if (subCategoryTypes.get(subCategoryPosition).equals("offer")){
			Intent intent=new Intent(context, AddOfferActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			// The offer and ticketprice branches both send page type "restaurant".
			intent.putExtra("PageType", "restaurant");
			startActivity(intent);
		}
		else if (subCategoryTypes.get(subCategoryPosition).equals("ticketprice")){
			Intent intent=new Intent(context, AddTicketpriceActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			intent.putExtra("PageType", "restaurant");
			startActivity(intent);
		}
		else if (subCategoryTypes.get(subCategoryPosition).equals("ticket")){
			Intent intent=new Intent(context, InsertTicketActivity.class);
			intent.putExtra("screen", screen);
			intent.putExtra("Title", globalState.categories.get(categoryPosition).cat_nameAr + " " + subCategoryNames.get(subCategoryPosition));
			intent.putExtra("SubCatId", subCategoryIDs.get(subCategoryPosition));
			intent.putExtra("RecordType", screen);
			// This branch adds no PageType extra.
			startActivity(intent);
		}
		
		// Runs on every path past the guard, including a type that matches no branch, so this
		// screen always leaves the back stack.
		finish();
	}
	
	
}
