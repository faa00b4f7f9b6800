/*
 * Holds one pharmacy transaction type record and maps it to and from org.json objects. Each setter
 * stores its value and marks the inherited DTOState as Modified. load fills the object through
 * those setters, so a freshly loaded instance is already Modified. The constructor tags the object
 * with the module and data unit names and an empty view name, and the list base sets the same
 * values. The JSON form carries only Serial, PharmaciesTransactionTypesID and Name; IsDeleted and
 * Version keep whatever their setters last stored.
 */
package melvoza.Package.DE_PharmaciesTransaction;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class DE_PharmaciesTransactionTypesDTOBase  extends DTOBase{
	protected UUID Serial;
	protected boolean IsDeleted; 
	protected String Name; 
	protected String Version; 
	protected String PharmaciesTransactionTypesID; 
	
	public DE_PharmaciesTransactionTypesDTOBase(){
		moduleName = "Definations";
		dataUnitName = "DE_PharmaciesTransactionTypes";
		viewName = "";		
	}
	public UUID Serial__Get() {
		return Serial;
	}
	public void Serial__Set(UUID Serial) {
		this.Serial = Serial;
		DTOState = DTOStates.Modified;
	}
	
	public String PharmaciesTransactionTypesID__Get() {
		return PharmaciesTransactionTypesID;
	}
	public void PharmaciesTransactionTypesID__Set(String PharmaciesTransactionTypesID) {
		this.PharmaciesTransactionTypesID = PharmaciesTransactionTypesID;
		DTOState = DTOStates.Modified;
	}
	
	
	public String Name__Get() {
		return Name;
	}
	public void Name__Set(String Name) {
		this.Name = Name;
		DTOState = DTOStates.Modified;
	}
	
	
	public boolean IsDeleted__Get() {
		return IsDeleted;
	}
	public void IsDeleted__Set(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
		DTOState = DTOStates.Modified;
	}
	public String Version__Get() {
		return Version;
	}
	public void Version__Set(String Version) {		
		this.Version = Version;
		DTOState = DTOStates.Modified;
	}
	@Override
	public void load( JSONObject jsonData) throws ParseException, JSONException{
		Serial__Set(UUID.fromString(jsonData.getString("Serial")));
		// If this key is missing, getString throws JSONException after Serial has already been set
		// and the state already marked Modified.
		PharmaciesTransactionTypesID__Set(jsonData.getString("PharmaciesTransactionTypesID"));
		Name__Set(jsonData.getString("Name"));		
	}
	
	@Override
	public JSONObject createJSON() throws ParseException, JSONException{
		JSONObject jsonData = new JSONObject();
		// Serial must be non-null here, because toString is called on it; its string form is what
		// load's UUID.fromString reads back.
		jsonData.put("Serial", Serial__Get().toString());
		jsonData.put("PharmaciesTransactionTypesID", PharmaciesTransactionTypesID__Get());
		jsonData.put("Name", Name__Get());
		return jsonData;		
	}
}
