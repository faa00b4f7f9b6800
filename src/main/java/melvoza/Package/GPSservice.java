/*
 * Runs as a started, sticky service that listens on one location provider and inserts each fix
 * into table GPS with the time, latitude, longitude and the Serial of the logged-in user.
 * onStartCommand (re)registers the listener, and onDestroy removes it. The static helpers
 * Best_Provider, Last_Fix and Entry_Location let screens read a single fix without listening, and
 * they share the provider choice used here.
 */
package melvoza.Package;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracks the device: every fix from the best enabled provider is written as one row of table GPS
 * with the logged-in user's Serial.
 */
public class GPSservice extends Service implements LocationListener {

	/**
	 * Kept so onDestroy can remove the same listener it registered.
	 */
	LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service only runs when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Request_Updates();
		// START_STICKY asks the system to recreate the service after it is killed, in which case
		// the intent may be null; Request_Updates does not read it.
		return START_STICKY;
	}

	/**
	 * Main and StartupBroadcastReceiver both start the service, so this may run more than once.
	 * Requesting again with the same listener replaces the earlier request.
	 */
	private void Request_Updates() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return;
		String provider = Best_Provider(locationManager, true);
		// With no enabled provider, the best one is asked anyway, so fixes start coming once the
		// user turns it on from the dialog Main shows.
		if (provider == null)
			provider = Best_Provider(locationManager, false);
		if (provider == null)
			return;
		try {
			// No minimum time or distance: every fix the provider gives is kept.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		} catch (SecurityException e) {
			Log.d("GPSservice", "No location permission " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d("GPSservice", "Unknown provider " + e.toString());
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null)
			return;
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		try {
			// The stored Date is the device's local time at insert, not the fix's own timestamp;
			// Locale.US keeps the digits ASCII.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			ContentValues val = new ContentValues();
			val.put("Date", dateFormat.format(new Date()));
			// Coordinates are stored as the text from Double.toString.
			val.put("Lat", Double.toString(location.getLatitude()));
			val.put("Long", Double.toString(location.getLongitude()));
			// After a restart no screen has filled Login.Serial: the logged user is the User row with Logged = 1.
			Cursor c = DB.rawQuery("SElECT Serial From User where Logged = 1", null);
			// Falls back to Login.Serial, which is "" until a login has filled it, when no User
			// row has Logged = 1.
			val.put("UserSerial", c.moveToFirst() ? c.getString(0) : Login.Serial);
			c.close();
			// SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
			// so such a failure is not logged.
			DB.insert("GPS", null, val);
		} catch (Exception e) {
			Log.d("GPSservice", e.toString());
		} finally {
			// Each fix opens and closes its own connection, so nothing stays open between fixes.
			DB.close();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			// Without this, the manager would keep calling a destroyed service.
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}


	/**
	 * The same criteria as Main.Check_GPSSettings: the later setAccuracy wins.
	 */
	static String Best_Provider(LocationManager locationManager, boolean enabledOnly) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// With enabledOnly false, a provider that is switched off can be returned; null comes back
		// when none meets the criteria.
		return locationManager.getBestProvider(criteria, enabledOnly);
	}

	/**
	 * The last known fix of the best enabled provider, or of any enabled provider that has one.
	 * Returns null when there is none.
	 */
	static Location Last_Fix(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return null;
		try {
			String provider = Best_Provider(locationManager, true);
			if (provider != null) {
				// The cached fix is returned whatever its age; nothing here checks how old it is.
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null)
					return location;
			}
			// Falls back to the other enabled providers in the order getProviders lists them,
			// returning the first cached fix found.
			for (String other : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(other);
				if (location != null)
					return location;
			}
		} catch (SecurityException e) {
			// Without location permission the result is null, the same as having no fix.
			return null;
		}
		return null;
	}

	/**
	 * "latitude , longitude" of the last known fix, as New_Visit stores EntryGPS, or "" when there
	 * is none.
	 */
	static String Entry_Location(Context context) {
		Location location = Last_Fix(context);
		if (location == null)
			return "";
		// For example 12.5 and 30.25 give "12.5 , 30.25", with a space on each side of the comma.
		return Double.toString(location.getLatitude()) + " , " + Double.toString(location.getLongitude());
	}

}
