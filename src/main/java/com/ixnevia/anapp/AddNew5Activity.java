/*
 * Previews a listing before it is posted and then posts it together with its pictures. onCreate
 * takes the entity from the intent, and initiate configures the image loader and fills the views:
 * the price or bid panel, the text fields, the user's logo and a pager of the bitmaps held in
 * global state. Submit starts InsertProductService, which sends the listing fields. If the reply
 * starts with "OK", that task starts UploadImageService with the returned id, and that service
 * uploads the stored image data slot by slot. Only a fully successful upload shows the dialog that
 * returns to HomeActivity. Both tasks share the loadingDialog field and run one after the other.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.ixnevia.entities.InsertProductCarEntity;
import com.ixnevia.utility.ImageCarPagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;

public class AddNew5Activity extends Activity {
	Context context;
	UtilityClass utilityClass;
	GlobalState globalState;
	/**
	 * Shared by both tasks: each onPreExecute stores a new dialog here and its onPostExecute hides
	 * whatever is stored, which works because the upload task only starts after the insert task
	 * has finished.
	 */
	Dialog loadingDialog;

	InsertProductCarEntity ipce;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnew5_screen);

		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();

		Bundle bundle = this.getIntent().getExtras();
		// The entity must arrive under this key; its isBid value must not be null, because
		// initiate calls equals on it.
		ipce = (InsertProductCarEntity) bundle.get("InsertProductCarEntity");

		initiate();
	}

	public void initiate() {
		// An empty URI shows the loading drawable. RGB_565 uses 2 bytes per pixel instead of the 4
		// used by ARGB_8888, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");

		// Disc cache files are named by a hash of the image URI and have no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);

		// Only "2" (price) shows the price panel with the amount; any other value, including "1",
		// shows the bid panel instead.
		if (ipce.isBid.equals("2")) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.PriceView);
			layout.setVisibility(View.VISIBLE);
			TextView priceView = (TextView) findViewById(R.id.pamount);
			priceView.setText(ipce.Productprice);
		} else {
			LinearLayout bidController = (LinearLayout) findViewById(R.id.BidView);
			bidController.setVisibility(View.VISIBLE);
		}

		TextView profileNameView = (TextView) findViewById(R.id.profileName);
		TextView addressView = (TextView) findViewById(R.id.address);
		TextView numberView = (TextView) findViewById(R.id.number);
		TextView callNumber = (TextView) findViewById(R.id.callNumber);
		TextView descView = (TextView) findViewById(R.id.desc);

		// The description text fills both the address view and the desc view, and the ad phone
		// fills both number views.
		profileNameView.setText(ipce.name);
		addressView.setText(ipce.description);
		numberView.setText(ipce.Ads_Phone);
		callNumber.setText(ipce.Ads_Phone);
		descView.setText(ipce.description);

		final ImageView icon = (ImageView) findViewById(R.id.logo);
		final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
		// Loads the logged-in user's logo; the listener shows the progress bar while loading and
		// hides it on every outcome, putting the loading drawable back on failure or cancel.
		imageLoader.displayImage(globalState.login.UserLogo, icon, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						spinner.setVisibility(View.GONE);
						icon.setImageResource(R.drawable.loading);
					}
				});

		ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);

		// The pager shows the bitmaps already stored in global state, not anything taken from the
		// entity.
		ImageCarPagerAdapter pagerAdapter = new ImageCarPagerAdapter(context,
				globalState.imageBitmap);
		viewPager.setAdapter(pagerAdapter);

		// Must follow setAdapter: CirclePageIndicator rejects a ViewPager that has no adapter yet.
		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);

	}

	/**
	 * Page type is the entity's ("car" or "other", as AddNew1Activity chose), and country and city
	 * are read from the global state at submit time, not from the entity.
	 */
	public void Submit(View v) {
		Log.i("Addnew5_RecordType", ipce.recordtype);

		InsertProductService service = new InsertProductService(
				globalState.language, ipce.name, ipce.description, ipce.subci,
				ipce.recordtype, ipce.pageType, globalState.login.id, ipce.isBid,
				ipce.Productprice, ipce.Ads_Phone, globalState.default_countryid, 
				globalState.default_cityid, ipce.TB_COMMENT_ALLOW, ipce.defaultimage, ipce.model);
		// Each tap builds and runs a new task, so repeated taps send the listing again.
		service.execute();
	}

	public void Previous(View v) {
		onBackPressed();
	}

	//классы

	public class InsertProductService extends AsyncTask<String, Integer, String> {
		String language;
		String name;
		String description;
		String subci;
		String recordtype;
		String pageType;
		String Productprice;
		String isBid;
		String loginid;
		String countryid;
		String cityid;
		String Ads_Phone;
		String TB_COMMENT_ALLOW;
		String defaultimage;
		String model;

		public InsertProductService(String language, String proname,
				String description, String mainci, String recordType,
				String pageType, String loginId, String isBid,
				String productPrice, String adsPhone, String countryId,
				String cityId, String allowComment, String defaul, String model) {
			this.language = language;
			this.name = proname;
			this.description = description;
			this.subci = mainci;
			this.recordtype = recordType;
			this.pageType = pageType;
			this.Productprice = productPrice;
			this.isBid = isBid;
			this.loginid = loginId;
			this.countryid = countryId;
			this.cityid = cityId;
			this.Ads_Phone = adsPhone;
			this.TB_COMMENT_ALLOW = allowComment;
			this.defaultimage = defaul;
			this.model = model;
		}

		// Before Background work begin we start the dialog
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is showing while the
			// request is in progress.
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... url) {
			Log.i("Addnew5_RecordType_2", recordtype);
			// Runs off the UI thread and returns the raw reply string, which onPostExecute parses.
			String result = utilityClass.insertProduct(globalState.URL,
					globalState.NAMESPACE, "INSERT_PRODUCT", language,
					name, description, subci, defaultimage, isBid,
					Productprice, model, Productprice, TB_COMMENT_ALLOW, recordtype,
					pageType, loginid, Ads_Phone, countryid, cityid);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			// hide the dialog
			utilityClass.hideDialog(loadingDialog);
			// parsing..
			if (result.startsWith("OK")) {
				String id = result.split("-")[1];
				UploadImageService service = new UploadImageService(id);
				service.execute();
			} else {
				utilityClass.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			}
		}

	}

	/**
	 * Sends each stored image to the server under the product id returned by the insert call.
	 */
	public class UploadImageService extends AsyncTask<String, Integer, String> {
		String proid;

		public UploadImageService(String id) {
			this.proid = id;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... url) {
			String s2 = "saveImageWithData";
			String result = "OK";
			// Exactly four slots are checked and empty ones are skipped. If all four are null, the
			// result stays "OK" and the success dialog still appears.
			for (int i = 0; i < 4; i++) {
				if (globalState.imageData[i] != null) {
					String s1 = utilityClass.uploadImage(globalState.URL,
							globalState.NAMESPACE, s2,
							globalState.imageData[i], proid);
					Log.i("Image1", s1);
					// A failed upload does not stop the loop. If slot 0 fails and slot 1 succeeds,
					// slot 1 is still sent and the result keeps slot 0's reply.
					if (!s1.startsWith("OK"))
						result = s1;
				}
			}
			// The last failed upload's reply is returned, so the success dialog follows only
			// when every picture was saved.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			// hide the dialog
			utilityClass.hideDialog(loadingDialog);
			// parsing..
			if (result.startsWith("OK")) {
				show();
			} else {
				utilityClass.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			}
		}

	}

	/**
	 * The dialog cannot be dismissed with Back, so OK is the only way out of it, and OK leads to
	 * the home screen.
	 */
	void show() {
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false); // This blocks the 'BACK' button

		ad.setMessage(getResources().getString(R.string.carInsertedSuccessfully));
		ad.setButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // Press a button to dismiss dialog.
						Intent intent = new Intent(AddNew5Activity.this,
								HomeActivity.class);
						// CLEAR_TOP finishes any activities above an existing HomeActivity in the
						// task, so the insert screens are removed from the back stack.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						AddNew5Activity.this.finish();

					}
				});
		ad.show();
	}
}
