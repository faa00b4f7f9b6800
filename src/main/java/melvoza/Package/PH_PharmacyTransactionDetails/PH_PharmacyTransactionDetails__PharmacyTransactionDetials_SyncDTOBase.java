/*
 * Carries one transaction-detail record as typed fields and converts it to and from a JSONObject
 * under fixed keys. Each setter stores its value and sets the inherited DTOState to Modified, and
 * load fills every field through those setters, so a freshly loaded object also ends up Modified.
 * UUIDs and the two float quantities travel as text, the deleted flag as a JSON boolean, and the
 * entry date goes through the inherited Date_Format() in both directions. CreateDTO returns a new
 * empty instance of the concrete subclass.
 */
package melvoza.Package.PH_PharmacyTransactionDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTOBase extends DTOBase {
	protected UUID Serial;
	protected UUID PhrmacyTransactionsSerial;
	protected String PhrmacyTransactionsSerial_LookupData;
	protected UUID ProductsSerial;
	protected String ProductsSerial_LookupData;
	protected String PharmacyTransactionID;
	/**
	 * Quantities travel as text: createJSON writes String.valueOf and load reads Float.parseFloat,
	 * so 2.5f becomes "2.5" and comes back as 2.5f.
	 */
	protected float GiftQTY;
	protected float SampleQty;
	protected String EntryGPSLocation;
	protected Date EntryDate;
	protected boolean IsDeleted;
	protected String Version;
	
	public UUID Serial__Get(){ return Serial; }
	/**
	 * Every setter follows this pattern, and the state changes even when the new value equals the
	 * old one.
	 */
	public void Serial__Set( UUID Serial ){ this.Serial = Serial; DTOState = DTOStates.Modified; }
	
	public UUID PhrmacyTransactionsSerial__Get(){ return PhrmacyTransactionsSerial; }
	public void PhrmacyTransactionsSerial__Set( UUID PhrmacyTransactionsSerial ){ this.PhrmacyTransactionsSerial = PhrmacyTransactionsSerial; DTOState = DTOStates.Modified; }
	
	public String PhrmacyTransactionsSerial_LookupData__Get(){ return PhrmacyTransactionsSerial_LookupData; }
	public void PhrmacyTransactionsSerial_LookupData__Set( String PhrmacyTransactionsSerial_LookupData ){ this.PhrmacyTransactionsSerial_LookupData = PhrmacyTransactionsSerial_LookupData; DTOState = DTOStates.Modified; }
	
	public UUID ProductsSerial__Get(){ return ProductsSerial; }
	public void ProductsSerial__Set( UUID ProductsSerial ){ this.ProductsSerial = ProductsSerial; DTOState = DTOStates.Modified; }
	
	public String ProductsSerial_LookupData__Get(){ return ProductsSerial_LookupData; }
	public void ProductsSerial_LookupData__Set( String ProductsSerial_LookupData ){ this.ProductsSerial_LookupData = ProductsSerial_LookupData; DTOState = DTOStates.Modified; }
	
	public String PharmacyTransactionID__Get(){ return PharmacyTransactionID; }
	public void PharmacyTransactionID__Set( String PharmacyTransactionID ){ this.PharmacyTransactionID = PharmacyTransactionID; DTOState = DTOStates.Modified; }
	
	public float GiftQTY__Get(){ return GiftQTY; }
	public void GiftQTY__Set( float GiftQTY ){ this.GiftQTY = GiftQTY; DTOState = DTOStates.Modified; }
	
	public float SampleQty__Get(){ return SampleQty; }
	public void SampleQty__Set( float SampleQty ){ this.SampleQty = SampleQty; DTOState = DTOStates.Modified; }
	
	public String EntryGPSLocation__Get(){ return EntryGPSLocation; }
	public void EntryGPSLocation__Set( String EntryGPSLocation ){ this.EntryGPSLocation = EntryGPSLocation; DTOState = DTOStates.Modified; }
	
	public Date EntryDate__Get(){ return EntryDate; }
	public void EntryDate__Set( Date EntryDate ){ this.EntryDate = EntryDate; DTOState = DTOStates.Modified; }
	
	public boolean IsDeleted__Get(){ return IsDeleted; }
	public void IsDeleted__Set( boolean IsDeleted ){ this.IsDeleted = IsDeleted; DTOState = DTOStates.Modified; }
	
	public String Version__Get(){ return Version; }
	public void Version__Set( String Version ){ this.Version = Version; DTOState = DTOStates.Modified; }
	
	/**
	 * These three names match the list base's constructor, so an item and its list refer to the
	 * same module, data unit and view; change both together.
	 */
	public PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTOBase() {
		moduleName = "Pharmacies";
		dataUnitName = "PH_PharmacyTransactionDetails";
		viewName = "PharmacyTransactionDetials_Sync";
	}
	
	@Override
	public void load( JSONObject j ) throws ParseException, JSONException {
		// Fields are set in this order, so if a key is missing or a value fails to parse, the
		// fields already set keep their new values; a malformed UUID throws
		// IllegalArgumentException, which the throws clause does not list.
		Serial__Set( UUID.fromString( j.getString( "Serial" ) ) );
		PhrmacyTransactionsSerial__Set( UUID.fromString( j.getString( "PhrmacyTransactionsSerial" ) ) );
		PhrmacyTransactionsSerial_LookupData__Set( j.getString( "PhrmacyTransactionsSerial_LookupData" ) );
		ProductsSerial__Set( UUID.fromString( j.getString( "ProductsSerial" ) ) );
		ProductsSerial_LookupData__Set( j.getString( "ProductsSerial_LookupData" ) );
		PharmacyTransactionID__Set( j.getString( "PharmacyTransactionID" ) );
		// Float.parseFloat throws NumberFormatException for non-numeric text.
		GiftQTY__Set( Float.parseFloat( j.getString( "GiftQTY" ) ) );
		SampleQty__Set( Float.parseFloat( j.getString( "SampleQty" ) ) );
		EntryGPSLocation__Set( j.getString( "EntryGPSLocation" ) );
		// A fixed pattern and locale, the same createJSON writes, keeps the seconds and the
		// four-digit year.
		EntryDate__Set( Date_Format().parse( j.getString( "EntryDate" ) ) );
		// getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter case.
		IsDeleted__Set( j.getBoolean( "IsDeleted" ) );
		Version__Set( j.getString( "Version" ) );
	}

	@Override
	public JSONObject createJSON() throws ParseException, JSONException {
		JSONObject result = new JSONObject();
		
		result.put( "Serial", Serial__Get() );
		// toString needs a non-null value, so PhrmacyTransactionsSerial and ProductsSerial must be
		// set before calling createJSON, or a NullPointerException is thrown.
		result.put( "PhrmacyTransactionsSerial", PhrmacyTransactionsSerial__Get().toString() );
		// org.json's put drops the key when the value is null, so an unset text field leaves no
		// key behind, while load reads every key with getString.
		result.put( "PhrmacyTransactionsSerial_LookupData", PhrmacyTransactionsSerial_LookupData__Get() );
		result.put( "ProductsSerial", ProductsSerial__Get().toString() );
		result.put( "ProductsSerial_LookupData", ProductsSerial_LookupData__Get() );
		result.put( "PharmacyTransactionID", PharmacyTransactionID__Get() );
		result.put( "GiftQTY", String.valueOf( GiftQTY__Get() ) );
		result.put( "SampleQty", String.valueOf( SampleQty__Get() ) );
		result.put( "EntryGPSLocation", EntryGPSLocation__Get() );
		{
			SimpleDateFormat format = Date_Format();
			
			result.put( "EntryDate", format.format( EntryDate__Get() ) );
		}
		// Stored as a JSON boolean, which getBoolean in load reads as is.
		result.put( "IsDeleted", IsDeleted__Get() );
		result.put( "Version", Version__Get() );	
		
		return result;
	}

	/**
	 * Returns a new empty instance of the concrete subclass; the covariant return type spares
	 * callers a cast.
	 */
	@Override
	public  PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO CreateDTO() {
		return new PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO();
	}
}
