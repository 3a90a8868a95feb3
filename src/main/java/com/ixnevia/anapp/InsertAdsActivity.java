/*
 * Lets a logged-in user build an ad from a page type, a position, a URL and two optional gallery
 * images, then submit it to a web service. onCreate inflates the form into the content container
 * and wires up two spinners and two image views. Tapping an image view opens the gallery with
 * request code 1 or 2, and onActivityResult scales the picked bitmap and stores it. Add checks the
 * user's ad quota, encodes the stored bitmaps as Base64 JPEG and runs AdsInsertService, which
 * calls the service off the main thread and then shows either a success dialog or an error.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;

public class InsertAdsActivity extends MainActivity {
	GlobalState gs;

	UtilityClass uc;
	Context context;
	Dialog loadingDialog;

	ListView lv;
	/**
	 * Labels for the two spinners. The selected label itself, not its index, is sent as the ad
	 * type or position, so the order here is also the order shown in the spinner.
	 */
	String[] pageType = {"سيـــارات", "مستشفيات وعيادات", "سياحة وسفر", "مطــاعم وحلويات وعصائر", "نقل وشراء الاثاث والتنظيف والشحن"}, positions = {"وسط", "أعلى"};

	/**
	 * Indexes into pageType and positions, set by MyOnItemSelectedListener and read by Add. Both
	 * start at 0 to match the initial spinner selection.
	 */
	int  npt = 0, np = 0;
	ImageView images, imageb;
	/**
	 * photo is scratch space for the last loaded image. photo1 holds the image for request code 1
	 * and photo2 the image for code 2, and only these two are uploaded.
	 */
	Bitmap photo, photo1, photo2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		gs.tracker.sendView("AnInsertAds");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.insert_ads, null);
		// The form is appended inside the content container of the layout already set on this
		// activity, so super.onCreate must have set that layout first.
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(convertView);

		setSpinnerAndButton();
	}

	private void setSpinnerAndButton() {
		final Spinner spinner = (Spinner) findViewById(R.id.pageType);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pageType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);

		// Both spinners share one listener class, which tells them apart by the parent's view id.
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());

		final Spinner spinnerp = (Spinner) findViewById(R.id.position);
		ArrayAdapter<String> adapterp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positions);
		adapterp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerp.setAdapter(adapterp);
		spinnerp.setSelection(0);

		spinnerp.setOnItemSelectedListener(new MyOnItemSelectedListener());

		images = (ImageView) findViewById(R.id.images);
		// Both image views share CameraCapture, which picks the request code from the clicked
		// view's id.
		images.setOnClickListener(new CameraCapture());

		imageb = (ImageView) findViewById(R.id.imageb);
		imageb.setOnClickListener(new CameraCapture());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the previous bitmap and its preview untouched.
		if (resultCode == RESULT_OK) {
			Log.i("ResultCode", String.valueOf(resultCode));
			Uri selectedImage;
			switch (requestCode) {
				case 1:
					selectedImage = data.getData();
					Log.i("FILEURL", selectedImage.getPath());
					try {
						photo = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
						// The request 1 image is forced to 300x100 and the request 2 image to
						// 300x300, ignoring the original aspect ratio.
						photo = Bitmap.createScaledBitmap(photo, 300, 100, false);
						photo1 = photo;
						images.setImageBitmap(photo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 2:
					selectedImage = data.getData();
					try {
						photo = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
						photo = Bitmap.createScaledBitmap(photo, 300, 300, false);
						photo2 = photo;
						imageb.setImageBitmap(photo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	public class CameraCapture implements View.OnClickListener {
		public void onClick(View v) {
			// One gallery pick intent serves both image views, and only the request code differs,
			// so onActivityResult knows which slot to fill.
			Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			switch (v.getId()) {
				case R.id.images:
					startActivityForResult(i, 1);
					break;

				case R.id.imageb:
					startActivityForResult(i, 2);
					break;

				default:
					break;
			}

		}
	}

	public void Add(View v) {

		// NAds is parsed as the maximum number of ads. With a limit of 3 and 3 ads already in
		// gs.ads, 3 < 4 and the error is shown, so a new ad is allowed only while the current
		// count is below the limit.
		int adlimit = Integer.parseInt(gs.login.NAds);
		if (adlimit < gs.ads.size() + 1) {
			uc.ShowErrorDialog(getResources().getString(R.string.adLimitExceeded), context);
		} else {
			String image1 = "", image2 = "";
			if (photo1 != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bytes = baos.toByteArray();
				// Base64.DEFAULT breaks lines every 76 characters, and removing char 10 joins them
				// into one line. An image that was never picked is sent as an empty string.
				image1 = Base64.encodeToString(bytes, Base64.DEFAULT).replace("" + (char) 10, "");
			}
			if (photo2 != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bytes = baos.toByteArray();
				image2 = Base64.encodeToString(bytes, Base64.DEFAULT).replace("" + (char) 10, "");
			}

			TextView urlView = (TextView) findViewById(R.id.url);
			// The URL text is passed through uc.ReplaceArabicNumber. Type and position are sent as
			// the label strings at the selected indexes.
			AdsInsertService insertService = new AdsInsertService(pageType[npt], uc.ReplaceArabicNumber(urlView.getText().toString()), image1, image2, positions[np]);
			insertService.execute();
		}

	}

	/**
	 * Shows a success dialog the user cannot cancel. Its OK button dismisses the dialog and
	 * finishes the activity.
	 */
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false);
		ad.setMessage(getResources().getString(R.string.addedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int buttonId) {
				dialog.dismiss();
				finish();
			}
		});
		ad.show();
	}

	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (parent.getId() == R.id.pageType) {
				npt = pos;
			} else {
				np = pos;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}

	public class AdsInsertService extends AsyncTask<String, Integer, String> {
		String type, url, image1, image2, position;

		public AdsInsertService(String type, String url, String image1, String image2, String position) {
			this.type = type;
			this.url = url;
			this.image1 = image1;
			this.image2 = image2;
			this.position = position;
		}

		protected void onPreExecute() {
			// Kept in the activity field so onPostExecute can hide the same dialog.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread. The blocking call gets the two Base64 images, the fixed
			// values "1" and "", the URL, the logged-in user's id, the type label, gs.web_phone
			// and the position label.
			String res = uc.InsertAds(gs.URL, gs.NAMESPACE, "INSERT_TB_ADS", image1, image2, "1", "", url, gs.login.id, type, gs.web_phone, position);

			return res;
		}

		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// The reply is matched by prefix. A reply starting with "ERROR" shows a generic error,
			// one starting with "OK" shows the success dialog, and any other reply only closes the
			// loading dialog.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}
			else if (result.startsWith("OK")) {
				show();
			}
		}
	}
}
