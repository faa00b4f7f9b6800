/*
 * List type for the BreakListView. Its constructor sets the same module, data unit and view names
 * as the row DTO, and createDTO returns a new, empty row of the matching DTO type.
 */
package melvoza.Package.DE_Break;

import melvoza.Package.DTOs.DTOListBase;

//$Table_Start
public class DE_Break_Break_ListViewDTOListBase extends DTOListBase {
	//$Table_End

	//$Table_Start
	private static final long serialVersionUID = 2332365679164948601L;
	//$Table_End

	//$Table_Start
	public DE_Break_Break_ListViewDTOListBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_Break";
		viewName = "BreakListView";
	}
	//$Table_End

	//$Table_Start
	@Override
	public DE_Break_Break_ListViewDTO createDTO() {
		return new DE_Break_Break_ListViewDTO();
	}

	//$Table_End

}
