/*
 * Builds a scrolling Arabic home screen of product tiles grouped by category, fed by a web service
 * and the shared GlobalState singleton. onCreate forces the Arabic locale, inflates the screen
 * into the inherited content container, configures the shared image loader with a disk cache and,
 * when a network is connected, starts AddOrderWebService. That task loads lookup lists, ads,
 * topics and the home page on a worker thread. On an "OK" result it draws the ad and three fixed
 * rows from globalState.home1 to home3, then starts HomeExtraService, whose own "OK" result runs
 * setData to sort globalState.home4 into up to seventeen category sections through setDataAll.
 * Each tile stores its list index as its view id, and the tap listeners read that id back to pick
 * the entry and open a detail screen chosen by its PageType; the three AsyncTasks share the
 * loadingDialog field and the draw methods share horizontalScroll.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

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
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The class never calls setContentView, so the view tree holding R.id.content must already exist
 * once super.onCreate returns; everything else on the screen is looked up inside the home_screen
 * layout added to that container.
 */
public class HomeActivity extends MainActivity implements OnClickListener {
	Context context;
	GlobalState globalState;
	UtilityClass utilityClass;
	HorizontalScrollView horizontalScroll;
	DisplayImageOptions options;
	/**
	 * Process-wide loader instance; the init call in onCreate must run before any displayImage
	 * call made by this screen.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	String count, msg;
	File cacheDir;
	/**
	 * Holds the progress dialog of whichever AsyncTask ran onPreExecute last, and each task's
	 * onPostExecute hides the dialog stored here. HomeExtraService starts only after
	 * AddOrderWebService has hidden its dialog, so those two never hold this field at the same
	 * time.
	 */
	Dialog loadingDialog;
	/**
	 * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
	 * while it is true lets the activity close.
	 */
	boolean doubleBackToExitPressedOnce = false;
	public List<String> sub_id_searched = new ArrayList<String>();
	public List<String> sub_id_searchedName = new ArrayList<String>();
	
	/**
	 * Seventeen buckets filled by setData: bucket n collects the entries of globalState.home4
	 * whose TB_CAT_ID equals the id of globalState.categories.get(n - 1). All of them are cleared
	 * at the start of each setData run, so a repeated fetch does not add the same entries twice.
	 */
	List<HomepageEntity> categoryEntries1 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries2 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries3 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries4 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries5 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries6 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries7 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries8 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries9 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries10 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries11 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries12 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries13 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries14 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries15 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries16 = new ArrayList<HomepageEntity>();
	List<HomepageEntity> categoryEntries17 = new ArrayList<HomepageEntity>();
	
	/**
	 * True until the first Search call; that first call only reveals the search field, and each
	 * later call may start a search.
	 */
	boolean issearch = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept so the anonymous listeners and the inner AsyncTasks can build intents, dialogs and
		// inflaters from this activity.
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();

		// Reports this screen to the shared tracker under the fixed name "AnHomePage".
		globalState.tracker.sendView("AnHomePage");
		// Switching the locale before the layout is inflated means the string resources used by
		// home_screen resolve in Arabic; the language field records the same code in the shared
		// state.
		setLanguage(getApplicationContext(), "ar");
		globalState.language = "ar";

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root element's layout_ attributes, so once added
		// the view takes the default layout parameters of the content LinearLayout.
		View layout = li.inflate(R.layout.home_screen, null);

		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// Shared options for every image on the screen: an empty URI shows the loading drawable,
		// each view is cleared before loading, results are cached on disk, images are scaled to
		// the target view size, and each fades in over 300 ms. RGB_565 uses 2 bytes per pixel
		// instead of 4 for ARGB_8888, so a 200 x 200 tile takes 80,000 bytes rather than 160,000.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Cache folder under the app's own cache location, at the fixed relative path given here.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cachehome");
		
		// The disk cache has no size limit, and each cached file is named from the hash code of
		// its image URI, so the same URL maps to the same file on every load.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		// Configures the process-wide loader; this has to happen before setCountry and the
		// AsyncTask callbacks call displayImage.
		imageLoader.init(config);
		
		EditText search = (EditText)findViewById(R.id.search);
		// Makes the keyboard's search action behave like pressing the search button.
		search.setOnEditorActionListener(new OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Returning true marks the search action as handled; other action ids return false
                // so the field's default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                	// Search reads the text from the field itself and does not use its View
                	// argument, so null is passed here.
                	Search(null);
                    return true;

                }
                return false;
            }});
		
		// Set default country to display
		setCountry();

		// Without a connected network nothing is fetched: the error dialog is shown and the
		// sections stay empty.
		if (checkInternetConnection()) {
			// The default country and city ids become the two query values mn and ov, which both
			// home page requests reuse.
			HomeActivity.AddOrderWebService ao = new AddOrderWebService(
					globalState.default_countryid, globalState.default_cityid);
			ao.execute();
		} else {
			utilityClass.ShowErrorDialog(
					getResources().getString(R.string.ERRInternetConnection),
					context);
		}

	}
	
	/**
	 * Shows the small image of the first ad whose TB_TYPE equals type. With globalState.ads
	 * holding types "top" then "home", setAd("home") takes the second ad's SMALL_IMG_URL and stops
	 * looking. When no ad matches, link stays empty and the loader shows the loading drawable set
	 * by showImageForEmptyUri in options.
	 */
	void setAd(String type){
		String link="";
		for (int i = 0; i < globalState.ads.size(); i++) {
			if(globalState.ads.get(i).TB_TYPE.equals(type)){
				link = globalState.ads.get(i).SMALL_IMG_URL;
				break;
			}
		}
		// Logs the chosen link, which is empty when no ad matched.
		Log.i("HOMEADSLINK",link);
		final ImageView icon = (ImageView) findViewById(R.id.ads);
		// A failed download also leaves the loading drawable in the ad slot.
		imageLoader.displayImage(link, icon, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				icon.setImageResource(R.drawable.loading);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					final Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		
	}
	
	/**
	 * Draws the first fixed row from globalState.home1: it wires the heading to the category
	 * screen, reverses the shared list, adds one tile per entry and a "more" tile when there are
	 * ten or more. It adds a child to the scroll view without clearing it first, and a
	 * HorizontalScrollView accepts only one direct child, so it has to run once per screen.
	 */
	void setDataHome1(){
		 horizontalScroll = (HorizontalScrollView) findViewById(R.id.home1);
		 LinearLayout inlayout = new LinearLayout(context);
		 
		 LinearLayout headerClick = (LinearLayout)findViewById(R.id.clickheading1);
		 // The heading hands the whole home1 list to the category screen through
		 // globalState.selectedCategory and names that screen from the first entry's category;
		 // get(0) needs home1 to hold at least one entry when tapped.
		 headerClick.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					globalState.selectedCategory = globalState.home1;
					Intent intent = new Intent(context, HomeCategoryClickActivity.class);
					intent.putExtra("title", getTitle(globalState.home1.get(0).TB_CAT_ID));
					intent.putExtra("catid", globalState.home1.get(0).TB_CAT_ID);
					Log.i("CatID", globalState.home1.get(0).TB_CAT_ID);
					startActivity(intent);
				}
			});
		 
		 List<HomepageEntity> temphome1 = new ArrayList<HomepageEntity>();
		 // Copies from the last index down to 0, so [a, b, c] becomes [c, b, a]; an empty list
		 // stays empty.
		 for (int i = globalState.home1.size() - 1; i > -1; i--){
			 temphome1.add(globalState.home1.get(i));
		 }
		
		 // Writing the reversed copy back makes the tile indices below match the order clickImage1
		 // reads; a second call would flip the order again.
		 globalState.home1 = temphome1;
		 
		 for (int i = 0; i < globalState.home1.size(); i++) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_item, null);
				 // The id is the entry's index in the reversed home1, and clickImage1 reads it
				 // through v.getId(), so ids 0, 1 and 2 lead to the first three tiles.
				 layout.setId(i);
				 layout.setOnClickListener(clickImage1);
				
				final ImageView icon = (ImageView) layout.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
				// The spinner shows while loading and hides when loading ends; on failure or
				// cancel the loading drawable stays as a placeholder.
				imageLoader.displayImage(globalState.home1.get(i).imgurl, icon, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}
				});
				// Any IsSold value other than "0", for example "1", shows the sold badge; a null
				// IsSold would throw on equals.
				if(!globalState.home1.get(i).IsSold.equals("0"))
				{
					ImageView sold = (ImageView) layout.findViewById(R.id.sold);
					sold.setVisibility(View.VISIBLE);
				}
				// Shows the Arabic product name and, below it, the owner's profile name prefixed
				// with "By: ".
				TextView tv = (TextView)layout.findViewById(R.id.name);
				tv.setText(globalState.home1.get(i).ProductNamear);
				TextView by = (TextView)layout.findViewById(R.id.by);
				by.setText("By: "+globalState.home1.get(i).col_profilename);
				// The tag repeats the index; the click listener reads the id, not the tag.
				layout.setTag(i);
				inlayout.addView(layout);
			}

			// With 12 entries the row shows all 12 tiles plus the "more" tile; with 9 entries no
			// "more" tile is added. Unlike setDataAll, this row draws every entry, not just ten.
			if(globalState.home1.size() >= 10){
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_more_item, null);
				 // The id equals the list size, one past the last index; the tile has its own
				 // listener, so clickImage1 never receives it.
				 layout.setId(globalState.home1.size());
				 // Same action as the heading: opens the category screen with the full home1 list.
				 layout.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							globalState.selectedCategory = globalState.home1;
							Intent intent = new Intent(context, HomeCategoryClickActivity.class);
							intent.putExtra("title", getTitle(globalState.home1.get(0).TB_CAT_ID));
							intent.putExtra("catid", globalState.home1.get(0).TB_CAT_ID);
							Log.i("CatID", globalState.home1.get(0).TB_CAT_ID);
							startActivity(intent);
						}
					});
				 inlayout.addView(layout);
			}
			// The single child that holds every tile of this row.
			horizontalScroll.addView(inlayout);
	}
	
	/**
	 * Same steps as setDataHome1, applied to globalState.home2, the R.id.home2 row, the
	 * R.id.clickheading2 heading and clickImage2.
	 */
	void setDataHome2(){
		 horizontalScroll = (HorizontalScrollView) findViewById(R.id.home2);
		 LinearLayout inlayout = new LinearLayout(context);
		 
		 LinearLayout headerClick = (LinearLayout)findViewById(R.id.clickheading2);
		 headerClick.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					globalState.selectedCategory = globalState.home2;
					Intent intent = new Intent(context, HomeCategoryClickActivity.class);
					intent.putExtra("title", getTitle(globalState.home2.get(0).TB_CAT_ID));
					intent.putExtra("catid", globalState.home2.get(0).TB_CAT_ID);
					Log.i("CatID", globalState.home2.get(0).TB_CAT_ID);
					startActivity(intent);
				}
			});
		 
		 List<HomepageEntity> temphome1 = new ArrayList<HomepageEntity>();
		 for (int i = globalState.home2.size() - 1; i > -1; i--){
			 temphome1.add(globalState.home2.get(i));
		 }
		
		 // Written back so clickImage2's indices match the drawn order.
		 globalState.home2 = temphome1;
		
		 for (int i = 0; i < globalState.home2.size(); i++) {
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_item, null);
				 // Index into the reversed home2, read back by clickImage2.
				 layout.setId(i);
				 layout.setOnClickListener(clickImage2);
				
					final ImageView icon = (ImageView) layout.findViewById(R.id.image);
					final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
					imageLoader.displayImage(globalState.home2.get(i).imgurl, icon, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
					});
					if(!globalState.home2.get(i).IsSold.equals("0"))
					{
						ImageView sold = (ImageView) layout.findViewById(R.id.sold);
						sold.setVisibility(View.VISIBLE);
					}
					TextView tv = (TextView)layout.findViewById(R.id.name);
					tv.setText(globalState.home2.get(i).ProductNamear);
					TextView by = (TextView)layout.findViewById(R.id.by);
					by.setText("By: "+globalState.home2.get(i).col_profilename);
				layout.setTag(i);
				inlayout.addView(layout);
			}
			// Adds the "more" tile for ten or more entries; it opens the category screen with
			// home2.
			if(globalState.home2.size() >= 10){
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_more_item, null);
				 layout.setId(globalState.home2.size());
				 layout.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							globalState.selectedCategory = globalState.home2;
							Intent intent = new Intent(context, HomeCategoryClickActivity.class);
							intent.putExtra("title", getTitle(globalState.home2.get(0).TB_CAT_ID));
							intent.putExtra("catid", globalState.home2.get(0).TB_CAT_ID);
							Log.i("CatID", globalState.home2.get(0).TB_CAT_ID);
							startActivity(intent);
						}
					});
				 inlayout.addView(layout);
			}
			// The single child of the R.id.home2 scroll view.
			horizontalScroll.addView(inlayout);
	}
	
	/**
	 * Same steps as setDataHome1 for globalState.home3 and the R.id.home3 row, except that no
	 * heading listener is set here; only the tiles and the "more" tile navigate.
	 */
	void setDataHome3(){
		 horizontalScroll = (HorizontalScrollView) findViewById(R.id.home3);
		 LinearLayout inlayout = new LinearLayout(context);
		 List<HomepageEntity> temphome1 = new ArrayList<HomepageEntity>();
		 for (int i = globalState.home3.size() - 1; i > -1; i--){
			 temphome1.add(globalState.home3.get(i));
		 }
		
		 // Written back so clickImage3's indices match the drawn order.
		 globalState.home3 = temphome1;
		
		 for (int i = 0; i < globalState.home3.size(); i++) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_item, null);
				 // Index into the reversed home3, read back by clickImage3.
				 layout.setId(i);
				 layout.setOnClickListener(clickImage3);
				
				
				final ImageView icon = (ImageView) layout.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
				imageLoader.displayImage(globalState.home3.get(i).imgurl, icon, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}
				});
				if(!globalState.home3.get(i).IsSold.equals("0"))
				{
					ImageView sold = (ImageView) layout.findViewById(R.id.sold);
					sold.setVisibility(View.VISIBLE);
				}
				TextView tv = (TextView)layout.findViewById(R.id.name);
				tv.setText(globalState.home3.get(i).ProductNamear);
				TextView by = (TextView)layout.findViewById(R.id.by);
				by.setText("By: "+globalState.home3.get(i).col_profilename);
				layout.setTag(i);
				inlayout.addView(layout);
			}
			// Adds the "more" tile for ten or more entries; it opens the category screen with
			// home3.
			if(globalState.home3.size() >= 10){
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout = li.inflate(R.layout.home_more_item, null);
				 layout.setId(globalState.home3.size());
				 layout.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							globalState.selectedCategory = globalState.home3;
							Intent intent = new Intent(context, HomeCategoryClickActivity.class);
							intent.putExtra("title", getTitle(globalState.home3.get(0).TB_CAT_ID));
							intent.putExtra("catid", globalState.home3.get(0).TB_CAT_ID);
							Log.i("CatID", globalState.home3.get(0).TB_CAT_ID);
							startActivity(intent);
						}
					});
				 inlayout.addView(layout);
			}
			horizontalScroll.addView(inlayout);
	}
	
	/**
	 * Rebuilds the category sections from globalState.home4: it empties the seventeen buckets,
	 * hides every section, places each entry in the bucket of the first category whose id matches
	 * its TB_CAT_ID, and draws each non-empty bucket with setDataAll. Entries that match none of
	 * the first seventeen categories are left out of every section.
	 */
	private void setData(){
		categoryEntries1.clear();
		categoryEntries2.clear();
		categoryEntries3.clear();
		categoryEntries4.clear();
		categoryEntries5.clear();
		categoryEntries6.clear();
		categoryEntries7.clear();
		categoryEntries8.clear();
		categoryEntries9.clear();
		categoryEntries10.clear();
		categoryEntries11.clear();
		categoryEntries12.clear();
		categoryEntries13.clear();
		categoryEntries14.clear();
		categoryEntries15.clear();
		categoryEntries16.clear();
		categoryEntries17.clear();
		

		// Hiding every section first means a category with no entries in this response stays
		// hidden; setDataAll makes visible only the sections it fills.
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.m1);
		mainLayout.setVisibility(View.GONE);
		 mainLayout = (LinearLayout) findViewById(R.id.m2);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m3);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m4);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m5);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m6);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m7);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m8);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m9);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m10);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m11);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m12);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m13);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m14);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m15);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m16);
		mainLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout) findViewById(R.id.m17);
		mainLayout.setVisibility(View.GONE);
		

		// The else-if chain stops at the first matching category, so each entry goes into at most
		// one bucket. With category ids "4", "9" and "12" at positions 0 to 2, an entry whose
		// TB_CAT_ID is "9" lands in categoryEntries2. The null checks skip null slots, but get(n)
		// still needs categories to hold more than n entries whenever the chain reaches that
		// position.
		for (int i = 0; i < globalState.home4.size(); i++) {
			if(globalState.categories.get(0) != null && globalState.categories.get(0).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries1.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(1) != null && globalState.categories.get(1).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries2.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(2) != null && globalState.categories.get(2).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries3.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(3) != null && globalState.categories.get(3).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries4.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(4) != null && globalState.categories.get(4).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries5.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(5) != null && globalState.categories.get(5).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries6.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(6) != null && globalState.categories.get(6).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries7.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(7) != null && globalState.categories.get(7).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries8.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(8) != null && globalState.categories.get(8).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries9.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(9) != null && globalState.categories.get(9).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries10.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(10) != null && globalState.categories.get(10).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries11.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(11) != null && globalState.categories.get(11).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries12.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(12) != null && globalState.categories.get(12).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries13.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(13) != null && globalState.categories.get(13).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries14.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(14) != null && globalState.categories.get(14).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries15.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(15) != null && globalState.categories.get(15).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries16.add(globalState.home4.get(i));
			}
			else if(globalState.categories.get(16) != null && globalState.categories.get(16).id.equals(globalState.home4.get(i).TB_CAT_ID)){
				categoryEntries17.add(globalState.home4.get(i));
			}
		}

		// Logs each bucket's size under the tags v1 to v17.
		Log.i("v1",String.valueOf(categoryEntries1.size()));
		Log.i("v2",String.valueOf(categoryEntries2.size()));
		Log.i("v3",String.valueOf(categoryEntries3.size()));
		Log.i("v4",String.valueOf(categoryEntries4.size()));
		Log.i("v5",String.valueOf(categoryEntries5.size()));
		Log.i("v6",String.valueOf(categoryEntries6.size()));
		Log.i("v7",String.valueOf(categoryEntries7.size()));
		Log.i("v8",String.valueOf(categoryEntries8.size()));
		Log.i("v9",String.valueOf(categoryEntries9.size()));
		Log.i("v10",String.valueOf(categoryEntries10.size()));
		Log.i("v11",String.valueOf(categoryEntries11.size()));
		Log.i("v12",String.valueOf(categoryEntries12.size()));
		Log.i("v13",String.valueOf(categoryEntries13.size()));
		Log.i("v14",String.valueOf(categoryEntries14.size()));
		Log.i("v15",String.valueOf(categoryEntries15.size()));
		Log.i("v16",String.valueOf(categoryEntries16.size()));
		Log.i("v17",String.valueOf(categoryEntries17.size()));

		// setDataAll reads get(0) for the heading, so only non-empty buckets are passed to it. The
		// first three sections use the scroll ids home1_1, home2_1 and home3_1, which differ from
		// the fixed rows home1 to home3 drawn by setDataHome1 to setDataHome3.
		if (categoryEntries1.size() > 0) {
			setDataAll(categoryEntries1,R.id.home1_1,R.id.m1,R.id.home1_1name,R.id.heading1);
		}

		if (categoryEntries2.size() > 0) {
			setDataAll(categoryEntries2,R.id.home2_1,R.id.m2,R.id.home2name,R.id.heading2);
		}
		
		if (categoryEntries3.size() > 0) {
			setDataAll(categoryEntries3,R.id.home3_1,R.id.m3,R.id.home3name,R.id.heading3);
		}
		
		if (categoryEntries4.size() > 0) {
			setDataAll(categoryEntries4,R.id.home4,R.id.m4,R.id.home4name,R.id.heading4);
		}

		if (categoryEntries5.size() > 0) {
			setDataAll(categoryEntries5,R.id.home5,R.id.m5,R.id.home5name,R.id.heading5);
		}
		
		if (categoryEntries6.size() > 0) {
			setDataAll(categoryEntries6,R.id.home6,R.id.m6,R.id.home6name,R.id.heading6);
		}
		
		if (categoryEntries7.size() > 0) {
			setDataAll(categoryEntries7,R.id.home7,R.id.m7,R.id.home7name,R.id.heading7);
		}
		
		if (categoryEntries8.size() > 0) {
			setDataAll(categoryEntries8,R.id.home8,R.id.m8,R.id.home8name,R.id.heading8);
		}
		
		if (categoryEntries9.size() > 0) {
			setDataAll(categoryEntries9,R.id.home9,R.id.m9,R.id.home9name,R.id.heading9);
		}
		
		if (categoryEntries10.size() > 0) {
			setDataAll(categoryEntries10,R.id.home10,R.id.m10,R.id.home10name,R.id.heading10);
		}
		
		if (categoryEntries11.size() > 0) {
			setDataAll(categoryEntries11,R.id.home11,R.id.m11,R.id.home11name,R.id.heading11);
		}
		
		if (categoryEntries12.size() > 0) {
			setDataAll(categoryEntries12,R.id.home12,R.id.m12,R.id.home12name,R.id.heading12);
		}
		
		if (categoryEntries13.size() > 0) {
			setDataAll(categoryEntries13,R.id.home13,R.id.m13,R.id.home13name,R.id.heading13);
		}
		
		if (categoryEntries14.size() > 0) {
			setDataAll(categoryEntries14,R.id.home14,R.id.m14,R.id.home14name,R.id.heading14);
		}
		
		if (categoryEntries15.size() > 0) {
			setDataAll(categoryEntries15,R.id.home15,R.id.m15,R.id.home15name,R.id.heading15);
		}
		
		if (categoryEntries16.size() > 0) {
			setDataAll(categoryEntries16,R.id.home16,R.id.m16,R.id.home16name,R.id.heading16);
		}
		
		if (categoryEntries17.size() > 0) {
			setDataAll(categoryEntries17,R.id.home17,R.id.m17,R.id.home17name,R.id.heading17);
		}
		
		
	}

	

	/**
	 * Runs the first and larger fetch: lookup lists, ads, topics and the home page for country mn
	 * and city ov. execute is called with no arguments, so all inputs come from the constructor.
	 */
	public class AddOrderWebService extends AsyncTask<String, Integer, String> {
		String mn,ov;

		public AddOrderWebService(String m, String o) {
			super();
			mn = m;
			ov = o;
		}

		@Override
		protected void onPreExecute() {
			// Shows the progress dialog on the UI thread and stores it in the shared field for
			// onPostExecute.
			loadingDialog = utilityClass.showDialog(context);
		}

		/**
		 * Runs on a worker thread and makes only network helper calls here, returning the home
		 * page status string; all view work waits for onPostExecute on the UI thread.
		 */
		@Override
		protected String doInBackground(String... urls) {
			
			// Get lov first if not already saved locally
			if (globalState.categories.size() <= 0)
				utilityClass.getCategories(globalState.URL,
						globalState.NAMESPACE, "GET_CATEGORY_LOV");

			// Sub-categories, countries and cities follow the same rule as categories: each is
			// fetched only while its stored list is empty, so later runs reuse the lists already
			// held in GlobalState.
			if (globalState.subCategories.size() <= 0)
				utilityClass.getSubCategories(globalState.URL,
						globalState.NAMESPACE, "GET_CATEGORY_SUB_LOV", "");

			if (globalState.countries.size() <= 0)
				utilityClass.getCountries(globalState.URL,
						globalState.NAMESPACE, "GET_COUNTRY_LOV");

			if (globalState.cities.size() <= 0)
				utilityClass.getCities(globalState.URL, globalState.NAMESPACE,
						"GET_CITY_LOV");

			// Get ads for the default country
			utilityClass.getIADS_COUNTRYID(globalState.URL,
					globalState.NAMESPACE, "GET_IADS_COUNTRYID",
					globalState.default_countryid);

			// The ads call above and this topics call run on every execution, unlike the lookup
			// lists that are fetched only once.
			utilityClass.getTopics(globalState.URL, globalState.NAMESPACE,
					"GET_TOPICS");

			// Its status string decides what onPostExecute does; the two constructor values are
			// passed on as the query.
			String r = utilityClass.getHomePage(globalState.URL,
					globalState.NAMESPACE, "GET_HOME_PAGE2", mn, ov);
			
			

			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			// Log.i and startsWith both need a non-null result from getHomePage.
			Log.i("RESPONSESSSSS", result);
			// The dialog is hidden before any drawing, whatever the outcome.
			utilityClass.hideDialog(loadingDialog);
			
			// Only a result starting with "OK" draws the screen. One starting with "ERROR" shows a
			// dialog, and any other text is ignored with no message.
			if (result.startsWith("OK")) {

				// Order matters: the ad, then the three fixed rows, then the second request.
				// Starting HomeExtraService here means it runs only after an "OK" first response
				// and after this task's dialog is gone.
				setAd("home");
				setDataHome1();
				setDataHome2();
				setDataHome3();
				// Reuses the same country and city ids for the second request.
				HomeActivity.HomeExtraService h = new HomeExtraService(mn, ov);
				h.execute();
				
			}
			else if (result.startsWith("ERROR")) {
				utilityClass.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			}
			

		}
	}
	

	/**
	 * Runs the second home page request through getHomePage4, with the same method name and query
	 * values; on "OK" it draws the category sections from globalState.home4 through setData.
	 */
	public class HomeExtraService extends AsyncTask<String, Integer, String> {
		String mn,ov;

		public HomeExtraService(String m, String o) {
			super();
			mn = m;
			ov = o;
		}

		@Override
		protected void onPreExecute() {
			// Reuses the shared dialog field; the first task's dialog is already hidden by the
			// time this runs.
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... urls) {
			
			// The status string returned here is checked by prefix in onPostExecute.
			String r = utilityClass.getHomePage4(globalState.URL,
					globalState.NAMESPACE, "GET_HOME_PAGE2", mn, ov);
			
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			// The same non-null requirement applies to this result.
			Log.i("RESPONSESSSSS", result);
			utilityClass.hideDialog(loadingDialog);
			
			// Any result not starting with "OK", including "ERROR", shows no message and leaves
			// the category sections unchanged.
			if (result.startsWith("OK")) {
				
				// Runs on the UI thread, which setData needs because it changes views.
				setData();
				
			}
			else if (result.startsWith("ERROR")) {

			}

		}
	}
	
	/**
	 * Opens the detail screen for a tile in the first fixed row. The tile's id is its index in the
	 * reversed globalState.home1, and PageType picks the activity: "car", "other", "Hospitals" or
	 * "clinic", "restaurant", or "ticket". Matching is case-sensitive, and any other PageType
	 * opens nothing. Every branch passes the same thirteen extras taken from the entry.
	 */
	private View.OnClickListener clickImage1 = new OnClickListener() {

		public void onClick(View v) {
			Intent intent;
			// Reads the index that setDataHome1 stored with setId; for the third tile it is 2.
			final int position = v.getId();
			Log.i("page_type", globalState.home1.get(position).PageType);
			if(globalState.home1.get(position).PageType.equals("car"))
			{
				intent = new Intent(context, BrowseCarViewActivity.class);
				intent.putExtra("pageType", globalState.home1.get(position).PageType);
				intent.putExtra("RecordType", globalState.home1.get(position).RecordType);
				intent.putExtra("prodID",globalState.home1.get(position).Productid);
				intent.putExtra("address",globalState.home1.get(position).Address);
				intent.putExtra("productName",globalState.home1.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home1.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home1.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home1.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home1.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home1.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home1.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home1.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home1.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home1.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home1.get(position).PageType.equals("other"))
			{
				intent = new Intent(context, BrowseOtherViewActivity.class);
				intent.putExtra("pageType", globalState.home1.get(position).PageType);
				intent.putExtra("RecordType", globalState.home1.get(position).RecordType);
				intent.putExtra("prodID",globalState.home1.get(position).Productid);
				intent.putExtra("address",globalState.home1.get(position).Address);
				intent.putExtra("productName",globalState.home1.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home1.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home1.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home1.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home1.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home1.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home1.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home1.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home1.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home1.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home1.get(position).PageType.equals("Hospitals") || globalState.home1.get(position).PageType.equals("clinic"))
			{
				// "Hospitals" and "clinic" both open the hospital view; the pageType extra carries
				// which of the two it was.
				intent = new Intent(context, BrowseHospitalViewActivity.class);
				intent.putExtra("pageType", globalState.home1.get(position).PageType);
				intent.putExtra("RecordType", globalState.home1.get(position).RecordType);
				intent.putExtra("prodID",globalState.home1.get(position).Productid);
				intent.putExtra("address",globalState.home1.get(position).Address);
				intent.putExtra("productName",globalState.home1.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home1.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home1.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home1.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home1.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home1.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home1.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home1.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home1.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home1.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home1.get(position).PageType.equals("restaurant"))
			{
				intent = new Intent(context, BrowseRestaurantViewActivity.class);
				intent.putExtra("pageType", globalState.home1.get(position).PageType);
				intent.putExtra("RecordType", globalState.home1.get(position).RecordType);
				intent.putExtra("prodID",globalState.home1.get(position).Productid);
				intent.putExtra("address",globalState.home1.get(position).Address);
				intent.putExtra("productName",globalState.home1.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home1.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home1.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home1.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home1.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home1.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home1.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home1.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home1.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home1.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home1.get(position).PageType.equals("ticket"))
			{
				intent = new Intent(context, BrowseTicketViewActivity.class);
				intent.putExtra("pageType", globalState.home1.get(position).PageType);
				intent.putExtra("RecordType", globalState.home1.get(position).RecordType);
				intent.putExtra("prodID",globalState.home1.get(position).Productid);
				intent.putExtra("address",globalState.home1.get(position).Address);
				intent.putExtra("productName",globalState.home1.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home1.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home1.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home1.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home1.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home1.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home1.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home1.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home1.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home1.get(position).PageType);
				startActivity(intent);
			}
			
		}
	};
	
	/**
	 * Same dispatch as clickImage1, resolving the index against globalState.home2 as set by
	 * setDataHome2.
	 */
	private View.OnClickListener clickImage2 = new OnClickListener() {

		public void onClick(View v) {
			Intent intent;
			// Index written by setId in setDataHome2.
			final int position = v.getId();
			Log.i("page_type", globalState.home2.get(position).PageType);
			if(globalState.home2.get(position).PageType.equals("car"))
			{
				intent = new Intent(context, BrowseCarViewActivity.class);
				intent.putExtra("pageType", globalState.home2.get(position).PageType);
				intent.putExtra("RecordType", globalState.home2.get(position).RecordType);
				intent.putExtra("prodID",globalState.home2.get(position).Productid);
				intent.putExtra("address",globalState.home2.get(position).Address);
				intent.putExtra("productName",globalState.home2.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home2.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home2.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home2.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home2.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home2.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home2.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home2.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home2.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home2.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home2.get(position).PageType.equals("other"))
			{
				intent = new Intent(context, BrowseOtherViewActivity.class);
				intent.putExtra("pageType", globalState.home2.get(position).PageType);
				intent.putExtra("RecordType", globalState.home2.get(position).RecordType);
				intent.putExtra("prodID",globalState.home2.get(position).Productid);
				intent.putExtra("address",globalState.home2.get(position).Address);
				intent.putExtra("productName",globalState.home2.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home2.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home2.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home2.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home2.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home2.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home2.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home2.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home2.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home2.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home2.get(position).PageType.equals("Hospitals") || globalState.home2.get(position).PageType.equals("clinic"))
			{
				intent = new Intent(context, BrowseHospitalViewActivity.class);
				intent.putExtra("pageType", globalState.home2.get(position).PageType);
				intent.putExtra("RecordType", globalState.home2.get(position).RecordType);
				intent.putExtra("prodID",globalState.home2.get(position).Productid);
				intent.putExtra("address",globalState.home2.get(position).Address);
				intent.putExtra("productName",globalState.home2.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home2.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home2.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home2.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home2.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home2.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home2.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home2.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home2.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home2.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home2.get(position).PageType.equals("restaurant"))
			{
				intent = new Intent(context, BrowseRestaurantViewActivity.class);
				intent.putExtra("pageType", globalState.home2.get(position).PageType);
				intent.putExtra("RecordType", globalState.home2.get(position).RecordType);
				intent.putExtra("prodID",globalState.home2.get(position).Productid);
				intent.putExtra("address",globalState.home2.get(position).Address);
				intent.putExtra("productName",globalState.home2.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home2.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home2.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home2.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home2.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home2.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home2.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home2.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home2.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home2.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home2.get(position).PageType.equals("ticket"))
			{
				intent = new Intent(context, BrowseTicketViewActivity.class);
				intent.putExtra("pageType", globalState.home2.get(position).PageType);
				intent.putExtra("RecordType", globalState.home2.get(position).RecordType);
				intent.putExtra("prodID",globalState.home2.get(position).Productid);
				intent.putExtra("address",globalState.home2.get(position).Address);
				intent.putExtra("productName",globalState.home2.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home2.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home2.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home2.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home2.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home2.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home2.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home2.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home2.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home2.get(position).PageType);
				startActivity(intent);
			}
			
		}
	};
	
	/**
	 * Same dispatch as clickImage1, resolving the index against globalState.home3 as set by
	 * setDataHome3.
	 */
	private View.OnClickListener clickImage3 = new OnClickListener() {

		public void onClick(View v) {
			Intent intent;
			// Index written by setId in setDataHome3.
			final int position = v.getId();
			Log.i("page_type", globalState.home3.get(position).PageType);
			if(globalState.home3.get(position).PageType.equals("car"))
			{
				intent = new Intent(context, BrowseCarViewActivity.class);
				intent.putExtra("pageType", globalState.home3.get(position).PageType);
				intent.putExtra("RecordType", globalState.home3.get(position).RecordType);
				intent.putExtra("prodID",globalState.home3.get(position).Productid);
				intent.putExtra("address",globalState.home3.get(position).Address);
				intent.putExtra("productName",globalState.home3.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home3.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home3.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home3.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home3.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home3.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home3.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home3.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home3.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home3.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home3.get(position).PageType.equals("other"))
			{
				intent = new Intent(context, BrowseOtherViewActivity.class);
				intent.putExtra("pageType", globalState.home3.get(position).PageType);
				intent.putExtra("RecordType", globalState.home3.get(position).RecordType);
				intent.putExtra("prodID",globalState.home3.get(position).Productid);
				intent.putExtra("address",globalState.home3.get(position).Address);
				intent.putExtra("productName",globalState.home3.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home3.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home3.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home3.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home3.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home3.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home3.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home3.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home3.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home3.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home3.get(position).PageType.equals("Hospitals") || globalState.home3.get(position).PageType.equals("clinic"))
			{
				intent = new Intent(context, BrowseHospitalViewActivity.class);
				intent.putExtra("pageType", globalState.home3.get(position).PageType);
				intent.putExtra("RecordType", globalState.home3.get(position).RecordType);
				intent.putExtra("prodID",globalState.home3.get(position).Productid);
				intent.putExtra("address",globalState.home3.get(position).Address);
				intent.putExtra("productName",globalState.home3.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home3.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home3.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home3.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home3.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home3.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home3.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home3.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home3.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home3.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home3.get(position).PageType.equals("restaurant"))
			{
				intent = new Intent(context, BrowseRestaurantViewActivity.class);
				intent.putExtra("pageType", globalState.home3.get(position).PageType);
				intent.putExtra("RecordType", globalState.home3.get(position).RecordType);
				intent.putExtra("prodID",globalState.home3.get(position).Productid);
				intent.putExtra("address",globalState.home3.get(position).Address);
				intent.putExtra("productName",globalState.home3.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home3.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home3.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home3.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home3.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home3.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home3.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home3.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home3.get(position).ProductDescar);
				
				Log.i("pageType", globalState.home3.get(position).PageType);
				startActivity(intent);
			}
			else if(globalState.home3.get(position).PageType.equals("ticket"))
			{
				intent = new Intent(context, BrowseTicketViewActivity.class);
				intent.putExtra("pageType", globalState.home3.get(position).PageType);
				intent.putExtra("RecordType", globalState.home3.get(position).RecordType);
				intent.putExtra("prodID",globalState.home3.get(position).Productid);
				intent.putExtra("address",globalState.home3.get(position).Address);
				intent.putExtra("productName",globalState.home3.get(position).ProductNamear);
				intent.putExtra("phone",globalState.home3.get(position).Ads_Phone);
				intent.putExtra("logo",globalState.home3.get(position).imgurl);
				intent.putExtra("OwnerID",globalState.home3.get(position).OwnerID);
				intent.putExtra("col_profilename",globalState.home3.get(position).col_profilename);
				intent.putExtra("IsBid",globalState.home3.get(position).IsBid);
				intent.putExtra("LastPrice",globalState.home3.get(position).LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW",globalState.home3.get(position).TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",globalState.home3.get(position).ProductDescar);
				Log.i("pageType", globalState.home3.get(position).PageType);
				startActivity(intent);
			}
			
		}
	};
	
	/**
	 * Draws one category section. temp1 holds the section's entries, and hscroll, main, h and hc
	 * are the ids of its scroll view, outer section, heading text and clickable heading row. The
	 * section is made visible, its heading named from the first entry's category, and its scroll
	 * view refilled with at most ten tiles in reversed order plus a "more" tile. temp1 must hold
	 * at least one entry, since get(0) is read right away.
	 */
	void setDataAll(final List<HomepageEntity> temp1,int hscroll, int main, int h, int hc){

		LinearLayout mainLayout = (LinearLayout) findViewById(main);
		mainLayout.setVisibility(View.VISIBLE);

		TextView heading = (TextView) findViewById(h);
		// getTitle returns "" when the category id is not found in globalState.categories, which
		// leaves the heading blank.
		heading.setText(getTitle(temp1.get(0).TB_CAT_ID));
		
		LinearLayout headerClick = (LinearLayout)findViewById(hc);
		// The heading hands the unreversed temp1 to the category screen through
		// globalState.selectedCategory.
		headerClick.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				globalState.selectedCategory = temp1;
				Intent intent = new Intent(context, HomeCategoryClickActivity.class);
				intent.putExtra("title", getTitle(temp1.get(0).TB_CAT_ID));
				intent.putExtra("catid", temp1.get(0).TB_CAT_ID);
				Log.i("CatID", temp1.get(0).TB_CAT_ID);
				startActivity(intent);
			}
		});

		horizontalScroll = (HorizontalScrollView) findViewById(hscroll);
		// Clearing first lets setData redraw the section after a later fetch, since a
		// HorizontalScrollView takes only one direct child.
		horizontalScroll.removeAllViews();
		LinearLayout inlayout = new LinearLayout(context);

		// A local reversed copy, so unlike setDataHome1 the caller's list keeps its order; it is
		// final so each tile's listener can read it. With temp1 = [a, b, c], temp is [c, b, a].
		final List<HomepageEntity> temp = new ArrayList<HomepageEntity>();
		for (int i = temp1.size() - 1; i >= 0; i--) {
			temp.add(temp1.get(i));
		}

		for (int i = 0; i < temp.size(); i++) {
			
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View layout = li.inflate(R.layout.home_item, null);
			
			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
			// Same spinner handling as the fixed rows, except that a cancelled load does not reset
			// the image.
			imageLoader.displayImage(temp.get(i).imgurl, icon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
				}
			});
			// Same sold rule as the fixed rows: any IsSold other than "0" shows the badge.
			if(!temp.get(i).IsSold.equals("0"))
			{
				ImageView sold = (ImageView) layout.findViewById(R.id.sold);
				sold.setVisibility(View.VISIBLE);
			}
			
			// Here the id goes on the image rather than the whole tile, and the listener below is
			// on the image too, so only the picture is tappable. The same ids 0 to 9 repeat in
			// every section; each listener resolves them against its own temp.
			icon.setId(i);

			// Same PageType dispatch and thirteen extras as clickImage1, but read from this
			// section's temp list.
			icon.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent;
					// Index into temp written by icon.setId; for the first drawn tile it is 0, the
					// last entry of temp1.
					final int position = v.getId();
					Log.i("CATEGORYCLICKED", temp.get(position).PageType);
					if(temp.get(position).PageType.equals("car"))
					{
						intent = new Intent(context, BrowseCarViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						intent.putExtra("RecordType", temp.get(position).RecordType);
						intent.putExtra("prodID",temp.get(position).Productid);
						intent.putExtra("address",temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone",temp.get(position).Ads_Phone);
						intent.putExtra("logo",temp.get(position).imgurl);
						intent.putExtra("OwnerID",temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid",temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
					else if(temp.get(position).PageType.equals("other"))
					{
						intent = new Intent(context, BrowseOtherViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						intent.putExtra("RecordType", temp.get(position).RecordType);
						intent.putExtra("prodID",temp.get(position).Productid);
						intent.putExtra("address",temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone",temp.get(position).Ads_Phone);
						intent.putExtra("logo",temp.get(position).imgurl);
						intent.putExtra("OwnerID",temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid",temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
					else if(temp.get(position).PageType.equals("Hospitals") || temp.get(position).PageType.equals("clinic"))
					{
						// "Hospitals" and "clinic" share the hospital view; the pageType extra
						// records which one was tapped.
						intent = new Intent(context, BrowseHospitalViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						intent.putExtra("RecordType", temp.get(position).RecordType);
						intent.putExtra("prodID",temp.get(position).Productid);
						intent.putExtra("address",temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone",temp.get(position).Ads_Phone);
						intent.putExtra("logo",temp.get(position).imgurl);
						intent.putExtra("OwnerID",temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid",temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
					else if(temp.get(position).PageType.equals("restaurant"))
					{
						intent = new Intent(context, BrowseRestaurantViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						intent.putExtra("RecordType", temp.get(position).RecordType);
						intent.putExtra("prodID",temp.get(position).Productid);
						intent.putExtra("address",temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone",temp.get(position).Ads_Phone);
						intent.putExtra("logo",temp.get(position).imgurl);
						intent.putExtra("OwnerID",temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid",temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
					else if(temp.get(position).PageType.equals("ticket"))
					{
						intent = new Intent(context, BrowseTicketViewActivity.class);
						intent.putExtra("pageType", temp.get(position).PageType);
						intent.putExtra("RecordType", temp.get(position).RecordType);
						intent.putExtra("prodID",temp.get(position).Productid);
						intent.putExtra("address",temp.get(position).Address);
						intent.putExtra("productName",temp.get(position).ProductNamear);
						intent.putExtra("phone",temp.get(position).Ads_Phone);
						intent.putExtra("logo",temp.get(position).imgurl);
						intent.putExtra("OwnerID",temp.get(position).OwnerID);
						intent.putExtra("col_profilename",temp.get(position).col_profilename);
						intent.putExtra("IsBid",temp.get(position).IsBid);
						intent.putExtra("LastPrice",temp.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",temp.get(position).ProductDescar);
						
						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
				}
			});
			
			
			// Name and owner text, set as in the fixed rows.
			TextView tv = (TextView)layout.findViewById(R.id.name);
			tv.setText(temp.get(i).ProductNamear);
			TextView by = (TextView)layout.findViewById(R.id.by);
			by.setText("By: "+temp.get(i).col_profilename);
			// The tag repeats the index; the listener reads the image's id instead.
			layout.setTag(i);
			inlayout.addView(layout);

			// After the tenth item, show a "more" entry and stop
			if (i == 9) {
				// The check runs after the tile is added, so index 9 is the tenth tile: 15 entries
				// give 10 tiles plus "more", exactly 10 entries also get "more", and 9 entries get
				// none.
				LayoutInflater li1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View layout1 = li1.inflate(R.layout.home_more_item, null);
				 // One past the last index; this tile uses its own listener, not the per-image
				 // one.
				 layout1.setId(temp.size());
				 layout1.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							// Opens the category screen with the full, unreversed temp1, as the
							// heading does.
							globalState.selectedCategory = temp1;
							Intent intent = new Intent(context, HomeCategoryClickActivity.class);
							intent.putExtra("title", getTitle(temp1.get(0).TB_CAT_ID));
							intent.putExtra("catid", temp1.get(0).TB_CAT_ID);
							Log.i("CatID", temp1.get(0).TB_CAT_ID);
							startActivity(intent);
						}
					});
				inlayout.addView(layout1);
				break;
			}
		}

		// Attaches the rebuilt row as the scroll view's single child.
		horizontalScroll.addView(inlayout);
	}
	
	/**
	 * Returns cat_nameAr of the first category whose id equals the given id, or "" when none
	 * matches or the list is empty. Callers pass a TB_CAT_ID; a null argument would throw on
	 * equals.
	 */
	private String getTitle(String subCatID){

		for (int i = 0; i < globalState.categories.size(); i++) {
			if (subCatID.equals(globalState.categories.get(i).id)) {
				return globalState.categories.get(i).cat_nameAr;
			}
			
		}
		return "";

	}

	/**
	 * Uses the shared image loader, so it must run after imageLoader.init in onCreate; a failed
	 * flag download leaves the loading drawable in place.
	 */
	private void setCountry() {
		// Set the flag image
		final ImageView icon = (ImageView) findViewById(R.id.country_image);
		imageLoader.displayImage(globalState.default_flag, icon, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				icon.setImageResource(R.drawable.loading);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					final Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

	}

	/**
	 * Returns true only when an active network exists, reports itself available and is connected;
	 * reading the active network needs the ACCESS_NETWORK_STATE permission.
	 */
	public boolean checkInternetConnection() {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}

		else {

			return false;
		}

	}

	/**
	 * Opens InfoActivity with no extras; the View parameter fits an android:onClick handler and is
	 * not read.
	 */
	public void info(View v) {
		Intent intent = new Intent(this, InfoActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Opens TopicActivity with no extras; the View parameter is not read.
	 */
	public void topics(View v) {
		Intent intent = new Intent(this, TopicActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens CountryActivity with no extras; the View parameter is not read.
	 */
	public void country(View v) {
		Intent intent = new Intent(this, CountryActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens HelpActivity with no extras; the View parameter is not read.
	 */
	public void help(View v) {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Sets the JVM default locale and pushes a configuration carrying that locale into the
	 * resources of the given context, so later lookups through those resources use the language.
	 * onCreate passes the application context and "ar".
	 */
	public static void setLanguage(Context context, String languageToLoad) {
		   Locale locale = new Locale( languageToLoad );
		   Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
	
	/**
	 * Two-step search. The first call hides R.id.topicview and shows the search field, ignoring
	 * any text. Each later call with non-empty text opens HomeSearchActivity with that text as its
	 * title, while empty text does nothing. Example: the first tap reveals the field, then typing
	 * a word and pressing the keyboard's search key opens the results screen.
	 */
	public void Search(View v){
		TextView w = (TextView)findViewById(R.id.search);
		String word = w.getText().toString();
		
		if(issearch){
			issearch = false;
			LinearLayout l = (LinearLayout)findViewById(R.id.topicview);
 			l.setVisibility(View.GONE);
			EditText search = (EditText)findViewById(R.id.search);
			search.setVisibility(View.VISIBLE);
		}else{
			if(word.length() > 0){
				Intent intent = new Intent(context, HomeSearchActivity.class);
				intent.putExtra("title", word);
				// count is the current size of globalState.ProductSearched, sent as a string; this
				// method does not fill that list.
				intent.putExtra("count", String.valueOf(globalState.ProductSearched.size()));
				startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Queries products by Arabic name within a country and city and, on "OK", opens the search
	 * screen with the size of globalState.ProductSearched as its count. Its inputs come from the
	 * constructor, and it shares the loadingDialog field with the other tasks.
	 */
	public class ProductSearchService extends AsyncTask<String, Integer, String> {
		String wordAR,CountryID,CityID;
		public ProductSearchService(String wAR, String cid, String ctid) {
			super();
			wordAR = wAR;
			CountryID = cid;
			CityID = ctid;
		}

		@Override
		protected void onPreExecute() {
			// Stored in the shared field so onPostExecute can hide it.
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... urls) {
			
			// Runs on the worker thread; the returned status string is checked by prefix in
			// onPostExecute.
			String r = utilityClass.getSearchProductNameAR(globalState.URL,
					globalState.NAMESPACE, "GET_SEARCH_PRODUCT_BY_NAMEAR", wordAR, CountryID ,CityID);

			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			utilityClass.hideDialog(loadingDialog);
			// "OK" opens the results; the second check is case-sensitive and matches only the
			// spelling "Error", and any other text shows nothing.
			if (result.startsWith("OK")) {
				Intent intent = new Intent(context, HomeSearchActivity.class);
				intent.putExtra("title", wordAR);
				intent.putExtra("count", String.valueOf(globalState.ProductSearched.size()));
				startActivity(intent);				
			}else if (result.startsWith("Error")) {
				utilityClass.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			}
			

		}
	}
	
	/**
	 * Opens LiveActivity with no extras; the View parameter is not read.
	 */
	public void Live(View v){
		Intent intent = new Intent(context, LiveActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Back must be pressed twice within 2000 ms to leave: the first press shows a toast and arms
	 * the flag, and the second calls super.onBackPressed. A Handler created here posts to the main
	 * thread's looper, so the reset runs on the UI thread, and once 2000 ms pass the next press
	 * starts over.
	 */
	@Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.pleaseClickBackAgainToExit), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
	
	
	

}
