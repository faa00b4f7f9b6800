/*
 * Concrete list of BreakListView rows that adds only its own serialization identifier.
 */
package melvoza.Package.DE_Break;

//$Table_Start
public class DE_Break_Break_ListViewDTOList extends DE_Break_Break_ListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	//$Table_End

}
