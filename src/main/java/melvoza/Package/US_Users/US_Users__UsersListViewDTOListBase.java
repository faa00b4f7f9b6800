/*
 * Tags a list with the Users module, the US_Users data unit and UsersListView, the same names
 * US_Users__UsersListViewDTOBase sets for its elements.
 */
package melvoza.Package.US_Users;

import melvoza.Package.DTOs.DTOListBase;

public class US_Users__UsersListViewDTOListBase extends DTOListBase {
    private static final long serialVersionUID = 2332365679164948601L;

    public US_Users__UsersListViewDTOListBase() {
        moduleName = "Users";
        dataUnitName = "US_Users";
        viewName = "UsersListView";
    }

    /**
     * Returns a new, empty US_Users__UsersListViewDTO on each call.
     */
    @Override
    public US_Users__UsersListViewDTO createDTO() {
        US_Users__UsersListViewDTO retVal = new US_Users__UsersListViewDTO();
        return retVal;
    }


}
