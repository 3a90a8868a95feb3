/*
 * Lets the user attach one picture from the gallery and enter a name, description and timing text,
 * then sends them in one background request together with the product id from the launching
 * intent's "prodID" extra. Tapping the image view starts the gallery pick with request code 1.
 * onActivityResult shrinks the chosen picture and keeps it as a Base64 string in imgdata, which
 * Submit passes along. An "OK" reply shows a success dialog whose button closes the screen.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class InsertHospitalDoctorActivity extends MainActivity
{

    String RecordType,Title,SubCatId,screen;
    Context context;
    GlobalState gs;
    TextView city,country;
    Dialog loadingDialog;
    UtilityClass uc;
    int countryPosition = 0;
    int cityPosition = 0;
    int cityI;
    int bidOrPrice=0;
    int allowComment=0;
    /**
     * The product id the entry is attached to, read once in onCreate.
     */
    String proid;
    ImageView images;
    /**
     * Base64 JPEG of the picked picture; it stays null until a pick succeeds and is sent as it
     * stands.
     */
    String imgdata;

    ArrayList<String> citiesID = new ArrayList< String >();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        uc = new UtilityClass();
        gs = GlobalState.GetGlobalState();
        gs.tracker.sendView("AnInsertHospitalDoctor");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.insert_hospital_doctor_page, null);
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(v);

        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced directly, so the screen must be launched with extras.
        proid = bundle.getString("prodID");
        setButton();
    }

    private void setButton()
    {

        images = (ImageView) findViewById(R.id.img);
        images.setOnClickListener(new CameraCapture());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent photodata)
    {
        super.onActivityResult(requestCode, resultCode, photodata);

        // A cancelled pick leaves imgdata and the preview as they were.
        if(resultCode == RESULT_OK)
        {
            Log.i("ResultCode",new Integer(resultCode).toString());
            switch(requestCode)
            {

                // Code 1 is the request code CameraCapture uses when starting the picker.
                case 1:

                    Uri selectedimage = photodata.getData();
                    Log.i("FILEURL", selectedimage.getPath());

                    try
                    {
                        Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedimage);
                        // The picture is scaled to exactly 320 by 480 whatever the source aspect
                        // ratio, without filtering, which bounds the size of the data sent.
                        photo = Bitmap.createScaledBitmap(photo,320,480, false);

                        images.setImageBitmap(photo);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        imgdata = Base64.encodeToString(b, Base64.DEFAULT);
                        // Base64.DEFAULT inserts line breaks into longer output; removing them
                        // keeps the string on one line.
                        imgdata = imgdata.replace("\n", "");
                    }

                    catch (Exception e)
                    {
                        // On any failure the stack trace is printed and imgdata keeps its previous
                        // value, which may be null.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    public class CameraCapture implements View.OnClickListener
    {
        public void onClick(View target)
        {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Only a tap on the R.id.img view starts the picker.
            switch(target.getId())
            {

                case R.id.img:
                    startActivityForResult(photoPickerIntent, 1);
                    break;
            }

        }
    }

    /**
     * Connectivity is tested first; then name, description and timing must be non-empty, and only
     * the first failure is shown. The picture is optional, and imgdata is passed whatever its
     * state.
     */
    public void Submit(View v)
    {

        TextView Name = (TextView) findViewById(R.id.name);
        TextView desc = (TextView) findViewById(R.id.desc);
        TextView Timing = (TextView) findViewById(R.id.timing);

        String name = Name.getText().toString();
        String description = desc.getText().toString();
        String timing = Timing.getText().toString();

        if(!uc.checkInternetConnection(context))
        {


            uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
        }
        else if(name.length() == 0)
        {


            uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName), context);
        }

        else if(description.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.ERRProperMsg), context);
        }
        else if(timing.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.enterProperTiming), context);
        }

        else
        {
            InsertHospitalDoctor s = new InsertHospitalDoctor(name,description,proid,imgdata,timing);
            s.execute();
        }
    }

    public class InsertHospitalDoctor extends AsyncTask<String, Integer, String>
    {
        String desc,proid, name,imgdata,timing;

        public InsertHospitalDoctor(String name,String description, String proid, String imgdata,String timing)
        {

            this.desc = description;
            this.proid = proid;
            this.name = name;
            this.imgdata = imgdata;
            this.timing = timing;

        }

        protected void onPreExecute() {
            // Turn on your loading indicator here
            loadingDialog = uc.showDialog(context);
        }

        @Override
        protected String doInBackground(String... params)
        {
            // The "" and "0" arguments fill slots that this screen sets to fixed values; the
            // logged-in user's id is sent along.
            String result = uc.InsertHospitalDoctor(gs.URL, gs.NAMESPACE, "INSERT_DOCTORS", imgdata, desc, proid, name, "", timing ,gs.login.id, "0");

            return result;

        }

        @Override
        protected void onPostExecute(String result)
        {

            Log.i("RESPONSESSSSS", result);

            uc.hideDialog(loadingDialog);

            // An "ERROR" reply shows a generic error and an "OK" reply shows the success dialog;
            // any other reply only closes the loading dialog.
            if(result.startsWith("ERROR"))
            {
                uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
            }

            else if(result.startsWith("OK"))
            {

                show();


            }


        }

    }



    /**
     * The dialog is not cancelable, so the only way out is its button, which finishes the
     * activity.
     */
    void show()
    {

        AlertDialog ad = new AlertDialog.Builder(context).create();

        ad.setCancelable(false);
        ad.setMessage(getResources().getString(R.string.addedSuccessfully));


        ad.setButton(getResources().getString(R.string.OK), new ButtonListener());

        ad.show();
    }

    class ButtonListener implements DialogInterface.OnClickListener
    {

        public void onClick(DialogInterface arg0, int arg1)
        {
            arg0.dismiss();
            finish();

        }

    }


}
