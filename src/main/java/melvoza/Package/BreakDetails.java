/*
 * Shows how the local clinics are spread across breaks. Each row of the first list is a break name
 * with its doctor count, with a header row on top. Tapping a break fills a hidden panel with that
 * break's specialities and their counts. Tapping a speciality opens Doctors_List_Details with the
 * break serial and the speciality serial as extras. rowItems backs the break list and is rebuilt
 * on every onStart.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BreakDetails extends Activity {
	LinearLayout ll;
	String Selected_Break_Serial="";
	/**
	 * Backs the break list adapter. Index 0 is always the header row added in onStart.
	 */
	List<Breaks_cust_list> rowItems=new ArrayList<Breaks_cust_list>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ApplicationName = getString(R.string.app_name);
		   setTitle(ApplicationName+"                                                                                          "+"                         Welcome "+Login.name );     

	}

	/**
	 * Appends a row and sets a new adapter over the whole list each time, so the list shows every
	 * row added so far.
	 */
	private void Add_Product_To_List(String Serial, String breakName,String doctorscount,ListView lst)
	{				  
		Breaks_cust_list item = new Breaks_cust_list(Serial,breakName,doctorscount);
		rowItems.add(item);
		Breaks_custom_adapter adapter = new Breaks_custom_adapter(this,
				R.layout.breaks_custom_list, rowItems);
		lst.setAdapter(adapter); 
	}



	@Override
	protected void onStart() {
		super.onStart();
		// The list is cleared first so the header and rows are not added twice when the screen
		// returns.
		rowItems=new ArrayList<Breaks_cust_list>();

		final List<String> Break_Serials = new ArrayList<String>();
		final List<String> Clinic_Break_Serials = new ArrayList<String>();

		final List<String> Break_Name_Count = new ArrayList<String>();

		// The layout is set in onStart, not onCreate, so the views are fresh on each start and the
		// panel below starts hidden again.
		setContentView(R.layout.breaks_details);
		ll = (LinearLayout) findViewById(R.id.doctor_list);
		ll.setVisibility(LinearLayout.INVISIBLE);
		final ListView Doctors_List = (ListView) findViewById(R.id.eventslist);
		ListView breakslst=(ListView) findViewById(R.id.listsa1);
		
		try {
			// first row is the header
			Add_Product_To_List("", "Break Name ","Doctor Count", breakslst);

			SQLiteDatabase DB = BreakDetails.this.openOrCreateDatabase("Melvoza",
					Context.MODE_PRIVATE, null);
			Cursor c =null;

			// The left outer join keeps clinics whose Break has no match in Break; IFNULL labels
			// them "Others". Rows are grouped by break, and Cnt counts the DoctorSerial values in
			// each group. Doctor_Clinic_Data.Break is not in GROUP BY, so SQLite takes it from one
			// row of the group.
			c = DB.rawQuery("select Doctor_Clinic_Data.Break,Break.Serial,Count(Doctor_Clinic_Data.DoctorSerial) AS Cnt,IFNull(Break.Name,'Others') As Name from Doctor_Clinic_Data Left Outer JOIN  Break on Doctor_Clinic_Data.Break=Break.Serial group by Break.Name,Break.Serial", null);

			if (c.getCount()>=1){
				if (c.moveToFirst()) {
					while (!c.isAfterLast()) {
						Break_Serials.add(c.getString(c.getColumnIndex("Serial")));
						// The clinic's own Break value is kept here, not Break.Serial. The
						// speciality query filters on this value, which is why it still finds
						// clinics in the "Others" group.
						Clinic_Break_Serials.add(c.getString(c.getColumnIndex("Break")));
						Break_Name_Count.add("Break Name : "+c.getString(c.getColumnIndex("Name"))+"\n ("+c.getString(c.getColumnIndex("Cnt"))+") Doctors .");
						Add_Product_To_List(c.getString(c.getColumnIndex("Serial")), c.getString(c.getColumnIndex("Name")),c.getString(c.getColumnIndex("Cnt")), breakslst);

						c.moveToNext();
					}
				}

				c.close();
				DB.close();
			}
			else{
				// With no rows, only the header stays in the list.
				Toast.makeText(getApplicationContext(),
						"There is no Breaks", Toast.LENGTH_LONG).show();
				c.close();
				DB.close();
			}
		} catch (Exception e2) {
			Toast.makeText(getApplicationContext(),
					"Problem in retriving Breaks Details", Toast.LENGTH_LONG).show();

		}
		final Context details=this;
		breakslst.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				// Row 0 is the header, so list row n maps to Clinic_Break_Serials[n-1].
				if (arg2!=0){
				Selected_Break_Serial=new String(); 
				Selected_Break_Serial=Clinic_Break_Serials.get(arg2-1);//break serial

				ArrayAdapter<String> adapter2;
				List<String> SpecialityName = new ArrayList<String>();
				final List<String> SpecialitySerial = new ArrayList<String>();

				SQLiteDatabase DB = BreakDetails.this.openOrCreateDatabase("Melvoza",
						Context.MODE_PRIVATE, null);
				Cursor c2 =null;

				try {
					// Groups the chosen break's clinics by speciality and counts doctors in each.
					// For example, three clinics under one speciality give "Cardiology\n Doctor
					// Count ->3".
					c2 = DB.rawQuery("SElECT SpecialityName,SpecialitySerial,count(DoctorSerial) as Count "+
							"FROM Doctor_Clinic_Data where Break = ? group by SpecialitySerial,SpecialityName", new String[]{String.valueOf(Selected_Break_Serial)});
					if (c2.moveToFirst()) {
						while (!c2.isAfterLast()) {
							SpecialitySerial.add(c2.getString(c2.getColumnIndex("SpecialitySerial")));
							SpecialityName.add(c2.getString(c2.getColumnIndex("SpecialityName"))
									+"\n Doctor Count ->"+c2.getString(c2.getColumnIndex("Count")));
							c2.moveToNext();
						}
					}
					c2.close();
					DB.close();
				} catch (Exception e1) {
					Toast.makeText(getApplicationContext(),
							"Problem in retriving Doctor List", Toast.LENGTH_LONG).show();
					if (c2 != null) c2.close();
					DB.close();
				}
				// The single-choice layout gives each speciality row a radio-style marker.
				adapter2 = new ArrayAdapter<String>(details,
						android.R.layout.simple_list_item_single_choice, SpecialityName);
				Doctors_List.setAdapter(adapter2);


				// This inner list has no header, so its position indexes SpecialitySerial
				// directly.
				Doctors_List.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 
						Intent intent = new Intent(details,Doctors_List_Details.class);
						intent.putExtra("breakserial", Selected_Break_Serial);
						intent.putExtra("SpecialitySerial", SpecialitySerial.get(arg2));
						startActivity(intent);   

					}});

			 // The panel is shown only once a break row has been tapped and its specialities
			 // loaded.
			 ll.setVisibility(LinearLayout.VISIBLE);
				}} });
	}
	


	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {   
		// The options menu links to the screens for adding a doctor or a pharmacy.
		getMenuInflater().inflate(R.menu.doctor2, menu);
		return true;	 
	}
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.adddoctors:
			Intent intent2 = new Intent(getApplicationContext(),New_Doctor.class);
			startActivity(intent2);	
			break; 

		case R.id.Phramacies:
			Intent intent1 = new Intent(getApplicationContext(),New_Pharmacies.class);
			startActivity(intent1);	
			break;


		}
		// Returns true for any item, so every menu selection counts as handled here.
		return true;
	}



}
