/*
 * Lists friend requests for the logged-in user and lets each be deleted after a confirmation.
 * onCreate clears the shared globalState.friendList, inflates the second page into the content
 * layout, configures the shared image loader and starts FriendListService. That task calls
 * GET_FRIEND_REQUESTED and, on a reply starting with OK, binds FriendListAdapter to
 * globalState.friendListReq. A confirmed delete runs DeleteFriendCommentService, which on OK shows
 * a message and reruns onCreate(null) to reload the page.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class FriendListCompleteActivity extends MainActivity{

	Context context;
	/**
	 * Set by each task's onPreExecute; onPostExecute hides whichever dialog this field holds when
	 * it runs.
	 */
	Dialog loadingDialog;
	ListView listView ;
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
		globalState.friendList.clear();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the page's own root layout params are not applied when it is added to
		// main.
		View myView = inflater.inflate(R.layout.friend_list_page2, null); 
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(myView);
		// The options match the friend list page: loading drawable for empty URIs, recycled rows
		// cleared before load, disc caching, 2-byte RGB_565 pixels and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		// Configures the same singleton loader that FriendListActivity also initialises, with the
		// same cache directory and file naming.
		imageLoader.init(config);
		listView = (ListView) findViewById(R.id.listView1);
		// Needs globalState.login set; its id is the value sent with GET_FRIEND_REQUESTED.
		FriendListService req = new FriendListService(globalState.login.id);
		req.execute();
	}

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
			// Uses only the constructor's id; execute() passes no params and none are read.
			String res = utility.getFriendListRequested(globalState.URL, globalState.NAMESPACE,
					"GET_FRIEND_REQUESTED", id);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			utility.hideDialog(loadingDialog);
			// Only a reply beginning with "OK" binds the list; any other reply leaves it unbound
			// and shows no message.
			if (!result.startsWith("ERROR") && result.startsWith("OK")) {
				listView.setAdapter(new FriendListAdapter(getApplicationContext(), R.layout.friend_list_tab2, 
						globalState.friendListReq));
				listView.requestFocus();
			}
		}
	}

	/**
	 * Sends REMOVE_COMMENT_REQUEST with the TB_ID of one row.
	 */
	public class DeleteFriendCommentService extends AsyncTask<String, Integer, String>{
		String id;
		public DeleteFriendCommentService(String id)
		{
			this.id = id;
		}

		protected void onPreExecute(){      
			loadingDialog = utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String res = utility.FriendListReqDelete(globalState.URL, globalState.NAMESPACE,
					"REMOVE_COMMENT_REQUEST", id);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			utility.hideDialog(loadingDialog);
			// "ERROR" shows the unknown-error message, and "OK" shows the deleted message and
			// reloads; any other reply only closes the loading dialog.
			if (result.startsWith("ERROR") ) {

				utility.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}else if (result.startsWith("OK")) {

				utility.ShowErrorDialog(getResources().getString(R.string.deletedSuccessfully), context);
				// Reruns onCreate, which clears friendList, inflates and adds the page again,
				// reinitialises the loader and fetches the requests anew.
				onCreate(null);
			}
		}
	}

	/**
	 * The String array of labels.size() null entries only sets getCount. Rows are built from
	 * labels, and the count stays at the size the list had when the adapter was made.
	 */
	public class FriendListAdapter extends ArrayAdapter<String>{
		List<FriendListEntity> labels = null;

		public FriendListAdapter(Context context, int textViewResourceId, List<FriendListEntity> labels) {
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels= labels;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Captured by the delete listener, which is set again on every call so a recycled row
			// deletes its current entry.
			final int finalPosition = position;
			View v = convertView;

			if (convertView == null) {  
				LayoutInflater vi;
				vi = getLayoutInflater();
				v = vi.inflate(R.layout.friend_list_tab2, parent, false);
			}

			v.setId(position);
			TextView label2 = (TextView) v.findViewById(R.id.title);
			label2.setText(labels.get(position).fullname);

			TextView label3 = (TextView) v.findViewById(R.id.fullname);
			label3.setText(labels.get(position).TB_TITLE);

			TextView label4 = (TextView) v.findViewById(R.id.date);
			// TB_DATE needs at least one space: the first space-separated part fills date and the
			// second fills time, so "D T" gives "D" and "T". With no space, index [1] throws.
			label4.setText(labels.get(position).TB_DATE.split(" ")[0]);

			TextView label5 = (TextView) v.findViewById(R.id.time);
			label5.setText(labels.get(position).TB_DATE.split(" ")[1]);

			Button delete = (Button )v.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View holder) {
					// asks for confirmation before deleting the request
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// One listener serves both buttons; only BUTTON_POSITIVE starts the
							// delete, so the negative button just closes the dialog.
							switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								DeleteFriendCommentService req = new DeleteFriendCommentService(labels.get(finalPosition).TB_ID);
								req.execute();

								break;
							}
						}
					};

					// context here is the activity field, not the application context passed to
					// the adapter, because an AlertDialog needs an activity window to show in.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(getResources().getString(R.string.areYouSure))
					.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
				}
			});

			final ImageView icon = (ImageView) v.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar)v.findViewById(R.id.loading);
			// The spinner is visible during loading and hidden on completion, cancel or failure; a
			// failed load falls back to the loading drawable.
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
