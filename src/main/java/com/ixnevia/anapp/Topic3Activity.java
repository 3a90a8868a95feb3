/*
 * Shows one topic from ids passed in the launching intent. It inflates the topic layout into the
 * parent activity's content container and starts two background tasks: one loads the topic body
 * into a WebView, the other loads its comments into a pager. Buttons open dialogs to follow or
 * message the owner, share a topic link, report spam or mark a favourite; each action runs a
 * nested AsyncTask that calls UtilityClass with the URL and namespace from GlobalState. A
 * successful comment insert re-runs the comment fetch, and the pager adapter can ask for the same
 * refresh through the handler.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixnevia.utility.CustomPagerAdapter;
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.List;

/**
 * Depends on MainActivity's layout providing the R.id.content container, which onCreate fills with
 * the topic page.
 */
public class Topic3Activity extends MainActivity implements View.OnClickListener {

	//////////////////GLOBAL VARIABLES
	String LastPrice;
	String isBid;
	/**
	 * Copied from the "RecordType" extra.
	 */
	String pageType;
	/**
	 * Topic id sent with every remote call here and substituted into the share link.
	 */
	String prodID;
	Context context;
	/**
	 * Topic name: shown as the title, used as the share heading and sent as the second comment
	 * title.
	 */
	String pro;
	/**
	 * Copied from the "address" extra.
	 */
	String add;
	GlobalState gs;
	UtilityClass uc;
	String ph;
	String col_profilename;

	DisplayImageOptions options;
	String proDesc="hello";
	String logo;
	File cacheDir;
	ImageLoader imageLoader = ImageLoader.getInstance();
	TextView close;
	LinearLayout commentView;
	/**
	 * Set to "1" in onCreate. Comment inserts proceed only while it equals "1"; any other value
	 * shows notAllowedForComment. It is also handed to CustomPagerAdapter.
	 */
	String TB_Comment;
	/**
	 * Owner id, used as the receiver of comments, messages and follow requests.
	 */
	String oID;
	/**
	 * Written by each task that shows a loader in onPreExecute and hidden again in that task's
	 * onPostExecute.
	 */
	Dialog loadingDialog;

	///////////////////ON CREATE
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=this;
		uc=new UtilityClass();
		gs=GlobalState.GetGlobalState();
		// All later lookups read these extras, so the launching intent must carry a bundle; a
		// missing key leaves its field null.
		Bundle bundle=getIntent().getExtras();
		pageType=bundle.getString("RecordType");
		prodID=bundle.getString("prodID");
		add=bundle.getString("address");
		pro=bundle.getString("productName");
		logo=bundle.getString("logo");
		oID=bundle.getString("OwnerID");
		col_profilename=bundle.getString("col_profilename");

		// Allows the comment-insert branches to post instead of showing notAllowedForComment.
		TB_Comment="1";


		///////INFLATE LAYOUT
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then attached to the content container from MainActivity's
		// layout.
		View child = inflater.inflate(R.layout.topic3_page, null);
		LinearLayout main = (LinearLayout)findViewById(R.id.content);
		main.addView(child);
		//////// IMAGE OPTION FOR DISPLAY IN IMAGE VIEW
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// Images are cached on disk under this folder in the app's own cache area. File names are
		// hashed from the URL.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,"UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.build();
		// Must run before setData and setAd, which both display images through the loader.
		imageLoader.init(config); 
		// Must follow the inflation above, because setData looks up views that exist only in
		// topic3_page.
		setData(); //SET DATA/TYPES/VALUES IN THE VIEWS
		setAd("topicdetail"); //SET ADVERTESMENT DIFFRENT TYPES

		// LOAD TOPIC AND ITS COMMENTS
		TopicsByIDService t=new TopicsByIDService(prodID);
		t.execute();
		ProductCommentService pc=new ProductCommentService(prodID);
		pc.execute();
	}

	///////////SET ADVERTESMENT DIFFRENT TYPES
	void setAd(String type){
		String link="";
		for (int i = 0; i < gs.ads.size(); i++) {
			if(gs.ads.get(i).TB_TYPE.equals(type)){
				link=gs.ads.get(i).SMALL_IMG_URL;
				break;
			}
		}
		Log.i("HOMEADSLINK", link);
		final ImageView icon=(ImageView)findViewById(R.id.ads);
		imageLoader.displayImage(link,icon,options,new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// A failed download falls back to the same loading drawable used as the empty-URI
				// image.
				icon.setImageResource(R.drawable.loading);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	////////SET DATA/TYPES/VALUES IN THE VIEWS
	private void setData() {


		///////PRODUCTNAME
		TextView title=(TextView)findViewById(R.id.title);
		title.setText(pro);
		///////TAB CONTROL VIEWS
		LinearLayout msg=(LinearLayout)findViewById(R.id.message);
		// ClickListen picks its action from the clicked view's id, so one class serves all tabs.
		msg.setOnClickListener(new ClickListen());
		LinearLayout spam=(LinearLayout)findViewById(R.id.spam);
		spam.setOnClickListener(new ClickListen());
		LinearLayout fav=(LinearLayout)findViewById(R.id.fav);
		fav.setOnClickListener(new ClickListen());
		LinearLayout oldcomment=(LinearLayout)findViewById(R.id.oldcomment);
		oldcomment.setOnClickListener(new ClickListen());
		LinearLayout insertcomment=(LinearLayout)findViewById(R.id.insertcomment);
		insertcomment.setOnClickListener(new ClickListen());
		commentView=(LinearLayout)findViewById(R.id.commentView);
		Button incomm=(Button)findViewById(R.id.insertC);
		// Posts a comment only when CheckLogin passes, the text box is not empty and TB_Comment is
		// "1".
		incomm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// INSERT COMMENT HANDLE
				Log.i("InsertComment", "Hello");
				if(CheckLogin()){
					// Reads R.id.comedit. The insertC case in ClickListen reads R.id.editComment
					// instead.
					EditText editComment=(EditText)findViewById(R.id.comedit);
					Log.i("DATA", String.valueOf(editComment.getText().toString().length()));
					// Empty text ends the click silently, with no message.
					if(editComment.getText().toString().length()<=0){
						return;
					}
					else{
						Log.i("TB_Comment", TB_Comment);
						if(TB_Comment.equals("1")){
							String id=gs.login.id;
							if(gs.login.id==null || gs.login.id.equals(""))
							{
								// With no login id, a fixed sender id is used and
								// AnonymouseService asks the server whether anonymous comments are
								// allowed before inserting.
								id="41883";
								AnonymouseService p=new AnonymouseService(oID, prodID, editComment.getText().toString(), pro,id);
								p.execute();
							}
							else
							{
							ProductCommentInsertService p=new ProductCommentInsertService(oID, prodID, editComment.getText().toString(), pro, gs.login.id);
							p.execute();
							// The success dialog appears as soon as the task starts, before the
							// server answers. An "ERROR" reply later shows its own dialog from the
							// task.
							uc.ShowErrorDialog(context.getResources().getString(R.string.SuccessSendComments),context);
							}
						}else
							uc.ShowErrorDialog(getResources().getString(R.string.notAllowedForComment),context);
					}
				}else
					uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst),context);
			}
		});


		///////////LOGO IMAGE
		try{
			ImageView icon=(ImageView)findViewById(R.id.logo);
			// These local options (loading placeholder, memory and disk cache) go into a second
			// configuration that becomes the default for displayImage on the next line.
			DisplayImageOptions options=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
			// Disk copies are stored at up to 200x200 as JPEG at quality 25.
			ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(context)
			.discCacheExtraOptions(200, 200, Bitmap.CompressFormat.JPEG, 25,null)
			.defaultDisplayImageOptions(options)
			.build();

			ImageLoader.getInstance().init(config);
			ImageLoader.getInstance().displayImage(logo,icon);
		}catch(Exception e){
			e.printStackTrace();

		}
	}

	//////////CHECK FOR LOGIN
		private boolean CheckLogin()
		{
			boolean f=false;
			if(gs.login.id!=null && !gs.login.id.isEmpty()){
				f=true;
			}
			else{
				f=false;
				uc.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst),context);
			}
			return f;
		}
		/**
		 * Returns true, after showing ERRCantBidYourProduct, when the logged-in id equals the
		 * owner id. Requires gs.login.id to be non-null.
		 */
		private boolean CheckSameUser()
		{
			boolean f=false;
			if(gs.login.id.equals(oID)){
				uc.ShowErrorDialog(getResources().getString(R.string.ERRCantBidYourProduct),context);
				f=true;
			}
			else{
				f=false;
			}
			return f;
		}

	////////SHARE VIA WHATSAPP
	void onClickWhatsApp(String msg,String name) {
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = msg;
		waIntent.setPackage("com.whatsapp");
		if(waIntent!=null){
			waIntent.putExtra(Intent.EXTRA_TEXT, name+"\n"+text);
			startActivity(Intent.createChooser(waIntent, "Share with"));
		}else{
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Finds every activity that accepts a plain-text send, then launches the first whose activity
	 * class name contains "twitter" directly by component, in a new task. If none match, nothing
	 * happens and no message is shown.
	 */
	void onClickTwitter(String text,String namer) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT,namer+"\n"+ text);
		List<ResolveInfo> activityList = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);    
		for(final ResolveInfo app : activityList) 
		{ 
			if ((app.activityInfo.name).contains("twitter")) 
			{   
				final ActivityInfo activity = app.activityInfo;    
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);  
				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);    
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);    
				shareIntent.setComponent(name);    
				startActivity(shareIntent); 
				break; 
			}    
		}
	}
	////////MESSAGE BOX FOR SENDING A MESSAGE TO THE OWNER
	private void showPrompt(){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptView = layoutInflater.inflate(R.layout.message_box_car, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		TextView msg;
		//--Prompts user to enter some content
		msg=(TextView)promptView.findViewById(R.id.msg);
		final AlertDialog alertDialog=alertDialogBuilder.create();
		alertDialog.setView(promptView, 0, 0, 0, 0);

		final Button send=(Button) promptView.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(msg.getText().length()<=0){
					uc.ShowErrorDialog(getResources().getString(R.string.enterMsg),context);
				}else{
					// The owner id is the receiver and the logged-in id the sender. Callers reach
					// this only after CheckLogin.
					SendMessageService s=new SendMessageService(oID, prodID, msg.getText().toString(), gs.login.id);
					s.execute();
					alertDialog.dismiss();
					uc.ShowErrorDialog(getResources().getString(R.string.messageSent),context);
				}

			}
		});
		alertDialog.show();
	}  



	////////TAB ON CLICK
	private class ClickListen implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			switch(v.getId()){

			case R.id.message:

				final AlertDialog.Builder b=new AlertDialog.Builder(context);
				// The order of these items fixes the indexes handled below: 0 follow, 1 message, 2
				// and 3 share. Index 4 (cancel) has no case and only dismisses.
				String[] types={getResources().getString(R.string.follow),getResources().getString(R.string.jm),"WhatsApp","Twitter",getResources().getString(R.string.cancel)};
				b.setItems(types, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch(which){
						case 0:
							if(CheckLogin()){
								// Follow request from the logged-in user to the owner, tied to
								// this topic.
								SendFriendRequestService s=new SendFriendRequestService(oID,prodID,gs.login.id);
								s.execute();
							}
							break;
						case 1:
							if(CheckLogin()){
								showPrompt();							
							}
							break;
						case 2:
							// Every "$" in gs.topiclnk becomes the topic id; for example, a
							// template "topic/$" with prodID "57" yields "topic/57".
							onClickWhatsApp(gs.topiclnk.replace("$", prodID), pro);
							break;
						case 3:
							onClickTwitter(gs.topiclnk.replace("$", prodID), pro);
							break;
						}
					}
				});
				b.show();
				break;


			case R.id.spam:
				// Asks for confirmation first. OK sends the report without a login check and shows
				// the success message before the server replies.
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(R.string.areYouSure));
				alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						InsertSpamReportService l=new InsertSpamReportService(prodID);
						l.execute();
						AlertDialog alertDialog = new AlertDialog.Builder(context).create();
						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSendSpamReport));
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
						return;				
					}
				});
				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();

				break;

			// Same confirmation flow as spam, but OK requires login before SetFavouriteService
			// runs.
			case R.id.fav:
				AlertDialog ad = new AlertDialog.Builder(context).create();
				ad.setTitle(null);
				ad.setMessage(getResources().getString(R.string.areYouSure));
				ad.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(!CheckLogin())
							return;
						SetFavouriteService l=new SetFavouriteService(prodID);
						l.execute();
						AlertDialog alertDialog = new AlertDialog.Builder(context).create();
						alertDialog.setTitle(null);
						alertDialog.setMessage(getResources().getString(R.string.successSetFav));
						alertDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								onCreate(null);
							}
						});
						alertDialog.setIcon(android.R.drawable.btn_plus);
						alertDialog.show();
					}
				});
				ad.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;				
					}
				});
				ad.setIcon(android.R.drawable.btn_plus);
				ad.show();
				break;
			case R.id.oldcomment:
				// Shows the existing comments in the pager.
				findViewById(R.id.view_pager).setVisibility(View.VISIBLE);
				break;

			case R.id.insertcomment:
				// Hides the pager when the insert tab is chosen.
				findViewById(R.id.view_pager).setVisibility(View.GONE);
				break;

			// Same steps as the insert button listener in setData, except it reads
			// R.id.editComment and, on failed login, relies on CheckLogin's own dialog.
			case R.id.insertC:
				// INSERT COMMENT HANDLE
				if(CheckLogin()){
					EditText editComment=(EditText)findViewById(R.id.editComment);
					if(editComment.getText().toString().length()<=0){
						return;
					}
					else{
						if(TB_Comment.equals("1")){
							String id=gs.login.id;
							if(gs.login.id==null || gs.login.id.equals(""))
							{
								id="41883";
								AnonymouseService p=new AnonymouseService(oID, prodID, editComment.getText().toString(), pro,id);
								p.execute();
							}
							else
							{
							ProductCommentInsertService p=new ProductCommentInsertService(oID, prodID, editComment.getText().toString(), pro, gs.login.id);
							p.execute();
							uc.ShowErrorDialog(context.getResources().getString(R.string.SuccessSendComments),context);
							}
						}else
							uc.ShowErrorDialog(getResources().getString(R.string.notAllowedForComment),context);
					}
				}
				break;	            

			}

		}
	}
	/**
	 * Reports the topic as spam through insertSpanReport with action INSERT_SPAM_REPORT. The reply
	 * is only logged.
	 */
	public class InsertSpamReportService extends AsyncTask<String, Integer, String> {
		String proID;

		public InsertSpamReportService(String proid) {
			proID=proid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {


			String r=uc.insertSpanReport(gs.URL, gs.NAMESPACE, "INSERT_SPAM_REPORT",proID);
			return r;


		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);


		}


	}

	/////////PRODUCT COMMENT
	public class ProductCommentInsertService extends AsyncTask<String, Integer, String> {

		String UserID;
		String ProductID;
		String CommentTitle,CommentTitle2;
		String Sender_UserID;
		public ProductCommentInsertService(String UserID,String ProductID,String CommentTitle,String CommentTitle2,String Sender_UserID){
			this.UserID=UserID;
			this.ProductID=ProductID;
			this.CommentTitle=CommentTitle;
			this.CommentTitle2=CommentTitle2;
			this.Sender_UserID=Sender_UserID;

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String r=uc.insertProductComment(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT_COMMENTS", UserID, ProductID, CommentTitle, CommentTitle2, Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			// A reply starting with "ERROR" shows a generic error. One starting with "OK"
			// refetches the comments so the new one appears. Any other reply is ignored.
			if(result.startsWith("ERROR")){
				uc.ShowErrorDialog(context.getResources().getString(R.string.ERRUnknownError),context);
			}
			else if(result.startsWith("OK")){
				ProductCommentService p=new ProductCommentService(prodID);
				p.execute();
			}
		}
	}
	//////////PRODUCT COMMENT SERVICE
	public class ProductCommentService extends AsyncTask<String, Integer, String> {

		String Productid;

		public ProductCommentService(String Productid){
			this.Productid=Productid;

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String r=uc.getProductsComments(gs.URL, gs.NAMESPACE, "GET_PRODUCT_COMMENTS", Productid);
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			TextView tc=(TextView)findViewById(R.id.commentCount);
			// Reset to "0" first, so a reply that does not start with "OK" leaves the count at
			// zero.
			tc.setText("0");
			Log.i("COMMENTSIZE", String.valueOf(gs.ProductComment.size()));
			if(result.startsWith("OK")){
				// The count is taken from gs.ProductComment, not parsed from result. The adapter
				// gets no list either, only ids, TB_Comment, the topic name and the handler.
				tc.setText(String.valueOf(gs.ProductComment.size()));
				ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
				// Each refresh builds a fresh adapter and replaces the pager's previous one.
				CustomPagerAdapter adapter = new CustomPagerAdapter(context,oID,gs.login.id,TB_Comment,pro,handler);
				viewPager.setAdapter(adapter);
			}
		}
	}

	/**
	 * Any message delivered here re-runs the comment fetch. It is passed to CustomPagerAdapter so
	 * pager pages can ask for a refresh. Created with the activity, so it runs on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{ 

			ProductCommentService pc=new ProductCommentService(prodID);
			pc.execute();
		}
	};


	/**
	 * Shows a loader and asks the server, via GET_Anonymouse, whether anonymous comments are
	 * accepted. The fields stored by the constructor are only partly used.
	 */
	public class AnonymouseService extends AsyncTask<String, Integer, String> {

		String UserID;
		String ProductID;
		String CommentTitle,CommentTitle2;
		String Sender_UserID;
		public AnonymouseService(String UserID,String ProductID,String CommentTitle,String CommentTitle2,String Sender_UserID){
			this.UserID=UserID;
			this.ProductID=ProductID;
			this.CommentTitle=CommentTitle;
			this.CommentTitle2=CommentTitle2;
			this.Sender_UserID=Sender_UserID;

		}

		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r=uc.getAnonymouse(gs.URL, gs.NAMESPACE, "GET_Anonymouse");
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			uc.hideDialog(loadingDialog);
			// Only the exact reply "true" allows posting. The insert then uses the activity's oID,
			// prodID and pro with the fixed sender id, and only CommentTitle from this task.
			if(result.equals("true")){
				ProductCommentInsertService p=new ProductCommentInsertService(oID, prodID, CommentTitle, pro, "41883");
				p.execute();
				uc.ShowErrorDialog(context.getResources().getString(R.string.SuccessSendComments),context);
			}
			else{
				uc.ShowErrorDialog(getResources().getString(R.string.notAllowedForComment),context);
			}

		}
	}
	
	/**
	 * The parameters tbsci, toi and suid are stored as the owner id, topic id and sender id, and
	 * sent with action INSERT_FOLLOW_SEARCH.
	 */
	public class SendFriendRequestService extends AsyncTask<String, Integer, String> {

		String UserID;
		String ProductID;
		String Sender_UserID;

		public SendFriendRequestService(String tbsci,String toi,String suid){
			UserID=tbsci;
			ProductID=toi;
			Sender_UserID=suid;


		}

		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r=uc.sendFriendRequest(gs.URL, gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", UserID, ProductID, Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Replies starting with "ERROR" or "OK" each get a dialog; other replies only hide the
			// loader.
			if(result.startsWith("ERROR")){
				uc.ShowErrorDialog(getResources().getString(R.string.failToAllowYouFriend),context);

			}
			else if(result.startsWith("OK")){
				uc.ShowErrorDialog(getResources().getString(R.string.SuccessFriendAccept),context);
			}
		}
	}
	/**
	 * Sends the owner message with action INSERT_FRIEND_MESSAGE. The user already saw messageSent
	 * from showPrompt, so the reply is only logged.
	 */
	public class SendMessageService extends AsyncTask<String, Integer, String> {

		String UserID;
		String ProductID;
		String msg;
		String Sender_UserID;

		public SendMessageService(String tbsci,String toi,String m,String suid){
			UserID=tbsci;
			ProductID=toi;
			msg=m;
			Sender_UserID=suid;


		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			String r=uc.InsertLobbySendMsg(gs.URL, gs.NAMESPACE, "INSERT_FRIEND_MESSAGE",UserID,ProductID,msg,Sender_UserID);
			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);

		}
	}
	/**
	 * Marks the topic as a favourite with action INSERT_FAV.
	 */
	public class SetFavouriteService extends AsyncTask<String, Integer, String> {
		String proID;

		public SetFavouriteService(String proid) {
			proID=proid;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {


			// Reads gs.login.id when the background work runs, not when the task is built.
			String r=uc.setFavourite(gs.URL, gs.NAMESPACE, "INSERT_FAV",proID,gs.login.id);
			return r;


		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);


		}


	}
	/**
	 * Loads the topic body with action GET_TOPICS_BY_ID and renders it in the WebView under a
	 * loader.
	 */
	public class TopicsByIDService extends AsyncTask<String, Integer, String> {

		String id;

		public TopicsByIDService(String id) {
			this.id=id;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog=uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String r=uc.getTopicsById(gs.URL, gs.NAMESPACE, "GET_TOPICS_BY_ID", id);
			return r;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			if(result.startsWith("ERROR")){
				uc.ShowErrorDialog(context.getResources().getString(R.string.ERRUnknownError),context);
			}
			else if(result.startsWith("OK")){
				WebView webView=(WebView) findViewById(R.id.webView);

				//*****************************************************************************
				//settings for webview
				//*****************************************************************************
				webView.setBackgroundColor(0);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setAllowFileAccess(true);
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				WebSettings webSettings = webView.getSettings();
				webView.getSettings().setPluginState(WebSettings.PluginState.ON);
				webSettings.setTextSize(WebSettings.TextSize.SMALLER);

				//*****************************************************************************
				//wraps the topic content in an html body
				//*****************************************************************************
				String customHtml =   "<html><body><center>" +"" + result.split(":::")[1] + "</center></body></html>";
				// Opens tapped links inside the same WebView instead of handing them to another
				// app.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);

						return true;
					}

				});
				// With a null base URL, the HTML is loaded as UTF-8 text/html with nothing to
				// resolve relative links against.
				webView.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);

			}
		}
	}
	
}
