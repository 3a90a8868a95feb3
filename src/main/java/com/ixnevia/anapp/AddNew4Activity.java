/*
 * Lets the user fill four photo boxes, each from the camera or the gallery, and stores every
 * result twice in the shared state: the bitmap for display and the compressed JPEG as text for
 * upload. A tap on a box opens a CameraCapture dialog, which records the chosen source and
 * launches the request with the box's code. onActivityResult then decodes the photo, shows it and
 * writes slot code minus 1. The entity from the intent is not changed here and goes on to the
 * preview as received.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.InsertProductCarEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

/**
 * Photo step of the sale/rent ad wizard, between the details (AddNew3Activity) and the preview
 * (AddNew5Activity). Each of the four boxes takes a photo from the camera or the gallery, picked
 * as InsertImagesActivity picks them; box k fills gs.imageBitmap[k], which the preview shows, and
 * gs.imageData[k] (JPEG as one-line Base64), which the preview uploads. Next hands the entity on.
 */
public class AddNew4Activity extends Activity {
	Context context;
	GlobalState gs;
	InsertProductCarEntity ipce;
	/** Box k uses request code k+1 and fills slot k. */
	int[] imgid = { R.id.img1, R.id.img2, R.id.img3, R.id.img4 };
	/**
	 * Set just before each request, true for the camera and false for the gallery; one flag serves
	 * all boxes, so it always describes the latest request.
	 */
	boolean selectphoto;
	/**
	 * Name of the latest camera target file; getTempFile writes it and the camera branch of
	 * onActivityResult rebuilds the same path from it.
	 */
	String filename = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnew4_screen);
		context = this;
		gs = GlobalState.GetGlobalState();
		ipce = (InsertProductCarEntity) getIntent().getExtras().get("InsertProductCarEntity");

		for (int i = 0; i < imgid.length; i++) {
			ImageView box = (ImageView) findViewById(imgid[i]);
			box.setOnClickListener(new CameraCapture(i + 1));
			// A slot that already holds a bitmap is shown again, so a recreated screen keeps its
			// photos.
			if (gs.imageBitmap[i] != null)
				box.setImageBitmap(gs.imageBitmap[i]);
		}
	}

	/**
	 * This screen stays open, so going back from the preview returns here with the boxes still
	 * filled.
	 */
	public void Next(View v) {
		Intent intent = new Intent(context, AddNew5Activity.class);
		intent.putExtra("InsertProductCarEntity", ipce);
		startActivity(intent);
	}

	public void Previous(View v) {
		onBackPressed();
	}

	private File getTempFile() {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Ixnevia");
		if (!mediaStorageDir.exists())
			mediaStorageDir.mkdir();
		// nextInt(999000) gives 0 to 998999, so names run from 1000.png to 999999.png; a draw of 0
		// gives 1000.png.
		filename = (new Random().nextInt(999000) + 1000) + ".png";
		return new File(mediaStorageDir, filename);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results and codes outside 1 to 4 are ignored, so no slot is touched.
		if (resultCode != Activity.RESULT_OK || requestCode < 1 || requestCode > imgid.length)
			return;
		Bitmap photo = null;
		try {
			// The camera wrote its image into the file named by EXTRA_OUTPUT, so this branch reads
			// that file and ignores the returned intent; the gallery branch decodes the returned
			// content Uri instead.
			if (selectphoto) {
				File mediaFile = new File(new File(Environment.getExternalStorageDirectory(), "Ixnevia"), filename);
				photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(mediaFile));
				photo = InsertImagesActivity.getResizedBitmap(photo, 600);
			} else {
				photo = InsertImagesActivity.decodeUri(context, intent.getData(), 300);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception above leaves photo null, and the slot keeps what it had.
		if (photo == null) {
			Log.i("AddNew4", "no photo for box " + requestCode);
			return;
		}
		// Example: box 3 was launched with code 3 and fills slot 2.
		int slot = requestCode - 1;
		((ImageView) findViewById(imgid[slot])).setImageBitmap(photo);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The upload is JPEG at quality 80, whatever the temp file's extension; NO_WRAP below
		// keeps the Base64 on one line.
		photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		gs.imageBitmap[slot] = photo;
		gs.imageData[slot] = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/** Asks camera or gallery for one box, with the box's request code. */
	public class CameraCapture implements View.OnClickListener {
		int code;

		public CameraCapture(int code) {
			this.code = code;
		}

		@Override
		public void onClick(View v) {
			final String[] sources = new String[] { "CAMERA", "GALLERY" };
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Choose from");
			builder.setSingleChoiceItems(sources, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 of sources is the camera and 1 the gallery; the dialog closes before
					// the request starts.
					dialog.cancel();
					if (which == 0) {
						Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
						i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
						selectphoto = true;
						startActivityForResult(i, code);
					} else {
						Intent j = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						selectphoto = false;
						startActivityForResult(j, code);
					}
				}
			});
			builder.create().show();
		}
	}
}
