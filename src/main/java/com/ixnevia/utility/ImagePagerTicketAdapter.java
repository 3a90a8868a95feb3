/*
 * Works like the restaurant pager, but for ticket entries: a private copy of the list, one page
 * per imgurl, shown in the base's plain image page.
 */
package com.ixnevia.utility;

import android.content.Context;

import com.ixnevia.entities.BrowseTicketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a ticket listing (imgurl of each entry).
 */
public class ImagePagerTicketAdapter extends UrlImagePagerAdapter {
	List<BrowseTicketEntity> images;

	public ImagePagerTicketAdapter(Context context, List<BrowseTicketEntity> images) {
		super(context);
		this.images = new ArrayList<BrowseTicketEntity>(images);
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
