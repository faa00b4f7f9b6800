/*
 * Exercises the product, pharmacy and plan-deleting screens through their widgets, using helpers
 * imported from ScreensTest. It checks what each action writes to the database and what it hands
 * to other apps as intents. Product media come from folders created under external storage and
 * named after each product. A pharmacy is saved with an order and an inventory whose rows join
 * across three tables. Plan entries are made through the day screen and then removed through a
 * confirm dialog. Each test starts from a logged-in, synced Main and moves from screen to screen
 * by following the intent each click records.
 */
package melvoza.Package;

import static melvoza.Package.ScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.VideoView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Products, pharmacies with their orders, and the plan's delete. */
public class ScreensFormsTest extends AppTestBase {

    static final String REP_EMAIL = "ahmed.samir@melvoza.example", MANAGER = "omar.khaled@melvoza.example";

    /**
     * Makes an empty file, creating its folders first; an empty file is enough wherever only names
     * and paths matter.
     */
    static File file(File root, String path) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    @Test
    public void productsShowTheirDescriptionImagePdfsAndVideos() throws Exception {
        Main main = loggedInAndSynced();
        // The first product gets the server's image blob, so its picture is the one decoded below.
        db().execSQL("update Products set Images = ? where Serial = ?", new Object[] { server.productImage(PRODUCTS[0]), PRODUCTS[0] });
        File root = new File(Environment.getExternalStorageDirectory(), "Melvoza");
        // Empty fallback folders, so no default media show up.
        new File(root, "No Thumbnails/Pics").mkdirs();
        new File(root, "No Thumbnails/Videos").mkdirs();
        File pdf = file(root, "Cardiomax 10mg/Pdfs/leaflet.pdf");
        File video = file(root, "Cardiomax 10mg/Videos/launch.mp4");

        Product_List_Details p = go(main, R.id.Products);
        ListView list = p.findViewById(R.id.listAD_Branches);
        assertEquals(3, list.getAdapter().getCount());
        tap(list, "Cardiomax 10mg");
        assertEquals("Beta blocker tablets", shown(p, R.id.over));
        ImageView image = p.findViewById(R.id.imageView1);
        // The decoded picture is 2 pixels wide, which tells it apart from the blank bitmap another
        // product gets.
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        ListView pdfs = p.findViewById(R.id.pdfs);
        assertEquals(1, pdfs.getAdapter().getCount());
        tap(pdfs, "leaflet.pdf");
        Intent viewer = nextStarted(p);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("file://" + pdf.getPath(), viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        Gallery videos = p.findViewById(R.id.videosGallery);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        Intent movie = nextStarted(p);
        // The player receives the path under UriV and sets it on its VideoView.
        assertEquals(video.getPath(), movie.getStringExtra("UriV"));
        Open_Product_Movie player = (Open_Product_Movie) follow(movie).get();
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoPath());

        tap(list, "Pedilax Syrup");
        assertEquals("Children's laxative syrup", shown(p, R.id.over));
        // its blob is empty: not the last product's picture (Robolectric decodes nothing as a blank one)
        assertNotEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // With no PDFs the list holds one placeholder line, and tapping it starts nothing.
        assertEquals("No PDFs Avilable", pdfs.getAdapter().getItem(0));
        tap(pdfs, "No PDFs Avilable");
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    /** Types key by key, as the quantity filters see a person type. */
    static void keys(Activity a, int id, String text) {
        // Clears the field and then appends one char at a time, so the field's input filters judge
        // every keystroke the way they would with a keyboard.
        EditText e = a.findViewById(id);
        e.setText("");
        for (char c : text.toCharArray())
            e.getText().append(c);
    }

    @Test
    public void newPharmacyNeedsNameAndAddressAndSavesItsOrderAndInventoryAndMailsThem() {
        BreakDetails breaks = go(loggedInAndSynced(), R.id.Doctors);
        shadowOf(breaks).clickMenuItem(R.id.Phramacies);
        New_Pharmacies ph = (New_Pharmacies) follow(nextStarted(breaks)).get();
        // The required-field marker stays hidden until a save is refused.
        assertEquals(View.INVISIBLE, ph.findViewById(R.id.TextView05).getVisibility());
        type(ph, R.id.phaddresset, "3 Corniche St");
        click(ph, R.id.Save);
        assertEquals("Please Fill All Required Fileds", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ph.findViewById(R.id.TextView05).getVisibility());
        type(ph, R.id.phnameet, "Nile Pharmacy");
        // The name is now filled but the address is cleared, and the save is still refused.
        type(ph, R.id.phaddresset, "");
        click(ph, R.id.Save);
        assertEquals(0, count("select * from Pharmacies"));
        // An empty quantity adds no line, and the list still has no adapter.
        keys(ph, R.id.quntyet, "");
        click(ph, R.id.Addbtn);
        assertNull(((ListView) ph.findViewById(R.id.prodlst)).getAdapter());

        type(ph, R.id.phaddresset, "3 Corniche St");
        type(ph, R.id.mobileet, "0100");
        String heliopolis = "b0000000-0000-4000-8000-000000000002";
        // The position counts the breaks whose serial sorts before the target, plus one for index
        // 0; with one earlier break the spinner goes to position 2.
        select(ph, R.id.Breaks, 1 + Integer.parseInt(value("select count(*) from Break where Serial < ?", heliopolis)));
        type(ph, R.id.com1, "first order");
        select(ph, R.id.prod_sp, 1);
        keys(ph, R.id.quntyet, "0-10"); // a leading zero and a sign are refused
        // Of the typed "0-10" the filters keep "10", which is the quantity the order line stores.
        click(ph, R.id.Addbtn);
        select(ph, R.id.spinner2, 2);
        type(ph, R.id.quntyet2, "7");
        click(ph, R.id.Addbtn2);
        click(ph, R.id.Save);
        assertTrue(ph.isFinishing());

        String pharmacy = value("select Serial from Pharmacies where Name = 'Nile Pharmacy'");
        assertEquals("3 Corniche St|0100|30.0444 , 31.2357|-1|" + heliopolis,
                value("select Address||'|'||mobile||'|'||EntryGps||'|'||Version||'|'||Break from Pharmacies where Serial = ?", pharmacy));
        // The order and the inventory are two transactions told apart by TransactionType, each
        // joined to its detail row and sorted by that type, so the order line with 10 comes before
        // the inventory line with 7.
        assertEquals("7a000000-0000-4000-8000-000000000001|" + PRODUCTS[1] + "|10;7a000000-0000-4000-8000-000000000002|" + PRODUCTS[2] + "|7",
                value("select group_concat(TransactionType||'|'||ProductSerial||'|'||QTY, ';') from (select * from Pharmacies_Transaction t"
                        + " join Pharmacies_Transaction_Details d on d.PharmacyTranctionSerial = t.Serial where t.Pharmacy_Serial = ?"
                        + " and t.MedicalRepSerial = '22222222-0000-4000-8000-000000000001' and t.Comments = 'first order'"
                        + " and t.Version = '-1' and d.Version = '-1' order by TransactionType)", pharmacy));

        // After the save, a mail chooser starts with the rep as recipient and a manager on cc.
        Intent chooser = nextStarted(ph);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(REP_EMAIL + " cc " + MANAGER, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " cc " + mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("Nile Pharmacy Order / Inventory", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("MedicalRepName : Ahmed Samir\nPharmacy Name : Nile Pharmacy\n"));
        assertTrue(body, body.contains("Break Name : Heliopolis\n"));
        // The body lists the order and then the inventory, one line per product with its quantity.
        assertTrue(body, body.endsWith("Order:-\nProduct Name : Pedilax Syrup Quantities : 10\n\n\n"
                + "Inventory:-\nProduct Name : Dermacare Cream Quantities : 7\n"));
    }

    @Test
    public void olderPharmacyScreenNeedsALineAndAPlaceOnTheMap() {
        loggedInAndSynced();
        // nothing in the app opens Pharmacies: it is opened here as the manifest allows
        Pharmacies ph = open(Pharmacies.class, new Intent(app, Pharmacies.class));
        type(ph, R.id.phnameet, "Delta Pharmacy");
        type(ph, R.id.phaddresset, "8 Tahrir St");
        type(ph, R.id.quntyet, "5");
        click(ph, R.id.Addbtn);
        click(ph, R.id.Save);
        // The name, the address and one product line are not enough: without a place on the map
        // the save is refused.
        assertEquals("Please Fill All Required Fileds", ShadowToast.getTextOfLatestToast());

        click(ph, R.id.addlocation);
        Intent map = nextStarted(ph);
        assertEquals(MapLocations.class.getName(), map.getComponent().getClassName());
        // The map's result is given directly, without the picker being run.
        shadowOf(ph).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("long", "31.23").putExtra("latt", "30.04"));
        // The label shows longitude first, as "long , lat".
        assertEquals("31.23 , 30.04", shown(ph, R.id.textView2));
        click(ph, R.id.Save2);
        // Save2 writes no pharmacy.
        assertEquals(0, count("select * from Pharmacies"));
        click(ph, R.id.Save);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Location and EntryGps are both stored longitude first, and this older screen records the
        // user serial as MedicalRepSerial, where the newer screen stores the medical rep serial.
        assertEquals("31.23 , 30.04|31.2357 , 30.0444|7a000000-0000-4000-8000-000000000001|11111111-0000-4000-8000-000000000001|"
                + PRODUCTS[0] + "|5", value("select p.Location||'|'||p.EntryGps||'|'||t.TransactionType||'|'||t.MedicalRepSerial||'|'||"
                + "d.ProductSerial||'|'||d.QTY from Pharmacies p join Pharmacies_Transaction t on t.Pharmacy_Serial = p.Serial"
                + " join Pharmacies_Transaction_Details d on d.PharmacyTranctionSerial = t.Serial where p.Name = 'Delta Pharmacy'"));
    }

    @Test
    public void olderPharmacyScreenSavesWithoutAFixAndShowsItsRowsInBlack() {
        Main main = loggedInAndSynced();
        Pharmacies ph = open(Pharmacies.class, new Intent(app, Pharmacies.class));
        type(ph, R.id.phnameet, "Delta Pharmacy");
        type(ph, R.id.phaddresset, "8 Tahrir St");
        type(ph, R.id.quntyet, "5");
        click(ph, R.id.Addbtn);
        // the header's view, recycled for the product's row
        ListView list = ph.findViewById(R.id.prodlst);
        // Row 1 is built by recycling the header view of row 0, and its product text must still be
        // black.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.product)).getCurrentTextColor());

        click(ph, R.id.addlocation);
        shadowOf(ph).receiveResult(nextStarted(ph), Activity.RESULT_OK,
                new Intent().putExtra("long", "31.23").putExtra("latt", "30.04"));
        // Without a fix the save still succeeds, and both EntryGps values are empty, so they join
        // to "|".
        noFix();
        click(ph, R.id.Save);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals("|", value("select p.EntryGps||'|'||t.EntryGps from Pharmacies p join Pharmacies_Transaction t"
                + " on t.Pharmacy_Serial = p.Serial where p.Name = 'Delta Pharmacy'"));

        // no products: the pharmacy screens add nothing
        db().delete("Products", null, null);
        ph = open(Pharmacies.class, new Intent(app, Pharmacies.class));
        type(ph, R.id.quntyet, "5");
        click(ph, R.id.Addbtn);
        // Nothing was added, so the list still has no adapter.
        assertNull(((ListView) ph.findViewById(R.id.prodlst)).getAdapter());
        BreakDetails breaks = go(main, R.id.Doctors);
        shadowOf(breaks).clickMenuItem(R.id.Phramacies);
        New_Pharmacies newPh = (New_Pharmacies) follow(nextStarted(breaks)).get();
        type(newPh, R.id.quntyet, "5");
        click(newPh, R.id.Addbtn);
        assertNull(((ListView) newPh.findViewById(R.id.prodlst)).getAdapter());
    }

    @Test
    public void aDaysPlanIsDeletedOnlyWhenConfirmed() {
        Main main = loggedInAndSynced();
        CalendarView month = go(main, R.id.plan);
        AdapterView<?> grid = month.findViewById(R.id.gridview);
        // Skips the empty cells before day 1, so first + 14 is the 15th.
        int first = 0;
        while (grid.getAdapter().getItem(first).toString().isEmpty())
            first++;
        // A null view is passed; only the position matters to the grid's listener.
        grid.performItemClick(null, first + 14, first + 14);
        AddEventsViewer day = (AddEventsViewer) follow(nextStarted(month)).get();
        String date = day.getIntent().getStringExtra("date");
        assertTrue(date.endsWith("-15"));
        click(day, R.id.button_SaveEvent);
        // Saving with nothing chosen is refused.
        assertEquals("Please Select ", ShadowToast.getTextOfLatestToast());
        // Entries 3 and 8 give the Holiday row and the Visit row checked below.
        select(day, R.id.DoctorsList, 3);
        click(day, R.id.button_SaveEvent);
        select(day, R.id.DoctorsList, 8);
        click(day, R.id.button_SaveEvent);
        ListView plans = day.findViewById(R.id.eventslist);
        assertEquals(2, plans.getAdapter().getCount());
        tap(plans, "Holiday");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button keeps both rows.
        idle();
        assertEquals(2, count("select * from MedicalRepPlan where StartTime = ?", date));
        tap(plans, "Holiday");
        confirmDialog();
        idle();
        assertEquals(1, count("select * from MedicalRepPlan where StartTime = ?", date));
        assertEquals(1, plans.getAdapter().getCount());
        assertTrue(String.valueOf(plans.getAdapter().getItem(0)).startsWith("Visit "));

        // the same entry twice on this day and once on the next: only the row tapped goes
        grid.performItemClick(null, first + 15, first + 15);
        AddEventsViewer next = (AddEventsViewer) follow(nextStarted(month)).get();
        // Saves Holiday twice on the 15th and once on the 16th.
        for (AddEventsViewer a : new AddEventsViewer[] { day, day, next }) {
            select(a, R.id.DoctorsList, 3);
            click(a, R.id.button_SaveEvent);
        }
        tap(plans, "Holiday");
        confirmDialog();
        idle();
        String holidays = "select * from MedicalRepPlan where Description = 'Holiday' and StartTime = ?";
        // Only one of the two identical rows goes, and the copy on the next day stays.
        assertEquals(1, count(holidays, date));
        assertEquals(1, count(holidays, next.getIntent().getStringExtra("date")));
        assertEquals(2, plans.getAdapter().getCount());
    }

    @Test
    public void aProductWithNoPicturesOrVideosShowsNoneOfTheLastOnes() throws Exception {
        Main main = loggedInAndSynced();
        File root = new File(Environment.getExternalStorageDirectory(), "Melvoza");
        file(root, "Cardiomax 10mg/Pics/box.jpg");
        file(root, "Cardiomax 10mg/Videos/launch.mp4");
        new File(root, "Pedilax Syrup/Pics").mkdirs();
        new File(root, "Pedilax Syrup/Videos").mkdirs();
        Product_List_Details p = go(main, R.id.Products);
        ListView list = p.findViewById(R.id.listAD_Branches);
        Gallery pics = p.findViewById(R.id.imagesGallery), videos = p.findViewById(R.id.videosGallery);
        tap(list, "Cardiomax 10mg");
        // Counts read as "pictures|videos".
        assertEquals("1|1", pics.getCount() + "|" + videos.getCount());
        // A product with empty folders of its own shows no media, neither the previous product's
        // nor the fallback ones.
        tap(list, "Pedilax Syrup");
        assertEquals("0|0", pics.getCount() + "|" + videos.getCount());
        // no folders, nor the No Thumbnails ones
        tap(list, "Dermacare Cream");
        assertEquals("0|0", pics.getCount() + "|" + videos.getCount());
    }
}
