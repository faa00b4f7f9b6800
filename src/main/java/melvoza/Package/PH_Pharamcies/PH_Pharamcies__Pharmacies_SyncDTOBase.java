/*
 * Holds one Pharmacies_Sync row of the Pharmacies module and converts it to and from a JSONObject.
 * load reads each key and passes the value through its setter, parsing EntryDate with the shared
 * Date_Format pattern and reading IsDeleted with getBoolean. createJSON writes the same keys,
 * formatting EntryDate with that pattern. Every setter assigns the static DTOState inherited from
 * DTOBase, which is shared by all records, so a finished load leaves it Modified.
 */
package melvoza.Package.PH_Pharamcies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class PH_Pharamcies__Pharmacies_SyncDTOBase extends DTOBase {
    protected UUID Serial;
    protected String PharamciesID;
    protected String Name;
    protected String Address;
    protected String Location;
    protected String EntryGPSLocation;
    /**
     * The only Date field; in JSON it travels as text in the Date_Format pattern.
     */
    protected Date EntryDate;
    protected boolean IsDeleted;
    protected String Version;

    /**
     * super() sets the shared state to New before the names are assigned.
     */
    public PH_Pharamcies__Pharmacies_SyncDTOBase() {
        super();
        moduleName = "Pharmacies";
        dataUnitName = "PH_Pharamcies";
        viewName = "Pharmacies_Sync";
    }

    public UUID Serial__Get() {
        return this.Serial;
    }

    public void Serial__Set(UUID Serial) {
        this.Serial = Serial;
        // Changes the state shared by every DTO, not only this one.
        DTOState = DTOStates.Modified;
    }

    public String PharamciesID__Get() {
        return this.PharamciesID;
    }

    public void PharamciesID__Set(String PharamciesID) {
        this.PharamciesID = PharamciesID;
        DTOState = DTOStates.Modified;
    }

    public String Name__Get() {
        return this.Name;
    }

    public void Name__Set(String Name) {
        this.Name = Name;
        DTOState = DTOStates.Modified;
    }

    public String Address__Get() {
        return this.Address;
    }

    public void Address__Set(String Address) {
        this.Address = Address;
        DTOState = DTOStates.Modified;
    }

    public String Location__Get() {
        return this.Location;
    }

    public void Location__Set(String Location) {
        this.Location = Location;
        DTOState = DTOStates.Modified;
    }

    public String EntryGPSLocation__Get() {
        return this.EntryGPSLocation;
    }

    public void EntryGPSLocation__Set(String EntryGPSLocation) {
        this.EntryGPSLocation = EntryGPSLocation;
        DTOState = DTOStates.Modified;
    }

    public Date EntryDate__Get() {
        return this.EntryDate;
    }

    public void EntryDate__Set(Date EntryDate) {
        this.EntryDate = EntryDate;
        DTOState = DTOStates.Modified;
    }

    public boolean IsDeleted__Get() {
        return this.IsDeleted;
    }

    public void IsDeleted__Set(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
        DTOState = DTOStates.Modified;
    }

    public String Version__Get() {
        return this.Version;
    }

    public void Version__Set(String Version) {
        this.Version = Version;
        DTOState = DTOStates.Modified;
    }

    /**
     * Each key is required, as getString and getBoolean throw JSONException when it is missing. A
     * malformed Serial throws IllegalArgumentException, and fields set before any failure keep
     * their new values.
     */
    @Override
    public void load(JSONObject object) throws ParseException, JSONException {
        Serial__Set(UUID.fromString(object.getString("Serial")));
        PharamciesID__Set(object.getString("PharamciesID"));
        Name__Set(object.getString("Name"));
        Address__Set(object.getString("Address"));
        Location__Set(object.getString("Location"));
        EntryGPSLocation__Set(object.getString("EntryGPSLocation"));
        // The fixed pattern and locale createJSON writes with; other text throws ParseException.
        EntryDate__Set(Date_Format().parse(object.getString("EntryDate")));
        // getBoolean accepts a JSON boolean or the text true or false in any case, and throws
        // JSONException for anything else.
        IsDeleted__Set(object.getBoolean("IsDeleted"));
        Version__Set(object.getString("Version"));
    }

    /**
     * A null String field is passed to put with a null value, which leaves that key out of the
     * result.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException {
        JSONObject json = new JSONObject();
        json.put("Serial", Serial__Get());
        json.put("PharamciesID", PharamciesID__Get());
        json.put("Name", Name__Get());
        json.put("Address", Address__Get());
        json.put("Location", Location__Get());
        json.put("EntryGPSLocation", EntryGPSLocation__Get());
        // The pattern keeps the seconds and the four-digit year. EntryDate must be non-null, or
        // format throws.
        SimpleDateFormat EntryDateFormat = Date_Format();
        json.put("EntryDate", EntryDateFormat.format(EntryDate__Get()));
        json.put("IsDeleted", IsDeleted__Get());
        json.put("Version", Version__Get());

        return json;
    }

    /**
     * Returns the concrete Pharmacies record type.
     */
    @Override
    public PH_Pharamcies__Pharmacies_SyncDTO  CreateDTO() {
        return new PH_Pharamcies__Pharmacies_SyncDTO();
    }

}
