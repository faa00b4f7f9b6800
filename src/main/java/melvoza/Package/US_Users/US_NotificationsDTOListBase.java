/*
 * Tags a list with the Users module and the US_Notifications data unit, leaving the view name
 * empty as US_NotificationsDTOBase does.
 */
package melvoza.Package.US_Users;

import melvoza.Package.DTOs.DTOListBase;

public class US_NotificationsDTOListBase extends DTOListBase {
    private static final long serialVersionUID = 2332365679164948601L;

    public US_NotificationsDTOListBase() {
        dataUnitName = "US_Notifications";
        moduleName = "Users";
        viewName = "";
    }

    /**
     * Returns a new, empty US_NotificationsDTO on each call.
     */
    @Override
    public US_NotificationsDTO createDTO() {
        US_NotificationsDTO retVal = new US_NotificationsDTO();
        return retVal;
    }

}
