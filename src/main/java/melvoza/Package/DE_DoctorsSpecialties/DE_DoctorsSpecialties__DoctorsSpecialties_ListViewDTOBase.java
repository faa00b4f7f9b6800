/*
 * Holds one row of the DoctorsSpecialties_ListView, a UUID serial, an ID string and a name, and
 * converts it to and from org.json objects. The setters mark the inherited state as Modified. load
 * fills the fields through the setters, and createJSON reads them back through the getters under
 * the same three keys.
 */
package melvoza.Package.DE_DoctorsSpecialties;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

//$Table_Start
public class DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOBase extends DTOBase {
	//$Table_End

	//$Table_Start
	public DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_DoctorsSpecialties";
		viewName = "DoctorsSpecialties_ListView";
	}
	//$Table_End

	//$Table_Start
	protected UUID Serial;

	public UUID Serial__Get() {
		return Serial;
	}

	public void Serial__Set(UUID Serial) {
		this.Serial = Serial;
		this.DTOState = DTOStates.Modified;
	}

	protected String DoctorsSpecialtiesID;

	public String DoctorsSpecialtiesID__Get() {
		return DoctorsSpecialtiesID;
	}

	public void DoctorsSpecialtiesID__Set(String DoctorsSpecialtiesID) {
		this.DoctorsSpecialtiesID = DoctorsSpecialtiesID;
		this.DTOState = DTOStates.Modified;
	}

	protected String Name;

	public String Name__Get() {
		return Name;
	}

	public void Name__Set(String Name) {
		this.Name = Name;
		this.DTOState = DTOStates.Modified;
	}

	//$Table_End

	//$Table_Start

	@Override
	public void load(JSONObject jsonObject) throws ParseException, JSONException {

		// Keys must match exactly, including case. For example, a JSON object holding Serial,
		// DoctorsSpecialtiesID and Name strings sets all three fields and leaves the state
		// Modified.
		Serial__Set(UUID.fromString(jsonObject.getString("Serial")));

		DoctorsSpecialtiesID__Set(jsonObject.getString("DoctorsSpecialtiesID"));

		Name__Set(jsonObject.getString("Name"));

	}

	@Override

	public JSONObject createJSON() throws ParseException, JSONException {

		JSONObject jsonObject = new JSONObject();
		// org.json removes a key put with a null value instead of writing it. A row with a null
		// field therefore produces JSON that load rejects with a JSONException.
		jsonObject.put("Serial", Serial__Get());

		jsonObject.put("DoctorsSpecialtiesID", DoctorsSpecialtiesID__Get());

		jsonObject.put("Name", Name__Get());

		return jsonObject;

	}

	@Override
	public DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO CreateDTO() {
		DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO dto = new DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO();

		return dto;
	}
	//$Table_End

}
