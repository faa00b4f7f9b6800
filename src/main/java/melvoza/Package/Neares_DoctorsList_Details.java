/*
 * On every start, reads all Doctor_Clinic_Data rows, keeps those whose FullLocation parses as a
 * coordinate pair, measures each one's distance from the device's last fix and sorts them nearest
 * first. Rows and Doctors are built in the same sorted order, so a tapped position picks the
 * matching doctor, whose serials go to Doctors_List_Details as extras. With no fix, both stay
 * empty and the list is blank.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Doctors with a stored location, nearest to the device first. Picking one opens
 * Doctors_List_Details on that doctor's break and speciality.
 */
public class Neares_DoctorsList_Details extends Activity {

	/** One doctor at one clinic, with its distance from the device in km. */
	private class Near_Doctor {
		String Doctor_Serial;
		String Clinic_Serial;
		String Name;
		String Clinic_Name;
		String Break_Serial;
		String Speciality_Serial;
		/**
		 * Kilometres, from the metres Location.distanceBetween gives, divided by 1000.
		 */
		double Distance;
	}

	/** Parallel to the list rows. */
	List<Near_Doctor> Doctors = new ArrayList<Near_Doctor>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearest_doctors);
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName + "                                                                                          "
				+ "                         Welcome " + Login.name);

		ListView Doctors_List = (ListView) findViewById(R.id.listAD_Branches);
		Doctors_List.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, valid because Doctors and the rows share one order.
				Near_Doctor doctor = Doctors.get(arg2);
				Intent intent = new Intent(getApplicationContext(), Doctors_List_Details.class);
				intent.putExtra("breakserial", doctor.Break_Serial);
				intent.putExtra("SpecialitySerial", doctor.Speciality_Serial);
				intent.putExtra("doctorName", doctor.Name);
				intent.putExtra("doctorserial", doctor.Doctor_Serial);
				intent.putExtra("doctorclinic", doctor.Clinic_Serial);
				startActivity(intent);
			}
		});
	}

	/**
	 * Rebuilt on every start, so a location changed on the doctor screen shows when coming back.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Replaced rather than cleared, so a failed or fix-less start shows an empty list instead
		// of the old one.
		Doctors = new ArrayList<Near_Doctor>();
		List<String> Rows = new ArrayList<String>();
		ListView Doctors_List = (ListView) findViewById(R.id.listAD_Branches);

		Location Current = GPSservice.Last_Fix(this);
		if (Current == null) {
			Toast.makeText(getApplicationContext(),
					"Can not get your current location, please enable GPS and try again",
					Toast.LENGTH_LONG).show();
		} else {
			SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
			Cursor c2 = null;
			try {
				c2 = DB.rawQuery("SElECT DoctorSerial,ClinicSerial,Name,ClinicName,Break,SpecialitySerial,FullLocation FROM Doctor_Clinic_Data", null);
				if (c2.moveToFirst()) {
					while (!c2.isAfterLast()) {
						// One entry per clinic row, so a doctor with several located clinics shows
						// once per clinic.
						double[] LatLong = Parse_Location(c2.getString(c2.getColumnIndex("FullLocation")));
						if (LatLong != null) {
							Near_Doctor doctor = new Near_Doctor();
							doctor.Doctor_Serial = c2.getString(c2.getColumnIndex("DoctorSerial"));
							doctor.Clinic_Serial = c2.getString(c2.getColumnIndex("ClinicSerial"));
							doctor.Name = c2.getString(c2.getColumnIndex("Name"));
							doctor.Clinic_Name = c2.getString(c2.getColumnIndex("ClinicName"));
							doctor.Break_Serial = c2.getString(c2.getColumnIndex("Break"));
							doctor.Speciality_Serial = c2.getString(c2.getColumnIndex("SpecialitySerial"));
							float[] results = new float[1];
							// distanceBetween writes the distance in metres into results[0]; 1500
							// m becomes 1.5 and is shown as "1.50 km".
							Location.distanceBetween(Current.getLatitude(), Current.getLongitude(),
									LatLong[0], LatLong[1], results);
							doctor.Distance = results[0] / 1000.0;
							Doctors.add(doctor);
						}
						c2.moveToNext();
					}
				}
			} catch (Exception e) {
				// On an error, the doctors read before it are still sorted and shown.
				Toast.makeText(getApplicationContext(),
						"Problem in Selecting Doctors List Names ", Toast.LENGTH_LONG).show();
			} finally {
				if (c2 != null)
					c2.close();
				DB.close();
			}

			// Collections.sort is stable, so doctors at equal distance keep their cursor order.
			Collections.sort(Doctors, new Comparator<Near_Doctor>() {
				public int compare(Near_Doctor d1, Near_Doctor d2) {
					return Double.compare(d1.Distance, d2.Distance);
				}
			});

			for (Near_Doctor doctor : Doctors) {
				Rows.add(doctor.Name + "\n" + (doctor.Clinic_Name == null ? "" : doctor.Clinic_Name)
						+ "\n" + String.format(Locale.US, "%.2f", doctor.Distance) + " km");
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, Rows);
		Doctors_List.setAdapter(adapter);
	}

	/**
	 * Reads "lat,long" (spaces around the comma allowed). Returns null for anything else, such as
	 * an empty or missing location.
	 */
	private double[] Parse_Location(String Full_Location) {
		if (Full_Location == null)
			return null;
		// For example "12.5 , 30.25" splits into "12.5 " and " 30.25", which trim to 12.5 and
		// 30.25. "12.5," gives one part, because split drops trailing empty strings, and is
		// refused.
		String[] parts = Full_Location.split(",");
		if (parts.length != 2)
			return null;
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			// The NaN check is needed because comparisons with NaN are false; an infinite value
			// fails the range test, and so does a latitude of 95.
			if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180)
				return null;
			return new double[] { lat, lng };
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
