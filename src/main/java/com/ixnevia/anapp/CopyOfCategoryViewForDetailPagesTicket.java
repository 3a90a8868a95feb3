/*
 * Displays the items of one category, grouped by sub-category into up to twenty horizontally
 * scrolling rows. onCreate adds the page layout to the inherited content container and sets up
 * image loading. It then reads the category name and id from the starting intent and calls
 * setData. setData keeps the entries of gs.MixT whose TB_CAT_ID matches catid, sorts them into the
 * buckets v1..v20 by sub id, and passes each non-empty bucket to setDataAll. setDataAll fills that
 * bucket's row with image tiles; tapping a tile opens a detail activity chosen by the entry's
 * PageType. The buckets, mix and sub_id_searched are fields that setData empties and refills on
 * each run.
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
import com.ixnevia.entities.BrowseTicketEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CopyOfCategoryViewForDetailPagesTicket extends MainActivity {
	String countryid, cid;
	Dialog loadingDialog;
	DisplayImageOptions options;
	/**
	 * Shared singleton of the image library; every tile in every row loads its image through this
	 * one instance.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	/**
	 * Points to the scroll view that setDataAll most recently filled; each call replaces it.
	 */
	HorizontalScrollView hr;
	String catid, msg;
	/**
	 * Entries from gs.MixT that belong to the selected category, in the order they appear there;
	 * setData rebuilds it.
	 */
	List<BrowseTicketEntity> mix = new ArrayList<BrowseTicketEntity>();
	/**
	 * Distinct sub ids of the selected category, in first-seen order; the index of an id here
	 * decides which bucket and which on-screen row its entries go to.
	 */
	public List<String> sub_id_searched = new ArrayList<String>();
	public List<String> sub_id_searchedName = new ArrayList<String>();
	UtilityClass uc;
	GlobalState gs;
	/**
	 * Bucket k holds the entries whose sub id is at index k-1 of sub_id_searched, so bucket k
	 * feeds the row with ids m(k), home(k), home(k)Count and home(k)name.
	 */
	List<BrowseTicketEntity> v1 = new ArrayList<BrowseTicketEntity>();

	List<BrowseTicketEntity> v2 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v3 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v4 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v5 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v6 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v7 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v8 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v9 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v10 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v11 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v12 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v13 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v14 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v15 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v16 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v17 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v18 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v19 = new ArrayList<BrowseTicketEntity>();
	List<BrowseTicketEntity> v20 = new ArrayList<BrowseTicketEntity>();
	File cacheDir;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		// Reports this screen's view name through the global tracker each time the activity is
		// created.
		gs.tracker.sendView("AnDetailPageCategoryView");
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so its root's layout attributes from the XML
		// are not applied; main gives it default layout params when it is added.
		View layout = mInflater.inflate(R.layout.category_view_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		// An item with an empty image URI shows the loading drawable. Each view is cleared before
		// its new image loads, results are cached on disk, images are scaled to fit the view
		// exactly, RGB_565 stores each pixel in two bytes, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

		// Directory for the disk cache, under the app's own cache storage on this device.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");

		// The disk cache has no size limit, and cached files are named from the hash code of the
		// image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();

		// The configuration goes on the shared singleton, so it also affects other screens that
		// use ImageLoader.getInstance().
		imageLoader.init(config);

		// Both calls only ask the runtime to collect garbage; the VM may run a collection or
		// ignore the request.
		clearAllResources();
		// The starting intent must carry extras, or the getString calls below fail. catname fills
		// the page title, and catid selects which gs.MixT entries appear.
		Bundle bundle = getIntent().getExtras();
		msg = bundle.getString("catname");
		catid = bundle.getString("catid");
		TextView msgt = (TextView) findViewById(R.id.title);
		msgt.setText(msg);

		// Saved country and city ids are read from the default preferences; when a key has never
		// been stored, the default from the global state is used.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		countryid = sharedPreferences.getString("CountryID", gs.default_countryid);
		cid = sharedPreferences.getString("CityID", gs.default_cityid);

		// Runs last, once catid is set and the page layout is attached, because it reads catid and
		// looks up the row views by id.
		setData();

	}

	/**
	 * Requests garbage collection twice, through the static helper and through the Runtime
	 * instance; neither call waits for, or guarantees, any freed memory.
	 */
	public void clearAllResources() {
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Filters, groups and shows the entries in three passes. The first keeps only entries of
	 * catid, the second sorts them into buckets, and the third makes the first run of non-empty
	 * buckets visible. It reads gs.MixT and gs.subCategories and must run on the UI thread,
	 * because it changes views.
	 */
	private void setData() {
		// Every list is emptied first, so a second run does not add entries or sub ids again on
		// top of the earlier ones.
		v1.clear();

		v2.clear();
		v3.clear();
		v4.clear();
		v5.clear();
		v6.clear();
		v7.clear();
		v8.clear();
		v9.clear();

		v10.clear();

		v11.clear();
		v12.clear();
		v13.clear();
		v14.clear();
		v15.clear();
		v16.clear();
		v17.clear();
		v18.clear();
		v19.clear();

		v20.clear();
		sub_id_searched.clear();
		sub_id_searchedName.clear();
		mix.clear();

		// All twenty rows start hidden; only setDataAll makes a row visible, so rows with no
		// bucket to show stay GONE.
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

		// collect the items and the distinct sub ids of the selected category
		for (int i = 0; i < gs.MixT.size(); i++) {
			// Every item of the selected category goes into mix, and each sub id is recorded once
			// in sub_id_searched, in first-seen order. Ids from other categories are never added.
			// A null catid never matches, so the page shows no sections.
			if (gs.MixT.get(i).TB_CAT_ID.equals(catid)) {
				if (!sub_id_searched.contains(gs.MixT.get(i).TB_CAT_SUB_ID)) {
					Log.i("FOUND", gs.MixT.get(i).TB_CAT_SUB_ID);
					sub_id_searched.add(gs.MixT.get(i).TB_CAT_SUB_ID);
				}
				mix.add(gs.MixT.get(i));
			}
		}
		for (int i = 0; i < mix.size(); i++) {
			// Each entry goes to list v(k+1), where k is the index of its sub id in
			// sub_id_searched, and each size check keeps get(k) within the list. Entries of the
			// 21st sub-category on match no branch and are not shown.
			if (sub_id_searched.size() > 0 && sub_id_searched.get(0).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v1.add(mix.get(i));
			} else if (sub_id_searched.size() > 1 && sub_id_searched.get(1).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v2.add(mix.get(i));
			} else if (sub_id_searched.size() > 2 && sub_id_searched.get(2).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v3.add(mix.get(i));
			} else if (sub_id_searched.size() > 3 && sub_id_searched.get(3).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v4.add(mix.get(i));
			} else if (sub_id_searched.size() > 4 && sub_id_searched.get(4).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v5.add(mix.get(i));
			} else if (sub_id_searched.size() > 5 && sub_id_searched.get(5).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v6.add(mix.get(i));
			} else if (sub_id_searched.size() > 6 && sub_id_searched.get(6).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v7.add(mix.get(i));
			} else if (sub_id_searched.size() > 7 && sub_id_searched.get(7).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v8.add(mix.get(i));
			} else if (sub_id_searched.size() > 8 && sub_id_searched.get(8).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v9.add(mix.get(i));
			} else if (sub_id_searched.size() > 9 && sub_id_searched.get(9).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v10.add(mix.get(i));
			} else if (sub_id_searched.size() > 10 && sub_id_searched.get(10).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v11.add(mix.get(i));
			} else if (sub_id_searched.size() > 11 && sub_id_searched.get(11).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v12.add(mix.get(i));
			} else if (sub_id_searched.size() > 12 && sub_id_searched.get(12).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v13.add(mix.get(i));
			} else if (sub_id_searched.size() > 13 && sub_id_searched.get(13).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v14.add(mix.get(i));
			} else if (sub_id_searched.size() > 14 && sub_id_searched.get(14).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v15.add(mix.get(i));
			} else if (sub_id_searched.size() > 15 && sub_id_searched.get(15).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v16.add(mix.get(i));
			} else if (sub_id_searched.size() > 16 && sub_id_searched.get(16).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v17.add(mix.get(i));
			} else if (sub_id_searched.size() > 17 && sub_id_searched.get(17).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v18.add(mix.get(i));
			} else if (sub_id_searched.size() > 18 && sub_id_searched.get(18).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v19.add(mix.get(i));
			} else if (sub_id_searched.size() > 19 && sub_id_searched.get(19).equals(mix.get(i).TB_CAT_SUB_ID)) {
				v20.add(mix.get(i));
			}
		}

		// Logs the size of each bucket under tags v1..v20, for checking how entries were grouped.
		Log.i("v1", String.valueOf(v1.size()));
		Log.i("v2", String.valueOf(v2.size()));
		Log.i("v3", String.valueOf(v3.size()));
		Log.i("v4", String.valueOf(v4.size()));
		Log.i("v5", String.valueOf(v5.size()));
		Log.i("v6", String.valueOf(v6.size()));
		Log.i("v7", String.valueOf(v7.size()));
		Log.i("v8", String.valueOf(v8.size()));
		Log.i("v9", String.valueOf(v9.size()));
		Log.i("v10", String.valueOf(v10.size()));
		Log.i("v11", String.valueOf(v11.size()));
		Log.i("v12", String.valueOf(v12.size()));
		Log.i("v13", String.valueOf(v13.size()));
		Log.i("v14", String.valueOf(v14.size()));
		Log.i("v15", String.valueOf(v15.size()));
		Log.i("v16", String.valueOf(v16.size()));
		Log.i("v17", String.valueOf(v17.size()));
		Log.i("v18", String.valueOf(v18.size()));
		Log.i("v19", String.valueOf(v19.size()));
		Log.i("v20", String.valueOf(v20.size()));
		// A row is filled only if all the rows before it were filled. The grouping never leaves a
		// gap: each of the first n sub ids has at least the entry that added it. Example: with
		// three distinct sub ids, v1..v3 are non-empty and v4 is empty, so m1..m3 become visible
		// and m4..m20 stay hidden.
		if (v1.size() > 0) {

			setDataAll(v1, R.id.home1Count, R.id.home1, R.id.m1, R.id.home1name);

			if (v2.size() > 0) {

				setDataAll(v2, R.id.home2Count, R.id.home2, R.id.m2, R.id.home2name);
				if (v3.size() > 0) {

					setDataAll(v3, R.id.home3Count, R.id.home3, R.id.m3, R.id.home3name);
					if (v4.size() > 0) {

						setDataAll(v4, R.id.home4Count, R.id.home4, R.id.m4, R.id.home4name);
						if (v5.size() > 0) {

							setDataAll(v5, R.id.home5Count, R.id.home5, R.id.m5, R.id.home5name);
							if (v6.size() > 0) {

								setDataAll(v6, R.id.home6Count, R.id.home6, R.id.m6, R.id.home6name);
								if (v7.size() > 0) {

									setDataAll(v7, R.id.home7Count, R.id.home7, R.id.m7, R.id.home7name);
									if (v8.size() > 0) {

										setDataAll(v8, R.id.home8Count, R.id.home8, R.id.m8, R.id.home8name);
										if (v9.size() > 0) {

											setDataAll(v9, R.id.home9Count, R.id.home9, R.id.m9, R.id.home9name);
											if (v10.size() > 0) {

												setDataAll(v10, R.id.home10Count, R.id.home10, R.id.m10, R.id.home10name);
												if (v11.size() > 0) {

													setDataAll(v11, R.id.home11Count, R.id.home11, R.id.m11, R.id.home11name);
													if (v12.size() > 0) {

														setDataAll(v12, R.id.home12Count, R.id.home12, R.id.m12,
																R.id.home12name);
														if (v13.size() > 0) {

															setDataAll(v13, R.id.home13Count, R.id.home13, R.id.m13,
																	R.id.home13name);
															if (v14.size() > 0) {

																setDataAll(v14, R.id.home14Count, R.id.home14, R.id.m14,
																		R.id.home14name);
																if (v15.size() > 0) {

																	setDataAll(v15, R.id.home15Count, R.id.home15, R.id.m15,
																			R.id.home15name);
																	if (v16.size() > 0) {

																		setDataAll(v16, R.id.home16Count, R.id.home16, R.id.m16,
																				R.id.home16name);
																		if (v17.size() > 0) {

																			setDataAll(v17, R.id.home17Count, R.id.home17, R.id.m17,
																					R.id.home17name);
																			if (v18.size() > 0) {

																				setDataAll(v18, R.id.home18Count, R.id.home18,
																						R.id.m18, R.id.home18name);
																				if (v19.size() > 0) {

																					setDataAll(v19, R.id.home19Count, R.id.home19,
																							R.id.m19, R.id.home19name);
																					if (v20.size() > 0) {

																						setDataAll(v20, R.id.home20Count,
																								R.id.home20, R.id.m20,
																								R.id.home20name);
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
	 * Finds the sub-category name by a linear search of gs.subCategories by id and returns NameAr
	 * from the first match; with no match the heading gets an empty string.
	 */
	private String getTitle(String subCatID) {
		for (int o = 0; o < gs.subCategories.size(); o++) {
			if (subCatID.equals(gs.subCategories.get(o).id)) {
				return gs.subCategories.get(o).NameAr;
			}
		}
		return "";
	}

	/**
	 * Fills one row: temp is a bucket, countID and h are its count and heading text views, hscroll
	 * is its scroll view, and main is its container. temp must not be empty, since its first entry
	 * supplies the heading; setData calls this only for non-empty buckets.
	 */
	void setDataAll(final List<BrowseTicketEntity> temp, int countID, int hscroll, int main, int h) {
		((LinearLayout) findViewById(main)).setVisibility(View.VISIBLE);
		TextView heading = (TextView) findViewById(h);
		// Every entry in a bucket has the same sub id, so the first entry's id names the whole
		// row.
		heading.setText(getTitle(temp.get(0).TB_CAT_SUB_ID));
		TextView count = (TextView) findViewById(countID);
		// The count shown is the number of entries in this bucket, for example 7 for a bucket of
		// seven tickets.
		count.setText(String.valueOf(temp.size()));
		hr = (HorizontalScrollView) findViewById(hscroll);
		// A HorizontalScrollView can hold only one direct child. Removing the old one first keeps
		// addView at the end from throwing if this row is filled again.
		hr.removeAllViews();
		// A new LinearLayout is horizontal by default, so the tiles are laid out side by side
		// inside the scroll view.
		LinearLayout inlayout = new LinearLayout(context);
		for (int i = 0; i < temp.size(); i++) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

			View layout = mInflater.inflate(R.layout.home_item, null);
			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.loading);
			// The image loads asynchronously. The spinner is shown when loading starts and hidden
			// when it completes, is cancelled or fails, so it never stays visible after the
			// request ends.
			imageLoader.displayImage(temp.get(i).imgurl,
					icon, options, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							spinner.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							spinner.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

							spinner.setVisibility(View.GONE);
							// On failure the tile shows the same loading drawable that options
							// uses for an empty URI.
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							spinner.setVisibility(View.VISIBLE);
						}
					});

			// the view id holds the item's index in temp
			icon.setId(i);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The clicked view's id is turned back into an index. temp is the final bucket
					// captured for this row, so a tap in any row reads from that row's own list.
					int position = view.getId();

					// PageType is compared case-sensitively. car, other, Hospitals or clinic,
					// restaurant and ticket each open their own detail activity, and any other
					// value makes the tap do nothing.
					if (temp.get(position).PageType.equals("car")) {
						// Each branch puts the same thirteen extras, taken from the tapped entry,
						// so the detail activities can read the same keys whatever the page type.
						Intent intent = new Intent(context, BrowseCarViewActivity.class);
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
						intent
								.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar", temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					} else if (temp.get(position).PageType.equals("other")) {
						Intent intent = new Intent(context, BrowseOtherViewActivity.class);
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
						intent
								.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar", temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					} else if (temp.get(position).PageType.equals("Hospitals")
							|| temp.get(position).PageType.equals("clinic")) {
						// Hospitals and clinic entries share one detail activity.
						Intent intent = new Intent(context, BrowseHospitalViewActivity.class);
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
						intent
								.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar", temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					} else if (temp.get(position).PageType.equals("restaurant")) {
						Intent intent = new Intent(context, BrowseRestaurantViewActivity.class);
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
						intent
								.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar", temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					} else if (temp.get(position).PageType.equals("ticket")) {
						Intent intent = new Intent(context, BrowseTicketViewActivity.class);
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
						intent
								.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						intent.putExtra("ProductDescar", temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(intent);
					}
				}
			});
			// Each tile shows the entry's product name and its profile name after the prefix By: .
			TextView tv = (TextView) layout.findViewById(R.id.name);
			tv.setText(temp.get(i).ProductNamear);
			TextView by = (TextView) layout.findViewById(R.id.by);
			by.setText("By: " + temp.get(i).col_profilename);

			// The item view's tag also records the entry's index, matching the id set on its icon.
			layout.setTag(i);
			inlayout.addView(layout);
		}
		// The single horizontal row of tiles becomes the scroll view's only child once every tile
		// has been added.
		hr.addView(inlayout);

	}

}
