/*
 * Holds one shared SystemPropertyReader, created when this class is first initialised.
 */
package app.sysinfo;

public class PropertyHolder {
    public static final SystemPropertyReader propertyReader = new SystemPropertyReader();
}
