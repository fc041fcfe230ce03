/*
 * Declares an empty public interface with no methods to implement.
 */
package download.store;

public interface StoreListener {}
