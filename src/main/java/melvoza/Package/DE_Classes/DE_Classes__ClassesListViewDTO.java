package melvoza.Package.DE_Classes;

//$Table_Start
public class DE_Classes__ClassesListViewDTO extends DE_Classes__ClassesListViewDTOBase {
	//$Table_End

}
