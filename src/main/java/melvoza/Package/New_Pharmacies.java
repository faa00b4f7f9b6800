/*
 * Collects a new pharmacy record with optional order and inventory product lists, saves it into
 * the local SQLite database "Melvoza", then hands a text summary to an email app and closes.
 * onCreate loads product and break names into spinners and wires the quantity filter, the two add
 * buttons, the date picker, the map button and the save button. The spinner listeners and
 * onActivityResult fill fields that the save handler reads later. Saving writes one Pharmacies
 * row, then for each non-empty list one Pharmacies_Transaction row plus one
 * Pharmacies_Transaction_Details row per product, all tagged with the device location from
 * Get_Entry_Location and a Version of -1.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

public class New_Pharmacies extends Activity {

	Spinner product, product1;

	/**
	 * Order lines. Index 0 holds the header row (Products / Quantities) added in onCreate, so real
	 * products start at index 1, and a size above 1 means at least one product was added.
	 */
	List<Phrm_cust_list> rowItems = new ArrayList<Phrm_cust_list>();
	/**
	 * Inventory lines, with the same header-at-index-0 rule; the same header object sits at index
	 * 0 of both lists.
	 */
	List<Phrm_cust_list> rowItems1 = new ArrayList<Phrm_cust_list>();

	ListView listView1;
	Button Add;
	ListView listView;
	Button Add1;

	private TextView mDateDisplay;
	/**
	 * mYear, mMonth and mDay hold the date shown in the dateet field, which is saved as the
	 * transaction Date; mMonth is zero-based as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Button mPickDate;

	/**
	 * Passed to showDialog by the date button and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;

	/**
	 * Serial of the product selected in the order spinner; its listener sets it, and
	 * Add_Product_To_List copies it into each new order line.
	 */
	String Product_Serial1 = "";
	String Product_Serial2 = "";
	/**
	 * Map point as "latt , long" from onActivityResult; it stays empty unless a point is picked.
	 */
	String Location_On_Map = "";
	/**
	 * Serial of the chosen break; it stays empty while only the placeholder entry has been
	 * selected, and Break_Name likewise.
	 */
	String Break_Type_Serial = "";

	String Break_Name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_pharmacies);

		String ApplicationName = getString(R.string.app_name);
		// The title is the app name, a run of spaces, then a greeting with the name held in
		// Login.name.
		setTitle(ApplicationName
				+ "                                                                                          "
				+ "                         Welcome " + Login.name);

		// capture our View elements
		mDateDisplay = (TextView) findViewById(R.id.dateet);
		mPickDate = (Button) findViewById(R.id.gdate1);

		// add a click listener to the button
		mPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDisplay();

		// Header row shown at the top of both product lists; the save loops skip it by starting at
		// index 1.
		Phrm_cust_list item = new Phrm_cust_list("",
				R.drawable.mm, "Products", "Quantities");

		rowItems.add(item);
		rowItems1.add(item);
		List<String> SpinnerArray = new ArrayList<String>();
		// Product_IDs and SpinnerArray are filled in the same loop, so a spinner position indexes
		// both lists.
		final List<String> Product_IDs = new ArrayList<String>();

		Cursor c2;

		SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
				MODE_PRIVATE, null);

		c2 = DB.rawQuery("SElECT Serial,Name FROM Products", null);

		if (c2.moveToFirst()) {

			while (c2.isAfterLast() == false) {
				Product_IDs.add(c2.getString((c2.getColumnIndex("Serial"))));

				SpinnerArray.add(c2.getString((c2.getColumnIndex("Name")))

				);

				c2.moveToNext();
			}
		}

		// The connection is closed here and reopened for the break query and again on save.
		c2.close();
		DB.close();
		
		product = (Spinner) findViewById(R.id.prod_sp);

		product1 = (Spinner) findViewById(R.id.spinner2);

		fill_Spinner(product, SpinnerArray);

		fill_Spinner(product1, SpinnerArray);

		Add = (Button) findViewById(R.id.Addbtn);

		listView = (ListView) findViewById(R.id.prodlst);

		listView1 = (ListView) findViewById(R.id.listView2);

		product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// arg2 is the selected position, which lines up with Product_IDs because both
				// spinners use SpinnerArray.
				Product_Serial1 = Product_IDs.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		product1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				Product_Serial2 = Product_IDs.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		final EditText qtyet = (EditText) findViewById(R.id.quntyet);
		// Shared by both quantity fields. It drops the whole inserted chunk if any character is
		// not a letter or digit, and drops a chunk that holds a '0' when it is inserted at the
		// very start of the field.
		final InputFilter filter = new InputFilter() {

			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {

						return "";
					} else if (source.charAt(i) == '0') {
						// dend == 0 means the insertion lands before any existing text. So typing
						// 0 into an empty field is rejected, while typing 5 then 0 gives "50".
						if (dend == 0) {
							return "";
						}

					}

				}
				return null;
			}

		};
		qtyet.setFilters(new InputFilter[] { filter });
		Add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A blank quantity adds nothing; the filter alone does not stop an empty field.
				if (!qtyet.getText().toString().trim().equalsIgnoreCase("")) {
					Add_Product_To_List(product, listView, qtyet, 0);
				}
			}

		});

		final EditText qtyet1 = (EditText) findViewById(R.id.quntyet2);

		qtyet1.setFilters(new InputFilter[] { filter });

		Add1 = (Button) findViewById(R.id.Addbtn2);
		Add1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!qtyet1.getText().toString().trim().equalsIgnoreCase("")) {
					Add_Product_To_List(product1, listView1, qtyet1, 1);
				}

			}

		});

		final Spinner Break;
		Break = (Spinner) findViewById(R.id.Breaks);
		final List<String> Break_typeArray = new ArrayList<String>();
		final List<String> Break_type_IDs = new ArrayList<String>();
		// "%" pairs with the "Please Select Break" entry, so Break_type_IDs and Break_typeArray
		// stay aligned by position.
		Break_type_IDs.add("%");

		Break_typeArray.add("Please Select Break");

		DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		try {
			c2 = DB.rawQuery("SElECT Serial,Name FROM Break", null);

			if (c2.moveToFirst()) {

				while (c2.isAfterLast() == false) {
					Break_type_IDs.add(c2
							.getString(c2.getColumnIndex("Serial")));

					Break_typeArray.add(c2.getString((c2
							.getColumnIndex("Name")))

					);

					c2.moveToNext();
				}
			}

			c2.close();
			DB.close();
			// The break spinner is filled only if the query succeeds; otherwise the catch shows a
			// toast and the spinner gets no adapter.
			fill_Spinner(Break, Break_typeArray);

		}

		catch (Exception e) {
			c2.close();
			DB.close();
			Toast.makeText(getApplicationContext(), "There is no Breaks",
					Toast.LENGTH_LONG).show();
		}

		Break.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position 0 is the placeholder, so picking it keeps the previous serial and name.
				if (arg2 != 0) {
					Break_Type_Serial = Break_type_IDs.get(arg2);
					Break_Name = Break_typeArray.get(arg2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		Location_On_Map = "";
		final EditText Name_et = (EditText) findViewById(R.id.phnameet);
		final EditText Address_et = (EditText) findViewById(R.id.phaddresset);
		final EditText Mobile_et = (EditText) findViewById(R.id.mobileet);
		final TextView Date_entry = (TextView) findViewById(R.id.dateet);
		final EditText com1 = (EditText) findViewById(R.id.com1);

		final TextView view1 = (TextView) findViewById(R.id.textView2);

		final TextView tv, tv1;
		tv = (TextView) findViewById(R.id.TextView05);

		tv1 = (TextView) findViewById(R.id.TextView06);

		// The red required markers stay hidden until a save fails the name/address check.
		tv.setVisibility(View.INVISIBLE);
		tv1.setVisibility(View.INVISIBLE);
		Button save1 = (Button) findViewById(R.id.Save);

		save1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only name and address are required; mobile, comments and location may be empty.
				if (Name_et.getText().toString().equalsIgnoreCase("")
						|| Address_et.getText().toString()
								.equalsIgnoreCase("")) {

					tv.setVisibility(View.VISIBLE);

					tv1.setVisibility(View.VISIBLE);

					Toast.makeText(getApplicationContext(),
							"Please Fill All Required Fileds", Toast.LENGTH_LONG)
							.show();
				}

				else {
					try {
						tv.setVisibility(View.INVISIBLE);

						tv1.setVisibility(View.INVISIBLE);
						String Body = "";

						SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
								MODE_PRIVATE, null);
						ContentValues vals = new ContentValues();

						// This random serial links the transaction rows below to this pharmacy.
						String Phrmacy_Serial = UUID.randomUUID().toString();
						vals.put("Serial", Phrmacy_Serial);
						vals.put("Name", Name_et.getText().toString());
						vals.put("Address", Address_et.getText().toString());
						vals.put("mobile", Mobile_et.getText().toString());

						vals.put("Location", Location_On_Map);

						// Each Get_Entry_Location call reads the location again; when no location
						// is available, an empty string is stored instead of null.
						if (Get_Entry_Location() != null) {
							vals.put("EntryGps", Get_Entry_Location());

						}

						else {
							vals.put("EntryGps", "");
						}

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.US);

						final String Date_Now = dateFormat.format(new Date());
						vals.put("Entry_Date", Date_Now);

						vals.put("Version", "-1");
						vals.put("Break", Break_Type_Serial);

						
						// SQLiteDatabase.insert returns the new row id, or -1 on failure, so
						// anything below 1 is treated as failed and nothing else is written.
						int i = (int) DB.insert("Pharmacies", null, vals);

						if (i < 1) {
							DB.close();
							Toast.makeText(getApplicationContext(),
									"Failed",
									Toast.LENGTH_LONG).show();
						}

						else {
						
							// The order transaction is written only when at least one order line
							// exists beyond the header.
							if (rowItems.size() > 1) {
								String PhrmTransaction = "";
								String Medical_rep_Serial = "";

								// The transaction type is the first type whose name contains
								// "Order"; with no match, PhrmTransaction stays empty.
								Cursor c = DB
										.rawQuery(
												"SElECT Serial FROM Pharmacy_Transaction_Types Where Name like '%Order%'",
												null);
								if (c.moveToFirst()) {
									PhrmTransaction = c.getString(c
											.getColumnIndex("Serial"));
								}

								c.close();

								// The rep serial comes from the first User row only.
								c = DB.rawQuery(
										"SElECT MedicalRepsSerial FROM User",
										null);
								if (c.moveToFirst()) {
									Medical_rep_Serial = c.getString(c
											.getColumnIndex("MedicalRepsSerial"));
								}

								c.close();

								vals = new ContentValues();

								String Phrm_trans_Serial = UUID.randomUUID()
										.toString();
								vals.put("Serial", Phrm_trans_Serial);

								vals.put("Pharmacy_Serial", Phrmacy_Serial);
								// Date is the user-picked date text, while Entry_Date below is the
								// clock time at saving.
								vals.put("Date", Date_entry.getText()
										.toString());
								vals.put("TransactionType", PhrmTransaction);
								vals.put("MedicalRepSerial",
										Medical_rep_Serial);

								vals.put("Comments", com1.getText().toString());
								if (Get_Entry_Location() != null) {
									vals.put("EntryGps", Get_Entry_Location());

								}

								else {
									vals.put("EntryGps", "");
								}

								SimpleDateFormat dateFormat1 = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US);

								final String Date_Now1 = dateFormat1
										.format(new Date());

								vals.put("Entry_Date", Date_Now1);

								vals.put("Version", "-1");

								
								DB.insert("Pharmacies_Transaction", null, vals);
								// Body collects a readable product summary that becomes the email
								// text.
								Body = Body + "Order:-" + "\n";
								// Starts at 1 to skip the header row; each detail row points back
								// to Phrm_trans_Serial.
								for (int j = 1; j < rowItems.size(); j++) {

									vals.clear();
									ContentValues cont = new ContentValues();
									cont.put("Serial", UUID.randomUUID()
											.toString());
									cont.put("PharmacyTranctionSerial",
											Phrm_trans_Serial);
									cont.put("ProductSerial", rowItems.get(j)
											.getSerial().toString());
									Body = Body
											+ "Product Name : "
											+ rowItems.get(j).getproduct()
													.toString() + " "
											+ "Quantities : "
											+ rowItems.get(j).getqty()
													.toString() + "\n";
								
									if (Get_Entry_Location() != null) {
										cont.put("EntryGps", Get_Entry_Location());

									}

									else {
										cont.put("EntryGps", "");
									}

									cont.put("QTY", rowItems.get(j).getqty()
											.toString());
									SimpleDateFormat dateFormat2 = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss", Locale.US);

									final String Date_Now2 = dateFormat2
											.format(new Date());

									cont.put("Entry_Date", Date_Now2);

									cont.put("Version", "-1");
									DB.insert("Pharmacies_Transaction_Details",
											null, cont);

								}

							}

							// Same steps as the order branch, but with the type whose name
							// contains "Inventory" and with the inventory list.
							if (rowItems1.size() > 1) {
								String PhrmTransaction = "";
								String Medical_rep_Serial = "";

								Cursor c = DB
										.rawQuery(
												"SElECT Serial FROM Pharmacy_Transaction_Types Where Name like '%Inventory%'",
												null);
								if (c.moveToFirst()) {
									PhrmTransaction = c.getString(c
											.getColumnIndex("Serial"));
								}
								c.close();

								c = DB.rawQuery(
										"SElECT MedicalRepsSerial FROM User",
										null);
								if (c.moveToFirst()) {
									Medical_rep_Serial = c.getString(c
											.getColumnIndex("MedicalRepsSerial"));
								}
								c.close();
								
								vals = new ContentValues();
								String Phrm_trans_Serial = UUID.randomUUID()
										.toString();
								vals.put("Serial", Phrm_trans_Serial);
								vals.put("Pharmacy_Serial", Phrmacy_Serial);
								vals.put("Date", Date_entry.getText()
										.toString());
								vals.put("TransactionType", PhrmTransaction);
								vals.put("MedicalRepSerial",
										Medical_rep_Serial);
								vals.put("Comments", com1.getText().toString());
								
								if (Get_Entry_Location() != null) {
									vals.put("EntryGps", Get_Entry_Location());

								}

								else {
									vals.put("EntryGps", "");
								}

								SimpleDateFormat dateFormat1 = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US);

								final String Date_Now1 = dateFormat1
										.format(new Date());

								vals.put("Entry_Date", Date_Now1);

								vals.put("Version", "-1");
								Body = Body + "\n\n" + "Inventory:-" + "\n";
								
								DB.insert("Pharmacies_Transaction", null, vals);

								for (int m = 1; m < rowItems1.size(); m++) {

									ContentValues cont = new ContentValues();
									cont.put("Serial", UUID.randomUUID()
											.toString());
									cont.put("PharmacyTranctionSerial",
											Phrm_trans_Serial);
									cont.put("ProductSerial", rowItems1.get(m)
											.getSerial().toString());
									
									if (Get_Entry_Location() != null) {
										cont.put("EntryGps", Get_Entry_Location());

									}

									else {
										cont.put("EntryGps", "");
									}

									cont.put("QTY", rowItems1.get(m).getqty()
											.toString());
									SimpleDateFormat dateFormat2 = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss", Locale.US);

									final String Date_Now2 = dateFormat2
											.format(new Date());

									cont.put("Entry_Date", Date_Now2);
									Body = Body
											+ "Product Name : "
											+ rowItems1.get(m).getproduct()
													.toString() + " "
											+ "Quantities : "
											+ rowItems1.get(m).getqty()
													.toString() + "\n";
									cont.put("Version", "-1");

									
									DB.insert("Pharmacies_Transaction_Details",
											null, cont);

								}
								// The connection is closed inside this branch, which is why the
								// code below checks isOpen before closing and reopening.
								DB.close();

								// "Done" is shown only when the inventory list has items; an
								// order-only save shows no toast.
								Toast.makeText(getApplicationContext(), "Done",
										Toast.LENGTH_LONG).show();

							}

							if (DB.isOpen())
								DB.close();
							DB = openOrCreateDatabase("Melvoza",
									MODE_PRIVATE, null);

							Cursor c;

							// Recipient addresses come from the first User row; with no row, no
							// email is sent but the screen still finishes.
							c = DB.rawQuery(
									"SElECT Email,EmailManager FROM User ",
									null);

							if (c.moveToFirst()) {

								// The subject is the pharmacy name plus " Order / Inventory"; the
								// text puts the rep, pharmacy and break details above the
								// collected Body.
								Send(c.getString(c.getColumnIndex("Email")),
										c.getString(c
												.getColumnIndex("EmailManager")),
										Name_et.getText().toString()
												+ " Order / Inventory",
										"MedicalRepName : " + Login.name + "\n"
												+ "Pharmacy Name : "
												+ Name_et.getText().toString()
												+ "\n" + "Pharmacy Address : "
												+ Address_et.getText()
														.toString() + "\n"
												+ "Pharmacy Mobile : "
												+ Mobile_et.getText().toString()
												+ "\n" + "Break Name : "
												+ Break_Name + "\n" + "\n"
												+ "\n" + Body);

							}

							c.close();
							DB.close();
							// Closes the screen once the email chooser has been started.
							finish();
						}
					}

					catch (Exception e) {
						// Any exception lands here. Rows inserted before it are not rolled back,
						// since no transaction wraps the inserts.
						Toast.makeText(getApplicationContext(),
								"Error While Saving Data", Toast.LENGTH_LONG)
								.show();
					}

				}
			}

		});

		Button Location = (Button) findViewById(R.id.addlocation);

		Location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent2 = new Intent(getApplicationContext(),
						MapLocations.class);
				intent2.putExtra("Location", "");
				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(intent2, 1);

			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// A cancelled or failed pick leaves the previous Location_On_Map unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String longt = data.getStringExtra("long");
			String latt = data.getStringExtra("latt");
			TextView tv = (TextView) findViewById(R.id.textView2);

			// The label shows longitude first, while the stored value below puts latitude first.
			tv.setText(longt + " , " + latt);

			Location_On_Map = latt + " , " + longt;

		}

	}

	/**
	 * Builds a send intent with one To address, one CC address, a subject and a body, and shows a
	 * chooser; with no app to handle it, a short toast is shown instead of throwing.
	 */
	public void Send(String To, String CC, String Subject, String Body) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type asks for apps that accept email content.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { To });
		i.putExtra(Intent.EXTRA_CC, new String[] { CC });
		i.putExtra(Intent.EXTRA_SUBJECT, Subject);
		i.putExtra(Intent.EXTRA_TEXT, Body);
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Binds the list to the spinner through a plain ArrayAdapter with the platform dropdown row
	 * layout.
	 */
	private void fill_Spinner(Spinner Sp, List<String> SpinnerArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, SpinnerArray);

		Sp.setAdapter(adapter);
	}

	/**
	 * Appends the selected product and typed quantity to the order list when x is 0, or to the
	 * inventory list when x is 1, then rebinds the ListView. The serial comes from the field the
	 * spinner listener last set, not from Sp.
	 */
	private void Add_Product_To_List(Spinner Sp, ListView lst, EditText qtyet,
			int x) {
		Phrm_cust_list item;
		phrm_custom_adapter adapter = null;
		// with no product there is nothing to add
		if (Sp.getSelectedItem() == null)
			return;
		if (x == 0) {

			item = new Phrm_cust_list(Product_Serial1,
					R.drawable.remove, Sp.getSelectedItem()
							.toString(), qtyet.getText().toString());

			rowItems.add(item);
			// A new adapter over the whole list is built on each add, so the ListView always shows
			// the header plus every line so far.
			adapter = new phrm_custom_adapter(this, R.layout.phrm_custom_list,
					rowItems);

		}

		else if (x == 1) {
			item = new Phrm_cust_list(Product_Serial2,
					R.drawable.remove, Sp.getSelectedItem()
							.toString(), qtyet.getText().toString());
			rowItems1.add(item);

			adapter = new phrm_custom_adapter(this, R.layout.phrm_custom_list,
					rowItems1);

		}

		// For an x other than 0 or 1, adapter stays null and is set as is.
		lst.setAdapter(adapter);
	}

	// updates the date in the TextView
	private void updateDisplay() {
		// For example, month index 2 and day 5 show as the year, then "-3-5" and a trailing space;
		// months and days are not zero-padded.
		mDateDisplay.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-").append(mMonth + 1).append("-")
				.append(mDay).append(" "));
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date and refreshes the label, so a later save uses it as the
		// transaction Date.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Only DATE_DIALOG_ID yields a dialog, opened at the current mYear, mMonth and mDay; other ids
	 * return null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Returns the last known position from the best enabled provider as "latitude , longitude", or
	 * null when no provider is enabled or no fix is cached. No new fix is requested.
	 */
	public String Get_Entry_Location() {

		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// This second call replaces the first, so getBestProvider sees coarse accuracy.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// true limits the choice to providers that are currently enabled.
		String provider = locationManager.getBestProvider(criteria, true);
		// no enabled provider means no known location
		if (provider == null) {
			return null;
		}
		Location location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			return (Double.toString(location.getLatitude()) + " , " + Double
					.toString(location.getLongitude()));
		}

		else {
			return null;
		}

	}
}
