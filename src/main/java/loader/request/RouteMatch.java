/*
 * Extends the fallback result with an integer result code field.
 */
package loader.request;

public final class RouteMatch extends FallbackInfo {
  public int resultCode;
}
