/*
 * Shows the logged-in user's favourite products in a list, opens a detail screen when a row is
 * tapped, and lets the user remove a favourite after confirming. onCreate adds the favourite page
 * layout, sets up the shared image loader and starts FriendListService. That task fetches the
 * favourites off the UI thread and, on an "OK" reply, binds FavouriteProductListAdapter to
 * gs.favProduct. Each row's delete button runs DelFavService. On success it shows ShowErrorDialog,
 * whose OK button runs onCreate again to reload the list. Row taps go to clickImage1, which reads
 * the row's position back from its view id.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.ixnevia.entities.FavouriteProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Relies on super.onCreate having set a layout that contains R.id.content, because this screen
 * adds its page into that container instead of calling setContentView.
 */
@SuppressWarnings("unused")
public class FavouriteProductActivity extends MainActivity{
	
	/**
	 * Process-wide state read throughout: login id, service URL and namespace, the tracker, and
	 * the favProduct list that both the adapter and clickImage1 index by position.
	 */
	GlobalState gs;
	Context context;
	Dialog loadingDialog;
	UtilityClass uc;	
	DisplayImageOptions options;
	/**
	 * Singleton loader shared with every row built by the adapter, configured once per onCreate
	 * below.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	ListView lv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Must run first so the base layout exists before findViewById(R.id.content) is called.
	    super.onCreate(savedInstanceState);
	    this.context = this;
	    this.uc = new UtilityClass();
	    this.gs = GlobalState.GetGlobalState();
	    // Reports this screen to the tracker under a fixed screen name each time onCreate runs,
	    // including the reload triggered from ShowErrorDialog.
	    gs.tracker.sendView("AnLoginMenuFavourite");
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.favourite_page, null);
        // The inflated page is appended as a child of the base activity's content container rather
        // than replacing it.
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(layout);    
        
        // resetViewBeforeLoading clears a recycled row's old image before the new one arrives.
        // RGB_565 stores 2 bytes per pixel instead of 4, and the fade-in lasts 300 ms.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.loading)
        .resetViewBeforeLoading()  
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();	
        
        // Images are cached on disc under this app-owned directory, with file names produced by
        // hashing the image URI.
        cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache"); 
        ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(context)
        .discCache(new UnlimitedDiscCache(cacheDir))
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
        imageLoader.init(config);
        
        lv=((ListView)findViewById(R.id.listView1));
		// The login id is passed in here, but the list itself is read from gs.favProduct once the
		// task succeeds.
		FriendListService	e= new FriendListService(this.gs.login.id);
		e.execute();	
	}
	/**
	 * Non-cancelable message dialog whose only button reloads the screen by re-running onCreate.
	 * DelFavService uses it for its success message, so the list is fetched again after a delete.
	 */
	public void ShowErrorDialog(String msg,Context context) {
			AlertDialog ad = new AlertDialog.Builder(context).create();
			ad.setCancelable(false); // This blocks the 'BACK' button
			ad.setMessage(msg);
			ad.setButton(context.getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// reload the list
					onCreate(null);
					dialog.dismiss();
				}
			});
			ad.show();
	}
	
	/**
	 * Takes a View so it can serve as a click handler, and opens the favourite topics screen on
	 * top of this one.
	 */
	public void FavouriteTopic(View v){
		Intent	i= new Intent(FavouriteProductActivity.this, FavouriteTopicActivity.class);
		startActivity(i);
	}
	/**
	 * Row data comes from labels, not from the strings held by ArrayAdapter. The adapter is built
	 * over gs.favProduct, so row positions match the indexes that clickImage1 uses.
	 */
	public class FavouriteProductListAdapter extends ArrayAdapter<String> {
		List<FavouriteProductEntity> labels = null;
		public FavouriteProductListAdapter(Context ctx, int rid, List<FavouriteProductEntity> labels) {
			// The empty string array only sets the row count. For example, three favourites give
			// an array of three nulls, so getCount returns 3 while getView reads labels.
			super(ctx, rid, new String[labels.size()]);
			this.labels = labels;
		}
		@Override
		public View getView(final int position, View rowView, ViewGroup parent) {
			final	int positionf=position;
			View row = rowView;
			// Inflates a new row only when the list has none to recycle; a recycled row keeps its
			// views and is simply refilled below.
			if (rowView == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.favourite_product_list_tab, parent, false);
			}
			// The position is stored as the row's id so the shared clickImage1 listener can tell
			// which item was tapped. For example, the third row gets id 2 and opens gs.favProduct
			// item 2.
			row.setId(position);
			row.setOnClickListener(clickImage1);
			TextView label = (TextView)row.findViewById(R.id.Title);
			label.setText(this.labels.get(position).Model);
			
			TextView desc = (TextView)row.findViewById(R.id.desc);
			desc.setText(this.labels.get(position).ProductDescar);
			
			TextView amount = (TextView)row.findViewById(R.id.amount);
			// The price is shown with a fixed currency suffix appended to the product price.
			amount.setText((this.labels.get(position).productprice)+" د.ك");
			
			Button	del= (Button)row.findViewById(R.id.del);
			
			// A fresh listener is attached on every bind, so a recycled row's button always refers
			// to its current position through positionf.
			del.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		            	// Deletes by product id and the logged-in owner id; choosing No leaves
		            	// everything unchanged.
		            	DelFavService	s= new DelFavService(labels.get(positionf).Productid,gs.login.id);
		            	s.execute();
		                break;
		            case DialogInterface.BUTTON_NEGATIVE:
		                break;
		            }
		        }
		    };
		    // Built with the activity context, because an AlertDialog needs an activity context
		    // rather than the application context the adapter was given.
		    AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    builder.setMessage(getResources().getString(R.string.areYouSure)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
		   		    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
		        	}
		    });
			
			final	ImageView icon = (ImageView)row.findViewById(R.id.image);
			final	ProgressBar spinner=(ProgressBar)row.findViewById(R.id.loading);
			// The spinner shows while the logo loads. On failure or cancel it hides and the
			// loading drawable is set, so the row never keeps an empty image.
			imageLoader.displayImage(this.labels.get(position).comp_logo, icon, options, new ImageLoadingListener() {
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
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}
		    });
			
			return row;
		}
	  }
	
	/**
	 * Opens the detail activity that matches the item's PageType, each receiving the same set of
	 * extras. A PageType matching none of the checked values does nothing.
	 */
	private View.OnClickListener clickImage1 = new View.OnClickListener() {
		public void onClick(View v) {
			// The id set in getView is the item's index in gs.favProduct.
			int position=v.getId();
			Log.i("page_type",gs.favProduct.get(position).PageType);
			if(gs.favProduct.get(position).PageType.equals("car")){
				Intent	i= new Intent(context,BrowseCarViewActivity.class);
				i.putExtra("pageType",gs.favProduct.get(position).PageType);
				i.putExtra("RecordType",gs.favProduct.get(position).RecordType);
				i.putExtra("prodID",gs.favProduct.get(position).Productid);
				i.putExtra("address",gs.favProduct.get(position).Address);
				i.putExtra("productName",gs.favProduct.get(position).ProductNamear);
				i.putExtra("phone",gs.favProduct.get(position).Ads_Phone);
				i.putExtra("logo",gs.favProduct.get(position).imgurl);
				i.putExtra("OwnerID",gs.favProduct.get(position).OwnerID);
				i.putExtra("col_profilename",gs.favProduct.get(position).col_profilename);
				i.putExtra("IsBid",gs.favProduct.get(position).IsBid);
				i.putExtra("LastPrice",gs.favProduct.get(position).LastPrice);
				i.putExtra("TB_COMMENT_ALLOW",gs.favProduct.get(position).TB_COMMENT_ALLOW);
				i.putExtra("ProductDescar",gs.favProduct.get(position).ProductDescar);
				Log.i("pageType",gs.favProduct.get(position).PageType);
				startActivity(i);
			}
			else if(gs.favProduct.get(position).PageType.equals("other")){
				Intent	i= new Intent(context,BrowseOtherViewActivity.class);
				i.putExtra("pageType",gs.favProduct.get(position).PageType);
				i.putExtra("RecordType",gs.favProduct.get(position).RecordType);
				i.putExtra("prodID",gs.favProduct.get(position).Productid);
				i.putExtra("address",gs.favProduct.get(position).Address);
				i.putExtra("productName",gs.favProduct.get(position).ProductNamear);
				i.putExtra("phone",gs.favProduct.get(position).Ads_Phone);
				i.putExtra("logo",gs.favProduct.get(position).imgurl);
				i.putExtra("OwnerID",gs.favProduct.get(position).OwnerID);
				i.putExtra("col_profilename",gs.favProduct.get(position).col_profilename);
				i.putExtra("IsBid",gs.favProduct.get(position).IsBid);
				i.putExtra("LastPrice",gs.favProduct.get(position).LastPrice);
				i.putExtra("TB_COMMENT_ALLOW",gs.favProduct.get(position).TB_COMMENT_ALLOW);
				i.putExtra("ProductDescar",gs.favProduct.get(position).ProductDescar);
				Log.i("pageType",gs.favProduct.get(position).PageType);
				startActivity(i);
			}
			else if(gs.favProduct.get(position).PageType.equals("Hospitals")||gs.favProduct.get(position).PageType.equals("clinic")){
				Intent	i= new Intent(context,BrowseHospitalViewActivity.class);
				i.putExtra("pageType",gs.favProduct.get(position).PageType);
				i.putExtra("RecordType",gs.favProduct.get(position).RecordType);
				i.putExtra("prodID",gs.favProduct.get(position).Productid);
				i.putExtra("address",gs.favProduct.get(position).Address);
				i.putExtra("productName",gs.favProduct.get(position).ProductNamear);
				i.putExtra("phone",gs.favProduct.get(position).Ads_Phone);
				i.putExtra("logo",gs.favProduct.get(position).imgurl);
				i.putExtra("OwnerID",gs.favProduct.get(position).OwnerID);
				i.putExtra("col_profilename",gs.favProduct.get(position).col_profilename);
				i.putExtra("IsBid",gs.favProduct.get(position).IsBid);
				i.putExtra("LastPrice",gs.favProduct.get(position).LastPrice);
				i.putExtra("TB_COMMENT_ALLOW",gs.favProduct.get(position).TB_COMMENT_ALLOW);
				i.putExtra("ProductDescar",gs.favProduct.get(position).ProductDescar);
				Log.i("pageType",gs.favProduct.get(position).PageType);
				startActivity(i);
			}
			else if(gs.favProduct.get(position).PageType.equals("restaurant")){
				Intent	i= new Intent(context,BrowseRestaurantViewActivity.class);
				i.putExtra("pageType",gs.favProduct.get(position).PageType);
				i.putExtra("RecordType",gs.favProduct.get(position).RecordType);
				i.putExtra("prodID",gs.favProduct.get(position).Productid);
				i.putExtra("address",gs.favProduct.get(position).Address);
				i.putExtra("productName",gs.favProduct.get(position).ProductNamear);
				i.putExtra("phone",gs.favProduct.get(position).Ads_Phone);
				i.putExtra("logo",gs.favProduct.get(position).imgurl);
				i.putExtra("OwnerID",gs.favProduct.get(position).OwnerID);
				i.putExtra("col_profilename",gs.favProduct.get(position).col_profilename);
				i.putExtra("IsBid",gs.favProduct.get(position).IsBid);
				i.putExtra("LastPrice",gs.favProduct.get(position).LastPrice);
				i.putExtra("TB_COMMENT_ALLOW",gs.favProduct.get(position).TB_COMMENT_ALLOW);
				i.putExtra("ProductDescar",gs.favProduct.get(position).ProductDescar);
				Log.i("pageType",gs.favProduct.get(position).PageType);				
				startActivity(i);
			}
			else if(gs.favProduct.get(position).PageType.equals("ticket")){
				Intent	i= new Intent(context,BrowseTicketViewActivity.class);
				i.putExtra("pageType",gs.favProduct.get(position).PageType);
				i.putExtra("RecordType",gs.favProduct.get(position).RecordType);
				i.putExtra("prodID",gs.favProduct.get(position).Productid);
				i.putExtra("address",gs.favProduct.get(position).Address);
				i.putExtra("productName",gs.favProduct.get(position).ProductNamear);
				i.putExtra("phone",gs.favProduct.get(position).Ads_Phone);
				i.putExtra("logo",gs.favProduct.get(position).imgurl);
				i.putExtra("OwnerID",gs.favProduct.get(position).OwnerID);
				i.putExtra("col_profilename",gs.favProduct.get(position).col_profilename);
				i.putExtra("IsBid",gs.favProduct.get(position).IsBid);
				i.putExtra("LastPrice",gs.favProduct.get(position).LastPrice);
				i.putExtra("TB_COMMENT_ALLOW",gs.favProduct.get(position).TB_COMMENT_ALLOW);
				i.putExtra("ProductDescar",gs.favProduct.get(position).ProductDescar);
				Log.i("pageType",gs.favProduct.get(position).PageType);
				startActivity(i);
			}
		}
	};
	
	/**
	 * Fetches the favourite products for the id it was given; the progress dialog is shown before
	 * the request and hidden when the reply arrives.
	 */
	public class FriendListService extends AsyncTask<String, Integer, String> {
		String	id;
		public FriendListService(String id) {
			this.id = id;
		}
		protected void onPreExecute() {
			// Stored in the activity-level field so onPostExecute can hide the same dialog.
			loadingDialog = uc.showDialog(context);
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread, so the blocking service call does not stall the UI.
			String result = uc.getFavouriteProducts(gs.URL, gs.NAMESPACE, "GET_FAV_PRODUCT_BY_OWNER_ID",id);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Only the reply's prefix is checked: an "ERROR" reply, or any other prefix, leaves
			// the list as it was.
			if (result.startsWith("ERROR")) {
			} else if (result.startsWith("OK")) {
				// Binds the list to gs.favProduct, the same list clickImage1 reads, so row ids and
				// data stay aligned.
				lv.setAdapter(new FavouriteProductListAdapter(getApplicationContext(), R.layout.favourite_product_list_tab, gs.favProduct));
				lv.requestFocus();
			}
		}
	}
	
	/**
	 * Removes one favourite for the given owner; it follows the same show, call, hide sequence as
	 * FriendListService.
	 */
	public class DelFavService extends AsyncTask<String, Integer, String> {
		
		String	PRO_ID,OWNERID;		
		
		public DelFavService(String PRO_ID, String OWNERID) {
			this.PRO_ID = PRO_ID;
			this.OWNERID = OWNERID;
		}
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}
		@Override
		protected String doInBackground(String... params) {
			// The blocking delete call runs in the background, with product and owner ids passed
			// in that order.
			String result = uc.DeleteFavouriteProduct(gs.URL, gs.NAMESPACE, "DELETE_FAV",PRO_ID,OWNERID);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Errors use the utility's own dialog, while success uses this activity's
			// ShowErrorDialog.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);
			} else if (result.startsWith("OK")) {
				// Dismissing this message calls onCreate, which fetches the list again so the
				// removed item disappears.
				ShowErrorDialog(getResources().getString(R.string.deletedSuccessfully),context);
			}
		}
	}
}
