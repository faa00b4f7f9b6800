/*
 * Serializable list type for doctor-visit sync DTOs, labelled with the same module, data unit and
 * view names as its elements.
 */
package melvoza.Package.DO_DoctorVisits;

import melvoza.Package.DTOs.DTOListBase;

public class DO_DoctorVisits__DoctorVisits_syncDTOListBase extends DTOListBase
{
    private static final long serialVersionUID = 2332365679164948601L;

    public DO_DoctorVisits__DoctorVisits_syncDTOListBase()
    {
        moduleName = "Doctors";
        dataUnitName = "DO_DoctorVisits";
        viewName = "DoctorVisits_sync";
    }

    /**
     * Returns a new default-valued element of the concrete visit DTO type.
     */
    @Override
    public DO_DoctorVisits__DoctorVisits_syncDTO createDTO()
    {
        return new DO_DoctorVisits__DoctorVisits_syncDTO();
    }
}
