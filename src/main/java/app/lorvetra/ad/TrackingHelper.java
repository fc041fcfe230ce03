/*
 * Final class that declares no fields, constructors or methods.
 */
package app.lorvetra.ad;

public final class TrackingHelper {

}
