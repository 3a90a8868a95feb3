/*
 * Shows product search results grouped by sub-category, each group in its own horizontal row, with
 * up to twenty rows. onCreate takes the title word and count from the starting intent and the
 * country and city ids from default shared preferences. It first draws whatever is already in the
 * shared gs.ProductSearched list, then starts ProductSearchService for the title word. When that
 * task's response starts with "OK", it updates the title and count and calls setData again, which
 * re-reads gs.ProductSearched. The search bar dialog starts the same task for a new word, and the
 * other buttons follow the search or open other screens with the current word.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends MainActivity {
	Context context;
	HorizontalScrollView hr;
	Dialog loadingDialog;
	GlobalState gs;
	UtilityClass uc;
	/**
	 * Distinct sub-category ids of the current results, in the order each first appears in
	 * gs.ProductSearched. Index k selects bucket resultGroup(k+1) and screen row m(k+1). setData
	 * clears and rebuilds it on every call.
	 */
	public List<String> sub_id_searched = new ArrayList<String>();	
	/**
	 * Kept parallel to sub_id_searched: index k holds the PageType of the first product seen with
	 * the id at index k.
	 */
	public List<String> sub_id_searchedName = new ArrayList<String>();	
	/**
	 * resultGroup1 to resultGroup20 are one bucket per distinct sub-category, in sub_id_searched
	 * order. With only twenty buckets and twenty layout rows, no more than twenty groups can be
	 * shown.
	 */
	List<LobbyProductEntity> resultGroup1= new ArrayList<LobbyProductEntity>(); 
	List<LobbyProductEntity> resultGroup2= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup3= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup4= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup5= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup6= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup7= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup8= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup9= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup10= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup11= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup12= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup13= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup14= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup15= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup16= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup17= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup18= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup19= new ArrayList<LobbyProductEntity>();
	List<LobbyProductEntity> resultGroup20= new ArrayList<LobbyProductEntity>();
	/**
	 * City id and country id read from preferences in onCreate. Every ProductSearchService started
	 * here is given both.
	 */
	String cid;
	String countryid;
	/**
	 * msg is the word whose results are on screen and count is the number shown beside it. Both
	 * start from the intent extras and are replaced after each successful search. The follow,
	 * topics and alternate-view actions read them.
	 */
	String msg;
	String count;
	DisplayImageOptions options;
	// for loading images
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        context=this;	
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnHomeSearch");
		// Attaches the inflated search screen under the content container so its views can be
		// found with findViewById on the activity.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.home_search_screen, null);		
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		// Display options for every product thumbnail. A missing URL shows the loading drawable,
		// the view is cleared before each load so a recycled icon never shows an old image, and
		// images are cached on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
		// and images fade in over 300 ms.
		options =new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		// Disk cache folder for thumbnails. UnlimitedDiscCache puts no size cap on it, and
		// HashCodeFileNameGenerator names each file from the hash code of its URL.
		cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)		 
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		
		
		// Initialize ImageLoader with created configuration. Do it once.
		imageLoader.init(config);
		// Requests garbage collection before the new screen loads its data.
		clearAllResources();
		Bundle bundle = getIntent().getExtras();
		msg=bundle.getString("title");
		count=bundle.getString("count");
		TextView msgt = (TextView) findViewById(R.id.title);
		msgt.setText(msg);
		TextView c = (TextView) findViewById(R.id.count);
		// The count is shown as received, followed by one space.
		c.setText(count+" ");
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If the user never chose a country or city, the defaults held in the global state are
        // used.
        countryid=(sharedPreferences.getString("CountryID", gs.default_countryid));
        cid=(sharedPreferences.getString("CityID", gs.default_cityid));
        // Draws the results already held in gs.ProductSearched at once, so the screen is not empty
        // while the network search below runs.
        setData();
        ProductSearchService p=new ProductSearchService(msg, countryid, cid);
        p.execute();
		
	}
	
	
		
	/**
	 * Asks the VM to collect garbage twice, once through System and once through the Runtime. Both
	 * are only hints to the VM.
	 */
	public void clearAllResources()
	{
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	/**
	 * Click handler for the search button in the layout. It only opens the search bar dialog.
	 */
	public void Search(View v) {
		openDialog();
	}
	/**
	 * Shows a title-less panel pinned to the top of the window at full width. Clearing
	 * FLAG_DIM_BEHIND keeps the results behind it undimmed.
	 */
	private void openDialog() {dialog = 
			new Dialog(context, android.R.style.Theme_Light_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.search_search_bar);		
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Set the dialog gravity
			dialog.getWindow().setGravity(Gravity.TOP);
			// Deactivate behind the dialog
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Cancelable only by touching outside
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			// Pressing the keyboard's search action runs Search(String) with the typed text.
			EditText search=(EditText)dialog.findViewById(R.id.searchedit);
			search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;
					// Only IME_ACTION_SEARCH is consumed. For any other action this returns false,
					// so the keyboard's default handling still runs.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						Search(v.getText().toString());
					 handled = true;
			     }
					return handled;
				}
		    });
			dialog.show();
			}
	
	/**
	 * Starts a new product search for a non-empty word. An empty string does nothing, and each
	 * accepted call starts its own task.
	 */
	void Search(String word){
		
		if(word.length()>0)
		{
        ProductSearchService p=new ProductSearchService(word, countryid, cid);
        p.execute();
		}
	}	
	/**
	 * Rebuilds the grouped rows from gs.ProductSearched. It empties every bucket, hides all twenty
	 * rows, collects the distinct sub-category ids, sorts products into buckets by id, then fills
	 * the rows for the non-empty buckets. It is safe to call again because all state is cleared
	 * first.
	 */
	private void setData(){
		resultGroup1.clear(); 
		resultGroup2.clear();
		resultGroup3.clear();
		resultGroup4.clear();
		resultGroup5.clear();
		resultGroup6.clear();
		resultGroup7.clear();
		resultGroup8.clear();
		resultGroup9.clear();
		resultGroup10.clear();
		resultGroup11.clear();
		resultGroup12.clear();
		resultGroup13.clear();
		resultGroup14.clear();
		resultGroup15.clear();
		resultGroup16.clear();
		resultGroup17.clear();
		resultGroup18.clear();
		resultGroup19.clear();
		resultGroup20.clear();
		sub_id_searched.clear();
		sub_id_searchedName.clear();
		// All rows start hidden. setDataAll makes visible only the rows it fills, so rows left
		// over from an earlier search disappear.
		findViewById(R.id.m1).setVisibility(View.GONE);
		findViewById(R.id.m2).setVisibility(View.GONE);
		findViewById(R.id.m3).setVisibility(View.GONE);
		findViewById(R.id.m4).setVisibility(View.GONE);
		findViewById(R.id.m5).setVisibility(View.GONE);
		findViewById(R.id.m6).setVisibility(View.GONE);
		findViewById(R.id.m7).setVisibility(View.GONE);
		findViewById(R.id.m8).setVisibility(View.GONE);
		findViewById(R.id.m9).setVisibility(View.GONE);
		findViewById(R.id.m10).setVisibility(View.GONE);
		findViewById(R.id.m11).setVisibility(View.GONE);
		findViewById(R.id.m12).setVisibility(View.GONE);
		findViewById(R.id.m13).setVisibility(View.GONE);
		findViewById(R.id.m14).setVisibility(View.GONE);
		findViewById(R.id.m15).setVisibility(View.GONE);
		findViewById(R.id.m16).setVisibility(View.GONE);
		findViewById(R.id.m17).setVisibility(View.GONE);
		findViewById(R.id.m18).setVisibility(View.GONE);
		findViewById(R.id.m19).setVisibility(View.GONE);
		findViewById(R.id.m20).setVisibility(View.GONE);
		
		// Records each sub-category id the first time it appears, together with that product's
		// PageType. contains is a linear scan, so this pass grows with products times distinct
		// ids.
		for(int i=0;i<gs.ProductSearched.size();i++)
		{
			if(!sub_id_searched.contains(gs.ProductSearched.get(i).TB_CAT_SUB_ID))
			{
			Log.i("FOUND", gs.ProductSearched.get(i).TB_CAT_SUB_ID);
			Log.i("FOUNDName", gs.ProductSearched.get(i).PageType);
			sub_id_searched.add(gs.ProductSearched.get(i).TB_CAT_SUB_ID);
			sub_id_searchedName.add(gs.ProductSearched.get(i).PageType);
			}
		}
		// Puts each product into the bucket whose index matches its id's position in
		// sub_id_searched. get(k) is only reached for positions before the product's own id, and
		// those exist, so none of these calls runs out of range. With ids A, B, A, C the list is
		// [A, B, C], so group 1 holds 2 products and groups 2 and 3 hold 1 each. Products whose id
		// is 21st or later match no branch and are not shown.
		for(int i=0;i<gs.ProductSearched.size();i++)
		{
			if(sub_id_searched.get(0).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup1.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(1).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup2.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(2).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup3.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(3).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup4.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(4).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup5.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(5).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup6.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(6).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup7.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(7).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup8.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(8).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup9.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(9).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup10.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(10).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup11.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(11).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup12.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(12).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup13.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(13).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup14.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(14).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup15.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(15).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup16.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(16).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup17.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(17).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup18.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(18).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup19.add(gs.ProductSearched.get(i));
			}
			else if(sub_id_searched.get(19).equals(gs.ProductSearched.get(i).TB_CAT_SUB_ID)){
				resultGroup20.add(gs.ProductSearched.get(i));
			}
		}
		// Logs each bucket's size for debugging.
		Log.i("v1", String.valueOf(resultGroup1.size()));
		Log.i("v2", String.valueOf(resultGroup2.size()));
		Log.i("v3", String.valueOf(resultGroup3.size()));
		Log.i("v4", String.valueOf(resultGroup4.size()));
		Log.i("v5", String.valueOf(resultGroup5.size()));
		Log.i("v6", String.valueOf(resultGroup6.size()));
		Log.i("v7", String.valueOf(resultGroup7.size()));
		Log.i("v8", String.valueOf(resultGroup8.size()));
		Log.i("v9", String.valueOf(resultGroup9.size()));
		Log.i("v10", String.valueOf(resultGroup10.size()));
		Log.i("v11", String.valueOf(resultGroup11.size()));
		Log.i("v12", String.valueOf(resultGroup12.size()));
		Log.i("v13", String.valueOf(resultGroup13.size()));
		Log.i("v14", String.valueOf(resultGroup14.size()));
		Log.i("v15", String.valueOf(resultGroup15.size()));
		Log.i("v16", String.valueOf(resultGroup16.size()));
		Log.i("v17", String.valueOf(resultGroup17.size()));
		Log.i("v18", String.valueOf(resultGroup18.size()));
		Log.i("v19", String.valueOf(resultGroup19.size()));
		Log.i("v20", String.valueOf(resultGroup20.size()));
		
		// Buckets fill in sub_id_searched order, so if bucket k is non-empty, every earlier bucket
		// is too. The nesting therefore stops at the first empty bucket. With three distinct ids,
		// rows m1 to m3 are filled and m4 to m20 stay hidden.
		if(resultGroup1.size()>0){
			setDataAll(resultGroup1,R.id.home1Count,R.id.home1,R.id.m1,R.id.home1name);
			if(resultGroup2.size()>0){
				setDataAll(resultGroup2,R.id.home2Count,R.id.home2,R.id.m2,R.id.home2name);
				if(resultGroup3.size()>0){
					setDataAll(resultGroup3,R.id.home3Count,R.id.home3,R.id.m3,R.id.home3name);
					if(resultGroup4.size()>0){
						setDataAll(resultGroup4,R.id.home4Count,R.id.home4,R.id.m4,R.id.home4name);
						if(resultGroup5.size()>0){
							setDataAll(resultGroup5,R.id.home5Count,R.id.home5,R.id.m5,R.id.home5name);
							if(resultGroup6.size()>0){
								setDataAll(resultGroup6,R.id.home6Count,R.id.home6,R.id.m6,R.id.home6name);
								if(resultGroup7.size()>0){
									setDataAll(resultGroup7,R.id.home7Count,R.id.home7,R.id.m7,R.id.home7name);
									if(resultGroup8.size()>0){
										setDataAll(resultGroup8,R.id.home8Count,R.id.home8,R.id.m8,R.id.home8name);
										if(resultGroup9.size()>0){
											setDataAll(resultGroup9,R.id.home9Count,R.id.home9,R.id.m9,R.id.home9name);
											if(resultGroup10.size()>0){
												setDataAll(resultGroup10,R.id.home10Count,R.id.home10,R.id.m10,R.id.home10name);
												if(resultGroup11.size()>0){
													setDataAll(resultGroup11,R.id.home11Count,R.id.home11,R.id.m11,R.id.home11name);
													if(resultGroup12.size()>0){
														setDataAll(resultGroup12,R.id.home12Count,R.id.home12,R.id.m12,R.id.home12name);
														if(resultGroup13.size()>0){
															setDataAll(resultGroup13,R.id.home13Count,R.id.home13,R.id.m13,R.id.home13name);
															if(resultGroup14.size()>0){
																setDataAll(resultGroup14,R.id.home14Count,R.id.home14,R.id.m14,R.id.home14name);
																if(resultGroup15.size()>0){
																	setDataAll(resultGroup15,R.id.home15Count,R.id.home15,R.id.m15,R.id.home15name);
																	if(resultGroup16.size()>0){
																		setDataAll(resultGroup16,R.id.home16Count,R.id.home16,R.id.m16,R.id.home16name);
																		if(resultGroup17.size()>0){
																			setDataAll(resultGroup17,R.id.home17Count,R.id.home17,R.id.m17,R.id.home17name);
																			if(resultGroup18.size()>0){
																				setDataAll(resultGroup18,R.id.home18Count,R.id.home18,R.id.m18,R.id.home18name);
																				if(resultGroup19.size()>0){
																					setDataAll(resultGroup19,R.id.home19Count,R.id.home19,R.id.m19,R.id.home19name);
																					if(resultGroup20.size()>0){
																						setDataAll(resultGroup20,R.id.home20Count,R.id.home20,R.id.m20,R.id.home20name);
																					}//20
																				}//19
																			}//18
																		}//17
																	}//16
																}//15
															}//14
														}//13
													}//12
												}//11
											}//10
										}//9										
									}//8
								}//7
							}//6
						}//5
					}//4
				}//3
			}//2

		}//1
		
	}
	
	 /**
	  * Finds the NameAr of the sub-category whose id equals subCatID with a linear scan of
	  * gs.subCategories. It returns "" when no entry matches, which leaves the row heading blank.
	  */
	 private String getTitle(String subCatID)
	 {
		for(int i=0;i<gs.subCategories.size();i++)
		{
			if(subCatID.equals(gs.subCategories.get(i).id))
			{
				return gs.subCategories.get(i).NameAr;
			}
		}
		return "";
	 }
	 
	/**
	 * Fills one row. temp is the bucket, countID is the count text, hscroll is the scroll view,
	 * main is the row container to reveal, and h is the heading text. temp must not be empty,
	 * because the heading is read from its first item. Every caller checks size() > 0 first.
	 */
	void setDataAll(final List<LobbyProductEntity> temp,int countID,int hscroll,int main,int h){
		((LinearLayout) findViewById(main)).setVisibility(View.VISIBLE);
		TextView heading = (TextView) findViewById(h);
		
		// All products in a bucket share one sub-category id, so the first product's id names the
		// whole row.
		heading.setText(getTitle(temp.get(0).TB_CAT_SUB_ID));		
		TextView count = (TextView) findViewById(countID);
		count.setText(String.valueOf(temp.size()));
		hr = (HorizontalScrollView) findViewById(hscroll);
		// A HorizontalScrollView can hold only one direct child. Removing the old child lets a
		// second call replace the row instead of failing on a second child.
		hr.removeAllViews();		
		// A LinearLayout built in code defaults to horizontal orientation, so the item views line
		// up left to right inside the scroll view.
		LinearLayout inlayout=new LinearLayout(context);
		for (int i = 0; i < temp.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.home_item, null);
			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
			// Loads each thumbnail with the shared options. The listener shows the item's spinner
			// while the image loads and hides it when loading completes, fails or is cancelled. On
			// failure it also sets the loading drawable.
			imageLoader.displayImage(temp.get(i).imgurl, icon, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							spinner.setVisibility(View.VISIBLE);

						}
					});
			// Any IsSold value other than "0" shows the sold badge on that item.
			if (!temp.get(i).IsSold.equals("0"))
				((ImageView) layout.findViewById(R.id.sold))
						.setVisibility(View.VISIBLE);
			// The item's index in temp is stored as the icon's view id so the shared click logic
			// can read it back. The same ids repeat in other rows, but each listener closes over
			// its own temp, so a click always indexes the right bucket.
			icon.setId(i);
		
			// Opens the detail screen that matches the tapped product's PageType. Each branch
			// passes the same set of extras. A PageType not covered by any branch ignores the tap.
			icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = v.getId();		
					
					if (temp.get(position).PageType.equals("car")) {
						Intent intent = new Intent(context,
								BrowseCarViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						 intent.putExtra("RecordType",temp.get(position).RecordType);
						intent.putExtra("prodID", temp.get(position).Productid);
						intent.putExtra("address", temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone", temp.get(position).Ads_Phone);
						intent.putExtra("logo", temp.get(position).imgurl);
						intent.putExtra("OwnerID", temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid", temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);		
										}else if (temp.get(position).PageType.equals("other")) {
					 Intent intent = new Intent(context,
							 BrowseOtherViewActivity.class);
					 intent.putExtra("pageType", temp.get(position).PageType);
						 intent.putExtra("RecordType",temp.get(position).RecordType);
						intent.putExtra("prodID", temp.get(position).Productid);
					 intent.putExtra("address", temp.get(position).Address);
					 intent.putExtra("productName",temp.get(position).ProductNamear);
					 intent.putExtra("phone", temp.get(position).Ads_Phone);
					 intent.putExtra("logo", temp.get(position).imgurl);
					 intent.putExtra("OwnerID", temp.get(position).OwnerID);
					 intent.putExtra("col_profilename",temp.get(position).col_profilename);
					 intent.putExtra("IsBid", temp.get(position).IsBid);
					 intent.putExtra("LastPrice",temp.get(position).LastPrice);
					 intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
					 intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
							Log.i("pageType", temp.get(position).PageType);
					 startActivity(intent);
										}else if (temp.get(position).PageType.equals("Hospitals")
												|| temp.get(position).PageType.equals("clinic")) {
											Intent intent = new Intent(context,
													BrowseHospitalViewActivity.class);
											intent.putExtra("pageType", temp.get(position).PageType);
										 intent.putExtra("RecordType",temp.get(position).RecordType);
											intent.putExtra("prodID", temp.get(position).Productid);
											intent.putExtra("address", temp.get(position).Address);
											intent.putExtra("productName",temp.get(position).ProductNamear);
											intent.putExtra("phone", temp.get(position).Ads_Phone);
											intent.putExtra("logo", temp.get(position).imgurl);
											intent.putExtra("OwnerID", temp.get(position).OwnerID);
											intent.putExtra("col_profilename",temp.get(position).col_profilename);
											intent.putExtra("IsBid", temp.get(position).IsBid);
											intent.putExtra("LastPrice",temp.get(position).LastPrice);
											intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
											intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
													Log.i("pageType", temp.get(position).PageType);
											startActivity(intent);
										}else if (temp.get(position).PageType.equals("restaurant")) {
											 Intent intent = new Intent(context,
													BrowseRestaurantViewActivity.class);
											 intent.putExtra("pageType", temp.get(position).PageType);
										 intent.putExtra("RecordType",temp.get(position).RecordType);
											intent.putExtra("prodID", temp.get(position).Productid);
											 intent.putExtra("address", temp.get(position).Address);
											 intent.putExtra("productName",temp.get(position).ProductNamear);
											 intent.putExtra("phone", temp.get(position).Ads_Phone);
											 intent.putExtra("logo", temp.get(position).imgurl);
											 intent.putExtra("OwnerID", temp.get(position).OwnerID);
											 intent.putExtra("col_profilename",temp.get(position).col_profilename);
											 intent.putExtra("IsBid", temp.get(position).IsBid);
											 intent.putExtra("LastPrice",temp.get(position).LastPrice);
											 intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
											 intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
													Log.i("pageType", temp.get(position).PageType);
											 startActivity(intent);
										}else if (temp.get(position).PageType.equals("ticket")) {
											 Intent intent = new Intent(context,
													 BrowseTicketViewActivity.class);
											 intent.putExtra("pageType", temp.get(position).PageType);
										 intent.putExtra("RecordType",temp.get(position).RecordType);
											intent.putExtra("prodID", temp.get(position).Productid);
											 intent.putExtra("address", temp.get(position).Address);
											 intent.putExtra("productName",temp.get(position).ProductNamear);
											 intent.putExtra("phone", temp.get(position).Ads_Phone);
											 intent.putExtra("logo", temp.get(position).imgurl);
											 intent.putExtra("OwnerID", temp.get(position).OwnerID);
											 intent.putExtra("col_profilename",temp.get(position).col_profilename);
											 intent.putExtra("IsBid", temp.get(position).IsBid);
											 intent.putExtra("LastPrice",temp.get(position).LastPrice);
											 intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
											 intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
													Log.i("pageType", temp.get(position).PageType);
											 startActivity(intent);
										}
				}
			});
			// Each item also shows the product's name and the profile name after "By: ".
			TextView tv = (TextView) layout.findViewById(R.id.name);			
			tv.setText(temp.get(i).ProductNamear);			
			TextView by = (TextView) layout.findViewById(R.id.by);			
			by.setText("By: "+temp.get(i).col_profilename);
			layout.setTag(i);			
			inlayout.addView(layout);
		}//End For
		// The inner layout is added only after every item is built, as the scroll view's single
		// child.
		hr.addView(inlayout);		
	}
	/**
	 * Asks the user to confirm, then sends a request to follow the current search word. Cancel
	 * closes the dialog and does nothing else.
	 */
	public void InsertFollowSearch(View v){
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(null);
		alertDialog.setMessage(getResources().getString(R.string.areYouSure));			
		alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  // The follow request sends the current word msg as the name and the logged-in user's
			  // id as the owner. The id, main id and sub-category id are left as empty strings.
			  LobbyFollowSearchService l = new LobbyFollowSearchService("", msg, "","", gs.login.id);
			  l.execute();
	    
			  // The success message appears right after the task starts, before its response
			  // arrives, so it does not depend on what the server returns.
			  AlertDialog alertDialog = new AlertDialog.Builder(context).create();			  
				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(R.string.SuccessFollowSearch));			
				alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
			    
				  }
				});			
				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();
			  
		  }
		});
		alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
	    
		
		  }
		});			
		alertDialog.setIcon(android.R.drawable.btn_plus);
		alertDialog.show();
	}
	
	/**
	 * Opens the topic screen for the current word, passed as both "title" and "Name".
	 */
	public void TOPICS(View v){
		Intent intent = new Intent(context,Topic2ByNameActivity.class);
		intent.putExtra("title", msg);
		intent.putExtra("Name", msg);
		startActivity(intent);
	}
	/**
	 * Opens the alternate results view with the same word and count this screen shows.
	 */
	public void DiffView(View v){
		Intent intent = new Intent(context,HomeSearch2Activity.class);
		intent.putExtra("title", msg);
		intent.putExtra("count", count);
		startActivity(intent);
	}
	
	/**
	 * Runs one product search by name off the main thread and refreshes the screen on success. The
	 * constructor values are used, not the execute arguments.
	 */
	public class ProductSearchService extends AsyncTask<String, Integer, String>
	{String wordAR;
	String CountryID;
	String CityID;
		
		 public ProductSearchService(String wAR,String cid,String ctid){
			 wordAR=wAR;
			 CountryID=cid;
			 CityID=ctid;
			}


		 @Override 
			 protected void onPreExecute() {
			 // Stores the progress dialog in the activity's shared loadingDialog field so
			 // onPostExecute can hide it.
			 loadingDialog = uc.showDialog(context);
			 }

			 @Override
			 protected String doInBackground(String... arg0) {
			 // Calls the product search service with the word, country and city. The string it
			 // returns is handed to onPostExecute.
			 String r=uc.getSearchProductNameAR(gs.URL,gs.NAMESPACE,"GET_SEARCH_PRODUCT_BY_NAMEAR",wordAR,CountryID,CityID);
				 return r;
			 }

			@SuppressWarnings("deprecation")
			@Override
			 protected void onPostExecute(String str) {
				Log.i("RESPONSESSSSS", str);
				 // The dialog is hidden whatever the response. A response starting with neither
				 // "OK" nor "ERROR" changes nothing else.
				 uc.hideDialog(loadingDialog);
				 if (str.startsWith("OK")) {
					 // On success the searched word becomes the current msg, and count is set from
					 // the size of gs.ProductSearched. setData is called last so the rows are
					 // redrawn from that list.
					 msg=wordAR;
					 count=String.valueOf(gs.ProductSearched.size());
					 TextView msgt = (TextView) findViewById(R.id.title);
					 msgt.setText(wordAR);
					 TextView c = (TextView) findViewById(R.id.count);
					 c.setText(String.valueOf(gs.ProductSearched.size())+" ");
					 setData();
				 }
				 else if (str.startsWith("ERROR")) {
					 uc.ShowErrorDialog(getResources().getString(
							 R.string.ERRUnknownError), context);			 
					 }
				 }
	}
	/**
	 * Runs a topic search by name with the same pattern of loading dialog, background call and
	 * error check. Its "OK" branch takes no action.
	 */
	public class TopicsSearchService extends AsyncTask<String, Integer, String>
	{String wordAR;
	String cityID;
	String countryID;
		
		 public TopicsSearchService(String word,String city,String country){
			 wordAR=word;
			 cityID=city;
			 countryID=country;
			}


		 @Override 
			 protected void onPreExecute() {
			 loadingDialog = uc.showDialog(context);
			 }

			 @Override
			 protected String doInBackground(String... arg0) {
			 // The search method receives the country before the city, although the constructor
			 // takes the city first.
			 String r=uc.getSearchTopicsName(gs.URL,gs.NAMESPACE,"GET_SEARCH_TOPICS_BY_NAME",wordAR,countryID,cityID);
				 return r;
			 }

			 @Override
			 protected void onPostExecute(String str) {
				 Log.i("RESPONSESSSSS", str);
				 uc.hideDialog(loadingDialog);
			 if (str.startsWith("ERROR")) {
				 uc.ShowErrorDialog(getResources().getString(
						 R.string.ERRUnknownError), context);
			 }
			 else if (str.startsWith("OK")) {
			 
			 }
			 }
	}
	 /**
	  * Sends a follow-search request in the background. The five fields are passed in constructor
	  * order after the method name and a fixed "0" argument.
	  */
	 public class LobbyFollowSearchService extends AsyncTask<String, Integer, String>
	   	{
		   String TB_ID;String TB_NAME;String TB_MAINID;String TB_SUB_CAT_ID;String TB_OWNERID;
		 
		   public LobbyFollowSearchService(String id,String s
				   ,String tm,String tbsci,String toi){
			   TB_ID=id;
			   TB_NAME=s;
			   TB_MAINID=tm;
			   TB_SUB_CAT_ID=tbsci;
			   TB_OWNERID=toi;
	 		}	
	       /**
	        * No loading dialog is shown, so the request runs without blocking the screen.
	        */
	       @Override 
	       protected void onPreExecute() {
	  		 
	       }
	       @Override 
	       	protected String doInBackground(String... arg0)
	   		{String r=uc.InsertLobbyFollowSearch(gs.URL, gs.NAMESPACE,"INSERT_FOLLOW_SEARCH","0", TB_ID, TB_NAME, TB_MAINID, TB_SUB_CAT_ID, TB_OWNERID);
				return r;
			}
	       @Override
		   protected void onPostExecute(String str)
	   		{ 
	    	   // The response is only logged. Neither success nor failure is reported to the user
	    	   // here.
	    	   Log.i("RESPONSESSSSS", str);	  
	  	    		    	   
			}
	   	}

}
