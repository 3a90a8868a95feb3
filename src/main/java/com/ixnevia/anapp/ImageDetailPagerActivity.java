/*
 * Shows the images passed in the intent in a swipeable ViewPager, opening at a chosen index, with
 * a circle indicator that tracks the current page. The "Images" list and the "Position" index both
 * come from the launching intent's extras.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.BrowseCarProductsEntity;
import com.ixnevia.utility.ImageDetailPagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImageDetailPagerActivity extends MainActivity implements View.OnClickListener{
	Context context;
	Dialog loadingDialog;
	int position=0;
	public ArrayList<BrowseCarProductsEntity>images=new ArrayList<BrowseCarProductsEntity>(); 
	TextView mob,pass;	
	
	GlobalState globalState;
	UtilityClass uc;	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=this;
        uc = new UtilityClass();
        globalState = GlobalState.GetGlobalState();
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.image_pager_detail_page, null, false);
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(contentView);

		// getInt returns 0 when "Position" is absent, so the pager then opens at the first image.
		position=getIntent().getExtras().getInt("Position");
		// The cast is unchecked. The extra must be an ArrayList of BrowseCarProductsEntity.
		images=(ArrayList<BrowseCarProductsEntity>)getIntent().getSerializableExtra("Images");
		ViewPager viewPager=(ViewPager)findViewById(R.id.ViewPageImage);
		ImageDetailPagerAdapter adapter = new ImageDetailPagerAdapter(context,images);
		viewPager.setAdapter(adapter);
		// Called after setAdapter, so the page exists. ViewPager clamps an index past the end to
		// the last page.
		viewPager.setCurrentItem(position);
		// The indicator needs the pager to already have its adapter, which is why it is attached
		// last.
		CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);         
    }

}
