/*
 * Names the two scopes that decide which runner serves a setting read.
 */
package app.settings6;

public enum SettingsScope {
    APP_SETTINGS,
    LOCAL_SETTINGS
}
