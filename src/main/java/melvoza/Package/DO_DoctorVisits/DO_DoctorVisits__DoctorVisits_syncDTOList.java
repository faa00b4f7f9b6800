/*
 * Concrete doctor-visit sync list; its setup and element factory come from the base class.
 */
package melvoza.Package.DO_DoctorVisits;

public class DO_DoctorVisits__DoctorVisits_syncDTOList extends DO_DoctorVisits__DoctorVisits_syncDTOListBase
{
    private static final long serialVersionUID = 7043522218407697393L;
}
