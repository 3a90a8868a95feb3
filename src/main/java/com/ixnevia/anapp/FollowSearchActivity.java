/*
 * Lists the signed-in user's followed searches and lets each one be removed after a confirmation.
 * onCreate adds follow_search_page into the inherited content container and starts
 * FollowSearchService. That task calls GET_FOLLOW_SEARCH for the login id and, on an OK reply,
 * binds SearchAdapter to globalState.followSearch. Confirming removal on a row starts
 * DelFollowSearchService, which sends INSERT_FOLLOW_SEARCH with a leading "1" argument; on OK it
 * starts FollowSearchService again to refresh the list. Every task writes and hides the shared
 * loadingDialog field.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixnevia.entities.FollowSearchEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class FollowSearchActivity extends MainActivity{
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
	     globalState.tracker.sendView("AnFollowSearch");
	     
	     LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     View layout = inflater.inflate(R.layout.follow_search_page, null); 
	     
	     LinearLayout main=(LinearLayout) findViewById(R.id.content);
	     main.addView(layout);
	     
	     lv=(ListView)findViewById(R.id.listView1);
	     FollowSearchService savedmsgservice=new FollowSearchService(globalState.login.id);
	     savedmsgservice.execute();
	}
	public class DelFollowSearchService extends AsyncTask<String, Integer, String> {
		 String TB_ID,TB_NAME,TB_MAINID,TB_SUB_CAT_ID,TB_OWNERID;
		public DelFollowSearchService(String xTB_ID, String xTB_NAME, String xTB_MAINID, String xTB_SUB_CAT_ID, String xTB_OWNERID){
			TB_ID=xTB_ID;TB_NAME=xTB_NAME;TB_MAINID=xTB_MAINID;TB_SUB_CAT_ID=xTB_SUB_CAT_ID;TB_OWNERID=xTB_OWNERID;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog=utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// The first value after the method name is the literal "1", followed by the fields in
			// the order id, name, main id, sub-category id and owner id.
			String response =utility.InsertLobbyFollowSearch(globalState.URL, globalState.NAMESPACE, "INSERT_FOLLOW_SEARCH", "1", TB_ID, TB_NAME, TB_MAINID, TB_SUB_CAT_ID, TB_OWNERID);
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
				// A new task instance is created for the refresh because an AsyncTask can be
				// executed only once.
				FollowSearchService savedmsgservice=new FollowSearchService(globalState.login.id);
				savedmsgservice.execute();
            }
		}
	}
	public class FollowSearchService extends AsyncTask<String, Integer, String> {
		String id;
		
		public FollowSearchService(String xid){
			id=xid;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog=utility.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response =utility.getFollowSearch(globalState.URL, globalState.NAMESPACE, "GET_FOLLOW_SEARCH", id);
			return response;	
		}

		@Override
		protected void onPostExecute(String response) {
			Log.i("RESPONSESSSSS",response);
			utility.hideDialog(loadingDialog);
			// Only a reply starting with OK fills the list; an ERROR reply or any other text just
			// closes the loading dialog and shows no message.
			if(!response.startsWith("ERROR") && response.startsWith("OK")) 
            {				
				
                // Rows come from globalState.followSearch, not from parsing the reply text.
                lv.setAdapter(new SearchAdapter(getApplicationContext(), R.layout.servicedetailtab, globalState.followSearch));
    			lv.requestFocus();
            }
		}
	}
	
	public class SearchAdapter extends ArrayAdapter<String> {
		List<FollowSearchEntity> labels = null;

		public SearchAdapter(Context context, int textViewResourceId, List<FollowSearchEntity> objects) {
			// The array of nulls exists only to give the superclass the right row count; for 4
			// saved searches it reports 4 rows, and getView takes each row's data from labels.
			super(context, textViewResourceId, new String[objects.size()]);
			labels=objects;
		}
		
		@Override
		public View getView(final int originalPosition,View oldView, ViewGroup parent) {
			final int positionf = originalPosition;			
			LayoutInflater inflater = getLayoutInflater();
			// Every call inflates a new row from servicedetailtab; the recycled oldView is not
			// reused.
			View row = inflater.inflate(R.layout.servicedetailtab, parent, false);

			row.setId(originalPosition);
			
			row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});	
			
			Button del=(Button) row.findViewById(R.id.delete);
			del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            // Only the positive button starts the removal. The negative button
				            // matches no case, so the dialog simply closes.
				            switch (which){
				            case DialogInterface.BUTTON_POSITIVE:
				            	// Only the row's TB_ID and the login id carry data; name, main id
				            	// and sub-category id are sent as empty strings.
				            	DelFollowSearchService r=new DelFollowSearchService(labels.get(positionf).TB_ID, "", "", "", globalState.login.id);
								r.execute();	
								break;
				            }
				        }
				    };
				    AlertDialog.Builder builder = new AlertDialog.Builder(context);
				     builder.setMessage(getResources().getString(R.string.areYouSure)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
				        .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
					
			
				}
			});	

			TextView label = (TextView) row.findViewById(R.id.label);
			label.setText(labels.get(originalPosition).TB_NAME);
			
			return row;
		}
	}
}
