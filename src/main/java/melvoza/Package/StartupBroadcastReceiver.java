/*
 * Starts three services, Notification_Service, GPSservice and UpdateProductImages, from the
 * receiver's context each time it receives a broadcast. onReceive never checks the intent's
 * action, so every broadcast delivered to it starts all three.
 */
package melvoza.Package;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent Startup = new Intent(context,Notification_Service.class);
		Startup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(Startup);
		
		Intent Startup1 = new Intent(context,GPSservice.class);
		Startup1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(Startup1);
		
		Intent Startup2 = new Intent(context,UpdateProductImages.class);
		Startup2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(Startup2);

	}

}
