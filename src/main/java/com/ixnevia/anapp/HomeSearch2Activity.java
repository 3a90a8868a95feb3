/*
 * Shows the products from a search as a scrolling list inside the parent activity's content area,
 * and opens a detail screen for whichever row is tapped. onCreate inflates the screen, configures
 * the shared image loader with a disc cache, and shows the "title" and "count" intent extras in
 * the header. It then binds ProductListAdapter to globalState.ProductSearched. The adapter keeps
 * the list reference it was built with, while the click listener reads globalState.ProductSearched
 * again on every tap. Row positions therefore only line up while that field still points at the
 * same, unchanged list.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.List;

public class HomeSearch2Activity extends MainActivity {
	Context context;
	Dialog loadingDialog;
	
	DisplayImageOptions options;
	File cacheDir;
	/**
	 * The loader is a process-wide singleton, so the configuration passed to init below applies to
	 * every screen that uses ImageLoader.getInstance().
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	ListView lv;
	
	String msg;
	GlobalState globalState;
	UtilityClass uc;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=this;	
        uc = new UtilityClass();
        globalState = GlobalState.GetGlobalState();
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.home_search2_screen, null, false);
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(contentView);

        // Images with an empty URI show the loading drawable. resetViewBeforeLoading clears a
        // recycled row's old picture before the new one arrives. RGB_565 uses 2 bytes per pixel
        // instead of 4, so a 200x200 logo takes about 80 KB rather than 160 KB. The fade-in lasts
        // 300 ms.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.loading)
        .resetViewBeforeLoading()
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
        // Cache folder for downloaded images, which StorageUtils resolves from the given relative
        // path for this app.
        cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		// The disc cache has no size limit, and file names come from the hash code of each image
		// URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		
		// Initialize ImageLoader with configuration. Do it once.
		imageLoader.init(config);
        
        // The launching intent must carry extras, because getExtras returns null otherwise and
        // reading "title" would throw. A missing key only yields a null string.
        Bundle bundle = getIntent().getExtras();      
        msg = bundle.getString("title");
        String count = bundle.getString("count");
		TextView msgt = (TextView)findViewById(R.id.title);
		msgt.setText(msg);
        
		TextView c = (TextView)findViewById(R.id.count);
		// The count is shown followed by a space. A missing "count" extra appears as the text
		// "null ".
		c.setText(count  +" "  );
	     lv = (ListView) findViewById(R.id.listView1);    
		// The layout id passed here is only used by ArrayAdapter's built-in getView.
		// ProductListAdapter overrides getView and inflates home_search2_tab itself.
		lv.setAdapter(new ProductListAdapter(getApplicationContext(),R.layout.favourite_product_list_tab,globalState.ProductSearched));
		lv.setOnItemClickListener(serachitem);
    }
	/**
	 * Adapts a list of LobbyProductEntity to rows, each showing a model, a description, a price
	 * and a logo. The String type parameter only serves to size the adapter. All row data is read
	 * from labels by position.
	 */
	public class ProductListAdapter extends ArrayAdapter<String> {
		 
	    List<LobbyProductEntity> labels = null;
	 
	    public ProductListAdapter(Context context, int textViewResourceId,
	            List<LobbyProductEntity> l) {
	        // The array holds only nulls. Its length makes getCount equal the product count, so 5
	        // products give 5 rows even though no string is ever displayed.
	        super(context, textViewResourceId, new String[l.size()]);
	        this.labels = l;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Reuses a scrolled-off row when the ListView offers one. The ViewHolder in the row's
	        // tag saves repeating the four findViewById lookups.
	        View row = convertView;
	        ViewHolder viewHolder;
	        if (row == null) {
	            row = getLayoutInflater().inflate(R.layout.home_search2_tab, parent, false);
	            viewHolder = new ViewHolder();
	            viewHolder.title = (TextView)row.findViewById(R.id.Title);
	            viewHolder.desc = (TextView)row.findViewById(R.id.desc);
	            viewHolder.amount = (TextView)row.findViewById(R.id.amount);
	            viewHolder.icon = (ImageView)row.findViewById(R.id.image);

	            row.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) row.getTag();
	        }

	        viewHolder.title.setText(labels.get(position).Model);
	        viewHolder.desc.setText(labels.get(position).ProductDescar );
	        // The price is shown with a fixed Arabic currency suffix appended after a space.
	        viewHolder.amount.setText(labels.get(position).productprice + " د.ك");
	        // The spinner is looked up on every call rather than cached in the holder. It is
	        // declared final so the listener below can reach it and hide it once this row's image
	        // settles.
	        final ProgressBar spinner = (ProgressBar)row.findViewById(R.id.loading);
  		  
	        // Loads comp_logo into the row's icon. The listener shows the spinner when loading
	        // starts and hides it again on failure, completion or cancellation, so it never stays
	        // visible after a load ends.
	        imageLoader.displayImage(labels.get(position).comp_logo, viewHolder.icon, options, new ImageLoadingListener() {
	            @Override
	            public void onLoadingStarted(String imageUri, View view) {
	            	spinner.setVisibility(View.VISIBLE);
	            }
	 
	            @Override
	            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	            	spinner.setVisibility(View.GONE);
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
	        
	        return row;
	    }
	}

	/**
	 * Caches a row's child views, and is stored as the row's tag. It is static, so it holds no
	 * reference to the activity.
	 */
	static class ViewHolder {
	    TextView title;
	    TextView desc;
	    TextView amount;
	    ImageView icon;
	    int position;
	}
/**
 * Opens a detail activity chosen by the tapped product's PageType. "car", "other", "restaurant"
 * and "ticket" each have their own screen, while "Hospitals" and "clinic" share one. Each branch
 * passes the same 13 extras taken from that product. The string comparisons are case-sensitive,
 * and any other PageType leaves the tap without effect.
 */
AdapterView.OnItemClickListener serachitem=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 // PageType must not be null, because equals is called on it before any branch can
			 // run.
			 if (globalState.ProductSearched.get(position).PageType.equals("car")) {
			       Intent searchPage = new Intent(context,BrowseCarViewActivity.class);		
				   searchPage.putExtra("pageType",globalState.ProductSearched.get(position).PageType);
				   searchPage.putExtra("RecordType",globalState.ProductSearched.get(position).RecordType);
				   searchPage.putExtra("prodID",globalState.ProductSearched.get(position).Productid);
				   searchPage.putExtra("address",globalState.ProductSearched.get(position).Address);
				   // The detail screen receives the product name, and the logo extra comes from
				   // imgurl, not from the comp_logo shown in the list row.
				   searchPage.putExtra("productName",globalState.ProductSearched.get(position).ProductNamear);
				   searchPage.putExtra("phone",globalState.ProductSearched.get(position).Ads_Phone);
				   searchPage.putExtra("logo",globalState.ProductSearched.get(position).imgurl);
				   searchPage.putExtra("OwnerID",globalState.ProductSearched.get(position).OwnerID);
				   searchPage.putExtra("col_profilename",globalState.ProductSearched.get(position).col_profilename);
				   searchPage.putExtra("IsBid",globalState.ProductSearched.get(position).IsBid);
				   searchPage.putExtra("LastPrice",globalState.ProductSearched.get(position).LastPrice);

				   searchPage.putExtra("TB_COMMENT_ALLOW",globalState.ProductSearched.get(position).TB_COMMENT_ALLOW);
				   searchPage.putExtra("ProductDescar",globalState.ProductSearched.get(position).ProductDescar);
				   // Logs the page type that decided the target screen, under the tag "pageType".
				   Log.i("pageType",globalState.ProductSearched.get(position).PageType);
				   startActivity(searchPage);
				  } else if (globalState.ProductSearched.get(position).PageType.equals("other")) {
				       // Same extras as the car branch, sent to the screen for "other" products.
				       Intent searchPage = new Intent(context,BrowseOtherViewActivity.class);		
					   searchPage.putExtra("pageType",globalState.ProductSearched.get(position).PageType);
					   searchPage.putExtra("RecordType",globalState.ProductSearched.get(position).RecordType);
					   searchPage.putExtra("prodID",globalState.ProductSearched.get(position).Productid);
					   searchPage.putExtra("address",globalState.ProductSearched.get(position).Address);
					   searchPage.putExtra("productName",globalState.ProductSearched.get(position).ProductNamear);
					   searchPage.putExtra("phone",globalState.ProductSearched.get(position).Ads_Phone);
					   searchPage.putExtra("logo",globalState.ProductSearched.get(position).imgurl);
					   searchPage.putExtra("OwnerID",globalState.ProductSearched.get(position).OwnerID);
					   searchPage.putExtra("col_profilename",globalState.ProductSearched.get(position).col_profilename);
					   searchPage.putExtra("IsBid",globalState.ProductSearched.get(position).IsBid);
					   searchPage.putExtra("LastPrice",globalState.ProductSearched.get(position).LastPrice);

					   searchPage.putExtra("TB_COMMENT_ALLOW",globalState.ProductSearched.get(position).TB_COMMENT_ALLOW);
					   searchPage.putExtra("ProductDescar",globalState.ProductSearched.get(position).ProductDescar);
					   Log.i("pageType",globalState.ProductSearched.get(position).PageType);
					   startActivity(searchPage);
					  
				 
			  }
			  else if (globalState.ProductSearched.get(position).PageType.equals("Hospitals") ||
					   globalState.ProductSearched.get(position).PageType.equals("clinic")) {
				  Intent searchPage = new Intent(context,BrowseHospitalViewActivity.class);
				   searchPage.putExtra("pageType",globalState.ProductSearched.get(position).PageType);
				   searchPage.putExtra("RecordType",globalState.ProductSearched.get(position).RecordType);
				   searchPage.putExtra("prodID",globalState.ProductSearched.get(position).Productid);
				   searchPage.putExtra("address",globalState.ProductSearched.get(position).Address);
				   searchPage.putExtra("productName",globalState.ProductSearched.get(position).ProductNamear);
				   searchPage.putExtra("phone",globalState.ProductSearched.get(position).Ads_Phone);
				   searchPage.putExtra("logo",globalState.ProductSearched.get(position).imgurl);
				   searchPage.putExtra("OwnerID",globalState.ProductSearched.get(position).OwnerID);
				   searchPage.putExtra("col_profilename",globalState.ProductSearched.get(position).col_profilename);
				   searchPage.putExtra("IsBid",globalState.ProductSearched.get(position).IsBid);
				   searchPage.putExtra("LastPrice",globalState.ProductSearched.get(position).LastPrice);

				   searchPage.putExtra("TB_COMMENT_ALLOW",globalState.ProductSearched.get(position).TB_COMMENT_ALLOW);
				   searchPage.putExtra("ProductDescar",globalState.ProductSearched.get(position).ProductDescar);
				   Log.i("pageType",globalState.ProductSearched.get(position).PageType);
				   startActivity(searchPage);
				  
			  }
			  else if (globalState.ProductSearched.get(position).PageType.equals("restaurant")) {
				  // Restaurant products go to their own detail screen with the common set of
				  // extras.
				  Intent searchPage = new Intent(context,BrowseRestaurantViewActivity.class);
				   searchPage.putExtra("pageType",globalState.ProductSearched.get(position).PageType);
				   searchPage.putExtra("RecordType",globalState.ProductSearched.get(position).RecordType);
				   searchPage.putExtra("prodID",globalState.ProductSearched.get(position).Productid);
				   searchPage.putExtra("address",globalState.ProductSearched.get(position).Address);
				   searchPage.putExtra("productName",globalState.ProductSearched.get(position).ProductNamear);
				   searchPage.putExtra("phone",globalState.ProductSearched.get(position).Ads_Phone);
				   searchPage.putExtra("logo",globalState.ProductSearched.get(position).imgurl);
				   searchPage.putExtra("OwnerID",globalState.ProductSearched.get(position).OwnerID);
				   searchPage.putExtra("col_profilename",globalState.ProductSearched.get(position).col_profilename);
				   searchPage.putExtra("IsBid",globalState.ProductSearched.get(position).IsBid);
				   searchPage.putExtra("LastPrice",globalState.ProductSearched.get(position).LastPrice);

				   searchPage.putExtra("TB_COMMENT_ALLOW",globalState.ProductSearched.get(position).TB_COMMENT_ALLOW);
				   searchPage.putExtra("ProductDescar",globalState.ProductSearched.get(position).ProductDescar);
				   Log.i("pageType",globalState.ProductSearched.get(position).PageType);
				   startActivity(searchPage);
				  
			  }
			  else if (globalState.ProductSearched.get(position).PageType.equals("ticket")) {
				  // Last recognised type. After this branch the method simply returns for
				  // unmatched values.
				  Intent searchPage = new Intent(context,BrowseTicketViewActivity.class);
				   searchPage.putExtra("pageType",globalState.ProductSearched.get(position).PageType);
				   searchPage.putExtra("RecordType",globalState.ProductSearched.get(position).RecordType);
				   searchPage.putExtra("prodID",globalState.ProductSearched.get(position).Productid);
				   searchPage.putExtra("address",globalState.ProductSearched.get(position).Address);
				   searchPage.putExtra("productName",globalState.ProductSearched.get(position).ProductNamear);
				   searchPage.putExtra("phone",globalState.ProductSearched.get(position).Ads_Phone);
				   searchPage.putExtra("logo",globalState.ProductSearched.get(position).imgurl);
				   searchPage.putExtra("OwnerID",globalState.ProductSearched.get(position).OwnerID);
				   searchPage.putExtra("col_profilename",globalState.ProductSearched.get(position).col_profilename);
				   searchPage.putExtra("IsBid",globalState.ProductSearched.get(position).IsBid);
				   searchPage.putExtra("LastPrice",globalState.ProductSearched.get(position).LastPrice);

				   searchPage.putExtra("TB_COMMENT_ALLOW",globalState.ProductSearched.get(position).TB_COMMENT_ALLOW);
				   searchPage.putExtra("ProductDescar",globalState.ProductSearched.get(position).ProductDescar);
				   Log.i("pageType",globalState.ProductSearched.get(position).PageType);
				   startActivity(searchPage);
				  
			  }
			
		     }
};

}
