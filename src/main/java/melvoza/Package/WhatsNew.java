/*
 * Lists the stored notification history and, when a row is tapped, shows that entry's title,
 * message and read status in a text view. onStart reloads Notification_History each time the
 * activity becomes visible. It fills one display list for the adapter and four parallel lists in
 * the same row order, so the tapped position indexes all of them.
 */
package melvoza.Package;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class WhatsNew extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whats);
		String ApplicationName = getString(R.string.app_name);
		
		// The title joins the app name to a greeting with Login.name, separated by a run of
		// padding spaces.
		setTitle(ApplicationName + "                                                                                          "       +                                        "                         Welcome " + Login.name );
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		SQLiteDatabase DB =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		ListView lv =   (ListView) findViewById(R.id.eventslist);
		
		// Each display entry is the title followed by the notification date.
		ArrayList<String> Notification_History  = new ArrayList<String>() ;
		 Cursor c2 = null;
		 
		 // Declared final so the click listener can read them; index i in each list holds one
		 // column of the i-th cursor row.
		 final ArrayList<String> Notification_History1  = new ArrayList<String>() ;
		 final ArrayList<String> Notification_History_Date  = new ArrayList<String>() ;
		 final ArrayList<String> Notification_History_Message  = new ArrayList<String>() ;
		 final ArrayList<String> Notification_History_Readed  = new ArrayList<String>() ;
		try
		{
			 c2 = DB.rawQuery("SElECT Serial,tilte,message,message_date,read FROM Notification_History"  , null) ; 
			 if(c2.moveToFirst())
			 {
				 while(!c2.isAfterLast())
					{
						  Notification_History.add(c2.getString(c2.getColumnIndex("tilte")) + "\n\r Notification Date "+ c2.getString(c2.getColumnIndex("message_date"))) ;
						  
						  Notification_History1.add(c2.getString(c2.getColumnIndex("tilte"))) ;
						  Notification_History_Date.add(c2.getString(c2.getColumnIndex("message_date"))) ;
						  Notification_History_Message.add(c2.getString(c2.getColumnIndex("message"))) ;
						  Notification_History_Readed.add(c2.getString(c2.getColumnIndex("read"))) ;
						  
						  c2.moveToNext();
					}
			 }
			 
				// The cursor and database can be closed before the adapter is set, because every
				// value has already been copied into the lists.
				c2.close();
				DB.close();
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						   R.layout.my_list_item, Notification_History);
				final TextView Tv =(TextView)findViewById(R.id.textView2);
			
				lv.setAdapter(adapter);
				
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View v, int position,
							long id) {
						// position lines up with the parallel lists because the adapter's list was
						// filled in the same loop and order.
						Tv.setText("\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r\r" + Notification_History1.get(position).toString()  +"\n\n"+ Notification_History_Message.get(position)  +"\n\n Status : "+ Notification_History_Readed.get(position)) ;
						
					}});

		}catch(Exception ex){
			// On any failure the cursor, if it was opened, and the database are closed, and a
			// toast reports the problem.
			if (c2 != null) c2.close();
			DB.close();
			Toast.makeText(getApplicationContext(), "Problem in retriving Notifications", Toast.LENGTH_LONG).show();
		};
	}

}
