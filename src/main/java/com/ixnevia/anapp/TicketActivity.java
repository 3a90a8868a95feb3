/*
 * Shows the tickets belonging to the owner whose id comes in the "OwnerID" intent extra. onCreate
 * inflates the page into the shared content layout and starts TicketService. On an "OK" reply, the
 * service binds a TicketListAdapter over the shared gs.Tickets list. Tapping a row shows that
 * ticket's detail text in a dialog.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.TicketEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class TicketActivity extends MainActivity {
	GlobalState gs;
	ListView lv;
	String oID;
	Dialog loadingDialog;
	UtilityClass uc;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    context = this;
	    uc = new UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    gs.tracker.sendView("AnTicketView");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		View layout = inflater.inflate(R.layout.ticket_offer_page, null);
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		main.addView(layout);
		// getExtras() must not be null, so callers must pass the "OwnerID" extra.
		oID=getIntent().getExtras().getString("OwnerID");
		lv  = (ListView) findViewById(R.id.listView1);
		TicketService f=new TicketService(oID);
		f.execute();		
	}
		
	
	public class TicketListAdapter extends ArrayAdapter<String> 
	{
	 
		List<TicketEntity> labels = null;
	 
		public TicketListAdapter(Context context, int textViewResourceId, List<TicketEntity> labels) 
		{
			// The base class gets an array of nulls only so its count equals labels.size(). Every
			// row's content is read from labels in getView.
			super(context, textViewResourceId, new String[labels.size()]);
			this.labels = labels;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			final int positionf=position;
			View row = convertView;
			if(convertView == null) 
			{
				// Recycled rows are reused as given, so every text field below is set again on
				// each call to avoid showing stale data.
				row = getLayoutInflater().inflate(R.layout.ticket_tab, parent, false);
			}
			row.setId(position);
			row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// positionf is captured so the listener shows the detail of the row it was
					// bound for.
					uc.ShowErrorDialog(labels.get(positionf).TB_DETAIL,context);
					
				}
			});
			TextView date=(TextView) row.findViewById(R.id.date);
			date.setText(labels.get(position).TB_START_DATE);
			TextView desc=(TextView) row.findViewById(R.id.desc);
			desc.setText(labels.get(position).TB_DESC);
			TextView amount=(TextView) row.findViewById(R.id.amount);
			// The price is prefixed with a fixed currency string.
			amount.setText(" \u062f.\u0643"+labels.get(position).TB_PRICE);
			TextView arrivedep=(TextView) row.findViewById(R.id.arrivedep);
			arrivedep.setText(labels.get(position).TB_NAME+" > "+labels.get(position).TO_PLACE);
			TextView profile=(TextView) row.findViewById(R.id.profile);
			profile.setText("by:"+labels.get(position).col_profilename);
			return row;
		 
		}
	 
	}	
	
    
	public class TicketService extends AsyncTask<String,Integer,String>
	{
		String ownerID;
	
		public TicketService(String o)
		{
			this.ownerID=o;
		}

		@Override
		protected void onPreExecute() 
		{
		 loadingDialog = uc.showDialog(context);
			
		}


		@Override
		protected String doInBackground(String... params) 
		{
			

			// Runs off the UI thread and calls the GET_TICKETS operation for this owner.
			String r=uc.getTicket(gs.URL,gs.NAMESPACE,"GET_TICKETS",ownerID);
			return r;
		}

		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
			uc.hideDialog(loadingDialog);
			// An "ERROR" reply, or one with neither prefix, only hides the loading dialog and
			// leaves the list empty.
			if(str.startsWith("ERROR"))
			{
		
		
			}
			else if(str.startsWith("OK"))
			{
			
				// The list shown is whatever gs.Tickets holds when the OK reply arrives, not
				// anything parsed from str here.
				lv.setAdapter(new TicketActivity.TicketListAdapter(getApplicationContext(),R.layout.ticket_tab, gs.Tickets));
				lv.requestFocus();
			
		
			}
		}

	}	
}
