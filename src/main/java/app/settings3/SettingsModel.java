/*
 * Empty model class; it declares no fields or methods.
 */
package app.settings3;

public class SettingsModel {
}
