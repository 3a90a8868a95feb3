/*
 * Shows the signed-in user's favourite topics in a list and lets each one be deleted. onCreate
 * adds the page layout into the inherited content container and starts FavTopivListService, which
 * queries GET_FAV_TOPIC_BY_OWNER_ID off the main thread. On an OK reply it binds TopicsListAdapter
 * to globalState.favTopic rather than to the reply text. Each row's delete button starts
 * DelFavService, and a successful delete re-runs onCreate so the list is fetched again. Both tasks
 * share the activity's loadingDialog field: onPreExecute sets it and onPostExecute hides it.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.FavouriteTopicEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class FavouriteTopicActivity extends MainActivity{
	Context context;
	GlobalState globalState;
	UtilityClass utility;
	Dialog loadingDialog;
	ListView lv;
	 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        utility=new UtilityClass();
        globalState=GlobalState.GetGlobalState();
        globalState.tracker.sendView("AnLoginMenuFavouriteTopic");
        // The shared friendList in the global state is emptied each time this screen is set up.
        globalState.friendList.clear();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.fav_topic_list_page, null); 
    
        LinearLayout main=(LinearLayout) findViewById(R.id.content);
        main.addView(layout);
        
        lv=(ListView)findViewById(R.id.listView1);
        // The list is fetched for the logged-in user's id, so globalState.login must be set before
        // this screen opens.
        FavTopivListService favlistservice=new FavTopivListService(globalState.login.id);
        favlistservice.execute();
	}
	public class FavTopivListService extends AsyncTask<String, Integer, String> {
		String id;
		
		public FavTopivListService(String xid){
			id=xid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog=utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response =utility.getFavouriteTopic(globalState.URL, globalState.NAMESPACE, "GET_FAV_TOPIC_BY_OWNER_ID", id);
			return response;	
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS",response);
			utility.hideDialog(loadingDialog);
			// Replies are classified only by prefix: ERROR shows a generic message, OK binds the
			// list, and any other reply leaves the screen unchanged with no message.
			if(response.startsWith("ERROR"))
			{
				utility.ShowErrorDialog(
                		getResources().getString(R.string.ERRUnknownError), context);
			}
			else if(response.startsWith("OK")) 
            {				
				
                // Rows come from globalState.favTopic, which is expected to be filled by the time
                // the OK reply arrives; the reply text itself is not parsed here.
                lv.setAdapter(new TopicsListAdapter(getApplicationContext(), R.layout.friend_list_tab2, globalState.favTopic));
    			lv.requestFocus();
            }
		}
	}
	
	public class DelFavService extends AsyncTask<String, Integer, String> {
		String PRO_ID, OWNERID;
		public DelFavService(String xPRO_ID,String xOWNERID){
			PRO_ID=xPRO_ID; OWNERID=xOWNERID;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog=utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response =utility.DeleteFavouriteProduct(globalState.URL, globalState.NAMESPACE, "DELETE_FAV", PRO_ID, OWNERID);
			return response;	
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS",response);
			utility.hideDialog(loadingDialog);
			if(response.startsWith("ERROR"))
			{
				utility.ShowErrorDialog(
                		getResources().getString(R.string.ERRUnknownError), context);
			}
			else if(response.startsWith("OK")) 
            {				
				utility.ShowErrorDialog(
                		getResources().getString(R.string.deletedSuccessfully), context);
				// Calling onCreate again repeats the whole setup, including a fresh
				// FavTopivListService, so the deleted topic drops out once the new list arrives.
				onCreate(null);
            }
		}
	}
	public class TopicsListAdapter extends ArrayAdapter<String> {
		List<FavouriteTopicEntity> labels = null;

		public TopicsListAdapter(Context context, int textViewResourceId, List<FavouriteTopicEntity> objects) {
			// The superclass gets an array of nulls sized to the entity list only so that its row
			// count matches; for 3 topics it reports 3 rows, and getView reads each row's data
			// from labels by position.
			super(context, textViewResourceId, new String[objects.size()]);
			labels=objects;
		}
		
		@Override
		public View getView(final int originalPosition,View oldView, ViewGroup parent) {
			final int positionf = originalPosition;			
			View row = oldView;
			// A recycled row is reused as it is; only a missing row is inflated from
			// topic_list_tab.
			if (oldView == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.topic_list_tab, parent, false);
			}

			row.setId(originalPosition);

			TextView label = (TextView) row.findViewById(R.id.title);
			label.setText(labels.get(originalPosition).ProductNamear);
			
			Button delete = (Button) row.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// positionf fixes the row's position for the listener, so the click sends the
					// id and OwnerID of that entity.
					DelFavService r = new DelFavService(labels.get(positionf).id,labels.get(positionf).OwnerID);
					r.execute();
				}
			});	

			return row;
		}

	}
}
