/*
 * Shows one owner's profile page: the name, address, number and image passed in the launching
 * Intent, then a horizontal strip of that owner's products for each sub-category. onCreate fills
 * the header, configures the shared image loader and starts ProductSearchService, which fetches
 * the owner's products on a worker thread. When the reply starts with "OK", onPostExecute calls
 * setData, which groups gs.ProductProfile by sub-category id into up to twenty lists and hands
 * each non-empty list to setDataAll to build one section. Tapping a product image opens a detail
 * activity chosen by the product's PageType.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserProfilePageActivity extends MainActivity{
	
	/**
	 * Set to this activity in onCreate and used as the Context for inflation, dialogs, new views
	 * and Intents, including from the AsyncTask and the click listeners.
	 */
	Context context;
	UtilityClass uc;
	GlobalState gs;
	File cacheDir;
	DisplayImageOptions options;
	/**
	 * Holds the scroll view of the section last built by setDataAll; each call reassigns it, so it
	 * only ever refers to the most recent section.
	 */
	HorizontalScrollView hr;
	/**
	 * Created in onPreExecute and hidden in onPostExecute of ProductSearchService; this field is
	 * how the two callbacks share the dialog.
	 */
	Dialog loadingDialog;
	/**
	 * Header values are copied from the launching Intent's extras. oid is the owner id sent with
	 * the product search, and countryid and cid are read from shared preferences.
	 */
	String proimage,number,col_profilename,address,oid,cid,countryid;
	/**
	 * Distinct sub-category ids in first-seen order, rebuilt by setData; position k here decides
	 * which subCategory(k+1)Products list a product joins. sub_id_searchedName holds, at the same
	 * position, the PageType of the first product seen with that id.
	 */
	public List<String> sub_id_searched = new ArrayList<String>();
	public List<String> sub_id_searchedName = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		// Reports this screen to the tracker held by GlobalState under the name AnHomeSearch.
		gs.tracker.sendView("AnHomeSearch");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View bodyview = inflater.inflate(R.layout.user_profile, null);
		 
		// findViewById searches this activity's window, so a view with id content must already
		// exist once super.onCreate returns, or main is null and addView throws.
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		
		main.addView(bodyview);
		
		// These options are shared by the profile image and every product image. They show a
		// loading drawable for an empty URI, clear the target before each load, cache on disk,
		// scale exactly to the view, decode RGB_565 bitmaps at two bytes per pixel instead of
		// four, and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
	            .resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		// The cache directory sits under the app's own storage. UnlimitedDiscCache puts no size
		// cap on it, and HashCodeFileNameGenerator names each file from the hash code of the image
		// URI.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		    .discCache(new UnlimitedDiscCache(cacheDir))
		    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		    .build();
		// imageLoader comes from its field initializer, which runs before onCreate, so it is
		// non-null here. init has to precede the displayImage calls below and in setDataAll.
		imageLoader.init(config);
		
		
		
		clearAllResources();
		// getExtras returns null when the Intent carries no extras, so this screen must be started
		// with them or the getString calls throw. A missing key yields null, and setText then
		// shows an empty view.
		Bundle bundle = getIntent().getExtras();
		
		col_profilename = bundle.getString("col_profilename");
		address = bundle.getString("address");
		 number = bundle.getString("number");
		 proimage = bundle.getString("proimage");
		 // The key is OWNERID in upper case; oid is the value ProductSearchService sends as the
		 // owner id.
		 oid = bundle.getString("OWNERID");
		
		TextView profileName=(TextView)findViewById(R.id.profileName);
		profileName.setText(col_profilename);
		
		TextView taddress=(TextView)findViewById(R.id.address);
		taddress.setText(address);
		
		TextView tnumber=(TextView)findViewById(R.id.number);
		tnumber.setText(number);
		// Declared final so the anonymous listener below can reach the image and spinner.
		final ImageView icon=(ImageView)findViewById(R.id.logo);
		final ProgressBar spinner=(ProgressBar)findViewById(R.id.loading);
		// The listener only toggles the spinner. It shows the spinner when loading starts and
		// hides it on success, failure or cancel; on failure the icon also falls back to the
		// loading drawable.
		imageLoader.displayImage(proimage, icon, options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				spinner.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				spinner.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.loading);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				spinner.setVisibility(View.GONE);
				
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				spinner.setVisibility(View.GONE);
				
			}
		});
		
	// Country and city ids fall back to the GlobalState defaults when the keys are absent.
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
		
		countryid=sharedPreferences.getString("CountryID", gs.default_countryid);
		
		cid=sharedPreferences.getString("CityID", gs.default_cityid);
		// The search is started last, after the header and image loader are ready; its reply
		// drives setData on the main thread. The profile name is handed to the task, but the
		// request itself is keyed by oid.
		ProductSearchService searchTask=new ProductSearchService(col_profilename);
		searchTask.execute();
	}
	
	/**
	 * Both calls only request a collection, and the runtime may ignore them; nothing still
	 * referenced is released.
	 */
	public void clearAllResources()
	{
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * Rebuilds every product section from gs.ProductProfile. It touches views, so it must run on
	 * the main thread, as it does from onPostExecute. It first resets all twenty lists, both id
	 * lists and all twenty containers, so a second call does not stack products onto old ones.
	 */
	private void setData() {
		subCategory1Products.clear();subCategory2Products.clear();subCategory3Products.clear();
		subCategory4Products.clear();subCategory5Products.clear();subCategory6Products.clear();
		subCategory7Products.clear();subCategory8Products.clear();subCategory9Products.clear();
		subCategory10Products.clear();subCategory11Products.clear();subCategory12Products.clear();
		subCategory13Products.clear();subCategory14Products.clear();subCategory15Products.clear();
		subCategory16Products.clear();subCategory17Products.clear();subCategory18Products.clear();
		subCategory19Products.clear();subCategory20Products.clear();
		sub_id_searched.clear();
		sub_id_searchedName.clear();
		
		
		// All twenty section containers start hidden; setDataAll makes visible only the ones it
		// fills.
		findViewById(R.id.m1).setVisibility(View.GONE);
		findViewById(R.id.m2).setVisibility(View.GONE);
		findViewById(R.id.m3).setVisibility(View.GONE);
		findViewById(R.id.m4).setVisibility(View.GONE);
		findViewById(R.id.m5).setVisibility(View.GONE);
		findViewById(R.id.m6).setVisibility(View.GONE);
		findViewById(R.id.m7).setVisibility(View.GONE);
		findViewById(R.id.m8).setVisibility(View.GONE);
		findViewById(R.id.m9).setVisibility(View.GONE);
		findViewById(R.id.m10).setVisibility(View.GONE);
		findViewById(R.id.m11).setVisibility(View.GONE);
		findViewById(R.id.m12).setVisibility(View.GONE);
		findViewById(R.id.m13).setVisibility(View.GONE);
		findViewById(R.id.m14).setVisibility(View.GONE);
		findViewById(R.id.m15).setVisibility(View.GONE);
		findViewById(R.id.m16).setVisibility(View.GONE);
		findViewById(R.id.m17).setVisibility(View.GONE);
		findViewById(R.id.m18).setVisibility(View.GONE);
		findViewById(R.id.m19).setVisibility(View.GONE);
		findViewById(R.id.m20).setVisibility(View.GONE);
		
		
		// First pass: keep each sub-category id once, in the order first met. Example: products
		// with ids A, B, A, C give sub_id_searched [A, B, C] and, beside them, the PageType of the
		// first A, B and C products.
		int i = 0;
		for (i = 0; i < gs.ProductProfile.size(); i++) {
			if (!sub_id_searched.contains(gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {

				Log.i("FOUND", gs.ProductProfile.get(i).TB_CAT_SUB_ID);
				Log.i("FOUNDName", gs.ProductProfile.get(i).PageType);
				sub_id_searched.add(gs.ProductProfile.get(i).TB_CAT_SUB_ID);
				sub_id_searchedName.add(gs.ProductProfile.get(i).PageType);

			}

		}
		// Second pass: a product joins the list whose number matches its id's position in
		// sub_id_searched. Every id was added in the first pass, so the chain stops at that
		// position and never calls get past the end; with A, B, A, C, list 1 gets two products and
		// lists 2 and 3 one each. With no products the loop never runs, so get(0) is never called
		// on the empty list.
		for (i = 0; i < gs.ProductProfile.size(); i++) {
			if (sub_id_searched.get(0).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory1Products.add(gs.ProductProfile.get(i));
			} else if (sub_id_searched.get(1).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory2Products.add(gs.ProductProfile.get(i));
			} else if (sub_id_searched.get(2).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory3Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(3).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory4Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(4).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory5Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(5).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory6Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(6).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory7Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(7).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory8Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(8).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory9Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(9).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory10Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(10).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory11Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(11).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory12Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(12).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory13Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(13).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory14Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(14).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory15Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(15).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory16Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(16).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory17Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(17).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory18Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(18).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory19Products.add(gs.ProductProfile.get(i));
			}else if (sub_id_searched.get(19).equals(
					gs.ProductProfile.get(i).TB_CAT_SUB_ID)) {
				subCategory20Products.add(gs.ProductProfile.get(i));
			}

		}
		
		Log.i("v1", String.valueOf( subCategory1Products.size()));
		Log.i("v2", String.valueOf( subCategory2Products.size()));
		Log.i("v3", String.valueOf( subCategory3Products.size()));
		Log.i("v4", String.valueOf( subCategory4Products.size()));
		Log.i("v5", String.valueOf( subCategory5Products.size()));
		Log.i("v6", String.valueOf( subCategory6Products.size()));
		Log.i("v7", String.valueOf( subCategory7Products.size()));
		Log.i("v8", String.valueOf( subCategory8Products.size()));
		Log.i("v9", String.valueOf( subCategory9Products.size()));
		Log.i("v10", String.valueOf( subCategory10Products.size()));
		Log.i("v11", String.valueOf( subCategory11Products.size()));
		Log.i("v12", String.valueOf( subCategory12Products.size()));
		Log.i("v13", String.valueOf( subCategory13Products.size()));
		Log.i("v14", String.valueOf( subCategory14Products.size()));
		Log.i("v15", String.valueOf( subCategory15Products.size()));
		Log.i("v16", String.valueOf( subCategory16Products.size()));
		Log.i("v17", String.valueOf( subCategory17Products.size()));
		Log.i("v18", String.valueOf( subCategory18Products.size()));
		Log.i("v19", String.valueOf( subCategory19Products.size()));
		Log.i("v20", String.valueOf( subCategory20Products.size()));
		
		// A section is built only if the one before it was, so building stops at the first empty
		// list. The second pass fills lists 1 to n without gaps for n distinct ids, so exactly the
		// first n sections show, at most twenty; with no products none show. setDataAll only ever
		// receives a non-empty list, which it needs because it reads the first element.
		if (subCategory1Products.size()>0) {
			setDataAll(subCategory1Products, R.id.home1Count, R.id.home1,
					R.id.m1,R.id.home1name);
			if (subCategory2Products.size()>0) {
				setDataAll(subCategory2Products, R.id.home2Count, R.id.home2,
						R.id.m2,R.id.home2name);
				if (subCategory3Products.size()>0) {
					setDataAll(subCategory3Products, R.id.home3Count, R.id.home3,
							R.id.m3,R.id.home3name);
					if (subCategory4Products.size()>0) {
						setDataAll(subCategory4Products, R.id.home4Count, R.id.home4,
								R.id.m4,R.id.home4name);
						if (subCategory5Products.size()>0) {
							setDataAll(subCategory5Products, R.id.home5Count, R.id.home5,
									R.id.m5,R.id.home5name);
							if (subCategory6Products.size()>0) {
								setDataAll(subCategory6Products, R.id.home6Count, R.id.home6,
										R.id.m6,R.id.home6name);
								if (subCategory7Products.size()>0) {
									setDataAll(subCategory7Products, R.id.home7Count, R.id.home7,
											R.id.m7,R.id.home7name);
									if (subCategory8Products.size()>0) {
										setDataAll(subCategory8Products, R.id.home8Count, R.id.home8,
												R.id.m8,R.id.home8name);
										if (subCategory9Products.size()>0) {
											setDataAll(subCategory9Products, R.id.home9Count, R.id.home9,
													R.id.m9,R.id.home9name);
											if (subCategory10Products.size()>0) {
												setDataAll(subCategory10Products, R.id.home10Count, R.id.home10,
														R.id.m10,R.id.home10name);
												if (subCategory11Products.size()>0) {
													setDataAll(subCategory11Products, R.id.home11Count, R.id.home11,
															R.id.m11,R.id.home11name);
													if (subCategory12Products.size()>0) {
														setDataAll(subCategory12Products, R.id.home12Count, R.id.home12,
																R.id.m12,R.id.home12name);
														if (subCategory13Products.size()>0) {
															setDataAll(subCategory13Products, R.id.home13Count, R.id.home13,
																	R.id.m13,R.id.home13name);
															if (subCategory14Products.size()>0) {
																setDataAll(subCategory14Products, R.id.home14Count, R.id.home14,
																		R.id.m14,R.id.home14name);
																if (subCategory15Products.size()>0) {
																	setDataAll(subCategory15Products, R.id.home15Count, R.id.home15,
																			R.id.m15,R.id.home15name);
																	if (subCategory16Products.size()>0) {
																		setDataAll(subCategory16Products, R.id.home16Count, R.id.home16,
																				R.id.m16,R.id.home16name);
																		if (subCategory17Products.size()>0) {
																			setDataAll(subCategory17Products, R.id.home17Count, R.id.home17,
																					R.id.m17,R.id.home17name);
																			if (subCategory18Products.size()>0) {
																				setDataAll(subCategory18Products, R.id.home18Count, R.id.home18,
																						R.id.m18,R.id.home18name);
																				if (subCategory19Products.size()>0) {
																					setDataAll(subCategory19Products, R.id.home19Count, R.id.home19,
																							R.id.m19,R.id.home19name);
																					if (subCategory20Products.size()>0) {
																						setDataAll(subCategory20Products, R.id.home20Count, R.id.home20,
																								R.id.m20,R.id.home20name);
																					}
																				}
																			}
																		}
																	}
																}
															}

														}
													}
												}

											}

										}
									}
								}

							}
						}
					}
				}
			}
		}
		
	}

	
	
	 /**
	  * Scans gs.subCategories linearly for the entry whose id equals subCatID and returns that
	  * entry's NameAr. The first match wins, and an empty string is returned when nothing matches.
	  * subCatID must be non-null, since equals is called on it.
	  */
	 private String getTitle(String subCatID) {
		 
		 String name="";
			for (int i = 0; i < gs.subCategories.size(); i++) {
				if (subCatID.equals(gs.subCategories.get(i).id)) {
					name=gs.subCategories.get(i).NameAr;break;
				}
			}
			return name;
		}

	
	 
	 /**
	  * One list per section, filled by setData. The number in each name is the section's position
	  * among the distinct sub-category ids, not an id itself.
	  */
	 List<LobbyProductEntity> subCategory1Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory2Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory3Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory4Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory5Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory6Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory7Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory8Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory9Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory10Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory11Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory12Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory13Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory14Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory15Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory16Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory17Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory18Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory19Products = new ArrayList<LobbyProductEntity>();
		List<LobbyProductEntity> subCategory20Products = new ArrayList<LobbyProductEntity>();
		
	 
	 
	  /**
	   * Process-wide singleton: the configuration passed to init in onCreate applies to every
	   * displayImage call made through it.
	   */
	  ImageLoader imageLoader = ImageLoader.getInstance();
	  /**
	   * Fills one section. temp holds its products and must be non-empty; countID, hscroll, main
	   * and h are the ids of its count label, scroll view, container and heading. The heading
	   * comes from getTitle on the first product's sub-category id, which every product in temp
	   * shares by construction in setData.
	   */
	  void setDataAll(final List<LobbyProductEntity> temp,int countID,int hscroll,int main,int h)
	{
		  
			((LinearLayout) findViewById(main)).setVisibility(View.VISIBLE);
			TextView heading=(TextView)findViewById(h);
			heading.setText(getTitle(temp.get(0).TB_CAT_SUB_ID));
			
			TextView count=(TextView)findViewById(countID);
			count.setText(String.valueOf(temp.size()));
			
			hr=(HorizontalScrollView)findViewById(hscroll);
		   	// A HorizontalScrollView accepts only one direct child, so the old row is removed
		   	// before the new row is added at the end.
		   	hr.removeAllViews();
		   	// A new LinearLayout defaults to horizontal orientation, so the items line up across
		   	// the scroll view.
		   	LinearLayout inlayout=new LinearLayout(context);
		   	
				for(int i=0;i<temp.size();i++)
				{
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View bodyview = inflater.inflate(R.layout.home_item, null);
					
					final ImageView icon=(ImageView)bodyview.findViewById(R.id.image);
					final ProgressBar spinner=(ProgressBar)bodyview.findViewById(R.id.loading);
					// Same spinner handling as the profile image; each item gets its own listener
					// bound to its own icon and spinner.
					imageLoader.displayImage(temp.get(i).imgurl, icon, options, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							spinner.setVisibility(View.VISIBLE);
							
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							spinner.setVisibility(View.GONE);
							icon.setImageResource(R.drawable.loading);
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							spinner.setVisibility(View.GONE);
							
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							spinner.setVisibility(View.GONE);
							
						}
					});
					
					// Any IsSold value other than the string "0" shows the sold badge. IsSold must
					// not be null, since equals is called on it.
					if(!temp.get(i).IsSold.equals("0"))
					{
						ImageView iconSold=(ImageView)bodyview.findViewById(R.id.sold);
						iconSold.setVisibility(View.VISIBLE);
					}
					
					// the view id carries the item's index for the click handler
					icon.setId(i);
					// The handler looks the index up in this section's temp, which the anonymous
					// class captures. Sections reuse ids 0, 1, 2 and so on without clash, because
					// each listener holds its own list.
					icon.setOnClickListener(new View.OnClickListener() {
						@Override
						 public void onClick(View v) {
							int position=v.getId();

							// Every branch passes the same set of extras and differs only in the
							// target activity. Matching is case-sensitive and PageType must be
							// non-null. A PageType other than car, other, Hospitals, clinic,
							// restaurant or ticket starts nothing.
							if(temp.get(position).PageType.equals("car"))
							{
								Intent intent = new Intent(context,BrowseCarViewActivity.class);
								intent.putExtra("pageType", temp.get(position).PageType);
								intent.putExtra("RecordType", temp.get(position).RecordType);
								intent.putExtra("prodID", temp.get(position).Productid);
								intent.putExtra("address", temp.get(position).Address);
								intent.putExtra("productName", temp.get(position).ProductNamear);
								intent.putExtra("phone", temp.get(position).Ads_Phone);
								intent.putExtra("logo", temp.get(position).imgurl);
								 intent.putExtra("OwnerID", temp.get(position).OwnerID);
								 intent.putExtra("col_profilename", temp.get(position).col_profilename);
								 intent.putExtra("IsBid", temp.get(position).IsBid);
								 intent.putExtra("LastPrice", temp.get(position).LastPrice);
								 intent.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
								 intent.putExtra("ProductDescar", temp.get(position).ProductDescar);
									Log.i("pageType", temp.get(position).PageType);
								startActivity(intent);
							} 
							else if(temp.get(position).PageType.equals("other"))
							{
								Intent intent = new Intent(context,BrowseOtherViewActivity.class);
								intent.putExtra("pageType", temp.get(position).PageType);
								intent.putExtra("RecordType", temp.get(position).RecordType);
								intent.putExtra("prodID", temp.get(position).Productid);
								intent.putExtra("address", temp.get(position).Address);
								intent.putExtra("productName", temp.get(position).ProductNamear);
								intent.putExtra("phone", temp.get(position).Ads_Phone);
								intent.putExtra("logo", temp.get(position).imgurl);
								 intent.putExtra("OwnerID", temp.get(position).OwnerID);
								 intent.putExtra("col_profilename", temp.get(position).col_profilename);
								 intent.putExtra("IsBid", temp.get(position).IsBid);
								 intent.putExtra("LastPrice", temp.get(position).LastPrice);
								 intent.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
								 intent.putExtra("ProductDescar", temp.get(position).ProductDescar);
									Log.i("pageType", temp.get(position).PageType);
								startActivity(intent);
							} 
							else if(temp.get(position).PageType.equals("Hospitals") || temp.get(position).PageType.equals("clinic"))
							{
								Intent intent = new Intent(context,BrowseHospitalViewActivity.class);
								intent.putExtra("pageType", temp.get(position).PageType);
								intent.putExtra("RecordType", temp.get(position).RecordType);
								intent.putExtra("prodID", temp.get(position).Productid);
								intent.putExtra("address", temp.get(position).Address);
								intent.putExtra("productName", temp.get(position).ProductNamear);
								intent.putExtra("phone", temp.get(position).Ads_Phone);
								intent.putExtra("logo", temp.get(position).imgurl);
								 intent.putExtra("OwnerID", temp.get(position).OwnerID);
								 intent.putExtra("col_profilename", temp.get(position).col_profilename);
								 intent.putExtra("IsBid", temp.get(position).IsBid);
								 intent.putExtra("LastPrice", temp.get(position).LastPrice);
								 intent.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
									 intent.putExtra("ProductDescar", temp.get(position).ProductDescar);
										Log.i("pageType", temp.get(position).PageType);
								startActivity(intent);
							}else if(temp.get(position).PageType.equals("restaurant"))
							{
								Intent intent = new Intent(context,BrowseRestaurantViewActivity.class);
								intent.putExtra("pageType", temp.get(position).PageType);
								intent.putExtra("RecordType", temp.get(position).RecordType);
								intent.putExtra("prodID", temp.get(position).Productid);
								intent.putExtra("address", temp.get(position).Address);
								intent.putExtra("productName", temp.get(position).ProductNamear);
								intent.putExtra("phone", temp.get(position).Ads_Phone);
								intent.putExtra("logo", temp.get(position).imgurl);
								 intent.putExtra("OwnerID", temp.get(position).OwnerID);
								 intent.putExtra("col_profilename", temp.get(position).col_profilename);
								 intent.putExtra("IsBid", temp.get(position).IsBid);
								 intent.putExtra("LastPrice", temp.get(position).LastPrice);
								 intent.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
								 intent.putExtra("ProductDescar", temp.get(position).ProductDescar);
									Log.i("pageType", temp.get(position).PageType);
								startActivity(intent);
							} 
							else if(temp.get(position).PageType.equals("ticket"))
							{
								Intent intent = new Intent(context,BrowseTicketViewActivity.class);
								intent.putExtra("pageType", temp.get(position).PageType);
								intent.putExtra("RecordType", temp.get(position).RecordType);
								intent.putExtra("prodID", temp.get(position).Productid);
								intent.putExtra("address", temp.get(position).Address);
								intent.putExtra("productName", temp.get(position).ProductNamear);
								intent.putExtra("phone", temp.get(position).Ads_Phone);
								intent.putExtra("logo", temp.get(position).imgurl);
								 intent.putExtra("OwnerID", temp.get(position).OwnerID);
								 intent.putExtra("col_profilename", temp.get(position).col_profilename);
								 intent.putExtra("IsBid", temp.get(position).IsBid);
								 intent.putExtra("LastPrice", temp.get(position).LastPrice);
								 intent.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
								 intent.putExtra("ProductDescar", temp.get(position).ProductDescar);
									Log.i("pageType", temp.get(position).PageType);
								startActivity(intent);
							}
							}
					});

					TextView tv=(TextView)bodyview.findViewById(R.id.name);
					tv.setText(temp.get(i).ProductNamear);
					
					TextView by=(TextView)bodyview.findViewById(R.id.by);
					by.setText("By: "+temp.get(i).col_profilename);
					
					// The index is also stored as the tag of the whole item view; the click
					// handler reads the icon's id, not this tag.
					bodyview.setTag(i);
					
					inlayout.addView(bodyview);
					
					
				}
				// The filled row becomes the scroll view's only child.
				hr.addView(inlayout);
			}
	
	
	
	/**
	 * Fetches the owner's products off the main thread. Under AsyncTask, onPreExecute and
	 * onPostExecute run on the main thread around doInBackground on a worker thread. The generic
	 * types mean no parameters are read, no progress is published and the reply arrives as a
	 * String.
	 */
	public class ProductSearchService extends AsyncTask<String, Integer, String> {
		String col_profilename;
		/**
		 * The name is kept in a field that hides the outer col_profilename inside this class.
		 */
		public ProductSearchService(String col_profilename)
		{
			this.col_profilename=col_profilename;
		}
			@Override
			protected void onPreExecute() {

				// Shown before the request starts; onPostExecute hides it through the shared
				// loadingDialog field.
				loadingDialog = uc.showDialog(context);

			}

			@Override
			protected String doInBackground(String... params) {

				// A blocking network call, which is why it runs here and not on the main thread.
				// It sends the service URL and namespace from GlobalState, the operation name and
				// the oid taken from the launching Intent.
				String response = uc.getSearchProductByProfile(gs.URL,
						gs.NAMESPACE,  "GET_SEARCH_PRODUCT_BY_OWNER_ID",oid);

				return response;
			}

			@Override
			protected void onPostExecute(String result) {

				Log.i("RESPONSESSSSS", result);
				
				// The dialog is hidden before the reply is examined, so it closes on an OK, an
				// ERROR or any other reply alike.
				uc.hideDialog(loadingDialog);
				// setData builds sections from gs.ProductProfile, so it runs only when the
				// response starts with "OK". A response starting with neither "OK" nor "ERROR"
				// just closes the dialog. result must not be null, since startsWith is called on
				// it.
				if (result.startsWith("OK")) {
					setData();
				} else if (result.startsWith("ERROR")) {
					uc.ShowErrorDialog(
							getResources().getString(R.string.ERRUnknownError),
							context);
				}

			}

		}

}
