package melvoza.Package.US_Users;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

/**
 * class: US_NotificationsDTOBase
 * for dataUnit : US_Notifications
 */
public class US_NotificationsDTOBase extends DTOBase {

    /**
     * Bound to the data unit only, so viewName stays empty here.
     */
    public US_NotificationsDTOBase() {
        moduleName = "Users";
        dataUnitName = "US_Notifications";
        viewName = "";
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
        // Each setter sets DTOState to Modified, so load also leaves the DTO Modified.
        DTOState = DTOStates.Modified;
    }

    protected String Title;

    /**
     * Function returns value of field: Title
     *
     * @return String
     */
    public String Title__Get() {
        return Title;
    }

    /**
     * Function sets value into field: Title
     *
     * @param Title type: String
     */
    public void Title__Set(String Title) {
        this.Title = Title;
        DTOState = DTOStates.Modified;
    }

    protected String Message;

    /**
     * Function returns value of field: Message
     *
     * @return String
     */
    public String Message__Get() {
        return Message;
    }

    /**
     * Function sets value into field: Message
     *
     * @param Message type: String
     */
    public void Message__Set(String Message) {
        this.Message = Message;
        DTOState = DTOStates.Modified;
    }

    protected UUID UsersSerial;

    /**
     * Function returns value of field: UsersSerial
     *
     * @return UUID
     */
    public UUID UsersSerial__Get() {
        return UsersSerial;
    }

    /**
     * Function sets value into field: UsersSerial
     *
     * @param UsersSerial type: UUID
     */
    public void UsersSerial__Set(UUID UsersSerial) {
        this.UsersSerial = UsersSerial;
        DTOState = DTOStates.Modified;
    }

    protected boolean Readed;

    /**
     * Function returns value of field: Readed
     *
     * @return boolean
     */
    public boolean Readed__Get() {
        return Readed;
    }

    /**
     * Function sets value into field: Readed
     *
     * @param Readed type: boolean
     */
    public void Readed__Set(boolean Readed) {
        this.Readed = Readed;
        DTOState = DTOStates.Modified;
    }

    /**
     * UsersSerial is read when the JSON has it (the service's messages leave it out), else it keeps
     * its prior value. Any other missing key throws JSONException. Readed accepts a JSON boolean
     * or the string true or false.
     */
    @Override
    public void load(JSONObject jobj) throws ParseException, JSONException {
        Serial__Set(UUID.fromString(jobj.getString("Serial")));
        Title__Set((jobj.getString("Title")));
        Message__Set((jobj.getString("Message")));
        Readed__Set((jobj.getBoolean("Readed")));
        if (jobj.has("UsersSerial"))
            UsersSerial__Set(UUID.fromString(jobj.getString("UsersSerial")));

    }

    /**
     * Serial and UsersSerial are written with toString(), so both must be set first or this throws
     * NullPointerException. After loading JSON without UsersSerial, it is still unset. DTOState is
     * not included.
     */
    @Override
    public JSONObject createJSON() throws ParseException, JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("Serial", Serial__Get().toString());
        jobj.put("Title", Title__Get());
        jobj.put("Message", Message__Get());
        jobj.put("UsersSerial", UsersSerial__Get().toString());
        jobj.put("Readed", Readed__Get());

        return jobj;
    }



}
