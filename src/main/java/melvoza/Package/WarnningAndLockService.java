/*
 * Runs a background service that periodically checks how long it has been since the last recorded
 * doctor visit and the last sync, reading both from the local Melvoza SQLite database. onStart
 * loads thresholds from the Settings table through Get_Settings, then schedules a TimerTask that
 * runs at once and then repeats. Each run compares GetLastVisit and GetLastSyncDate with
 * GetCurrentDate through Difference_bettween_Two_Dates. Overdue gaps post sound notifications, and
 * a long enough sync gap clears the Logged flag in User and opens Login with a message. The
 * IsCalled flag, shared by onStart and the task, lets that logout fire once per start.
 */
package melvoza.Package;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WarnningAndLockService extends Service {
	
	/**
	 * Get_Settings fills these settings fields only when Settings has exactly one row; otherwise
	 * they keep their previous values, starting at 0. With a threshold of 0, any gap of zero or
	 * more days triggers its check.
	 */
	protected String Serial = "";
	protected int Visit_Warning_Days = 0 ;
	protected int Sync_Warning_Days  = 0 ;
	protected int Auto_Loggoff_Days  = 0 ;
	protected int NotificationTime   = 0 ;
	/**
	 * Reset to false on each onStart and set true once the Login screen has been launched, so
	 * later timer runs within the same start do not launch it again.
	 */
	protected Boolean IsCalled = false;
	/**
	 * Kept so that a new start or onDestroy can cancel the previous schedule.
	 */
	Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try{
				IsCalled = false ;
				Get_Settings () ;
				// Cancelling first stops the old task, so repeated starts do not leave several
				// timers checking in parallel.
				if (timer != null) timer.cancel();
				timer = new Timer();
				TimerTask checkTask = new TimerTask () {
			      @Override
			      public void run () {
			    	  
			  			// A failed date read is printed and leaves that date null; a null visit
			  			// date skips the visit check for this run.
			  			Date VisitDate = null;
						try {
							VisitDate = GetLastVisit();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Date Date_Now  = null ;
						try {
							Date_Now = GetCurrentDate();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						if(VisitDate != null)	{
								  // Whole days from the visit, counted from its midnight, to now;
								  // a visit 2.5 days ago gives 2, which is then compared with
								  // Visit_Warning_Days.
								  long diffVisitsDays = Difference_bettween_Two_Dates (VisitDate,Date_Now) ;
							      if(diffVisitsDays >= Visit_Warning_Days){
							        NotificationManager notificationManager =  (NotificationManager) (getSystemService(Context.NOTIFICATION_SERVICE));
									  Notification myNotification = new Notification(R.drawable.warnning,
										        "Visits Warning!", System.currentTimeMillis()); 
										  Context context = getApplicationContext();
										  CharSequence notificationTitle = "Warning!";
										  CharSequence notificationText = "Warning: You didn't record any new visits for" + Visit_Warning_Days+ " days";
										  myNotification.defaults |= Notification.DEFAULT_SOUND;
										
										 myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
										 
										 PendingIntent pendingIntent;
										 
												pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
														new Intent(), 2);
										  myNotification.setLatestEventInfo(context,notificationTitle,notificationText,pendingIntent);
										  // The visit and sync warnings use different ids, so
										  // reposting one replaces only its own earlier
										  // notification.
										  notificationManager.notify(1987, myNotification);   
									  }
						      }
						
						try {
							Date LastSyncDate = GetLastSyncDate();
							if(LastSyncDate != null)
							{
								  long diffSyncDays = Difference_bettween_Two_Dates (LastSyncDate,Date_Now) ;
								  if(diffSyncDays >= Sync_Warning_Days){
							        NotificationManager notificationManager =  (NotificationManager) (getSystemService(Context.NOTIFICATION_SERVICE));
									  Notification myNotification = new Notification(R.drawable.warnning,
										        "Sync Warning!", System.currentTimeMillis()); 
										  Context context = getApplicationContext();
										  CharSequence notificationTitle = "Warning!";
										  CharSequence notificationText = "Warning: You didn't Sync any Data for" + Sync_Warning_Days+ " days";
										  myNotification.defaults |= Notification.DEFAULT_SOUND;
										
										 myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
										 
										 PendingIntent pendingIntent;
										 
												pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
														new Intent(), 2);
										  myNotification.setLatestEventInfo(context,notificationTitle,notificationText,pendingIntent);
										  notificationManager.notify(1988, myNotification);   
										  
										  GetManagerMail() ;
									  }
								// Log the user out once the sync has been overdue for too long
								if(diffSyncDays >= Auto_Loggoff_Days && IsCalled == false)
								{
									// update with an empty where clause sets Logged to "0" on
									// every User row.
									SQLiteDatabase DB =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
									ContentValues c= new ContentValues() ;
									c.put("Logged", "0");
									DB.update("User", c,"", null);
									DB.close();
									DB.close();
									Intent dialog = new Intent(getApplicationContext() , Login.class) ;
									// NEW_TASK is needed because the activity is started from a
									// Service context rather than from an Activity.
									dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
									dialog.putExtra("msg", "Application has to close because you didn't sync for "+ Auto_Loggoff_Days+" days.\nPlease ,login and sync again .") ;
									startActivity(dialog) ;
									
									IsCalled = true ; 
								}
						    }} catch (ParseException e) {
							// A ParseException from the sync date ends this run's sync and logout
							// checks; the next scheduled run tries again.
							e.printStackTrace();
						}
						
						
					}
			    };
			    
			    // Runs once a day, or every NotificationTime days when set
			    if(NotificationTime == 0) timer.schedule(checkTask, 0l, 1000*60*60*24 );
			    else
			    	timer.schedule(checkTask, 0l, 1000L*60*60*24*NotificationTime);   
			
		}catch(SQLiteException e){Log.d("Ex",e.toString());}
		
	}
	
	@Override
	public void onDestroy() {
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Builds an email intent with a single To and a single CC address and lets the user pick a
	 * mail app through a chooser; if no app can handle it, a toast is shown instead of an
	 * exception.
	 */
	public void Send(String To,String CC,String Subject,String Body)
	{
			 Intent i = new Intent(Intent.ACTION_SEND);
			 i.setType("message/rfc822");
			 i.putExtra(Intent.EXTRA_EMAIL  , new String[]{To});
			 i.putExtra(Intent.EXTRA_CC  , new String[]{CC});
			 i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			 i.putExtra(Intent.EXTRA_TEXT   ,Body);
			 try {
			    startActivity(Intent.createChooser(i, "Send mail..."));
			 } catch (ActivityNotFoundException ex) {
			       Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			 }	
		
	}
	
	/**
	 * Returns EmailManager from the first User row, or an empty string when the table has no rows.
	 */
	protected String GetManagerMail()
	{
		SQLiteDatabase DB =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);			
		Cursor c = DB.rawQuery("SElECT Email,EmailManager FROM User ", null) ;  
		String ManagerEmail = "" ;
		if(c.moveToFirst())
		{
			ManagerEmail = c.getString(c.getColumnIndex("EmailManager")) ;
		}
		
		c.close();
		DB.close();
		return ManagerEmail ;
	}
	
	protected long Difference_bettween_Two_Dates (Date d1,Date d2)
	{
		 // Integer division truncates, so 47 hours gives 1 day; the result is negative if d1 is
		 // later than d2.
		 long diffDays = ( d2.getTime() - d1.getTime() )/(1000*60*60*24);
		 return diffDays ;
	}
	
	protected Date GetCurrentDate() throws ParseException
	{
		// Formatting and then parsing with second precision gives the current time without
		// milliseconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
		String Date_Now2 = dateFormat.format(new Date());
		Date Date_Now = dateFormat.parse(Date_Now2); 
		return Date_Now ;
	}
	
	protected void Get_Settings ()
	{
		SQLiteDatabase DB =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);			
		Cursor c;
		c = DB.rawQuery("SElECT * From Settings", null) ;
		// Settings are applied only when exactly one row exists.
		if(c.getCount() == 1 && c.moveToFirst())
		{
			Serial = c.getString(c.getColumnIndex("Serial")) ;
			Visit_Warning_Days = Integer.parseInt(c.getString(c.getColumnIndex("Visit_Warning_Days"))) ;
			Sync_Warning_Days = Integer.parseInt(c.getString(c.getColumnIndex("Sync_Warning_Days"))) ;
			Auto_Loggoff_Days = Integer.parseInt(c.getString(c.getColumnIndex("Auto_Loggoff_Days"))) ;
			NotificationTime = Integer.parseInt(c.getString(c.getColumnIndex("NotificationTime"))) ;
		}
		
		c.close();
		DB.close();
	}
	/**
	 * Reads LastSyncDate only when LastSync has exactly one row and parses it as MM/dd/yyyy
	 * HH:mm:ss; any ParseException is passed to the timer task.
	 */
	protected Date GetLastSyncDate() throws ParseException
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
		SQLiteDatabase DB2 =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);			
		Cursor c  = DB2.rawQuery("SElECT * From LastSync", null) ; 
		String LastSyncDateStr =""; 
		if(c.getCount() == 1 && c.moveToFirst())
		{
			LastSyncDateStr = c.getString(c.getColumnIndex("LastSyncDate")) ;	
		}
		
		c.close() ;
		DB2.close() ;
		Date LastSyncDate = dateFormat.parse(LastSyncDateStr);
		return LastSyncDate ;
	}
	
	protected Date GetLastVisit() throws ParseException
	{
		Date VisitDate = null ;
		SQLiteDatabase DB =  openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);			
		// As text, the yyyy-MM-dd dates that New_Visit and Visits store sort in time order, so the
		// latest visit comes first. Only that one row is read.
		Cursor c = DB.rawQuery("SElECT EntryDate From Doctor_Visits ORDER BY CAST(EntryDate AS TEXT) DESC LIMIT 1", null) ; 
		if(c.getCount() == 1 && c.moveToFirst())
		{
			String Date = c.getString(c.getColumnIndex("EntryDate")) ;
			// Keep only the date part and normalise it to the common format
			String[] arr = Date.split(" ") ;
			DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); 
			// Slashes become dashes so both separators parse as yyyy-MM-dd, the form that
			// New_Visit and Visits store. The time part is dropped, so the visit counts from
			// midnight.
			Date date = inputFormat.parse(arr[0].replace("/","-"));
			String outputDateStr = outputFormat.format(date);
			VisitDate = outputFormat.parse(outputDateStr);
		}
		
		c.close();
		DB.close();
		
		return VisitDate ;
	}
	
}
