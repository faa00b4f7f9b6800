/*
 * Serializable list type for doctor-note sync DTOs, labelled with the same module, data unit and
 * view names as its elements.
 */
package melvoza.Package.DO_DoctorsNotes;

import melvoza.Package.DTOs.DTOListBase;

public class DO_DoctorsNotes__DoctorNotes_SyncDTOListBase extends DTOListBase
{
    private static final long serialVersionUID = 2332365679164948601L;

    public DO_DoctorsNotes__DoctorNotes_SyncDTOListBase()
    {
        moduleName = "Doctors";
        dataUnitName = "DO_DoctorsNotes";
        viewName = "DoctorNotes_Sync";
    }

    /**
     * Returns a new default-valued element of the concrete notes DTO type.
     */
    @Override
    public DO_DoctorsNotes__DoctorNotes_SyncDTO createDTO()
    {
        return new DO_DoctorsNotes__DoctorNotes_SyncDTO();
    }
}
