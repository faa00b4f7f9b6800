/*
 * Builds the app's whole local SQLite schema in one pass. A static method runs a fixed sequence of
 * CREATE TABLE statements for users, doctors and clinics, visits, products, pharmacies, plans,
 * notifications and several lookup lists. It also seeds two single-row tables and then closes the
 * database it was given. Callers must pass an open database and cannot keep using that handle
 * afterwards.
 */
package melvoza.Package;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Creation_DB {
	
	/**
	 * Statements run strictly in order inside one try, so the first one that throws, for example
	 * because a table already exists, skips every later statement. Either way the database ends up
	 * closed.
	 */
	static protected void Whole_DB_Creation(SQLiteDatabase DB){
		
		try{
			// SQLite does not enforce the nvarchar length, so these columns get TEXT affinity with
			// no size limit, while the bit columns further down get NUMERIC affinity.
			DB.execSQL("create table MedicalRepPlan(Serial nvarchar(50), Description nvarchar(100),MedicalRepSerial nvarchar(100),DoctorClinicsSerial nvarchar(50),StartTime nvarchar(50), IsDeleted nvarchar(50),Version nvarchar(50));");
			DB.execSQL("create table Notification_History(Serial nvarchar(50) , tilte nvarchar(50),message nvarchar(50),message_date nvarchar(50), read nvarchar(50));");
			DB.execSQL("create table DoubleVisitsTypes(Serial nvarchar(50), Name nvarchar(100));");
			
			
			// This one-column "setting" table is separate from the "Settings" table created later;
			// it is seeded with a single row whose servicetime is the text "30000".
			DB.execSQL("create table setting(servicetime nvarchar(50) );");
			ContentValues val = new ContentValues();
			val.put("servicetime", "30000");
			DB.insert("setting", null, val);
			
			
			DB.execSQL("create table GPS(Date nvarchar(50)  ,Lat nvarchar(50) , Long nvarchar(50)  ,UserSerial nvarchar(50)  );");
			DB.execSQL("create table User(Serial nvarchar(50)  , UsersID nvarchar(50)  , Name nvarchar(50)  , UserName nvarchar(50)  , Email nvarchar(50)  , MedicalRepsSerial nvarchar(50)  ,GroupsSerial nvarchar(50)  , IsActive bit  , IsDeleted bit  , Version nvarchar(50)  , Logged bit  ,Old_Password nvarchar(50) ,EmailManager  nvarchar(50));");
			// The table has just been created, so the delete removes nothing here; after the
			// insert, Locked holds exactly one row with IsLocked set to the string "false", not a
			// boolean.
			DB.execSQL("create table Locked(IsLocked  nvarchar(50) );");
			DB.delete("Locked", null, null);
			ContentValues Values = new ContentValues();
			Values.put("IsLocked", "false");
			DB.insert("Locked", null, Values);
			DB.execSQL("create table Settings(Serial nvarchar(50)  , Visit_Warning_Days nvarchar(50)  , Sync_Warning_Days nvarchar(50)  , Auto_Loggoff_Days nvarchar(50) , NotificationTime nvarchar(50) );");
			DB.execSQL("create table LastSync(Serial nvarchar(50)  , LastSyncDate nvarchar(50));");
			DB.execSQL("create table Clinic_types(Serial nvarchar(50)  , Name nvarchar(50)   );");
			DB.execSQL("create table Break(Serial nvarchar(50)  , Name nvarchar(50)  );");
			DB.execSQL("create table Doctors_Specialties(Serial nvarchar(50)  , Name nvarchar(50)  );");
			DB.execSQL("create table Doctor_Classes(Serial nvarchar(50)  , Name nvarchar(50)   );");
			DB.execSQL("create table Religions (Serial nvarchar(50)  , Name nvarchar(50)  );");
			DB.execSQL("create table Pharmacy_Transaction_Types (Serial nvarchar(50)  , Name nvarchar(50)   );");
			DB.execSQL("create table Doctor_Clinic_Data(DoctorSerial nvarchar(50) , DoctorsID nvarchar(50) , Name nvarchar(50) , BirthDate nvarchar(50) , AMWork nvarchar(50) , IsStuff bit, Grade nvarchar(50)  , SpecialitySerial nvarchar(50) , SpecialityName nvarchar(50) , ClassName nvarchar(50) , ClassesSerial nvarchar(50) , ReligionSerial nvarchar(50) , ReligionName nvarchar(50) , propervisitTime nvarchar(50), ClinicTypeSerial nvarchar(50) , ClinicTypeName nvarchar(50), MobileNumber nvarchar(50) , ClinicSerial nvarchar(50)  , Address nvarchar(50) , Break nvarchar(50) , PhoneNumber nvarchar(50) , FullLocation nvarchar(50) , ClinicName nvarchar(50) , DoctorVersion nvarchar(50) , ClinicVersion nvarchar(50) , EntryGPS nvarchar(50) , EntryDate nvarchar(50)  , Plannedvisitspermonth nvarchar(50)  );");
			DB.execSQL("create table Doctor_Visits (Serial nvarchar(50)  , VisitDate nvarchar(50)  , Doctor_Clinic_Serial nvarchar(50) , Report nvarchar(50) , Medical_Rep_Serial nvarchar(50) , EntryGPS nvarchar(50)  , EntryDate nvarchar(50)  , Version nvarchar(50) , MedicalRepName nvarchar(50),Gifts nvarchar(50) , DoubleVisitsTypesSerial nvarchar(50) , DoubleVisitName nvarchar(50) , Samples nvarchar(50) );");
			DB.execSQL("create table Visits_Products (Serial nvarchar(50)  , Visit_Serial nvarchar(50) , Product_Serial nvarchar(50) , Comment nvarchar(80) , Version nvarchar(50) , Gifts nvarchar(50) , Samples nvarchar(50) );");
			// Exists is bracketed because EXISTS is an SQL keyword and would otherwise not parse
			// as a column name; Images is the only blob column in the schema.
			DB.execSQL("create table Products (Serial nvarchar(50)  , ProductID nvarchar(50) , Name nvarchar(50) , Description nvarchar(50) , Family nvarchar(50) , [Exists] nvarchar(50)  , Version nvarchar(50) , Images blob , WFI nvarchar(50));");
			DB.execSQL("create table Pharmacies (Serial nvarchar(50)  , Name nvarchar(50) , Address nvarchar(50) , mobile nvarchar(50) , Location nvarchar(50) , EntryGps nvarchar(50)  , Version nvarchar(50) , Entry_Date nvarchar(50) , Break nvarchar(50) );");
			DB.execSQL("create table Pharmacies_Transaction (Serial nvarchar(50)  , Pharmacy_Serial nvarchar(50) , Date nvarchar(50) , TransactionType nvarchar(50) , MedicalRepSerial nvarchar(50) , Comments nvarchar(50)  , EntryGps nvarchar(50) , Version nvarchar(50) , Entry_Date nvarchar(50) );");
			DB.execSQL("create table Pharmacies_Transaction_Details (Serial nvarchar(50)  , PharmacyTranctionSerial nvarchar(50) , ProductSerial nvarchar(50) , EntryGps nvarchar(50)  , Entry_Date nvarchar(50)  ,Version nvarchar(50) , QTY nvarchar(50) );");
			DB.execSQL("create table Doctor_Notes (Serial nvarchar(50)  , DoctorSerial nvarchar(50) , ProductSerial nvarchar(50) , Note nvarchar(50) , EntryGps nvarchar(50) , Version nvarchar(50) , Entry_Date nvarchar(50) );");
			
			DB.close();
		} catch (Exception e) {
			// Closing here as well releases the handle even when creation stops midway; the
			// exception itself is swallowed, so the caller gets no sign of which tables exist.
			DB.close();
		}
	}

}
