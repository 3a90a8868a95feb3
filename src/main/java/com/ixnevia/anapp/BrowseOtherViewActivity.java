/*
 * Shows the detail page for one listing whose fields arrive as intent extras, and lets the user
 * follow, message, share, call, report, favourite, bid on it or open its owner's other items.
 * onCreate copies the extras into fields, adds the detail layout to the inherited content
 * container, sets up the shared image loader and starts background tasks for the visitor count,
 * the product detail and, unless IsBid is "2", the current bid. Each inner AsyncTask calls one
 * UtilityClass web method with gs.URL and gs.NAMESPACE. Its onPostExecute runs on the main thread,
 * checks the result's "OK" or "ERROR" prefix and reads the data from GlobalState fields such as
 * BrowseCarProductSearched and bidDetail. One ClickListen class dispatches taps by view id.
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
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.utility.Branches;
import com.ixnevia.utility.ImagePagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The base layout must contain a LinearLayout with id content, because onCreate adds this page's
 * whole layout into it.
 */
public class BrowseOtherViewActivity extends MainActivity{
	String pageType ;
	String RecordType;
	String prodID;
	String add ;
	String pro ;
	String LastPrice ;
	String TB_Comment ;
	String col_profilename ;
	String ProductDescar ;
	String ph;
	String logo ;
	/**
	 * tid and ttype start empty and are only compared in setAd; while ttype is "", setAd shows
	 * every ad it finds.
	 */
	String tid = "";
	String ttype = "";
	/**
	 * Owner of the listing, from the "OwnerID" extra; it is the recipient of follows, messages and
	 * bids, the key for the branches screen and the value CheckSameUser compares against the
	 * logged-in id.
	 */
	String oID;
	/**
	 * Compared with "2" in onCreate, so the IsBid extra must be present: getString returns null
	 * for a missing key and the equals call would then throw.
	 */
	String isBid;
	
	Context context;
	/**
	 * Shared by every task that shows a spinner: its onPreExecute stores the dialog here and its
	 * onPostExecute hides whatever this field holds at that moment.
	 */
	Dialog loadingDialog;
	UtilityClass uc;
	GlobalState gs;
	/**
	 * These five lists are replaced with new empty lists at the start of setProducts and filled
	 * from gs.BrowseCarProductSearched. images feeds the pager, maincat feeds the horizontal
	 * category strip and mix is published as gs.Mix.
	 */
	public ArrayList<BrowseCarProductsEntity> images =new ArrayList<BrowseCarProductsEntity>() ;
	public List<BrowseCarProductsEntity> products = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> products1 = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> mix = new ArrayList<BrowseCarProductsEntity>();
	public List<BrowseCarProductsEntity> maincat = new ArrayList<BrowseCarProductsEntity>();
	
	File cacheDir;
	/**
	 * Process-wide singleton, configured by the init call in onCreate before any displayImage call
	 * on this page.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions options;
@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	context = this;
	uc = new UtilityClass();
	gs = GlobalState.GetGlobalState();
	
	gs.tracker.sendView("AnOtherView");
	
	// Every key below is read with getString, which yields null for a missing key; only isBid is
	// dereferenced directly in this method.
	Bundle i = getIntent().getExtras();
	pageType = i.getString("pageType");
	RecordType = i.getString("RecordType");
	prodID = i.getString("prodID");
	add = i.getString("address");
	pro = i.getString("productName");
	ph = i.getString("phone");
	logo = i.getString("logo");
	oID = i.getString("OwnerID");
	isBid = i.getString("IsBid");
	LastPrice = i.getString("LastPrice");
	TB_Comment= i.getString("TB_COMMENT_ALLOW");
	col_profilename= i.getString("col_profilename");
	ProductDescar= i.getString("ProductDescar");
	
	
	LayoutInflater inflaters = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated with no parent and then added to the content container, so its root layout params
	// come from that container.
	View viewToLoad = inflaters.inflate(R.layout.browse_other_detail_page, null);
	LinearLayout main = (LinearLayout) findViewById(R.id.content);
	main.addView(viewToLoad);
	
	// Empty URLs show the loading drawable, and the view is cleared before each load so recycled
	// views never show an old image. Images are cached on disk and scaled to the view exactly.
	// RGB_565 takes 2 bytes per pixel instead of 4, and each image fades in over 300 ms.
	options = new  DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.loading)
    .resetViewBeforeLoading()
     .cacheOnDisc()
     .imageScaleType(ImageScaleType.EXACTLY)
     .bitmapConfig(Bitmap.Config.RGB_565)
     .displayer(new FadeInBitmapDisplayer(300))
     .build();
	
	// Disk cache folder for the loader, resolved by StorageUtils under the app's own cache
	// location; file names inside it are hash codes of the image URLs.
	cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
	
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		 .discCache(new UnlimitedDiscCache(cacheDir))
		 .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
	imageLoader.init(config);
	
	
	// Both tasks start before setData, but their onPostExecute callbacks are posted to the main
	// thread and cannot run until onCreate returns, so the views they fill already exist by then.
	VisitorsService s = new VisitorsService(prodID);	
	s.execute();
	ProductDetailService s2 = new ProductDetailService(prodID,oID);	
	s2.execute();
	
	setData();
	ImageView icon = (ImageView) findViewById(R.id.adtop);
	// The position strings must equal TB_POSITION exactly, including case ("Top" but "middle" and
	// "bottom"), and the type must equal TB_TYPE.
	setAd("other", "Top", icon);
	
	ImageView icon1 = (ImageView) findViewById(R.id.admiddle);
	setAd("other", "middle", icon1);
	
	ImageView icon2 = (ImageView) findViewById(R.id.adbottom);
	setAd("other", "bottom", icon2);
	
	// "2" means a fixed-price listing: the price block shows LastPrice and no bid data is fetched.
	// Any other value fetches the latest bid and shows the bid block with its button.
	if(isBid.equals("2")){
		LinearLayout ll = (LinearLayout) findViewById(R.id.PriceView);
		ll.setVisibility(View.VISIBLE);
		
		TextView pa = (TextView) findViewById(R.id.pamount);
		pa.setText(LastPrice);
		
		
	}else{
	BidDetailService s1 = new BidDetailService(prodID);	
	s1.execute();
	setBid();
	}
	
}

/**
 * Takes the first ad in gs.ads that matches both type and position; with no match, link and tempid
 * stay empty. Example: with ttype "2" and tid equal to the ad's owner, check becomes true and prem
 * stays true, so every test fails and all three slots are hidden. With ttype "1" and a matching
 * id, prem becomes false and the ad is shown.
 */
void setAd(String type , String position , ImageView icon){
	String link = ""; String tempid = "";
	for(int i = 0 ; i < gs.ads.size(); i++){
		if(gs.ads.get(i).TB_TYPE.equals(type) && gs.ads.get(i).TB_POSITION.equals(position)){	
			link = gs.ads.get(i).SMALL_IMG_URL;
			tempid = gs.ads.get(i).TB_OWNERID;
			break;
		}
	}
	Log.i("HOMEADSLINK", link);
	boolean check = false; boolean prem = true;
	
	if(ttype.equals("2") && tid.equals(tempid)){
		
	check = true;
	}
	
	if(ttype.equals("1") && tid.equals(tempid)){
		prem = false;
	}
	
	// show the ad unless the owner type and id match, in which case all ad slots are hidden
	if(ttype.equals("") || ttype.equals("3") || !check || !prem){
		setImage(icon, link);
	}else{
		ImageView icon1 = (ImageView) findViewById(R.id.adtop);
		ImageView icon2 = (ImageView) findViewById(R.id.admiddle);
		ImageView icon3 = (ImageView) findViewById(R.id.adbottom);
		icon1.setVisibility(View.GONE);
		icon2.setVisibility(View.GONE);
		icon3.setVisibility(View.GONE);
	}
}

/**
 * Loads url into icon with the page options; a failed load falls back to the loading drawable, and
 * the other callbacks leave the view as the loader set it.
 */
void setImage(final ImageView icon,String url){
	imageLoader.displayImage(url, icon, options, new ImageLoadingListener() {
		    @Override
		    public void onLoadingStarted(String imageUri, View view) {
		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		    	icon.setImageResource(R.drawable.loading);
		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    }
		    @Override
            public void onLoadingCancelled(String imageUri, View view) {
		    }

	});
}

/**
 * Fills the owner and description texts from the extras, gives each action control its own
 * ClickListen (instances hold no state, so they behave the same), then loads the owner logo while
 * a spinner is visible.
 */
private void setData() {
	TextView tpro = (TextView) findViewById(R.id.profileName);
	
	TextView tadd = (TextView) findViewById(R.id.address);
	TextView tnum = (TextView) findViewById(R.id.number);
	TextView desc = (TextView) findViewById(R.id.desc);
	tpro.setText(col_profilename);
	tadd.setText(add);
	tnum.setText(ph);
	desc.setText(ProductDescar	);
	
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
	
	Button bidlist = (Button) findViewById(R.id.bidlist);
	bidlist.setOnClickListener(new ClickListen());
	
	Button branches = (Button) findViewById(R.id.branches);
	branches.setOnClickListener(new ClickListen());
	
	// Any exception while starting the logo load is printed and dropped, so the texts and
	// listeners set above stay in place.
	try{
	final ImageView icon = (ImageView) findViewById(R.id.logo);
	final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);
	imageLoader.displayImage(logo, icon, options, new ImageLoadingListener() {
	    @Override
	    public void onLoadingStarted(String imageUri, View view) {
	    	spinner.setVisibility(View.VISIBLE);
	    }

	    @Override
	    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	    	spinner.setVisibility(View.GONE);
	    	icon.setImageResource(R.drawable.loading);
	    }

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        spinner.setVisibility(View.GONE);
	    }
	    @Override
        public void onLoadingCancelled(String imageUri, View view) {
	    	spinner.setVisibility(View.GONE);
	    	icon.setImageResource(R.drawable.loading);
	    }

	});
	}catch(Exception e){e.printStackTrace();}
	
}

/**
 * One handler for all action controls, chosen by view id. The bidbutton case is reached only after
 * setBid has attached this listener.
 */
private class ClickListen implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.message:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			
			// The dialog passes the tapped index as which, so the array order fixes the cases
			// below: 0 follow, 1 message, 2 WhatsApp share, 3 Twitter share, 4 cancel. Reordering
			// the array needs the switch changed to match.
			final String types[] = { getResources().getString(R.string.follow), getResources().getString(R.string.jm),"WhatsApp","Twitter", getResources().getString(R.string.cancel)};
			
			// the listener through which to receive callbacks when items are selected
			builder.setItems(types, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// the user clicked types[which]
					dialog.dismiss();
					
					switch(which){
					case 0:
						// Following needs a logged-in user; the request carries the owner id, the
						// product id and the current user's id.
						if(CheckLogin()){
							SendFriendRequestService s = new SendFriendRequestService(oID,prodID,gs.login.id);
							s.execute();
							}
						break;
					case 1:
						if(CheckLogin()){
							showPrompt();
							}
						break;
					
					case 2:
						// String.replace swaps every "$" in the shared link template for the
						// product id, so a template "p=$" with prodID "57" becomes "p=57".
						onClickWhatsApp(gs.alllnk.replace("$", prodID),pro);
						break;
					case 3:
						onClickTwitter(gs.alllnk.replace("$", prodID),pro);
						break;
					default:
						break;
					}
					
				}
			});
			// Create the dialog and show it
			builder.show();
			
			break;
		case R.id.call:
			// ACTION_CALL places the call directly instead of opening the dialer, which the
			// platform allows only when the app holds the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+ph));
			startActivity(callIntent);
			break;
			
		case R.id.spam:
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        // Setting Dialog Title
	        alertDialog.setTitle(null);
	        // Setting Dialog Message
	        alertDialog.setMessage(getResources().getString(R.string.areYouSure));
	        // Setting OK Button
	        alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                		// The report is sent in the background, and the success dialog is
	                		// shown right away without waiting for the server's answer.
	                		InsertSpamReportService s = new InsertSpamReportService(prodID);
	                		s.execute();
	                	 	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	      	  		        // Setting Dialog Title
	      	  		        alertDialog.setTitle(null);
	      	  		        // Setting Dialog Message
	      	  		      alertDialog.setMessage(getResources().getString(R.string.successSendSpamReport));
	      	  		        // Setting OK Button
	      	  		        alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	      	  		                public void onClick(DialogInterface dialog, int which) {
	      	  		                // Pressing OK runs onCreate again with a null bundle, which
	      	  		                // re-reads the same intent extras and starts the page's
	      	  		                // network tasks again.
	      	  		                onCreate(null);
	      	  		                }
	      	  		        });
	      	  		        // Showing Alert Message
	      	  		        alertDialog.setIcon(android.R.drawable.btn_plus);
	      	  		        alertDialog.show();
	                }
	        });
	        
	        // setButton2 fills the negative button slot; its handler is empty, so pressing it only
	        // closes the dialog.
	        alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	    });

	        // Showing Alert Dialog
	        alertDialog.setIcon(android.R.drawable.btn_plus);
	        alertDialog.show();	
			break;
			
		case R.id.fav:
			AlertDialog d = new AlertDialog.Builder(context).create();
	        // Setting Dialog Title
	        d.setTitle(null);
	        // Setting Dialog Message
	        d.setMessage(getResources().getString(R.string.areYouSure));
	        // Setting OK Button
	        d.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                		// The login check sits inside the OK handler, so a logged-out user
	                		// sees the confirmation first and the login error only after pressing
	                		// OK.
	                		if(!CheckLogin()) return;
	                		SetFavouriteService s = new SetFavouriteService(prodID);
	                		s.execute();
	                	 	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	      	  		        // Setting Dialog Title
	      	  		        alertDialog.setTitle(null);
	      	  		        // Setting Dialog Message
	      	  		      alertDialog.setMessage(getResources().getString(R.string.successSetFav));
	      	  		        // Setting OK Button
	      	  		        alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	      	  		                public void onClick(DialogInterface dialog, int which) {
	      	  		                onCreate(null);
	      	  		                }
	      	  		        });
	      	  		        // Showing Alert Message
	      	  		        alertDialog.setIcon(android.R.drawable.btn_plus);
	      	  		        alertDialog.show();	
	      	  		        
	                        
	                }
	        });
	        
	        d.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	    });

	        // Showing Alert Dialog
	        d.setIcon(android.R.drawable.btn_plus);
	        d.show();
			break;
		
		case R.id.bidlist:
			// The bid list screen receives only the product id, under the key "productID".
			Intent intent = new Intent(context, BidListActivity.class);
    		intent.putExtra("productID", prodID );
    		startActivity(intent);
			break;
			
		case R.id.bidbutton:
			BidButton();
			break;
			
		case R.id.branches:
			// The branches screen is keyed by the owner id under "ID".
			Intent branch = new Intent(context, Branches.class);
    		branch.putExtra("ID", oID);
    		startActivity(branch);
			break;
		}

	}
	
}

/**
 * Counts a null or empty login id as logged out, shows the error dialog and returns false; callers
 * then skip their action and need no message of their own.
 */
private boolean CheckLogin(){
	if(gs.login.id == null || gs.login.id.isEmpty()){
		uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst), context);
		return false;
	}else{
		return true;
	}
}

/**
 * Returns true, after showing an error, when the current user owns the listing, so true means
 * block. It dereferences gs.login.id, so it is only called after CheckLogin has passed.
 */
private boolean CheckSameUser(){
	if(gs.login.id.equals(oID)){
		uc.ShowErrorDialog(getResources().getString(R.string.ERRCantBidYourProduct), context);
		return true;
	}else{
		return false;
	}
}

/**
 * The shared text is the name, a newline, then the link. setPackage limits the send intent to that
 * one package, and the chooser lists only its matching activities.
 */
void onClickWhatsApp(String msg, String name) {
	
    Intent waIntent = new Intent(Intent.ACTION_SEND);
   waIntent.setType("text/plain");
    String text = msg;
     waIntent.setPackage("com.whatsapp");

    if (waIntent != null) {
        waIntent.putExtra(Intent.EXTRA_TEXT, name+"\n"+text);
        startActivity(Intent.createChooser(waIntent, "Share with"));
    } else {
        Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                .show();
    }
}

/**
 * Lists every activity that accepts a plain-text send and launches the first one whose class name
 * contains "twitter" (case-sensitive), sending the name and link with the app name as subject. If
 * no class name matches, the loop ends and nothing is launched or shown.
 */
void onClickTwitter(String msg, String userName) {
	final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
            getResources().getString(R.string.app_name));
    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, userName + "\n" + msg);
    	List<ResolveInfo> activityList = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);
	for (final ResolveInfo app : activityList) {
        if (!(app.activityInfo.name.contains("twitter"))) {
            continue;
        }
        final ActivityInfo activity = app.activityInfo;
        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
        // The category and flags are set only after a match is found, and the intent is aimed at
        // that exact component, so it opens in a task of its own.
        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shareIntent.setComponent(name);
        startActivity(shareIntent);
        break;
    }
  }
private void BidButton(){
	
	if(CheckLogin()){
		// The bid is taken from the bvalue field; an empty field stops here with the enter-bid
		// error.
		TextView bv = (TextView) findViewById(R.id.bvalue);
			
				String bidvalue = bv.getText().toString();
				if(bidvalue.length() <= 0){
					uc.ShowErrorDialog(getResources().getString(R.string.ERREnterBidValue), context);
				}else{
					if(!CheckSameUser()){
					// Both strings are parsed as floats, and one that does not parse (for
					// example "12a") shows an error. With a last bid of 100, a bid of 100 is rejected and
					// 100.5 is accepted.
					float bid, last;
					try{
						bid = Float.parseFloat(bidvalue);
					}catch(NumberFormatException e){
						uc.ShowErrorDialog(getResources().getString(R.string.ERREnterBidValue), context);
						return;
					}
					try{
						// Compares against the last bid loaded by BidDetailService into
						// gs.bidDetail. A missing bidDetail or BidValue, or text that is not a
						// number, raises a RuntimeException and shows the unknown-error dialog.
						last = Float.parseFloat(gs.bidDetail.BidValue);
					}catch(RuntimeException e){
						uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
						return;
					}
					if(last >= bid){
					uc.ShowErrorDialog(getResources().getString(R.string.ERRBidValueGreaterThanLastBid), context);
					}else{
						// The bid goes to the owner (oID) from the current user, and the bid text
						// is sent as typed, not as the parsed float. The comment joins name, bid
						// and currency with spaces, so product "Lamp", bid "150" and currency code
						// C give "Lamp 150 C".
						InsertBidService s = new InsertBidService(prodID,oID,bidvalue,pro +" "+bidvalue+" "+gs.default_currency,gs.login.id);
						s.execute();
					}
					}//end same user check
				}
			
		
	}
}
/**
 * Opens a custom message dialog. An empty text keeps the dialog open with an error, and a
 * non-empty text starts the send, closes the dialog and reports success before the server has
 * replied.
 */
private void showPrompt() {
    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
    View promptView = layoutInflaterAndroid.inflate(R.layout.message_box_car, null);
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    final TextView msg = (TextView) promptView.findViewById(R.id.msg);
    final AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.setView(promptView,0,0,0,0);
    Button send = (Button) promptView.findViewById(R.id.send);
    send.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if(msg.getText().length()<=0){
    			uc.ShowErrorDialog(getResources().getString(R.string.enterMsg), context);
    		}else{
    			SendMessageService s = new SendMessageService(oID,prodID,msg.getText().toString(),gs.login.id);
    			s.execute();// Invoking asynchronous task
    			alertDialog.dismiss();
    			uc.ShowErrorDialog(getResources().getString(R.string.messageSent), context);
    		}
        }
    });

    alertDialog.show();
}

/**
 * Runs when the product detail request returns OK. Each row of gs.BrowseCarProductSearched is
 * stamped with this page's extras, which changes the shared objects in place. Rows are then sorted
 * by marker values: OwnerID "0" goes to images, productid "0" to products and productid "-1" to
 * products1. One row can land in both images and a products list.
 */
void setProducts() {
	images = new ArrayList<BrowseCarProductsEntity>();
	products = new ArrayList<BrowseCarProductsEntity>();
	products1 = new ArrayList<BrowseCarProductsEntity>();
	mix = new ArrayList<BrowseCarProductsEntity>();
	maincat = new ArrayList<BrowseCarProductsEntity>();
	for(int i = 0 ; i < gs.BrowseCarProductSearched.size() ; i++){
		BrowseCarProductsEntity temp = gs.BrowseCarProductSearched.get(i);
		temp.PageType = pageType;
		temp.Address = add;
		temp.ProductNamear = pro;
		temp.Ads_Phone = ph;
		temp.IsBid = isBid;
		temp.LastPrice = LastPrice;
		temp.TB_COMMENT_ALLOW = TB_Comment;
		temp.col_profilename = col_profilename;
		temp.ProductDescar = ProductDescar;
		
		// The lists start empty above, so a page rebuilt by onCreate(null) shows each row once.
		if(temp.OwnerID.equals("0")){
			images.add(temp);
		}
		if(temp.productid.equals("0")){
			products.add(temp);
		}
		if(temp.productid.equals("-1")){
			products1.add(temp);
		}
	}
	
	// Nested loops: a product joins mix once for each products1 row with the same sub-category id,
	// and maincat is filled only inside this loop, so with no products1 rows the strip stays
	// empty. Example: products1 holds one row with sub id 5 and products holds sub ids 5, 5 and 7.
	// mix gets both 5 rows, and maincat gets the first 5 row and the 7 row if both ids are in
	// gs.subCategories.
	for(int j = 0 ; j <products1.size() ; j++){
		for(int i = 0 ; i < products.size() ; i++){
			if(products1.get(j).TB_CAT_SUB_ID.equals(products.get(i).TB_CAT_SUB_ID)){
				mix.add(products.get(i));
			}
			for(int k = 0 ; k < gs.subCategories.size() ; k++){
				if(products.get(i).TB_CAT_SUB_ID.equals(gs.subCategories.get(k).id)){
					BrowseCarProductsEntity b = products.get(i);
					if(CheckUniqueMainId(b.TB_CAT_SUB_ID, maincat)){
						// b is the same object held in products and in the global list, so the
						// sub-category name is written onto the shared entity as well.
						b.TB_CAT_NAME = gs.subCategories.get(k).NameAr;
						maincat.add(b);
					}
				}
			}
			
		}
	}
	Log.i("MAINARRAY",String.valueOf(gs.BrowseCarProductSearched.size()));
	Log.i("images",String.valueOf(images.size()));
	Log.i("products",String.valueOf(products.size()));
	Log.i("products1",String.valueOf(products1.size()));
	Log.i("mix",String.valueOf(maincat.size()));
	Log.i("prodID",prodID);
	Log.i("oID",oID);
	
	// Publishes the mix list through GlobalState so other screens can read it after this page has
	// built it.
	gs.Mix = mix;
	final HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.products);
		
			// A new LinearLayout defaults to horizontal orientation, so the category items sit
			// side by side inside the scroll view.
			LinearLayout inlayout = new LinearLayout(context);
			for(int i = 0 ; i < maincat.size() ; i++){
				LayoutInflater inflaters = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View viewToLoad = inflaters.inflate(R.layout.home_item, null);
				final ImageView icon = (ImageView) viewToLoad.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) viewToLoad.findViewById(R.id.loading);
				imageLoader.displayImage(maincat.get(i).imgurl, icon, options, new ImageLoadingListener() {
					    @Override
					    public void onLoadingStarted(String imageUri, View view) {
					    	spinner.setVisibility(View.VISIBLE);
					    }

					    @Override
					    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					    	spinner.setVisibility(View.GONE);
					    	icon.setImageResource(R.drawable.loading);
					    }

					    @Override
					    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					        spinner.setVisibility(View.GONE);
					    }
					    @Override
		                public void onLoadingCancelled(String imageUri, View view) {
					    	spinner.setVisibility(View.GONE);
					    	icon.setImageResource(R.drawable.loading);
					    }

				});
				// A final copy of the loop index for the click listener below; each icon also gets
				// the index as its view id, so the icons carry ids 0 to n-1.
				final int position = i;
				
				icon.setId(i);
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Opens the owner's items in the tapped sub-category, passing the category
						// image, owner id, sub-category id and the name set from gs.subCategories.
						Intent intent = new Intent(context, BrowseSubCatOwnerIDSearchActivity.class);
						intent.putExtra("RecordType", RecordType);
						intent.putExtra("logo", maincat.get(position).imgurl);
						intent.putExtra("OWNERID", maincat.get(position).OwnerID);
						intent.putExtra("SubCategoryID", maincat.get(position).TB_CAT_SUB_ID);
						intent.putExtra("TITLE", maincat.get(position).TB_CAT_NAME);
			    		startActivity(intent);
					}});
				
				TextView tv = (TextView) viewToLoad.findViewById(R.id.name);
				tv.setText(maincat.get(i).TB_CAT_NAME);
				viewToLoad.setTag(i);
				inlayout.addView(viewToLoad);
			}
			hr.addView(inlayout);
			
			final ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);

		     // The pager shows the images list, the rows whose OwnerID is "0", and the circle
		     // indicator tracks its current page.
		     ImagePagerAdapter adapter = new ImagePagerAdapter(context, images);
		     viewPager.setAdapter(adapter);
		     final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
			 indicator.setViewPager(viewPager);
		
		
}

/**
 * Linear scan that returns true when no entry in list already has this sub-category id, so maincat
 * keeps at most one row per id.
 */
boolean CheckUniqueMainId(String id,List<BrowseCarProductsEntity> list){
	boolean unique = true;
	for(int i = 0 ; i < list.size() ; i ++){
		if(id.equals(list.get(i).TB_CAT_SUB_ID)){
			unique = false;
			break;
		}
	}
	return unique ;
}

/**
 * Makes the bid block visible and attaches the shared handler to its button; it is only called
 * when IsBid is not "2".
 */
private void setBid(){
	LinearLayout ll = (LinearLayout) findViewById(R.id.BidView);
	ll.setVisibility(View.VISIBLE);
	Button bb = (Button) findViewById(R.id.bidbutton);
	bb.setOnClickListener(new ClickListen());
}

/**
 * Opens the owner's profile with the address, phone, logo URL, profile name and owner id taken
 * from this page's extras.
 */
public void Profile(View v){
	Intent intent = new Intent(context, UserProfilePageActivity.class);
	intent.putExtra("address", add);
	intent.putExtra("number", ph);
	intent.putExtra("proimage", logo);
	intent.putExtra("col_profilename", col_profilename);
	intent.putExtra("OWNERID", oID);
	startActivity(intent);
}

public class SetFavouriteService extends AsyncTask<String , Integer, String >{
	
	String proID;
	public SetFavouriteService(String proid){
		proID = proid; 
	}

	  @Override
	  protected void onPreExecute(){	 }
	  
	  @Override
	  protected String doInBackground(String... params){
		  // Reads gs.login.id on the background thread when the task runs, not when it was
		  // created.
		  String result = uc.setFavourite(gs.URL,gs.NAMESPACE,"INSERT_FAV",proID,gs.login.id); 			  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
	  }
	 }

public class SendMessageService extends AsyncTask<String , Integer, String >{
	String UserID;
	String ProductID;
	String msg;
	String Sender_UserID;
	public SendMessageService(String userId , String productId , String message , String senderUserId){
		UserID = userId;
		ProductID = productId;
		msg = message ;
		Sender_UserID= senderUserId; 
	}

	  @Override
	  protected void onPreExecute(){	 }
	  
	  @Override
	  protected String doInBackground(String... params){
		  // Sends the text to the listing owner (UserID) about ProductID from the sender's id.
		  String result = uc.InsertLobbySendMsg(gs.URL,gs.NAMESPACE,"INSERT_FRIEND_MESSAGE",UserID,ProductID,msg,Sender_UserID);
		  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
	  }
	 }

/**
 * Shows the loading dialog while the product detail is fetched. An "OK" result makes setProducts
 * read the rows from gs.BrowseCarProductSearched, and "ERROR" shows the unknown-error dialog. Any
 * other result only closes the dialog.
 */
public class ProductDetailService extends AsyncTask<String , Integer, String >{
	String proID;
	String OwnerID;
	public ProductDetailService(String Productid,String ownerId){
		proID = Productid; 
		OwnerID = ownerId;
	}

	  @Override
	  protected void onPreExecute(){
		  loadingDialog= uc.showDialog(context);
	  }
	  
	  @Override
	  protected String doInBackground(String... params){
		  String result = uc.getProductDetails(gs.URL,gs.NAMESPACE,"GET_PRODUCT_DETAIL",proID,OwnerID);
		  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		  uc.hideDialog(loadingDialog);
		  if(result.startsWith("ERROR")){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError),context);
		  }else
			  if(result.startsWith("OK")){
				  setProducts();
			  }
	  }
	 }

public class VisitorsService extends AsyncTask<String , Integer, String >{
	/**
	 * This field hides the activity's prodID inside the task; the constructor receives the same
	 * product id.
	 */
	String prodID;
	public VisitorsService(String prodId){
		prodID = prodId; 
	}

	  @Override
	  protected void onPreExecute(){	 }
	  
	  @Override
	  protected String doInBackground(String... params){
		  String result = uc.getVisitors(gs.URL,gs.NAMESPACE,"GET_VISITOR",prodID); 
		  
		  return result;
	  }
	    
	  
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		  // An "ERROR" result leaves the visitor label unchanged; any other result is shown after
		  // a fixed text prefix.
		  if(result.startsWith("ERROR")){
			  
			}else{
				 TextView visitors = (TextView) findViewById(R.id.visitors);
				 visitors.setText("الزوار "+ result );
				 
			}
	  }
	 }

public class InsertSpamReportService extends AsyncTask<String , Integer, String >{
	String proID;
	public InsertSpamReportService(String proid){
		proID = proid; 
	}

	  @Override
	  protected void onPreExecute(){	 }
	  
	  @Override
	  protected String doInBackground(String... params){
		  // The result is only logged, and the caller has already shown its success dialog.
		  String result = uc.insertSpanReport(gs.URL,gs.NAMESPACE,"INSERT_SPAM_REPORT",proID); 
			  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		}
	  }

/**
 * Submits a bid for proID with a loading dialog. An "OK" result shows the success message and
 * reloads the bid detail, so the next BidButton check compares against the new last bid.
 */
public class InsertBidService extends AsyncTask<String , Integer, String >{
	String proID;
	String UserID;
	String BidValue;
	String BidComment;
	String Sender_UserID;
	public InsertBidService(String Productid,String UserID, String BidValue, String BidComment, String Sender_UserID){
		proID = Productid; 
		this.UserID = UserID;
		this.BidValue = BidValue ;
		this.BidComment = BidComment ;
		this.Sender_UserID = Sender_UserID;
	}

	  @Override
	  protected void onPreExecute(){
		  loadingDialog = uc.showDialog(context);
	  }
	  
	  @Override
	  protected String doInBackground(String... params){
		  String result = uc.insertProductBid(gs.URL,gs.NAMESPACE,"INSERT_PRODUCT_BIDS",proID , UserID, BidValue , BidComment , Sender_UserID);
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		  uc.hideDialog(loadingDialog);
		  if(result.startsWith("ERROR")){
			  uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		  }else
			  if(result.startsWith("OK")){
				  uc.ShowErrorDialog(getResources().getString(R.string.SuccessfullyBidDone), context);
				  // The reload uses the activity's prodID, which is the same id this task was
				  // built with in BidButton.
				  BidDetailService s1 = new BidDetailService(prodID);	
					s1.execute();
			  }
	  }
	 }

/**
 * Loads the latest bid for the product. An "OK" result fills the amount label with a fixed prefix,
 * the value and the bidder's name from gs.bidDetail, and the date label too. Other results leave
 * both labels unchanged.
 */
public class BidDetailService extends AsyncTask<String , Integer, String >{
	String proID;
	public BidDetailService(String Productid){
		proID = Productid; 
	}

	  @Override
	  protected void onPreExecute(){
		  
	  }
	  
	  @Override
	  protected String doInBackground(String... params){
		  String result = uc.getBidDetails(gs.URL,gs.NAMESPACE,"GET_PRODUCT_BIDS",proID);
		  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		 
		  if(result.startsWith("ERROR")){
		  }else
			  if(result.startsWith("OK")){
			  TextView ba = (TextView) findViewById(R.id.bamount);
			  ba.setText("د.ك" + gs.bidDetail.BidValue + " "+ gs.bidDetail.col_profilename);
			  TextView bd = (TextView) findViewById(R.id.biddate);
			  bd.setText(gs.bidDetail.BidDate);
			  }
	  }
	 }

public class SendFriendRequestService extends AsyncTask<String , Integer, String >{
	String UserID;
	String ProductID;
	String Sender_UserID;
	public SendFriendRequestService(String userId , String productId , String senderUserId){
		UserID = userId;
		ProductID = productId;
		Sender_UserID= senderUserId; 
	}

	  @Override
	  protected void onPreExecute(){
		  loadingDialog= uc.showDialog(context);
	  }
	  
	  @Override
	  protected String doInBackground(String... params){
		  // Sends a follow request to the listing owner, with success and failure reported by
		  // dialogs; other results only close the loading dialog.
		  String result = uc.sendFriendRequest(gs.URL,gs.NAMESPACE,"INSERT_FOLLOW_SEARCH",UserID,ProductID,Sender_UserID);
		  
		  return result;
	  }
	  @Override
	  protected void onPostExecute(String result){
		  Log.i("RESPONSESSSSS",result);
		  uc.hideDialog(loadingDialog);
		  if(result.startsWith("ERROR")){
			uc.ShowErrorDialog(getResources().getString(R.string.failToAllowYouFriend),context);
		  }else
			  if(result.startsWith("OK")){
				  uc.ShowErrorDialog(getResources().getString(R.string.SuccessFriendAccept),context);
			  }
	  }
	 }

/**
 * Fetches a product by id with two "TRUE" flags and opens the detail screen that matches
 * gs.lobbyProduct.PageType, passing the same thirteen extras this activity reads in onCreate.
 */
public class LobbyProductService extends AsyncTask <String, Integer, String>{
	
	String id;
	public LobbyProductService( String productId) {
		id = productId;
	}
	@Override
	protected void onPreExecute() {
		loadingDialog= uc.showDialog(context);
	}
	@Override
	protected String  doInBackground(String... arg0) {
		String result = uc.LobbyProduct(gs.URL, gs.NAMESPACE, "GET_LOBBY_PRODUCT_BY_ID", id, "TRUE", "TRUE");
		 return result;
	}

	@Override
	protected void onPostExecute(String result) {
		uc.hideDialog(loadingDialog);
		 // Only a result that starts with the text of a NullPointerException counts as failure
		 // here; any other result goes on to read gs.lobbyProduct.
		 if(result.startsWith("java.lang.NullPointerException")){
			 uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		 }else{
	      Log.i("page_type", gs.lobbyProduct.PageType);
	      
	      // The match is case-sensitive. "car" and "other" both open this activity, "Hospitals"
	      // and "clinic" share the hospital view, and an unknown type shows the product-removed
	      // error.
	      if(gs.lobbyProduct.PageType.equals("car")){
				 Intent intent = new Intent(context, BrowseOtherViewActivity.class);
				 intent.putExtra("pageType", gs.lobbyProduct.PageType);
				 intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				 intent.putExtra("prodID", gs.lobbyProduct.Productid);
				 intent.putExtra("address", gs.lobbyProduct.Address);
				 intent.putExtra("productName", gs.lobbyProduct.ProductNamear);
				 intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				 intent.putExtra("logo", gs.lobbyProduct.imgurl);
				 intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				 intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				 intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				 intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				 intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				 intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
				 Log.i("pageType", gs.lobbyProduct.PageType);
				 startActivity(intent);
	      }else
	    	  if(gs.lobbyProduct.PageType.equals("other")){
				 Intent intent = new Intent(context, BrowseOtherViewActivity.class);
				 intent.putExtra("pageType", gs.lobbyProduct.PageType);
				 intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				 intent.putExtra("prodID", gs.lobbyProduct.Productid);
				 intent.putExtra("address", gs.lobbyProduct.Address);
				 intent.putExtra("productName", gs.lobbyProduct.ProductNamear);
				 intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				 intent.putExtra("logo", gs.lobbyProduct.imgurl);
				 intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				 intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				 intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				 intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				 intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				 intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
				 Log.i("pageType", gs.lobbyProduct.PageType);
				 startActivity(intent);
	    	  }else
	    	  if(gs.lobbyProduct.PageType.equals("Hospitals") || gs.lobbyProduct.PageType.equals("clinic")){
	    		  Intent intent = new Intent(context, BrowseHospitalViewActivity.class);
					 intent.putExtra("pageType", gs.lobbyProduct.PageType);
					 intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
					 intent.putExtra("prodID", gs.lobbyProduct.Productid);
					 intent.putExtra("address", gs.lobbyProduct.Address);
					 intent.putExtra("productName", gs.lobbyProduct.ProductNamear);
					 intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
					 intent.putExtra("logo", gs.lobbyProduct.imgurl);
					 intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
					 intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
					 intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
					 intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
					 intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
					 intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
					 Log.i("pageType", gs.lobbyProduct.PageType);
					 startActivity(intent);
	    	  }else
	    		  if(gs.lobbyProduct.PageType.equals("restaurant")){
			    		  Intent intent = new Intent(context, BrowseRestaurantViewActivity.class);
							 intent.putExtra("pageType", gs.lobbyProduct.PageType);
							 intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
							 intent.putExtra("prodID", gs.lobbyProduct.Productid);
							 intent.putExtra("address", gs.lobbyProduct.Address);
							 intent.putExtra("productName", gs.lobbyProduct.ProductNamear);
							 intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
							 intent.putExtra("logo", gs.lobbyProduct.imgurl);
							 intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
							 intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
							 intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
							 intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
							 intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
							 intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
							 Log.i("pageType", gs.lobbyProduct.PageType);
							 startActivity(intent);
			    	  }else
	    	  if(gs.lobbyProduct.PageType.equals("ticket")){
	    		  Intent intent = new Intent(context, BrowseTicketViewActivity.class);
				 intent.putExtra("pageType", gs.lobbyProduct.PageType);
				 intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				 intent.putExtra("prodID", gs.lobbyProduct.Productid);
				 intent.putExtra("address", gs.lobbyProduct.Address);
				 intent.putExtra("productName", gs.lobbyProduct.ProductNamear);
				 intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				 intent.putExtra("logo", gs.lobbyProduct.imgurl);
				 intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				 intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				 intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				 intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				 intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				 intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
				 Log.i("pageType", gs.lobbyProduct.PageType);
				 startActivity(intent);
	    	  }else{
	    uc.ShowErrorDialog(getResources().getString(R.string.ERRUserRemovedProduct), context);   
	      }
		 }
	}
		
}
					
					
}
