/*
 * Places the info page layout into the parent activity's content area. Its Call method starts a
 * phone call to a fixed number.
 */
package com.ixnevia.anapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

public class InfoActivity extends MainActivity implements View.OnClickListener{
	Context context;
	Dialog loadingDialog;
	
	
	GlobalState globalState;
	UtilityClass uc;	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=this;
        uc = new UtilityClass();
        globalState = GlobalState.GetGlobalState();
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.info_page, null, false);
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(contentView);
 
    }
	/**
	 * Takes a View and is public void, the shape a layout's onClick attribute needs for a handler.
	 */
	public void Call(View v) {


		    // ACTION_CALL places the call directly rather than opening the dialer. Starting it
		    // without the CALL_PHONE permission throws a SecurityException.
		    Intent callIntent = new Intent(Intent.ACTION_CALL);
		    callIntent.setData(Uri.parse("tel:"+"+15550100000"));
		    startActivity(callIntent);
	}  

}
