/*
 * Reuses the parent's page and list, changes only the image's scaling, and adds a tap that opens
 * the full-size pager.
 */
package com.ixnevia.utility;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnevia.anapp.ImageDetailPagerActivity;
import com.ixnevia.anapp.R;
import com.ixnevia.entities.BrowseCarProductsEntity;

import java.util.ArrayList;

/**
 * The photos of a listing, as ImageDetailPagerAdapter shows them but cropped to fill. A tap opens
 * ImageDetailPagerActivity on the tapped photo, with "Position" (int) and "Images" (this list).
 */
public class ImagePagerAdapter extends ImageDetailPagerAdapter {

	public ImagePagerAdapter(Context context, ArrayList<BrowseCarProductsEntity> images) {
		super(context, images);
	}

	@Override
	View createPage(ViewGroup container, final int position) {
		// The base page is built first, then its image is switched to CENTER_CROP, which fills the
		// page and cuts off whatever overflows.
		View page = super.createPage(container, position);
		((ImageView) page.findViewById(R.id.imageView)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageDetailPagerActivity.class);
				intent.putExtra("Position", position);
				// An ArrayList goes in as a Serializable extra, so its entries must be
				// serializable too for the intent to carry them.
				intent.putExtra("Images", images);
				context.startActivity(intent);
			}
		});
		return page;
	}
}
