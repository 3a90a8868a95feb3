/*
 * Adds a ListView under the base screen's content area, then runs BranchesService with the owner
 * id from the intent. The task shows a loading dialog and asks the service for that owner's
 * branches off the main thread. On a reply starting with OK it fills the list from gs.branches
 * through BranchAdapter; any other reply shows the unknown-error dialog.
 */
package com.ixnevia.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.anapp.MainActivity;
import com.ixnevia.anapp.R;
import com.ixnevia.entities.BranchesEntity;

import java.util.List;

/**
 * Read-only list of the branches of the owner whose listing is open (extra "ID", the owner id).
 * BranchActivity is the logged-in user's own list, with add, edit and delete; this one only shows.
 */
public class Branches extends MainActivity {
	GlobalState gs;
	UtilityClass uc;
	Context context;
	ListView lv;
	/**
	 * Created in onPreExecute and closed in onPostExecute of the same task.
	 */
	Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();
		gs = GlobalState.GetGlobalState();
		// branches_page carries the owner's Add button, so the list is built here instead.
		lv = new ListView(context);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// A missing ID extra reaches the service call as null.
		BranchesService service = new BranchesService(getIntent().getStringExtra("ID"));
		service.execute();
	}

	public class BranchesService extends AsyncTask<String, Integer, String> {
		String ownerId;

		public BranchesService(String ownerId) {
			this.ownerId = ownerId;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			// The params are unused; the owner id comes from the constructor.
			return uc.getBranches(gs.URL, gs.NAMESPACE, "GET_BRANCH_BY_OWNER_ID", ownerId);
		}

		@Override
		protected void onPostExecute(String str) {
			Log.i("RESPONSESSSSS", str);
			uc.hideDialog(loadingDialog);
			// The reply string only chooses between the list and the error; the rows themselves
			// come from gs.branches.
			if (str.startsWith("OK"))
				lv.setAdapter(new BranchAdapter(gs.branches));
			else
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
		}
	}

	/**
	 * Rows of branches_tab with name, address and phone; the row's delete button is hidden.
	 */
	public class BranchAdapter extends ArrayAdapter<String> {
		List<BranchesEntity> labels;

		public BranchAdapter(List<BranchesEntity> posts) {
			// The array of nulls only gives ArrayAdapter its count, so three branches give three
			// rows; getView reads each row's values from labels.
			super(context, R.layout.branches_tab, new String[posts.size()]);
			labels = posts;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A recycled row is reused as it is; every text and the delete button are set again
			// below, so nothing from an earlier row remains.
			if (row == null)
				row = getLayoutInflater().inflate(R.layout.branches_tab, parent, false);
			((TextView) row.findViewById(R.id.name)).setText(labels.get(position).TB_NAMEAR);
			((TextView) row.findViewById(R.id.add)).setText(labels.get(position).TB_ADD);
			((TextView) row.findViewById(R.id.phone)).setText(labels.get(position).TB_PHONE);
			row.findViewById(R.id.delete).setVisibility(View.GONE);
			return row;
		}
	}
}
