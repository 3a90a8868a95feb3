/*
 * Shows a titled list of products for a sub-category, each with an image, a description and a
 * button that opens a doctor screen for that product. onCreate inserts the page layout, sets up
 * the shared image loader, reads the launch extras, restores the country and city from preferences
 * into GlobalState, and then starts GetProductService if a network is connected. When that task
 * gets a reply starting with "OK", it binds gs.hospitalProducts through HospitalListAdapter. Add
 * opens the insert screen and sets the call flag, which makes onResume rebuild the page and reload
 * the list once the user returns.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Depends on super.onCreate having set a layout that contains R.id.content and R.id.title, because
 * the page is inserted into that container.
 */
public class AddHospitalActivity extends MainActivity implements View.OnClickListener{
	Context context;
	UtilityClass uc;
	Dialog loadingDialog;
	GlobalState gs;
	String screen;
	String SubCatId;
	String RecordType;	
	String Title;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	String PageType;
	File cacheDir;
	HorizontalScrollView hr;
	/**
	 * Set by Add and cleared in onResume. onResume also runs right after onCreate, when call is
	 * still false, so the first load is not fetched twice; only the return from the insert screen
	 * triggers a second fetch.
	 */
	boolean call=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.add_restaurant_page, null);
		LinearLayout ll = (LinearLayout) findViewById(R.id.content);
		ll.addView(v);
			
		// An empty URI shows the loading drawable. resetViewBeforeLoading clears a recycled row's
		// old picture, RGB_565 uses 2 bytes per pixel instead of 4, and each image fades in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
	     .showImageForEmptyUri(R.drawable.loading)
	     .resetViewBeforeLoading()
	     .cacheOnDisc()
	     .imageScaleType(ImageScaleType.EXACTLY)
	     .bitmapConfig(Bitmap.Config.RGB_565)
	     .displayer(new FadeInBitmapDisplayer(300))
	     .build();
		
		// Images are cached on disk with no size limit, in a folder under the app's own cache
		// directory, with file names taken from hash codes.
		cacheDir=StorageUtils.getOwnCacheDirectory(context,"UniversalImageLoader/Cache");
		 ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(context)
				.discCache(new UnlimitedDiscCache(cacheDir))		  
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		 
		 // ImageLoader.getInstance() is shared across the process, so this configuration is
		 // applied to that shared loader.
		 imageLoader.init(config);
						
		// The launching intent must carry extras, because getExtras() returns null without them
		// and the next line would throw; a key that is absent only yields null.
		Bundle b = getIntent().getExtras();
		screen = b.getString("screen");
		SubCatId = b.getString("SubCatId");
		RecordType = b.getString("RecordType");
		Title = b.getString("Title");
		PageType = b.getString("PageType");
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(Title);
		
		// The current GlobalState value is passed as the default, so a preference key that was
		// never saved leaves it unchanged; for example, an absent "CountryID" keeps "151".
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		gs.default_countryid = sharedPreferences.getString("CountryID", gs.default_countryid);
		gs.default_flag = sharedPreferences.getString("CountryFlag", gs.default_flag);
		gs.default_cityid = sharedPreferences.getString("CityID", gs.default_cityid);
					
		// When no network is connected, only an error dialog appears and the list stays empty.
		if(checkInternetConnection())
		{
			GetProductService ao = new GetProductService(SubCatId, gs.login.id, gs.default_countryid, gs.default_cityid, RecordType);
			ao.execute();
		}
		else
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
	}
	
	/**
	 * Forwards SubCatId, RecordType, screen and Title, but not PageType. It sets call before
	 * starting the insert screen so that onResume reloads the list on return.
	 */
	public void Add(View v)
    { 
		call=true;
		Intent intent = new Intent(context, InsertHospitalActivity.class);
		intent.putExtra("SubCatId", SubCatId);		
		intent.putExtra("RecordType", RecordType);
		intent.putExtra("screen", screen);
		intent.putExtra("Title", Title);
		startActivity(intent);
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(call)
		{
			call=false;
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.add_restaurant_page, null);
			LinearLayout ll = (LinearLayout) findViewById(R.id.content);
			// Clearing the container first keeps the rebuilt page from being stacked under the old
			// copy.
			ll.removeAllViews();
			ll.addView(v);
				
			TextView title = (TextView) findViewById(R.id.title);
			title.setText(Title);
						
			if(checkInternetConnection())
			{
				GetProductService ao = new GetProductService(SubCatId, gs.login.id, gs.default_countryid, gs.default_cityid, RecordType);
				ao.execute();
			}
			else
			{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
			}
		}
	}
	
	/**
	 * Rows are built from labels; the String array passed to super only sizes the adapter. With
	 * three products, super gets three null strings, so getCount is 3, and each row reads
	 * labels.get(position).
	 */
	public class HospitalListAdapter extends ArrayAdapter<String> 
	{
		List<LobbyProductEntity> labels = null;	
		
			

		public HospitalListAdapter(Context context, int textViewResourceId, List<LobbyProductEntity> l) 
		{
			super(context, textViewResourceId, new String[l.size()]);	
			
			labels = l;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			final int positionf = position;
			View row = convertView;
			// A row is inflated only when no recycled view is supplied; a reused row is refilled
			// below with the new position's data.
			if(convertView==null)
			{
				LayoutInflater Inflator= AddHospitalActivity.this.getLayoutInflater();
				row = Inflator.inflate(R.layout.add_hospital_list_tab, parent, false);	
				
				
			}		
			
			row.setId(position);
					
			TextView t = (TextView) row.findViewById(R.id.Title);
			t.setText(labels.get(position).ProductNamear);
			
			TextView desc = (TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(position).ProductDescar);
			
			
			Button other = (Button) row.findViewById(R.id.other);
			// A new listener is attached on every bind, so a recycled row opens the product it
			// currently shows, taken from positionf.
			other.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context, AddHospitalDoctorActivity.class);
					intent.putExtra("SubCatId", SubCatId);
					intent.putExtra("RecordType", RecordType);
					intent.putExtra("screen", screen);
					intent.putExtra("Title", Title);
					intent.putExtra("productID", labels.get(positionf).Productid);
					startActivity(intent);
					
				}
			});
						
			final ProgressBar spinner = (ProgressBar) row.findViewById(R.id.loading);
			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			// The spinner shows while the image loads and hides on completion, failure or cancel;
			// failure and cancel also put back the loading drawable.
			imageLoader.displayImage(labels.get(position).imgurl, icon, options, new ImageLoadingListener() {
			      
			      @Override
			      public void onLoadingStarted(String imageUri, View view) 
			      {
			    	 spinner.setVisibility(View.VISIBLE);
			      }
			      @Override
			      public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
			      {
			    	spinner.setVisibility(View.GONE);  
			    	icon.setImageResource(R.drawable.loading); 
			      }
			      @Override
			      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			      {
			    	spinner.setVisibility(View.GONE);  
			      }
			      @Override
			      public void onLoadingCancelled(String imageUri, View view) 
			      {
			    	spinner.setVisibility(View.GONE);  
			    	icon.setImageResource(R.drawable.loading);
			      }
			});
			
			return row;
		}		
	}	
	
	 /**
	  * The request values come from the constructor, and execute() is called with no parameters,
	  * so arg0 is not read.
	  */
	 public class GetProductService extends AsyncTask<String, Integer, String>
	    {
		 String subci;
		 String loginid;
		 String countryid;
		 String cityid;
		 String recordtype;
		 
	    	public GetProductService(String sci, String lid, String cid, String ctid, String rt)
	    	{
	    		subci = sci;
	    		loginid = lid;
	    		countryid = cid;
	    		cityid = ctid;
	    		recordtype = rt;
	    	}
		    @Override
		    protected void onPreExecute() 
		    { 
		        // loadingDialog is one field shared with DeleteProductService; this task shows it
		        // here and hides it in onPostExecute.
		        loadingDialog = uc.showDialog(context);
		     }

		    @Override
		    protected String doInBackground(String... arg0) 
		    {
		    	// Runs off the main thread and passes the endpoint URL, namespace, operation name
		    	// and filters to UtilityClass, returning its reply string unchanged.
		    	String r = uc.getSearchProductBySubCatID(gs.URL, gs.NAMESPACE, "GET_SEARCH_PRODUCT_BY_SUB_CAT_ID_OWNERID",subci,recordtype, loginid, countryid, cityid);
		    	return r;
		    }

		   
		    @Override
		    protected void onPostExecute(String str) 
		    {
		    	Log.i("RESPONSESSSSS",str);
		    	uc.hideDialog(loadingDialog);
		    	
		    // Only a reply that starts with "OK" rebinds the list; any other reply just closes the
		    // dialog and leaves the list as it was.
		    if(str.startsWith("OK"))
	    	{
		    	
		
				ListView lv = (ListView) findViewById(R.id.listView1);
				// The adapter gets the shared gs.hospitalProducts, not a copy, so the rows show
				// whatever that list holds when they are drawn.
				lv.setAdapter(new HospitalListAdapter(getApplicationContext(),R.layout.add_hospital_list_tab, gs.hospitalProducts));
				lv.requestFocus();
				
		   }
		    	
	    }
		    
	    }	
	
	 /**
	  * Sends a "DELETE_PRO" request for product id i on behalf of login id lid, showing and hiding
	  * the shared loading dialog around the call.
	  */
	 public class DeleteProductService extends AsyncTask<String, Integer, String>
	    {
		 		
		 		String id;		 
		 		String loginid;		
		 		
		    	public DeleteProductService(String i, String lid)
		    	{
		    		id = i;		   
		    		loginid = lid;	
		  	
		    	}
			    @Override
			    protected void onPreExecute() 
			    { 
			        loadingDialog = uc.showDialog(context);
			     }

			    @Override
			    protected String doInBackground(String... arg0) 
			    {
			    	String r = uc.deleteProducts(gs.URL, gs.NAMESPACE, "DELETE_PRO",id , loginid);
			    	return r;
			    }

			   
			    @Override
			    protected void onPostExecute(String str) 
			    {
			    	Log.i("RESPONSESSSSS",str);
			    	uc.hideDialog(loadingDialog);
			    	
			    if(str.startsWith("OK"))
		    	{
				
		   }
			    	
		    }
			    
		}
	
	/**
	 * Returns true only when an active network exists, is available and is connected; with no
	 * active network, getActiveNetworkInfo() returns null and the result is false.
	 */
	public boolean checkInternetConnection() 
	{
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (cm.getActiveNetworkInfo() != null	&& cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

}
