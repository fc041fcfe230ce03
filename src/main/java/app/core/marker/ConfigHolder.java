/*
 * Declares an empty marker interface, so implementers gain no methods from it.
 */
package app.core.marker;

public interface ConfigHolder {
}
