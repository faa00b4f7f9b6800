/*
 * Concrete list type for doctor-clinic rows whose constructor only runs the base setup through
 * super().
 */
package melvoza.Package.DO_DoctorClinicData;

public class DO_DoctorClinicData__DoctorClinicsDataListViewDTOList
		extends DO_DoctorClinicData__DoctorClinicsDataListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	
	public DO_DoctorClinicData__DoctorClinicsDataListViewDTOList() {
		super();
	}
}
