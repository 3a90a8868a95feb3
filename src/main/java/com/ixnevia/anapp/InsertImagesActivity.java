/*
 * Lets the user fill up to 18 image slots, each from the camera or the gallery, and collects each
 * picture as a Base64 JPEG string. A click on a visible slot opens a CAMERA/GALLERY chooser and
 * starts an activity with the slot number as request code. onActivityResult uses that code to find
 * the slot, shows the decoded bitmap and stores its encoded form at index code-1. The camera path
 * depends on the filename and selectphoto fields set during the click. OK hands the whole array to
 * the shared GlobalState and leaves the screen.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

public class InsertImagesActivity extends MainActivity{

	Context context;
	GlobalState gs;
	boolean call=false;

	UtilityClass uc;
	boolean selectphoto;
	Dialog loadingDialog;
	Bitmap photo;
	
	/**
	 * Index i holds the view for slot i+1, so request code k maps back to imgid[k-1] and
	 * imageData[k-1].
	 */
	int[] imgid={R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5,
			R.id.img6,R.id.img7,R.id.img8,R.id.img9,R.id.img10,
			R.id.img11,R.id.img12,R.id.img13,R.id.img14,R.id.img15,
			R.id.img16,R.id.img17,R.id.img18};

	/**
	 * Slots the user never fills stay null here and are passed on that way by OK.
	 */
	String[] imageData=new String[18];
	
	/**
	 * Set by getTempFile at click time and read back in onActivityResult to locate the camera's
	 * output file.
	 */
	String filename="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc=new UtilityClass();
		
		gs = GlobalState.GetGlobalState();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.insert_page2_images, null);
		
		LinearLayout mainBody = (LinearLayout) findViewById(R.id.content);
		mainBody.addView(v);
		
		initiate();
	}

	public void initiate() {
		// NIMAGES decides how many slots are shown; it must parse as an integer no greater than
		// 18, the length of imgid.
		int n = Integer.parseInt(gs.login.NIMAGES);
		for (int i = 0; i < n; i++) {
			ImageView images = (ImageView) findViewById(imgid[i]);
			images.setOnClickListener(new CameraCapture());
			images.setVisibility(View.VISIBLE);
		}
	}
	
	private String generateName() {
		Random generator = new Random();
		int n = 999000;
		// nextInt(999000) gives 0 to 998999, so after adding 1000 the name runs from 1000.png to
		// 999999.png.
		n = generator.nextInt(n);
		n = n + 1000;
		return n + ".png";
	}

	private File getTempFile(Context context) {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Ixnevia");
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdir();
			}
			// Every click calls this, even when the gallery is chosen, so filename always names
			// the latest click's file.
			filename = generateName();
		return new File(mediaStorageDir, filename);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			Log.i("ResultCode", String.valueOf(resultCode));
			try {
				// selectphoto is set right after the chooser starts the activity, before this
				// result can arrive, so it reflects the last choice.
				if (selectphoto==true) {
					File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Ixnevia");
					if (!mediaStorageDir.exists()) {
							mediaStorageDir.mkdir();
						}
					File mediaFile = new File(mediaStorageDir, filename);
					
					photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(mediaFile));
						   
					// Camera shots are scaled so the longer side is 600 pixels; gallery images are
					// only subsampled toward 300.
					photo = getResizedBitmap(photo, 600);
				}
				else{
					Uri selectedImage = intent.getData();
					try {
						photo = decodeUri(context, selectedImage, 300);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// requestCode is the 1-based slot from CameraCapture, so 1 selects imgid[0].
				ImageView images = (ImageView) findViewById(imgid[requestCode-1]);
				images.setImageBitmap(photo);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (photo == null) {
				return;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			byte[] b = baos.toByteArray();
			imageData[requestCode - 1] = Base64.encodeToString(b, Base64.DEFAULT);
			// Base64.DEFAULT inserts line breaks; removing them leaves one continuous string per
			// image.
			imageData[requestCode - 1] = imageData[requestCode - 1].replace("\n", "");
		}
	}
	
	
	public class CameraCapture implements View.OnClickListener{

		// request code, the 1-based slot of the clicked image view
		int code=0;
		@Override
		public void onClick(View v) {
			final Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
			 // The camera writes its full-size picture to this file rather than returning it in
			 // the result intent.
			 i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(getTempFile(context)));
			 
			 final Intent j = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			final String[] colours=new String[] {"CAMERA","GALLERY"};
			switch(v.getId()){
			case R.id.img1:
				code=1;
				break;
			case R.id.img2:
				code=2;
				break;
			case R.id.img3:
				code=3;
				break;
			case R.id.img4:
				code=4;
				break;
			case R.id.img5:
				code=5;
				break;
			case R.id.img6:
				code=6;
				break;
			case R.id.img7:
				code=7;
				break;
			case R.id.img8:
				code=8;
				break;
			case R.id.img9:
			code=9;
				break;
			case R.id.img10:
				code=10;
				break;
			case R.id.img11:
				code=11;
				break;
			case R.id.img12:
				code=12;
				break;
			case R.id.img13:
				code=13;
				break;
			case R.id.img14:
				code=14;
				break;
			case R.id.img15:
				code=15;
				break;
			case R.id.img16:
				code=16;
				break;
			case R.id.img17:
				code=17;
				break;
			case R.id.img18:
				code=18;
				break;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Choose from");
			builder.setSingleChoiceItems(colours, -1, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.i("POSITION", String.valueOf(which));
					dialog.cancel();
					if (which == 0) {
						startActivityForResult(i, code);
						selectphoto=true;
					} else {
						startActivityForResult(j, code);
						selectphoto=false;
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	/**
	 * Keeps the aspect ratio and fits the longer side to maxSize: 1200x800 has ratio 1.5, giving
	 * 600x400; 800x1200 gives height 600 and width 400.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
	    }
	
	public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// First pass reads only the dimensions; no pixels are decoded.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		Log.i("IMAGESIZE",String.valueOf(width_tmp)+":"+String.valueOf(height_tmp));
		// Halves while both halves stay at least requiredSize: 2000x1500 with 300 goes to
		// 1000x750, then 500x375, then stops because 250 is below 300, leaving scale 4.
		while (true) {
			if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// The stream is opened again because the bounds pass consumed the first one.
		return BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o2);
	}
	
	/**
	 * Bound as a click handler; the array is shared, not copied, so later writes through either
	 * reference are seen by both.
	 */
	public void OK(View v){
		gs.imageData=imageData;
		super.onBackPressed();
	}
}
