/*
 * Collects a visit's date, notes, double-visit type and a list of products with sample, gift and
 * comment counts, then stores them in the local SQLite database. onCreate loads the product and
 * double-visit-type spinners from tables Products and DoubleVisitsTypes into parallel serial and
 * name lists, so a spinner position indexes both lists. Pressing the add button appends the chosen
 * product's serial to the static Product_Serial and a row to rowItems, whose index 0 is a header
 * row. The save handler then walks rowItems from index 1 for as many entries as Product_Serial
 * holds, writing the visit row first so that its generated serial links every product row to it.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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

/**
 * Screen for recording one doctor visit; saving writes one Doctor_Visits row plus one
 * Visits_Products row per added product into the local "Melvoza" database.
 */
public class New_Visit extends Activity {

	/**
	 * Shows the visit date as year-month-day without zero padding; this text, not the three int
	 * fields, is what the save handler stores as VisitDate.
	 */
	private TextView mDateDisplay;
	private Button mPickDate;
	/**
	 * Date chosen for the visit, seeded with today in onCreate and replaced through the date
	 * dialog; mMonth is zero-based as in Calendar, so January is 0.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	private String Product_Name = "";
	/**
	 * Rows shown in the product list; index 0 is the header row added in onCreate and each later
	 * row is one added product, so the k-th added product sits at index k.
	 */
	List<Visit_cust_list> rowItems = new ArrayList<Visit_cust_list>();
	/**
	 * Filled in the same order by Fill_Product; the product spinner shows productArray, so a
	 * spinner position also indexes Product_IDs.
	 */
	final List<String> productArray = new ArrayList<String>();
	final List<String> Product_IDs = new ArrayList<String>();
	/**
	 * Parallel lists whose index 0 holds an empty serial and a placeholder name, so positions in
	 * MR_sp index both.
	 */
	final List<String> MedicalRepsSerials = new ArrayList<String>();
	final List<String> MedicalRepsNames = new ArrayList<String>();
	/**
	 * Serial of the chosen double-visit type, or empty while the placeholder is chosen; saved as
	 * DoubleVisitsTypesSerial.
	 */
	String SelectedMedicalRepSerial = "";

	/**
	 * Static, so it outlives the activity; onStart empties it while no product is added. Each entry
	 * matches the product row at the same position plus one in rowItems.
	 */
	public static List<String> Product_Serial = new ArrayList<String>();

	// Product_Serial :list of product id

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_visit);
		String ApplicationName = this.getString(R.string.app_name);
		setTitle(ApplicationName
				+ "                                                                                          "
				+ "                         Welcome "
				+ Login.name);

		// Seeds the date fields with today, so both the display and the picker start on the
		// current day.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Header row at index 0 of rowItems; it has an empty serial and is never saved, since the
		// save loop starts at index 1.
		Visit_cust_list item = new Visit_cust_list("", R.drawable.mm,
				"Products", "Samples", "Gifts", "Comment");
		rowItems.add(item);

		final Spinner products = (Spinner) findViewById(R.id.prod_sp);
		final EditText text = (EditText) findViewById(R.id.qet);

		final EditText other_sample = (EditText) findViewById(R.id.othersample);
		final EditText other_gifts = (EditText) findViewById(R.id.othergifts);
		final EditText note = (EditText) findViewById(R.id.Note);
		final EditText Others = (EditText) findViewById(R.id.Others);

		mDateDisplay = (TextView) findViewById(R.id.Date);
		TextView doc_Name = (TextView) findViewById(R.id.name_Doctor);

		// getExtras() must be non-null: the launching intent has to carry the doctor's Name read
		// here and the Serial read on save.
		doc_Name.setText(this.getIntent().getExtras().getString("Name"));

		final Button add_Quant = (Button) findViewById(R.id.add1);
		mPickDate = (Button) findViewById(R.id.getbtn);
		final Button send = (Button) findViewById(R.id.sendbtn);
		final ListView prod_lst = (ListView) findViewById(R.id.prodlst);
		final EditText samples = (EditText) findViewById(R.id.samples);
		final EditText Comments = (EditText) findViewById(R.id.Comments);
		final EditText gifts = (EditText) findViewById(R.id.gifts);
		final Spinner MR_sp = (Spinner) findViewById(R.id.MR_sp);
		// Fill the spinners and their parallel serial lists; the add button and the MR_sp listener
		// index these lists by spinner position.
		Fill_Product(products);
		Fill_MedicalReps(MR_sp);
		MR_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position 0 is the "Select Double Visit type" placeholder with an empty serial,
				// so selecting it clears the stored serial.
				if (arg2 != 0) {
					SelectedMedicalRepSerial = MedicalRepsSerials.get(arg2)
							.toString();
				} else
					SelectedMedicalRepSerial = "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		add_Quant.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Product_IDs and productArray are filled in the same order, so the spinner
				// position indexes both; with no product there is nothing to add.
				if (Product_IDs.isEmpty())
					return;
				// Example: with Product_IDs holding [p1, p2] and the spinner on position 1, p2 is
				// appended and then passed on as the new row's serial.
				Product_Serial.add(Product_IDs.get(products
						.getSelectedItemPosition())); // save product Serial
				Add_Product_To_List(Product_Serial.get(Product_Serial.size()
						- 1), products.getSelectedItem().toString(), samples
						.getText().toString(), gifts.getText().toString(),
						Comments.getText().toString(), prod_lst);
			}

			// Empty sample or gift text becomes 0, and a new adapter is built over the whole of
			// rowItems on each add so that the list shows the new row.
			private void Add_Product_To_List(String Serial, String prod,
					String sample, String gift, String comment, ListView lst) {
				if (gift.equalsIgnoreCase(""))
					gift = "0";
				if (sample.equalsIgnoreCase(""))
					sample = "0";
				Visit_cust_list item = new Visit_cust_list(Serial,
						R.drawable.remove, prod, sample, gift, comment);
				rowItems.add(item);
				Visit_custom_adapter adapter = new Visit_custom_adapter(
						getApplicationContext(), R.layout.new_visit_custom_list,
						rowItems);
				lst.setAdapter(adapter);

			}
		});
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						return "";
					}
					if (source.charAt(i) == '0' && dend == 1) {
						return "";
					}
				}
				return null;
			}
		};

		mPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A managed dialog: onCreateDialog builds it on the first show only, and later
				// shows reuse that same dialog.
				showDialog(DATE_DIALOG_ID);
			}
		});

		// display the current date
		updateDisplay();

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {
					// Opened for each save and closed after the inserts; any exception jumps to
					// the catch, which only shows an error toast.
					SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
							MODE_PRIVATE, null);
					ContentValues vals = new ContentValues();
					// Random UUID that becomes the visit's key and the Visit_Serial of each
					// product row written below.
					String visit_Serial = UUID.randomUUID().toString();
					vals.put("Serial", visit_Serial);
					vals.put("VisitDate", mDateDisplay.getText().toString());
					vals.put("Doctor_Clinic_Serial", New_Visit.this.getIntent()
							.getExtras().getString("Serial"));
					vals.put("Report", note.getText().toString());
					vals.put("Medical_Rep_Serial", Login.medical_Rep_Serial);
					// Gives "lat , lon" from the last known fix, or an empty string when there is
					// no enabled provider or no fix; the lookup runs a second time to get the
					// value.
					if (Get_Entry_Location() != null)
						vals.put("EntryGPS", Get_Entry_Location());
					else
						vals.put("EntryGPS", "");

					// EntryDate records when the row was written in zero-padded 24-hour form,
					// unlike VisitDate, which keeps the display's unpadded text.
					@SuppressWarnings("deprecation")
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					String Date_Now = dateFormat.format(new Date());
					vals.put("EntryDate", Date_Now);
					vals.put("Version", "-1");
					vals.put("MedicalRepName", Login.name);
					// Empty extra gifts and samples fields are stored as 0, the same default used
					// for each product row.
					if (other_gifts.getText().toString()
							.equalsIgnoreCase("")) {
						vals.put("Gifts", "0");
					} else {
						vals.put("Gifts", other_gifts.getText()
								.toString());
					}
					if (other_sample.getText().toString()
							.equalsIgnoreCase("")) {
						vals.put("Samples", "0");
					} else {
						vals.put("Samples", other_sample.getText()
								.toString());
					}
					vals.put("DoubleVisitsTypesSerial",
							SelectedMedicalRepSerial);
					
					vals.put("DoubleVisitName",Others.getText().toString());
					// insert returns the new row id, or -1 on failure; only on success are the
					// product rows written, the toast shown and the screen finished, otherwise the
					// database is closed and nothing is shown.
					long Result = DB.insert("Doctor_Visits", null, vals);
					if (Result >= 1) {

						// i starts at 1 to skip the header row, and Product_Serial holds one
						// serial per added row, so two adds give indexes 1 and 2. The serial is
						// read from the row itself.
						for (int i = 1; i <= Product_Serial.size(); i++) {
							ContentValues vals1 = new ContentValues();
							vals1.put("Serial", UUID.randomUUID().toString());
							vals1.put("Visit_Serial", visit_Serial);
							vals1.put("Product_Serial", rowItems.get(i).getSerial());
							
							vals1.put("Version", "-1");
							vals1.put("Gifts", rowItems.get(i).getgifts());
							vals1.put("Samples", rowItems.get(i).getsample());
							vals1.put("Comment", rowItems.get(i).getcomment());
							DB.insert("Visits_Products", null, vals1);
                          
						}
						Toast.makeText(getApplicationContext(), "Done",
								Toast.LENGTH_LONG).show();
						// finish does not leave this method, so DB.close below still runs.
						New_Visit.this.finish();
					}
					DB.close();
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(),
							"Error While Saving New Visit ",
							Toast.LENGTH_LONG).show();
				}
			}

		});
	}

	protected void onStart() {
		super.onStart();
		// Clears the static list when the activity starts with no product added, so serials from an
		// earlier visit screen are not counted and those of this one are kept.
		if (rowItems.size() == 1)
			Product_Serial = new ArrayList<String>();
	}

	// the call back received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Callback from the date picker: stores the chosen date, month zero-based, and refreshes
		// the display.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Returns "latitude , longitude" from the last fix known to the best enabled provider, such as
	 * "30.1 , 31.2", or null; it reads a cached fix and does not request a new one.
	 */
	public String Get_Entry_Location() {
		// Get the location manager
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// The second setAccuracy call replaces the first, so getBestProvider matches on coarse
		// accuracy.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// Passing true restricts the choice to enabled providers.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		// no enabled provider means no location
		if (bestProvider == null)
			return null;
		Location location = locationManager
				.getLastKnownLocation(bestProvider);
		if (location != null) {
			// Format the result
			return new StringBuilder(
					Double.toString(location.getLatitude()))
					.append(" , ")
					.append(Double.toString(location.getLongitude()))
					.toString();
		} else
			return null;
	}

	/**
	 * Loads every Products row in cursor order, then binds the names to the spinner; an empty
	 * table leaves the spinner empty and the add button inert.
	 */
	private void Fill_Product(Spinner products) {

		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);

		Cursor c2 = DB.rawQuery(
				"SElECT Serial,Name FROM Products", null);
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

		android.R.layout.simple_spinner_dropdown_item, productArray);
		products.setAdapter(adapter);

	}

	/**
	 * Puts the empty-serial placeholder first, then every DoubleVisitsTypes row, so spinner
	 * position 0 always means no type chosen.
	 */
	private void Fill_MedicalReps(Spinner MR_Sp) {
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);

		Cursor c2 = DB.rawQuery(
				"SElECT Serial,Name FROM DoubleVisitsTypes", null);
		MedicalRepsSerials.add("");
		MedicalRepsNames.add("Select Double Visit type");
		if (c2.moveToFirst()) {
			while (c2.isAfterLast() == false) {
				MedicalRepsSerials.add(c2.getString(c2.getColumnIndex("Serial")));
				MedicalRepsNames.add(c2.getString(c2.getColumnIndex("Name")));

				c2.moveToNext();

			}
		}
		c2.close();
		DB.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,

		android.R.layout.simple_spinner_dropdown_item, MedicalRepsNames);

		MR_Sp.setAdapter(adapter);
	}

	// /////DATE //////////
	// updates the date we display in the TextView
	private void updateDisplay() {

		// With mMonth 0 and mDay 5 the text ends in -1-5; months and days below 10 are not padded.
		mDateDisplay.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-").append(mMonth + 1).append("-")
				.append(mDay).append(""));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Any other id returns null, so no dialog is shown for it.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);

		}
		return dialog;
	}

}
