/*
 * Concrete list of CLinicTypeListView rows that declares only its own serialization identifier.
 */
package melvoza.Package.DE_CLinicType;

//$Table_Start
public class DE_CLinicType__CLinicTypeListViewDTOList extends DE_CLinicType__CLinicTypeListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	//$Table_End

}
