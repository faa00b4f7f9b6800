package melvoza.Package.DE_DoctorsSpecialties;

//$Table_Start
public class DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTO extends DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOBase {
	//$Table_End

}
