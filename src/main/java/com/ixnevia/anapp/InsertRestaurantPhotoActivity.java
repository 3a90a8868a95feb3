/*
 * Lets the user pick a photo from the device gallery, shows it, and sends it with a name and
 * description to the server for the product whose id arrived in the "prodID" extra. Tapping the
 * image starts the gallery pick with request code 1. onActivityResult scales the picked bitmap to
 * 320x480, shows it and keeps it in imgdata as one unbroken Base64 JPEG string. Submit checks
 * connectivity and both text fields, then runs InsertRestPhotoService, which shows a loading
 * dialog and posts the data off the main thread. On an "OK" reply it shows a success dialog that
 * closes the activity; imgdata holds a photo only after a pick has returned.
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
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class InsertRestaurantPhotoActivity extends MainActivity {
	
	GlobalState gs;
	UtilityClass uc;
	Context context;

	ImageView images;

	Dialog loadingDialog;
	/**
	 * Base64 JPEG of the last picked photo; null until a pick succeeds, and kept unchanged if a
	 * later pick fails to decode.
	 */
	String imgdata;
	
	String proid;
	
	int countryPosition=0;
	int cityPosition=0;
	int bidOrPrice=0;
	int allowComment=0;
	
	TextView country;
	TextView city;
	
	String Title;
	String SubCatId;
	String RecordType;
	
	String screen;
	int cityI;
	
	ArrayList<String> citiesID=new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		
		gs.tracker.sendView("AnInsertRestaurantPhoto");

		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=inflater.inflate(R.layout.insert_restaurant_photo_page, null);
		LinearLayout body=(LinearLayout)findViewById(R.id.content);

		body.addView(v);    
		
		Bundle bundle=getIntent().getExtras();
		
		// The activity expects to be started with a "prodID" extra; this id is passed unchanged to
		// the upload.
		proid=bundle.getString("prodID");		

		setButton();
		
	}   


	private void setButton(){
		
		images=(ImageView)findViewById(R.id.img);
		images.setOnClickListener(new CameraCapture());

	}
	
	/**
	 * Handle Activity Results
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// A cancelled pick returns another code and leaves the shown image and imgdata as they
		// were.
		if (resultCode == RESULT_OK) {
			Log.i("ResultCode", String.valueOf(resultCode) );
			
			switch (requestCode) {
			
			case 1:				
				Uri selectedImage = data.getData();
				Log.i("FILEURL", selectedImage.getPath());
				Bitmap photo;
				try {
					// Scales to exactly 320x480 without filtering, so other aspect ratios are
					// stretched; e.g. a 1000x1000 gallery image becomes 320 wide and 480 tall.
					photo = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage), 320, 480, false);
					
					images.setImageBitmap(photo);
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);

					imgdata = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
					// Base64.DEFAULT wraps its output every 76 characters; removing the newlines
					// gives one single-line string for the request.
					imgdata=imgdata.replace("\n","");
				} catch (Exception e) {

					// Any failure while loading, scaling or encoding is only logged, so imgdata
					// keeps its earlier value.
					e.printStackTrace();
				}
				break;				
			}
		}		
	}

	public class CameraCapture implements View.OnClickListener{

		@Override
		public void onClick(View arg) {

			// ACTION_PICK on the external images URI opens the gallery; request code 1 matches the
			// case handled in onActivityResult.
			Intent i = new Intent(android.content.Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


			switch (arg.getId()) {
			case R.id.img:
				
				startActivityForResult(i, 1);
				break;				
			}
		} 
	}
	
	/**
	 * Sends the values captured by the constructor, so edits to the fields after Submit don't
	 * change a running request.
	 */
	public class InsertRestPhotoService extends AsyncTask<String, Integer, String>{
		String name;
		String desc;
		String proid;
		String imgdata;
	
		public InsertRestPhotoService(String n,String d,String p,String img){
			this.desc=d;
			this.proid=p;
			this.name=n;
			this.imgdata=img;
		}
		
		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
			
		}
		@Override
		protected String doInBackground(String... arg0) {	
						
			String r=uc.InsertRestaurantPhoto(gs.URL, gs.NAMESPACE, "INSERT_REST", imgdata, desc,proid, name);
			
			return r;
		}   
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			
			uc.hideDialog(loadingDialog);
			
			// A reply starting with neither ERROR nor OK only closes the loading dialog and leaves
			// the screen open.
			if (str.startsWith("ERROR")){
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);				
			}else if (str.startsWith("OK")){				
					show();
					
			}
		}

	}
	
	/**
	 * Called from the layout; checks run in order and only the first failing check's message is
	 * shown, with the request started only when all pass.
	 */
	public void Submit(View v){
		
		TextView n=(TextView)findViewById(R.id.name);
		TextView d=(TextView)findViewById(R.id.desc);
		
		
		String name=n.getText().toString();
		String description=d.getText().toString();
		
		
		if (!uc.checkInternetConnection(context)){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection),context);
		}else if (name.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName),context);
		}else if (description.length()==0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg),context);
		}
		else{
			InsertRestPhotoService s=new InsertRestPhotoService(name,description,proid,imgdata);
			s.execute();
		}		
	}
	
	
	/**
	 * Not cancelable, so the OK button is the only way out; it finishes the activity and returns
	 * to the previous screen.
	 */
	void show(){
		AlertDialog ad=new AlertDialog.Builder(context).create();  
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();                    
				finish();


			}
		});
	
		ad.show();  	

		
	}

	
}
