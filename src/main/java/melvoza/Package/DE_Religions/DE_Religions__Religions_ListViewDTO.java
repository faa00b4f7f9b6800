/*
 * Concrete religions list-view DTO; the list base's createDTO instantiates it.
 */
package melvoza.Package.DE_Religions;

public class DE_Religions__Religions_ListViewDTO  extends DE_Religions__Religions_ListViewDTOBase{
	
	public DE_Religions__Religions_ListViewDTO(){
		
	}
}
