/*
 * Home menu that reads the branch id from shared preferences and fills one grid with either two
 * head-office entries or three supervisor entries. A click maps the item's position to the screen
 * it opens, and the back key returns to Login.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class GridActivity extends Activity {
	
	String branchId;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * These labels must match exactly the strings ImageAdapter compares when choosing icons, and
	 * their order fixes which screen each position opens.
	 */
	static final String[] ADMIN_GRID_ICON = new String[] {"Business Report","Dash Bord"};
	static final String[] SUPERVISOR_GRID_ICON = new String[] { "Premix/Formula","Consumption","Production Manager"};

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);

		SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		branchId = (shared.getString("BranchId", ""));
		
		GridView gv;
       // Only the exact, case-sensitive value "HO" gets the admin grid; any other value, or a
       // missing key, gets the supervisor grid.
       if(branchId.equals("HO")){
			// Instance of ImageAdapter Class
			gv = (GridView) findViewById(R.id.gridView1);
			gv.setAdapter(new ImageAdapter(this, ADMIN_GRID_ICON));
	
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) 
				{
			        try {
			        Intent myIntent = null;
			        // Position 0 opens Report_Business and position 1 opens Report_Dashboard.
			        if (position == 0)
			        {
			        	myIntent = new Intent(v.getContext(), Report_Business.class);	        	
			        }
			        
			        else if (position == 1)
			        {
			        	myIntent = new Intent(v.getContext(), Report_Dashboard.class);			        	
			        }
			        	
			        startActivity(myIntent);
			        }
			        catch (Exception e) {
					 // Any failure while starting the screen is shown as a short toast with the
					 // exception message.
					 Toast.makeText(getApplicationContext(), "Exception=" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
			else
			{
			    gv = (GridView) findViewById(R.id.gridView1);
				gv.setAdapter(new ImageAdapter(this, SUPERVISOR_GRID_ICON));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) 
					{
				        Intent myIntent = null;
				        // Separate ifs instead of else-if; the positions differ, so at most one of
				        // them matches.
				        if (position == 0)
				        {
				        	myIntent = new Intent(v.getContext(), PremixFormula.class);	        	
				        }
				        
				        if (position == 1)
				        {
				        	myIntent = new Intent(v.getContext(), FuelConsumption.class);			        	
				        }
				        
				        if (position == 2)
				        {
				        	myIntent = new Intent(v.getContext(), ProductionManager.class);			        	
				        }
				        
				        
				        
				        startActivity(myIntent);
				        
					}
				});
			}
				
	}
	public void onBackPressed() {
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above Login if Login is already in the
		// task.
		Intent intent = new Intent(this, Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

}
