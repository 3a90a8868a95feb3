/*
 * Lets the user pick a category and then one of its subcategories from two spinners, then choose
 * between two listing kinds, and opens the add screen that fits the subcategory's type. Choosing a
 * category refills the three parallel subcategory lists from gs.subCategories and resets the
 * subcategory choice to the first entry. Next shows the choice dialog, and select builds the
 * Intent from the current positions and closes this screen.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;

public class AddNew1Activity extends Activity
{
	/**
	 * categoryPosition indexes gs.categories; subCategoryPosition indexes the three filtered
	 * subcategory lists.
	 */
	int categoryPosition=0,subCategoryPosition=0,cityI=-1;
	Context context;
	UtilityClass uc;
	GlobalState gs;
	HorizontalScrollView hr;
	Dialog loadingDialog;
	/**
	 * subCategoryIDs, subCategoryTypes and subCategoryNames are parallel: one index gives the id,
	 * type and shown name of the same subcategory.
	 */
	ArrayList<String> subCategoryIDs=new ArrayList<String>();
	ArrayList<String> subCategoryTypes=new ArrayList<String>();
	ArrayList<String> subCategoryNames=new ArrayList<String>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.addnew1_screen);
	    this.context=this;
	    uc=new  UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    gs.tracker.sendView("AnAddNewCategorySelect");
	    
	    // Replaces the shared four-slot bitmap array with empty slots each time this screen opens.
	    gs.imageBitmap = new Bitmap [4];
	    
	    SelectCategory();
		
	}

	/**
	 * Names follow gs.language: English names when it is "en", Arabic names otherwise. The
	 * listener also fires for the initial selection at index 0, which fills the subcategory
	 * spinner for the first category.
	 */
	public void SelectCategory()
	{
		String [] items=new String[gs.categories.size()];
		for (int index=0;index<gs.categories.size();index++)
		{
			if(gs.language.equals("en"))
				items[index]=gs.categories.get(index).cat_nameEn;
			else
				items[index]=gs.categories.get(index).cat_nameAr;
		}
		
		Spinner spinner = (Spinner) findViewById(R.id.country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new CategorySelectedListener());
	}
	
	/**
	 * Bound from the layout. The first choice calls select("1"), the second calls select("2"), and
	 * the third only closes the dialog. The -1 means no item is preselected.
	 */
	public void Next(View v)
	{
		final CharSequence[] colours = {"للبيع","للإيجار","الغاء"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("هل اعلانك");
		builder.setSingleChoiceItems(colours, -1, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			    Log.i("POSITION", String.valueOf(which));
		        dialog.cancel();
		        if (which == 0)
		        	select("1");
				else if(which == 1)
					select("2");
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Nothing happens when the chosen category has no subcategory. The
	 * same value goes out as both "screen" and "RecordType".
	 */
	void select(String screen)
	{
		Log.i("Addnew1_RecordType", screen);
		// Covers a category with no subcategories, where position 0 has no entry.
		if(subCategoryPosition>=subCategoryTypes.size())
			return;
		Intent i;
		// The type picks the target screen. Car and other go to AddNew2Activity with that
		// PageType. Clinic and Hospitals both go to AddHospitalActivity as clinic. Offer and
		// ticketprice send PageType restaurant and a Title of the subcategory name alone. Ticket
		// sends no PageType. All other titles join the category's Arabic name, whatever the
		// language, with the subcategory name.
		if(subCategoryTypes.get(subCategoryPosition).equals("car"))
		{
			i = new Intent(context, AddNew2Activity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,gs.categories.get(categoryPosition).cat_nameAr+" "+subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"car");
			startActivity(i);
		}
		// This starts a separate if, so a car type also runs the checks below. None of them match
		// car, so only one screen starts.
		if(subCategoryTypes.get(subCategoryPosition).equals("other"))
		{
			i = new Intent(context, AddNew2Activity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,gs.categories.get(categoryPosition).cat_nameAr+" "+subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"other");
			startActivity(i);
		}else if(subCategoryTypes.get(subCategoryPosition).equals("restaurant"))
		{
			i = new Intent(context, AddRestaurantActivity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,gs.categories.get(categoryPosition).cat_nameAr+" "+subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"restaurant");
			startActivity(i);
		}
		else if(subCategoryTypes.get(subCategoryPosition).equals("clinic") || subCategoryTypes.get(subCategoryPosition).equals("Hospitals"))
		{
			i = new Intent(context, AddHospitalActivity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,gs.categories.get(categoryPosition).cat_nameAr+" "+subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"clinic");
			startActivity(i);
		}
		else if(subCategoryTypes.get(subCategoryPosition).equals("offer"))
		{
			i = new Intent(context, AddOfferActivity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"restaurant");
			startActivity(i);
		}
		else if(subCategoryTypes.get(subCategoryPosition).equals("ticketprice"))
		{
			i = new Intent(context, AddTicketpriceActivity.class);
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			i.putExtra("PageType" ,"restaurant");
			startActivity(i);
		}
		else if(subCategoryTypes.get(subCategoryPosition).equals("ticket"))
		{
			i = new Intent(context, InsertTicketActivity.class);			
			i.putExtra("screen" ,screen);
			i.putExtra("Title" ,gs.categories.get(categoryPosition).cat_nameAr+" "+subCategoryNames.get(subCategoryPosition));
			i.putExtra("SubCatId" ,subCategoryIDs.get(subCategoryPosition));
			i.putExtra("RecordType" ,screen);
			startActivity(i);
		}
		
		// Runs whenever the guard passed, even when the type matched no branch.
		finish();		
	}
	
	/**
	 * Example: if the chosen category's id is "5" and only gs.subCategories entries 2 and 7 have
	 * MainID "5", the lists get those entries at positions 0 and 1. Subcategory spinner position 1
	 * then reads entry 7's id, type and name.
	 */
	public class CategorySelectedListener implements AdapterView.OnItemSelectedListener 
	{
		 public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
		 {
			 Log.i("Select_categories", gs.categories.get(pos).cat_nameEn);
		     Log.i("Select_categories", gs.categories.get(pos).id);
		     categoryPosition=pos;

			 Spinner spinnerSubCategories = (Spinner) findViewById(R.id.city);
			 		 
			 subCategoryNames.clear();
		     subCategoryIDs.clear();
		     subCategoryTypes.clear();
		     // Reset because the old index may lie past the end of the new, shorter lists.
		     subCategoryPosition=0;
		      
			 for(int index=0;index<gs.subCategories.size();index++)
			 {
				 if(gs.subCategories.get(index).MainID.equals(gs.categories.get(pos).id))
				 {
						if(gs.language.equals("en"))
							subCategoryNames.add(gs.subCategories.get(index).NameEn); 
						else
							subCategoryNames.add(gs.subCategories.get(index).NameAr); 
						subCategoryIDs.add(gs.subCategories.get(index).id);
						subCategoryTypes.add(gs.subCategories.get(index).TB_TYPE);
				 }
			 }
			 
			 // An empty list gives an empty spinner, and select then returns at its guard.
			 String [] temp = subCategoryNames.toArray(new String[0]);
					 
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNew1Activity.this,
			 android.R.layout.simple_spinner_item, temp);
			 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 spinnerSubCategories.setAdapter(adapter);
			 spinnerSubCategories.setSelection(0);
			 // A new listener is set with each adapter; it updates subCategoryPosition when a subcategory
			 // is selected.
			 spinnerSubCategories.setOnItemSelectedListener(new SubcategorySelectedListener());
		 }
	    public void onNothingSelected(AdapterView<?> parent)
	    {
	      // Do nothing.
	    }
	}
	
	
	public class SubcategorySelectedListener implements AdapterView.OnItemSelectedListener 
	{
	    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
	    {
	    	// This index is read by select from all three parallel lists.
	    	subCategoryPosition=pos;
	    	Log.i("Select_subcategories", subCategoryIDs.get(pos));
	    }
	    public void onNothingSelected(AdapterView<?> parent)
	    {
	    }
	}
	
	/**
	 * Acts like the back button.
	 */
	public void Previous(View v)
	{
		onBackPressed();		
	}
}
