/*
 * Instantiable doctor-note sync record; its fields and JSON mapping all come from the base class.
 */
package melvoza.Package.DO_DoctorsNotes;

public class DO_DoctorsNotes__DoctorNotes_SyncDTO extends DO_DoctorsNotes__DoctorNotes_SyncDTOBase {
}
