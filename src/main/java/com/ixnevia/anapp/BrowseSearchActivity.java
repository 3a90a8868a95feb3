/*
 * Shows a list of products for the sub-category and record type passed in the starting intent,
 * fetched from a remote service and filtered locally as the user types. onCreate adds the page to
 * the parent layout, sets up the shared image loader, reads the intent extras and starts the
 * background fetch. When the fetch reply starts with "OK", the list is bound to the global result
 * list gs.BrowseSearched. Typing binds a new adapter over a filtered copy; each row shows name,
 * description, favourite count, price and image, and tapping a row opens a detail screen chosen by
 * the item's page type. Two tasks send a follow request for the current sub-category and logged-in
 * user, one from the button and one after a confirmation dialog.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixnevia.entities.BrowseSearchEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseSearchActivity extends MainActivity  {
	Context context;
	GlobalState gs;
	EditText search;
	UtilityClass uc;
	/**
	 * One field shared by every task that shows progress: each onPreExecute stores its dialog here
	 * and the matching onPostExecute hides whatever this field holds at that moment.
	 */
	Dialog loadingDialog;
	ListView lv;
	String   catid;
	
	String rt;
	/**
	 * Sub-category id from the intent extras; both the list fetch and the two follow requests send
	 * it.
	 */
	String   subid;
	File cacheDir;
	   /**
	    * Library-wide loader instance; onCreate configures it with init before the list arrives,
	    * so it is ready by the time getView calls displayImage.
	    */
	   ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;  
/**
 * Filtered rows built by the text watcher. It is only ever assigned new lists, never
 * gs.BrowseSearched itself, so calling templist.clear() cannot empty the global results.
 */
List<BrowseSearchEntity> templist=new ArrayList<BrowseSearchEntity>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		
		gs.tracker.sendView("AnBrowseSearch");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.browse_search_page,null);
		
		// Assumes the layout set up by super.onCreate contains R.id.content; without it
		// findViewById returns null and addView throws.
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);	
		 // resetViewBeforeLoading clears a recycled row's old picture before the new one loads,
		 // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and the fade-in lasts 300
		 // ms.
		 options = new DisplayImageOptions.Builder()
	        
		  .showImageForEmptyUri(R.drawable.loading)
		  .resetViewBeforeLoading()
		  .cacheOnDisc()
		  
		  .imageScaleType(ImageScaleType.EXACTLY)
		  .bitmapConfig(Bitmap.Config.RGB_565)
		  .displayer(new FadeInBitmapDisplayer(300))
		  .build();
		  
		
		  // Cached images go under a folder in the app's own cache directory; UnlimitedDiscCache
		  // never evicts by size, and HashCodeFileNameGenerator names each file from the hash of
		  // its URL.
		  cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
	 
		  ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		  .discCache(new UnlimitedDiscCache(cacheDir))//Then you can stablish your own file name for the cached images
		  .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		  .build();
		    
		 imageLoader.init(config);
		// The starting intent must carry extras: getExtras() returns null otherwise and the
		// getString calls below would throw.
		Bundle bundle = getIntent().getExtras();  
		catid =bundle.getString("CategoryID");
	
		
		rt=bundle.getString("RecordType");
		 subid=bundle.getString("SubCategoryID");
	
		 search=(EditText) findViewById(R.id.search);
		 // The watcher is attached before the fetch finishes, so text typed early filters whatever
		 // gs.BrowseSearched holds at that moment.
		 search.addTextChangedListener(textWatcher);
		 Button fs=(Button) findViewById(R.id.fsearch);
		 fs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The button's follow request sends empty id, name and main id, plus the
				// sub-category and the logged-in user's id.
				LobbyFollowSearchService l=  new LobbyFollowSearchService("","",
						"",subid,gs.login.id);
				
				l.execute();
			}
		});
		 lv =(ListView) findViewById(R.id.listView1);
 
		 // The fetch is limited to the default country and city held in global state.
		 BrowseServiceService f = new BrowseServiceService ( subid, rt,gs.default_countryid,gs.default_cityid);
			f.execute();
	}
/**
 * Asks for confirmation first; OK sends the follow request and Cancel only closes the dialog.
 */
public void InsertFollowSearch(View v)
	{
			AlertDialog alertDialog;
			
			 
		  alertDialog = new AlertDialog.Builder(context).create(); 
		  alertDialog.setTitle(null);
		  alertDialog.setMessage(getResources().getString(R.string.areYouSure)); 
		 
		  alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() { 
			  public void onClick(DialogInterface dialog, int which) { 
				   
				  FollowSearchService l=  new FollowSearchService(subid,
					gs.login.id);
					
					l.execute();
  
				  	
				   
				  
			   
				  // This success dialog is handed to the request, which shows it only on an
				  // "OK" reply.
				  AlertDialog alertDialog1;
					
					 
					  alertDialog1 = new AlertDialog.Builder(context).create(); 
					  alertDialog1.setTitle(null);
					  alertDialog1.setMessage(getResources().getString(R.string.SuccessFollowSearchID)); 
					 
					  alertDialog1.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() { 
						  public void onClick(DialogInterface dialog, int which) { 
							   
							  	
							   
							  return; } }); 
			
					  alertDialog1.setIcon(android.R.drawable.btn_plus); 
					  // Assigned after execute() yet still in time: onPostExecute is delivered on
					  // the UI thread, which is busy running this click handler, so the request
					  // cannot read successDialog before this line runs.
					  l.successDialog = alertDialog1; 
					 
				  
				   return; } }); 
			
		 
		 
		  alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() { 
			  public void onClick(DialogInterface dialog, int which) { 
			
				  return; } }); 
		   
		  alertDialog.setIcon(android.R.drawable.btn_plus); 
		  alertDialog.show(); 
		 
	

}
	/**
	 * On reply, "ERROR" shows the unknown-error text and "OK" shows the success text, both through
	 * ShowErrorDialog. Any other reply only hides the progress dialog.
	 */
	public class LobbyFollowSearchService extends AsyncTask<String, Integer, String> {
		String TB_ID;
		String TB_NAME;
		String TB_MAINID;
		String TB_SUB_CAT_ID;
		String TB_OWNERID;
		
		public LobbyFollowSearchService ( String TB_ID  , String TB_NAME  , String TB_MAINID , String TB_SUB_CAT_ID ,  String TB_OWNERID )
		{
			this.TB_ID  =TB_ID  ;
			this.TB_NAME  =TB_NAME ;
			this.TB_MAINID =TB_MAINID;
			this.TB_SUB_CAT_ID =TB_SUB_CAT_ID  ;
			this.TB_OWNERID =TB_OWNERID ;
			
		}
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		protected String doInBackground(String... params) {
			String r = uc.InsertLobbyFollowSearch(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", "1", TB_ID  , TB_NAME  , TB_MAINID , TB_SUB_CAT_ID ,  TB_OWNERID);
			 
			
			return r;
		}

		
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS",str);
			uc.hideDialog(loadingDialog);
			
			// Only the reply prefix is checked; for example "OK;5" counts as success.
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(
						R.string.ERRUnknownError), context);
			} else if (str.startsWith("OK")) {
				
				uc.ShowErrorDialog(getResources().getString(
						R.string.SuccessBrowseFSearch),
						context);

			}
			
		}
	}
	/**
	 * Fetches the product list for one sub-category, record type, country and city and binds it to
	 * the list view on success.
	 */
	public class  BrowseServiceService extends AsyncTask<String, Integer, String> {

		 String subCategoryID;
		 String recordType;
		 String countryID;
		 String cityID;
		
		public  BrowseServiceService( String subCategoryID,String recordType , String countryID ,  String cityID  )
			{
			this.subCategoryID=subCategoryID;
			this.recordType=recordType;
			this.countryID=countryID;
			this.cityID=cityID;
			
			 
			}

			protected void onPreExecute() {
				loadingDialog = uc.showDialog(context);
			}

			protected String doInBackground(String... params) {
			String r = uc.getBrowseSearchID(gs.URL, gs.NAMESPACE, "GET_SEARCH_PRODUCT_BY_ID", subCategoryID, recordType  ,countryID  ,   cityID ) ;
				 
				return r;
			}

			
			protected void onPostExecute(String str) {
				Log.i("RESPONSESSSSS",str);
				uc.hideDialog(loadingDialog);
				// An "ERROR" reply leaves the list empty or as it was, with no message to the
				// user.
				if (str.startsWith("ERROR")) {
					
					
				} else if (str.startsWith("OK")) {
			
					// Binds the global list itself, not a copy; the text watcher later filters
					// from this same list.
					lv.setAdapter(new ProductListAdapter(getApplicationContext(),
							R.layout.browse_search_tab, gs.BrowseSearched));
					lv.requestFocus();
				}

			}

		}
	   /**
	    * Sends the same INSERT_FOLLOW_SEARCH call as LobbyFollowSearchService with empty id, name
	    * and main id. It shows no progress dialog; it logs the reply and shows the given success
	    * dialog only on an "OK" reply.
	    */
	   public class FollowSearchService extends AsyncTask<String, Integer, String> {
			 
		   	String TB_SUB_CAT_ID;
			String TB_OWNERID;
			AlertDialog successDialog;
			public FollowSearchService(String TB_SUB_CAT_ID, String TB_OWNERID )
			{
				
				this.TB_SUB_CAT_ID=TB_SUB_CAT_ID;
				this.TB_OWNERID=TB_OWNERID;
			}
			/**
			 * Shows no progress dialog, so it does not touch the shared loadingDialog field.
			 */
			protected void onPreExecute() {
			}

			protected String doInBackground(String... params) {
			String r = uc.InsertLobbyFollowSearch(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", "1", "", "", "", TB_SUB_CAT_ID,TB_OWNERID ) ;
				 
				return r;
			}

			
			protected void onPostExecute(String str) {
				Log.i("RESPONSESSSSS",str);
				if (str.startsWith("ERROR")) {
					uc.ShowErrorDialog(getResources().getString(
							R.string.ERRUnknownError), context);
				} else if (str.startsWith("OK")) {
					// successDialog must be set before the reply arrives; InsertFollowSearch sets
					// it in the same UI-thread callback that starts this task.
					successDialog.show();
				}
			}
		}
  

  /**
   * Rows come from the entity list in labels; the String items of the base adapter are never read.
   */
  public  class  ProductListAdapter extends ArrayAdapter<String> {
	   
		
		List<BrowseSearchEntity> labels = null;

		
		public ProductListAdapter(Context context, int textViewResourceId,
				List<BrowseSearchEntity> labels) {
			// The array of nulls only sizes the adapter, so getCount is fixed at labels.size() at
			// construction time. A list with a different size needs a new adapter, which is what
			// the text watcher builds each time.
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels = labels;
			
		
			  
		}
		
		
		public View getView(final int position, View row, ViewGroup parent) {
			final int positionf=position;
		
			
			
			// Inflates only when the list view passes no recycled row; a recycled row keeps its
			// old views, and each one is overwritten below.
			if(row==null){
			LayoutInflater inflater = getLayoutInflater();
			row = inflater.inflate(R.layout.browse_search_tab, parent,false);
			}
			row.setId(position);
			TextView label=(TextView)row.findViewById(R.id.Title);
			label.setText(labels.get(position).ProductNamear);
			
			
			 TextView desc=(TextView) row.findViewById(R.id.desc);
		desc.setText(labels.get(position).ProductDescar);	
		TextView fav=(TextView)row.findViewById(R.id.fav);	
		// An empty favourite count shows as "0"; for example TB_FAV "" gives "0" and "7" gives
		// "7".
		if(labels.get(position).TB_FAV.equals(""))
		{
			fav.setText("0");
			
			
			
		}else
		{
			fav.setText(labels.get(position).TB_FAV);		}
		TextView amount=(TextView)row.findViewById(R.id.amount);
		// "1" marks a bid item, which shows the fixed label with the last price. Any other value
		// shows the base product price.
		if(labels.get(position).IsBid.equals("1"))
		{
		amount.setText(labels.get(positionf).col_profilename+" \u0645\u0632\u0627\u064a\u062f\u0629 "+ labels.get(positionf).LastPrice);
		
		}else
		{
			
			
			
			amount.setText(labels.get(positionf).col_profilename+" "+ labels.get(position).productprice);
		
		}
		     
				    
		
		final ImageView icon= (ImageView) row.findViewById(R.id.image);
		// Only IsSold "1" shows the sold-out image; any other value, empty included, loads the
		// product image.
		if(!labels.get(position).IsSold.equals("1"))
		{
		final ProgressBar spinner = (ProgressBar)row.findViewById(R.id.loading);
	    
		// The listener shows the row's spinner while loading and hides it when loading completes,
		// fails or is cancelled.
		imageLoader.displayImage(labels.get(position).imgurl, icon,options, new ImageLoadingListener() {   

			 
			 @Override     
			 public void onLoadingStarted(String imageUri, View view) {               
				 spinner.setVisibility(View.VISIBLE);     
				 }     
			 
			 @Override    
			 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				 spinner.setVisibility(View.GONE);     
				 // On failure the placeholder drawable replaces whatever the view showed.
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
		
		
		
		}else
		{
			// Cancels a load still pending for this recycled ImageView, so a download finishing
			// later cannot cover the sold-out image.
			imageLoader.cancelDisplayTask(icon);
			icon.setImageResource(R.drawable.soldout);	 
			
		}
		
		// A new listener is set on each bind, so a recycled row opens the item now at its position
		// and not the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {

				Log.i("page_type",labels.get(positionf).PageType);
		    	// The page type chooses the detail screen; each branch sends the same thirteen
		    	// extras. Matching is exact and case-sensitive, and a page type matching no branch
		    	// does nothing on tap.
		    	if (labels.get(positionf).PageType.equals("car")) {
		    		
		    		// Uses the activity held in the context field; the adapter's own context is
		    		// the application context.
		    		Intent intent = new Intent(context,
							BrowseCarViewActivity.class);
		    		
		    		intent.putExtra("pageType",
		    				labels.get(positionf).PageType);
		    		intent.putExtra("RecordType",
		    				labels.get(positionf).RecordType);
		    		intent.putExtra("prodID",
		    				labels.get(positionf).Productid);
					intent.putExtra("address",
							labels.get(positionf).Address);
					intent.putExtra("productName",
							labels.get(positionf).ProductNamear);
					intent.putExtra("phone",
							labels.get(positionf).Ads_Phone);
					intent.putExtra("logo",
							labels.get(positionf).imgurl);
					intent.putExtra("OwnerID",
							labels.get(positionf).OwnerID);
					intent.putExtra(
							"col_profilename",
							labels.get(positionf).col_profilename);
					intent.putExtra("IsBid",
							labels.get(positionf).IsBid);
					intent.putExtra("LastPrice",
							labels.get(positionf).LastPrice);
					intent.putExtra(
							"TB_COMMENT_ALLOW",
							labels.get(positionf).TB_COMMENT_ALLOW);
					
					
					intent.putExtra("ProductDescar",
							labels.get(positionf).ProductDescar);
		    		Log.i("pageType",labels.get(positionf).PageType);
					startActivity(intent);
		    		
		    	
		    		
		    	}else if (labels.get(positionf).PageType.equals("other")) {
		    		
		    		Intent intent = new Intent(context,
							BrowseOtherViewActivity.class);
		    		
		    		intent.putExtra("pageType",
		    				labels.get(positionf).PageType);
		    		intent.putExtra("RecordType",
		    				labels.get(positionf).RecordType);
		    		intent.putExtra("prodID",
		    				labels.get(positionf).Productid);
					intent.putExtra("address",
							labels.get(positionf).Address);
					intent.putExtra("productName",
							labels.get(positionf).ProductNamear);
					intent.putExtra("phone",
							labels.get(positionf).Ads_Phone);
					intent.putExtra("logo",
							labels.get(positionf).imgurl);
					intent.putExtra("OwnerID",
							labels.get(positionf).OwnerID);
					intent.putExtra(
							"col_profilename",
							labels.get(positionf).col_profilename);
					intent.putExtra("IsBid",
							labels.get(positionf).IsBid);
					intent.putExtra("LastPrice",
							labels.get(positionf).LastPrice);
					intent.putExtra(
							"TB_COMMENT_ALLOW",
							labels.get(positionf).TB_COMMENT_ALLOW);
					
					
					intent.putExtra("ProductDescar",
							labels.get(positionf).ProductDescar);
		    		Log.i("pageType",labels.get(positionf).PageType);
					startActivity(intent);
		    		
		    	
		    		
		    	}else if (labels.get(positionf).PageType.equals("Hospitals")||labels.get(positionf).PageType.equals("clinic")) {
		    		
		    		Intent intent = new Intent(context,
		    				BrowseHospitalViewActivity.class);
		    		
		    		intent.putExtra("pageType",
		    				labels.get(positionf).PageType);
		    		intent.putExtra("RecordType",
		    				labels.get(positionf).RecordType);
		    		intent.putExtra("prodID",
		    				labels.get(positionf).Productid);
					intent.putExtra("address",
							labels.get(positionf).Address);
					intent.putExtra("productName",
							labels.get(positionf).ProductNamear);
					intent.putExtra("phone",
							labels.get(positionf).Ads_Phone);
					intent.putExtra("logo",
							labels.get(positionf).imgurl);
					intent.putExtra("OwnerID",
							labels.get(positionf).OwnerID);
					intent.putExtra(
							"col_profilename",
							labels.get(positionf).col_profilename);
					intent.putExtra("IsBid",
							labels.get(positionf).IsBid);
					intent.putExtra("LastPrice",
							labels.get(positionf).LastPrice);
					intent.putExtra(
							"TB_COMMENT_ALLOW",
							labels.get(positionf).TB_COMMENT_ALLOW);
					
					
					intent.putExtra("ProductDescar",
							labels.get(positionf).ProductDescar);
		    		Log.i("pageType",labels.get(positionf).PageType);
					startActivity(intent);
		    		
		    	
		    		
		    	}else if (labels.get(positionf).PageType.equals("restaurant")) {
		    		
					Intent intent = new Intent(context,
							BrowseRestaurantViewActivity.class);
					
					intent.putExtra("pageType",
			    				labels.get(positionf).PageType);
			    		intent.putExtra("RecordType",
			    				labels.get(positionf).RecordType);
			    		intent.putExtra("prodID",
			    				labels.get(positionf).Productid);
						intent.putExtra("address",
								labels.get(positionf).Address);
						intent.putExtra("productName",
								labels.get(positionf).ProductNamear);
						intent.putExtra("phone",
								labels.get(positionf).Ads_Phone);
						intent.putExtra("logo",
								labels.get(positionf).imgurl);
						intent.putExtra("OwnerID",
								labels.get(positionf).OwnerID);
						intent.putExtra(
								"col_profilename",
								labels.get(positionf).col_profilename);
						intent.putExtra("IsBid",
								labels.get(positionf).IsBid);
						intent.putExtra("LastPrice",
								labels.get(positionf).LastPrice);
						intent.putExtra(
								"TB_COMMENT_ALLOW",
								labels.get(positionf).TB_COMMENT_ALLOW);
						
						
						intent.putExtra("ProductDescar",
								labels.get(positionf).ProductDescar);
			    		Log.i("pageType",labels.get(positionf).PageType);
						startActivity(intent);
			    		
			    	
			    		
		    		
		    	}else if (labels.get(positionf).PageType.equals("ticket")) {
		    		
					Intent intent = new Intent(context,
							BrowseTicketViewActivity.class);
					
					intent.putExtra("pageType",
			    				labels.get(positionf).PageType);
			    		intent.putExtra("RecordType",
			    				labels.get(positionf).RecordType);
			    		intent.putExtra("prodID",
			    				labels.get(positionf).Productid);
						intent.putExtra("address",
								labels.get(positionf).Address);
						intent.putExtra("productName",
								labels.get(positionf).ProductNamear);
						intent.putExtra("phone",
								labels.get(positionf).Ads_Phone);
						intent.putExtra("logo",
								labels.get(positionf).imgurl);
						intent.putExtra("OwnerID",
								labels.get(positionf).OwnerID);
						intent.putExtra(
								"col_profilename",
								labels.get(positionf).col_profilename);
						intent.putExtra("IsBid",
								labels.get(positionf).IsBid);
						intent.putExtra("LastPrice",
								labels.get(positionf).LastPrice);
						intent.putExtra(
								"TB_COMMENT_ALLOW",
								labels.get(positionf).TB_COMMENT_ALLOW);
						
						
						intent.putExtra("ProductDescar",
								labels.get(positionf).ProductDescar);
			    		Log.i("pageType",labels.get(positionf).PageType);
						startActivity(intent);
			    		
			    	
			    		
		    		
		    	}
				
			 
			}
		});
		
		
        
		return (row);
		}


		
	}

	/**
	 * Rebuilds the filtered list on every text change and rebinds the list view.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field's current text, not the changed range passed in s.
			String str=search.getText().toString();
			templist.clear();
			Log.i("WORD",str);
			// empty search text shows the whole list again
			if(  str.length()==0)
			{

				 // Empty text copies every global result into a fresh list, so later filtering
				 // never changes gs.BrowseSearched.
				 templist=new ArrayList<BrowseSearchEntity>(gs.BrowseSearched);
				
			}else
			for(int i=0;i<gs.BrowseSearched.size();i++)
			{
				
				// Case-insensitive prefix match on the name: "ab" matches "Abc" but not "cab".
				if( gs.BrowseSearched.get(i).ProductNamear.toLowerCase().startsWith(str.toLowerCase()))
				{
					
					templist.add(gs.BrowseSearched.get(i));
				}
				
				 
			}
			Log.i("COUNT",String.valueOf(templist.size()));
			// A new adapter each time, because an adapter's row count is fixed when it is built.
			lv.setAdapter(new ProductListAdapter(getApplicationContext(),
					R.layout.browse_search_tab, templist));
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
		}
	};
}
