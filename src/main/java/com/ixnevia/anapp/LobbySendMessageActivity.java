/*
 * Lets the user type a reply and send it to the server. onCreate adds the message layout to the
 * inherited content container and reads the uid, pid and suid extras put there by
 * LobbyExpandeActivity's reply button. Send checks that the text is not empty, starts
 * InsertFriendMsgService with the three ids and the text, and shows a success dialog whose OK
 * closes the screen. Cancel closes the screen without sending.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class LobbySendMessageActivity extends MainActivity {
	Dialog loadingDialog;
	ListView lv;
	Context context;
	GlobalState gs;
	String uid;
	String pid;
	String msg;
	String suid;
	UtilityClass uc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		// Empties the shared friend list each time this screen opens.
		gs.friendList.clear();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.lobby_send_msg, null);

		LinearLayout main = (LinearLayout) this.findViewById(R.id.content);
		main.addView(layout);
		uid = getIntent().getExtras().getString("uid");
		pid = getIntent().getExtras().getString("pid");
		suid = getIntent().getExtras().getString("suid");

	}

	public void Send(View v) {
		TextView tv = (TextView) findViewById(R.id.msg);

		// Only fully empty text is rejected; a message of just spaces is still sent.
		if (tv.getText().toString().equals("")) {
			uc.ShowErrorDialog(
					getResources().getString(R.string.ERRProperMsg), context);

		} else {

			// Argument order is receiver id, item id, text, sender id, matching the task's
			// constructor.
			InsertFriendMsgService i = new InsertFriendMsgService(uid, pid, tv
					.getText().toString(), suid);
			i.execute();

			// Shown as soon as the task starts; the server's reply is only logged in
			// onPostExecute.
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(null);
			alertDialog.setMessage(getResources().getString(
					R.string.SuccessSendMsg));
			alertDialog.setButton(getResources().getString(R.string.OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					});
			alertDialog.setIcon(android.R.drawable.btn_plus);
			alertDialog.show();
		}

	}

	public void Cancel(View v) {

		finish();

	}

	public class InsertFriendMsgService extends
			AsyncTask<String, Integer, String> {

		String uid;
		String pid;
		String msg;
		String suid;

		public InsertFriendMsgService(String m, String p, String mg, String sud) {

			this.uid = m;
			this.pid = p;
			this.msg = mg;
			this.suid = sud;

		}

		protected void onPreExecute() {

		}

		/**
		 * The network call runs off the main thread; execute() arguments are ignored.
		 */
		protected String doInBackground(String... params) {

			String r = uc.InsertLobbySendMsg(gs.URL,
					gs.NAMESPACE, "INSERT_FRIEND_MESSAGE", uid, pid, msg, suid);
			return r;
		}

		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
		}

	}

}
