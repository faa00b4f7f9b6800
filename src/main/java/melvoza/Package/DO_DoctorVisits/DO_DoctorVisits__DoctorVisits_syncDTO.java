/*
 * Instantiable doctor-visit sync record; its fields and JSON mapping all come from the base class.
 */
package melvoza.Package.DO_DoctorVisits;

public class DO_DoctorVisits__DoctorVisits_syncDTO extends DO_DoctorVisits__DoctorVisits_syncDTOBase
{
}
