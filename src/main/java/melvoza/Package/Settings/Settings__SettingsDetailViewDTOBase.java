package melvoza.Package.Settings;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import melvoza.Package.DTOs.DTOBase;

/**
 * class: Settings__SettingsDetailViewDTOBase
 * for view: SettingsDetailView
 * and for dataUnit : Settings
 */
public class Settings__SettingsDetailViewDTOBase extends DTOBase {

    /**
     * Module, data unit and view names for this DTO; Settings__SettingsDetailViewDTOListBase sets
     * the same three values.
     */
    public Settings__SettingsDetailViewDTOBase()
    {
        moduleName = "Settings";
        dataUnitName= "Settings";
        viewName="SettingsDetailView";
    	
    }
	
	
	
	
	protected UUID Serial;
	
	
    /**
     * Function returns value of field: Serial
     *
     * @return UUID
     */
    public UUID Serial__Get()
    {
    	return Serial;
    }
    
    /**
     * Function sets value into field: Serial
     *
     * @param  Serial type: UUID
     */
    public void Serial__Set(UUID Serial)
    {
    	this.Serial = Serial;
        // Every setter marks the DTO Modified, even when the new value equals the old one.
        DTOState=DTOStates.Modified;
    }
    
    /**
     * Kept as text; no numeric parsing or range check happens in this class.
     */
    protected String Visit_Warning_Days;
	
	
    /**
     * Function returns value of field: Visit_Warning_Days
     *
     * @return String
     */
    public String Visit_Warning_Days__Get()
    {
    	return Visit_Warning_Days;
    }
    
    /**
     * Function sets value into field: Visit_Warning_Days
     *
     * @param  Visit_Warning_Days type: String
     */
    public void Visit_Warning_Days__Set(String Visit_Warning_Days)
    {
    	this.Visit_Warning_Days = Visit_Warning_Days;
        DTOState=DTOStates.Modified;
    }
    
    protected String Sync_Warning_Days;
	
	
    /**
     * Function returns value of field: Sync_Warning_Days
     *
     * @return String
     */
    public String Sync_Warning_Days__Get()
    {
    	return Sync_Warning_Days;
    }
    
    /**
     * Function sets value into field: Sync_Warning_Days
     *
     * @param  Sync_Warning_Days type: String
     */
    public void Sync_Warning_Days__Set(String Sync_Warning_Days)
    {
    	this.Sync_Warning_Days = Sync_Warning_Days;
        DTOState=DTOStates.Modified;
    }
    
    protected String Auto_Loggoff_Days;
	
	
    /**
     * Function returns value of field: Auto_Loggoff_Days
     *
     * @return String
     */
    public String Auto_Loggoff_Days__Get()
    {
    	return Auto_Loggoff_Days;
    }
    
    /**
     * Function sets value into field: Auto_Loggoff_Days
     *
     * @param  Auto_Loggoff_Days type: String
     */
    public void Auto_Loggoff_Days__Set(String Auto_Loggoff_Days)
    {
    	this.Auto_Loggoff_Days = Auto_Loggoff_Days;
        DTOState=DTOStates.Modified;
    }

    protected String NotificationTime;


    /**
     * Function returns value of field: NotificationTime
     *
     * @return String
     */
    public String NotificationTime__Get()
    {
        return NotificationTime;
    }

    /**
     * Function sets value into field: NotificationTime
     *
     * @param  NotificationTime type: String
     */
    public void NotificationTime__Set(String NotificationTime)
    {
        this.NotificationTime = NotificationTime;
        DTOState=DTOStates.Modified;
    }

    /**
     * A missing key makes getString throw JSONException, and a malformed Serial makes
     * UUID.fromString throw. Fields set before the failure keep their new values. Each value goes
     * through its setter, so a loaded DTO reports Modified.
     */
    @Override
    public void load(JSONObject jobj) throws ParseException,JSONException
	{
    	Serial__Set(UUID.fromString(jobj.getString("Serial")));
    	Visit_Warning_Days__Set((jobj.getString("Visit_Warning_Days")));
    	Sync_Warning_Days__Set((jobj.getString("Sync_Warning_Days")));
    	Auto_Loggoff_Days__Set((jobj.getString("Auto_Loggoff_Days")));
        NotificationTime__Set((jobj.getString("NotificationTime")));

    }
    
    /**
     * Writes the fields plus the current DTOState. A null value passed to put removes the key, so
     * unset fields are left out rather than written as null.
     */
    @Override
    public JSONObject createJSON() throws ParseException,JSONException
	{
		JSONObject jobj = new JSONObject();
    	jobj.put("Serial", Serial__Get());
    	jobj.put("Visit_Warning_Days", Visit_Warning_Days__Get());
    	jobj.put("Sync_Warning_Days", Sync_Warning_Days__Get());
    	jobj.put("Auto_Loggoff_Days", Auto_Loggoff_Days__Get());
        jobj.put("NotificationTime", NotificationTime__Get());
        jobj.put("DTOState", GetDTOState());

		return jobj;
	}
    
    /**
     * Returns a new empty DTO, not a copy of this one.
     */
    @Override
    public Settings__SettingsDetailViewDTO CreateDTO()
    {
    	return new  Settings__SettingsDetailViewDTO();
    }
}
