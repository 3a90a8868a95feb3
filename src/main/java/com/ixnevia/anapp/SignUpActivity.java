/*
 * Runs a two-step sign-up screen: onCreate shows the terms text, SignUpYes swaps in the form and
 * wires the country picker, and SignUp validates the form and starts SignUpService. The service
 * sends the account to the web service off the UI thread, then on the UI thread maps the reply
 * code to an error dialog or, on success, saves the credentials to default SharedPreferences and
 * moves to LoginActivationScreen. selectCountry is the shared state: it is set from a stored
 * CountryID or from the picker, and it chooses the region code put in front of the mobile number.
 * The form fields are only looked up by SignUpYes, so SignUp must run after it.
 */
package com.ixnevia.anapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixnevia.utility.UtilityClass;

import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends MainActivity{

	Context context;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	Dialog loadingDialog;
	GlobalState gs;
	UtilityClass uc;
	TextView mob,pass;
	TextView musername,mobile,mpassword,mconfirmpassword;
	File cacheDir;
	/**
	 * Index into gs.countries for the chosen country. It starts at 0, is overwritten by the stored
	 * CountryID match and by the picker dialog, and is read by SignUp to get the region code.
	 */
	int selectCountry = 0;
	
	public static boolean isEmailValid(String email) {   
		   boolean isValid = false;  
		   String expression = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
		   CharSequence inputStr = email;
		   Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		   Matcher matcher = pattern.matcher(inputStr);
		   if (matcher.matches()){
			   isValid = true;   
		   }
		   return isValid;  
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    context = this;
	    
	    uc = new UtilityClass();
	    gs = GlobalState.GetGlobalState();
	    gs.tracker.sendView("AnSignUp");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.signup_screen, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(layout);	
		
		// text is an instance field initializer, so it is already assigned by construction time
		// and can be shown here.
		TextView tv = (TextView) findViewById(R.id.textView2);
		tv.setText(text);
		
		// Empty URIs show the splash drawable. Resetting the view before loading keeps a previous
		// flag from lingering, RGB_565 uses 16 bits per pixel instead of 32, and images fade in
		// over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.splash)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		// Flags are cached on disk with no size limit, in the app's own cache directory, under
		// hash-code file names. Both the country picker and the preselection in setUpButtons load
		// through this singleton loader.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "UniversalImageLoader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
 	    .build();

		imageLoader.init(config);
	}
	
	/**
	 * Replaces the terms screen with the form and only then calls setUpButtons, because its
	 * findViewById lookups need the form views to be in the content layout.
	 */
	public void SignUpYes(View v)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.signup_screen_main, null);
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.removeAllViews();
		main.addView(layout);
		setUpButtons();
	}
	
	public void SignUpNo(View v)
	{

		onBackPressed();

	}
	
	/**
	 * Stores the form TextViews in fields for SignUp and wires the country row. Clicking the row
	 * opens a list dialog, and a pick updates selectCountry, the code label and the flag image
	 * together.
	 */
	private void setUpButtons(){
		mobile = (TextView) findViewById(R.id.mobile);	
		musername = (TextView) findViewById(R.id.EditUsername);
		mpassword = (TextView) findViewById(R.id.EditPassword);
		mconfirmpassword = (TextView) findViewById(R.id.EditConfirmPassword);
		
		LinearLayout country = (LinearLayout) findViewById(R.id.country);
		final TextView ccode = (TextView) country.findViewById(R.id.ccode);
		final ImageView image = (ImageView) country.findViewById(R.id.image);
		country.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Names are rebuilt on every click, so the dialog positions line up with
				// gs.countries indexes at that moment.
				String[] names = new String[gs.countries.size()];
				for(int i = 0 ; i< gs.countries.size() ; i++){
					names[i] = gs.countries.get(i).NameAr;
				}
				
				AlertDialog.Builder menuAleart = new AlertDialog.Builder(context);
				menuAleart.setTitle(getResources().getString(R.string.countrySelection));
				menuAleart.setItems(names,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int position) {

								selectCountry = position ;
								ccode.setText(gs.countries.get(position).RegionID);
								// All four loader callbacks are empty, so a failed or cancelled
								// flag load leaves the image as the loader set it and nothing else
								// reacts.
								imageLoader.displayImage(gs.countries.get(position).fld_flag, image, options, new ImageLoadingListener() {


									@Override
									public void onLoadingStarted(String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {

									}

									@Override
									public void onLoadingComplete(String imageUri, View view,
											Bitmap loadedImage) {

									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {

									}
								});
								
							}

						});

				AlertDialog menuDrop = menuAleart.create();
				menuDrop.show();				
			}
		});
		
		// Preselects the country whose id equals the stored "CountryID". If several match, the
		// last one wins. If none match, selectCountry keeps its current value, which is 0 on first
		// use.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		
		String[] names = new String[gs.countries.size()];
		for(int i = 0 ; i< gs.countries.size() ; i++){
			names[i] = gs.countries.get(i).NameAr;
			if(sharedPreferences.getString("CountryID", "").equals(gs.countries.get(i).id)){
				selectCountry = i;
			}
		}
		// gs.countries must hold at least one entry, or this get throws.
		ccode.setText(gs.countries.get(selectCountry).RegionID);
		imageLoader.displayImage(gs.countries.get(selectCountry).fld_flag, image, options, new ImageLoadingListener() {


			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

	}

	/**
	 * Service Call class to call web service Method SignUp
	 */
	public class SignUpService extends AsyncTask<String, Integer, String> {
						
		/**
		 * Inside this class, mobile is the full number string and hides the activity's mobile
		 * TextView. onPostExecute therefore saves the string, not the view.
		 */
		String email,mobile,profile,username,password,uuid;

		/** Constructor for initialize variables value to use in further task
		 * 
		 * @param email	 variable that contain email 
		 * @param mobile variable that contain mobile
		 * @param profile variable that contain profile
		 * @param username variable that contain username
		 * @param password variable that contain password
		 */
		public SignUpService(String email, String mobile,
				String profile, String username, String password) {
							this.email = email;
			this.mobile = mobile;
			this.profile = profile;
			this.username = username;
			this.password = password;
			
		}
        /**
         * this method get called to show progress dialog before task
         */	
		@Override
		protected void onPreExecute() {
			loadingDialog = uc.showDialog(context);
		}
		/**
		 * this method get called to execute main task
		 */
		@Override
		protected String doInBackground(String... params) {
		   String sResult;		
			// The execute() arguments are ignored. All values come from the constructor, and the
			// call uses gs.URL and gs.NAMESPACE with the "INSERT_SIGNUP" method name.
			sResult= uc.InsertSignUp(gs.URL, gs.NAMESPACE,
						"INSERT_SIGNUP", email, mobile, profile,
						username, password);
			return sResult;
		}
        /**
         * this method to perform task after doInBackground method and
         *  execute on UI thread  
         * @param result return value after successfully execution of doInBackground method
         */
		@Override
		protected void onPostExecute(String result)
		{
			Log.i("RESPONSESSSSS", result);
			// The dialog stored in the activity field by onPreExecute is hidden before any result
			// dialog appears.
			uc.hideDialog(loadingDialog);
			// Replies starting with "ERROR" get a generic message. Otherwise "1" to "4" name a
			// mobile, email, username or profile clash, and any other reply counts as success.
			if (result.startsWith("ERROR"))
			{
				uc.ShowErrorDialog(getResources().getString(R.string.ERRUnknownError), context);
			}else
			{					
				if(result.equals("3")){
					uc.ShowErrorDialog(getResources().getString(R.string.usernameExist), context);
				}else if(result.equals("4")){
					uc.ShowErrorDialog(getResources().getString(R.string.profilenameExist), context);
				}else if(result.equals("2")){
					uc.ShowErrorDialog(getResources().getString(R.string.emailExist), context);	
				}else if(result.equals("1")){
					uc.ShowErrorDialog(getResources().getString(R.string.mobileExist), context);
				}else{
					// This goes to the activity's own ShowErrorDialog rather than uc's, so
					// pressing OK opens LoginActivationScreen and ends sign-up.
					ShowErrorDialog(getResources().getString(R.string.SUCCESSFULMOBILE));
					gs.password = password ;
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		
				    SharedPreferences.Editor editor = sharedPreferences.edit();
				    editor.putString("mobile", mobile);
					editor.putString("email", email);
					editor.putString("username", username);
					editor.putString("pass", password);
					// commit() writes the values synchronously before returning, so the next
					// screen can read them from the same default preferences.
					editor.commit();
				}
			}				
		}
	}

	/**
	 * Function used to call SignUp Service to execute the call asynchronous
	 */
	public void SignUp(View v){

		String email = "";
		String mobilen = mobile.getText().toString();
		// profile and username are both read from the same EditUsername field, so the service gets
		// identical values for them.
		String profile = musername.getText().toString();
		String username = musername.getText().toString();
		String password = mpassword.getText().toString();
		String cpassword = mconfirmpassword.getText().toString();

		TelephonyManager tManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    tManager.getDeviceId();
	    

		// Checks run in order and stop at the first failure with one dialog. Connectivity is
		// checked first, then empty mobile, username, password and confirmation, then mismatch.
		// For example, "abc" and "abd" pass every empty check but fail the match.
		if (!uc.checkInternetConnection(this))
		{
			uc.ShowErrorDialog("Connection Error", context);
		} else if(mobilen.length() == 0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRMobile), context);
		}else if (username.length() == 0)
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRUsername), context);
		}else if (password.length() == 0)
		{
			uc.ShowErrorDialog(getResources().getString(R.string.ERRPassword), context);
		} else if(cpassword.length() == 0){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRConfirmPassword), context);
		} else if(!password.equals(cpassword)){
			uc.ShowErrorDialog(getResources().getString(R.string.ERRMatchPassword), context);
		}
		else
		{			
			// The region code is joined directly to the typed number with no separator. For
			// example, a RegionID of "44" and an input of "7000" send "447000".
			SignUpService signUpTask =new SignUpService(email, gs.countries.get(selectCountry).RegionID+""+mobilen, profile, username, password);
			signUpTask.execute();			
		}		

	}

	/**
	 * Despite its name, this is the success dialog. It cannot be cancelled, so OK is the only way
	 * out: it starts LoginActivationScreen and finishes this activity, so Back does not return to
	 * the form.
	 */
	public void ShowErrorDialog(String message)
	{
		AlertDialog ad = new AlertDialog.Builder(context).create();  
		ad.setCancelable(false); 
		ad.setMessage(message);
		ad.setButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {  

				Intent intent = new Intent(context,LoginActivationScreen.class);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}  
		});  

		ad.show();
	}
	
	public int gen() {
		Random r = new Random( System.currentTimeMillis() );
		// 1 + nextInt(2) gives 1 or 2, which times 10000 gives 10000 or 20000, and nextInt(10000)
		// adds 0 to 9999, so results lie in 10000 to 29999. For example, draws of 1 and 345 give
		// 20345. The seed is the current millisecond, so two calls in the same millisecond return
		// the same number.
		return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
	}
	
	/**
	 * Terms text set into textView2 by onCreate on the first screen, before the user accepts with
	 * SignUpYes or leaves with SignUpNo.
	 */
	String text = "للتسجيل في الموقع يجب عليك ان توافق على هذه الشروط ،"
			+" قم بالتأشر على خانة 'اوافق'"
			+" واضغط على زر 'التسجل' أدناه."
	+"القوانين والقواعد الخاصة بموقع classifieds.example :\n\n"
			+ "**وضعت إدارة Classifieds  مجموعة بنود لقوانين تنظم عملية المشاركة والإعلان على الموقع ويلتزم العضو بالموافقة عليها حتى يستطيع تسجيل عضويتة ويكون قادراً على المشاركة بها، ويكون بذلك ملتزماً بتطبيقها وتحمل مسئولية مخالفة هذه القوانين** "
			+"في حالة عدم الرغبة في التسجيل يمكنك العودة مره أخرى لصفحة الموقع والتصفح مره أخرى"
			+"\n------------------------"
			+ "\nأولاً: المسئولية القانونية" +
			"\n------------------------" +
			"\n1-الموقع وإدارتة غير مسؤلين عن مصداقية الإعلانات المعروضة." +
			"\n2- للإدارة الحق الكامل في حذف أي إعلان تراه غير مناسب للنشر في الموقع بدون إبداء أسباب." +
			"\n3- يمكن لجميع الأعضاء عرض جميع السلع التي ليس عليها أي حظر قانوني أو مخالفة تجارية أو نص ديني واضح ليس عليه خلاف في حالة عرضها للبيع." +
			"\n4- لا يتم البيع أو الشراء في جميع أقسام الموقع عن طريق الإدارة وليس للإدارة أي تدخل في سير معاملات الاعضاء المالية فيما بينهم ." +
			"\n5- لا يحق للأعضاء الرجوع للإدارة للفصل بين الأعضاء فيما يحدث بينهم خارج حدود صفحات الموقع." +
			"\n6- إدارة الموقع والمشرفين العاملين بالموقع ليس لهم الأفضلية في البيع أو الشراء مع باقي الأعضاء ويعامل معاملة باقي الأعضاء في المعاملات الخاصة بذلك الأمر." +
			"\n7- ليس لأي عضو من الإدارة والمشرفين أي صلاحية لأن يكون طرف ثالث بين الأعضاء في إتمام معاملات البيع والشراء والمعاملات المالية أو تقديم خدمة التوصيل المنتجات." +
			"\n8- كل عضو مسئول مسئولية كاملة عن منتجاته المعروضة وكتاباتة في الموقع." +
			"\n9- الموقع غير مسئول عن الضغط على أي روابط لمواقع خارجية يضعها الأعضاء." +
			"\n10- اسم المستخدم وكلمة المرور خاصة فقط بالعضو نرجو المحافظة على سريتهما حفاظاً على اسمك ومشاركاتك." +
			"\n11- يحق لإدارة الموقع الترويج الإعلاني والدعائي عن طريق قنواتها الشرعية التي تمتلكها مثل الرسائل الخاصة وأماكن الإعلانات المتاحة لديها في الموقع." +
			"\n12- إدارة الموقع غير مسئولة عن إستغلال اسم Classifieds.example  والشعار الخاص به للترويج التجاري والرعاية التسويقية بشكل غير قانوني وغير معلن عنه في أماكن الإعلان الخاصة بذلك في الموقع ويعرض نفسه للمسائلة القانونية من يقوم بذلك." +
			"\n13- للإدارة الحق بإلغاء أو وضع اي شرط أو قانون ترى فيه المصلحة العامة للموقع ." +
			"\n" +
			"\n------------------------" +
			"\nثانياً: قوانين المشاركات" +
			"\n------------------------" +
			"\n1- الألتزام بوصف السلعة وصفاً شاملاً مدّعماً بالصور الكافية." +
			"\n2- الألتزام بوضع وسيلة للأتصال واضحة للاعضاء الراغبين في الشراء." +
			"\n3- الألتزام بعدم كتابة تعليقات جانبية ليست لها علاقة بالبيع والشراء والمزايدة أو الاستفسار عن أمور إضافية للسلعة." +
			"\n4- الألتزام بآخر سعر للسلعة في حالة الرغبة بالمزايدة." +
			"\n" +
			"\n" +
			"\n5- الألتزام بوضع المنتجات في مكانها الصحيح حسب تصنيف الأقسام المختلفة للموقع." +
			"ثالثا: المحظورات" +
			"\n------------------------" +
			"\n1- الإعلان عن شيء مخالف لقوانين دولة الكويت والشريعة الإسلامية الغراء." +
			"\n2- وضع صور أو فيديو يحتوي على مشاهد خارجة عن الآداب العامة." +
			"\n3- طرح ومناقشة المقالات الدينية والسياسية أو العمل على إثارة مواضيع من شأنها العمل على نشر الطائفية وبلبلة الرأي العام." +
			"\n4- عدم مراعاة الآداب العامة والتلفظ بألفاظ خارجة وسب وقذف الأعضاء في التعليقات او بالمقالات." +
			"\n5- التشهير بالأعضاء وتوجيه اتهامات لهم أو التشهير بالآخرين على صفحات الموقع." +
			"\n6- عدم الجدية ووضع إعلانات وهمية." +
			"\n7-  التقليل من قيمة وشأن سلع الآعضاء والأستخفاف لمحاولة إقصاء الراغبين في الشراء أو الأستهزاء بهم." +
			"\n8- عرض أو طلب اسلحة الدفاع عن النفس مثل الصواعق الكهربائية والغاز المسيل للدموع وما يستجد من الأدوات التي تستخدم في هذا الغرض." +
			"\n9- عرض أو طلب أشياء يكون استعمالها مقصوراً فقط على الإستخدامات والوظائف والمركبات العسكرية وما ينطبق عليه نفس الوضع.";
}
