/*
 * Shows the stored visits for one doctor clinic, whose serial arrives in the launching intent's
 * "Serial" extra. onCreate reads every matching Doctor_Visits row into parallel lists indexed by
 * row order and lists each visit as rep name plus visit date. Tapping an entry fills the detail
 * text views from those lists at the tapped position. It then looks up the visit's double-visit
 * type name and loads the visit's products, with their gifts and samples, into a second list. Both
 * detail layouts stay invisible until the first tap.
 */
package melvoza.Package;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Visit_History extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_history);
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName
				+ "                                                                                          "
				+ "                         Welcome " + Login.name);
		
		// The detail panels are hidden here and only made visible by the click handler, so nothing
		// empty shows before a visit is chosen.
		final LinearLayout ll = (LinearLayout) findViewById(R.id.ll1);
		ll.setVisibility(View.INVISIBLE);
		
		final LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll2.setVisibility(View.INVISIBLE);
		
		final List<String> Serial = new ArrayList<String>();
		// Product_Serial and Gifts_Samples live outside the click handler and are cleared on each
		// tap, so they hold only the last tapped visit's products.
		final List<String> Product_Serial = new ArrayList<String>();
		final List<String> Gifts_Samples = new ArrayList<String>();
		
		// These lists are parallel: index i in each one is the i-th cursor row, which is also
		// position i in the list view, so the handler reads all of them with the tapped position.
		final List<String> MedicalRepName = new ArrayList<String>();
		final List<String> VisitDate = new ArrayList<String>();
		final List<String> Report = new ArrayList<String>();
		final List<String> items = new ArrayList<String>();
		final List<String> Samples = new ArrayList<String>();
		final List<String> Gifts = new ArrayList<String>();
		final List<String> DoubleVisitsTypesSerial = new ArrayList<String>();
		final List<String> DoubleVisitName = new ArrayList<String>();
		
		
		
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		// getExtras() is null when the intent carries no extras, and this line then throws, so
		// callers must pass the clinic serial.
		Cursor c2 = DB.rawQuery("Select DoubleVisitsTypesSerial,Serial,MedicalRepName,VisitDate,Report,Gifts,Samples,DoubleVisitName From Doctor_Visits where Doctor_Clinic_Serial = ?", new String[] { String.valueOf(getIntent().getExtras().getString("Serial")) });
		if (c2.moveToFirst()) {
            while (c2.isAfterLast() == false) {
            Serial.add(c2.getString(c2.getColumnIndex("Serial")));
            MedicalRepName.add(c2.getString(c2.getColumnIndex("MedicalRepName")));
            VisitDate.add(c2.getString(c2.getColumnIndex("VisitDate")));
            Report.add(c2.getString(c2.getColumnIndex("Report")));
            Samples.add(c2.getString(c2.getColumnIndex("Samples")));
            Gifts.add(c2.getString(c2.getColumnIndex("Gifts")));
            DoubleVisitsTypesSerial.add(c2.getString(c2.getColumnIndex("DoubleVisitsTypesSerial")));
            DoubleVisitName.add(c2.getString(c2.getColumnIndex("DoubleVisitName")));
            // Each entry is two lines, "Medical Rep Name : X" and then " Visit Date :Y".
            items.add("Medical Rep Name : " +c2.getString(c2.getColumnIndex("MedicalRepName")) + "\n Visit Date :" + c2.getString(c2.getColumnIndex("VisitDate")));
                c2.moveToNext();
            }
		}
		 // We are going to use adapter for displaying data in our listView
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.my_list_item, items);
        final ListView listView = (ListView) findViewById(R.id.listsa1);
        listView.setAdapter(adapter);
		// The adapter holds the items list, not the cursor, so closing the cursor and database
		// here leaves the list intact.
		c2.close();
		DB.close();
		
		final TextView tv1 = (TextView) findViewById(R.id.textView3);
		final TextView tv2 = (TextView) findViewById(R.id.TextView03);
		final TextView tv3 = (TextView) findViewById(R.id.TextView05);
		final TextView tv4 = (TextView) findViewById(R.id.TextView07);
		final TextView tv5 = (TextView) findViewById(R.id.TextView08);
		final TextView MR_2 = (TextView) findViewById(R.id.MR_2);
		final TextView Others = (TextView) findViewById(R.id.Others);
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                   long arg3) {
        	    final List<String> Product_Name = new ArrayList<String>();
        	    Gifts_Samples.clear();
        	    
        	    // arg2 is the tapped position, valid for every parallel list because they were all
        	    // filled from the same rows.
        	    tv1.setText(Report.get(arg2));
        	    tv2.setText(VisitDate.get(arg2));
        	    tv3.setText(MedicalRepName.get(arg2));
        	    tv4.setText(Gifts.get(arg2));
        	    tv5.setText(Samples.get(arg2));
        	    
        	    String Serial_Visit = Serial.get(arg2);
        	    Others.setText(DoubleVisitName.get(arg2));
        	    
                SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
                
                // If several types match, the last Name wins. If none match, MR_2 stays empty.
                MR_2.setText("");
                Cursor c2 = DB.rawQuery("Select Name From DoubleVisitsTypes where Serial=?", new String[] { String.valueOf(DoubleVisitsTypesSerial.get(arg2)) });
    			if (c2.moveToFirst()) {
                    while (c2.isAfterLast() == false) {
            
                    	MR_2.setText(c2.getString(c2.getColumnIndex("Name")));
                    	
                        c2.moveToNext();
                    }
    			}
    			c2.close();
                DB.close();
                
                /* Products with their gifts and samples for the selected visit */
                DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
                // Each Visits_Products row adds a product serial and a "Gifts :..\nSamples :.."
                // string at the same index of the two shared lists.
                c2 = DB.rawQuery("Select Product_Serial,Gifts,Samples From Visits_Products where Visit_Serial=?", new String[] { String.valueOf(Serial_Visit) });
				
				Product_Serial.clear();
				if (c2.moveToFirst()) {
		          while (c2.isAfterLast() == false) {
		              
		        	  Product_Serial.add(c2.getString(c2.getColumnIndex("Product_Serial")));
		        	  Gifts_Samples.add("Gifts :"+c2.getString(c2.getColumnIndex("Gifts")) + "\nSamples :"+c2.getString(c2.getColumnIndex("Samples")));
		        	  
		                  c2.moveToNext();
		              }
				}
				c2.close();
				DB.close();
				Product_Name.clear();
                 // One name query runs per product serial. When no Products row matches, that
                 // entry is skipped, but Gifts_Samples.get(i) still uses i, so the rest keep their
                 // own gifts and samples. For example, serials [A, B] with A unknown give one
                 // entry: B's name with Gifts_Samples[1].
                 for(int i=0;i<Product_Serial.size();i++){
					
					DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
					c2 = DB.rawQuery("Select Name From Products where Serial=?", new String[] { String.valueOf(Product_Serial.get(i)) });
					if (c2.moveToFirst()) {
			   	         Product_Name.add("Product Name :"+c2.getString(c2.getColumnIndex("Name")) + "\n"+Gifts_Samples.get(i)	);	            
			        }
					DB.close();
					c2.close();
				}
				 // We are going to use adapter for displaying data in our listView
	           final ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.my_list_item, Product_Name);
	           final ListView listView2 = (ListView) findViewById(R.id.list2);
	           listView2.setAdapter(adapter);
        	    ll.setVisibility(View.VISIBLE);
        	    ll2.setVisibility(View.VISIBLE);
           }
    });	
	}
}
