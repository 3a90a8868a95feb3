/*
 * Shows the items of one category in up to twenty horizontal rows, one row per sub category.
 * onCreate inflates the page into the content container and sets up the shared image loader with a
 * disc cache. It then reads the category name and id from the intent and the country and city ids
 * from preferences, and calls setData. setData filters the global item list gs.Mix by the category
 * id, buckets the items by sub id into subGroup1..subGroup20 and hides every row. It then fills
 * the rows in order through setDataAll. setDataAll writes a row's heading and count and builds its
 * strip of item views, where clicking an icon opens a detail screen chosen by the item's PageType.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate calls super.onCreate before it looks up R.id.content and R.id.title, so both views must
 * be in the activity's view hierarchy by the time those lookups run.
 */
public class CategoryViewForDetailPages extends MainActivity{
	Dialog loadingDialog;
	UtilityClass uc;Context context;
	GlobalState gs;
	String msg;
	/**
	 * Index k of this list pairs with subGroup(k+1) and with row view m(k+1). setData clears and
	 * refills it on each call.
	 */
	public List<String> sub_id_searched=new ArrayList<String>();
	public List<String> sub_id_searchedName=new ArrayList<String>();
	/**
	 * Rebuilt by setData from gs.Mix: the items whose TB_CAT_ID equals catid.
	 */
	List<BrowseCarProductsEntity> mix=new ArrayList<BrowseCarProductsEntity>();
	/**
	 * subGroup1..subGroup20 each hold the items of one sub id. They are filled in the order the
	 * sub ids appear in sub_id_searched, so the non-empty groups always form a prefix starting at
	 * subGroup1.
	 */
	List<BrowseCarProductsEntity> subGroup1=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup2=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup3=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup4=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup5=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup6=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup7=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup8=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup9=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup10=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup11=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup12=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup13=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup14=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup15=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup16=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup17=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup18=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup19=new ArrayList<BrowseCarProductsEntity>();
	List<BrowseCarProductsEntity> subGroup20=new ArrayList<BrowseCarProductsEntity>();
	/**
	 * Reassigned by every setDataAll call, so after setData it refers to the scroll view of the
	 * last row that was filled.
	 */
	HorizontalScrollView hr;
	/**
	 * The loader instance is shared across the process. It gets its configuration in onCreate,
	 * before setData causes setDataAll to call displayImage.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions options;
	File cacheDir; 
	/**
	 * Read from default preferences in onCreate. The fallback values come from gs when no value is
	 * stored.
	 */
	String countryid,cid;
	String catid;
	 /**
	  * The steps must run in order. The layout must be inflated and attached before setData looks
	  * up the row views. The image loader must be initialised before setDataAll requests images.
	  * catid must be read from the extras before setData filters by it.
	  */
	 @Override 
		 public void onCreate(Bundle savedInstanceState) 
		 {
		  super.onCreate(savedInstanceState);
			context=this;
		  uc=new UtilityClass();
		  gs=GlobalState.GetGlobalState();
		  // Reports this screen under a fixed name to the tracker held in the global state.
		  gs.tracker.sendView("AnDetailPageCategoryView");
		  LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because the parent is null, the root element's layout attributes are not applied,
			// and addView on the next lines attaches it with the container's default layout
			// params.
			View layout = inflater.inflate(R.layout.category_view_page, null);
			
			LinearLayout main= (LinearLayout)findViewById(R.id.content);
			main.addView(layout);
			  // On an empty URI the loading drawable is shown. The target view is reset before
			  // each load, and results are cached on disc. RGB_565 stores 2 bytes per pixel
			  // instead of 4 for ARGB_8888, so a 200 by 200 image takes about 80 KB rather than
			  // 160 KB. Loaded images fade in over 300 ms.
			  options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
				.build();
			
			 // Images are cached in this subfolder of the app's own cache directory. The disc
			 // cache below has no size limit, and it names files by the hash code of the image
			 // URI.
			 cacheDir=StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
			
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
			.discCache(new UnlimitedDiscCache(cacheDir))
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
			imageLoader.init(config);
		  // Only asks the JVM for a garbage collection; neither call guarantees that memory is
		  // freed.
		  clearAllResources();
		  // Precondition: the starting intent must carry extras. Otherwise getExtras returns null
		  // and the getString call on the next line throws.
		  Bundle extras=getIntent().getExtras();
		  msg=extras.getString("catname");
		  catid=extras.getString("catid");
		  TextView t=(TextView)findViewById(R.id.title);
		  // The screen title is the category name passed as "catname"; a missing key leaves it
		  // null.
		  t.setText(msg);
		  
		  final SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			countryid = preferences.getString("CountryID",
					gs.default_countryid);
			cid = preferences.getString("CityID",gs.default_cityid);
			
		  // Runs last because it depends on catid and on the inflated layout.
		  setData();
	 }
	 /**
	  * Both calls are requests to the runtime, and the collector may ignore them.
	  */
	 public void clearAllResources()
	 {
		
		 System.gc();
		 Runtime.getRuntime().gc();
	 }
	 /**
	  * Rebuilds every grouping from scratch. The lists are cleared first so a second call does not
	  * add items twice, and all twenty rows are hidden so that only rows backed by a non-empty
	  * group become visible again.
	  */
	 private void setData() {
		 
			subGroup1.clear();
			subGroup2.clear();
			subGroup3.clear();
			subGroup4.clear();
			subGroup5.clear();
			subGroup6.clear();
			subGroup7.clear();
			subGroup8.clear();
			subGroup9.clear();
			subGroup10.clear();
			subGroup11.clear();
			subGroup12.clear();
			subGroup13.clear();
			subGroup14.clear();
			subGroup15.clear();
			subGroup16.clear();
			subGroup17.clear();
			subGroup18.clear();
			subGroup19.clear();
			subGroup20.clear();
			sub_id_searched.clear();
			sub_id_searchedName.clear();
			mix.clear();
			// Rows start hidden; setDataAll makes each filled row visible again.
			this.findViewById(R.id.m1).setVisibility(View.GONE);
			this.findViewById(R.id.m2).setVisibility(View.GONE);
			this.findViewById(R.id.m3).setVisibility(View.GONE);
			this.findViewById(R.id.m4).setVisibility(View.GONE);
			this.findViewById(R.id.m5).setVisibility(View.GONE);
			this.findViewById(R.id.m6).setVisibility(View.GONE);
			this.findViewById(R.id.m7).setVisibility(View.GONE);
			this.findViewById(R.id.m8).setVisibility(View.GONE);
			this.findViewById(R.id.m9).setVisibility(View.GONE);
			this.findViewById(R.id.m10).setVisibility(View.GONE);
			this.findViewById(R.id.m11).setVisibility(View.GONE);
			this.findViewById(R.id.m12).setVisibility(View.GONE);
			this.findViewById(R.id.m13).setVisibility(View.GONE);
			this.findViewById(R.id.m14).setVisibility(View.GONE);
			this.findViewById(R.id.m15).setVisibility(View.GONE);
			this.findViewById(R.id.m16).setVisibility(View.GONE);
			this.findViewById(R.id.m17).setVisibility(View.GONE);
			this.findViewById(R.id.m18).setVisibility(View.GONE);
			this.findViewById(R.id.m19).setVisibility(View.GONE);
			this.findViewById(R.id.m20).setVisibility(View.GONE);
			
			// collect the items and the distinct sub ids of the selected category
			for (int i = 0; i < gs.Mix.size(); i++) {

				// sub_id_searched holds each sub id of the selected category once, in order of
				// first appearance, and mix holds every item of that category. Items of other
				// categories are skipped. If catid is null, equals returns false, nothing is
				// collected and every row stays hidden.
				if(gs.Mix.get(i).TB_CAT_ID.equals(catid))
				{
					// contains is a linear scan, so a sub id seen again only adds its item to mix.
					if (!sub_id_searched
							.contains(gs.Mix.get(i).TB_CAT_SUB_ID)) {
					Log.i("FOUND",gs.Mix.get(i).TB_CAT_SUB_ID);
					sub_id_searched.add(gs.Mix.get(i).TB_CAT_SUB_ID);
					}
					mix.add(gs.Mix.get(i));
				}
			}
			// Each item of mix lands in subGroup(k+1), where k is the index of its sub id in
			// sub_id_searched, so every branch it reaches reads an index below size(). Sub
			// categories after the 20th match no branch and are not shown. For example, sub ids
			// A, B, C give the A items to subGroup1, the B items to subGroup2 and the C items to
			// subGroup3.
			for (int j = 0; j < mix.size(); j++) {

				if (sub_id_searched.size()>0 && sub_id_searched.get(0).equals(
						mix.get(j).TB_CAT_SUB_ID)) {
	
					subGroup1.add(mix.get(j));
				} 
				else if (sub_id_searched.size()>1 &&sub_id_searched.get(1).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup2.add(mix.get(j));
				}
				else if (sub_id_searched.size()>2 &&sub_id_searched.get(2).equals(
						mix.get(j).TB_CAT_SUB_ID)) {
					subGroup3.add(mix.get(j));
				}
				else if (sub_id_searched.size()>3 &&sub_id_searched.get(3).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup4.add(mix.get(j));
				}
				else if (sub_id_searched.size()>4 &&sub_id_searched.get(4).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup5.add(mix.get(j));
				}
				else if (sub_id_searched.size()>5 &&sub_id_searched.get(5).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup6.add(mix.get(j));
				}
				else if (sub_id_searched.size()>6 &&sub_id_searched.get(6).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup7.add(mix.get(j));
				}
				else if (sub_id_searched.size()>7 &&sub_id_searched.get(7).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup8.add(mix.get(j));
				}
				else if (sub_id_searched.size()>8 &&sub_id_searched.get(8).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup9.add(mix.get(j));
				}
				else if (sub_id_searched.size()>9 &&sub_id_searched.get(9).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup10.add(mix.get(j));
				}
				else if (sub_id_searched.size()>10 &&sub_id_searched.get(10).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup11.add(mix.get(j));
				}
				else if (sub_id_searched.size()>11 &&sub_id_searched.get(11).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup12.add(mix.get(j));
				}
				else if (sub_id_searched.size()>12 &&sub_id_searched.get(12).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup13.add(mix.get(j));
				}
				else if (sub_id_searched.size()>13 &&sub_id_searched.get(13).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup14.add(mix.get(j));
				}
				else if (sub_id_searched.size()>14 &&sub_id_searched.get(14).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup15.add(mix.get(j));
				}
				else if (sub_id_searched.size()>15 &&sub_id_searched.get(15).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup16.add(mix.get(j));
				}
				else if (sub_id_searched.size()>16 &&sub_id_searched.get(16).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup17.add(mix.get(j));
				}
				else if (sub_id_searched.size()>17 &&sub_id_searched.get(17).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup18.add(mix.get(j));
				}
				else if (sub_id_searched.size()>18 &&sub_id_searched.get(18).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup19.add(mix.get(j));
				}
				else if (sub_id_searched.size()>19 &&sub_id_searched.get(19).equals(
						mix.get(j).TB_CAT_SUB_ID)) {

					subGroup20.add(mix.get(j));
				}



			}

			// Logs the size of each group, for example v1 with 4 when the first sub category has
			// four items.
			Log.i("v1", String.valueOf(subGroup1.size()));
			Log.i("v2", String.valueOf(subGroup2.size()));
			Log.i("v3", String.valueOf(subGroup3.size()));
			Log.i("v4", String.valueOf(subGroup4.size()));
			Log.i("v5", String.valueOf(subGroup5.size()));
			Log.i("v6", String.valueOf(subGroup6.size()));
			Log.i("v7", String.valueOf(subGroup7.size()));
			Log.i("v8", String.valueOf(subGroup8.size()));
			Log.i("v9", String.valueOf(subGroup9.size()));
			Log.i("v10", String.valueOf(subGroup10.size()));
			Log.i("v11", String.valueOf(subGroup11.size()));
			Log.i("v12", String.valueOf(subGroup12.size()));
			Log.i("v13", String.valueOf(subGroup13.size()));
			Log.i("v14", String.valueOf(subGroup14.size()));
			Log.i("v15", String.valueOf(subGroup15.size()));
			Log.i("v16", String.valueOf(subGroup16.size()));
			Log.i("v17", String.valueOf(subGroup17.size()));
			Log.i("v18", String.valueOf(subGroup18.size()));
			Log.i("v19", String.valueOf(subGroup19.size()));
			Log.i("v20", String.valueOf(subGroup20.size()));
			// The checks are nested, so a row is filled only if every earlier group is non-empty.
			// Each sub id in sub_id_searched came from at least one item, so the first min(n, 20)
			// groups are non-empty for n distinct sub ids. For example, with three sub ids rows m1
			// to m3 are filled and the empty subGroup4 stops the chain. This nesting relies on
			// that prefix order.
			if (subGroup1.size() > 0) {
				setDataAll(subGroup1, R.id.home1Count, R.id.home1, R.id.m1,R.id.home1name);
				if (subGroup2.size() > 0) {
					setDataAll(subGroup2, R.id.home2Count, R.id.home2, R.id.m2,R.id.home2name);
					if (subGroup3.size() > 0) {
						setDataAll(subGroup3, R.id.home3Count, R.id.home3, R.id.m3,R.id.home3name);
						if (subGroup4.size() > 0) {
							setDataAll(subGroup4, R.id.home4Count, R.id.home4, R.id.m4,R.id.home4name);
							if (subGroup5.size() > 0) {
								setDataAll(subGroup5, R.id.home5Count, R.id.home5, R.id.m5,R.id.home5name);
								if (subGroup6.size() > 0) {
									setDataAll(subGroup6, R.id.home6Count, R.id.home6, R.id.m6,R.id.home6name);
									if (subGroup7.size() > 0) {
										setDataAll(subGroup7, R.id.home7Count, R.id.home7, R.id.m7,R.id.home7name);
										if (subGroup8.size() > 0) {
											setDataAll(subGroup8, R.id.home8Count, R.id.home8, R.id.m8,R.id.home8name);
											if (subGroup9.size() > 0) {
												setDataAll(subGroup9, R.id.home9Count, R.id.home9, R.id.m9,R.id.home9name);
												if (subGroup10.size() > 0) {
													setDataAll(subGroup10, R.id.home10Count, R.id.home10, R.id.m10,R.id.home10name);
													if (subGroup11.size() > 0) {
														setDataAll(subGroup11, R.id.home11Count, R.id.home11, R.id.m11,R.id.home11name);
														if (subGroup12.size() > 0) {
															setDataAll(subGroup12, R.id.home12Count, R.id.home12, R.id.m12, R.id.home12name);
															if (subGroup13.size() > 0) {
																setDataAll(subGroup13, R.id.home13Count, R.id.home13, R.id.m13,R.id.home13name);
																if (subGroup14.size() > 0) {
																	setDataAll(subGroup14, R.id.home14Count, R.id.home14, R.id.m14,R.id.home14name);
																	if (subGroup15.size() > 0) {
																		setDataAll(subGroup15, R.id.home15Count, R.id.home15, R.id.m15,R.id.home15name);
																		if (subGroup16.size() > 0) {
																			setDataAll(subGroup16, R.id.home16Count, R.id.home16, R.id.m16,R.id.home16name);
																			if (subGroup17.size() > 0) {
																				setDataAll(subGroup17, R.id.home17Count, R.id.home17, R.id.m17,R.id.home17name);
																				if (subGroup18.size() > 0) {
																					setDataAll(subGroup18, R.id.home18Count, R.id.home18, R.id.m18,R.id.home18name);
																					if (subGroup19.size() > 0) {
																						setDataAll(subGroup19, R.id.home19Count, R.id.home19, R.id.m19,R.id.home19name);
																						if (subGroup20.size() > 0) {
																							setDataAll(subGroup20, R.id.home20Count, R.id.home20, R.id.m20,R.id.home20name);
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
	 * Scans gs.subCategories in order and returns NameAr of the first entry whose id equals
	 * subCatID. It returns an empty string when no entry matches, and a null subCatID throws.
	 */
	private String getTitle(String subCatID) {
		
		for (int u = 0; u < gs.subCategories.size(); u++)
		{
		 
			if(subCatID.equals(gs.subCategories.get(u).id))
			{
			return gs.subCategories.get(u).NameAr;
			}

		}
		return "";
	}
	 /**
	  * Precondition: temp is non-empty, because the heading is read from temp.get(0), and every
	  * caller checks size() > 0 first. countID, hscroll, main and h are the ids of the count text,
	  * scroll view, row container and heading of one row.
	  */
	 void setDataAll(final List<BrowseCarProductsEntity> temp, int countID,
				int hscroll, int main,int h) {

			((LinearLayout) this.findViewById(main)).setVisibility(View.VISIBLE);
			final TextView heading = (TextView) this.findViewById(h);
			// Every item in a group shares one sub id, so the first item's id is enough to find
			// the heading.
			heading.setText(getTitle(temp.get(0).TB_CAT_SUB_ID));
			final TextView count = (TextView) this.findViewById(countID);
			count.setText(String.valueOf(temp.size()));

			hr = (HorizontalScrollView) this.findViewById(hscroll);
			// A HorizontalScrollView may host only one direct child, so any earlier strip must be
			// removed before inlayout is added at the end. Without this, a repeated setData would
			// throw on addView.
			hr.removeAllViews();
			// A new LinearLayout is horizontal by default, so the items are laid out side by side
			// inside the scroll view.
			final LinearLayout inlayout = new LinearLayout(context);
			for (int i = 0; i < temp.size(); i++) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// Each item gets its own view from home_item. It is inflated without a parent and
				// attached to inlayout further down.
				View layout = inflater.inflate(R.layout.home_item, null);
				final ImageView icon = (ImageView) layout
						.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) layout
						.findViewById(R.id.loading);
				
				// Loads the image asynchronously into icon. The listener shows the spinner while a
				// load runs and hides it when the load completes, fails or is cancelled. On
				// failure the icon falls back to the loading drawable.
				imageLoader.displayImage(temp.get(i).imgurl, icon, options,
						new ImageLoadingListener() {
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								spinner.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								spinner.setVisibility(View.GONE);
								icon.setImageResource(R.drawable.loading);

							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);

							}

						});
				// the view id holds the item's position in temp
				icon.setId(i);
				// The same ids 0..size-1 repeat in every row, but each listener closes over its
				// own temp. So v.getId() always indexes the list of the row that was clicked.
				icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final int position = v.getId();

						// PageType picks the detail activity. Matching uses case-sensitive equals.
						// A value that matches no branch makes the click do nothing, and a null
						// PageType throws. Each branch passes the same thirteen extras, and only
						// the target activity differs.
						if (temp.get(position).PageType.equals("car")) {

							Intent intent = new Intent(context,
									BrowseCarViewActivity.class);
							intent.putExtra("pageType", temp.get(position).PageType);
							intent.putExtra("RecordType", temp.get(position).RecordType);
							intent.putExtra("prodID", temp.get(position).productid);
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
						
							// Logging and launching happen only after all extras are set, so the
							// detail screen receives the full record.
							startActivity(intent);
						}
						else if (temp.get(position).PageType.equals("other")) {

							Intent intent = new Intent(context,
									BrowseOtherViewActivity.class);
							intent.putExtra("pageType", temp.get(position).PageType);
							intent.putExtra("RecordType", temp.get(position).RecordType);
							intent.putExtra("prodID", temp.get(position).productid);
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
						
						else if (temp.get(position).PageType.equals("Hospitals")
								|| temp.get(position).PageType.equals("clinic")) {
							Intent intent = new Intent(context,
									BrowseHospitalViewActivity.class);
							intent.putExtra("pageType", temp.get(position).PageType);
							intent.putExtra("RecordType", temp.get(position).RecordType);
							intent.putExtra("prodID", temp.get(position).productid);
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
						else if (temp.get(position).PageType.equals("restaurant")) {

							Intent intent = new Intent(context,
									BrowseRestaurantViewActivity.class);
							intent.putExtra("pageType", temp.get(position).PageType);
							intent.putExtra("RecordType", temp.get(position).RecordType);
							intent.putExtra("prodID", temp.get(position).productid);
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
						else if (temp.get(position).PageType.equals("ticket")) {

							Intent intent = new Intent(context,
									BrowseTicketViewActivity.class);
							intent.putExtra("pageType", temp.get(position).PageType);
							intent.putExtra("RecordType", temp.get(position).RecordType);
							intent.putExtra("prodID", temp.get(position).productid);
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

				// The item caption is the product's ProductNamear field.
				TextView tv = (TextView) layout.findViewById(R.id.name);
				tv.setText(temp.get(i).ProductNamear);

				TextView by = (TextView) layout.findViewById(R.id.by);
				by.setText("By: " + temp.get(i).col_profilename);

				layout.setTag(i);

				// Items are added in list order, so the strip shows them left to right in the
				// order they appeared in gs.Mix.
				inlayout.addView(layout);

			}

			// inlayout becomes the scroll view's single child after all items of the group are in
			// it.
			hr.addView(inlayout);
		}
	
	}
