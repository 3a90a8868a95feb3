/*
 * Shows the signed-in user's lobby feed as a filterable list and lets each row act on its entry
 * through background server calls. onCreate sets up the image loader and views, then setButton
 * starts LobbyListService when gs.login.id is set. A reply starting with "OK" checks the "all"
 * radio button, whose listener copies entries from the shared gs.lobby into gs.lobbytemp, last
 * index first, and binds them with LobbyListAdapter. Most row buttons confirm, start one of the
 * AsyncTask services, show a success dialog and then call onCreate(null) to reload. Tapping a
 * row's image runs LobbyProductService, which opens a detail screen chosen by
 * gs.lobbyProduct.PageType.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.entities.LobbyEntity;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Adds the inflated lobby_page layout into the view with id content, looked up after
 * super.onCreate, and shares its list state with other screens through GlobalState.
 */
public class LobbyActivity extends MainActivity
{
	TextView pageTitle;
	UtilityClass uc;
	File cacheDir;
	/**
	 * Shared by LobbyListService and LobbyProductService: each stores the dialog it shows here
	 * and, when it finishes, hides whatever this field holds at that moment.
	 */
	Dialog loadingDialog ;
	/**
	 * Process-wide singleton from Universal Image Loader; the same instance is configured in
	 * onCreate and used by every row of LobbyListAdapter.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * This activity itself, kept so inner listeners and tasks can build dialogs and intents
	 * without a qualified this.
	 */
	Context context;
	GlobalState gs;
	/**
	 * Found in onCreate before setButton runs, because the radio listener sets adapters on it.
	 */
	ListView lv;
	RadioButton rall;
	RadioButton rmessage;
	RadioButton rbid;
	RadioButton rcomment;
	RadioButton rfollow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before setButton, since the loading dialog and every intent in this class
		// use context.
		context = this;
		uc=new UtilityClass();
		gs = GlobalState.GetGlobalState();
		  // to track a screen
		gs.tracker.sendView("AnLobby");
		// Clearing gs.lobby first means the radio listener, which builds every list from it, sees
		// no entries from an earlier load.
		gs.lobby.clear();
		LayoutInflater li =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=li.inflate(R.layout.lobby_page, null);
		
		// The view with id content is looked up after super.onCreate; each call of onCreate adds
		// another inflated lobby_page to it.
		LinearLayout main=(LinearLayout)findViewById(R.id.content);
		main.addView(layout);
		
		// An empty image URI shows the loading drawable, the view is cleared before each load,
		// results are cached on disk, images are scaled exactly to the view, RGB_565 uses 2 bytes
		// per pixel instead of 4, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
	 		.showImageForEmptyUri(R.drawable.loading)
	 		.resetViewBeforeLoading().cacheOnDisc()
	 		.imageScaleType(ImageScaleType.EXACTLY)
	 		.bitmapConfig(Bitmap.Config.RGB_565)
	 		.displayer(new FadeInBitmapDisplayer(300)).build();
		// Cached images go in a UniversalImageLoader/Cache folder chosen by StorageUtils for this
		// app.
		cacheDir=StorageUtils.getOwnCacheDirectory(context,"UniversalImageLoader/Cache");
		// The disk cache has no size limit, and each file is named from the hash code of its image
		// URI.
		ImageLoaderConfiguration configf = new ImageLoaderConfiguration.Builder(context)
		 	.discCache(new UnlimitedDiscCache(cacheDir))
		 	.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		imageLoader.init(configf);
		
		lv=(ListView)findViewById(R.id.listView1);
		
		// Runs last because it may start the network request, whose result handler needs lv,
		// pageTitle and the radio buttons already in place.
		setButton();
	}
	
	/**
	 * One listener serves all five radio buttons and tells them apart by view id; each branch
	 * rebuilds gs.lobbytemp from gs.lobby and sets a fresh adapter.
	 */
	CompoundButton.OnCheckedChangeListener Rbutton= new CompoundButton.OnCheckedChangeListener() {
	
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Switching buttons in a group fires once for the button being unchecked and once for
			// the one being checked; only the checked call rebuilds, so the list is built once per
			// switch.
			if(isChecked){
				// gs.lobbytemp is the same list the previous adapter holds, so it is emptied and
				// refilled and a new adapter is set right after.
				gs.lobbytemp.clear();
				if (buttonView.getId()==R.id.rall){
					// Copies every entry in reverse index order, so gs.lobby holding a, b, c gives
					// gs.lobbytemp c, b, a.
					for(int i=gs.lobby.size()-1;i>-1;i--){
						gs.lobbytemp.add(gs.lobby.get(i));
					}
					// The title shows the count of entries in the current filter, for example the
					// title text followed by " 3" for three entries.
					pageTitle.setText(getResources().getString(R.string.FriendListTitle)+" "+gs.lobbytemp.size());
					lv.setAdapter(new LobbyListAdapter(getApplicationContext(), R.layout.lobby_list_tab, gs.lobbytemp));  
					lv.requestFocus();
				}else if (buttonView.getId()==R.id.rmessage){
					// Same reverse walk, keeping only entries whose TB_TYPE equals "message"
					// exactly, case included.
					for(int i=gs.lobby.size()-1;i>-1;i--){
						if(gs.lobby.get(i).TB_TYPE.equals("message"))
							gs.lobbytemp.add(gs.lobby.get(i));
					}
					pageTitle.setText(getResources().getString(R.string.FriendListTitle)+" "+gs.lobbytemp.size());
					lv.setAdapter(new LobbyListAdapter(getApplicationContext(), R.layout.lobby_list_tab, gs.lobbytemp));  
					lv.requestFocus();
				}else if (buttonView.getId()==R.id.rbid){
					for(int i=gs.lobby.size()-1;i>-1;i--){
						if(gs.lobby.get(i).TB_TYPE.equals("bid"))
							gs.lobbytemp.add(gs.lobby.get(i));
					}
					pageTitle.setText(getResources().getString(R.string.FriendListTitle)+" "+gs.lobbytemp.size());
					lv.setAdapter(new LobbyListAdapter(getApplicationContext(), R.layout.lobby_list_tab, gs.lobbytemp));  
					lv.requestFocus();
				}else if (buttonView.getId()==R.id.rcomment){
					for(int i=gs.lobby.size()-1;i>-1;i--){
						if(gs.lobby.get(i).TB_TYPE.equals("comment"))
							gs.lobbytemp.add(gs.lobby.get(i));
					}
					pageTitle.setText(getResources().getString(R.string.FriendListTitle)+" "+gs.lobbytemp.size());
					lv.setAdapter(new LobbyListAdapter(getApplicationContext(), R.layout.lobby_list_tab, gs.lobbytemp));  
					lv.requestFocus();
				}else if (buttonView.getId()==R.id.rfollow){
					for(int i=gs.lobby.size()-1;i>-1;i--){
						if(gs.lobby.get(i).TB_TYPE.equals("follow"))
							gs.lobbytemp.add(gs.lobby.get(i));
					}
					pageTitle.setText(getResources().getString(R.string.FriendListTitle)+" "+gs.lobbytemp.size());
					lv.setAdapter(new LobbyListAdapter(getApplicationContext(), R.layout.lobby_list_tab, gs.lobbytemp));  
					lv.requestFocus();
				}
			}
			
			
		}
	};

	/**
	 * Wires the title and radio buttons, then starts loading only when CheckLogin passes;
	 * otherwise the list stays empty and an error dialog is shown.
	 */
	public void setButton() {
		pageTitle=(TextView)findViewById(R.id.pageTitle);
		pageTitle.setText(getResources().getString(R.string.FriendListTitle));
		rall=(RadioButton)findViewById(R.id.rall);
		rall.setOnCheckedChangeListener(Rbutton);
		rmessage=(RadioButton)findViewById(R.id.rmessage);
		rmessage.setOnCheckedChangeListener(Rbutton);
		rbid=(RadioButton)findViewById(R.id.rbid);
		rbid.setOnCheckedChangeListener(Rbutton);
		rcomment=(RadioButton)findViewById(R.id.rcomment);
		rcomment.setOnCheckedChangeListener(Rbutton);
		rfollow=(RadioButton)findViewById(R.id.rfollow);
		rfollow.setOnCheckedChangeListener(Rbutton);
		
		if (CheckLogin()) {
			// send request to get the lobby list
			LobbyListService service= new LobbyListService(gs.login.id);
			service.execute();
		}
	}
	/**
	 * Loads the lobby list off the UI thread, showing the shared loading dialog while it runs.
	 */
	public class LobbyListService extends AsyncTask<String, Integer,String>
	 {
		
		String id;

		 public LobbyListService(String id) 
		    {
	        	this.id=id;
		          
	        }

		@Override 
		protected void onPreExecute() 
		{
			loadingDialog=uc.showDialog(context);
		}

		 
		@Override
		protected String doInBackground(String... params) {
			 
			// Calls uc.getLobbyList with the service URL and namespace from GlobalState and the
			// operation name GET_LOBBY_LIST.
			String response = uc.getLobbyList(gs.URL,
					gs.NAMESPACE, "GET_LOBBY_LIST",id);
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
			
			uc.hideDialog(loadingDialog);
			// A reply that starts with neither "OK" nor anything else handled here only dismisses
			// the dialog; the list is left as it was.
			if (str.startsWith("ERROR"))
			{
				
			}
			else if (str.startsWith("OK"))
			{
				// setChecked fires the listener only when rall changes state. A refresh through
				// onCreate(null) inflates a new, unchecked rall, so this call rebuilds the list.
				rall.setChecked(true);
			}
		}
			
	 }
	
/**
 * The String array passed to ArrayAdapter holds only nulls and serves to make getCount equal the
 * entity count; getView reads every value from labels instead.
 */
public class LobbyListAdapter extends ArrayAdapter<String>
	{
		/**
		 * The same list object the caller passed in, which in this activity is gs.lobbytemp, so
		 * row positions index that filtered, reversed list rather than gs.lobby.
		 */
		List<LobbyEntity> labels = null;
		public LobbyListAdapter(Context context, int textViewResourceId,List<LobbyEntity> entities) {
			super(context, textViewResourceId,new String[entities.size()]);
			labels=entities;
		}
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				// Copied into a final local so the click listeners created below can read it.
				final int positionf=position;
				LayoutInflater inflater = getLayoutInflater();
				// A new row is inflated on every call and convertView is not reused, so each row's
				// buttons start with the visibility set in lobby_list_tab.
				View row = inflater.inflate(R.layout.lobby_list_tab, parent, false);
				row.setId(position);
				
				row.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					
					// The position extra is sent as a String and is an index into this adapter's
					// list, not into gs.lobby.
					Intent intent = new Intent(context,LobbyExpandeActivity.class);
					
					intent.putExtra("position", String.valueOf(positionf));
					startActivity(intent);
				
				}
				});
				
				
				TextView label=(TextView)row.findViewById(R.id.title);
				label.setText(labels.get(position).fullname);
				// Its text is set further down, according to the entry's TB_TYPE.
				TextView fullname=(TextView)row.findViewById(R.id.fullname);
				
				TextView date=(TextView)row.findViewById(R.id.date);
				// TB_DATE must contain a space: the part before the first space goes to date and
				// the part after it to time, so "A B" gives "A" and "B", and a value with no space
				// makes index 1 throw ArrayIndexOutOfBoundsException.
				date.setText(labels.get(position).TB_DATE.split(" ")[0]);
				TextView time=(TextView)row.findViewById(R.id.time);
				time.setText(labels.get(position).TB_DATE.split(" ")[1]);
				
				
				Button accept=(Button)row.findViewById(R.id.accept);
				Button block=(Button)row.findViewById(R.id.block);
				Button bid=(Button)row.findViewById(R.id.bid);
				Button remove=(Button)row.findViewById(R.id.remove);
				Button stop=(Button)row.findViewById(R.id.stop);
				
				// Remove asks for confirmation first; Cancel closes the dialog and does nothing
				// else.
				remove.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	   					alertDialog.setTitle(null);
	   					alertDialog.setMessage(getResources().getString(R.string.areYouSure));
	   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
		   						// The task runs in the background while the success dialog below
		   						// is shown at once, so that message appears before the server has
		   						// replied and does not depend on its answer.
		   						RemoveFriendService nsl = new RemoveFriendService(labels.get(positionf).TB_ID);
	       		   					nsl.execute();
	       		   				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			   					alertDialog.setTitle(null);
			   					alertDialog.setMessage(getResources().getString(R.string.SuccessRemove));
			   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			   						public void onClick(DialogInterface dialog, int which) {
				   						// Re-running onCreate clears gs.lobby and, when logged in,
				   						// requests the list again, so the list reflects the server
				   						// after the change.
				   						onCreate(null);
					            	}
			   					});
			   					alertDialog.setIcon(android.R.drawable.btn_plus);
				   				alertDialog.show();
	   						}
	   					});
	   					alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   						}
	   					});
	   					alertDialog.setIcon(android.R.drawable.btn_plus);
		   				alertDialog.show();
				}
				});
				// Stop follows the same confirm, send, success, reload sequence as remove.
				stop.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	   					alertDialog.setTitle(null);
	   					alertDialog.setMessage(getResources().getString(R.string.areYouSure));
	   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   							// Sends the entry's TB_FOLLOW_ID with empty name, main id and
	   							// sub-category id, plus the logged-in user's id as owner.
	   							LobbyFollowSearchService nsl = new LobbyFollowSearchService(labels.get(positionf).TB_FOLLOW_ID, "", "", "", gs.login.id);
	       		   					nsl.execute();
	       		   				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			   					alertDialog.setTitle(null);
			   					alertDialog.setMessage(getResources().getString(R.string.SuccessStopFollowSearch));
			   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			   						public void onClick(DialogInterface dialog, int which) {
				   						onCreate(null);
					            	}
			   					});
			   					alertDialog.setIcon(android.R.drawable.btn_plus);
				   				alertDialog.show();
	   						}
	   					});
	   					alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   						}
	   					});
	   					alertDialog.setIcon(android.R.drawable.btn_plus);
		   				alertDialog.show();
				}
				});
				// Unlike the other actions, accept sends its request at once, with no confirmation
				// dialog.
				accept.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					// Sends a fixed message string, the entry's TB_ID and status "1" to the
					// friend-update call.
					UpdateFriendService nsl=new UpdateFriendService("صديقك",labels.get(positionf).TB_ID,"1");
					nsl.execute();
					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
   					alertDialog.setTitle(null);
   					alertDialog.setMessage(getResources().getString(R.string.SuccessFriendAccept));
   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
   						public void onClick(DialogInterface dialog, int which) {
    						onCreate(null);
			            }
   					});
   					alertDialog.setIcon(android.R.drawable.btn_plus);
	   				alertDialog.show();
				}
				});
				
				block.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					// Block acts as a toggle. Status "0" or "1" sends "2" and status "2" sends "1".
					// Any other status has no branch, so the click does nothing.
					if(labels.get(positionf).TB_STATUS.equals("1") || labels.get(positionf).TB_STATUS.equals("0")){
						final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	   					alertDialog.setTitle(null);
	   					alertDialog.setMessage(getResources().getString(R.string.areYouSure));
	   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   							// Sends status "2" for an entry whose status is "0" or "1".
	   							LobbyBlockService nsl = new LobbyBlockService(labels.get(positionf).TB_ID, "2");
	       		   					nsl.execute();
	       		   				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			   					alertDialog.setTitle(null);
			   					alertDialog.setMessage(getResources().getString(R.string.SuccessBlockUser));
			   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			   						public void onClick(DialogInterface dialog, int which) {
				   						onCreate(null);
					            	}
			   					});
			   					alertDialog.setIcon(android.R.drawable.btn_plus);
				   				alertDialog.show();
	   						}
	   					});
	   					alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   						}
	   					});
	   					alertDialog.setIcon(android.R.drawable.btn_plus);
		   				alertDialog.show();
	   				}else if (labels.get(positionf).TB_STATUS.equals("2")){
	   					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	   					alertDialog.setTitle(null);
	   					alertDialog.setMessage(getResources().getString(R.string.areYouSure));
	   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   							// Sends status "1" for an entry whose status is "2".
	   							LobbyBlockService nsl = new LobbyBlockService(labels.get(positionf).TB_ID, "1");
	       		   					nsl.execute();
	       		   				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			   					alertDialog.setTitle(null);
			   					alertDialog.setMessage(getResources().getString(R.string.SuccessUnblockUser));
			   					alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			   						public void onClick(DialogInterface dialog, int which) {
				   						onCreate(null);
					            	}
			   					});
			   					alertDialog.setIcon(android.R.drawable.btn_plus);
				   				alertDialog.show();
				   				
	   						}
	   					});
	   					alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	   						public void onClick(DialogInterface dialog, int which) {
	   						}
	   					});
	   					alertDialog.setIcon(android.R.drawable.btn_plus);
		   				alertDialog.show();
	   				}
					
					
						
				}
				});
				
				// Opens the send-message screen with the entry's sender and product ids and the
				// logged-in user's id.
				bid.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(context,LobbySendMessageActivity.class);
					intent.putExtra("uid", labels.get(positionf).TB_SENDER_USERID);
					intent.putExtra("pid", labels.get(positionf).TB_PROID);
					intent.putExtra("suid",gs.login.id);
					startActivity(intent);
				}
				});
				// Picks the text and which buttons to show from TB_TYPE; a type matching none of
				// these branches leaves fullname empty and the buttons as the layout gives them.
				if (labels.get(position).TB_TYPE.equals("friend")){
					fullname.setText(labels.get(position).TB_TITLE2);
					// For friend entries, status "0" shows both accept and block, "1" shows only
					// block, and "2" shows block labelled unblock; the block click handler uses
					// the same values to choose what to send.
					if(labels.get(position).TB_STATUS.equals("0")){
						accept.setVisibility(View.VISIBLE);
						accept.setText(getResources().getString(R.string.accept));
						block.setVisibility(View.VISIBLE);
						block.setText(getResources().getString(R.string.block));
					}else if(labels.get(position).TB_STATUS.equals("1")){
						accept.setVisibility(View.GONE);
						block.setVisibility(View.VISIBLE);
						block.setText(getResources().getString(R.string.block));
					}else if(labels.get(position).TB_STATUS.equals("2")){
						accept.setVisibility(View.GONE);
						block.setVisibility(View.VISIBLE);
						block.setText(getResources().getString(R.string.unBlock));
					}
				}else if (labels.get(position).TB_TYPE.equals("bid")){
					// Shows TB_TITLE and TB_TITLE2 on two lines.
					fullname.setText(labels.get(position).TB_TITLE + "\n" + labels.get(position).TB_TITLE2);
					bid.setVisibility(View.VISIBLE);
					bid.setText(getResources().getString(R.string.reply));
				}else if (labels.get(position).TB_TYPE.equals("comment")){
					// Shows TB_TITLE, then TB_TITLE2 in parentheses on the next line.
					fullname.setText(labels.get(position).TB_TITLE + "\n(" + labels.get(position).TB_TITLE2 + ")");
					bid.setVisibility(View.VISIBLE);
					bid.setText(getResources().getString(R.string.reply));
					// When the current user sent the comment, only remove is shown, and reply and
					// block are hidden.
					if(labels.get(position).TB_SENDER_USERID.equals(gs.login.id)){
						remove.setVisibility(View.VISIBLE);
						remove.setText(getResources().getString(R.string.remove));
						block.setVisibility(View.GONE);
						bid.setVisibility(View.GONE);
					}else{
						// INVISIBLE keeps the remove button's space in the row, whereas GONE would
						// let the other buttons move into it.
						remove.setVisibility(View.INVISIBLE);
						block.setVisibility(View.VISIBLE);
						// A status other than "1" or "2" leaves block with the layout's own text.
						if(labels.get(positionf).TB_STATUS.equals("1")){
							block.setText(getResources().getString(R.string.block));
						}else if(labels.get(positionf).TB_STATUS.equals("2")){
							block.setText(getResources().getString(R.string.unBlock));
						}
					}
				}else if (labels.get(position).TB_TYPE.equals("message")){
					fullname.setText(labels.get(position).TB_TITLE);
					bid.setVisibility(View.VISIBLE);
					bid.setText(getResources().getString(R.string.reply));
				}else if (labels.get(position).TB_TYPE.equals("follow")){
					fullname.setText(labels.get(position).TB_TITLE);
					stop.setVisibility(View.VISIBLE);
					stop.setText(getResources().getString(R.string.stop));
				}
				
				// Both are final so the click listener and image callbacks below can use them.
				final ImageView icon=(ImageView)row.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar)row.findViewById(R.id.loading);
				// Tapping the image looks up the entry's product on the server and opens its
				// detail screen.
				icon.setOnClickListener(new View.OnClickListener()
				{
				@Override
				public void onClick(View v) 
				{
					LobbyProductService lpd=new LobbyProductService(labels.get(positionf).TB_PROID);
					lpd.execute();
				}
				});
				
				
				
				// Friend and comment rows show comp_logo; every other type shows photo.
				if (labels.get(position).TB_TYPE.equals("friend") || labels.get(position).TB_TYPE.equals("comment")){
					imageLoader.displayImage(labels.get(position).comp_logo, icon, options, new ImageLoadingListener() 
		 			{
		 				  @Override
		 				  public void onLoadingStarted(String arg0, View arg1) 
		 				  {
		 				   spinner.setVisibility(View.VISIBLE);
		 				  }
		 				  @Override
		 				  public void onLoadingFailed(String arg0, View arg1,FailReason arg2) 
		 				  {
		 				   spinner.setVisibility(View.GONE);
		 				   // On failure the spinner is hidden and the loading drawable stands in
		 				   // for the image.
		 				   icon.setImageResource(R.drawable.loading);
		 				  }
			 			  @Override
			 			  public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) 
			 			  {
			 				   // The loader has already put the bitmap into icon, so only the
			 				   // spinner needs hiding.
			 				   spinner.setVisibility(View.GONE);
		 				  }
			 			  @Override
			 			  public void onLoadingCancelled(String arg0, View arg1) 
			 			  {
		 				   spinner.setVisibility(View.GONE);
		 				  }
		 			});
				}else{
					imageLoader.displayImage(labels.get(position).photo, icon, options, new ImageLoadingListener() 
		 			{
		 				  @Override
		 				  public void onLoadingStarted(String arg0, View arg1) 
		 				  {
		 				   spinner.setVisibility(View.VISIBLE);
		 				  }
		 				  @Override
		 				  public void onLoadingFailed(String arg0, View arg1,FailReason arg2) 
		 				  {
		 				   spinner.setVisibility(View.GONE);
		 				   icon.setImageResource(R.drawable.loading);
		 				  }
			 			  @Override
			 			  public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) 
			 			  {
			 				   spinner.setVisibility(View.GONE);
		 				  }
			 			  @Override
			 			  public void onLoadingCancelled(String arg0, View arg1) 
			 			  {
		 				   spinner.setVisibility(View.GONE);
		 				  }
		 			});
				}
				return row;
			}
	}


	/**
	 * Fetches one product's details by id, then opens the detail screen that matches its page
	 * type.
	 */
	public class LobbyProductService extends AsyncTask<String, Integer,String>
	 {
		String id;
		
		 public LobbyProductService(String id) 
		 {
			 this.id=id;
		 }
		 
		

		@Override
		protected void onPreExecute() 
		{
			loadingDialog=uc.showDialog(context);
			
		}

		@Override
		protected String doInBackground(String... params) {
			 
			// Calls uc.LobbyProduct with GET_LOBBY_PRODUCT_BY_ID, the product id and two "TRUE"
			// flags.
			String response = uc.LobbyProduct(gs.URL,
					gs.NAMESPACE, "GET_LOBBY_PRODUCT_BY_ID",id,"TRUE","TRUE");
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
			
			uc.hideDialog(loadingDialog);
			// Routing reads the shared gs.lobbyProduct and not the returned string str, so its
			// contents when this runs decide which screen opens.
			Log.i("page_type",gs.lobbyProduct.PageType);
			// Matches are exact and case-sensitive, so "car" matches but "Car" falls through to
			// the error dialog.
			if(gs.lobbyProduct.PageType.equals("car")) {

				// Every branch sends the same thirteen extras from gs.lobbyProduct; only the
				// target activity differs.
				Intent intent = new Intent(context,BrowseCarViewActivity.class);
				intent.putExtra("pageType", gs.lobbyProduct.PageType);
				intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				intent.putExtra("prodID", gs.lobbyProduct.Productid);
				intent.putExtra("address", gs.lobbyProduct.Address);
				intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
				intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				intent.putExtra("logo",gs.lobbyProduct.imgurl );
				intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",gs.lobbyProduct.ProductDescar );
				Log.i("pageType", gs.lobbyProduct.PageType);
				startActivity(intent);
			}else if(gs.lobbyProduct.PageType.equals("other")) {

				Intent intent = new Intent(context,BrowseOtherViewActivity.class);
				intent.putExtra("pageType", gs.lobbyProduct.PageType);
				intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				intent.putExtra("prodID", gs.lobbyProduct.Productid);
				intent.putExtra("address", gs.lobbyProduct.Address);
				intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
				intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				intent.putExtra("logo",gs.lobbyProduct.imgurl);
				intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
				Log.i("pageType", gs.lobbyProduct.PageType);
				startActivity(intent);
			}else if(gs.lobbyProduct.PageType.equals("Hospitals") || gs.lobbyProduct.PageType.equals("clinic")) {

				// Two page types share one screen: "Hospitals" and "clinic" both open
				// BrowseHospitalViewActivity.
				Intent intent = new Intent(context,BrowseHospitalViewActivity.class);
				intent.putExtra("pageType", gs.lobbyProduct.PageType);
				intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				intent.putExtra("prodID", gs.lobbyProduct.Productid);
				intent.putExtra("address", gs.lobbyProduct.Address);
				intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
				intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				intent.putExtra("logo",gs.lobbyProduct.imgurl );
				intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",gs.lobbyProduct.ProductDescar );
				Log.i("pageType", gs.lobbyProduct.PageType);
				startActivity(intent);
			}else if( gs.lobbyProduct.PageType.equals("restaurant")) {

				Intent intent = new Intent(context,BrowseRestaurantViewActivity.class);
				intent.putExtra("pageType", gs.lobbyProduct.PageType);
				intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				intent.putExtra("prodID", gs.lobbyProduct.Productid);
				intent.putExtra("address", gs.lobbyProduct.Address);
				intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
				intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				intent.putExtra("logo",gs.lobbyProduct.imgurl);
				intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar", gs.lobbyProduct.ProductDescar);
				Log.i("pageType", gs.lobbyProduct.PageType);
				startActivity(intent);
			}else if(gs.lobbyProduct.PageType.equals("ticket")) {
					// show detail
				Intent intent = new Intent(context,BrowseTicketViewActivity.class);
				intent.putExtra("pageType", gs.lobbyProduct.PageType);
				intent.putExtra("RecordType", gs.lobbyProduct.RecordType);
				intent.putExtra("prodID", gs.lobbyProduct.Productid);
				intent.putExtra("address", gs.lobbyProduct.Address);
				intent.putExtra("productName",gs.lobbyProduct.ProductNamear);
				intent.putExtra("phone", gs.lobbyProduct.Ads_Phone);
				intent.putExtra("logo",gs.lobbyProduct.imgurl );
				intent.putExtra("OwnerID", gs.lobbyProduct.OwnerID);
				intent.putExtra("col_profilename", gs.lobbyProduct.col_profilename);
				intent.putExtra("IsBid", gs.lobbyProduct.IsBid);
				intent.putExtra("LastPrice", gs.lobbyProduct.LastPrice);
				intent.putExtra("TB_COMMENT_ALLOW", gs.lobbyProduct.TB_COMMENT_ALLOW);
				intent.putExtra("ProductDescar",gs.lobbyProduct.ProductDescar);
				Log.i("pageType", gs.lobbyProduct.PageType);
				startActivity(intent);
			}else{
				// Any page type not listed above, including an empty one, is treated as a product
				// that no longer exists.
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUserRemovedProduct),context);
			}
		}
			
	 }
	/**
	 * Sends a friend-request update in the background with no progress dialog; its reply is only
	 * logged.
	 */
	public class UpdateFriendService extends AsyncTask<String, Integer,String>
	 {
		String id;
		String message;
		String status;
		 public UpdateFriendService(String message,String id,String status) 
		    {
			 this.message=message;
	        	this.id=id;
	        	this.status=status;
		          
	        }

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(String... params) {
			 
			// Passes message, entry id and status to uc.UpdateFriendList under the
			// UPDATE_FRIEND_REQUEST operation.
			String response = uc.UpdateFriendList(gs.URL,
					gs.NAMESPACE, "UPDATE_FRIEND_REQUEST",message,id,status);
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
		}
			
	 }
	/**
	 * Despite the friend wording in its name, it calls uc.LobbyRemoveComment; the caller passes
	 * the entry's TB_ID.
	 */
	public class RemoveFriendService extends AsyncTask<String, Integer,String>
	 {
		String id;
		 public RemoveFriendService(String id) 
		    {
	        	this.id=id;
		          
	        }

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(String... params) {
			 
			// Uses the REMOVE_COMMENT_REQUEST operation; the reply is only logged in
			// onPostExecute.
			String response = uc.LobbyRemoveComment(gs.URL,
					gs.NAMESPACE, "REMOVE_COMMENT_REQUEST",id);
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
		}
			
	 }
	/**
	 * Stores the five values passed by the stop button and sends them in the background.
	 */
	public class LobbyFollowSearchService extends AsyncTask<String, Integer,String>
	 {
		String TB_ID;
		String TB_NAME;
		String TB_MAINID;
		String TB_SUB_CAT_ID;
		String TB_OWNERID;
		 public LobbyFollowSearchService(String TB_ID,String TB_NAME,String TB_MAINID,String TB_SUB_CAT_ID,String TB_OWNERID) 
		    {
	        	this.TB_ID=TB_ID;
	        	this.TB_NAME=TB_NAME;
	        	this.TB_MAINID=TB_MAINID;
	        	this.TB_SUB_CAT_ID=TB_SUB_CAT_ID;
	        	this.TB_OWNERID=TB_OWNERID;
	        }

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(String... params) {
			 
			// The fixed "0" goes first, ahead of the five stored values, in the
			// INSERT_FOLLOW_SEARCH call.
			String response = uc.InsertLobbyFollowSearch(gs.URL,
					gs.NAMESPACE, "INSERT_FOLLOW_SEARCH","0",TB_ID,TB_NAME,TB_MAINID,TB_SUB_CAT_ID,TB_OWNERID);
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
		}
			
	 }
	/**
	 * Sends a block or unblock request, with the target status chosen by the caller, either "1" or
	 * "2".
	 */
	public class LobbyBlockService extends AsyncTask<String, Integer,String>
	 {
		 String id;
		 String status;
		 public LobbyBlockService(String id,String status) 
		 {
        	this.id=id;
        	this.status=status;
	        }

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(String... params) {
			 
			// Uses the BLOCK_COMMENT_REQUEST operation; the reply is only logged.
			String response = uc.LobbyBlockComment(gs.URL,
					gs.NAMESPACE, "BLOCK_COMMENT_REQUEST",id,status);
			
			return response;
		}

		
		
		
		@Override
		protected void onPostExecute(String str) 
		{
			Log.i("RESPONSESSSSS",str);
		}
			
	 }
    /**
     * Returns true only when gs.login.id is non-null and non-empty; otherwise it shows the
     * login-required error dialog and returns false.
     */
    private boolean CheckLogin()
	{	
    	boolean status=false;
    	// The null test comes first so isEmpty is never called on a null id.
    	if((gs.login.id==null)||(gs.login.id.isEmpty())) 
		{ 	
			uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst), context);
		}
		else
		{
			status=true;
		}
    	return status;
	}
}
