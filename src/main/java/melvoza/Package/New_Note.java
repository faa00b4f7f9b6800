/*
 * Shows a product spinner that starts with a "No Product" entry followed by every Products row. On
 * save it writes one Doctor_Notes row tying the typed note to the doctor serial from the intent
 * and to the chosen product's serial. Product_IDs and Product_Names stay parallel to the spinner,
 * so the selected position indexes both.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Writes one note about the doctor whose Serial comes in the "Serial" extra, optionally about one
 * product, into Doctor_Notes.
 */
public class New_Note extends Activity {

	String Doctor_Serial = "";

	/**
	 * Parallel to the spinner: position 0 is the "no product" entry with serial "", which
	 * Doctors_SyncDoctorNotes leaves out of the upload.
	 */
	final List<String> Product_IDs = new ArrayList<String>();
	final List<String> Product_Names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_entry_screen);
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName + "                                                                                          "
				+ "                         Welcome " + Login.name);

		// Without the extra, the note is saved with DoctorSerial "".
		if (getIntent().getStringExtra("Serial") != null)
			Doctor_Serial = getIntent().getStringExtra("Serial");

		final Spinner product = (Spinner) findViewById(R.id.product);
		final EditText note = (EditText) findViewById(R.id.note);

		// Added before Fill_Lists appends, so the no-product entry stays at index 0 and the
		// products start at index 1.
		Product_IDs.add("");
		Product_Names.add("No Product");
		New_Doctor.Fill_Lists(this, "Products", Product_IDs, Product_Names, "Problem in Selecting Products");
		fill_Spinner(product, Product_Names);

		Button save = (Button) findViewById(R.id.Save);
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A note made only of spaces is rejected; the product may stay at "No Product".
				if (note.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Please Write The Note",
							Toast.LENGTH_LONG).show();
					return;
				}

				String Product_Serial = "";
				int position = product.getSelectedItemPosition();
				// Position 0 and the -1 of an empty spinner both leave Product_Serial as ""; only
				// a real product position takes its serial.
				if (position > 0 && position < Product_IDs.size())
					Product_Serial = Product_IDs.get(position);

				SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
				ContentValues vals = new ContentValues();
				// A fresh random Serial and Version "-1" make every save a new row.
				vals.put("Serial", UUID.randomUUID().toString());
				vals.put("DoctorSerial", Doctor_Serial);
				vals.put("ProductSerial", Product_Serial);
				vals.put("Note", note.getText().toString());
				vals.put("EntryGps", GPSservice.Entry_Location(New_Note.this));
				vals.put("Version", "-1");
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				vals.put("Entry_Date", dateFormat.format(new Date()));
				long i = DB.insert("Doctor_Notes", null, vals);
				DB.close();

				// A failed insert keeps the note on screen; success closes the activity.
				if (i < 1) {
					Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});
	}

	private void fill_Spinner(Spinner Sp, List<String> SpinnerArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, SpinnerArray);
		Sp.setAdapter(adapter);
	}

}
