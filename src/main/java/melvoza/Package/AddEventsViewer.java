/*
 * Lets a medical rep build the plan for one day. The day comes in the "date" intent extra. A
 * spinner offers fixed leave and activity categories followed by every clinic in the local
 * "Melvoza" SQLite database. Saving inserts a MedicalRepPlan row for the chosen entry. LoadData
 * rebuilds both the spinner and the list of that day's entries after every save and delete, and
 * tapping an entry offers to delete it.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddEventsViewer extends Activity {
	/**
	 * The two lists are parallel. A spinner position gives both the label shown and the serial
	 * stored, so they must always be filled together.
	 */
	ArrayList<String> docsNames; List<String> DocsIDs;
	String month="",date="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addevents);
	}
	/**
	 * All the work is done in onStart, so the date extra and the lists are read again each time
	 * the screen comes back into view.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		date=intent.getStringExtra("date");
		month=intent.getStringExtra("month");

		LoadData();
		setTitle("Melvoza MedicalRep Plan Date:"+date);
		

		Button save = (Button) findViewById(R.id.button_SaveEvent);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				saveDataToPlan();
			}
		});
	}

	/**
	 * Saves the spinner's current choice as a new plan row for the screen's date, then reloads the
	 * screen so the row shows up.
	 */
	public void saveDataToPlan(){
		Spinner doctorsList = (Spinner) this.findViewById(R.id.DoctorsList);

		// Position 0 is the "Please Select" placeholder, so nothing is written until a real entry
		// is chosen.
		if (String.valueOf(doctorsList.getSelectedItemPosition()).equalsIgnoreCase("0")){
			Toast.makeText(getApplicationContext(), "Please Select ", Toast.LENGTH_LONG).show();
		}
		else{
			SQLiteDatabase DB = this.openOrCreateDatabase("Melvoza",
					Context.MODE_PRIVATE, null); 
			ContentValues vals = new ContentValues();

			// A random UUID becomes the row's Serial. The delete dialog in LoadData later removes
			// the row by this value.
			String Event_Serial = UUID.randomUUID().toString();

			vals.put("Serial", Event_Serial);
			
			// Leave/holiday entries keep their plain name, doctor visits get a "Visit " prefix
			if ((DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("1B9A3DC6-256E-46CC-B95A-76EC41FA1257".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("AA70B841-4E48-4506-A354-D926943003B9".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("4B9E519D-FC3C-48C7-ACC9-EBAE98BD0939".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("CEE73B20-D437-4556-AAE9-11B6A64CCD39".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("4CEA9CC4-0F4A-4FC2-82F3-35BE81E2ABC9".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("0D03A8D7-54F6-4312-9BF2-19175B6D96C1".toLowerCase())||
					(DocsIDs.get(doctorsList.getSelectedItemPosition())).equalsIgnoreCase("0D03A8D7-54F6-4312-9BF2-19175B6D96C1".toLowerCase())){
				// The UUIDs are lowered and compared with equalsIgnoreCase, so case does not
				// matter. "Others" is not among them, so it is saved as "Visit Others".
				vals.put("Description", String.valueOf(doctorsList.getSelectedItem()));
			}
			else{
				vals.put("Description", "Visit "+doctorsList.getSelectedItem()); 
			}

			// For a category this holds the fixed UUID. For a clinic it holds the ClinicSerial
			// read in LoadData.
			vals.put("DoctorClinicsSerial", DocsIDs.get(doctorsList.getSelectedItemPosition()));

			// The date is stored exactly as it came in the extra. LoadData finds entries by plain
			// string equality on StartTime, so both sides must use the same format.
			vals.put("StartTime",date);
			vals.put("MedicalRepSerial", Login.medical_Rep_Serial);
			vals.put("IsDeleted", "false");
			vals.put("Version", "-1");

			DB.insert("MedicalRepPlan", null, vals);
			DB.close();
			// The spinner is rebuilt with a new adapter, then reset to the placeholder so the next
			// save needs a fresh choice.
			LoadData();	
			doctorsList.setSelection(0);

		}
	}

	/**
	 * Fills the spinner from fixed entries plus clinic rows. It then lists the plan entries whose
	 * StartTime equals date and wires tap-to-delete on them. Each database use opens and closes
	 * its own connection.
	 */
	public void LoadData() {
		DocsIDs=new ArrayList<String>();
		docsNames = new ArrayList<String>();

		// The placeholder sits at index 0 with an empty serial, so list positions line up with the
		// check in saveDataToPlan.
		docsNames.add("Please Select");
		DocsIDs.add("");

		docsNames.add("Urgent Leave");
		DocsIDs.add("1B9A3DC6-256E-46CC-B95A-76EC41FA1257");

		docsNames.add("Sick Leave");
		DocsIDs.add("AA70B841-4E48-4506-A354-D926943003B9");

		docsNames.add("Holiday");
		DocsIDs.add("4B9E519D-FC3C-48C7-ACC9-EBAE98BD0939");

		docsNames.add("Vacation");
		DocsIDs.add("CEE73B20-D437-4556-AAE9-11B6A64CCD39");

		docsNames.add("Training");
		DocsIDs.add("4CEA9CC4-0F4A-4FC2-82F3-35BE81E2ABC9");


		docsNames.add("Conference");
		DocsIDs.add("0D03A8D7-54F6-4312-9BF2-19175B6D96C1");

		docsNames.add("Others");
		DocsIDs.add("B3DCD19F-46F2-4017-B55E-A42BE78A5CCF");
		// Each clinic row adds its serial to DocsIDs and its label to docsNames in the same step.
		// The label has the form "Name|ClinicName|Address", for example "Dr A|Main Clinic|5 Nile
		// St".
		SQLiteDatabase DB = this.openOrCreateDatabase("Melvoza",
				Context.MODE_PRIVATE, null);
		Cursor c2 = null;
		try {
			c2 = DB.rawQuery(
					"SElECT ClinicSerial,ClinicName,Name,Address FROM Doctor_Clinic_Data ",
					null);
			if (c2.moveToFirst()) {
				while (!c2.isAfterLast()) {
					DocsIDs.add(c2.getString(c2.getColumnIndex("ClinicSerial")));//doctor_clinic_serial
					docsNames.add(c2.getString(c2.getColumnIndex("Name"))+"|"+c2.getString(c2.getColumnIndex("ClinicName"))+"|"+c2.getString(c2.getColumnIndex("Address")));
					c2.moveToNext();									
				}
			}
			c2.close();
			DB.close();
		} catch (Exception e) {
			// If the query fails, the spinner is still filled, with whatever entries were added
			// before the failure.
			Toast.makeText(getApplicationContext(),
					"Error While Retriving Doctors", Toast.LENGTH_LONG).show();
			if (c2 != null) c2.close();
			DB.close();
		}

		Spinner doctorsList = (Spinner) this.findViewById(R.id.DoctorsList);
		fill_Spinner(doctorsList, docsNames);
		

		SQLiteDatabase DB2 = this.openOrCreateDatabase("Melvoza",
				Context.MODE_PRIVATE, null);
		List<String> Events=new ArrayList<String>();
		// Parallel to Events: a list position gives the Serial of the row shown there.
		final List<String> Events_Serials=new ArrayList<String>();
		final ListView Evelist = (ListView) findViewById(R.id.eventslist);
		Cursor c3 = null;
		try {
			// Only rows whose StartTime equals the screen's date are listed. The query uses a
			// bound parameter rather than string concatenation.
			c3= DB2.rawQuery("SElECT Serial,Description FROM MedicalRepPlan where StartTime=?", new String[]{String.valueOf(date)});
			if (c3.moveToFirst()) {
				while (!c3.isAfterLast()) {
					Events.add(c3.getString(c3.getColumnIndex("Description")) );
					Events_Serials.add(c3.getString(c3.getColumnIndex("Serial")));
					c3.moveToNext();   
				}
			} 

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.my_list_item,Events);  
			Evelist.setAdapter(adapter);

			Evelist.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The tapped position indexes Events_Serials directly, because the list has no
					// header row.
					final String selectedFromList = Events_Serials.get(arg2);

					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the "Yes" button acts; "No" just closes the dialog.
							switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								SQLiteDatabase DB = AddEventsViewer.this.openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
								DB.delete("MedicalRepPlan", "Serial = ?", new String[]{String.valueOf(selectedFromList)});
								DB.close();
								// Reloading after the delete removes the row from the list and
								// rebuilds the spinner.
								LoadData();
								break;


							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(AddEventsViewer.this);
					builder.setMessage("Are you sure you want to delete this?").setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
				}
			});

			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error While Retriving Plans",  
					Toast.LENGTH_LONG).show();
		}
		if (c3 != null) c3.close();
		DB2.close();
	}

	/**
	 * Binds the labels to the spinner using the platform's dropdown item layout.
	 */
	private void fill_Spinner(Spinner Sp, List<String> SpinnerArray){  
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, SpinnerArray); 
		Sp.setAdapter(adapter);
	}

}
