/*
 * Concrete Pharmacies_Sync record; all fields and JSON mapping are inherited.
 */
package melvoza.Package.PH_Pharamcies;

public class PH_Pharamcies__Pharmacies_SyncDTO extends PH_Pharamcies__Pharmacies_SyncDTOBase {

}
