/*
 * Lists the topics belonging to the logged-in user and opens one for editing in
 * EditTopicActivityWeb. onCreate checks connectivity and then runs GetTopicService with the login
 * id. On an "OK" result, the list view is bound to TopicListAdapter over globalState.editTopic.
 * Each row's click builds an edit link from the topic and the current defaults. AddTopic opens
 * AddTopicActivity.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ixnevia.entities.EditTopicsEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class EditTopicActivity extends MainActivity implements View.OnClickListener{
	
	UtilityClass uc;
	Context context;
	Dialog loadingDialog;
	GlobalState globalState;
	HorizontalScrollView hr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		globalState.tracker.sendView("AnEditTopic");
		
		
		// inflate view
		View child = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_topic_screen, null);
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(child);
		// Without a connection, only the error dialog appears and the list stays empty.
		if(checkInternetConnection()){
			GetTopicService task = new GetTopicService(globalState.login.id);
			task.execute();
		}else{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
		}
	}
	
	/**
	 * Returns true only when an active network exists and is both available and connected. Each
	 * condition calls getActiveNetworkInfo again.
	 */
	public boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else
			return false;
	}
	
	
	public class GetTopicService extends AsyncTask<String, Integer, String>
	{
		String lid;
		public GetTopicService(String lid) {
			this.lid = lid;
		}
		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = uc.getSearchTopicsByLogin(globalState.URL, globalState.NAMESPACE, "GET_SEARCH_TOPICS_BY_USER",lid);
			return result;	
		}


		  @Override
		  protected void onPostExecute(String result) {
		    Log.i("RESPONSESSSSS", result);
		    uc.hideDialog(loadingDialog);
			// The result string only signals success. The rows themselves come from
			// globalState.editTopic.
			if(result.startsWith("OK"))
			{
				ListView listView = (ListView)findViewById(R.id.listView1);
			    listView.setAdapter(new TopicListAdapter(getApplicationContext(), R.layout.edit_topic_tab, globalState.editTopic));
			    listView.requestFocus();
			}
		  }
		}
	
	public void AddTopic(View v){
		Intent intent = new Intent(context,AddTopicActivity.class);
		startActivity(intent);
	}
	
	public class TopicListAdapter extends ArrayAdapter<String>
	{
		List<EditTopicsEntity> labels = null;
		public TopicListAdapter(Context context, @SuppressWarnings("hiding") int textViewResourceId, List<EditTopicsEntity> labels) {
			// Pass in the value for textViewResourceId - The resource ID for a layout file containing a TextView to use when instantiating views.
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels = labels;
		}

		@Override
		public View getView(@SuppressWarnings("hiding") final int position, View convertView, ViewGroup parent) {;
			
			// Recycled rows are reused. The id and click listener are reset on every call, so they
			// match the current position.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.edit_topic_tab, parent, false);
			}
			// set Id
			convertView.setId(position);

			// set topic name
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(labels.get(position).ProductNamear);
			
			// set Item Click
			final int positionf = position;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					Intent intent = new Intent(context,EditTopicActivityWeb.class);
					// The link's query carries the topic id, the logged-in owner id, the topic's
					// subcategory and the default country and city ids.
					intent.putExtra("link","http://www.testapi.portal.example/m/topic.aspx?id="+labels.get(positionf).id+"&OwnerID="+globalState.login.id+"&sub_cat="+labels.get(positionf).TB_CAT_SUB_ID+"&countryid="+globalState.default_countryid+"&cityid="+globalState.default_cityid+"");
					startActivity(intent);
					Log.i("URL", "http://www.testapi.portal.example/m/topic.aspx?id="+labels.get(positionf).id+"&OwnerID="+globalState.login.id+"&sub_cat="+labels.get(positionf).TB_CAT_SUB_ID+"&countryid="+globalState.default_countryid+"&cityid="+globalState.default_cityid+"");
				}
			});
			
			return convertView;
		}		
	}
}
