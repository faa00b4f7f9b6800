/*
 * Concrete list type whose constructor only runs the base setup through super().
 */
package melvoza.Package.DE_Religions;

public class DE_Religions__Religions_ListViewDTOList
		extends DE_Religions__Religions_ListViewDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	
	public DE_Religions__Religions_ListViewDTOList() {
		super();
	}
}
