/*
 * Concrete list type for transaction headers; all behaviour comes from its list base.
 */
package melvoza.Package.PH_PhrmacyTransactions;

public class PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOList extends PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	
	
}
