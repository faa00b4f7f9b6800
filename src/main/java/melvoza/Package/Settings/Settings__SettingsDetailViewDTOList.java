/*
 * Concrete settings detail-view list type; all its behavior comes from its base.
 */
package melvoza.Package.Settings;

public class Settings__SettingsDetailViewDTOList extends Settings__SettingsDetailViewDTOListBase {
    private static final long serialVersionUID = 7043522218407697393L;

}
