/*
 * List type for the DoctorsSpecialties_ListView. Its constructor sets the same module, data unit
 * and view names as the row DTO, and createDTO uses a covariant return to give a new, empty row
 * typed as the matching DTO.
 */
package melvoza.Package.DE_DoctorsSpecialties;

import melvoza.Package.DTOs.DTOListBase;

//$Table_Start
public class DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOListBase extends DTOListBase {
	//$Table_End

	//$Table_Start
	private static final long serialVersionUID = 2332365679164948601L;
	//$Table_End

	//$Table_Start
	public DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOListBase() {
		super();
		moduleName = "Definations";
		dataUnitName = "DE_DoctorsSpecialties";
		viewName = "DoctorsSpecialties_ListView";
	}
	//$Table_End

	//$Table_Start
	@Override
	public DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO createDTO() {
		return new DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO();
	}

	//$Table_End

}
