/*
 * Holds one row of the ClassesListView, a UUID serial plus a ClassesID string and a name, and
 * converts it to and from org.json objects. The setters mark the inherited state as Modified. load
 * and createJSON go only through the setters and getters, so that state rule lives in one place.
 */
package melvoza.Package.DE_Classes;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

//$Table_Start
public class DE_Classes__ClassesListViewDTOBase extends DTOBase {
	//$Table_End

	//$Table_Start
	public DE_Classes__ClassesListViewDTOBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_Classes";
		viewName = "ClassesListView";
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

	protected String ClassesID;

	public String ClassesID__Get() {
		return ClassesID;
	}

	public void ClassesID__Set(String ClassesID) {
		this.ClassesID = ClassesID;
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

		// A Serial string that UUID.fromString cannot parse raises IllegalArgumentException, an
		// unchecked exception outside the declared throws list.
		Serial__Set(UUID.fromString(jsonObject.getString("Serial")));

		ClassesID__Set(jsonObject.getString("ClassesID"));

		Name__Set(jsonObject.getString("Name"));

	}

	@Override

	public JSONObject createJSON() throws ParseException, JSONException {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("Serial", Serial__Get());

		jsonObject.put("ClassesID", ClassesID__Get());

		jsonObject.put("Name", Name__Get());

		return jsonObject;

	}

	@Override
	public DE_Classes__ClassesListViewDTO CreateDTO() {
		// Returns a new, empty row whose constructor sets the names again. Nothing is copied from
		// this instance.
		DE_Classes__ClassesListViewDTO dto = new DE_Classes__ClassesListViewDTO();

		return dto;
	}
	//$Table_End

}
