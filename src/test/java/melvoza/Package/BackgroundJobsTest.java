/*
 * Starts Notification_Service, UpdateProductImages and WarnningAndLockService through
 * Robolectric's service controller and waits on the Timer thread each one creates. It then checks
 * their effects in the database, the posted notifications, the server's records and the screens
 * that show them. warnAfter sets a visit age and a sync age before a run, and warnings reports
 * which of two notification ids are posted, so the synced thresholds are tested from both sides.
 * The last tests check that destroy leaves no timer behind and that a boot broadcast starts the
 * services.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The background services, started as the app starts them, their timers' first run included. */
public class BackgroundJobsTest extends AppTestBase {

    /**
     * Milliseconds. The L keeps 24*60*60*1000 in long arithmetic, so visitDays * DAY in warnAfter
     * is long too.
     */
    static final long DAY = 24L * 60 * 60 * 1000, MINUTE = 60 * 1000;

    /** Runs the service as the system would and waits until its timer's first run is over. */
    void run(Class<? extends Service> type) {
        // Threads alive before the start are remembered so the new Timer thread can be found by
        // difference; findFirst().get() throws if the service started none.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1);
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
        // the timer waits for its next run, out of the app's code
        idleUntil(() -> timer.getState() == Thread.State.TIMED_WAITING && Arrays.stream(timer.getStackTrace())
                .noneMatch(f -> f.getClassName().startsWith("melvoza.")));
    }

    NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    static Set<String> started(List<String> services, Class<?>... types) {
        // Returns the simple names of the types that are absent, so an empty set means all were
        // started and a failing assertion lists the missing ones.
        Set<String> missing = new HashSet<>();
        for (Class<?> t : types)
            if (!services.contains(t.getName()))
                missing.add(t.getSimpleName());
        return missing;
    }

    static int position(ListView list, String prefix) {
        // Matches each row's toString by prefix and returns the first hit, so rows must differ in
        // that prefix.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().startsWith(prefix))
                return i;
        throw new AssertionError("no row " + prefix);
    }

    @Test
    public void messagesAreNotifiedReadAndListed() {
        Main main = logIn(REP, REP_PASSWORD);
        // The empty set shows that logging in alone already started Notification_Service; run then
        // starts its own instance so the test can wait on its timer.
        assertEquals(Set.of(), started(startedServices(), Notification_Service.class));
        run(Notification_Service.class);

        Notification posted = null;
        // The notification is found by the NotiTitle extra of its tap intent rather than by id, so
        // the test does not depend on the id the service chose.
        for (Notification n : shadowOf(notifications()).getAllNotifications())
            if ("Cycle meeting".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("NotiTitle")))
                posted = n;
        assertNotNull("the unread message is notified", posted);
        assertEquals(R.layout.customnotification, posted.contentView.getLayoutId());
        assertEquals(R.drawable.iclauncher, posted.icon);
        String serial = "e0000000-0000-4000-8000-000000000001";
        // Before the message is opened, the stored state is "UnRead"; after NotificationDesc shows
        // it, both the local row and the server's Readed flag must change.
        assertEquals("UnRead", value("select read from Notification_History where Serial = ?", serial));
        assertEquals("the read message is not notified", 0,
                count("select * from Notification_History where tilte = 'Old notice'"));

        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationDesc.class.getName(), tap.getComponent().getClassName());
        assertEquals(serial, tap.getStringExtra("Serial"));
        NotificationDesc desc = (NotificationDesc) follow(tap).get();
        String shown = ((TextView) desc.findViewById(R.id.textView1)).getText().toString();
        assertTrue(shown, shown.contains("Cycle meeting") && shown.contains("Sunday at 9:00"));
        Map<String, Object> onServer = server.messages(null).stream()
                .filter(m -> serial.equals(m.get("Serial"))).findFirst().get();
        assertEquals(true, onServer.get("Readed"));
        assertEquals("Readed", value("select read from Notification_History where Serial = ?", serial));

        // A second run must not insert the same Serial again, so the count stays at 1.
        run(Notification_Service.class);
        assertEquals("not sent again", 1, count("select * from Notification_History where Serial = ?", serial));

        click(main, R.id.what);
        WhatsNew whats = (WhatsNew) follow(nextStarted(main)).get();
        ListView list = whats.findViewById(R.id.eventslist);
        list.performItemClick(null, position(list, "Cycle meeting"), 0);
        String detail = ((TextView) whats.findViewById(R.id.textView2)).getText().toString();
        assertTrue(detail, detail.contains("Cycle meeting") && detail.endsWith("Status : Readed"));
        db().execSQL("update User set Logged = 0"); // the timers poll on after the test: no one for them
    }

    @Test
    public void productImagesAreFetchedAfterASync() {
        Main main = loggedInAndSynced();
        String cardiomax = "90000000-0000-4000-8000-000000000001", pedilax = "90000000-0000-4000-8000-000000000002";
        // WFI is "true" for both products after the sync. The run must set it to "false" only
        // where the server has an image, and the stored blob must equal the server's bytes
        // exactly.
        assertEquals("true", value("select WFI from Products where Serial = ?", cardiomax));
        run(UpdateProductImages.class);

        assertEquals("false", value("select WFI from Products where Serial = ?", cardiomax));
        assertEquals("no image on the server: asked again later", "true",
                value("select WFI from Products where Serial = ?", pedilax));
        android.database.Cursor c = db().rawQuery("select Images from Products where Serial = ?", new String[] { cardiomax });
        c.moveToFirst();
        assertTrue(Arrays.equals(server.productImage(cardiomax), c.getBlob(0)));
        c.close();

        // the device's folders of the products' media
        new File(Environment.getExternalStorageDirectory(), "Melvoza/No Thumbnails/Pics").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Melvoza/No Thumbnails/Videos").mkdirs();
        click(main, R.id.Products);
        Product_List_Details products = (Product_List_Details) follow(nextStarted(main)).get();
        ListView list = products.findViewById(R.id.listAD_Branches);
        list.performItemClick(null, position(list, "Cardiomax 10mg"), 0);
        ImageView image = products.findViewById(R.id.imageView1);
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** The latest visit and the last sync the given days before now; then a run of the service. */
    void warnAfter(int visitDays, long syncAge) {
        // Notifications are cancelled first so warnings reflects only this run. All visits are
        // replaced by a single one, and every LastSync row gets the same date.
        notifications().cancelAll();
        db().execSQL("delete from Doctor_Visits");
        // Visit dates use yyyy-MM-dd while LastSyncDate uses MM/dd/yyyy. For example, visitDays 2
        // gives now minus 172800000 ms.
        db().execSQL("insert into Doctor_Visits(Serial, EntryDate) values('v', ?)", new Object[] {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - visitDays * DAY)) });
        db().execSQL("update LastSync set LastSyncDate = ?", new Object[] {
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - syncAge)) });
        run(WarnningAndLockService.class);
    }

    Set<Integer> warnings() {
        Set<Integer> ids = new HashSet<>();
        // Only these two ids are checked. The cases below show that 1988 appears once the last
        // sync is over 7 days old, and 1987 once the latest visit is 3 days old.
        for (int id : new int[] { 1987, 1988 })
            if (shadowOf(notifications()).getNotification(id) != null)
                ids.add(id);
        return ids;
    }

    @Test
    public void warningsFollowTheirDays() {
        Main main = logIn(REP, REP_PASSWORD);
        assertEquals(Set.of(), started(startedServices(), WarnningAndLockService.class));
        sync(main); // Visit_Warning_Days 3, Sync_Warning_Days 7, Auto_Loggoff_Days 14
        // Each case sits one minute either side of a threshold: just under 7 days gives no sync
        // warning, and just over gives one.
        warnAfter(0, 7 * DAY - MINUTE);
        assertEquals(Set.of(), warnings());
        // visits of the same year: the latest one counts, whatever their order
        db().execSQL("delete from Doctor_Visits");
        // The January row comes first, so a service that took the first row instead of the latest
        // would raise a visit warning whenever now is more than 3 days into the year.
        db().execSQL("insert into Doctor_Visits(Serial, EntryDate) values('w', ?), ('v', ?)", new Object[] {
                new SimpleDateFormat("yyyy-01-01 08:00:00", Locale.US).format(new Date()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) });
        run(WarnningAndLockService.class);
        assertEquals(Set.of(), warnings());
        warnAfter(2, 7 * DAY + MINUTE);
        assertEquals(Set.of(1988), warnings());
        warnAfter(3, 14 * DAY - MINUTE);
        assertEquals(Set.of(1987, 1988), warnings());
        // Under 14 days both warnings show, but the user stays logged in and no activity is
        // started.
        assertEquals("still logged in", "1", value("select Logged from User where UserName = ?", REP));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedOffPastAutoLoggoffDays() {
        loggedInAndSynced();
        // One minute past 14 days every user is logged off and Login is started, and Login then
        // shows a dialog naming the 14 days.
        warnAfter(3, 14 * DAY + MINUTE);
        assertEquals(0, count("select * from User where Logged = 1"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        follow(login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("didn't sync for 14 days"));
    }

    @Test
    public void stoppedServicesLeaveNoTimer() {
        logIn(REP, REP_PASSWORD);
        // Threads present now are excluded; after destroy, no new Timer thread may stay alive, and
        // idleUntil waits up to 30 seconds for them to end.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        for (Class<? extends Service> type : List.<Class<? extends Service>>of(Notification_Service.class,
                UpdateProductImages.class, WarnningAndLockService.class))
            // started by Main and again by the boot, then stopped by a sync
            Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1).startCommand(0, 2).destroy();
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer")));
    }

    @Test
    public void bootStartsTheServices() {
        // idle lets the looper deliver the broadcast, after which all three services must be in
        // the started queue.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(Set.of(), started(startedServices(), Notification_Service.class, GPSservice.class,
                UpdateProductImages.class));
    }
}
