/*
 * Concrete transaction-header DTO; all fields and JSON conversion come from its base.
 */
package melvoza.Package.PH_PhrmacyTransactions;

public class PH_PhrmacyTransactions__PharmacyTransaction_SyncDTO extends PH_PhrmacyTransactions__PharmacyTransaction_SyncDTOBase {

}
