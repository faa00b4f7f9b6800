/*
 * Lets a user change their password from a form. On a button press it first checks connectivity,
 * then checks that the two new-password fields match after trimming. It then looks up the user's
 * Serial in the local "Melvoza" SQLite database by user name and passes the database, that serial
 * and the old and new passwords to SynC_Functions.Change_Password, whose boolean result picks the
 * toast shown.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Change_Password extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.change_password);
	
	final EditText user = (EditText)findViewById(R.id.quntyet);
	final EditText oldpass = (EditText)findViewById(R.id.Date);
	final EditText newpass = (EditText)findViewById(R.id.Note);
	final EditText newpass_confir = (EditText)findViewById(R.id.qet);
	
	Button change = (Button)findViewById(R.id.Addbtn);
	change.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SynC_Functions sync = new SynC_Functions();
			// Connectivity is checked first, so no database work happens offline; when the new
			// passwords differ nothing is shown at all.
			if(!isNetworkConnected()){
				Toast.makeText(getApplicationContext(), "There is no connectivity ", Toast.LENGTH_LONG).show();
			} else 	
			if(newpass.getText().toString().trim().equals(newpass_confir.getText().toString().trim())){
				String serial = null;
				SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
				try{
					Cursor c =DB.rawQuery("SElECT Serial From User Where UserName = ?", new String[] { user.getText().toString() });
					// Only a user name matching exactly one row goes ahead; zero or duplicate
					// matches just close the cursor with no message.
					if(c.getCount()==1){
						if(c.moveToFirst()){
							serial = c.getString(c.getColumnIndex("Serial"));
						}
						c.close();
						if(sync.Change_Password(DB , serial , oldpass.getText().toString() , newpass.getText().toString())){
							Toast.makeText(getApplicationContext(), "Password Changed", Toast.LENGTH_LONG).show();
						} else{
							Toast.makeText(getApplicationContext(), "Changing password Failed", Toast.LENGTH_LONG).show();
						}
					}
					else
						c.close();
				}catch (Exception e) {
					// Any exception from the query or the sync call ends up here and is reported
					// with a single generic toast.
					Toast.makeText(getApplicationContext(), "Problem in Changeing Password", Toast.LENGTH_LONG).show();
				}
			}
		}
	});
	
	
    }
    
    
    
    public boolean isNetworkConnected() {
	    final ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    // Only an active network that is connected counts.
	    if (ni == null || !ni.isConnected()) {
	       // There is no connected network.
	    	return false;
	    } else
	      return true;
	}

}
