/*
 * Shows one category's listings as up to twenty horizontal rows, one row per sub-category.
 * onCreate builds the page, sets up the shared image loader, reads the category name and id from
 * the launching intent and then calls setData. setData filters the global gs.MixR list down to
 * this category, sorts the entries into the subCategoryGroup lists by sub id, and calls setDataAll
 * for each filled group in order. setDataAll fills one row's heading, count and thumbnails.
 * Clicking a thumbnail opens a detail activity chosen by the entry's PageType and passes the
 * entry's fields as intent extras.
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
import com.ixnevia.entities.BrowseRestaurantEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the view set up by super.onCreate to contain the R.id.content container. The twenty
 * group lists and the rows they feed are rebuilt on each setData call.
 */
public class CategoryViewForDetailPagesRestaurant extends MainActivity {
	Context context;
	/**
	 * Distinct sub ids of the current category, in the order they first appear. The index of a sub
	 * id here picks the group its entries go to: index 0 goes to subCategoryGroup1.
	 */
	public List<String> sub_id_searched = new ArrayList<String>();
	public List<String> sub_id_searchedName = new ArrayList<String>();
	/**
	 * Entries of gs.MixR whose category id equals catid, kept in gs.MixR order and rebuilt by
	 * setData.
	 */
	List<BrowseRestaurantEntity> mix=new ArrayList<BrowseRestaurantEntity>();
	/**
	 * msg is the category name shown as the page title. catid is the category id used to filter
	 * gs.MixR. Both come from the launching intent's extras.
	 */
	String msg,catid;
	/**
	 * Global state that supplies the MixR entries, the sub-category names read by getTitle, the
	 * tracker and the default country and city ids.
	 */
	GlobalState gs;

	/**
	 * Points at the row that setDataAll filled most recently. It is reassigned for every row, so
	 * it carries nothing from one row to the next.
	 */
	HorizontalScrollView hr;
	String cid, countryid;
	UtilityClass uc;
	Dialog loadingDialog;

	/**
	 * Group n holds the entries of the n-th distinct sub id in sub_id_searched. The twenty groups
	 * pair one-to-one with the layout's rows m1 to m20 and their home, homeCount and homename
	 * views.
	 */
	List<BrowseRestaurantEntity> subCategoryGroup1 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup2 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup3 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup4 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup5 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup6 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup7 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup8 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup9 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup10 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup11 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup12 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup13 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup14 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup15 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup16 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup17 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup18 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup19 = new ArrayList<BrowseRestaurantEntity>();
	List<BrowseRestaurantEntity> subCategoryGroup20 = new ArrayList<BrowseRestaurantEntity>();

	/**
	 * Shared by every thumbnail of every row. onCreate calls init on it before setData starts any
	 * displayImage call.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance

	File cacheDir;
	/**
	 * Built once in onCreate and reused for every thumbnail load.
	 */
	DisplayImageOptions options;

	/**
	 * Order matters here. The page layout is added to R.id.content before findViewById looks up
	 * the title and the row views. The loader is configured before setData starts loading
	 * thumbnails.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		uc = new UtilityClass();
		gs = (GlobalState) GlobalState.GetGlobalState();
		// Reports a screen view named AnDetailPageCategoryView through the tracker held by gs.
		gs.tracker.sendView("AnDetailPageCategoryView");
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added to R.id.content, so the page sits inside the
		// view that super.onCreate set up.
		View layout = inflater.inflate(R.layout.category_view_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);

		// An empty image URL shows the loading drawable. The view is reset before each load, so it
		// does not keep an earlier image while the new one loads. Images are cached on disc and
		// scaled exactly. RGB_565 stores two bytes per pixel instead of four, which halves bitmap
		// memory. Images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The disc cache lives in a UniversalImageLoader/Cache folder chosen by StorageUtils and
		// has no size limit. Cache file names come from each URL's hash code.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		imageLoader.init(config);

		// Only asks the VM to collect garbage and changes no state of this activity.
		clearAllResources();
		// The launching intent must carry extras with the catname and catid strings, because catid
		// drives the filtering in setData.
		Bundle bundle1 = getIntent().getExtras();
		msg = bundle1.getString("catname");
		catid = bundle1.getString("catid");
		// The title shows the category name exactly as passed in the catname extra.
		TextView msgt = (TextView) findViewById(R.id.title);
		msgt.setText(msg);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Country and city ids come from the default shared preferences. When a key was never
		// stored, they fall back to the defaults held by gs.
		countryid = sharedPreferences.getString("CountryID", gs.default_countryid);
		cid = sharedPreferences.getString("CityID", gs.default_cityid);
		setData();
	}
	/**
	 * Calls System.gc and Runtime.gc. Both are only requests that the VM may ignore, and nothing
	 * is freed directly here.
	 */
	public void clearAllResources() {
		System.gc();
		((Runtime) Runtime.getRuntime()).gc();

	}

	/**
	 * Rebuilds every list from gs.MixR and the current catid, then shows one row per non-empty
	 * group. Example: if this category's entries in gs.MixR have sub ids X, X, Y, then
	 * sub_id_searched is [X, Y]. subCategoryGroup1 gets two entries and subCategoryGroup2 gets
	 * one, and only rows m1 and m2 become visible.
	 */
	private void setData() {

		// Clearing first stops entries from an earlier call from being counted twice.
		subCategoryGroup1.clear();
		subCategoryGroup2.clear();
		subCategoryGroup3.clear();
		subCategoryGroup4.clear();
		subCategoryGroup5.clear();
		subCategoryGroup6.clear();
		subCategoryGroup7.clear();
		subCategoryGroup8.clear();
		subCategoryGroup9.clear();
		subCategoryGroup10.clear();
		subCategoryGroup11.clear();
		subCategoryGroup12.clear();
		subCategoryGroup13.clear();
		subCategoryGroup14.clear();
		subCategoryGroup15.clear();
		subCategoryGroup16.clear();
		subCategoryGroup17.clear();
		subCategoryGroup18.clear();
		subCategoryGroup19.clear();
		subCategoryGroup20.clear();
		// sub_id_searched must start empty, because its indexes decide the group numbers. Any
		// leftover ids would shift every group.
		sub_id_searched.clear();
		sub_id_searchedName.clear();
		mix.clear();

		// All twenty rows start hidden, and setDataAll makes visible only the rows it fills. Rows
		// beyond the number of distinct sub ids therefore stay hidden.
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

		// Scans the whole global list once. The contains check on sub_id_searched is also linear,
		// so the cost grows with the number of entries times the number of distinct sub ids.
		for (int i=0;i<gs.MixR.size();i++)
		{
			// Every entry of gs.MixR whose TB_CAT_ID equals catid goes into mix, and each sub id
			// is recorded once in sub_id_searched, in first-appearance order. Example: sub ids
			// A, B, A, C in this category give sub_id_searched [A, B, C] and four entries in mix.
			if(gs.MixR.get(i).TB_CAT_ID.equals(catid))
			{
				if(!sub_id_searched.contains(gs.MixR.get(i).TB_CAT_SUB_ID))
				{
					Log.i("FOUND", gs.MixR.get(i).TB_CAT_SUB_ID);
					sub_id_searched.add(gs.MixR.get(i).TB_CAT_SUB_ID);
				}
				mix.add(gs.MixR.get(i));
			}
		}

		// Each entry of mix lands in the group numbered by the position of its sub id in
		// sub_id_searched plus one, and each size guard keeps get(k) within the list. For example,
		// entries of the third distinct sub id go to subCategoryGroup3. Entries of the 21st
		// distinct sub id on match no branch and are not shown.
		for (int i = 0; i < mix.size(); i++) {
			if ((sub_id_searched.size() > 0) && sub_id_searched.get(0).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup1.add(mix.get(i));
			} else if ((sub_id_searched.size() > 1) && sub_id_searched.get(1).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup2.add(mix.get(i));
			} else if ((sub_id_searched.size() > 2) && sub_id_searched.get(2).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup3.add(mix.get(i));
			} else if ((sub_id_searched.size() > 3) && sub_id_searched.get(3).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup4.add(mix.get(i));
			} else if ((sub_id_searched.size() > 4) && sub_id_searched.get(4).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup5.add(mix.get(i));
			} else if ((sub_id_searched.size() > 5) && sub_id_searched.get(5).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup6.add(mix.get(i));
			} else if ((sub_id_searched.size() > 6) && sub_id_searched.get(6).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup7.add(mix.get(i));
			} else if ((sub_id_searched.size() > 7) && sub_id_searched.get(7).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup8.add(mix.get(i));
			} else if ((sub_id_searched.size() > 8) && sub_id_searched.get(8).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup9.add(mix.get(i));
			} else if ((sub_id_searched.size() > 9) && sub_id_searched.get(9).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup10.add(mix.get(i));
			} else if ((sub_id_searched.size() > 10) && sub_id_searched.get(10).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup11.add(mix.get(i));
			} else if ((sub_id_searched.size() > 11) && sub_id_searched.get(11).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup12.add(mix.get(i));
			} else if ((sub_id_searched.size() > 12) && sub_id_searched.get(12).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup13.add(mix.get(i));
			} else if ((sub_id_searched.size() > 13) && sub_id_searched.get(13).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup14.add(mix.get(i));
			} else if ((sub_id_searched.size() > 14) && sub_id_searched.get(14).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup15.add(mix.get(i));
			} else if ((sub_id_searched.size() > 15) &&  sub_id_searched.get(15).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup16.add(mix.get(i));
			} else if ((sub_id_searched.size() > 16) && sub_id_searched.get(16).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup17.add(mix.get(i));
			} else if ((sub_id_searched.size() > 17) && sub_id_searched.get(17).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup18.add(mix.get(i));
			} else if ((sub_id_searched.size() > 18) && sub_id_searched.get(18).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup19.add(mix.get(i));
			} else if ((sub_id_searched.size() > 19) && sub_id_searched.get(19).equals(mix.get(i).TB_CAT_SUB_ID)) {
				subCategoryGroup20.add(mix.get(i));
			}
		}
		// Logs each group's size under the tags v1 to v20. Nothing on screen depends on these
		// logs.
		Log.i("v1", String.valueOf(subCategoryGroup1.size()));
		Log.i("v2", String.valueOf(subCategoryGroup2.size()));
		Log.i("v3", String.valueOf(subCategoryGroup3.size()));
		Log.i("v4", String.valueOf(subCategoryGroup4.size()));
		Log.i("v5", String.valueOf(subCategoryGroup5.size()));
		Log.i("v6", String.valueOf(subCategoryGroup6.size()));
		Log.i("v7", String.valueOf(subCategoryGroup7.size()));
		Log.i("v8", String.valueOf(subCategoryGroup8.size()));
		Log.i("v9", String.valueOf(subCategoryGroup9.size()));
		Log.i("v10", String.valueOf(subCategoryGroup10.size()));
		Log.i("v11", String.valueOf(subCategoryGroup11.size()));
		Log.i("v12", String.valueOf(subCategoryGroup12.size()));
		Log.i("v13", String.valueOf(subCategoryGroup13.size()));
		Log.i("v14", String.valueOf(subCategoryGroup14.size()));
		Log.i("v15", String.valueOf(subCategoryGroup15.size()));
		Log.i("v16", String.valueOf(subCategoryGroup16.size()));
		Log.i("v17", String.valueOf(subCategoryGroup17.size()));
		Log.i("v18", String.valueOf(subCategoryGroup18.size()));
		Log.i("v19", String.valueOf(subCategoryGroup19.size()));
		Log.i("v20", String.valueOf(subCategoryGroup20.size()));

		// Rows are filled in order, and the chain stops at the first empty group. Each distinct
		// sub id has at least one entry in mix, so group k is non-empty exactly when there are at
		// least k distinct sub ids. With 3 sub ids, rows 1 to 3 are filled and the check on group
		// 4 ends the chain.
		if(subCategoryGroup1.size() >0)
		{
			setDataAll(subCategoryGroup1,R.id.home1Count,R.id.home1,R.id.m1,R.id.home1name);
			if(subCategoryGroup2.size()>0)
			{
				setDataAll(subCategoryGroup2,R.id.home2Count,R.id.home2,R.id.m2,R.id.home2name);
				if(subCategoryGroup3.size()>0)
				{
					setDataAll(subCategoryGroup3,R.id.home3Count,R.id.home3,R.id.m3,R.id.home3name);
					if(subCategoryGroup4.size()>0)
					{
						setDataAll(subCategoryGroup4,R.id.home4Count,R.id.home4,R.id.m4,R.id.home4name);
						if(subCategoryGroup5.size()>0)
						{
							setDataAll(subCategoryGroup5,R.id.home5Count,R.id.home5,R.id.m5,R.id.home5name);
							if(subCategoryGroup6.size()>0)
							{
								setDataAll(subCategoryGroup6,R.id.home6Count,R.id.home6,R.id.m6,R.id.home6name);
								if(subCategoryGroup7.size()>0)
								{
									setDataAll(subCategoryGroup7,R.id.home7Count,R.id.home7,R.id.m7,R.id.home7name);
									if(subCategoryGroup8.size()>0)
									{
										setDataAll(subCategoryGroup8,R.id.home8Count,R.id.home8,R.id.m8,R.id.home8name);
										if(subCategoryGroup9.size()>0)
										{
											setDataAll(subCategoryGroup9,R.id.home9Count,R.id.home9,R.id.m9,R.id.home9name);
											if(subCategoryGroup10.size()>0)
											{
												setDataAll(subCategoryGroup10,R.id.home10Count,R.id.home10,R.id.m10,R.id.home10name);
												if(subCategoryGroup11.size()>0)
												{
													setDataAll(subCategoryGroup11,R.id.home11Count,R.id.home11,R.id.m11,R.id.home11name);
													if(subCategoryGroup12.size()>0)
													{
														setDataAll(subCategoryGroup12,R.id.home12Count,R.id.home12,R.id.m12,R.id.home12name);
														if(subCategoryGroup13.size()>0)
														{
															setDataAll(subCategoryGroup13,R.id.home13Count,R.id.home13,R.id.m13,R.id.home13name);
															if(subCategoryGroup14.size()>0)
															{
																setDataAll(subCategoryGroup14,R.id.home14Count,R.id.home14,R.id.m14,R.id.home14name);
																if(subCategoryGroup15.size()>0)
																{
																	setDataAll(subCategoryGroup15,R.id.home15Count,R.id.home15,R.id.m15,R.id.home15name);
																	if(subCategoryGroup16.size()>0)
																	{
																		setDataAll(subCategoryGroup16,R.id.home16Count,R.id.home16,R.id.m16,R.id.home16name);
																		if(subCategoryGroup17.size()>0)
																		{
																			setDataAll(subCategoryGroup17,R.id.home17Count,R.id.home17,R.id.m17,R.id.home17name);
																			if(subCategoryGroup18.size()>0)
																			{
																				setDataAll(subCategoryGroup18,R.id.home18Count,R.id.home18,R.id.m18,R.id.home18name);
																				if(subCategoryGroup19.size()>0)
																				{
																					setDataAll(subCategoryGroup19,R.id.home19Count,R.id.home19,R.id.m19,R.id.home19name);
																					if(subCategoryGroup20.size()>0)
																					{
																						setDataAll(subCategoryGroup20,R.id.home20Count,R.id.home20,R.id.m20,R.id.home20name);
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
	 * Returns the NameAr of the first gs.subCategories entry whose id equals subCatID, or an empty
	 * string when none matches, which leaves the row heading blank. subCatID must not be null,
	 * since equals is called on it.
	 */
	private String getTitle(String subCatID)
	{
		String s = "";

		for(int i=0;i<gs.subCategories.size();i++)
		{
			if(subCatID.equals(gs.subCategories.get(i).id))
			{
				s=gs.subCategories.get(i).NameAr;

				break;
			}
		}
		return s;
	}

	/**
	 * Fills one row. main is the row container to show, h is its heading, countID is its count
	 * label and hscroll is the HorizontalScrollView that receives the thumbnails. temp must be
	 * non-empty because the heading reads temp.get(0); setData only passes non-empty groups.
	 */
	void setDataAll(final List<BrowseRestaurantEntity> temp, int countID, int hscroll, int main, int h)
	{
		((LinearLayout) findViewById(main)).setVisibility(View.VISIBLE);
		TextView heading=(TextView)findViewById(h);
		// Every entry in a group shares one sub id, so the first entry's id names the whole row.
		heading.setText(getTitle(temp.get(0).TB_CAT_SUB_ID));

		TextView count = (TextView) findViewById(countID);
		// The count label shows the number of entries; for example, a group of 4 entries shows 4.
		count.setText(String.valueOf(temp.size()));
		hr = (HorizontalScrollView) findViewById(hscroll);
		// A HorizontalScrollView can hold only one direct child, so the old content is removed
		// before inlayout is added at the end.
		hr.removeAllViews();
		// LinearLayout's default orientation is horizontal, so the item views line up side by side
		// inside the scroll view.
		final LinearLayout inlayout = new LinearLayout(context);

		for (int i = 0; i < temp.size(); ++i) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each entry gets its own view inflated from home_item, holding an image, a loading
			// spinner, a name and a by line.
			View layout = inflater.inflate(R.layout.home_item, null);

			final ImageView icon = (ImageView) layout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) layout
					.findViewById(R.id.loading);

			// Loading runs asynchronously. The listener only toggles this item's spinner, and on
			// failure it puts the loading drawable in place of the image.
			imageLoader.displayImage(temp.get(i).imgurl, icon, options,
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
							icon.setImageResource(R.drawable.loading);
						}

						@Override
						public void onLoadingStarted(String imageUri,
								View view) {
							// The spinner shows only while a load is in progress. Cancel, complete
							// and fail each hide it again.
							spinner.setVisibility(View.VISIBLE);

						}
					});

			// Process Image button click; the view id holds the item position
			icon.setId(i);
			// Every item gets its own listener instance with the same logic. It reads the clicked
			// position from the view id set just above and looks that entry up in the final temp
			// list captured by the closure.
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The position is the loop index i stored by setId. For example, the third
					// thumbnail has id 2 and opens temp.get(2).
					int position = v.getId();

					// PageType picks the detail activity: car, other, Hospitals or clinic,
					// restaurant, or ticket. Every branch passes the same thirteen extras from the
					// clicked entry. A PageType that matches none of these starts nothing.
					if (temp.get(position).PageType.equals("car")) {
						Intent i1 = new Intent(context,BrowseCarViewActivity.class);
						i1.putExtra("pageType", temp.get(position).PageType);
						i1.putExtra("RecordType", temp.get(position).RecordType);
						i1.putExtra("prodID", temp.get(position).productid);
						i1.putExtra("address", temp.get(position).Address);
						i1.putExtra("productName", temp.get(position).ProductNamear);
						i1.putExtra("phone",temp.get(position).Ads_Phone);
						i1.putExtra("logo", temp.get(position).imgurl);
						i1.putExtra("OwnerID", temp.get(position).OwnerID);
						i1.putExtra("col_profilename", temp.get(position).col_profilename);
						i1.putExtra("IsBid", temp.get(position).IsBid);
						i1.putExtra("LastPrice", temp.get(position).LastPrice);
						i1.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						i1.putExtra("ProductDescar",temp.get(position).ProductDescar);
						Log.i("pageType", temp.get(position).PageType);
						startActivity(i1);
					} else if (temp.get(position).PageType.equals("other")) {
						Intent i1 = new Intent(context,BrowseOtherViewActivity.class);
						i1.putExtra("pageType", temp.get(position).PageType);
						i1.putExtra("RecordType", temp.get(position).RecordType);
						i1.putExtra("prodID", temp.get(position).productid);
						i1.putExtra("address", temp.get(position).Address);
						i1.putExtra("productName", temp.get(position).ProductNamear);
						i1.putExtra("phone",
								temp.get(position).Ads_Phone);
						i1.putExtra("logo", temp.get(position).imgurl);
						i1.putExtra("OwnerID", temp.get(position).OwnerID);
						i1.putExtra("col_profilename",
								temp.get(position).col_profilename);
						i1.putExtra("IsBid", temp.get(position).IsBid);
						i1.putExtra("LastPrice", temp.get(position).LastPrice);
						i1.putExtra("TB_COMMENT_ALLOW",temp.get(position).TB_COMMENT_ALLOW);
						i1.putExtra("ProductDescar",
								temp.get(position).ProductDescar);
						Log.i("pageType", temp.get(position).PageType);
						startActivity(i1);
					} else if (temp.get(position).PageType.equals("Hospitals") ||
							temp.get(position).PageType.equals("clinic")) {
						// Both Hospitals and clinic open this same activity with the same extras.
						Intent i1 = new Intent(context,BrowseHospitalViewActivity.class);
						i1.putExtra("pageType", temp.get(position).PageType);
						i1.putExtra("RecordType", temp.get(position).RecordType);
						i1.putExtra("prodID", temp.get(position).productid);
						i1.putExtra("address", temp.get(position).Address);
						i1.putExtra("productName", temp.get(position).ProductNamear);
						i1.putExtra("phone", temp.get(position).Ads_Phone);
						i1.putExtra("logo", temp.get(position).imgurl);
						i1.putExtra("OwnerID", temp.get(position).OwnerID);
						i1.putExtra("col_profilename", temp.get(position).col_profilename);
						i1.putExtra("IsBid", temp.get(position).IsBid);
						i1.putExtra("LastPrice", temp.get(position).LastPrice);
						i1.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						i1.putExtra("ProductDescar",temp.get(position).ProductDescar);
						Log.i("pageType", temp.get(position).PageType);
						startActivity(i1);
					} else if (temp.get(position).PageType.equals("restaurant")) {
						Intent i1 = new Intent(context, BrowseRestaurantViewActivity.class);
						i1.putExtra("pageType", temp.get(position).PageType);
						i1.putExtra("RecordType", temp.get(position).RecordType);
						i1.putExtra("prodID", temp.get(position).productid);
						i1.putExtra("address", temp.get(position).Address);
						i1.putExtra("productName", temp.get(position).ProductNamear);
						i1.putExtra("phone", temp.get(position).Ads_Phone);
						i1.putExtra("logo", temp.get(position).imgurl);
						i1.putExtra("OwnerID", temp.get(position).OwnerID);
						i1.putExtra("col_profilename", temp.get(position).col_profilename);
						i1.putExtra("IsBid", temp.get(position).IsBid);
						i1.putExtra("LastPrice", temp.get(position).LastPrice);
						i1.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						i1.putExtra("ProductDescar",temp.get(position).ProductDescar);

						Log.i("pageType", temp.get(position).PageType);
						startActivity(i1);
					}
					else if (temp.get(position).PageType.equals("ticket")) {
						Intent i1 = new Intent(context, BrowseTicketViewActivity.class);
						i1.putExtra("pageType", temp.get(position).PageType);
						i1.putExtra("RecordType", temp.get(position).RecordType);
						i1.putExtra("prodID", temp.get(position).productid);
						i1.putExtra("address", temp.get(position).Address);
						i1.putExtra("productName", temp.get(position).ProductNamear);
						i1.putExtra("phone", temp.get(position).Ads_Phone);
						i1.putExtra("logo", temp.get(position).imgurl);
						i1.putExtra("OwnerID", temp.get(position).OwnerID);
						i1.putExtra("col_profilename", temp.get(position).col_profilename);
						i1.putExtra("IsBid", temp.get(position).IsBid);
						i1.putExtra("LastPrice", temp.get(position).LastPrice);
						i1.putExtra("TB_COMMENT_ALLOW", temp.get(position).TB_COMMENT_ALLOW);
						i1.putExtra("ProductDescar",temp.get(position).ProductDescar);
						Log.i("pageType", temp.get(position).PageType);
						startActivity(i1);
					}
				}
			});

			// The text under each thumbnail comes from the entry's ProductNamear, and the by line
			// below it comes from col_profilename.
			TextView tv = (TextView) layout.findViewById(R.id.name);
			tv.setText(temp.get(i).ProductNamear);

			TextView by = (TextView) layout.findViewById(R.id.by);
			by.setText("By: " + temp.get(i).col_profilename);

			// The item view's tag also holds the position, as an Integer on the whole item view
			// rather than on the image.
			layout.setTag(Integer.valueOf(i));
			inlayout.addView(layout);
		}
		// Added once after the loop, so the row's single child carries all its items at once.
		hr.addView(inlayout);
	}

}
