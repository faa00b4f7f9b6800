/*
 * Holds one doctor-note row for the Doctors module's DoctorNotes_Sync view and maps it to and from
 * a flat JSONObject. Every setter sets the inherited DTOState to Modified, so load, which assigns
 * through the setters, also leaves the object Modified. createJSON and load share key names, and
 * the doctor reference UUID and the entry date are written as strings that load parses back.
 * CreateDTO lets base-class code create the concrete subclass.
 */
package melvoza.Package.DO_DoctorsNotes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class DO_DoctorsNotes__DoctorNotes_SyncDTOBase extends DTOBase
{
    protected UUID Serial;

    /**
     * The notes list base uses the same module, data unit and view names, so records and lists
     * agree.
     */
    public DO_DoctorsNotes__DoctorNotes_SyncDTOBase()
    {
        moduleName = "Doctors";
        dataUnitName = "DO_DoctorsNotes";
        viewName = "DoctorNotes_Sync";
    }

    public UUID Serial__Get()
    {
        return Serial;
    }

    /**
     * Marks the DTO Modified even when the value is unchanged or null, as every setter here does.
     */
    public void Serial__Set(UUID inSerial)
    {
        Serial = inSerial;
        DTOState = DTOStates.Modified;
    }

    protected UUID DoctorsSerial;

    public UUID DoctorsSerial__Get()
    {
        return DoctorsSerial;
    }

    public void DoctorsSerial__Set(UUID inDoctorsSerial)
    {
        DoctorsSerial = inDoctorsSerial;
        DTOState = DTOStates.Modified;
    }

    protected String DoctorsSerial_LookupData;

    public String DoctorsSerial_LookupData__Get()
    {
        return DoctorsSerial_LookupData;
    }

    public void DoctorsSerial_LookupData__Set(String inDoctorsSerial_LookupData)
    {
        DoctorsSerial_LookupData = inDoctorsSerial_LookupData;
        DTOState = DTOStates.Modified;
    }

    protected String DoctorsNotesID;

    public String DoctorsNotesID__Get()
    {
        return DoctorsNotesID;
    }

    public void DoctorsNotesID__Set(String inDoctorsNotesID)
    {
        DoctorsNotesID = inDoctorsNotesID;
        DTOState = DTOStates.Modified;
    }

    protected String Note;

    public String Note__Get()
    {
        return Note;
    }

    public void Note__Set(String inNote)
    {
        Note = inNote;
        DTOState = DTOStates.Modified;
    }

    protected String EntryGPS;

    public String EntryGPS__Get()
    {
        return EntryGPS;
    }

    public void EntryGPS__Set(String inEntryGPS)
    {
        EntryGPS = inEntryGPS;
        DTOState = DTOStates.Modified;
    }

    protected Date EntryDate;

    public Date EntryDate__Get()
    {
        return EntryDate;
    }

    public void EntryDate__Set(Date inEntryDate)
    {
        EntryDate = inEntryDate;
        DTOState = DTOStates.Modified;
    }

    protected boolean IsDeleted;

    public boolean IsDeleted__Get()
    {
        return IsDeleted;
    }

    public void IsDeleted__Set(boolean inIsDeleted)
    {
        IsDeleted = inIsDeleted;
        DTOState = DTOStates.Modified;
    }

    protected String Version;

    public String Version__Get()
    {
        return Version;
    }

    public void Version__Set(String inVersion)
    {
        Version = inVersion;
        DTOState = DTOStates.Modified;
    }

    /**
     * Reads every key that createJSON writes. It throws JSONException on a missing key,
     * IllegalArgumentException on a malformed UUID and ParseException on a bad date. Fields are
     * assigned in order, so an exception leaves the earlier fields replaced and the later ones as
     * they were.
     */
    @Override
    public void load(JSONObject objectInfo) throws ParseException, JSONException
    {
        Serial__Set(UUID.fromString(objectInfo.getString("Serial")));
        DoctorsSerial__Set(UUID.fromString(objectInfo.getString("DoctorsSerial")));
        DoctorsSerial_LookupData__Set(objectInfo.getString("DoctorsSerial_LookupData"));
        DoctorsNotesID__Set(objectInfo.getString("DoctorsNotesID"));
        Note__Set(objectInfo.getString("Note"));
        EntryGPS__Set(objectInfo.getString("EntryGPS"));
        // Parsed with the fixed pattern and locale that createJSON writes with.
        EntryDate__Set(Date_Format().parse(objectInfo.getString("EntryDate")));
        IsDeleted__Set(objectInfo.getBoolean("IsDeleted"));
        Version__Set(objectInfo.getString("Version"));
    }

    /**
     * Only reads fields, so DTOState is untouched. DoctorsSerial and EntryDate must be set, or the
     * toString call or the date formatting fails. A null string field makes org.json drop its key,
     * which load then reports as missing.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException
    {
        JSONObject objectInfo = new JSONObject();
        objectInfo.put("Serial", Serial__Get());
        objectInfo.put("DoctorsSerial", DoctorsSerial__Get().toString());
        objectInfo.put("DoctorsSerial_LookupData", DoctorsSerial_LookupData__Get());
        objectInfo.put("DoctorsNotesID", DoctorsNotesID__Get());
        objectInfo.put("Note", Note__Get());
        objectInfo.put("EntryGPS", EntryGPS__Get());

        SimpleDateFormat EntryDateFormat = Date_Format();
        objectInfo.put("EntryDate", EntryDateFormat.format(EntryDate__Get()));

        objectInfo.put("IsDeleted", IsDeleted__Get());
        objectInfo.put("Version", Version__Get());

        return objectInfo;
    }

    /**
     * Returns a new default-valued instance of the concrete notes DTO, typed as the subclass.
     */
    @Override
    public DO_DoctorsNotes__DoctorNotes_SyncDTO CreateDTO()
    {
        return new DO_DoctorsNotes__DoctorNotes_SyncDTO();
    }
}
