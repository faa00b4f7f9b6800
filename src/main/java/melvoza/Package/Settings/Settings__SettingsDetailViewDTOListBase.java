/*
 * Tags a list with the Settings module, data unit and SettingsDetailView names, the same ones
 * Settings__SettingsDetailViewDTOBase sets for its elements.
 */
package melvoza.Package.Settings;

import melvoza.Package.DTOs.DTOListBase;

public class Settings__SettingsDetailViewDTOListBase extends DTOListBase  {
	private static final long serialVersionUID = 2332365679164948601L;

	public Settings__SettingsDetailViewDTOListBase()
	{
        moduleName = "Settings";
        dataUnitName= "Settings";
        viewName="SettingsDetailView";
	}
	
	/**
	 * Returns a new, empty Settings__SettingsDetailViewDTO on each call.
	 */
	@Override
	public Settings__SettingsDetailViewDTO createDTO()
	{
		Settings__SettingsDetailViewDTO retVal= new Settings__SettingsDetailViewDTO();
		return retVal;
	}



}
