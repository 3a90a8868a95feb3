/*
 * Shows the items of one category: onCreate reads a title and category id from the launching
 * intent, lists the items already held in gs.selectedCategory, and builds a horizontal strip of
 * that category's subcategories. Tapping a subcategory runs SearchService in the background and
 * then refills the list from gs.subsearchresult. Typing in the search box filters
 * gs.selectedCategory on each change and swaps in a new list adapter. GetAdsService fetches ads at
 * start and, on an OK reply, pages through gs.homeads. Tapping a list row opens a detail screen
 * chosen by the item's PageType.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ixnevia.entities.HomepageEntity;
import com.ixnevia.entities.SubCategoriesEntity;
import com.ixnevia.utility.HomeAdPagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryClickActivity extends MainActivity {

	Context context;
	/**
	 * Shared state read throughout: category items, subcategories, ads, search results, service
	 * URL and namespace, and the default country and city ids.
	 */
	GlobalState gs;
	UtilityClass uc;
	Dialog loadingDialog;
	String msg;
	DisplayImageOptions options;
	File cacheDir;
	ImageLoader imageLoader=ImageLoader.getInstance();
	ListView lv;
	EditText search;
	/**
	 * Subcategories whose MainID matches catid; filled by setSubCat, and a strip view's id is its
	 * index in this list.
	 */
	List<SubCategoriesEntity> subCategories=new ArrayList<SubCategoriesEntity>();
	String catid;
	HorizontalScrollView hr;
	/**
	 * Result of the latest search-box filter; the adapter built from it copies it, so clearing it
	 * later does not change rows already shown.
	 */
	List<HomepageEntity> selectedCategory=new ArrayList<HomepageEntity>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		// The screen layout is inflated and added into the content container found through
		// findViewById, so the inherited layout must already hold R.id.content.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.home_category_click_screen, null);
        LinearLayout mDrawMenu = (LinearLayout) findViewById(R.id.content);
        mDrawMenu.addView(v);
        // Image display settings shared by every row: resetViewBeforeLoading clears a recycled
        // row's old image before the new one arrives, RGB_565 stores 2 bytes per pixel instead of
        // 4 for ARGB_8888, and images fade in over 300 ms.
        options=new DisplayImageOptions.Builder()
		   .showImageForEmptyUri(R.drawable.loading)
		   .resetViewBeforeLoading()
		   .cacheOnDisc()
		   .imageScaleType(ImageScaleType.EXACTLY)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .displayer(new FadeInBitmapDisplayer(300)).build();
       
       
      // Disk cache in the app's own cache directory, with no size limit and file names made from
      // each URL's hash code.
      cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .discCache(new UnlimitedDiscCache(cacheDir))
            .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();  
       
      imageLoader.init(config);
      
      // The intent must carry extras; "title" fills the header and "catid" selects the
      // subcategories, so setSubCat must run after catid is read.
      Bundle b=getIntent().getExtras();
      msg=b.getString("title");
      catid=b.getString("catid");
      TextView msgt=(TextView)findViewById(R.id.title);
      msgt.setText(msg);
      
      search=(EditText) findViewById(R.id.search);
      search.addTextChangedListener(textWatcher);
      // On the keyboard's search action the keyboard is hidden and true is returned so the action
      // counts as handled; other actions return false and keep their default handling. Filtering
      // itself is done by textWatcher on every change.
      search.setOnEditorActionListener(new TextView.OnEditorActionListener() {       
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          boolean ret = false;
          if (actionId == EditorInfo.IME_ACTION_SEARCH) {

              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
              ret = true;
          }
          return ret;
      }});
      
      setSubCat();
      lv=(ListView) findViewById(R.id.listView1);
      // Starts with every item in gs.selectedCategory; the search box and subcategory taps later
      // replace this adapter.
      lv.setAdapter(new ProductListAdapter(getApplicationContext(), R.layout.favourite_product_list_tab,gs.selectedCategory));
      lv.requestFocus();
      
      // Ads are requested for the default country with type "category".
      GetAdsService s=new GetAdsService(gs.default_countryid,"category");
      s.execute();
	}
	
	   
	/**
	 * Collects the subcategories whose MainID equals catid, ignoring case, and lays out one
	 * tappable view per match, in list order, inside a single row.
	 */
	void setSubCat()
	{
		for(int i=0;i<gs.subCategories.size();i++)
		{
			if(catid.equalsIgnoreCase(gs.subCategories.get(i).MainID))
			{
				subCategories.add(gs.subCategories.get(i));
			}
		}
		
		    Log.i("SIZESUBCAT", String.valueOf(subCategories.size()));
			hr = (HorizontalScrollView) findViewById(R.id.subcat);
			// A HorizontalScrollView accepts only one direct child, so old views are removed and
			// all items go into one LinearLayout, which lays them out horizontally by default.
			hr.removeAllViews();
			hr.setVisibility(View.VISIBLE);

			LinearLayout inlayout = new LinearLayout(context);
			for (int i = 0; i < subCategories.size(); i++) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.home_cat_item, null);
				TextView tv = (TextView) v.findViewById(R.id.name);
				
				tv.setText(subCategories.get(i).NameAr);
				
				
				// The view's id is its index in subCategories; the click handler reads it back to
				// find which subcategory was tapped, e.g. the third view has id 2 and searches
				// subCategories.get(2).id.
				v.setId(i);
	

				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Searches the tapped subcategory with record type "1" and the default
						// country and city ids.
						SearchService s = new SearchService(
								subCategories.get(v.getId()).id, "1",
								gs.default_countryid,
								 gs.default_cityid);
						s.execute();
					}
				});
				inlayout.addView(v);
			}
			hr.addView(inlayout);
		
	}
	
	
	
	public class ProductListAdapter extends ArrayAdapter<String> {

		List<HomepageEntity> labels = null;

		public ProductListAdapter(Context context, int textViewResourceId,
				List<HomepageEntity> l) {
			// The backing array only sets the row count to the size of l; its entries stay null
			// and getView reads every value from labels instead, a copy of l, so a later load
			// into the shared list leaves these rows as they were.
			super(context, textViewResourceId, new String[l.size()]);

			labels = new ArrayList<HomepageEntity>(l);
		}

		/**
		 * Reuses convertView when the list passes one; either way each text, image and click
		 * handler is set again for this position, so no state from an earlier row remains.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (convertView == null) {
				row = getLayoutInflater().inflate(R.layout.home_search2_tab,
						parent, false);
			}

			// The row's id records its position so the shared click listener can find the item;
			// this is reset on every call because recycled rows change position.
			row.setId(position);

			TextView label = (TextView) row.findViewById(R.id.Title);
			label.setText(labels.get(position).ProductNamear);
			TextView desc = (TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(position).ProductDescar);
			TextView amount = (TextView) row.findViewById(R.id.amount);
			
			// The price text is the item's productprice followed by a space and a fixed currency
			// suffix.
			amount.setText(labels.get(position).productprice+" د.ك");
			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) row
					.findViewById(R.id.loading);
			// The spinner shows while the image loads and is hidden when loading ends by success,
			// failure or cancellation; on failure or cancellation the loading drawable stays in
			// place.
			imageLoader.displayImage(labels.get(position).imgurl, icon,
					options, new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);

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
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Reads the position from the row id instead of the getView parameter, since
					// the row may have been reused for another position after this listener was
					// made.
					int position = v.getId();
					// Each PageType opens its own detail screen with the same set of extras;
					// "Hospitals" and "clinic" share one screen, and any other PageType leaves the
					// tap without effect.
					if (labels.get(position).PageType.equals("car")) {
						Intent intent = new Intent(context,
								BrowseCarViewActivity.class);
						intent.putExtra("pageType", labels.get(position).PageType);
						intent.putExtra("RecordType",
								labels.get(position).RecordType);
						intent.putExtra("prodID", labels.get(position).Productid);
						intent.putExtra("address", labels.get(position).Address);
						intent.putExtra("productName",
								labels.get(position).ProductNamear);
						intent.putExtra("phone", labels.get(position).Ads_Phone);
						intent.putExtra("logo", labels.get(position).imgurl);
						intent.putExtra("OwnerID", labels.get(position).OwnerID);
						intent.putExtra("col_profilename",
								labels.get(position).col_profilename);
						intent.putExtra("IsBid", labels.get(position).IsBid);
						intent.putExtra("LastPrice",
								labels.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",
								labels.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",
								labels.get(position).ProductDescar);
						Log.i("pageType", labels.get(position).PageType);
						startActivity(intent);
					
					} else if (labels.get(position).PageType.equals("other")) {
						Intent intent = new Intent(context,
								BrowseOtherViewActivity.class);
						intent.putExtra("pageType", labels.get(position).PageType);
						intent.putExtra("RecordType",
								labels.get(position).RecordType);
						intent.putExtra("prodID", labels.get(position).Productid);
						intent.putExtra("address", labels.get(position).Address);
						intent.putExtra("productName",
								labels.get(position).ProductNamear);
						intent.putExtra("phone", labels.get(position).Ads_Phone);
						intent.putExtra("logo", labels.get(position).imgurl);
						intent.putExtra("OwnerID", labels.get(position).OwnerID);
						intent.putExtra("col_profilename",
								labels.get(position).col_profilename);
						intent.putExtra("IsBid", labels.get(position).IsBid);
						intent.putExtra("LastPrice",
								labels.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",
								labels.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",
								labels.get(position).ProductDescar);
						Log.i("pageType", labels.get(position).PageType);
						startActivity(intent);
					} else if (labels.get(position).PageType.equals("Hospitals")
							|| labels.get(position).PageType.equals("clinic")) {
						Intent intent = new Intent(context,
								BrowseHospitalViewActivity.class);
						intent.putExtra("pageType", labels.get(position).PageType);
						intent.putExtra("RecordType",
								labels.get(position).RecordType);
						intent.putExtra("prodID", labels.get(position).Productid);
						intent.putExtra("address", labels.get(position).Address);
						intent.putExtra("productName",
								labels.get(position).ProductNamear);
						intent.putExtra("phone", labels.get(position).Ads_Phone);
						intent.putExtra("logo", labels.get(position).imgurl);
						intent.putExtra("OwnerID", labels.get(position).OwnerID);
						intent.putExtra("col_profilename",
								labels.get(position).col_profilename);
						intent.putExtra("IsBid", labels.get(position).IsBid);
						intent.putExtra("LastPrice",
								labels.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",
								labels.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",
								labels.get(position).ProductDescar);
						Log.i("pageType", labels.get(position).PageType);
						startActivity(intent);
					} else if (labels.get(position).PageType.equals("restaurant")) {
						Intent intent = new Intent(context,
								BrowseRestaurantViewActivity.class);
						intent.putExtra("pageType", labels.get(position).PageType);
						intent.putExtra("RecordType",
								labels.get(position).RecordType);
						intent.putExtra("prodID", labels.get(position).Productid);
						intent.putExtra("address", labels.get(position).Address);
						intent.putExtra("productName",
								labels.get(position).ProductNamear);
						intent.putExtra("phone", labels.get(position).Ads_Phone);
						intent.putExtra("logo", labels.get(position).imgurl);
						intent.putExtra("OwnerID", labels.get(position).OwnerID);
						intent.putExtra("col_profilename",
								labels.get(position).col_profilename);
						intent.putExtra("IsBid", labels.get(position).IsBid);
						intent.putExtra("LastPrice",
								labels.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",
								labels.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",
								labels.get(position).ProductDescar);
						Log.i("pageType", labels.get(position).PageType);
						startActivity(intent);
					} else if (labels.get(position).PageType.equals("ticket")) {
						Intent intent = new Intent(context,
								BrowseTicketViewActivity.class);
						intent.putExtra("pageType", labels.get(position).PageType);
						intent.putExtra("RecordType",
								labels.get(position).RecordType);
						intent.putExtra("prodID", labels.get(position).Productid);
						intent.putExtra("address", labels.get(position).Address);
						intent.putExtra("productName",
								labels.get(position).ProductNamear);
						intent.putExtra("phone", labels.get(position).Ads_Phone);
						intent.putExtra("logo", labels.get(position).imgurl);
						intent.putExtra("OwnerID", labels.get(position).OwnerID);
						intent.putExtra("col_profilename",
								labels.get(position).col_profilename);
						intent.putExtra("IsBid", labels.get(position).IsBid);
						intent.putExtra("LastPrice",
								labels.get(position).LastPrice);
						intent.putExtra("TB_COMMENT_ALLOW",
								labels.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar",
								labels.get(position).ProductDescar);
						Log.i("pageType", labels.get(position).PageType);
						startActivity(intent);
					}
				}
			});
			return row;
		}

	}

	
	
	/**
	 * Fetches the ad list in the background for a country and type and, on a reply starting with
	 * "OK", shows gs.homeads in the ad pager; any other reply leaves the pager untouched.
	 */
	public class GetAdsService extends AsyncTask<String, Integer, String> {

		
		String TB_COUNTRY_ID;
		String TB_TYPE;

		Dialog loadingDialog;
		public GetAdsService(String TB_COUNTRY_ID, String TB_TYPE) {
			
			this.TB_COUNTRY_ID = TB_COUNTRY_ID;
			this.TB_TYPE = TB_TYPE;
		
		}
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// Calls the GET_IDS_CUSTOME_COUNTRYID operation; the reply string's prefix decides
			// onPostExecute's branch.
			String res = uc.getAds(gs.URL,
					gs.NAMESPACE,
					"GET_IDS_CUSTOME_COUNTRYID", TB_COUNTRY_ID,
					TB_TYPE);

			return res;
		}

		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);

			if (str.startsWith("ERROR")) {

			} else if (str.startsWith("OK")) {
			
				try {
			
					ViewPager viewPager;
					HomeAdPagerAdapter adapter;

					viewPager = (ViewPager) findViewById(R.id.ViewPageImage);
					// The pager is built from gs.homeads rather than from the reply string, so ads
					// come from shared state once the call has returned.
					adapter = new HomeAdPagerAdapter(context, gs.homeads);
					viewPager.setAdapter(adapter);
					CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
					// Links the dot indicator to the pager so it follows the current page; any
					// exception while building the pager is printed and the screen continues
					// without ads.
					indicator.setViewPager(viewPager);

				} catch (Exception e) {
					e.printStackTrace();

				}

				

			}
		}

	}
	
	/**
	 * Runs a product search for one subcategory in the background, shows the activity's loading
	 * dialog meanwhile, and then shows gs.subsearchresult in the list.
	 */
	public class SearchService extends AsyncTask<String, Integer, String> {

		String subCategoryID;
		String recordType;
		String countryID;
		String cityID;
		
		public SearchService(String subCategoryID, String recordType,
				String countryID, String cityID) {
			this.subCategoryID = subCategoryID;
			this.recordType = recordType;
			this.countryID = countryID;
			this.cityID = cityID;
		}

		@Override
		protected void onPreExecute() {
			// Stores the dialog in the activity's field so onPostExecute can hide it after the
			// call returns.
			loadingDialog = uc.showDialog(context);

		}
		@Override
		protected String doInBackground(String... params) {
			// Calls GET_SEARCH_PRODUCT_BY_ID with the subcategory, record type, country and city
			// ids.
			String res = uc.getBrowseSearchSubCatID(gs.URL,
					gs.NAMESPACE,
					"GET_SEARCH_PRODUCT_BY_ID", subCategoryID,
					recordType, countryID, cityID);

			return res;
		}
		
		
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			
			uc.hideDialog(loadingDialog);

			if (str.startsWith("ERROR")) {

			} else if (str.startsWith("OK")) {
			}
			// The list is rebuilt from gs.subsearchresult whatever the reply's prefix. The search
			// box still filters gs.selectedCategory, so typing afterwards brings back filtered
			// category items in place of these results.
			lv.setAdapter(new ProductListAdapter(
					getApplicationContext(),
					R.layout.favourite_product_list_tab, gs.subsearchresult));
			lv.requestFocus();
		}

		
	}

	   /**
	    * Refilters the list on each text change, reading the whole current text rather than the
	    * changed range.
	    */
	   private TextWatcher textWatcher = new TextWatcher() {
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	
		        String str=search.getText().toString();
		        selectedCategory.clear();
		       		Log.i("WORD", str);
		        // Empty text shows a copy of every category item; otherwise an item is kept when
		        // its profile name, product name, details or last price contains the text,
		        // ignoring case, e.g. "abc" keeps an item named "xABCy".
		        if(str.length() == 0 ) {
		        	selectedCategory = new ArrayList<HomepageEntity>(gs.selectedCategory);      
		        } else {
		            for(int i = 0; i < gs.selectedCategory.size(); i++) {
		                if(gs.selectedCategory.get(i).col_profilename.toLowerCase().contains(str.toLowerCase())
		                		|| gs.selectedCategory.get(i).ProductNamear.toLowerCase().contains(str.toLowerCase())
		                		|| gs.selectedCategory.get(i).ProductDetailsAr.toLowerCase().contains(str.toLowerCase())
		                		|| gs.selectedCategory.get(i).LastPrice.toLowerCase().contains(str.toLowerCase())) {
		                	selectedCategory.add(gs.selectedCategory.get(i));
		                }
		            }
		        }
		       Log.i("COUNT", String.valueOf(selectedCategory.size()));
		       // A new adapter is made on every change; it copies selectedCategory, so the next
		       // keystroke's clear does not affect the rows it shows.
		       lv.setAdapter(new ProductListAdapter(getApplicationContext(), R.layout.favourite_product_list_tab,selectedCategory));
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    	
		    }
		    public void afterTextChanged(Editable s) {
		    	
		    }
		};
}
