/*
 * Shows one listing's detail page: fields passed in the launching intent, a logo, a visitor count,
 * a doctor pager, a strip of sub-category tiles and an image pager. onCreate reads the extras,
 * inflates the page into the content container, configures the shared image loader and starts
 * three background tasks, then fills the static fields with setData. When the product-detail task
 * reports OK, setProducts splits the shared list gs.BrowseCarProductSearched into the lists held
 * by this activity and builds the tiles and pager. Button taps go through ClickListen, which
 * either opens another screen or starts one of the inner AsyncTask services; each service calls a
 * UtilityClass web method and checks whether the reply starts with "OK" or "ERROR".
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import com.ixnevia.utility.DoctorListAdapter;
import com.ixnevia.utility.ImagePagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseHospitalViewActivity extends MainActivity
{
	//Context
	Context context;
	/**
	 * Display settings shared by the logo in setData and every tile in setProducts; built once in
	 * onCreate before either uses it.
	 */
	DisplayImageOptions options;
	/**
	 * Process-wide loader singleton; onCreate calls init on it with a disc-cache configuration
	 * before any displayImage call.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	File cacheDir;
	//All
	UtilityClass uc;	
	GlobalState gs;
	/**
	 * Assigned in onPreExecute of ProductDetailService and SendFriendRequestService and hidden in
	 * their onPostExecute, so it holds the dialog of whichever of the two started most recently.
	 */
	Dialog loadingDialog;
	//Variables
	String ph,pro,add,logo,prodID,oID,isBid,
	LastPrice,TB_Comment,col_profilename,
	pageType,ProductDescar,RecordType;
	/**
	 * Filled only by setProducts: images takes entries whose OwnerID is "0", products those whose
	 * productid is "0", and products1 those whose productid is "-1"; one entry can land in both
	 * images and one of the product lists.
	 */
	public ArrayList<BrowseCarProductsEntity> images=new ArrayList<>();
	public List<BrowseCarProductsEntity> products=new ArrayList<>();
	public List<BrowseCarProductsEntity> products1=new ArrayList<>();
	/**
	 * mix collects products entries whose sub-category id matches a products1 entry, added once
	 * per matching pair. maincat holds one entry per distinct sub-category id that also appears in
	 * gs.subCategories.
	 */
	public List<BrowseCarProductsEntity> mix=new ArrayList<>();
	public List<BrowseCarProductsEntity> maincat=new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnHospitalView");
		// Expects extras to be present; every field below is read by key and stays null when its
		// key is absent.
		Bundle b=getIntent().getExtras();
		pageType=b.getString("pageType");
		RecordType=b.getString("RecordType");
		prodID=b.getString("prodID");
		add=b.getString("address");
		pro=b.getString("productName");
		ph=b.getString("phone");
		logo=b.getString("logo");
		oID=b.getString("OwnerID");
		isBid=b.getString("IsBid");
		LastPrice=b.getString("LastPrice");
		TB_Comment=b.getString("TB_COMMENT_ALLOW");
		col_profilename=b.getString("col_profilename");
		ProductDescar=b.getString("ProductDescar");
		// Inflated without a parent so it can be appended to the content LinearLayout below; the
		// findViewById calls after this only find the page's views because they are now attached.
		View activityView = ((LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.browse_hospital_detail_page,null,false);
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		main.addView(activityView);
		// Empty URIs show the loading drawable; RGB_565 halves memory per pixel compared with
		// ARGB_8888, and images fade in over 300 ms.
		options=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// Disc cache folder under the app's own cache directory; files are named by URL hash code
		// through the generator configured next.
		cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		imageLoader.init(config);
		// The three tasks run concurrently and report back in any order; setData below runs at
		// once from the extras, while the tile strip and image pager appear only when
		// ProductDetailService finishes with OK.
		VisitorsService f=new VisitorsService(prodID);
		f.execute();
		TextView time=(TextView)findViewById(R.id.time);
		// The time field shows the LastPrice extra as passed, with no formatting.
		time.setText(LastPrice);
		DoctorDetailService dd=new DoctorDetailService(prodID);
		dd.execute();
		ProductDetailService p=new ProductDetailService(prodID,oID);
		p.execute();
		setData();
	}
	/**
	 * Fills the profile name, address and phone from the extras, attaches a new ClickListen to
	 * each action control, and loads the logo URL, showing the spinner while it loads and the
	 * loading drawable on failure or cancel.
	 */
	private void setData()
	{
		TextView tpro=(TextView)findViewById(R.id.profileName);
		TextView tadd=(TextView)findViewById(R.id.address);
		TextView tnum=(TextView)findViewById(R.id.number);
		tpro.setText(col_profilename);
		tadd.setText(add);
		tnum.setText(ph);
		LinearLayout msg=(LinearLayout)findViewById(R.id.message);
		msg.setOnClickListener(new ClickListen());
		LinearLayout call=(LinearLayout)findViewById(R.id.call);
		call.setOnClickListener(new ClickListen());
		TextView callNumber=(TextView)findViewById(R.id.callNumber);
		callNumber.setText(ph);
		LinearLayout spam=(LinearLayout)findViewById(R.id.spam);
		spam.setOnClickListener(new ClickListen());
		LinearLayout fav=(LinearLayout)findViewById(R.id.fav);
		fav.setOnClickListener(new ClickListen());
		Button branches=(Button)findViewById(R.id.branches);
		branches.setOnClickListener(new ClickListen());
		// Any exception while looking up the views or starting the logo load is printed and
		// swallowed, so the rest of the page still works.
		try
		{
			final ImageView icon=(ImageView)findViewById(R.id.logo);
			final ProgressBar spinner=(ProgressBar)findViewById(R.id.loading);
			imageLoader.displayImage(logo,icon,options,new ImageLoadingListener()
			{
				@Override
				public void onLoadingCancelled(String arg0, View arg1)
				{
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
				{
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
				{
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}
				@Override
				public void onLoadingStarted(String arg0, View arg1)
				{
					spinner.setVisibility(View.VISIBLE);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns false and shows the login-first error when the logged-in id is null or empty;
	 * callers use it as a guard before actions that send the user's id.
	 */
	private boolean CheckLogin()
	{
		boolean z;
		if(gs.login.id==null||gs.login.id.isEmpty())
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst), context);
			z=false;
		}
		else
			z=true;
		return z;
	}
	/**
	 * Returns true, after showing an error, when the logged-in id equals the listing owner's id;
	 * gs.login.id must be non-null here because equals is called on it.
	 */
	private boolean CheckSameUser()
	{
		boolean z;
		if(gs.login.id.equals(oID))
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRCantBidYourProduct), context);
			z=true;
		}
		else
			z=false;
		return z;
	}
	/**
	 * Builds a plain-text ACTION_SEND limited to the com.whatsapp package, with the name on the
	 * first line and the message after a newline, and opens it through a chooser titled "Share
	 * with".
	 */
	void onClickWhatsApp(String msg,String name)
	{
		Intent waIntent=new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text=msg;
		waIntent.setPackage("com.whatsapp");
		if(waIntent!=null)
		{
			waIntent.putExtra(Intent.EXTRA_TEXT, name+"\n"+text);
			startActivity(Intent.createChooser(waIntent,"Share with"));
		}
		else
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Asks the package manager for every activity that can take this share intent and sends it
	 * straight to the first one whose activity class name contains "twitter"; when none matches,
	 * the loop ends and nothing is shown.
	 */
	void onClickTwitter(String str,String namer)
	{
		Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, namer+"\n"+str);
		final PackageManager pm=getApplicationContext().getPackageManager();
		List<ResolveInfo> activityList=pm.queryIntentActivities(shareIntent, 0);
		for(final ResolveInfo app:activityList)
		{
		    if((app.activityInfo.name).contains("twitter"))
		    {
		        final ActivityInfo activity=app.activityInfo;
		        final ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
		        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		        shareIntent.setComponent(name);
		        startActivity(shareIntent);
		        break;
		   }
		}
	}
	/**
	 * Shows a dialog with a message box; Send rejects empty text with an error, otherwise starts
	 * SendMessageService with owner id, product id, text and sender id, closes the dialog and
	 * shows the sent notice without waiting for the server reply.
	 */
	private void showPrompt()
	{
		View promptsView=LayoutInflater.from(context).inflate(R.layout.message_box_car,null);
		AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);
		final TextView msg=(TextView)promptsView.findViewById(R.id.msg);
		final AlertDialog alertDialog=alertDialogBuilder.create();
		alertDialog.setView(promptsView,0,0,0,0);
		Button send=(Button)promptsView.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(msg.getText().length()<=0)
					uc.ShowErrorDialog(getResources().getString(R.string.enterMsg), context);
				else
				{
					SendMessageService s=new SendMessageService(oID,prodID,msg.getText().toString(),
							gs.login.id);
					s.execute();
					alertDialog.dismiss();
					uc.ShowErrorDialog(getResources().getString(R.string.messageSent), context);
				}
			}
		});
	    alertDialog.show();
	}
	/**
	 * Runs only from ProductDetailService on an OK reply, after the shared list has been filled.
	 * It copies this page's extras onto every shared entity (mutating them in place), partitions
	 * them, then builds the tiles and pager. Example: products with sub ids 5, 5, 7, products1
	 * with sub id 5 and subCategories holding 5 and 7 give mix two entries and maincat one entry
	 * each for 5 and 7.
	 */
	void setProducts()
	{
		BrowseCarProductsEntity temp;
		for(int i=0; i<gs.BrowseCarProductSearched.size(); i++)
		{
			temp=gs.BrowseCarProductSearched.get(i);
			temp.PageType=pageType;
			temp.Address=add;
			temp.ProductNamear=pro;
			temp.Ads_Phone=ph;
			temp.IsBid=isBid;
			temp.LastPrice=LastPrice;
			temp.TB_COMMENT_ALLOW=TB_Comment;
			temp.col_profilename=col_profilename;
			temp.ProductDescar=ProductDescar;
			if(temp.OwnerID.equals("0"))
				images.add(temp);
			if(temp.productid.equals("0"))
				products.add(temp);
			if(temp.productid.equals("-1"))
				products1.add(temp);
		}
		// The maincat scan sits inside the products1 loop, so when products1 is empty maincat
		// stays empty and no tiles are built.
		for(int i=0; i<products1.size(); i++)
			for(int j=0; j<products.size(); j++)
			{
				if(products1.get(i).TB_CAT_SUB_ID.equals(products.get(j).TB_CAT_SUB_ID))
					mix.add(products.get(j));
				for(int k=0; k<gs.subCategories.size(); k++)
				{
					if(products.get(j).TB_CAT_SUB_ID.equals(gs.subCategories.get(k).id))
					{
						BrowseCarProductsEntity b;
						b=products.get(j);
						// Only the first product seen for a sub-category is kept, and its
						// TB_CAT_NAME is overwritten with that sub-category's NameAr so the tile
						// and the next screen can show it.
						if(CheckUniqueMainId(b.TB_CAT_SUB_ID, maincat))
						{
							b.TB_CAT_NAME=gs.subCategories.get(k).NameAr;
							maincat.add(b);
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
		
		// Publishes mix in the shared global state, replacing whatever list was there.
		gs.Mix=mix;
		HorizontalScrollView hr=(HorizontalScrollView)findViewById(R.id.products);
		
		// A LinearLayout defaults to horizontal orientation, so tiles line up side by side inside
		// the horizontal scroll view.
		final LinearLayout inlayout=new LinearLayout(context);
		for(int i=0; i<maincat.size(); i++)
		{
			// Copied into a final local so each tile's click listener keeps its own index into
			// maincat.
			final int position=i;
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout=inflater.inflate(R.layout.home_item,null);
			final ImageView icon=(ImageView)layout.findViewById(R.id.image);
			final ProgressBar spinner=(ProgressBar)layout.findViewById(R.id.loading);
			imageLoader.displayImage(maincat.get(i).imgurl,icon,options,new ImageLoadingListener()
			{
				@Override
				public void onLoadingCancelled(String arg0, View arg1)
				{
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
				{
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
				{
					spinner.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.loading);
				}
				@Override
				public void onLoadingStarted(String arg0, View arg1)
				{
					spinner.setVisibility(View.VISIBLE);
				}
			});
			icon.setId(i);
			icon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Opens the sub-category screen for the tapped tile, passing the record type,
					// the tile's image URL, owner id, sub-category id and the name set above.
					Intent intent=new Intent(context,BrowseSubCatOwnerIDSearchActivity.class);
					intent.putExtra("RecordType", RecordType);
					intent.putExtra("logo", maincat.get(position).imgurl);
					intent.putExtra("OWNERID", maincat.get(position).OwnerID);
					intent.putExtra("SubCategoryID", maincat.get(position).TB_CAT_SUB_ID);
					intent.putExtra("TITLE", maincat.get(position).TB_CAT_NAME);
					startActivity(intent);
				}
			});
			TextView tv=(TextView)layout.findViewById(R.id.name);
			tv.setText(maincat.get(i).TB_CAT_NAME);
			layout.setTag(i);
			
			inlayout.addView(layout);
		}
		hr.addView(inlayout);
		
		// The image pager shows the images list (OwnerID "0" entries) with a circle indicator
		// bound to the same pager.
		ViewPager viewPager=(ViewPager)findViewById(R.id.ViewPageImage);
		ImagePagerAdapter adapter=new ImagePagerAdapter(context,images);
		viewPager.setAdapter(adapter);
		CirclePageIndicator indicator=(CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}
	/**
	 * Linear scan that returns true when no element of the list has the given sub-category id and
	 * false at the first match; an empty list gives true.
	 */
	boolean CheckUniqueMainId(String id,List<BrowseCarProductsEntity> list)
	{
		boolean z=true;
		for(int i=0; i<list.size(); i++)
			if(id.equals(list.get(i).TB_CAT_SUB_ID))
			{
				z=false;
				break;
			}
		return z;
	}
	/**
	 * Dispatches taps by view id; one new instance is attached per control, but it keeps no state,
	 * so the instances behave the same.
	 */
	@SuppressWarnings("unused")
	private class ClickListen implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.message:
					AlertDialog.Builder b=new AlertDialog.Builder(context);
					// Menu indexes map to the switch below: 0 follow, 1 message, 2 WhatsApp, 3
					// Twitter, 4 cancel, which falls to default and only closes the dialog.
					String types[]={getResources().getString(R.string.follow), getResources().getString(R.string.jm), "WhatsApp", "Twitter", getResources().getString(R.string.cancel)};
					b.setItems(types, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							switch(which)	
							{
								case 0:
									// Following needs a login; the owner id, product id and
									// logged-in id go to SendFriendRequestService, which shows its
									// own result dialog.
									if(CheckLogin())
									{
										SendFriendRequestService s=new SendFriendRequestService(oID,prodID,gs.login.id);
										s.execute();
									}
									break;
								case 1:
									if(CheckLogin())
										showPrompt();
									break;
								case 2:
									// String.replace swaps every literal "$" in the global link
									// template for the product id, so a template ending in "$"
									// becomes the same link ending in this listing's id.
									onClickWhatsApp(gs.alllnk.replace("$", prodID),pro);
									break;
								case 3:
									onClickTwitter(gs.alllnk.replace("$", prodID),pro);
									break;
								default:break;
							}
						}
					});
					b.show();
					break;
				case R.id.call:
					// ACTION_CALL dials at once without the dialer confirmation and needs the
					// CALL_PHONE permission; the number is the phone extra after a "tel:" prefix.
					Intent callIntent=new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+ph));
					startActivity(callIntent);
					break;
				case R.id.spam:
					// After confirmation the spam report is sent without a login check, and the
					// success notice is shown straight away rather than after the server reply.
					AlertDialog alertDialog=new AlertDialog.Builder(context).create();
					alertDialog.setTitle(null);
					alertDialog.setMessage(getResources().getString(R.string.areYouSure));
					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							InsertSpamReportService l=new InsertSpamReportService(prodID);
							l.execute();
							AlertDialog alertDialog_sub=new AlertDialog.Builder(context).create();
							alertDialog_sub.setTitle(null);
							alertDialog_sub.setMessage(getResources().getString(R.string.successSendSpamReport));
							alertDialog_sub.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int which)
								{
									dialog.dismiss();
								}
							});
							alertDialog_sub.setIcon(android.R.drawable.btn_plus);
							alertDialog_sub.show();
						}
					});
					// Cancel does nothing itself; the dialog closes because any button press
					// dismisses an AlertDialog.
					alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int which)
						{
							;
						}
					});
					alertDialog.setIcon(android.R.drawable.btn_plus);
					alertDialog.show();
					break;
				case R.id.fav:
					AlertDialog ad=new AlertDialog.Builder(context).create();
					ad.setTitle(null);
					ad.setMessage(getResources().getString(R.string.areYouSure));
					ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// The login check runs only after the user confirms, so a logged-out
							// user sees the confirmation first and then the login error.
							if(!CheckLogin())
								return;
							SetFavouriteService l=new SetFavouriteService(prodID);
							l.execute();
							AlertDialog alertDialog_sub=new AlertDialog.Builder(context).create();
							alertDialog_sub.setTitle(null);
							alertDialog_sub.setMessage(getResources().getString(R.string.successSetFav));
							alertDialog_sub.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int which)
								{
									dialog.dismiss();
								}
							});
							alertDialog_sub.setIcon(android.R.drawable.btn_plus);
							alertDialog_sub.show();
						}
					});
					ad.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int which)
						{
							;
						}
					});
					ad.setIcon(android.R.drawable.btn_plus);
					ad.show();
					break;
				case R.id.branches:
					// Opens the branch list for this listing's owner id.
					Intent branch=new Intent(context,Branches.class);
					branch.putExtra("ID", oID);
					startActivity(branch);
					break;
			}
		}
	}
/*---------------------------------------------------Profile----------------------------------------------------*/
	public void Profile(View v)
	{
		// Opens the owner's profile page with the address, phone, logo URL, profile name and owner
		// id from this page's extras.
		Intent intent=new Intent(context,UserProfilePageActivity.class);
		intent.putExtra("address", add);
		intent.putExtra("number", ph);
		intent.putExtra("proimage", logo);
		intent.putExtra("col_profilename", col_profilename);
		intent.putExtra("OWNERID", oID);
		startActivity(intent);
	}
	/*---------------------------------------------------Product Details-------------------------------------------------*/
	public class ProductDetailService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Fetches listing details; onPreExecute shows the loading dialog, and onPostExecute hides
		 * it, shows an error on an "ERROR" reply, calls setProducts on an "OK" reply and does
		 * nothing more for any other reply.
		 */
		String proID,OwnerID;
		public ProductDetailService(String Productid,String o)
		{
			proID=Productid;
			OwnerID=o;
		}
		@Override
		protected void onPreExecute()
		{
			loadingDialog=uc.showDialog(context);
		}
		@Override
		protected String doInBackground(String... arg0)
		{
			// Runs on the worker thread; only the returned string reaches onPostExecute on the UI
			// thread.
			String r=uc.getProductDetails(gs.URL,gs.NAMESPACE,"GET_PRODUCT_DETAIL",proID,OwnerID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
			uc.hideDialog(loadingDialog);
			if(str.startsWith("ERROR"))
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			else if(str.startsWith("OK"))
				setProducts();
		}
	}
	/*----------------------------------------------------Doctor Details Service---------------------------------------------------*/
	public class DoctorDetailService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Fetches the doctor list for this product; only an "OK" reply installs DoctorListAdapter
		 * on the doctor pager, built from owner id and logged-in id rather than from the reply
		 * text, and any other reply is just logged.
		 */
		String proID;
		public DoctorDetailService(String Productid)
		{
			proID=Productid;
		}
		@Override
		protected void onPreExecute()
		{	}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.getDoctorDetails(gs.URL,gs.NAMESPACE,"GET_DOCTOR_LOV",proID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
			if(!str.startsWith("ERROR"))
			{
				if(str.startsWith("OK"))
				{
					ViewPager viewPager=(ViewPager)findViewById(R.id.ViewDoctorTime);
					DoctorListAdapter adapter=new DoctorListAdapter(context,oID,gs.login.id);
					viewPager.setAdapter(adapter);
				}
			}
		}
	}
	/*---------------------------------------------------Spam Report Service---------------------------------------------------*/
	public class InsertSpamReportService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Sends one spam report for the product id; the reply is only logged, since the caller has
		 * already shown the success notice.
		 */
		String proID;
		public InsertSpamReportService(String proid)
		{
			proID=proid;
		}
		@Override
		protected void onPreExecute()
		{	}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.insertSpanReport(gs.URL,gs.NAMESPACE,"INSERT_SPAM_REPORT",proID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
		}
	}
	/*---------------------------------------------------Favorite Service---------------------------------------------------*/
	public class SetFavouriteService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Adds the product to the logged-in user's favourites; the user id is read from global
		 * state when the task runs, and the reply is only logged.
		 */
		String proID;
		public SetFavouriteService(String proid)
		{
			proID=proid;
		}
		@Override
		protected void onPreExecute()
		{	}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.setFavourite(gs.URL,gs.NAMESPACE,"INSERT_FAV",proID,gs.login.id);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
		}
	}
	/*---------------------------------------------------Send Message Service---------------------------------------------------*/
	public class SendMessageService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Arguments are, in order, the receiving owner id, the product id, the message text and
		 * the sender id, passed in the same order to InsertLobbySendMsg; the reply is only logged.
		 */
		String UserID,ProductID,Sender_UserID,msg;
		public SendMessageService(String tbsci,String toi,String m,String suid)
		{
			UserID=tbsci;
			ProductID=toi;
			msg=m;
			Sender_UserID=suid;
		}
		@Override
		protected void onPreExecute()
		{	}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.InsertLobbySendMsg(gs.URL,gs.NAMESPACE,"INSERT_FRIEND_MESSAGE",UserID,ProductID,msg,Sender_UserID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
		}
	}
	/*--------------------------------------------Send Friend Request Service------------------------------------------------*/
	public class SendFriendRequestService extends AsyncTask<String,Integer,String>
	{
		/**
		 * Sends a follow request from the logged-in user to the owner for this product, under the
		 * loading dialog; "ERROR" and "OK" replies show different notices, other replies only
		 * close the dialog.
		 */
		String UserID,ProductID,Sender_UserID;
		public SendFriendRequestService(String tbsci,String toi,String suid)
		{
			UserID=tbsci;
			ProductID=toi;
			Sender_UserID=suid;
		}
		@Override
		protected void onPreExecute()
		{
			loadingDialog=uc.showDialog(context);
		}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.sendFriendRequest(gs.URL,gs.NAMESPACE,"INSERT_FOLLOW_SEARCH",UserID,ProductID,Sender_UserID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
			uc.hideDialog(loadingDialog);
			if(str.startsWith("ERROR"))
				uc.ShowErrorDialog(getResources().getString(R.string.failToAllowYouFriend), context);
			else if(str.startsWith("OK"))
				uc.ShowErrorDialog(getResources().getString(R.string.SuccessFriendAccept), context);
		}
	}
	/*----------------------------------------------------Visitors Service---------------------------------------------------*/
	public class VisitorsService extends AsyncTask<String,Integer,String>
	{
		/**
		 * This prodID field belongs to the task and hides the activity's field of the same name.
		 * Unless the reply starts with "ERROR", the visitors view shows the raw reply text after a
		 * fixed label.
		 */
		String prodID;
		public VisitorsService(String p)
		{
			prodID=p;
		}
		@Override
		protected void onPreExecute()
		{	}
		@Override
		protected String doInBackground(String... arg0)
		{
			String r=uc.getVisitors(gs.URL,gs.NAMESPACE,"GET_VISITOR",prodID);
			return r;
		}
		@Override
		protected void onPostExecute(String str)
		{
			Log.i("RESPONSESSSSS",str);
			if(!str.startsWith("ERROR"))
			{
				TextView v=(TextView)findViewById(R.id.visitors);
				v.setText("الزوار "+str);
			}
		}
	}
}
