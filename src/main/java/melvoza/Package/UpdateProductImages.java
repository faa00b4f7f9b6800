/*
 * Runs a timer that fires once at start and then every 24 hours. On each run it collects Serials
 * of products whose WFI column is 'true', posts each Serial to the remote "GetProductImage"
 * operation, and writes the returned bytes into Products.Images with WFI set to "false".
 * GetSerials supplies the Serials, while the timer task opens and closes the shared DB field.
 * onStartCommand forwards to onStart, and onDestroy cancels the timer.
 */
package melvoza.Package;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOService;

public class UpdateProductImages extends Service {
	SQLiteDatabase DB;
	Timer timer;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// daily download of product images still waiting for an update
		if (timer != null) timer.cancel();
		// Cancelling the old timer first keeps repeated start commands from stacking several daily
		// tasks.
		timer = new Timer();
		try
		{
			 TimerTask dailyTask = new TimerTask () {
			        @Override
			        public void run () throws SQLiteException{
					   try 
					   {
						   JSONObject obb;
						DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);  
						JSONObject  result;
						// GetSerials opens its own connection and does not use the DB passed in.
						List<String> Serials = GetSerials(DB);
						for(int j=0; j<Serials.size(); j++)
						{
							obb = new JSONObject();
							obb.put("Serial",Serials.get(j));
							result = (new DTOService().POST_Method2("GetProductImage",obb));
						   // An empty response object leaves the row's WFI at 'true', so that
						   // product is requested again on the next run.
						   if(result.length()>0)
						   { 
							   // DB is closed at the end of each successful iteration, so it has
							   // to be reopened before the next update.
							   if (!DB.isOpen()) 
								   DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);  
								   ContentValues val =new ContentValues();
								   Gson gson= new Gson();
								   // Gson reads a JSON number array as byte[]; for example
								   // "[1,2,3]" becomes three bytes.
								   byte[] Photo_bytes = gson.fromJson(result.getString("ProductImage"), byte[].class);
								   val.put("Images",Photo_bytes);
								   val.put("WFI", "false");
								   // The row is chosen by the Serial in the response, not by the
								   // one sent.
								   DB.update("Products", val, "Serial = ?", new String[]{result.getString("Serial")});
								   DB.close();
							   }	   	
								 
						   }
						// This closes the connection when the loop ends with it still open, for
						// example when there are no Serials.
						if (DB.isOpen()) DB.close();
						}
						  catch (JSONException e) {    
						    DB.close();
						} 
					  catch (ClientProtocolException e) {   
						   DB.close(); 
					} 
					  catch (IOException | ParseException e) {   
						   DB.close(); 
					}
			        }
			    };
			      // The first run is immediate, then it repeats every 86,400,000 ms
			      // (1000*60*60*24), which is 24 hours.
			      timer.schedule(dailyTask, 0l,1000*60*60*24);
		}
		   catch (Exception e) {
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	onStart(intent, startId);
	// START_NOT_STICKY means the system does not recreate the service if it is killed, so the
	// daily task stops until something starts the service again.
	return(START_NOT_STICKY);
	}
	@Override
	public void onDestroy() {
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Returns the Serials of products with WFI = 'true', or an empty list if there are none or any
	 * exception occurs.
	 */
	public List<String> GetSerials(SQLiteDatabase DB)
	{
		List<String> Serials;
		SQLiteDatabase DB1 = null;
		Cursor c = null;
		try
		{
			DB1 = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);  
			// WFI is compared with the exact text 'true', so other values such as 'TRUE' are not
			// selected.
			c = DB1.rawQuery("SElECT Serial FROM Products where "
					+ "WFI = 'true' ",null);
			Serials= new ArrayList<String>();
			if (c.moveToFirst()) {
		           while ( !c.isAfterLast() ) 
		           {
		        	   Serials.add(c.getString(c.getColumnIndex("Serial")));
		               c.moveToNext();
		               }
				} 
			c.close();
			DB1.close();
			return Serials;
		}
		catch (Exception e)
		{
			if (c != null) c.close();
			if (DB1 != null) DB1.close();
			Serials = new ArrayList<String>(); 
		}
		return Serials;
	}
}
