/*
 * Carries one transaction-header record as typed fields and converts it to and from a JSONObject,
 * key by key in one fixed order. Every setter stores its value and sets the inherited DTOState to
 * Modified, so an object filled by load ends up Modified. Both Date and EntryDate go through the
 * inherited Date_Format() in each direction, and the deleted flag travels as a JSON boolean.
 * Lookup text is kept only for PharamciesSerial and MedicalRepsSerial, not for
 * PharmaciesTransactionTypesSerial.
 */
package melvoza.Package.PH_PhrmacyTransactions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOBase extends DTOBase {
	protected UUID Serial;
	protected String PhrmacyTransactionsID;
	/**
	 * The field is named Date like its type; in declarations such as EntryDate's below, the name
	 * still resolves to java.util.Date.
	 */
	protected Date Date;
	protected UUID PharamciesSerial;
	protected String PharamciesSerial_LookupData;
	protected UUID MedicalRepsSerial;
	protected String MedicalRepsSerial_LookupData;
	protected String Comments;
	protected UUID PharmaciesTransactionTypesSerial;
	protected String EntryGPSLocation;
	protected Date EntryDate;
	protected boolean IsDeleted;
	protected String Version;
	
	/**
	 * These three names match the list base's constructor, so an item and its list refer to the
	 * same module, data unit and view; change both together.
	 */
	public PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOBase() {
		moduleName = "Pharmacies";
		dataUnitName = "PH_PhrmacyTransactions";
		viewName = "PharmacyTransaction_Sync";
	}
	
	public UUID Serial__Get(){ return Serial; }
	/**
	 * The state changes even when the new value equals the old one.
	 */
	public void Serial__Set( UUID Serial ){ this.Serial = Serial; DTOState = DTOStates.Modified; }
	
	public String PhrmacyTransactionsID__Get(){ return PhrmacyTransactionsID; }
	public void PhrmacyTransactionsID__Set( String PhrmacyTransactionsID ){ this.PhrmacyTransactionsID = PhrmacyTransactionsID; DTOState = DTOStates.Modified; }
	
	public Date Date__Get(){ return Date; }
	public void Date__Set( Date Date ){ this.Date = Date; DTOState = DTOStates.Modified; }
	
	public UUID PharamciesSerial__Get(){ return PharamciesSerial; }
	public void PharamciesSerial__Set( UUID PharamciesSerial ){ this.PharamciesSerial = PharamciesSerial; DTOState = DTOStates.Modified; }
	
	public String PharamciesSerial_LookupData__Get(){ return PharamciesSerial_LookupData; }
	public void PharamciesSerial_LookupData__Set( String PharamciesSerial_LookupData ){ this.PharamciesSerial_LookupData = PharamciesSerial_LookupData; DTOState = DTOStates.Modified; }
	
	public UUID MedicalRepsSerial__Get(){ return MedicalRepsSerial; }
	public void MedicalRepsSerial__Set( UUID MedicalRepsSerial ){ this.MedicalRepsSerial = MedicalRepsSerial; DTOState = DTOStates.Modified; }
	
	public String MedicalRepsSerial_LookupData__Get(){ return MedicalRepsSerial_LookupData; }
	public void MedicalRepsSerial_LookupData__Set( String MedicalRepsSerial_LookupData ){ this.MedicalRepsSerial_LookupData = MedicalRepsSerial_LookupData; DTOState = DTOStates.Modified; }
	
	public String Comments__Get(){ return Comments; }
	public void Comments__Set( String Comments ){ this.Comments = Comments; DTOState = DTOStates.Modified; }
	
	public UUID PharmaciesTransactionTypesSerial__Get(){ return PharmaciesTransactionTypesSerial; }
	public void PharmaciesTransactionTypesSerial__Set( UUID PharmaciesTransactionTypesSerial ){ this.PharmaciesTransactionTypesSerial = PharmaciesTransactionTypesSerial; DTOState = DTOStates.Modified; }
	
	public String EntryGPSLocation__Get(){ return EntryGPSLocation; }
	public void EntryGPSLocation__Set( String EntryGPSLocation ){ this.EntryGPSLocation = EntryGPSLocation; DTOState = DTOStates.Modified; }
	
	public Date EntryDate__Get(){ return EntryDate; }
	public void EntryDate__Set( Date EntryDate ){ this.EntryDate = EntryDate; DTOState = DTOStates.Modified; }
	
	public boolean IsDeleted__Get(){ return IsDeleted; }
	public void IsDeleted__Set( boolean IsDeleted ){ this.IsDeleted = IsDeleted; DTOState = DTOStates.Modified; }
	
	public String Version__Get(){ return Version; }
	public void Version__Set( String Version ){ this.Version = Version; DTOState = DTOStates.Modified; }
	
	@Override
	public void load( JSONObject j ) throws ParseException, JSONException {
		// object property: Serial
		{
			// A missing key makes getString throw JSONException, and a malformed UUID throws
			// IllegalArgumentException, which the throws clause does not list; fields set before a
			// failure keep their new values.
			Serial__Set( UUID.fromString( j.getString( "Serial" ) ) );
		}
		// object property: PhrmacyTransactionsID
		{
			PhrmacyTransactionsID__Set( j.getString( "PhrmacyTransactionsID" ) );
		}
		// object property: Date
		{
			// A fixed pattern and locale, the same createJSON writes, keeps the seconds and the
			// four-digit year.
			Date__Set( Date_Format().parse( j.getString( "Date" ) ) );
		}
		// object property: PharamciesSerial
		{
			// The serial and its lookup text are read together, so both keys must be present.
			PharamciesSerial__Set( UUID.fromString( j.getString( "PharamciesSerial" ) ) );
			PharamciesSerial_LookupData__Set( j.getString( "PharamciesSerial_LookupData" ) );
		}
		// object property: MedicalRepsSerial
		{
			MedicalRepsSerial__Set( UUID.fromString( j.getString( "MedicalRepsSerial" ) ) );
			MedicalRepsSerial_LookupData__Set( j.getString( "MedicalRepsSerial_LookupData" ) );
		}
		// object property: Comments
		{
			Comments__Set( j.getString( "Comments" ) );
		}
		// object property: PharmaciesTransactionTypesSerial
		{
			// No lookup text is read for this serial, and createJSON writes none.
			PharmaciesTransactionTypesSerial__Set( UUID.fromString( j.getString( "PharmaciesTransactionTypesSerial" ) ) );
		}
		// object property: EntryGPSLocation
		{
			EntryGPSLocation__Set( j.getString( "EntryGPSLocation" ) );
		}
		// object property: EntryDate
		{
			// Parsed with the same Date_Format() as Date above; a ParseException here leaves the
			// earlier fields already set.
			EntryDate__Set( Date_Format().parse( j.getString( "EntryDate" ) ) );
		}
		// object property: IsDeleted
		{
			// getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter
			// case.
			IsDeleted__Set( j.getBoolean( "IsDeleted" ) );
		}
		// object property: Version
		{
			Version__Set( j.getString( "Version" ) );
		}	
	}

	@Override
	public JSONObject createJSON() throws ParseException, JSONException {
		JSONObject result = new JSONObject();
		// object property: Serial
		{
			// Put as the UUID object itself, while the other serials below are converted with
			// toString first.
			result.put( "Serial", Serial__Get() );
		}
		// object property: PhrmacyTransactionsID
		{
			result.put( "PhrmacyTransactionsID", PhrmacyTransactionsID__Get() );
		}
		// object property: Date
		{
			SimpleDateFormat format = Date_Format();
			
			// Each date is formatted with its own Date_Format() result, the pattern that load
			// parses.
			result.put( "Date", format.format( Date__Get() ) );
		}
		// object property: PharamciesSerial
		{
			// toString requires PharamciesSerial to be set, or a NullPointerException is thrown
			// here; the same holds for MedicalRepsSerial and PharmaciesTransactionTypesSerial
			// below.
			result.put( "PharamciesSerial", PharamciesSerial__Get().toString() );
			// org.json's put drops the key when the value is null, so unset lookup text, Comments
			// or Version leave no key, while load reads each of them with getString.
			result.put( "PharamciesSerial_LookupData", PharamciesSerial_LookupData__Get() );
		}
		// object property: MedicalRepsSerial
		{
			result.put( "MedicalRepsSerial", MedicalRepsSerial__Get().toString() );
			result.put( "MedicalRepsSerial_LookupData", MedicalRepsSerial_LookupData__Get() );
		}
		// object property: Comments
		{
			result.put( "Comments", Comments__Get() );
		}
		// object property: PharmaciesTransactionTypesSerial
		{
			result.put( "PharmaciesTransactionTypesSerial", PharmaciesTransactionTypesSerial__Get().toString() );
		}
		// object property: EntryGPSLocation
		{
			result.put( "EntryGPSLocation", EntryGPSLocation__Get() );
		}
		// object property: EntryDate
		{
			SimpleDateFormat format = Date_Format();
			
			result.put( "EntryDate", format.format( EntryDate__Get() ) );
		}
		// object property: IsDeleted
		{
			// Stored as a JSON boolean, which getBoolean in load reads as is.
			result.put( "IsDeleted", IsDeleted__Get() );
		}
		// object property: Version
		{
			result.put( "Version", Version__Get() );
		}	
		
		// When every value is set, the result holds thirteen keys, the same ones load reads.
		return result;
	}

	/**
	 * Returns a new empty instance of the concrete subclass; the covariant return type spares
	 * callers a cast.
	 */
	@Override
	public  PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO CreateDTO() {
		return new PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO();
	}
}
