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
 * The photos of a listing (imgurl of each entry). A tap opens ImageDetailPagerActivity on the
 * tapped photo, with "Position" (int) and "Images" (this list).
 */
public class ImagePagerAdapter extends UrlImagePagerAdapter {
	ArrayList<BrowseCarProductsEntity> images;

	public ImagePagerAdapter(Context context, ArrayList<BrowseCarProductsEntity> images) {
		super(context);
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

	@Override
	View createPage(ViewGroup container, final int position) {
		View page = super.createPage(container, position);
		((ImageView) page.findViewById(R.id.imageView)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageDetailPagerActivity.class);
				intent.putExtra("Position", position);
				intent.putExtra("Images", images);
				context.startActivity(intent);
			}
		});
		return page;
	}
}
