/*
 * Shows the images, descriptions and prices stored for one product id, fetched from a web service
 * on a background task. onCreate inflates the page into the inherited content container,
 * configures the shared image loader with a disc cache, reads the "productID" and "Title" extras
 * and starts ListService. On an "OK" reply, ListService binds ListAdapter to the entries held in
 * gs.restImages, and each row loads its picture through the image loader. Add sets the call flag
 * before opening the photo insert screen, so onResume rebuilds the page and reloads the list when
 * the user comes back.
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
import com.ixnevia.entities.RestaurantImagesEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

 public class AddRestaurantListProductActivity extends MainActivity{
	 Context context;
		UtilityClass uc;
		GlobalState gs;
		Dialog loadingDialog;
		TextView pageTitle;
		ListView lv;
		String prodID,Title;
		 /**
		  * getInstance returns the library's process-wide singleton, so the configuration passed
		  * to init below is shared with every screen that uses the loader.
		  */
		 ImageLoader imageLoader = ImageLoader.getInstance();
		 DisplayImageOptions options;
		 File cacheDir;
		 /**
		  * Set by Add before leaving for the insert screen and cleared by onResume, so the list
		  * reloads only on return from that screen and not on the resume that follows onCreate.
		  */
		 boolean call=false;

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			context=this;
			uc=new UtilityClass();
			gs=GlobalState.GetGlobalState();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.add_restaurant_page, null);
			LinearLayout main = (LinearLayout) findViewById(R.id.content);
			main.addView(view);
			// Empty image URIs show the loading drawable. Images are cached on disc, scaled
			// exactly to the view, decoded as RGB_565 (two bytes per pixel instead of four for
			// ARGB_8888) and faded in over 300 ms.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.loading)
					.resetViewBeforeLoading()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
					
					
					// The disc cache lives in a directory of the app's own under the given
					// relative path, and HashCodeFileNameGenerator names the cached files by the
					// hash code of their URI.
					cacheDir =StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
					ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					        .discCache(new UnlimitedDiscCache(cacheDir))
					        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					        .build();
					imageLoader.init(config);			
			// The launching intent must carry extras, because getExtras returns null when there
			// are none and the getString calls would then throw.
			Bundle bundle = this.getIntent().getExtras();
			 prodID=bundle.getString("productID");
			 Title=bundle.getString("Title");
			TextView title=(TextView) findViewById(R.id.title);
			title.setText(Title);
			lv=(ListView)findViewById(R.id.listView1);
			// The task starts after lv is assigned because its onPostExecute sets the adapter on
			// that field.
			ListService f=new ListService(prodID);
			f.execute();

		}
		
		@Override
		public void onResume() {
			super.onResume();
			// onResume also runs right after onCreate, but call is false then, so the first load
			// is not repeated.
			if(call){
				call=false;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.add_restaurant_page, null);
				LinearLayout main = (LinearLayout) findViewById(R.id.content);
				// The old page is removed before a fresh copy is added, so findViewById returns
				// the new title and list rather than the stale ones.
				main.removeAllViews();
				main.addView(view);
				
				TextView title=(TextView) findViewById(R.id.title);
				title.setText(Title);
				lv=(ListView)findViewById(R.id.listView1);
				ListService f=new ListService(prodID);
				f.execute();
			}
		}
		/**
		 * Its public void signature with one View parameter is the form Android requires for a
		 * layout android:onClick handler.
		 */
		public void Add(View v){
			call=true;
			Intent intent = new Intent(context, InsertRestaurantPhotoActivity.class);
			intent.putExtra("prodID",prodID);
			this.startActivity(intent);
		}

		public class ListService extends AsyncTask<String, Integer, String>{
			String id;
			public ListService(String productId) {
				super();
				id=productId;
			}
			@Override
	        protected void onPreExecute() {
				// The dialog is kept in the activity field so onPostExecute can hide the same
				// instance.
				loadingDialog = uc.showDialog(context);
	        }
			@Override
		    protected String doInBackground(String... params) {
				// This runs on a worker thread, and the returned string reaches onPostExecute on
				// the UI thread.
				String r=uc.getRestaurantImagesList(gs.URL, gs.NAMESPACE, "GET_PHOTO",id);
				 return r;
			 		 
			}
			
			 @Override
		       protected void onPostExecute(String str) {
				 Log.i("RESPONSESSSSS", str);
				uc.hideDialog(loadingDialog);
				// The reply is matched by prefix. "ERROR" and any other unrecognised text leave
				// the list unchanged, and only "OK" binds the adapter.
				if(str.startsWith("ERROR")){
					
				}else if(str.startsWith("OK")){
					// The adapter reads gs.restImages, not the response string, so the list shows
					// whatever that global list holds when the reply arrives.
					lv.setAdapter(new ListAdapter(getApplicationContext(),R.layout.bid_list_tab, gs.restImages)); 
					lv.requestFocus();
				}
				
			 }
			
		}
		public class ListAdapter extends ArrayAdapter<String> {
			List<RestaurantImagesEntity> labels = null;
			
			public ListAdapter(Context context, int textViewResourceId,List<RestaurantImagesEntity> entries) {
				// The superclass gets a String array of the same length only so that getCount
				// equals the number of entries; its elements stay null because getView reads from
				// labels.
				super(context, textViewResourceId,new String[entries.size()]);
				labels = entries;
			}
			

			public View getView(final int position, View convertView, ViewGroup parent) {

				// Each call inflates a new row and never reads convertView.
				View row =getLayoutInflater().inflate(R.layout.restaurant_images_tab, parent, false);
				
				row.setId(position);
				TextView date = (TextView) row.findViewById(R.id.desc);
				date.setText(labels.get(position).rest_desc);

				TextView time = (TextView) row.findViewById(R.id.amount);
				time.setText(labels.get(position).rest_price);
				final ImageView icon=(ImageView) row.findViewById(R.id.image);
				final ProgressBar spinner=(ProgressBar) row.findViewById(R.id.loading);
				// The spinner shows while the image loads. On failure or cancellation it hides and
				// the loading drawable is put back in the icon.
				imageLoader.displayImage(labels.get(position).imgurl, icon, options, new ImageLoadingListener() {
					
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
	
}
