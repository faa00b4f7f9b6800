package melvoza.Package.DE_CLinicType;

//$Table_Start
public class DE_CLinicType__CLinicTypeListViewDTO extends DE_CLinicType__CLinicTypeListViewDTOBase {
	//$Table_End

}
