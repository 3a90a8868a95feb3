/*
 * Lists ticket prices for the logged-in user and lets them add, edit or remove entries through a
 * remote service. onCreate inflates the shared page layout, reads the intent extras and runs
 * TicketService with gs.login.id, and an "OK" reply binds TicketListAdapter to gs.Tickets. Add and
 * a row tap both open insertTickitpriceActivity, with blank fields and "del" "0" for a new entry
 * or the row's fields and "del" "2" for an existing one. Either action sets call, so onResume
 * rebuilds the page and reloads on return. The delete button asks for confirmation and runs
 * InsertTicketpriceService with only the owner and the row id filled, and its "OK" reply calls
 * onResume to reload.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.ixnevia.entities.TicketEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class AddTicketpriceActivity extends MainActivity{
	Context context;
	UtilityClass uc;
	GlobalState gs;
	Dialog loadingDialog;
	String productID;
	String RecordType;
	String Title;
	String SubCatId;
	String oID;
	String PageType;
	ListView lv;
	String screen;
	 /**
	  * Set before each navigation or delete and cleared in onResume, which then rebuilds and
	  * reloads the list exactly once.
	  */
	 boolean call=false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    context=this;
	    uc=new UtilityClass();
	    gs=GlobalState.GetGlobalState();
	  //Analytics
	    gs.tracker.sendView("AnAddTicketView");
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.add_restaurant_page, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(view);
	    Bundle data = this.getIntent().getExtras();
	    screen=data.getString("screen");
	    SubCatId=data.getString("SubCatId");
	    Title=data.getString("Title");
	    RecordType=data.getString("RecordType");
	    productID=data.getString("productID");
	    PageType=data.getString("PageType");
	   
	    TextView title=(TextView) findViewById(R.id.title);
	    title.setText(Title);
	    
	    lv=(ListView)findViewById(R.id.listView1);
	    // Tickets are requested for the logged-in user's id, so gs.login must already be set when
	    // this screen opens.
	    TicketService f=new TicketService(gs.login.id);
		f.execute();
	}
	/**
	 * All text extras are blank and "del" is "0" for a new entry, while a row tap sends the row's
	 * values with "del" "2".
	 */
	public void Add(View v){
		call=true;
		Intent intent = new Intent(context, insertTickitpriceActivity.class);
		intent.putExtra("Title",Title);
		intent.putExtra("fromplace","");
		intent.putExtra("toplace","");
		intent.putExtra("flight","");
		intent.putExtra("price","");
		intent.putExtra("desc","");
		intent.putExtra("departure","");
		intent.putExtra("id","");
		intent.putExtra("del", "0");
		this.startActivity(intent);
	}
	@Override
	public void onResume() {
	 super.onResume();
	 if(call){
		 call=false;
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = inflater.inflate(R.layout.add_restaurant_page, null);
		 LinearLayout main = (LinearLayout) findViewById(R.id.content);
		 main.removeAllViews();
		 main.addView(view);
		 lv=(ListView)findViewById(R.id.listView1);
		    
		 TextView title=(TextView) findViewById(R.id.title);
		  
		 title.setText(Title);
	 // When offline, an error dialog is shown and the freshly inflated list stays without an
	 // adapter, so it stays empty.
	 if (checkInternetConnection()){
		 TicketService f=new TicketService(gs.login.id);
			f.execute();
	 }else{
		 uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
	}
	 }
	}
	public boolean checkInternetConnection() {
	 ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	 // Returns true only when there is an active network that reports both available and
	 // connected, and false when there is no active network.
	 return ((cm.getActiveNetworkInfo() != null)&&(cm.getActiveNetworkInfo().isAvailable())&&(cm.getActiveNetworkInfo().isConnected()));
	}
	public class TicketListAdapter extends ArrayAdapter<String> {
		List<TicketEntity> labels = null;
		
		
		public TicketListAdapter(Context context, int textViewResourceId,List<TicketEntity> friend) {
			// The String array only sizes the adapter so that getCount matches the ticket count,
			// and getView reads every field from labels.
			super(context, textViewResourceId,new String[friend.size()]);
			labels = friend;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final int positionf=position;
		// convertView is reused, so every text and both listeners are set again on each call to
		// keep a recycled row from showing an earlier entry.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.add_ticket_tab, parent, false);
		}
		
		// The row's click handler reads the position back with v.getId(), so this id must be
		// updated on every call for recycled rows to open the right ticket.
		convertView.setId(position);
		
convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call=true;
				int position=v.getId();
				Intent intent = new Intent(context, insertTickitpriceActivity.class);
				intent.putExtra("Title",Title);
				intent.putExtra("fromplace",labels.get(position).TB_NAME);
				intent.putExtra("toplace",labels.get(position).TO_PLACE);
				intent.putExtra("flight",labels.get(position).TB_DESC);
				intent.putExtra("price",labels.get(position).TB_PRICE);
				intent.putExtra("desc",labels.get(position).TB_DETAIL);
				intent.putExtra("departure",labels.get(position).TB_START_DATE);
				intent.putExtra("id",labels.get(position).TB_ID);
				intent.putExtra("del", "2");
				startActivity(intent);
				
			}
		});
		TextView date = (TextView) convertView.findViewById(R.id.date);
		date.setText(labels.get(position).TB_START_DATE);
		TextView desc = (TextView) convertView.findViewById(R.id.desc);
		desc.setText(labels.get(position).TB_DESC);
		TextView amount = (TextView) convertView.findViewById(R.id.amount);
		// The price is shown after a fixed prefix, and the arrival line joins the origin and
		// destination with " > ".
		amount.setText(" د.ك"+labels.get(position).TB_PRICE);
		
		TextView date1 = (TextView) convertView.findViewById(R.id.arrivedep);
		date1.setText(labels.get(position).TB_NAME+" > "+labels.get(position).TO_PLACE);
		TextView profile = (TextView) convertView.findViewById(R.id.profile);
		profile.setText("by:"+labels.get(position).col_profilename);
		
		Button del = (Button) convertView.findViewById(R.id.delete);
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the positive button acts. It sets call and sends the request, while the
				// negative button just closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	//Yes button clicked
				        	call=true;
				    		// Every field except the owner and the row's TB_ID is sent empty.
				    		// positionf is captured because the listener runs after getView has
				    		// returned.
				    		InsertTicketpriceService d = new  InsertTicketpriceService(gs.login.id,
									 "", "", "", "", "", "",
									"", labels.get(positionf).TB_ID);		
				    		d.execute();
				        	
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

	    
		return convertView;
		} 

			
		}
	
public class TicketService extends AsyncTask<String, Integer, String>{
		
		String ownerID;

		public TicketService(String o) {
			super();
			ownerID=o;
		}
		 @Override
         protected void onPreExecute() {
		    // This shares the single loadingDialog field with InsertTicketpriceService, so tasks
		    // that overlap would replace each other's dialog reference.
		    loadingDialog = uc.showDialog(context);
   		 }
		 @Override
	     protected String doInBackground(String... params) {
			
			String r=uc.getTicket(gs.URL, gs.NAMESPACE, "GET_TICKETS",ownerID);
			 return r;
		 		 
		}
		 
		 @Override
	       protected void onPostExecute(String str) {
			 Log.i("RESPONSESSSSS", str);
			 uc.hideDialog(loadingDialog);
			// An "ERROR" reply is silently ignored here, and only "OK" binds the list to
			// gs.Tickets.
			if(str.startsWith("ERROR")){
				
			}else if(str.startsWith("OK")){
			
				lv.setAdapter(new TicketListAdapter(getApplicationContext(),R.layout.add_ticket_tab, gs.Tickets)); 
				lv.requestFocus();
			}
				
		 }
	     
	}
	
public class InsertTicketpriceService extends AsyncTask<String, Integer, String>{
		
		String     OwnerID;
		String  	 name;
		String 	 desc;
		String price;
		String startdate;
		String enddate;
		String topalce;
		String fromcity;
		String id;

		public InsertTicketpriceService(String ownerId,								
        String pnm, String m,String p,String sd,String ed,String tp,String fc,String i) {
			super();
			OwnerID=ownerId;
			name=pnm;
			desc=m;
			price=p;
			startdate=sd;
			enddate=ed;
			topalce=tp;
			fromcity=fc;
			id=i;
			
		}
		 @Override
     protected void onPreExecute() {
		loadingDialog = uc.showDialog(context);
		 }
		@Override
	    protected String doInBackground(String... params) {
			// The argument order differs from the constructor's: id, the constant "1", owner,
			// fromcity, name, price, desc, startdate, enddate, toplace. Any change to the
			// constructor has to keep this mapping.
			String r=uc.InsertTicketPrice(gs.URL, gs.NAMESPACE, "INSERT_TICKETS",id,"1",OwnerID,fromcity,name,price,desc,startdate,enddate,topalce);
			 return r;
		 		 
		}
		
	 @Override
       protected void onPostExecute(String str) {
		 Log.i("RESPONSESSSSS", str);
		 uc.hideDialog(loadingDialog);
		// An "ERROR" reply shows the generic error dialog, and an "OK" reply reuses onResume's
		// rebuild-and-reload path.
		if(str.startsWith("ERROR")){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}else if(str.startsWith("OK")){
			onResume();
		}
			
	 }
     
}
	
}
