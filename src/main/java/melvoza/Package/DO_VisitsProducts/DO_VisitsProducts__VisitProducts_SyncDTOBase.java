/*
 * Holds one VisitProducts_Sync row of the Doctors module and converts it to and from a JSONObject.
 * load reads every key with getString and turns the text into a UUID, float or boolean before
 * passing it through the matching setter. createJSON writes the fields back, with quantities as
 * text. Each setter assigns DTOState, which DTOBase declares static, so a single state value is
 * shared by all DTO instances rather than kept per object.
 */
package melvoza.Package.DO_VisitsProducts;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

public class DO_VisitsProducts__VisitProducts_SyncDTOBase extends DTOBase {
    protected UUID Serial;
    protected String VisitsProductsID;
    protected UUID DoctorVisitSerial;
    protected String DoctorVisitSerial_LookupData;
    protected float GiftsQTY;
    protected UUID ProductSerial;
    protected String ProductSerial_LookupData;
    protected float SampleQTY;
    protected boolean IsDeleted;
    protected String Version;

    /**
     * super() first sets the shared state to New. The three names then tie this record to its
     * module, data unit and view, matching the list class.
     */
    public DO_VisitsProducts__VisitProducts_SyncDTOBase() {
        super();
        moduleName = "Doctors";
        dataUnitName = "DO_VisitsProducts";
        viewName = "VisitProducts_Sync";

    }

    public UUID Serial__Get() {
        return this.Serial;
    }

    public void Serial__Set(UUID Serial) {
        this.Serial = Serial;
        // Assigns the static state, so it marks every DTO as Modified, not only this one. Each
        // setter below does the same.
        DTOState = DTOStates.Modified;
    }

    public String VisitsProductsID__Get() {
        return this.VisitsProductsID;
    }

    public void VisitsProductsID__Set(String VisitsProductsID) {
        this.VisitsProductsID = VisitsProductsID;
        DTOState = DTOStates.Modified;
    }

    public UUID DoctorVisitSerial__Get() {
        return this.DoctorVisitSerial;
    }

    public void DoctorVisitSerial__Set(UUID DoctorVisitSerial) {
        this.DoctorVisitSerial = DoctorVisitSerial;
        DTOState = DTOStates.Modified;
    }

    public String DoctorVisitSerial_LookupData__Get() {
        return this.DoctorVisitSerial_LookupData;
    }

    public void DoctorVisitSerial_LookupData__Set(String DoctorVisitSerial_LookupData) {
        this.DoctorVisitSerial_LookupData = DoctorVisitSerial_LookupData;
        DTOState = DTOStates.Modified;
    }

    public float GiftsQTY__Get() {
        return this.GiftsQTY;
    }

    public void GiftsQTY__Set(float GiftsQTY) {
        this.GiftsQTY = GiftsQTY;
        DTOState = DTOStates.Modified;
    }

    public UUID ProductSerial__Get() {
        return this.ProductSerial;
    }

    public void ProductSerial__Set(UUID ProductSerial) {
        this.ProductSerial = ProductSerial;
        DTOState = DTOStates.Modified;
    }

    public String ProductSerial_LookupData__Get() {
        return this.ProductSerial_LookupData;
    }

    public void ProductSerial_LookupData__Set(String ProductSerial_LookupData) {
        this.ProductSerial_LookupData = ProductSerial_LookupData;
        DTOState = DTOStates.Modified;
    }

    public float SampleQTY__Get() {
        return this.SampleQTY;
    }

    public void SampleQTY__Set(float SampleQTY) {
        this.SampleQTY = SampleQTY;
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
     * Every key is required: a missing key makes getString throw JSONException, malformed UUID
     * text throws IllegalArgumentException, and non-numeric quantity text throws
     * NumberFormatException. Fields set before the failure keep their new values. Because each
     * step goes through a setter, a complete load leaves the shared state Modified.
     */
    @Override
    public void load(JSONObject object) throws ParseException, JSONException {
        Serial__Set(UUID.fromString(object.getString("Serial")));
        VisitsProductsID__Set(object.getString("VisitsProductsID"));
        DoctorVisitSerial__Set(UUID.fromString(object.getString("DoctorVisitSerial")));
        DoctorVisitSerial_LookupData__Set(object.getString("DoctorVisitSerial_LookupData"));
        GiftsQTY__Set(Float.parseFloat(object.getString("GiftsQTY")));
        ProductSerial__Set(UUID.fromString(object.getString("ProductSerial")));
        ProductSerial_LookupData__Set(object.getString("ProductSerial_LookupData"));
        SampleQTY__Set(Float.parseFloat(object.getString("SampleQTY")));
        // parseBoolean yields true only for the text true in any letter case. Any other text,
        // including empty, gives false rather than an error.
        IsDeleted__Set(Boolean.parseBoolean(object.getString("IsDeleted")));
        Version__Set(object.getString("Version"));
    }

    /**
     * DoctorVisitSerial and ProductSerial must be non-null, since toString is called on them. A
     * null String field is passed to put with a null value, which org.json treats as leaving that
     * key out.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException {
        JSONObject json = new JSONObject();
        json.put("Serial", Serial__Get());
        json.put("VisitsProductsID", VisitsProductsID__Get());
        json.put("DoctorVisitSerial", DoctorVisitSerial__Get().toString());
        json.put("DoctorVisitSerial_LookupData", DoctorVisitSerial_LookupData__Get());
        // 3f is written as "3.0" and 2.5f as "2.5"; load's parseFloat turns each back into the
        // same float.
        json.put("GiftsQTY", String.valueOf(GiftsQTY__Get()));
        json.put("ProductSerial", ProductSerial__Get().toString());
        json.put("ProductSerial_LookupData", ProductSerial_LookupData__Get());
        json.put("SampleQTY", String.valueOf(SampleQTY__Get()));
        json.put("IsDeleted", IsDeleted__Get());
        json.put("Version", Version__Get());

        return json;
    }

    /**
     * Covariant override of DTOBase.CreateDTO returning the concrete record type.
     */
    @Override
    public DO_VisitsProducts__VisitProducts_SyncDTO CreateDTO() {
        return new DO_VisitsProducts__VisitProducts_SyncDTO();
    }

}
