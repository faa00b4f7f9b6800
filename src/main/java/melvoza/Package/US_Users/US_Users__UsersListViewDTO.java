package melvoza.Package.US_Users;

/**
 * class: US_Users__UsersListViewDTO
 * for view: UsersListView
 */
public class US_Users__UsersListViewDTO extends US_Users__UsersListViewDTOBase {


}
