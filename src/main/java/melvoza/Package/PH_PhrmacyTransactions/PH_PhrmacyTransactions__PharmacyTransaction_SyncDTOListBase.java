/*
 * Sets the inherited module, data unit and view names to the transaction view's strings and
 * supplies new concrete transaction DTOs through createDTO.
 */
package melvoza.Package.PH_PhrmacyTransactions;

import melvoza.Package.DTOs.DTOListBase;

public class PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOListBase extends DTOListBase {
	private static final long serialVersionUID = 2332365679164948601L;
	
	public PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOListBase() {
		moduleName = "Pharmacies";
		dataUnitName = "PH_PhrmacyTransactions";
		viewName = "PharmacyTransaction_Sync";
	}
	
	@Override
	public PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO createDTO() {
		return new PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO();
	}
}
