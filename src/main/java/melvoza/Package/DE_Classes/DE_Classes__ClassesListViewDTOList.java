/*
 * Concrete list of ClassesListView rows that only declares its serialization identifier.
 */
package melvoza.Package.DE_Classes;

//$Table_Start
public class DE_Classes__ClassesListViewDTOList extends DE_Classes__ClassesListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	//$Table_End

}
