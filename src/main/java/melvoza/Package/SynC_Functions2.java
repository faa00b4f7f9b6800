/*
 * Pushes locally changed rows from an SQLite database to a web service and writes the server's
 * answer back, one table at a time. Sync_Now opens a session on the server under a fresh random
 * sync serial. It then runs the doctor/clinic, visit, visit product, note, pharmacy, pharmacy
 * transaction, transaction detail and plan steps in a fixed order, and it closes the session only
 * when every step returned true. Each step reads a cursor into a JSONArray, posts it through
 * DTOService with the user serial and sync serial, and then deletes and reinserts each returned
 * row by its serial. The static count field carries the chunk offset of the doctor/clinic step
 * across its recursive calls, so it must be zero before the first call.
 */
package melvoza.Package;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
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
 * No per-sync state is kept in instances except the chunk size; the offset lives in the static
 * count. Every step creates its own DTOService and cursor and leaves the database handle open, and
 * only Sync_Now closes it when a run ends.
 */
public class SynC_Functions2 {

	/**
	 * Reads the whole entity body as UTF-8 text and returns it, or returns an empty string when
	 * reading fails.
	 */
	protected String getResponse(HttpEntity entity) {
		String response = "";

		try {
			// HttpEntity reports a negative length when the size is unknown, so Math.max keeps the
			// starting buffer capacity at 16 or more instead of passing a negative number to
			// StringBuffer.
			int length = (int) entity.getContentLength();
			StringBuffer sb = new StringBuffer(Math.max(length, 16));
			InputStreamReader isr = new InputStreamReader(entity.getContent(),
					"UTF-8");

			char[] buff = new char[1024];
			int cnt;
			// read returns -1 at end of stream, which ends the loop; each pass appends at most
			// 1024 chars.
			while ((cnt = isr.read(buff, 0, buff.length)) > 0) {
				sb.append(buff, 0, cnt);
			}

			// response is assigned only after the full read, so an IOException partway through
			// yields "" rather than partial text.
			response = sb.toString();
			isr.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return response;
	}

	/**
	 * Runs one full sync session and returns true only when the server start call, every step, the
	 * server end call and both local bookkeeping inserts succeed. The database handle is closed on
	 * every return path, so the caller must reopen it before any further use.
	 */
	public boolean Sync_Now(String android_id, String serial, String name,
			SQLiteDatabase DB) throws ParseException, JSONException {

	
		// This serial tags the start call, every step's POST body and the end call, so the server
		// can group all requests of one run.
		String SyncSerial = UUID.randomUUID().toString();

		// For serial "U1" and android_id "A1" the path becomes "StartNewSync/U1/A1/" followed by
		// the UUID; a false or failed start skips all steps.
		Boolean result = Start_End_Sync("StartNewSync/" + serial + "/"
				+ android_id + "/" + SyncSerial);
		// count is static and Doctor_Clinic_Sync_Partial advances it by 250 per chunk, so it is
		// reset here; otherwise a second run would start slicing at the previous run's offset.
		count = 0;

		if (result) {
			try {

					// The && chain short-circuits: the first step that returns false skips every
					// later step and the EndSync call. Rows already rewritten by the earlier steps
					// stay as written, because nothing here undoes them.
					if (Doctor_Clinic_Sync_Partial(DB, serial, SyncSerial)&&
						Doctors_SyncDoctorVisits(DB,serial,SyncSerial) && 
						Doctors_SyncVisitsProducts(DB,serial,SyncSerial) && 
						Doctors_SyncDoctorNotes(DB,serial,SyncSerial) && 
						Pharmacies_SyncPharmacies(DB,serial,SyncSerial) && 
						Pharmacies_SyncPharmaciesTransaction(DB,serial,SyncSerial) && 
						Pharmacies_SyncPharmaciesTransactionDetails(DB,serial,SyncSerial) && 
						Plan_SyncPlan(DB,serial,SyncSerial) &&  
						Start_End_Sync("EndSync/" + serial +
								 "/" + android_id+"/"+SyncSerial))
						
					{

						// LastSync is emptied first so that the table holds exactly one row, the
						// time of the latest successful run.
						DB.delete("LastSync", null, null);
						String Date_Now = null;
						// Date Now
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"MM/dd/yyyy HH:mm:ss", Locale.US);
						// The pattern gives month/day/year and 24-hour time; Locale.US keeps the
						// digits and separators fixed whatever the device locale is.
						Date_Now = dateFormat.format(new Date());
						ContentValues val = new ContentValues();
						val.put("Serial", UUID.randomUUID().toString());
						val.put("LastSyncDate",Date_Now);
						// insert returns the new row id or -1 on failure, so ">= 1" treats any
						// failed insert as an unsuccessful sync.
						if (DB.insert("LastSync", null, val) >= 1) {
							// Locked is likewise reduced to a single row, with IsLocked stored as
							// the text "false" and not as a number.
							DB.delete("Locked", null, null);
							ContentValues Values = new ContentValues();
							Values.put("IsLocked", "false");
							if (DB.insert("Locked", null, Values) >= 1) {
								// The handle is closed before returning true; the false paths
								// below close it as well, so every outcome leaves it closed.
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
			// Reached when a step or the end call returned false, when either bookkeeping insert
			// failed, or after an I/O exception was printed.
			DB.close();
			return false;
		} else {
			DB.close();
			return false;
		}

	}

	/**
	 * Sends plan rows whose Version is -1 to MedicalReps_SyncPlan_NewData and replaces each
	 * returned plan locally by Serial. Returns false on any exception, which stops the rest of the
	 * Sync_Now chain.
	 */
	private boolean Plan_SyncPlan(SQLiteDatabase DB,String serial,String SyncSerial) {
		try {
			// From DB to JSON
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,Description,DoctorClinicsSerial,StartTime,IsDeleted,Version,MedicalRepSerial FROM MedicalRepPlan Where Version = -1",
							null);

			// When no row matches, the array stays empty and is still posted, so the server's
			// answer is applied even with nothing to upload.
			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"Description",
							cursor.getString(cursor
									.getColumnIndex("Description")));
					object.put(
							"DoctorClinicsSerial",
							cursor.getString(cursor
									.getColumnIndex("DoctorClinicsSerial")));
					object.put(
							"MedicalRepsSerial",
							cursor.getString(cursor
									.getColumnIndex("MedicalRepSerial")));
					object.put("StartTime",
							cursor.getString(cursor.getColumnIndex("StartTime")));
					
					object.put("IsDeleted",
							cursor.getString(cursor.getColumnIndex("IsDeleted")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					json.put(object);

					cursor.moveToNext();
				}
				
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputPlans", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"MedicalReps_SyncPlan_NewData", obb);

			// A null Result counts as success with nothing to apply, so the step still returns
			// true.
			if (Result != null) {
				if (Result.length() > 0) {
					// From JSON to DB
					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						// Deleting by Serial before inserting makes a returned row replace the
						// local copy rather than duplicate it; a row the server marks deleted is
						// only removed.
						DB.delete("MedicalRepPlan",
								" Serial=?",
								new String[] { obj.getString("Serial") });
						// org.json getBoolean accepts a JSON boolean or the strings
						// "true"/"false", and any other value throws, which ends the step with
						// false.
						if (!obj.getBoolean("IsDeleted")) {
							ContentValues val = new ContentValues();
							val.put("Serial", obj.getString("Serial"));
							val.put("Description", obj.getString("Description"));
							val.put("DoctorClinicsSerial",obj.getString("DoctorClinicsSerial"));
							val.put("MedicalRepSerial",obj.getString("MedicalRepsSerial"));
							val.put("StartTime", obj.getString("StartTime"));
							
							// Only non-deleted rows reach this line, so the stored IsDeleted is
							// the text form of a false value.
							val.put("IsDeleted","" + obj.getString("IsDeleted"));
							val.put("Version",obj.getString("Version"));
							DB.insert("MedicalRepPlan", null, val);
						}
					}
				}

			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Asks the server to change the password, and on success replaces the local User table with
	 * the single user record the server returns. Returns false when the server answers with the
	 * name "null" or the insert does not yield row id 1.
	 */
	public Boolean Change_Password(SQLiteDatabase DB,String Serial, String Old_Password,String Password) throws android.net.ParseException, JSONException, ParseException {
		US_Users__UsersListViewDTO Us = new US_Users__UsersListViewDTO();
		DTOService Dto = new DTOService();
		// Uri.encode percent-escapes characters such as '/', '?' and spaces, so a password cannot
		// add path segments to the request.
		Dto.getData(Us,
				"User_ChangePassword/" + Serial + "/" + Uri.encode(Old_Password) + "/"
						+ Uri.encode(Password));
		Boolean ok;
		
		// The server's failure reply is detected by the user name being the literal text "null";
		// the check trims spaces and ignores case.
		if (!Us.Name__Get().trim().equalsIgnoreCase("null")) {
			// All existing User rows are removed, so after a successful change the table holds
			// only this user.
			DB.delete("User", null, null);
			ContentValues val = new ContentValues();
			val.put("Serial", Us.Serial__Get().toString());
			val.put("UsersID", Us.UsersID__Get().toString());
			val.put("Name", Us.Name__Get());
			val.put("UserName", Us.UserName__Get());
			val.put("Email", Us.Email__Get());
			val.put("MedicalRepsSerial", Us.MedicalRepsSerial__Get().toString());
			val.put("GroupsSerial", Us.GroupsSerial__Get().toString());
			// The stored record is marked Version -1, not deleted, not logged in, and has an empty
			// Old_Password, whatever the server sent for those fields.
			val.put("Version", "-1");
			val.put("IsActive", Us.IsActive__Get());
			val.put("IsDeleted", "0");
			val.put("Logged", "0");
			val.put("Old_Password", "");
			val.put("EmailManager", Us.EmailManager__Get());
			// Only a row id of exactly 1 counts as success; -1 for a failed insert, or any other
			// id, gives false.
			ok = (DB.insert("User", null, val) == 1L) ? true : false;
		}
		else
			ok = false;
		return ok;
	}

	
	/**
	 * Collects product rows into one array, posts it to Product_SyncProducts, and replaces each
	 * returned product by Serial. Images arrive as a JSON byte array and are stored as a blob.
	 */
	private Boolean Product_SyncProducts(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			DB.delete("Products", null, null);
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,ProductID,Name,Description,Family,[Exists],Version,Images FROM Products Where Version = -1",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"ProductsID",
							cursor.getString(cursor.getColumnIndex("ProductID")));
					object.put("Name",
							cursor.getString(cursor.getColumnIndex("Name")));
					object.put("Description",
							cursor.getString(cursor.getColumnIndex("Description")));
					object.put("ProductFamilySerial",
							cursor.getString(cursor.getColumnIndex("Family")));
					object.put("Exist",
							cursor.getString(cursor.getColumnIndex("[Exists]")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					object.put("ProductImage",
							cursor.getString(cursor.getColumnIndex("Images")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();
			
			// The second query appends rows whose Version is not -1 to the same array, but only
			// with Serial and Version. The full records sent above come first.
			cursor = DB
					.rawQuery(
							"SElECT Serial,ProductID,Name,Description,Family,[Exists],Version,Images FROM Products Where Version <> -1",
							null);		
			if (cursor.moveToFirst()) 
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					json.put(object);
					cursor.moveToNext();
				}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputProducts", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Product_SyncProducts", obb);
			
			// There is no null check here, so a null Result throws, and the catch below turns it
			// into false.
			if (Result.length() > 0) {
				// From JSON to DB
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Products",
							" Serial=?", new String[] { obj.getString("Serial") });
					if (!obj.getBoolean("IsDeleted")) {
						ContentValues val = new ContentValues();
						val.put("Serial", obj.getString("Serial"));
						val.put(
								"ProductID",
								obj.getString("ProductsID"));
						val.put("Name",
								obj.getString("Name"));

						val.put("Description",obj.getString("Description"));
						val.put("Family",obj.getString("ProductFamilySerial"));
						val.put( "[Exists]",obj.getString("Exist"));
						val.put("Version",obj.getString("Version"));
						
						// Gson reads ProductImage as a JSON array of numbers into a byte[], and
						// ContentValues stores the array as a blob in Images.
						Gson gson = new Gson();
						 byte [] Photo_bytes = gson.fromJson(obj.getString("ProductImage"), byte[].class);
						 val.put("Images",Photo_bytes);
						DB.insert("Products", null, val);
					}
				}
			}

			return true;
		} catch (Exception e) {
			return false;
		}
		
	}

	/**
	 * Sends every transaction detail row to the server, then clears the table and refills it with
	 * the non-deleted rows the server returns. Every stored row gets Version -1.
	 */
	private Boolean Pharmacies_SyncPharmaciesTransactionDetails(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,PharmacyTranctionSerial,EntryGps,Entry_Date,ProductSerial,Version,QTY FROM Pharmacies_Transaction_Details",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"PhrmacyTransactionsSerial",
							cursor.getString(cursor
									.getColumnIndex("PharmacyTranctionSerial")));
					object.put("ProductsSerial",
							cursor.getString(cursor.getColumnIndex("ProductSerial")));
					// The transaction ID always goes out empty and Version always goes out as
					// "-1", whatever the row holds.
					object.put(
							"PharmacyTransactionID",
							"");
					object.put("EntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGps")));
					object.put("EntryDate",
							cursor.getString(cursor.getColumnIndex("Entry_Date")));
					object.put("Version", "-1");
					object.put("QTY", cursor.getString(cursor.getColumnIndex("QTY")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputTransactionDetails", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Pharmacies_SyncPharmaciesTransactionDetails_NewData",
					obb);
			// The table is cleared only after the POST has returned, so a failed or throwing
			// request leaves the local rows untouched. Once this runs, the table holds only what
			// the server sends back.
			DB.delete("Pharmacies_Transaction_Details", null, null);

			if (Result.length() > 0) {
				// From JSON to DB
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Pharmacies_Transaction_Details",
							" Serial=?",
							new String[] { obj.getString("Serial") });
					if (!obj.getBoolean("IsDeleted")) {
						ContentValues val = new ContentValues();

						val.put("Serial", obj.getString("Serial"));
						val.put(
								"PharmacyTranctionSerial",
								obj.getString("PhrmacyTransactionsSerial"));

						val.put("ProductSerial", obj.getString("ProductsSerial"));
						// The server's Version is not used; the reinserted rows are stored with
						// "-1" again.
						val.put("Version","-1");
						val.put("QTY", obj.getString("QTY"));

						val.put("EntryGps",
								obj.getString("EntryGPSLocation"));
						val.put("Entry_Date",
								obj.getString("EntryDate"));
						DB.insert(
								"Pharmacies_Transaction_Details",
								null, val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends every pharmacy transaction row, then clears the local table and refills it from the
	 * server's response. Each non-deleted returned row is stored with Version -1.
	 */
	private Boolean Pharmacies_SyncPharmaciesTransaction(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,Pharmacy_Serial,Date,TransactionType,MedicalRepSerial,Comments,EntryGps,Version,Entry_Date FROM Pharmacies_Transaction",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"PharamciesSerial",
							cursor.getString(cursor.getColumnIndex("Pharmacy_Serial")));
					object.put("Date",
							cursor.getString(cursor.getColumnIndex("Date")));
					object.put(
							"PharmaciesTransactionTypesSerial",
							cursor.getString(cursor
									.getColumnIndex("TransactionType")));
					object.put("MedicalRepsSerial",
							cursor.getString(cursor.getColumnIndex("MedicalRepSerial")));
					object.put("Comments",
							cursor.getString(cursor.getColumnIndex("Comments")));
					object.put("EntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGps")));
					// Version is sent as "-1" for every row, not read from the cursor.
					object.put("Version", "-1");
					object.put("EntryDate",
							cursor.getString(cursor.getColumnIndex("Entry_Date")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputPharmacyTransactions", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Pharmacies_SyncPharmaciesTransaction_NewData", obb);
			// The clear happens after the response arrives, so a thrown request keeps the old
			// rows. A returned array that is empty leaves the table empty.
			DB.delete("Pharmacies_Transaction", null, null);

			if (Result.length() > 0) {
				// From JSON to DB
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Pharmacies_Transaction",
							" Serial=?",
							new String[] { obj.getString("Serial") });
					if (!obj.getBoolean("IsDeleted")) {
						ContentValues val = new ContentValues();

						val.put("Serial", obj.getString("Serial"));
						val.put(
								"Pharmacy_Serial",
								obj.getString("PharamciesSerial"));

						val.put("Date",
								obj.getString("Date"));
						val.put("TransactionType",
								obj.getString("PharmaciesTransactionTypesSerial"));

						val.put("MedicalRepSerial",
								obj.getString("MedicalRepsSerial"));
						val.put("Comments",
								obj.getString("Comments"));
						val.put("EntryGps",
								obj.getString("EntryGPSLocation"));
						// The server's Version is ignored, and stored rows carry "-1" just as the
						// uploaded ones did.
						val.put("Version","-1");
						val.put("Entry_Date",
								obj.getString("EntryDate"));
						DB.insert("Pharmacies_Transaction", null,
								val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends every pharmacy row, then clears the Pharmacies table and refills it with the
	 * non-deleted rows the server returns. Unlike the transaction steps, it keeps the server's
	 * Version.
	 */
	private Boolean Pharmacies_SyncPharmacies(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,Name,Address,mobile,Location,EntryGps,Version,Entry_Date,Break FROM Pharmacies ",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put("Name",
							cursor.getString(cursor.getColumnIndex("Name")));
					object.put("Address",
							cursor.getString(cursor.getColumnIndex("Address")));
					object.put("mobile",
							cursor.getString(cursor.getColumnIndex("mobile")));
					object.put("Location",
							cursor.getString(cursor.getColumnIndex("Location")));
					object.put("EntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGps")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					object.put("EntryDate",
							cursor.getString(cursor.getColumnIndex("Entry_Date")));
					object.put("BreaksSerial",
							cursor.getString(cursor.getColumnIndex("Break")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputPharmacies", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Pharmacies_SyncPharmacies_NewData", obb);
			// Everything local is dropped once the POST returns, so pharmacies the server omits
			// from its answer are gone locally afterwards.
			DB.delete("Pharmacies", null, null);

			if (Result.length() > 0) {
				// From JSON to DB
				for (int i = 0; i < Result.length(); i++) {
					JSONObject obj = Result.getJSONObject(i);
					DB.delete("Pharmacies",
							" Serial=?",
							new String[] { obj.getString("Serial") });
					if (!obj.getBoolean("IsDeleted")) {
						ContentValues val = new ContentValues();

						val.put("Serial", obj.getString("Serial"));
						val.put("Name", obj.getString("Name"));

						val.put("Address", obj.getString("Address"));
						val.put("mobile", obj.getString("mobile"));

						val.put("Location",
								obj.getString("Location"));
						val.put("EntryGps",
								obj.getString("EntryGPSLocation"));
						// The Version is taken from the server response here, while the two
						// transaction steps force "-1".
						val.put("Version",obj.getString("Version"));
						val.put("Entry_Date",
								obj.getString("EntryDate"));
						val.put("Break",obj.getString("BreaksSerial"));
						DB.insert("Pharmacies", null, val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends note rows with Version -1 to Doctors_SyncDoctorNotes_NewData and replaces each
	 * returned note by Serial. Returns false on any exception.
	 */
	private Boolean Doctors_SyncDoctorNotes(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,DoctorSerial,ProductSerial,Note,EntryGps,Version,Entry_Date FROM Doctor_Notes Where Version = -1",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"DoctorsSerial",
							cursor.getString(cursor.getColumnIndex("DoctorSerial")));
					object.put("Note",
							cursor.getString(cursor.getColumnIndex("Note")));
					object.put("EntryGPS",
							cursor.getString(cursor.getColumnIndex("EntryGps")));
					// The rep serial comes from the static Login.Serial rather than from a column
					// of the note row.
					object.put("MedicalRepsSerial",
							Login.Serial);
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					object.put("EntryDate",
							cursor.getString(cursor.getColumnIndex("Entry_Date")));
					// An empty ProductSerial is left out of the object entirely, so the server
					// sees the key only for notes tied to a product.
					if(!cursor.getString(cursor.getColumnIndex("ProductSerial")).equalsIgnoreCase("")){
						object.put("ProductSerial",
								cursor.getString(cursor.getColumnIndex("ProductSerial")));}
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputDoctorNotes", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Doctors_SyncDoctorNotes_NewData", obb);

			// A null Result is treated as success with no changes to apply.
			if (Result != null) {
				if (Result.length() > 0) {
					// From JSON to DB

					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						DB.delete("Doctor_Notes",
								" Serial=?",
								new String[] { obj.getString("Serial") });
						if (!obj.getBoolean("IsDeleted")) {
							ContentValues val = new ContentValues();
							val.put("Serial", obj.getString("Serial"));
							val.put("DoctorSerial", obj.getString("DoctorsSerial"));
							val.put("Note",obj.getString("Note"));
							val.put("EntryGps",obj.getString("EntryGPS"));
							val.put("Version",obj.getString("Version"));
							val.put("Entry_Date",obj.getString("EntryDate"));
							// getString throws when the key is missing, so every non-deleted note
							// in the response must carry ProductSerial, or the step returns false.
							val.put("ProductSerial",obj.getString("ProductSerial"));
							DB.insert("Doctor_Notes", null, val);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends visit product rows with Version -1 and replaces each returned row by Serial. The local
	 * columns Gifts and Samples map to GiftsQTY and SampleQTY.
	 */
	private Boolean Doctors_SyncVisitsProducts(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Serial,Visit_Serial,Product_Serial,Version,Gifts,Samples,Comment FROM Visits_Products Where Version = -1",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"DoctorVisitSerial",
							cursor.getString(cursor.getColumnIndex("Visit_Serial")));
					object.put(
							"ProductSerial",
							cursor.getString(cursor.getColumnIndex("Product_Serial")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					// The sample key here is SampleQTY, while the doctor visit step uses
					// SamplesQTY; each step reads back the same key it sent.
					object.put("GiftsQTY",
							cursor.getString(cursor.getColumnIndex("Gifts")));
					object.put("SampleQTY",
							cursor.getString(cursor.getColumnIndex("Samples")));
					object.put("Comment",
							cursor.getString(cursor.getColumnIndex("Comment")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputVisitProducts", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Doctors_SyncVisitsProducts_NewData", obb);

			// A null Result is treated as success, the same as in the notes and plan steps.
			if (Result != null) {
				if (Result.length() > 0) {
					// From JSON to DB

					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						DB.delete("Visits_Products",
								" Serial=?",
								new String[] { obj.getString("Serial") });
						if (!obj.getBoolean("IsDeleted")) {
							ContentValues val = new ContentValues();
							val.put("Serial", obj.getString("Serial"));
							val.put("Visit_Serial", obj.getString("DoctorVisitSerial"));
							val.put("Product_Serial",obj.getString("ProductSerial"));
							val.put("Version",obj.getString("Version"));
							val.put("Gifts",obj.getString("GiftsQTY"));
							val.put("Samples",obj.getString("SampleQTY"));
							val.put("Comment",obj.getString("Comment"));
							DB.insert("Visits_Products", null, val);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends doctor visit rows with Version -1 to Doctors_SyncDoctorVisits_NewData and replaces
	 * each returned visit by Serial. Returns false on any exception.
	 */
	private Boolean Doctors_SyncDoctorVisits(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT DoubleVisitsTypesSerial,Serial,VisitDate,Doctor_Clinic_Serial,Report,Medical_Rep_Serial,EntryGPS,EntryDate,Version,MedicalRepName,Gifts,Samples,DoubleVisitName FROM Doctor_Visits Where Version = -1",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("Serial",
							cursor.getString(cursor.getColumnIndex("Serial")));
					object.put(
							"VisitDate",
							cursor.getString(cursor.getColumnIndex("VisitDate")));
					// DoctorVisitsID is always sent empty; it is neither read from nor stored in
					// the local table.
					object.put("DoctorVisitsID",
							"");
					object.put(
							"DoctorClinicSerial",
							cursor.getString(cursor
									.getColumnIndex("Doctor_Clinic_Serial")));
					object.put("Report",
							cursor.getString(cursor.getColumnIndex("Report")));
					object.put(
							"MedicalRepsSerial",
							cursor.getString(cursor
									.getColumnIndex("Medical_Rep_Serial")));
					object.put("EntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGPS")));
					object.put("EntryDate",
							cursor.getString(cursor.getColumnIndex("EntryDate")));
					object.put("Version",
							cursor.getString(cursor.getColumnIndex("Version")));
					object.put(
							"MedicalRepName",
							cursor.getString(cursor.getColumnIndex("MedicalRepName")));
					object.put("GiftsQTY",
							cursor.getString(cursor.getColumnIndex("Gifts")));
					object.put("SamplesQTY",
							cursor.getString(cursor.getColumnIndex("Samples")));
					object.put("DoubleVisitsTypesSerial",
							cursor.getString(cursor.getColumnIndex("DoubleVisitsTypesSerial")));
					object.put("DoubleVisitName",
							cursor.getString(cursor.getColumnIndex("DoubleVisitName")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			JSONObject obb = new JSONObject();
			obb.put("inputDoctorVisits", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Doctors_SyncDoctorVisits_NewData", obb);

			if (Result != null) {
				if (Result.length() > 0) {
					// From JSON to DB

					for (int i = 0; i < Result.length(); i++) {
						JSONObject obj = Result.getJSONObject(i);
						// The delete runs for every returned row, so a visit the server marks
						// deleted is removed locally and is not reinserted.
						DB.delete("Doctor_Visits",
								" Serial=?",
								new String[] { obj.getString("Serial") });
						if (!obj.getBoolean("IsDeleted")) {
							ContentValues val = new ContentValues();
							val.put("Serial", obj.getString("Serial"));
							val.put("VisitDate", obj.getString("VisitDate"));
							val.put("Doctor_Clinic_Serial",obj.getString("DoctorClinicSerial"));
							val.put("Report",obj.getString("Report"));
							val.put("Medical_Rep_Serial",obj.getString("MedicalRepsSerial"));
							val.put("EntryGPS",obj.getString("EntryGPSLocation"));
							val.put("EntryDate",obj.getString("EntryDate"));
							val.put("Version",obj.getString("Version"));
							val.put("MedicalRepName",obj.getString("MedicalRepName"));
							val.put("Gifts",obj.getString("GiftsQTY"));
							val.put("Samples",obj.getString("SamplesQTY"));
							
							val.put("DoubleVisitsTypesSerial",obj.getString("DoubleVisitsTypesSerial"));
							val.put("DoubleVisitName",obj.getString("DoubleVisitName"));
							
							DB.insert("Doctor_Visits", null, val);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Uploads all doctor/clinic rows in one request: full records for rows whose DoctorVersion is
	 * -1, and only keys and versions for the others. It then replaces each returned doctor/clinic
	 * pair locally.
	 */
	private Boolean Doctor_Clinic_Sync(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Plannedvisitspermonth,DoctorSerial,DoctorsID,AMWork,Name,BirthDate,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,Break,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion = -1",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put(
							"DoctorSerial",
							cursor.getString(cursor.getColumnIndex("DoctorSerial")));
					object.put("DoctorsID",
							cursor.getString(cursor.getColumnIndex("DoctorsID")));
					object.put("Name",
							cursor.getString(cursor.getColumnIndex("Name")));
					object.put("BirthDate",
							cursor.getString(cursor.getColumnIndex("BirthDate")));
					// Local IsStuff "0" (spaces trimmed) is sent as "false"; any other value, such
					// as "1", is sent as "true".
					if (cursor.getString(cursor.getColumnIndex("IsStuff")).trim().equalsIgnoreCase("0"))
						object.put("IsStuff", "false");
					else
						object.put("IsStuff", "true");
					object.put("Grade",
							cursor.getString(cursor.getColumnIndex("Grade")));
					object.put(
							"SpecialitySerial",
							cursor.getString(cursor.getColumnIndex("SpecialitySerial")));
					object.put(
							"SpecialityName",
							cursor.getString(cursor.getColumnIndex("SpecialityName")));
					object.put(
							"ClassesSerial",
							cursor.getString(cursor.getColumnIndex("ClassesSerial")));
					object.put("ClassName",
							cursor.getString(cursor.getColumnIndex("ClassName")));
					object.put(
							"ReligionSerial",
							cursor.getString(cursor.getColumnIndex("ReligionSerial")));
					object.put(
							"propervisitTime",
							cursor.getString(cursor.getColumnIndex("propervisitTime")));
					object.put(
							"ReligionName",
							cursor.getString(cursor.getColumnIndex("ReligionName")));
					object.put(
							"ClinicTypeSerial",
							cursor.getString(cursor.getColumnIndex("ClinicTypeSerial")));
					object.put(
							"MobileNumber",
							cursor.getString(cursor.getColumnIndex("MobileNumber")));
					object.put(
							"ClinicSerial",
							cursor.getString(cursor.getColumnIndex("ClinicSerial")));
					object.put(
							"ClinicName",
							cursor.getString(cursor.getColumnIndex("ClinicName")));
					object.put("Address",
							cursor.getString(cursor.getColumnIndex("Address")));
					object.put(
							"BreakSerial",
							cursor.getString(cursor.getColumnIndex("Break")));
					object.put(
							"PhoneNumber",
							cursor.getString(cursor.getColumnIndex("PhoneNumber")));
					object.put("LocationLat","LocationLat");
					object.put("LocationLong","LocationLong");
					object.put("FullLocation",
							cursor.getString(cursor.getColumnIndex("FullLocation")));
					object.put(
							"DoctorVersion",
							cursor.getString(cursor.getColumnIndex("DoctorVersion")));
					object.put(
							"ClinicVersion",
							cursor.getString(cursor.getColumnIndex("ClinicVersion")));
					// The row has one EntryGPS and one EntryDate, so the same values go out as
					// both the doctor and the clinic GPS and date.
					object.put(
							"DoctorEntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGPS")));
					// Both deletion flags are always sent as false, since the local table has no
					// deletion column.
					object.put("DoctorIsDeleted",false);
					object.put("ClinicIsDeleted",false);
					object.put("DoctorEntryDate",
							cursor.getString(cursor.getColumnIndex("EntryDate")));
					object.put(
							"ClinicEntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGPS")));
					object.put(
							"ClinicEntryDate",
							cursor.getString(cursor.getColumnIndex("EntryDate")));
					object.put(
							"AMJob",
							cursor.getString(cursor.getColumnIndex("AMWork")));
					object.put(
							"Plannedvisitspermonth",
							cursor.getString(cursor.getColumnIndex("Plannedvisitspermonth")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			
			
			// The second query adds rows that did not change locally, but with only the doctor and
			// clinic serials and their two versions.
			cursor = DB
					.rawQuery(
							"SElECT DoctorSerial,DoctorsID,Name,AMWork,BirthDate,Break,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion <> -1",
							null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put("DoctorSerial",
							cursor.getString(cursor.getColumnIndex("DoctorSerial")));
					object.put(
							"ClinicSerial",
							cursor.getString(cursor.getColumnIndex("ClinicSerial")));
					object.put("DoctorVersion",
							cursor.getString(cursor.getColumnIndex("DoctorVersion")));
					object.put("ClinicVersion",
							cursor.getString(cursor.getColumnIndex("ClinicVersion")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();
			
			JSONObject obb = new JSONObject();
			obb.put("inputDoctorsClinics", json);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			JSONArray Result = new DTOService().POST_Method(
					"Doctors_SyncDoctors", obb);

			// Without a null check, a null Result throws, and the catch turns it into false.
			if (Result.length() > 0) {
				// From JSON to DB

				for (int i = 0; i < Result.length(); i++) {

					JSONObject obj = Result.getJSONObject(i);

					// A row is identified by DoctorSerial and ClinicSerial together; the delete
					// matches both, so one doctor's other clinics stay.
					DB.delete(
							"Doctor_Clinic_Data",
							" DoctorSerial=? And ClinicSerial=?",
							new String[] { obj.getString("DoctorSerial"),
									obj.getString("ClinicSerial") });
					// If either the doctor or the clinic is flagged deleted, the pair is only
					// removed and not reinserted.
					if (!obj.getBoolean("DoctorIsDeleted")&& !obj.getBoolean("ClinicIsDeleted")){

						ContentValues val = new ContentValues();

						val.put("DoctorSerial", obj.getString("DoctorSerial"));
						val.put("DoctorsID", obj.getString("DoctorsID"));
						val.put("Name", obj.getString("Name"));

						val.put("BirthDate",obj.getString("BirthDate"));
						// Only "True" in any case maps to "1"; "true" also gives "1", while "1" or
						// "false" gives "0".
						if (obj.getString("IsStuff").trim().equalsIgnoreCase("True"))
							val.put("IsStuff", "1");
						else
							val.put("IsStuff", "0");
						val.put("Grade",obj.getString("Grade"));
						val.put(
								"SpecialitySerial",
								obj.getString("SpecialitySerial"));
						val.put(
								"SpecialityName",
								obj.getString("SpecialityName"));
						val.put("ClassName",
								obj.getString("ClassName"));
						val.put("ClassesSerial",
								obj.getString("ClassesSerial"));
						val.put(
								"ReligionSerial",
								obj.getString("ReligionSerial"));
						val.put(
								"ReligionName",
								obj.getString("ReligionName"));
						val.put(
								"propervisitTime",
								obj.getString("propervisitTime"));
						val.put(
								"ClinicTypeSerial",
								obj.getString("ClinicTypeSerial"));
						val.put(
								"MobileNumber",
								obj.getString("MobileNumber"));
						val.put(
								"ClinicSerial",
								obj.getString("ClinicSerial"));
						val.put("Address",obj.getString("Address"));
						val.put(
								"Break",
								obj.getString("BreakSerial"));
						val.put(
								"PhoneNumber",
								obj.getString("PhoneNumber"));
						val.put(
								"FullLocation",
								obj.getString("FullLocation"));

						val.put(
								"ClinicName",
								obj.getString("ClinicName"));
						val.put(
								"DoctorVersion",
								obj.getString("DoctorVersion"));
						val.put(
								"ClinicVersion",
								obj.getString("ClinicVersion"));
						val.put(
								"EntryGPS",
								obj.getString("DoctorEntryGPSLocation"));
						val.put(
								"EntryDate",
								obj.getString("DoctorEntryDate"));
						
						val.put(
								"AMWork",
								obj.getString("AMJob"));
						val.put(
								"Plannedvisitspermonth",
								obj.getString("Plannedvisitspermonth"));
						

						DB.insert("Doctor_Clinic_Data", null,
								val);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Despite the name, this method refreshes seven reference tables one after another: Settings,
	 * Break, Clinic_types, Doctors_Specialties, Doctor_Classes, Religions and
	 * Pharmacy_Transaction_Types. An exception stops at the current list and returns false, while
	 * the tables refreshed before it keep their new rows.
	 */
	private Boolean Definations_SyncClinicTypes(SQLiteDatabase DB,String Serial) throws ParseException, JSONException {
		try {
			Settings__SettingsDetailViewDTO Settings_dto = new Settings__SettingsDetailViewDTO();
		Settings__SettingsDetailViewDTOList Settings_list = new Settings__SettingsDetailViewDTOList();
		DTOService Dto=new DTOService();
		Dto.getData(Settings_list, "Settings__Settings__SettingsDetailView__GetData");
	    // A table is cleared and refilled only when the server list is non-empty, so an empty
	    // answer keeps the previous local rows.
	    if(Settings_list.size()>0){
	    	DB.delete("Settings", null, null);
			for(int i=0;i<Settings_list.size();i++){
		    	Settings_dto=(Settings__SettingsDetailViewDTO)Settings_list.get(i);
		    	
		    	ContentValues val=new ContentValues();
		    	val.put("Serial", Settings_dto.Serial__Get().toString());
		    	val.put("Visit_Warning_Days", Settings_dto.Visit_Warning_Days__Get());
		    	val.put("Sync_Warning_Days", Settings_dto.Sync_Warning_Days__Get());
		    	val.put("Auto_Loggoff_Days", Settings_dto.Auto_Loggoff_Days__Get());
		    	val.put("NotificationTime", Settings_dto.NotificationTime__Get());
		    	DB.insert("Settings", null, val);
			}
		}
			
				
				
				
				//Break
				DE_Break_Break_ListViewDTO Break_dto = new  DE_Break_Break_ListViewDTO();
				DE_Break_Break_ListViewDTOList Break_list=new DE_Break_Break_ListViewDTOList();
				DTOService Dto1 = new DTOService();
				// Breaks are the only list fetched with the user serial in the path; the other
				// lists use fixed endpoint names.
				Dto1.getData(Break_list, "Definations_SyncBreaks/" + Serial);
				if (Break_list.size()>0) {
					DB.delete("Break", null, null);
					for (int i = 0; i < Break_list.size(); i++) {
						Break_dto = (DE_Break_Break_ListViewDTO)Break_list.get(i);
						ContentValues val = new ContentValues();
						val.put("Serial", Break_dto.Serial__Get().toString());
						val.put("Name", Break_dto.Name__Get());

						DB.insert("Break", null, val);
					}
				} 
				//--------------------------------------------------------------------------
			
				// ClinicTypes
				DE_CLinicType__CLinicTypeListViewDTO  clinic_type_dto=new DE_CLinicType__CLinicTypeListViewDTO();
				DE_CLinicType__CLinicTypeListViewDTOList clinic_type_list=new DE_CLinicType__CLinicTypeListViewDTOList();
				// The same DTOService instance Dto1 is reused for the remaining lists, with a
				// fresh list object each time.
				Dto1.getData(clinic_type_list, "Definations_SyncClinicTypes");
				
				if (clinic_type_list.size() > 0) {
					DB.delete("Clinic_types", null, null);
					for (int i = 0; i < clinic_type_list.size(); i++) {
						clinic_type_dto = (DE_CLinicType__CLinicTypeListViewDTO)clinic_type_list.get(i);
						ContentValues val = new ContentValues();
						val.put("Serial", clinic_type_dto.Serial__Get().toString());
						val.put("Name", clinic_type_dto.Name__Get());
						DB.insert("Clinic_types", null, val);
					}
				} 
				//--------------------------------------------------------------------------------------------
					// Doctor specialties
					DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO DE_DoctorsSpecialties=new  DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO();
					
					DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList DoctorsSpecialties_List=new DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList();
					
					Dto1.getData(DoctorsSpecialties_List, "Definations_SyncDoctorSpecialties");
					if (DoctorsSpecialties_List.size() > 0) {
						DB.delete("Doctors_Specialties", null, null);
						for (int i = 0; i < DoctorsSpecialties_List.size(); i++) {
							DE_DoctorsSpecialties = (DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO)DoctorsSpecialties_List.get(i);
							ContentValues val = new ContentValues();
							val.put("Serial", DE_DoctorsSpecialties.Serial__Get().toString());
							val.put("Name", DE_DoctorsSpecialties.Name__Get());
							DB.insert("Doctors_Specialties", null, val);
						}
					} 
					//----------------------------------------------------------------------------------------------------
					// Doctors Classes 
							DE_Classes__ClassesListViewDTO DE_Classes=new DE_Classes__ClassesListViewDTO();
							DE_Classes__ClassesListViewDTOList ClassesList = new DE_Classes__ClassesListViewDTOList();
							Dto1.getData(ClassesList, "Definations_SyncDoctorClasses");
							if (ClassesList.size() > 0) {
								DB.delete("Doctor_Classes", null, null);
								for (int i = 0; i < ClassesList.size(); i++) {
									DE_Classes = (DE_Classes__ClassesListViewDTO)ClassesList.get(i);
									ContentValues val = new ContentValues();
									val.put("Serial", DE_Classes.Serial__Get().toString());
									val.put("Name",DE_Classes.Name__Get());
									DB.insert("Doctor_Classes", null, val);
								}
							} 
							//---------------------------------------------------------------------------------------------------
									//	Religion
									DE_Religions__Religions_ListViewDTO DE_Religions=new DE_Religions__Religions_ListViewDTO();
								
									DE_Religions__Religions_ListViewDTOList Religions_List = new DE_Religions__Religions_ListViewDTOList();
									Dto1.getData(Religions_List, "Definations_SyncReligions");
									if (Religions_List.size() > 0) {
										DB.delete("Religions", null, null);
										for (int i = 0; i < Religions_List.size(); i++) {
											DE_Religions = (DE_Religions__Religions_ListViewDTO)
													Religions_List.get(i);
											ContentValues val = new ContentValues();
											val.put("Serial", DE_Religions.Serial__Get().toString());
											val.put("Name",DE_Religions.Name__Get());
											DB.insert("Religions", null, val);
										}
									} 
									//----------------------------------------------------------------------------------------------------------------
											
											// Sync Transaction_Type

											DE_PharmaciesTransactionTypesDTO DE_PharmaciesTransaction=new  DE_PharmaciesTransactionTypesDTO();
										
											DE_PharmaciesTransactionTypesDTOList PharmaciesTransactionTypes=new DE_PharmaciesTransactionTypesDTOList();
											
											Dto1.getData(PharmaciesTransactionTypes, "Definations_SyncPharmaciesTransactionsTypes");
											if (PharmaciesTransactionTypes.size() > 0) {
												// Each refill deletes everything first and then
												// inserts Serial and Name only, so local rows whose
												// serials are absent from the new list disappear.
												DB.delete("Pharmacy_Transaction_Types", null, null);
												for (int i = 0; i < PharmaciesTransactionTypes.size(); i++) {
													DE_PharmaciesTransaction = (DE_PharmaciesTransactionTypesDTO)
															PharmaciesTransactionTypes.get(i);
													ContentValues val = new ContentValues();
													val.put("Serial", DE_PharmaciesTransaction.Serial__Get().toString());
													val.put("Name",DE_PharmaciesTransaction.Name__Get());
													DB.insert("Pharmacy_Transaction_Types", null, val);
												}
											} 
											//---------------------------------------------------------------------------------------------------------------
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

	/**
	 * Sends a GET to the given path and returns the service's boolean answer. It serves both the
	 * start and the end of a sync session.
	 */
	private Boolean Start_End_Sync(String StratSync) {
		DTOService Dto = new DTOService();
		try {
			// Parse and JSON exceptions are printed and turned into false, so Sync_Now sees a
			// failed call rather than an exception.
			return Dto.getData(StratSync);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * This is the index of the first row to send in the next doctor/clinic chunk. Because it is
	 * static, it is shared by all instances and must be reset before each run, as Sync_Now does.
	 */
	static int count = 0;

	/**
	 * This is the maximum number of doctor/clinic rows per request; the finalCall and stop checks
	 * below both depend on it.
	 */
	final int JsonStringSize = 250;

	/**
	 * Sends doctor/clinic rows whose DoctorVersion is -1 or 0 in slices of JsonStringSize and
	 * applies the server's answer after each slice. It calls itself until the last slice is sent,
	 * and returns false on any exception.
	 */
	private Boolean Doctor_Clinic_Sync_Partial(SQLiteDatabase DB,String serial,String SyncSerial) throws ParseException, ClientProtocolException, JSONException, IOException {
		try {
			Cursor cursor = DB
					.rawQuery(
							"SElECT Plannedvisitspermonth,DoctorSerial,DoctorsID,AMWork,Name,BirthDate,IsStuff,Grade,SpecialitySerial,SpecialityName,ClassName,ClassesSerial,ReligionSerial,ReligionName,propervisitTime,ClinicTypeSerial,ClinicTypeName,MobileNumber,ClinicSerial,Address,Break,PhoneNumber,FullLocation,ClinicName,DoctorVersion,ClinicVersion,EntryGPS,EntryDate FROM Doctor_Clinic_Data Where DoctorVersion = -1 or DoctorVersion = 0",
							null);

			JSONArray json = new JSONArray();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					JSONObject object = new JSONObject();
					object.put(
							"DoctorSerial",
							cursor.getString(cursor.getColumnIndex("DoctorSerial")));
					object.put("DoctorsID",
							cursor.getString(cursor.getColumnIndex("DoctorsID")));
					object.put("Name",
							cursor.getString(cursor.getColumnIndex("Name")));
					object.put("BirthDate",
							cursor.getString(cursor.getColumnIndex("BirthDate")));
					if (cursor.getString(cursor.getColumnIndex("IsStuff")).trim().equalsIgnoreCase("0"))
						object.put("IsStuff", "false");
					else
						object.put("IsStuff", "true");
					object.put("Grade",
							cursor.getString(cursor.getColumnIndex("Grade")));
					object.put(
							"SpecialitySerial",
							cursor.getString(cursor.getColumnIndex("SpecialitySerial")));
					object.put(
							"SpecialityName",
							cursor.getString(cursor.getColumnIndex("SpecialityName")));
					object.put(
							"ClassesSerial",
							cursor.getString(cursor.getColumnIndex("ClassesSerial")));
					object.put("ClassName",
							cursor.getString(cursor.getColumnIndex("ClassName")));
					object.put(
							"ReligionSerial",
							cursor.getString(cursor.getColumnIndex("ReligionSerial")));
					object.put(
							"propervisitTime",
							cursor.getString(cursor.getColumnIndex("propervisitTime")));
					object.put(
							"ReligionName",
							cursor.getString(cursor.getColumnIndex("ReligionName")));
					object.put(
							"ClinicTypeSerial",
							cursor.getString(cursor.getColumnIndex("ClinicTypeSerial")));
					object.put(
							"MobileNumber",
							cursor.getString(cursor.getColumnIndex("MobileNumber")));
					object.put(
							"ClinicSerial",
							cursor.getString(cursor.getColumnIndex("ClinicSerial")));
					object.put(
							"ClinicName",
							cursor.getString(cursor.getColumnIndex("ClinicName")));
					object.put("Address",
							cursor.getString(cursor.getColumnIndex("Address")));
					object.put(
							"BreakSerial",
							cursor.getString(cursor.getColumnIndex("Break")));
					object.put(
							"PhoneNumber",
							cursor.getString(cursor.getColumnIndex("PhoneNumber")));
					object.put("LocationLat","LocationLat");
					object.put("LocationLong","LocationLong");
					object.put("FullLocation",
							cursor.getString(cursor.getColumnIndex("FullLocation")));
					object.put(
							"DoctorVersion",
							cursor.getString(cursor.getColumnIndex("DoctorVersion")));
					object.put(
							"ClinicVersion",
							cursor.getString(cursor.getColumnIndex("ClinicVersion")));
					object.put(
							"DoctorEntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGPS")));
					object.put("DoctorIsDeleted",false);
					object.put("ClinicIsDeleted",false);
					object.put("DoctorEntryDate",
							cursor.getString(cursor.getColumnIndex("EntryDate")));
					object.put(
							"ClinicEntryGPSLocation",
							cursor.getString(cursor.getColumnIndex("EntryGPS")));
					object.put(
							"ClinicEntryDate",
							cursor.getString(cursor.getColumnIndex("EntryDate")));
					object.put(
							"AMJob",
							cursor.getString(cursor.getColumnIndex("AMWork")));
					object.put(
							"Plannedvisitspermonth",
							cursor.getString(cursor.getColumnIndex("Plannedvisitspermonth")));
					json.put(object);
					cursor.moveToNext();
				}
			}
			cursor.close();

			// Send the rows in chunks of JsonStringSize, starting at count
			JSONObject obb = new JSONObject();
			JSONArray jsonarr = new JSONArray();
			if (json.length() > 0) {
				// The loop copies rows with indices from count up to count+249, and it stops early
				// at the end of the array. For 600 rows and count 500, it copies rows 500 to 599.
				for (int i = count; i < count + JsonStringSize; i++) {
					if (i == json.length())
						break;
					jsonarr.put(json.get(i));
				}
			}

			obb.put("inputDoctorsClinics", jsonarr);
			obb.put("UserSerial", serial);
			obb.put("SyncSerial",SyncSerial);
			// finalCall is "false" while rows remain past this slice. With 600 rows, count 0 gives
			// 250 < 600, so "false"; count 500 gives 750, so "true". An empty table sends an empty
			// slice with "true".
			if (count + JsonStringSize < json.length())
				obb.put("finalCall", "false");
			else
				obb.put("finalCall", "true");

			JSONArray Result = new DTOService().POST_Method(
					"Doctors_SyncDoctors_PartialSync_NewData", obb);

			if (Result != null) {
				if (Result.length() > 0) {
					// From JSON to DB

					for (int i = 0; i < Result.length(); i++) {

						JSONObject obj = Result.getJSONObject(i);

						DB.delete(
								"Doctor_Clinic_Data",
								" DoctorSerial=? And ClinicSerial=?",
								new String[] { obj.getString("DoctorSerial"),
										obj.getString("ClinicSerial") });
						// As in the full sync, a pair flagged deleted on either side is only
						// removed and not reinserted.
						if (!obj.getBoolean("DoctorIsDeleted")&& !obj.getBoolean("ClinicIsDeleted")){

							ContentValues val = new ContentValues();

							val.put("DoctorSerial", obj.getString("DoctorSerial"));
							val.put("DoctorsID", obj.getString("DoctorsID"));
							val.put("Name", obj.getString("Name"));
							val.put("BirthDate",obj.getString("BirthDate"));
							if (obj.getString("IsStuff").trim().equalsIgnoreCase("True"))
								val.put("IsStuff", "1");
							else
								val.put("IsStuff", "0");
							val.put("Grade",obj.getString("Grade"));
							val.put(
									"SpecialitySerial",
									obj.getString("SpecialitySerial"));
							val.put(
									"SpecialityName",
									obj.getString("SpecialityName"));
							val.put("ClassName",
									obj.getString("ClassName"));
							val.put("ClassesSerial",
									obj.getString("ClassesSerial"));
							val.put(
									"ReligionSerial",
									obj.getString("ReligionSerial"));
							val.put(
									"ReligionName",
									obj.getString("ReligionName"));
							val.put(
									"propervisitTime",
									obj.getString("propervisitTime"));
							val.put(
									"ClinicTypeSerial",
									obj.getString("ClinicTypeSerial"));
							val.put(
									"MobileNumber",
									obj.getString("MobileNumber"));
							val.put(
									"ClinicSerial",
									obj.getString("ClinicSerial"));
							val.put("Address",
									obj.getString("Address"));
							val.put(
									"Break",
									obj.getString("BreakSerial"));
							val.put(
									"PhoneNumber",
									obj.getString("PhoneNumber"));
							val.put(
									"FullLocation",
									obj.getString("FullLocation"));
							val.put(
									"ClinicName",
									obj.getString("ClinicName"));
							val.put(
									"DoctorVersion",
									obj.getString("DoctorVersion"));
							val.put(
									"ClinicVersion",
									obj.getString("ClinicVersion"));
							val.put(
									"EntryGPS",
									obj.getString("DoctorEntryGPSLocation"));
							val.put(
									"EntryDate",
									obj.getString("DoctorEntryDate"));
							val.put(
									"AMWork",
									obj.getString("AMJob"));
							val.put(
									"Plannedvisitspermonth",
									obj.getString("Plannedvisitspermonth"));
							DB.insert("Doctor_Clinic_Data", null,
									val);
						}
					}
				}
				// With 600 rows the check compares count against 350: count 0 and 250 recurse, and
				// count 500 returns true. An empty table gives 0 >= -250, so it returns true at
				// once.
				if (count >= json.length() - JsonStringSize)
					return true;
				else {
					count = count + JsonStringSize;
					// The offset is advanced before recursing, and the recursive call's result,
					// including any false from a later slice, becomes this call's result.
					return Doctor_Clinic_Sync_Partial(DB, serial,SyncSerial);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
		

	}

}
