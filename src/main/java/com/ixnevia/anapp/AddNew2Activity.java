/*
 * Clears the shared image slots, copies the routing extras into a new entity, and forwards the
 * extras and the entity to the details screen before finishing. Both slot arrays hold four
 * entries, all null until the photo step fills them.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.InsertProductCarEntity;

/**
 * Second step of the sale/rent ad wizard, between the category choice (AddNew1Activity or
 * AddNewCategorySelectActivity) and the details (AddNew3Activity). It starts the new ad: a fresh
 * InsertProductCarEntity carrying the routing values, and four empty upload and preview slots, so
 * images left from another screen are neither sent nor shown with this ad. It then hands the
 * five extras it got and the entity on to AddNew3Activity and closes, so going back from the
 * details leaves the wizard.
 */
public class AddNew2Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalState gs = GlobalState.GetGlobalState();
		// The slots are reset before anything else, so the photo step starts with four null boxes
		// and the preview finds nothing from an earlier ad.
		gs.imageData = new String[4];
		gs.imageBitmap = new Bitmap[4];

		// With no extras, getExtras returns null and the reads below throw, so every caller must
		// start this screen with extras.
		Bundle bundle = getIntent().getExtras();
		InsertProductCarEntity ipce = new InsertProductCarEntity();
		ipce.screen = bundle.getString("screen");
		ipce.recordtype = bundle.getString("RecordType");
		ipce.pageType = bundle.getString("PageType");
		ipce.subci = bundle.getString("SubCatId");

		Intent intent = new Intent(this, AddNew3Activity.class);
		intent.putExtra("screen", ipce.screen);
		// Title is passed through only; the entity does not keep it.
		intent.putExtra("Title", bundle.getString("Title"));
		intent.putExtra("SubCatId", ipce.subci);
		intent.putExtra("RecordType", ipce.recordtype);
		intent.putExtra("PageType", ipce.pageType);
		intent.putExtra("InsertProductCarEntity", ipce);
		startActivity(intent);
		finish();
	}
}
