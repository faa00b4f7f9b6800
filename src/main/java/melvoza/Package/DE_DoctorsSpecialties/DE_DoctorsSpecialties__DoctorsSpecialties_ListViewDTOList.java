/*
 * Concrete list of DoctorsSpecialties_ListView rows that declares nothing but its own
 * serialization identifier.
 */
package melvoza.Package.DE_DoctorsSpecialties;

//$Table_Start
public class DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOList extends DE_DoctorsSpecialties__DoctorsSpecialties_ListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	//$Table_End

}
