package melvoza.Package.Settings;

/**
 * class: Settings__SettingsDetailViewDTO
 * for view: SettingsDetailView
 */
public class Settings__SettingsDetailViewDTO extends Settings__SettingsDetailViewDTOBase {

}
