/*
 * Runs the home screen shown after login. onCreate sets the title, starts three background
 * services and wires each menu button to open another screen or run a sync. Both sync buttons
 * follow one path: check connectivity, confirm in a dialog, show a progress dialog, then on a
 * worker thread stop services, open the "Melvoza" database, call Sync_Now, report the outcome
 * through a Handler as a toast and restart the services. The service Intents are built once in
 * onCreate and shared by both sync flows and the log-off dialog. onStart checks for an enabled
 * location provider each time the screen becomes visible.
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
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;

public class Main extends Activity {

	/**
	 * Static, so one value is shared by every Main instance and can be read from other classes
	 * without a reference to this activity.
	 */
	public static String send = "";
	/**
	 * The layout must be set before any findViewById call below, since each button lookup reads
	 * views from main_page_after_editing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_page_after_editing);
		String ApplicationName = getString(R.string.app_name);
		// The long run of spaces pads the title so the welcome text, with the user name from the
		// static Login.name, sits well to the right of the application name.
		setTitle(ApplicationName + "                                                                                          "
				+"                         "
				+"Welcome "+Login.name);
		
		
		/************************* Start Background Services ***************************/
		
		Intent S1 = new Intent(this, Notification_Service.class);
		S1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(S1);
		

		Intent S3 = new Intent(this, GPSservice.class);
		S3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(S3);
		
		
		Intent S5 = new Intent(this, WarnningAndLockService.class);
		S5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(S5);
		
		
		/****************Products Button*******************/
		Button Products = (Button) findViewById(R.id.Products);
		Products.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , Product_List_Details.class);
	   				startActivity(intent);       
	               }
	        });		
		
		
		
		/****************Doctors Button*******************/
		Button Doctors = (Button) findViewById(R.id.Doctors);
		// BreakDetails receives "Doctors" under the "classname" extra; the Nearest button opens a
		// different screen with "Nearest" under the same key.
		Doctors.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   // Make new Intent and Start it
	           		Intent intent = new Intent(getApplicationContext() , BreakDetails.class);
	           		intent.putExtra("classname", "Doctors");
	   				startActivity(intent);      
	               }
	        });
		
		
		// These Intents are built once and captured by the sync and log-off listeners, which stop
		// and restart S11, S111 and S55; GPSservice is not among those, so it keeps running
		// through a sync. UpdateProductImages is not started in onCreate and first runs when a
		// sync finishes.
		final Intent S11 = new Intent(this, UpdateProductImages.class);
		
		final Intent S111 = new Intent(this, Notification_Service.class);
		
		final Intent S33 = new Intent(this, GPSservice.class);
		
		final Intent S55 = new Intent(this, WarnningAndLockService.class);
		
		
		/********************Sync Button**********************/
		
		
		/* Sync Button */
		Button Sync = (Button) findViewById(R.id.Sync);
		// Inside the anonymous listeners this refers to the listener, so the activity is captured
		// here as the Context for the AlertDialog builders.
		final Context main = this;
		Sync.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	            	   
	            	   try {
						
	            		   
	            		   
	               // Created on every click, before the network check, and captured by the worker
	               // thread below, so it must stay effectively final.
	               SynC_Functions sync = new SynC_Functions();
	               
	               
				   
	               // Without a connection no sync is offered; the dialog's OK button kills the
	               // whole process, while back on this cancelable dialog only closes it and leaves
	               // the app running.
	               if(!isNetworkConnected()){
				        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main);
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
					    
					 AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main);
				     // The prompt is fixed text and appears whenever a network is connected.
				     dlgAlert.setMessage("There is updated data, Do you want to sync it ?");
				     dlgAlert.setTitle("Sync Data");
				     dlgAlert.setPositiveButton("Sync Now",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {


				                 	
				            		// Not cancelable, so the user cannot dismiss it while the
				            		// worker thread runs. Both result branches and the catch
				            		// dismiss it.
				            		final ProgressDialog   Pdialog = new ProgressDialog(Main.this);

				            		Pdialog.setMessage("Loading ....");
				            		Pdialog.setInverseBackgroundForced(true);		
				            		Pdialog.setCancelable(false);
				            		Pdialog.show();

				            		
				            		
				            		// Created here on the main thread, so its messages are handled
				            		// there and the toasts are shown from the main thread even
				            		// though the worker thread sends them.
				            		final Handler handler = new Handler(){
				            				@Override
				            				public void handleMessage(Message msg) {
				            				
				            					// arg1 of 1 means success; the worker sends 2 on
				            					// failure, which falls to the default branch, as any
				            					// other value would.
				            					switch (msg.arg1) {
				            					case (1):{
				            						Toast.makeText(getApplicationContext(), "Sync Complete", Toast.LENGTH_LONG).show();
				            						}                                  
				            					break;
				            					default:
				            						Toast.makeText(getApplicationContext(), " Sync Falied Try Again ... ", Toast.LENGTH_LONG).show();
				            					
				            					break;}
				            				}
				            				
				            			};
				            		
				            		
				            		// Sync_Now runs off the main thread so the screen keeps
				            		// drawing the progress dialog while it works.
				            		new Thread(new Runnable() {
				                 		
				                 		@Override
				                 		public void run() {
				                 			
				                 			// The "Melvoza" database is opened here and passed to
				                 			// Sync_Now. Each result branch and the catch close it.
				                 			SQLiteDatabase DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
				                 			try{
				                 				
				                 				
							      			    
				                 				
				                 				// The three services are stopped for the length of
				                 				// the sync and started again in each outcome handled
				                 				// below: a true result, a false result or a caught
				                 				// exception.
				                 				stopService(S11);	
				                 			stopService(S111);	
				                 			stopService(S55);	
				               					// The device id, serial and user name come from
				               					// static fields on Login; the database handle opened
				               					// above is passed in and closed in each branch here.
				               					if (sync.Sync_Now(Login.android_id, Login.Serial, Login.name,getApplicationContext(),DB) ) {                    						
				               						
				               						DB.close();
				                 			        
				               						// obtainMessage ties the message to handler, so
				               						// sendToTarget queues it for the main thread, where
				               						// arg1 = 1 selects the "Sync Complete" toast.
				               						Message msg = handler.obtainMessage();
				                                		msg.arg1=1;
				                                		msg.sendToTarget();
				                                		if (Pdialog != null) {
				                                			Pdialog.dismiss();
				                                		}
				                                		
				                                		
				                                		// Restarting after success mirrors the false branch,
				                                		// so the services resume whatever Sync_Now returned.
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S11);	
						                 				
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S111);	
						                 				
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S55);	
				                 						
				                 				}else{
				                 					
				                 					DB.close();
				                 			        
				               						// arg1 = 2 reaches the default branch of
				               						// handleMessage and shows the failure toast.
				               						Message msg = handler.obtainMessage();
				                                		msg.arg1=2;
				                                		msg.sendToTarget();
				                                		if (Pdialog != null) {
				                                			Pdialog.dismiss();
				                                		}
				                                		
				                                		
				                                		
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S11);	
						                 				
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S111);	
						                 				
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 				startService(S55);	
				                 				}
				                 					
				                 			} catch (ParseException | JSONException e) {
				                 				e.printStackTrace();
				                 				// A sync that throws fails as a false result does.
				                 				DB.close();
				                 				Message msg = handler.obtainMessage();
				                 				msg.arg1=2;
				                 				msg.sendToTarget();
				                 				Pdialog.dismiss();
				                 				startService(S11);
				                 				startService(S111);
				                 				startService(S55);
				                 			}
				                 			
				                 		}
				                 	}).start();

				                 }
				             });
				     // Sync Later only closes the dialog; nothing is synced and the services were
				     // never stopped.
				     dlgAlert.setNegativeButton("Sync Later",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                 }
				             });
				     dlgAlert.setCancelable(true);
				     dlgAlert.create().show();
					    } 
				     
					} catch (Exception e) {
					}
	            	   
	               }
	        });		
		
		
		
		/* Sync Button */		
		Button Sync2 = (Button) findViewById(R.id.Button01);
		// Second sync button: the same flow as above, but it calls SynC_Functions2, whose Sync_Now
		// takes no Context, and its confirm button reads "Sync New Now".
		Sync2.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	            	   
	               SynC_Functions2 sync = new SynC_Functions2();
	               
	               
				   
	               if(!isNetworkConnected()){
				        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main);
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
					    
					 AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main);
				     dlgAlert.setMessage("There is updated data, Do you want to sync it ?");
				     dlgAlert.setTitle("Sync Data");
				     dlgAlert.setPositiveButton("Sync New Now",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {


				                 	
				            		final ProgressDialog   Pdialog = new ProgressDialog(Main.this);

				            		Pdialog.setMessage("Loading ....");
				            		Pdialog.setInverseBackgroundForced(true);		
				            		Pdialog.setCancelable(false);
				            		Pdialog.show();

				            		
				            		
				            		final Handler handler = new Handler(){
				            				@Override
				            				public void handleMessage(Message msg) {
				            				
				            					switch (msg.arg1) {
				            					case (1):{
				            						Toast.makeText(getApplicationContext(), "Sync Complete", Toast.LENGTH_LONG).show();
				            						}                                  
				            					break;
				            					default:
				            						Toast.makeText(getApplicationContext(), " Sync Falied Try Again ... ", Toast.LENGTH_LONG).show();
				            					
				            					break;}
				            				}
				            				
				            			};
				            		
				            		
				            		new Thread(new Runnable() {
				                 		
				                 		@Override
				                 		public void run() {
				                 			
				                 			SQLiteDatabase DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
				                 			try{
				                 				
				                 				
							      			    
				                 				
				                 				stopService(S11);	
				                 			stopService(S111);	
				                 			stopService(S55);	
				               					// Same identity values as the first button's call,
				               					// without the application Context.
				               					if (sync.Sync_Now(Login.android_id, Login.Serial, Login.name,DB) ) {                    						
				               						
				               						DB.close();
				                 			        
				               						Message msg = handler.obtainMessage();
				                                		msg.arg1=1;
				                                		msg.sendToTarget();
				                                		if (Pdialog != null) {
				                                			Pdialog.dismiss();
				                                		}
				                                		
				                                		
				                                		
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S11);	
						                 				
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S111);	
						                 				
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S55);	
				                 						
				                 				}else{
				                 					
				                 					DB.close();
				                 			        
				               						Message msg = handler.obtainMessage();
				                                		msg.arg1=2;
				                                		msg.sendToTarget();
				                                		if (Pdialog != null) {
				                                			Pdialog.dismiss();
				                                		}
				                                		
				                                		
				                                		
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                                		S11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S11);	
						                 				
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 					S111.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S111);	
						                 				
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                 					S55.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                 				startService(S55);	
				                 				}
				                 					
				                 			} catch (ParseException | JSONException e) {
				                 				e.printStackTrace();
				                 				// A sync that throws fails as a false result does.
				                 				DB.close();
				                 				Message msg = handler.obtainMessage();
				                 				msg.arg1=2;
				                 				msg.sendToTarget();
				                 				Pdialog.dismiss();
				                 				startService(S11);
				                 				startService(S111);
				                 				startService(S55);
				                 			}
				                 			
				                 		}
				                 	}).start();

				                 }
				             });
				     dlgAlert.setNegativeButton("Sync Later",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                 }
				             });
				     dlgAlert.setCancelable(true);
				     dlgAlert.create().show();
					    } 
				     
					 
	               }
	        });
		
	/******** What Is New Button ***********/	
		Button whats = (Button) findViewById(R.id.what);
		whats.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	            	
	            	   Intent intent1 = new Intent(getApplicationContext() , WhatsNew.class);
	   				startActivity(intent1);   
		               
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
		
		
	/******************Plans Button*****************/	
		Button plan = (Button) findViewById(R.id.plan);
		plan.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	                  
	            	   
	            	   
	               // The DatePicker is never shown; it only holds today's date from Calendar and
	               // hands it back. Calendar months are zero-based and no zero padding is added,
	               // so a March date gives a month part of 2 and days below 10 have one digit.
	               final DatePicker dp = new DatePicker(main);
	               final Calendar c =Calendar.getInstance(); 
	               int year = c.get(Calendar.YEAR); 
	               int month = c.get(Calendar.MONTH); 
	               int day = c.get(Calendar.DAY_OF_MONTH); 
	               dp.init(year, month,day, null);

	     Intent intent = new Intent(v.getContext(), CalendarView.class);
	     intent.putExtra("date", dp.getYear()+"-"+dp.getMonth()+"-"+dp.getDayOfMonth());
	     // Started with request code 1 so CalendarView can return a result to this activity.
	     startActivityForResult(intent, 1);  
	     
	     
	               }
	        });	
		
		
	/******************Settings Button*****************/	
		Button Settings = (Button) findViewById(R.id.Setting);
		Settings.setOnClickListener(new OnClickListener() {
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
		
		
		/********************log Out*********************/
		Button loginbutton1 = (Button) findViewById(R.id.loginbutton1);
		// Log-off asks first; only "Force Log Off" changes anything, while "OK" just closes the
		// dialog.
		loginbutton1.setOnClickListener(new OnClickListener() {
	               public void onClick(View v) {
	            	   
				     AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(main);
				     dlgAlert.setMessage("Please Sync Before Log Off");
				     dlgAlert.setTitle(getString(R.string.Msg_ErrorTitle));
				     dlgAlert.setPositiveButton("Force Log Off",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                     
				                	 // Marks the user as logged out by writing "0" to the Logged
				                	 // column of the User table, and closes the database before
				                	 // leaving the screen.
				                	 SQLiteDatabase DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
				                     ContentValues c = new ContentValues();
				                     c.put("Logged", "0");
				                     DB.update("User", c,"" , null);
				                     
				                     DB.close();
				                     // These stops use the same Intents the sync flows restart;
				                     // GPSservice, started in onCreate, is not stopped here.
				                     stopService(S11);	
						             stopService(S111);	
						             stopService(S55);	

				                     
				                 	Intent e = new Intent(getApplicationContext(), Login.class);
				                	 startActivity(e);
				                	 // finish removes this screen, so back from Login does not
				                	 // return to it.
				                	 finish();
				                 }
				             });
				     dlgAlert.setNegativeButton("OK",
				             new DialogInterface.OnClickListener() {
				                 public void onClick(DialogInterface dialog, int which) {
				                 }
				             });
				     dlgAlert.setCancelable(true);
				     dlgAlert.create().show();
	            	   
	               }
				});
		
		
		
	}
	
	/**
	 * Runs on every return to the screen, including coming back from the location settings page,
	 * so the prompt reappears for as long as no provider is enabled.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Check For GPS Setting Status 
		if(Check_GPSSettings() == null){
			// Show Alert Dialog .... GPS is Disabled
			showGPSDisabledAlertToUser();	
		}		
	} 
 
	/**** Function to Check GPS Settings selected **********/
	public String Check_GPSSettings(){
		
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// With enabledOnly true, null means no enabled provider meets the criteria; a non-null
		// result need not be GPS, since any matching enabled provider counts.
		String provider = locationManager.getBestProvider(criteria,true);
		
		return provider;
	}
	
	/*****  FUNCTION TO SHOW GPS DISABLED ALERT **************** */
	private void showGPSDisabledAlertToUser(){
	     // Not cancelable, so back does not dismiss it; its one button opens the system location
	     // settings screen.
	     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	     alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
	    		 		   .setCancelable(false)
	    		 		   .setPositiveButton("Goto Settings Page To Enable GPS", new DialogInterface.OnClickListener(){
			     public void onClick(DialogInterface dialog, int id){
			         Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			         startActivity(callGPSSettingIntent);
			     }
	     });
	     AlertDialog alert = alertDialogBuilder.create();
	     alert.show();
	}	
 
    /******** Function is to check WIFI or Internet connection **************/
  	public boolean isNetworkConnected() {
  		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  		NetworkInfo ni = cm.getActiveNetworkInfo();
  		// if no network is available networkInfo will be null
  		if (ni != null && ni.isConnected()) {
  	    	// True only when an active network exists and reports itself connected; a network that
  	    	// is still connecting counts as false.
  	    	return true;
  	    }
  	    return false;
  	}
  	
	
	
}
