/*
 * Collection of pharmacy transaction type DTOs. The constructor tags the list with the same
 * module, data unit and empty view name as the DTO base. createDTO, with a covariant return type,
 * supplies new concrete DTO instances.
 */
package melvoza.Package.DE_PharmaciesTransaction;

import melvoza.Package.DTOs.DTOListBase;

public class DE_PharmaciesTransactionTypesDTOListBase
		extends DTOListBase {
	private static final long serialVersionUID = 2332365679164948601L;
	
	public DE_PharmaciesTransactionTypesDTOListBase() {
		super();

		dataUnitName = "DE_PharmaciesTransactionTypes";
		moduleName = "Definations";		
		viewName = "";
	}

	@Override
	public DE_PharmaciesTransactionTypesDTO createDTO(){
		return new DE_PharmaciesTransactionTypesDTO();
	}
}
