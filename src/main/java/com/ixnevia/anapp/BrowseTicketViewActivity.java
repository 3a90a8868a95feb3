/*
 * Shows one ticket listing on an Android screen, using intent extras for the owner's name,
 * address, phone, logo and description. It also fetches the visitor count and a list of related
 * entries from the server through AsyncTask subclasses. When the detail request returns "OK",
 * setProducts sorts the global gs.BrowseTicketSearched list into images for a ViewPager and a
 * deduplicated row of sub-category tiles. Tapping a tile opens a filtered search. ClickListen
 * sends every tap on the contact, share, report, favourite, branches, ticket and offer buttons to
 * a dialog, a background task or another activity. The tasks and dialogs share the GlobalState
 * login id, the UtilityClass helpers and the loadingDialog field.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixnevia.entities.BrowseTicketEntity;
import com.ixnevia.utility.Branches;
import com.ixnevia.utility.ImagePagerTicketAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseTicketViewActivity extends MainActivity {
	/**
	 * setProducts fills these lists and never clears them. images feeds the pager, products and
	 * products1 are sorting buckets, mix is published to gs.MixT, and maincat holds one entry per
	 * sub-category for the tile row.
	 */
	public List<BrowseTicketEntity> images = new ArrayList<BrowseTicketEntity>(), products1 = new ArrayList<BrowseTicketEntity>(), products = new ArrayList<BrowseTicketEntity>(), mix = new ArrayList<BrowseTicketEntity>(), maincat = new ArrayList<BrowseTicketEntity>();
	DisplayImageOptions options;
	File cacheDir;

	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	Dialog loadingDialog;
	GlobalState gs;
	UtilityClass uc;
	/**
	 * Each of these is filled from the intent extras in onCreate before any task or setData reads
	 * it. A missing extra leaves the field null, and that null then reaches the views and intents
	 * built from it.
	 */
	String oID, prodID, add, pro, ph, logo, ProductDescar, col_profilename	, isBid, LastPrice , pageType, RecordType, TB_Comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so that the inherited layout with R.id.content exists before
		// the detail page is inflated into it.
		super.onCreate(savedInstanceState);

		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnTicketView");
		
		// getExtras is used without a null check, so this screen must be started with an extras
		// bundle.
		Bundle bundle = getIntent().getExtras();

		pageType = bundle.getString("pageType");
		RecordType = bundle.getString("RecordType");
		prodID = bundle.getString("prodID");
		add = bundle.getString("address");
		pro = bundle.getString("productName");
		ph = bundle.getString("phone");
		logo = bundle.getString("logo");	
		oID = bundle.getString("OwnerID");		
		isBid = bundle.getString("IsBid");
		LastPrice = bundle.getString("LastPrice");
		TB_Comment = bundle.getString("TB_COMMENT_ALLOW");
		col_profilename = bundle.getString("col_profilename");
		ProductDescar = bundle.getString("ProductDescar");	

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The detail page is inflated with no parent and added to the inherited R.id.content
		// container. All later findViewById calls for the page's widgets rely on this having
		// happened.
		View layout = inflater.inflate(R.layout.browse_ticket_detail_page, null);

		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		// Images are scaled to exactly fit their views and decoded as RGB_565, which uses two
		// bytes per pixel instead of four. They are cached on disc and faded in over 300 ms, and
		// an empty URI shows the loading drawable.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
		.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();

		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");

		// Disc cache files live under the app's own "UniversalImageLoader/Cache" directory and are
		// named by URI hash code, with no size limit on the cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);
		// The visitor count request and the detail request run in parallel. setData fills the
		// static fields straight away, while the related tiles appear only after the detail task
		// reports OK.
		VisitorsService f = new VisitorsService(prodID);
		f.execute();			
		LinearLayout timing = (LinearLayout) findViewById(R.id.timing);
		timing.setVisibility(View.VISIBLE);
		TextView time = (TextView) findViewById(R.id.time);
		// The LastPrice extra is shown as-is in the time field of the timing row, which is made
		// visible here.
		time.setText(LastPrice);
		DetailTicketOfferService d = new DetailTicketOfferService(prodID,oID);
		d.execute();
		setData();
	}

	



	/**
	 * Copies the extras into the header views and attaches one new ClickListen to each action
	 * view, which switches on the view id. It then loads the owner logo, swapping the spinner and
	 * the placeholder as loading progresses.
	 */
	private void setData() {
		TextView tpro = (TextView) findViewById(R.id.profileName);
		TextView tadd = (TextView) findViewById(R.id.address);
		TextView tnum = (TextView) findViewById(R.id.number);
		TextView desc = (TextView) findViewById(R.id.desc);

		tpro.setText(col_profilename );		
		tadd.setText(add );
		tnum.setText(ph);		
		desc.setText(ProductDescar);

		LinearLayout msg = (LinearLayout) findViewById(R.id.message);				
		msg.setOnClickListener(new ClickListen());

		LinearLayout call = (LinearLayout) findViewById(R.id.call);				
		call.setOnClickListener(new ClickListen());

		TextView callNumber = (TextView) findViewById(R.id.callNumber);
		callNumber.setText(ph);	

		LinearLayout spam = (LinearLayout) findViewById(R.id.spam);				
		spam.setOnClickListener(new ClickListen());


		LinearLayout fav = (LinearLayout) findViewById(R.id.fav);				
		fav.setOnClickListener(new ClickListen());

		LinearLayout ticket = (LinearLayout) findViewById(R.id.ticket);				
		ticket.setOnClickListener(new ClickListen());

		LinearLayout offer = (LinearLayout) findViewById(R.id.offer);				
		offer.setOnClickListener(new ClickListen());
		
		Button branches = (Button) findViewById(R.id.branches);
		branches.setOnClickListener(new ClickListen());

		try {
			final ImageView icon = (ImageView) findViewById(R.id.logo);
			final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
			// If logo is null or empty, the loader shows the showImageForEmptyUri drawable set in
			// options.
			imageLoader.displayImage(logo, icon, options,
					new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					spinner.setVisibility(View.GONE);
					// On failure the loading drawable is forced back into the icon so no stale
					// bitmap stays visible.
					icon.setImageResource(R.drawable.loading);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Treats a null or empty gs.login.id as logged out, shows the "login first" error and returns
	 * false, so callers skip their action.
	 */
	private boolean CheckLogin() {
		if (gs.login.id == null || gs.login.id.isEmpty()) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRLoginFirst), context);
			return false;
		}
		return true;
	}

	/**
	 * Returns true, after showing an error, when the logged-in id equals the listing owner's id.
	 * It expects gs.login.id to be non-null, so CheckLogin must pass before it is called.
	 */
	private boolean CheckSameUser() {
		if (gs.login.id.equals(oID)) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRCantBidYourProduct),
					context);
			return true;
		}
		return false;
	}
	/**
	 * Shared click handler for every action view set in setData. The case chosen depends only on
	 * the clicked view's id.
	 */
	private class ClickListen implements View.OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.message:
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				// The position in this array is the which value switched on below. Index 4,
				// cancel, has no case, so it only dismisses the dialog.
				final String[] types = { getResources().getString(R.string.follow),getResources().getString(R.string.jm),"WhatsApp","Twitter",
						getResources().getString(R.string.cancel) };

				b.setItems(types, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {					
						dialog.dismiss();
						switch (which) {
						case 0:
							// Following the owner needs a login. The task is given the owner id,
							// the product id and the current user's id as the sender.
							if (CheckLogin()) {
								SendFriendRequestService s = new SendFriendRequestService(
										oID, prodID, gs.login.id);
								s.execute();
							}
							break;
						case 1:
							if (CheckLogin()) {
								showPrompt();								
							}							
							break;
						case 2:
							// Every "$" in the global share link is replaced by the product id: a
							// link "a$b" with prodID "42" becomes "a42b". The product name goes in
							// front of the link on its own line.
							onClickWhatsApp(gs.alllnk.replace("$", prodID),pro);
							break;
						case 3:
							onClickTwitter(gs.alllnk.replace("$", prodID), pro);
							break;						
						}
					}
				});

				b.show();

				break;
			case R.id.call:					      	        
				// ACTION_CALL dials straight away rather than opening the dialer, using whatever
				// ph holds after "tel:".
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + ph));
				startActivity(callIntent);			

				break;

			case R.id.spam:
				// Two-step confirmation. OK starts the spam report task and shows a success
				// message as soon as the task starts, not after the server replies. Cancel does
				// nothing beyond closing the dialog.
				final AlertDialog alertDialog = new AlertDialog.Builder(BrowseTicketViewActivity.this.context).create();

				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(R.string.areYouSure));			
				alertDialog.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
					@SuppressWarnings("deprecation")
					public void onClick(DialogInterface dialog,
							int which) {
						InsertSpamReportService l = new InsertSpamReportService(prodID);
						l.execute();
						AlertDialog alertDialog = new AlertDialog.Builder(BrowseTicketViewActivity.this.context).create();
						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSendSpamReport));
						alertDialog.setButton(getResources().getString(R.string.OK),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

						alertDialog.setIcon(android.R.drawable.btn_plus);
						alertDialog.show();
					} });

				alertDialog.setButton2(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});

				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();
				break;

			case R.id.fav:
				final AlertDialog ad = new AlertDialog.Builder(
						BrowseTicketViewActivity.this.context).create();
				ad.setTitle(null);
				ad.setMessage(getResources().getString(R.string.areYouSure));				

				ad.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
					@SuppressWarnings("deprecation")
					public void onClick(DialogInterface dialog,
							int which) {
						// The login check runs only after the user confirms, so a logged-out user
						// sees the confirmation first and then the login error.
						if (!CheckLogin()) {
							return;
						}
						SetFavouriteService l = new SetFavouriteService(prodID);
						l.execute();
						
						AlertDialog alertDialog = new AlertDialog.Builder(BrowseTicketViewActivity.this.context).create();
						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSetFav));
						alertDialog.setButton(getResources().getString(R.string.OK),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});

						alertDialog.setIcon(android.R.drawable.btn_plus);
						alertDialog.show();
							}
						});

				ad.setButton2(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});

				ad.setIcon(android.R.drawable.btn_plus);
				ad.show();
				break;
				
				// Branches, ticket and offer each start another screen keyed only by the owner id,
				// under the extra names those screens read: "ID" for Branches, "OwnerID" for the
				// other two.
				case R.id.branches:
					Intent branch = new Intent(context, Branches.class);
					branch.putExtra("ID", oID);
					startActivity(branch);
					break;
					
					case R.id.ticket:
						Intent i= new Intent(context, TicketActivity.class);
						i.putExtra("OwnerID", oID);
						startActivity(i);
						break;
						
						case R.id.offer:
							Intent intent= new Intent(context, TicketOfferActivity.class);
							intent.putExtra("OwnerID", oID);
							startActivity(intent);
							break;
			}

		}

	
		
	}
/**
 * Sends an INSERT_FAV request for the product and the current login id on the background thread.
 * The reply is only logged.
 */
public class SetFavouriteService extends AsyncTask<String, Integer, String> {
		String proID;
	
		public SetFavouriteService(String productId) {
			proID = productId;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = uc.setFavourite(gs.URL,gs.NAMESPACE,
					"INSERT_FAV",proID,gs.login.id);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			

		}

	}
/**
 * Fetches the visitor count for one product in the background.
 */
public class VisitorsService extends AsyncTask<String, Integer, String> {
	String prodID;
	public VisitorsService(String productId) {
		this.prodID = productId;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		String response = uc.getVisitors(gs.URL,gs.NAMESPACE,
				"GET_VISITOR",prodID);

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
		// Any reply not starting with "ERROR" is taken as the count and shown after a fixed label
		// prefix in R.id.visitors.
		if(!result.startsWith("ERROR")){
			TextView v= (TextView) findViewById(R.id.visitors);
			v.setText("الزوار "+result);
		}
	}
}
/**
 * Fetches the ticket details for one product and owner while a blocking loading dialog is shown.
 */
public class DetailTicketOfferService extends AsyncTask<String, Integer, String> {
	
	String OwnerID , proID;
	public DetailTicketOfferService(String productId , String ownerId) {
		proID = productId;
		OwnerID = ownerId;
	}

	@Override
	protected void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the dialog is visible for
		// the whole request. It is kept in the shared loadingDialog field, which
		// SendFriendRequestService also writes.
		loadingDialog = uc.showDialog(context);	
	}

	@Override
	protected String doInBackground(String... params) {
		String response = uc.getTicketDetails(gs.URL,gs.NAMESPACE,
				"GET_PRODUCT_DETAIL_TICKET_OFFER",proID,OwnerID);

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
		uc.hideDialog(loadingDialog);
		// The dialog is hidden first in every case. A reply that starts with neither "ERROR" nor
		// "OK" leaves the screen without the related tiles and shows no message.
		if(result.startsWith("ERROR")){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}else if(result.startsWith("OK")){
			setProducts();		
		}		
	}
}
/**
 * Posts an INSERT_FOLLOW_SEARCH request linking the owner, the product and the sender. It reports
 * the outcome with a dialog, using the same error-dialog helper for both failure and success.
 */
public class SendFriendRequestService extends
AsyncTask<String, Integer, String> {
	String UserID, ProductID, Sender_UserID;

	public SendFriendRequestService(String userId, String productId,
			String senderUserId) {
		UserID = userId;
		ProductID = productId;
		Sender_UserID = senderUserId;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = uc.showDialog(context);
	}

	@Override
	protected String doInBackground(String... params) {
		String response = uc.sendFriendRequest(gs.URL, gs.NAMESPACE,
				"INSERT_FOLLOW_SEARCH", UserID, ProductID, Sender_UserID);
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
		uc.hideDialog(loadingDialog);
		if (result.startsWith("ERROR")) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.failToAllowYouFriend),
					context);
		} else if (result.startsWith("OK")) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.SuccessFriendAccept),
					context);

		}
	}
}

/**
 * Posts an INSERT_SPAM_REPORT for the product. The reply is only logged, since the caller has
 * already shown a success message.
 */
public class InsertSpamReportService extends
AsyncTask<String, Integer, String> {
	String proID;

	public InsertSpamReportService(String productId) {
		proID = productId;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		String response = uc.insertSpanReport(gs.URL, gs.NAMESPACE,
				"INSERT_SPAM_REPORT", proID);

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);

	}

}
/**
 * Posts an INSERT_FRIEND_MESSAGE with the text typed in showPrompt. The constructor takes the
 * message before the sender id, and doInBackground passes them in that same order.
 */
public class SendMessageService extends
AsyncTask<String, Integer, String> {
	String UserID, ProductID, Sender_UserID,msg;

	public SendMessageService(String userId, String productId,
			String message,String senderUserId) {
		UserID = userId;
		ProductID = productId;
		msg=message;
		Sender_UserID = senderUserId;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String response = uc.InsertLobbySendMsg(gs.URL, gs.NAMESPACE,
				"INSERT_FRIEND_MESSAGE", UserID, ProductID,msg, Sender_UserID);
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);



	}
}

	/**
	 * Builds a plain-text share limited by setPackage to "com.whatsapp", with the product name on
	 * the first line and the link on the next, and wraps it in a chooser.
	 */
	void onClickWhatsApp(String msg, String name) {     
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = msg;        
		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_TEXT, (name+"\n"+text));
			startActivity(Intent.createChooser(waIntent,"Share with"));      
		} else {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

		}
	} 
	/**
	 * Queries every activity that accepts a plain-text share and starts the first one whose
	 * activity class name contains "twitter", using an explicit component so no chooser appears.
	 * If no activity matches, the loop ends and nothing happens.
	 */
	void onClickTwitter(String text, String name) {
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.setType("text/plain");
		tweetIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		tweetIntent.putExtra(Intent.EXTRA_TEXT, (name+"\n"+text));
		List<ResolveInfo> lract = getApplicationContext().getPackageManager()
				.queryIntentActivities(tweetIntent, 0);

		for (ResolveInfo ri : lract)
			if (ri.activityInfo.name.contains("twitter")) {
				ActivityInfo a = ri.activityInfo;
				ComponentName name2 = new ComponentName(
						a.applicationInfo.packageName, a.name);
				tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				tweetIntent.setComponent(name2);
				startActivity(tweetIntent);
				break;
			}
	}

	/**
	 * Shows a custom dialog with a text field and a send button. The dialog is created before its
	 * view is set, so the send listener can close it.
	 */
	private void showPrompt() {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.message_box_car, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		final TextView msg = (TextView)promptsView
				.findViewById(R.id.msg);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		Button send = (Button) promptsView.findViewById(R.id.send);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text shows an error and leaves the dialog open. Otherwise the message task
				// starts, the dialog closes and "message sent" is shown without waiting for the
				// reply.
				if (msg.getText().length() <= 0) {
					uc.ShowErrorDialog(
							getResources().getString(R.string.enterMsg),
							context);
				} else {
					SendMessageService s = new SendMessageService(oID, prodID, msg.getText().toString(), gs.login.id);
					s.execute();		

					alertDialog.dismiss();
					uc.ShowErrorDialog(
							getResources().getString(R.string.messageSent),
							context);

				}
			}
		});

		alertDialog.show();
	}




	



	/**
	 * Runs on the UI thread from the detail task's onPostExecute, once per screen. It stamps this
	 * listing's extras onto each shared entity, then sorts them by marker values. OwnerID "0" goes
	 * to images, productid "0" to products and productid "-1" to products1, and one entity can be
	 * both an image and a product.
	 */
	void setProducts() {
		for (int i = 0; i < gs.BrowseTicketSearched.size(); i++) {
			BrowseTicketEntity temp = gs.BrowseTicketSearched.get(i);
			temp.PageType = pageType;
			
			temp.Address = add;
			temp.ProductNamear = pro;
			temp.Ads_Phone = ph;
			temp.IsBid = isBid;
			temp.LastPrice = LastPrice;
			temp.TB_COMMENT_ALLOW = TB_Comment;
			temp.col_profilename=col_profilename;
			temp.ProductDescar=ProductDescar;
			if (temp.OwnerID.equals("0")) {
				images.add(temp);
			}
			if (temp.productid.equals("0")) {
				products.add(temp);
			}
			if (temp.productid.equals("-1")) {
				products1.add(temp);
			}

		}
		// For each products1 entry, products entries with the same sub-category id go into mix, so
		// an entry is added once for each matching products1 entry. The subcategory lookup sits
		// inside this outer loop, so maincat stays empty when products1 is empty. Example:
		// products1 has sub "5", products has A(5) and B(7), and subCategories has 5 and 7. The
		// result is mix = [A] and maincat = [A, B].
		for (int i = 0; i < products1.size(); i++) {
			for (int j = 0; j < products.size(); j++) {
				if (products1.get(i).TB_CAT_SUB_ID
						.equals(products.get(j).TB_CAT_SUB_ID)) {
					mix.add(products.get(j));
				}
				for (int k = 0; k < gs.subCategories.size(); k++) {
					if (products.get(j).TB_CAT_SUB_ID
							.equals(gs.subCategories.get(k).id)) {

						BrowseTicketEntity b = products.get(j);
						// The uniqueness check keeps one tile per sub-category even though the
						// outer loop repeats this scan for every products1 entry. The name is
						// written onto the shared entity object itself.
						if (CheckUniqueMainId(b.TB_CAT_SUB_ID, maincat)) {							
							b.TB_CAT_NAME = gs.subCategories.get(k).NameAr;
							maincat.add(b);
						}
					}
				}

			}

		}

		Log.i("MAINARRAY", String.valueOf(gs.BrowseCarProductSearched.size()));
		Log.i("images", String.valueOf(images.size()));
		Log.i("products", String.valueOf(products.size()));
		Log.i("products1", String.valueOf(products1.size()));

		Log.i("mix", String.valueOf(maincat.size()));
		Log.i("prodID", prodID);
		Log.i("oID", oID);
		gs.MixT = mix;
		HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.products);
		LinearLayout inlayout = new LinearLayout(context);
		// Builds one tile per maincat entry into a new horizontal row. position is a per-iteration
		// final copy, so each click listener opens its own entry rather than the last one.
		for (int i = 0; i < maincat.size(); i++) {
			final int position=i;
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.home_item, null);
			
			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout
					.findViewById(R.id.loading);
			imageLoader.displayImage(maincat.get(i).imgurl, icon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
			});
			// Tile ImageViews get ids 0..n-1 in maincat order.
			icon.setId(i);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent(context,
							BrowseSubCatOwnerIDSearchActivity.class);										
					// The sub-category search is keyed by owner id and sub-category id, and uses
					// the name and image of the first entity seen for that sub-category.
					intent.putExtra("RecordType", RecordType);
					intent.putExtra("logo", maincat.get(position).imgurl);
					intent.putExtra("OWNERID", maincat.get(position).OwnerID);
					intent.putExtra("SubCategoryID",
							maincat.get(position).TB_CAT_SUB_ID);
					intent.putExtra("TITLE",
							maincat.get(position).TB_CAT_NAME);							
					startActivity(intent);
				}
			});
			TextView tv = (TextView) layout.findViewById(R.id.name);
			tv.setText(maincat.get(i).TB_CAT_NAME);
			layout.setTag(Integer.valueOf(i));
			inlayout.addView(layout);

		}
		// The HorizontalScrollView gets the whole row as its only child.
		hr.addView(inlayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);
		// The pager shows only the entities whose OwnerID was "0". The indicator is bound after
		// the adapter is set.
		ImagePagerTicketAdapter adapter = new ImagePagerTicketAdapter(context,images);
		viewPager.setAdapter(adapter);

		// Bind the page indicator to the view pager
		CirclePageIndicator adapter2 = (CirclePageIndicator) findViewById(R.id.indicator);
		adapter2.setViewPager(viewPager);
	}

	/**
	 * Linear scan that returns false as soon as an entry has the same sub-category id, and true
	 * for an empty list or when nothing matches. id must not be null, because equals is called on
	 * it.
	 */
	boolean CheckUniqueMainId(String id, List<BrowseTicketEntity> list) {
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(list.get(i).TB_CAT_SUB_ID)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Public, returning void and taking one View, which is the signature a layout's onClick
	 * attribute needs. It opens the owner's profile with the header data received in the extras.
	 */
	public void Profile(View v) {
		Intent intent = new Intent(context, UserProfilePageActivity.class);
		intent.putExtra("address", add);
		intent.putExtra("number", ph);
		intent.putExtra("proimage", logo);
		intent.putExtra("col_profilename", col_profilename);
		intent.putExtra("OWNERID", oID);

		startActivity(intent);

	}
}
