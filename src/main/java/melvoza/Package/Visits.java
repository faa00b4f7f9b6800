/*
 * Entry screen for recording a new visit to the doctor clinic whose serial comes in the intent's
 * "Serial" extra. All products are loaded into a spinner, the current selection is tracked in two
 * fields, and Add appends it to an on-screen list plus a parallel serial list. Save needs at least
 * one added product and non-blank gifts and samples. It then inserts a Doctor_Visits row with a
 * fresh UUID, rep details from Login, a location string and a timestamp, plus one Visits_Products
 * row per added product. The visit date starts at today and is changed through a date dialog.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Visits extends Activity {
	
	 /**
	  * Serial and name of the spinner's current selection; both stay empty until the spinner
	  * reports one.
	  */
	 String Product_Serial="";
	 String Product_name="";
	 static final int DATE_DIALOG_ID = 0;
	    /**
	     * Date shown in the date field; mMonth is zero-based, as Calendar and DatePicker give it.
	     */
	    private int mYear;
	    private int mMonth;
	    private int mDay;
	    
	    private TextView mDateDisplay;
	    private Button mPickDate;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visits_entry_screen);
				
		mDateDisplay = (TextView) findViewById(R.id.visitdateet);
		mPickDate = (Button) findViewById(R.id.gdate1);
		
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName
				+ "                                                                                          "
				+ "                         Welcome " + Login.name);
		
		mPickDate.setOnClickListener(new View.OnClickListener() {
			
		
            public void onClick(View v) {
                // Opens the dialog built by onCreateDialog for this id.
                showDialog(DATE_DIALOG_ID);
            }
        });
      
        /* get the current date */
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // display the current date
        updateDisplay();

		
		final Spinner product = (Spinner) findViewById(R.id.productsp);
		
		
		final List<String> productArray = new ArrayList<String>();
		final List<String> Product_IDs = new ArrayList<String>();
		
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		
		// Product_IDs and productArray are filled together, so a spinner position indexes both.
		Cursor c2 = DB.rawQuery("SElECT Serial,Name FROM Products", null);
		if (c2.moveToFirst()) {
                    while (c2.isAfterLast() == false) {
                    	
                    	Product_IDs.add(c2.getString(c2.getColumnIndex("Serial")));
                        productArray.add(c2.getString(c2.getColumnIndex("Name")));
                        c2.moveToNext();
                    }
                }
		c2.close();
		DB.close();
		
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, productArray);
		product.setAdapter(adapter);
		
		
		final ListView listView = (ListView) findViewById(R.id.listView2);
		
		product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		
    		 
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                Product_name = productArray.get(arg2);
                Product_Serial = Product_IDs.get(arg2);
            }
 
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
 
            }
        });
		// Display names and serials of added products, kept in parallel. Adding the same product
		// twice gives two entries and later two Visits_Products rows.
		final List<String> productArray2 = new ArrayList<String>();
		final List<String> productArraySerials_2 = new ArrayList<String>();
		
		Button Add = (Button) findViewById(R.id.addproduct);
		Add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	        	
				// An empty name means the spinner has not reported a selection yet, so the first
				// product is used; with no product there is nothing to add.
				if(productArray.size()==0)
					return;
				if(Product_name.equalsIgnoreCase("")){
					productArray2.add(productArray.get(0));
					productArraySerials_2.add(Product_IDs.get(0));
				}
				else{
					productArray2.add(Product_name);
					productArraySerials_2.add(Product_Serial);
				}
				
				 // A new adapter is set after each add so the list shows the whole of
				 // productArray2.
				 ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_expandable_list_item_1, productArray2);
				 listView.setAdapter(adapter);
	        }
		});		
		
		Button Save = (Button) findViewById(R.id.visit);
		Save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				TextView date = (TextView) findViewById(R.id.visitdateet);
				EditText comment = (EditText) findViewById(R.id.quntyet);
				
				EditText gifts = (EditText) findViewById(R.id.gifts);
				EditText samples = (EditText) findViewById(R.id.Sample);
				
				// Checks run in order: products added, then gifts, then samples; each failure only
				// shows a toast and saves nothing.
				if(!(productArray2.size()==0)){
					
					if(!gifts.getText().toString().trim().equalsIgnoreCase("")){
						if(!samples.getText().toString().trim().equalsIgnoreCase("")){
							
							SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
					        
							
							ContentValues vals=new ContentValues();
							// This serial is reused as Visit_Serial in every Visits_Products row,
							// linking the products to this visit.
							String visit_Serial=UUID.randomUUID().toString();
					        vals.put("Serial",visit_Serial);
					        vals.put("VisitDate",date.getText().toString());
					        vals.put("Doctor_Clinic_Serial",getIntent().getExtras().getString("Serial"));
					        vals.put("Report",comment.getText().toString());
					        vals.put("Medical_Rep_Serial",Login.Serial);
					        // Stored as "" when no location is available.
					        vals.put("EntryGPS",Get_Entry_Location());
					        
					        // Locale.US keeps the timestamp digits and separators fixed whatever
					        // the device locale.
					        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            String Date_Now = dateFormat.format(new Date()); // Find todays date
					        vals.put("EntryDate",Date_Now);
					        vals.put("Version","-1");
					        vals.put("MedicalRepName",Login.name);
					        vals.put("Gifts",gifts.getText().toString());
					        vals.put("Samples",samples.getText().toString());
					        // insert returns the new row id, or -1 on failure; products are
					        // inserted and "Done" shown only when it is at least 1.
					        long Result = DB.insert("Doctor_Visits", null, vals);
					        
					        if(Result >= 1){
					        	for(int i=0;i<productArraySerials_2.size();i++){
					        		ContentValues vals1=new ContentValues();
					        		vals1.put("Serial",UUID.randomUUID().toString());
					        		vals1.put("Visit_Serial",visit_Serial);
					        		vals1.put("Product_Serial",productArraySerials_2.get(i));
					        		vals1.put("Version","-1");
					        		// Every product row gets the same gifts and samples text as
					        		// the visit row.
					        		vals1.put("Gifts",gifts.getText().toString());
					        		vals1.put("Samples",samples.getText().toString());
					        		DB.insert("Visits_Products", null, vals1);
					        		
					        	}
					        	Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_LONG).show();
					        
					        }
					        DB.close();
					        // The screen closes whether or not the visit row was inserted.
					        finish();
						}
						else{
							Toast.makeText(getApplicationContext(), "Please Select Products .....", Toast.LENGTH_LONG).show();
						}
				    }
					else{
						Toast.makeText(getApplicationContext(), "Please Select Products .....", Toast.LENGTH_LONG).show();
					}
				}
				else{
					Toast.makeText(getApplicationContext(), "Please Select Products .....", Toast.LENGTH_LONG).show();
				}
				
			}
		});	
	}
	
	/**
	 * Returns "longitude , latitude", longitude first, from the last known fix of the best enabled
	 * provider, or "" when there is no enabled provider or no fix.
	 */
	public String Get_Entry_Location(){
		LocationManager locationManager =(LocationManager)getSystemService(LOCATION_SERVICE);
        Criteria cri = new Criteria();

        String bestPro = locationManager.getBestProvider(cri, true);

        if (bestPro == null)
        	return "";
        // Only the provider's last stored fix is read; no new fix is requested, so it may be old.
        Location location = locationManager.getLastKnownLocation(bestPro);
        if (location == null)
        	return "";
        
       // For example, longitude 31.2 and latitude 30.0 give "31.2 , 30.0".
       return Double.toString(location.getLongitude()) + " , " + Double.toString(location.getLatitude());
		
	}
	
	
	
	/**
	 * Shows month-day-year with a trailing space, month plus one; mMonth 0 and mDay 5 give "1-5-"
	 * then the year. This is the text Save stores as VisitDate.
	 */
	private void updateDisplay() {
        mDateDisplay.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
                     .append(mMonth + 1).append("-")
                    .append(mDay).append("-")
                    .append(mYear).append(" "));
    }
	
	private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

     public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            // Stores the picked date so that the dialog reopens on it, then refreshes the field.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
      }
};
    
    
	
	
	@Override
    protected Dialog onCreateDialog(int id) {
        // The picker opens on the held date; ids other than DATE_DIALOG_ID get null.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        
        }
        return null;
    }
}
