/*
 * Concrete detail-row DTO; all fields and JSON conversion come from its base class.
 */
package melvoza.Package.PH_PharmacyTransactionDetails;

public class PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTO extends PH_PharmacyTransactionDetails__PharmacyTransactionDetials_SyncDTOBase {

}
