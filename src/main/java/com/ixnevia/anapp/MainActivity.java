/*
 * Hosts the main drawer screen and a set of bottom-panel menu dialogs through which the user
 * reaches the app's other activities. onCreate sets up the analytics tracker and publishes it on
 * the shared GlobalState, then wires the menu button to openDialog. Each open method builds a
 * fresh Dialog into the single dialog field and registers this activity as click listener for
 * every button in it, so one onClick dispatches by view ID for buttons from all menus. Actions
 * that create content first pass through CheckLogin, which reads the login ID from GlobalState.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class MainActivity extends Activity implements OnClickListener
{
	GlobalState globalState;
	Context context;
	UtilityClass utilityClass  ;
	/**
	 * Holds only the most recently built menu; every cancel call in onClick acts on whichever
	 * dialog was opened last.
	 */
	Dialog dialog;
	Button firstButton,secondButton,thirdButton,fourthButton,fifthButton,sixthButton,slideButton;
	private GoogleAnalytics mGaInstance;
	Tracker  mGaTracker;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_drawer);
		context = this;
		utilityClass = new UtilityClass();
		globalState = GlobalState.GetGlobalState();
		mGaInstance = GoogleAnalytics.getInstance(this);
		// The tracker is stored on GlobalState because ProfileActivity calls sendView on it right
		// after super.onCreate, which depends on this assignment having already run.
		mGaTracker = mGaInstance.getTracker( globalState.GoogleAnaliticsKey );
		globalState.tracker=mGaTracker;
		
	    Button btnOpenDialog = (Button) findViewById(R.id.MenuButton);
	
	    btnOpenDialog.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg1)
			{
			    openDialog();
			}
		});
	}
    private void openDialog()
    {
	    // A new Dialog replaces the field on each call, so the menu is rebuilt from its layout
	    // every time the menu button is tapped.
	    dialog = new Dialog(this, android.R.style.Theme_Light_Panel);
	
	    /** Setting dialogview */
	    Window window = dialog.getWindow();
	    // requestWindowFeature has to come before setContentView, because Android rejects feature
	    // requests once the window has content.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.main_menu);
	    // Full width and content height, anchored to the bottom edge with dimming cleared, so the
	    // menu sits as a panel over the undimmed screen.
	    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
	    window.setGravity(Gravity.BOTTOM);
	    window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	    window.getAttributes().windowAnimations = R.style.DialogAnimation; // Dialog Animation
	    dialog.setCancelable(false);
	    // Called after setCancelable(false) so that a tap outside the panel is still set to close
	    // it.
	    dialog.setCanceledOnTouchOutside(true);
	
	    Button press = (Button) dialog.findViewById(R.id.press);
	    press.setOnClickListener(this);
	    
	    Button login = (Button) dialog.findViewById(R.id.login);
	    login.setOnClickListener(this);
	    Button addnew = (Button) dialog.findViewById(R.id.addnew);
	    addnew.setOnClickListener(this);
	    Button home = (Button) dialog.findViewById(R.id.home);
	    home.setOnClickListener(this);
	    Button browse = (Button) dialog.findViewById(R.id.browse);
	    browse.setOnClickListener(this);
	    Button lobby = (Button) dialog.findViewById(R.id.lobby);
	    lobby.setOnClickListener(this);
	    
	   
	    RelativeLayout main = (RelativeLayout)dialog.findViewById(R.id.main);
	    // Logged in means a non-null, non-empty login ID, the same test CheckLogin applies; only
	    // the background image changes, and the buttons are wired the same either way.
	    if(globalState.login.id!=null && !globalState.login.id.isEmpty())
			main.setBackgroundResource(R.drawable.mainmenu_logged);
	    else
	    	main.setBackgroundResource(R.drawable.mainmenu);
	    
	    dialog.show();
    }
	
    private void openDialogAddnew()
    {
	    dialog = new Dialog(this, android.R.style.Theme_Light_Panel);
	
	    /** Setting dialogview */
	    Window window = dialog.getWindow();
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.topic_menu);
	    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
	    window.setGravity(Gravity.BOTTOM);
	    window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	    window.getAttributes().windowAnimations = R.style.DialogAnimation; // Dialog Animation
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(true);
	
	    Button press = (Button) dialog.findViewById(R.id.press);
	    press.setOnClickListener(this);
	    
	    Button show = (Button) dialog.findViewById(R.id.ashow);
	    show.setOnClickListener(this);
	    Button brent = (Button) dialog.findViewById(R.id.arent);
	    brent.setOnClickListener(this);
	    Button brequest = (Button) dialog.findViewById(R.id.arequest);
	    brequest.setOnClickListener(this);
	    
	    Button btopic = (Button) dialog.findViewById(R.id.atopic);
	    btopic.setOnClickListener(this);
	    
	    
	    dialog.show();
    }
    
    /**
     * Opened from the browse button after the main menu is cancelled; its b-prefixed buttons lead
     * to CategorySelectActivity.
     */
    private void openDialogSearch()
    {
	    dialog = new Dialog(this, android.R.style.Theme_Light_Panel);
	
	    /** Setting dialogview */
	    Window window = dialog.getWindow();
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.search_menu);
	    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
	    window.setGravity(Gravity.BOTTOM);
	    window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	    window.getAttributes().windowAnimations = R.style.DialogAnimation; // Dialog Animation
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(true);
	
	    Button press = (Button) dialog.findViewById(R.id.press);
	    press.setOnClickListener(this);
	    
	    Button show = (Button) dialog.findViewById(R.id.bshow);
	    show.setOnClickListener(this);
	    Button brent = (Button) dialog.findViewById(R.id.brent);
	    brent.setOnClickListener(this);
	    Button brequest = (Button) dialog.findViewById(R.id.brequest);
	    brequest.setOnClickListener(this);
	    dialog.show();
    }

	/**
	 * The else-if chain runs at most one branch per click, and a click whose ID matches none of
	 * them does nothing.
	 */
	@Override
	public void onClick(View v)
	{
		
		
		if(v.getId()==R.id.home )
		{
				Intent intent = new Intent(this, HomeActivity.class);
				// CLEAR_TOP removes activities above an existing HomeActivity in the task, so
				// going home does not pile screens onto the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		        startActivity(intent);
		}
			
		else if(v.getId()==R.id.browse )
		{
			// The main menu must be cancelled before openDialogSearch overwrites the dialog field;
			// in the reverse order the cancel would close the new search menu instead.
			dialog.cancel();
		    openDialogSearch();
		}
			
		else if(v.getId()==R.id.login)
		{
				Intent mainIntent = new Intent(this,LoginActivity.class);
				// An empty msg extra is sent when login is opened from the menu.
				mainIntent.putExtra("msg","");
				startActivity(mainIntent);
		}
		
		else if(v.getId()==R.id.lobby)
		{
				Intent mainIntent = new Intent(this,LobbyActivity.class);
				startActivity(mainIntent);
		}
		
		
		else if(v.getId()==R.id.press)
		{
			dialog.cancel();
		}
		
		else if(v.getId()==R.id.addnew)
		{
			// The menu closes before the login check, so a user who is not logged in is left
			// looking at the error dialog alone.
			dialog.cancel();
			if(CheckLogin())
			{
				Intent mainIntent = new Intent(this,AddNew1Activity.class);
				mainIntent.putExtra("screen", "1");
				startActivity(mainIntent);
			}
		}
		
		else if(v.getId()==R.id.bshow)
		{
				// The screen extra tells CategorySelectActivity which browse choice was picked:
				// show sends 1, rent 2, request 3.
				Intent mainIntent = new Intent(this,CategorySelectActivity.class);
				mainIntent.putExtra("screen", "1");
				startActivity(mainIntent);
		}

		else if(v.getId()==R.id.brent)
		{
				Intent mainIntent = new Intent(this,CategorySelectActivity.class);
				mainIntent.putExtra("screen", "2");
				startActivity(mainIntent);
		}

		else if(v.getId()==R.id.brequest)
		{
				Intent mainIntent = new Intent(this,CategorySelectActivity.class);
				mainIntent.putExtra("screen", "3");
				startActivity(mainIntent);
		}
		else if(v.getId()==R.id.atopic)
		{
			// The a-prefixed creation buttons check login here and, unlike addnew, do not cancel
			// the dialog first.
			if(CheckLogin())
			{
				Intent mainIntent = new Intent(this,AddTopicActivity.class);
				startActivity(mainIntent);
			}
		}

		else if(v.getId()==R.id.ashow)
		{
			if(CheckLogin())
			{
				// Uses the same 1, 2, 3 screen numbering as the browse branches, sent to the add
				// flow's category picker.
				Intent mainIntent = new Intent(this,AddNewCategorySelectActivity.class);
				mainIntent.putExtra("screen", "1");
				startActivity(mainIntent);
			}
		}

		else if(v.getId()==R.id.arent)
		{
			if(CheckLogin())
			{
				Intent mainIntent = new Intent(this,AddNewCategorySelectActivity.class);
				mainIntent.putExtra("screen", "2");
				startActivity(mainIntent);
			}
		}

		else if(v.getId()==R.id.arequest)
		{
			if(CheckLogin())
			{
				Intent mainIntent = new Intent(this,AddNewCategorySelectActivity.class);
				mainIntent.putExtra("screen", "3");
				startActivity(mainIntent);
			}
		}


	}
	/**
	 * Returns true when login.id is set; otherwise shows the ERRLoginFirst string resource through
	 * UtilityClass and returns false, so each caller just skips starting its activity.
	 */
	private boolean CheckLogin() 
	{
		if(globalState.login.id == null || globalState.login.id.isEmpty())
		{
			utilityClass.ShowErrorDialog(getResources().getString(R.string.ERRLoginFirst), context);
			return false;
		}
		else
			return true;
	}

}
