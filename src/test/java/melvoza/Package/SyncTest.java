/*
 * Runs the app's sync paths end to end against the test server: Main's Sync, Main's Sync New
 * (Button01) and Main_Page's Sync. The tests write rows the way the screens do, or insert them
 * directly, sync, and then compare the server's records with the device tables through the helpers
 * at the bottom. A Version of "-1" marks a row made on the device, and "0" an edited doctor or
 * clinic; after a good sync assertNoNewRowsLeft expects neither, because the rows come back with
 * the server's versions. Some tests stop the shared server and restart it in a finally block,
 * since every later test uses the same port.
 */
package melvoza.Package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import melvoza.Package.DO_DoctorClinicData.DO_DoctorClinicData__DoctorClinicsDataListViewDTO;
import melvoza.Package.DO_DoctorVisits.DO_DoctorVisits__DoctorVisits_syncDTO;
import melvoza.Package.DO_DoctorsNotes.DO_DoctorsNotes__DoctorNotes_SyncDTO;
import melvoza.Package.DO_VisitsProducts.DO_VisitsProducts__VisitProducts_SyncDTO;
import melvoza.Package.DTOs.DTOBase;
import melvoza.Package.PH_Pharamcies.PH_Pharamcies__Pharmacies_SyncDTO;
import melvoza.Package.PH_PharmacyTransactionDetails.PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO;
import melvoza.Package.PH_PhrmacyTransactions.PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO;
import melvoza.Package.US_Users.US_NotificationsDTO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** Main's Sync and Sync New, and Main_Page's Sync, against the service stand-in. */
public class SyncTest extends AppTestBase {

    /**
     * USER is the login's user serial and REP_SERIAL the rep serial that visits and plans are
     * stored under.
     */
    static final String USER = "11111111-0000-4000-8000-000000000001", REP_SERIAL = "22222222-0000-4000-8000-000000000001";
    /**
     * GIZA is a break the rep does not get, used to show that doctors outside his breaks are
     * removed.
     */
    static final String NASR_CITY = "b0000000-0000-4000-8000-000000000001", GIZA = "b0000000-0000-4000-8000-000000000004";
    /**
     * ORTHOPEDICS is a speciality outside the seeded breaks' doctors, used the same way as GIZA.
     */
    static final String CARDIOLOGY = "5e000000-0000-4000-8000-000000000001", ORTHOPEDICS = "5e000000-0000-4000-8000-000000000004";
    static final String DOCTOR1 = "d0000000-0000-4000-8000-000000000001", CLINIC1 = "c0000000-0000-4000-8000-000000000001";
    static final String CLINIC2 = "c0000000-0000-4000-8000-000000000002", CARDIOMAX = "90000000-0000-4000-8000-000000000001";
    /**
     * The one visit and the one note the server holds before any test adds more.
     */
    static final String SEED_VISIT = "71000000-0000-4000-8000-000000000001", SEED_NOTE = "40000000-0000-4000-8000-000000000001";
    /**
     * Compared character for character, with the leading and trailing spaces included.
     */
    static final String FAILED = " Sync Falied Try Again ... ";

    @Test
    public void mainsSyncFillsTheDeviceWritesLastSyncAndStartsTheImageUpdate() {
        Main main = logIn(REP, REP_PASSWORD);
        // Set to "true" first so that the "false" read at the end comes from the sync.
        db().execSQL("update Locked set IsLocked = 'true'");
        // sync() returns only once the toast is shown and UpdateProductImages was started
        assertEquals("Sync Complete", sync(main));

        // All three products arrive with WFI "true" and a server version instead of "-1".
        assertEquals(3, count("select * from Products where WFI = 'true' and Version <> '-1'"));
        assertEquals(2, count("select * from Doctor_Clinic_Data"));
        assertEquals(2, count("select * from Doctor_Clinic_Data where ClinicSerial in (?, ?)", CLINIC1, CLINIC2));
        assertEquals(SEED_VISIT, value("select Serial from Doctor_Visits"));
        assertEquals(1, count("select * from Visits_Products"));
        assertEquals(SEED_NOTE, value("select Serial from Doctor_Notes"));
        assertEquals(1, count("select * from MedicalRepPlan where MedicalRepSerial = ?", REP_SERIAL));
        assertEquals(2, count("select * from Break"));
        assertEquals(2, count("select * from Doctors_Specialties"));
        assertEquals(3, count("select * from Clinic_types"));
        assertEquals(3, count("select * from Doctor_Classes"));
        assertEquals(2, count("select * from Religions"));
        assertEquals(2, count("select * from Pharmacy_Transaction_Types"));
        assertEquals(2, count("select * from DoubleVisitsTypes"));
        assertEquals("7", value("select Sync_Warning_Days from Settings"));

        assertEquals(1, count("select * from LastSync"));
        // The stored date starts with MM/dd/yyyy and a time follows, hence startsWith; Locale.US
        // keeps the digits ASCII.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        assertTrue(value("select LastSyncDate from LastSync").startsWith(today));
        assertEquals(1, count("select * from Locked"));
        assertEquals("false", value("select IsLocked from Locked"));
        // The server must record the sync as completed for this user, not only started.
        assertNotNull(server.lastCompletedSync(USER));
    }

    @Test
    public void aNewRepsVisitNoteAndOtherRecordsGoUpAndComeBackWithTheServersVersions() {
        Main main = loggedInAndSynced();
        click(main, R.id.Products);
        ListView products = follow(nextStarted(main)).get().findViewById(R.id.listAD_Branches);
        assertEquals(3, products.getAdapter().getCount());

        // Doctors → the Nasr City break → Cardiology → Dr. Hany Fawzy
        click(main, R.id.Doctors);
        BreakDetails breaks = (BreakDetails) follow(nextStarted(main)).get();
        ListView breakList = breaks.findViewById(R.id.listsa1);
        assertEquals(3, breakList.getAdapter().getCount()); // the header and his two breaks
        int row = 1;
        // Finds the break row by serial rather than by name, starting past the header row.
        while (!NASR_CITY.equals(((Breaks_cust_list) breakList.getAdapter().getItem(row)).getSerials()))
            row++;
        breakList.performItemClick(null, row, row);
        ListView specialities = breaks.findViewById(R.id.eventslist);
        // The first speciality under the break, which the doctor list below shows.
        specialities.performItemClick(null, 0, 0);
        Doctors_List_Details doctors = (Doctors_List_Details) follow(nextStarted(breaks)).get();
        ListView doctorList = doctors.findViewById(R.id.listAD_Branches);
        assertEquals("Dr. Hany Fawzy\n", doctorList.getAdapter().getItem(0));
        doctorList.performItemClick(null, 0, 0);

        click(doctors, R.id.addvisit);
        New_Visit visit = (New_Visit) follow(nextStarted(doctors)).get();
        ((Spinner) visit.findViewById(R.id.prod_sp)).setSelection(0); // Cardiomax 10mg
        type(visit, R.id.samples, "4");
        type(visit, R.id.gifts, "1");
        type(visit, R.id.Comments, "Wants the 20mg");
        click(visit, R.id.add1);
        type(visit, R.id.Note, "Discussed dosing");
        click(visit, R.id.sendbtn);
        assertTrue(visit.isFinishing());

        // The new-note button is found by its label text.
        withText(doctors.getWindow().getDecorView(), doctors.getString(R.string.new_note)).performClick();
        New_Note note = (New_Note) follow(nextStarted(doctors)).get();
        type(note, R.id.note, "Asks for samples");
        click(note, R.id.Save);
        assertTrue(note.isFinishing());

        // Adds plan, doctor, pharmacy, order and order line rows numbered "2" before syncing, so
        // Sync must send them along with the visit and note.
        recordAsTheScreensDo("2");
        assertEquals("Sync Complete", sync(main));

        Map<String, Object> sentVisit = find("DoctorVisits", "Report", "Discussed dosing");
        assertEquals(CLINIC1, sentVisit.get("DoctorClinicSerial"));
        assertEquals(REP_SERIAL, sentVisit.get("MedicalRepsSerial"));
        // The product row is found on the server by the serial of the visit it belongs to.
        Map<String, Object> product = find("VisitsProducts", "DoctorVisitSerial", sentVisit.get("Serial"));
        assertEquals(CARDIOMAX, product.get("ProductSerial"));
        assertEquals("4", product.get("SampleQTY"));
        assertEquals("Wants the 20mg", product.get("Comment"));
        assertEquals(DOCTOR1, find("DoctorNotes", "Note", "Asks for samples").get("DoctorsSerial"));
        assertSentAsRecorded("2");

        // After the sync each device row carries the version the server gave the record, so none
        // is sent again as new.
        assertEquals(sentVisit.get("Version"), value("select Version from Doctor_Visits where Serial = ?", (String) sentVisit.get("Serial")));
        assertEquals(product.get("Version"), value("select Version from Visits_Products where Serial = ?", (String) product.get("Serial")));
        assertEquals(find("Plans", "Serial", "plan-2").get("Version"), value("select Version from MedicalRepPlan where Serial = 'plan-2'"));
        assertEquals(find("Doctors", "DoctorSerial", "doctor-2").get("DoctorVersion"),
                value("select DoctorVersion from Doctor_Clinic_Data where DoctorSerial = 'doctor-2'"));
        assertNoNewRowsLeft();
        // SynC_Functions keeps no pharmacy records on the device: sent, then emptied
        assertEquals(0, count("select * from Pharmacies") + count("select * from Pharmacies_Transaction"));
    }

    @Test
    public void syncNewSendsTheDevicesRecordsAndTakesWhatChangedSinceTheLastSync() {
        Main main = loggedInAndSynced();
        // A plan that exists only on the server, for Sync New to bring down.
        server.upsert("Plans", Map.of("Serial", "server-plan", "Description", "Visit Dr. Hany Fawzy again",
                "DoctorClinicsSerial", CLINIC1, "MedicalRepsSerial", REP_SERIAL, "StartTime", "2024-06-10"));
        recordAsTheScreensDo("3");
        insert("Doctor_Visits", "Serial", "visit-3", "VisitDate", "2024-6-3", "Doctor_Clinic_Serial", CLINIC1, "Report", "Sync New visit",
                "Medical_Rep_Serial", REP_SERIAL, "EntryGPS", "", "EntryDate", "2024-06-03 10:00:00", "Version", "-1",
                "MedicalRepName", "Ahmed Samir", "Gifts", "0", "Samples", "0", "DoubleVisitsTypesSerial", "", "DoubleVisitName", "");
        insert("Visits_Products", "Serial", "vp-3", "Visit_Serial", "visit-3", "Product_Serial", CARDIOMAX, "Version", "-1",
                "Gifts", "0", "Samples", "1", "Comment", "");
        insert("Doctor_Notes", "Serial", "note-3", "DoctorSerial", DOCTOR1, "ProductSerial", "", "Note", "Sync New note",
                "EntryGps", "", "Version", "-1", "Entry_Date", "2024-06-03 10:00:00");
        // LastSync is set back to a date before every record, so Sync New sees all of them as
        // changed since the last sync.
        db().execSQL("update LastSync set LastSyncDate = '01/01/2024 00:00:00'");

        assertEquals("Sync Complete", syncWith(main, R.id.Button01));

        assertSentAsRecorded("3");
        assertEquals("Sync New visit", find("DoctorVisits", "Serial", "visit-3").get("Report"));
        assertEquals("1", find("VisitsProducts", "Serial", "vp-3").get("SampleQTY"));
        assertEquals("Sync New note", find("DoctorNotes", "Serial", "note-3").get("Note"));
        assertNoNewRowsLeft();
        // Unlike Sync, Sync New keeps the pharmacy, its order and the order line on the device,
        // the pharmacy with the server's version.
        assertEquals(find("Pharmacies", "Serial", "pharmacy-3").get("Version"), value("select Version from Pharmacies"));
        assertEquals(1, count("select * from Pharmacies_Transaction where Serial = 'order-3'"));
        assertEquals(1, count("select * from Pharmacies_Transaction_Details where Serial = 'line-3'"));
        assertEquals("Visit Dr. Hany Fawzy again", value("select Description from MedicalRepPlan where Serial = 'server-plan'"));
        // Sync New moves LastSyncDate forward.
        assertNotEquals("01/01/2024 00:00:00", value("select LastSyncDate from LastSync"));
    }

    @Test
    public void aRefusedStartLeavesTheTablesAsTheyWere() {
        Main main = loggedInAndSynced();
        insert("Doctor_Visits", "Serial", "visit-4", "Doctor_Clinic_Serial", CLINIC1, "Report", "r", "Version", "-1");
        db().execSQL("update LastSync set LastSyncDate = '01/01/2024 00:00:00'");
        // An inactive user makes the server refuse StartNewSync.
        server.setUserActive(REP, false);
        int from = server.requests().size();

        assertEquals(FAILED, sync(main));
        assertEquals(FAILED, syncWith(main, R.id.Button01));

        // Both attempts stopped at the refused start: every request made after it is a
        // StartNewSync.
        for (String r : server.requests().subList(from, server.requests().size()))
            assertTrue(r, r.startsWith("GET StartNewSync/"));
        // Nothing on the device changed and nothing was sent: the visit is still new, the tables
        // keep their rows and LastSyncDate its old value.
        assertEquals("-1", value("select Version from Doctor_Visits where Serial = 'visit-4'"));
        assertEquals(2, count("select * from Doctor_Clinic_Data"));
        assertEquals(3, count("select * from Products"));
        assertEquals("01/01/2024 00:00:00", value("select LastSyncDate from LastSync"));
        assertNull(findOrNull("DoctorVisits", "Serial", "visit-4"));
    }

    @Test
    public void aServiceThatFailsAfterTheStartEndsTheSyncWithItsMessage() throws Exception {
        Main main = logIn(REP, REP_PASSWORD);
        // the service grants the start of the sync and then answers every call with an error
        server.stop();
        // Binds the port the app calls, which is free once the shared server has stopped.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", ServiceStandIn.DEFAULT_PORT), 0);
        failing.createContext("/", ex -> {
            boolean start = ex.getRequestURI().getPath().startsWith("/StartNewSync/");
            // The start gets 200 with the 4-byte body "true"; every other call gets 503, and -1
            // tells HttpServer to send no body.
            ex.sendResponseHeaders(start ? 200 : 503, start ? 4 : -1);
            ex.getResponseBody().write(start ? "true".getBytes() : new byte[0]);
            ex.close();
        });
        failing.start();
        try {
            // sync() returns only once the toast is shown and UpdateProductImages was started again
            assertEquals(FAILED, sync(main));
            // The failed sync must still close its progress dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            failing.stop(0);
            server = ServiceStandIn.start(ServiceStandIn.DEFAULT_PORT);
        }
    }

    @Test
    public void moreRecordsThanOneBatchGoUpInBatchesAndAllComeBack() {
        Main main = loggedInAndSynced();
        SQLiteDatabase db = db();
        db.beginTransaction();
        // 260 visits, each with one product row, all written in one transaction.
        for (int i = 0; i < 260; i++) {
            insert(db, "Doctor_Visits", "Serial", "visit-" + i, "VisitDate", "2024-6-3", "Doctor_Clinic_Serial", CLINIC1, "Report", "r" + i,
                    "Medical_Rep_Serial", REP_SERIAL, "EntryGPS", "", "EntryDate", "", "Version", "-1", "MedicalRepName", "",
                    "Gifts", "0", "Samples", "0", "DoubleVisitsTypesSerial", "", "DoubleVisitName", "");
            insert(db, "Visits_Products", "Serial", "vp-" + i, "Visit_Serial", "visit-" + i, "Product_Serial", CARDIOMAX,
                    "Version", "-1", "Gifts", "0", "Samples", "1", "Comment", "");
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        int from = server.requests().size();
        assertEquals("Sync Complete", sync(main));
        // 260 rows went up in exactly two POSTs of each kind, so one batch holds between 130 and
        // 259 rows.
        assertEquals(2, posts("Doctors_SyncDoctorVisits_PartialSync", from));
        assertEquals(2, posts("Doctors_SyncVisitsProducts_PartialSync", from));
        assertEquals(262, server.records("DoctorVisits").size());
        assertEquals(262, server.records("VisitsProducts").size());
        // 261 on the device is the 260 sent plus the seeded visit, all of them kept after the
        // sync.
        assertEquals(261, count("select * from Doctor_Visits"));
        assertEquals(261, count("select * from Visits_Products"));
        assertNoNewRowsLeft();

        // Sync New sends new doctors in batches too; the next Sync New starts from the first one again
        db.beginTransaction();
        // 260 new doctors with version "-1", each in the Nasr City break under Cardiology.
        for (int i = 0; i < 260; i++)
            insertDoctor(db, "new-doctor-" + i, NASR_CITY, CARDIOLOGY, "-1");
        db.setTransactionSuccessful();
        db.endTransaction();
        from = server.requests().size();
        assertEquals("Sync Complete", syncWith(main, R.id.Button01));
        assertEquals(2, posts("Doctors_SyncDoctors_PartialSync_NewData", from));
        // 262 is the 260 new doctors plus the two seeded ones.
        assertEquals(262, count("select * from Doctor_Clinic_Data"));
        assertNoNewRowsLeft();
        // as Doctors_List_Details saves a mobile number
        db.execSQL("update Doctor_Clinic_Data set MobileNumber = '0100', DoctorVersion = '0', ClinicVersion = '0' where DoctorSerial = ?",
                new Object[] { DOCTOR1 });
        assertEquals("Sync Complete", syncWith(main, R.id.Button01));
        // The edited doctor is sent with its new mobile number, found on the server by its clinic.
        assertEquals("0100", find("Doctors", "ClinicSerial", CLINIC1).get("MobileNumber"));
        assertNoNewRowsLeft();
    }

    @Test
    public void whatTheServerDeletedOrNoLongerGivesTheRepLeavesTheDevice() {
        Main main = loggedInAndSynced();
        // Records marked deleted on the server are removed from the device by the next sync.
        server.markDeleted("DoctorVisits", SEED_VISIT);
        server.markDeleted("Doctors", "d0000000-0000-4000-8000-000000000002", CLINIC2);
        SQLiteDatabase db = db();
        // Doctors with version "3" look already synced; the server gives the rep neither, one
        // being in another break and one under another speciality, so the sync removes both.
        insertDoctor(db, "moved-to-giza", GIZA, CARDIOLOGY, "3");
        insertDoctor(db, "orthopedist", NASR_CITY, ORTHOPEDICS, "3");

        assertEquals("Sync Complete", sync(main));
        assertEquals(0, count("select * from Doctor_Visits"));
        // Only the first seeded clinic is left: its sibling was marked deleted and the two
        // inserted doctors were dropped.
        assertEquals(CLINIC1, value("select group_concat(ClinicSerial) from Doctor_Clinic_Data"));

        server.markDeleted("DoctorNotes", SEED_NOTE);
        // Sync New removes the note marked deleted too.
        assertEquals("Sync Complete", syncWith(main, R.id.Button01));
        assertEquals(0, count("select * from Doctor_Notes"));
    }

    @Test
    public void mainPagesSyncRunsOffTheScreensThread() {
        logIn(REP, REP_PASSWORD);
        // nothing in the app opens Main_Page: it is opened here as the manifest allows
        Main_Page page = open(Main_Page.class, new Intent(app, Main_Page.class));
        ShadowToast.reset();
        click(page, R.id.Sync);
        confirmDialog();
        idle(); // the dialog's button runs its listener through the main looper
        // the listener has returned before the sync ended: the screen shows its progress dialog
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Waits until the progress dialog closes, after which the sync's toast is shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sync Complete", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("select * from Doctor_Clinic_Data"));
        assertEquals(1, count("select * from LastSync"));
    }

    /** The sync records no job reads through yet: each loads what its own createJSON wrote, to the second, under the service's keys. */
    @Test
    public void theSyncRecordsLoadWhatTheyWrite() throws Exception {
        // Fields every sync record shares; the JSON uses single quotes, which org.json accepts.
        String row = "'Serial':'" + SEED_VISIT + "','Version':'1','IsDeleted':false,'EntryGPSLocation':'30.05,31.34','EntryDate':'2024-01-15 11:05:07',";
        String doctor = "{'DoctorSerial':'" + DOCTOR1 + "','DoctorsID':'501','Name':'Dr. Hany Fawzy','BirthDate':'1970-03-12','IsStuff':false,"
                + "'Grade':'Consultant','SpecialitySerial':'" + CARDIOLOGY + "','SpecialityName':'Cardiology','ClassesSerial':'" + CARDIOLOGY
                + "','ClassName':'A','ReligionSerial':'" + CARDIOLOGY + "','ReligionName':'R','MobileNumber':'010','ClinicSerial':'" + CLINIC1
                + "','ClinicName':'C','Address':'1 St','PhoneNumber':'02','LocationLat':'30','LocationLong':'31','FullLocation':'30,31',"
                + "'ClinicTypeSerial':'" + CLINIC2 + "','propervisitTime':'18:00','DoctorVersion':'1','ClinicVersion':'1','DoctorIsDeleted':false,"
                + "'ClinicIsDeleted':false,'DoctorEntryGPSLocation':'30,31','DoctorEntryDate':'2024-01-10 09:30:00',"
                + "'ClinicEntryGPSLocation':'30,31','ClinicEntryDate':'2024-01-10 09:30:00','BreakSerial':'" + NASR_CITY + "'}";
        JSONObject out = roundTrip(new DO_DoctorClinicData__DoctorClinicsDataListViewDTO(), new DO_DoctorClinicData__DoctorClinicsDataListViewDTO(), doctor);
        // Clinic type and proper visit time survive the two loads unchanged.
        assertEquals(CLINIC2 + " 18:00", out.getString("ClinicTypeSerial") + " " + out.getString("propervisitTime"));
        out = roundTrip(new DO_DoctorVisits__DoctorVisits_syncDTO(), new DO_DoctorVisits__DoctorVisits_syncDTO(), "{" + row
                + "'VisitDate':'2024-01-15 10:30:45','DoctorVisitsID':'9001','DoctorClinicSerial':'" + CLINIC1 + "','DoctorClinicSerial_LookupData':'Dr. Hany',"
                + "'Report':'r','MedicalRepsSerial':'" + REP_SERIAL + "','MedicalRepsSerial_LookupData':'Ahmed','GiftsQTY':'1','SamplesQTY':'2','MedicalRepName':'Ahmed'}");
        // Date and time come back to the second, in the service's format.
        assertEquals("2024-01-15 10:30:45 2024-01-15 11:05:07", out.getString("VisitDate") + " " + out.getString("EntryDate"));
        out = roundTrip(new DO_DoctorsNotes__DoctorNotes_SyncDTO(), new DO_DoctorsNotes__DoctorNotes_SyncDTO(), "{" + row
                + "'DoctorsSerial':'" + DOCTOR1 + "','DoctorsSerial_LookupData':'Dr. Hany','DoctorsNotesID':'1','Note':'n','EntryGPS':''}");
        assertEquals("2024-01-15 11:05:07", out.getString("EntryDate"));
        out = roundTrip(new PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO(), new PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO(), "{" + row
                + "'PhrmacyTransactionsID':'1','Date':'2024-01-16 12:00:30','PharamciesSerial':'" + CLINIC1 + "','PharamciesSerial_LookupData':'Nile',"
                + "'MedicalRepsSerial':'" + REP_SERIAL + "','MedicalRepsSerial_LookupData':'Ahmed','Comments':'c','PharmaciesTransactionTypesSerial':'" + CLINIC2 + "'}");
        assertEquals("2024-01-16 12:00:30", out.getString("Date"));
        out = roundTrip(new PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO(), new PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO(),
                "{" + row + "'PhrmacyTransactionsSerial':'" + CLINIC1 + "','PhrmacyTransactionsSerial_LookupData':'1','ProductsSerial':'" + CARDIOMAX
                + "','ProductsSerial_LookupData':'Cardiomax','PharmacyTransactionID':'1','GiftQTY':'1','SampleQty':'2'}");
        assertEquals("30.05,31.34", out.getString("EntryGPSLocation"));
        roundTrip(new PH_Pharamcies__Pharmacies_SyncDTO(), new PH_Pharamcies__Pharmacies_SyncDTO(), "{" + row
                + "'PharamciesID':'1','Name':'Nile','Address':'a','Location':'30,31'}");
        roundTrip(new DO_VisitsProducts__VisitProducts_SyncDTO(), new DO_VisitsProducts__VisitProducts_SyncDTO(), "{" + row
                + "'VisitsProductsID':'1','DoctorVisitSerial':'" + SEED_VISIT + "','DoctorVisitSerial_LookupData':'9001','GiftsQTY':'1',"
                + "'ProductSerial':'" + CARDIOMAX + "','ProductSerial_LookupData':'Cardiomax','SampleQTY':'2'}");
        out = roundTrip(new US_NotificationsDTO(), new US_NotificationsDTO(), "{'Serial':'" + SEED_NOTE + "','Title':'t','Message':'m','UsersSerial':'" + USER + "','Readed':false}");
        assertEquals(USER, out.getString("UsersSerial"));
    }

    // ------------------------------------------------------------------ helpers

    /** Loads json into a, then loads a's createJSON into b, which must write the same. */
    static JSONObject roundTrip(DTOBase a, DTOBase b, String json) throws Exception {
        // a is loaded from the JSON, b from a's output; both must write the same text, so load and
        // createJSON agree key for key and value for value.
        a.load(new JSONObject(json));
        JSONObject out = a.createJSON();
        b.load(out);
        assertEquals(out.toString(), b.createJSON().toString());
        return out;
    }

    /** A plan, a new doctor and a pharmacy with an order of one line, as AddEventsViewer, New_Doctor and New_Pharmacies store them. */
    void recordAsTheScreensDo(String n) {
        // Plan rows are stored with IsDeleted "false" and Version "-1", so the next sync sends
        // them as new.
        insert("MedicalRepPlan", "Serial", "plan-" + n, "Description", "Visit Dr. Hany Fawzy", "DoctorClinicsSerial", CLINIC1,
                "StartTime", "2024-5-3", "MedicalRepSerial", REP_SERIAL, "IsDeleted", "false", "Version", "-1");
        insertDoctor(db(), "doctor-" + n, NASR_CITY, CARDIOLOGY, "-1");
        insert("Pharmacies", "Serial", "pharmacy-" + n, "Name", "Nile Pharmacy", "Address", "Abbas El Akkad St", "mobile", "0111",
                "Location", "30.06,31.34", "EntryGps", "", "Entry_Date", "2024-06-03 10:00:00", "Version", "-1", "Break", NASR_CITY);
        // The order's date is stored with a trailing space.
        insert("Pharmacies_Transaction", "Serial", "order-" + n, "Pharmacy_Serial", "pharmacy-" + n, "Date", "2024-6-3 ",
                "TransactionType", "7a000000-0000-4000-8000-000000000001", "MedicalRepSerial", REP_SERIAL, "Comments", "first order",
                "EntryGps", "", "Entry_Date", "2024-06-03 10:00:00", "Version", "-1");
        insert("Pharmacies_Transaction_Details", "Serial", "line-" + n, "PharmacyTranctionSerial", "order-" + n, "ProductSerial", CARDIOMAX,
                "EntryGps", "", "Entry_Date", "2024-06-03 10:00:00", "Version", "-1", "QTY", "12");
    }

    /**
     * The server keys differ from the device columns: Break goes up as BreaksSerial and
     * Pharmacy_Serial as PharamciesSerial.
     */
    void assertSentAsRecorded(String n) {
        assertEquals(CLINIC1, find("Plans", "Serial", "plan-" + n).get("DoctorClinicsSerial"));
        assertEquals("Dr. doctor-" + n, find("Doctors", "DoctorSerial", "doctor-" + n).get("Name"));
        assertEquals(NASR_CITY, find("Pharmacies", "Serial", "pharmacy-" + n).get("BreaksSerial"));
        assertEquals("pharmacy-" + n, find("PharmacyTransactions", "Serial", "order-" + n).get("PharamciesSerial"));
        assertEquals("12", find("PharmacyTransactionDetails", "Serial", "line-" + n).get("QTY"));
    }

    void assertNoNewRowsLeft() {
        // Counts device rows still marked new ("-1") or, for doctors and clinics, edited ("0");
        // pharmacy orders and their lines are not counted.
        assertEquals(0, count("select * from Doctor_Visits where Version = '-1'") + count("select * from Visits_Products where Version = '-1'")
                + count("select * from Doctor_Notes where Version = '-1'") + count("select * from MedicalRepPlan where Version = '-1'")
                + count("select * from Pharmacies where Version = '-1'")
                + count("select * from Doctor_Clinic_Data where DoctorVersion in ('-1', '0') or ClinicVersion in ('-1', '0')"));
    }

    static void insertDoctor(SQLiteDatabase db, String serial, String breakSerial, String speciality, String version) {
        // The doctor's name is "Dr. " plus the serial and its clinic serial "clinic-of-" plus the
        // serial; the same version goes to doctor and clinic.
        insert(db, "Doctor_Clinic_Data", "DoctorSerial", serial, "DoctorsID", "0", "Name", "Dr. " + serial, "BirthDate", "", "AMWork", "",
                "IsStuff", "0", "Grade", "", "SpecialitySerial", speciality, "SpecialityName", "", "ClassesSerial", "", "ClassName", "",
                "ReligionSerial", "", "ReligionName", "", "propervisitTime", "", "ClinicTypeSerial", "", "ClinicTypeName", "",
                "MobileNumber", "", "ClinicSerial", "clinic-of-" + serial, "Address", "1 Street", "Break", breakSerial, "PhoneNumber", "",
                "FullLocation", "", "ClinicName", "", "DoctorVersion", version, "ClinicVersion", version, "EntryGPS", "",
                "EntryDate", "2024-06-03 10:00:00", "Plannedvisitspermonth", "1");
    }

    /**
     * Inserts through the database of the running test.
     */
    void insert(String table, String... kv) {
        insert(db(), table, kv);
    }

    static void insert(SQLiteDatabase db, String table, String... kv) {
        // kv alternates column and value; an odd count throws on kv[i + 1].
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2)
            v.put(kv[i], kv[i + 1]);
        // SQLiteDatabase.insert answers -1 when the row is refused, which fails here instead of in
        // a later count.
        assertTrue(db.insert(table, null, v) > 0);
    }

    Map<String, Object> findOrNull(String entity, String field, Object value) {
        // A linear scan; value.equals means the record's field must hold the same type as value, a
        // String for the serials used here.
        for (Map<String, Object> r : server.records(entity))
            if (value.equals(r.get(field)))
                return r;
        return null;
    }

    Map<String, Object> find(String entity, String field, Object value) {
        Map<String, Object> r = findOrNull(entity, field, value);
        // The message names the entity, field and value that were not found.
        assertNotNull(entity + " with " + field + " " + value, r);
        return r;
    }

    int posts(String name, int from) {
        int n = 0;
        // Counts only requests made after index from, and only those that are exactly "POST " plus
        // the name.
        for (String r : server.requests().subList(from, server.requests().size()))
            n += r.equals("POST " + name) ? 1 : 0;
        return n;
    }

    static View withText(View v, String text) {
        // contentEquals compares the text without turning it into a String; the first match in
        // depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
