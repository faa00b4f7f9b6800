/*
 * List type for the ClassesListView. It tags itself with the same module, data unit and view names
 * as the row DTO and creates empty rows through createDTO.
 */
package melvoza.Package.DE_Classes;

import melvoza.Package.DTOs.DTOListBase;

//$Table_Start
public class DE_Classes__ClassesListViewDTOListBase extends DTOListBase {
	//$Table_End

	//$Table_Start
	private static final long serialVersionUID = 2332365679164948601L;
	//$Table_End

	//$Table_Start
	public DE_Classes__ClassesListViewDTOListBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_Classes";
		viewName = "ClassesListView";
	}
	//$Table_End

	//$Table_Start
	@Override
	public DE_Classes__ClassesListViewDTO createDTO() {
		return new DE_Classes__ClassesListViewDTO();
	}

	//$Table_End

}
