/*
 * Lists the branches owned by the logged-in user, with screens to add, edit and delete them.
 * onCreate inflates the page and starts BrachesService, whose "OK" reply leads BranchAdapter to
 * draw gs.branches. Tapping a row opens the update screen with the row position, Add opens the
 * insert screen, and delete asks for confirmation before starting DeleteBranchService. The loop
 * flag makes onResume rerun onCreate after returning from either screen, and a successful delete
 * reruns onCreate straight away, so the list is fetched again.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixnevia.entities.BranchesEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class BranchActivity extends MainActivity {
	GlobalState gs;
	ListView lv;
	UtilityClass uc;
	Context context;
	/**
	 * Set to true just before leaving for the insert or update screen; onResume reads it to decide
	 * whether to reload.
	 */
	boolean loop=false;
	Dialog loadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass(); 
		gs=GlobalState.GetGlobalState();
		gs.tracker.sendView("AnLoginMenuBranches");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout =inflater.inflate(R.layout.branches_page, null);
		LinearLayout main=(LinearLayout) findViewById(R.id.content);
		main.addView(layout);
		lv=(ListView)findViewById(R.id.listView1);
		
			// Branches are requested for the owner id of the current login held on the global
			// state.
			BrachesService as=new BrachesService(gs.login.id);
			as.execute();
		
		// Cleared at the end of each onCreate, so the first onResume after creation does not
		// trigger a second fetch.
		loop=false;
	}
	/*Button*/
	public void Add(View v){
		// Starts the insert screen and marks the list for reload when this activity resumes.
		Intent intent = new Intent(BranchActivity.this, InsertBranchActivity.class);
        startActivity(intent);
        loop=true;
	}
	public class BrachesService extends AsyncTask<String, Integer, String> {
		String id;
		public BrachesService(String id) {
			this.id=id;
		}
		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String response=uc.getBranches(gs.URL, gs.NAMESPACE, "GET_BRANCH_BY_OWNER_ID", id);
			return response;
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			if (str.startsWith("ERROR")) {
			
			} else if (str.startsWith("OK")) {
			    // The rows come from gs.branches on the global state; the reply string only
			    // decides whether the adapter is set.
			    lv.setAdapter(new BranchAdapter(getApplicationContext(), R.layout.branches_tab, gs.branches));
			    lv.requestFocus();
			}

		}
		
	}
	
	 public class BranchAdapter extends ArrayAdapter<String> {

	        List<BranchesEntity> labels = null;

	        public BranchAdapter(Context context, int textviewid, List<BranchesEntity> posts) {
	            super(context, textviewid, new String[posts.size()]);
	            labels = posts;
	        }

	        @Override
	        public View getView(final int position, View row, ViewGroup parent) {

	            LayoutInflater inflater = getLayoutInflater();
	            row = inflater.inflate(R.layout.branches_tab, parent, false);
	            // The click handler below reads this id back as the branch position.
	            row.setId(position);
	            row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(context, UpdateBranchActivity.class);
						// The position goes out as a string extra, e.g. the third row sends "2".
						mIntent.putExtra("brachPosition", String.valueOf(v.getId())); 
						startActivity(mIntent);
				        loop = true;
					}
				});
	            TextView label = (TextView) row.findViewById(R.id.name);
	            label.setText(labels.get(position).TB_NAMEAR);
				TextView add = ((TextView) row.findViewById(R.id.add));
				add.setText(labels.get(position).TB_ADD);
				TextView phone=(TextView) row.findViewById(R.id.phone);
				phone.setText(labels.get(position).TB_PHONE);
				// Copied into a final local so the nested dialog listener can read the position
				// when the user confirms.
				final int positionf =position; 
				final Button delete=(Button)row.findViewById(R.id.delete);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						        switch (which){
						        case DialogInterface.BUTTON_POSITIVE:
						        	// Only the positive button deletes; the request carries the
						        	// branch id and its owner id from the entity at that position.
						        	DeleteBranchService as3=new DeleteBranchService(labels.get(positionf).TB_ID,labels.get(positionf).TB_OWNERID);
									as3.execute();
						            break;
						        case DialogInterface.BUTTON_NEGATIVE:
						            //No button clicked
						            break;
						        }
						    }
						};
						
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(getResources().getString(R.string.areYouSure)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
						    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
						
					}
				});
	            return row;
	        }

	       	    }

	 public class DeleteBranchService extends AsyncTask<String, Integer, String> {
		 	String id,ownerId;
			public DeleteBranchService(String id,String ownerId) {
				this.id=id;
				this.ownerId=ownerId;

			}
			
			@Override
			protected void onPreExecute() {
				loadingDialog=uc.showDialog(context);
			}

			@Override
			protected String doInBackground(String... params) {
				String response=uc.DeleteBranch(gs.URL, gs.NAMESPACE, "DELETE_BRANCH", id,ownerId);
				return response;
			}
			@Override
			protected void onPostExecute(String str) {
				Log.i("RESPONSESSSSS", str);
				uc.hideDialog(loadingDialog);
				if (str.startsWith("ERROR")) {

					uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
					
				} else if (str.startsWith("OK")) {
					// Reruns onCreate to fetch the list again after a delete succeeds; an error
					// reply shows the unknown-error dialog instead.
					onCreate(null);
				}
			}
		}
		 @Override
	     protected void onResume() {
	         super.onResume();
	         // Reloads only when the flag was set before leaving for another screen, then clears
	         // it.
	         if (loop == true) {
	             onCreate(null);
	             loop = false;
	         }
	     }
}
