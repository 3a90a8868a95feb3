/*
 * Shows one product's photos in a list and lets the user add, replace or delete them. onCreate
 * reads the product id and name from the intent extras and sets up the shared ImageLoader with a
 * disc cache. It then starts ProductDetailService, whose OK answer binds a ListAdapter over
 * gs.photos. Tapping a row or the add button opens the gallery picker, and onActivityResult scales
 * and Base64-encodes the chosen picture. That picture goes to UploadImageService to add or to
 * DeleteImageService to replace, and the row's delete button also goes through DeleteImageService.
 * After a delete, a replace or a successful add, the activity starts a fresh copy of itself with
 * the same extras and finishes, so the list is fetched again.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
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
import com.ixnevia.entities.PhotoEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class UpdateImageActivity extends MainActivity {

	Context context;
	GlobalState gs;
	UtilityClass uc;
	String prodID;
	String isBid;
	String pro;
	String LastPrice;
	String oID;
	String ProductDescar;
	String pageType;
	String TB_Comment;
	String ph;
	/**
	 * Each task's onPreExecute stores its progress dialog here, so a later task overwrites the
	 * reference held by an earlier one.
	 */
	Dialog loadingDialog;
	String add;
	String logo;
	String col_profilename;
	/**
	 * Id of the photo picked for replacement; update sets it and onActivityResult reads it when
	 * request code 2 returns.
	 */
	String uid;
	/**
	 * Base64 text of the most recently picked picture.
	 */
	String imgdata;
	
	DisplayImageOptions options;
	/**
	 * Process-wide loader; init below must run before any getView calls displayImage on it.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance(); 
	File cacheDir;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context=this;
	uc = new UtilityClass();
	gs = GlobalState.GetGlobalState();
	// The extras must hold "prodID" and "productName"; the restart intents in the tasks below put
	// both back.
	Bundle bundle = getIntent().getExtras();
	prodID=bundle.getString("prodID");
	pro=bundle.getString("productName");
	
	// The page is added to the R.id.content container, after which its title and list views can be
	// found through the activity.
	LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View layout=inflater.inflate(R.layout.add_restaurant_page, null);
	LinearLayout main=(LinearLayout)findViewById(R.id.content);
	main.addView(layout);
	// Empty URIs show the loading drawable, each view is cleared before loading, and images are
	// cached on disc and scaled exactly. RGB_565 uses 2 bytes per pixel instead of 4, and new
	// images fade in over 300 ms.
	options = new DisplayImageOptions.Builder()
	 .showImageForEmptyUri(R.drawable.loading)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	
	// Cached files go under the app's own cache directory, named by a hash of the image URL.
	cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");

	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
    .discCache(new UnlimitedDiscCache(cacheDir))
    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
    .build();
	imageLoader.init(config);
	TextView title=(TextView)findViewById(R.id.title);
	title.setText(pro);
	
	// Loading starts only after the list view and loader are ready, because onPostExecute binds
	// the adapter at once.
	ProductDetailService p=new ProductDetailService(prodID,gs.login.id);
	p.execute();
	}

	/**
	 * Fetches the product's photos with GET_PHOTO off the main thread while a progress dialog is
	 * shown.
	 */
	public class ProductDetailService extends AsyncTask<String, Integer, String> {

	        String  proID;
	        String OwnerID;
	        
	        public ProductDetailService(String proID,String OwnerID){
	          

	            this.proID = proID;this.OwnerID = OwnerID;
	        }
	        
	        @Override
	        protected void onPreExecute() {
	        	
	            loadingDialog = uc.showDialog(context);
	        }

	        @Override
	        protected String doInBackground(String... params) {
	        	String response=uc.getPhoto(gs.URL, gs.NAMESPACE, "GET_PHOTO", proID);

	            return response;
	        }       

	        @Override
	        protected void onPostExecute(String result) {
	            
	            Log.i("RESPONSESSSSS", result);
	            uc.hideDialog(loadingDialog);
	            
	            // An ERROR prefix shows the unknown-error dialog and an OK prefix fills the list.
	            // Any other answer only hides the dialog.
	            if (result.startsWith("ERROR")){
	            	
	            	uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
	            }
	            else if (result.startsWith("OK")){
	           

	            	ListView lv=(ListView) findViewById(R.id.listView1);
	            	 lv.setAdapter(new ListAdapter(getApplicationContext(),R.layout.update_image_tab,
	                         gs.photos));
	            	 lv.requestFocus();
	            	
	            	
	            }
	            
	        }
	}
	
	/**
	 * Adapter for the photo rows. The base ArrayAdapter gets an array of nulls whose length equals
	 * the photo count, so getCount returns that count; row content comes from labels.
	 */
	public class ListAdapter extends ArrayAdapter<String> {
    	
    	List<PhotoEntity> labels=null;
    	public ListAdapter(Context context, int textViewResourceId,List<PhotoEntity> Objects) {
            super(context,textViewResourceId,new String[Objects.size()]);
            labels=Objects;
        }
    	@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
    		final int positionf=position;
    		// A new row is inflated on every call and convertView is ignored, so each row gets its
    		// own listeners and image request.
    		final View row = getLayoutInflater().inflate(R.layout.update_image_tab, parent, false);
    		row.setId(position);
    		row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Tapping a row starts replacing that photo. The id comes from gs.photos, the
					// same list handed in as labels.
					update(gs.photos.get(positionf).id);
				}
			});
    		Button del = (Button) row.findViewById(R.id.delete);
			del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// At least one photo must remain: with 1 photo the delete is refused, and with
					// 2 or more a yes/no confirmation appears.
					if(ListAdapter.this.labels.size()<=1)
					{
						uc.ShowErrorDialog(getResources().getString(R.string.cantDeleteSingleImage), context);
					}
					else
					{
					    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					            switch (which){
					            case DialogInterface.BUTTON_POSITIVE:
					                
					            	// Delete request: product id, no image data, the row's photo
					            	// id and del flag "1".
					            	DeleteImageService d=new DeleteImageService(prodID,"",labels.get(positionf).id,"1");
					            	d.execute();
					                break;

					            case DialogInterface.BUTTON_NEGATIVE:
					                //No button clicked
					                break;
					            }
					        }
					    };

					    AlertDialog.Builder builder = new AlertDialog.Builder(context);
					    builder.setMessage(getResources().getString(R.string.areYouSure))
					        .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					        .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
					}
				}
			} );
    		
                   final ImageView icon=(ImageView)row.findViewById(R.id.image);
                   
                   final ProgressBar spinner=(ProgressBar)row.findViewById(R.id.loading);
                   // The spinner is visible while the image loads. On failure or cancel, the
                   // loading drawable replaces the image.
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
	
	public void Add(View v)
	{
		// NIMAGES is the photo limit for the login. For example, "5" with 5 photos refuses the
		// add, while 4 photos opens the gallery. A non-numeric value throws NumberFormatException.
		if(Integer.parseInt(gs.login.NIMAGES)<=gs.photos.size())
		uc.ShowErrorDialog(getResources().getString(R.string.maxSizeReached), context);
		else
		{
			Intent i = new Intent(Intent.ACTION_PICK,
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			
		    // Request code 1 marks an add in onActivityResult.
		    startActivityForResult(i, 1);
		}
	}
	
	void update(String uid)
	{
		
		// The id must be kept in a field because the picker answers later, in onActivityResult.
		this.uid=uid;
		Intent i = new Intent(Intent.ACTION_PICK,
		android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		
		startActivityForResult(i, 2);
			
			
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    Bitmap photo;
	    // A cancelled pick does nothing.
	    if (resultCode == RESULT_OK)
	    {
	        Log.i("ResultCode", String.valueOf(resultCode));
	        switch (requestCode)
	        {
	            case 1:
	            	Uri selectedImage = data.getData();
	                try {
	    				// The picture is forced to 320x480 whatever its aspect ratio, so 640x480
	    				// is squeezed horizontally; false turns off bilinear filtering.
	    				photo = Bitmap.createScaledBitmap(
	    						MediaStore.Images.Media.getBitmap(getContentResolver(),
	    								selectedImage), 320, 480, false);
	    				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    				// PNG is lossless, so the quality value 80 does not change the output.
	    				photo.compress(Bitmap.CompressFormat.PNG, 80, baos);
	    				this.imgdata = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	    				imgdata=imgdata.replace("\n", "");
	    				UploadImageService u=new UploadImageService(prodID,imgdata);
	    				u.execute();
	    			} catch (Exception e) {
	    				
	    				// Any failure reading or encoding the picture is only logged, and no
	    				// upload starts.
	    				e.printStackTrace();
	    			}
	                break;
	            case 2:
	            	selectedImage = data.getData();
	                try {
	    				photo = Bitmap.createScaledBitmap(
	    						MediaStore.Images.Media.getBitmap(getContentResolver(),
	    								selectedImage), 320, 480, false);
	    				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    				photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
	    				this.imgdata = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	    				imgdata=imgdata.replace("\n", "");
	    				
	    				
	    				
	    				// Replace request: no product id, the new image data, the remembered photo
	    				// id and an empty del flag. Only which arguments are filled tells it apart
	    				// from a delete.
	    				DeleteImageService d=new DeleteImageService("",imgdata,uid,"");
	    				d.execute();
	    			} catch (Exception e) {
	    				
	    				e.printStackTrace();
	    			}
	                break;
	            	
	        }
	    }
	}
	
	
	/**
	 * Sends one INSERT_PHOTO call that deletes or replaces a photo, depending on the arguments,
	 * and then reloads the screen.
	 */
	public class DeleteImageService extends AsyncTask<String, Integer, String> {

        String  imagedata;
        String id;
        String proid;
        String del;
        public DeleteImageService(String proid,
        String imagedata,String id,String del){
          

            this.proid = proid;this.imagedata = imagedata;this.id=id;this.del=del;
        }
        
        @Override
        protected void onPreExecute() {
        	
            loadingDialog = uc.showDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {
        	
        	 // The server's answer is not kept; doInBackground returns "OK" in every case.
        	 uc.uploadDeleteImage(gs.URL, gs.NAMESPACE, "INSERT_PHOTO", imagedata, proid,del,id,"image");

            return "OK";
        }       

        @Override
        protected void onPostExecute(String result) {
            
        	
        	// The reload uses the activity's prodID and pro, not the task's proid, which is empty
        	// for a replace.
        	Intent intent= new Intent(context, UpdateImageActivity.class);
          	intent.putExtra("prodID",prodID);
           	intent.putExtra("productName",pro);
          	startActivity(intent);
          	// Finishing the old instance keeps the stale list off the back stack.
          	finish();
        }
	}
	
	/**
	 * Adds one new photo through saveImageWithData. The screen reloads when the server answers OK
	 * and shows the unknown-error message otherwise.
	 */
	public class UploadImageService extends AsyncTask<String, Integer, String> {

        String  imagedata;
        
        String proid;
        public UploadImageService(String proid,
        String imagedata){
          

            this.proid = proid;this.imagedata = imagedata;
        }
        
        @Override
        protected void onPreExecute() {
        	
            loadingDialog = uc.showDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {
        	String response="";
        	
	        
        	// imagedata is the Base64 PNG built in onActivityResult for request code 1.
        	response =uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", imagedata, proid);
            
           

            return response;
        }       

        @Override
        protected void onPostExecute(String result) {
            
            Log.i("RESPONSESSSSS", result);
            uc.hideDialog(loadingDialog);
            
            // On any answer other than OK the current list stays and the error dialog is shown.
            if (result.startsWith("OK")){
            	
            	
            	Intent intent= new Intent(context, UpdateImageActivity.class);
            	intent.putExtra("prodID",prodID);
               	intent.putExtra("productName",pro);
              	startActivity(intent);
              	finish();
            	
            }
            else
            	uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
            
        }
	}
}
