/*
 * Edits a hospital doctor entry whose values arrive as Intent extras. The name, description and
 * timing fields are prefilled, and the current image is shown through Universal Image Loader.
 * Tapping the image opens the gallery. onActivityResult scales the picked picture, shows it, and
 * keeps it as a Base64 JPEG string in imgdata. Submit validates the fields and runs
 * InsertHospitalDoctor in the background with the form values, the picked image data and the entry
 * ids. On an "OK" reply, a dialog confirms the save and closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class EditHospitalDoctorActivity extends MainActivity{

	UtilityClass uc;
	Context context;

	Dialog loadingDialog;
	
	GlobalState globalState;
	File cacheDir;
	String proid;
	String name;
	String img;
	String timing;
	String desc;
	String id;
	String imgdata;
	ImageView images;
	
	TextView city,country;
	
	int countryPosition = 0,cityPosition = 0;
	int bidOrPrice = 0;
	int allowComment = 0;
	int cityI;
	ArrayList<String> citiesID = new ArrayList<String>();
	
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions options;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnInsertHospitalDoctor");
		
		
		// inflate view
		View child = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.insert_hospital_doctor_page, null);
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(child);

		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.loading)
        .resetViewBeforeLoading()
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build(); 
		
		// Images are cached on disk under the app's own cache directory, with file names derived
		// from the image URI's hash code. init configures the shared ImageLoader singleton that
		// setButton uses.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
        .build();
		
		imageLoader.init(config);
	
		
		// The extras bundle and these keys are expected to be present. proid and id are kept only
		// to be sent with the submit request.
		Bundle extras = getIntent().getExtras();
		proid =extras.getString("prodID");	
		name = extras.getString("name");
		timing = extras.getString("timing");
		desc = extras.getString("desc");
		img = extras.getString("img");
		id = extras.getString("id");
		setButton();
	}
	
	private void setButton()
	{
		TextView name_ = (TextView) findViewById(R.id.name);
		TextView desc_ = (TextView) findViewById(R.id.desc);
		TextView timing_ = (TextView) findViewById(R.id.timing);
		name_.setText(name);
		desc_.setText(desc);
		timing_.setText(timing);
		images = (ImageView) findViewById(R.id.img);
		
		final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);

		// The progress bar shows while loading. On failure or cancellation, the placeholder
		// drawable is put back into the image view.
		imageLoader.displayImage(img, images, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}
	        @Override
	        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	        	spinner.setVisibility(View.GONE);
	        	images.setImageResource(R.drawable.loading);
	        }
	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        	spinner.setVisibility(View.GONE);
	        }
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				spinner.setVisibility(View.GONE);
	        	images.setImageResource(R.drawable.loading);
			}
	    });
		
		images.setOnClickListener(new CameraCapture());
	}
	
	public class CameraCapture implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Only the image view's id starts the pick. Request code 1 is the one matched in
			// onActivityResult.
			switch(v.getId()){
			case R.id.img:
				startActivityForResult(photoPickerIntent, 1);
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(reqCode, resultCode, imageReturnedIntent);
		// -1 is Activity.RESULT_OK, so a cancelled pick leaves the preview and imgdata unchanged.
		if(resultCode == -1){
			Log.i("ResultCode", String.valueOf(resultCode));
	        switch(reqCode) {
	        case 1:	 	           
	            Uri imageUri = imageReturnedIntent.getData();
	            String url = imageUri.getPath();
	            Log.i("FILEURL", url);
	            try {
	            	Bitmap PostImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
	            	// Scales to exactly 320x480 whatever the picked picture's proportions. false
	            	// turns off bilinear filtering.
	            	Bitmap bitmap = Bitmap.createScaledBitmap(PostImg, 320, 480, false); 
					images.setImageBitmap(bitmap);

					ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
					byte[] byteArrayImage = outputstream.toByteArray();
					// Base64.DEFAULT wraps its output into lines, so the newlines are stripped to
					// send one continuous string. Any exception in this block is only printed, and
					// imgdata keeps its previous value.
					imgdata = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
					imgdata = imgdata.replace("\n", "");
	        	}catch(Exception e) {
	        		e.printStackTrace();
	        	}
	        }
	            
	    }
	
	}
	
	/**
	 * Checks run in this order: connectivity, name, description, timing. Only the first failure is
	 * shown. imgdata is null unless an image was picked, and it is passed on as is.
	 */
	public void Submit(View v){
		TextView name_ = (TextView) findViewById(R.id.name);
		TextView desc_ = (TextView) findViewById(R.id.desc);
		TextView timing_ = (TextView) findViewById(R.id.timing);
		String  name__ = name_.getText().toString();
		String  desc__ = desc_.getText().toString();
		String timing__ = timing_.getText().toString();
		
		if (!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		} else if (name__.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName),	context);
		} else if (desc__.length() == 0) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg),	context);
		}else if(timing__.length() == 0){
			uc.ShowErrorDialog(getResources().getString(R.string.properTiming), context);
		}else {
			InsertHospitalDoctor task = new InsertHospitalDoctor(name__, desc__, proid, imgdata,timing__,id);
			task.execute();
		}
	}
	
	public class InsertHospitalDoctor extends AsyncTask<String, Integer, String>
	{
		String desc;
		String proid;
		String name;
		String imgdata;
String timing;
String id;
		
		/**
		 * The task keeps its own copies of the form values, so later edits to the fields do not
		 * change a request already started.
		 */
		public InsertHospitalDoctor(String name, String desc,String proid ,String imgdata,String timing,String id)
		{
			this.desc = desc;
			this.proid = proid;
			this.name = name;
			this.imgdata = imgdata;
			this.timing = timing;
			this.id = id;
		}
		
		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The argument order here differs from the constructor's. globalState.login must be
			// set to supply the user id, and "0" is a fixed value passed unchanged.
			result = uc.InsertHospitalDoctor(globalState.URL, globalState.NAMESPACE, "INSERT_DOCTORS",imgdata,desc,proid,name,id,timing,globalState.login.id,"0");
			return result;
			
			
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// A result starting with neither "ERROR" nor "OK" only closes the loading dialog.
			if(result.startsWith("ERROR")){
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}else if(result.startsWith("OK")){
				show();
			}
		}
	}
	
	/**
	 * The dialog is not cancelable, so the user must press OK. That dismisses it and finishes the
	 * activity, returning to the previous screen.
	 */
	void show(){
	    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	    alertDialog.setCancelable(false);
	    alertDialog.setMessage(getResources().getString(R.string.addedSuccessfully));
	    	
	    alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        	finish();
	        }
	    });

	   alertDialog.show();
	 }

	
}
