package melvoza.Package.DE_Break;

//$Table_Start
public class DE_Break_Break_ListViewDTO extends DE_Break_Break_ListViewDTOBase {
	//$Table_End

}
