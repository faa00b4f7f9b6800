/*
 * Opens first: it creates the tables, reads the device's ANDROID_ID, and then either shows a
 * message passed in by another screen, jumps to Main when a User row still has Logged = 1, or
 * waits for the form. A login tap checks the network, shows a fixed progress dialog and runs
 * SynC_Functions.User_Login on a worker thread. On success that thread marks the user's row Logged
 * = 1 and fills the static fields, then posts a message whose arg1 the main-thread handler turns
 * into Main, a wrong-password toast or a failure toast. The static fields are the shared record of
 * the current user for every other screen and service.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Launcher screen. It creates the tables, goes straight to Main when a user is already logged in,
 * and otherwise checks the typed user name and password with the service.
 */
public class Login extends Activity {

	/**
	 * The logged-in user, read by the other screens and the syncs. They start as "" so the titles
	 * never show "null".
	 */
	public static String name = "";
	/**
	 * Serial, Name and MedicalRepsSerial come from the User row chosen by Fill_Logged_User;
	 * android_id is set in onCreate.
	 */
	public static String Serial = "";
	public static String android_id = "";
	public static String medical_Rep_Serial = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle(getString(R.string.app_name));

		// The ANDROID_ID secure setting, which identifies this device to the app.
		android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Whole_DB_Creation closes the database it is given, so a new one is opened below.
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Creation_DB.Whole_DB_Creation(DB);

		final EditText user = (EditText) findViewById(R.id.logineditText1);
		final EditText password = (EditText) findViewById(R.id.logineditText2);

		Button changepassword = (Button) findViewById(R.id.changepassword);
		changepassword.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Change_Password.class);
				startActivity(intent);
			}
		});

		Button login = (Button) findViewById(R.id.loginbutton1);
		login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The fields are read when tapped, not when the screen was built.
				Do_Login(user.getText().toString(), password.getText().toString());
			}
		});

		// A passed message takes precedence: even when a User row still has Logged = 1, the form
		// stays up.
		String msg = getIntent().getStringExtra("msg");
		if (msg != null) {
			// Sent by WarnningAndLockService after it logged the user off, so the user stays here
			// and logs in again.
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setMessage(msg);
			dlgAlert.setTitle(getString(R.string.app_name));
			dlgAlert.setPositiveButton(getString(R.string.Msg_OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		} else if (Fill_Logged_User(null)) {
			// A user is still logged in (Main_Page.login_login relies on this).
			Intent intent = new Intent(getApplicationContext(), Main.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Fills the statics from the User row with Logged = 1, or from the row with the given Serial
	 * when one is given. Returns false when there is no such row.
	 */
	private boolean Fill_Logged_User(String User_Serial) {
		// Stays false both when no row matches and when the query fails, so callers cannot tell
		// the two apart.
		boolean found = false;
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		Cursor c = null;
		try {
			if (User_Serial == null)
				c = DB.rawQuery("SElECT Serial,Name,MedicalRepsSerial FROM User where Logged = 1", null);
			else
				c = DB.rawQuery("SElECT Serial,Name,MedicalRepsSerial FROM User where Serial = ?",
						new String[] { User_Serial });
			if (c.moveToFirst()) {
				name = c.getString(c.getColumnIndex("Name"));
				Serial = c.getString(c.getColumnIndex("Serial"));
				medical_Rep_Serial = c.getString(c.getColumnIndex("MedicalRepsSerial"));
				found = true;
			}
		} catch (Exception e) {
			found = false;
		} finally {
			if (c != null)
				c.close();
			DB.close();
		}
		return found;
	}

	/**
	 * Checks the user with the service on a worker thread. The handler, bound to the main thread,
	 * opens Main on success (arg1 = 1), or shows why the login failed and keeps the form.
	 */
	private void Do_Login(final String user, final String password) {

		// Checked before any thread starts. OK on the dialog ends the whole process, while
		// dismissing it leaves the form as it was.
		if (!isNetworkConnected()) {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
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
			return;
		}

		final ProgressDialog Pdialog = new ProgressDialog(Login.this);
		Pdialog.setMessage("Loading ....");
		// Not cancelable, so the form cannot be sent again while the worker thread is still
		// running.
		Pdialog.setCancelable(false);
		Pdialog.show();

		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed before any outcome, so the dialog never stays over Main or a toast.
				if (Pdialog.isShowing()) {
					Pdialog.dismiss();
				}
				// arg1 is 1 for success, 2 when the service rejects the user, and 3 for any other
				// failure, which falls to default.
				switch (msg.arg1) {
				case (1): {
					Intent intent = new Intent(getApplicationContext(), Main.class);
					startActivity(intent);
					finish();
				}
					break;
				case (2):
					Toast.makeText(getApplicationContext(),
							"Wrong User Name Or Password", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(getApplicationContext(),
							"Login Failed Try Again ... ", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message comes from the main-looper handler, so sendToTarget delivers it on
				// the UI thread.
				Message msg = handler.obtainMessage();
				SQLiteDatabase DB = null;
				try {
					DB = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);

					// The Serial of the user already on the device: User_Login empties the
					// device's data when another user logs in.
					String Old_Serial = "";
					// Only the first User row is read; on a device with no user yet, Old_Serial
					// stays "".
					Cursor c = DB.rawQuery("SElECT Serial FROM User", null);
					if (c.moveToFirst() && c.getString(c.getColumnIndex("Serial")) != null) {
						Old_Serial = c.getString(c.getColumnIndex("Serial"));
					}
					c.close();

					// User_Login closes DB when it returns true.
					if (new SynC_Functions().User_Login(DB, user, password, Old_Serial)) {

						// A new connection, because User_Login closed DB on success.
						SQLiteDatabase DB2 = openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
						String User_Serial = "";
						// The first User row after the login is taken to be the user who just
						// logged in.
						Cursor c2 = DB2.rawQuery("SElECT Serial FROM User", null);
						if (c2.moveToFirst()) {
							User_Serial = c2.getString(c2.getColumnIndex("Serial"));
						}
						c2.close();
						ContentValues val = new ContentValues();
						val.put("Logged", "1");
						// This mark is what lets the next launch skip the form through
						// Fill_Logged_User(null).
						DB2.update("User", val, "Serial = ?", new String[] { User_Serial });
						DB2.close();

						// The statics are filled on the worker thread before the message is sent,
						// so Main sees them set.
						if (Fill_Logged_User(User_Serial))
							msg.arg1 = 1;
						else
							msg.arg1 = 3;
					} else {
						msg.arg1 = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = 3;
				} finally {
					// DB is still open when User_Login returned false or threw, and is closed
					// here; after a success it is already closed.
					if (DB != null && DB.isOpen())
						DB.close();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/******** Function is to check WIFI or Internet connection **************/
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;
	}

}
