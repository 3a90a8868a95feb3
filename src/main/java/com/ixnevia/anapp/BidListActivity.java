/*
 * Shows the bids for one product in a list, taking the product id from the launching intent and
 * fetching the data on a background task while a loading dialog is shown. onCreate builds the
 * layout, sets up the shared image loader with a disk cache, then calls setButton, which starts
 * BidListService. When the reply starts with "OK", BidListAdapter draws one row per entry of the
 * shared gs.bidList, with a logo loaded asynchronously. LobbyProductService opens a different
 * browse screen depending on the product page type held in gs.lobbyProduct.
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
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class BidListActivity extends MainActivity {
	GlobalState gs;
	ListView lv;
	UtilityClass uc;
	Context context;
	String prodID;
	/**
	 * Written by whichever task's onPreExecute ran last and hidden in that task's onPostExecute,
	 * so both tasks share this one field.
	 */
	Dialog loadingDialog;
	TextView pageTitle;
	DisplayImageOptions options;
	/**
	 * Process-wide singleton; the configuration is applied to it in onCreate before any row asks
	 * it to display an image.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass(); 
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnBidList");
		// Empties the shared lobby list held on the global state each time this screen is created.
		gs.lobby.clear();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout =inflater.inflate(R.layout.bid_page, null);
		LinearLayout main=(LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		// Images use the loading drawable when the URI is empty, clear the view before each load,
		// go to the disk cache, are scaled exactly to the view, are decoded as RGB_565 and fade in
		// over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		// The disk cache has no size limit, lives in the app's own cache directory and names its
		// files from the hash code of each image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);
		// The launching intent must carry extras with a "productID" string; with no extras, bun is
		// null and the next line throws.
		Bundle bun=getIntent().getExtras();
		prodID=bun.getString("productID");
		
		lv=(ListView)findViewById(R.id.listView1);
		setButton();
	}
	
	/**
	 * Sets the page title and then starts the fetch, so the list stays empty until BidListService
	 * finishes.
	 */
	public void setButton(){
		pageTitle=(TextView)findViewById(R.id.pageTitle);
		pageTitle.setText(this.getResources().getString(R.string.FriendListTitle));
		BidListService as=new BidListService(prodID);
		as.execute();
	}
	/**
	 * Runs onPreExecute and onPostExecute on the UI thread and only the network call in
	 * doInBackground, so views and the dialog are touched only on the UI thread.
	 */
	public class BidListService extends AsyncTask<String, Integer, String> {
		String id;
		public BidListService(String id) {
			this.id=id;
		}
		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response=uc.getBidList(gs.URL, gs.NAMESPACE, "GET_BID_LIST", id);
			return response;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// Only the prefix of the reply is checked; for an "ERROR" reply, or any reply with
			// neither prefix, the dialog is hidden and the list is left as it was.
			if (str.startsWith("ERROR")) {
			
			} else if (str.startsWith("OK")) {
			    // The rows come from gs.bidList on the global state, not from the reply string.
			    lv.setAdapter(new BidListAdapter(getApplicationContext(), R.layout.bid_list_tab, gs.bidList));
			    lv.requestFocus();
			}

		}
		
	}
	
	 /**
	  * Keeps its own list of entities and uses the base ArrayAdapter only for its item count.
	  */
	 public class BidListAdapter extends ArrayAdapter<String> {

	        List<LobbyEntity> labels = null;

	        public BidListAdapter(Context context, int textviewid, List<LobbyEntity> posts) {
	            // An array of posts.size() null strings makes getCount match the entity list, e.g.
	            // 5 posts give 5 rows, while getView reads the real data from labels.
	            super(context, textviewid, new String[posts.size()]);
	            labels = posts;
	        }

	        @Override
	        public View getView(final int position, View row, ViewGroup parent) {

	            LayoutInflater inflater = getLayoutInflater();
	            // A new row is inflated on every call and the recycled view passed in is ignored.
	            row = inflater.inflate(R.layout.bid_list_tab, parent, false);
	            // The row id is set to its list position.
	            row.setId(position);
	            TextView label = (TextView) row.findViewById(R.id.title);
	            label.setText(labels.get(position).fullname);
	            TextView fullname = (TextView) row.findViewById(R.id.fullname);
	            // Shows the bid string, then " = ", the first title and, on a new line, the second
	            // title, e.g. TB_TITLE "A" and TB_TITLE2 "B" give the bid text, " = A", a line
	            // break and "B".
	            fullname.setText(getResources().getString(R.string.bid) +" = "+labels.get(position).TB_TITLE + "\n" +labels.get(position).TB_TITLE2);
				TextView date=(TextView) row.findViewById(R.id.date);
				// TB_DATE is split on spaces into a date part at index 0 and a time part at index
				// 1, so it must hold at least one space or the time line throws.
				date.setText(labels.get(position).TB_DATE.split(" ")[0]);
				TextView time=(TextView) row.findViewById(R.id.time);
				time.setText(labels.get(position).TB_DATE.split(" ")[1]);
						final ImageView icon=(ImageView) row.findViewById(R.id.image);
						final ProgressBar spinner=(ProgressBar) row.findViewById(R.id.loading);
				// The listener only drives the row's spinner: it is shown when loading starts and
				// hidden on completion, failure or cancellation.
				imageLoader.displayImage(labels.get(position).comp_logo,icon, options, new ImageLoadingListener() {
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);

					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						spinner.setVisibility(View.GONE);
						// On failure the icon falls back to the same loading drawable used for
						// empty URIs.
						icon.setImageResource(R.drawable.loading);
					}

					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);

					}

					public void onLoadingCancelled(String imageUri, View view) {
						spinner.setVisibility(View.GONE);
					}

				});
				icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						
					}
				});
	            return row;
	        }

	       

	    }
	 /**
	  * Fetches one product by id and, in onPostExecute, opens the browse screen that matches
	  * gs.lobbyProduct.PageType.
	  */
	 public class LobbyProductService extends AsyncTask<String, Integer, String> {
			String id;
			public LobbyProductService(String id) {
				this.id=id;
			}
			@Override
			protected void onPreExecute() {
				loadingDialog=uc.showDialog(context);
			}

			@Override
			protected String doInBackground(String... params) {
				String response=uc.LobbyProduct(gs.URL, gs.NAMESPACE, "GET_LOBBY_PRODUCT_BY_ID", id,"TRUE","TRUE");
				return response;
			}

			@Override
			protected void onPostExecute(String str) {
				Log.i("RESPONSESSSSS", str);
				uc.hideDialog(loadingDialog);
				Log.i("page_type", gs.lobbyProduct.PageType);
				// Each branch passes the same thirteen extras from gs.lobbyProduct and differs
				// only in the target activity; PageType must be non-null, since equals is called
				// on it.
				if(gs.lobbyProduct.PageType.equals("car")){
					Intent intent = new Intent(context, BrowseCarViewActivity.class);
					intent.putExtra("pageType",gs.lobbyProduct.PageType);
					intent.putExtra("RecordType",gs.lobbyProduct.RecordType);
					intent.putExtra("prodID",gs.lobbyProduct.Productid);
					intent.putExtra("address",gs.lobbyProduct.Address); 
					intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
					intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					intent.putExtra("logo", gs.lobbyProduct.imgurl);
					intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					intent.putExtra("TB_COMMENT_ALLOW",gs.lobbyProduct.TB_COMMENT_ALLOW);
					intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(intent);
				}else if(gs.lobbyProduct.PageType.equals("other")){
					Intent intent = new Intent(context, BrowseOtherViewActivity.class);
					intent.putExtra("pageType",gs.lobbyProduct.PageType);
					intent.putExtra("RecordType",gs.lobbyProduct.RecordType);
					intent.putExtra("prodID",gs.lobbyProduct.Productid);
					intent.putExtra("address",gs.lobbyProduct.Address); 
					intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
					intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					intent.putExtra("logo", gs.lobbyProduct.imgurl);
					intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					intent.putExtra("TB_COMMENT_ALLOW",gs.lobbyProduct.TB_COMMENT_ALLOW);
					intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(intent);
				}
				else if(gs.lobbyProduct.PageType.equals("Hospitals")||gs.lobbyProduct.PageType.equals("clinic")){
					Intent intent = new Intent(context, BrowseHospitalViewActivity.class);
					intent.putExtra("pageType",gs.lobbyProduct.PageType);
					intent.putExtra("RecordType",gs.lobbyProduct.RecordType);
					intent.putExtra("prodID",gs.lobbyProduct.Productid);
					intent.putExtra("address",gs.lobbyProduct.Address); 
					intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
					intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					intent.putExtra("logo", gs.lobbyProduct.imgurl);
					intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					intent.putExtra("TB_COMMENT_ALLOW",gs.lobbyProduct.TB_COMMENT_ALLOW);
					intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(intent);				}
				else if(gs.lobbyProduct.PageType.equals("restaurant")){
					Intent intent = new Intent(context, BrowseRestaurantViewActivity.class);
					intent.putExtra("pageType",gs.lobbyProduct.PageType);
					intent.putExtra("RecordType",gs.lobbyProduct.RecordType);
					intent.putExtra("prodID",gs.lobbyProduct.Productid);
					intent.putExtra("address",gs.lobbyProduct.Address); 
					intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
					intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					intent.putExtra("logo", gs.lobbyProduct.imgurl);
					intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					intent.putExtra("TB_COMMENT_ALLOW",gs.lobbyProduct.TB_COMMENT_ALLOW);
					intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(intent);
				}else if(gs.lobbyProduct.PageType.equals("ticket")){
					Intent intent = new Intent(context, BrowseTicketViewActivity.class);
					intent.putExtra("pageType",gs.lobbyProduct.PageType);
					intent.putExtra("RecordType",gs.lobbyProduct.RecordType);
					intent.putExtra("prodID",gs.lobbyProduct.Productid);
					intent.putExtra("address",gs.lobbyProduct.Address); 
					intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
					intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					intent.putExtra("logo", gs.lobbyProduct.imgurl);
					intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					intent.putExtra("TB_COMMENT_ALLOW",gs.lobbyProduct.TB_COMMENT_ALLOW);
					intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(intent);
				}
				else{
					// Any page type not listed above shows the removed-product error instead of
					// opening a screen.
					uc.ShowErrorDialog(getResources().getString(R.string.ERRUserRemovedProduct), context);
				}
				
			}
			
		} 
}
