/*
 * Shows the doctors stored in the local SQLite table Doctor_Clinic_Data for the speciality and
 * break in the intent extras, then loads and edits a picked doctor's row. onStart queries the rows
 * into three parallel lists (name, doctor serial, clinic serial) and keeps a full copy of each.
 * The action-bar search swaps the shown lists for filtered copies. A tap passes the clinic serial
 * to Fill_Data, which fills the details panel and records ClinicVersion and the stored location.
 * Each save button, and the location returned by MapLocations, writes one column back, also
 * setting DoctorVersion and ClinicVersion to "0" unless the loaded ClinicVersion is "-1".
 */
package melvoza.Package;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists doctors of one speciality and break, both taken from the launching intent. Picking a
 * doctor reveals a details panel whose fields can be saved back to the local "Melvoza" database.
 */
public class Doctors_List_Details extends Activity {

	
	
	ListView Doctors_List;
	LinearLayout ll;
	/**
	 * DoctorSerial of the selected doctor; the save buttons update rows by this key, and notes
	 * passes it on.
	 */
	String Doctors_Serial = "";
	
	/**
	 * Static, so its value is shared by every instance of this activity; Fill_Data sets it from
	 * the FullLocation column, and it is handed to MapLocations.
	 */
	static String FullLoc = "";
	
	String Location_On_Map = "";
	Button My_Location_On_Map;
	EditText mobile;
	EditText proper;
	/**
	 * ClinicSerial of the selected entry; Fill_Data, the location update, New_Visit, Visits and
	 * Visit_History are all keyed by it.
	 */
	String Clinic_Serial = "";
	TextView clinicname;
	
	EditText Plannedet;
	EditText nameet;
	EditText addresset;
	
	String Doctor_Name = "";
	/**
	 * Shown lists: index i of each refers to the same query row and to row i of the list adapter,
	 * and the search filter replaces all three together.
	 */
	List<String> Doctors_Name_Array ;
	List<String> Doctors_List_Serials ;
	List<String> Doctors_Clinic_Serial ;
	
	/**
	 * Full result of the last onStart query, kept so each filter pass starts from every doctor
	 * rather than from the previous filter's result.
	 */
	List<String> Doctors_Name_Array_Full ;
	List<String> Doctors_List_Serials_Full ;
	List<String> Doctors_Clinic_Serial_Full ;

	String Break_Serial = "";
	
	private SearchView mSearchView;
	private TextView mStatusView;
	
	ArrayAdapter<String> global;
	SearchView searchView;
	
	/**
	 * Taken from the row last loaded by Fill_Data. Before any load it is empty, which is not "-1",
	 * so saves made then also reset the version columns.
	 */
	String ClinicVersion = "";
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestFeature to be called before content is added, so this must stay
		// ahead of setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
				
				 String ApplicationName = getString(R.string.app_name);

				 // Login.name is read only here, so the title keeps the name that was set when the
				 // activity was created.
				 setTitle(ApplicationName + "                                                                                          "
							+ "                         Welcome "
							+ Login.name);
		
		setContentView(R.layout.doctors_listview);
		ll = (LinearLayout)findViewById(R.id.details1);
		// Details stay hidden until Fill_Data loads a row and shows them.
		ll.setVisibility(LinearLayout.INVISIBLE);
		
		Button update = (Button)findViewById(R.id.update);
		update.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Saves the mobile number to every row with the selected DoctorSerial. Unless
				// ClinicVersion is "-1", the version columns are zeroed too; for example, a loaded
				// "3" makes the update write MobileNumber, DoctorVersion "0" and ClinicVersion
				// "0". The database is opened on each click and closed afterwards.
				SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
						MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				vals.put("MobileNumber", mobile.getText().toString());
				if (!ClinicVersion.equalsIgnoreCase("-1"))
				{
					vals.put("DoctorVersion", "0");
					vals.put("ClinicVersion", "0");
				}
				long u = DataBase2.update("Doctor_Clinic_Data", vals, "DoctorSerial = ?", new String[] { String.valueOf(Doctors_Serial) });
				// update returns the count of changed rows; zero, as when no row has this
				// DoctorSerial, shows failed.
				if(u >= 1)
				{
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
					name.setFocusable(true); 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
				}
				DataBase2.close();
				
				}
		});
		
		nameet = (EditText)findViewById(R.id.nameet);
		Button NameUpdated = (Button)findViewById(R.id.NameUpdated);
		NameUpdated.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Same save pattern as the mobile button, writing the Name column from nameet. The
				// list keeps showing the old name until onStart reloads it.
				SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
						MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				vals.put("Name", nameet.getText().toString());
				if (!ClinicVersion.equalsIgnoreCase("-1"))
				{
					vals.put("DoctorVersion", "0");
					vals.put("ClinicVersion", "0");
				}
				long u = DataBase2.update("Doctor_Clinic_Data", vals, "DoctorSerial = ?", new String[] { String.valueOf(Doctors_Serial) });
				if(u >= 1)
				{
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
					name.setFocusable(true); 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
				}
				DataBase2.close();
				
				}
		});
		
		addresset = (EditText)findViewById(R.id.addresset);
		Button addressUpdated = (Button)findViewById(R.id.addressUpdated);
		addressUpdated.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Same save pattern, writing the Address column.
				SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
						MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				vals.put("Address", addresset.getText().toString());
				if (!ClinicVersion.equalsIgnoreCase("-1"))
				{
					vals.put("DoctorVersion", "0");
					vals.put("ClinicVersion", "0");
				}
				long u = DataBase2.update("Doctor_Clinic_Data", vals, "DoctorSerial = ?", new String[] { String.valueOf(Doctors_Serial) });
				if(u >= 1)
				{
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
					name.setFocusable(true); 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
				}
				DataBase2.close();
				
				}
		});
		
		
		
		proper = (EditText)findViewById(R.id.proper);
		Button properUpdated = (Button)findViewById(R.id.properUpdated);
		properUpdated.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Same save pattern, writing propervisitTime from the view found in onCreate,
				// which is the view Fill_Data fills through its own local proper.
				SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
						MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				vals.put("propervisitTime", proper.getText().toString());
				if (!ClinicVersion.equalsIgnoreCase("-1"))
				{
					vals.put("DoctorVersion", "0");
					vals.put("ClinicVersion", "0");
				}
				long u = DataBase2.update("Doctor_Clinic_Data", vals, "DoctorSerial = ?", new String[] { String.valueOf(Doctors_Serial) });
				if(u >= 1)
				{
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
					name.setFocusable(true); 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
				}
				DataBase2.close();
				
				}
		});
		
		
		Button PlannedUpdated = (Button)findViewById(R.id.PlannedUpdated);
		PlannedUpdated.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Same save pattern, writing Plannedvisitspermonth. Plannedet is looked up only in
				// Fill_Data, so it is the view found on the last load.
				SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
						MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				vals.put("Plannedvisitspermonth", Plannedet.getText().toString());
				if (!ClinicVersion.equalsIgnoreCase("-1"))
				{
					vals.put("DoctorVersion", "0");
					vals.put("ClinicVersion", "0");
				}
				long u = DataBase2.update("Doctor_Clinic_Data", vals, "DoctorSerial = ?", new String[] { String.valueOf(Doctors_Serial) });
				if(u >= 1)
				{
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
					name.setFocusable(true); 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
				}
				DataBase2.close();
				
				}
		});
		
		
		
		
		
		
		My_Location_On_Map = (Button) findViewById(R.id.maplocation);
		My_Location_On_Map.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Request code 1 ties the result to onActivityResult; the current FullLoc goes
				// along under the key Location.
				Intent intent2 = new Intent(getApplicationContext(),
						MapLocations.class);
				intent2.putExtra("Location", FullLoc);
				startActivityForResult(intent2, 1);
			}
		});
		
		
		Button visit = (Button)findViewById(R.id.addvisit);
		visit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// A name picked from the list carries the newline appended in onStart, and
				// New_Visit receives it with that newline.
				Intent intent = new Intent(getApplicationContext(), New_Visit.class);
				intent.putExtra("Serial", Clinic_Serial);
				intent.putExtra("Name", Doctor_Name);
				startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * Stays empty until the first onStart, so the intent extras are read only on the first start.
	 * Later starts keep the selection made in the list and clear the search text instead.
	 */
	String Started = "";
	
	
/**
 * Acts only on request code 1 with RESULT_OK, so a cancelled map screen changes nothing.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		

		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				SQLiteDatabase DB = null;
				try {
					String longt = data.getStringExtra("long");
					String latt = data.getStringExtra("latt");
					
					// Latitude comes first: latt "30.05" and long "31.23" give "30.05,31.23". A
					// missing extra appears as null in the text.
					Location_On_Map  = latt + "," + longt; 
					
					DB = openOrCreateDatabase("Melvoza",
							MODE_PRIVATE, null);
					ContentValues val = new ContentValues();
					val.put("FullLocation", Location_On_Map);
					
					
					if (!ClinicVersion.equalsIgnoreCase("-1"))
					{
						val.put("DoctorVersion", "0");
						val.put("ClinicVersion", "0");
					}

					
					// Keyed by ClinicSerial, unlike the save buttons, so every doctor row of that
					// clinic gets the new location.
					long res = DB.update("Doctor_Clinic_Data", val, "ClinicSerial=?",
							new String[] { Clinic_Serial.toString() });
					DB.close();
					
					// Reloading refreshes FullLoc and ClinicVersion from the updated row before
					// the next map request.
					Fill_Data(Clinic_Serial);
					
					// The success toast needs exactly one changed row, so zero or several changed
					// rows show no message.
					if (res == 1)
						Toast.makeText(getApplicationContext(),
								"Update Success", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					// DB is null if the failure comes before the database is opened, for example a
					// result with no Intent. It is already closed if the failure comes after
					// close.
					if (DB != null && DB.isOpen())
						DB.close();
					Toast.makeText(getApplicationContext(),
							"Problem in Updating Location Of Doctor",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}


	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (Started.equalsIgnoreCase("")) {
			Doctor_Name = getIntent().getExtras().getString("doctorName");
			Doctors_Serial = getIntent().getExtras().getString("doctorserial");
			Clinic_Serial = getIntent().getExtras().getString("doctorclinic");
		}
		else
			searchView.setQuery("",false);
		
		Started = "1";

		Doctors_List = (ListView) findViewById(R.id.listAD_Branches);
		 // All six lists are rebuilt on every start, so returning from another screen reloads the
		 // doctors from the database.
		 Doctors_Name_Array = new ArrayList<String>();
		 Doctors_List_Serials = new ArrayList<String>();
		 Doctors_Clinic_Serial = new ArrayList<String>();
		 
		 Doctors_Name_Array_Full = new ArrayList<String>();
		 Doctors_List_Serials_Full = new ArrayList<String>();
		 Doctors_Clinic_Serial_Full = new ArrayList<String>();
		 
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Cursor c2 = null;
		try {
			// DISTINCT keeps one entry per clinic, doctor and name combination, so a doctor at two
			// clinics appears twice. A missing extra reaches the query as the text null through
			// String.valueOf.
			c2 = DB.rawQuery("SElECT DISTINCT ClinicSerial,DoctorSerial,Name FROM Doctor_Clinic_Data where SpecialitySerial = ? And Break = ? Order by Name",
					new String[] { String.valueOf(getIntent().getExtras().getString("SpecialitySerial")),
							String.valueOf(getIntent().getExtras().getString("breakserial")) });

			if (c2.moveToFirst()) {
				while (!c2.isAfterLast()) {
					Doctors_List_Serials.add(c2.getString(c2.getColumnIndex("DoctorSerial")));
	                Doctors_Clinic_Serial.add(c2.getString(c2.getColumnIndex("ClinicSerial")));
					// The trailing newline becomes part of each name, so the filter's length check
					// and Doctor_Name both include it.
					Doctors_Name_Array.add(c2.getString(c2.getColumnIndex("Name")) + "\n");
					
					
					Doctors_List_Serials_Full.add(c2.getString(c2.getColumnIndex("DoctorSerial")));
	                Doctors_Clinic_Serial_Full.add(c2.getString(c2.getColumnIndex("ClinicSerial")));
					Doctors_Name_Array_Full.add(c2.getString(c2.getColumnIndex("Name")) + "\n");
					
					c2.moveToNext();
				}
			}
			c2.close();
			DB.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Problem in Selecting Doctors List Names ",
					Toast.LENGTH_LONG).show();
			if (c2 != null) c2.close();
			DB.close();
		}
		// After a query failure the lists are empty or only partly filled, and the list shows
		// whatever they hold.
		fill_Spinner(Doctors_List, Doctors_Name_Array);
		
		
		Doctors_List.setOnItemClickListener(new OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes the shown lists, which are the lists the adapter was built from, so
				// after filtering it still picks the right doctor.
				Doctors_Serial = Doctors_List_Serials.get(arg2);
				Doctor_Name = Doctors_Name_Array.get(arg2);
				Clinic_Serial = Doctors_Clinic_Serial.get(arg2);
				Fill_Data(Clinic_Serial);
			}
		});
	}
	
	/**
	 * Set by Fill_Data; the save buttons call setFocusable on it.
	 */
	TextView name;
	
	/**
	 * The argument is matched against ClinicSerial. If several rows match, the last row's values
	 * stay in the fields.
	 */
	private void Fill_Data(String clinic_Serial) {
		// Views are looked up on every call. Most are locals, while name, clinicname, mobile and
		// Plannedet are kept in fields for the save buttons.
		name = (EditText) findViewById(R.id.nameet);
		clinicname = (TextView) findViewById(R.id.clinictv);
		EditText address = (EditText) findViewById(R.id.addresset);
		TextView spec = (TextView) findViewById(R.id.specialtyet);
		mobile = (EditText) findViewById(R.id.mobileet);
		
		Plannedet = (EditText) findViewById(R.id.Plannedet);
		TextView staff = (TextView) findViewById(R.id.isstuffet);
		TextView classs = (TextView) findViewById(R.id.classet);
		TextView Birth = (TextView) findViewById(R.id.birthet);
	 TextView grade = (TextView)findViewById(R.id.gradeet);
	 TextView religion = (TextView)findViewById(R.id.religionet);
	// This local hides the proper field; both come from the same view id.
	EditText proper = (EditText)findViewById(R.id.proper);
	TextView AM = (TextView)findViewById(R.id.TextView01);
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Cursor c2 = null;
		try {
			// The row is found by ClinicSerial, so callers pass the clinic serial, not the doctor
			// serial.
			c2 = DB.rawQuery("SElECT Plannedvisitspermonth,ClinicVersion,Name,Address,Break,ClinicName,SpecialityName,AMWork,MobileNumber,IsStuff,ClassName,BirthDate,FullLocation,Grade,ReligionName,propervisitTime FROM Doctor_Clinic_Data where ClinicSerial = ?", new String[] { String.valueOf(clinic_Serial) });
			if (c2.moveToFirst()) {
				while (!c2.isAfterLast()) {
					name.setText(c2.getString(c2.getColumnIndex("Name")));
					clinicname.setText(c2.getString(c2
							.getColumnIndex("ClinicName")));
					address.setText(c2.getString(c2.getColumnIndex("Address")));
					spec.setText(c2.getString(c2
							.getColumnIndex("SpecialityName")));
					mobile.setText(c2.getString(c2
							.getColumnIndex("MobileNumber")));
					Plannedet.setText(c2.getString(c2
							.getColumnIndex("Plannedvisitspermonth")));
					// Any IsStuff value other than "0" or "1", including null, leaves the previous
					// text in place.
					if ("0".equalsIgnoreCase(c2.getString(c2.getColumnIndex("IsStuff"))))
						staff.setText("Not Stuff");
					else if ("1".equalsIgnoreCase(c2.getString(c2.getColumnIndex("IsStuff"))))
						staff.setText("Stuff");

					classs.setText(c2.getString(c2.getColumnIndex("ClassName")));
					// Keeps the part before the first space, dropping any time after the date. No
					// date shows nothing.
					String birth = c2.getString(c2.getColumnIndex("BirthDate"));
					Birth.setText(birth == null ? null : birth.split(" ")[0]);
					
					grade.setText(c2.getString(c2.getColumnIndex("Grade")));
						proper.setText(c2.getString(c2.getColumnIndex("propervisitTime")));
					religion.setText(c2.getString(c2.getColumnIndex("ReligionName")));
					
					// FullLoc and Break_Serial keep the last row's values, and FullLoc feeds the
					// next map request.
					FullLoc = c2.getString(c2.getColumnIndex("FullLocation"));
					Break_Serial = c2.getString(c2.getColumnIndex("Break"));
					
					AM.setText(c2.getString(c2.getColumnIndex("AMWork")));
					ClinicVersion =  c2.getString(c2.getColumnIndex("ClinicVersion"));
					
					c2.moveToNext();
				}
			}
			c2.close();
			DB.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Problem in Getting Doctor Data . ", Toast.LENGTH_LONG)
					.show();
			if (c2 != null) c2.close();
			DB.close();
		}
		
		// The panel is shown even after a failed query, with whatever the fields held before.
		ll.setVisibility(LinearLayout.VISIBLE);
	}
	
	
	/**
	 * Wraps the given list in a new single-choice adapter on each call. The adapter holds the list
	 * it is given, so callers swap in new lists and call this again rather than editing the old
	 * ones.
	 */
	private  void fill_Spinner(ListView Sp, List<String> SpinnerArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				SpinnerArray );
		Sp.setAdapter(adapter);
	}
	
	
	
	/**
	 * Opens Visits for the selected clinic; the View argument is not used.
	 */
	public void Visits(View view) {
		Intent intent = new Intent(getApplicationContext(), Visits.class);
		intent.putExtra("Serial", Clinic_Serial);
		startActivity(intent);
	}
	
	/**
	 * Notes are keyed by the doctor serial, not the clinic serial.
	 */
	public void notes(View view) {
		Intent intent = new Intent(getApplicationContext(), New_Note.class);
		intent.putExtra("Serial", Doctors_Serial);
		startActivity(intent);
	}
	
	public void get_map(View view) {
		
		
	}

	/**
	 * Like Visits, the history screen is keyed by the clinic serial.
	 */
	public void Visits_History(View view) {
		Intent intent = new Intent(getApplicationContext(), Visit_History.class);
		intent.putExtra("Serial", Clinic_Serial);
		startActivity(intent);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.doctors, menu);
		// This item's action view supplies the SearchView that filters the list and is cleared in
		// onStart.
		MenuItem searchItem = menu.findItem(R.id.search);
		searchItem.setTitle("");

		searchView = (SearchView) searchItem.getActionView();
		
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable info is attached only when the search service is available.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        
		// Kept expanded so the search box shows without tapping its icon.
		searchView.setIconifiedByDefault(false);
		
		searchView.setOnQueryTextListener(new OnQueryTextListener() {

			
			// Returning false leaves submit to the SearchView's default handling; filtering
			// happens as the text changes.
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			
			public boolean onQueryTextChange(String newText) {
				List<String> Doctors_Name_Array_Filtered = new ArrayList<String>();
				List<String> Doctors_List_Serials_Filtered = new ArrayList<String>();
				List<String> Doctors_Clinic_Serial_Filtered = new ArrayList<String>();
				
				// Each pass starts from the full lists. A name is kept when its lowercase form
				// contains the trimmed, lowercased query, tested only if the untrimmed query is no
				// longer than the name with its newline. Example: query "ab" (2 chars) against
				// "Xab\n" (4 chars) passes both tests, and an empty query keeps every doctor.
				for (int i = 0; i < Doctors_Name_Array_Full.size(); i++) {
					if(newText.length() <= Doctors_Name_Array_Full.get(i).length())
					if(Doctors_Name_Array_Full.get(i).toLowerCase().contains(newText.toLowerCase().trim()))
					{
						Doctors_Name_Array_Filtered.add(Doctors_Name_Array_Full.get(i));
						Doctors_List_Serials_Filtered.add(Doctors_List_Serials_Full.get(i));
						Doctors_Clinic_Serial_Filtered.add(Doctors_Clinic_Serial_Full.get(i));
					}
				}
				if(Doctors_Name_Array_Filtered != null)
				{
					// All three shown lists are replaced together so their indexes stay aligned.
					Doctors_Name_Array = Doctors_Name_Array_Filtered;
					Doctors_List_Serials = Doctors_List_Serials_Filtered;
					Doctors_Clinic_Serial = Doctors_Clinic_Serial_Filtered;
				}
				else
				{
					Doctors_Name_Array = Doctors_Name_Array_Full;
					Doctors_List_Serials = Doctors_List_Serials_Full;
					Doctors_Clinic_Serial = Doctors_Clinic_Serial_Full;
				}
				
				// A new adapter replaces the old one on each change of the query text.
				fill_Spinner(Doctors_List, Doctors_Name_Array);
					
					
				return false;
			}
		});
		
		return true;
	}

	
	/**
	 * Starts the pharmacy or new-doctor screen. It returns true for every item, including ones not
	 * listed, so each is treated as handled here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
	    case R.id.Phramacies:
	    	Intent intent1 = new Intent(getApplicationContext(), New_Pharmacies.class);
			startActivity(intent1);
			break;
	    case R.id.adddoctors:
			Intent intent2 = new Intent(getApplicationContext(), New_Doctor.class);
			startActivity(intent2);
	        break;
	    
	    default:
	        break;
	    }

	    return true;
	}
}
