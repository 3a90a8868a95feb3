/*
 * Shows the doctors attached to one product id and lets the user add, open or remove them.
 * onCreate builds the page, sets up the image loader and starts GetDoctorsService, whose reply
 * fills a ListView through RestaurantListAdapter. Add, a row tap and a confirmed delete each set
 * the shared call flag. onResume then rebuilds the page, fetches the list again and clears the
 * flag. The two AsyncTasks share loadingDialog, which is shown in onPreExecute and hidden in
 * onPostExecute.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixnevia.entities.DoctorsEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class AddHospitalDoctorActivity extends MainActivity implements View.OnClickListener 
{
	Context context;
	UtilityClass uc;
	GlobalState gs;
	HorizontalScrollView hr;
	/**
	 * Each task overwrites this in onPreExecute, so hideDialog closes whichever dialog was shown
	 * most recently.
	 */
	Dialog loadingDialog;
	/**
	 * Set before leaving for another screen or after a delete. onResume reloads the list only
	 * while this is true, so the onResume that follows onCreate does not fetch a second time.
	 */
	boolean call=false;
	/**
	 * Filled from the extras in onCreate; only Title and productID are read later in this class.
	 */
	String screen,SubCatId,Title,RecordType,productID,PageType;
	File cacheDir;
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions options;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    this.context=this;
	    uc=new UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    gs.tracker.sendView("AnAddNewRestaurant");
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 	View addView=inflater.inflate(R.layout.add_restaurant_page, null);
	   	LinearLayout main = (LinearLayout) findViewById(R.id.content);
	    main.addView(addView);
		// Rows with an empty image URL show the loading drawable. Images are cached on disc,
		// decoded as RGB_565 (2 bytes per pixel instead of 4) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		this.cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		
		// The disc cache in cacheDir has no size limit, and its files are named by the hash code
		// of the image URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		// imageLoader is the process-wide singleton, and it is initialised again in each onCreate
		// of this activity.
		this.imageLoader.init(config);
		
		// The starting Intent must carry extras; otherwise getExtras() returns null and the reads
		// below fail.
		Bundle bundle = getIntent().getExtras();
	    this.screen=bundle.getString("screen");
	    this.SubCatId=bundle.getString("SubCatId");
	    this.Title=bundle.getString("Title");
	    this.RecordType=bundle.getString("RecordType");
	    this.productID=bundle.getString("productID");
	    this.PageType=bundle.getString("PageType");
	    TextView title=(TextView) findViewById(R.id.title);
	    title.setText(this.Title);	
	    
	    // Saved country, flag and city ids overwrite the global defaults; a missing key keeps the
	    // current global value.
	    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	this.gs.default_countryid = pref.getString("CountryID", this.gs.default_countryid);
    	this.gs.default_flag = pref.getString("CountryFlag", this.gs.default_flag);
    	this.gs.default_cityid = pref.getString("CityID", this.gs.default_cityid);
	    
	    // This is the first load. With no connection only an error dialog shows, and the list
	    // stays empty until a later reload.
	    if(checkInternetConnection())
	    {
	    	GetDoctorsService myTask=new GetDoctorsService(productID);
			myTask.execute();
	    }
	    else
	    {
	    	uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
	    
		
	}
	/**
	 * Bound from the layout. Passes Title, and productID as prodID, to the insert screen, and
	 * marks call so the list reloads on return.
	 */
	public void Add(View v)
	{
		call=true;
		Intent i = new Intent(context, InsertHospitalDoctorActivity.class);
		i.putExtra("Title" ,this.Title);
		i.putExtra("prodID" ,this.productID);
		startActivity(i);		
	}
	
	public void onResume()
	{
		super.onResume();
		if(call)
		{
			call=false;
			// A freshly inflated page replaces the old one, so the previous list and its adapter
			// are dropped before the new fetch fills them.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 	View addView=inflater.inflate(R.layout.add_restaurant_page, null);
		   	LinearLayout main = (LinearLayout) findViewById(R.id.content);
		   	main.removeAllViews();
		    main.addView(addView);
		
		    TextView title=(TextView) findViewById(R.id.title);
		    title.setText(this.Title);
		    
		    if(checkInternetConnection())
			{
				GetDoctorsService myTask=new GetDoctorsService(productID);
				myTask.execute();
			}
			else
			{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
			}
		    
		}
	}
	
	/**
	 * True only when an active network exists and reports itself both available and connected; a
	 * null active network gives false.
	 */
	public boolean checkInternetConnection() 
	{
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) 
	    	return true;
	    else 
	    	return false;
	}	
	
	/**
	 * Run from a row's delete button after the user confirms. It sends one INSERT_DOCTORS request
	 * that carries only the doctor id, the login id and "1", then reloads the page through
	 * onResume.
	 */
	public class DeleteProductService extends AsyncTask<String, Integer, String>
	{
		String id;
		String loginid;
		
		public DeleteProductService(String doctorId,String loginId) 
		{
			this.id=doctorId;
			this.loginid=loginId;
		}
		
		protected void onPreExecute()
		{
			loadingDialog=uc.showDialog(context);
		}
		@Override
	    protected String doInBackground(String... params)
		{
			String restaurantListResult=uc.InsertHospitalDoctor(gs.URL, gs.NAMESPACE, "INSERT_DOCTORS", "", "", "", "", this.id , "", this.loginid, "1");
			return restaurantListResult;
	    } 
	    protected void onPostExecute(final String Result) 
	    {
	    	Log.i("RESPONSESSSSS", Result);
	    	uc.hideDialog(loadingDialog);        	
	    	// Setting call first makes onResume take its reload branch.
	    	call=true;
	    	onResume();
	    }	
	}
	
	/**
	 * Fetches the doctor list for one product id with GET_DOCTOR_LOV on a background thread.
	 */
	public class GetDoctorsService extends AsyncTask<String, Integer, String>
	{
		String productID;
		public GetDoctorsService(String productId) 
		{
			this.productID=productId;
		}
		
		protected void onPreExecute()
		{
			loadingDialog=uc.showDialog(context);
		}
		@Override
	    protected String doInBackground(String... params)
		{
			String restaurantListResult=uc.getDoctorLov(gs.URL, gs.NAMESPACE, "GET_DOCTOR_LOV", this.productID);
			return restaurantListResult;
	    } 
	    protected void onPostExecute(final String Result) 
	    {
	    	Log.i("RESPONSESSSSS", Result);
	    	uc.hideDialog(loadingDialog);
	    	
	    	// Only a reply starting with "OK" fills the list, and the rows come from
	    	// gs.doctorsLov, not from Result. Any other reply (no doctors) leaves the page's new
	    	// list empty, as gs.doctorsLov is then.
	    	if(Result.startsWith("OK"))
	    	{
	    		ListView lv = (ListView) findViewById(R.id.listView1);
	   		 	
	    		RestaurantListAdapter adapter = new RestaurantListAdapter(getApplicationContext(), R.layout.add_hospital_doctor_tab, gs.doctorsLov);
	   		 	lv.setAdapter(adapter);
	   		 	lv.requestFocus();
	    	}
	    }	
	}
	
	/**
	 * The String array passed to super holds only nulls. It exists so that getCount equals the
	 * number of doctors, while getView reads each row from labels. With 3 doctors, positions 0 to
	 * 2 map to labels.get(0) through labels.get(2).
	 */
	public class RestaurantListAdapter extends ArrayAdapter<String> 
	{
		List<DoctorsEntity> labels=null;
		
		public RestaurantListAdapter(Context context, int textViewResourceId,
                List<DoctorsEntity> doctors) 
		{
			 super(context, textViewResourceId, new String[doctors.size()]);	             
		     this.labels=doctors;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows keep their old listeners, so both click listeners are set again on
			// each call and capture this position.
			final int itemPosition=position;
			View row=convertView;
			if(convertView==null)
			{
				LayoutInflater inflater=getLayoutInflater();
				row=inflater.inflate(R.layout.add_hospital_doctor_tab, parent, false);
			}
			
			row.setId(position);
			
			// Opens the edit screen with this row's fields and the activity's productID, and marks
			// call so the list reloads on return.
			row.setOnClickListener(new View.OnClickListener() 
			{
	   			 public void onClick(View v) 
	   			 {
	   				call=true;
					Intent i = new Intent(context, EditHospitalDoctorActivity.class);
					i.putExtra("prodID",productID);
					i.putExtra("name",labels.get(itemPosition).TB_NAME);
					i.putExtra("timing",labels.get(itemPosition).TB_TIMING);
					i.putExtra("desc",labels.get(itemPosition).TB_DESC);
					i.putExtra("img",labels.get(itemPosition).imgurl);
					i.putExtra("id",labels.get(itemPosition).TB_ID);
					startActivity(i);
	   		     }
			});
			
			TextView name=(TextView) row.findViewById(R.id.Title);
			name.setText(labels.get(position).TB_NAME);
			
			TextView desc=(TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(position).TB_DESC);
			
			TextView timing=(TextView) row.findViewById(R.id.timing);
			timing.setText(labels.get(position).TB_TIMING);
			
			final ImageView icon = (ImageView) row.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) row.findViewById(R.id.loading);
			
			// The spinner shows while the image loads and is hidden on complete, fail or cancel.
			// Fail and cancel also put the loading drawable in place.
			imageLoader.displayImage(labels.get(position).imgurl, icon,options,new ImageLoadingListener()
			{

			        @Override
			        public void onLoadingCancelled(String imageUri, View view) {
			            spinner.setVisibility(View.GONE);
			            icon.setImageResource(R.drawable.loading);
			        }

			        @Override
			        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			            spinner.setVisibility(View.GONE);
			        }

			        @Override
			        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			            spinner.setVisibility(View.GONE);
			            icon.setImageResource(R.drawable.loading);
			        }

			        @Override
			        public void onLoadingStarted(String imageUri, View view) {
			            spinner.setVisibility(View.VISIBLE);

			        }
			    });
			Button del=(Button) row.findViewById(R.id.delete);
			del.setOnClickListener(new View.OnClickListener() 
			{
	   			 public void onClick(View v) 
	   			 {
	   				 
	   				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	   				{
	   					    @Override
	   					    public void onClick(DialogInterface dialog, int which) 
	   					    {
	   					        // Only the positive button starts the request; the negative button
	   					        // just closes the dialog.
	   					        switch (which)
	   					        {
	   					        case DialogInterface.BUTTON_POSITIVE:
	   					        	// The doctor id comes from labels at the captured position,
	   					        	// and the login id comes from the global login.
	   					        	DeleteProductService myTask=new DeleteProductService(labels.get(itemPosition).TB_ID,gs.login.id);
	   					    		myTask.execute();
	   					            break;
	   		
	   					        case DialogInterface.BUTTON_NEGATIVE:
	   					            break;
	   					        }
	   					    }
	   					};
	   		
	   					AlertDialog.Builder builder = new AlertDialog.Builder(context);
	   					builder.setMessage(getResources().getString(R.string.areYouSure)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
	   					    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
	   				 
	   		     }
			});
			return row;
		}
	}
}
