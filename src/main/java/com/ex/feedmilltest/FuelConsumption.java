/*
 * Lets an employee record the diesel a generator has consumed. onCreate loads session values from
 * shared preferences; getGeneratorAndDieselList then posts them to "Consumption_GetData" and fills
 * the generator and diesel spinners from the '&'-separated reply. Choosing a spinner entry stores
 * its id, and choosing a diesel stock also shows that stock's available quantity. The submit
 * button checks the typed amount against that quantity, posts it to "Consumption_Insert" and
 * reloads the lists after a success reply. Every outcome is shown through toast, a modal dialog
 * whose OK button may send the user back to GridActivity.
 */
package com.ex.feedmilltest;

import android.app.Activity;
import android.app.Dialog;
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

public class FuelConsumption extends Activity {
    String dbName;
    /**
     * The parsing loops leave generatorID and dieselStockID at the last entry they parsed. The
     * spinner listeners then replace them with the id of the selected entry, and submit posts
     * whichever value is current.
     */
    String url,generator,empId,branchId,dieselQty,dieselArray,url1,generatorID,dieselStockID;
    SharedPreferences myprefs;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    EditText edt_fuel;
    TextView txt_fuelConsume,txt_sessionEMPID;
    Spinner sp_generator,sp_diesel;
    int GeneratorCnt = 0, DieselCnt = 0,Dcount=0;
    Dialog myDialog1;
    /**
     * Becomes true after the first dialog is built and never goes back to false. From then on,
     * each message path dismisses the previous myDialog1 before toast replaces it.
     */
    private boolean isShown = false;
    /**
     * The display width and height captured in onCreate. The spinner adapters use them to choose
     * larger text on screens at least 800 wide and more than 500 tall.
     */
    int width;
    int height;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuelreading);
        sp_generator = (Spinner) findViewById(R.id.sp_fuel_generator);
        sp_diesel = (Spinner) findViewById(R.id.sp_fuel_diesel);
        edt_fuel = (EditText) findViewById(R.id.edt_fuel_Consume);
        txt_fuelConsume = (TextView) findViewById(R.id.txt_fuel_DieselAvail);
        TextView txt_sessionEMPID = (TextView) findViewById(R.id.txt_fuel_empid);

        // Reads the session values saved under PREF_NAME. Each key falls back to an empty string
        // when it is absent.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME,
                MODE_PRIVATE);
        empId = prefs.getString("name", "");
        dbName= prefs.getString("DBNAME", "");
        url= prefs.getString("URL", "");
        branchId = prefs.getString("BranchId", "");
        System.out.println("branchId fuel"+branchId);
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        width = d.getWidth();
        height = d.getHeight();

        txt_sessionEMPID.setText(empId + "  ");
        // The lists load before the button is wired because submit reads the selection ids and the
        // available quantity that loading fills in.
        getGeneratorAndDieselList();
        submitButton();

    }

    /**
     * Posts branchId, dbName, "fuel" and empId, in that order, and parses the reply synchronously
     * into the two spinners. A reply of "Exception" or "false" (in any case) shows a message
     * instead. Every message raised here uses the exit key "Grid", so pressing OK returns to
     * GridActivity.
     */
    public void getGeneratorAndDieselList() {
        try {


            url1 = url + "Consumption_GetData";
            JSONArray MyJsonArray = new JSONArray();
            MyJsonArray.put(branchId);
            MyJsonArray.put(dbName);
            MyJsonArray.put("fuel");
            MyJsonArray.put(empId);
            String response = HTTPPoster.doPostRequest(url1, MyJsonArray);

            // HTTPPoster's reply "Exception" shows "Please Contact Administrator." (type 6), and
            // "false" shows "You Are Not Allowed To Fill This Form." (type 7).
            if (response.equals("Exception")) {
                if (isShown==true){
                    myDialog1.dismiss();
                    toast(6,"Grid");
                }else {
                    toast(6,"Grid");
                }

            } else if (response.equalsIgnoreCase("false")) {
                if (isShown==true){
                    myDialog1.dismiss();
                    toast(7,"Grid");
                }else {
                    toast(7,"Grid");
                }

            } else {
                String generatorArray = "",   dieselArray= "";

                // response holds the generator list and the diesel list separated by '&'
                StringTokenizer stringtokenizer = new StringTokenizer(
                        response, "&");
                // The reply is split on '&' into a generator block and a diesel block. If the
                // reply has more than two parts, the last pair read wins. If it has only one part,
                // the nextElement call on the next line throws, and the catch at the bottom shows
                // the error dialog.
                while (stringtokenizer.hasMoreElements()) {
                    generatorArray = stringtokenizer.nextElement().toString();
                    dieselArray = stringtokenizer.nextElement().toString();
                }


                // An "Empty" generator block empties the generator spinner and shows warning 4.
                // The diesel block is only parsed in the else branch, so in this case the diesel
                // spinner is left as it was.
                if (generatorArray.equals("Empty")) {
                    List<String> generatorListClear = new ArrayList<String>();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, generatorListClear);
                    dataAdapter1
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_generator.setAdapter(dataAdapter1);

                    if (isShown==true){
                        myDialog1.dismiss();
                        toast(4,"Grid");
                    }else {
                        toast(4,"Grid");
                    }


                } else{
                    // The entry count follows "\n#". For example, a block made of a first line,
                    // then "1:Gen A", then "2:Gen B", then "#2" gives a count of 2. If "\n#" is
                    // missing, split[1] throws and the catch shows error 2.
                    String[] split = generatorArray.split("\n#");
                    int Gcount = Integer.parseInt(split[1]);

                    final List<String> GeneratorNameList = new ArrayList<String>();
                    final List<String> GeneratorIdList = new ArrayList<String>();
                    GeneratorNameList.clear();
                    GeneratorIdList.clear();

                    for (int i = 1; i <= Gcount; i++)
                {
                    String[] split1 = generatorArray
                            .split("\n");
                    StringTokenizer stringtokenizer1 = new StringTokenizer(
                            split1[i], ":");
                    while (stringtokenizer1.hasMoreElements()) {
                        generatorID=stringtokenizer1.nextElement().toString();
                        String GeneratorName = (stringtokenizer1
                                .nextElement().toString());
                        GeneratorNameList.add(GeneratorName);


                        GeneratorIdList.add(generatorID);

                    }


                }


                    // The closed spinner shows text at 22 on large screens and 16 otherwise. The
                    // open dropdown shows text at 24 or 16, white on black. Both use serif text
                    // that may wrap.
                    ArrayAdapter<String> GeneratorAdapter = new ArrayAdapter<String>(
                            this, android.R.layout.simple_spinner_item, GeneratorNameList){
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            if (v instanceof TextView) {
                                // Cast to TextView
                                if (width >= 800 && height > 500) {
                                    ((TextView) v).setTextSize(22);
                                }else {
                                    ((TextView) v).setTextSize(16);
                                }
                            }
                            ((TextView) v).setTypeface(Typeface.SERIF);
                            ((TextView) v).setSingleLine(false);
                            return v;
                        }

                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            if (v instanceof TextView) {
                                // Cast to TextView
                                if (width >= 800 && height > 500) {
                                    ((TextView) v).setTextSize(24);
                                }else {
                                    ((TextView) v).setTextSize(16);
                                }
                            }
                            ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
                            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                            ((TextView) v).setTypeface(Typeface.SERIF);
                            ((TextView) v).setSingleLine(false);
                            return v;
                        }
                    };

                    GeneratorAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_generator.setAdapter(GeneratorAdapter);

                    // Maps the selected position back to its id through the parallel id list. This
                    // works because the adapter was built from the name list in the same order.
                    sp_generator
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int position, long id)
                                {
                                    generatorID = GeneratorIdList
                                            .get(position);

                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> parent) {
                                }
                            });


                    // An "Empty" diesel block clears the available-quantity text and shows warning
                    // 1. Pressing OK then leaves for GridActivity.
                    if (dieselArray.equals("Empty"))
                    {
                        txt_fuelConsume.setText("");
                        if (isShown==true){
                            myDialog1.dismiss();
                            toast(1,"Grid");
                        }else {
                            toast(1,"Grid");
                        }

                    }else {
                        final List<String> DieselNameList = new ArrayList<String>();
                        final List<String> DieselIdList = new ArrayList<String>();
                        final List<String> DieselQuantityList = new ArrayList<String>();
                        DieselIdList.clear();
                        DieselNameList.clear();
                        DieselQuantityList.clear();

                        split = dieselArray.split("\n]");
                        int Dcount = Integer.parseInt(split[1]);

                        for (int i = 1; i <= Dcount; i++) {
                            String[] split1 = dieselArray
                                    .split("\n");
                            // Each character in "#,:" is a separator. So a line "5#Diesel:120"
                            // gives the id "5", the name "Diesel" and the quantity "120". A line
                            // with six tokens adds two entries.
                            StringTokenizer stringtokenizer1 = new StringTokenizer(
                                    split1[i], "#,:");
                            while (stringtokenizer1.hasMoreElements()) {
                                dieselStockID = stringtokenizer1
                                        .nextElement().toString();
                                String dieselName = stringtokenizer1
                                        .nextElement().toString();
                                String dieselQty = stringtokenizer1
                                        .nextElement().toString();
                                DieselIdList.add(dieselStockID);
                                DieselNameList.add(dieselName);
                                DieselQuantityList.add(dieselQty);
                            }
                        }


                        ArrayAdapter<String> DieselAdapter = new ArrayAdapter<String>(
                                this, android.R.layout.simple_spinner_item, DieselNameList){
                            public View getView(int position, View convertView,
                                                ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                if (v instanceof TextView) {
                                    // Cast to TextView
                                    if (width >= 800 && height > 500) {
                                        ((TextView) v).setTextSize(22);
                                    }else {
                                        ((TextView) v).setTextSize(16);
                                    }
                                }
                                ((TextView) v).setTypeface(Typeface.SERIF);
                                ((TextView) v).setSingleLine(false);
                                return v;
                            }

                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View v = super.getDropDownView(position, convertView, parent);

                                if (v instanceof TextView) {
                                    // Cast to TextView
                                    if (width >= 800 && height > 500) {
                                        ((TextView) v).setTextSize(24);
                                    }else {
                                        ((TextView) v).setTextSize(16);
                                    }
                                }
                                ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
                                ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) v).setTypeface(Typeface.SERIF);
                                ((TextView) v).setSingleLine(false);
                                return v;
                            }
                        };
                        DieselAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_diesel.setAdapter(DieselAdapter);

                        // Selecting a diesel stock stores its id and writes its quantity into
                        // txt_fuelConsume. The submit button later parses that text as the amount
                        // available.
                        sp_diesel
                                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view, int position, long id)
                                    {
                                        dieselStockID = DieselIdList
                                                .get(position);

                                        txt_fuelConsume.setText(DieselQuantityList.get(position));

                                    }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parent) {

                                    }

                                });
                    }



                    }


            }
        } catch (Exception e) {
            // Any exception thrown while requesting or parsing, such as a missing count or an odd
            // token count, ends here. It shows the generic error dialog, whose OK button returns
            // to GridActivity.
            if (isShown==true){
                myDialog1.dismiss();
                toast(2,"Grid");
            }else {
                toast(2,"Grid");
            }

        }
    }
    /**
     * Validates and submits the typed amount. It first rejects empty input, then rejects an amount
     * greater than the quantity shown, and only then posts the record.
     */
    public void submitButton(){

        Button submit = (Button)findViewById(R.id.btn_fuel_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String FuelConsume = edt_fuel.getText().toString();
                String FuelAvail = txt_fuelConsume.getText().toString();
                // Empty input uses the exit key "Same", so OK only closes the dialog and the user
                // stays on this screen to type a value.
                if (FuelConsume.length() == 0) {

                    if (isShown==true){
                        myDialog1.dismiss();
                        toast(3,"Same");
                    }else {
                        toast(3,"Same");
                    }

                }else {
                    try {
                        // Non-numeric input, or an empty available-quantity text after the diesel
                        // list came back "Empty", makes parseFloat throw. The catch below then
                        // shows error 2.
                        float floatFuelConsume = Float.parseFloat(FuelConsume);
                        float FuelVal = Float.parseFloat(FuelAvail);
                        // Only an amount greater than the available quantity is refused, so an
                        // equal amount is allowed. For example, typing "12.5" when "10" is shown
                        // gives warning 1 and a return to GridActivity.
                        if (floatFuelConsume > FuelVal) {

                            if (isShown==true){
                                myDialog1.dismiss();
                                toast(1,"Grid");
                            }else {
                                toast(1,"Grid");
                            }

                        } else {
                            url1 = url+"Consumption_Insert"; //accessing Consumption_Insert service url.
                            // The server reads the array by position, so the order matters: empId,
                            // dieselStockID, generatorID, the amount exactly as typed, then
                            // dbName.
                            JSONArray MyJsonArray = new JSONArray();
                            MyJsonArray.put(empId); //placing empID
                            MyJsonArray.put(dieselStockID);//placing dieselStockID
                            MyJsonArray.put(generatorID); //placing generatorID
                            MyJsonArray.put(FuelConsume); //posting total fuel.
                            MyJsonArray.put(dbName); //placing dbName
                            String recordResponsesResult = HTTPPoster.doPostRequest(url1, MyJsonArray);
                            // Only "Exception" and "Success" (the latter in any case) are handled.
                            // Any other reply shows nothing and leaves the form unchanged.
                            if (recordResponsesResult.equals("Exception")) {
                                if (isShown==true){
                                    myDialog1.dismiss();
                                    toast(6,"Grid");
                                }else {
                                    toast(6,"Grid");
                                }

                            }  else if (recordResponsesResult.equalsIgnoreCase("Success")) {

                                if (isShown==true){
                                    myDialog1.dismiss();
                                    toast(5,"Same");
                                }else {
                                    toast(5,"Same");
                                }
                                // Clearing the field and reloading makes both spinners and the
                                // shown quantity come from a fresh server reply after the insert.
                                edt_fuel.setText("");
                                getGeneratorAndDieselList();
                            }
                        }
                    } catch (Exception e) {

                        if (isShown==true){
                            myDialog1.dismiss();
                            toast(2,"Grid");
                        }else {
                            toast(2,"Grid");
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds a new non-cancelable dialog on each call and stores it in myDialog1. The type chooses
     * the icon and the text, and a type outside 1 to 7 leaves the layout's defaults. If exitKey is
     * "Grid", OK finishes this activity and starts GridActivity with FLAG_ACTIVITY_CLEAR_TOP; any
     * other key only closes the dialog.
     */
    public void toast(int type, final String exitKey) {
        myDialog1 = new Dialog(this);
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog1.setContentView(R.layout.toastcustom);
        ImageView iv_toastImage = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
        TextView txt_title = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
        switch (type)
        {
            case 1:
                iv_toastImage.setImageResource(R.drawable.warning);
                txt_title.setText("Diesel Not Available.");
                break;

            case 2:
                iv_toastImage.setImageResource(R.drawable.error);
                txt_title.setText("Error...");
                break;

            case 3:
                iv_toastImage.setImageResource(R.drawable.warning);
                txt_title.setText("Enter Fuel Consumption.");
                break;

            case 4:
                iv_toastImage.setImageResource(R.drawable.warning);
                txt_title.setText("Generator Not Available.");
                break;
            case 5:
                iv_toastImage.setImageResource(R.drawable.success);
                txt_title.setText("Success...");
                break;
            case 6:
                iv_toastImage.setImageResource(R.drawable.error);
                txt_title.setText("Please Contact Administrator.");
                break;
            case 7:
                iv_toastImage.setImageResource(R.drawable.information);
                txt_title.setText("You Are Not Allowed To Fill This Form.");
                break;

        }

        Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog1.cancel();
                if (exitKey.equals("Grid")) {
                    Intent intent = new Intent(FuelConsumption.this, GridActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FuelConsumption.this.finish();
                    FuelConsumption.this.startActivity(intent);

                }
            }
        });
        // Marking the dialog as shown lets the next message path dismiss it before a new one
        // replaces it in myDialog1.
        isShown = true;
        myDialog1.setCancelable(false);
        myDialog1.show();
    }

    /**
     * Back does not use the default behaviour. It finishes this screen and opens GridActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, the same way the "Grid" dialogs exit.
     */
    @Override
    public void onBackPressed() {
        Intent myintent = new Intent(getBaseContext(), GridActivity.class);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(myintent);
        return;
    }
}
