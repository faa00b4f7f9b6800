/*
 * Concrete doctor-clinic list-view row with no members beyond its base.
 */
package melvoza.Package.DO_DoctorClinicData;

public class DO_DoctorClinicData__DoctorClinicsDataListViewDTO
		extends DO_DoctorClinicData__DoctorClinicsDataListViewDTOBase {
}
