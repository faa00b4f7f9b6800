/*
 * Shows a spinner of notification periods loaded from the NotificaitonPeriods string array and, on
 * Save, writes the selected text into the "setting" table of the Melvoza database. The save
 * handler opens the database, inserts one row and closes it. Only when the insert returns a row id
 * does it show a confirmation dialog whose OK button finishes the activity.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class SettingsActivity extends Activity {
Spinner spinner;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title set here is replaced two lines below by the padded welcome title.
		setTitle(getString(R.string.app_name));
		setContentView(R.layout.settings);
    	String ApplicationName = this.getString(R.string.app_name);
		setTitle(ApplicationName + "                                                                                          "+"                         Welcome " + Login.name);
		 spinner = (Spinner) findViewById(R.id.NotificaitonPeriodSpinner);
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.NotificaitonPeriods, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    
	    Button settingsave = (Button)findViewById(R.id.SettignsSaveButton);
	    settingsave.setOnClickListener(new View.OnClickListener() {
     		
     		@Override
     		public void onClick(View v) 
     		{	     
     			SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);
    	    	ContentValues vals = new ContentValues();
     			// The row stores the spinner item's display text, not its index, so a reader of
     			// "setting" receives the label string.
     			vals.put("servicetime", spinner.getSelectedItem().toString());	
     			// Each save inserts a new row rather than updating one. insert returns -1 on
     			// failure, so the dialog appears only when the row was written.
     			long a =DB.insert("setting", null, vals); 
     			DB.close();
	    		if(a>=1)
	    		{
	    			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(SettingsActivity.this);
	    		    dlgAlert.setMessage(getString(R.string.SaveText));
	    	    	dlgAlert.setTitle(getString(R.string.SaveTitle));
	    	    	dlgAlert.setPositiveButton(getString(R.string.Msg_OK),new DialogInterface.OnClickListener() {
	    	     	@Override
	    	     	public void onClick(DialogInterface dialog, int which) {
	    	     		SettingsActivity.this.finish();
	    	     		}
	    	     	});	     	
	    	    	// Because the dialog is cancelable, Back dismisses it without running the OK
	    	    	// listener, so the activity stays open.
	    	    	dlgAlert.setCancelable(true);
	    			dlgAlert.create().show();
	    		}
			}
     	 });
	    
	}

	/**
	 * This finishes the activity without saving; being public, void and taking a View gives it the
	 * signature Android's android:onClick layout attribute requires.
	 */
	public void SaveButtonClick(View view)
    {
   		this.finish();
    }
	
	
}
