/*
 * Polls for messages on a background Timer while a user is logged in, posts each message as a
 * notification that opens NotificationDesc, and logs it in Notification_History as UnRead. Each
 * start command cancels any earlier timer before scheduling a new one, so only one poll loop runs,
 * and onDestroy cancels it. A poll needs exactly one User row with Logged = 1, whose Serial
 * selects the messages fetched through DTOService. The polling period comes from Saved_Period.
 */
package melvoza.Package;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ParseException;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;

import melvoza.Package.DTOs.DTOService;
import melvoza.Package.US_Users.US_NotificationsDTO;
import melvoza.Package.US_Users.US_NotificationsDTOList;

public class Notification_Service extends Service
{
	/**
	 * The single poll timer; replaced on each start command and cancelled in onDestroy.
	 */
	Timer timer;
	
	@Override
	public void onCreate()
    {    
        super.onCreate();
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Start commands are handled in onStart; START_NOT_STICKY means the system does not
		// recreate the service after killing it unless a new start command arrives.
		onStart(intent, startId);
		return START_NOT_STICKY;
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		  if (timer != null) timer.cancel();
		  timer = new Timer();	
		try{
			TimerTask pollTask = new TimerTask () {
			   // Runs on the Timer's own thread. Only SQLiteException is caught at this level;
			   // under java.util.Timer any other exception escaping run cancels the timer, so
			   // polling stops.
			   @Override
			   public void run () throws SQLiteException {							    		   			    	 			   
				   
			 		    	SQLiteDatabase DB = openOrCreateDatabase("Melvoza",
								MODE_PRIVATE, null);
			      try {		
						Cursor c = DB.rawQuery(
								"SElECT * From User where Logged = 1", null);

						// Having no logged-in user, or more than one, skips the fetch for this
						// poll.
						if (c.getCount() == 1) {
							if (c.moveToFirst()) {
								String Serial = c.getString(c
										.getColumnIndex("Serial"));
								US_NotificationsDTOList Us = new US_NotificationsDTOList();
								
								DTOService Dto = new DTOService();
								try {
									try {
										// Failures here are only printed, so the loop below runs
										// over whatever entries Us holds.
										Dto.getData(Us, "GetMessagesByUSer/"+ Serial);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (java.text.ParseException e) {
									e.printStackTrace();
								}
							c.close();
							DB.close();
								NotificationManager mNotificationManager = (NotificationManager) Notification_Service.this
										.getSystemService(ns);
								
								for(int i=0;i<Us.size();i++){
									US_NotificationsDTO data= (US_NotificationsDTO)Us.get(i);
									  Intent myIntent = new Intent(getApplicationContext(), NotificationDesc.class);
										Notification myNotification = new Notification(R.drawable.iclauncher,"Notification!",System.currentTimeMillis());
							            
										
										myIntent.putExtra("NotiTitle", data.Title__Get());
										myIntent.putExtra("NotiDesc", data.Message__Get());
										myIntent.putExtra("Serial", data.Serial__Get().toString());
										// Intent equality ignores extras. A unique action, and
										// request code i within one poll, keep the PendingIntent
										// from matching an earlier one, so FLAG_UPDATE_CURRENT
										// does not overwrite another notification's extras.
										myIntent.setAction("actionstring" + System.currentTimeMillis());
										
										  PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), i, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
										  
						                    myNotification.defaults |= Notification.DEFAULT_SOUND;
						                    // Sound plays when the notification is posted, and
						                    // tapping it dismisses it.
						                    myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						                    
							    	    	RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.customnotification);
											contentView.setImageViewResource(R.id.image,R.drawable.iclauncher);
											
											contentView.setTextViewText(R.id.text, "\r\r'"+data.Title__Get() +"'");
												
											String Contents="\r\r'"+data.Title__Get() +"'";
										
										
										myNotification.contentIntent = pendingIntent;
										
										myNotification.contentView = contentView;
										myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

										// Ids run from 1 to n within one poll and restart at 1 on
										// the next, so three messages post ids 1, 2 and 3, and a
										// next poll with one message replaces id 1.
										mNotificationManager.notify(i+1, myNotification);
										// Reopened for each message, since the database was closed
										// before the loop; the row keeps the server's serial and
										// starts as UnRead.
										DB = openOrCreateDatabase("Melvoza",
												MODE_PRIVATE, null);
										ContentValues vals = new ContentValues();
									

										String User_Serial = UUID.randomUUID().toString();
										vals.put("Serial", data.Serial__Get().toString());
										vals.put("tilte", data.Title__Get());
										vals.put("message", data.Message__Get());
										@SuppressWarnings("deprecation")
										SimpleDateFormat dateFormat = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss", Locale.US);
										String Notification_Date = dateFormat.format(new Date());
										vals.put("message_date", Notification_Date);
										vals.put("read", "UnRead");
										DB.insert("Notification_History", null, vals);
										vals.clear();
										DB.close();
								}
							}
							c.close();
							DB.close();

						} else {
							c.close();
							DB.close();

						}	
			    	  c.close();
			    	   DB.close();
			      }catch(SQLiteException ex)	{
			    	
			    	  DB.close();
					
				}
			      }
			  };
			  // Runs immediately, then at the period that Settings last saved (60000 ms when none).
			  timer.schedule (pollTask, 0, Saved_Period());

		}catch(SQLiteException ex){
			Log.d("Ex", ex.toString());
		}
	
	
	
	}
	public void onDestroy() {
		// Cancelling stops further polls; a run already in progress finishes.
		if (timer != null) timer.cancel();
		this.stopSelf();
	}

	/** The period in ms of the last row saved in table setting, or 60000 when it gives none. */
	private long Saved_Period() {
		// Example: a stored "  30000 " gives 30000 ms, while "0", a negative number, an unparsable
		// value or no row at all give 60000.
		long period = 0;
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		try {
			Cursor c = DB.rawQuery("SELECT servicetime FROM setting ORDER BY rowid DESC LIMIT 1", null);
			if (c.moveToFirst())
				period = Long.parseLong(c.getString(0).trim());
			c.close();
		} catch (RuntimeException e) {
			Log.d("Ex", e.toString());
		} finally {
			DB.close();
		}
		return period > 0 ? period : 1*60*1000;
	}
    
	private final static String ns = Context.NOTIFICATION_SERVICE;
	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so clients cannot bind; the service runs through start commands.
		return null;
	}		
}
