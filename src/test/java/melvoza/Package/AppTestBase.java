/*
 * Prepares every test the same way. One ServiceStandIn is shared by all test classes and reset
 * before each test, the static Login fields are cleared, and both the GPS and network providers
 * get a last known location. Helpers then drive screens as a person would: they type, click,
 * confirm the latest dialog and follow the intent a screen started. Other helpers read the Melvoza
 * database directly through count and value. Because the app works on its own threads, idleUntil
 * keeps running the main looper until a condition holds; logIn and sync build on it, and
 * loggedInAndSynced chains the two.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/**
 * Runs the app under Robolectric against the service stand-in, started once and reseeded before
 * each test, with the device's GPS fix at a known place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seed users of stubs/standin/data.json. */
    static final String REP = "ahmed.samir", REP_PASSWORD = "ahmed123";
    static final String OTHER_REP = "mona.adel", OTHER_PASSWORD = "mona456";

    /**
     * JUnit makes a new instance for each test, so the server must be static to be started only
     * once and shared.
     */
    static ServiceStandIn server;

    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        // Locking on the class stops two tests that start at once from both seeing null and
        // starting two servers on the same port.
        synchronized (AppTestBase.class) {
            if (server == null)
                server = ServiceStandIn.start(ServiceStandIn.DEFAULT_PORT);
        }
        // reset runs every time, so each test starts from the seed data whatever an earlier test
        // changed.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // These static fields outlive any activity, so they are blanked here or a name from the
        // previous test would show in the next one.
        Login.name = Login.Serial = Login.android_id = Login.medical_Rep_Serial = "";
        // Every test starts with a fix; a test that needs none calls noFix after this.
        setFix(30.0444, 31.2357);
    }

    @After
    public void settle() {
        // lets the app's worker threads finish before the next test's database is laid
        idle();
    }

    /** The device's current fix, for every provider that the screens ask. */
    void setFix(double lat, double lon) {
        // Both providers are enabled and given the same point, stamped with the current time, so a
        // screen asking either one gets it.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
    }

    /** No fix on any provider. */
    void noFix() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clears the last location on every provider the manager knows and leaves their enabled
        // state as it was.
        for (String provider : lm.getAllProviders())
            shadowOf(lm).setLastKnownLocation(provider, null);
    }

    static void idle() {
        // Runs only the tasks already queued on the main looper; work on other threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's threads do their work. */
    static void idleUntil(BooleanSupplier condition) {
        // Gives up after 30000 ms, checking every 20 ms. Each round idles first, so results that
        // worker threads post to the main thread are delivered before the condition is checked.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Opens the same database file by name that the activities use, so assertions see what the app
     * wrote.
     */
    SQLiteDatabase db() {
        return app.openOrCreateDatabase("Melvoza", Context.MODE_PRIVATE, null);
    }

    /**
     * Returns the number of rows the query yields, not a COUNT value: "select count(*) from X"
     * would always give 1 here.
     */
    int count(String sql, String... args) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The first column of the first row, or null. */
    String value(String sql, String... args) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, args);
        // Column 0 is read as a string, so a numeric cell comes back as its text, for example 1 as
        // "1".
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The next activity that a screen started, or fails. */
    static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null)
            fail("no activity started");
        return i;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views exist
        // when the helpers look them up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Intent intent) {
        try {
            // Only the intent's component class name is used, so the intent must name its target
            // explicitly.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the positive button of the most recent dialog, so it must come right after the click
     * that opened that dialog.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the launcher as a person would; returns the Main that it opens. */
    Main logIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.logineditText1, user);
        type(login, R.id.logineditText2, password);
        click(login, R.id.loginbutton1);
        // Waits until Login calls finish; if it never does, idleUntil fails after 30 seconds.
        idleUntil(login::isFinishing);
        Intent main = nextStarted(login);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        return (Main) follow(main).get();
    }

    /** The services started since the last call, by class name. */
    java.util.List<String> startedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Drains Robolectric's queue of started services, so each call returns only those started
        // since the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
            names.add(i.getComponent().getClassName());
        return names;
    }

    /** Main's Sync button, confirmed, until the services are started again; the toast's text. */
    String sync(Main main) {
        return syncWith(main, R.id.Sync);
    }

    String syncWith(Activity home, int button) {
        // The toast and the started-services queue are cleared first, so the wait below sees only
        // what this sync produces.
        ShadowToast.reset();
        startedServices();
        click(home, button);
        confirmDialog();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Services are collected on every round because each startedServices call drains them. The
        // sync counts as done once a toast is shown and UpdateProductImages has been started.
        idleUntil(() -> {
            started.addAll(startedServices());
            return ShadowToast.getLatestToast() != null
                    && started.contains(UpdateProductImages.class.getName());
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** A logged-in rep with the company's data on the device: the start of most jobs. */
    Main loggedInAndSynced() {
        Main main = logIn(REP, REP_PASSWORD);
        sync(main);
        return main;
    }
}
