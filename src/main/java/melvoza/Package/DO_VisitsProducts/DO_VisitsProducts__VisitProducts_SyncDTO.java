/*
 * Concrete VisitProducts_Sync record; all fields and JSON mapping are inherited.
 */
package melvoza.Package.DO_VisitsProducts;

public class DO_VisitsProducts__VisitProducts_SyncDTO extends DO_VisitsProducts__VisitProducts_SyncDTOBase {

}
