package melvoza.Package.US_Users;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

/**
 * class: US_Users__UsersListViewDTOBase
 * for view: UsersListView
 * and for dataUnit : US_Users
 */
public class US_Users__UsersListViewDTOBase extends DTOBase {

    /**
     * Module, data unit and view names; US_Users__UsersListViewDTOListBase sets the same three
     * values.
     */
    public US_Users__UsersListViewDTOBase() {
        moduleName = "Users";
        dataUnitName = "US_Users";
        viewName = "UsersListView";

    }


    protected UUID Serial;


    /**
     * Function returns value of field: Serial
     *
     * @return UUID
     */
    public UUID Serial__Get() {
        return Serial;
    }

    /**
     * Function sets value into field: Serial
     *
     * @param Serial type: UUID
     */
    public void Serial__Set(UUID Serial) {
        this.Serial = Serial;
        // Every setter marks the DTO Modified, so loading also leaves it Modified.
        DTOState = DTOStates.Modified;
    }

    protected String UsersID;


    /**
     * Function returns value of field: UsersID
     *
     * @return String
     */
    public String UsersID__Get() {
        return UsersID;
    }

    /**
     * Function sets value into field: UsersID
     *
     * @param UsersID type: String
     */
    public void UsersID__Set(String UsersID) {
        this.UsersID = UsersID;
        DTOState = DTOStates.Modified;
    }

    protected String Name;


    /**
     * Function returns value of field: Name
     *
     * @return String
     */
    public String Name__Get() {
        return Name;
    }

    /**
     * Function sets value into field: Name
     *
     * @param Name type: String
     */
    public void Name__Set(String Name) {
        this.Name = Name;
        DTOState = DTOStates.Modified;
    }

    protected String UserName;


    /**
     * Function returns value of field: UserName
     *
     * @return String
     */
    public String UserName__Get() {
        return UserName;
    }

    /**
     * Function sets value into field: UserName
     *
     * @param UserName type: String
     */
    public void UserName__Set(String UserName) {
        this.UserName = UserName;
        DTOState = DTOStates.Modified;
    }

    protected String Email;


    /**
     * Function returns value of field: Email
     *
     * @return String
     */
    public String Email__Get() {
        return Email;
    }

    /**
     * Function sets value into field: Email
     *
     * @param Email type: String
     */
    public void Email__Set(String Email) {
        this.Email = Email;
        DTOState = DTOStates.Modified;
    }

    protected UUID MedicalRepsSerial;


    /**
     * Function returns value of field: MedicalRepsSerial
     *
     * @return UUID
     */
    public UUID MedicalRepsSerial__Get() {
        return MedicalRepsSerial;
    }

    /**
     * Function sets value into field: MedicalRepsSerial
     *
     * @param MedicalRepsSerial type: UUID
     */
    public void MedicalRepsSerial__Set(UUID MedicalRepsSerial) {
        this.MedicalRepsSerial = MedicalRepsSerial;
        DTOState = DTOStates.Modified;
    }

    /**
     * Filled only through its setter; neither load nor createJSON reads or writes this field.
     */
    protected String MedicalRepsSerial_LookupData;


    /**
     * Function returns value of field: MedicalRepsSerial_LookupData
     *
     * @return String
     */
    public String MedicalRepsSerial_LookupData__Get() {
        return MedicalRepsSerial_LookupData;
    }

    /**
     * Function sets value into field: MedicalRepsSerial_LookupData
     *
     * @param MedicalRepsSerial_LookupData type: String
     */
    public void MedicalRepsSerial_LookupData__Set(String MedicalRepsSerial_LookupData) {
        this.MedicalRepsSerial_LookupData = MedicalRepsSerial_LookupData;
        DTOState = DTOStates.Modified;
    }

    protected UUID GroupsSerial;


    /**
     * Function returns value of field: GroupsSerial
     *
     * @return UUID
     */
    public UUID GroupsSerial__Get() {
        return GroupsSerial;
    }

    /**
     * Function sets value into field: GroupsSerial
     *
     * @param GroupsSerial type: UUID
     */
    public void GroupsSerial__Set(UUID GroupsSerial) {
        this.GroupsSerial = GroupsSerial;
        DTOState = DTOStates.Modified;
    }

    /**
     * Filled only through its setter; neither load nor createJSON reads or writes this field.
     */
    protected String GroupsSerial_LookupData;


    /**
     * Function returns value of field: GroupsSerial_LookupData
     *
     * @return String
     */
    public String GroupsSerial_LookupData__Get() {
        return GroupsSerial_LookupData;
    }

    /**
     * Function sets value into field: GroupsSerial_LookupData
     *
     * @param GroupsSerial_LookupData type: String
     */
    public void GroupsSerial_LookupData__Set(String GroupsSerial_LookupData) {
        this.GroupsSerial_LookupData = GroupsSerial_LookupData;
        DTOState = DTOStates.Modified;
    }

    /**
     * A boolean field, so it is false until set.
     */
    protected boolean IsActive;


    /**
     * Function returns value of field: IsActive
     *
     * @return boolean
     */
    public boolean IsActive__Get() {
        return IsActive;
    }

    /**
     * Function sets value into field: IsActive
     *
     * @param IsActive type: boolean
     */
    public void IsActive__Set(boolean IsActive) {
        this.IsActive = IsActive;
        DTOState = DTOStates.Modified;
    }

    protected String EmailManager;


    /**
     * Function returns value of field: EmailManager
     *
     * @return String
     */
    public String EmailManager__Get() {
        return EmailManager;
    }

    /**
     * Function sets value into field: EmailManager
     *
     * @param EmailManager type: String
     */
    public void EmailManager__Set(String EmailManager) {
        this.EmailManager = EmailManager;
        DTOState = DTOStates.Modified;
    }


    /**
     * Reads nine keys; the two _LookupData fields are skipped. MedicalRepsSerial and GroupsSerial
     * must hold UUID strings. A missing key or a malformed UUID throws partway through, and the
     * fields set before it keep their new values.
     */
    @Override
    public void load(JSONObject jobj) throws ParseException, JSONException {
        Serial__Set(UUID.fromString(jobj.getString("Serial")));
        UsersID__Set((jobj.getString("UsersID")));
        Name__Set((jobj.getString("Name")));
        UserName__Set((jobj.getString("UserName")));
        Email__Set((jobj.getString("Email")));
        MedicalRepsSerial__Set(UUID.fromString(jobj.getString("MedicalRepsSerial")));
        GroupsSerial__Set(UUID.fromString(jobj.getString("GroupsSerial")));
        IsActive__Set((jobj.getBoolean("IsActive")));
        EmailManager__Set((jobj.getString("EmailManager")));

    }

    /**
     * MedicalRepsSerial and GroupsSerial go through toString(), so both must be non-null or this
     * throws NullPointerException. Other null values make put drop their key. DTOState and the
     * lookup fields are not written.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("Serial", Serial__Get());
        jobj.put("UsersID", UsersID__Get());
        jobj.put("Name", Name__Get());
        jobj.put("UserName", UserName__Get());
        jobj.put("Email", Email__Get());
        jobj.put("MedicalRepsSerial", MedicalRepsSerial__Get().toString());
        jobj.put("GroupsSerial", GroupsSerial__Get().toString());
        jobj.put("IsActive", IsActive__Get());
        jobj.put("EmailManager", EmailManager__Get());

        return jobj;
    }

    /**
     * Returns a new empty DTO, not a copy of this one.
     */
    @Override
    public US_Users__UsersListViewDTO CreateDTO() {
        return new US_Users__UsersListViewDTO();
    }
}
