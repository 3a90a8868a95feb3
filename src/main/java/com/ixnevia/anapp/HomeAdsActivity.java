/*
 * Landing screen that fetches ads for the default country and shows them in a pager with a circle
 * indicator, or moves on to HomeActivity. onCreate lets the logo skip ahead and starts
 * GetAdsService with the country id and the type landed. The task calls UtilityClass behind a
 * loading dialog; on an OK response it builds a HomeAdPagerAdapter over globalState.homeads, and
 * on an ERROR prefix, any other response or an exception it opens HomeActivity instead. Every
 * route to HomeActivity finishes this activity and uses a fade transition.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.HomeAdPagerAdapter;
import com.ixnevia.utility.UtilityClass;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeAdsActivity extends Activity {

	Context context;
	GlobalState globalState;
	Dialog loadingDialog;
	UtilityClass utilityClass;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_ads_page);
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(HomeAdsActivity.this,
						HomeActivity.class);
				HomeAdsActivity.this.startActivity(mainIntent);
				// Finishing removes this screen from the back stack, so Back from HomeActivity
				// does not return here; the transition call after startActivity and finish applies
				// the fade.
				HomeAdsActivity.this.finish();
				HomeAdsActivity.this.overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			}
		});

		GetAdsService s = new GetAdsService(
				globalState.default_countryid, "landed");
		s.execute();

	}

	public class GetAdsService extends AsyncTask<String, Integer, String> {

		/**
		 * Country id and ad type are fixed at construction and passed to the request, so execute
		 * is called without parameters.
		 */
		String TB_COUNTRY_ID;
		String TB_TYPE;
		/**
		 * This dialog shadows the activity's field of the same name; each task shows and hides its
		 * own.
		 */
		Dialog loadingDialog;

		public GetAdsService(String TB_COUNTRY_ID, String TB_TYPE) {
			this.TB_COUNTRY_ID = TB_COUNTRY_ID;
			this.TB_TYPE = TB_TYPE;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = utilityClass.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = utilityClass.getAds(globalState.URL,
					globalState.NAMESPACE,
					"GET_IDS_CUSTOME_COUNTRYID", this.TB_COUNTRY_ID,
					this.TB_TYPE);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			utilityClass.hideDialog(loadingDialog);
			if (result.startsWith("ERROR")) {
				Intent mainIntent = new Intent(
						HomeAdsActivity.this, HomeActivity.class);
				HomeAdsActivity.this.startActivity(mainIntent);
				HomeAdsActivity.this.finish();
				HomeAdsActivity.this.overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			} else {
				try {
					if (result.startsWith("OK")) {

						// With three or more ads the pager opens on a middle page; with fewer it
						// stays on the first.
						if (globalState.homeads.size() >= 3) {
							int position = 0;

							// start on the middle ad
							if ((globalState.homeads.size() % 2) == 0) {

								// For an even count the lower of the two middle pages is chosen: 4
								// ads give 4 / 2 - 1 = 1.
								position = (globalState.homeads.size() / 2) - 1;
							} else {
								// For an odd count the exact middle is chosen: 5 ads give 5 / 2 =
								// 2.
								position = (globalState.homeads.size() / 2);
							}

							ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);

							HomeAdPagerAdapter adapter = new HomeAdPagerAdapter(
									context, globalState.homeads);
							viewPager.setAdapter(adapter);

							// setCurrentItem comes after setAdapter, since the pager has no pages
							// to move to before that.
							viewPager.setCurrentItem(position);

							CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
							titleIndicator.setViewPager(viewPager);

						} else {

							ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPageImage);

							HomeAdPagerAdapter adapter = new HomeAdPagerAdapter(
									context, globalState.homeads);
							viewPager.setAdapter(adapter);

							CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
							titleIndicator.setViewPager(viewPager);
						}

					} else {
						Intent mainIntent = new Intent(
								HomeAdsActivity.this,
								HomeActivity.class);
						HomeAdsActivity.this.startActivity(mainIntent);
						HomeAdsActivity.this.finish();
						HomeAdsActivity.this.overridePendingTransition(
								R.anim.fade_in, R.anim.fade_out);
					}
				} catch (Exception e) {
					// Any exception while building the pager falls back to HomeActivity, the same
					// as an error response.
					e.printStackTrace();
					Intent mainIntent = new Intent(HomeAdsActivity.this,
							HomeActivity.class);
					HomeAdsActivity.this.startActivity(mainIntent);
					HomeAdsActivity.this.finish();
					HomeAdsActivity.this.overridePendingTransition(
							R.anim.fade_in, R.anim.fade_out);
				}
			}
		}
	}

}
