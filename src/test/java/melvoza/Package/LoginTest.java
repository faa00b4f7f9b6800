/*
 * Checks the launcher screen from end to end: the credentials are sent to the test server, the
 * logged user lands in the User table and in Login's static fields, and Main opens. Refusals, from
 * a wrong password or from no network, must leave the form open and the User table empty, and with
 * no network no request may be sent. Some tests clear Login's statics by hand to mimic a fresh
 * process. launch builds a new Login each time, so what the screen does on opening depends only on
 * the stored User row and the intent's extras.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher: logging in, refusals, the logged user's return and a new user's empty device. */
public class LoginTest extends AppTestBase {

    static final String REP_SERIAL = "11111111-0000-4000-8000-000000000001";

    /**
     * setup() takes the activity through create, start and resume, so whatever Login decides on
     * opening has already happened when this returns.
     */
    Login launch(Intent intent) {
        return Robolectric.buildActivity(Login.class, intent).setup().get();
    }

    /**
     * Assumes the latest dialog is an AlertDialog with a message.
     */
    static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void loginOpensMainWithTheUserLogged() {
        Main main = logIn(REP, REP_PASSWORD);

        assertEquals("Ahmed Samir", Login.name);
        assertEquals(REP_SERIAL, Login.Serial);
        assertEquals("22222222-0000-4000-8000-000000000001", Login.medical_Rep_Serial);
        // The user's row is marked Logged = 1, and it is the only User row.
        assertEquals("1", value("SELECT Logged FROM User WHERE Serial = ?", REP_SERIAL));
        assertEquals(1, count("SELECT * FROM User"));
        assertTrue(main.getTitle().toString().endsWith("Welcome Ahmed Samir"));
    }

    @Test
    public void wrongPasswordKeepsTheForm() {
        ShadowToast.reset();
        Login login = launch(new Intent());
        type(login, R.id.logineditText1, REP);
        type(login, R.id.logineditText2, "wrong");
        click(login, R.id.loginbutton1);
        // The answer is awaited until a toast exists, instead of being read straight after the
        // click.
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong User Name Or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, count("SELECT * FROM User"));
        assertEquals("", Login.Serial);
    }

    @Test
    public void loggedUserGoesStraightToMainUnlessAMessageCame() {
        logIn(REP, REP_PASSWORD);
        // Clears the statics as a restarted process would, leaving the User row with Logged = 1 in
        // place.
        Login.name = Login.Serial = Login.medical_Rep_Serial = "";

        // WarnningAndLockService's message: shown, and the user stays on the form
        Login told = launch(new Intent().putExtra("msg", "Please, login and sync again ."));
        assertEquals("Please, login and sync again .", dialogMessage());
        assertFalse(told.isFinishing());
        assertNull(shadowOf(told).getNextStartedActivity());

        Login again = launch(new Intent());
        // With no message, the stored logged user goes straight to Main, and the statics are
        // filled again from that row.
        assertTrue(again.isFinishing());
        assertEquals(Main.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("Ahmed Samir", Login.name);
        assertEquals(REP_SERIAL, Login.Serial);
    }

    @Test
    public void anotherUsersLoginEmptiesThePreviousUsersData() {
        // Every table the user's data lives in gets one default row, so emptying and keeping can
        // both be seen.
        String[] tables = { "Doctor_Clinic_Data", "Doctor_Visits", "Visits_Products", "Products", "Pharmacies",
                "Pharmacies_Transaction", "Pharmacies_Transaction_Details", "Doctor_Notes", "Notification_History",
                "MedicalRepPlan" };
        Main main = logIn(REP, REP_PASSWORD);
        for (String t : tables)
            db().execSQL("INSERT INTO " + t + " DEFAULT VALUES");

        // the same user again keeps the data
        logOff(main);
        main = logIn(REP, REP_PASSWORD);
        for (String t : tables)
            assertEquals(t, 1, count("SELECT * FROM " + t));

        logOff(main);
        // A different user's login empties every listed table and leaves only the new User row.
        logIn(OTHER_REP, OTHER_PASSWORD);
        for (String t : tables)
            assertEquals(t, 0, count("SELECT * FROM " + t));
        assertEquals("Mona Adel", value("SELECT Name FROM User WHERE Logged = 1"));
        assertEquals(1, count("SELECT * FROM User"));
    }

    /** Main's log-off, forced. */
    void logOff(Main main) {
        // Main's log-off uses the loginbutton1 id, and its dialog must be confirmed before Login
        // reopens.
        click(main, R.id.loginbutton1);
        confirmDialog();
        idle();
        assertEquals(Login.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, count("SELECT * FROM User WHERE Logged = 1"));
    }

    @Test
    public void noNetworkShowsTheDialogAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Login login = launch(new Intent());
        type(login, R.id.logineditText1, REP);
        type(login, R.id.logineditText2, REP_PASSWORD);
        click(login, R.id.loginbutton1);
        idle();

        assertEquals(app.getString(R.string.NoInterNetConnnectionDetialMessage), dialogMessage());
        assertFalse(login.isFinishing());
        // The test server received nothing.
        assertTrue(server.requests().isEmpty());
        assertEquals(0, count("SELECT * FROM User"));
    }
}
