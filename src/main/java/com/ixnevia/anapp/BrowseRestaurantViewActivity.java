/*
 * Shows one restaurant's detail page, filling its fields from the launching intent's extras and
 * its layout from the R.id.content container. onCreate starts a visitor-count request and a detail
 * request, then fills the header and wires the message, call, spam and favourite actions through
 * ClickListen. When the detail request answers with an "OK" prefix, setProducts filters
 * gs.BrowseRestaurantSearched into gallery images and restaurant products, keeps those whose
 * sub-category appears in gs.subCategories, and builds a horizontal tile strip and an image pager.
 * Background tasks report back on the UI thread and share the single loadingDialog field with the
 * activity.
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
import com.ixnevia.entities.BrowseRestaurantEntity;
import com.ixnevia.utility.ImagePagerRestaurantAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseRestaurantViewActivity extends MainActivity
{
	/**
	 * Shared global state: login id, service URL and namespace, tracker, searched lists and
	 * sub-categories.
	 */
	GlobalState gs;
	UtilityClass uc;
	Context context;
	Dialog loadingDialog;

	
	/**
	 * Filled by setProducts and read by index from each tile's click handler, so tile i always
	 * maps to maincat.get(i).
	 */
	public List<BrowseRestaurantEntity> maincat=new ArrayList<BrowseRestaurantEntity>();
	public List<BrowseRestaurantEntity> mix=new ArrayList<BrowseRestaurantEntity>();

	ImageLoader imageLoader = ImageLoader.getInstance();
File cacheDir;
	DisplayImageOptions options;
	/**
	 * Copied from intent extras in onCreate. Several are written into every searched entity in
	 * setProducts, and others are forwarded by Profile and the share actions.
	 */
	String pageType,RecordType,prodID,add,ph,pro,logo,oID,isBid,LastPrice,TB_Comment,col_profilename,ProductDescar;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnRestaurantView");

		// getString returns null for any missing key, so absent extras leave the matching field
		// null rather than failing here.
		Bundle bundle=getIntent().getExtras();
		pageType=bundle.getString("pageType");
		RecordType=bundle.getString("RecordType");
		prodID=bundle.getString("prodID");
		add=bundle.getString("address");
		pro=bundle.getString("productName");
		ph=bundle.getString("phone");
		logo=bundle.getString("logo");
		oID=bundle.getString("OwnerID");
		
		isBid=bundle.getString("IsBid");
		LastPrice=bundle.getString("LastPrice");
		TB_Comment=bundle.getString("TB_COMMENT_ALLOW");
		col_profilename=bundle.getString("col_profilename");
		ProductDescar=bundle.getString("ProductDescar");
		
		// Options for the strip thumbnails. RGB_565 uses 2 bytes per pixel instead of 4, halving
		// bitmap memory, and the 300 ms fade runs each time an image is shown.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		// Disc cache lives in an app-owned cache folder, and file names come from URL hash codes.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .discCache(new UnlimitedDiscCache(cacheDir))
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
  
        .build();
        
        
        	imageLoader.init(config);

// findViewById finds R.id.content only if the superclass has already set a layout containing it,
// so super.onCreate must run first.
LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.browse_restaurant_detail_page, null);
		LinearLayout main =(LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		
		// Visitor count loads in the background and fills R.id.visitors when it succeeds.
		VisitorsService f=new VisitorsService(prodID);
		f.execute();
		LinearLayout timing =(LinearLayout) findViewById(R.id.timing);
		
		
	
			
			
				// The timing row is shown unconditionally, with LastPrice as its text.
				timing.setVisibility(View.VISIBLE);
				TextView time =(TextView) findViewById(R.id.time);
				time.setText(LastPrice);
				
			
		
		// Only this request leads to setProducts, which runs when the result starts with "OK".
		RestaurantDetailService r=new RestaurantDetailService(prodID,oID);
		r.execute();
		
		// Runs straight away, before either request returns, using only intent data.
		setData();
		
	}
	/**
	 * Fills profile name, address and phone, gives each action row its own ClickListen, and loads
	 * the owner logo through the shared image loader.
	 */
	private void setData()
	{
		TextView tpro=(TextView) findViewById(R.id.profileName);
		TextView tadd=(TextView) findViewById(R.id.address);
		TextView tnum=(TextView) findViewById(R.id.number);
		
		tpro.setText(col_profilename);
		tadd.setText(add);
		tnum.setText(ph);
		
		LinearLayout msg=(LinearLayout) findViewById(R.id.message);
		msg.setOnClickListener(new ClickListen());
		LinearLayout call=(LinearLayout) findViewById(R.id.call);
		call.setOnClickListener(new ClickListen());
		TextView callNumber=(TextView) findViewById(R.id.callNumber);
		callNumber.setText(ph);
		
		LinearLayout spam=(LinearLayout) findViewById(R.id.spam);
		spam.setOnClickListener(new ClickListen());
		
		LinearLayout fav=(LinearLayout) findViewById(R.id.fav);
		fav.setOnClickListener(new ClickListen());

		try
		{
		ImageView	 icon=(ImageView) findViewById(R.id.logo);
			// Local options shadow the field and apply only to the logo: a loading drawable while
			// fetching, with memory and disc caching.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

		// Disc copies are stored at up to 200x200 as JPEG with quality 25.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCacheExtraOptions(200, 200, Bitmap.CompressFormat.JPEG, 25, null)
		.defaultDisplayImageOptions(options)
		.build();

		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().displayImage(logo, icon);	
		}
		catch(Exception e)
		{
			// Any failure while loading the logo is only printed, and the rest of the page stays
			// usable.
			e.printStackTrace();
		}
	}
	/**
	 * Dispatches clicks by view id, so one class serves the message, call, spam and favourite
	 * rows.
	 */
	private class ClickListen implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.message:
			{
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				// Indices 0 to 4 match these labels. Index 4 (cancel) has no case below, so
				// choosing it only closes the dialog.
				final String[] types = {getResources().getString(R.string.follow),getResources().getString(R.string.jm),"WhatsApp","Twitter",getResources().getString(R.string.cancel)};
				b.setItems(types, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list dialog is closed before any follow-up dialog or share screen
						// opens.
						dialog.dismiss();
				        switch(which){
				        case 0:{
				        	// A guest gets the login error dialog and no request is sent.
				        	if (CheckLogin()==false)
							{
								break;
							}
				        	// Sends the owner id, this product id and the current user's id.
				        	SendFriendRequestService s=new SendFriendRequestService(oID,prodID,gs.login.id);
							s.execute();
				            break;
				        }
				        case 1:{
				        	if (CheckLogin()==false)
							{
								break;
							}
				      		showPrompt();
				            break;
				        }
				        
				        case 2:
				        	// String.replace swaps every literal "$", so a link "x/?id=$" with
				        	// prodID "42" becomes "x/?id=42".
				        	onClickWhatsApp(gs.alllnk.replace("$", prodID), pro);
				        	break;
				        case 3:
				            onClickTwitter(gs.alllnk.replace("$", prodID), pro);
				        	break;
				        }
					}
				});
				b.show();
				break;
			}
			case R.id.call:
			{
				// ACTION_CALL dials immediately instead of opening the dialer, which on Android
				// needs the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + ph));
				startActivity(callIntent);
			break;
			}
			case R.id.spam:
			{	
				// Asks for confirmation. OK starts the report and shows the success message at
				// once, without waiting for the server reply.
				AlertDialog alertDialog = new AlertDialog.Builder(
						context).create();

				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(R.string.areYouSure));
				alertDialog.setButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						InsertSpamReportService l=new InsertSpamReportService(prodID);
						l.execute();
						AlertDialog alertDialog = new AlertDialog.Builder(
								context).create();

						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSendSpamReport));
						alertDialog.setButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();
							}
						});

						// Showing Alert Message
						alertDialog.setIcon(android.R.drawable.btn_plus);
						alertDialog.show();
					}
				});
				// Empty handler: pressing a dialog button already closes the dialog.
				alertDialog.setButton2(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						
					}
				});
				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();
			break;
			}
			case R.id.fav:
			{
				AlertDialog ad = new AlertDialog.Builder(
						context).create();

				ad.setTitle(null);
				ad.setMessage(getResources().getString(R.string.areYouSure));
				ad.setButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						// The login check runs after confirmation, so a guest confirms first and
						// then sees the login error.
						if (CheckLogin()==false)
							return;
						// The success dialog appears whatever the request later returns, since
						// SetFavouriteService only logs its result.
						SetFavouriteService l=new SetFavouriteService(prodID);
						l.execute();
						AlertDialog alertDialog = new AlertDialog.Builder(
								context).create();

						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSetFav));
						alertDialog.setButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();
							}
						});

						// Showing Alert Message
						alertDialog.setIcon(android.R.drawable.btn_plus);
						alertDialog.show();
					}
				});
				ad.setButton2(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						
					}
				});
				ad.setIcon(android.R.drawable.btn_plus);
				ad.show();
			break;
			}
			
			
			}
		}
		
	}
	/**
	 * True only when a non-null, non-empty login id exists. Otherwise it shows the login error and
	 * returns false.
	 */
	private boolean CheckLogin()
	{
		if (gs.login.id == null || gs.login.id.isEmpty())
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst), context);
			return false;
		}
		return true;
	}
	/**
	 * Returns true and shows an error when the logged-in user owns this listing. A null login id
	 * throws here.
	 */
	private boolean CheckSameUser()
	{
		if (gs.login.id.equals(oID))
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRCantBidYourProduct), context);
			return true;
		}
		return false;
	}
	/**
	 * Shares "name", a newline, then the link as plain text, with the intent limited to one fixed
	 * package and shown through a chooser.
	 */
	void onClickWhatsApp(String msg,String name)
	{
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = msg;
		waIntent.setPackage("com.whatsapp");

		if (waIntent != null)
		{
			waIntent.putExtra(Intent.EXTRA_TEXT, name+"\n"+text);
			startActivity(Intent.createChooser(waIntent, "Share with"));
		} else
		{
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Lists every activity that accepts a plain-text send and targets the first one whose class
	 * name contains "twitter" (case-sensitive). If none match, nothing happens.
	 */
	void onClickTwitter(String text,String namer)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, namer+"\n"+text);
		// CATEGORY_LAUNCHER and the task flags are added only once a match is found, so no other
		// activity ever gets this intent.
		List<ResolveInfo> activityList = this.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);
		for (final ResolveInfo app : activityList)
		{
			if ((app.activityInfo.name).contains("twitter"))
			{
				final ActivityInfo activity = app.activityInfo;
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				shareIntent.setComponent(name);
				startActivity(shareIntent);
				break;
			}
		}
	}
	/**
	 * Opens a custom dialog with a text box. Send closes it only after a non-empty message has
	 * been sent.
	 */
	private void showPrompt()
	{
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.message_box_car, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		final TextView msg= (TextView)promptsView.findViewById(R.id.msg);

		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		Button send=(Button) promptsView.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty box shows an error and keeps the prompt open so the user can type.
				if(msg.getText().length() <= 0 )
				{
					uc.ShowErrorDialog(getResources().getString(R.string.enterMsg), context);
				}
				else
				{
					SendMessageService s=new SendMessageService(oID, prodID, msg.getText().toString(), gs.login.id);
					s.execute();
					alertDialog.dismiss();
					// "Message sent" appears as soon as the request starts, not after the server
					// answers.
					uc.ShowErrorDialog(getResources().getString(R.string.messageSent), context);
				}
			}
		});

		alertDialog.show();
	}
	/**
	 * Entries whose OwnerID is "0", shown in the image pager.
	 */
	public List<BrowseRestaurantEntity> images=new ArrayList<BrowseRestaurantEntity>();
	/**
	 * Entries whose productid is "0" and whose PageType is "restaurant". This same list object
	 * also becomes gs.MixR.
	 */
	public List<BrowseRestaurantEntity> products=new ArrayList<BrowseRestaurantEntity>();
	public List<BrowseRestaurantEntity> products1=new ArrayList<BrowseRestaurantEntity>();
	/**
	 * Runs after the detail request succeeds. It reads gs.BrowseRestaurantSearched, splits it,
	 * filters by sub-category and builds both the tile strip and the pager.
	 */
	void setProducts()
	{
		for (int i = 0; i < gs.BrowseRestaurantSearched.size(); i++)
		{
			BrowseRestaurantEntity temp=gs.BrowseRestaurantSearched.get(i);
			// Changes the shared entities in place, so every searched entry takes this page's
			// address, phone and other intent values.
			temp.Address=add;
			temp.Ads_Phone= ph;
			temp.IsBid=isBid;
			temp.LastPrice=LastPrice;
			temp.TB_COMMENT_ALLOW=TB_Comment;
			temp.col_profilename=col_profilename;
			temp.ProductDescar=ProductDescar;
			
			
			// The two checks are independent, so one entry can land in both images and products.
			if (temp.OwnerID.equals("0"))
			{
				images.add(temp);
			}
			if (temp.productid.equals("0"))
			{
				if(temp.PageType.equals("restaurant"))
				{
				products.add(temp);	
				}
			}
			
		}
		
		// Stores a reference, not a copy: later changes to products show up in gs.MixR.
		gs.MixR=products;
		Log.i("MIX SIZE COUNT", String.valueOf(products.size()));
		for (int i = 0; i < products.size(); i++)
		{
			
			// The break stops at the first match, so a product with sub id "7" against
			// sub-category ids "3", "7", "7" is added once.
			for (int j = 0; j < gs.subCategories.size(); j++)
			{
				
				if (products.get(i).TB_CAT_SUB_ID.equals(gs.subCategories.get(j).id))
				{
					BrowseRestaurantEntity b=products.get(i);

					maincat.add(b);
					break;
				}

				
				
			}
		}
		
		
		HorizontalScrollView hr=(HorizontalScrollView) findViewById(R.id.products);
		// HorizontalScrollView takes one direct child, so all tiles go into this single row.
		LinearLayout inlayout=new LinearLayout(context);
		for (int i = 0; i < maincat.size(); i++)
		{
			// A final copy of i lets the click handler find its own maincat entry.
			final int position = i;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.home_item, null);

			  final ImageView icon=(ImageView) layout.findViewById(R.id.image);
				final ProgressBar spinner=(ProgressBar) layout.findViewById(R.id.loading);
				
				
					
				// The spinner shows while loading. On failure or cancel it hides and the loading
				// drawable takes its place.
				imageLoader.displayImage(
						maincat.get(i).imgurl,
						icon, options,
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
						 public void onLoadingComplete(String imageUri, View view,
						 Bitmap loadedImage) {
						 spinner.setVisibility(View.GONE);
						 }

						 @Override
						 public void onLoadingCancelled(String imageUri, View view) {
						 spinner.setVisibility(View.GONE);
						 icon.setImageResource(R.drawable.loading);
						 }
						 });
					// The icon's view id becomes its list index.
					icon.setId(i);
				
				
					icon.setOnClickListener(new View.OnClickListener()
					{
	
						@Override
						public void onClick(View v)
						{
							// Opens the owner's sub-category search, passing the tapped entry's
							// image, owner, sub-category id and category name.
							Intent intent = new Intent(context,
									BrowseSubCatOwnerIDSearchActivity.class);
									intent.putExtra("RecordType", RecordType);
									intent.putExtra("logo", maincat.get(position).imgurl);
									intent.putExtra("OWNERID", maincat.get(position).OwnerID);
									intent.putExtra("SubCategoryID", maincat.get(position).TB_CAT_SUB_ID);
									intent.putExtra("TITLE", maincat.get(position).TB_CAT_NAME);
									startActivity(intent);
						}
					});
				TextView tv=(TextView) layout.findViewById(R.id.name);
				tv.setText(maincat.get(i).ProductNamear);
				layout.setTag(i);
				inlayout.addView(layout);
		}
		hr.addView(inlayout);
	
	
		ViewPager viewPager=(ViewPager) findViewById(R.id.ViewPageImage);
		// The pager shows the images list gathered above, and the circle indicator follows its
		// pages.
		ImagePagerRestaurantAdapter adapter=new ImagePagerRestaurantAdapter(context,images);
		viewPager.setAdapter(adapter);
		
		CirclePageIndicator indicator= (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		
		
	
	}
	/**
	 * Returns false when any entry's TB_CAT_ID equals id and true otherwise, including for an
	 * empty list. A null id throws.
	 */
	boolean CheckUniqueMainId(String id, List<BrowseRestaurantEntity> list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (id.equals(list.get(i).TB_CAT_ID))
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Fetches the visitor count for one product. A result starting with "ERROR" leaves the view
	 * unchanged.
	 */
	public class VisitorsService extends AsyncTask<String, Integer, String>	{
		String prodID;
	
		public VisitorsService(String p)
		{
			prodID=p;
		}
		@Override
		protected void onPreExecute()
		{
		}
		@Override
		protected String doInBackground(String... params)
		{
			String r=uc.getVisitors(gs.URL,
					gs.NAMESPACE,
					"GET_VISITOR", prodID);
			return r;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			Log.i("RESPONSESSSSS", result);
			if (!result.startsWith("ERROR"))
			{
				TextView v=(TextView) findViewById(R.id.visitors);
				v.setText(result);
			}
		}
	}
	/**
	 * Sends a follow request behind a loading dialog and reports the outcome.
	 */
	public class SendFriendRequestService extends AsyncTask<String, Integer, String>
	{
		String UserID,ProductID,Sender_UserID;
		public SendFriendRequestService(String tbsci,String toi,String suid)
		{
			UserID=tbsci;
			ProductID=toi;
			Sender_UserID=suid;
		}

		@Override
		protected void onPreExecute() {
			// Stored in the shared loadingDialog field, which RestaurantDetailService also writes.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r = uc.sendFriendRequest(gs.URL,
					gs.NAMESPACE,
					"INSERT_FOLLOW_SEARCH", UserID, ProductID, Sender_UserID);

			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// A result starting with neither "ERROR" nor "OK" hides the dialog and shows nothing.
			if (result.startsWith("ERROR"))
			{
				uc.ShowErrorDialog(getResources().getString(R.string.failToAllowYouFriend), context);
			}
			else if (result.startsWith("OK"))
			{
				uc.ShowErrorDialog(getResources().getString(R.string.SuccessFriendAccept), context);
			}
		}
	}
		/**
		 * Reports this product as spam. The reply is only logged.
		 */
		public class InsertSpamReportService extends AsyncTask<String, Integer, String>
{
	String proID;
	public InsertSpamReportService(String proid)
	{
		proID=proid;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String r = uc.insertSpanReport(gs.URL,
				gs.NAMESPACE,
				"INSERT_SPAM_REPORT", proID);

		return r;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
	}
}
		/**
		 * Adds the product to the current user's favourites. The reply is only logged.
		 */
		public class SetFavouriteService extends AsyncTask<String, Integer, String>
		{
			String proID;
			public SetFavouriteService(String proid)
			{
				proID=proid;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(String... params) {
				String r = uc.setFavourite(gs.URL,
						gs.NAMESPACE,
						"INSERT_FAV", proID, gs.login.id);

				return r;
			}

			@Override
			protected void onPostExecute(String result) {
				Log.i("RESPONSESSSSS", result);
			}
		}
/**
 * Sends the typed message from the current user to the owner about this product. The reply is only
 * logged.
 */
public class SendMessageService extends AsyncTask<String, Integer, String>
{
	String UserID,ProductID,msg,Sender_UserID;
	public SendMessageService(String tbsci,String toi,String m,String suid)
	{
		UserID=tbsci;
		ProductID=toi;
		msg=m;
		Sender_UserID=suid;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String r = uc.InsertLobbySendMsg(gs.URL,
				gs.NAMESPACE,
				"INSERT_FRIEND_MESSAGE", UserID, ProductID, msg, Sender_UserID);

		return r;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
	}
}
/**
 * Loads the restaurant details behind a loading dialog. Success triggers setProducts, and an
 * "ERROR" prefix shows a generic error.
 */
public class RestaurantDetailService extends AsyncTask<String, Integer, String>
{
	String proID,OwnerID;
	public RestaurantDetailService(String Productid,String o)
	{
		proID=Productid;
		OwnerID=o;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = uc.showDialog(context);
	}

	@Override
	protected String doInBackground(String... params) {
		String r = uc.getRestaurantDetails(gs.URL,
				gs.NAMESPACE,
				"GET_PRODUCT_REST", proID,OwnerID);

		return r;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("RESPONSESSSSS", result);
		uc.hideDialog(loadingDialog);
		if (result.startsWith("ERROR"))
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}
		else if (result.startsWith("OK"))
		{
			setProducts();
		}
	}
}
	/**
	 * Opens the owner's profile page, passing the address, phone, logo, profile name and owner id
	 * taken from the intent.
	 */
	public void Profile(View v)
	{
		Intent intent = new Intent(context,
				UserProfilePageActivity.class);
		intent.putExtra("address", add);
		intent.putExtra("number", ph);
		intent.putExtra("proimage", logo);
		intent.putExtra("col_profilename", col_profilename);
		intent.putExtra("OWNERID", oID);
		startActivity(intent);
	}
}
