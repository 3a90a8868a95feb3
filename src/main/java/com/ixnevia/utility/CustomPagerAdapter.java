/*
 * Builds each comment page in code as a vertical LinearLayout instead of inflating a layout. For
 * an owner, the remove and block buttons each make a new CommentService and pass it to confirm,
 * which runs it only on Yes. The task calls the service off the main thread. On a reply starting
 * with OK it sends message 0 to the handler; otherwise it shows the unknown-error dialog. Page
 * count and content come from the copy taken in the constructor.
 */
package com.ixnevia.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.anapp.R;
import com.ixnevia.entities.ProductCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a listing (gs.ProductComment as loaded when the pager was set), one page each:
 * commenter, date and text. When the logged-in user owns the listing, each page also offers to
 * remove the comment or to block (or unblock) it; once the service has answered, a message goes
 * to the screen's handler, which loads the comments again.
 */
public class CustomPagerAdapter extends PagerAdapter {
	Context context;
	Handler handler;
	boolean owner;
	List<ProductCommentEntity> comments;
	GlobalState gs = GlobalState.GetGlobalState();
	UtilityClass uc = new UtilityClass();

	/**
	 * The comment permission and the product name stay with the screen, which sends new comments;
	 * the pages do not need them.
	 */
	public CustomPagerAdapter(Context context, String ownerId, String loginId, String commentAllow,
			String productName, Handler handler) {
		this.context = context;
		this.handler = handler;
		// A null or empty login id never counts as owner. For example, login "100" with owner
		// "100" is the owner; a null owner id is not.
		owner = loginId != null && !loginId.isEmpty() && loginId.equals(ownerId);
		// Pages read this copy, so comments loaded into gs.ProductComment later appear only
		// through a new adapter.
		comments = new ArrayList<ProductCommentEntity>(gs.ProductComment);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ProductCommentEntity c = comments.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(8, 8, 8, 8);

		TextView name = new TextView(context);
		name.setTypeface(null, Typeface.BOLD);
		// Falls back to col_profilename when fullname is null or empty.
		name.setText(c.fullname == null || c.fullname.isEmpty() ? c.col_profilename : c.fullname);
		page.addView(name);
		TextView date = new TextView(context);
		date.setText(c.InsertDate);
		page.addView(date);
		TextView text = new TextView(context);
		text.setText(c.CommentTitle);
		page.addView(text);

		if (owner) {
			LinearLayout buttons = new LinearLayout(context);
			Button remove = new Button(context);
			remove.setText(R.string.remove);
			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null status makes the task remove the comment instead of changing its
					// block status.
					confirm(new CommentService(c.TB_ID, null));
				}
			});
			buttons.addView(remove);
			// Status "2" is a blocked comment: the button then unblocks it (status "1").
			final boolean blocked = "2".equals(c.TB_STATUS);
			Button block = new Button(context);
			block.setText(blocked ? R.string.unBlock : R.string.block);
			block.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm(new CommentService(c.TB_ID, blocked ? "1" : "2"));
				}
			});
			buttons.addView(block);
			page.addView(buttons);
		}
		container.addView(page);
		return page;
	}

	/**
	 * A fresh service arrives here on every tap, so each Yes runs a task that has not run before;
	 * No just closes the dialog.
	 */
	void confirm(final CommentService service) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.areYouSure)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						service.execute();
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	/**
	 * Removes the comment (status null) or sets its block status, then asks the screen to reload.
	 */
	public class CommentService extends AsyncTask<String, Integer, String> {
		/**
		 * id is the comment's TB_ID; status is null for removal, otherwise "1" or "2" as the page
		 * chose.
		 */
		String id, status;

		public CommentService(String id, String status) {
			this.id = id;
			this.status = status;
		}

		@Override
		protected String doInBackground(String... params) {
			if (status == null)
				return uc.LobbyRemoveComment(gs.URL, gs.NAMESPACE, "REMOVE_COMMENT_REQUEST", id);
			return uc.LobbyBlockComment(gs.URL, gs.NAMESPACE, "BLOCK_COMMENT_REQUEST", id, status);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			// Message 0 is all the handler receives; which comment changed is not passed.
			if (result.startsWith("OK"))
				handler.sendEmptyMessage(0);
			else
				uc.ShowErrorDialog(context.getResources().getString(R.string.ERRUnknownError), context);
		}
	}
}
