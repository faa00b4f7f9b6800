/*
 * Sets the inherited module, data unit and view names to the detail view's strings and supplies
 * new concrete detail DTOs through createDTO.
 */
package melvoza.Package.PH_PharmacyTransactionDetails;

import melvoza.Package.DTOs.DTOListBase;

public class PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTOListBase extends DTOListBase {
	private static final long serialVersionUID = 2332365679164948601L;
	
	public PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTOListBase() {
		moduleName = "Pharmacies";
		dataUnitName = "PH_PharmacyTransactionDetails";
		viewName = "PharmacyTransactionDetials_Sync";
	}
	
	/**
	 * Returns a new empty item on each call, of the concrete class whose load fills it.
	 */
	@Override
	public PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO createDTO() {
		return new PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO();
	}
}
