/*
 * Holds one doctor-visit row for the Doctors module's DoctorVisits_sync view and converts it to
 * and from a flat JSONObject. Each field has a Get/Set pair, and every setter sets the inherited
 * DTOState to Modified, so both direct edits and load leave the object Modified. load and
 * createJSON use the same key names, and load parses back the string forms that createJSON writes
 * for the dates, the quantities and the clinic and rep UUIDs. CreateDTO gives base-class code a
 * new instance of the concrete subclass.
 */
package melvoza.Package.DO_DoctorVisits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class DO_DoctorVisits__DoctorVisits_syncDTOBase extends DTOBase
{
    protected UUID Serial;

    /**
     * The matching list base sets the same three names, so a record and its list name the same
     * module, data unit and view.
     */
    public DO_DoctorVisits__DoctorVisits_syncDTOBase()
    {
        moduleName = "Doctors";
        dataUnitName = "DO_DoctorVisits";
        viewName = "DoctorVisits_sync";
    }

    public UUID Serial__Get()
    {
        return Serial;
    }

    /**
     * Like every setter here, this marks the DTO Modified even when the new value is null or
     * equals the old one.
     */
    public void Serial__Set(UUID inSerial)
    {
        Serial = inSerial;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected Date VisitDate;

    public Date VisitDate__Get()
    {
        return VisitDate;
    }

    public void VisitDate__Set(Date inVisitDate)
    {
        VisitDate = inVisitDate;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String DoctorVisitsID;

    public String DoctorVisitsID__Get()
    {
        return DoctorVisitsID;
    }

    public void DoctorVisitsID__Set(String inDoctorVisitsID)
    {
        DoctorVisitsID = inDoctorVisitsID;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected UUID DoctorClinicSerial;

    public UUID DoctorClinicSerial__Get()
    {
        return DoctorClinicSerial;
    }

    public void DoctorClinicSerial__Set(UUID inDoctorClinicSerial)
    {
        DoctorClinicSerial = inDoctorClinicSerial;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String DoctorClinicSerial_LookupData;

    public String DoctorClinicSerial_LookupData__Get()
    {
        return DoctorClinicSerial_LookupData;
    }

    public void DoctorClinicSerial_LookupData__Set(String inDoctorClinicSerial_LookupData)
    {
        DoctorClinicSerial_LookupData = inDoctorClinicSerial_LookupData;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String Report;

    public String Report__Get()
    {
        return Report;
    }

    public void Report__Set(String inReport)
    {
        Report = inReport;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected UUID MedicalRepsSerial;

    public UUID MedicalRepsSerial__Get()
    {
        return MedicalRepsSerial;
    }

    public void MedicalRepsSerial__Set(UUID inMedicalRepsSerial)
    {
        MedicalRepsSerial = inMedicalRepsSerial;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String MedicalRepsSerial_LookupData;

    public String MedicalRepsSerial_LookupData__Get()
    {
        return MedicalRepsSerial_LookupData;
    }

    public void MedicalRepsSerial_LookupData__Set(String inMedicalRepsSerial_LookupData)
    {
        MedicalRepsSerial_LookupData = inMedicalRepsSerial_LookupData;
        DTOState = DTOBase.DTOStates.Modified;
    }

    /**
     * Kept as a float but carried in JSON as its decimal string: 2.5f goes out as "2.5", and
     * Float.parseFloat in load gives back 2.5f.
     */
    protected float GiftsQTY;

    public float GiftsQTY__Get()
    {
        return GiftsQTY;
    }

    public void GiftsQTY__Set(float inGiftsQTY)
    {
        GiftsQTY = inGiftsQTY;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected float SamplesQTY;

    public float SamplesQTY__Get()
    {
        return SamplesQTY;
    }

    public void SamplesQTY__Set(float inSamplesQTY)
    {
        SamplesQTY = inSamplesQTY;
        DTOState = DTOBase.DTOStates.Modified;
    }

    /**
     * Sent as a JSON boolean rather than a string; org.json's getBoolean in load also accepts the
     * strings "true" and "false".
     */
    protected boolean IsDeleted;

    public boolean IsDeleted__Get()
    {
        return IsDeleted;
    }

    public void IsDeleted__Set(boolean inIsDeleted)
    {
        IsDeleted = inIsDeleted;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String EntryGPSLocation;

    public String EntryGPSLocation__Get()
    {
        return EntryGPSLocation;
    }

    public void EntryGPSLocation__Set(String inEntryGPSLocation)
    {
        EntryGPSLocation = inEntryGPSLocation;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected Date EntryDate;

    public Date EntryDate__Get()
    {
        return EntryDate;
    }

    public void EntryDate__Set(Date inEntryDate)
    {
        EntryDate = inEntryDate;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String MedicalRepName;

    public String MedicalRepName__Get()
    {
        return MedicalRepName;
    }

    public void MedicalRepName__Set(String inMedicalRepName)
    {
        MedicalRepName = inMedicalRepName;
        DTOState = DTOBase.DTOStates.Modified;
    }

    protected String Version;

    public String Version__Get()
    {
        return Version;
    }

    public void Version__Set(String inVersion)
    {
        Version = inVersion;
        DTOState = DTOBase.DTOStates.Modified;
    }

    /**
     * Fills every field from the keys that createJSON writes, going through the setters, so the
     * object ends up Modified. A missing key makes getString or getBoolean throw JSONException. A
     * malformed UUID throws IllegalArgumentException, a non-numeric quantity throws
     * NumberFormatException and an unparsable date throws ParseException. Fields are assigned one
     * at a time in order, so an exception partway through leaves the earlier fields already
     * replaced and the later ones unchanged.
     */
    @Override
    public void load(JSONObject objectInfo) throws ParseException, JSONException
    {
        Serial__Set(UUID.fromString(objectInfo.getString("Serial")));
        // The date is parsed with the fixed pattern and locale that createJSON writes it with.
        VisitDate__Set(Date_Format().parse(objectInfo.getString("VisitDate")));
        DoctorVisitsID__Set(objectInfo.getString("DoctorVisitsID"));
        DoctorClinicSerial__Set(UUID.fromString(objectInfo.getString("DoctorClinicSerial")));
        DoctorClinicSerial_LookupData__Set(objectInfo.getString("DoctorClinicSerial_LookupData"));
        Report__Set(objectInfo.getString("Report"));
        MedicalRepsSerial__Set(UUID.fromString(objectInfo.getString("MedicalRepsSerial")));
        MedicalRepsSerial_LookupData__Set(objectInfo.getString("MedicalRepsSerial_LookupData"));
        GiftsQTY__Set(Float.parseFloat(objectInfo.getString("GiftsQTY")));
        SamplesQTY__Set(Float.parseFloat(objectInfo.getString("SamplesQTY")));
        IsDeleted__Set(objectInfo.getBoolean("IsDeleted"));
        EntryGPSLocation__Set(objectInfo.getString("EntryGPSLocation"));
        EntryDate__Set(Date_Format().parse(objectInfo.getString("EntryDate")));
        MedicalRepName__Set(objectInfo.getString("MedicalRepName"));
        Version__Set(objectInfo.getString("Version"));
    }

    /**
     * Builds a new JSONObject on each call from the current field values and only reads fields, so
     * DTOState is left as it was. DoctorClinicSerial, MedicalRepsSerial, VisitDate and EntryDate
     * must be set, because toString or the date formatter is applied to them. org.json's put drops
     * a key whose value is null, so a null string field is left out of the output, and load would
     * then throw on that key.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException
    {
        JSONObject objectInfo = new JSONObject();
        objectInfo.put("Serial", Serial__Get());

        SimpleDateFormat VisitDateFormat = Date_Format();
        objectInfo.put("VisitDate", VisitDateFormat.format(VisitDate__Get()));

        objectInfo.put("DoctorVisitsID", DoctorVisitsID__Get());
        objectInfo.put("DoctorClinicSerial", DoctorClinicSerial__Get().toString());
        objectInfo.put("DoctorClinicSerial_LookupData", DoctorClinicSerial_LookupData__Get());

        objectInfo.put("Report", Report__Get());
        objectInfo.put("MedicalRepsSerial", MedicalRepsSerial__Get().toString());
        objectInfo.put("MedicalRepsSerial_LookupData", MedicalRepsSerial_LookupData__Get());

        // Quantities are written as strings so that load can read them with Float.parseFloat; 10f,
        // for example, is written as "10.0".
        objectInfo.put("GiftsQTY", String.valueOf(GiftsQTY__Get()));
        objectInfo.put("SamplesQTY", String.valueOf(SamplesQTY__Get()));

        objectInfo.put("IsDeleted", IsDeleted__Get());
        objectInfo.put("EntryGPSLocation", EntryGPSLocation__Get());
        
        SimpleDateFormat EntryDateFormat = Date_Format();
        objectInfo.put("EntryDate", EntryDateFormat.format(EntryDate__Get()));

        objectInfo.put("MedicalRepName", MedicalRepName__Get());
        objectInfo.put("Version", Version__Get());

        return objectInfo;
    }

    /**
     * Returns a new instance of the concrete subclass with default field values (null, 0 or
     * false). The covariant return type lets callers use it without a cast.
     */
    @Override
    public DO_DoctorVisits__DoctorVisits_syncDTO CreateDTO()
    {
        return new DO_DoctorVisits__DoctorVisits_syncDTO();
    }
}
