/*
 * Shows the topics of one subcategory for the default country and city, with a banner ad above
 * them. onCreate reads the title and subcategory id from the intent and sets up the image loader
 * with an unlimited disc cache. It then fills the ad slot through setAd and starts
 * TopicsByIDService. After a successful fetch, TopicsListAdapter binds gs.Topics2 to the list; an
 * error reply shows an error dialog. Tapping a row opens Topic3Activity and passes that row's
 * fields as intent extras.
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
import com.ixnevia.entities.Topics2Entity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class Topic2Activity extends MainActivity{
	
	 Context context;
	 UtilityClass uc;
	 GlobalState gs;
	 Dialog loadingDialog;
	 ListView lv;
	 String title,subCatId;
	 /**
	  * Process-wide singleton; it must be initialised with a configuration before any displayImage
	  * call.
	  */
	 ImageLoader imageLoader = ImageLoader.getInstance();
	 /**
	  * Built in onCreate and used by setAd for the ad image.
	  */
	 DisplayImageOptions options;
	 File cacheDir;
	 
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context=this;
		uc = new UtilityClass();	
		gs = GlobalState.GetGlobalState();
		
		
		 LayoutInflater layoutInflater 
	       =(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);  
	     View v = layoutInflater.inflate(R.layout.topic2_page, null);
	    
	     LinearLayout ll = (LinearLayout)this.findViewById(R.id.content);
	     ll.addView(v);	   	       
	    	
	     Bundle extras = getIntent().getExtras();
	     // Both "title" and "subCatId" extras are required; a missing key returns null and the
	     // toString() call throws.
	     title = extras.getString("title").toString();
	     subCatId = extras.getString("subCatId").toString();
	     
	      
		// An empty URI shows the loading drawable. The view is cleared before each load, images
		// are scaled exactly and decoded as RGB_565 (2 bytes per pixel), and they fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		 // Directory named "UniversalImageLoader/Cache" inside the app's own cache location, given
		 // to the disc cache below.
		 cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		 // The disc cache has no size limit and names each file by the hash code of its image URL.
		 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		        .discCache(new UnlimitedDiscCache(cacheDir))
		        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		        .build();
		
		// This init must come before setAd, which calls displayImage on the same singleton.
		imageLoader.init(config); 
	    
	    setAd("topicdetail");
	    
	    TextView tv = (TextView)findViewById(R.id.title);
	    tv.setText(title);
	    
	  
	     lv = (ListView)findViewById(R.id.listView1);	 
	     
	     // The arguments follow the constructor order: subcategory, country, city.
	     TopicsByIDService t3s = new TopicsByIDService(subCatId,gs.default_countryid,gs.default_cityid);	
	     t3s.execute();
	}
	
	/**
	 * Shows the first ad whose TB_TYPE equals type. For types [home, topicdetail, topicdetail] it
	 * takes index 1 and stops.
	 */
	void setAd(String type)
	{
		String url = "";
		for(int i=0;i<gs.ads.size();i++)
		{
			if(gs.ads.get(i).TB_TYPE.equals(type))
			{
				url = gs.ads.get(i).SMALL_IMG_URL;
				break;
			}
		}		
	 // If no ad matches, url stays empty and the options' empty-URI drawable is shown.
	 Log.i("HOMEADSLINK",url);
	// Declared final so the anonymous listener can reach it in onLoadingFailed.
	final ImageView icon = (ImageView)findViewById(R.id.ads);
	imageLoader.displayImage(url, icon,options,new ImageLoadingListener() {
		
		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			
			
		}
		
		@Override
		public void onLoadingFailed(String arg0, View arg1,
				FailReason arg2) {
			
	        // On failure the slot falls back to the loading drawable instead of staying blank
	        // after resetViewBeforeLoading.
	        icon.setImageResource(R.drawable.loading);		 
		}
		
		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			
			
		}
		
		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			
			
		}
	});
	
	
	}
	
	 public class TopicsByIDService extends AsyncTask<String, Integer, String> {
		 
		 /**
		  * This subCatId shadows the activity field of the same name; the task uses its own copy.
		  */
		 String CID,CyID,subCatId;
			
			public TopicsByIDService(String subCategoryID,String CountryID,String CityID) {
				this.subCatId=subCategoryID;
				this.CID=CountryID;this.CyID=CityID;
			}
			
			@Override
	   	    protected void onPreExecute()
	   	    {
	   		   loadingDialog=uc.showDialog(context);
	   	    }
			
			@Override
			protected String doInBackground(String... param) { 
				// Runs off the UI thread and sends subcategory, country and city, in that order,
				// to the "GET_SEARCH_TOPICS_BY_ID" operation.
				String response=uc.getTopics2(gs.URL,gs.NAMESPACE, "GET_SEARCH_TOPICS_BY_ID", subCatId,CID,CyID);
				return response;
			}
			
			@Override
			protected void onPostExecute(String response) {	
				Log.i("RESPONSESSSSS",response);
				uc.hideDialog(loadingDialog);
				// An "ERROR" reply shows the localised unknown-error message; a reply with neither
				// prefix changes nothing.
				if (response.startsWith("ERROR"))
				{
					uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
				}
				else if (response.startsWith("OK"))
				{	
				
						// The adapter reads the shared gs.Topics2 list, not the response string.
						lv.setAdapter(new TopicsListAdapter(getApplicationContext(), R.layout.topic2_tab,gs.Topics2));
				}				
			}
		}
	 
	 
	 public class TopicsListAdapter extends ArrayAdapter<String>{
			List<Topics2Entity> labels= null;

			public TopicsListAdapter(Context context, int textViewResourceId,List<Topics2Entity> l) {		
				// The empty array only gives the adapter a count equal to the number of topics.
				super(context, textViewResourceId, new String[l.size()]);
				labels=l;
			}	
					
			
			@Override
			public View getView(final int position, View row, ViewGroup parent) {
				if (row == null) {
				  LayoutInflater inflater = getLayoutInflater();
				  row = inflater.inflate(R.layout.topic2_tab, parent, false);
				}
				row.setId(position);
											
				
				TextView desc = (TextView)row.findViewById(R.id.desc);
				desc.setText(labels.get(position).ProductNamear);
				
				TextView pro = (TextView)row.findViewById(R.id.pro);
				pro.setText(labels.get(position).col_profilename);
				
				TextView fav = (TextView)row.findViewById(R.id.fav);
				fav.setText(labels.get(position).TB_FAV);
				
				TextView com = (TextView)row.findViewById(R.id.com);
				com.setText(labels.get(position).TB_COMMENT_COUNT);
					
				       
				    // A fresh listener is attached on every bind, so a recycled row opens the
				    // topic now at its position, not the one it first showed.
				    row.setOnClickListener(new View.OnClickListener()
				    {
				         public void onClick(View v){
			                // Each extra is read from the tapped entity when the click happens,
			                // not when the row is bound.
			                Intent in = new Intent(context, Topic3Activity.class);
			                in.putExtra("RecordType", labels.get(position).RecordType);
			                in.putExtra("prodID", labels.get(position).id);
			                in.putExtra("address", labels.get(position).Address); 
			                
			                
			                in.putExtra("productName", labels.get(position).ProductNamear);
			                in.putExtra("logo", labels.get(position).comp_logo);
			                in.putExtra("OwnerID", labels.get(position).OwnerID);
			                in.putExtra("col_profilename", labels.get(position).col_profilename);
			                in.putExtra("address", labels.get(position).Address);
			                
			                startActivity(in);
				         } 
				    });	
			
				return(row);
			}
			}

}
