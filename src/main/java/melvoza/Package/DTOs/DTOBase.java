/*
 * Base for every sync record. Subclasses set the three name fields in their constructors and
 * override load, createJSON and CreateDTO, whose defaults here do nothing or return null. DTOState
 * is static, so one value is shared by all records: each constructor sets it to New and each
 * subclass setter sets it to Modified. GetDTOState reports that value as a digit string.
 */
package melvoza.Package.DTOs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DTOBase {
    public static DTOStates DTOState ;
    public String moduleName = "";
    public String dataUnitName = "";
    public String viewName = "";

    public enum DTOStates {
        None,
        New,
        Updated,
        Modified,
        Deleted,
        Invalid
    }

    public DTOBase() {
        DTOState = DTOStates.New;
    }

    /**
     * Maps each state to its enum position as text; for example, Modified gives "3". Before any
     * DTOBase is constructed, DTOState is null and the switch throws NullPointerException.
     */
    public static String GetDTOState() {
        String Res;
        switch (DTOState) {
            case None:
                Res = "0";
                break;
            case New:
                Res = "1";
                break;
            case Updated:
                Res = "2";
                break;
            case Modified:
                Res = "3";
                break;
            case Deleted:
                Res = "4";
                break;
            case Invalid:
                Res = "5";
                break;
            default:
                Res = "0";
        }
        return Res;
    }

    /**
     * The one form of the dates that load reads and createJSON writes: seconds and a four-digit
     * year, whatever the device's locale. A new formatter each call, as SimpleDateFormat is not
     * thread-safe.
     */
    public static SimpleDateFormat Date_Format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public void load(JSONObject object) throws ParseException, JSONException {
    }

    public JSONObject createJSON() throws ParseException, JSONException {
        return null;
    }

    public DTOBase  CreateDTO() {
        return null;
    }




}
