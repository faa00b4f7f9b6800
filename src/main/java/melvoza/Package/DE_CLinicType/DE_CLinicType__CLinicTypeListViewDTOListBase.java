/*
 * List type for the CLinicTypeListView. Its constructor repeats the row DTO's module, data unit
 * and view names, and createDTO returns a fresh, empty row on each call.
 */
package melvoza.Package.DE_CLinicType;

import melvoza.Package.DTOs.DTOListBase;

//$Table_Start
public class DE_CLinicType__CLinicTypeListViewDTOListBase extends DTOListBase {
	//$Table_End

	//$Table_Start
	private static final long serialVersionUID = 2332365679164948601L;
	//$Table_End

	//$Table_Start
	public DE_CLinicType__CLinicTypeListViewDTOListBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_CLinicType";
		viewName = "CLinicTypeListView";
	}
	//$Table_End

	//$Table_Start
	@Override
	public DE_CLinicType__CLinicTypeListViewDTO createDTO() {
		return new DE_CLinicType__CLinicTypeListViewDTO();
	}

	//$Table_End

}
