/*
 * Holds one Religions_ListView row (serial, ID and name) and converts it to and from org.json
 * objects. Each setter marks the inherited DTOState as Modified. load goes through the setters, so
 * a loaded row ends Modified. CreateDTO returns a new concrete subclass instance, as the list
 * base's createDTO does.
 */
package melvoza.Package.DE_Religions;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class DE_Religions__Religions_ListViewDTOBase  extends DTOBase{
	protected UUID Serial;
	protected String ReligionsID;
	protected String Name;
	
	public DE_Religions__Religions_ListViewDTOBase(){
		moduleName = "Definations";
		dataUnitName = "DE_Religions";
		viewName = "Religions_ListView";		
	}
	public UUID Serial__Get() {
		return Serial;
	}
	public void Serial__Set(UUID Serial) {
		this.Serial = Serial;
		DTOState = DTOStates.Modified;
	}
	
	public String ReligionsID__Get() {
		return ReligionsID;
	}
	public void ReligionsID__Set(String ReligionsID) {
		this.ReligionsID = ReligionsID;
		DTOState = DTOStates.Modified;
	}
	
	public String Name__Get() {
		return Name;
	}
	public void Name__Set(String Name) {
		this.Name = Name;
		DTOState = DTOStates.Modified;
	}
	
	@Override
	public void load( JSONObject jsonData) throws ParseException, JSONException{
		// A missing key throws JSONException and a malformed serial throws
		// IllegalArgumentException; either failure here happens before any field is set.
		Serial__Set(UUID.fromString(jsonData.getString("Serial")));
		ReligionsID__Set(jsonData.getString("ReligionsID"));
		Name__Set(jsonData.getString("Name"));	
	}
	
	@Override
	public JSONObject createJSON() throws ParseException, JSONException{
		// Writes the same three keys that load reads; if ReligionsID or Name is null, org.json's
		// put drops that key from the output.
		JSONObject jsonData = new JSONObject();
		jsonData.put("Serial", Serial__Get());
		jsonData.put("ReligionsID", ReligionsID__Get());
		jsonData.put("Name", Name__Get());
		return jsonData;		
	}
	
	@Override
	public DE_Religions__Religions_ListViewDTO CreateDTO(){
		return new DE_Religions__Religions_ListViewDTO();
	}
}
