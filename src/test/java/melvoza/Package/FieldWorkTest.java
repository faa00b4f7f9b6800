/*
 * Drives the rep's field screens through Robolectric and checks what they write to the local
 * database, which intents they start and which toasts they show. moveTo injects location fixes
 * into the shadow LocationManager and then runs idle. Every stored coordinate the tests check
 * therefore comes from such a fix or from the position already in effect. Screens are reached the
 * way a user would reach them: a click or item tap records a start intent on the current activity,
 * nextStarted picks it up, and follow turns it into an ActivityController whose get() is the next
 * screen. Several tests share the nearest-doctor path through nearest and nearestDoctor. The
 * gallery test writes real PNG files under external storage for the product screen to find.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The rep's field tools: GPS tracking, the map, notes, new doctors, nearest doctors, the plan, galleries. */
public class FieldWorkTest extends AppTestBase {

    /** Dr. Salma Nabil at her Heliopolis clinic, the rep's nearest doctor. */
    static final String SALMA = "d0000000-0000-4000-8000-000000000002", CLINIC = "c0000000-0000-4000-8000-000000000002";

    /**
     * The application's system LocationManager; its shadow is where the simulated fixes are
     * pushed.
     */
    LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A new fix from the device, as a moving rep's GPS gives it. */
    void moveTo(double lat, double lon) {
        // The same coordinates go out on both the GPS and the network provider, so the app gets
        // the fix whichever of the two it listens on.
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            shadowOf(locations()).simulateLocation(l);
        }
        // Runs once, after both fixes are posted and before the caller checks any stored row.
        idle();
    }

    /**
     * Builds the row's view from the adapter and clicks it the way a real tap would, passing
     * position as both the position and the id; position is taken to be a valid index into the
     * adapter.
     */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Collects each adapter item's toString in order, which is the text the tests compare;
     * getAdapter() is dereferenced, so the adapter must already be set.
     */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    /** Main's Nearest button: the list of the screen it opens. */
    static ListView nearest(Main main) {
        // The click records a start intent on Main; following it yields the nearest screen, whose
        // list carries the listAD_Branches id.
        click(main, R.id.Nearest);
        return follow(nextStarted(main)).get().findViewById(R.id.listAD_Branches);
    }

    /** The nearest doctor's screen, his row tapped. */
    Doctors_List_Details nearestDoctor() {
        // Logs in and syncs, then opens the nearest list and taps its first row, which the sort
        // test shows is the closest doctor.
        ListView nearest = nearest(loggedInAndSynced());
        tap(nearest, 0);
        // The list's context is the nearest screen itself, so its next started intent is the one
        // this tap produced.
        Doctors_List_Details doctors = (Doctors_List_Details) follow(nextStarted((Activity) nearest.getContext())).get();
        // The doctor screen lists that single doctor; tapping the row makes the later map, note
        // and add-doctor actions work on it and its clinic.
        tap((ListView) doctors.findViewById(R.id.listAD_Branches), 0);
        return doctors;
    }

    @Test
    public void gpsServiceStoresEveryFixForTheUser() {
        logIn(REP, REP_PASSWORD);
        // Logging in must already have asked for GPSservice to start.
        assertTrue(startedServices().contains(GPSservice.class.getName()));
        // startCommand(0, 1) delivers the start with no flags and start id 1, as the system would.
        ServiceController<GPSservice> gps = Robolectric.buildService(GPSservice.class,
                new Intent(app, GPSservice.class)).create().startCommand(0, 1);

        moveTo(30.05, 31.24);
        // The stored row must carry the serial that Login holds for the logged user.
        assertEquals(1, count("SELECT * FROM GPS WHERE Lat = '30.05' AND Long = '31.24' AND UserSerial = ?",
                Login.Serial));

        // After destroy the service no longer records, so the second fix leaves the table at the
        // single row from before.
        gps.destroy();
        moveTo(30.06, 31.25);
        assertEquals(1, count("SELECT * FROM GPS"));
    }

    @Test
    public void gpsRowsAfterARestartCarryTheLoggedUser() {
        logIn(REP, REP_PASSWORD);
        String user = Login.Serial;
        Login.Serial = ""; // the device restarts, and the boot receiver starts the service before any screen
        // The service starts with an empty Login.Serial, yet its rows must still get the serial of
        // the user who was logged in.
        Robolectric.buildService(GPSservice.class, new Intent(app, GPSservice.class)).create().startCommand(0, 1);

        moveTo(30.05, 31.24);
        assertEquals(user, value("SELECT UserSerial FROM GPS WHERE Lat = '30.05'"));
    }

    @Test
    public void nearestDoctorsSortedByDistanceOpenTheirScreen() {
        Main main = loggedInAndSynced();
        ListView nearest = nearest(main);
        List<String> rows = rows(nearest);
        // Exactly two doctors come back. Each row reads name, clinic and a distance; the distances
        // begin 9. and 10., so the closer doctor comes first.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Dr. Salma Nabil\nLittle Hearts Clinic\n9."));
        assertTrue(rows.get(1), rows.get(1).startsWith("Dr. Hany Fawzy\nFawzy Heart Clinic\n10."));

        tap(nearest, 0);
        Intent details = nextStarted((Activity) nearest.getContext());
        // The tap hands the doctor screen the break, speciality, doctor serial and clinic, and
        // that screen then lists only this doctor.
        assertEquals("b0000000-0000-4000-8000-000000000002", details.getStringExtra("breakserial"));
        assertEquals("5e000000-0000-4000-8000-000000000002", details.getStringExtra("SpecialitySerial"));
        assertEquals(SALMA, details.getStringExtra("doctorserial"));
        assertEquals(CLINIC, details.getStringExtra("doctorclinic"));
        Activity doctors = follow(details).get();
        assertEquals(List.of("Dr. Salma Nabil\n"), rows((ListView) doctors.findViewById(R.id.listAD_Branches)));

        // no fix: a message and no list
        noFix();
        // Reset so that the toast read below can only come from this second opening, made while
        // noFix is in effect.
        ShadowToast.reset();
        assertEquals(0, nearest(main).getAdapter().getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can not get your current location"));
    }

    @Test
    public void mapReturnsTheCurrentFixAndTheDoctorKeepsIt() {
        Doctors_List_Details doctors = nearestDoctor();
        click(doctors, R.id.maplocation);
        Intent map = nextStarted(doctors);
        // The map opens with the clinic's stored place as "lat,lon" text, and the picker shows it
        // unchanged.
        assertEquals("30.0911,31.3225", map.getStringExtra("Location"));
        MapLocations picker = (MapLocations) follow(map).get();
        assertEquals("30.0911,31.3225", ((TextView) picker.findViewById(R.id.tv_location)).getText().toString());

        // A new fix while the picker is open becomes the place it returns.
        moveTo(30.1, 31.4);
        // Back finishes the picker with RESULT_OK, returning latitude and longitude as separate
        // strings under latt and long.
        click(picker, R.id.back);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("30.1", result.getStringExtra("latt"));
        assertEquals("31.4", result.getStringExtra("long"));

        // Handing the result back stores "30.1,31.4" in FullLocation, and DoctorVersion reads 0;
        // both are checked as one joined string.
        shadowOf(doctors).receiveResult(map, Activity.RESULT_OK, result);
        assertEquals("30.1,31.4|0", value("SELECT FullLocation || '|' || DoctorVersion FROM Doctor_Clinic_Data "
                + "WHERE ClinicSerial = ?", CLINIC));

        // the next map shows the stored place; with no fix it answers nothing
        noFix();
        click(doctors, R.id.maplocation);
        MapLocations again = (MapLocations) follow(nextStarted(doctors)).get();
        assertEquals("30.1,31.4", ((TextView) again.findViewById(R.id.tv_location)).getText().toString());
        click(again, R.id.back);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void noteIsSavedForTheDoctorOnlyWhenWritten() {
        Doctors_List_Details doctors = nearestDoctor();
        // The notes button is found by position, as the sibling right after the add-visit button
        // in their parent, and its label confirms it.
        View visit = doctors.findViewById(R.id.addvisit);
        ViewGroup panel = (ViewGroup) visit.getParent();
        Button notes = (Button) panel.getChildAt(panel.indexOfChild(visit) + 1);
        assertEquals(app.getString(R.string.new_note), notes.getText().toString());
        notes.performClick();
        Intent intent = nextStarted(doctors);
        // The note screen receives the doctor's serial under the Serial key.
        assertEquals(SALMA, intent.getStringExtra("Serial"));
        New_Note note = (New_Note) follow(intent).get();

        ShadowToast.reset();
        // Whitespace counts as empty: the save gives a toast and adds no note row with Version -1.
        type(note, R.id.note, "  ");
        click(note, R.id.Save);
        assertEquals("Please Write The Note", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT * FROM Doctor_Notes WHERE Version = -1"));

        type(note, R.id.note, "Wants samples of Pedilax");
        ((Spinner) note.findViewById(R.id.product)).setSelection(2);
        // The product serial is looked up by the name the spinner shows, so the check does not
        // depend on product order.
        String product = value("SELECT Serial FROM Products WHERE Name = ?",
                ((Spinner) note.findViewById(R.id.product)).getSelectedItem().toString());
        click(note, R.id.Save);
        assertTrue(note.isFinishing());
        Cursor c = db().rawQuery("SELECT DoctorSerial, ProductSerial, Note, EntryGps, Entry_Date, Serial "
                + "FROM Doctor_Notes WHERE Version = '-1'", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // EntryGps is written as "lat , lon" with spaces around the comma, from the position in
        // effect, not from the doctor's stored place.
        assertEquals(SALMA + "|" + product + "|Wants samples of Pedilax|30.0444 , 31.2357",
                c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        // Entry_Date and Serial are generated when the note is saved, so only their presence is
        // checked.
        assertFalse(c.isNull(4) || c.isNull(5));
        c.close();
    }

    @Test
    public void newDoctorNeedsNameAndAddressAndIsReadyForTheSync() {
        Doctors_List_Details doctors = nearestDoctor();
        // The add-doctor form opens from the doctor screen's options menu.
        shadowOf(doctors).clickMenuItem(R.id.adddoctors);
        New_Doctor form = (New_Doctor) follow(nextStarted(doctors)).get();

        ShadowToast.reset();
        type(form, R.id.nameet, "Dr. Nour Hassan");
        // A name alone is refused, and no row with DoctorVersion -1 is written.
        click(form, R.id.newdoctor);
        assertEquals("Please Fill All Required Fileds", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT * FROM Doctor_Clinic_Data WHERE DoctorVersion = -1"));

        click(form, R.id.addlocation);
        Intent map = nextStarted(form);
        // A new doctor has no place yet, so the map opens with an empty Location.
        assertEquals("", map.getStringExtra("Location"));
        MapLocations picker = (MapLocations) follow(map).get();
        click(picker, R.id.back);
        // The picker's own result is handed back to the form, which then shows the current fix as
        // lat,lon.
        shadowOf(form).receiveResult(map, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("30.0444,31.2357", ((TextView) form.findViewById(R.id.textView2)).getText().toString());

        type(form, R.id.addresset, "8 Hegaz St, Heliopolis");
        type(form, R.id.clinicnameet, "Nour Clinic");
        ((Spinner) form.findViewById(R.id.specialtysp)).setSelection(1);
        ((Spinner) form.findViewById(R.id.Breaks)).setSelection(1);
        ((Spinner) form.findViewById(R.id.isstuffsp)).setSelection(1);
        // With address, clinic name and the three selections set, the form saves and closes;
        // choosing index 1 on isstuffsp is what gives IsStuff "0" below.
        click(form, R.id.newdoctor);
        assertTrue(form.isFinishing());

        // Doctor_Clinic_Sync_Partial reads every column
        Cursor c = db().rawQuery("SELECT * FROM Doctor_Clinic_Data WHERE DoctorVersion = -1", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Each column that is null fails the test under its own column name.
        for (int i = 0; i < c.getColumnCount(); i++)
            assertFalse(c.getColumnName(i), c.isNull(i));
        assertEquals("Dr. Nour Hassan", c.getString(c.getColumnIndex("Name")));
        assertEquals("0", c.getString(c.getColumnIndex("IsStuff")));
        assertEquals("30.0444,31.2357", c.getString(c.getColumnIndex("FullLocation")));
        // The clinic row is marked -1 like the doctor, since both are new.
        assertEquals("-1", c.getString(c.getColumnIndex("ClinicVersion")));
        // SpecialityName must equal the Doctors_Specialties name for the stored SpecialitySerial.
        assertEquals(value("SELECT Name FROM Doctors_Specialties WHERE Serial = ?",
                c.getString(c.getColumnIndex("SpecialitySerial"))), c.getString(c.getColumnIndex("SpecialityName")));
        c.close();
    }

    @Test
    public void planShowsTheMonthAndTheDaysPlans() {
        Main main = loggedInAndSynced();
        click(main, R.id.plan);
        ActivityController<CalendarView> calendar = follow(nextStarted(main));
        CalendarView cal = calendar.get();
        Calendar month = Calendar.getInstance();
        TextView shown = cal.findViewById(R.id.title);
        // 0 stands for no click. The first pass checks the opening month, and then previous, next
        // and next move it by -1, +1 and +1, so the loop ends one month after the current one.
        for (int button : new int[] { 0, R.id.previous, R.id.next, R.id.next }) {
            if (button != 0)
                click(cal, button);
            month.add(Calendar.MONTH, button == 0 ? 0 : button == R.id.previous ? -1 : 1);
            // The title is "MMMM yyyy" in US English and is compared with the month the loop keeps
            // in step.
            assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()), shown.getText().toString());
        }

        // the 15th of the month shown
        AdapterView<?> grid = cal.findViewById(R.id.gridview);
        // The grid starts with empty cells before day 1, so first ends on day 1 and first + 14 is
        // the 15th; a month whose day 1 sits in cell 3 gets the tap on cell 17.
        int first = -1;
        while (grid.getAdapter().getItem(++first).toString().isEmpty())
            ;
        tap(grid, first + 14);
        Intent day = nextStarted(cal);
        // The day screen receives the date as yyyy-MM-15 of the month shown.
        String date = new SimpleDateFormat("yyyy-MM-", Locale.US).format(month.getTime()) + "15";
        assertEquals(date, day.getStringExtra("date"));

        // The calendar is paused and stopped as it would be under the day screen, so the restart
        // and resume below can reload its list.
        calendar.pause().stop();
        AddEventsViewer events = (AddEventsViewer) follow(day).get();
        Spinner doctors = events.findViewById(R.id.DoctorsList);
        doctors.setSelection(8);
        // The selected text holds fields split by "|"; the plan row must show the first field as
        // the doctor's name and the third as the clinic address.
        String clinic = doctors.getSelectedItem().toString();
        click(events, R.id.button_SaveEvent);
        assertEquals(1, count("SELECT * FROM MedicalRepPlan WHERE StartTime = ?", date));

        // Coming back to the calendar shows the new plan without the month being opened again.
        calendar.restart().resume();
        ListView plans = cal.findViewById(R.id.eventslist);
        assertEquals(1, plans.getAdapter().getCount());
        CalendarCustomList plan = (CalendarCustomList) plans.getAdapter().getItem(0);
        assertEquals(clinic.split("\\|")[0], plan.getDoctorName());
        assertEquals(clinic.split("\\|")[2], plan.getClinicAddress());
    }

    @Test
    public void productGalleryShowsItsPicturesOrTheDefaultOnes() throws Exception {
        loggedInAndSynced();
        // Each product's media sit under a folder named after it, with Pics and Videos subfolders;
        // the No Thumbnails folder holds the fallback ones.
        File root = new File(Environment.getExternalStorageDirectory(), "Melvoza");
        // One picture far wider than a gallery row and one already about that size, so scaling can
        // be told apart.
        picture(new File(root, "Cardiomax 10mg/Pics/box.png"), 1200, 960);
        picture(new File(root, "Cardiomax 10mg/Pics/leaflet.png"), 100, 80);
        picture(new File(root, "No Thumbnails/Pics/none.png"), 150, 120);
        new File(root, "No Thumbnails/Videos").mkdirs();
        new File(root, "Cardiomax 10mg/Videos").mkdirs();
        // An empty file, so this video has no thumbnail to show.
        new File(root, "Cardiomax 10mg/Videos/intro.mp4").createNewFile();

        Product_List_Details products = open(Product_List_Details.class, new Intent());
        ListView list = products.findViewById(R.id.listAD_Branches);
        Gallery gallery = products.findViewById(R.id.imagesGallery);
        Gallery videos = products.findViewById(R.id.videosGallery);
        // Rows are found by name, so the test does not rely on product order.
        tap(list, rows(list).indexOf("Cardiomax 10mg"));
        // a video with no thumbnail leaves its row empty
        assertEquals(1, videos.getAdapter().getCount());
        assertNull(shown(videos, 0));
        // The 1200-wide box.png comes back 150 wide, an eighth of its size, while the 100-wide
        // leaflet.png stays at 100.
        assertEquals(2, gallery.getAdapter().getCount());
        // the big picture is decoded at about the row's size
        for (int i = 0; i < 2; i++)
            assertEquals(((File) gallery.getAdapter().getItem(i)).getName().equals("box.png") ? 150 : 100,
                    shown(gallery, i).getWidth());

        // A product with no folder of its own falls back to the single No Thumbnails picture.
        tap(list, rows(list).indexOf("Pedilax Syrup"));
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("none.png", ((File) gallery.getAdapter().getItem(0)).getName());
    }

    /**
     * Builds the row's view fresh, with no recycled view; the cast expects a BitmapDrawable, and
     * the empty video row is expected to hold one whose bitmap is null.
     */
    static Bitmap shown(Gallery gallery, int position) {
        ImageView v = (ImageView) gallery.getAdapter().getView(position, null, gallery);
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Writes a real black RGB PNG of the given size with desktop ImageIO, making the parent
     * folders first so the write has somewhere to go.
     */
    static void picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
    }
}
