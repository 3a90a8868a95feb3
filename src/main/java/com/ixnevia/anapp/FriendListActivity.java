/*
 * Shows the logged-in user's friend list and lets each entry be accepted, blocked or unblocked.
 * onCreate clears the shared globalState.friendList, inflates the page into the content layout,
 * configures the shared image loader and starts FriendListService. On a reply starting with OK,
 * that task binds FriendListAdapter to globalState.friendList. Row buttons start
 * UpdateFriendService, which on an OK reply shows a message and calls onCreate(null) to reload
 * everything. All tasks share the single loadingDialog field, and the complete button opens
 * FriendListCompleteActivity.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ixnevia.entities.FriendListEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

public class FriendListActivity extends MainActivity{

	Context context;
	/**
	 * Holds the progress dialog of whichever task last ran onPreExecute; each onPostExecute hides
	 * whatever this field holds at that moment.
	 */
	Dialog loadingDialog;
	ListView listView ;
	/**
	 * ImageLoader.getInstance returns a process-wide singleton, so FriendListCompleteActivity
	 * works with this same loader.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	DisplayImageOptions options;
	GlobalState globalState;
	UtilityClass utility ;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		utility = new UtilityClass();
		globalState = GlobalState.GetGlobalState(); 
		// Records a screen view under a fixed name through the shared tracker.
		globalState.tracker.sendView("AnLoginMenuFriendList");
		// Runs on every onCreate, including the reload after an update, so the list shared through
		// globalState is emptied before each new fetch.
		globalState.friendList.clear();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout params declared on the page's root element are not applied
		// when it is added to main.
		View myView = inflater.inflate(R.layout.friend_list_page, null); 
		// R.id.content must resolve to a LinearLayout in the layout already set up by the
		// superclass, or the cast fails.
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(myView);
		// The loading drawable is shown when comp_logo is empty, and resetViewBeforeLoading clears
		// a recycled row's old picture. RGB_565 uses 2 bytes per pixel instead of 4, and the
		// fade-in lasts 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		// Cached files are named by the hash code of each image URI, and UnlimitedDiscCache puts
		// no size limit on the cache.
		cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		imageLoader.init(config);
		listView = (ListView) findViewById(R.id.listView1);
		// Requires globalState.login to be set; its id is the value sent with GET_FRIEND_LIST.
		FriendListService req = new FriendListService(globalState.login.id);
		req.execute();
		// Runs after the page was added to main, so findViewById can reach friendComplete in the
		// view hierarchy.
		setButton();
	}

	public void setButton()
	{
		Button complete		= (Button)findViewById(R.id.friendComplete);

		complete.setOnClickListener(new View.OnClickListener() {          
			public void onClick(View v) {
				Intent intentHome = new Intent(FriendListActivity.this, FriendListCompleteActivity.class);
				startActivity(intentHome);
			}});

	}

	/**
	 * Fetches the list with the GET_FRIEND_LIST call; only the constructor's id is sent, and
	 * execute's params are not read.
	 */
	public class FriendListService extends AsyncTask<String, Integer, String>{
		String id;
		public FriendListService(String id)
		{
			this.id = id;
		}

		protected void onPreExecute(){      
			loadingDialog = utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String res = utility.getFriendList(globalState.URL, globalState.NAMESPACE,
					"GET_FRIEND_LIST", id);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			utility.hideDialog(loadingDialog);
			// The ERROR test is covered by the OK test: only a reply beginning with "OK" binds the
			// list. "ERROR..." or any other text leaves the list unbound and shows no message.
			if (!result.startsWith("ERROR") && result.startsWith("OK")) {
				listView.setAdapter(new FriendListAdapter(getApplicationContext(), R.layout.friend_list_tab, 
						globalState.friendList));
				listView.requestFocus();
			}
		}
	}

	/**
	 * Sends UPDATE_FRIEND_REQUEST with a message literal, the entry's TB_ID and the new status,
	 * "1" to accept and "2" to block.
	 */
	public class UpdateFriendService extends AsyncTask<String, Integer, String>{
		String message , id , status ;

		public UpdateFriendService(String message , String id , String status)
		{
			this.message = message ;
			this.id = id;
			this.status = status;
		}

		protected void onPreExecute(){      
			loadingDialog = utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String res = utility.UpdateFriendList(globalState.URL, globalState.NAMESPACE,
					"UPDATE_FRIEND_REQUEST", message, id, status);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			utility.hideDialog(loadingDialog);
			if (result.startsWith("ERROR") ) {
				utility.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}else if (result.startsWith("OK")) {
				utility.ShowErrorDialog(getResources().getString(R.string.updatedSuccessfully), context);
				// Reruns onCreate, which clears the shared list, inflates and adds the page to
				// main again, reinitialises the loader and starts a new FriendListService.
				onCreate(null);
			}
		}
	}

	/**
	 * ArrayAdapter gets a String array of labels.size() null entries only so that getCount matches
	 * the list. Rows are drawn from labels, and the count stays at that size even if labels
	 * changes later.
	 */
	public class FriendListAdapter extends ArrayAdapter<String>{
		List<FriendListEntity> labels = null;

		public FriendListAdapter(Context context, int textViewResourceId, List<FriendListEntity> labels) {
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels= labels;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Captured by the click listeners, which are set again on every call so a recycled row
			// acts on its current position.
			final int finalPosition = position;
			View v = convertView;

			if (convertView == null) {  
				LayoutInflater vi;
				vi = getLayoutInflater();
				v = vi.inflate(R.layout.friend_list_tab, parent, false);
			}

			v.setId(position);
			TextView label2 = (TextView) v.findViewById(R.id.title);
			label2.setText(labels.get(position).fullname);

			TextView label3 = (TextView) v.findViewById(R.id.fullname);
			label3.setText(labels.get(position).TB_TITLE);

			TextView label4 = (TextView) v.findViewById(R.id.date);
			// TB_DATE must contain a space: the first space-separated part fills date and the
			// second fills time, so "D T" gives "D" and "T". Without a space, index [1] throws.
			label4.setText(labels.get(position).TB_DATE.split(" ")[0]);

			TextView label5 = (TextView) v.findViewById(R.id.time);
			label5.setText(labels.get(position).TB_DATE.split(" ")[1]);

			Button accept = (Button )v.findViewById(R.id.accept);
			Button block= (Button)v.findViewById(R.id.block); 
			// Accept always sends status "1" with the first message literal, whatever TB_STATUS
			// currently is.
			accept.setOnClickListener(new View.OnClickListener() {          
				public void onClick(View v) {
					UpdateFriendService req = new UpdateFriendService("صديقك", labels.get(finalPosition).TB_ID, "1");
					req.execute();
				}});

			// status "1" = accepted (block it), "2" = blocked (accept again)
			block.setOnClickListener(new View.OnClickListener() {          
				public void onClick(View v) {
					// With status "0" the block button blocks, as with status "1".
					if (labels.get(finalPosition).TB_STATUS.equals("0") || labels.get(finalPosition).TB_STATUS.equals("1")) {
						UpdateFriendService req = new UpdateFriendService("حظر", labels.get(finalPosition).TB_ID, "2");
						req.execute();
					}else if (labels.get(finalPosition).TB_STATUS.equals("2")) {
						UpdateFriendService req = new UpdateFriendService("صديقك", labels.get(finalPosition).TB_ID, "1");
						req.execute();
					}
				}});
			// "0" shows accept/block, "1" shows accepted/block and "2" shows accept/unBlock; any
			// other value keeps the labels the recycled row already had.
			if (labels.get(position).TB_STATUS.equals("0")) {
				accept.setText(context.getResources().getString(R.string.accept));
				block.setText(context.getResources().getString(R.string.block));
			}else if (labels.get(position).TB_STATUS.equals("1")) {
				accept.setText(context.getResources().getString(R.string.accepted));
				block.setText(context.getResources().getString(R.string.block));
			}else if (labels.get(position).TB_STATUS.equals("2")) {
				accept.setText(context.getResources().getString(R.string.accept));
				block.setText(context.getResources().getString(R.string.unBlock));
			}

			final ImageView icon = (ImageView) v.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar)v.findViewById(R.id.loading);
			// The spinner shows while loading and hides on completion, cancel or failure; on
			// failure the loading drawable replaces the image.
			imageLoader.displayImage(labels.get(position).comp_logo, icon, options, new ImageLoadingListener(){

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					spinner.setVisibility(View.VISIBLE);
				}

			});

			return v;
		}
	}
}
