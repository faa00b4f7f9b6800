/*
 * Concrete list of Pharmacies_Sync records; all behaviour is inherited.
 */
package melvoza.Package.PH_Pharamcies;

public class PH_Pharamcies__Pharmacies_SyncDTOList extends PH_Pharamcies__Pharmacies_SyncDTOListBase {

    private static final long serialVersionUID = 7043522218407697393L;

}
