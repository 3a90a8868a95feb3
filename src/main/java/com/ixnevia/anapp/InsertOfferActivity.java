/*
 * Adds a doctor record with a name, description and optional gallery photo under the product id
 * passed in the launching intent. Tapping the image view opens the gallery with request code 1;
 * the result is scaled, shown and kept as a Base64 JPEG in imgdata. Submit checks connectivity and
 * that name and description are non-empty, then runs an AsyncTask that sends the data through
 * UtilityClass. An OK reply shows a success dialog that closes the activity; an ERROR reply shows
 * an error dialog.
 */
package com.ixnevia.anapp;

import android.app.Activity;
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

public class InsertOfferActivity extends MainActivity {

	Context context;

	UtilityClass uc;
	Dialog loadingDialog;
	ImageView images;
	String screen, Title, RecordType, proid, SubCatId;

	int countryPosition = 0, cityPosition = 0,bidOrPrice=0,allowComment=0;
	ArrayList<String> citiesID = new ArrayList<String>();
	/**
	 * Stays null until a gallery image is picked; Submit passes it along as is.
	 */
	String imgdata;

	TextView country, city;
	int cityI;
	
	GlobalState gs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		uc = new UtilityClass();
		
		gs = GlobalState.GetGlobalState();
		
		gs.tracker.sendView("AnInsertHospitalDoctor");
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.insert_offer_page, null);
		
		LinearLayout mainBody = (LinearLayout) findViewById(R.id.content);
		mainBody.addView(v);

		// The launching intent must carry a "prodID" extra; getExtras() is dereferenced directly.
		proid=getIntent().getExtras().getString("prodID");
		setButton();
	}
	
	private void setButton() {
		
			images = (ImageView) findViewById(R.id.img);
			images.setOnClickListener(new CameraCapture());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			Log.i("ResultCode", String.valueOf(resultCode));
			// Only request code 1, started by CameraCapture, is handled.
			switch (requestCode) {
			case 1:
				
				Uri selectedImage = intent.getData();

				Log.i("FILEURL", selectedImage.getPath());
				
				try {
					Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
					
						// Forced to 320x480 whatever the source aspect ratio, so non-matching
						// images are stretched.
						photo = Bitmap.createScaledBitmap(photo, 320, 480, false);
					
					images.setImageBitmap(photo);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality 100 keeps full JPEG quality, making the string larger than the 80
					// used for the multi-image screen.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();
					imgdata = Base64.encodeToString(b, Base64.DEFAULT);
					imgdata = imgdata.replace("\n", "");

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		}
	}
	
	public class CameraCapture implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			
			switch (v.getId()) {
			case R.id.img:
				
					startActivityForResult(i, 1);
				
				break;
			}
		}

	}

	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				InsertOfferActivity.this.finish();
			}
		});
		ad.show();
	}

	/**
	 * Snapshots its inputs at construction, so edits made after Submit do not change what is sent.
	 */
	public class InsertHospitalDoctor extends AsyncTask<String, Integer, String> {
		
		String name,desc,proid,imgdata,timing;
		public InsertHospitalDoctor(String name, String description, String proid,String imgdata, String timing) {
			
			this.desc=description;this.proid=proid;
			this.name=name;
			this.imgdata=imgdata;
			this.timing=timing;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// The empty string and "0" are passed in fixed argument positions alongside the
			// logged-in user's id.
			String temp = uc.InsertHospitalDoctor(gs.URL, gs.NAMESPACE, "INSERT_DOCTORS",imgdata,desc, proid, name, "", timing, gs.login.id, "0");
			return temp;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Replies starting with neither ERROR nor OK only hide the loading dialog, with no
			// message to the user.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			} else if (result.startsWith("OK")) {
				show();
			}
		}
	}

	public void Submit(View v) {
		
		TextView nameT = (TextView) findViewById(R.id.name);
		String name=nameT.getText().toString();
		
		TextView descT = (TextView) findViewById(R.id.desc);
		String desc=descT.getText().toString();
		
		// Checks run in order, so only the first failing condition produces a dialog.
		if (!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
		
		else if(name.length() == 0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName), context);
		}
		else if(desc.length() == 0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg), context);
		}
		
		else{
			// Timing is always sent empty from this screen.
			InsertHospitalDoctor insertoffer = new InsertHospitalDoctor(name, desc, proid,imgdata,"");
			insertoffer.execute(new String[0]);
		}
	}
}
