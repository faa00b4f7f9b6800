/*
 * Shows a notification's title and text from the launching intent, then marks that notification
 * read, first through the DTOService call and then in the local Notification_History table.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;

import melvoza.Package.DTOs.DTOService;

public class NotificationDesc extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationdesc);
		TextView tv =(TextView)findViewById(R.id.textView1);
		// NotiTitle and NotiDesc are the extras set by Notification_Service, shown joined by a
		// newline.
		tv.setText(getIntent().getStringExtra("NotiTitle")+"\n"+     getIntent().getStringExtra("NotiDesc"));
         
		String Notification_Serial=getIntent().getStringExtra("Serial");
		
		
		DTOService Dto = new DTOService();
		try {
			// If this call throws one of the caught exceptions, the local update below is skipped,
			// so the row stays UnRead.
			Dto.getData("MarkMessageAsReaded/"+Notification_Serial);
			SQLiteDatabase DataBase2 = openOrCreateDatabase("Melvoza",
					MODE_PRIVATE, null);
			ContentValues vals = new ContentValues();
			vals.put("read", "Readed");
			DataBase2.update("Notification_History", vals, "Serial = ?",
					new String[] { String.valueOf(Notification_Serial) });
			DataBase2.close();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
	}

}
