/*
 * Shows the list of topics returned by the web service, and each row opens a web view screen for
 * that topic. onCreate inflates the topic layout and refreshes the country, flag and city defaults
 * in GlobalState from shared preferences. It then runs GetTopicService only when a network is
 * connected and otherwise shows an error dialog. On an "OK" reply the list is bound to
 * TopicListAdapter over gs.topics. Tapping a row starts AddTopicActivityWeb with a "link" extra
 * built from the login id, the topic's TB_ID and the stored country and city ids.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.TopicsEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class AddTopicActivity extends MainActivity implements View.OnClickListener{
	Context context;
	UtilityClass uc;
	GlobalState gs;
	Dialog loadingDialog;
	HorizontalScrollView hr;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		
		  //Analytics
	    gs.tracker.sendView("AnAddNewTopic");
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.add_topic_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(view);
		 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 // Stored preferences override the current GlobalState values, which remain only when a
		 // key is missing. The adapter's links read these ids later.
		 gs.default_countryid=sp.getString("CountryID", gs.default_countryid);
		 gs.default_flag=sp.getString("CountryFlag", gs.default_flag);
		 gs.default_cityid=sp.getString("CityID", gs.default_cityid);
		if(checkInternetConnection()){
			GetTopicService ao = new GetTopicService(gs.default_countryid,gs.default_cityid);
			ao.execute();
		 }else{
			 uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		 }

	}

	
	/**
	 * Returns true only when an active network exists and reports both available and connected.
	 */
	public boolean checkInternetConnection() {
	    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return ((cm.getActiveNetworkInfo() != null)&&(cm.getActiveNetworkInfo().isAvailable())&&(cm.getActiveNetworkInfo().isConnected()));
	}
	
	//---------- Get topic Async task ----------//
			public class GetTopicService extends AsyncTask<String, Integer, String>{
				String mn;
				String ov;
				public GetTopicService(String countryId,String cityId) {
					super();
					mn=countryId;
					ov=cityId;
				}
		
		@Override
        protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
        }
		@Override
	    protected String doInBackground(String... params) {
			
			// The request names only the GET_TOPICS method and passes no country or city.
			String r=uc.getTopics(gs.URL, gs.NAMESPACE, "GET_TOPICS");
			 return r;
		 		 
		}
		
	 @Override
       protected void onPostExecute(String str) {
		 Log.i("RESPONSESSSSS", str);
		uc.hideDialog(loadingDialog);
		// Only an "OK" reply binds the list. Anything else hides the dialog and shows nothing
		// further.
		if(str.startsWith("OK")){
			ListView lv=(ListView)findViewById(R.id.listView1);
			lv.setAdapter(new TopicListAdapter(getApplicationContext(),R.layout.topic_tab, gs.topics)); 
			lv.requestFocus();
		}
			
	 }
     
}
	public class TopicListAdapter extends ArrayAdapter<String> {
		List<TopicsEntity> labels = null;
		
		
		public TopicListAdapter(Context context, int textViewResourceId,List<TopicsEntity> friend) {
			// The String array only makes getCount equal the topic count, and the names come from
			// labels.
			super(context, textViewResourceId,new String[friend.size()]);
			labels = friend;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
		// Copied into a final local so the click listener, which runs later, picks the topic of
		// the position this row was last bound to.
		final int positionf=position;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.topic_tab, parent, false);
		}
		
		// Because convertView is reused, the name and the click listener are reset on every call
		// so a recycled row opens its current topic.
		convertView.setId(position);
		
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(labels.get(position).TB_NAME);
		
		convertView.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,AddTopicActivityWeb.class);
						// The query values are read from gs when the row is tapped, so it uses the
						// login id and the country and city ids current at that moment.
						intent.putExtra("link","http://www.site.example/m/topic.aspx?id="+gs.login.id+"&sub_cat="+labels.get(positionf).TB_ID+"&countryid="+gs.default_countryid+"&cityid="+gs.default_cityid);
						startActivity(intent);
						Log.i("URL","http://www.testapi.site.example/m/topic.aspx?id="+gs.login.id+"&sub_cat="+labels.get(positionf).TB_ID+"&countryid="+gs.default_countryid+"&cityid="+gs.default_cityid);
					}
				});
			return convertView;
			}
		}
}
