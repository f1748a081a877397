/*
 * Drives a feed-mill screen where the user picks Premix ("P") or Formula ("F") mode, loads that
 * mode's batches, loads the ingredients for a chosen batch and posts a quantity update for one
 * ingredient. onCreate reads the employee id, database name and base URL from shared preferences,
 * and every request sends some of these. getBatch parses the reply into parallel lists behind
 * sp_Batch, and its selection listener fills the selected* fields. Get Ingredient checks the
 * machine capacity, sets turnCount and calls ingredientList, which fills sp_Ingredient. Update
 * validates the input, asks for confirmation and runs yes(), which posts the change and reloads
 * the ingredients. Each message goes through alert, which keeps one live dialog in myDialog1.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class PremixFormula extends Activity{

	Button btn_Premix,btn_Formula,btn_GetIngredient,btn_Update,btn_Exit;
	Spinner sp_Batch,sp_Ingredient;
	TextView txt_Machine,txt_PremixOrFormula,txt_PremixOrFormulaLabel,txt_IngredientQty,txt_Feed;
	Dialog myDialog,myDialog1;
	EditText edt_MacCapacity,edt_UpdateQty;
	/**
	 * batchIDArray keeps the last raw batch reply, and both buttons compare it with "Empty". The
	 * selected* fields hold the values of the current spinner rows and are read later by
	 * ingredientList and yes().
	 */
	String empId,url,url1,dbName,selectedBatchName,selectedIngredientStockId,selectedBatchID,batchIDArray,selectedProductionQty;
	SharedPreferences myprefs;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	int width,height;
	/**
	 * Set to true by the first alert and never reset. After that, each handler dismisses the last
	 * alert in myDialog1 before building a new one.
	 */
	private boolean isShown = false;
	/**
	 * premixOrFormula is sent with every request, and its default "F" makes the first load in
	 * onCreate a Formula load. turnCount is "First" or "More" after Get Ingredient, and after a
	 * successful update it holds text taken from the server reply.
	 */
	String premixOrFormula="F",turnCount,selectedVirtualStockID;
	/**
	 * floatMacCapacity is the stored capacity of the selected batch, where 0 means none is fixed
	 * yet. totalFormQty1 is the last ingredient quantity parsed by Update, and alert 5 shows it.
	 */
	float floatMacCapacity,totalFormQty1=0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premixformula);
		
		btn_Premix = (Button) findViewById(R.id.btn_Premix);
		btn_Formula = (Button) findViewById(R.id.btn_Formula);
		btn_GetIngredient = (Button) findViewById(R.id.btn_formula_ingredient);
		btn_Update = (Button) findViewById(R.id.btn_formula_formUpdateQty);
		btn_Exit = (Button) findViewById(R.id.btn_formula_exit);
		sp_Batch = (Spinner) findViewById(R.id.sp_formula_batch);
		sp_Ingredient = (Spinner) findViewById(R.id.sp_formula_formIngredient);
		txt_Machine = (TextView) findViewById(R.id.txt_formula_machine);
		txt_PremixOrFormula = (TextView) findViewById(R.id.txt_PremixOrFormula);
		txt_PremixOrFormulaLabel = (TextView) findViewById(R.id.txt_PremixOrFormulaLable);
		txt_IngredientQty = (TextView) findViewById(R.id.txt_formula_formQty);
		txt_Feed = (TextView) findViewById(R.id.txt_formula_feed);
		TextView txt_sessionEMPID = (TextView) findViewById(R.id.txt_formula_sessionEMPID);
		edt_UpdateQty = (EditText) findViewById(R.id.edt_formula_formUpdateQty);
		edt_MacCapacity = (EditText) findViewById(R.id.edt_formula_maccapacity);
		
		// Missing keys fall back to "", so with no saved URL the request URLs hold only the
		// endpoint names.
		SharedPreferences shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		empId=shared.getString("name", "");
		dbName=shared.getString("DBNAME", "");
		url=shared.getString("URL", "");
		
		//Empid show on Activity
		txt_sessionEMPID.setText(empId+"  ");
		
		// Switching mode clears the form first and sets premixOrFormula before getBatch, because
		// getBatch sends that field. The red text marks the active mode and blue the other.
		btn_Premix.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				btn_Formula.setTextColor(Color.parseColor("#0066ff"));
				btn_Premix.setTextColor(Color.parseColor("#ff0000"));
				refreshForm();
				premixOrFormula="P";
				txt_PremixOrFormulaLabel.setText("Premix");
				getBatch();
			}
			
		});
		
btn_Formula.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				btn_Premix.setTextColor(Color.parseColor("#0066ff"));
				btn_Formula.setTextColor(Color.parseColor("#ff0000"));
				refreshForm();
				premixOrFormula="F";
				txt_PremixOrFormulaLabel.setText("Formula");
				getBatch();
			}
			
		});
		
		//get Batch at initially
		getBatch();
		
		//get Ingredient button code
		getIngredientButton();
		
		//Update Production Quantity Button
		updateProductionQtyButton();

		//Exit button 
		exitButton();

	}
	
	 /**
	  * Empties the text fields and gives both spinners one shared empty adapter. The selected*
	  * fields and floatMacCapacity keep their old values until a new batch is selected.
	  */
	 public void refreshForm(){
		 
		 edt_MacCapacity.setEnabled(true);
		 edt_MacCapacity.setText("");
		 txt_IngredientQty.setText("");
		 txt_Feed.setText("");
		 txt_Machine.setText("");
		 txt_PremixOrFormula.setText("");
			
		//Clear Batch and Ingredient DropDowns
		List <String> EmptyList = new ArrayList<String>();
		ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,EmptyList);
		emptyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Batch.setAdapter(emptyAdapter);
		sp_Ingredient.setAdapter(emptyAdapter);
	 }

	/**
	 * Posts [empId, dbName, mode] to the batch endpoint. "E" shows alert 11, "Empty" clears the
	 * form, and any other reply is parsed into sp_Batch. Any exception, including a parse failure,
	 * shows alert 2, and its OK button leaves for GridActivity.
	 */
	public void getBatch(){
		
		try 
		{
			url1=url+"PremixFormula_BatchSelect";
			JSONArray array1=new JSONArray();
			array1.put(empId);
			array1.put(dbName);
			array1.put(premixOrFormula);
			
			// The reply is stored in the field before any check, so the buttons later see the
			// result of the last batch load.
			batchIDArray=HTTPPoster.doPostRequest(url1, array1);
			if (batchIDArray.equals("E"))
			{
				if (isShown) 
				{
					myDialog1.dismiss();
					alert(11,"Grid");// call error
				}
				else
					alert(11,"Grid");//call error
			}

			else if(!batchIDArray.equals("Empty"))
			{
				List <String> batchNameList = new ArrayList<String>();
				final	List <String> batchIDList = new ArrayList<String>();
				final List <String> productionQtyList = new ArrayList<String>();
				final List <String> machineCapacityList = new ArrayList<String>();
				final List <String> FeedList = new ArrayList<String>();
				final List <String> MachineList = new ArrayList<String>();
				final List <String> PremixOrFormulaList = new ArrayList<String>();
				
				// Records are split on '@', then each record on ';' into seven fields in a fixed
				// order: capacity, name, id, production quantity, feed, machine and mode. A record
				// with fewer than seven fields makes nextElement throw, which lands in the catch
				// and shows alert 2.
				StringTokenizer batchST=new StringTokenizer(batchIDArray,"@");
				while(batchST.hasMoreElements())
				{
					String batchData=batchST.nextElement().toString();	
					StringTokenizer batchST1=new StringTokenizer(batchData,";");
					while(batchST1.hasMoreElements())
					{
						
						String macCapacity=batchST1.nextElement().toString();
						String batchName=batchST1.nextElement().toString();
						String batchID=batchST1.nextElement().toString();
						String productionQuantity=batchST1.nextElement().toString();
						String feed=batchST1.nextElement().toString();
						String machine=batchST1.nextElement().toString();
						String premixOrFormula=batchST1.nextElement().toString();
						
						// The seven lists stay index-aligned with the spinner rows, so position
						// pos in the listener reads the matching entry from each list.
						machineCapacityList.add(macCapacity);
						batchNameList.add(batchName);
						batchIDList.add(batchID);
						productionQtyList.add(productionQuantity);
						FeedList.add(feed);
						MachineList.add(machine);
						PremixOrFormulaList.add(premixOrFormula);
					}
				}
				
				// Text size depends on the width and height fields: 22 (24 in the drop-down) when
				// width >= 800 and height > 500, otherwise 16. Drop-down rows are white serif text
				// on black.
				ArrayAdapter <String> BatchAdapter =new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,batchNameList)
			
			{
						
						public View getView(int position, View convertView, ViewGroup parent)
						{
							View v=super.getView(position, convertView, parent);
							
							if(v instanceof TextView)
							{
								if(width>=800 && height>500)
									((TextView)v).setTextSize(22);//22
								else
									((TextView)v).setTextSize(16);
							}
							((TextView)v).setTypeface(Typeface.SERIF);
							return v;
						}
						
						public View getDropDownView(int position, View convertView, ViewGroup parent)
						{
							View v=super.getDropDownView(position, convertView, parent);
							if(v instanceof TextView)
							{
								if(width>=800 && height>500)
									((TextView)v).setTextSize(24);//24
								else
									((TextView)v).setTextSize(16);
							}
							((TextView)v).setBackgroundColor(Color.parseColor("#000000"));
							((TextView)v).setTextColor(Color.parseColor("#ffffff"));
							((TextView)v).setTypeface(Typeface.SERIF);
							return v;
						}
					};
					BatchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Batch.setAdapter(BatchAdapter);
			
		
			sp_Batch.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Selecting a batch clears and re-enables the capacity field, so the user must
					// enter the capacity again for the new batch.
					selectedBatchName = parent.getItemAtPosition(pos).toString();
					edt_MacCapacity.setText("");
					edt_MacCapacity.setEnabled(true);
					
					selectedBatchID=batchIDList.get(pos);
					selectedProductionQty=productionQtyList.get(pos);
					String macCapacity=machineCapacityList.get(pos);
					// The stored capacity is parsed here, so a non-numeric value in the reply
					// fails at selection time, not while the reply is parsed.
					floatMacCapacity=Float.parseFloat(macCapacity);
					txt_PremixOrFormula.setText(PremixOrFormulaList.get(pos));
					txt_Feed.setText(FeedList.get(pos));
					txt_Machine.setText(MachineList.get(pos));
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			}
			else
			{
				// For "Empty" only the form and spinners are cleared, and batchIDArray stays
				// "Empty" so the buttons show "Batch Not Available."
				edt_MacCapacity.setEnabled(true);
				edt_MacCapacity.setText("");
				txt_IngredientQty.setText("");
				
				//Clear Batch and Ingredient DropDowns
				List <String> EmptyList = new ArrayList<String>();
				ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,EmptyList);
				emptyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_Batch.setAdapter(emptyAdapter);
				sp_Ingredient.setAdapter(emptyAdapter);
				
			}
		}
		catch (Exception excep)
		{
			if (isShown) 
			{
				myDialog1.dismiss();
				alert(2,"Grid");
			}
			else
				alert(2,"Grid");
		}
		
	}

	/**
	 * Checks the entered machine capacity against the selected batch before loading ingredients,
	 * and turnCount records which rule passed.
	 */
	public void getIngredientButton(){
		btn_GetIngredient.setOnClickListener(new OnClickListener(){
		
			@Override
			public void onClick(View v) 
			{
				if (batchIDArray.equals("Empty")) 
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(1,"Grid");
						}
					else
						alert(1,"Grid");	
				}
				else
				{
					String machineCapacity=edt_MacCapacity.getText().toString();
					
					if(machineCapacity.length()==0)
					{
						if(isShown)
						{
							myDialog1.dismiss();
							alert(6,"Same");
						}
						else
							alert(6,"Same");
					}
					else
					{
						
						// The field is disabled before the checks so that ingredientList and yes()
						// later read the same capacity. Alerts 7 and 9 enable it again.
						edt_MacCapacity.setEnabled(false);
						
						float inputMacCap=Float.parseFloat(machineCapacity);
						float floatProdQuantity=Float.parseFloat(selectedProductionQty);
						// Float remainder of production quantity over the entered capacity. For
						// example, 1000 % 250 = 0 passes, but 1000 % 300 = 100 fails. An entered 0
						// gives NaN, which is not 0, so it fails with alert 9.
						float turnValue=floatProdQuantity%inputMacCap;
						// With no stored capacity, the entered value must divide the production
						// quantity exactly and the turn is "First". With a stored capacity, the
						// entered value must equal it exactly, as 250 against 250 gives "More" and
						// 200 against 250 gives alert 7.
						if(floatMacCapacity==0)
						{
							if (turnValue == 0) 
							{
								turnCount="First";
								ingredientList();
							}
							else 
							{
								if (isShown) 
								{
									myDialog1.dismiss();
									alert(9,"Same");
								}
								else
									alert(9,"Same");
							}
						}
						else
						{
							if(inputMacCap==floatMacCapacity)
							{
								turnCount="More";
								ingredientList();
							}
							else
							{
								if (isShown) 
								{
									myDialog1.dismiss();
									alert(7,"Same");
								}
								else
									alert(7,"Same");
							}
						}
				
					}
				}
			}

			});
	}
	
	public void updateProductionQtyButton(){
		btn_Update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				
				String updateQty=edt_UpdateQty.getText().toString();
				String totalFormQty=txt_IngredientQty.getText().toString();
				// Checks run in order: the quantity is present, a batch list exists, an ingredient
				// quantity is shown, the quantity is > 0, then it is at most the shown ingredient
				// quantity. Example: shown 12.5 and entered 15 gives "Insert Quantity Up To : 12.5".
				if (updateQty.length() == 0) 
				{
						if (isShown) 
						{
							myDialog1.dismiss();
							alert(3,"Same");
						}
						else
							alert(3,"Same");						
				}
				else if (batchIDArray.equals("Empty")) 
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(1,"Grid");
					}
					else
						alert(1,"Grid");
				}
				else if (totalFormQty.length() == 0) 
				{
					// txt_IngredientQty is empty until ingredients are loaded for the current mode.
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(10,"Same");
					}
					else
						alert(10,"Same");
				}
				else
				{
					float formUpdateQty1=Float.parseFloat(updateQty);
					 totalFormQty1=Float.parseFloat(totalFormQty);
					if (formUpdateQty1 <= 0) 
					{
						if (isShown) 
						{
							myDialog1.dismiss();
							alert(4,"Same");
						}
						else
							alert(4,"Same");
					}
					else if (formUpdateQty1>totalFormQty1)
					{
						if (isShown) 
						{
							myDialog1.dismiss();
							alert(5,"Same");
						}
						else
							alert(5,"Same");
					}
					else
					{
						// The confirmation uses its own dialog (myDialog), so the
						// isShown/myDialog1 dismiss logic never touches it. Yes cancels it and
						// then calls yes(), and No only cancels it.
						myDialog = new Dialog(PremixFormula.this);
				    	myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    	myDialog.setContentView(R.layout.customalert);
				    	TextView txt_title = (TextView)myDialog.findViewById(R.id.txt_custom_title);
				    	txt_title.setText("Are You Sure?                   ");
				    	
				    	Button yes = (Button)myDialog.findViewById(R.id.btn_alert_yes);
				    	Button no = (Button)myDialog.findViewById(R.id.btn_alert_no);
				    	yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.cancel();
								yes();
							} 
				    	    }); 
				    	       
				    	no.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.cancel();
								
							} 
				    	    });
				    	       
				    	myDialog.show();									
					}
				}
			}
		});
	}
	
	/**
	 * Posts the update as ten values in a fixed order: stock id, batch id, new quantity, db name,
	 * virtual stock id, capacity text, old ingredient quantity, production quantity, mode and
	 * employee id. A reply that is neither "E" nor contains "SUCCESS" changes nothing and shows
	 * nothing.
	 */
	public void yes(){

		try
		{
			String updateQty=edt_UpdateQty.getText().toString();

			//For Ingredient Quantity update
			//for old ingredient Qty
			String setProdQty=txt_IngredientQty.getText().toString();
			// The quantity shown for the selected ingredient is sent as a float beside the entered
			// quantity, so the server gets both the old and the new value.
			float floatSetProdQty=Float.parseFloat(setProdQty);
			String machineCapacity=edt_MacCapacity.getText().toString();
			//Convert Total Production Quantity into float
			float floatProdQuantity=Float.parseFloat(selectedProductionQty);
			
			JSONArray array2=new JSONArray();
			array2.put(selectedIngredientStockId);
			array2.put(selectedBatchID);
			array2.put(updateQty);
			array2.put(dbName);
			array2.put(selectedVirtualStockID);
			array2.put(machineCapacity);
			array2.put(floatSetProdQty);
			array2.put(floatProdQuantity);
			array2.put(premixOrFormula);
			array2.put(empId);
			
			url1=url+"PremixFormula_UpdateStockQty";
			String updateStockResult=HTTPPoster.doPostRequest(url1, array2);
			if (updateStockResult.equals("E"))
			{
				if (isShown) 
				{
					myDialog1.dismiss();
					alert(11,"Grid");// call error
				}
				else
					alert(11,"Grid");//call error
			}

			else if (updateStockResult.contains("SUCCESS"))
			{
				// The new turnCount is the second '-'-separated piece of the reply, so "SUCCESS-2"
				// gives "2". A reply with no '-' throws, and the catch shows alert 2.
				turnCount = updateStockResult.split("-")[1];
				edt_UpdateQty.setText("");
				// The ingredients are reloaded with the new turnCount before the success alert, so
				// alert 8 replaces any alert that ingredientList showed.
				ingredientList();
				if (isShown) 
				{
					myDialog1.dismiss();
					alert(8,"Same");
				}
				else
					alert(8,"Same");
			}
		}
		catch (Exception excep)
		{
			if (isShown) 
			{
				myDialog1.dismiss();
				alert(2,"Grid");
			}
			else
				alert(2,"Grid");//call error
		}
		
	}
	
	/**
	 * Posts batch name, db name, batch id, entered capacity, production quantity, turnCount, mode
	 * and employee id. A parsed reply fills sp_Ingredient and enables Update. "Empty" reloads the
	 * batches and resets the capacity and ingredient fields.
	 */
	public void ingredientList(){

		try 
		{
			url1=url+"PremixFormula_IngredientSelect";
			float floatProdQuantity=Float.parseFloat(selectedProductionQty);
			String machineCapacity=edt_MacCapacity.getText().toString();
			float inputMacCap=Float.parseFloat(machineCapacity);
			JSONArray array1=new JSONArray();
			array1.put(selectedBatchName);
			array1.put(dbName);
			array1.put(selectedBatchID);
			array1.put(inputMacCap);
			array1.put(floatProdQuantity);
			array1.put(turnCount);
			array1.put(premixOrFormula);
			array1.put(empId);
			
			String allData=HTTPPoster.doPostRequest(url1, array1);
			
			if (allData.equals("E"))
			{
				if (isShown) 
				{
					myDialog1.dismiss();
					alert(11,"Grid");// call error
				}
				else
					alert(11,"Grid");//call error
			}
			else if (!allData.equals("Empty"))
				
			{
				btn_Update.setEnabled(true);
				edt_UpdateQty.setEnabled(true);
				
				List <String> IngredientNameList = new ArrayList<String>();
				final List <String> IngredientStockIdList = new ArrayList<String>();		
				final List <String> IngredientTrIdList = new ArrayList<String>();
				final List <String> IngredientQtyList = new ArrayList<String>();
				
				// Records are split on '>', then each record on '@' into four fields: stock id,
				// name, trId and quantity. The four lists are index-aligned with sp_Ingredient.
				StringTokenizer ingredientST=new StringTokenizer(allData,">");
				while(ingredientST.hasMoreElements())
				{
					String formIngredientArray=ingredientST.nextElement().toString();

					StringTokenizer ingredientST1=new StringTokenizer(formIngredientArray,"@");
					
					while(ingredientST1.hasMoreElements())
					{
						
						String ingredientStkid=ingredientST1.nextElement().toString();
						String ingredientName=ingredientST1.nextElement().toString();
						String trId=ingredientST1.nextElement().toString();
						String ingQty=ingredientST1.nextElement().toString();
						
						IngredientNameList.add(ingredientName);
						IngredientStockIdList.add(ingredientStkid);
						IngredientTrIdList.add(trId);
						IngredientQtyList.add(ingQty);
					}
				}

				ArrayAdapter <String> IngredientAdapter =new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,IngredientNameList)
				{
						
						public View getView(int position, View convertView, ViewGroup parent)
						{
							View v=super.getView(position, convertView, parent);
							if(v instanceof TextView)
							{
								if(width>=800 && height>500)
									((TextView)v).setTextSize(22);//22
								else
									((TextView)v).setTextSize(16);
							}
							((TextView)v).setTypeface(Typeface.SERIF);
							return v;
						}
						
						public View getDropDownView(int position, View convertView, ViewGroup parent)
						{
							View v=super.getDropDownView(position, convertView, parent);
							if(v instanceof TextView)
							{
								if(width>=800 && height>500)
									((TextView)v).setTextSize(24);//24
								else
									((TextView)v).setTextSize(16);
							}
							((TextView)v).setBackgroundColor(Color.parseColor("#000000"));
							((TextView)v).setTextColor(Color.parseColor("#ffffff"));
							((TextView)v).setTypeface(Typeface.SERIF);
							return v;
						}
					};
					IngredientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Ingredient.setAdapter(IngredientAdapter);

			sp_Ingredient.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// The row quantity is shown in txt_IngredientQty, which Update later checks
					// for being non-empty and uses as the upper limit.
					txt_IngredientQty.setText(IngredientQtyList.get(pos));
					
					selectedIngredientStockId=IngredientStockIdList.get(pos);
					selectedVirtualStockID=IngredientTrIdList.get(pos);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			}
			else 
			{
				// getBatch resets sp_Batch, so "Empty" here also brings back the batch choice, and
				// Update stays disabled until ingredients load again.
				getBatch();//call Batch
				edt_MacCapacity.setEnabled(true);
				edt_MacCapacity.setText("");
				txt_IngredientQty.setText("");
				btn_Update.setEnabled(false);
				
				//Clear Ingredient DropDown
				List <String> EmptyList = new ArrayList<String>();
				
							
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,EmptyList);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_Ingredient.setAdapter(dataAdapter);
			}
		}
		
		catch (Exception excep)
		{
			if (isShown) 
			{
				myDialog1.dismiss();
				alert(2,"Grid");
			}
			else
				alert(2,"Grid");//call error
		}
	
		}
	
	public void exitButton(){
		btn_Exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent myintent = new Intent(PremixFormula.this,GridActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing GridActivity,
				// so it comes back on top instead of a second copy.
				myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(myintent);
			}
		});
	}
	
	
	/**
	 * Builds a fresh message dialog each call and stores it in myDialog1, replacing the previous
	 * one. The type picks the icon and text, and a type with no case keeps the layout defaults.
	 * With exitKey "Grid" the OK button also finishes this screen and returns to GridActivity.
	 */
	public void alert(int type,final String exitKey)
	{
		myDialog1 = new Dialog(PremixFormula.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);

		ImageView iv_toastImage=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt_title = (TextView)myDialog1.findViewById(R.id.txt_custom_toast);

		switch(type)
		{
		case 1: 
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Batch Not Available.");
			break;
		case 2:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Error....              ");
			break;
		case 3:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Enter Ingredient Quantity.");
			break;
		case 4:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Insert Proper Quantity.");
			break;
		case 5:
			iv_toastImage.setImageResource(R.drawable.information);
			// Shows the limit parsed by the Update handler, so "Insert Quantity Up To : 12.5"
			// reflects the last check.
			txt_title.setText("Insert Quantity Up To : "+totalFormQty1);
			break;
		case 6:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Enter Machine Capacity.");
			break;
		case 7:
			iv_toastImage.setImageResource(R.drawable.information);
			// Besides the message, cases 7 and 9 clear and re-enable the capacity field that Get
			// Ingredient disabled.
			txt_title.setText("Machine capacity for this batch is : "+floatMacCapacity);
			edt_MacCapacity.setEnabled(true);
			edt_MacCapacity.setText("");
			break;
        case 8:
  	        iv_toastImage.setImageResource(R.drawable.success);
			txt_title.setText("Quantity Updated...");
	    	break;
        case 9:
        	// Shows the production quantity of the selected batch, so the user can choose a
        	// capacity that divides it.
        	float floatProdQuantity=Float.parseFloat(selectedProductionQty);
        	iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Enter Machine Capacity:" + floatProdQuantity);
			edt_MacCapacity.setEnabled(true);
			edt_MacCapacity.setText("");
	    	break;
        case 10:
        	iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Click \"Get Ingredient\" Button.");
	    	break;
        case 11:
        	iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
	    	break;
		}

		Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				myDialog1.cancel(); 
			if(exitKey.equals("Grid"))
				{
					Intent intent=new Intent(PremixFormula.this,GridActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
			}
		});

		// Because the dialog is not cancellable, only the OK button closes it, and the back key
		// does not.
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	//OnBackPressed Activity Close
	@Override
	public void onBackPressed() {

		// Back behaves like Exit and returns to GridActivity with the same flag.
		Intent myintent = new Intent(PremixFormula.this,GridActivity.class);
		myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(myintent);
	}
}
