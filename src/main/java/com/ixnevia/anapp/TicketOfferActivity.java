/*
 * Lists the ticket offers of one owner. onCreate puts the ticket_offer_page layout inside the
 * inherited content container, reads the owner id from the launching intent and starts
 * OfferService. That task shows a loading dialog, fetches the offers on a background thread
 * through UtilityClass, then closes the dialog. If the reply starts with "OK", it binds
 * TicketOfferListAdapter to the list. The adapter takes its rows from the shared gs.TicketOffer
 * list, not from the returned string.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.TicketOfferEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class TicketOfferActivity extends MainActivity {
	
	/**
	 * Owner id taken from the "OwnerID" extra and handed to OfferService as its request parameter.
	 */
	String oID;
	Context context;
	UtilityClass uc;
	GlobalState gs;
	/**
	 * Set in onPreExecute and dismissed in onPostExecute, so only one fetch should be running at a
	 * time.
	 */
	Dialog loadingDialog;
	ListView lv;
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context=this;
		uc = new UtilityClass();	
		gs = GlobalState.GetGlobalState();
		
		gs.tracker.sendView("AnTicketOffer");
		
		 LayoutInflater layoutInflater 
	       =(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);  
	     View v = layoutInflater.inflate(R.layout.ticket_offer_page, null);
	    
	     // R.id.content comes from the layout set by super.onCreate, so this lookup has to stay
	     // after that call.
	     LinearLayout ll = (LinearLayout)this.findViewById(R.id.content);
	   	 ll.addView(v);	   	       
	     // The launching intent must carry extras with "OwnerID"; getExtras() returns null when it
	     // has none, and the chained call then throws.
	     oID = getIntent().getExtras().getString("OwnerID");
	     
	     
	     lv = (ListView)findViewById(R.id.listView1);	 		 
    	 // execute() runs on the UI thread and returns at once; the list stays empty until
    	 // onPostExecute binds the adapter.
    	 OfferService getOffer = new OfferService(oID);	
    	 getOffer.execute();
    	 
	} 
	
	/**
	 * Extends ArrayAdapter<String> only to get the item count; every row's content is read from
	 * labels by position.
	 */
	public class TicketOfferListAdapter extends ArrayAdapter<String>{
		List<TicketOfferEntity> labels= null;

		public TicketOfferListAdapter(Context context, int textViewResourceId,List<TicketOfferEntity> l) {		
			// The empty array sets getCount() to the list size; with 3 offers, positions 0 to 2
			// are requested.
			super(context, textViewResourceId, new String[l.size()]);
			labels=l;
		}	
				
		
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A recycled row is reused as it is, and only a null row is inflated.
			if (row == null) {
			  LayoutInflater inflater = getLayoutInflater();
			  row = inflater.inflate(R.layout.ticket_offer_tab, parent, false);
			}
			// The view id is set to the list position, so it changes whenever a recycled row is
			// bound again.
			row.setId(position);
			
						
			
			TextView label = (TextView)row.findViewById(R.id.by);
			label.setText("by:"+labels.get(position).col_profilename);
			
			
			TextView desc = (TextView)row.findViewById(R.id.desc);
			desc.setText(labels.get(position).TB_DESC);
			
			TextView amount = (TextView)row.findViewById(R.id.amount);
			// A fixed currency label goes in front of the entity's TB_NAME value.
			amount.setText(" د.ك" +labels.get(position).TB_NAME);
				
			    ImageView iv = (ImageView) row.findViewById(R.id.image);			    
			    
			  DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).cacheInMemory(true).cacheOnDisc(true).build();
			  // Builds a loader configuration whose disc cache stores 100×100 JPEGs at quality 25
			  // with the options above, then initialises the ImageLoader singleton with it.
			  ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).discCacheExtraOptions(100, 100, Bitmap.CompressFormat.JPEG, 25, null).defaultDisplayImageOptions(options).build(); ImageLoader.getInstance().init(config);
			  // The load is asynchronous; the loading drawable from showImageOnLoading shows until
			  // the bitmap arrives.
			  ImageLoader.getInstance().displayImage(labels.get(position).imgurl,iv);
			    
			    
			    row.setOnClickListener(new View.OnClickListener()
			    {
			         public void onClick(View v){
			        	
			         } 
			    });	
		
			return(row);
		}
		}
		
		public class OfferService extends AsyncTask<String, Integer, String> {
			
			String ownerID;
			
			public OfferService(String OwnerID) {
				this.ownerID =OwnerID;
			}
			
			@Override
	   	    protected void onPreExecute()
	   	    {
	   		   // Runs on the UI thread before doInBackground, so the dialog is up for the whole
	   		   // fetch.
	   		   loadingDialog=uc.showDialog(context);
	   	    }
			
			@Override
			protected String doInBackground(String... param) { 
				// Runs off the UI thread. It passes the shared service URL and namespace, the
				// operation name "GET_OFFER" and the owner id.
				String response=uc.getTicketOffer(gs.URL,gs.NAMESPACE, "GET_OFFER", ownerID);
				return response;
			}
			
			@Override
			protected void onPostExecute(String response) {	
				Log.i("RESPONSESSSSS",response);
				uc.hideDialog(loadingDialog);
				// Only a reply starting with "OK" fills the list; any other reply leaves it as it
				// was after the dialog closes.
				if (response.startsWith("ERROR"))
				{
				}
				else if (response.startsWith("OK"))
				{	
						// Rows are inflated with the activity's inflater in getView, even though
						// the adapter is built with the application context.
						lv.setAdapter(new TicketOfferListAdapter(getApplicationContext(), R.layout.ticket_offer_tab,gs.TicketOffer));
						lv.requestFocus();
				}				
			}
		}
		

}
