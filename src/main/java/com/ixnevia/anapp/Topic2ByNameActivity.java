/*
 * Searches topics by name for the default city and country and lists the matches. onCreate reads
 * the title and search word from the intent and reuses the topic2 page and row layouts. It then
 * starts TopicsSearchService. That task shows a loading dialog, fetches the results off the UI
 * thread and closes the dialog. On an "OK" reply it binds gs.TopicsSearched through
 * TopicsListAdapter. Tapping a row opens Topic3Activity with the same extras that Topic2Activity
 * sends.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.ixnevia.entities.LobbyProductEntity;
import com.ixnevia.utility.UtilityClass;

import java.util.List;

public class Topic2ByNameActivity extends MainActivity {
	
	 Context context;
	 UtilityClass uc;
	 GlobalState gs;
	 Dialog loadingDialog;
	 ListView lv;
	 /**
	  * Name holds the search word from the "Name" extra, and title is shown in the header.
	  */
	 String title,Name;
	 
	 public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			context=this;
			uc = new UtilityClass();	
			gs = GlobalState.GetGlobalState();
			
			
			 LayoutInflater layoutInflater 
		       =(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);  
		     View v = layoutInflater.inflate(R.layout.topic2_page, null);
		    
		    LinearLayout ll = (LinearLayout)this.findViewById(R.id.content);
		    ll.addView(v);	   	       
		    	
		    Bundle extras = getIntent().getExtras();
		    // Both "title" and "Name" extras are required; a missing key gives null and toString()
		    // throws.
		    title = extras.getString("title").toString();
		    Name = extras.getString("Name").toString();
		    
		    
		    TextView tv = (TextView)findViewById(R.id.title);
		    tv.setText(title);
		    
		  
		     lv = (ListView)findViewById(R.id.listView1);	 
		     
		     // The constructor order here is word, city, country, which differs from
		     // Topic2Activity's task.
		     TopicsSearchService t3s = new TopicsSearchService(Name,gs.default_cityid,gs.default_countryid);	
		     t3s.execute();
	 }
	 /**
	  * One search per instance. The fields keep the word, city and country until doInBackground
	  * sends them.
	  */
	 public class TopicsSearchService extends AsyncTask<String, Integer, String> {
			
		 	String wordAR,cityID,countryID;
			
			public TopicsSearchService(String WordAR,String CityID,String CountryID) {
				this.wordAR=WordAR;this.cityID=CityID;this.countryID=CountryID;
			}
			
			@Override
	   	    protected void onPreExecute()
	   	    {
	   		   // Shown on the UI thread before the background call and closed in onPostExecute.
	   		   loadingDialog=uc.showDialog(context);
	   	    }
			
			@Override
			protected String doInBackground(String... param) { 
				// The country is passed before the city, the reverse of the constructor's order;
				// each field still holds its own value.
				String response=uc.getSearchTopicsName(gs.URL,gs.NAMESPACE, "GET_SEARCH_TOPICS_BY_NAME", wordAR,countryID,cityID);
				return response;
			}
			
			@Override
			protected void onPostExecute(String response) {	
				Log.i("RESPONSESSSSS",response);
				uc.hideDialog(loadingDialog);
				// Only a reply starting with "OK" binds the list; any other reply just closes the
				// dialog.
				if (response.startsWith("ERROR"))
				{
				}
				else if (response.startsWith("OK"))
				{	
				
						// The rows come from the shared gs.TopicsSearched list, filled apart from
						// the response string.
						lv.setAdapter(new TopicsListAdapter(getApplicationContext(), R.layout.topic2_tab,gs.TopicsSearched));
				}				
			}
		}
	 
	 public class TopicsListAdapter extends ArrayAdapter<String>{
			List<LobbyProductEntity> labels= null;

			public TopicsListAdapter(Context context, int textViewResourceId,List<LobbyProductEntity> l) {		
				// The empty array fixes the count at the size of the results list.
				super(context, textViewResourceId, new String[l.size()]);
				labels=l;
			}	
					
			
			@Override
			public View getView(final int position, View row, ViewGroup parent) {
				if (row == null) {
				  LayoutInflater inflater = getLayoutInflater();
				  row = inflater.inflate(R.layout.topic2_tab, parent, false);
				}
				// The view id tracks the position and is reset on each bind of a recycled row.
				row.setId(position);
											
				
				TextView desc = (TextView)row.findViewById(R.id.desc);
				desc.setText(labels.get(position).ProductNamear);
				
				TextView pro = (TextView)row.findViewById(R.id.pro);
				pro.setText(labels.get(position).col_profilename);
				
				TextView fav = (TextView)row.findViewById(R.id.fav);
				
				TextView com = (TextView)row.findViewById(R.id.com);
					
				       
				    // The listener is replaced on each bind, so it always uses the captured
				    // position of the row as it is now bound.
				    row.setOnClickListener(new View.OnClickListener()
				    {
				         public void onClick(View v){
			                Intent in = new Intent(context, Topic3Activity.class);
			                in.putExtra("RecordType", labels.get(position).RecordType);
			                in.putExtra("prodID", labels.get(position).id);
			                
			                in.putExtra("address", labels.get(position).Address); 
			                
			                
			                in.putExtra("productName", labels.get(position).ProductNamear);
			                in.putExtra("logo", labels.get(position).comp_logo);
			                in.putExtra("OwnerID", labels.get(position).OwnerID);
			                in.putExtra("col_profilename", labels.get(position).col_profilename);
			                in.putExtra("address", labels.get(position).Address);
			                
			                startActivity(in);
				         } 
				    });	
			
				return(row);
			}
			}

}
