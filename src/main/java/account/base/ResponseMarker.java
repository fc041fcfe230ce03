/*
 * Empty marker interface; it declares no methods and adds no behavior.
 */
package account.base;

public interface ResponseMarker {
}
