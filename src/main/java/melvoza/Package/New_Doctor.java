/*
 * Builds the new-doctor form from four lookup tables of the local Melvoza database and, on save,
 * turns the typed fields and the picked spinner positions into one inserted row. Fill_Lists reads
 * each table's Serial and Name into a pair of parallel lists. fill_Spinner shows the names, and
 * Picked turns a spinner position back into the entry at that index, so the lists must be filled
 * before their adapters are made and must not change afterwards. The map button sends the current
 * Location_On_Map to MapLocations, and onActivityResult stores the returned point for the save to
 * write. Fill_Lists is static so New_Note can reuse it.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Form for a new doctor at a new clinic. Saving writes one Doctor_Clinic_Data row with new doctor
 * and clinic serials and version -1, which the next sync uploads.
 */
public class New_Doctor extends Activity {

	/**
	 * Each pair is parallel to its spinner: position i of the spinner is Serial i and Name i.
	 */
	final List<String> Specialty_IDs = new ArrayList<String>();
	final List<String> Specialty_Names = new ArrayList<String>();
	final List<String> Class_IDs = new ArrayList<String>();
	final List<String> Class_Names = new ArrayList<String>();
	final List<String> Clinic_Type_IDs = new ArrayList<String>();
	final List<String> Clinic_Type_Names = new ArrayList<String>();
	final List<String> Break_IDs = new ArrayList<String>();
	final List<String> Break_Names = new ArrayList<String>();

	/** "lat,long" as Doctors_List_Details stores FullLocation, or "" until one is picked. */
	String Location_On_Map = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_doctor);
		String ApplicationName = getString(R.string.app_name);
		// The long run of spaces pushes the welcome text away from the app name in the title bar;
		// Login.name is a static field read once here, so a later change does not update the
		// title.
		setTitle(ApplicationName + "                                                                                          "
				+ "                         Welcome " + Login.name);

		final EditText nameet = (EditText) findViewById(R.id.nameet);
		final EditText clinicnameet = (EditText) findViewById(R.id.clinicnameet);
		final EditText addresset = (EditText) findViewById(R.id.addresset);
		final EditText mobileet = (EditText) findViewById(R.id.mobileet);
		final EditText phoneet = (EditText) findViewById(R.id.phoneet);
		final EditText birthet = (EditText) findViewById(R.id.birthet);
		final EditText gradeet = (EditText) findViewById(R.id.gradeet);
		final EditText am = (EditText) findViewById(R.id.am);
		final EditText properet = (EditText) findViewById(R.id.properet);
		final EditText plannedet = (EditText) findViewById(R.id.plannedet);

		final Spinner specialtysp = (Spinner) findViewById(R.id.specialtysp);
		final Spinner classsp = (Spinner) findViewById(R.id.classsp);
		final Spinner clinictype_sp = (Spinner) findViewById(R.id.clinictype_sp);
		final Spinner isstuffsp = (Spinner) findViewById(R.id.isstuffsp);
		final Spinner Breaks = (Spinner) findViewById(R.id.Breaks);

		// A missing table leaves its lists empty and only shows a toast, so its spinner has no
		// entries and Picked returns "" for it at save time.
		Fill_Lists(this, "Doctors_Specialties", Specialty_IDs, Specialty_Names, "There is no Doctors_Specialties");
		Fill_Lists(this, "Doctor_Classes", Class_IDs, Class_Names, "There is no Doctor_Classes");
		Fill_Lists(this, "Clinic_types", Clinic_Type_IDs, Clinic_Type_Names, "There is no Clinic_types");
		Fill_Lists(this, "Break", Break_IDs, Break_Names, "There is no Break");
		fill_Spinner(specialtysp, Specialty_Names);
		fill_Spinner(classsp, Class_Names);
		fill_Spinner(clinictype_sp, Clinic_Type_Names);
		fill_Spinner(Breaks, Break_Names);

		// Position 0 is staff ("1"), position 1 is not staff ("0"), the labels Doctors_List_Details
		// shows for IsStuff.
		List<String> Stuff = new ArrayList<String>();
		Stuff.add("Stuff");
		Stuff.add("Not Stuff");
		fill_Spinner(isstuffsp, Stuff);

		Button addlocation = (Button) findViewById(R.id.addlocation);
		addlocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent2 = new Intent(getApplicationContext(), MapLocations.class);
				// Passes "" when nothing has been picked yet; the answer comes back to
				// onActivityResult under request code 1.
				intent2.putExtra("Location", Location_On_Map);
				startActivityForResult(intent2, 1);
			}
		});

		Button newdoctor = (Button) findViewById(R.id.newdoctor);
		newdoctor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only name and address are required, and trim makes a field of spaces count as
				// empty; every other text field may be saved as an empty string.
				if (nameet.getText().toString().trim().equalsIgnoreCase("")
						|| addresset.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Please Fill All Required Fileds",
							Toast.LENGTH_LONG).show();
					return;
				}

				// The database is opened for each save and closed on both the normal path and the
				// exception path.
				SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
				try {
					ContentValues vals = new ContentValues();
					// DoctorSerial and ClinicSerial are two separate random UUIDs, so every save
					// makes a new doctor and a new clinic even when the same name is typed twice.
					vals.put("DoctorSerial", UUID.randomUUID().toString());
					vals.put("DoctorsID", "0");
					vals.put("Name", nameet.getText().toString());
					vals.put("BirthDate", birthet.getText().toString());
					vals.put("AMWork", am.getText().toString());
					// Only position 1 ("Not Stuff") stores "0"; position 0 and an unselected
					// spinner (position -1) both store "1".
					vals.put("IsStuff", isstuffsp.getSelectedItemPosition() == 1 ? "0" : "1");
					vals.put("Grade", gradeet.getText().toString());
					// Serial and name are read at the same spinner position, so the stored pair
					// always comes from one table row.
					vals.put("SpecialitySerial", Picked(Specialty_IDs, specialtysp));
					vals.put("SpecialityName", Picked(Specialty_Names, specialtysp));
					vals.put("ClassesSerial", Picked(Class_IDs, classsp));
					vals.put("ClassName", Picked(Class_Names, classsp));
					// The form has no religion.
					vals.put("ReligionSerial", "");
					vals.put("ReligionName", "");
					vals.put("propervisitTime", properet.getText().toString());
					vals.put("ClinicTypeSerial", Picked(Clinic_Type_IDs, clinictype_sp));
					vals.put("ClinicTypeName", Picked(Clinic_Type_Names, clinictype_sp));
					vals.put("MobileNumber", mobileet.getText().toString());
					vals.put("ClinicSerial", UUID.randomUUID().toString());
					vals.put("Address", addresset.getText().toString());
					// Only the serial from Break_IDs is stored; no break name goes into the row.
					vals.put("Break", Picked(Break_IDs, Breaks));
					vals.put("PhoneNumber", phoneet.getText().toString());
					vals.put("FullLocation", Location_On_Map);
					vals.put("ClinicName", clinicnameet.getText().toString());
					vals.put("DoctorVersion", "-1");
					vals.put("ClinicVersion", "-1");
					// EntryGPS is taken from GPSservice at save time and is separate from the
					// map-picked FullLocation.
					vals.put("EntryGPS", GPSservice.Entry_Location(New_Doctor.this));
					// Locale.US keeps ASCII digits and this fixed pattern whatever the device's
					// language is.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					vals.put("EntryDate", dateFormat.format(new Date()));
					vals.put("Plannedvisitspermonth", plannedet.getText().toString());

					// SQLiteDatabase.insert returns the new row id, or -1 on failure; anything
					// below 1 counts as failure. The form closes only on success, so the typed
					// data stays for another try.
					long i = DB.insert("Doctor_Clinic_Data", null, vals);
					DB.close();
					if (i < 1) {
						Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
					DB.close();
					Toast.makeText(getApplicationContext(), "Error While Saving Data",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Request code 1 is the MapLocations launch; a cancelled map keeps the location picked before.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String longt = data.getStringExtra("long");
			String latt = data.getStringExtra("latt");
			// Latitude comes first: extras latt "30.1" and long "31.2" give "30.1,31.2", which is
			// also shown in textView2.
			Location_On_Map = latt + "," + longt;
			TextView tv = (TextView) findViewById(R.id.textView2);
			tv.setText(Location_On_Map);
		}
	}

	/**
	 * The entry of the list at the spinner's position, or "" when the spinner is empty.
	 */
	private String Picked(List<String> List, Spinner Sp) {
		// An empty or unselected spinner reports -1, which fails the range check and gives "".
		int position = Sp.getSelectedItemPosition();
		if (position >= 0 && position < List.size() && List.get(position) != null)
			return List.get(position);
		return "";
	}

	/**
	 * Adds Serial and Name of every row of a table to the lists. A missing table leaves them as
	 * they were and shows the failure message.
	 */
	static void Fill_Lists(Context context, String Table, List<String> IDs, List<String> Names, String Failure) {
		// Each call opens its own connection, and the finally block closes the cursor and database
		// whether or not the query threw.
		SQLiteDatabase DB = context.openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Cursor c2 = null;
		try {
			// A table that doesn't exist makes rawQuery throw, which reaches the catch and shows
			// Failure; an existing empty table adds nothing and shows nothing.
			c2 = DB.rawQuery("SElECT Serial,Name FROM " + Table, null);
			if (c2.moveToFirst()) {
				while (!c2.isAfterLast()) {
					// Rows are appended, not replacing what is there, so entries a caller added
					// first, such as New_Note's "No Product", stay at the front and both lists
					// keep the same index for the same row.
					IDs.add(c2.getString(c2.getColumnIndex("Serial")));
					Names.add(c2.getString(c2.getColumnIndex("Name")));
					c2.moveToNext();
				}
			}
		} catch (Exception e) {
			Toast.makeText(context.getApplicationContext(), Failure, Toast.LENGTH_LONG).show();
		} finally {
			if (c2 != null)
				c2.close();
			DB.close();
		}
	}

	/**
	 * The adapter wraps the list itself, so spinner position i is list index i, which Picked
	 * relies on.
	 */
	private void fill_Spinner(Spinner Sp, List<String> SpinnerArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, SpinnerArray);
		Sp.setAdapter(adapter);
	}

}
