/*
 * Drives the app's activities under Robolectric, after logging in and syncing through the base
 * class, and checks what each screen shows, which screen it starts and what it writes to the
 * device database or sends to the server. The static helpers at the top search the view tree, tap
 * list rows by their text and follow the intent a click started. doctor() chains them from the
 * home screen down to one doctor's details, and the visit, history and update tests all start from
 * that screen. HANY_CLINIC, HANY and PRODUCTS are the serials the synced data carries, so the
 * assertions can compare stored rows against them.
 */
package melvoza.Package;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screens, the doctors' screens and their visits, settings and password. */
public class ScreensTest extends AppTestBase {

    /**
     * Clinic and doctor serials of the seeded doctor that doctor() opens; visit rows are checked
     * against HANY_CLINIC and the doctor row is read by HANY.
     */
    static final String HANY_CLINIC = "c0000000-0000-4000-8000-000000000001", HANY = "d0000000-0000-4000-8000-000000000001";
    /**
     * Product serials in ascending order, so product spinner position i picks PRODUCTS[i], and the
     * "order by Product_Serial" queries list them in this order.
     */
    static final String[] PRODUCTS = { "90000000-0000-4000-8000-000000000001", "90000000-0000-4000-8000-000000000002",
            "90000000-0000-4000-8000-000000000003" };

    /** Clicks a button and opens the screen that it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T go(Activity from, int button) {
        // The click has to come first so that nextStarted sees the intent it produced; the
        // unchecked cast means a wrong T only fails at the caller's assignment, as a
        // ClassCastException.
        click(from, button);
        return (T) follow(nextStarted(from)).get();
    }

    /** Taps the first row whose text contains the words. */
    static void tap(AdapterView<?> list, String words) {
        // Each item is turned into text with String.valueOf, so rows that are plain strings and
        // rows whose toString carries the words both match; only the first match is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (String.valueOf(list.getAdapter().getItem(i)).contains(words)) {
                // A fresh row view from the adapter stands in for the clicked one, and the id
                // passed equals the position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        // A missing row fails the test here instead of letting later steps run against an
        // unchanged screen.
        fail("no row " + words);
    }

    /**
     * Sets the spinner position, then calls idle() so that whatever the selection runs has
     * finished before the next step reads or types on the screen.
     */
    static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Depth-first, parent before children: returns root itself when it matches, otherwise the
     * first matching descendant, or null when none matches.
     */
    static View find(View root, Predicate<View> p) {
        if (p.test(root))
            return root;
        // The instanceof check in the loop condition makes leaf views end the search without a
        // cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), p);
            if (v != null)
                return v;
        }
        return null;
    }

    /** The button showing the text, for those bound through android:onClick. */
    static View button(Activity a, int text) {
        // Matches the whole text exactly against the resource string, so a label with extra spaces
        // or another case is not found and the caller gets null.
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(a.getString(text)));
    }

    /**
     * Joins the texts of the given views with '|' and no leading bar; an empty view still adds its
     * bar, so a filled field followed by an empty one reads as "10:00-12:00|".
     */
    static String shown(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids)
            s.append(s.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        return s.toString();
    }

    /** Main's Doctors → a break → a speciality → Doctors_List_Details → the doctor tapped. */
    static Doctors_List_Details doctor(Main main, String breakName, String speciality, String doctor) {
        // Each step must start the next screen: the break row shows its specialities on the same
        // screen, the speciality row starts Doctors_List_Details, and the doctor row fills the
        // details there.
        BreakDetails breaks = go(main, R.id.Doctors);
        ListView list = breaks.findViewById(R.id.listsa1);
        // Row 0 is the header row, so matching starts at 1; every row with that break name is
        // clicked, not only the first.
        for (int i = 1; i < list.getAdapter().getCount(); i++)
            if (((Breaks_cust_list) list.getAdapter().getItem(i)).getbreakName().equals(breakName))
                list.performItemClick(null, i, i);
        tap(breaks.findViewById(R.id.eventslist), speciality);
        Doctors_List_Details details = (Doctors_List_Details) follow(nextStarted(breaks)).get();
        tap(details.findViewById(R.id.listAD_Branches), doctor);
        return details;
    }

    /**
     * buttons and screens are paired by index, so screens needs at least as many entries; only the
     * started class name is checked and no screen is created.
     */
    static void opensEach(Activity home, int[] buttons, Class<?>... screens) {
        for (int i = 0; i < buttons.length; i++) {
            // Each intent is taken by nextStarted before the next click, so one button's intent is
            // never checked against another's screen.
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    /**
     * True only for a showing dialog with exactly the GPS message; ProgressDialog extends
     * AlertDialog, so the sync progress dialog is ruled out explicitly.
     */
    static boolean gpsAlertShown() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return d != null && !(d instanceof ProgressDialog) && d.isShowing()
                && "GPS is disabled in your device. Would you like to enable it?".equals(String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void homeTitleAndEveryButtonOpensItsScreen() {
        Main main = loggedInAndSynced();
        // The regex allows one or more spaces between the app name and the greeting.
        assertTrue(main.getTitle().toString().matches("Melvoza +Welcome Ahmed Samir"));
        opensEach(main, new int[] { R.id.Products, R.id.Doctors, R.id.what, R.id.Nearest, R.id.plan, R.id.Setting },
                Product_List_Details.class, BreakDetails.class, WhatsNew.class, Neares_DoctorsList_Details.class,
                CalendarView.class, SettingsActivity.class);
        AboutUsActivity about = go(main, R.id.about);
        assertTrue(shown(about, R.id.txtbodyText).contains("Melvoza is a modern pharmaceutical company"));
    }

    @Test
    public void logOffClearsLoggedAndOpensLogin() {
        Main main = loggedInAndSynced();
        // Logged reads "1" before log off and "0" only after the dialog is confirmed and the
        // looper has run.
        assertEquals("1", value("select Logged from User"));
        click(main, R.id.loginbutton1);
        confirmDialog();
        idle();
        assertEquals("0", value("select Logged from User"));
        assertEquals(Login.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noLocationProviderAsksForTheSettings() {
        logIn(REP, REP_PASSWORD);
        // Checked before the providers are turned off, so the alert that follows comes from the
        // relaunch.
        assertFalse(gpsAlertShown());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Every provider is disabled, the network one included, so Main finds no location source
        // at all.
        for (String p : lm.getAllProviders())
            shadowOf(lm).setProviderEnabled(p, false);
        // the app opened again: Login goes on to Main for the logged user
        ActivityController<Main> main = follow(nextStarted(Robolectric.buildActivity(Login.class).setup().get()));
        assertTrue(gpsAlertShown());
        confirmDialog();
        idle();
        // Confirming the alert starts the location settings screen, read here by its action.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(main.get()).getAction());

        // back from the settings with the network provider on: enough, no alert
        ShadowDialog.reset();
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The full stop-and-return cycle runs Main's resume check again; with the network provider
        // on, that alone is enough to skip the alert.
        main.pause().stop().restart().start().resume();
        assertFalse(gpsAlertShown());
    }

    @Test
    public void syncWithoutNetworkOnlyShowsTheDialog() {
        Main main = logIn(REP, REP_PASSWORD);
        // Requests counted before the clicks, so the last check proves neither button reached the
        // server.
        int asked = server.requests().size();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device appears to have no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both sync buttons are checked, each with its own dialog dismissed before the next click.
        for (int button : new int[] { R.id.Sync, R.id.Button01 }) {
            click(main, button);
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.NoInterNetConnnectionDetialMessage), shadowOf(dialog).getMessage());
            dialog.dismiss();
        }
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void alternateHomeButtonsAndLogin() {
        loggedInAndSynced();
        // nothing in the app opens Main_Page: it is opened here as the manifest allows
        Main_Page page = open(Main_Page.class, new Intent(app, Main_Page.class));
        opensEach(page, new int[] { R.id.Products, R.id.TestIT, R.id.Doctors, R.id.what, R.id.Nearest, R.id.Setting, R.id.about },
                Product_List_Details.class, CalendarView.class, BreakDetails.class, WhatsNew.class,
                Neares_DoctorsList_Details.class, SettingsActivity.class, AboutUsActivity.class);
        // Logged is cleared first so that the check after the click proves the login button set it
        // to "1".
        db().execSQL("update User set Logged = 0");
        button(page, R.string.loginbtntext).performClick();
        assertEquals("1", value("select Logged from User"));
        assertEquals(Login.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void breaksCountDoctorsAndListTheirSpecialities() {
        BreakDetails breaks = go(loggedInAndSynced(), R.id.Doctors);
        ListView list = breaks.findViewById(R.id.listsa1);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Breaks_cust_list r = (Breaks_cust_list) list.getAdapter().getItem(i);
            // Break names are trimmed before comparing, and each row shows as name=count.
            rows += r.getbreakName().trim() + "=" + r.getdoctorscount() + ";";
        }
        // The first row is the header, whose fields hold the column titles instead of a break.
        assertEquals("Break Name=Doctor Count;Heliopolis=1;Nasr City=1;", rows);
        // a row drawn in the header's recycled view looks as a new row does
        View fresh = list.getAdapter().getView(1, null, list);
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        for (int id : new int[] { R.id.breaksName, R.id.doctorcount }) {
            TextView a = fresh.findViewById(id), b = reused.findViewById(id);
            assertEquals(a.getTextSize() + "|" + a.getCurrentTextColor(), b.getTextSize() + "|" + b.getCurrentTextColor());
        }
        // The speciality panel stays hidden until a break row is clicked.
        assertEquals(View.INVISIBLE, breaks.findViewById(R.id.doctor_list).getVisibility());
        // Position 2 is the third row, the second break after the header.
        list.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, breaks.findViewById(R.id.doctor_list).getVisibility());
        ListView specialities = breaks.findViewById(R.id.eventslist);
        assertEquals(1, specialities.getAdapter().getCount());
        // A speciality row is its name, a newline and " Doctor Count ->" followed by the count.
        assertEquals("Cardiology\n Doctor Count ->1", specialities.getAdapter().getItem(0));
        specialities.performItemClick(null, 0, 0);
        Intent doctors = nextStarted(breaks);
        // The speciality click passes the break and speciality serials as extras to the doctors
        // screen.
        assertEquals("b0000000-0000-4000-8000-000000000001", doctors.getStringExtra("breakserial"));
        assertEquals("5e000000-0000-4000-8000-000000000001", doctors.getStringExtra("SpecialitySerial"));
    }

    @Test
    public void doctorDetailsShownSearchedAndSaved() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        assertEquals(View.VISIBLE, d.findViewById(R.id.details1).getVisibility());
        // Shown in order: clinic, mobile, birth date, staff flag, speciality, proper visit time
        // and planned visits per month.
        assertEquals("Fawzy Heart Clinic|01001234567|1970-03-12|Not Stuff|Cardiology|10:00-12:00|2", shown(d, R.id.clinictv,
                R.id.mobileet, R.id.birthet, R.id.isstuffet, R.id.specialtyet, R.id.proper, R.id.Plannedet));

        // The SearchView is found by its type, walking down from the decor view.
        SearchView search = (SearchView) find(d.getWindow().getDecorView(), v -> v instanceof SearchView);
        ListView list = d.findViewById(R.id.listAD_Branches);
        search.setQuery("karim", false);
        // The query filters the doctor list as it is typed: no match leaves 0 rows, and "HANY" in
        // capitals still matches, so the filter ignores case.
        assertEquals(0, list.getAdapter().getCount());
        search.setQuery("HANY", false);
        assertEquals(1, list.getAdapter().getCount());

        // The doctor's version starts as something other than "0", so the "0" read at the end
        // comes from the saves.
        assertNotEquals("0", value("select DoctorVersion from Doctor_Clinic_Data where DoctorSerial = ?", HANY));
        type(d, R.id.mobileet, "01009998887");
        click(d, R.id.update);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Each field has its own save button, paired here by index with the value typed before it.
        int[][] fields = { { R.id.nameet, R.id.NameUpdated }, { R.id.addresset, R.id.addressUpdated },
                { R.id.proper, R.id.properUpdated }, { R.id.Plannedet, R.id.PlannedUpdated } };
        String[] values = { "Dr. Hany F. Fawzy", "14 Makram Ebeid St", "09:00-11:00", "4" };
        for (int i = 0; i < fields.length; i++) {
            type(d, fields[i][0], values[i]);
            click(d, fields[i][1]);
        }
        // After the saves both DoctorVersion and ClinicVersion are "0", the mark SyncTest's
        // assertNoNewRowsLeft counts as not yet sent.
        assertEquals("01009998887|Dr. Hany F. Fawzy|14 Makram Ebeid St|09:00-11:00|4|0|0", value("select MobileNumber||'|'||Name||'|'||"
                + "Address||'|'||propervisitTime||'|'||Plannedvisitspermonth||'|'||DoctorVersion||'|'||ClinicVersion"
                + " from Doctor_Clinic_Data where DoctorSerial = ?", HANY));
    }

    @Test
    public void doctorWithNoBirthDateNorStaffFlagIsShownAndKeepsItsVersions() {
        Main main = loggedInAndSynced();
        // Null birth date and staff flag with both versions at "-1" make the doctor look like one
        // created on the device.
        db().execSQL("update Doctor_Clinic_Data set BirthDate = null, IsStuff = null, DoctorVersion = '-1', ClinicVersion = '-1'"
                + " where DoctorSerial = ?", new Object[] { HANY });
        Doctors_List_Details d = doctor(main, "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        // The null birth date shows as an empty field instead of failing the screen.
        assertEquals("10:00-12:00|", shown(d, R.id.proper, R.id.birthet));
        type(d, R.id.mobileet, "01009998887");
        click(d, R.id.update);
        // A save on a doctor whose versions are "-1" keeps them at "-1" instead of turning them to
        // "0".
        assertEquals("-1|-1", value("select DoctorVersion||'|'||ClinicVersion from Doctor_Clinic_Data where DoctorSerial = ?", HANY));
    }

    @Test
    public void newVisitSavesTheVisitAndItsProducts() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        New_Visit v = go(d, R.id.addvisit);
        assertEquals("Dr. Hany Fawzy", shown(v, R.id.name_Doctor).trim());
        // Position 1 selects PRODUCTS[1], added with 3 samples and the comment.
        select(v, R.id.prod_sp, 1);
        type(v, R.id.samples, "3");
        type(v, R.id.Comments, "likes it");
        click(v, R.id.add1);
        // The second line is PRODUCTS[0]; the samples field still holds 3 from the first line, so
        // that line is stored with 3 samples and 2 gifts.
        select(v, R.id.prod_sp, 0);
        type(v, R.id.gifts, "2");
        type(v, R.id.Comments, "");
        click(v, R.id.add1);
        type(v, R.id.othersample, "5");
        type(v, R.id.Note, "good visit");
        // Position 2 of the double-visit spinner stores the type serial ending in 2, with the name
        // typed into Others.
        select(v, R.id.MR_sp, 2);
        type(v, R.id.Others, "Omar");
        click(v, R.id.sendbtn);
        assertTrue(v.isFinishing());

        // The stored visit date has no zero padding, e.g. "2024-6-3", so the expected date is
        // built from the calendar fields.
        Calendar now = Calendar.getInstance();
        String visit = value("select Serial from Doctor_Visits where Report = 'good visit'");
        // New_Visit stores the rep serial (the 2222… value), the fix as latitude then longitude,
        // Version "-1", 0 gifts and the 5 typed into othersample as the visit's samples.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "|"
                + HANY_CLINIC + "|22222222-0000-4000-8000-000000000001|30.0444 , 31.2357|-1|Ahmed Samir|0|5|d7000000-0000-4000-8000-000000000002|Omar",
                value("select VisitDate||'|'||Doctor_Clinic_Serial||'|'||Medical_Rep_Serial||'|'||EntryGPS||'|'||Version||'|'||MedicalRepName"
                        + "||'|'||Gifts||'|'||Samples||'|'||DoubleVisitsTypesSerial||'|'||DoubleVisitName from Doctor_Visits where Serial = ?", visit));
        assertEquals(PRODUCTS[0] + "|3|2||-1;" + PRODUCTS[1] + "|3|0|likes it|-1", value("select group_concat(Product_Serial||'|'||Samples"
                + "||'|'||Gifts||'|'||Comment||'|'||Version, ';') from (select * from Visits_Products where Visit_Serial = ? order by Product_Serial)", visit));

        // the placeholder double-visit type, no product
        v = go(d, R.id.addvisit);
        // A visit sent with the spinners left as they are stores an empty double-visit type, 0
        // gifts, 0 samples and no product rows.
        type(v, R.id.Note, "short visit");
        click(v, R.id.sendbtn);
        visit = value("select Serial from Doctor_Visits where Report = 'short visit'");
        assertEquals("|0|0", value("select DoubleVisitsTypesSerial||'|'||Gifts||'|'||Samples from Doctor_Visits where Serial = ?", visit));
        assertEquals(0, count("select * from Visits_Products where Visit_Serial = ?", visit));
    }

    @Test
    public void newVisitKeepsItsProductsWhenTheAppIsLeftAndResumed() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        click(d, R.id.addvisit);
        ActivityController<New_Visit> screen = follow(nextStarted(d));
        New_Visit v = screen.get();
        // Positions 0 and 1 add PRODUCTS[0] and PRODUCTS[1].
        for (int i = 0; i < 2; i++) {
            select(v, R.id.prod_sp, i);
            click(v, R.id.add1);
        }
        // The whole pause-to-resume cycle must keep the product list the screen built before.
        screen.pause().stop().restart().start().resume();
        ListView list = v.findViewById(R.id.prodlst);
        // The remove button in the row at position 2 drops PRODUCTS[1], the second product added,
        // as the single PRODUCTS[0] left at the end shows.
        list.getAdapter().getView(2, null, list).findViewById(R.id.remove).performClick();
        type(v, R.id.Note, "came back");
        click(v, R.id.sendbtn);
        assertTrue(v.isFinishing());
        String visit = value("select Serial from Doctor_Visits where Report = 'came back'");
        assertEquals(PRODUCTS[0], value("select group_concat(Product_Serial) from Visits_Products where Visit_Serial = ?", visit));
    }

    @Test
    public void visitScreensAddNothingWithoutProducts() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        // Products are deleted after the doctor screen is open, so both visit screens start with
        // an empty product table.
        db().delete("Products", null, null);
        New_Visit v = go(d, R.id.addvisit);
        click(v, R.id.add1);
        // Adding with no products leaves the list without an adapter rather than adding a row.
        assertNull(((ListView) v.findViewById(R.id.prodlst)).getAdapter());
        button(d, R.string.openvisit).performClick();
        Visits visits = (Visits) follow(nextStarted(d)).get();
        click(visits, R.id.addproduct);
        assertNull(((ListView) visits.findViewById(R.id.listView2)).getAdapter());
    }

    @Test
    public void visitWithoutAFixIsSavedAndItsHistoryShowsOnlyItsOwnType() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        button(d, R.string.openvisit).performClick();
        Visits v = (Visits) follow(nextStarted(d)).get();
        click(v, R.id.addproduct);
        type(v, R.id.gifts, "1");
        type(v, R.id.Sample, "2");
        type(v, R.id.quntyet, "no signal");
        // noFix() is called before sending; the visit is then saved with an empty EntryGPS instead
        // of waiting.
        noFix();
        click(v, R.id.visit);
        assertTrue(v.isFinishing());
        assertEquals("", value("select EntryGPS from Doctor_Visits where Report = 'no signal'"));

        button(d, R.string.ViewHistory).performClick();
        Visit_History h = (Visit_History) follow(nextStarted(d)).get();
        ListView list = h.findViewById(R.id.listsa1);
        // The seeded visit shows "Area Manager" as its double-visit type.
        tap(list, "01/15/2024");
        assertEquals("Area Manager", shown(h, R.id.MR_2));
        // The new visit is found by the date its own screen showed; its empty MR_2 proves the
        // older visit's type is not carried over.
        tap(list, shown(v, R.id.visitdateet));
        assertEquals("no signal|", shown(h, R.id.textView3, R.id.MR_2));
    }

    @Test
    public void visitReportNeedsProductsGiftsAndSamplesAndIsSent() {
        Main main = loggedInAndSynced();
        Doctors_List_Details d = doctor(main, "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        button(d, R.string.openvisit).performClick();
        Visits v = (Visits) follow(nextStarted(d)).get();
        // Rows counted before the failed attempts, to prove none of them wrote a visit.
        int before = count("select * from Doctor_Visits");
        type(v, R.id.gifts, "1");
        type(v, R.id.Sample, "4");
        click(v, R.id.visit);
        // Sending with no product added only shows this toast.
        assertEquals("Please Select Products .....", ShadowToast.getTextOfLatestToast());
        // The first add takes the default position 0 (PRODUCTS[0]); position 2 then adds
        // PRODUCTS[2].
        click(v, R.id.addproduct);
        select(v, R.id.productsp, 2);
        click(v, R.id.addproduct);
        // A gifts field holding only a space is refused, and so is an empty samples field further
        // down.
        type(v, R.id.gifts, " ");
        click(v, R.id.visit);
        type(v, R.id.gifts, "1");
        type(v, R.id.Sample, "");
        click(v, R.id.visit);
        assertEquals(before, count("select * from Doctor_Visits"));
        assertFalse(v.isFinishing());

        type(v, R.id.Sample, "4");
        type(v, R.id.quntyet, "asked about dosing");
        click(v, R.id.visit);
        assertTrue(v.isFinishing());
        String visit = value("select Serial from Doctor_Visits where Report = 'asked about dosing'");
        // Unlike New_Visit, this screen stores the user serial (the 1111… value) and the fix as
        // longitude then latitude.
        assertEquals(HANY_CLINIC + "|11111111-0000-4000-8000-000000000001|31.2357 , 30.0444|-1|1|4", value("select Doctor_Clinic_Serial||'|'||"
                + "Medical_Rep_Serial||'|'||EntryGPS||'|'||Version||'|'||Gifts||'|'||Samples from Doctor_Visits where Serial = ?", visit));
        // Every product row takes the visit's own gifts and samples, 1 and 4 here.
        assertEquals(PRODUCTS[0] + "|1|4|-1;" + PRODUCTS[2] + "|1|4|-1", value("select group_concat(Product_Serial||'|'||Gifts||'|'||Samples"
                + "||'|'||Version, ';') from (select * from Visits_Products where Visit_Serial = ? order by Product_Serial)", visit));

        assertEquals("Sync Complete", sync(main));
        // The sync sends the visit to the server under its device serial.
        assertTrue(server.records("DoctorVisits").stream().anyMatch(r -> visit.equals(r.get("Serial"))));
    }

    @Test
    public void visitHistoryShowsTheClinicVisitsAndTheirProducts() {
        Doctors_List_Details d = doctor(loggedInAndSynced(), "Nasr City", "Cardiology", "Dr. Hany Fawzy");
        button(d, R.string.ViewHistory).performClick();
        Visit_History h = (Visit_History) follow(nextStarted(d)).get();
        ListView list = h.findViewById(R.id.listsa1);
        assertEquals(1, list.getAdapter().getCount());
        // A history row is "Medical Rep Name : " with the rep's name, then a newline and " Visit
        // Date :" with the date.
        assertEquals("Medical Rep Name : Ahmed Samir\n Visit Date :01/15/2024", list.getAdapter().getItem(0));
        // The details panel stays hidden until a history row is tapped.
        assertEquals(View.INVISIBLE, h.findViewById(R.id.ll1).getVisibility());
        tap(list, "Ahmed Samir");
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll1).getVisibility());
        assertEquals("Discussed Cardiomax dosing|01/15/2024|Ahmed Samir|1|2|Area Manager|Area Manager", shown(h, R.id.textView3,
                R.id.TextView03, R.id.TextView05, R.id.TextView07, R.id.TextView08, R.id.MR_2, R.id.Others));
        ListView products = h.findViewById(R.id.list2);
        assertEquals(1, products.getAdapter().getCount());
        // A product row is its name, gifts and samples, each on its own line.
        assertEquals("Product Name :Cardiomax 10mg\nGifts :1\nSamples :2", products.getAdapter().getItem(0));
    }

    @Test
    public void settingsSaveThePeriodOrCancel() {
        Main main = loggedInAndSynced();
        SettingsActivity s = go(main, R.id.Setting);
        // Position 2 of the period spinner is stored as "300000".
        select(s, R.id.NotificaitonPeriodSpinner, 2);
        click(s, R.id.SettignsSaveButton);
        // A save adds a row, so the newest is read by highest rowid; the screen stays open until
        // the dialog that follows is confirmed.
        assertEquals("300000", value("select servicetime from setting order by rowid desc"));
        assertFalse(s.isFinishing());
        confirmDialog();
        idle();
        assertTrue(s.isFinishing());

        // Rows counted before the cancel, which must not add one.
        int rows = count("select * from setting");
        s = go(main, R.id.Setting);
        button(s, R.string.Cancel).performClick();
        assertTrue(s.isFinishing());
        assertEquals(rows, count("select * from setting"));
    }

    String password() {
        // Reads the server's current password for REP; findFirst().get() throws if the server has
        // no such user.
        return server.users().stream().filter(u -> REP.equals(u.get("UserName"))).findFirst().get().get("Password").toString();
    }

    @Test
    public void changePasswordOnTheServer() {
        // a space, a slash and a '#' go to the service as typed
        String newPassword = "new pass/#1";
        Main main = logIn(REP, REP_PASSWORD);
        // Logging off leads to Login, the screen holding the change-password button.
        click(main, R.id.loginbutton1);
        confirmDialog();
        idle();
        Change_Password c = go(follow(nextStarted(main)).get(), R.id.changepassword);
        // Fields in order: user name, old password, new password and its confirmation.
        type(c, R.id.quntyet, REP);
        type(c, R.id.Date, REP_PASSWORD);
        type(c, R.id.Note, newPassword);
        type(c, R.id.qet, "newpass2");
        // Two confirmations that differ from the new password are refused on the device, so no
        // change request reaches the server.
        click(c, R.id.Addbtn);
        type(c, R.id.qet, "NEWPASS1");
        click(c, R.id.Addbtn);
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("User_ChangePassword")));

        // A wrong old password is sent but refused, and the server keeps the old password.
        type(c, R.id.Date, "wrong");
        type(c, R.id.qet, newPassword);
        click(c, R.id.Addbtn);
        assertEquals("Changing password Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(REP_PASSWORD, password());

        type(c, R.id.Date, REP_PASSWORD);
        click(c, R.id.Addbtn);
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        // The server stores the new password exactly as typed, space, slash and '#' included.
        assertEquals(newPassword, password());
        // The manager's email on the device is unchanged by the password change.
        assertEquals("omar.khaled@melvoza.example", value("select EmailManager from User"));
        assertNotNull(logIn(REP, newPassword));
    }
}
