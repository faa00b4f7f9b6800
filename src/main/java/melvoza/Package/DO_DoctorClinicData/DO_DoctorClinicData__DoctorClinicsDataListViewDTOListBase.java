/*
 * List of doctor-clinic list-view rows. The constructor tags it with the same module, data unit
 * and view names as the row DTO base. createDTO, with a covariant return type, makes new concrete
 * row instances for callers.
 */
package melvoza.Package.DO_DoctorClinicData;

import melvoza.Package.DTOs.DTOListBase;

public class DO_DoctorClinicData__DoctorClinicsDataListViewDTOListBase
		extends DTOListBase {
	private static final long serialVersionUID = 2332365679164948601L;

	public DO_DoctorClinicData__DoctorClinicsDataListViewDTOListBase() {
		super();
		moduleName = "Doctors";
		dataUnitName = "DO_DoctorClinicData";
		viewName = "DoctorClinicsDataListView";						
	}

	@Override
	public DO_DoctorClinicData__DoctorClinicsDataListViewDTO createDTO(){
		return new DO_DoctorClinicData__DoctorClinicsDataListViewDTO();
	}
}
