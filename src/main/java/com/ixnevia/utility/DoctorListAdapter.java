/*
 * Supplies the base image pager with each doctor's photo address, and overrides createPage so each
 * image sits below the doctor's texts. Count and content come from the copy taken in the
 * constructor, and ownership is decided once there.
 */
package com.ixnevia.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.anapp.EditHospitalDoctorActivity;
import com.ixnevia.entities.DoctorsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctors of a hospital (gs.doctors as loaded when the pager was set), one page each: name,
 * timing, description and photo. When the logged-in user owns the hospital, a page's Edit button
 * opens EditHospitalDoctorActivity for that doctor.
 */
public class DoctorListAdapter extends UrlImagePagerAdapter {
	boolean owner;
	List<DoctorsEntity> doctors;

	public DoctorListAdapter(Context context, String ownerId, String loginId) {
		super(context);
		// The same rule as the comment pager applies: a null or empty login id is never the owner.
		owner = loginId != null && !loginId.isEmpty() && loginId.equals(ownerId);
		// A later reload of gs.doctors does not change an adapter that is already showing.
		doctors = new ArrayList<DoctorsEntity>(GlobalState.GetGlobalState().doctors);
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	String imageUrl(int position) {
		return doctors.get(position).imgurl;
	}

	@Override
	View createPage(ViewGroup container, int position) {
		final DoctorsEntity d = doctors.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);

		TextView name = new TextView(context);
		name.setTypeface(null, Typeface.BOLD);
		name.setText(d.TB_NAME);
		page.addView(name);
		TextView timing = new TextView(context);
		timing.setText(d.TB_TIMING);
		page.addView(timing);
		TextView desc = new TextView(context);
		desc.setText(d.TB_DESC);
		page.addView(desc);
		// Height 0 with weight 1 gives the image all the height the texts leave.
		page.addView(imagePage(container, imageUrl(position)), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		if (owner) {
			Button edit = new Button(context);
			edit.setText("Edit");
			edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, EditHospitalDoctorActivity.class);
					// The edit screen gets the doctor's current values as separate extras rather
					// than the entity.
					i.putExtra("prodID", d.TB_PRO_ID);
					i.putExtra("name", d.TB_NAME);
					i.putExtra("timing", d.TB_TIMING);
					i.putExtra("desc", d.TB_DESC);
					i.putExtra("img", d.imgurl);
					i.putExtra("id", d.TB_ID);
					context.startActivity(i);
				}
			});
			page.addView(edit);
		}
		return page;
	}
}
