/*
 * Holds one flattened row of the DoctorClinicsDataListView view. The row pairs doctor details (ID,
 * name, birth date, grade, speciality, class, religion, mobile) with clinic details (name,
 * address, phone, location, type, visit time). It also holds, for each side, a version, a deleted
 * flag and an entry GPS location and date, plus a break serial. Each setter stores its value and
 * marks the inherited DTOState as Modified. load fills every field through those setters in
 * declaration order, and createJSON writes them back under the same keys. CreateDTO gives callers
 * a fresh concrete subclass instance.
 */
package melvoza.Package.DO_DoctorClinicData;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

/**
 * Only the seven serials are parsed, into UUID, and IsStuff, DoctorIsDeleted and ClinicIsDeleted
 * are booleans. Dates, coordinates, versions, phone numbers and IDs stay raw strings, so no format
 * checks happen in this class.
 */
public class DO_DoctorClinicData__DoctorClinicsDataListViewDTOBase
		extends DTOBase {
	protected UUID DoctorSerial;
	protected String DoctorsID;
	protected String Name;
	/**
	 * Stored exactly as the JSON string; nothing here parses or validates the date.
	 */
	protected String BirthDate;
	protected boolean IsStuff;
	protected String Grade;
	/**
	 * SpecialitySerial/SpecialityName, ClassesSerial/ClassName and ReligionSerial/ReligionName
	 * each pair a UUID with a name taken from the same JSON row; nothing here checks that the two
	 * agree.
	 */
	protected UUID SpecialitySerial;
	protected String SpecialityName;
	protected UUID ClassesSerial;
	protected String ClassName;
	protected UUID ReligionSerial;
	protected String ReligionName;
	protected String MobileNumber;
	protected UUID ClinicSerial;
	protected String ClinicName;
	protected String Address;
	protected String PhoneNumber;
	/**
	 * Latitude and longitude stay strings, so numeric parsing is left to callers; FullLocation is
	 * its own JSON key and is not built from them.
	 */
	protected String LocationLat;
	protected String LocationLong;
	protected String FullLocation;
	protected UUID CLinicTypeSerial;
	protected String ProperVisitTime;
	/**
	 * Doctor and clinic each get their own version string and deleted flag, read from separate
	 * keys.
	 */
	protected String DoctorVersion;
	protected String ClinicVersion;
	protected boolean DoctorIsDeleted;
	protected boolean ClinicIsDeleted;
	protected String DoctorEntryGPSLocation;
	protected String DoctorEntryDate;
	protected String ClinicEntryGPSLocation;
	protected String ClinicEntryDate;
	/**
	 * Parsed like the other serials, so load requires a valid UUID string under "BreakSerial".
	 */
	protected UUID BreakSerial;

	/**
	 * Sets the module, data unit and view names; the list base constructor sets the same three
	 * values.
	 */
	public DO_DoctorClinicData__DoctorClinicsDataListViewDTOBase() {
		moduleName = "Doctors";
		dataUnitName = "DO_DoctorClinicData";
		viewName = "DoctorClinicsDataListView";
	}

	public UUID DoctorSerial__Get() {
		return DoctorSerial;
	}

	/**
	 * Every setter follows this pattern: assign, then mark the inherited DTOState as Modified,
	 * even when the new value equals the old one.
	 */
	public void DoctorSerial__Set(UUID DoctorSerial) {
		this.DoctorSerial = DoctorSerial;
		DTOState = DTOStates.Modified;
	}

	public String DoctorsID__Get() {
		return DoctorsID;
	}

	public void DoctorsID__Set(String DoctorsID) {
		this.DoctorsID = DoctorsID;
		DTOState = DTOStates.Modified;
	}

	public String Name__Get() {
		return Name;
	}

	public void Name__Set(String Name) {
		this.Name = Name;
		DTOState = DTOStates.Modified;
	}

	public String BirthDate__Get() {
		return BirthDate;
	}

	public void BirthDate__Set(String BirthDate) {
		this.BirthDate = BirthDate;
		DTOState = DTOStates.Modified;
	}

	public boolean IsStuff__Get() {
		return IsStuff;
	}

	public void IsStuff__Set(boolean IsStuff) {
		this.IsStuff = IsStuff;
		DTOState = DTOStates.Modified;
	}

	public String Grade__Get() {
		return Grade;
	}

	public void Grade__Set(String Grade) {
		this.Grade = Grade;
		DTOState = DTOStates.Modified;
	}

	public UUID SpecialitySerial__Get() {
		return SpecialitySerial;
	}

	public void SpecialitySerial__Set(UUID SpecialitySerial) {
		this.SpecialitySerial = SpecialitySerial;
		DTOState = DTOStates.Modified;
	}

	public String SpecialityName__Get() {
		return SpecialityName;
	}

	public void SpecialityName__Set(String SpecialityName) {
		this.SpecialityName = SpecialityName;
		DTOState = DTOStates.Modified;
	}

	public UUID ClassesSerial__Get() {
		return ClassesSerial;
	}

	public void ClassesSerial__Set(UUID ClassesSerial) {
		this.ClassesSerial = ClassesSerial;
		DTOState = DTOStates.Modified;
	}

	public String ClassName__Get() {
		return ClassName;
	}

	public void ClassName__Set(String ClassName) {
		this.ClassName = ClassName;
		DTOState = DTOStates.Modified;
	}

	public UUID ReligionSerial__Get() {
		return ReligionSerial;
	}

	public void ReligionSerial__Set(UUID ReligionSerial) {
		this.ReligionSerial = ReligionSerial;
		DTOState = DTOStates.Modified;
	}

	public String ReligionName__Get() {
		return ReligionName;
	}

	public void ReligionName__Set(String ReligionName) {
		this.ReligionName = ReligionName;
		DTOState = DTOStates.Modified;
	}

	public String MobileNumber__Get() {
		return MobileNumber;
	}

	public void MobileNumber__Set(String MobileNumber) {
		this.MobileNumber = MobileNumber;
		DTOState = DTOStates.Modified;
	}

	public UUID ClinicSerial__Get() {
		return ClinicSerial;
	}

	public void ClinicSerial__Set(UUID ClinicSerial) {
		this.ClinicSerial = ClinicSerial;
		DTOState = DTOStates.Modified;
	}

	public String ClinicName__Get() {
		return ClinicName;
	}

	public void ClinicName__Set(String ClinicName) {
		this.ClinicName = ClinicName;
		DTOState = DTOStates.Modified;
	}

	public String Address__Get() {
		return Address;
	}

	public void Address__Set(String Address) {
		this.Address = Address;
		DTOState = DTOStates.Modified;
	}

	public String PhoneNumber__Get() {
		return PhoneNumber;
	}

	public void PhoneNumber__Set(String PhoneNumber) {
		this.PhoneNumber = PhoneNumber;
		DTOState = DTOStates.Modified;
	}

	public String LocationLat__Get() {
		return LocationLat;
	}

	public void LocationLat__Set(String LocationLat) {
		this.LocationLat = LocationLat;
		DTOState = DTOStates.Modified;
	}

	public String LocationLong__Get() {
		return LocationLong;
	}

	public void LocationLong__Set(String LocationLong) {
		this.LocationLong = LocationLong;
		DTOState = DTOStates.Modified;
	}

	public String FullLocation__Get() {
		return FullLocation;
	}

	public void FullLocation__Set(String FullLocation) {
		this.FullLocation = FullLocation;
		DTOState = DTOStates.Modified;
	}

	public UUID CLinicTypeSerial__Get() {
		return CLinicTypeSerial;
	}

	public void CLinicTypeSerial__Set(UUID CLinicTypeSerial) {
		this.CLinicTypeSerial = CLinicTypeSerial;
		DTOState = DTOStates.Modified;
	}

	public String ProperVisitTime__Get() {
		return ProperVisitTime;
	}

	public void ProperVisitTime__Set(String ProperVisitTime) {
		this.ProperVisitTime = ProperVisitTime;
		DTOState = DTOStates.Modified;
	}

	public String DoctorVersion__Get() {
		return DoctorVersion;
	}

	public void DoctorVersion__Set(String DoctorVersion) {
		this.DoctorVersion = DoctorVersion;
		DTOState = DTOStates.Modified;
	}

	public String ClinicVersion__Get() {
		return ClinicVersion;
	}

	public void ClinicVersion__Set(String ClinicVersion) {
		this.ClinicVersion = ClinicVersion;
		DTOState = DTOStates.Modified;
	}

	public boolean DoctorIsDeleted__Get() {
		return DoctorIsDeleted;
	}

	public void DoctorIsDeleted__Set(boolean DoctorIsDeleted) {
		this.DoctorIsDeleted = DoctorIsDeleted;
		DTOState = DTOStates.Modified;
	}

	public boolean ClinicIsDeleted__Get() {
		return ClinicIsDeleted;
	}

	public void ClinicIsDeleted__Set(boolean ClinicIsDeleted) {
		this.ClinicIsDeleted = ClinicIsDeleted;
		DTOState = DTOStates.Modified;
	}

	public String DoctorEntryGPSLocation__Get() {
		return DoctorEntryGPSLocation;
	}

	public void DoctorEntryGPSLocation__Set(String DoctorEntryGPSLocation) {
		this.DoctorEntryGPSLocation = DoctorEntryGPSLocation;
		DTOState = DTOStates.Modified;
	}

	public String DoctorEntryDate__Get() {
		return DoctorEntryDate;
	}

	public void DoctorEntryDate__Set(String DoctorEntryDate) {
		this.DoctorEntryDate = DoctorEntryDate;
		DTOState = DTOStates.Modified;
	}

	public String ClinicEntryGPSLocation__Get() {
		return ClinicEntryGPSLocation;
	}

	public void ClinicEntryGPSLocation__Set(String ClinicEntryGPSLocation) {
		this.ClinicEntryGPSLocation = ClinicEntryGPSLocation;
		DTOState = DTOStates.Modified;
	}

	public String ClinicEntryDate__Get() {
		return ClinicEntryDate;
	}

	public void ClinicEntryDate__Set(String ClinicEntryDate) {
		this.ClinicEntryDate = ClinicEntryDate;
		DTOState = DTOStates.Modified;
	}

	public UUID BreakSerial__Get() {
		return BreakSerial;
	}

	public void BreakSerial__Set(UUID BreakSerial) {
		this.BreakSerial = BreakSerial;
		DTOState = DTOStates.Modified;
	}

	/**
	 * Reads all 31 fields in declaration order, each through its setter, so the row ends Modified.
	 * getString and getBoolean throw JSONException when a key is missing, and UUID.fromString
	 * throws IllegalArgumentException on a malformed serial. Either failure stops the pass,
	 * leaving earlier fields set and later ones unchanged. Example: if ClassesSerial is not a
	 * UUID, the fields from DoctorSerial through SpecialityName take the new values, while
	 * ClassesSerial, ClassName and every field after them keep their old ones.
	 */
	@Override
	public void load(JSONObject jsonData) throws ParseException, JSONException {
		DoctorSerial__Set(UUID.fromString(jsonData.getString("DoctorSerial")));
		DoctorsID__Set(jsonData.getString("DoctorsID"));
		Name__Set(jsonData.getString("Name"));
		BirthDate__Set(jsonData.getString("BirthDate"));
		// getBoolean also accepts the strings "true" and "false" in any letter case; any other
		// value throws JSONException.
		IsStuff__Set(jsonData.getBoolean("IsStuff"));
		Grade__Set(jsonData.getString("Grade"));
		SpecialitySerial__Set(UUID.fromString(jsonData.getString("SpecialitySerial")));
		SpecialityName__Set(jsonData.getString("SpecialityName"));
		ClassesSerial__Set(UUID.fromString(jsonData.getString("ClassesSerial")));
		ClassName__Set(jsonData.getString("ClassName"));
		ReligionSerial__Set(UUID.fromString(jsonData.getString("ReligionSerial")));
		ReligionName__Set(jsonData.getString("ReligionName"));
		MobileNumber__Set(jsonData.getString("MobileNumber"));
		ClinicSerial__Set(UUID.fromString(jsonData.getString("ClinicSerial")));
		ClinicName__Set(jsonData.getString("ClinicName"));
		Address__Set(jsonData.getString("Address"));
		PhoneNumber__Set(jsonData.getString("PhoneNumber"));
		LocationLat__Set(jsonData.getString("LocationLat"));
		LocationLong__Set(jsonData.getString("LocationLong"));
		FullLocation__Set(jsonData.getString("FullLocation"));
		// The JSON key is "ClinicTypeSerial"; the field name's spelling does not affect the wire
		// format.
		CLinicTypeSerial__Set(UUID.fromString(jsonData.getString("ClinicTypeSerial")));
		// This key starts with a lower-case p here and in createJSON, so the two must change
		// together.
		ProperVisitTime__Set(jsonData.getString("propervisitTime"));
		DoctorVersion__Set(jsonData.getString("DoctorVersion"));
		ClinicVersion__Set(jsonData.getString("ClinicVersion"));
		DoctorIsDeleted__Set(jsonData.getBoolean("DoctorIsDeleted"));
		ClinicIsDeleted__Set(jsonData.getBoolean("ClinicIsDeleted"));
		DoctorEntryGPSLocation__Set(jsonData.getString("DoctorEntryGPSLocation"));
		DoctorEntryDate__Set(jsonData.getString("DoctorEntryDate"));
		ClinicEntryGPSLocation__Set(jsonData.getString("ClinicEntryGPSLocation"));
		ClinicEntryDate__Set(jsonData.getString("ClinicEntryDate"));
		// This is the last field read; if it throws, all thirty earlier fields are already set and
		// the row is already Modified.
		BreakSerial__Set(UUID.fromString(jsonData.getString("BreakSerial")));
	}

	/**
	 * Writes the same 31 keys that load reads. The six serials other than DoctorSerial go through
	 * toString, so each must be non-null here or a NullPointerException is thrown. DoctorSerial is
	 * put as the UUID object itself. Booleans go in as JSON booleans and the strings as they are.
	 */
	@Override
	public JSONObject createJSON() throws ParseException, JSONException {
		JSONObject jsonData = new JSONObject();
		jsonData.put("DoctorSerial",  DoctorSerial__Get());
		// If a string field is null, org.json's put drops its key, so the output lacks that key
		// and load would throw JSONException when reading it.
		jsonData.put("DoctorsID",  DoctorsID__Get());
		jsonData.put("Name",  Name__Get());
		jsonData.put("BirthDate", BirthDate__Get());
		jsonData.put("IsStuff",  IsStuff__Get());
		jsonData.put("Grade",  Grade__Get());
		// toString gives the canonical hyphenated form that UUID.fromString in load parses back.
		jsonData.put("SpecialitySerial",  SpecialitySerial__Get().toString());
		jsonData.put("SpecialityName",  SpecialityName__Get());
		jsonData.put("ClassesSerial",  ClassesSerial__Get().toString());
		jsonData.put("ClassName",  ClassName__Get());
		jsonData.put("ReligionSerial",  ReligionSerial__Get().toString());
		jsonData.put("ReligionName",  ReligionName__Get());
		jsonData.put("MobileNumber",  MobileNumber__Get());
		jsonData.put("ClinicSerial",  ClinicSerial__Get().toString());
		jsonData.put("ClinicName",  ClinicName__Get());
		jsonData.put("Address",  Address__Get());
		jsonData.put("PhoneNumber",  PhoneNumber__Get());
		jsonData.put("LocationLat",  LocationLat__Get());
		jsonData.put("LocationLong",  LocationLong__Get());
		jsonData.put("FullLocation",  FullLocation__Get());
		jsonData.put("ClinicTypeSerial",  CLinicTypeSerial__Get().toString());
		jsonData.put("propervisitTime",  ProperVisitTime__Get());
		jsonData.put("DoctorVersion",  DoctorVersion__Get());
		jsonData.put("ClinicVersion",  ClinicVersion__Get());
		jsonData.put("DoctorIsDeleted",  DoctorIsDeleted__Get());
		jsonData.put("ClinicIsDeleted",  ClinicIsDeleted__Get());
		jsonData.put("DoctorEntryGPSLocation",  DoctorEntryGPSLocation__Get());
		jsonData.put("DoctorEntryDate",  DoctorEntryDate__Get());
		jsonData.put("ClinicEntryGPSLocation",  ClinicEntryGPSLocation__Get());
		jsonData.put("ClinicEntryDate",  ClinicEntryDate__Get());
		// As with the other five toString calls, a null BreakSerial throws NullPointerException
		// before the object is returned.
		jsonData.put("BreakSerial",  BreakSerial__Get().toString());
		return jsonData;		
	}
	
	/**
	 * Returns a new, unloaded concrete row, as the list base's createDTO does.
	 */
	@Override
	public DO_DoctorClinicData__DoctorClinicsDataListViewDTO CreateDTO(){
		return new DO_DoctorClinicData__DoctorClinicsDataListViewDTO();
	}

}
