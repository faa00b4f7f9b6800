/*
 * Holds one row of the BreakListView, a UUID serial and a name, and moves it to and from org.json
 * objects. Every setter marks the inherited state as Modified, and load goes through the setters,
 * so a loaded instance ends up Modified as well.
 */
package melvoza.Package.DE_Break;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

//$Table_Start
public class DE_Break_Break_ListViewDTOBase extends DTOBase {
	//$Table_End

	//$Table_Start
	public DE_Break_Break_ListViewDTOBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_Break";
		viewName = "BreakListView";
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

		// Serial is read first, so a missing key or a malformed UUID stops the load before Name
		// changes.
		Serial__Set(UUID.fromString(jsonObject.getString("Serial")));

		Name__Set(jsonObject.getString("Name"));

	}

	@Override

	public JSONObject createJSON() throws ParseException, JSONException {

		JSONObject jsonObject = new JSONObject();
		// org.json removes a key that is put with null, so an unset field is left out of the
		// result.
		jsonObject.put("Serial", Serial__Get());

		jsonObject.put("Name", Name__Get());

		return jsonObject;

	}

	@Override
	public DE_Break_Break_ListViewDTO CreateDTO() {
		DE_Break_Break_ListViewDTO dto = new DE_Break_Break_ListViewDTO();

		return dto;
	}
	//$Table_End

}
