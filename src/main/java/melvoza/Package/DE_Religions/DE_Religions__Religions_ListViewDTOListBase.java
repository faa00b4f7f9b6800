/*
 * List of religions list-view rows. The constructor tags it with the same module, data unit and
 * view names as the row DTO base. createDTO makes new concrete row instances.
 */
package melvoza.Package.DE_Religions;

import melvoza.Package.DTOs.DTOListBase;

public class DE_Religions__Religions_ListViewDTOListBase
		extends DTOListBase {
	private static final long serialVersionUID = 2332365679164948601L;
	
	
	public DE_Religions__Religions_ListViewDTOListBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_Religions";
		viewName = "Religions_ListView";						
	}

	@Override
	public DE_Religions__Religions_ListViewDTO createDTO(){
		return new DE_Religions__Religions_ListViewDTO();
	}
}
