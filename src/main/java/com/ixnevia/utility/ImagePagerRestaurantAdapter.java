/*
 * Feeds the base image pager from its own copy of the restaurant entries, one page per imgurl; the
 * copy keeps the count fixed while the pager shows.
 */
package com.ixnevia.utility;

import android.content.Context;

import com.ixnevia.entities.BrowseRestaurantEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a restaurant listing (imgurl of each entry).
 */
public class ImagePagerRestaurantAdapter extends UrlImagePagerAdapter {
	List<BrowseRestaurantEntity> images;

	public ImagePagerRestaurantAdapter(Context context, List<BrowseRestaurantEntity> images) {
		super(context);
		this.images = new ArrayList<BrowseRestaurantEntity>(images);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	String imageUrl(int position) {
		return images.get(position).imgurl;
	}
}
