/*
 * Lists the products for one sub-category and owner, and opens a detail screen when a row is
 * tapped. onCreate inflates this screen's layout into the inherited content container, sets up the
 * image loader, reads the search keys and title from the intent extras, then starts
 * SearchProductSubCatOIDService. That task shows a loading dialog and sends the web request with
 * the global URL, namespace and default country and city. When the reply starts with "OK", it
 * binds a ProductListAdapter built from the shared list gs.ProductSubCatProfile. Each row shows
 * name, description, price or bid, and an image or the sold-out picture. Its click listener picks
 * one of five detail activities by PageType.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseSubCatOwnerIDSearchActivity extends MainActivity{
	
    /**
     * rt becomes the record type sent to the search; TITLE is shown in the title view. Both come
     * from the intent extras in onCreate.
     */
    String rt,TITLE;
	Context context;
	UtilityClass uc;
 	GlobalState gs;
	Dialog loadingDialog;
	/**
	 * It is one instance shared across the app, and onCreate calls init on it. Rows must not ask
	 * it to display images before that setup has run.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance 
	DisplayImageOptions options;
	File cacheDir;
	ListView lv; 
	/**
	 * oid and subid are the owner and sub-category keys passed to the search task. logo is read
	 * from the extras too.
	 */
	String oid,logo,subid;
	
	
	/**
	 * Binds LobbyProductEntity rows to the browse_search_tab layout. The superclass holds only
	 * placeholders, so every row value comes from labels.
	 */
	public class ProductListAdapter extends ArrayAdapter<String>{
    	
		List<LobbyProductEntity> labels = null;
		
		public ProductListAdapter(Context context, int textViewResourceId, List<LobbyProductEntity> objects) {
 		    // The String array is all nulls and only makes getCount() equal objects.size();
 		    // getView reads the real rows from labels, a copy, so the next load into the shared
 		    // list changes neither the rows nor the count.
 		    super(context, textViewResourceId, new String[objects.size()]);
		    labels = new ArrayList<LobbyProductEntity>(objects);	
 		     
 		}
    	
    	/**
    	 * Reuses the recycled view when one is passed in. A reused row still holds the previous
    	 * position's text, image and click listener, so each call sets all of them again for the
    	 * new position.
    	 */
    	public View getView(final int position, View view, ViewGroup parent){
     			
            View row = view;
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.browse_search_tab, parent, false);
            }

 		     row.setId (position);

 		    TextView label = (TextView) row.findViewById(R.id.Title);
 		    label.setText(labels.get(position).ProductNamear);
 		    //adding description
 		    final TextView desc = (TextView)row.findViewById(R.id.desc);
		    desc.setText(labels.get(position).ProductDescar);
 		    final TextView fav = (TextView)row.findViewById(R.id.fav);
		    // The favourite count is always shown as "0"; no entity field feeds it.
		    fav.setText("0");
		    
 		    final TextView amount = (TextView)row.findViewById(R.id.amount);
		    // IsBid, IsSold and PageType are compared with equals on the field, so each must be
		    // non-null. When IsBid is "1" the amount shows the literal word followed by LastPrice;
		    // otherwise it shows productprice.
		    if(labels.get(position).IsBid.equals("1")){ 
		    	// col_profilename starts the amount text in both branches, followed by the price
		    	// or the bid amount.
		    	amount.setText(labels.get(position).col_profilename+" مزايدة "+labels.get(position).LastPrice);
		    }
		    else{
		    	amount.setText(labels.get(position).col_profilename+" "+labels.get(position).productprice);
		    } 
		     
		     // IMAGE LOADING 
	    	final ImageView icon = (ImageView) row.findViewById(R.id.image);
	    	// Sold items show the sold-out image instead
	    	if(!labels.get(position).IsSold.equals("1") ){
	    		// The spinner is captured as final so the listener callbacks can hide it once
	    		// loading ends.
	    		final ProgressBar spinner  = (ProgressBar)row.findViewById(R.id.loading); 
		    	imageLoader.displayImage(labels.get(position).imgurl, icon , options, new ImageLoadingListener() {
	 	            @Override
	 	            public void onLoadingStarted(String imageUri, View view) {
	 	                spinner.setVisibility(View.VISIBLE);
	 	            }

	 	            @Override
	 	            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	 	                spinner.setVisibility(View.GONE);
	 	            	// A failed load shows the loading drawable as a placeholder in place of
	 	            	// the product image.
	 	            	icon.setImageResource(R.drawable.loading);
	 	            }

	 	            @Override
	 	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	 	          		spinner.setVisibility(View.GONE);
	 	         	}
	 	            @Override
	 	            public void onLoadingCancelled(String imageUri, View view) {
	 	            	spinner.setVisibility(View.GONE);
	 	            } 
	 	        });
	    		
	    	}
	    	else{
	      		// A recycled ImageView may still have a pending load from its earlier position.
	      		// Cancelling it stops that load from later covering the sold-out image.
	      		imageLoader.cancelDisplayTask(icon);
	      		icon.setImageResource(R.drawable.soldout);
	    	}
	    	
	    	
 		   	// Open the detail screen matching the page type
 			row.setOnClickListener(new View.OnClickListener(){
 	 				@Override
 	 				public void onClick(View v) { 
 	 					
 	 					// position is captured as final, so the click reads the entity for this
 	 					// row. A PageType matching none of the five branches makes the click do
 	 					// nothing.
 	 					Log.i("page_type",labels.get(position).PageType);
 	 					if(labels.get(position).PageType.equals("car")){
 	 						// Each branch passes the same set of extras under the same keys, so
 	 						// the detail screens can read them alike. Only the destination class
 	 						// differs.
 	 						Intent i = new Intent(context, BrowseCarViewActivity.class);
 	 						i.putExtra("pageType", labels.get(position).PageType);
 	 						i.putExtra("RecordType", labels.get(position).RecordType);
 	 						i.putExtra("prodID", labels.get(position).Productid);
 	 						i.putExtra("address", labels.get(position).Address);
 	 						i.putExtra("productName", labels.get(position).ProductNamear);
 	 						i.putExtra("phone", labels.get(position).Ads_Phone);
 	 						i.putExtra("logo", labels.get(position).imgurl);
 	 						i.putExtra("OwnerID", labels.get(position).OwnerID);
 	 						i.putExtra("col_profilename", labels.get(position).col_profilename);
 	 						i.putExtra("IsBid", labels.get(position).IsBid);
 	 						i.putExtra("LastPrice", labels.get(position).LastPrice);
 							i.putExtra("TB_COMMENT_ALLOW", labels.get(position).TB_COMMENT_ALLOW);
 	 						i.putExtra("ProductDescar", labels.get(position).ProductDescar);
 							Log.i("pageType",labels.get(position).PageType);

 		    				startActivity(i); 
 	 					} 
 	 					else if(labels.get(position).PageType.equals("other")){
 	 						Intent i = new Intent(context, BrowseOtherViewActivity.class);
 	 						i.putExtra("pageType", labels.get(position).PageType);
 	 						i.putExtra("RecordType", labels.get(position).RecordType);
 	 						i.putExtra("prodID", labels.get(position).Productid);
 	 						i.putExtra("address", labels.get(position).Address);
 	 						i.putExtra("productName", labels.get(position).ProductNamear);
 	 						i.putExtra("phone", labels.get(position).Ads_Phone);
 	 						i.putExtra("logo", labels.get(position).imgurl);
 	 						i.putExtra("OwnerID", labels.get(position).OwnerID);
 	 						i.putExtra("col_profilename", labels.get(position).col_profilename);
 	 						i.putExtra("IsBid", labels.get(position).IsBid);
 	 						i.putExtra("LastPrice", labels.get(position).LastPrice);
 							i.putExtra("TB_COMMENT_ALLOW", labels.get(position).TB_COMMENT_ALLOW);
 	 						i.putExtra("ProductDescar", labels.get(position).ProductDescar);
 							Log.i("pageType",labels.get(position).PageType);

 		    				startActivity(i); 
 	 					}
 	 					else if(labels.get(position).PageType.equals("Hospitals") || labels.get(position).PageType.equals("clinic") ){
 	 						Intent i = new Intent(context, BrowseHospitalViewActivity.class);
 	 						i.putExtra("pageType", labels.get(position).PageType);
 	 						i.putExtra("prodID", labels.get(position).Productid);
 	 						i.putExtra("address", labels.get(position).Address);
 	 						i.putExtra("productName", labels.get(position).ProductNamear);
 	 						i.putExtra("phone", labels.get(position).Ads_Phone);
 	 						i.putExtra("logo", labels.get(position).imgurl);
 	 						i.putExtra("OwnerID", labels.get(position).OwnerID);
 	 						i.putExtra("col_profilename", labels.get(position).col_profilename);
 	 						i.putExtra("IsBid", labels.get(position).IsBid);
 	 						i.putExtra("LastPrice", labels.get(position).LastPrice);
 							i.putExtra("TB_COMMENT_ALLOW", labels.get(position).TB_COMMENT_ALLOW);
 	 						i.putExtra("ProductDescar", labels.get(position).ProductDescar);
 							Log.i("pageType",labels.get(position).PageType);

 		    				startActivity(i); 
 	 					} 
 						else if(labels.get(position).PageType.equals("restaurant")){
 	 						Intent i = new Intent(context, BrowseRestaurantViewActivity.class);
 	 						i.putExtra("pageType", labels.get(position).PageType);
							i.putExtra("RecordType", labels.get(position).RecordType);
 	 						i.putExtra("prodID", labels.get(position).Productid);
 	 						i.putExtra("address", labels.get(position).Address);
 	 						i.putExtra("productName", labels.get(position).ProductNamear);
 	 						i.putExtra("phone", labels.get(position).Ads_Phone);
 	 						i.putExtra("logo", labels.get(position).imgurl);
 	 						i.putExtra("OwnerID", labels.get(position).OwnerID);
 	 						i.putExtra("col_profilename", labels.get(position).col_profilename);
 	 						i.putExtra("IsBid", labels.get(position).IsBid);
 	 						i.putExtra("LastPrice", labels.get(position).LastPrice);
 	 						i.putExtra("TB_COMMENT_ALLOW", labels.get(position).TB_COMMENT_ALLOW);
 	 						i.putExtra("ProductDescar", labels.get(position).ProductDescar);
 							Log.i("pageType",labels.get(position).PageType);

 		    				startActivity(i); 
 	 					}
 						else if(labels.get(position).PageType.equals("ticket")){
 	 						Intent i = new Intent(context, BrowseTicketViewActivity.class);
 	 						i.putExtra("pageType", labels.get(position).PageType);
							i.putExtra("RecordType", labels.get(position).RecordType);
 	 						i.putExtra("prodID", labels.get(position).Productid);
 	 						i.putExtra("address", labels.get(position).Address);
 	 						i.putExtra("productName", labels.get(position).ProductNamear);
 	 						i.putExtra("phone", labels.get(position).Ads_Phone);
 	 						i.putExtra("logo", labels.get(position).imgurl);
 	 						i.putExtra("OwnerID", labels.get(position).OwnerID);
 	 						i.putExtra("col_profilename", labels.get(position).col_profilename);
 	 						i.putExtra("IsBid", labels.get(position).IsBid);
 	 						i.putExtra("LastPrice", labels.get(position).LastPrice);
 	 						i.putExtra("TB_COMMENT_ALLOW", labels.get(position).TB_COMMENT_ALLOW);
 	 						i.putExtra("ProductDescar", labels.get(position).ProductDescar);
 							Log.i("pageType",labels.get(position).PageType);

 		    				startActivity(i); 
 	 					}
  	 				}
 	 		   });  
            return row;
    	}

    }
  
     
    /**
     * The constructor takes the record type first, then the sub-category ID, then the owner ID.
     * The web call takes them in a different order, so swapping arguments here would quietly send
     * the wrong keys.
     */
    public class SearchProductSubCatOIDService extends AsyncTask<String, Integer, String> {
		String TB_SUB_CAT_ID,TB_OWNERID,recordtype;
		

		public SearchProductSubCatOIDService(String t,String tbsci,String toi){
		    TB_SUB_CAT_ID = tbsci;
		    TB_OWNERID = toi;
		    recordtype = t;
 		}
		
		@Override
		protected void onPreExecute(){
			// The dialog is kept in the activity field so onPostExecute can hide it.
			loadingDialog = uc.showDialog(context);
		}

		
		@Override
		protected String doInBackground(String... para){
		// Runs on the background thread because it makes a network call. The country and city come
		// from the global defaults, not from this screen.
		String r = uc.getSearchProductBySubCatIdOwnerId(gs.URL, gs.NAMESPACE,"GET_SEARCH_PRODUCT_BY_SUB_CAT_ID_OWNERID",
				  TB_SUB_CAT_ID, recordtype,TB_OWNERID,gs.default_countryid,gs.default_cityid);
		return r;
		}
		
		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS",result);
			// The dialog is hidden before the result is checked, so it also closes on error
			// replies.
			uc.hideDialog(loadingDialog);
			// Only a reply starting with "OK" fills the list. Any other reply leaves the list as
			// it was, without telling the user.
			if(!result.startsWith("ERROR") && result.startsWith("OK")){
				// The adapter copies the shared list when it is built, so this must run after the
				// service call has filled gs.ProductSubCatProfile for this search.
				lv.setAdapter(new ProductListAdapter (getApplicationContext(), R.layout.browse_search_tab, gs.ProductSubCatProfile));
 				lv.requestFocus();
			}
		}
	}
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	// context must be set before the image loader setup and the task, which use it to build the
	// config, show the dialog and start detail activities.
	context = this;
	uc = new UtilityClass();
	gs = GlobalState.GetGlobalState();
	gs.tracker.sendView("AnBrowseSearch");
	
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated without a parent, then added to the inherited content LinearLayout. After that,
	// findViewById can reach the title and list views inside it.
	View inflatedView = inflater.inflate(R.layout.browse_subcat_owner_search_page, null);
	LinearLayout main = (LinearLayout)findViewById( R.id.content );
	main.addView(inflatedView);
		
  	// IMAGE LOADING INITIALIZATION
  	options = new DisplayImageOptions.Builder()
  	.showImageForEmptyUri(R.drawable.loading)
  	.resetViewBeforeLoading()
  	.cacheOnDisc()
  	.imageScaleType(ImageScaleType.EXACTLY)
  	.bitmapConfig(Bitmap.Config.RGB_565)
  	.displayer(new FadeInBitmapDisplayer(300))
  	.build();
  
  	// IMAGE LOADING INITIALIZATION
  	cacheDir = StorageUtils.getOwnCacheDirectory(this, "UniversalImageLoader/Cache");
  	// Configure ImageLoader with an unlimited disc cache
  	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
  					context)
  			.discCache(new UnlimitedDiscCache(cacheDir))
  			.discCacheFileNameGenerator(
  					new HashCodeFileNameGenerator()).build();
  	// Initialize ImageLoader with configuration.
  	imageLoader.init(config);
    
 	// getExtras returns null when the intent carries no extras, so this screen must be started
 	// with the RecordType, SubCategoryID, OWNERID, logo and TITLE extras.
 	Bundle bundle = getIntent().getExtras();
 	rt = bundle.getString("RecordType");
	subid = bundle.getString("SubCategoryID");
 	oid = bundle.getString("OWNERID");
 	logo = bundle.getString("logo");
 	TITLE = bundle.getString("TITLE");
 	
	final TextView title = (TextView)findViewById(R.id.title);
    title.setText(TITLE);
        
    lv = (ListView) findViewById(R.id.listView1);
    
    // The task starts last, so lv is assigned before onPostExecute sets its adapter.
    SearchProductSubCatOIDService service = 
		    new SearchProductSubCatOIDService(rt,subid,oid);
    service.execute();
  
   	}
       
}
