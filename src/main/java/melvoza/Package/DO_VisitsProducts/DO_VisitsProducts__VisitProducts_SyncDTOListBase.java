/*
 * Configures DTOListBase for VisitProducts_Sync. The constructor sets the record's module, data
 * unit and view names, and createDTO supplies each empty record that the inherited load fills.
 */
package melvoza.Package.DO_VisitsProducts;

import melvoza.Package.DTOs.DTOListBase;

public class DO_VisitsProducts__VisitProducts_SyncDTOListBase extends DTOListBase {

    private static final long serialVersionUID = 2332365679164948601L;

    public DO_VisitsProducts__VisitProducts_SyncDTOListBase() {
        super();
        moduleName = "Doctors";
        dataUnitName = "DO_VisitsProducts";
        viewName = "VisitProducts_Sync";
    }

    @Override
    public DO_VisitsProducts__VisitProducts_SyncDTO createDTO(){
        return new DO_VisitsProducts__VisitProducts_SyncDTO();
    }

}
