/*
 * Drives a production entry screen. It loads open batches and godowns from a server and lets the
 * user pick a batch, which triggers a second request for that batch's threads, items and bag
 * types. From these it builds a table in which each row pairs an item with a bag count, a bag type
 * and optional tag ranges. Server replies are plain strings: '>' separates sections, '@' separates
 * rows and ';' separates fields, a section of 'Empty' means no rows, and a reply of 'E' is treated
 * as a server failure. Row widgets and choices live in fixed 1000-slot arrays indexed by the row's
 * position under the heading row, and the Submit handler reads them back by that index to build
 * '>'-joined strings for the final request. Errors and validation failures go through alert, which
 * closes the screen for server problems.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Activity whose screen state lives entirely in fields; the spinner listeners and click handlers
 * below write selected ids into these fields, and later requests read them.
 */
public class ProductionManager extends Activity
{
	/**
	 * Name of the private SharedPreferences file from which onCreate reads the employee name, the
	 * database name and the base URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Base URL, session values and the ids picked in the batch, thread and godown spinners; each
	 * selected value stays null until its spinner reports a selection, and the submit request
	 * sends whatever value is current.
	 */
	String url,empId,dbName,selectedProdId,selectedCategory,selectedLowerQuantity,selectedThreadId,selectedGodownId; 
	
	/**
	 * Screen width in pixels, read in onCreate and again on a configuration change; every column
	 * width below is derived from it.
	 */
	int width,height ;
	
 	TextView txt_Feed,txt_SchedulingDate,txt_Formula,txt_TotalProductionInBag,txt_GrossAmount,txt_NetAmount,txt_ItemNameHeading;
 	TextView txt_BagNoHeading,txt_BagTypeHeading,txt_ExpiryDate,txt_TagLinkHeading,txt_Dig_StartTagHeading,txt_Dig_EndTagHeading;
 	
 	TableLayout tl_ItemDetails,tl_Dig_TagLink;
 		
 	Spinner sp_BatchNumber, sp_Godown,sp_Thread;
 	Button btn_Add,btn_Remove,btn_ExpiryDate,btn_Dig_Add,btn_Dig_Remove,btn_Submit;
 	
 	/**
 	 * Becomes true the first time alert runs and is never reset, so from then on every caller
 	 * dismisses the previous digToast before opening a new one.
 	 */
 	private boolean isShown = false;
	/**
	 * digToast is the current message dialog from alert; dig_TagLink is the latest tag-link dialog
	 * and is replaced each time one opens.
	 */
	Dialog digToast,dig_TagLink;
	
    /**
     * Widgets of the item table, indexed by data row, where index 0 is the first row under the
     * heading; the tag arrays hold the rows of the open tag-link dialog the same way. Indexes come
     * from the table's child count, so more than 1000 data rows would run past these arrays.
     */
    Spinner[] sp_ItemName = new Spinner[1000];
    EditText[] edt_BagNo = new EditText[1000];
    Spinner[] sp_BagType = new Spinner[1000];
    TextView[] txt_TagLink = new TextView[1000];
    EditText[] edt_Dig_StartTag= new EditText[1000];
    EditText[] edt_Dig_EndTag= new EditText[1000];
    
	/**
	 * Parallel lists for the current batch: the item id at a position matches the item name shown
	 * there, and bag-type id, label, unit and stock line up the same way. They are cleared and
	 * refilled on each batch selection, and the spinner listeners look ids up by the selected
	 * position.
	 */
	final List<String> ItemIdList = new ArrayList<String>();
	ArrayList<String> ItemNameList = new ArrayList<String>();
	final List<String> BagTypeIdList = new ArrayList<String>();
	List<String> BagTypeNameList = new ArrayList<String>();
	final List<String> BagTypeUnitList = new ArrayList<String>();
	List<String> BagTypeClosingStockList = new ArrayList<String>();

	/**
	 * Values chosen per item row, by data row index: the item id, the row's bag-count field and
	 * the bag-type id, all filled by the row spinners' listeners.
	 */
	String[] SelectedItemIdList = new String[1000];
    EditText[] Edt_SelectedBagNoList = new EditText[1000];
    String[] SelectedBagTypeIdList = new String[1000];
    
	/**
	 * Tag ranges per item row as 'start;end' pairs joined with '$'; the dialog's OK button writes
	 * them and its Cancel button clears them.
	 */
	String[] Selected_ItemWise_TagLink_List = new String[1000];
    
	/**
	 * Start and end fields of the open dialog's rows, which the dialog's OK handler reads by row
	 * index.
	 */
	EditText[] Edt_SelectedStartTag_List= new EditText[1000];
    EditText[] Edt_SelectedEndTag_List= new EditText[1000];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.production_manager);
    	// Width is taken once here in pixels; itemHeading and the dialog heading size their
    	// columns from it.
    	Display d = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	width = d.getWidth();
    	sp_BatchNumber = (Spinner)findViewById(R.id.sp_ProdMgr_batchNumber);
    	sp_Godown = (Spinner)findViewById(R.id.sp_ProdMgr_Godown);
    	sp_Thread = (Spinner)findViewById(R.id.sp_ProdMgr_Thread);
    		
    	tl_ItemDetails = (TableLayout)findViewById(R.id.tl_ProdMgr_ItemDetails);
    		
    	btn_Add = (Button)findViewById(R.id.btn_ProdMgr_AddItemRow);
    	btn_Remove = (Button)findViewById(R.id.btn_ProdMgr_RemoveItemRow);
		btn_ExpiryDate = (Button)findViewById(R.id.btn_ProdMgr_ExpDate);
    	btn_Submit = (Button)findViewById(R.id.btn_ProdMgr_Submit);
    		
    	txt_Feed = (TextView)findViewById(R.id.txt_ProdMgr_Feed);
    	txt_SchedulingDate = (TextView)findViewById(R.id.txt_ProdMgr_SchedulingDate);
    	txt_Formula = (TextView)findViewById(R.id.txt_ProdMgr_Formula);
    	txt_TotalProductionInBag = (TextView)findViewById(R.id.txt_ProdMgr_ProductionInBag);
    	txt_GrossAmount = (TextView)findViewById(R.id.txt_ProdMgr_GrossAmount);
    	txt_NetAmount = (TextView)findViewById(R.id.txt_ProdMgr_NetAmount);
    	txt_ExpiryDate = (TextView)findViewById(R.id.txt_ProdMgr_ExpDate);
    		
    	// A missing preference key yields an empty string rather than null.
    	SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    	empId = shared.getString("name", "");
    	dbName = shared.getString("DBNAME", "");
    	url = shared.getString("URL", "");
    	    
    	TextView txt_EmpId = (TextView)findViewById(R.id.txt_ProdMgr_sessionEMPID);
    	txt_EmpId.setText(empId);
    	System.out.println("empId" + empId);
    	    
    	// The first request fills the batch and godown spinners; submit only wires the Submit
    	// button, so nothing is sent until that button is clicked.
    	get_BatchNumber_Godown();
    	submit();
    }

    /**
     * Posts the employee and database name and expects three '>'-separated sections: batch rows,
     * godown rows and an expiry date. Any parse or network exception lands in the catch and shows
     * the error alert, which closes the screen.
     */
    public void get_BatchNumber_Godown()
    {
    	try 
    	{
    		String Method = "ProdManager_Batch_Godown";
			// The method name is appended directly to the stored URL, so url must end where a
			// method name can follow.
			String url1 = url + Method;
			
			JSONArray parameters = new JSONArray();
				parameters.put(empId);
				parameters.put(dbName);
			String allData = HTTPPoster.doPostRequest(url1, parameters);
			// 'E' is the only reply treated as failure; it shows 'Please Contact Administrator.'
			// and leaves the screen on OK.
			if(!allData.equals("E"))
 			{
				String batchNumberArray="";
				String godownArray="";
				String expiryDate="";
				
				StringTokenizer batchInfo = new StringTokenizer(allData, ">");
				// Reads the sections three at a time. If the reply has more than three, the last
				// group wins; a count that is not a multiple of three makes nextElement throw, and
				// the catch turns that into the error alert.
				while (batchInfo.hasMoreElements()) 
				{
					batchNumberArray = batchInfo.nextElement().toString();
					godownArray = batchInfo.nextElement().toString();
					expiryDate = batchInfo.nextElement().toString();
				}
				
				txt_ExpiryDate.setText(expiryDate);
				if(!batchNumberArray.equals("Empty"))
				{
					// Nine parallel lists, one per batch field, sharing positions so that a
					// spinner position selects a whole batch.
					final List<String> ProdIDList = new ArrayList<String>();
					final List<String> BatchNumberList = new ArrayList<String>();
					final List<String> FeedList = new ArrayList<String>();
					final List<String> FormulaList = new ArrayList<String>();
					final List<String> SchedulingDateList = new ArrayList<String>();
					final List<String> TotalProductionInBagList = new ArrayList<String>();
					final List<String> Gross_Net_AmountList = new ArrayList<String>();
					final List<String> CategoryList = new ArrayList<String>();
					final List<String> LowerQuantityList = new ArrayList<String>();
					
	 				
					// StringTokenizer returns no empty tokens, so every field must be non-empty
					// for the nine reads to stay aligned. A row holding 18 fields would add two
					// batches through the inner loop.
					StringTokenizer rowInfotoken = new StringTokenizer(batchNumberArray, "@");
					
					while (rowInfotoken.hasMoreElements()) 
					{
						String rowdata = rowInfotoken.nextElement().toString();
						StringTokenizer token1 = new StringTokenizer(rowdata, ";");
						
						while (token1.hasMoreElements()) 
    					{
							String ProdID = token1.nextElement().toString();
							String BatchNumber = token1.nextElement().toString();
							String Feed = token1.nextElement().toString();
							String Formula = token1.nextElement().toString();
							String SchedulingDate = token1.nextElement().toString();
							String TotalProductionInBag = token1.nextElement().toString();
							String Gross_Net_Amount = token1.nextElement().toString();
							String category = token1.nextElement().toString();
							String lowerTotalQuantity = token1.nextElement().toString();
							
							ProdIDList.add(ProdID);
							BatchNumberList.add(BatchNumber);
							FeedList.add(Feed);
							FormulaList.add(Formula);
							SchedulingDateList.add(SchedulingDate);
							TotalProductionInBagList.add(TotalProductionInBag);
							Gross_Net_AmountList.add(Gross_Net_Amount);
							CategoryList.add(category);
							LowerQuantityList.add(lowerTotalQuantity);
						}
			     	}
					// Styles both the closed spinner and its dropdown with Text_8 and a serif
					// face; only the closed view may wrap onto several lines.
					ArrayAdapter<String> BatchAdapter = new ArrayAdapter<String>(ProductionManager.this,
							android.R.layout.simple_spinner_item,BatchNumberList)
					{
						public View getView(int position, View convertView,ViewGroup parent) 
						{
							View v = super.getView(position, convertView, parent);
							if (v instanceof TextView) 
							{
							((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
							}
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);
							
							return v;
						}
						public View getDropDownView(int position, View convertView, ViewGroup parent) 
						{
							View v = super.getDropDownView(position, convertView, parent);
							if (v instanceof TextView) 
							{
								((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
							}
							((TextView) v).setTypeface(Typeface.SERIF);
							
							return v;
						}
					};
					BatchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_BatchNumber.setAdapter(BatchAdapter);
					sp_BatchNumber.setOnItemSelectedListener(new OnItemSelectedListener() 
					{
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id)
						{
							// The batch's id and category must be stored before the call below,
							// because get_Thread_Item_BagType sends both in its request; the lower
							// quantity is kept for the submit request.
							selectedProdId = ProdIDList.get(pos);
							selectedCategory = CategoryList.get(pos);
							selectedLowerQuantity = LowerQuantityList.get(pos);
							
							// Rebuilds the item table, so rows, bag counts and tag links entered
							// for the previous batch are dropped from the screen.
							get_Thread_Item_BagType();
							
							txt_Feed.setText(FeedList.get(pos));
							txt_Formula.setText(FormulaList.get(pos));
							txt_SchedulingDate.setText(SchedulingDateList.get(pos));
							txt_TotalProductionInBag.setText(TotalProductionInBagList.get(pos));
							// Gross and net amount come from one field of the reply, so both show
							// the same value.
							txt_GrossAmount.setText(Gross_Net_AmountList.get(pos));
							txt_NetAmount.setText(Gross_Net_AmountList.get(pos));
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) 
						{
						}
					});
				}
				else
				{
					// With no batches, the details are blanked and the spinner gets an empty
					// adapter; get_Thread_Item_BagType is not called, so no item rows are added.
					txt_Feed.setText("");
					txt_SchedulingDate.setText("");
					txt_Formula.setText("");
					txt_TotalProductionInBag.setText("");
					txt_GrossAmount.setText("");
					txt_NetAmount.setText("");
					
					List<String> EmptyList = new ArrayList<String>();
					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, EmptyList);
					dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					sp_BatchNumber.setAdapter(dataAdapter1);							
				}
				
				
				// The early return leaves the godown listener unset, so selectedGodownId keeps its
				// earlier value, which is null on first load.
				if(godownArray.equals("Empty"))
				{
					List<String> EmptyList = new ArrayList<String>();
					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, EmptyList);
					dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					sp_Godown.setAdapter(dataAdapter1);							
					return;
				}
				
				// Godown rows hold two fields, id and name; the spinner shows the names and the
				// listener maps the position back to the id.
				final List<String> GodownIdList = new ArrayList<String>();
				final List<String> GodownNameList = new ArrayList<String>();
	 				
				StringTokenizer rowInfotoken = new StringTokenizer(godownArray, "@");
				
				while (rowInfotoken.hasMoreElements()) 
				{
					String rowdata = rowInfotoken.nextElement().toString();
					StringTokenizer token1 = new StringTokenizer(rowdata, ";");
					
					while (token1.hasMoreElements()) 
					{
						String GodownId = token1.nextElement().toString();
						String GodownName = token1.nextElement().toString();
						
						GodownIdList.add(GodownId);
						GodownNameList.add(GodownName);
					}
		     	}
					
				ArrayAdapter<String> GodownAdapter = new ArrayAdapter<String>(ProductionManager.this,
						android.R.layout.simple_spinner_item,GodownNameList)
				{
					public View getView(int position, View convertView,ViewGroup parent) 
					{
						View v = super.getView(position, convertView, parent);
						if (v instanceof TextView) 
						{
						((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
						}
						((TextView) v).setTypeface(Typeface.SERIF);
						((TextView) v).setSingleLine(false);
						
						return v;
					}
					public View getDropDownView(int position, View convertView, ViewGroup parent) 
					{
						View v = super.getDropDownView(position, convertView, parent);
						if (v instanceof TextView) 
						{
							((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
						}
						((TextView) v).setTypeface(Typeface.SERIF);
						
						return v;
					}
				};
				GodownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_Godown.setAdapter(GodownAdapter);
				sp_Godown.setOnItemSelectedListener(new OnItemSelectedListener() 
				{
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id)
					{
						// Godown selection only records the id, which the submit request sends.
						selectedGodownId = GodownIdList.get(pos);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) 
					{
					}
				});
							 		
			}
			else
			{
				// isShown only decides whether an earlier alert is dismissed first; both paths
				// show the same message.
				if(isShown)
	 			{
	 				digToast.dismiss();
	 				alert(11, "Grid");
	 			}
	 			else
	 			{
	 				alert(11, "Grid");
	 			}
			}
		}
		catch (Exception e)
 		{
 			// An exception anywhere above, including a malformed reply, shows the generic error
 			// alert and closes the screen on OK.
 			if(isShown)
 			{
 				digToast.dismiss();
 				alert(2, "Grid");
 			}
 			else
 			{
 				alert(2, "Grid");
 			}
 		}
    }
    
    
    
	/**
	 * Fetches threads, items and bag types for the selected batch. The sections arrive in the
	 * order thread, item, bag type and are read three at a time as in the batch reply. Item and
	 * bag-type data go into the shared field lists, which the row spinners built afterwards
	 * display.
	 */
	public void get_Thread_Item_BagType()
	{
		try 
    	{
    		String Method = "ProdManager_Thread_Item_BagType";
			String url1 = url + Method;
			
			JSONArray parameters = new JSONArray();
				parameters.put(empId);
				parameters.put(dbName);
				// selectedProdId and selectedCategory were set by the batch listener just before
				// this call.
				parameters.put(selectedProdId);
				parameters.put(selectedCategory);
			String allData = HTTPPoster.doPostRequest(url1, parameters);
			if(!allData.equals("E"))
 			{
				String itemArray="";
				String bagTypeArray="";
				String threadArray = "";
				
				StringTokenizer rowInfo = new StringTokenizer(allData, ">");
				while (rowInfo.hasMoreElements()) 
				{
					threadArray = rowInfo.nextElement().toString();
					itemArray = rowInfo.nextElement().toString();
					bagTypeArray = rowInfo.nextElement().toString();
				}
				StringTokenizer rowInfoToken;
				StringTokenizer tokenData;
				// Each thread row holds id, name, unit and closing stock. The label puts stock and
				// unit after the name, so name 'A', stock '40' and unit 'Kg' give 'A (40 Kg)'.
				if(!threadArray.equals("Empty"))
				{
					final List<String> ThreadIdList = new ArrayList<String>();
					final List<String> ThreadNameList = new ArrayList<String>();
					final List<String> ThreadUnitList = new ArrayList<String>();
					final List<String> ClosingStockList = new ArrayList<String>();
	 				
					rowInfoToken = new StringTokenizer(threadArray, "@");
					while (rowInfoToken.hasMoreElements()) 
					{
						String threadRowData = rowInfoToken.nextElement().toString();
						tokenData = new StringTokenizer(threadRowData, ";"); 
						while (tokenData.hasMoreElements())
		      			{
							String threadId = tokenData.nextElement().toString();
							String threadName = tokenData.nextElement().toString();
							String threadUnit = tokenData.nextElement().toString();
							String threadClosingStock = tokenData.nextElement().toString();
							
							ThreadIdList.add(threadId);
	      					ThreadNameList.add(threadName + " ("+threadClosingStock+" "+threadUnit+")");
	      					ThreadUnitList.add(threadUnit);
	      					ClosingStockList.add(threadClosingStock);
		      			}
			      	}
					ArrayAdapter<String> ThreadAdapter = new ArrayAdapter<String>(ProductionManager.this,
							android.R.layout.simple_spinner_item,ThreadNameList)
					{
						public View getView(int position, View convertView,ViewGroup parent) 
						{
							View v = super.getView(position, convertView, parent);
							if (v instanceof TextView) 
							{
							((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
							}
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);
							
							return v;
						}
						public View getDropDownView(int position, View convertView, ViewGroup parent) 
						{
							View v = super.getDropDownView(position, convertView, parent);
							if (v instanceof TextView) 
							{
								((TextView) v).setTextAppearance(ProductionManager.this.getApplicationContext(),R.style.Text_8);
							}
							((TextView) v).setTypeface(Typeface.SERIF);
							
							return v;
						}
					};
					ThreadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_Thread.setAdapter(ThreadAdapter);
					sp_Thread.setOnItemSelectedListener(new OnItemSelectedListener() 
					{
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id)
						{
							// The chosen thread id is sent with the submit request.
							selectedThreadId = ThreadIdList.get(pos);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) 
						{
						}
					});
				}
				else
				{
					// With no threads the spinner is emptied, and selectedThreadId keeps whatever
					// an earlier batch set.
					List<String> EmptyList = new ArrayList<String>();
					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, EmptyList);
					dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					sp_Thread.setAdapter(dataAdapter1);							
				}
				
				// The shared lists are cleared even when the section is 'Empty', so a batch
				// without items leaves them empty and the table is cleared below.
				ItemIdList.clear();
				ItemNameList.clear();
				if(!itemArray.equals("Empty"))
				{
					rowInfoToken = new StringTokenizer(itemArray, "@");
					while (rowInfoToken.hasMoreElements()) 
					{
						String itemRowData = rowInfoToken.nextElement().toString();
						tokenData = new StringTokenizer(itemRowData, ";"); 
						while (tokenData.hasMoreElements())
		      			{
							String itemId = tokenData.nextElement().toString();
							String itemName = tokenData.nextElement().toString();
							
		      				ItemIdList.add(itemId);
	      					ItemNameList.add(itemName);
		      			}
			      	}
				}
				
				BagTypeIdList.clear();
				BagTypeNameList.clear();
				BagTypeUnitList.clear();
				BagTypeClosingStockList.clear();
				
				// Bag-type rows have the same four-field shape as thread rows and get the same
				// 'name (stock unit)' label.
				if(!bagTypeArray.equals("Empty"))
				{
					rowInfoToken = new StringTokenizer(bagTypeArray, "@");
					while (rowInfoToken.hasMoreElements()) 
					{
						String bagTypeRowData = rowInfoToken.nextElement().toString();
						tokenData = new StringTokenizer(bagTypeRowData, ";"); 
						while (tokenData.hasMoreElements())
		      			{
							String bagTypeId = tokenData.nextElement().toString();
							String bagTypeName = tokenData.nextElement().toString();
							String bagTypeUnit = tokenData.nextElement().toString();
							String bagTypeClosingStock = tokenData.nextElement().toString();
							
							BagTypeIdList.add(bagTypeId);
							BagTypeNameList.add(bagTypeName + " ("+bagTypeClosingStock+" "+bagTypeUnit+")");
							BagTypeUnitList.add(bagTypeUnit);
							BagTypeClosingStockList.add(bagTypeClosingStock);
		      			}
			      	}
				}
				
				// With no items, the whole table is removed, heading included. Otherwise the table
				// starts afresh with a heading and a first row, and the add and remove buttons are
				// wired.
				if(ItemIdList.size()>0)
				{
					tl_ItemDetails.removeAllViews();
				 	itemHeading();
				 	generate_ItemRow();
				 	addItemDetail();
					removeItemDetail();
				}
				else
				{
					tl_ItemDetails.removeAllViews();
				}
				
			}
			else
			{
				if(isShown)
	 			{
	 				digToast.dismiss();
	 				alert(11, "Grid");
	 			}
	 			else
	 			{
	 				alert(11, "Grid");
	 			}
			}
		}
		catch (Exception e)
 		{
 			if(isShown)
 			{
 				digToast.dismiss();
 				alert(2, "Grid");
 			}
 			else
 			{
 				alert(2, "Grid");
 			}
 		}
	}
    
    /**
     * Adds the heading row as child 0 of the item table. Column widths start at a third of the
     * screen less 20, 50 or 80 pixels; when the four columns together exceed the screen, each is
     * cut by a third of the excess less 5. For width 720 the columns are 220+190+220+160 = 790,
     * the excess is 70, the cut is 70/3-5 = 18, and the result is 202, 172, 202 and 142, totalling
     * 718.
     */
    public void itemHeading()
    {
    	int edtWidth = width/3-50;
    	int spWidth = width/3-20;
    	int txtWidth = width/3-80;
    	
    	int intTotal = spWidth+spWidth+edtWidth+txtWidth;
    	int moreReduce = 0;
    	if(intTotal > width)
		{
			int reduceWidth = intTotal - width;
			moreReduce = reduceWidth/3-5;
 		}
    	
    	spWidth = width/3-20-moreReduce;
    	edtWidth = width/3-50-moreReduce;
    	txtWidth = width/3-80-moreReduce;
    	
    	//column heading
    	TableRow tr_ColHeading = new TableRow(getApplicationContext());
    	tr_ColHeading.setGravity(Gravity.CENTER);

    	// Each heading cell is a fixed-width TextView; setTextAppearance runs after setTextColor,
    	// so a color in the Text_8 style would replace the black.
    	txt_ItemNameHeading = new TextView(getApplicationContext());
    	txt_ItemNameHeading.setText("Item");
		txt_ItemNameHeading.setTypeface(Typeface.SERIF);
		txt_ItemNameHeading.setGravity(Gravity.CENTER);
		txt_ItemNameHeading.setTextColor(Color.BLACK);
		txt_ItemNameHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
		txt_ItemNameHeading.setPadding(3, 0, 3, 0);
		txt_ItemNameHeading.setWidth(spWidth);
		txt_ItemNameHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
	    txt_BagNoHeading = new TextView(this);
	    txt_BagNoHeading.setText("Bag(No.)");
		txt_BagNoHeading.setTypeface(Typeface.SERIF);
		txt_BagNoHeading.setGravity(Gravity.CENTER);
		txt_BagNoHeading.setTextColor(Color.BLACK);
		txt_BagNoHeading.setWidth(edtWidth);
		txt_BagNoHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
		txt_BagNoHeading.setPadding(3, 0, 3, 0);
		txt_BagNoHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
	    txt_BagTypeHeading = new TextView(this);
		txt_BagTypeHeading.setText("Bag Type");
		txt_BagTypeHeading.setTypeface(Typeface.SERIF);
		txt_BagTypeHeading.setGravity(Gravity.CENTER);
		txt_BagTypeHeading.setTextColor(Color.BLACK);
		txt_BagTypeHeading.setWidth(spWidth);
		txt_BagTypeHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
		txt_BagTypeHeading.setPadding(3, 0, 3, 0);
		txt_BagTypeHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
	    txt_TagLinkHeading = new TextView(this);
		txt_TagLinkHeading.setText("Tag Link");
		txt_TagLinkHeading.setTypeface(Typeface.SERIF);
		txt_TagLinkHeading.setGravity(Gravity.CENTER);
		txt_TagLinkHeading.setTextColor(Color.BLACK);
		txt_TagLinkHeading.setWidth(txtWidth);
		txt_TagLinkHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
		txt_TagLinkHeading.setPadding(3, 0, 3, 0);
		txt_TagLinkHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
		tr_ColHeading.addView(txt_ItemNameHeading); 
		tr_ColHeading.addView(txt_BagNoHeading); 
		tr_ColHeading.addView(txt_BagTypeHeading); 
		tr_ColHeading.addView(txt_TagLinkHeading);
		    	
		tl_ItemDetails.addView(tr_ColHeading);
			
    }
    
    /**
     * Wires the Add button; each batch selection calls this again and replaces the previous
     * listener.
     */
    public void addItemDetail()
    {
    	btn_Add.setOnClickListener(new OnClickListener() 
        {
        	@Override
        	public void onClick(View arg0)
    		{
 				// Child count minus the heading gives the number of data rows. Rows are capped at
 				// the number of items, since submit rejects a repeated item; at the cap 'Data Not
 				// Available.' is shown and no row is added.
 				int totalRows = tl_ItemDetails.getChildCount()-1;
 				if(totalRows == ItemIdList.size())
 				{
 					if(isShown) 
 					{	 	
 						digToast.dismiss();
 						alert(1, "Same");
 						return;
 			 		}
 			 		else
 			 		{
 			 			alert(1, "Same");
 			 			return;
 			 		}
 				}
 				generate_ItemRow();
    		}
		});
    }
    
    /**
     * Builds one item row: item spinner, bag-count field, bag-type spinner and a 'Tag' link. i is
     * the child count minus the heading, taken before the row is added, so it equals the new row's
     * data index.
     */
    public void generate_ItemRow()
    {
		TableRow tr_ItemDetail = new TableRow(getApplicationContext());
		tr_ItemDetail.setGravity(Gravity.CENTER);
			
		final int i = tl_ItemDetails.getChildCount()-1;
		//Column 1
		sp_ItemName[i] = new Spinner(this);
		sp_ItemName[i].setId(i);
		
		// show_ItemName and show_BagType compute the same index from the child count, so they must
		// run before the row is added to the table; run afterwards, they would point at the next,
		// empty slot.
		show_ItemName();
		
		//Column 2
		edt_BagNo[i] = new EditText(this);
		edt_BagNo[i].setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_BagNo[i].setTextColor(Color.parseColor("#000000"));
		edt_BagNo[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		edt_BagNo[i].setMinHeight(height);
		edt_BagNo[i].setTypeface(Typeface.SERIF);
		edt_BagNo[i].setTextAppearance(getApplicationContext(), R.style.Text_8);
		edt_BagNo[i].addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3)
			{
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				edt_BagNo[i].isFocused();
			}
		});
    		
		//Column 3
		sp_BagType[i] = new Spinner(this);
		sp_BagType[i].setId(i);
		
		show_BagType();
		
		
		//Column 4
		txt_TagLink[i] = new TextView(getApplicationContext());
		txt_TagLink[i].setText("Tag");
		txt_TagLink[i].setGravity(Gravity.CENTER);
		txt_TagLink[i].setTextColor(Color.BLUE);
		txt_TagLink[i].setTextAppearance(getApplicationContext(), R.style.Text_8);
		txt_TagLink[i].setPadding(3, 0, 3, 0);
		txt_TagLink[i].setTypeface(Typeface.SERIF);
		txt_TagLink[i].setMinHeight(height);
		String tagLinkText = txt_TagLink[i].getText().toString();
		SpannableString content = new SpannableString(tagLinkText);
		content.setSpan(new UnderlineSpan(), 0, tagLinkText.length(), 0);
		txt_TagLink[i].setText(content); 
		txt_TagLink[i].setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The dialog gets a 1-based row number for its heading and stores its result at
				// that number minus one, which is i.
				dialog_TagLink(i+1);
			}
		});
			    	
			    	
		// Cells are added in heading order so that each sits under its column title.
		tr_ItemDetail.addView(sp_ItemName[i]); 
		tr_ItemDetail.addView(edt_BagNo[i]); 
		tr_ItemDetail.addView(sp_BagType[i]); 
	    tr_ItemDetail.addView(txt_TagLink[i]);
	   		    	
		tl_ItemDetails.addView(tr_ItemDetail);
    }
    
    /**
     * Sets up the item spinner of the row being built; the adapter shows ItemNameList, and the
     * listener maps the chosen position through ItemIdList, which lines up with it.
     */
    public void show_ItemName()
    {
    	final int i = tl_ItemDetails.getChildCount()-1;
    	ArrayAdapter<String> ItemNameAdapter = new ArrayAdapter<String>(ProductionManager.this, 
    			android.R.layout.simple_spinner_item, ItemNameList)
		{
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					((TextView) v).setTextAppearance(getApplicationContext(), R.style.Text_8);
					((TextView) v).setTextColor(Color.parseColor("#000000"));
					// Closed spinner text is held to a third of the screen less 100 pixels, for
					// example 140 on a 720-pixel screen.
					int myWidth = width/3-100;
					((TextView) v).setWidth(myWidth);
				}
				return v;
			}
			public View getDropDownView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					((TextView) v).setTextAppearance(getApplicationContext(), R.style.Text_8);
				}
				((TextView) v).setTextColor(Color.parseColor("#000000"));
					return v;
			}
		};
		ItemNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_ItemName[i].setAdapter(ItemNameAdapter);
		sp_ItemName[i].setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
			{
				// Selecting an item also registers the row's bag-count field in
				// Edt_SelectedBagNoList, which is the only place submit reads bag counts from. The
				// listener runs after the row is complete, so edt_BagNo[i] exists by then even
				// though this method runs before that field is created.
				String selectedItemId = ItemIdList.get(pos);
				
				SelectedItemIdList[i] = selectedItemId;
				Edt_SelectedBagNoList[i] = edt_BagNo[i]; 
			}
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
    }
    
    /**
     * Same scheme as show_ItemName for the bag-type column; the chosen position is mapped through
     * BagTypeIdList to the id that submit sends.
     */
    public void show_BagType()
    {
    	final int i = tl_ItemDetails.getChildCount()-1;
    	ArrayAdapter<String> BagTypeAdapter = new ArrayAdapter<String>(ProductionManager.this, 
    			android.R.layout.simple_spinner_item, BagTypeNameList)
		{
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					((TextView) v).setTextAppearance(getApplicationContext(), R.style.Text_8);
					((TextView) v).setTextColor(Color.parseColor("#000000"));
					int myWidth = width/3-100;
					((TextView) v).setWidth(myWidth);
				}
				
				return v;
			}
			public View getDropDownView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					((TextView) v).setTextAppearance(getApplicationContext(), R.style.Text_8);
				}
				((TextView) v).setTextColor(Color.parseColor("#000000"));	
				return v;
			}
		};
		BagTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_BagType[i].setAdapter(BagTypeAdapter);
		sp_BagType[i].setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
			{
				String selectedBagTypeId = BagTypeIdList.get(pos);
				
				SelectedBagTypeIdList[i] = selectedBagTypeId;
			}
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
		});
    }
    
    public void removeItemDetail()
    {
    	btn_Remove.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// Removes only the last row and never goes below the heading plus one row, so the
				// table keeps at least one row while items exist.
				int totalRowCount = tl_ItemDetails.getChildCount();
				if(totalRowCount > 2)
				{
					tl_ItemDetails.removeViewAt(totalRowCount-1);
				}				
			}
		});
    }
    /**
     * Opens a modal dialog for start/end tag ranges of one item row. The dialog, its table and its
     * buttons are fetched anew each time into shared fields, so only the latest dialog is
     * reachable through them, and earlier entries are not loaded back into its fields.
     */
    public void dialog_TagLink(final int formIndex)
	{
    	dig_TagLink = new Dialog(ProductionManager.this);
    	dig_TagLink.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dig_TagLink.setContentView(R.layout.production_manager_taglinking);
    	
    	tl_Dig_TagLink = (TableLayout)dig_TagLink.findViewById(R.id.tl_TagLink);
    	TextView txt_tagLinkFormHeading = (TextView)dig_TagLink.findViewById(R.id.txt_tagLink_Heading);
		btn_Dig_Add = (Button)dig_TagLink.findViewById(R.id.btn_tagLink_add);
		btn_Dig_Remove = (Button)dig_TagLink.findViewById(R.id.btn_tagLink_remove);
		
		Button btn_Ok = (Button)dig_TagLink.findViewById(R.id.btn_tagLink_OK);
		Button btn_Cancel = (Button)dig_TagLink.findViewById(R.id.btn_tagLink_Cancel);
		
		txt_tagLinkFormHeading.setText("Tag Linking For Item Row " + formIndex);
		
		
		// Heading first, then one empty row, so child 0 is the heading and data row k is child
		// k+1, as the index arithmetic in generate_TagLinkRow and in the OK handler assumes.
		dialog_TagLink_Heading();
		generate_TagLinkRow();
		
		// Add appends a row only when the last row has both tags filled; see generate_TagLinkRow.
		btn_Dig_Add.setOnClickListener(new OnClickListener() 
        {
        	@Override
        	public void onClick(View arg0)
    		{
        		generate_TagLinkRow();
    		}
		});
		
		btn_Dig_Remove.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// Keeps the heading and at least one row.
				int totalRowCount = tl_Dig_TagLink.getChildCount();
				if(totalRowCount > 2)
				{
					tl_Dig_TagLink.removeViewAt(totalRowCount-1);
				}				
			}
		});
		
		btn_Ok.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				String allStartEndTags = "";
				int totalRowCount = tl_Dig_TagLink.getChildCount()-1;
 				ArrayList<Integer> StartEndTagList = new ArrayList<Integer>();
				boolean isTagLinkOk = true;
 				
 				// Empty fields count as 0. A row enters the order check only when both tags are
 				// above zero, and enters the saved string only when both fields are non-empty, so
 				// a row of '0' and '5' is saved but not checked, and a half-filled row is dropped
 				// from both.
 				for(int i=0;i<totalRowCount;i++)
				{
 					String startTag =  Edt_SelectedStartTag_List[i].getText().toString();
 					String endTag = Edt_SelectedEndTag_List[i].getText().toString();
					int intStartTag = 0,intEndTag = 0;
					try
					{
 					if(startTag.length()>0)
 						intStartTag = Integer.parseInt(startTag);
 					if(endTag.length()>0)
 						intEndTag = Integer.parseInt(endTag);
					}
					catch (NumberFormatException e)
					{
						// A tag too large for int is refused like tags out of order.
						isTagLinkOk = false;
						break;
					}
					
					if(intStartTag > 0 && intEndTag > 0)
					{
						StartEndTagList.add(intStartTag);
						StartEndTagList.add(intEndTag);
					}
					
					if(startTag.length() > 0 && endTag.length() > 0)
					{
						allStartEndTags = allStartEndTags + "$" + startTag + ";" + endTag;
					}
				}
				
				// StartEndTagList holds start, end, start, end and so on, and neighbours are
				// compared. Even j compares a row's start with its end; odd j compares an end with
				// the next row's start. Rows 1-5 and 7-10 give [1,5,7,10], where 1≤5, 7-5=2 and
				// 7≤10 all pass; rows 1-5 and 6-10 fail at j=1 because 6-5 is below 2.
				for(int j=0;j<StartEndTagList.size()-1;j++)
				{
					int intCurrentVal = StartEndTagList.get(j);
					int intNextVal =0;
					
					if(j<StartEndTagList.size()-1) 
						intNextVal = StartEndTagList.get(j+1);
					
					if(j==0)
					{
						if(intCurrentVal > intNextVal)
						{
							isTagLinkOk = false;
							break;
						}
						//StartTag should not be greater than EndTag
					}
					else
					{
						if(j%2 == 0)
						{
							if(intCurrentVal > intNextVal)
							{
								isTagLinkOk = false;
								break;
							}
							//Start Tag of a row should not be greater than its End Tag
						}
						if((intNextVal - intCurrentVal < 2) && (j%2 != 0))
						{
							isTagLinkOk = false;
							break;
						}
						//Start Tag of next row should be at least 2 more than End Tag of previous row
					}
					
				}
				
				// On success the leading '$' is stripped, so '$1;5$7;10' becomes '1;5$7;10'; with
				// no complete row an empty string is stored.
				if(isTagLinkOk)
				{
					dig_TagLink.cancel();
					if(allStartEndTags.length() > 0)
						allStartEndTags = allStartEndTags.substring(1, allStartEndTags.length());
					Selected_ItemWise_TagLink_List[formIndex-1] = allStartEndTags;
				}
				else
				{
					if(isShown)
					{
						digToast.dismiss();
						alert(7, "Same");
					}
					else
					{
						alert(7, "Same");
					}
				}
			}
		});
		
		// Cancel discards the dialog's rows and clears any ranges stored earlier for this item
		// row.
		btn_Cancel.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				dig_TagLink.cancel();
				tl_Dig_TagLink.removeAllViews();
				Selected_ItemWise_TagLink_List[formIndex-1] = "";
			}
		});
 		
 		// Not cancelable, so the dialog closes only through OK or Cancel.
 		dig_TagLink.setCancelable(false);
 		dig_TagLink.show();
	}
    
    /**
     * Adds the two-column heading as child 0 of the dialog table; each column is half the screen
     * less 50 pixels, for example 310 on a 720-pixel screen.
     */
    public void dialog_TagLink_Heading()
	{
    	int myWidth = width/2-50;
    	TableRow tr_ColHeading = new TableRow(getApplicationContext());
    	tr_ColHeading.setGravity(Gravity.CENTER);
    	
    	txt_Dig_StartTagHeading = new TextView(getApplicationContext());
	    	txt_Dig_StartTagHeading.setText("Start Tag");
	    	txt_Dig_StartTagHeading.setTypeface(Typeface.SERIF);
	    	txt_Dig_StartTagHeading.setGravity(Gravity.CENTER);
	    	txt_Dig_StartTagHeading.setTextColor(Color.BLACK);
	    	txt_Dig_StartTagHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
	    	txt_Dig_StartTagHeading.setPadding(3, 0, 3, 0);
	    	txt_Dig_StartTagHeading.setWidth(myWidth);
	    	txt_Dig_StartTagHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
	    	txt_Dig_EndTagHeading = new TextView(this);
	    	txt_Dig_EndTagHeading.setText("End Tag");
	    	txt_Dig_EndTagHeading.setTypeface(Typeface.SERIF);
	    	txt_Dig_EndTagHeading.setGravity(Gravity.CENTER);
	    	txt_Dig_EndTagHeading.setTextColor(Color.BLACK);
	    	txt_Dig_EndTagHeading.setWidth(myWidth);
	    	txt_Dig_EndTagHeading.setTextAppearance(getApplicationContext(), R.style.Text_8);
	    	txt_Dig_EndTagHeading.setPadding(3, 0, 3, 0);
	    	txt_Dig_EndTagHeading.setBackgroundResource(R.drawable.bg_colheading);
	    	
	    	tr_ColHeading.addView(txt_Dig_StartTagHeading); 
	    	tr_ColHeading.addView(txt_Dig_EndTagHeading);
	    	
	    	tl_Dig_TagLink.addView(tr_ColHeading);
	}
    
    /**
     * Adds a start/end row to the dialog. i is the number of data rows already present, which is
     * the new row's index. The first row is always added; a later row is added only when the
     * previous row's two fields are both non-empty, otherwise 'Please Fill Form Properly.' is
     * shown.
     */
    public void generate_TagLinkRow()
    {
    	boolean canGenerate = false;
    	
		TableRow tr_TagDetail = new TableRow(getApplicationContext());
	    	tr_TagDetail.setGravity(Gravity.CENTER);
	    
    	final int i = tl_Dig_TagLink.getChildCount()-1;
    	
    	if(i==0)
    	{
   			canGenerate = true;
    	}
    	else
    	{
    		String startTag =  edt_Dig_StartTag[i-1].getText().toString();
    		String endTag = edt_Dig_EndTag[i-1].getText().toString();
    		if(startTag.length() != 0 && endTag.length() != 0)
    		{
    			canGenerate = true;
    		}
    	}
    	if(canGenerate)
    	{
    		//Column 1
    		edt_Dig_StartTag[i] = new EditText(this);
    		edt_Dig_StartTag[i].setInputType(InputType.TYPE_CLASS_NUMBER);
    		edt_Dig_StartTag[i].setTextColor(Color.parseColor("#000000"));
    		edt_Dig_StartTag[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		edt_Dig_StartTag[i].setMinHeight(height);
    		edt_Dig_StartTag[i].setTypeface(Typeface.SERIF);
    		edt_Dig_StartTag[i].setTextAppearance(getApplicationContext(), R.style.Text_8);
    		// The Edt_Selected arrays hold these same field objects, and the OK handler reads the
    		// tags through them.
    		Edt_SelectedStartTag_List[i] = edt_Dig_StartTag[i];
    		
    		//Column 2
    		edt_Dig_EndTag[i] = new EditText(this);
    		edt_Dig_EndTag[i].setInputType(InputType.TYPE_CLASS_NUMBER);
    		edt_Dig_EndTag[i].setTextColor(Color.parseColor("#000000"));
    		edt_Dig_EndTag[i].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    		edt_Dig_EndTag[i].setMinHeight(height);
    		edt_Dig_EndTag[i].setTypeface(Typeface.SERIF);
    		edt_Dig_EndTag[i].setTextAppearance(getApplicationContext(), R.style.Text_8);
    		Edt_SelectedEndTag_List[i] = edt_Dig_EndTag[i];
    			    	
    		tr_TagDetail.addView(edt_Dig_StartTag[i]); 
    		tr_TagDetail.addView(edt_Dig_EndTag[i]);
		   		    	
    		tl_Dig_TagLink.addView(tr_TagDetail);
    	}
    	else
    	{
    		if(isShown)
    		{
    			digToast.dismiss();
    			alert(7, "Same");
    		}
    		else
    		{
    			alert(7, "Same");
    		}
    	}
    }
    
    /**
     * Wires Submit. A click rejects repeated items, collects the rows that have a positive bag
     * count and a bag type, and posts them together with the batch, thread, godown and lower
     * quantity.
     */
    public void submit()
    {
    	btn_Submit.setOnClickListener(new OnClickListener() 
	    {
	        @Override
	        public void onClick(View v)
	        {
        		try
        		{
        			String alreadySelectedItemId = "";
        			String alreadySelectedItemId_Previous = "";
        			
	        		int totalRows = tl_ItemDetails.getChildCount()-1;
	        		boolean isAlreadyExist = false;
	        		// For ids 12 then 1 the history is '>12', and '>12>' does not contain '>1>',
	        		// so both pass; a second 12 would match and stop the submit.
	        		for(int j=0;j<totalRows;j++)
        			{
        				alreadySelectedItemId = SelectedItemIdList[j];
        				// ids are joined with ">" so whole ids are compared
        				if((alreadySelectedItemId_Previous + ">").contains(">" + alreadySelectedItemId + ">"))
        				{
        					isAlreadyExist = true;
        					break;
        				}
        				else
        				{
        					alreadySelectedItemId_Previous = alreadySelectedItemId_Previous + ">" + alreadySelectedItemId;
        				}
        			}
        			
        			if(isAlreadyExist)
        			{
	 					if(isShown)
	 	 				{
	 						digToast.dismiss();
	 	 					alert(5, "Same");
	 	 				}
	 	 				else
	 	 				{
	 	 					alert(5, "Same");
	 	 				}
 	 					return;
        			}
        			else
        			{
						String allItemIds = "";
						String allBagNumber = "";
						String allBagType = "";
						String allTagLinks = "";
		        		// cnt counts the rows actually sent, which can be fewer than the table
		        		// rows.
		        		int cnt = 0;
		        		int totalRowCount = tl_ItemDetails.getChildCount()-1;
		        		
		        		for(int i=0;i<totalRowCount;i++)
		    			{
		        			String itemId = SelectedItemIdList[i];
		        			String bagNumber = Edt_SelectedBagNoList[i].getText().toString();
		        			String bagType = SelectedBagTypeIdList[i];
		        			String startEndTagArray=Selected_ItemWise_TagLink_List[i];
		        			
		        			// Rows with an empty or zero bag count, or no bag type, are left out. A
		        			// value too large for int throws, and the catch below shows the error alert.
		        			if(bagNumber.length()>0)
		        			{
		        				int intBagNumber = Integer.parseInt(bagNumber);
		        			
			        			if(intBagNumber >0 && bagType != null)
			        			{
			        				// A '>' goes before every value, so the four strings stay
			        				// aligned by position. Rows (item 3, 10 bags, type 2, tags
			        				// '1;5') and (item 4, 0 bags) end up as '3', '10', '2' and
			        				// '1;5' with cnt 1.
			        				allItemIds = allItemIds + ">" + itemId;
			        				allBagNumber = allBagNumber + ">" + bagNumber;
			        				allBagType = allBagType + ">" + bagType;
			        				allTagLinks = allTagLinks + ">" + startEndTagArray;
			        				cnt++;
			        			}
		        			}
		    			}
		        		// If no row qualified, nothing is sent and the form alert is shown.
		        		if(allItemIds.equals("") || allBagNumber.equals("") || allBagType.equals(""))
		        		{
		        			if(isShown)
		 	 				{
		 						digToast.dismiss();
		 						alert(7, "Same");
		 	 				}
		 	 				else
		 	 				{
		 	 					alert(7, "Same");
		 	 				}
	 	 					return;
		        		}
		        		else
		        		{
		        			// Strips the leading '>' from each joined string.
		        			allItemIds = allItemIds.substring(1,allItemIds.length());
		        			allBagNumber = allBagNumber.substring(1,allBagNumber.length());
		        			allBagType = allBagType.substring(1,allBagType.length());
		        			allTagLinks = allTagLinks.substring(1,allTagLinks.length());
		        			
		        			// The four joined strings are also shown as toasts before the request
		        			// goes out.
		        			Toast.makeText(getApplicationContext(), allItemIds, Toast.LENGTH_SHORT).show();
		        			Toast.makeText(getApplicationContext(), allBagNumber, Toast.LENGTH_SHORT).show();
		        			Toast.makeText(getApplicationContext(), allBagType, Toast.LENGTH_SHORT).show();
		        			Toast.makeText(getApplicationContext(), allTagLinks, Toast.LENGTH_LONG).show();
		        			
		        			String Method = "ProdManager_Submit";
		        			String url1 = url + Method;
		        			
		        			// JSONArray keeps insertion order, so each value's position is part of
		        			// the request; cnt goes as a number and the rest as strings or the
		        			// stored ids.
		        			JSONArray parameters = new JSONArray();
			        			parameters.put(empId);
			        			parameters.put(dbName);
			        			parameters.put(selectedProdId);
			        			parameters.put(selectedThreadId);
			        			parameters.put(allItemIds);
			        			parameters.put(selectedLowerQuantity);
			        			parameters.put(allBagNumber);
			        			parameters.put(allBagType);
			        			parameters.put(cnt);
			        			parameters.put(selectedGodownId);
			        			parameters.put(allTagLinks);
			        		String allData = HTTPPoster.doPostRequest(url1, parameters);
			        		// Only 'E' is acted on; any other reply leaves the screen and its rows
			        		// as they are.
			        		if(allData.equals("E"))
				        	{
			        			if(isShown)
			        			{
			        				digToast.dismiss();
			        				alert(11, "Grid");
			        			}
			        			else
			        			{
			        				alert(11, "Grid");
			        			}
				        	}
		        		}
        			}
        		}
        		catch (Exception e)
			     {
        			// Any exception in the handler shows the error alert, which closes the screen
        			// on OK.
        			if(isShown)
        			{
        				digToast.dismiss();
				 		alert(2, "Grid");
        			}
        			else
        			{
        				alert(2, "Grid");
        			}
			     }
	        }
	    });
    }
    
    /**
     * Recomputes the width and applies itemHeading's column-width rule, but only to the heading
     * cells; item rows keep their sizes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
       super.onConfigurationChanged(newConfig);
       Display d = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
       width = d.getWidth();
       
       int edtWidth = width/3-50;
   	   int spWidth = width/3-20;
   	   int txtWidth = width/3-80;
   	    	
   	   int intTotal = spWidth+spWidth+edtWidth+txtWidth;

   	   int moreReduce = 0;
   	   if(intTotal > width)
	   {
		 int reduceWidth = intTotal - width;
		 moreReduce = reduceWidth/3-5;
 	   }
	    	
	   spWidth = width/3-20-moreReduce;
	   edtWidth = width/3-50-moreReduce;
	   txtWidth = width/3-80-moreReduce;

	   // The headings exist only once a batch with items has loaded, hence the null check.
	   if(txt_ItemNameHeading != null)
	   {
   	   	   txt_ItemNameHeading.setWidth(spWidth);
   	   	   txt_BagNoHeading.setWidth(edtWidth);
   	   	   txt_BagTypeHeading.setWidth(spWidth);
   	   	   txt_TagLinkHeading.setWidth(txtWidth);
	   }
   	   
       // dig_TagLink stays set after its dialog closes, so this also resizes the headings of a
       // closed dialog.
       if(dig_TagLink != null) 
       {
	   	   int myWidth = width/2-50;
	   	   
	   	   txt_Dig_StartTagHeading.setWidth(myWidth);
	   	   txt_Dig_EndTagHeading.setWidth(myWidth);
       }
    }
    
    /**
     * Shows a blocking message dialog of the given type. An exitKey of "Grid" closes this screen
     * and returns to GridActivity; any other key just closes the dialog. Types without a case keep
     * the layout's own image and text.
     */
    public void alert(int type,final String exitKey)
	 {
		 // Each call makes a new dialog and overwrites digToast, so only the latest one can be
		 // dismissed through the field.
		 digToast = new Dialog(ProductionManager.this);
		 digToast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 digToast.setContentView(R.layout.toastcustom);
		 
		 ImageView iv_toastImage = (ImageView) digToast.findViewById(R.id.toast_imageView1);
		 TextView txt_title = (TextView) digToast.findViewById(R.id.txt_custom_toast);
		 
		 switch (type) 
		 {
		 case 1:
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Data Not Available.");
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
			txt_title.setText("Duplicate Item Not Allowed.");
			break;
		case 6:
			iv_toastImage.setImageResource(R.drawable.warning);
			txt_title.setText("Enter Machine Capacity.");
			break;
		case 7:
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Please Fill Form Properly.");
			break;
		case 8:
			iv_toastImage.setImageResource(R.drawable.success);
			txt_title.setText("Quantity Updated...");
			break;
		case 10:
			iv_toastImage.setImageResource(R.drawable.information);
			txt_title.setText("Click \"Get Ingredient\" Button.");
			break;
		case 11:
			iv_toastImage.setImageResource(R.drawable.error);
			txt_title.setText("Please Contact Administrator.");
			break;
		default:
			break;
		}
		
		 Button ok = (Button) digToast.findViewById(R.id.btn_ok);
		 
		 ok.setOnClickListener(new View.OnClickListener()
		 {
			 
			 @Override
			 public void onClick(View v) 
			 {
				 digToast.cancel();
				 if(exitKey.equals("Grid"))
				 {
					 // If GridActivity is already in the task, CLEAR_TOP closes the activities
					 // above it instead of stacking a new copy; finish runs first, so this screen
					 // is gone either way.
					 Intent intent = new Intent(ProductionManager.this,GridActivity.class);
				     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 finish();
					 startActivity(intent);
				 }
			 }
		 });
		 isShown = true;
		 digToast.setCancelable(false);
		 digToast.show(); 
	 }

    
}
