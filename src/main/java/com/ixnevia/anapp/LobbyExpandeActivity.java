/*
 * Shows one lobby entry, taken from the shared gs.lobbytemp list at the index passed in the
 * "position" extra, and lets the user act on it. onCreate inflates the row layout into the
 * inherited content container, reads the index, then calls setButton. setButton fills the texts,
 * attaches listeners to all five buttons and shows only those that fit the entry's TB_TYPE and
 * TB_STATUS. Each action starts one of the inner AsyncTask classes, which call a UtilityClass web
 * method with gs.URL and gs.NAMESPACE. Most of them only log the reply; LobbyRemoveService also
 * shows it to the user.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class LobbyExpandeActivity extends MainActivity {
	Dialog loadingDialog;
	ListView lv;
	Context context;
	GlobalState gs;
	/**
	 * Index into gs.lobbytemp; the 0 here is replaced in onCreate before setButton reads it.
	 */
	int position = 0;
	UtilityClass uc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater
				.inflate(R.layout.lobby_extend_row, null);

		// Looked up after super.onCreate, so the inherited layout must already contain
		// R.id.content, or main is null and addView throws.
		LinearLayout main = (LinearLayout) this.findViewById(R.id.content);
		main.addView(layout);
		// The extra arrives as a String and is parsed, so "3" selects the fourth entry; a missing
		// extra or non-numeric text throws here.
		position = (Integer.parseInt(getIntent().getExtras().getString(
				"position")));
		// Must run after the row is added and position is set, because it finds the row's views
		// and indexes gs.lobbytemp.
		setButton();

	}

	
	public void setButton() {
		// The listeners below read this copy, so every action works on the entry chosen when
		// setButton ran.
		final int positionf = position;

		TextView label = (TextView) findViewById(R.id.title);
		label.setText(this.gs.lobbytemp.get(position).fullname);
		// Despite its variable name, this view receives the entry's body text, picked per type at
		// the end of this method.
		TextView fullname = (TextView) findViewById(R.id.msg);

		Button accept = (Button) findViewById(R.id.accept);
		Button block = (Button) findViewById(R.id.block);
		Button bid = (Button) findViewById(R.id.bid);
		Button remove = (Button) findViewById(R.id.remove);
		// All five buttons get listeners, but only the type branch at the end of this method makes
		// them visible.
		Button stop = (Button) findViewById(R.id.stop);
		// listener to stop following a search
		stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(
						R.string.areYouSure));
				alertDialog.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The entry's follow id and the logged-in user id are sent, with
								// empty strings for name, main id and sub category.
								LobbyFollowSearchService l = new LobbyFollowSearchService(
										gs.lobbytemp.get(positionf).TB_FOLLOW_ID,
										"", "", "", gs.login.id);
								l.execute();
								// This message appears as soon as the task starts, without waiting
								// for the server's reply.
								uc.ShowErrorDialog(
										getResources()
												.getString(
														R.string.SuccessStopFollowSearch),
										context);
								
							}
						});

				alertDialog.setButton2(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							// Does nothing, so the dialog just closes and no request is sent.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();

			}
		});
		// listener to remove a comment the logged-in user sent
		remove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(
						R.string.areYouSure));
				// The remove request is sent only when OK is chosen, and its reply is shown.
				alertDialog.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								LobbyRemoveService l = new LobbyRemoveService(
										gs.lobbytemp.get(positionf).TB_ID);
								l.execute();
							}
						});
				alertDialog.setButton2(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();

			}
		});
		// listener to accept Friend
		accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends a fixed message text with status "1" for this entry's id, then shows the
				// success dialog at once.
				UpdateFriendService u = new UpdateFriendService(
						"صديقك", gs.lobbytemp.get(positionf).TB_ID,
						"1");
				u.execute();

				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setTitle(null);
				alertDialog.setMessage(getResources().getString(
						R.string.SuccessFriendAccept));
				alertDialog.setButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// OK closes this screen and returns to the previous one.
								finish();
							}
						});
				alertDialog.setIcon(android.R.drawable.btn_plus);
				alertDialog.show();

			}
		});

		// listener to block or unblock user

		block.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Status "0" or "1" sends "2" and status "2" sends "1". Any other status makes this
				// click do nothing.
				if(gs.lobbytemp.get(positionf).TB_STATUS.equals("1")
						|| gs.lobbytemp.get(positionf).TB_STATUS.equals("0")){
					
					LobbyBlockService u = new LobbyBlockService(
							gs.lobbytemp.get(positionf).TB_ID, "2");
					u.execute();

					// The block request is already running, so Cancel here only closes the dialog.
					AlertDialog alertDialog = new AlertDialog.Builder(context)
							.create();
					alertDialog.setTitle(null);
					alertDialog.setMessage(getResources().getString(
							R.string.SuccessBlockUser));
					alertDialog.setButton(getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
					alertDialog.setButton2(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertDialog.setIcon(android.R.drawable.btn_plus);
					alertDialog.show();
				}else if(gs.lobbytemp.get(positionf).TB_STATUS.equals("2")){
					LobbyBlockService u = new LobbyBlockService(
							gs.lobbytemp.get(positionf).TB_ID, "1");
					u.execute();
					AlertDialog alertDialog = new AlertDialog.Builder(context)
							.create();
					alertDialog.setTitle(null);
					alertDialog.setMessage(getResources().getString(
							R.string.SuccessUnblockUser));
					alertDialog.setButton(getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					alertDialog.setButton2(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertDialog.setIcon(android.R.drawable.btn_plus);
					alertDialog.show();
				
				}

			}
		});
		// listener to send a reply for bid or comment or message

		bid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						LobbySendMessageActivity.class);
				// These keys match the extras that LobbySendMessageActivity.onCreate reads.
				intent.putExtra("uid", gs.lobbytemp.get(positionf).TB_SENDER_USERID);
				intent.putExtra("pid", gs.lobbytemp.get(positionf).TB_PROID);
				intent.putExtra("suid", gs.login.id);
				startActivity(intent);

			}
		});

		// Any type other than the five below, or a friend entry with a status other than "0", "1"
		// or "2", leaves the buttons as the layout defines them.
		if (gs.lobbytemp.get(position).TB_TYPE.equals("friend")) {
			
			fullname
					.setText(gs.lobbytemp
							.get(position).TB_TITLE);

			// A pending request ("0") offers both accept, which sends status "1", and block, which
			// sends "2".
			if (gs.lobbytemp.get(position).TB_STATUS.equals("0")) {
				accept.setVisibility(View.VISIBLE);
				accept.setText(getResources().getString(R.string.accept));
				block.setVisibility(View.VISIBLE);
				block.setText(getResources().getString(R.string.block));

			} else if (gs.lobbytemp
					.get(position).TB_STATUS.equals("1")) {

				accept.setVisibility(View.GONE);
				block.setVisibility(View.VISIBLE);
				block.setText(getResources().getString(R.string.block));

			} else if (gs.lobbytemp
					.get(position).TB_STATUS.equals("2")) {
				accept.setVisibility(View.GONE);
				block.setVisibility(View.VISIBLE);
				block.setText(getResources().getString(R.string.unBlock));

			}

		} else if (gs.lobbytemp.get(position).TB_TYPE
				.equals("bid")) {
			// Bids show both titles, one per line.
			fullname.setText(gs.lobbytemp.get(position).TB_TITLE
					+ "\n" + gs.lobbytemp.get(position).TB_TITLE2);
			bid.setVisibility(View.VISIBLE);
			bid.setText(getResources().getString(R.string.reply));

		} else if (gs.lobbytemp.get(position).TB_TYPE
				.equals("comment")) {
			fullname
					.setText(gs.lobbytemp.get(position).TB_TITLE2);
			bid.setVisibility(View.VISIBLE);
			bid.setText(getResources().getString(R.string.reply));

			// Only the comment's own sender may remove it; INVISIBLE keeps the button's space,
			// unlike GONE.
			if (gs.lobbytemp
					.get(position).TB_SENDER_USERID.equals(gs.login.id)) {
				remove.setVisibility(View.VISIBLE);
				remove.setText(getResources().getString(R.string.remove));
			} else {
				remove.setVisibility(View.INVISIBLE);
			}

			block.setVisibility(View.VISIBLE);
			// Status "0" keeps the layout's label here, though a click still blocks, as the
			// listener treats "0" like "1".
			if(gs.lobbytemp.get(positionf).TB_STATUS.equals("1")){
				block.setText(getResources().getString(R.string.block));
			}else if(gs.lobbytemp.get(positionf).TB_STATUS.equals("2")){
				block.setText(getResources().getString(R.string.unBlock));
			}

		} else if (gs.lobbytemp
				.get(position).TB_TYPE.equals("message")) {

			fullname
					.setText(gs.lobbytemp
							.get(position).TB_TITLE);
			bid.setVisibility(View.VISIBLE);
			bid.setText(getResources().getString(R.string.reply));

		} else if (gs.lobbytemp.get(position).TB_TYPE
				.equals("follow")) {

			fullname
					.setText(gs.lobbytemp
							.get(position).TB_TITLE);
			stop.setVisibility(View.VISIBLE);
			stop.setText(getResources().getString(R.string.stop));

		}

	}
	
	/**
	 * Sends a friend-request update with the message, id and status given to the constructor; the
	 * execute() arguments are ignored.
	 */
	public class UpdateFriendService extends AsyncTask<String, Integer, String> {

		String message;
		String id;
		String status;

		public UpdateFriendService(String m, String i, String s) {
			this.message = m;
			this.id = i;
			this.status = s;
		}

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {

			// Runs off the main thread, so the network call does not block the UI.
			String r = uc.UpdateFriendList(gs.URL,
					gs.NAMESPACE, "UPDATE_FRIEND_REQUEST", message,
					id, status);
			return r;
		}

		protected void onPostExecute(String result) {

			// The reply is only logged; the user has already been shown success.
			Log.i("RESPONSESSSSS", result);
		}

	}
	/**
	 * Sends a block or unblock request for one entry id; the status comes from the block listener,
	 * "2" for block and "1" for unblock.
	 */
	public class LobbyBlockService extends AsyncTask<String, Integer, String> {

		String id;
		String status;

		public LobbyBlockService(String i, String s) {

			this.id = i;
			this.status = s;
		}

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {

			String r = uc.LobbyBlockComment(gs.URL,
					gs.NAMESPACE, "BLOCK_COMMENT_REQUEST", id, status);
			return r;
		}

		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
		}

	}
	/**
	 * Removes the entry with the given id and shows whether the server did.
	 */
	public class LobbyRemoveService extends AsyncTask<String, Integer, String> {

		String id;

		public LobbyRemoveService(String i) {

			this.id = i;
		}

		protected String doInBackground(String... params) {

			String r = uc.LobbyRemoveComment(gs.URL,
					gs.NAMESPACE, "REMOVE_COMMENT_REQUEST", id);
			return r;
		}

		/**
		 * Runs on the main thread, so the dialog can be shown here.
		 */
		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
			// A reply beginning with "OK", such as "OK:1", shows the removal message; any other
			// reply shows the unknown-error text.
			uc.ShowErrorDialog(getResources().getString(result.startsWith("OK")
					? R.string.SuccessRemove : R.string.ERRUnknownError), context);
		}

	}
	/**
	 * Used by the stop listener; stores the five values given to its constructor for the web call.
	 */
	public class LobbyFollowSearchService extends
			AsyncTask<String, Integer, String> {

		String TB_ID;
		String TB_NAME;
		String TB_MAINID;
		String TB_SUB_CAT_ID;
		String TB_OWNERID;

		public LobbyFollowSearchService(String id, String s, String tm,
				String tbsci, String toi) {
			this.TB_ID = id;
			this.TB_NAME = s;
			this.TB_MAINID = tm;
			this.TB_SUB_CAT_ID = tbsci;
			this.TB_OWNERID = toi;

		}

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {

			// The literal "0" is always sent first after the method name, ahead of the
			// constructor's values.
			String r = uc.InsertLobbyFollowSearch(gs.URL,
					gs.NAMESPACE, "INSERT_FOLLOW_SEARCH", "0", TB_ID,
					TB_NAME, TB_MAINID, TB_SUB_CAT_ID, TB_OWNERID);
			return r;
		}

		protected void onPostExecute(String result) {

			Log.i("RESPONSESSSSS", result);
		}

	}


}
