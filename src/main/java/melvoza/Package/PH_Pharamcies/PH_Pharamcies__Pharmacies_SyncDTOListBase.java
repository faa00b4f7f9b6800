/*
 * Configures DTOListBase for Pharmacies_Sync. The constructor sets the record's module, data unit
 * and view names, and createDTO supplies each empty record that the inherited load fills.
 */
package melvoza.Package.PH_Pharamcies;

import melvoza.Package.DTOs.DTOListBase;

public class PH_Pharamcies__Pharmacies_SyncDTOListBase extends DTOListBase {

    private static final long serialVersionUID = 2332365679164948601L;

    public PH_Pharamcies__Pharmacies_SyncDTOListBase() {
        super();
        moduleName = "Pharmacies";
        dataUnitName = "PH_Pharamcies";
        viewName = "Pharmacies_Sync";
    }

    @Override
    public PH_Pharamcies__Pharmacies_SyncDTO createDTO(){
        return new PH_Pharamcies__Pharmacies_SyncDTO();
    }

}
