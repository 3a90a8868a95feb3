/*
 * Shows the detail screen for one car listing. onCreate reads the listing's fields from the
 * launching intent's extras, fills the static views and ad slots, and starts several AsyncTasks
 * that call UtilityClass web methods off the UI thread. When a task's onPostExecute sees an "OK"
 * reply, it reads shared GlobalState fields (bid detail, searched products, comments) to fill the
 * page. Click handling goes through the single ClickListen class, which switches on view id.
 * Message, spam, favourite, comment and bid actions start further tasks, and some of them end by
 * calling onCreate(null) or refetching so the screen shows the new state.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.utility.Branches;
import com.ixnevia.utility.CustomPagerAdapter;
import com.ixnevia.utility.ImagePagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its own layout into the parent's R.id.content LinearLayout rather than setting a
 * content view. A layout holding that id must already be in place when onCreate runs, or the
 * addView call throws.
 */
public class BrowseCarViewActivity extends MainActivity {

	/**
	 * Copied from intent extras in onCreate. isBid and TB_Comment are later compared with equals,
	 * so a launch that leaves out those extras gets null here and fails with a
	 * NullPointerException.
	 */
	String pageType, RecordType, prodID, add, pro, ph, logo, oID, isBid,
			LastPrice, TB_Comment, col_profilename, ProductDescar;
	Context context;
	Dialog loadingDialog;
	GlobalState gs;
	UtilityClass uc;
	/**
	 * Stay empty until onCreate reads the "id" and "type" preferences. setAd compares them with
	 * each ad's owner id to decide whether the ad slots are hidden.
	 */
	String tid = "";
	String ttype = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The steps below run in order. Image options and the loader config come before setData,
		// and the preferences are read before setAd, because those calls use them straight away.
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnCarView");
		// getExtras returns null when the intent carries no extras, so this screen must always be
		// launched with the listing extras.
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
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The inflated detail layout is appended to the content container. Every later
		// findViewById lookup for the detail views depends on this addView.
		View layout = inflater.inflate(R.layout.browse_car_detail_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		

		// Empty URIs show the loading drawable and views are cleared before each load. RGB_565
		// uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory. Loaded
		// images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Disc cache files go under this app-owned directory. File names come from URI hash codes,
		// and the cache has no size limit.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		// The loader must be initialised before any displayImage call. setData, setAd and
		// setProducts all use it.
		imageLoader.init(config);
		// The visitor count runs at the same time as the detail, comment and bid fetches. The
		// order in which they finish is not fixed.
		VisitorsService f = new VisitorsService(
				prodID);
		f.execute();
		// Shows the shared loading dialog. On an "OK" reply it builds the category tiles and the
		// image pager through setProducts.
		ProductDetailService p = new ProductDetailService(prodID, oID);

		
		p.execute();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		ttype = prefs.getString("type", "");
		tid = prefs.getString("id", "");

		setData();
		ImageView icon1 = (ImageView) findViewById(R.id.adtop);
		setAd("car", "Top", icon1);
		ImageView icon2 = (ImageView) findViewById(R.id.admiddle);
		setAd("car", "middle", icon2);
		ImageView icon3 = (ImageView) findViewById(R.id.adbottom);
		setAd("car", "bottom", icon3);
		ProductCommentService pc = new ProductCommentService(prodID);
		pc.execute();
		// A value of "2" shows the price panel with LastPrice only. Any other value fetches the
		// current top bid and shows the bid panel with its button, so "0" and "1" both take the
		// bid path.
		if (isBid.equals("2")) {
			LinearLayout pv = (LinearLayout) findViewById(R.id.PriceView);
			pv.setVisibility(View.VISIBLE);
			TextView pa = (TextView) findViewById(R.id.pamount);
			pa.setText(LastPrice);
		} else {
			BidDetailService bds = new BidDetailService(prodID);
			bds.execute();
			setBid();
		}
	}

	/**
	 * These lists are replaced with new instances on each setProducts call. The image pager and
	 * the tile click handlers hold on to the ones built at that time.
	 */
	public ArrayList<BrowseCarProductsEntity> images = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> products = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> products1 = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> mix = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> maincat = new ArrayList<BrowseCarProductsEntity>();

	/**
	 * Process-wide singleton, so init and the disc cache apply to every screen that uses it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	File cacheDir;
	DisplayImageOptions options;

	/**
	 * Any message, whatever its content, restarts the comment fetch. The handler is passed to
	 * CustomPagerAdapter, which can use it to ask for a refresh.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProductCommentService pc = new ProductCommentService(prodID);
			pc.execute();
		};
	};

	/**
	 * Fetches the listing's visitor count and shows it only when the reply does not start with
	 * "ERROR".
	 */
	public class VisitorsService extends AsyncTask<String, Integer, String> {
		String prodID;

		public VisitorsService(String p) {
			prodID = p;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.getVisitors(gs.URL, gs.NAMESPACE,
					"GET_VISITOR", prodID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			// Any reply that does not start with "ERROR" is shown in full after the label. A reply
			// of "15" ends up as the label followed by a space and "15".
			if (!str.startsWith("ERROR")) {
				TextView v = (TextView) findViewById(R.id.visitors);
				v.setText("الزوار "+str);
			}
		}
	}

	/**
	 * Scans gs.ads in order and takes the first ad whose type and position both match. If none
	 * matches, link stays empty and the loader shows its empty-URI drawable.
	 */
	void setAd(String type, String position, ImageView icon) {
		String link = "", tempid = "";
		for (int i = 0; i < gs.ads.size(); i++) {
			if (gs.ads.get(i).TB_TYPE.equals(type)
					&& gs.ads.get(i).TB_POSITION.equals(position)) {
				link = gs.ads.get(i).SMALL_IMG_URL;
				tempid = gs.ads.get(i).TB_OWNERID;
				break;
			}
		}
		Log.i("HOMEADSLINK", link);
		boolean check = false;
		// Trace: with ttype "2" and the ad's owner equal to tid, check is true and prem stays
		// true, so the slots are hidden. With ttype "1", check stays false and the ad image loads.
		// With an empty ttype or "3", the image always loads.
		if (ttype.equals("2") && tid.equals(tempid)) {
			check = true;
		}
		boolean prem = true;
		if (ttype.equals("1") && tid.equals(tempid)) {
			prem = false;
		}

		if (!ttype.equals("") && !ttype.equals("3") && check == true && prem == true) {
			// A match hides all three ad slots, not only the one passed in. A match on a later
			// setAd call also hides slots that earlier calls already filled.
			ImageView icon1 = (ImageView) findViewById(R.id.adtop);
			ImageView icon2 = (ImageView) findViewById(R.id.admiddle);
			ImageView icon3 = (ImageView) findViewById(R.id.adbottom);
			icon1.setVisibility(View.GONE);
			icon2.setVisibility(View.GONE);
			icon3.setVisibility(View.GONE);
		} else {

			setImage(icon, link);
		}
	}

	/**
	 * Loads url into icon and puts the loading drawable back if the load fails. Start, complete
	 * and cancel need no handling here.
	 */
	void setImage(final ImageView icon, final String url) {
		imageLoader.displayImage(url, icon, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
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
	 * Fills the owner's name, address, phone and description, then gives each action view its own
	 * ClickListen. Those instances hold no state, so it does not matter which one handles a tap.
	 */
	private void setData() {
		TextView tpro = (TextView) findViewById(R.id.profileName);
		TextView tadd = (TextView) findViewById(R.id.address);
		TextView tnum = (TextView) findViewById(R.id.number);
		TextView desc = (TextView) findViewById(R.id.desc);

		tpro.setText(col_profilename);
		tadd.setText(add);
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

		LinearLayout oldcomment = (LinearLayout) findViewById(R.id.oldcomment);
		oldcomment.setOnClickListener(new ClickListen());
		LinearLayout insertcomment = (LinearLayout) findViewById(R.id.insertcomment);
		insertcomment.setOnClickListener(new ClickListen());
		Button incomm = (Button) findViewById(R.id.insertC);
		incomm.setOnClickListener(new ClickListen());

		Button bidlist = (Button) findViewById(R.id.bidlist);
		bidlist.setOnClickListener(new ClickListen());
		
			Button branches = (Button) findViewById(R.id.branches);
			branches.setOnClickListener(new ClickListen());

		// The exception guard covers only the logo load set up below. The text and listener setup
		// above is outside it.
		try {
			final ImageView icon = (ImageView) findViewById(R.id.logo);
			final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);

			// The spinner shows while the logo loads and is hidden on every outcome. Failure and
			// cancellation also put the loading drawable in the logo view.
			imageLoader.displayImage(logo, icon, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A login counts as present only when gs.login.id is non-null and non-empty. Otherwise the
	 * user sees an error dialog and the caller gets false.
	 */
	private boolean CheckLogin() {
		Log.i("LOGIN", String.valueOf(gs.login.id));
		if (gs.login.id == null || gs.login.id.isEmpty()) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRLoginFirst), context);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns true, and shows an error, when the signed-in user owns the listing. Callers must run
	 * CheckLogin first, because a null gs.login.id would throw on equals.
	 */
	private boolean CheckSameUser() {
		if ((gs.login.id).equals(oID)) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRCantBidYourProduct),
					context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends plain text made of name, a newline and msg to one package through a chooser. The
	 * chooser lists only activities in that package that accept the send.
	 */
	void onClickWhatsApp(String msg, String name) {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = msg;

		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_TEXT, name + "\n" + text);
			startActivity(Intent.createChooser(waIntent, "Share with"));
		} else {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds a plain-text share with the app name as subject, then asks the package manager which
	 * activities can take it.
	 */
	void onClickTwitter(String str, String namer) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, namer + "\n" + str);

		// Send straight to the first installed Twitter activity
		List<ResolveInfo> matches = getApplicationContext().getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		// Picks the first match whose activity class name contains the lowercase text "twitter".
		// The test is case-sensitive. If nothing matches, no activity starts and the user gets no
		// feedback.
		for (ResolveInfo info : matches) {
			if (info.activityInfo.name.contains("twitter")) {
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				// Setting the component makes the intent explicit, so the matched activity opens
				// directly in a new task without a chooser.
				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				shareIntent.setComponent(name);
				startActivity(shareIntent);
				break;
			}
		}
	}

	private class ClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches on the tapped view's id. The id must match one of the listeners attached
			// in setData or setBid.
			switch (v.getId()) {
			case R.id.message: {
				AlertDialog.Builder b = new AlertDialog.Builder(context);

				// The item order sets the which index used below: 0 follow, 1 direct message, 2
				// and 3 share, 4 cancel. Reordering the array means renumbering the cases.
				String[] types = { getResources().getString(R.string.follow),
						getResources().getString(R.string.jm), "WhatsApp",
						"Twitter",
						getResources().getString(R.string.cancel) };
				b.setItems(types, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							// Follow requests need a login. They send the owner id, the listing id
							// and the viewer id.
							if (CheckLogin()) {
								SendFriendRequestService s = new SendFriendRequestService(
										oID, prodID, gs.login.id);
								s.execute();
							}
							break;
						case 1:
							if (CheckLogin())
								showPrompt();
							break;
						case 2: {
							// String.replace swaps every "$" in the link template for the listing
							// id. A template "x$y" with prodID "57" becomes "x57y", which is then
							// shared after the product name.
							onClickWhatsApp(gs.alllnk.replace("$", prodID), pro);
							break;

						}
						case 3:
							onClickTwitter(gs.alllnk.replace("$", prodID), pro);
							break;
						// Cancel needs no work because the dialog was already dismissed above.
						case 4:
							
							break;
						}
					}
				});

				b.show();
				break;
			}
			case R.id.call: {
				// ACTION_CALL dials straight away instead of opening the dialer. Android needs the
				// CALL_PHONE permission for that, or startActivity throws a SecurityException.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + ph));
				startActivity(callIntent);
				break;
			}
			case R.id.spam: {

				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();

				alertDialog.setTitle(null);

				alertDialog.setMessage(getResources().getString(
						R.string.areYouSure));

				alertDialog.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The report task is started and the success dialog appears
								// straight away, without waiting for the reply. The report task
								// only logs its result.
								InsertSpamReportService l = new InsertSpamReportService(
										prodID);
								l.execute();
								AlertDialog alertDialog = new AlertDialog.Builder(
										context).create();

								alertDialog.setTitle(null);

								alertDialog.setMessage(getResources()
										.getString(R.string.successSendSpamReport));

								alertDialog
										.setButton(
												getResources().getString(
														R.string.OK),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Runs the whole setup again on this instance.
														// onCreate reads the extras from getIntent, not from
														// the null bundle, adds the detail layout to the
														// content container once more and restarts every
														// fetch.
														onCreate(null);
													}
												});
								alertDialog.setIcon(android.R.drawable.btn_plus);
								alertDialog.show();
							}
						});

				// The negative button only closes the dialog.
				alertDialog.setButton2(getResources()
						.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();
				break;
			}
			case R.id.fav: {
				AlertDialog ad = new AlertDialog.Builder(context).create();

				ad.setTitle(null);

				ad.setMessage(getResources().getString(R.string.areYouSure));

				ad.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Unlike the follow and message actions, the favourite action
								// checks the login only after the user confirms. A guest sees the
								// confirmation first, then the login error.
								if (!CheckLogin()) {
									return;
								}
								SetFavouriteService l = new SetFavouriteService(
										prodID);
								l.execute();
								AlertDialog alertDialog = new AlertDialog.Builder(
										context).create();

								alertDialog.setTitle(null);

								alertDialog.setMessage(getResources()
										.getString(R.string.successSetFav));

								alertDialog
										.setButton(
												getResources().getString(
														R.string.OK),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Same full re-setup as after a spam report.
														onCreate(null);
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
			}
			case R.id.bidlist: {
				// Opens the bid list screen for this listing.
				Intent intent = new Intent(context, BidListActivity.class);
				intent.putExtra("productID", prodID);
				startActivity(intent);
				break;
			}
			// A listener is attached to this button only in setBid, so the case is reached only
			// for listings whose IsBid is not "2".
			case R.id.bidbutton:
				BidButton();
				break;
			case R.id.oldcomment: {
				// Showing the old-comment pager and hiding it in the next case are the only
				// effects of these two taps.
				View viewo = (View) findViewById(R.id.view_pager);
				viewo.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.insertcomment: {
				View viewi = (View) findViewById(R.id.view_pager);
				viewi.setVisibility(View.GONE);
				break;
			}
			case R.id.insertC: {
				EditText editComment = (EditText) findViewById(R.id.editComment);
				// An empty comment is dropped silently. Only comments of at least one character go
				// on to the permission check.
				if (editComment.getText().toString().length() > 0) {
					Log.i("TB_Comment", TB_Comment);
					// Comments are allowed only when the listing's TB_COMMENT_ALLOW extra is
					// exactly "1". Any other value shows the not-allowed error.
					if (TB_Comment.equals("1")) {
						String tmp25 = gs.login.id;
						if (gs.login.id == null || gs.login.id.equals("")) {
							// Guests comment under a fixed anonymous user id
							tmp25 = "41883";
							// For a guest, the server is asked first whether anonymous comments
							// are accepted. The insert happens only on a "true" reply.
							AnonymouseService p = new AnonymouseService(oID,
									prodID, editComment.getText().toString(),
									pro, tmp25);
							p.execute();
						} else {
							ProductCommentInsertService p = new ProductCommentInsertService(
									oID, prodID, editComment.getText()
											.toString(), pro, gs.login.id);
							p.execute();
							// The success dialog is shown as soon as the insert task starts, not
							// after its reply arrives.
							uc.ShowErrorDialog(
									context.getResources().getString(
											R.string.SuccessSendComments),
									context);
						}

					} else {
						uc.ShowErrorDialog(
								getResources().getString(
										R.string.notAllowedForComment),
								context);
					}
				}
				break;
			}
			case R.id.branches:
			{
				// Opens the branches screen for the listing owner.
				Intent branch=new Intent(context,Branches.class);
				branch.putExtra("ID", oID);
				startActivity(branch);
			}
			
			}
		}
	}

	/**
	 * Requires a signed-in user, a non-empty bid and a listing the user does not own.
	 * A bid or stored price that is not a number shows the enter-a-bid message.
	 */
	private void BidButton() {

		// The checks run in order: signed in, non-empty bid text, then not the owner. Each failure
		// shows its own dialog and stops there.
		if (CheckLogin()) {
			TextView bv = (TextView) findViewById(R.id.bvalue);

			String b = bv.getText().toString();
			if (b.length() > 0) {
				if (!CheckSameUser()) {
					Log.i("ActuallfromSYSTEMBidprice", gs.bidDetail.BidValue);
					Log.i("ActuallfromSYSTEMProductPrice", LastPrice);
					Log.i("UserEntered", b + "");
					// The bid must exceed the last bid, or the listed price when
					// there is no bid yet.
					try {
					// Trace: when BidValue is "0" and LastPrice is "100", a bid of "100" is
					// rejected because 100 >= 100, and "100.5" passes. When BidValue is "150", a
					// bid of "120" is rejected. Float parsing accepts decimals such as "99.9".
					if (gs.bidDetail.BidValue.equals("0")) {
						if (Float.parseFloat(LastPrice) >= Float.parseFloat(b)) {
							uc.ShowErrorDialog(
									getResources().getString(
											R.string.ERRBidValueGreaterThanLastBid),
									context);
							return;
						}
					} else if (Float.parseFloat(gs.bidDetail.BidValue) >= Float
							.parseFloat(b)) {
						uc.ShowErrorDialog(
								getResources().getString(
										R.string.ERRBidValueGreaterThanLastBid),
								context);
						return;
					}
					} catch (NumberFormatException e) {
						uc.ShowErrorDialog(
								getResources().getString(R.string.ERREnterBidValue),
								context);
						return;
					}
					// The bid comment is made of the product name, the bid and
					// gs.default_currency, joined by spaces, for example pro, then "500", then the
					// currency value.
					InsertBidService i = new InsertBidService(prodID, oID, b, pro
							+ " " + b + " " + gs.default_currency, gs.login.id);
					i.execute();
				}

			} else
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERREnterBidValue),
						context);

		}
	}

	/**
	 * Asks the server whether anonymous comments are accepted, and inserts the comment only when
	 * the reply is exactly "true". The insert uses the activity's oID, prodID and pro. Of this
	 * task's own fields, only CommentTitle and Sender_UserID are passed on.
	 */
	public class AnonymouseService extends AsyncTask<String, Integer, String> {
		String UserID, ProductID, CommentTitle, CommentTitle2, Sender_UserID;

		public AnonymouseService(String UserID, String ProductID,
				String CommentTitle, String CommentTitle2, String Sender_UserID) {
			this.UserID = UserID;
			this.ProductID = ProductID;
			this.CommentTitle = CommentTitle;
			this.CommentTitle2 = CommentTitle2;
			this.Sender_UserID = Sender_UserID;
		}

		@Override
		protected void onPreExecute() {
			// loadingDialog is one activity field written by several tasks. Each task hides
			// whatever dialog the field holds when its onPostExecute runs.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc
					.getAnonymouse(gs.URL, gs.NAMESPACE, "GET_Anonymouse");
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			uc.hideDialog(loadingDialog);
			if (str.equals("true")) {
				ProductCommentInsertService p = new ProductCommentInsertService(
						oID, prodID, CommentTitle, pro, Sender_UserID);
				p.execute();
				uc.ShowErrorDialog(
						context.getResources().getString(
								R.string.SuccessSendComments), context);
			} else {
				uc.ShowErrorDialog(
						getResources().getString(R.string.notAllowedForComment),
						context);
			}
		}
	}

	/**
	 * Sends a spam report for proID. The reply is only logged, so the user sees the same
	 * confirmation whatever the server answers.
	 */
	public class InsertSpamReportService extends
			AsyncTask<String, Integer, String> {
		String proID;

		public InsertSpamReportService(String proid) {
			proID = proid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.insertSpanReport(gs.URL, gs.NAMESPACE,
					"INSERT_SPAM_REPORT", proID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
		}
	}

	/**
	 * Marks proID as a favourite for the signed-in user. gs.login.id is read on the background
	 * thread when the task runs, not when it is created.
	 */
	public class SetFavouriteService extends AsyncTask<String, Integer, String> {
		String proID;

		public SetFavouriteService(String proid) {
			proID = proid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.setFavourite(gs.URL, gs.NAMESPACE,
					"INSERT_FAV", proID, gs.login.id);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
		}
	}

	/**
	 * Fetches the current top bid. Only a reply starting with "OK" updates the amount and date,
	 * taking them from gs.bidDetail. Any other reply leaves the views as they were.
	 */
	public class BidDetailService extends AsyncTask<String, Integer, String> {
		String proID;

		public BidDetailService(String Productid) {
			proID = Productid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.getBidDetails(gs.URL, gs.NAMESPACE,
					"GET_PRODUCT_BIDS", proID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			if (!str.startsWith("ERROR")) {
				if (str.startsWith("OK")) {
					TextView ba = (TextView) findViewById(R.id.bamount);
					// The amount text is the currency prefix, the bid value, a space and the
					// bidder's profile name.
					ba.setText("د.ك" + gs.bidDetail.BidValue + " "
							+ gs.bidDetail.col_profilename);
					TextView bd = (TextView) findViewById(R.id.biddate);
					bd.setText(gs.bidDetail.BidDate);
				}
			}
		}
	}

	/**
	 * Posts a bid and hides the loading dialog. On "OK" it confirms and fetches the bid detail
	 * again so the shown top bid updates. A reply that starts with neither "ERROR" nor "OK" gives
	 * no message at all.
	 */
	public class InsertBidService extends AsyncTask<String, Integer, String> {
		String proID, UserID, BidValue, BidComment, Sender_UserID;

		public InsertBidService(String Productid, String UserID,
				String BidValue, String BidComment, String Sender_UserID) {
			proID = Productid;
			this.UserID = UserID;
			this.BidValue = BidValue;
			this.BidComment = BidComment;
			this.Sender_UserID = Sender_UserID;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.insertProductBid(gs.URL, gs.NAMESPACE,
					"INSERT_PRODUCT_BIDS", proID, UserID, BidValue,
					BidComment, Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			} else if (str.startsWith("OK")) {
				uc.ShowErrorDialog(
						getResources().getString(
								R.string.SuccessfullyBidDone), context);
				BidDetailService bds = new BidDetailService(prodID);
				bds.execute();
			}
		}
	}

	/**
	 * Sends a direct message to the listing owner. The reply is only logged, and showPrompt
	 * reports the message as sent before the reply arrives.
	 */
	public class SendMessageService extends
			AsyncTask<String, Integer, String> {
		String UserID, ProductID,msg, Sender_UserID;

		public SendMessageService(String userId, String productId,
				String message, String senderUserId) {
			UserID = userId;
			ProductID = productId;
			msg = message;
			Sender_UserID = senderUserId;
			
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.InsertLobbySendMsg(gs.URL,
					gs.NAMESPACE, "INSERT_FRIEND_MESSAGE", UserID,
					ProductID, msg,Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			
		}
	}
	
	/**
	 * Sends a follow request and hides the loading dialog. "ERROR" and "OK" replies each show
	 * their own dialog, and other replies show nothing.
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
			String r = uc.sendFriendRequest(gs.URL,
					gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", UserID,
					ProductID, Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(
								R.string.failToAllowYouFriend), context);
			} else if (str.startsWith("OK")) {
				uc.ShowErrorDialog(
						getResources()
								.getString(R.string.SuccessFriendAccept),
						context);
			}
		}
	}

	/**
	 * Fetches the listing's detail rows. On "OK", setProducts reads them from
	 * gs.BrowseCarProductSearched. On "ERROR" an error dialog is shown.
	 */
	public class ProductDetailService extends
			AsyncTask<String, Integer, String> {
		String proID, OwnerID;

		public ProductDetailService(String Productid, String ownerId) {
			proID = Productid;
			OwnerID = ownerId;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.getProductDetails(gs.URL, gs.NAMESPACE,
					"GET_PRODUCT_DETAIL", proID, OwnerID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			} else if (str.startsWith("OK")) {
				setProducts();
			}
		}
	}

	/**
	 * Entries are sorted by marker values. OwnerID "0" goes to the image pager, productid "0" to
	 * products and productid "-1" to products1. One entry can land in more than one list. The
	 * lists start empty on each call, so a page rebuilt by onCreate(null) shows each entry once.
	 */
	void setProducts() {
		// Replaces all five lists, so entries from an earlier call do not stay behind.
		images = new ArrayList<BrowseCarProductsEntity>();
		products = new ArrayList<BrowseCarProductsEntity>();
		products1 = new ArrayList<BrowseCarProductsEntity>();
		mix = new ArrayList<BrowseCarProductsEntity>();
		maincat = new ArrayList<BrowseCarProductsEntity>();

		for (int i = 0; i < gs.BrowseCarProductSearched.size(); i++) {
			BrowseCarProductsEntity temp = gs.BrowseCarProductSearched.get(i);
			// Writes this screen's intent values into the shared GlobalState entries in place, so
			// other code that holds those entries sees the changes.
			temp.PageType = pageType;
			temp.Address = add;
			temp.ProductNamear = pro;
			temp.Ads_Phone = ph;
			temp.IsBid = isBid;
			temp.LastPrice = LastPrice;
			temp.TB_COMMENT_ALLOW = TB_Comment;
			temp.col_profilename = col_profilename;
			temp.ProductDescar = ProductDescar;
			if (temp.OwnerID.equals("0"))
				images.add(temp);
			if (temp.productid.equals("0"))
				products.add(temp);
			if (temp.productid.equals("-1"))
				products1.add(temp);
		}
		// Pairs each products1 entry with each products entry. A products entry is added to mix
		// once per products1 entry with the same sub id: two products1 rows with sub id "7" and
		// one products row with "7" put that row in mix twice.
		for (int i = 0; i < products1.size(); i++) {
			for (int j = 0; j < products.size(); j++) {
				if (products1.get(i).TB_CAT_SUB_ID
						.equals(products.get(j).TB_CAT_SUB_ID))
					mix.add(products.get(j));
				// The category tiles are also built inside the products1 loop, so when products1
				// is empty, maincat stays empty and no tiles appear.
				for (int k = 0; k < gs.subCategories.size(); k++) {
					if (products.get(j).TB_CAT_SUB_ID
							.equals(gs.subCategories.get(k).id)) {
						BrowseCarProductsEntity b = products.get(j);
						// Keeps only the first product per sub id. That entry's TB_CAT_NAME is
						// overwritten in place with the matching sub-category's NameAr.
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
		// mix is published to the shared GlobalState for code outside this screen to read.
		gs.Mix = mix;
		HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.products);
		// A HorizontalScrollView holds a single direct child, so all tiles go into this one row,
		// which is added after the loop.
		LinearLayout inlayout = new LinearLayout(context);
		for (int i = 0; i < maincat.size(); i++) {
			// The index is copied into a final local so the click listener can look up its own
			// tile later.
			final int position = i;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.home_item, null);
			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout
					.findViewById(R.id.loading);
			imageLoader.displayImage(maincat.get(i).imgurl, icon, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
					});

			// Tiles get ids 0 to n-1. The click handler uses the captured position, not this id.
			icon.setId(i);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the owner and sub-category search for the tapped tile, passing its
					// image, owner id, sub id and category name.
					Intent intent = new Intent(context,
							BrowseSubCatOwnerIDSearchActivity.class);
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
			layout.setTag(i);
			inlayout.addView(layout);

		}
		hr.addView(inlayout);
		// The pager shows the entries whose OwnerID is "0", and the circle indicator follows its
		// pages.
		ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);
		ImagePagerAdapter adapter = new ImagePagerAdapter(context, images);
		viewPager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(viewPager);
	}

	/**
	 * Linear scan of list. Returns false as soon as an entry has the same TB_CAT_SUB_ID, and true
	 * for an empty list or when none matches.
	 */
	boolean CheckUniqueMainId(String id, List<BrowseCarProductsEntity> list) {
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(list.get(i).TB_CAT_SUB_ID))
				return false;
		}
		return true;
	}

	/**
	 * Shows the bid panel and attaches the listener that lets the bid button reach BidButton.
	 */
	private void setBid() {

		LinearLayout bv = (LinearLayout) findViewById(R.id.BidView);
		bv.setVisibility(View.VISIBLE);
		Button bb = (Button) findViewById(R.id.bidbutton);
		bb.setOnClickListener(new ClickListen());
	}

	/**
	 * Fetches comments. The count is reset to "0" first, so any reply other than "OK" shows zero.
	 * "OK" shows the panel, the count from gs.ProductComment and a new pager adapter built with
	 * the refresh handler.
	 */
	public class ProductCommentService extends
			AsyncTask<String, Integer, String> {
		String Productid;

		public ProductCommentService(String Productid) {
			this.Productid = Productid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.getProductsComments(gs.URL, gs.NAMESPACE,
					"GET_PRODUCT_COMMENTS", Productid);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			TextView tc = (TextView) findViewById(R.id.commentCount);
			tc.setText("0");
			Log.i("COMMENTSIZE", String.valueOf(gs.ProductComment.size()));
			if (str.startsWith("OK")) {
				LinearLayout bv = (LinearLayout) findViewById(R.id.commentView);
				bv.setVisibility(View.VISIBLE);
				tc.setText(String.valueOf(gs.ProductComment.size()));
				ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
				CustomPagerAdapter adapter = new CustomPagerAdapter(context,
						oID, gs.login.id, TB_Comment, pro, handler);
				viewPager.setAdapter(adapter);
			}
		}
	}

	/**
	 * Posts a comment. On "OK" it reloads the comments so the count and pager include the new
	 * comment. On "ERROR" it shows the unknown-error dialog.
	 */
	public class ProductCommentInsertService extends
			AsyncTask<String, Integer, String> {
		String UserID, ProductID, CommentTitle, CommentTitle2, Sender_UserID;

		public ProductCommentInsertService(String UserID, String ProductID,
				String CommentTitle, String CommentTitle2, String Sender_UserID) {
			this.UserID = UserID;
			this.ProductID = ProductID;
			this.CommentTitle = CommentTitle;
			this.CommentTitle2 = CommentTitle2;
			this.Sender_UserID = Sender_UserID;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.insertProductComment(gs.URL, gs.NAMESPACE,
					"INSERT_PRODUCT_COMMENTS", UserID, ProductID,
					CommentTitle, CommentTitle2, Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			if (str.startsWith("ERROR")) {
				uc.ShowErrorDialog(
						context.getResources().getString(
								R.string.ERRUnknownError), context);
			} else if (str.startsWith("OK")) {
				ProductCommentService p = new ProductCommentService(prodID);
				p.execute();
			}
		}
	}

	/**
	 * Opens the owner's profile screen with the address, phone, logo, profile name and owner id
	 * taken from this screen's extras.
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

	/**
	 * Shows a custom message dialog. An empty message shows an error and leaves the dialog open.
	 * Otherwise the send task starts, the dialog closes and the sent notice appears without
	 * waiting for the reply.
	 */
	private void showPrompt() {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.message_box_car, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		final TextView msg = (TextView) promptsView.findViewById(R.id.msg);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setView(promptsView, 0, 0, 0, 0);

		Button send=(Button)promptsView.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (msg.getText().length() > 0) {
					SendMessageService s=new SendMessageService(oID, prodID, msg.getText().toString(), gs.login.id);
					s.execute();
					alertDialog.dismiss();
					uc.ShowErrorDialog(getResources().getString(R.string.messageSent), context);
				} else
					uc.ShowErrorDialog(getResources().getString(R.string.enterMsg), context);
			}
		});
		alertDialog.show();
	}

	/**
	 * Fetches one listing by id and opens the detail screen that matches its PageType. Each screen
	 * gets the same thirteen extras that onCreate reads, so any new extra must be added to every
	 * branch.
	 */
	public class LobbyProductService extends
			AsyncTask<String, Integer, String> {
		String id;

		public LobbyProductService(String i) {
			this.id = i;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);

		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.LobbyProduct(gs.URL, gs.NAMESPACE,
					"GET_LOBBY_PRODUCT_BY_ID", id, "TRUE", "TRUE");
			return r;
		}

		@Override
		protected void onPostExecute(String str) {
			uc.hideDialog(loadingDialog);
			// A reply that starts with the NullPointerException class name is treated as a failed
			// fetch. Any other reply goes on to read gs.lobbyProduct.
			if (str.startsWith("java.lang.NullPointerException")) {
				uc.ShowErrorDialog(
						getResources().getString(R.string.ERRUnknownError),
						context);
			} else {
				Log.i("page_type", gs.lobbyProduct.PageType);
				// A "car" listing opens a new instance of this same activity with the fetched
				// listing's extras.
				if (gs.lobbyProduct.PageType.equals("car")) {
					Intent i = new Intent(context, BrowseCarViewActivity.class);
					i.putExtra("pageType", gs.lobbyProduct.PageType);
					i.putExtra("RecordType", gs.lobbyProduct.RecordType);
					i.putExtra("prodID", gs.lobbyProduct.Productid);
					i.putExtra("address", gs.lobbyProduct.Address);
					i.putExtra("productName", gs.lobbyProduct.ProductNamear);
					i.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					i.putExtra("logo", gs.lobbyProduct.imgurl);
					i.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					i.putExtra("col_profilename",
							gs.lobbyProduct.col_profilename);
					i.putExtra("IsBid", gs.lobbyProduct.IsBid);
					i.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					i.putExtra("TB_COMMENT_ALLOW",
							gs.lobbyProduct.TB_COMMENT_ALLOW);
					i.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);

					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(i);
				} else if (gs.lobbyProduct.PageType.equals("other")) {
					Intent i = new Intent(context, BrowseOtherViewActivity.class);
					i.putExtra("pageType", gs.lobbyProduct.PageType);
					i.putExtra("RecordType", gs.lobbyProduct.RecordType);
					i.putExtra("prodID", gs.lobbyProduct.Productid);
					i.putExtra("address", gs.lobbyProduct.Address);
					i.putExtra("productName", gs.lobbyProduct.ProductNamear);
					i.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					i.putExtra("logo", gs.lobbyProduct.imgurl);
					i.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					i.putExtra("col_profilename",
							gs.lobbyProduct.col_profilename);
					i.putExtra("IsBid", gs.lobbyProduct.IsBid);
					i.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					i.putExtra("TB_COMMENT_ALLOW",
							gs.lobbyProduct.TB_COMMENT_ALLOW);
					i.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);

					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(i);
				} else if (gs.lobbyProduct.PageType.equals("Hospitals")
						|| gs.lobbyProduct.PageType.equals("clinic")) {

					Intent i = new Intent(context,
							BrowseHospitalViewActivity.class);
					i.putExtra("pageType", gs.lobbyProduct.PageType);
					i.putExtra("RecordType", gs.lobbyProduct.RecordType);
					i.putExtra("prodID", gs.lobbyProduct.Productid);
					i.putExtra("address", gs.lobbyProduct.Address);
					i.putExtra("productName", gs.lobbyProduct.ProductNamear);
					i.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					i.putExtra("logo", gs.lobbyProduct.imgurl);
					i.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					i.putExtra("col_profilename",
							gs.lobbyProduct.col_profilename);
					i.putExtra("IsBid", gs.lobbyProduct.IsBid);
					i.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					i.putExtra("TB_COMMENT_ALLOW",
							gs.lobbyProduct.TB_COMMENT_ALLOW);
					i.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);

					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(i);
				} else if (gs.lobbyProduct.PageType.equals("restaurant")) {
					Intent i = new Intent(context,
							BrowseRestaurantViewActivity.class);
					i.putExtra("pageType", gs.lobbyProduct.PageType);
					i.putExtra("RecordType", gs.lobbyProduct.RecordType);
					i.putExtra("prodID", gs.lobbyProduct.Productid);
					i.putExtra("address", gs.lobbyProduct.Address);
					i.putExtra("productName", gs.lobbyProduct.ProductNamear);
					i.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					i.putExtra("logo", gs.lobbyProduct.imgurl);
					i.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					i.putExtra("col_profilename",
							gs.lobbyProduct.col_profilename);
					i.putExtra("IsBid", gs.lobbyProduct.IsBid);
					i.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					i.putExtra("TB_COMMENT_ALLOW",
							gs.lobbyProduct.TB_COMMENT_ALLOW);
					i.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);

					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(i);
				} else if (gs.lobbyProduct.PageType.equals("ticket")) {
					Intent i = new Intent(context,
							BrowseTicketViewActivity.class);
					i.putExtra("pageType", gs.lobbyProduct.PageType);
					i.putExtra("RecordType", gs.lobbyProduct.RecordType);
					i.putExtra("prodID", gs.lobbyProduct.Productid);
					i.putExtra("address", gs.lobbyProduct.Address);
					i.putExtra("productName", gs.lobbyProduct.ProductNamear);
					i.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					i.putExtra("logo", gs.lobbyProduct.imgurl);
					i.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					i.putExtra("col_profilename",
							gs.lobbyProduct.col_profilename);
					i.putExtra("IsBid", gs.lobbyProduct.IsBid);
					i.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					i.putExtra("TB_COMMENT_ALLOW",
							gs.lobbyProduct.TB_COMMENT_ALLOW);
					i.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);

					Log.i("pageType", gs.lobbyProduct.PageType);
					startActivity(i);
				} else {
					// Any other page type is treated as a listing the user has removed.
					uc.ShowErrorDialog(
							getResources().getString(
									R.string.ERRUserRemovedProduct), context);
				}
			}
		}
	}

}
