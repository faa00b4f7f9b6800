/*
 * Shows one month as a grid of day cells above a list of that month's plans, both read from the
 * local Melvoza database. onCreate reads the "date" extra into month and wires the previous, next
 * and day-tap listeners. onStart and both month buttons call Refresh_Calendar, which loads the
 * plans into rowItems, rebuilds Days and sets new adapters on the grid and the list. month is
 * shared by every step and always holds day 1, so a tap's grid position, the blank cells and the
 * month arithmetic all stay consistent.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month view of the rep's plan. The "date" extra ("year-month-day", month counted from 0, as Main
 * and Main_Page send it) picks the month first shown. A tap on a day opens AddEventsViewer for it.
 */
public class CalendarView extends Activity {

	/** The first day of the month shown. */
	Calendar month;

	/** The grid cells: "" for the blanks before the first day, then "1", "2", ... */
	List<String> Days = new ArrayList<String>();

	/**
	 * The plans of the shown month, replaced as a whole by each Load_Plans and handed to
	 * CalendarCustomAdapter for the list under the grid.
	 */
	List<CalendarCustomList> rowItems = new ArrayList<CalendarCustomList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName + "                                                                                          "
				+ "                         Welcome " + Login.name);

		// Starts at the current month, so a missing extra shows today's month.
		month = Calendar.getInstance();
		String date = getIntent().getStringExtra("date");
		if (date != null) {
			try {
				String[] parts = date.trim().split("-");
				// The month part is passed to Calendar unchanged because the extra already counts
				// from 0, so "year-0-day" shows January; a string with fewer than two parts or a
				// non-number throws and lands in the catch.
				month.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), 1);
			} catch (Exception e) {
				// An unreadable date shows the current month.
				month = Calendar.getInstance();
			}
		}
		// Needed on the no-extra and catch paths, where month still holds today's day; day 1 is
		// what the blank-cell count and the month stepping rely on.
		month.set(Calendar.DAY_OF_MONTH, 1);

		TextView previous = (TextView) findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stepping from day 1 never clamps, whereas stepping back from the 31st into a
				// 30-day month would land on its last day.
				month.add(Calendar.MONTH, -1);
				Refresh_Calendar();
			}
		});

		TextView next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				Refresh_Calendar();
			}
		});

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes Days, which each refresh rebuilds together with the grid's
				// adapter, so cell and text always match.
				String day = Days.get(position);
				// blank cell before the first day
				if (day.equalsIgnoreCase(""))
					return;
				Open_Day(Day_String(Integer.parseInt(day)));
			}
		});
	}

	/**
	 * Runs again when AddEventsViewer closes, so the plans added or deleted there show.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Also runs once right after onCreate, so the first drawing of the grid happens here.
		Refresh_Calendar();
	}

	/**
	 * AddEventsViewer stores the "date" extra as MedicalRepPlan.StartTime and lists the plans whose
	 * StartTime equals it, so every day is sent in the one form yyyy-MM-dd.
	 */
	private String Day_String(int day) {
		// Calendar counts months from 0, hence the + 1: day 5 of March in year Y gives "Y-03-05".
		// Locale.US keeps the digits ASCII for the StartTime comparison.
		return String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR),
				month.get(Calendar.MONTH) + 1, day);
	}

	private void Open_Day(String date) {
		Intent intent = new Intent(getApplicationContext(), AddEventsViewer.class);
		intent.putExtra("date", date);
		// Characters 5 to 7 of "yyyy-MM-dd" are the two-digit month, which holds only because
		// Day_String pads the year to four digits.
		intent.putExtra("month", date.substring(5, 7));
		startActivity(intent);
	}

	private void Refresh_Calendar() {
		TextView title = (TextView) findViewById(R.id.title);
		// Locale.US gives English month names whatever the device language.
		SimpleDateFormat titleFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
		title.setText(titleFormat.format(month.getTime()));

		// Plans are loaded before the adapters are built, so the list gets the new rowItems and
		// not the previous month's.
		Load_Plans();

		Days = new ArrayList<String>();
		// DAY_OF_WEEK of day 1 minus SUNDAY (1) counts the cells before it in a Sunday-first week:
		// a month starting on a Wednesday (4) gets 3 blanks.
		int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < blanks; i++)
			Days.add("");
		// getActualMaximum gives the real length of this month, 28 to 31, leap years included.
		int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= last; i++)
			Days.add(String.valueOf(i));

		GridView gridview = (GridView) findViewById(R.id.gridview);
		// A new adapter each time, because Days was replaced rather than changed in place.
		gridview.setAdapter(new CalendarAdapter(this));

		ListView eventslist = (ListView) findViewById(R.id.eventslist);
		eventslist.setAdapter(new CalendarCustomAdapter(this, R.layout.calendar_list_customitem, rowItems));
	}

	/**
	 * The plans of the shown month with the doctor's name and clinic address. Plans that are not
	 * visits (leaves, holidays, ...) have no doctor, and show their description instead.
	 */
	private void Load_Plans() {
		rowItems = new ArrayList<CalendarCustomList>();
		// Gives "yyyy-MM-", so the LIKE pattern "yyyy-MM-%" matches every StartTime written as
		// yyyy-MM-dd in this month; StartTimes in any other form are not listed.
		String Month_Prefix = String.format(Locale.US, "%04d-%02d-", month.get(Calendar.YEAR),
				month.get(Calendar.MONTH) + 1);

		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Cursor c = null;
		try {
			// The LEFT OUTER JOIN keeps plans with no matching clinic, which come back with Name
			// null. IFNULL(lower(...)) treats a missing IsDeleted as "", so only rows whose
			// IsDeleted reads "true" in any case are left out. GROUP BY Serial keeps one row per
			// plan even when several clinic rows share the ClinicSerial.
			c = DB.rawQuery("SElECT MedicalRepPlan.Serial AS Serial,MedicalRepPlan.StartTime AS StartTime,"
					+ "MedicalRepPlan.Description AS Description,Doctor_Clinic_Data.Name AS Name,"
					+ "Doctor_Clinic_Data.Address AS Address FROM MedicalRepPlan LEFT OUTER JOIN Doctor_Clinic_Data"
					+ " ON MedicalRepPlan.DoctorClinicsSerial = Doctor_Clinic_Data.ClinicSerial"
					+ " where MedicalRepPlan.StartTime like ? And IFNULL(lower(MedicalRepPlan.IsDeleted),'') <> 'true'"
					+ " group by MedicalRepPlan.Serial Order by MedicalRepPlan.StartTime",
					new String[] { Month_Prefix + "%" });
			if (c.moveToFirst()) {
				while (!c.isAfterLast()) {
					String Start_Time = c.getString(c.getColumnIndex("StartTime"));
					String Name = c.getString(c.getColumnIndex("Name"));
					String Address = c.getString(c.getColumnIndex("Address"));
					// A plan with no doctor shows its Description; if both are null the row shows
					// "".
					if (Name == null)
						Name = c.getString(c.getColumnIndex("Description"));
					rowItems.add(new CalendarCustomList(c.getString(c.getColumnIndex("Serial")),
							Name == null ? "" : Name, Address == null ? "" : Address, Start_Time));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			// After an error, rowItems keeps the rows read before it, and the list still shows
			// them.
			Toast.makeText(getApplicationContext(), "Error While Retriving Plans",
					Toast.LENGTH_LONG).show();
		} finally {
			if (c != null)
				c.close();
			// The database is opened and closed on every refresh, so no connection stays open
			// between months.
			DB.close();
		}
	}

	/** One calendar_item per cell of Days. */
	private class CalendarAdapter extends BaseAdapter {

		/**
		 * Used only to get the inflater for new cells.
		 */
		Context context;

		CalendarAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return Days.size();
		}

		public Object getItem(int position) {
			return Days.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused, and its text is set again below, so it never keeps the
			// day it showed before.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.calendar_item, null);
			}
			TextView date = (TextView) convertView.findViewById(R.id.date);
			String day = Days.get(position);
			date.setText(day);

			return convertView;
		}
	}

}
