/*
 * Shows a menu screen whose buttons open the product, doctor, nearest-doctor, calendar,
 * what's-new, settings and about screens, plus a sync flow. The sync flow checks connectivity,
 * asks for confirmation, then runs SynC_Functions.Sync_Now on a worker thread with the "Melvoza"
 * database and the device's Secure ANDROID_ID, posting the result toast back through
 * runOnUiThread. Unlike Main, it starts no background services and stops none around the sync.
 * login_login writes the Logged flag in the User table before handing over to Login.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;

public class Main_Page extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the mainpage layout, so the plan button here is found under R.id.TestIT rather than
		// R.id.plan.
		setContentView(R.layout.mainpage);
		
		
	/****************Products Button*******************/
		Button Products = (Button) findViewById(R.id.Products);
		Products.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , Product_List_Details.class);
	   				startActivity(intent);       
	               }
	        });		
		
		
	/******** Plan Button ***********/
			Button plan = (Button) findViewById(R.id.TestIT); 
			// Captured as the Context for the DatePicker, because this inside the listener is the
			// listener itself.
			final Context main = this;
			plan.setOnClickListener(new OnClickListener() {
		               public void onClick(View v) {
		                  
		            	   
		            	   
		               // As in Main, the picker only reads back today's date; the month part is
		               // zero-based, so a March date sends 2.
		               final DatePicker dp = new DatePicker(main);
		               final Calendar c = Calendar.getInstance(); 
		               int year = c.get(Calendar.YEAR); 
			           int month = c.get(Calendar.MONTH); 
			           int day = c.get(Calendar.DAY_OF_MONTH); 
			           dp.init(year, month,day, null);

			     Intent intent = new Intent(v.getContext(), CalendarView.class);
			     intent.putExtra("date", dp.getYear()+"-"+dp.getMonth()+"-"+dp.getDayOfMonth());
			     startActivityForResult(intent, 1);
			     
			               }
			        });			
		
		
	/****************Doctors Button*******************/
		Button Doctors = (Button) findViewById(R.id.Doctors);
		Doctors.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , BreakDetails.class);
	           		intent.putExtra("classname", "Doctors");
	   				startActivity(intent);       
	               }
	        });
	

		// Read once in onCreate from the system's Settings.Secure store and captured by the sync
		// listener; here this id, not Login.android_id, is what Sync_Now receives.
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        
		/* Sync Button */
		Button Sync = (Button) findViewById(R.id.Sync);
		final Context main1 = this;
		Sync.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	            	   
	               SynC_Functions sync = new SynC_Functions();
						    
	               // No connection means no sync; the OK button ends the process, while back on
	               // the cancelable dialog leaves the screen open.
	               if(!isNetworkConnected()){
				        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main1);
				        dlgAlert.setMessage(getString(R.string.NoInterNetConnnectionDetialMessage));
				        dlgAlert.setTitle(getString(R.string.Msg_ErrorTitle));
				        dlgAlert.setPositiveButton(getString(R.string.Msg_OK),
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                        // Quit Program 
				                    	android.os.Process.killProcess(android.os.Process.myPid());
				                    }
				                });
				        dlgAlert.setCancelable(true);
				        dlgAlert.create().show();
				        
					    }else{
					 AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main1);
				     dlgAlert.setMessage("There are updated Data Do You Want To Sync it ?");
				     dlgAlert.setTitle("Sync Data");
				     dlgAlert.setPositiveButton("Sync Now",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                     // Sync_Now runs on its own thread, as in Main, so that the screen
				                     // still responds; its toasts are shown on the main thread. The
				                     // dialog, not cancelable, keeps a second sync from starting meanwhile.
				                     final ProgressDialog Pdialog = new ProgressDialog(main1);
				                     Pdialog.setMessage("Loading ....");
				                     Pdialog.setCancelable(false);
				                     Pdialog.show();
				                     new Thread(new Runnable() {
				                     public void run() {
				                     SQLiteDatabase DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
				                     try{
				                    	 // Same call as Main's first sync button, with the
				                    	 // application Context and the database opened just above.
				                    	 if(sync.Sync_Now(android_id, Login.Serial, Login.name,getApplicationContext(),DB) ) {                    						
			               					DB.close();
			                 			        
			               					// Toasts must be made on the main thread, so each
			               					// outcome posts its toast through runOnUiThread rather
			               					// than a Handler.
			               					runOnUiThread(new Runnable() { public void run() {
			               						Toast.makeText(main1, "Sync Complete", Toast.LENGTH_LONG).show();
			               					}});
			                                		
			                 				 
			                 				}else{
			                 					runOnUiThread(new Runnable() { public void run() {
			                 						Toast.makeText(getApplicationContext(), " Sync Falied Try Again ... ", Toast.LENGTH_LONG).show();
			                 					}});
			                 				}
			                                
			                                // Runs after both result branches; on the false branch
			                                // it is the only close.
			                                DB.close();
				                 			
				                 		} catch (ParseException | JSONException e) {
				                 				e.printStackTrace();
				                 				DB.close();
				                 				runOnUiThread(new Runnable() { public void run() {
				                 					Toast.makeText(getApplicationContext(), " Sync Falied Try Again ... ", Toast.LENGTH_LONG).show();
				                 				}});
				                 		}	
				                     // Reached after success, a false result or a caught
				                     // ParseException or JSONException, so the progress dialog
				                     // closes in each of these cases.
				                     Pdialog.dismiss();
				                     }
				                     }).start();
	            		

				                 }
				             });
				     dlgAlert.setNegativeButton("Sync Later",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                 }
				             });
				     // Not cancelable, so the user has to pick Sync Now or Sync Later.
				     dlgAlert.setCancelable(false);
				     dlgAlert.create().show();
				     
					    } 
				     
					 
	               }
	        });	
		
		
		
		
	/******** What Is New Button ***********/	
		Button whats = (Button) findViewById(R.id.what);
		whats.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	   				startActivity(new Intent(getApplicationContext() , WhatsNew.class));
	               }
	        });
		
		
	/******************Nearest Button*****************/	
		Button Nearest = (Button) findViewById(R.id.Nearest);
		Nearest.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , Neares_DoctorsList_Details.class);
	           		intent.putExtra("classname", "Nearest");
	   				startActivity(intent);       
	               }
	        });		
		
		
		
	/******************Settings Button*****************/	
		Button Settings1 = (Button) findViewById(R.id.Setting);
		Settings1.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , SettingsActivity.class);
	   				startActivity(intent);       
	               }
	        });	
		
		
	/******************About Button*****************/	
		Button About = (Button) findViewById(R.id.about);
		About.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , AboutUsActivity.class);
	   				startActivity(intent); 
	               }
	        });	
		
		
	}
	
	
	/**
	 * A public void method taking one View, the form a layout's android:onClick attribute can
	 * call; no button in onCreate binds it. It writes "1" to Logged in the User table, opens Login
	 * and finishes this screen so back does not return here.
	 */
	public void login_login(View view){
		
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
        ContentValues c = new ContentValues();
        c.put("Logged", "1");
        DB.update("User", c,"" , null);
        
        DB.close();
        
    	Intent e = new Intent(getApplicationContext(), Login.class);
   	 startActivity(e);
   	 finish();
	
}
	

    /******** Function is to check WIFI or Internet connection **************/
  	public boolean isNetworkConnected() {
  		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  		NetworkInfo ni = cm.getActiveNetworkInfo();
  		// if no network is available networkInfo will be null
  		if (ni != null && ni.isConnected()) {
  	    	// True only when an active network exists and reports itself connected.
  	    	return true;
  	    }
  	    return false;
  	}	
	
	
}
