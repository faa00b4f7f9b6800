/*
 * Keeps a device's SQLite database in step with a remote JSON service: it logs a user in, changes
 * a password, and runs a full two-way sync through Sync_Now. A sync opens a server session under a
 * random sync serial and refreshes the lookup tables. It then walks each data table in a fixed
 * order. Some tables are uploaded whole and then cleared; for the others, Version -1 rows go in
 * full, the rest go as Serial and Version, and local rows are then replaced by the server's reply.
 * Doctor-clinic, visit and visit-product uploads go out in slices of 250 through recursive calls,
 * whose offsets live in static counters together with the break and speciality serial lists.
 * Sync_Now resets that shared state, the lookup refresh fills the lists, and the last doctor slice
 * reads them, so the lookup step must run first.
 */
package melvoza.Package;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DE_Break.DE_Break_Break_ListViewDTO;
import melvoza.Package.DE_Break.DE_Break_Break_ListViewDTOList;
import melvoza.Package.DE_CLinicType.DE_CLinicType__CLinicTypeListViewDTO;
import melvoza.Package.DE_CLinicType.DE_CLinicType__CLinicTypeListViewDTOList;
import melvoza.Package.DE_Classes.DE_Classes__ClassesListViewDTO;
import melvoza.Package.DE_Classes.DE_Classes__ClassesListViewDTOList;
import melvoza.Package.DE_DoctorsSpecialties.DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO;
import melvoza.Package.DE_DoctorsSpecialties.DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList;
import melvoza.Package.DE_PharmaciesTransaction.DE_PharmaciesTransactionTypesDTO;
import melvoza.Package.DE_PharmaciesTransaction.DE_PharmaciesTransactionTypesDTOList;
import melvoza.Package.DE_Religions.DE_Religions__Religions_ListViewDTO;
import melvoza.Package.DE_Religions.DE_Religions__Religions_ListViewDTOList;
import melvoza.Package.DTOs.DTOService;
import melvoza.Package.Settings.Settings__SettingsDetailViewDTO;
import melvoza.Package.Settings.Settings__SettingsDetailViewDTOList;
import melvoza.Package.US_Users.US_Users__UsersListViewDTO;

/**
 * Instances hold only the batch sizes; the offsets and serial lists are static, so every instance
 * sees the same values, and Sync_Now resets them at the start of each run.
 */
public class SynC_Functions {

	/**
	 * Comma-separated list of Break serials, each quoted by DatabaseUtils.sqlEscapeString and
	 * ending with a trailing comma, such as 'b1','b2', as appended by the lookup refresh. The last
	 * doctor slice strips the comma and uses the list in a NOT IN filter.
	 */
	static String BreakSerials = "";
	/**
	 * Same format as BreakSerials, but holding doctor speciality serials from the
	 * Definations_SyncDoctorSpecialties reply. It is used to drop local doctor rows whose
	 * speciality is missing from that reply.
	 */
	static String SpecialitySerials = "";
	/**
	 * Number of records per doctor-clinic upload request; with 600 rows the requests carry 250,
	 * 250 and 100 records.
	 */
	final int JsonStringSize = 250;
	/**
	 * Start index into the doctor-clinic upload array for the next request; it grows by
	 * JsonStringSize on each recursive call and Sync_Now resets it to zero.
	 */
	static int count = 0;
	/**
	 * Slice size shared by both the doctor visit upload and the visit product upload.
	 */
	final int JsonStringSize2 = 250;
	/**
	 * Start index of the next doctor visit slice; it advances by JsonStringSize2 and Sync_Now
	 * resets it.
	 */
	static int count2 = 0;
	final int JsonStringSize3 = 250;
	/**
	 * Start index of the next visit product slice; it advances by JsonStringSize2 and Sync_Now
	 * resets it.
	 */
	static int count3 = 0;

	/**
	 * Asks the server for the user matching the trimmed, lowercased user name and the password,
	 * and on a match rewrites the local User table with that one record. Serial is compared
	 * case-insensitively with the returned user serial; when they differ, every per-user data
	 * table is emptied first. Returns true only when the insert reports row id 1, and only then
	 * closes DB; on every other outcome DB stays open for the caller.
	 */
	public boolean User_Login(SQLiteDatabase DB, String UserName,
			String Password, String Serial) throws JSONException, IOException {
		US_Users__UsersListViewDTO Us = new US_Users__UsersListViewDTO();
		DTOService Dto = new DTOService();
		boolean result = false;
		try {

			// Uri.encode escapes slashes, spaces and other reserved characters, so each credential
			// stays a single path segment of the request.
			Dto.getData(Us, "User_Login/" + Uri.encode(UserName.trim().toLowerCase()) + "/"
					+ Uri.encode(Password));

		} catch (ParseException e) {

			e.printStackTrace();
		} catch (java.text.ParseException e) {

			e.printStackTrace();
		}

		// A Name that reads "null" in any letter case after trimming is the failed-login signal;
		// nothing local is touched and false is returned.
		if (Us != null && !Us.Name__Get().trim().equalsIgnoreCase("null")) {
			
			// The User table holds at most the current user, so it is emptied before the new row
			// goes in.
			DB.delete("User",null,null);

				// Only a change of user wipes the visit, product, pharmacy, note, notification and
				// plan tables; the same user logging in again keeps local rows that have not been
				// synced yet.
				if (!Us.Serial__Get().toString().equalsIgnoreCase(Serial)) {
					DB.delete("Doctor_Clinic_Data", null, null);
					DB.delete("Doctor_Visits", null, null);
					DB.delete("Visits_Products", null, null);
					DB.delete("Products", null, null);
					DB.delete("Pharmacies", null, null);
					DB.delete("Pharmacies_Transaction", null, null);
					DB.delete("Pharmacies_Transaction_Details", null, null);
					DB.delete("Doctor_Notes", null, null);
					DB.delete("Notification_History", null, null);
					DB.delete("MedicalRepPlan", null, null);
				}

				// Server fields are copied into the row, while Old_Password is stored empty and
				// IsDeleted and Logged are stored as "0".
				ContentValues val = new ContentValues();
				val.put("Serial", Us.Serial__Get().toString());
				val.put("UsersID", Us.UsersID__Get().toString());
				val.put("Name", Us.Name__Get());
				val.put("UserName", Us.UserName__Get());
				val.put("Email", Us.Email__Get());
				val.put("MedicalRepsSerial", Us.MedicalRepsSerial__Get()
						.toString());
				val.put("GroupsSerial", Us.GroupsSerial__Get().toString());
				// Version -1 is the value the sync queries in this class select for sending a
				// record in full.
				val.put("Version", "-1");
				val.put("IsActive", Us.IsActive__Get());
				val.put("IsDeleted", "0");
				val.put("Logged", "0");
				val.put("Old_Password", "");
				val.put("EmailManager", Us.EmailManager__Get());

				// SQLiteDatabase.insert returns the new row id, or -1 on failure; any id other
				// than 1 leaves the result false.
				if (DB.insert("User", null, val) == 1) {
					DB.close();
					result = true;
				}

		}
		return result;
	}

	/**
	 * Reads the whole body of an HTTP entity as UTF-8 text in chunks of 1024 characters and
	 * returns it as one string.
	 */
	protected String getResponse(HttpEntity entity) {
		String response = "";

		try {
			// Read the entity content as UTF-8 text; the declared length is -1 when unknown
			int length = (int) entity.getContentLength();
			// Math.max keeps the starting capacity at 16 when the length is -1 or small; a
			// declared length of 5000 starts the buffer at 5000 characters.
			StringBuffer sb = new StringBuffer(Math.max(length, 16));
			InputStreamReader isr = new InputStreamReader(
					entity.getContent(), "UTF-8");

			char[] buff = new char[1024];
			int cnt;
			// read returns -1 at end of stream, which ends the loop; the buffer grows as chunks
			// arrive.
			while ((cnt = isr.read(buff, 0, buff.length)) > 0) {
				sb.append(buff, 0, cnt);
			}

			// Assigned only after the loop, so an IOException part-way through returns the initial
			// empty string rather than partial text.
			response = sb.toString();
			isr.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return response;

	}

	/**
	 * Runs one complete sync for the user whose server serial is serial, identifying the device by
	 * android_id; name and context are not read here. Returns true only when the session starts,
	 * the lookup refresh and every table step succeed, the session ends, and both the LastSync and
	 * Locked rows are written. Every return path closes DB first, so callers must reopen it before
	 * using it again.
	 */
	public boolean Sync_Now(String android_id, String serial, String name,
			Context context, SQLiteDatabase DB) throws java.text.ParseException,
			JSONException {

		// One random serial per run ties the start call, every table upload and the end call to
		// the same server session.
		String SyncSerial = UUID.randomUUID().toString();
		// Start_End_Sync turns any parse or JSON failure into false, so a failed start ends the
		// run without touching any local table.
		Boolean result = Start_End_Sync("StartNewSync/"+serial+"/"+android_id+"/"+SyncSerial);
		// The offsets and serial lists are static, so they are cleared here, before the lookup
		// refresh appends to the lists; otherwise a second run would start its slices mid-array
		// and filter doctors against old serials.
		count = 0;
		count2 = 0;
		count3 = 0;
		BreakSerials = "";
		SpecialitySerials = "";
		if (result) {
			Log.d("Compile In","Start Sync");
			// Lookup tables go first because they fill BreakSerials and SpecialitySerials, which
			// the doctor-clinic step reads on its final slice.
			if(Definations_SyncClinicTypes(DB,serial)){
			try {
				Log.d("Compile In","Definations Synced");
				// The steps are joined with &&, so the first one that returns false skips all
				// later steps and the EndSync call, while tables already processed keep their
				// changes.
				if(
						Product_SyncProducts(DB, serial, SyncSerial)
						&& Doctor_Clinic_Sync_Partial(DB, serial, SyncSerial)
						&& Doctors_SyncDoctorVisits_Partial(DB, serial, SyncSerial)
						&& Doctors_SyncVisitsProducts_Partial(DB, serial, SyncSerial)
						&& Doctors_SyncDoctorNotes(DB, serial, SyncSerial)
						&& Pharmacies_SyncPharmacies(DB, serial, SyncSerial)
						&& Pharmacies_SyncPharmaciesTransaction(DB, serial,
								SyncSerial)
						&& Pharmacies_SyncPharmaciesTransactionDetails(DB, serial,
								SyncSerial)
						&& Plan_SyncPlan(DB, serial,
								SyncSerial)
						&& Start_End_Sync ("EndSync/"+serial+"/"+android_id+"/"+SyncSerial)
						)
				{
					// LastSync keeps a single row holding the completion time as MM/dd/yyyy
					// HH:mm:ss; Locale.US keeps the digits and separators fixed whatever the
					// device language.
					DB.delete("LastSync", null, null);
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
					String Date_Now2 = dateFormat
							.format(new Date());
					ContentValues val = new ContentValues();
					val.put("Serial", UUID.randomUUID().toString());
					val.put("LastSyncDate", Date_Now2);
					// A row id of 1 or more means the insert worked, while -1 sends the run to the
					// false return.
					if(DB.insert("LastSync", null, val)>=1){	
						// Locked is likewise cut to one row, with IsLocked set to the text
						// "false", as the last write of a successful run.
						DB.delete("Locked", null,
								null);
						ContentValues Values = new ContentValues();
						Values.put("IsLocked", "false");
						if(DB.insert("Locked",
								null, Values)>=1)
						{
							DB.close();
							return true;
						}
					}	
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
			DB.close();
			return false;
		} else {
			DB.close();
			return false;
		}

	}
	
	/**
	 * Uploads plan entries and applies the server's reply to MedicalRepPlan. Rows with Version -1
	 * go in full; every other row goes as Serial and Version only. Any exception, from the cursor,
	 * the JSON or the request, makes the method return false.
	 */
	private boolean Plan_SyncPlan(SQLiteDatabase DB, String serial,
			String SyncSerial) {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,Description,DoctorClinicsSerial,StartTime,IsDeleted,Version,MedicalRepSerial FROM MedicalRepPlan Where Version = -1",
							null);
			// One array gathers both kinds of row: the Version -1 rows in full first, then the
			// Serial-and-Version entries.
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Description", c2.getString(c2
							.getColumnIndex("Description")));
					object.put("DoctorClinicsSerial",
							c2.getString(c2.getColumnIndex("DoctorClinicsSerial")));
					// The local column MedicalRepSerial is sent under the key MedicalRepsSerial,
					// and the reply's MedicalRepsSerial is written back to that column.
					object.put("MedicalRepsSerial",
							c2.getString(c2.getColumnIndex("MedicalRepSerial")));
					object.put("StartTime",
							c2.getString(c2.getColumnIndex("StartTime")));
					object.put("IsDeleted",
							c2.getString(c2.getColumnIndex("IsDeleted")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			// This query selects more columns than it sends; only Serial and Version are sent for
			// these rows.
			c2 = DB
					.rawQuery(
							"SElECT Serial,Description,DoctorClinicsSerial,StartTime,IsDeleted,Version FROM MedicalRepPlan Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			// The request body holds the combined array under inputPlans, plus the user serial and
			// this run's sync serial.
			JSONObject obb = new JSONObject();
			obb.put("inputPlans", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("MedicalReps_SyncPlan", obb);
			// A null or empty reply changes nothing locally and still counts as success.
			if (Result != null && Result.length() > 0) {
				Log.d("Compile IN","MedicalReps_SyncPlan Syncing");
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					// Deleting by Serial before inserting makes each reply record replace any
					// local copy, while a record flagged IsDeleted is only removed. For example,
					// P1 with IsDeleted false is deleted and reinserted, and P2 with IsDeleted
					// true simply disappears.
					DB.delete("MedicalRepPlan", " Serial=?",
							new String[] { obj.getString("Serial") });
					if (obj.getBoolean("IsDeleted") == false) {
						ContentValues val = new ContentValues();
						val.put("Serial", obj.getString("Serial"));
						val.put("Description", obj.getString("Description"));
						val.put("DoctorClinicsSerial",
								obj.getString("DoctorClinicsSerial"));
						val.put("MedicalRepSerial",
								obj.getString("MedicalRepsSerial"));
						val.put("StartTime", obj.getString("StartTime"));
						val.put("IsDeleted", obj.getString("IsDeleted"));
						val.put("Version", obj.getString("Version"));
						DB.insert("MedicalRepPlan", null, val);

					}
				}
			}
			Log.d("Compile IN","MedicalReps_SyncPlan Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends the user serial with the old and new passwords, and on success rewrites the User row
	 * from the reply, as User_Login does. Unlike User_Login it does not compare users, never
	 * clears other tables, and leaves DB open. Parse and JSON exceptions from getData reach the
	 * caller.
	 */
	public Boolean Change_Password(SQLiteDatabase DB, String Serial,
			String Old_Password, String Password) throws ParseException,
			JSONException, java.text.ParseException {
		US_Users__UsersListViewDTO Us = new US_Users__UsersListViewDTO();
		DTOService Dto = new DTOService();
		// Only the passwords are URL-encoded; Serial goes into the path as given.
		Dto.getData(Us, "User_ChangePassword/" + Serial + "/" + Uri.encode(Old_Password)
				+ "/" + Uri.encode(Password));
		Boolean b;
		// Same failure signal as login: a Name of "null" means the change was refused, and the
		// local User row stays as it was.
		if (!Us.Name__Get().trim().equalsIgnoreCase("null")) {
			DB.delete("User", null, null);
			ContentValues val = new ContentValues();
			val.put("Serial", Us.Serial__Get().toString());
			val.put("UsersID", Us.UsersID__Get().toString());
			val.put("Name", Us.Name__Get());
			val.put("UserName", Us.UserName__Get());
			val.put("Email", Us.Email__Get());
			val.put("MedicalRepsSerial", Us.MedicalRepsSerial__Get()
					.toString());
			val.put("GroupsSerial", Us.GroupsSerial__Get().toString());
			val.put("Version", "-1");
			val.put("IsActive", Us.IsActive__Get());
			val.put("IsDeleted", "0");
			val.put("Logged", "0");
			val.put("Old_Password", "");
			val.put("EmailManager", Us.EmailManager__Get());
			// True only when the new row gets row id 1, as in User_Login.
			if (DB.insert("User", null, val) == 1) {
				b = true;
			} else {
				b = false;
			}
		} else {
			b = false;
		}
		return b;
	}

	/**
	 * Exchanges product records with the server through Product_SyncProducts and writes the reply
	 * into the Products table; any exception returns false.
	 */
	private Boolean Product_SyncProducts(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			DB.delete("Products", null, null);
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,ProductID,Name,Description,Family,[Exists],Version,Images FROM Products Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("ProductsID", c2.getString(c2.getColumnIndex("ProductID")));
					object.put("Name",
							c2.getString(c2.getColumnIndex("Name")));
					object.put("Description",
							c2.getString(c2.getColumnIndex("Description")));
					object.put("ProductFamilySerial",
							c2.getString(c2.getColumnIndex("Family")));
					object.put("Exist",
							c2.getString(c2.getColumnIndex("[Exists]")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("ProductImage",
							c2.getString(c2.getColumnIndex("Images")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT Serial,ProductID,Name,Description,Family,[Exists],Version,Images FROM Products Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			// The request body holds the products under inputProducts, plus the user serial and
			// the sync serial.
			JSONObject obb = new JSONObject();
			obb.put("inputProducts", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("Product_SyncProducts", obb);
			// An empty or null reply leaves the table as it is.
			if (Result != null && Result.length() > 0) {
				Log.d("Compile In","Product Syncing");
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					// Each reply record replaces the local row with the same Serial, and one
					// flagged IsDeleted is only removed.
					DB.delete("Products", " Serial=?",
							new String[] { obj.getString("Serial") });
					if(obj.getBoolean("IsDeleted") == false){
					ContentValues val = new ContentValues();
					val.put("Serial", obj.getString("Serial"));
					val.put("ProductID", obj.getString("ProductsID"));
					val.put("Name", obj.getString("Name"));
					val.put("Description", obj.getString("Description"));
					val.put("Family", obj.getString("ProductFamilySerial"));
					// Exists is wrapped in brackets because EXISTS is an SQL keyword; the key goes
					// into the generated INSERT as written.
					val.put("[Exists]", obj.getString("Exist"));
					val.put("Version", obj.getString("Version"));
					// Images is always stored empty and WFI always as "true" for rows written from
					// the reply; the reply's ProductImage field is not stored.
					val.put("Images", "");
					val.put("WFI","true");
					DB.insert("Products", null, val);
					}
				}
			}
			Log.d("Compile In","Product Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Uploads every pharmacy transaction detail row and then empties the table without reading the
	 * server's reply. Once the request returns without throwing, no local copy of those rows
	 * remains.
	 */
	private Boolean Pharmacies_SyncPharmaciesTransactionDetails(
			SQLiteDatabase DB, String serial, String SyncSerial)
			throws java.text.ParseException, ClientProtocolException, JSONException,
			IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,PharmacyTranctionSerial,EntryGps,Entry_Date,ProductSerial,Version,QTY FROM Pharmacies_Transaction_Details",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					// Key and column names such as PhrmacyTransactionsSerial and
					// PharmacyTranctionSerial are used exactly as written; changing a spelling
					// changes which field the server or the table sees.
					object.put("PhrmacyTransactionsSerial",
							c2.getString(c2.getColumnIndex("PharmacyTranctionSerial")));
					object.put("ProductsSerial",
							c2.getString(c2.getColumnIndex("ProductSerial")));
					// Every row is sent with an empty PharmacyTransactionID and with Version "-1",
					// whatever the table holds.
					object.put("PharmacyTransactionID", "");
					object.put("EntryGPSLocation",
							c2.getString(c2.getColumnIndex("EntryGps")));
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("Entry_Date")));
					object.put("Version", "-1");
					object.put("QTY", c2.getString(c2.getColumnIndex("QTY")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputTransactionDetails", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			// The returned array is ignored; only an exception from POST_Method stops the delete
			// below.
			Dto.POST_Method(
					"Pharmacies_SyncPharmaciesTransactionDetails", obb);
			// Reached only when the request call returned normally, so a thrown error keeps the
			// rows for the next run.
			DB.delete("Pharmacies_Transaction_Details", null, null);
			Log.d("Compile IN","PharmaciesTransactionDetails Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same upload-then-clear flow as the details method, for Pharmacies_Transaction; Sync_Now runs
	 * it just before the details step.
	 */
	private Boolean Pharmacies_SyncPharmaciesTransaction(SQLiteDatabase DB,
			String serial, String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,Pharmacy_Serial,Date,TransactionType,MedicalRepSerial,Comments,EntryGps,Version,Entry_Date FROM Pharmacies_Transaction",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("PharamciesSerial",
							c2.getString(c2.getColumnIndex("Pharmacy_Serial")));
					object.put("Date",
							c2.getString(c2.getColumnIndex("Date")));
					object.put("PharmaciesTransactionTypesSerial",
							c2.getString(c2.getColumnIndex("TransactionType")));
					object.put("MedicalRepsSerial",
							c2.getString(c2.getColumnIndex("MedicalRepSerial")));
					object.put("Comments",
							c2.getString(c2.getColumnIndex("Comments")));
					object.put("EntryGPSLocation",
							c2.getString(c2.getColumnIndex("EntryGps")));
					// Version is forced to "-1", and the Entry_Date column travels as EntryDate.
					object.put("Version", "-1");
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("Entry_Date")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputPharmacyTransactions", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			Dto.POST_Method(
					"Pharmacies_SyncPharmaciesTransaction", obb);
			// The table is cleared only after the request returns without an exception.
			DB.delete("Pharmacies_Transaction", null, null);
			Log.d("Compile IN","PharmaciesTransaction Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Uploads every Pharmacies row with its stored Version, then clears the table; the reply is
	 * not read.
	 */
	private Boolean Pharmacies_SyncPharmacies(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,Name,Address,mobile,Location,EntryGps,Version,Entry_Date,Break  FROM Pharmacies ",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Name",
							c2.getString(c2.getColumnIndex("Name")));
					object.put("Address",
							c2.getString(c2.getColumnIndex("Address")));
					object.put("mobile",
							c2.getString(c2.getColumnIndex("mobile")));
					object.put("Location",
							c2.getString(c2.getColumnIndex("Location")));
					object.put("EntryGPSLocation",
							c2.getString(c2.getColumnIndex("EntryGps")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("Entry_Date")));
					// The Break column is sent as BreaksSerial.
					object.put("BreaksSerial",
							c2.getString(c2.getColumnIndex("Break")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputPharmacies", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			Dto.POST_Method("Pharmacies_SyncPharmacies", obb);
			DB.delete("Pharmacies", null, null);
			Log.d("Compile In","Pharmacies Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends only the doctor notes with Version -1, with no list of serials already synced, then
	 * applies the reply as replace-by-Serial with deletions. The rep serial in each note comes
	 * from Login.Serial, not from the serial argument.
	 */
	private Boolean Doctors_SyncDoctorNotes(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,DoctorSerial,ProductSerial,Note,EntryGps,Version,Entry_Date FROM Doctor_Notes Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("DoctorsSerial",
							c2.getString(c2.getColumnIndex("DoctorSerial")));
					object.put("Note",
							c2.getString(c2.getColumnIndex("Note")));
					object.put("EntryGPS",
							c2.getString(c2.getColumnIndex("EntryGps")));
					object.put("MedicalRepsSerial", Login.Serial);
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("Entry_Date")));
					// ProductSerial is added only when the column is not the empty string, so a
					// note without a product reaches the server without that key.
					if(c2.getString(c2.getColumnIndex("ProductSerial")).equalsIgnoreCase("") == false){
						object.put("ProductSerial",
								c2.getString(c2.getColumnIndex("ProductSerial")));
					}
					
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputDoctorNotes", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("Doctors_SyncDoctorNotes", obb);
			if (Result != null && Result.length() > 0) {
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Doctor_Notes", " Serial=?",
							new String[] { obj.getString("Serial") });
					// Reply records are written back with the server's Version, so the next run's
					// Version -1 query skips them unless the server returned -1.
					if (obj.getBoolean("IsDeleted") == false) {
						ContentValues val = new ContentValues();
						val.put("Serial", obj.getString("Serial"));
						val.put("DoctorSerial", obj.getString("DoctorsSerial"));
						val.put("Note", obj.getString("Note"));
						val.put("EntryGps", obj.getString("EntryGPS"));
						val.put("Version", obj.getString("Version"));
						val.put("Entry_Date", obj.getString("EntryDate"));
						val.put("ProductSerial",  obj.getString("ProductSerial"));
						DB.insert("Doctor_Notes", null, val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Single-request variant of the visit product exchange: it posts the whole set to
	 * Doctors_SyncVisitsProducts without the Comment column, whereas Sync_Now calls the batched
	 * variant.
	 */
	private Boolean Doctors_SyncVisitsProducts(SQLiteDatabase DB,
			String serial, String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,Visit_Serial,Product_Serial,Version,Gifts,Samples FROM Visits_Products Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("DoctorVisitSerial",
							c2.getString(c2.getColumnIndex("Visit_Serial")));
					object.put("ProductSerial",
							c2.getString(c2.getColumnIndex("Product_Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("GiftsQTY", c2.getString(c2.getColumnIndex("Gifts")));
					object.put("SampleQTY", c2.getString(c2.getColumnIndex("Samples")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT Serial,Visit_Serial,Product_Serial,Version,Gifts,Samples FROM Visits_Products Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputVisitProducts", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("Doctors_SyncVisitsProducts", obb);
			// The reply is used without a null check, so a null reply ends in the catch and a
			// false result, whereas the batched variant treats null as finished.
			if (Result.length() > 0) {
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Visits_Products", " Serial=?",
							new String[] { obj.getString("Serial") });
					if(obj.getBoolean("IsDeleted") == false){
					ContentValues val = new ContentValues();
					val.put("Serial", obj.getString("Serial"));
					val.put("Visit_Serial", obj.getString("DoctorVisitSerial"));
					val.put("Product_Serial", obj.getString("ProductSerial"));
					val.put("Version", obj.getString("Version"));
					val.put("Gifts", obj.getString("GiftsQTY"));
					val.put("Samples", obj.getString("SampleQTY"));
					DB.insert("Visits_Products", null, val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	

	/**
	 * Uploads Visits_Products in slices of JsonStringSize2 records, one request per slice,
	 * recursing until the slice that reaches the end has been sent, and applies each reply as
	 * replace-by-Serial. The full array is rebuilt from the table on every call, so it includes
	 * rows written by earlier replies. Returns false on any exception, including one thrown in a
	 * deeper call.
	 */
	private Boolean Doctors_SyncVisitsProducts_Partial(SQLiteDatabase DB,
			String serial, String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,Visit_Serial,Product_Serial,Version,Gifts,Samples,Comment FROM Visits_Products Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("DoctorVisitSerial",
							c2.getString(c2.getColumnIndex("Visit_Serial")));
					object.put("ProductSerial",
							c2.getString(c2.getColumnIndex("Product_Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("GiftsQTY", c2.getString(c2.getColumnIndex("Gifts")));
					object.put("SampleQTY", c2.getString(c2.getColumnIndex("Samples")));
					// Comment is sent, and written back from the reply, only in this batched
					// variant.
					object.put("Comment", c2.getString(c2.getColumnIndex("Comment")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT Serial,Visit_Serial,Product_Serial,Version,Gifts,Samples FROM Visits_Products Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();

			// Send the next batch of records starting at count3
			JSONArray jsonarr = new JSONArray();
			// With an empty array nothing is copied and jsonarr stays empty; the request is still
			// sent, marked as the final call.
			if (json.length() > 0) {
				// The slice covers indexes count3 through count3+249, and i != json.length() stops
				// it at the end of a shorter array; with 600 records and count3 at 500, indexes
				// 500 to 599 are sent.
				for (int i = count3; (i < count3 + JsonStringSize2)
						&& i != json.length(); i++) {
					jsonarr.put(json.get(i));
				}
			}

			obb.put("inputVisitProducts", jsonarr);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);

			// finalCall stays "false" while records remain past this slice: with 600 records,
			// offsets 0 and 250 give 250 and 500, both below 600, while offset 500 gives 750 and
			// marks the last request.
			if ((count3 + JsonStringSize2) < json.length()) {
				obb.put("finalCall", "false");
			} else {
				obb.put("finalCall", "true");
			}

			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method(
					"Doctors_SyncVisitsProducts_PartialSync", obb);

			// A null reply skips the remaining slices, and the method still reports success.
			if (Result != null) {
				if (Result.length() > 0) {
					Log.d("Compile In","VisitsProducts Syncing");
					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						DB.delete("Visits_Products", " Serial=?",
								new String[] { obj.getString("Serial") });
						if(obj.getBoolean("IsDeleted") == false){
						ContentValues val = new ContentValues();
						val.put("Serial", obj.getString("Serial"));
						val.put("Visit_Serial",
								obj.getString("DoctorVisitSerial"));
						val.put("Product_Serial", obj.getString("ProductSerial"));
						val.put("Version", obj.getString("Version"));
						val.put("Gifts", obj.getString("GiftsQTY"));
						val.put("Samples", obj.getString("SampleQTY"));
						val.put("Comment", obj.getString("Comment"));
						DB.insert("Visits_Products", null, val);
						}
					}
				}
				// Same test as finalCall, rearranged: with 600 records the limit is 350, so
				// offsets 0 and 250 recurse and offset 500 returns true; with no records, 0 >=
				// -250 ends at once.
				if (count3 >= (json.length() - JsonStringSize2)) {
					return true;
				} else {
					// The offset must advance before recursing; otherwise the same slice would be
					// sent again and again.
					count3 += JsonStringSize2;
					return Doctors_SyncVisitsProducts_Partial(DB, serial,
							SyncSerial);
				}
			}
			Log.d("Compile In","VisitsProducts Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Batched doctor visit upload that works like the visit product one, but uses count2, the
	 * Doctors_SyncDoctorVisits_PartialSync endpoint and the double-visit fields. Sync_Now runs it
	 * before the visit product step, and the two share JsonStringSize2.
	 */
	private Boolean Doctors_SyncDoctorVisits_Partial(SQLiteDatabase DB,
			String serial, String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT DoubleVisitsTypesSerial,Serial,VisitDate,Doctor_Clinic_Serial,Report,Medical_Rep_Serial,EntryGPS,EntryDate,Version,MedicalRepName,Gifts,Samples,DoubleVisitName FROM Doctor_Visits Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("VisitDate",
							c2.getString(c2.getColumnIndex("VisitDate")));
					// DoctorVisitsID is always sent empty.
					object.put("DoctorVisitsID", "");
					object.put("DoctorClinicSerial",
							c2.getString(c2.getColumnIndex("Doctor_Clinic_Serial")));
					object.put("Report",
							c2.getString(c2.getColumnIndex("Report")));
					object.put("MedicalRepsSerial",
							c2.getString(c2.getColumnIndex("Medical_Rep_Serial")));
					object.put("EntryGPSLocation",
							c2.getString(c2.getColumnIndex("EntryGPS")));
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("MedicalRepName",
							c2.getString(c2.getColumnIndex("MedicalRepName")));
					object.put("GiftsQTY", c2.getString(c2.getColumnIndex("Gifts")));
					object.put("SamplesQTY", c2.getString(c2.getColumnIndex("Samples")));
					object.put("DoubleVisitsTypesSerial", c2.getString(c2.getColumnIndex("DoubleVisitsTypesSerial")));
					object.put("DoubleVisitName", c2.getString(c2.getColumnIndex("DoubleVisitName")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			// Only Serial and Version are sent for these rows, though the query selects more.
			c2 = DB
					.rawQuery(
							"SElECT Serial,VisitDate,Doctor_Clinic_Serial,Report,Medical_Rep_Serial,EntryGPS,EntryDate,Version,MedicalRepName,Gifts,Samples FROM Doctor_Visits Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));					
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();
			
			JSONObject obb = new JSONObject();
			
			// Send the next batch of records starting at count2
			JSONArray jsonarr = new JSONArray();
			if(json.length()>0){
				// Slice of up to 250 records starting at count2, bounded by the array end as in
				// the visit product method.
				for(int i=count2;(i<count2+JsonStringSize2) && i!=json.length();i++){
					jsonarr.put(json.get(i));
				}
			}
			
			obb.put("inputDoctorVisits", jsonarr);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			
			if((count2+JsonStringSize2)<json.length()){								
				obb.put("finalCall", "false");
			}
			else{									
				obb.put("finalCall", "true");
			}
			
			DTOService Dto = new DTOService();
			
			JSONArray Result = Dto.POST_Method("Doctors_SyncDoctorVisits_PartialSync", obb);
			// A null reply stops the remaining slices while still returning true.
			if (Result != null) {
				if (Result.length() > 0) {
					Log.d("Compile In","Visits Syncing");
					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						DB.delete("Doctor_Visits", " Serial=?",
								new String[] { obj.getString("Serial") });
						if(obj.getBoolean("IsDeleted") == false){
						ContentValues val = new ContentValues();
						val.put("Serial", obj.getString("Serial"));
						val.put("VisitDate", obj.getString("VisitDate"));
						val.put("Doctor_Clinic_Serial", obj.getString("DoctorClinicSerial"));
						val.put("Report", obj.getString("Report"));
						val.put("Medical_Rep_Serial", obj.getString("MedicalRepsSerial"));
						val.put("EntryGPS", obj.getString("EntryGPSLocation"));
						val.put("EntryDate", obj.getString("EntryDate"));
						val.put("Version", obj.getString("Version"));
						val.put("MedicalRepName", obj.getString("MedicalRepName"));
						val.put("Gifts", obj.getString("GiftsQTY"));
						val.put("Samples", obj.getString("SamplesQTY"));
						val.put("DoubleVisitsTypesSerial", obj.getString("DoubleVisitsTypesSerial"));
						val.put("DoubleVisitName", obj.getString("DoubleVisitName"));
						DB.insert("Doctor_Visits", null, val);
						}
					}
				}
				// Recurses while the array extends past count2+250: 260 records send indexes 0 to
				// 249, then 250 to 259, then return true.
				if(count2>=(json.length()-JsonStringSize2)){
					return true;
				}
				else{
					count2+=JsonStringSize2;
					return Doctors_SyncDoctorVisits_Partial(DB,serial,SyncSerial); 	
				}
			}
			Log.d("Compile In","Visits Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Single-request doctor visit exchange that posts everything to Doctors_SyncDoctorVisits
	 * without the double-visit fields; Sync_Now uses the batched variant.
	 */
	private Boolean Doctors_SyncDoctorVisits(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Serial,VisitDate,Doctor_Clinic_Serial,Report,Medical_Rep_Serial,EntryGPS,EntryDate,Version,MedicalRepName,Gifts,Samples FROM Doctor_Visits Where Version = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("VisitDate",
							c2.getString(c2.getColumnIndex("VisitDate")));
					object.put("DoctorVisitsID", "");
					object.put("DoctorClinicSerial",
							c2.getString(c2.getColumnIndex("Doctor_Clinic_Serial")));
					object.put("Report",
							c2.getString(c2.getColumnIndex("Report")));
					object.put("MedicalRepsSerial",
							c2.getString(c2.getColumnIndex("Medical_Rep_Serial")));
					object.put("EntryGPSLocation",
							c2.getString(c2.getColumnIndex("EntryGPS")));
					object.put("EntryDate",
							c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					object.put("MedicalRepName",
							c2.getString(c2.getColumnIndex("MedicalRepName")));
					object.put("GiftsQTY", c2.getString(c2.getColumnIndex("Gifts")));
					object.put("SamplesQTY", c2.getString(c2.getColumnIndex("Samples")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT Serial,VisitDate,Doctor_Clinic_Serial,Report,Medical_Rep_Serial,EntryGPS,EntryDate,Version,MedicalRepName,Gifts,Samples FROM Doctor_Visits Where Version <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							c2.getString(c2.getColumnIndex("Serial")));
					object.put("Version",
							c2.getString(c2.getColumnIndex("Version")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputDoctorVisits", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("Doctors_SyncDoctorVisits", obb);
			// As in the other single-request methods, a null reply falls into the catch and
			// returns false.
			if (Result.length() > 0) {
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Doctor_Visits", " Serial=?",
							new String[] { obj.getString("Serial") });
					if(obj.getBoolean("IsDeleted") == false){
					ContentValues val = new ContentValues();
					val.put("Serial", obj.getString("Serial"));
					val.put("VisitDate", obj.getString("VisitDate"));
					val.put("Doctor_Clinic_Serial", obj.getString("DoctorClinicSerial"));
					val.put("Report", obj.getString("Report"));
					val.put("Medical_Rep_Serial", obj.getString("MedicalRepsSerial"));
					val.put("EntryGPS", obj.getString("EntryGPSLocation"));
					val.put("EntryDate", obj.getString("EntryDate"));
					val.put("Version", obj.getString("Version"));
					val.put("MedicalRepName", obj.getString("MedicalRepName"));
					val.put("Gifts", obj.getString("GiftsQTY"));
					val.put("Samples", obj.getString("SamplesQTY"));
					DB.insert("Doctor_Visits", null, val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Single-request doctor and clinic exchange keyed by the DoctorSerial and ClinicSerial pair.
	 * Rows with DoctorVersion -1 are sent in full; the others go as the pair and both versions.
	 * Sync_Now uses the batched variant, which also sends DoctorVersion 0 rows in full and prunes
	 * rows by break and speciality.
	 */
	private Boolean Doctor_Clinic_Sync(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT DoctorSerial,DoctorsID,AMWork,Name,BirthDate,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,Break,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion = -1",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("DoctorSerial",
							c2.getString(c2.getColumnIndex("DoctorSerial")));
					object.put("DoctorsID",
							c2.getString(c2.getColumnIndex("DoctorsID")));
					object.put("Name", c2.getString(c2.getColumnIndex("Name")));
					object.put("BirthDate",
							c2.getString(c2.getColumnIndex("BirthDate")));
					// IsStuff is stored locally as "0" or "1" and sent as "false" or "true"; any
					// value other than "0" after trimming is sent as "true".
					if (c2.getString(c2.getColumnIndex("IsStuff")).trim()
							.equalsIgnoreCase("0")) {
						object.put("IsStuff", "false");
					} else {
						object.put("IsStuff", "true");
					}
					object.put("Grade",
							c2.getString(c2.getColumnIndex("Grade")));
					object.put("SpecialitySerial",
							c2.getString(c2.getColumnIndex("SpecialitySerial")));
					object.put("SpecialityName",
							c2.getString(c2.getColumnIndex("SpecialityName")));
					object.put("ClassesSerial",
							c2.getString(c2.getColumnIndex("ClassesSerial")));
					object.put("ClassName",
							c2.getString(c2.getColumnIndex("ClassName")));
					object.put("ReligionSerial",
							c2.getString(c2.getColumnIndex("ReligionSerial")));
					object.put("propervisitTime",
							c2.getString(c2.getColumnIndex("propervisitTime")));
					object.put("ReligionName",
							c2.getString(c2.getColumnIndex("ReligionName")));
					object.put("ClinicTypeSerial",
							c2.getString(c2.getColumnIndex("ClinicTypeSerial")));
					object.put("MobileNumber", c2.getString(c2.getColumnIndex("MobileNumber")));
					object.put("ClinicSerial",
							c2.getString(c2.getColumnIndex("ClinicSerial")));
					object.put("Address",
							c2.getString(c2.getColumnIndex("Address")));
					object.put("BreakSerial",
							c2.getString(c2.getColumnIndex("Break")));
					object.put("PhoneNumber", c2.getString(c2.getColumnIndex("PhoneNumber")));
					// LocationLat and LocationLong carry the literal strings shown, not values
					// from the table.
					object.put("LocationLat", "LocationLat");
					object.put("LocationLong", "LocationLong");
					object.put("FullLocation",
							c2.getString(c2.getColumnIndex("FullLocation")));
					object.put("DoctorVersion", c2.getString(c2.getColumnIndex("DoctorVersion")));
					object.put("ClinicVersion", c2.getString(c2.getColumnIndex("ClinicVersion")));
					// The same EntryGPS and EntryDate values are sent for both the doctor and the
					// clinic.
					object.put("DoctorEntryGPSLocation", c2.getString(c2.getColumnIndex("EntryGPS")));
					// The deletion flags always go out as false; in this method a pair is removed
					// locally only when the reply flags it.
					object.put("DoctorIsDeleted", false);
					object.put("ClinicIsDeleted", false);
					object.put("DoctorEntryDate", c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("ClinicEntryGPSLocation", c2.getString(c2.getColumnIndex("EntryGPS")));
					object.put("ClinicEntryDate", c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("AMJob",	c2.getString(c2.getColumnIndex("AMWork")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT DoctorSerial,DoctorsID,Name,AMWork,BirthDate,Break,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion <> -1",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("DoctorSerial", c2.getString(c2.getColumnIndex("DoctorSerial")));
					object.put("ClinicSerial", c2.getString(c2.getColumnIndex("ClinicSerial")));
					object.put("DoctorVersion", c2.getString(c2.getColumnIndex("DoctorVersion")));
					object.put("ClinicVersion", c2.getString(c2.getColumnIndex("ClinicVersion")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();
			obb.put("inputDoctorsClinics", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);
			DTOService Dto = new DTOService();
			JSONArray Result = Dto.POST_Method("Doctors_SyncDoctors", obb);
			if (Result.length() > 0) {
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					// The two serials together identify a local row, and a reply pair is
					// reinserted only if neither the doctor nor the clinic is flagged as deleted.
					DB.delete("Doctor_Clinic_Data", " DoctorSerial=? And ClinicSerial=?",
							new String[] { obj.getString("DoctorSerial"), obj.getString("ClinicSerial") });
					if(obj.getBoolean("DoctorIsDeleted") == false && obj.getBoolean("ClinicIsDeleted") == false){
					ContentValues val = new ContentValues();
					val.put("DoctorSerial", obj.getString("DoctorSerial"));
					val.put("DoctorsID", obj.getString("DoctorsID"));
					val.put("Name", obj.getString("Name"));
					val.put("BirthDate", obj.getString("BirthDate"));
					// A reply IsStuff of "True", in any letter case, maps back to "1", and
					// anything else maps to "0".
					if (obj.getString("IsStuff").trim().equalsIgnoreCase("True")) {
						val.put("IsStuff", "1");
					} else {
						val.put("IsStuff", "0");
					}
					val.put("Grade", obj.getString("Grade"));
					val.put("SpecialitySerial",
							obj.getString("SpecialitySerial"));
					val.put("SpecialityName",
							obj.getString("SpecialityName"));
					val.put("ClassName", obj.getString("ClassName"));
					val.put("ClassesSerial", obj.getString("ClassesSerial"));
					val.put("ReligionSerial",
							obj.getString("ReligionSerial"));
					val.put("ReligionName", obj.getString("ReligionName"));
					val.put("propervisitTime", obj.getString("propervisitTime"));
					val.put("ClinicTypeSerial",
							obj.getString("ClinicTypeSerial"));
					val.put("MobileNumber", obj.getString("MobileNumber"));
					val.put("ClinicSerial", obj.getString("ClinicSerial"));
					val.put("Address", obj.getString("Address"));
					val.put("Break", obj.getString("BreakSerial"));
					val.put("PhoneNumber", obj.getString("PhoneNumber"));
					val.put("FullLocation", obj.getString("FullLocation"));
					val.put("ClinicName", obj.getString("ClinicName"));
					val.put("DoctorVersion", obj.getString("DoctorVersion"));
					val.put("ClinicVersion", obj.getString("ClinicVersion"));
					val.put("EntryGPS", obj.getString("DoctorEntryGPSLocation"));
					val.put("EntryDate", obj.getString("DoctorEntryDate"));
					val.put("AMWork", obj.getString("AMJob"));
					DB.insert("Doctor_Clinic_Data", null, val);	
					}				
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Refreshes the local lookup tables from the server: double visit types, settings, breaks,
	 * clinic types, doctor specialities, doctor classes, religions and pharmacy transaction types.
	 * While storing breaks and specialities it appends their quoted serials to BreakSerials and
	 * SpecialitySerials for the later doctor prune. Exceptions inside the try return false; the
	 * first block sits outside it, so its exceptions reach Sync_Now.
	 */
	private Boolean Definations_SyncClinicTypes(SQLiteDatabase DB, String Serial) throws java.text.ParseException,
			JSONException {

		// Double visit types are merged by Serial rather than rebuilt, so entries missing from the
		// reply stay in the table.
		JSONArray Result = Excution_Methods.getData("MedicalReps__MR_DoubleVisitsTypes__GetData");
		if (Result.length() > 0) {
			for (int i = 0; i < Result.length(); i++) {
				JSONObject obj = Result.getJSONObject(i);
				DB.delete("DoubleVisitsTypes", " Serial=?",
						new String[] { obj.getString("Serial") });
				ContentValues val = new ContentValues();
				val.put("Serial", obj.getString("Serial"));
				val.put("Name", obj.getString("Name"));
				DB.insert("DoubleVisitsTypes", null, val);
			}
		}

		try {
			Settings__SettingsDetailViewDTO Settings_dto = new Settings__SettingsDetailViewDTO();
			Settings__SettingsDetailViewDTOList Settings_list = new Settings__SettingsDetailViewDTOList();
			DTOService Dto = new DTOService();
			Dto.getData(Settings_list, "Settings__Settings__SettingsDetailView__GetData");
			// A non-empty list replaces the whole Settings table; each lookup below follows the
			// same clear-then-fill pattern.
			if (Settings_list.size() > 0) {
				DB.delete("Settings", null, null);
				for (int i = 0; i < Settings_list.size(); i++) {
					Settings_dto = (Settings__SettingsDetailViewDTO) Settings_list
							.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", Settings_dto.Serial__Get().toString());
					val.put("Visit_Warning_Days",
							Settings_dto.Visit_Warning_Days__Get());
					val.put("Sync_Warning_Days",
							Settings_dto.Sync_Warning_Days__Get());
					val.put("Auto_Loggoff_Days",
							Settings_dto.Auto_Loggoff_Days__Get());
					val.put("NotificationTime",
							Settings_dto.NotificationTime__Get());
					DB.insert("Settings", null, val);
				}
			} else {
				// size() is never negative, so this branch always clears the table when the reply
				// is empty, and the table then matches a server list with no entries.
				if (Settings_list.size() == 0) {
					DB.delete("Settings", null, null);
				}
			}

			DE_Break_Break_ListViewDTO Break_dto = new DE_Break_Break_ListViewDTO();
			DE_Break_Break_ListViewDTOList Break_list = new DE_Break_Break_ListViewDTOList();
			DTOService Dto1 = new DTOService();
			// Breaks and specialities are requested for the given user serial; the other lookups
			// take no user.
			Dto1.getData(Break_list, "Definations_SyncBreaks/"+Serial);
			if (Break_list.size() > 0) {
				DB.delete("Break", null, null);
				for (int i = 0; i < Break_list.size(); i++) {
					Break_dto = (DE_Break_Break_ListViewDTO) Break_list.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", Break_dto.Serial__Get().toString());
					val.put("Name", Break_dto.Name__Get());
					DB.insert("Break", null, val);
					// sqlEscapeString wraps the serial in single quotes and doubles any quote
					// inside it, so serials b1 and b2 build 'b1','b2', ready for an SQL IN list
					// once the trailing comma is removed.
					BreakSerials+=DatabaseUtils.sqlEscapeString(Break_dto.Serial__Get().toString()) + ",";
				}
			} else {
				if (Break_list.size() == 0) {
					DB.delete("Break", null, null);
				}
			}

			DE_CLinicType__CLinicTypeListViewDTO clinic_type_dto = new DE_CLinicType__CLinicTypeListViewDTO();
			DE_CLinicType__CLinicTypeListViewDTOList clinic_type_list = new DE_CLinicType__CLinicTypeListViewDTOList();
			// Dto1 is reused for every remaining lookup request.
			Dto1.getData(clinic_type_list, "Definations_SyncClinicTypes");
			if (clinic_type_list.size() > 0) {
				DB.delete("Clinic_types", null, null);
				for (int i = 0; i < clinic_type_list.size(); i++) {
					clinic_type_dto = (DE_CLinicType__CLinicTypeListViewDTO) clinic_type_list.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", clinic_type_dto.Serial__Get().toString());
					val.put("Name", clinic_type_dto.Name__Get());
					DB.insert("Clinic_types", null, val);
				}
			} else {
				if (clinic_type_list.size() == 0) {
					DB.delete("Clinic_types", null, null);
				}
			}

			DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO DE_DoctorsSpecialties = new DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO();
			DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList DoctorsSpecialties_List = new DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList();
			Dto1.getData(DoctorsSpecialties_List, "Definations_SyncDoctorSpecialties/"+Serial);
			if (DoctorsSpecialties_List.size() > 0) {
				DB.delete("Doctors_Specialties", null, null);
				for (int i = 0; i < DoctorsSpecialties_List.size(); i++) {
					DE_DoctorsSpecialties = (DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO) DoctorsSpecialties_List
							.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", DE_DoctorsSpecialties.Serial__Get().toString());
					val.put("Name", DE_DoctorsSpecialties.Name__Get());
					DB.insert("Doctors_Specialties", null, val);
					// Same quoted, comma-terminated format as BreakSerials.
					SpecialitySerials+=DatabaseUtils.sqlEscapeString(DE_DoctorsSpecialties.Serial__Get().toString()) + ",";
				}
			} else {
				if (DoctorsSpecialties_List.size() == 0) {
					DB.delete("Doctors_Specialties", null, null);
				}
			}

			DE_Classes__ClassesListViewDTO DE_Classes = new DE_Classes__ClassesListViewDTO();
			DE_Classes__ClassesListViewDTOList ClassesList = new DE_Classes__ClassesListViewDTOList();
			Dto1.getData(ClassesList, "Definations_SyncDoctorClasses");
			if (ClassesList.size() > 0) {
				DB.delete("Doctor_Classes", null, null);
				for (int i = 0; i < ClassesList.size(); i++) {
					DE_Classes = (DE_Classes__ClassesListViewDTO) ClassesList
							.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", DE_Classes.Serial__Get().toString());
					val.put("Name", DE_Classes.Name__Get());
					DB.insert("Doctor_Classes", null, val);
				}
			} else {
				if (ClassesList.size() == 0) {
					DB.delete("Doctor_Classes", null, null);
				}
			}

			DE_Religions__Religions_ListViewDTO DE_Religions = new DE_Religions__Religions_ListViewDTO();
			DE_Religions__Religions_ListViewDTOList Religions_List = new DE_Religions__Religions_ListViewDTOList();
			Dto1.getData(Religions_List, "Definations_SyncReligions");
			if (Religions_List.size() > 0) {
				DB.delete("Religions", null, null);
				for (int i = 0; i < Religions_List.size(); i++) {
					DE_Religions = (DE_Religions__Religions_ListViewDTO) Religions_List
							.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", DE_Religions.Serial__Get().toString());
					val.put("Name", DE_Religions.Name__Get());
					DB.insert("Religions", null, val);
				}
			} else {
				if (Religions_List.size() == 0) {
					DB.delete("Religions", null, null);
				}
			}

			DE_PharmaciesTransactionTypesDTO DE_PharmaciesTransaction = new DE_PharmaciesTransactionTypesDTO();
			DE_PharmaciesTransactionTypesDTOList PharmaciesTransactionTypes = new DE_PharmaciesTransactionTypesDTOList();
			Dto1.getData(PharmaciesTransactionTypes, "Definations_SyncPharmaciesTransactionsTypes");
			if (PharmaciesTransactionTypes.size() > 0) {
				DB.delete("Pharmacy_Transaction_Types", null, null);
				for (int i = 0; i < PharmaciesTransactionTypes.size(); i++) {
					DE_PharmaciesTransaction = (DE_PharmaciesTransactionTypesDTO) PharmaciesTransactionTypes
							.get(i);
					ContentValues val = new ContentValues();
					val.put("Serial", DE_PharmaciesTransaction.Serial__Get()
							.toString());
					val.put("Name", DE_PharmaciesTransaction.Name__Get());
					DB.insert("Pharmacy_Transaction_Types", null, val);
				}
			} else {
				if (PharmaciesTransactionTypes.size() == 0) {
					DB.delete("Pharmacy_Transaction_Types", null, null);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends a start or end sync request whose path the caller builds, and returns the Boolean that
	 * getData gives; parse and JSON exceptions are printed and reported as false.
	 */
	private Boolean Start_End_Sync(String StratSync) {
		DTOService Dto = new DTOService();
		try {
			return Dto.getData(StratSync);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Batched doctor and clinic upload used by Sync_Now. It rebuilds the full array from
	 * Doctor_Clinic_Data on each call, posts a slice of JsonStringSize records starting at count,
	 * applies the reply keyed by doctor and clinic serial, and recurses until the last slice is
	 * sent. Rows with DoctorVersion -1 or 0 go in full; every other row goes as both serials and
	 * both versions. Any exception returns false.
	 */
	private Boolean Doctor_Clinic_Sync_Partial(SQLiteDatabase DB, String serial,
			String SyncSerial) throws java.text.ParseException,
			ClientProtocolException, JSONException, IOException {
		try {
			Cursor c2 = DB
					.rawQuery(
							"SElECT Plannedvisitspermonth,DoctorSerial,DoctorsID,AMWork,Name,BirthDate,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,Break,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion = -1 or DoctorVersion = 0",
							null);
			JSONArray json = new JSONArray();
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("DoctorSerial",
							c2.getString(c2.getColumnIndex("DoctorSerial")));
					object.put("DoctorsID",
							c2.getString(c2.getColumnIndex("DoctorsID")));
					object.put("Name", c2.getString(c2.getColumnIndex("Name")));
					object.put("BirthDate",
							c2.getString(c2.getColumnIndex("BirthDate")));
					if (c2.getString(c2.getColumnIndex("IsStuff")).trim()
							.equalsIgnoreCase("0")) {
						object.put("IsStuff", "false");
					} else {
						object.put("IsStuff", "true");
					}
					object.put("Grade",
							c2.getString(c2.getColumnIndex("Grade")));
					object.put("SpecialitySerial", c2.getString(c2.getColumnIndex("SpecialitySerial")));
					object.put("SpecialityName", c2.getString(c2.getColumnIndex("SpecialityName")));
					object.put("ClassesSerial",	c2.getString(c2.getColumnIndex("ClassesSerial")));
					object.put("ClassName",	c2.getString(c2.getColumnIndex("ClassName")));
					object.put("ReligionSerial", c2.getString(c2.getColumnIndex("ReligionSerial")));
					object.put("propervisitTime", c2.getString(c2.getColumnIndex("propervisitTime")));
					object.put("ReligionName", c2.getString(c2.getColumnIndex("ReligionName")));
					object.put("ClinicTypeSerial", c2.getString(c2.getColumnIndex("ClinicTypeSerial")));
					object.put("MobileNumber", c2.getString(c2.getColumnIndex("MobileNumber")));
					object.put("ClinicSerial", c2.getString(c2.getColumnIndex("ClinicSerial")));
					object.put("ClinicName", c2.getString(c2.getColumnIndex("ClinicName")));
					object.put("Address", c2.getString(c2.getColumnIndex("Address")));
					object.put("BreakSerial", c2.getString(c2.getColumnIndex("Break")));
					object.put("PhoneNumber", c2.getString(c2.getColumnIndex("PhoneNumber")));
					object.put("LocationLat", "LocationLat");
					object.put("LocationLong", "LocationLong");
					object.put("FullLocation", c2.getString(c2.getColumnIndex("FullLocation")));
					object.put("DoctorVersion", c2.getString(c2.getColumnIndex("DoctorVersion")));
					object.put("ClinicVersion", c2.getString(c2.getColumnIndex("ClinicVersion")));
					object.put("DoctorEntryGPSLocation", c2.getString(c2.getColumnIndex("EntryGPS")));
					object.put("DoctorIsDeleted", false);
					object.put("ClinicIsDeleted", false);
					object.put("DoctorEntryDate", c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("ClinicEntryGPSLocation", c2.getString(c2.getColumnIndex("EntryGPS")));
					object.put("ClinicEntryDate", c2.getString(c2.getColumnIndex("EntryDate")));
					object.put("AMJob",	c2.getString(c2.getColumnIndex("AMWork")));
					// Plannedvisitspermonth is sent, and stored from the reply, only by this
					// batched variant.
					object.put("Plannedvisitspermonth", c2.getString(c2.getColumnIndex("Plannedvisitspermonth")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			c2 = DB
					.rawQuery(
							"SElECT DoctorSerial,DoctorsID,Name,AMWork,BirthDate,Break,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion <> -1 and DoctorVersion <> 0",
							null);
			if (c2.moveToFirst()) {
				while (c2.isAfterLast() == false) {
					JSONObject object = new JSONObject();
					object.put("DoctorSerial", c2.getString(c2.getColumnIndex("DoctorSerial")));
					object.put("ClinicSerial", c2.getString(c2.getColumnIndex("ClinicSerial")));
					object.put("DoctorVersion", c2.getString(c2.getColumnIndex("DoctorVersion")));
					object.put("ClinicVersion", c2.getString(c2.getColumnIndex("ClinicVersion")));
					json.put(object);
					c2.moveToNext();
				}
			}
			c2.close();

			JSONObject obb = new JSONObject();

			// Send the next batch of records starting at count
			JSONArray jsonarr = new JSONArray();
			// For an empty array nothing is copied, the request still goes out as the final call,
			// and the prune below still runs.
			if (json.length() > 0) {
				for (int i = count; (i < count + JsonStringSize)
						&& i != json.length(); i++) {
					jsonarr.put(json.get(i));
				}
			}

			obb.put("inputDoctorsClinics", jsonarr);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial", SyncSerial);

			// With 300 records, offset 0 gives 250, which is below 300, so finalCall is "false";
			// offset 250 gives 500, so the second request is the final one.
			if ((count + JsonStringSize) < json.length()) {
				obb.put("finalCall", "false");
			} else {
				obb.put("finalCall", "true");
				// On the last batch, drop doctors whose break or speciality is no longer assigned
				if (BreakSerials != "") {
					// The list ends with a comma from the lookup refresh; it is cut once here so
					// the text forms a valid IN list, turning 'b1','b2', into 'b1','b2'.
					if (BreakSerials.substring(BreakSerials.length() - 1)
							.equalsIgnoreCase(",")) {
						BreakSerials = BreakSerials.substring(0,
								BreakSerials.length() - 1);
					}
					// Rows whose Break is not in the list are deleted; when no break serial was
					// collected, the whole table is emptied instead.
					DB.delete("Doctor_Clinic_Data", "Break NOT IN ("
							+ BreakSerials + ")", null);
				} else {
					DB.delete("Doctor_Clinic_Data", null, null);
				}
				if (SpecialitySerials != "") {
					if (SpecialitySerials.substring(SpecialitySerials.length() - 1)
							.equalsIgnoreCase(",")) {
						SpecialitySerials = SpecialitySerials.substring(0,
								SpecialitySerials.length() - 1);
					}	
					// Rows whose speciality is missing from the list are deleted, or the whole
					// table is emptied when no speciality was collected. The prune runs after this
					// call's array was built, so the last slice still carries the pruned rows.
					DB.delete("Doctor_Clinic_Data", "SpecialitySerial NOT IN (" + SpecialitySerials +")", null);
				}
				else {
					DB.delete("Doctor_Clinic_Data", null, null);
				}
			}

			DTOService Dto = new DTOService();

			// The JSON text of each slice is stored in Main.send before posting, so after the run
			// it holds the last slice sent.
			Main.send = obb.toString();
			JSONArray Result = Dto.POST_Method(
					"Doctors_SyncDoctors_PartialSync", obb);

			// A null reply stops the remaining slices while still returning true.
			if (Result != null) {
				if (Result.length() > 0) {
					Log.d("Compile In","Doctors Syncing");
					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						DB.delete("Doctor_Clinic_Data", " DoctorSerial=? And ClinicSerial=?",
								new String[] { obj.getString("DoctorSerial"), obj.getString("ClinicSerial") });
						// A reply pair is written back only when neither the doctor nor the clinic
						// is flagged as deleted; otherwise the delete above is its only effect.
						if (obj.getBoolean("DoctorIsDeleted") == false && obj.getBoolean("ClinicIsDeleted") == false) {
							ContentValues val = new ContentValues();
							val.put("DoctorSerial", obj.getString("DoctorSerial"));
							val.put("DoctorsID", obj.getString("DoctorsID"));
							val.put("Name", obj.getString("Name"));
							val.put("BirthDate", obj.getString("BirthDate"));
							if (obj.getString("IsStuff").trim()
									.equalsIgnoreCase("True")) {
								val.put("IsStuff", "1");
							} else {
								val.put("IsStuff", "0");
							}
							val.put("Grade", obj.getString("Grade"));
							val.put("SpecialitySerial",
									obj.getString("SpecialitySerial"));
							val.put("SpecialityName",
									obj.getString("SpecialityName"));
							val.put("ClassName", obj.getString("ClassName"));
							val.put("ClassesSerial",
									obj.getString("ClassesSerial"));
							val.put("ReligionSerial",
									obj.getString("ReligionSerial"));
							val.put("ReligionName",
									obj.getString("ReligionName"));
							val.put("propervisitTime",
									obj.getString("propervisitTime"));
							val.put("ClinicTypeSerial",
									obj.getString("ClinicTypeSerial"));
							val.put("MobileNumber",
									obj.getString("MobileNumber"));
							val.put("ClinicSerial",
									obj.getString("ClinicSerial"));
							val.put("Address", obj.getString("Address"));
							val.put("Break", obj.getString("BreakSerial"));
							val.put("PhoneNumber",
									obj.getString("PhoneNumber"));
							val.put("FullLocation",
									obj.getString("FullLocation"));
							val.put("ClinicName", obj.getString("ClinicName"));
							val.put("DoctorVersion",
									obj.getString("DoctorVersion"));
							val.put("ClinicVersion",
									obj.getString("ClinicVersion"));
							val.put("EntryGPS",
									obj.getString("DoctorEntryGPSLocation"));
							val.put("EntryDate",
									obj.getString("DoctorEntryDate"));
							val.put("AMWork", obj.getString("AMJob"));
							val.put("Plannedvisitspermonth",
									obj.getString("Plannedvisitspermonth"));
							DB.insert("Doctor_Clinic_Data", null, val);
						}
					}
				}
				// Stops once this slice has reached the end: with 300 records the limit is 50, so
				// offset 0 recurses with count at 250, and offset 250 returns true.
				if (count >= (json.length() - JsonStringSize)) {
					return true;
				} else {
					// The offset advances before recursing so that the next call sends the
					// following slice.
					count += JsonStringSize;
					return Doctor_Clinic_Sync_Partial(DB, serial, SyncSerial);
				}
			}
			Log.d("Compile In","Doctors Synced");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
