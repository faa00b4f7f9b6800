/*
 * Keeps one current fix that starts as GPSservice.Last_Fix and is replaced by listener updates,
 * which arrive only between onResume and onPause. Each new fix redraws tv_location through
 * Show_Location, and the back button reads whatever fix is current at the moment it is tapped.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Location picker started for a result by Doctors_List_Details, New_Pharmacies, Pharmacies and
 * New_Doctor.
 *
 * The "map" view of the layout is a plain placeholder: no map is drawn. The screen shows the
 * "Location" extra ("lat,long", or "" when the caller has none) or else the device's current fix
 * in tv_location, and the back button returns the current fix as the strings "latt" and "long"
 * with RESULT_OK, or RESULT_CANCELED when there is no fix.
 */
public class MapLocations extends Activity implements LocationListener {

	TextView tv_location;
	/**
	 * Starts as "" so Show_Location can trim it without a null check.
	 */
	String Location_Extra = "";
	Location Current_Location;
	LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplocations);
		String ApplicationName = getString(R.string.app_name);
		setTitle(ApplicationName + "                                                                                          "
				+ "                         Welcome " + Login.name);

		tv_location = (TextView) findViewById(R.id.tv_location);

		// Doctors_List_Details sends its FullLocation, which may be null for a doctor with none.
		if (getIntent().getStringExtra("Location") != null)
			Location_Extra = getIntent().getStringExtra("Location");

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// May be null until the first update arrives; the back button then cancels.
		Current_Location = GPSservice.Last_Fix(this);
		Show_Location();

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Current_Location != null) {
					Intent data = new Intent();
					// The same Double.toString text that Show_Location displays.
					data.putExtra("latt", Double.toString(Current_Location.getLatitude()));
					data.putExtra("long", Double.toString(Current_Location.getLongitude()));
					setResult(RESULT_OK, data);
				} else {
					setResult(RESULT_CANCELED);
				}
				// Only this button sets a result; leaving with the system back key keeps the
				// Activity default, RESULT_CANCELED.
				finish();
			}
		});
	}

	/**
	 * The location the caller sent, or else the current fix.
	 */
	private void Show_Location() {
		// Once the caller's location is non-blank it stays on screen, so later fixes change the
		// returned result but not the text.
		if (!Location_Extra.trim().equalsIgnoreCase(""))
			tv_location.setText(Location_Extra);
		else if (Current_Location != null)
			tv_location.setText(Double.toString(Current_Location.getLatitude()) + ","
					+ Double.toString(Current_Location.getLongitude()));
		else
			tv_location.setText("No Location Available");
	}

	/**
	 * While the screen shows, new fixes replace the current one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (locationManager == null)
			return;
		// Only an enabled provider is asked; with none, no updates come and the last known fix is
		// kept.
		String provider = GPSservice.Best_Provider(locationManager, true);
		if (provider != null) {
			try {
				locationManager.requestLocationUpdates(provider, 0, 0, this);
			} catch (SecurityException e) {
				// no permission, the last known fix is all there is
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so listeners do not pile up over repeated
		// resumes.
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Current_Location = location;
			Show_Location();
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

}
