package melvoza.Package.US_Users;

/**
 * class: US_NotificationsDTO
 */
public class US_NotificationsDTO extends US_NotificationsDTOBase {

}
