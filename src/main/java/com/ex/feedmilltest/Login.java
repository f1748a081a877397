package com.ex.feedmilltest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;

import org.json.JSONArray;

@SuppressLint("HandlerLeak") public class Login extends Activity {
	
	Button login, update;
	EditText edt_username, edt_password;
	String dbName, relVerFrmWar;
	TextView txt_title;
	CheckBox cb_remember;
	ImageView iv_connectImage;
	SharedPreferences myprefs;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences sharedPreferences;
	int width, height;
	Dialog myDialog, myDialog1;
	int totalSize = 0;
	private ProgressDialog mProgressDialog; 
	private boolean isShown = false;
	File rootDir = Environment.getExternalStorageDirectory();
	File new_dir = null ;
	public String fileURL = System.getProperty("feedmill.fileURL", "http://downloads.example/apk/Fmms.apk");
	final String remember = "Remember";
	String result, versionName, branchId = "";
	String url;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
			
		// 			Set Custom Screen(Login Window)
		
		setContentView(R.layout.login);
		
		// 			Declare EditTexts(For Login Username And Password)
		
		edt_username = (EditText)findViewById(R.id.edt_login_username);
		edt_password = (EditText)findViewById(R.id.edt_login_password);
		
		// 			Getting Running Application Version From Manifest file
		
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView txt_versionName = (TextView) findViewById(R.id.txt_versionName);
			txt_versionName.setText("Rel.Ver."+versionName);
		} 
		catch(Exception e) {

			if (isShown==true) {
				myDialog1.dismiss();
				alert(2);			// Alert Error
			}
			else {
				alert(2);			// Alert Error
			}
		}
		
		// **		URL 227(Connection)
		
		// ** 		Start Service For Connection Checking
		
		Intent i1 = new Intent(this,ConnectionUrl227.class);
		i1.putExtra("handler1", new Messenger(connectionHandler));
		
		// ** 		Start The Service for Sending Handler
		
		startService(i1);
		
		final RadioButton rb_170 =(RadioButton) findViewById(R.id.radio_Url_170);
		final RadioButton rb_227 =(RadioButton) findViewById(R.id.radio_Url_227);
		
		rb_170.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if(rb_170.isChecked()) {
					rb_227.setChecked(false);
					url170();
				}
				else
					rb_227.setChecked(true);
			}
		});
	
		rb_227.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if(rb_227.isChecked()) {
					rb_170.setChecked(false);
					url227();
				}
				else
					rb_170.setChecked(true);
			}
		});
		
		
		iv_connectImage = (ImageView)findViewById(R.id.imageView1);
		cb_remember = (CheckBox)findViewById(R.id.cb_login_remember);
		
		// 			Checks Is "Remember" CheckBox Is Checked and Get Remembered Username From Preferences
		
		if(LoadPreferences(remember,"REMEMBER").equals("yes")) {
			cb_remember.setChecked(true);
			edt_username.setText(LoadPreferences(remember, "UID"));
		}
		
		// 			Declare Buttons(For Login And Update)
		
		login = (Button)findViewById(R.id.btn_login);
		update = (Button)findViewById(R.id.btn_update);
		
		// 			Disable Update(Button),Login(Button)
		
		update.setVisibility(View.GONE);
		login.setEnabled(false);
		
		// 			Calling For Login Click Method
		
		loginButton();
	}
	// 			Connecting URL 227
	
	public void url227() {
		
		url = "";
		
		// ** 		Start Service For Connection Checking
		
		iv_connectImage.setVisibility(View.GONE);
		
		login.setVisibility(View.GONE);
				
		Intent i1 = new Intent(this,ConnectionUrl227.class);
		i1.putExtra("handler1", new Messenger(connectionHandler));
				
		// ** 		Start The Service for Sending Handler
				
		startService(i1);
	}
		
	// 			Connecting URL 170
	
	public void url170() {
		
		url = "";
		
		// ** 		Start Service For Connection Checking
		
		iv_connectImage.setVisibility(View.GONE);
				
		login.setVisibility(View.GONE);
						
		Intent i1 = new Intent(this,ConnectionUrl170.class);
		i1.putExtra("handler1", new Messenger(connectionHandler));
						
		// ** 		Start The Service for Sending Handler
						
		startService(i1);
	}
	
	// 			Receives The Connection Check Result From The Service
	
	Handler connectionHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			// 			Declare Connection String
			
			String result1 = msg.getData().getString("Result");

			super.handleMessage(msg);
			
			// ** 		Splits The String
			
			String [] str = result1.split("##");		
			String response = str[0];
			url = str[1];
			
			// ** 		Check Is Response Status is Fail
			
			if(response.equals("FAIL")) {
				iv_connectImage.setImageResource(R.drawable.r);
				iv_connectImage.setVisibility(View.VISIBLE);
				login.setEnabled(false);
				update.setVisibility(View.GONE);
				login.setVisibility(View.VISIBLE);
			}
			else {
				
				String [] str1 = response.split("_");
				result = str1[0];
				relVerFrmWar = str1[1];
				
				// ** 		Check Is Response Is Success or Invalid Url
				
				if(result.equals("S")) {
					login.setEnabled(true);
					
					iv_connectImage.setImageResource(R.drawable.green);
					iv_connectImage.setVisibility(View.VISIBLE);
					
					if(versionName.equals(relVerFrmWar)) {
						update.setVisibility(View.GONE);
						login.setVisibility(View.VISIBLE);
					}
					else {
						update.setVisibility(View.VISIBLE);
						login.setVisibility(View.GONE);
						iv_connectImage.setImageResource(R.drawable.blue);
						login.setEnabled(false);
						
						// 			Set Update(Button),Onclick
						
						update.setOnClickListener(new OnClickListener() {
						    public void onClick(View v) {
						    	 new DownloadFile().execute(fileURL);	// 	Execute DownloadFile AsyncTask
						    }
						});
					}
				} 
			}
		};
	};
	
	// 			DownloadFile Class
	
	class DownloadFile extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);	// 	Show The Progress Dialog
		}

		@Override
		protected String doInBackground(String... aurl) {
			
			// 			Downloading File From The Webserver
            			
        	 new_dir = new File(rootDir +"/Download/") ;
             
             if(!new_dir.exists()) {
            	 
             	new_dir.mkdirs();
            }
          	else {
            	 
              	File oldApkDir = new File(rootDir +"/Download/Fmms.apk");
              	if(oldApkDir.exists()){
              	 	oldApkDir.delete();
            	}
          	}
         
            	 try {
            		 
            		 String fileName= "Fmms.apk";
                 	 URL url = new URL(fileURL);
                 	 HttpURLConnection c = (HttpURLConnection) url.openConnection();
                 	 c.setRequestMethod("GET");
                 	 c.setDoInput(true);
                 	 c.connect();
                 	 FileOutputStream f = new FileOutputStream(new File(new_dir, fileName));
                 	 InputStream in = c.getInputStream();
                 	 totalSize = c.getContentLength();
                 	 byte[] buffer = new byte[1024];
                 	 int bufferLength = 0; //used to store a temporary size of the buffer
                 	 long total = 0;
                 	 while ( (bufferLength = in.read(buffer)) > 0 ) { //Read till the End of the File	
                 		 f.write(buffer, 0, bufferLength);//Write the buffer till the temporary size	
                 		 total += bufferLength;
                 		 if (totalSize > 0)
                 			 publishProgress("" + (int) ((total * 100) / totalSize));	//Show progress to the user
                 	 }
                 	 f.close();
                 	 in.close();
                 	 c.disconnect();
            	}
            	catch (Exception e) {
            		
            		runOnUiThread(new Runnable() {		// 	Dialogs Are Shown On The UI Thread
						public void run() {
							if (isShown==true) {
								myDialog1.dismiss();
								alert(2);			// Alert Error
							}
							else {
								alert(2);			// Alert Error
							}
						}
					});
            	}
          
            return null;
       }
		
		// 			Updating the Progress dialog
		
		protected void onProgressUpdate(String... progress) {
			
              mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
         
        protected void onPostExecute(String result) {
        	
              dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
              Intent intent = new Intent();
              intent.setAction(android.content.Intent.ACTION_VIEW);
              File file = new File(rootDir +"/Download/Fmms.apk");
              if (!isSignedLikeThisApp(file)) {
            	  file.delete();
            	  alert(2);			// Alert Error
            	  return;
              }
              intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
              startActivity(intent);
              Login.this.finish();
        }

	}
	
	// 			Checks The Downloaded Apk Belongs To This App And Carries The Same Signing Certificates
	
	private boolean isSignedLikeThisApp(File apk) {
		try {
			if (!apk.exists()) {
				return false;
			}
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}
		catch (Exception e) {
			return false;
		}
	}
	
	// 			Shows Progress 
	
	protected Dialog onCreateDialog(int id) {
    	
        switch (id) {
        
        case DIALOG_DOWNLOAD_PROGRESS: 				
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading file...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(totalSize);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            return null;
        }
    }

    // 			Onclick(Login)
	
    public void loginButton() {
    	login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				String user = edt_username.getText().toString();	// 	Declare and Get Value From User
				String pass = edt_password.getText().toString();	// 	Declare and Get Value From password
				
				if(versionName.equals(relVerFrmWar)){
					
					// 			Checking User Not Entering Username And Password
					
					if((user.length()!=0) && (pass.length()!=0)) {
						
						checkUser();	// 	Check User(Check This User Is Valid User or Not)
						
					}
					else {
						if (isShown==true) {							//	Checking Is Dialog showing the screen
							myDialog1.dismiss();						//	If, Yes(Dialog Dismiss)
							alert(4);		// 	Calling Alert
						}
						else {
							alert(4);		// 	Else, Call Alert
						}
					}
				}
				else {
					
					if (isShown==true) {							//	Checking Is Dialog showing the screen
						myDialog1.dismiss();						//	If, Yes(Dialog Dismiss)
						alert(5);		// 	Calling Alert
					}
					else {
						alert(5);		// 	Else, Call Alert
					}
				}
			}
		});
    }
    
	// 			Checking User
	
	public void checkUser() {
    	
    	String username1 = edt_username.getText().toString();	// 	Declare And Get Username(Which Enters By User) 		
    	String password = edt_password.getText().toString();	// 	Declare And Get Password(Which Enters By User)		
    	
    	// 			Split username1 Into Database Name And Username (Last 5 Characters)
    	
    	if(username1.length()>=5) {
    		
    		int usernameLength = username1.length();
        	int dbName_length = usernameLength-5;
        	dbName = username1.substring(0, dbName_length);
        	String username = username1.substring(dbName_length, usernameLength);
    	
        	// 			CheckBox Is Checked
        	
        	boolean isChecked = cb_remember.isChecked();
        
        	// 			When Checkbox Is Checked
        	
        	if (isChecked) {
        		SavePreferences(remember,"UID",username1);	// 	Save User Id Into Preference
        		SavePreferences(remember,"REMEMBER","yes");	// 	Save "Remember = YES" Into Preference
        	
        	}
        	// 			When Checkbox Is Unchecked
        
        	else if (!isChecked) {
        		ClearPreferences(remember);					// 	Clear Preferences
        	}
        	try {
        	JSONArray array = new JSONArray();
        	array.put(username);
        	array.put(password);
        	array.put(dbName);
        	array.put(versionName);
			
        	String url1 = url+"LoginFeedMill";
        	String loginResponse = HTTPPoster.doPostRequest(url1, array);
			
        	if(loginResponse.equals("E")) {
        		
        		if (isShown==true) {		// 	Checking Is Dialog showing the screen						
					myDialog1.dismiss();	// 	If, Yes(Dialog Dismiss)				
					alert(1);				// 	Calling Alert
				}
				else {
					alert(1);				// 	Else, Call Alert
				}
        	}
        	else if(loginResponse.contains("F")) {
        		
        		if (isShown==true) {		// 	Checking Is Dialog showing the screen	
					myDialog1.dismiss();	// 	If, Yes(Dialog Dismiss)			
					alert(3);				// 	Calling Alert
				}
				else {
					alert(3);				// 	Else, Call Alert
				}
        	}
        	else {
        		myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        		SharedPreferences.Editor prefsEditor = myprefs.edit();
            	prefsEditor.putString("name",username); 
  	    		prefsEditor.putString("DBNAME",dbName); 
  	    		prefsEditor.putString("URL",url); 
  	    		Intent myintent = new Intent();
  	    			
  	    		// 			Checking HO Login 
  	    			
  	    		if (loginResponse.equals("HO")) { 
  	    			prefsEditor.putString("BranchId", loginResponse);
  	    			myintent.setClass(getBaseContext(), GridActivity.class);
  	    			}
  	    		//			Checking Branch Login
  	    		else if(loginResponse.contains("S")) {
  	    			String WhichForm = "", formAllowed = "";
	    			
  	    			StringTokenizer stringTokenizer = new StringTokenizer(loginResponse, ";");
  	    			
  	    			while (stringTokenizer.hasMoreElements()) { 
	    				stringTokenizer.nextElement().toString();
  	    				WhichForm = stringTokenizer.nextElement().toString(); 
  	    				formAllowed = stringTokenizer.nextElement().toString();  	    				
  	    				branchId = stringTokenizer.nextElement().toString(); 
  	    				prefsEditor.putString("BranchId", branchId);
  	    				}
  	    			// 			Checking GenMetReading Form Access
  	    			if(formAllowed.equals("true") && WhichForm.equals("Y")) {
  	    				myintent.setClass(getBaseContext(), GenMetReading.class);
  	    			}
  	    		    else {
  	    				myintent.setClass(getBaseContext(), GridActivity.class);
  	    			}
  	    		}
  	    		prefsEditor.commit();  		
  	    		myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	    		Login.this.finish();  	    		
  	    		startActivity(myintent); 
        	}
			}
			catch(Exception e) {
				if (isShown==true) {		// 	Checking Is Dialog showing the screen	
					myDialog1.dismiss();	// 	If, Yes(Dialog Dismiss)
					alert(2);				// 	Calling Alert
				}
				else {
					alert(2);				// Alert Error
				}
			}
		}
    	else {
    		if (isShown==true) {		// 	Checking Is Dialog showing the screen		
				myDialog1.dismiss();	// 	If, Yes(Dialog Dismiss)		
				alert(3);				// 	Calling Alert
			}
			else {
				alert(3);				// 	Else, Call Alert
			}
    	}
    }
    
  	// 			Custom Toast For Message Errors
  	
    public void alert(int type) {
    	
		myDialog1 = new Dialog(Login.this);
		
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		
		ImageView iv_toastImage = (ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		
		TextView txt_title = (TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		
		switch (type) {
		
		case 1:
			
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
			break;
		
		case 2:
			
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Error....");
			break;
		
		case 3:
			
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Invalid User.");
			break;
		
		case 4:
			
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Enter Username & Password.");
			break;
			
		case 5:
			
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Please Update Software.");
			break;
			
		case 6:
			
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Apk Not Available On Web Site.");
			break;
		  
		}
		
		Button ok = (Button)myDialog1.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog1.cancel();
		  }
		});
		
		isShown=true;							// 	Mark Dialog As Shown
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
    
  	// 			(Preference Load) Load Value from preferences
	
	protected String LoadPreferences(String which,String what) {
		
  		sharedPreferences = getSharedPreferences(which,MODE_PRIVATE);         
  		String value = sharedPreferences.getString(what,"");
  		return value;	// Return Values
  }
  	
  	// 			(Preference) Clear Preference
  	
	protected void ClearPreferences(String which) {
		
		sharedPreferences = getSharedPreferences(which,MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();		// 	Clear Preferences
		editor.commit();
	}
	
	// (Preference) Save To Preference
	
	protected void SavePreferences(String which,String key, String value) {
	    
		sharedPreferences = getSharedPreferences(which,MODE_PRIVATE);			// 	Connect to Preference
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString(key, value);				// 	Assign Value(From Current Form) To key
	    editor.commit();
	}
	
	@Override
	protected void onDestroy() {
		System.runFinalization();
		super.onDestroy();
	}

}
