/*
 * Collects a listing's name, description, timing text and phone, plus a country and city picked
 * from two spinners, checks them, and sends them as one insert request of page type "clinic" on a
 * background task. The country and city lists come from shared GlobalState collections. Picking a
 * country rebuilds the city spinner and the parallel citiesID list, and the two saved positions
 * pick the ids when the form is submitted. When the server reply starts with "OK", the id it
 * carries goes to a second task that uploads each image held in gs.imageData, and only a fully OK
 * upload leads to the success dialog, whose button closes the screen. Each network task shows a
 * loading dialog through the shared loadingDialog field.
 */
package com.ixnevia.anapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevia.StaticGlobal.GlobalState;
import com.ixnevia.utility.UtilityClass;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsertHospitalActivity extends MainActivity
{
    /**
     * Submit fills the form values from the text fields; screen, SubCatId, RecordType and Title
     * come from the launching intent's extras.
     */
    String name,description,timing,RecordType,Title,SubCatId,screen,adphone;
    Context context;
    GlobalState gs;
    TextView city;
    TextView country;
    Dialog loadingDialog;
    UtilityClass uc;
    /**
     * Index into gs.countries; it starts at 0, SelectCountry moves it to the stored default
     * country, and each user pick then replaces it.
     */
    int countryPosition = 0;
    /**
     * Index into citiesID, reset to 0 whenever a country is picked so it never points past the
     * new, possibly shorter, city list.
     */
    int cityPosition = 0;
    int cityI;
    int bidOrPrice=0;
    int allowComment=0;
    /**
     * City ids in the same order as the city spinner's entries, so citiesID.get(cityPosition) is
     * the id of the shown city; the list is empty until a country selection has been reported.
     */
    ArrayList<String> citiesID = new ArrayList< String >();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        uc = new UtilityClass();
        gs = GlobalState.GetGlobalState();
        gs.tracker.sendView("AnInsertHospital");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.insert_hospital_page1, null);
        LinearLayout main = (LinearLayout) findViewById(R.id.content);
        main.addView(v);
        // Sets the shared image slots to 18 nulls each time the screen is created, so images left
        // from an earlier listing are neither counted nor uploaded for this one.
        gs.imageData = new String[18];

        // getExtras is used without a null check, so the screen must be started with these extras.
        Bundle bundle = getIntent().getExtras();
        screen = bundle.getString("screen");
        SubCatId = bundle.getString("SubCatId");
        RecordType = bundle.getString("RecordType");
        Title = bundle.getString("Title");

        // The saved CountryID and CityID replace the global defaults; when a key is absent, the
        // current global value is kept.
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        gs.default_countryid = SP.getString("CountryID",gs.default_countryid);
        gs.default_cityid = SP.getString("CityID",gs.default_cityid);


        SelectCountry();
    }

    /**
     * Fills the country spinner with each country's NameAr field and preselects the default. If
     * several entries share the default id, the last one wins; if none match, position 0 is shown.
     */
    public void SelectCountry()
    {

        String[] s = new String[gs.countries.size()];
        for(int i = 0; i < gs.countries.size(); i++)
        {
            s[i] = gs.countries.get(i).NameAr;

            if(gs.default_countryid.equals(gs.countries.get(i).id))
            {
                countryPosition = i;
            }
        }

        Spinner spinner = (Spinner) findViewById(R.id.country);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, s);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setSelection(countryPosition);

        // The listener is attached after setSelection; the city spinner is filled only once the
        // spinner reports a selection through it.
        spinner.setOnItemSelectedListener(new CountrySelectedListener());

    }

    public class CountrySelectedListener implements AdapterView.OnItemSelectedListener
    {

        /**
         * Rebuilds the city spinner from the cities whose CountryID equals the picked country's
         * id, keeping names and ids in parallel lists. For example, if entries 3 and 7 of
         * gs.cities belong to the country, the spinner shows their two names and citiesID holds
         * their two ids at indexes 0 and 1.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {
            countryPosition = pos;
            cityPosition = 0;
            Spinner City = (Spinner) findViewById(R.id.city);

            ArrayList< String > cities = new ArrayList< String >();

            // keep the city ids in step with the city names of the selected country
            citiesID.clear();

            for(int i = 0; i < gs.cities.size(); i++)
            {

                if( gs.cities.get(i).CountryID.equals(gs.countries.get(pos).id))
                {
                    cities.add(gs.cities.get(i).NameAr);
                    citiesID.add(gs.cities.get(i).id);


                }


            }

            String[] temp = cities.toArray(new String[0]);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, temp);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            City.setAdapter(adapter);
            City.setSelection(cityPosition);

            City.setOnItemSelectedListener(new CitySelectedListener());
        }

        public void onNothingSelected(AdapterView<?> parent) {}
    }

    public class CitySelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {

            // Stores the index that Submit uses with citiesID.
            cityPosition = pos;
        }
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    /**
     * Opens InsertImagesActivity; Submit and the upload task later read gs.imageData, so any slot
     * set there decides defaultimage and what is uploaded.
     */
    public void Images(View v)
    {
        Intent in = new Intent(context, InsertImagesActivity.class);
        startActivity(in);
    }
    /**
     * Checks the fields in a fixed order and shows only the first problem found: an empty name,
     * description, timing or phone, then no cities for the picked country. Only when all checks
     * pass and a connection is present does it start InsertProductService; otherwise nothing is
     * sent.
     */
    public void Submit(View v)
    {
        TextView Name = (TextView) findViewById(R.id.name);
        TextView Description = (TextView) findViewById(R.id.description);
        TextView Timing = (TextView) findViewById(R.id.timing);
        TextView Adphone = (TextView) findViewById(R.id.adphone);
        name = Name.getText().toString();
        description = Description.getText().toString();
        timing = Timing.getText().toString();
        adphone = Adphone.getText().toString();

        if(name.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.ERREnterName), context);
        }
        else if(description.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.enterDescription), context);
        }

        else if(timing.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.enterProperTiming), context);
        }

        else if(adphone.length() == 0)
        {
            uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile), context);
        }

        else if(citiesID.isEmpty())
        {
            uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
        }

        else
        {
            if(uc.checkInternetConnection(context))
            {
                // defaultimage becomes "1" as soon as any image slot is non-null and otherwise
                // stays "0"; with only slot 5 set, the loop stops at i = 5 with "1".
                String defaultimage = "0";
                for(int i = 0; i < gs.imageData.length; i++)
                {
                    if(gs.imageData[i] != null)
                    {
                        defaultimage = "1";

                        break;
                    }

                }
                // Arguments map by position: timing fills the price slot, "1" is isBid and "0" is
                // TB_COMMENT_ALLOW.
                InsertProductService  i = new InsertProductService(gs.language, name, description, SubCatId,RecordType, "clinic", gs.login.id, "1",  timing ,  adphone, gs.countries.get(countryPosition).id, citiesID.get(cityPosition), "0", defaultimage);
                i.execute();



            }
            else
            {
                uc.ShowErrorDialog(getResources().getString(R.string.ERRInternetConnection), context);
            }

        }
    }

    /**
     * Sends the insert request off the UI thread and, on an "OK" reply, chains the image upload.
     */
    public class InsertProductService extends AsyncTask<String, Integer, String>
    {
        String language, name,description,subci,recordtype,pageType,Productprice,isBid,loginid,countryid,cityid,Ads_Phone,TB_COMMENT_ALLOW,defaultimage;


        public InsertProductService(String lang, String name, String Description, String subci,String recordtype, String pageType,  String loginid, String isBid, String price, String adphone, String countryid, String cityid, String TB_COMMENT_ALLOW, String defaultimage)
        {
            this.language = lang;
            this.name = name;
            this.description = Description;
            this.subci = subci;
            this.recordtype = recordtype;
            this.pageType = pageType;
            this.Productprice = price;
            this.isBid = isBid;
            this.loginid = loginid;
            this.countryid = countryid;
            this.cityid = cityid;
            this.Ads_Phone = adphone;
            this.TB_COMMENT_ALLOW = TB_COMMENT_ALLOW;
            this.defaultimage = defaultimage;

        }

        protected void onPreExecute() {
            // Turn on your loading indicator here
            loadingDialog = uc.showDialog(context);
        }

        @Override
        protected String doInBackground(String... params)
        {

            // The field order here differs from the constructor's; the two empty strings fill
            // slots this screen does not supply.
            String result = uc.insertProduct(gs.URL, gs.NAMESPACE, "INSERT_PRODUCT", language, name, description, subci, defaultimage, isBid, Productprice, "", "", TB_COMMENT_ALLOW, recordtype, pageType, loginid, Ads_Phone, countryid, cityid);


            return result;

        }

        @Override
        protected void onPostExecute(String result)
        {
            Log.i("RESPONSESSSSS", result);

            // The loading dialog is hidden before the upload task starts, and that task's
            // onPreExecute stores a new one in the same field.
            uc.hideDialog(loadingDialog);

            // A reply like "OK-42" gives the product id "42": the reply is split on '-' and the
            // second piece is passed to UploadImageService. Any other reply shows a generic error.
            if(result.startsWith("OK"))
            {

                UploadImageService u = new UploadImageService(result.split("-")[1]);
                u.execute();
            }

            else
            {
                uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
            }

        }

    }

    /**
     * Uploads each stored image for the given product id and shows the success dialog only if all
     * of them went through.
     */
    public class UploadImageService extends AsyncTask<String, Integer, String>
    {

        String proid;


        public UploadImageService(String proid)
        {

            this.proid = proid;

        }

        protected void onPreExecute() {
            // Turn on your loading indicator here
            loadingDialog = uc.showDialog(context);
        }

        @Override
        protected String doInBackground(String... params)
        {
            // The loop bound is the logged-in account's NIMAGES value parsed as an int, not the
            // array's length, and null slots are skipped. With no images at all, outcome stays
            // "OK" and the success dialog still appears.
            int length = Integer.parseInt(gs.login.NIMAGES);
            String outcome = "OK";

            for(int i = 0; i < length; i++)
            {
                if(gs.imageData[i] != null)
                {
                    // A failed upload does not stop the loop; its reply is kept as the outcome.
                    String result = uc.uploadImage(gs.URL, gs.NAMESPACE, "saveImageWithData", gs.imageData[i], proid);
                    Log.i("Image1", result);
                    if(!result.startsWith("OK"))
                        outcome = result;
                }
            }

            // "OK" only when every upload answered OK, so the success dialog follows only then.
            return outcome;

        }

        @Override
        protected void onPostExecute(String result)
        {
            Log.i("RESPONSESSSSS", result);

            uc.hideDialog(loadingDialog);

            if(result.startsWith("OK"))
            {

                show();
            }
            else
            {
                uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
            }

        }

    }

    /**
     * The dialog is not cancelable, so back presses and outside taps don't close it; its only
     * button finishes the activity.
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

    public boolean validateEmail(String email)
    {
        String EMAIL_PATTERN = "[a-zA-Z0-9._]+@[a-z]+\\.+[a-z]+";
        Pattern p = Pattern.compile(EMAIL_PATTERN);


        Matcher m = p.matcher(email);
        return m.matches();
    }
}
