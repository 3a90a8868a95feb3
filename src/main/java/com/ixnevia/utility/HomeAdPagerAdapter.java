/*
 * Feeds the base image pager from its own copy of the ad list, so the page count and addresses
 * stay fixed while it shows; a null or empty address shows the loading drawable.
 */
package com.ixnevia.utility;

import android.content.Context;

import com.ixnevia.entities.HomeAdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad images (BIG_IMG_URL of each ad), one page per ad.
 */
public class HomeAdPagerAdapter extends UrlImagePagerAdapter {
	List<HomeAdEntity> ads;

	public HomeAdPagerAdapter(Context context, List<HomeAdEntity> ads) {
		super(context);
		this.ads = new ArrayList<HomeAdEntity>(ads);
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	String imageUrl(int position) {
		return ads.get(position).BIG_IMG_URL;
	}
}
