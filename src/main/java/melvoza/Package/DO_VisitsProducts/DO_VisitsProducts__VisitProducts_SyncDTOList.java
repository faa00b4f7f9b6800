/*
 * Concrete list of VisitProducts_Sync records; loading and the element factory are inherited.
 */
package melvoza.Package.DO_VisitsProducts;

public class DO_VisitsProducts__VisitProducts_SyncDTOList extends DO_VisitsProducts__VisitProducts_SyncDTOListBase {

    private static final long serialVersionUID = 7043522218407697393L;

}
