/*
 * Screen that lets the user pick a generator meter, shows its last stored reading and submits a
 * new reading to a server. On start it reads the employee id, database name and base URL from
 * shared preferences. getGeneratorList then posts a request and fills the spinner from a reply of
 * newline-separated, colon-separated rows. Picking a spinner item copies that row's id, flag and
 * last reading into fields that the submit handler later checks and posts. Every outcome is
 * reported through toast, whose OK button either reloads the list, stays on this screen, or leaves
 * for Login or GridActivity.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class GenMetReading extends Activity {

	/**
	 * Both come from shared preferences in onCreate and go into both server requests, though in
	 * different positions.
	 */
	String  empId, dbName;
	/**
	 * The same preferences file name that GridActivity reads.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	EditText edt_generatorMeterREAD;
	Spinner sp_generator;
	TextView txt_sessionEMPID;
	/**
	 * Set by the spinner listener from the selected row; they stay null until a row has been
	 * selected.
	 */
	String GeneratorMeterID,genMeterReading, GeneratorMeterFlag ;
	/**
	 * url is the base address from preferences; url1 is rebuilt from it before each request.
	 */
	String generatorArray,fuelConsumption,   selectedLastReading, url ,url1;
	/**
	 * The most recent dialog built by toast; each call replaces it.
	 */
	Dialog myDialog1;
	SharedPreferences myprefs;
	/**
	 * Becomes true on the first toast call and is never reset, so every later branch dismisses the
	 * previous dialog before building a new one.
	 */
	private boolean isShown = false;
	/**
	 * Screen size in pixels, set in onCreate and read by the spinner adapter to choose text sizes.
	 */
	int height,width ,Gcount ;
    int  GenMeterCnt=0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genmeterread);
		
		//-----get sharedpreferenc-----------------
		txt_sessionEMPID=(TextView) findViewById(R.id.txt_generatorEMPID);
		SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = (shared.getString("name", ""));
		dbName = (shared.getString("DBNAME", ""));
		url = (shared.getString("URL", ""));
		
		txt_sessionEMPID.setText(empId+"  ");
		
		/************** To get dimentions of Device *****************/       
		WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		// Read before getGeneratorList runs, because the adapter built there sizes its text from
		// these values.
		width = d.getWidth();
		height = d.getHeight();
		
		edt_generatorMeterREAD = (EditText) findViewById(R.id.edt_generatorMeter_read);
		sp_generator=(Spinner)findViewById(R.id.sp_generatorMeter_read);
		// Must run after the EditText and spinner are looked up, since getGeneratorList writes to
		// both.
		getGeneratorList();
		submitButton();
		
	}
    /********************** To Get Generator List ************/
	public void getGeneratorList()
	{
		// The request body is the JSON array [dbName, "GenMeter", empId], in that order.
		url1=url+"GenMet_Generator";
		try
			  {
				JSONArray array = new JSONArray();
				array.put(dbName);
				array.put("GenMeter");
				array.put(empId);

			// Returns the first element of the JSON array the server replies with (see
			// HTTPPoster).
			String genMetData=HTTPPoster.doPostRequest(url1, array);					
    					  // A reply of "E" shows dialog 5, and its OK button returns to Login.
    					  if(genMetData.equals("E"))
    				 		   {
    				 			  if(isShown){
		    				 			myDialog1.dismiss();
		    				 			toast(5,"Login");
		    				 		  }else
		    				 		  {toast(5,"Login");}
    					          }
    					else
    				         if(!genMetData.equals("Empty"))
    					      {
			  // Example row "12:GenA:Y:450.5" gives id 12, name GenA, flag Y and last reading
			  // 450.5.
			  StringTokenizer stringtokenizer2 = new StringTokenizer(genMetData,
			                        "\n");
			                List<String> GenMeterIdList=new ArrayList<String>();
			                List<String> GenMeterNameList=new ArrayList<String>();
			                List<String> GenMeterFlagList=new ArrayList<String>();
			                List<String> genMetReadingList=new ArrayList<String>();
			                
			                // each row is "id:name:flag:lastReading"
			                while (stringtokenizer2.hasMoreElements()) {
			                        String genMeterRowdata = stringtokenizer2.nextElement()
			                                        .toString();
			                        StringTokenizer stringtokenizer1 = new StringTokenizer(
			                                        genMeterRowdata, ":");
			                        // Each pass reads four tokens, so a row with eight fields adds
			                        // two entries. A row with fewer than four throws
			                        // NoSuchElementException, and the catch below shows dialog 2.
			                        // StringTokenizer skips empty fields, so "12::Y:450" has only
			                        // three tokens and also throws.
			                        while (stringtokenizer1.hasMoreElements()) {
			                                String genMetID = stringtokenizer1
			                                                .nextElement().toString();
			                                String GeneratorName = stringtokenizer1.nextElement()
			                                                .toString();
			                                String GenMetFlag = stringtokenizer1.nextElement()
			                                        .toString();
			                                String GenMetLastReading  = stringtokenizer1.nextElement()
			                                        .toString();
			                               
			                                // The four lists stay index-aligned, so a spinner
			                                // position indexes all of them.
			                                GenMeterIdList.add(genMetID);
			                                GenMeterNameList.add(GeneratorName);
			                                GenMeterFlagList.add(GenMetFlag);
			                                genMetReadingList.add(GenMetLastReading);
	
			                        }
			                }
			                
			                // The spinner shows names only; the other lists are reached through
			                // the selected position.
			                ArrayAdapter<String> ReadingAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GenMeterNameList)
							/**********************************************Font Change ******************************/
								  {
						               @Override
						               public View getView(int position, View convertView, ViewGroup parent) {
						                   View v = super.getView(position, convertView, parent);
						                   if (v instanceof TextView) 
						                   {
						                       // For example, 1280x720 gets size 22, while 800x480
						                       // fails height > 500 and gets 16.
						                       if (width >= 800 && height>500)
						                       {((TextView) v).setTextSize(22);
						                       }
						                       else
						                       {((TextView) v).setTextSize(16);}
						                   }
						                   
						                   ((TextView) v).setTypeface(Typeface.SERIF);
						                   return v;
						               }
						    
						               @Override
						               public View getDropDownView(int position, View convertView, ViewGroup parent) {
						                   // Drop-down rows use a larger size, 24, and white text
						                   // on black.
						                   View v = super.getDropDownView(position, convertView, parent);
						                   if (v instanceof TextView) 
						                   {
						                       if (width >= 800 && height>500)
						                       {((TextView) v).setTextSize(24);
						                       }
						                       else
						                       {((TextView) v).setTextSize(16);}
						                   }
						                   
						                   
						                   ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
						                   ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
	
						                   ((TextView) v).setTypeface(Typeface.SERIF);
						                   return v;
						               }
							  };
			                // Drop down layout style - list view with radio button
			                ReadingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			                // attaching data adapter to spinner
			                sp_generator.setAdapter(ReadingAdapter);
			                
			                // The listener captures the lists built in this call; a reload builds
			                // new lists and attaches a new listener.
			                sp_generator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent,
											View view, int pos, long id) {
										GeneratorMeterID = GenMeterIdList.get(pos);
										GeneratorMeterFlag = GenMeterFlagList.get(pos);
										selectedLastReading = genMetReadingList.get(pos);
										
										// Prefills the field with the last reading and moves the
										// cursor to its end so the user edits from there.
										edt_generatorMeterREAD.setText(selectedLastReading);
										System.out.println("GenMetReading"+selectedLastReading);
										edt_generatorMeterREAD.setSelection(edt_generatorMeterREAD.getText().length());
										
										System.out.println("GenMetReading"+selectedLastReading);
									}
									
									@Override
									public void onNothingSelected(AdapterView<?> arg0) {
									}
								});
					
					} else
						{
					    	// Empties the field and the spinner by attaching an adapter over an
					    	// empty list.
					    	edt_generatorMeterREAD.setText("");
						       	
					    	List<String> genMetListClear = new ArrayList<String>();
					       	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genMetListClear);
					        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					        sp_generator.setAdapter(dataAdapter);
							  // Dialog 3 with the Login key sends the user to GridActivity rather
							  // than Login (see toast).
							  if(isShown){
				    				 			myDialog1.dismiss();
				    				 			toast(3,"Login");
				    				 		  }else
				    				 		  {toast(3,"Login");}
						}				    						
			  }
			  catch (Exception e) {
				  // Network errors, JSON errors and malformed rows all show dialog 2, whose OK
				  // button returns to Login.
				  if(isShown){
			    				 			myDialog1.dismiss();
			    				 			toast(2,"Login");
			    				 			}else
			    				 		  {toast(2,"Login");}
				        }
		
	}

	
	/***************************** Submit Button ********************/
	public void submitButton()
	{
		Button submit=(Button) findViewById(R.id.btn_generatorMeter_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
				// Checks run in order: empty input gives dialog 1, zero gives 7, a value below the
				// last reading gives 6, and anything else is posted.
				String generatorMeterREAD=edt_generatorMeterREAD.getText().toString();
				
				if (generatorMeterREAD.length()==0)
				 {
					 if(isShown)
		  				{
		  			myDialog1.dismiss();
		  			toast(1,"Same");
		  				} else
                        { toast(1,"Same");}
				 }
				else
				{
					double doubleGenMetRead = Double.parseDouble(generatorMeterREAD);
					// With no row selected, selectedLastReading is null and parseDouble throws;
					// non-numeric input also throws, and both reach the catch below.
					double doubleLastReading =Double.parseDouble(selectedLastReading);
					if(doubleGenMetRead == 0)
					{
						if(isShown)
		  				{
		  			myDialog1.dismiss();
		  			toast(7,"Same");
		  				} else
                      { toast(7,"Same");}
					}
					else{
						
					
				    // An equal reading passes. If the last reading is 450.5, entering 449 gives
				    // dialog 6, "Minimum Reading Should Be:450.5", while entering 450.5 is posted.
				    if(doubleGenMetRead >= doubleLastReading)
				   {
					
				// The request body is [empId, reading text, meter id, flag, dbName], an order
				// different from the list request.
				url1=url+"GenMet_InsertReading";	
				JSONArray array = new JSONArray();
				array.put(empId);
				// Sends the text as typed, not the parsed double, so "0450" goes out unchanged.
				array.put(generatorMeterREAD);
				array.put(GeneratorMeterID);
				array.put(GeneratorMeterFlag);
				array.put(dbName);
				   	
				// A reply of "E" gives dialog 5 and "S", matched in any case, gives dialog 4; any
				// other reply shows no dialog.
				String recordResponsesResult = HTTPPoster.doPostRequest(url1, array);
				  
				  if(recordResponsesResult.equals("E"))
		 		   {
					  if(isShown){
		 			myDialog1.dismiss();
		 			toast(5,"Login");
		 		  }else
		 		  {toast(5,"Login");}
				  }																	   	
				   else if(recordResponsesResult.equalsIgnoreCase("S"))
				   { 
					   if(isShown){
				   			myDialog1.dismiss();
				   			// OK on dialog 4 reloads the list, so the spinner and field show the
				   			// newly stored reading.
				   			toast(4,"Same");
				   		}else
				   		  {toast(4,"Same");}
					 }
				   }
				    else
				    { 
				    	 if(isShown){
				  			myDialog1.dismiss();
				  			toast(6,"Same");
				  		}else
				  		  {toast(6,"Same");}
				    }
					}
				}
				} 
				 catch (Exception e) {
					 if(isShown){
			  			myDialog1.dismiss();
			  			toast(2,"Login");
			  		}else
			  		  {toast(2,"Login");}
				 }
			 
				
			}
		});
		
	}
	
	/********************** To Show Dialog Box ***************/
	public void toast (final int type,final String exitKey)
	{
		// Builds a new dialog on each call: type chooses the icon and message, and exitKey decides
		// where OK leads.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);		
		ImageView iv_toastImage=(ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt_title = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);

		// A type outside 1 to 7 keeps the layout's own image and text.
		switch (type)
		{
		case 1:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Please Enter Reading.");
			break;
		case 2:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Error...");
			break;
		case 3:
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Data Not Available.");
			break;	
		case 4:
			iv_toastImage.setImageResource(R.drawable.success);
			txt_title.setText("Data Submitted Successfully.");
			break;
		case 5:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
			break;
		case 6:
			iv_toastImage.setImageResource(R.drawable.warning);
			// Reads selectedLastReading when the dialog is built, so it shows the currently
			// selected row's value.
			txt_title.setText("Minimum Reading Should Be:"+selectedLastReading);
			break;
		case 7:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Zero Reading Not Allowed.");
			break;
			
		}		
			Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Order on OK: close the dialog, reload if type is 4, then navigate. The
					// "Same" key never navigates.
					myDialog1.cancel();
					if(type==4)
					{
						getGeneratorList();
					}
			
					// The Login key leads to Login for every type except 3.
					if(exitKey.equals("Login") && type != 3){
						
						 Intent myintent = new Intent();
					     myintent.setClass(getBaseContext(), Login.class);
					     myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					     finish();
					     startActivity(myintent);
					}
					
					else if(exitKey.equals("Login") && type == 3){
												
						 Intent myintent = new Intent();
					     myintent.setClass(getBaseContext(), GridActivity.class);
					     myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					     finish();
					     startActivity(myintent);
					}
				}
			});
			
		isShown=true;
		// Not cancelable, so the back key cannot close it and the user must press OK.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	
	/*******************************Back Button *********************************/
	public void onBackPressed()
	{
		
		 // Back always goes to Login rather than the previous screen.
		 Intent myintent = new Intent();
	     myintent.setClass(getBaseContext(), Login.class);
	     myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     finish();
	     startActivity(myintent);
	}
	
}
