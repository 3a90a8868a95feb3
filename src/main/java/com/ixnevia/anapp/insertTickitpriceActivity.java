/*
 * Builds a screen for entering or editing one ticket price and sends it to a server. onCreate
 * inflates the form into the parent's content container, reads the starting values from the
 * launching intent's extras, and setData copies them into the views. Next checks connectivity and
 * that every field is non-empty, then starts InsertTicketpriceService off the UI thread. On an
 * "OK" reply, show() displays a success dialog that closes the activity. The date fields
 * startYear, startMonth and startDay are shared with StartDatePicker, which reads them to open the
 * picker and writes them back when a date is chosen.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class insertTickitpriceActivity extends MainActivity {

	Context context;
	GlobalState gs;

	UtilityClass uc;
	String sid, sdel, stoplace, sfromplace, sflight, sdesc, sdeparture,
			sprice, RecordType, SubCatId, Title, screen;

	TextView fromplace, toplace, flight, price, desc;
	Button departure;

	Dialog loadingDialog;

	/**
	 * Captured once, when the activity object is built: the picker first opens on that day, and
	 * later opens on whichever date was last picked.
	 */
	java.util.Calendar c = java.util.Calendar.getInstance();
	int startYear = c.get(java.util.Calendar.YEAR);
	int startMonth = c.get(java.util.Calendar.MONTH);
	int startDay = c.get(java.util.Calendar.DAY_OF_MONTH);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findViewById can only find R.id.content after super.onCreate has set up the layout, so
		// this call has to come first.
		super.onCreate(savedInstanceState);
		context = this;
		uc = new UtilityClass();

		gs = GlobalState.GetGlobalState();
		gs.tracker.sendView("AnInsertTicketprice");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View iv = inflater.inflate(R.layout.insert_ticketprice_page, null);

		LinearLayout Main = (LinearLayout) findViewById(R.id.content);
		Main.addView(iv);
		
		// The launching intent must carry these extras; sid and sdel are kept for the upload, and
		// sdel also picks which success message show() uses.
		Bundle extras = getIntent().getExtras();
		
		sfromplace = extras.getString("fromplace");
		stoplace = extras.getString("toplace");		
		 sflight = extras.getString("flight");
		 sprice = extras.getString("price");
		 sdesc = extras.getString("desc");
		 sdeparture = extras.getString("departure");
		 sid = extras.getString("id");
		 sdel = extras.getString("del");
		 Title = extras.getString("Title");
		 setData();		
	}
	
	void setData()
	{
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(Title);
		 fromplace = (TextView) findViewById(R.id.fromplace);
		 toplace = (TextView) findViewById(R.id.toplace);		
		 flight = (TextView) findViewById(R.id.flight);
		 price = (TextView) findViewById(R.id.price);
		 desc = (TextView) findViewById(R.id.description);
		 departure = (Button) findViewById(R.id.dept);
		 
		 fromplace.setText(sfromplace);
		 toplace.setText(stoplace);

		flight.setText(sflight);
		price.setText(sprice);
		desc.setText(sdesc);
		// The button's own text holds the chosen date; Next reads it back from here, so no
		// separate date field exists.
		departure.setText(sdeparture);
		
		departure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The picker finds this activity again through getActivity(), so it needs no
				// arguments.
				DialogFragment newFragment = new StartDatePicker();
				newFragment.show(getFragmentManager(), "start_date_picker");
				
			}
			
		});
		
		
	}
	
	
	/**
	 * Stops at the first failed check and shows one error dialog. Connectivity is checked before
	 * the fields, and each of the six fields must have non-zero length. The constructor takes the
	 * flight text as the name and passes an empty end date.
	 */
	public void Next(View v) {

		if (!uc.checkInternetConnection(context)) {
			uc.ShowErrorDialog(getResources().getString(
					R.string.ERRInternetConnection), context);
			return;
		}

		if(fromplace.getText().length()==0 || toplace.getText().length() ==0 || flight.getText().length() ==0 || 
				price.getText().length() ==0|| departure.getText().length()==0|| desc.getText().length() ==0)
		{
			uc.ShowErrorDialog(getResources().getString(
					R.string.fillProperDetails), context);
			return;	
		}

		// Input is Ok ....
		
		InsertTicketpriceService usa = new InsertTicketpriceService(
				gs.login.id, flight.getText().toString(),desc.getText().toString(), price.getText().toString(),
				departure.getText().toString(), "", toplace.getText().toString(), fromplace.getText().toString());
		// The task ignores its parameters and reads everything from its constructor fields and the
		// activity fields sid and sdel.
		usa.execute(new String[0]);

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker. Its
	 * constructor order differs from the order of arguments sent to InsertTicketPrice, so keep
	 * both in step when adding a field.
	 */
	public class InsertTicketpriceService extends AsyncTask<String, Integer, String> {
		
		String OwnerID, name, desc, price, startdate, enddate, topalce, fromcity;

		
		public InsertTicketpriceService(String ownerId, String pnm, String m,String p,
				String sd, String ed, String toPlace, String fromCity) {
			this.OwnerID = ownerId;
			this.name = pnm;
			this.desc = m;
			this.price =p;
			this.startdate = sd;
			this.enddate = ed;
			this.topalce = toPlace;
			this.fromcity = fromCity;			
		}

		@Override
		protected void onPreExecute() {
			// Stored in the activity field so that onPostExecute can hide the same dialog.
			loadingDialog = uc.showDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String Response = uc
					.InsertTicketPrice(gs.URL, gs.NAMESPACE,
							"INSERT_TICKETS", sid, sdel, OwnerID, fromcity, name, price,
							desc, startdate, enddate, topalce);
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("RESPONSESSSSS", result);
			uc.hideDialog(loadingDialog);
			// Only the "ERROR" and "OK" prefixes are handled. Any other reply just hides the
			// loading dialog and shows nothing.
			if (result.startsWith("ERROR")) {
				uc.ShowErrorDialog(getResources().getString(
						R.string.ERRUnknownError), context);
			} else if (result.startsWith("OK")) {
				show();
			}
		}
	}
	
	void show()
	{
		String msg = "";
		// An sdel of "2" shows the updated message; any other value shows the added message.
		if(sdel.equals("2"))
			msg = getResources().getString(R.string.updatedSuccessfully);
		else
			msg = getResources().getString(R.string.addedSuccessfully);
		
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Not cancelable, so the OK button is the only way out, and it always finishes the
		// activity and returns to the previous screen.
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		alertDialog.setButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		alertDialog.show();
		
		
	}
	
	/**
	 * Public and static, as the fragment manager requires; it reads and writes the fields of the
	 * activity it is shown in.
	 */
	public static class StartDatePicker extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The cast assumes the fragment is only ever shown from this activity.
			insertTickitpriceActivity a = (insertTickitpriceActivity) getActivity();
			return new DatePickerDialog(a, this, a.startYear, a.startMonth,
					a.startDay);
		}

		/**
		 * DatePicker months count from zero, hence the +1. For example, monthOfYear 0 and
		 * dayOfMonth 9 give the text "1/9/" followed by the year, with no zero padding.
		 */
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			insertTickitpriceActivity a = (insertTickitpriceActivity) getActivity();
			a.startYear = year;
			a.startMonth = monthOfYear;
			a.startDay = dayOfMonth;
			a.departure.setText(String.valueOf(a.startMonth + 1) + "/"
					+ String.valueOf(a.startDay) + "/"
					+ String.valueOf(a.startYear));
		}
	}
}
