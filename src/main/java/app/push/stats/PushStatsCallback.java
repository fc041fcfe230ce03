/*
 * Empty interface in the stats package; it declares no methods.
 */
package app.push.stats;

public interface PushStatsCallback {
}
