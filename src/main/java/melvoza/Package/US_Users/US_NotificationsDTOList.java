/*
 * Concrete notifications list type; all its behavior comes from its base.
 */
package melvoza.Package.US_Users;

public class US_NotificationsDTOList extends US_NotificationsDTOListBase {
    private static final long serialVersionUID = 7043522218407697393L;

}
