/*
 * Concrete doctor-note sync list; its setup and element factory come from the base class.
 */
package melvoza.Package.DO_DoctorsNotes;

public class DO_DoctorsNotes__DoctorNotes_SyncDTOList extends DO_DoctorsNotes__DoctorNotes_SyncDTOListBase
{
    private static final long serialVersionUID = 7043522218407697393L;
}
