/*
 * Empty final class that declares no fields, methods or constructors.
 */
package detail.model;

public final class DetailCache {

}
