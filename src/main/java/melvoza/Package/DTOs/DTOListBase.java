/*
 * Parses a JSON array text into records, building each through the createDTO factory that
 * subclasses override and appending it to this list.
 */
package melvoza.Package.DTOs;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DTOListBase extends ArrayList<DTOBase> {

    private static final long serialVersionUID = -1505932681381347905L;

    public String moduleName = "";
    public String dataUnitName = "";
    public String viewName = "";

    /**
     * Null or empty text leaves the list unchanged. Otherwise the top-level value must be an
     * array, or the cast throws ClassCastException, and each element must be an object, or
     * getJSONObject throws JSONException. Records parsed before a failure stay, and new records go
     * after any existing ones.
     */
    public void load(String Json) throws JSONException, ParseException {

        if (Json == null || Json.isEmpty())
            return;

        JSONArray array = (JSONArray) new JSONTokener(Json).nextValue();
        for (int i = 0; i < array.length(); i++) {
            DTOBase dto = createDTO();
            JSONObject rec = array.getJSONObject(i);
            dto.load(rec);
            add(dto);
        }

    }

    /**
     * Subclasses must override this, as a null result makes load throw NullPointerException at
     * dto.load.
     */
    public DTOBase createDTO() {
        return null;
    }

}
