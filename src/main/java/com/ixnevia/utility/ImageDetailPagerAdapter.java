/*
 * Feeds the base image pager from its own copy of the photo list and keeps the base's plain image
 * page.
 */
package com.ixnevia.utility;

import android.content.Context;

import com.ixnevia.entities.BrowseCarProductsEntity;

import java.util.ArrayList;

/**
 * The photos of a listing at full size, whole in the page (help_tab scales them to fit).
 */
public class ImageDetailPagerAdapter extends UrlImagePagerAdapter {
	ArrayList<BrowseCarProductsEntity> images;

	public ImageDetailPagerAdapter(Context context, ArrayList<BrowseCarProductsEntity> images) {
		super(context);
		// ImagePagerAdapter sends this same copy to the detail screen, so positions there match
		// the pages here.
		this.images = new ArrayList<BrowseCarProductsEntity>(images);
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
