/*
 * Concrete users list-view list type; all its behavior comes from its base.
 */
package melvoza.Package.US_Users;

public class US_Users__UsersListViewDTOList extends US_Users__UsersListViewDTOListBase {
    private static final long serialVersionUID = 7043522218407697393L;

}
