/*
 * Builds the topics screen. onCreate inflates topic_screen into the inherited content container,
 * sets up the shared image loader with a disc cache, and copies the saved country, flag and city
 * ids from default preferences into the GlobalState singleton. With a network, it starts
 * GetTopicService, fills the horizontal strip from gs.home1 and loads the "topic" ad; without one,
 * it shows an error dialog. The task shows a loading dialog, fetches topics off the UI thread, and
 * on an "OK" reply binds gs.topics to the list through TopicListAdapter. Taps on strip items open
 * a detail activity chosen by page type, and taps on list rows open Topic2Activity.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ixnevia.entities.TopicsEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Relies on the layout set by MainActivity's onCreate to hold R.id.content, R.id.ads, R.id.home1,
 * R.id.home1Count and R.id.listView1 once topic_screen is added.
 */
public class TopicActivity extends MainActivity implements View.OnClickListener {
	/**
	 * The library singleton: the same instance that setDataHome1 reaches through
	 * ImageLoader.getInstance().
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	Context context;
	/**
	 * Display options used only by setAd; strip items use the loader's default options instead.
	 */
	DisplayImageOptions options;
	HorizontalScrollView hr;
	UtilityClass uc;
	GlobalState gs;
	/**
	 * Set in onPreExecute and read in onPostExecute so the task can close the dialog it opened.
	 */
	Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run first so the inherited layout exists before findViewById looks up R.id.content.
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout_ attributes are not applied; the view is
		// then attached to the content container.
		View view = inflater.inflate(R.layout.topic_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(view);
		// An empty URI shows the loading drawable. RGB_565 uses 2 bytes per pixel instead of 4 for
		// ARGB_8888, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();

		// Must precede any displayImage call, including the one in setAd.
		imageLoader.init(config);
		// Each value falls back to the current GlobalState field, so a missing key leaves that
		// field unchanged.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		gs.default_countryid = settings.getString("CountryID",
				gs.default_countryid);
		gs.default_flag = settings.getString("CountryFlag", gs.default_flag);
		gs.default_cityid = settings.getString("CityID", gs.default_cityid);

		if (checkInternetConnection() == true) {
			GetTopicService ft = new GetTopicService(gs.default_countryid,
					gs.default_cityid);
			ft.execute();
			// Runs right after execute() without waiting for the task, so it reads gs.home1 as it
			// already is, not anything this task fetches.
			setDataHome1();
			setAd("topic");
		} else {
			uc.ShowErrorDialog(getResources()
					.getString(R.string.ERRInternetConnection), context);
		}
	}

	/**
	 * Takes the SMALL_IMG_URL of the first ad whose TB_TYPE equals type; with no match, link stays
	 * empty and the loading drawable is shown through showImageForEmptyUri.
	 */
	void setAd(String type) {
		String link = "";
		for (int i = 0; i < gs.ads.size(); i++) {
			if (gs.ads.get(i).TB_TYPE.equals(type) == true) {
				link = gs.ads.get(i).SMALL_IMG_URL;
				break;
			}
		}
		Log.i("HOMEADSLINK", link);
		final ImageView icon = (ImageView) findViewById(R.id.ads);
		imageLoader.displayImage(link, icon, options, new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				// A failed load falls back to the same loading drawable as an empty URI.
				icon.setImageResource(R.drawable.loading);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		});
	}

	/**
	 * Builds one home_item view per gs.home1 entry inside a new LinearLayout, which is horizontal
	 * by default, and places it in the scroll view. A HorizontalScrollView takes one direct child,
	 * so this is meant to run once per screen.
	 */
	void setDataHome1() {
		TextView count = (TextView) findViewById(R.id.home1Count);
		// Shows the item count, for example "4" when gs.home1 holds four entries.
		count.setText(String.valueOf(gs.home1.size()));
		hr = (HorizontalScrollView) findViewById(R.id.home1);
		LinearLayout inlayout = new LinearLayout(context);
		for (int i = 0; i < gs.home1.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.home_item, null);

			// The view id is the list index, which clickImage1 reads back as its position; for
			// example, the third item gets id 2 and opens gs.home1.get(2).
			view.setId(i);
			view.setOnClickListener(clickImage1);
			final ImageView icon = (ImageView) view.findViewById(R.id.image);
			// Only an IsSold of exactly "0" loads the remote image; any other value shows the
			// soldout drawable.
			if (gs.home1.get(i).IsSold.equals("0")) {
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();

				// Builds a configuration for each unsold item with disc-cache extras of 100x100
				// JPEG at quality 50, and passes it to init on the shared loader before displaying
				// imgurl.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.discCacheExtraOptions(100, 100,
					Bitmap.CompressFormat.JPEG, 50, null)
				.defaultDisplayImageOptions(defaultOptions).build();
				ImageLoader.getInstance().init(config);
				ImageLoader.getInstance().displayImage(
					 gs.home1.get(i).imgurl, icon);
			} else
				icon.setImageResource(R.drawable.soldout);
			TextView tv = (TextView) view.findViewById(R.id.name);
			tv.setText(gs.home1.get(i).ProductNamear);
			TextView by = (TextView) view.findViewById(R.id.by);
			by.setText("By: " + gs.home1.get(i).col_profilename);
			// The index is also stored as the tag, but the click handler reads the id.
			view.setTag(i);
			inlayout.addView(view);
		}
		hr.addView(inlayout);
	}

	// Opens the detail screen matching the clicked item's page type
	View.OnClickListener clickImage1 = new View.OnClickListener() {
		// Each branch sends the same thirteen extras from the tapped gs.home1 entry. Only the
		// target activity differs, and a page type matching no branch does nothing.
		public void onClick(View v) {
			int position = v.getId();
			Log.i("page_type", gs.home1.get(position).PageType);
			// The comparisons are case-sensitive, so "Car" would match no branch.
			if (gs.home1.get(position).PageType.equals("car")) {
				Intent viewtopic = new Intent(context,
						BrowseCarViewActivity.class);
				viewtopic.putExtra("pageType",
						gs.home1.get(position).PageType);
				viewtopic.putExtra("RecordType",
						gs.home1.get(position).RecordType);
				viewtopic.putExtra("prodID", gs.home1.get(position).Productid);
				viewtopic.putExtra("address", gs.home1.get(position).Address);
				viewtopic.putExtra("productName",
						gs.home1.get(position).ProductNamear);
				viewtopic.putExtra("phone", gs.home1.get(position).Ads_Phone);
				viewtopic.putExtra("logo", gs.home1.get(position).imgurl);
				viewtopic.putExtra("OwnerID", gs.home1.get(position).OwnerID);
				viewtopic.putExtra("col_profilename",
						gs.home1.get(position).col_profilename);
				viewtopic.putExtra("IsBid", gs.home1.get(position).IsBid);
				viewtopic.putExtra("LastPrice", gs.home1.get(position).LastPrice);
				viewtopic.putExtra("TB_COMMENT_ALLOW",
						gs.home1.get(position).TB_COMMENT_ALLOW);
				viewtopic.putExtra("ProductDescar",
						gs.home1.get(position).ProductDescar);
	
				Log.i("pageType", gs.home1.get(position).PageType);
				startActivity(viewtopic);
			} else if (gs.home1.get(position).PageType.equals("other")) {
				Intent viewtopic = new Intent(context,
						BrowseOtherViewActivity.class);
				viewtopic.putExtra("pageType",
						gs.home1.get(position).PageType);
				viewtopic.putExtra("RecordType",
						gs.home1.get(position).RecordType);
				viewtopic.putExtra("prodID", gs.home1.get(position).Productid);
				viewtopic.putExtra("address", gs.home1.get(position).Address);
				viewtopic.putExtra("productName",
						gs.home1.get(position).ProductNamear);
				viewtopic.putExtra("phone", gs.home1.get(position).Ads_Phone);
				viewtopic.putExtra("logo", gs.home1.get(position).imgurl);
				viewtopic.putExtra("OwnerID", gs.home1.get(position).OwnerID);
				viewtopic.putExtra("col_profilename",
						gs.home1.get(position).col_profilename);
				viewtopic.putExtra("IsBid", gs.home1.get(position).IsBid);
				viewtopic.putExtra("LastPrice", gs.home1.get(position).LastPrice);
				viewtopic.putExtra("TB_COMMENT_ALLOW",
						gs.home1.get(position).TB_COMMENT_ALLOW);
				viewtopic.putExtra("ProductDescar",
						gs.home1.get(position).ProductDescar);
	
				Log.i("pageType", gs.home1.get(position).PageType);
				startActivity(viewtopic);
			} else if (gs.home1.get(position).PageType.equals("Hospitals")
						|| gs.home1.get(position).PageType.equals("clinic")) {
				Intent viewtopic = new Intent(context,
						BrowseHospitalViewActivity.class);
				viewtopic.putExtra("pageType",
						gs.home1.get(position).PageType);
				viewtopic.putExtra("RecordType",
						gs.home1.get(position).RecordType);
				viewtopic.putExtra("prodID", gs.home1.get(position).Productid);
				viewtopic.putExtra("address", gs.home1.get(position).Address);
				viewtopic.putExtra("productName",
						gs.home1.get(position).ProductNamear);
				viewtopic.putExtra("phone", gs.home1.get(position).Ads_Phone);
				viewtopic.putExtra("logo", gs.home1.get(position).imgurl);
				viewtopic.putExtra("OwnerID", gs.home1.get(position).OwnerID);
				viewtopic.putExtra("col_profilename",
						gs.home1.get(position).col_profilename);
				viewtopic.putExtra("IsBid", gs.home1.get(position).IsBid);
				viewtopic.putExtra("LastPrice", gs.home1.get(position).LastPrice);
				viewtopic.putExtra("TB_COMMENT_ALLOW",
						gs.home1.get(position).TB_COMMENT_ALLOW);
				viewtopic.putExtra("ProductDescar",
						gs.home1.get(position).ProductDescar);
	
				Log.i("pageType", gs.home1.get(position).PageType);
				startActivity(viewtopic);
			} else if (gs.home1.get(position).PageType.equals("restaurant")) {
				Intent viewtopic = new Intent(context,
						BrowseRestaurantViewActivity.class);
				viewtopic.putExtra("pageType",
						gs.home1.get(position).PageType);
				viewtopic.putExtra("RecordType",
						gs.home1.get(position).RecordType);
				viewtopic.putExtra("prodID", gs.home1.get(position).Productid);
				viewtopic.putExtra("address", gs.home1.get(position).Address);
				viewtopic.putExtra("productName",
						gs.home1.get(position).ProductNamear);
				viewtopic.putExtra("phone", gs.home1.get(position).Ads_Phone);
				viewtopic.putExtra("logo", gs.home1.get(position).imgurl);
				viewtopic.putExtra("OwnerID", gs.home1.get(position).OwnerID);
				viewtopic.putExtra("col_profilename",
						gs.home1.get(position).col_profilename);
				viewtopic.putExtra("IsBid", gs.home1.get(position).IsBid);
				viewtopic.putExtra("LastPrice", gs.home1.get(position).LastPrice);
				viewtopic.putExtra("TB_COMMENT_ALLOW",
						gs.home1.get(position).TB_COMMENT_ALLOW);
				viewtopic.putExtra("ProductDescar",
						gs.home1.get(position).ProductDescar);
	
				Log.i("pageType", gs.home1.get(position).PageType);
				startActivity(viewtopic);
			} else if (gs.home1.get(position).PageType.equals("ticket")) {
				Intent viewtopic = new Intent(context,
						BrowseTicketViewActivity.class);
				viewtopic.putExtra("pageType",
						gs.home1.get(position).PageType);
				viewtopic.putExtra("RecordType",
						gs.home1.get(position).RecordType);
				viewtopic.putExtra("prodID", gs.home1.get(position).Productid);
				viewtopic.putExtra("address", gs.home1.get(position).Address);
				viewtopic.putExtra("productName",
						gs.home1.get(position).ProductNamear);
				viewtopic.putExtra("phone", gs.home1.get(position).Ads_Phone);
				viewtopic.putExtra("logo", gs.home1.get(position).imgurl);
				viewtopic.putExtra("OwnerID", gs.home1.get(position).OwnerID);
				viewtopic.putExtra("col_profilename",
						gs.home1.get(position).col_profilename);
				viewtopic.putExtra("IsBid", gs.home1.get(position).IsBid);
				viewtopic.putExtra("LastPrice", gs.home1.get(position).LastPrice);
				viewtopic.putExtra("TB_COMMENT_ALLOW",
						gs.home1.get(position).TB_COMMENT_ALLOW);
				viewtopic.putExtra("ProductDescar",
						gs.home1.get(position).ProductDescar);
	
				Log.i("pageType", gs.home1.get(position).PageType);
				startActivity(viewtopic);
			}

		}
	};

	/**
	 * Returns true only when an active network exists and is both available and connected;
	 * getActiveNetworkInfo returns null when there is no default network, and that case is checked
	 * first.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Behaves the same as the system back button.
	 */
	public void Previous(View v) {
		onBackPressed();
	}

	/**
	 * Requires a non-null, non-empty login id. The page link passed to the web activity carries
	 * the current country and city ids as query values.
	 */
	public void Add(View v) {
		if ((gs.login.id != null) && !(gs.login.id.isEmpty())) {
			Intent intent1 = new Intent(context,
					AddTopicActivityWeb.class);
			intent1.putExtra("link","http://www.app-host.example/m/topic.aspx?id=&sub_cat=&countryid="+gs.default_countryid+"&cityid="+gs.default_cityid);

			startActivity(intent1);
		} else {
			uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst),
					 context);
		}
	}

	/**
	 * Backed by a String array of nulls with the same size as labels, so the adapter's count
	 * equals labels.size(), while each row takes its text and ids from labels.
	 */
	public class TopicListAdapter extends ArrayAdapter<String> {

		List<TopicsEntity> labels = null;

		public TopicListAdapter(Context context, int textViewResourceId,
				List<TopicsEntity> labels) {
			// labels must not be null, since its size is read before it is stored.
			super(context, textViewResourceId, new String[labels.size()]);

			this.labels = labels;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final 	int positionf = position;
			View row = convertView;
			// Reuses a recycled row when the list provides one, and inflates topic_tab only for
			// new rows.
			if (row == null) {
				// This is the activity's inflater, since this is an inner class of the activity.
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.topic_tab, parent, false);
			}

			row.setId(position);
			TextView name = (TextView) row.findViewById(R.id.name);
			name.setText(labels.get(position).TB_NAME);

			// A new listener is attached on every bind, capturing this position, so a recycled row
			// opens the topic it now shows, not the one it showed before.
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Uses the activity's context field rather than the application context passed
					// to the adapter, and starts the activity through the enclosing activity.
					Intent viewscreen = new Intent(context,
							Topic2Activity.class);
					viewscreen.putExtra("title", labels.get(positionf).TB_NAME);
					viewscreen.putExtra("subCatId", labels.get(positionf).TB_ID);
					startActivity(viewscreen);
				}
			});

			return row;
		}

	}
	/**
	 * AsyncTask flow: onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
	 * on a worker thread, so the web call does not block the screen.
	 */
	public class GetTopicService extends AsyncTask<String, Integer, String> {
		String countryId;
		String cityId;

		public GetTopicService(String countryId, String cityId) {
			this.countryId = countryId;
			this.cityId = cityId;
		}

		@Override
		protected void onPreExecute() {
			// Keeps the dialog in the activity field so onPostExecute can hide it.
			loadingDialog = uc.showDialog(context);

		}

		/**
		 * Calls the GET_TOPICS web method at gs.URL under gs.NAMESPACE and returns the raw
		 * response unchanged for onPostExecute to check.
		 */
		@Override
		protected String doInBackground(String... param) {
			// call the web method
			String response = uc
					.getTopics(gs.URL, gs.NAMESPACE, "GET_TOPICS");

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// hide dialog
			Log.i("RESPONSESSSSS", result);
			// The dialog is hidden whatever the reply, before the result is checked.
			uc.hideDialog(loadingDialog);
			// Only a reply starting with "OK" fills the list from gs.topics; any other reply
			// leaves the list as it was.
			if (result.startsWith("OK")) {
				ListView lv = (ListView) findViewById(R.id.listView1);
				// Built with the application context, while row taps start activities through the
				// activity, as in getView.
				TopicListAdapter entryAdapter = new TopicListAdapter(
						getApplicationContext(), R.layout.topic_tab, gs.topics);
				lv.setAdapter(entryAdapter);
				// Gives the list focus once it has rows.
				lv.requestFocus();
			}

		}
	}

}
