/*
 * Records a pharmacy visit on a two-tab screen. On each tab, Order and Inventory, the user picks
 * products from the local Products table, gives each a quantity, builds a list, and saves. A save
 * inserts a Pharmacies row, then one Pharmacies_Transaction row whose type is looked up by name
 * ('Order' or 'Inventory'), then one Pharmacies_Transaction_Details row per listed product, all
 * linked by random UUID serials. Spinner listeners keep the serial of the current product and
 * break type in fields. The map screen returns the chosen location through onActivityResult, and a
 * date picker dialog fills the visit date text that the transaction row stores.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Pharmacies extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Order-tab rows. Index 0 is a header item ("Products"/"Quantities") shared with rowItems1, so
	 * real products start at index 1; this is why the save loops begin at 1 and the save check
	 * asks for a count above 1.
	 */
	List<Phrm_cust_list> rowItems = new ArrayList<Phrm_cust_list>();
	/**
	 * Inventory-tab rows, laid out the same way as rowItems.
	 */
	List<Phrm_cust_list> rowItems1 = new ArrayList<Phrm_cust_list>();

	Spinner product, product1;
	ListView listView;
	ListView listView1;
	Button Add, Add1;
	// date input
	// button reference
	private Button mPickDate;
	// date display
	private TextView mDateDisplay;
	// date
	private int mYear;
	/**
	 * Current picker date; mMonth is zero-based, as Calendar and DatePicker give it.
	 */
	private int mMonth;
	private int mDay;
	// date dialog id
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Serials chosen in the spinners, and the "longitude , latitude" text returned from the map
	 * screen; all start empty and are stored as they stand if nothing has been chosen.
	 */
	String Product_Serial1 = "", Product_Serial2 = "", Location_On_Map = "",
			Break_Type_Serial = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before Load_Tabs and every findViewById, since they look up
		// views in this layout.
		setContentView(R.layout.pharmacies);
		Load_Tabs();

		String ApplicationName = this.getString(R.string.app_name);
		// The title is the app name, a long run of spaces, then a greeting with the name held in
		// Login.name.
		this.setTitle(ApplicationName
				+ "                                                                                          "
				+ "                         " + "Welcome " + Login.name);

		// initialize date
		mDateDisplay = (TextView) findViewById(R.id.dateet);
		// initialize date button set onclick method
		mPickDate = (Button) findViewById(R.id.gdate1);
		mPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();

		// Seeds the picker fields with today, so both the display and the first dialog show the
		// current date.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDisplay();

		// Header row for both lists; it has an empty serial and is skipped when saving.
		Phrm_cust_list item = new Phrm_cust_list("", R.drawable.mm,
				"Products", "Quantities");
		rowItems.add(item);
		rowItems1.add(item);

		// SpinnerArray (names) and Product_IDs (serials) are filled in the same order, so a
		// spinner position indexes straight into Product_IDs; both product spinners share these
		// lists.
		List<String> SpinnerArray = new ArrayList<String>();
		final List<String> Product_IDs = new ArrayList<String>();

		SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
				android.content.Context.MODE_PRIVATE, null);
		// Reads the whole Products table; with no rows both lists stay empty and the spinners have
		// nothing to select.
		Cursor cursor = DB.rawQuery("SElECT Serial,Name FROM Products", null);

		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				Product_IDs.add(cursor.getString(cursor
						.getColumnIndex("Serial")));
				SpinnerArray.add(cursor.getString(cursor.getColumnIndex("Name")));
				cursor.moveToNext();
			}

		}
		// Cursor and database are closed here and reopened for each later query or save.
		cursor.close();
		DB.close();

		product = (Spinner) findViewById(R.id.prod_sp);
		product1 = (Spinner) findViewById(R.id.spinner2);

		fill_Spinner(product, SpinnerArray);
		fill_Spinner(product1, SpinnerArray);

		this.Add = (Button) this.findViewById(R.id.Addbtn);

		this.listView = (ListView) this.findViewById(R.id.prodlst);
		this.listView1 = (ListView) this.findViewById(R.id.listView2);

		// remember the serial of the selected product
		product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Maps the Order spinner's position to its product serial, which
				// Add_Product_To_List uses when x is 0.
				Product_Serial1 = Product_IDs.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		product1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Same for the Inventory spinner, which feeds x 1.
				Product_Serial2 = Product_IDs.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		final EditText qtyet = (EditText) findViewById(R.id.quntyet);
		// accept only letters and digits, and no leading zero
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Each incoming character is checked, and one bad character rejects the whole
				// chunk: pasting "1 2" inserts nothing. A '0' is refused only when dend is 0, that
				// is, when it would land at the very start. So typing 1 then 0 gives "10", but
				// typing 0 first is dropped, and pasting "10" into an empty field is refused.
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						// Returning "" replaces the whole incoming chunk with nothing.
						return "";
					} else if (source.charAt(i) == '0')
					{
						if (dend == 0)
							return "";
					}

				}
				// Returning null keeps the input unchanged.
				return null;
			}

		};

		// The same filter instance serves both quantity fields.
		qtyet.setFilters(new InputFilter[] { filter });
		// here we implement click listener on button

		Add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The last argument picks the list: 0 for Order, 1 for Inventory.
				Add_Product_To_List(product, listView, qtyet, 0);
			}
		});

		final EditText qtyet1 = (EditText) findViewById(R.id.quntyet2);
		qtyet1.setFilters(new InputFilter[] { filter });

		this.Add1 = (Button) this.findViewById(R.id.Addbtn2);
		this.Add1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Add_Product_To_List(product1, listView1, qtyet1, 1);

			}
		});

		// Break types load the same way as products, into parallel name and serial lists indexed
		// by spinner position.
		Spinner Break = (Spinner) findViewById(R.id.Breaks);
		List<String> Break_typeArray = new ArrayList<String>();
		final List<String> Break_type_IDs = new ArrayList<String>();

		DB = openOrCreateDatabase("Melvoza",
				android.content.Context.MODE_PRIVATE, null);
		try {
			cursor = DB.rawQuery("SElECT Serial,Name FROM Break", null);

			if (cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					Break_type_IDs.add(cursor.getString(cursor
							.getColumnIndex("Serial")));
					Break_typeArray.add(cursor.getString(cursor
							.getColumnIndex("Name")));
					cursor.moveToNext();
				}
			}

			cursor.close();
			DB.close();

			fill_Spinner(Break, Break_typeArray);

		} catch (Exception ex) {
			cursor.close();
			DB.close();
			Toast.makeText(getApplicationContext(), "There is no Breaks",
					Toast.LENGTH_LONG).show();
		}

		// remember the serial of the selected break type
		Break.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The Order save stores this serial in the Pharmacies row's Break column.
				Break_Type_Serial = Break_type_IDs.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Cleared on each onCreate; only onActivityResult sets it afterwards.
		Location_On_Map = "";

		final EditText Name_et = (EditText) findViewById(R.id.phnameet);
		final EditText Address_et = (EditText) findViewById(R.id.phaddresset);
		final EditText Mobile_et = (EditText) findViewById(R.id.mobileet);
		final TextView Date_entry = (TextView) findViewById(R.id.dateet);
		final EditText com1 = (EditText) findViewById(R.id.com1);
		final TextView loc = (TextView) findViewById(R.id.textView2);

		Button save1 = (Button) findViewById(R.id.Save);
		save1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Saves only when the Order list holds at least one product beyond the header and
				// the name, address and map location text are non-empty; mobile and comments may
				// be empty. Before the first Add sets an adapter the ListView count is 0, so this
				// check fails until then.
				if (listView.getCount() > 1 && !Name_et.getText().toString().equalsIgnoreCase("")
						&& !Address_et.getText().toString().equalsIgnoreCase("") 
						&& !loc.getText().toString().equalsIgnoreCase("")) {

					SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
							android.content.Context.MODE_PRIVATE, null);
					ContentValues vals = new ContentValues();

					// A random UUID serial links the pharmacy to its transaction row.
					String Phrmacy_Serial = UUID.randomUUID().toString();
					vals.put("Serial", Phrmacy_Serial);
					vals.put("Name", Name_et.getText().toString());
					vals.put("Address", Address_et.getText().toString());
					vals.put("mobile", Mobile_et.getText().toString());
					vals.put("Location", Location_On_Map);
					// EntryGps is the device's last known fix, kept apart from the map-chosen
					// Location.
					vals.put("EntryGps", Get_Entry_Location());
					// Locale.US keeps the timestamp digits in ASCII whatever the device locale is.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					String Date_Now = dateFormat.format(new Date());
					vals.put("Entry_Date", Date_Now);
					vals.put("Break", Break_Type_Serial);

					try {
						// SQLiteDatabase.insert returns the new row id, or -1 on error, so any
						// value of 1 or more counts as success.
						int Result = (int) DB.insert("Pharmacies", null, vals);
						if (Result >= 1) {

							// Looks up the serial of the 'Order' transaction type by name and the
							// serial of the first User row; either stays "" if its query returns
							// no rows.
							String PhrmTransaction = "";
							String Medical_rep_Serial = "";
							Cursor c = DB
									.rawQuery(
											"SElECT Serial FROM Pharmacy_Transaction_Types Where Name = 'Order'",
											null);
							if (c.moveToFirst()) {
								PhrmTransaction = c
										.getString(c.getColumnIndex("Serial"));
							}

							c.close();
							c = DB.rawQuery("SElECT Serial FROM User", null);
							if (c.moveToFirst()) {
								Medical_rep_Serial = c
										.getString(c.getColumnIndex("Serial"));
							}
							c.close();

							ContentValues vals1 = new ContentValues();

							String Phrm_trans_Serial = UUID.randomUUID()
									.toString();

							vals1.put("Serial", Phrm_trans_Serial);
							vals1.put("Pharmacy_Serial", Phrmacy_Serial);
							// Date is the picker text, such as "3-5-" plus the year and a trailing
							// space, while Entry_Date is the save time in yyyy-MM-dd HH:mm:ss
							// form.
							vals1.put("Date", Date_entry.getText().toString());
							vals1.put("TransactionType", PhrmTransaction);
							vals1.put("MedicalRepSerial", Medical_rep_Serial);
							vals1.put("Comments", com1.getText().toString());

							vals1.put("EntryGps", Get_Entry_Location());
							SimpleDateFormat dateFormat1 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.US);
							Date_Now = dateFormat1.format(new Date());
							vals1.put("Entry_Date", Date_Now);

							DB.insert("Pharmacies_Transaction", null, vals1);

							// Writes one detail row per added product, skipping the header at 0;
							// quantities are saved as the text typed.
							for (int i = 1; i < rowItems.size(); i++) {
								vals1.clear();
								ContentValues cont = new ContentValues();
								cont.put("Serial", UUID.randomUUID().toString());
								cont.put("PharmacyTranctionSerial",
										Phrm_trans_Serial);
								cont.put("ProductSerial", rowItems.get(i).getSerial().toString());
								cont.put("QTY", rowItems.get(i).getqty().toString());
								DB.insert("Pharmacies_Transaction_Details",
										null, cont);
							}

							// Inputs and lists are not cleared after saving, so another press
							// inserts another pharmacy with fresh serials.
							DB.close();
							Toast.makeText(getApplicationContext(), "Done",
									Toast.LENGTH_LONG).show();

						}

						else {
							DB.close();
							Toast.makeText(getApplicationContext(), "Failed",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						DB.close();
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_LONG).show();
					}

				}
				else{
					Toast.makeText(getApplicationContext(),
						"Please Fill All Required Fileds",
						Toast.LENGTH_LONG).show();
				}
			}
		});

		Button save2 = (Button) findViewById(R.id.Save2);
		save2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				// Same check as the Order save, but on the Inventory list.
				if ( listView1.getCount() > 1&& 
						 !Name_et.getText().toString().equalsIgnoreCase("") && 
						 !Address_et.getText().toString().equalsIgnoreCase("") &&
					                     !loc.getText().toString().equalsIgnoreCase("") )
					
				{

					SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
							android.content.Context.MODE_PRIVATE, null);
					ContentValues vals = new ContentValues();
					String Phrmacy_Serial = UUID.randomUUID().toString();
					vals.put("Serial", Phrmacy_Serial);
					vals.put("Name", Name_et.getText().toString());
					vals.put("Address", Address_et.getText().toString());
					vals.put("mobile", Mobile_et.getText().toString());
					vals.put("Location", Location_On_Map);
					vals.put("EntryGps", Get_Entry_Location());

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);

					String Date_Now = dateFormat.format(new Date());
					vals.put("Entry_Date", Date_Now);

					try {
						// Same flow as the Order save, using the 'Inventory' transaction type and
						// rowItems1; this Pharmacies row gets no Break value.
						if (DB.insert("Pharmacies", null, vals) >= 1) {

							String PhrmTransaction = "";
							String Medical_rep_Serial = "";
							Cursor c = DB
									.rawQuery(
											"SElECT Serial FROM Pharmacy_Transaction_Types Where Name = 'Inventory'",
											null);
							if (c.moveToFirst()) {
								PhrmTransaction = c.getString(c
										.getColumnIndex("Serial"));
							}
							c.close();

							c = DB.rawQuery("SElECT Serial FROM User", null);
							if (c.moveToFirst()) {
								Medical_rep_Serial = c.getString(c
										.getColumnIndex("Serial"));
							}
							c.close();

							ContentValues vals1 = new ContentValues();

							String Phrm_trans_Serial = UUID.randomUUID()
									.toString();

							vals1.put("Serial", Phrm_trans_Serial);
							vals1.put("Pharmacy_Serial", Phrmacy_Serial);
							vals1.put("Date", Date_entry.getText().toString());
							vals1.put("TransactionType", PhrmTransaction);
							vals1.put("MedicalRepSerial", Medical_rep_Serial);
							vals1.put("Comments", com1.getText().toString());

							vals1.put("EntryGps", Get_Entry_Location());
							SimpleDateFormat dateFormat1 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.US);
							Date_Now = dateFormat1.format(new Date());
							vals1.put("Entry_Date", Date_Now);

							DB.insert("Pharmacies_Transaction", null, vals1);

							for (int i = 1; i < rowItems1.size(); i++) {
								ContentValues cont = new ContentValues();
								cont.put("Serial", UUID.randomUUID().toString());
								cont.put("PharmacyTranctionSerial",
										Phrm_trans_Serial);
								cont.put("ProductSerial", rowItems1.get(i).getSerial().toString());
								cont.put("QTY",rowItems1.get(i).getqty().toString());

								DB.insert("Pharmacies_Transaction_Details",
										null, cont);

							}

							DB.close();
							Toast.makeText(getApplicationContext(), "Done",
									Toast.LENGTH_LONG).show();
						}

						else {
							DB.close();
							Toast.makeText(getApplicationContext(), "Failed",
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						DB.close();
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(getApplicationContext(),
							"Please Fill All Required Fileds",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Opens the map screen with request code 1 and an empty Location extra; the result comes
		// back through onActivityResult.
		Button Location = (Button) findViewById(R.id.addlocation);
		Location.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MapLocations.class);
				intent.putExtra("Location", "");
				startActivityForResult(intent, 1);
			}
		});

	}

	/**
	 * Returns true only when both strings still have text after trimming: ("  ", "x") gives false
	 * and ("a", "x") gives true. A null argument throws on trim.
	 */
	public boolean Mendatory_Check(String str1, String str2) {

		if (str1.trim().equalsIgnoreCase("")
				|| str2.trim().equalsIgnoreCase("")) {
			return false;
		} else
			return true;

	}

	/**
	 * Returns the last known fix from the best enabled provider as "longitude , latitude"; e.g.
	 * longitude 31.25 and latitude 30.05 give "31.25 , 30.05", or "" when there is no enabled
	 * provider or no fix. It is called once per inserted row,
	 * so the pharmacy and transaction rows may hold different readings.
	 */
	public String Get_Entry_Location() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// An empty Criteria with enabledOnly true returns any enabled provider, or null when all
		// are off.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		if (bestProvider == null)
			return "";
		Location location = locationManager.getLastKnownLocation(bestProvider);
		if (location == null)
			return "";
		return Double.toString(location.getLongitude()) + " , "
				+ Double.toString(location.getLatitude());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the map screen, is handled; a cancelled result leaves the location
		// unchanged.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				String longt = data.getStringExtra("long");
				String latt = data.getStringExtra("latt");
				TextView tv = (TextView) findViewById(R.id.textView2);
				// The visible text, which the save checks read, and Location_On_Map, which the
				// saves store, both get the same "long , latt" string.
				tv.setText(longt + " , " + latt);
				Location_On_Map = longt + " , " + latt;
			}
		}

	}

	/**
	 * Each call builds a fresh adapter over the given list using the platform's simple spinner
	 * item layout.
	 */
	private void fill_Spinner(Spinner Sp, List<String> SpinnerArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, SpinnerArray);

		Sp.setAdapter(adapter);
	}

	private void Add_Product_To_List(Spinner Sp, ListView lst, EditText qtyet,
			int x) {
		// fill data; with no product there is nothing to add
		if (Sp.getSelectedItem() == null)
			return;
		phrm_custom_adapter adapter = null;
		if (x == 0) {

			Phrm_cust_list item = new Phrm_cust_list(Product_Serial1,
					R.drawable.remove, Sp.getSelectedItem().toString(), qtyet
							.getText().toString());
			// The row takes the serial remembered by the spinner listener and the quantity text as
			// typed; the same product can be added more than once, as separate rows.
			rowItems.add(item);
			// A new adapter over the whole list is set on each add, so the ListView shows the
			// header plus every row added so far.
			adapter = new phrm_custom_adapter(this,
					R.layout.phrm_custom_list, rowItems);
		} else if (x == 1) {
			Phrm_cust_list item = new Phrm_cust_list(Product_Serial2,
					R.drawable.remove, Sp.getSelectedItem().toString(), qtyet
							.getText().toString());
			rowItems1.add(item);
			adapter = new phrm_custom_adapter(this,
					R.layout.phrm_custom_list, rowItems1);
		}

		lst.setAdapter(adapter);

	}

	// updates the date in the TextView
	private void updateDisplay() {
		// With mMonth 2 and mDay 5 the display reads "3-5-", then the year and a trailing space;
		// the saves store this text as the transaction Date.
		mDateDisplay.setText(new StringBuilder()
		// Month is 0 based so add 1
				.append(mMonth + 1).append("-").append(mDay).append("-")
				.append(mYear).append(" "));
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stored so the next dialog opens at the chosen date.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * showDialog(DATE_DIALOG_ID) leads here; any other id yields no dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	private void Load_Tabs() {
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();

		// The "Order" tab shows R.id.tab1 and the "Inventory" tab shows R.id.tab2, added in that
		// order.
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Order");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Order");

		TabHost.TabSpec spec2 = tabHost.newTabSpec("Inventory");
		spec2.setIndicator("Inventory");
		spec2.setContent(R.id.tab2);

		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
	}

	/**
	 * Shows a 1-based row number and the rowItems entry at that position, as text; it reads the
	 * Order list whatever list was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// display a message on item click
		Toast toast = Toast.makeText(getApplicationContext(), "Item "
				+ (position + 1) + ": " + String.valueOf(rowItems.get(position)),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

}
